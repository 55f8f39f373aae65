/*
 * Removes from a list of parsed nodes those whose lemma matches a topic-related term, and collects
 * the removed nodes separately. The constructor loads extra topic terms from
 * ./conf/spanishTopicTerms into a static list that all instances share. exeFilter builds a
 * LocalTopic from the target instance and asks LocalTopicTracking for the lemmatized topic and
 * verb keys, plus any node lemmas that equal a configured term. It then splits the nodes against
 * that list. exeFilter must run before getAllLocalTopics, which reads the LocalTopic it creates.
 */
package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.spanish.LocalTopic;
import edu.evrenia.ils.remnd.spanish.PhraseCheck;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.spanish.SpanishWord;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SPFilter {

	private static LocalTopic lt = null;
	/**
	 * exeFilter appends matched nodes here and never resets the list, so across several calls it
	 * holds the matches of all of them.
	 */
	ArrayList<Node> filteredNodes = new ArrayList<Node>();  // To store the chosen nodes
        ArrayList<Node> originalNodes = new ArrayList<Node>();
	private static ArrayList<String> topicTerms;
            public SPFilter(){
		// Each line of the file becomes one term; a new instance replaces the static list for
		// every other instance as well.
		File topictermfile = new File("./conf/spanishTopicTerms");
                try {
					BufferedReader br = new BufferedReader(new FileReader(topictermfile));
					topicTerms = new ArrayList<String>();
					while (br.ready()) {
						String getTopicTerms = br.readLine();
						topicTerms.add(getTopicTerms);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}



            }
         
            public ArrayList<Node> getFilteredNodes(){
                return filteredNodes;
            }
          
            public String getAllLocalTopics(){
                HashMap<String, Integer> localTopics = lt.getLocalTopics();
                String allLocalTopics = localTopics.keySet().toString();
                return allLocalTopics;
            }

	
	public ArrayList<Node> exeFilter(TargetInstance ti, ArrayList<Node> nodes, SpanishParser sp, SpanishWordnet swn_){
         ArrayList<String> lemmaTracking = new ArrayList<String>();
         ArrayList<Node> newNodes = new ArrayList<Node>();
         // Must be set before LocalTopicTracking runs, because its last pass compares the lemma of
         // each of these nodes with the configured topic terms.
         originalNodes = nodes;

        if(swn_ == null){
            swn_ = new SpanishWordnet();
        }
	      this.lt = new LocalTopic(swn_);
	      lt.initContent(ti, sp);
              PhraseCheck phr_ch = new PhraseCheck("",lt.getUttsContext());
              XMLParse xp = new XMLParse("",lt.getUttsContext());
              lt.buildLocalTopicList(phr_ch,xp);

			try {
                       
                            // If this throws, lemmaTracking stays empty and every node is returned
                            // unfiltered.
                            lemmaTracking = LocalTopicTracking(ti, lt.getLocalTopics(), lt.getVerbs(), sp);

			} catch (IOException ex) {
				Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
			}

		
        for (int i = 0; i < nodes.size(); i++) {
            boolean bRemoved = false;
            
            for (int j = 0; j < lemmaTracking.size(); j++) {
                if (!lemmaTracking.get(j).equalsIgnoreCase("invalid term")) {
                    String lemmaNode = nodes.get(i).getLemmaWord();
                    
                    // The match is exact but ignores case. With tracked lemmas [votar] and nodes
                    // with lemmas casa and VOTAR, the result is [casa] and the VOTAR node goes to
                    // filteredNodes; the break stops a node from being added twice.
                    if(lemmaNode.equalsIgnoreCase(lemmaTracking.get(j).trim())){
                        bRemoved = true;
                        filteredNodes.add(nodes.get(i));
                        break;
                        }
                   }
               }
               if(!bRemoved){
                   newNodes.add(nodes.get(i));
                }
           }
            return newNodes;
       }

    /**
     * Appends a period so the parser receives a sentence, and returns the lemma of only the first
     * word it yields.
     */
    private String getLemma(SpanishParser sp, String Word) {
		sp.parse(Word + ".");
		ArrayList<SpanishWord> swList = sp.getWords();
		return swList.get(0).getLemma();
	}

	public ArrayList<String> LocalTopicTracking(TargetInstance ti, HashMap<String, Integer> ValidLocalTopics, HashMap<String, Integer> VerbList, SpanishParser sp)throws FileNotFoundException, IOException {

		ArrayList<String> lemmaTracking = new ArrayList<String>();
		for (Map.Entry<String, Integer> entry : ValidLocalTopics.entrySet()) {
            String key = entry.getKey().trim();
            Integer value = entry.getValue();
		    String stemKey = "";

			// Keys with an underscore are kept as they are; other keys are lemmatized word by word
			// and rejoined with single spaces, so a key "a b" becomes getLemma(a) + " " +
			// getLemma(b).
			if (!key.contains("_")) {
				String[] arrayKey = key.split(" ");
				for (int i = 0; i < arrayKey.length; i++) {
					 stemKey = stemKey + getLemma(sp, arrayKey[i]) + " ";
               	        }

			stemKey = stemKey.trim();
                     }

			else {
		 		stemKey = key;
            	   	}
			// Topics need a count of at least 1, while verbs below need more than 1; the contains
			// check keeps the list free of duplicates.
			if (value >= 1 && !lemmaTracking.contains(stemKey)) { //filter >= 1
				lemmaTracking.add(stemKey);
			}
		}

			for (Map.Entry<String, Integer> entry : VerbList.entrySet()) {
				String key = entry.getKey().trim();
				Integer value = entry.getValue();

				String stemKey = "";

				if (!key.contains("_")) {
					String[] arrayKey = key.split(" ");
					for (int i = 0; i < arrayKey.length; i++) {
						stemKey = stemKey + getLemma(sp, arrayKey[i]) + " ";
                       	 		}

					stemKey = stemKey.trim();
                     		}

				else {
		 			stemKey = key;
            	   		}

				if (value > 1 && !lemmaTracking.contains(stemKey)) {
					lemmaTracking.add(stemKey);
				}
			}

			
			// Splitting a term line on spaces and rejoining it leaves the line as it was apart
			// from trimming, so a node qualifies when its lemma equals a whole line, ignoring
			// case. The node's own lemma is added, not the term.
			for (int i=0;i<originalNodes.size();i++){
				String stemWord = originalNodes.get(i).getLemmaWord();
				for (int j=0;j<topicTerms.size();j++){
					String[] arrayTerms = topicTerms.get(j).split(" ");
					String stemTerms = "";
					for (int k = 0; k <arrayTerms.length; k++) {
						stemTerms = stemTerms + arrayTerms[k] + " ";
					}
					stemTerms = stemTerms.trim();
					if(stemWord.equalsIgnoreCase(stemTerms) && !lemmaTracking.contains(stemWord)){
						lemmaTracking.add(stemWord);
						
					}
				}
                }
	  
		return lemmaTracking;
	}
}
