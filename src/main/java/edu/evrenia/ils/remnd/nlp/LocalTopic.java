/*
 * Turns a target sentence with its surrounding context, or a plain text file, into a numbered list
 * of Utterance objects, then hands them to a NounList that extracts local topics, verbs and topic
 * terms. fillUtts is the only method that adds entries, and it keeps utts_ and uttsContext in
 * step; both initContent variants call it in text order. buildLocalTopicList must run after them
 * and before any of the topic getters, which read the NounList it creates. Part-of-speech tagging
 * and parser setup happen only when the language setting is English, and the static main is a
 * separate batch job that counts base-form noun phrases from a folder of phrase files.
 */
package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.FindVerb;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.StanfordPOSTagger;
import edu.evrenia.ils.remnd.util.Wordnet;
import edu.evrenia.ils.remnd.util.XMLParse;
import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.process.DocumentPreprocessor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import scala.actors.threadpool.Arrays;

/**
 * This class builds or provides access to the local topic list, which is 
 * extracted from a turn (an utterance or composite of utterances by the same
 * speaker).  
 */
public class LocalTopic {
	
	private NounList nls_ = null;
	private ArrayList nls1_ = null;
        private Wordnet wn_ = null;
	private ArrayList <Utterance> utts_ = new ArrayList(); 
        private ArrayList <String> uttsContext = new ArrayList(); 

	/**
	 * The local topic constructor 
	 */
	public LocalTopic(Wordnet wn){

            // ParseTools is initialized and the Wordnet kept only under the English setting;
            // otherwise wn_ stays null and is later passed to NounList as null.
            if(edu.evrenia.ils.remnd.util.Settings.getValue("language").equals("english")) {
                    ParseTools.initialize();
                     wn_ = wn;
                     ParseTools.setWN(wn_);
            }
	}
	
        public ArrayList<String> getUttsContext(){
            return uttsContext;
        }
        
        public ArrayList<Utterance> getUtts_(){
            return utts_;
        }
        
        public void fillUtts(int iIdx, String phrase){
            String noEmotes = "";
            Utterance ut = new Utterance();
            String tagged = "";
            String tmpTagged = "";
            String spcTagged = "";
            
            // Null or blank phrases are skipped entirely, so no Utterance is added and the turn
            // number the caller passed is left unused.
            if(phrase == null || phrase.trim().length()==0)
                return;
            
            noEmotes = ParseTools.removeEmoticons(phrase);

            // Only English text is tagged; for other languages the tagged and space-tagged content
            // stay empty strings.
            if(edu.evrenia.ils.remnd.util.Settings.getValue("language").equals("english") && 
                phrase.trim().length() != 0){
                String test = StanfordPOSTagger.tagString(phrase);
                test = test.trim();
                // The tagger output uses word_TAG, and replacing underscores with slashes makes
                // the content read word/TAG.
                tmpTagged = test.replaceAll("_", "/");
            }
            tagged = tmpTagged.trim();
            spcTagged = tmpTagged.replaceAll("/([A-Z]+)* ", " ");

            ut.setUtterance(phrase);
            ut.setTaggedContent(tagged);
            ut.setSpaceTaggedContent(spcTagged);
            // Speaker, act type and response fields are set to empty strings, which matters
            // because buildLocalTopicList calls equals on the speaker and needs it non-null.
            ut.setTurn(Integer.toString(iIdx));
            ut.setCommActType("");
            ut.setRespTo("");
            ut.setSpeaker("");
            // The raw phrase and its Utterance are appended together, so index i of uttsContext
            // matches index i of utts_.
            uttsContext.add(phrase);
            utts_.add(ut);
        }
        
	public void initContent(TargetInstance ti) {
                ArrayList <String> beforeContext = ti.getBeforeContext();
                ArrayList <String> afterContext = ti.getAfterContext();
                
                String sentence = ti.getSentence();
                int iIdx = 0;
                
                // Turn numbers start at 1 and run on through the before context, the sentence and
                // the after context. Null entries are removed from the TargetInstance's own list,
                // and i is stepped back so the element that shifts into position i is not skipped.
                for(int i = 0; i < beforeContext.size(); i++) {
                    String before_phrase = beforeContext.get(i);
                    if (before_phrase == null) {
                        beforeContext.remove(i);
                        i--;
                    } else {
                        System.out.println("before context: " + before_phrase);
                        iIdx++;
                        fillUtts(iIdx, before_phrase);
                    }
                }

                // The target sentence always takes the next number, even if fillUtts then skips it
                // as blank.
                iIdx++;
                fillUtts(iIdx, sentence);

                for(int i = 0; i < afterContext.size(); i++) {
                    String after_phrase = afterContext.get(i);
                    if (after_phrase == null) {
                        afterContext.remove(i);
                        i--;
                    } else {
                        iIdx++;
                        fillUtts(iIdx, after_phrase);
                    }
                }
	}

        public void initContent(File file)
        {
            BufferedReader br = null;

            //read in the file; each sentence becomes an utterance
            try {
                String a_line = null;
                int iIdx = 0;
                br = new BufferedReader(new FileReader(file));
                while ((a_line = br.readLine()) != null) {
                    if (a_line.trim().length() > 0) {
                        Reader sReader = new StringReader(a_line);
                        // Stanford's DocumentPreprocessor splits each non-blank line into
                        // sentences of tokens; each sentence is rejoined with single spaces and
                        // numbered consecutively through the whole file.
                        DocumentPreprocessor dp = new DocumentPreprocessor(sReader,
                                DocumentPreprocessor.DocType.Plain);

                        for (List<HasWord> sentence : dp) {
                            StringBuffer st = new StringBuffer();
                            for (HasWord word : sentence) {
                                st.append(word.toString());
                                st.append(" ");
                            }
                            iIdx++;
                            fillUtts(iIdx, st.toString().trim());
                        }
                    }
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(LocalTopic.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(LocalTopic.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            } finally {
                // The reader is closed in finally, so it is released after a read failure as well.
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(LocalTopic.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
	
        public void buildLocalTopicList(PhraseCheck phr_ch, XMLParse xp){	
		
            ArrayList utts = new ArrayList();
            ArrayList spks = new ArrayList();
            ArrayList comm_acts = new ArrayList();
            ArrayList resps_to = new ArrayList();
            ArrayList turn_nums = new ArrayList();
            nls_ = null;
            for(int i = 0; i < utts_.size(); i++) {
                Utterance utt = utts_.get(i);
                utts.add(utt.getContent());
                String spk = utt.getSpeaker();
                // Utterances from ilsperson or ilspersonnel speakers are left out of the speaker,
                // act, response and turn lists.
                if (spk.equals("ilsperson") || spk.equals("ilspersonnel")) {
                    // don't deal with ilsperson content
                } else {
                    spks.add(spk.toLowerCase()); // make all lowercase
                    comm_acts.add(utt.getCommActType());
                    resps_to.add(utt.getRespTo());
                    turn_nums.add(utt.getTurn());
                }
            }
            FindVerb fv = new FindVerb();
            // NounList receives the Wordnet, the phrase checker and both context lists; English
            // mode is switched on only under the English setting, before createListForLT runs with
            // a new FindVerb.
            nls_ = new NounList(xp, wn_, phr_ch, getUttsContext());
            nls_.setUttsArray(getUtts_());
            
            //need to check which language we are using
            if(edu.evrenia.ils.remnd.util.Settings.getValue("language").equals("english")) {
                nls_.setEnglish(true);
            }
            nls_.createListForLT(fv);
            return;
	}

        /**
         * Reads from the NounList built by buildLocalTopicList; until that call nls_ is null.
         */
        public HashMap<String, Integer> getLocalTopics(){
            
            return nls_.getValidLocalTopics();
        }
        
        public HashMap<String, Integer> getVerbs(){
            
            return nls_.getVerbList();
        }
        
        public HashMap<String, Integer> getTopicTermsList(){
            return nls_.getTopicTermsList();
        }
        
        /*a method to check whether an entry has been processed*/
        public static boolean processed(File[] fls, File fl) {
            for (File fll : fls) {
                if (fll.getName().equals(fl.getName()+"_lcs")) {
                    return true;
                }
            }
            return false;
        }
        
        public static void main(String args[]) {
            try {
                Wordnet wn = new Wordnet();
                File[] list = new File("./data/english/cases/noun_phrases_2014-07-23/PRO_GUN").listFiles();
                ArrayList<String> s = new ArrayList();
                ArrayList<String> gun_phrases = new ArrayList();
                HashMap<String, Integer> gun_phrases1 = new HashMap();
                HashMap<String, Integer> meso_topics = new HashMap();
                HashMap<String, Integer> phrases_lens = new HashMap();
                int total = 0;
                for (File file : list) {
                    // The input files are the regular files in the folder whose names neither
                    // contain .css nor end in _lcs.
                    if (file.isFile() && file.getName().indexOf(".css") == -1 && !file.getName().endsWith("_lcs")) {
                        try {
                            System.out.println("processing: " + file.getName());
                            total++;
			String a_line = null;
			BufferedReader br = new BufferedReader(new FileReader(file));
			while ((a_line = br.readLine()) != null) {
                            // Removes "'s", then any other apostrophe, then trims and lower-cases,
                            // so "The Dog's Bone" becomes "the dog bone".
                            a_line = a_line.replaceAll("'s", "").replaceAll("'", "").trim().toLowerCase();
                            // Lines starting with "gun " are recorded once in gun_phrases and
                            // counted in gun_phrases1 before the length and prefix filters below.
                            if (a_line.startsWith("gun ")) {
                                if (!gun_phrases.contains(a_line)) {
                                    gun_phrases.add(a_line);
                                }
                                Integer count = gun_phrases1.get(a_line);
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                count += 1;
                                gun_phrases1.put(a_line, count);
                            }
                            //only have phrases of length > 2
                            if (a_line.trim().length() < 3) {
                                continue;
                            }
                            if (a_line.startsWith("sign")) {
                                continue;
                            }
                            String[] items = a_line.split("[ ]+");
                            StringBuffer base_f = new StringBuffer();
                            for (String item : items) {
                                //check if length > 1 (eliminates a, i)
                                String base_form = wn.getBaseForm(item, "noun");
                                // Each word is replaced by its Wordnet noun base form when one
                                // exists. A word is dropped when that form, or the word itself if
                                // there is none, is "signed" or only one character long, so "a"
                                // and "i" vanish.
                                if (base_form != null ? base_form.equalsIgnoreCase("signed") || base_form.length() < 2 : item.equalsIgnoreCase("signed") || item.length() < 2) {
                                    continue;
                                }
                                if (base_form != null) {
                                    base_f.append(base_form + " ");
                                } else {
                                    base_f.append(item + " ");
                                }
                            }
                            String base_form = base_f.toString().trim();
                            // Phrases shorter than three characters after reduction are skipped;
                            // the rest are counted in meso_topics, which is written out one phrase
                            // per line, followed by a tab and its count.
                            if (base_form.trim().length() < 3) continue;
                            Integer count = meso_topics.get(base_form);
                            if (count == null) {
                                count = new Integer(0);
                            }
                            count += 1;
                            meso_topics.put(base_form, count);
			}
                        } catch (IOException ex) {
                            Logger.getLogger(LocalTopic.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                System.out.println("total: " + total);
                BufferedWriter bw = null;
                File lcs = new File("./data/english/cases/meso_topics_from_pro_07_23_14.txt");
                bw = new BufferedWriter(new FileWriter(lcs));
                ArrayList<String> keySet = new ArrayList<String>(Arrays.asList(meso_topics.keySet().toArray()));
                for (String key : keySet) {
                        bw.write(key + "\t" + meso_topics.get(key));
                        bw.write("\n");
                }
                bw.close();
            } catch (IOException ex) {
                Logger.getLogger(LocalTopic.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
}
