package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple rule-based English base NP chunker. It loads its transformation
 * rules and a POS-tag to chunk-tag dictionary from files and uses the word
 * and its POS tag as features.
 */
public class NPChunker {
        private List rules = new ArrayList();

        private String posTagDictFile = "conf/NPchunkerResources/pos_tag_dict";
        private String ruleFile = "conf/NPchunkerResources/rules";

        private Map<String, String> chunkTags = new HashMap<String, String>();

        public static void main(String[] args) throws Exception {

                NPChunker c = new NPChunker();
                String s = "Treasury_NNP secretary_NN Ken_NNP Henry_NNP has_VBZ taken_VBN to_TO his_PRP$ root_NN and_CC branch_NN review_NN of_IN the_DT taxation_NN system_NN with_IN gusto_NN ,_, unearthing_VBG ambitious_JJ and_CC controversial_JJ ideas_NNS to_TO create_VB a_DT fairer_JJR ,_, simpler_JJR and_CC more_RBR efficient_JJ tax_NN system_NN ._. ";
                System.out.println(c.ChunkSentence(s));
                System.out.println(c.chunkSentenceAndRemoveTag(s));
        }

        /*
         * Input: word tokenised text with corresponding POS Tag for each word, e.g. "Iraqi_JJ people_NNS"
         * Output: a list of the noun phrases found, with the POS tags removed
         */
        public List<String> chunkSentenceAndRemoveTag(String sentence) {

        	// A null sentence gives null here, while ChunkSentence gives an empty list for the
        	// same input.
        	if (sentence == null){
                return null;
        	}
                
            List<String> cleanChunkedStringList = new ArrayList<String> ();
            StringBuilder chunkedSentence = new StringBuilder();
            // Each token must be word_TAG. A token without an underscore, or an empty first token
            // from leading whitespace, throws ArrayIndexOutOfBoundsException, and nothing here
            // catches it. A word that contains an underscore keeps only its first segment, and the
            // second segment becomes its POS tag.
            String[] tokens = sentence.split("\\s+");
            List wl = new ArrayList();
            List tl = new ArrayList();
            List pl = new ArrayList();
            for (int i = 0; i < tokens.length; i++) {
                    String[] data = tokens[i].split("_");
                    wl.add(data[0]);
                    pl.add(data[1]);
                    // A POS tag missing from the dictionary defaults to I. With an empty
                    // dictionary and no rules, the whole sentence becomes one chunk.
                    String ct = chunkTags.get(data[1]);
                    if (ct == null) {
                            ct = "I";
                    }
                    tl.add(ct);
            }
          
            // The returned tag list has the same length as wl, so tl.get(i) lines up with each
            // word.
            tl = chunkSentence(wl, tl, pl); // perform chunking 
            boolean inBaseNP = false;
            boolean lineBegin = true;
            for (int i = 0; i < wl.size(); i++) {
                    String ct = (String) tl.get(i);

                    if (inBaseNP) { 
                            // inside noun phrase
                            if (ct.equals("B")) {
                                    // if it's B, end the phrase and start a new phrase
                                    chunkedSentence.append(" ] [");
                            } else if (ct.equals("O")) {
                                    // if it's O, end the current phrase and add the word outside the phrase
                                    chunkedSentence.append(" ]");
                                    inBaseNP = false;
                            }
                    } else if ((ct.equals("B") || ct.equals("I")) ) {
                            // if the word is B or I and not inside the phrase, start a new phrase with the word
                    	if ( !lineBegin){
                    		System.out.print(" ");
                    	}
                    	lineBegin = false;
						chunkedSentence.append("[");
						inBaseNP = true;
                    }


                    // lineBegin is already false after a "[", so every chunk starts with a space,
                    // e.g. "[ Treasury_NNP secretary_NN ]". Words tagged O are appended outside
                    // the brackets.
                    if ( !lineBegin){
                    	chunkedSentence.append(" ");
                    }
 					lineBegin = false;
                    chunkedSentence.append(wl.get(i) + "_" + pl.get(i));

            }
            if (inBaseNP) {
            		// if you reach the end of the sentence and still inside the phrase, end the phrase
            		chunkedSentence.append("]");
            }
            // Only the bracketed text is returned, so words tagged O never appear in the result.
            cleanChunkedStringList=buildListWithoutTag(chunkedSentence.toString());
            return cleanChunkedStringList;
        }
        
        
       /**
        * Returns the chunks with POS tags kept and without trimming, e.g. " Treasury_NNP
        * secretary_NN ". On a null sentence or any exception, the list is empty.
        */
       public ArrayList<String> ChunkSentence(String sentence) {
    	   
    	    ArrayList<String> chunkedStringList = new ArrayList<String> ();
    	    StringBuilder chunkedSentence = new StringBuilder("");
            try {
                    String line = sentence;
                    if (line != null) {
                            // This splits on single spaces. Trailing spaces are dropped, but a
                            // double space makes an empty token that fails at data[1]; the catch
                            // below then returns the empty list.
                            String[] tokens = line.split(" ");
                            List wl = new ArrayList();
                            List tl = new ArrayList();
                            List pl = new ArrayList();
                            for (int i = 0; i < tokens.length; i++) {
                                    String[] data = tokens[i].split("_");
                                    wl.add(data[0]);
                                    pl.add(data[1]);
                                    String ct = chunkTags.get(data[1]);
                                    if (ct == null) {
                                            ct = "I";
                                    }
                                    tl.add(ct);
                            }
                          
                            tl = chunkSentence(wl, tl, pl); // perform chunking 

                           
                            boolean inBaseNP = false;
                            boolean lineBegin = true;
                            for (int i = 0; i < wl.size(); i++) {
                                    String ct = (String) tl.get(i);

                                    if (inBaseNP) { 
                                            // inside noun phrase
                                            if (ct.equals("B")) {
                                                    // if it's B, end the phrase and start a new phrase
                                                    chunkedSentence.append(" ] [");
                                            } else if (ct.equals("O")) {
                                                    // if it's O, end the current phrase and add the word outside the phrase
                                                    chunkedSentence.append(" ]");
                                                    inBaseNP = false;
                                            }
                                    } else if ((ct.equals("B") || ct.equals("I")) ) {
                                            // if the word is B or I and not inside the phrase, start a new phrase with the word
                                    	if ( !lineBegin){
                                    		System.out.print(" ");
                                    	}
                                    	lineBegin = false;
										chunkedSentence.append("[");
										inBaseNP = true;
                                    }


                                    if ( !lineBegin){
                                    	chunkedSentence.append(" ");
                                    }
                                    lineBegin = false;
                                    chunkedSentence.append(wl.get(i) + "_" + pl.get(i));

                            }
                            if (inBaseNP) {
                            	// if you reach the end of the sentence and still inside the phrase, end the phrase
                                    chunkedSentence.append("]");
                            }
                            chunkedStringList=buildList(chunkedSentence.toString());
                    }
            } catch (Exception e) {
                    e.printStackTrace();
            }
            
            return chunkedStringList;
    }

private ArrayList<String> buildList(String taggedSentence) {

		ArrayList<String> resultList = new ArrayList<String> ();
	
		//Get rid of the extra text around the NPs
		Pattern p = Pattern.compile("\\[(.*?)\\]");
		// The match is non-greedy, so each pair of brackets is one chunk. A word that itself
		// contains "]" ends its chunk early.
		Matcher m = p.matcher(taggedSentence);

		while (m.find()) {
			resultList.add(m.group(1));
		}
		
		return resultList;
		
}

private List<String> buildListWithoutTag(String taggedSentence) {

	List<String> resultList = new ArrayList<String> ();
	String s;
	
	//Get rid of the extra text around the NPs
	Pattern p = Pattern.compile("\\[(.*?)\\]");
	Matcher m = p.matcher(taggedSentence);
	String delim = "([^_]+)_([^ ]+)";
			
	while (m.find()) {
		//Now remove the part of speech tags from the NPs
        s = m.group(1).replaceAll(delim,"$1" ).trim();
        // The bracket tokens -LRB- and -RRB- are turned back into parentheses once the tags are
        // gone.
        if ((s.indexOf("-LRB-")>-1)||(s.indexOf("-RRB-")>-1)){
       		s=s.replaceAll("-LRB-","(" );
       		s=s.replaceAll("-RRB-",")" );
        }
        //Add it to the result list
		resultList.add(s);
	}
	
	return resultList;
	
}


        /**
         * Both paths are relative to the working directory. An IOException is printed and leaves
         * only what was loaded before it.
         */
        public NPChunker() {
                try {
                        BufferedReader in = new BufferedReader(new FileReader(ruleFile));
                        String rule = in.readLine();
                        while (rule != null) {
                                // Blank lines are skipped. Every other line is one rule, kept in
                                // file order.
                                if (!rule.trim().equals("")) {
                                        rules.add(new NPChunkerRule(rule));
                                }

                                rule = in.readLine();
                        }

                        in.close();

                        in = new BufferedReader(new FileReader(posTagDictFile));
                        while (in.ready()) {
                                String s = in.readLine().trim();
                                if (s.length() > 0) {
                                        // Dictionary lines are "POS chunktag", separated by a
                                        // single space. A repeated POS tag overwrites the earlier
                                        // entry.
                                        String[] tags = s.split(" ");
                                        chunkTags.put(tags[0], tags[1]);
                                }
                        }
                        in.close();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }

        /**
         * The words and pos lists are changed in place, but they end with their original length.
         */
        private List chunkSentence(List words, List tags, List pos) {
                // One sentinel word, POS and tag are appended while the rules run, so each rule
                // can look one position past the last real token.
                words.add("ZZZ");
                pos.add("ZZZ");
                tags.add("Z");
                Iterator it = rules.iterator();
                while (it.hasNext()) {
                        // A separate list means every position in one pass is matched against the
                        // tags from before that pass. A rule's own changes never feed into the
                        // same pass.
                        List newTags = new ArrayList();
                        // for each rule
                        NPChunkerRule r = (NPChunkerRule) it.next();
                        for (int i = 0; i < words.size(); i++) {
                                // if it matches the rule, add the post-rule tag to the list
                                if (r.match(i, words, tags, pos)) {
                                        newTags.add(r.getNewTag());
                                } else {
                                // if it does not match the rule, add the pre-rule tag
                                        newTags.add(tags.get(i));
                                }
                        }
                        tags = newTags;
                }
                // The sentinel is removed again, so the returned tags line up one-to-one with the
                // words.
                words.remove(words.size() - 1);
                pos.remove(pos.size() - 1);
                tags.remove(tags.size() - 1);
                return tags;	
    }

}
