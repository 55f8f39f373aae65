package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A modified version of the NPChunker 
 * 
 * The main feature of NPChunkerMod is that a ceiling length for the chunks can be
 * specified to the chunker. Thus all Noun Phrase chunks longer than that length
 * are removed from the output.  
 */
public class NPChunkerMod {
		
		private String posTagDictFile = "conf/NPchunkerResources/pos_tag_dict";
		private String ruleFile = "conf/NPchunkerResources/rules";
		
        private List<NPChunkerRule> rules = new ArrayList<NPChunkerRule>();
        private Map<String, String> chunkTags = new HashMap<String, String>();
        /**
         * The shown code keeps this at 1 or more. Longer phrases are dropped from the output.
         */
        private int MaxNounPhraseLength = 5;
        
		/**
		 * Holds one token's word, chunk tag and POS tag together after chunking.
		 */
		private class ComplexWord{
				private String word;
				private String tag;
				private String pos;
				
				public ComplexWord(){
				    this.word = new String();
				    this.tag = new String();
				    this.pos = new String();
				}
				
				public ComplexWord(String word, String tag, String pos){
				    this.word = word;
				    this.tag = tag;
				    this.pos = pos;
				}
				
				public void setWord(String w){
					this.word = w;
				}
				
				public void setPOS(String p){
					this.pos = p;
				}
				
				public void setTag(String t){
					this.tag = t;
				}
				
				public String getWord(){
					return word;
				}
				
				public String getPOS(){
					return pos;
				}
				
				public String getTag(){
					return tag;
				}
				
		}
				        
        public static void main(String[] args) throws Exception {
			
                NPChunkerMod c = new NPChunkerMod();
                String s = "Birmingham_NNP Post_1ST_NNP Edition_Be_NNP wary_JJ of_IN investing_VBG in_IN your_PRP$ own_JJ company_NN 's_POS shares_NNS ";
                System.out.println(c.chunkSentence(s, true));
                System.out.println(c.chunkSentence(s, false));
        }
        
        public NPChunkerMod() {
                this(5);
        }
        
        /**
         * A value below 1 throws IndexOutOfBoundsException before any file is read.
         */
        public NPChunkerMod(int MaxNounPhraseLength) {
        		
        		if (MaxNounPhraseLength >= 1){
                    this.MaxNounPhraseLength = MaxNounPhraseLength;
        		}else{
        			throw new IndexOutOfBoundsException("MaxNounPhraseLength must be larger than 0.");
        		}
            	
                try {

                        BufferedReader br = new BufferedReader(new FileReader(ruleFile));
                        // Blank lines are skipped. Rules keep their file order, which decides the
                        // order they are applied.
                        while(br.ready()){
                        		String s = br.readLine().trim();
                        		if (s.length()>0){
                        			rules.add(new NPChunkerRule(s));
                        		}
                        }
                        br.close();

                        br = new BufferedReader(new FileReader(posTagDictFile));
                        while (br.ready()) {
                                String s = br.readLine().trim();
                                if (s.length() > 0) {
                                        String[] tags = s.split(" ");
                                        chunkTags.put(tags[0], tags[1]);
                                }
                        }
                        br.close();

                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
        
        public void setMaxNounPhraseLength(int MaxNounPhraseLength){
        	if (MaxNounPhraseLength >= 1){
                this.MaxNounPhraseLength = MaxNounPhraseLength;
        	}else{
        		throw new IndexOutOfBoundsException("MaxNounPhraseLength must be larger than 0.");
        	}
        }
        
        public int getMaxNounPhraseLength() {
            return MaxNounPhraseLength;
        }


        /**
         * Same as chunkSentence(sentence, true), so the POS tags are kept.
         */
        public List<String> chunckSentence(String sentence){
			return chunkSentence(sentence, true);
		}
		
	   
        /**
         * Returns the noun phrases of at most MaxNounPhraseLength tokens, with or without tags. A
         * null sentence gives null.
         */
        public List<String> chunkSentence(String sentence, boolean retainTag) {

        	if (sentence == null){
                return null;
        	}
        	
            
                String[] tokens = sentence.split("\\s+");
                List<String> wordList = new ArrayList<String>();
                List<String> tagList = new ArrayList<String>();
                List<String> posList = new ArrayList<String>();
                
                for (int i = 0; i < tokens.length; i++) {
	                    // A token for which splitPOSTag returns null is skipped entirely, so it
	                    // neither appears nor breaks a phrase.
	                    String[] data = EnglishUtil.splitPOSTag(tokens[i]);
	                    if (data != null){
		                    // Parentheses are restored on input here, so the word becomes "("
		                    // while its POS tag stays as given.
		                    if (data[0].equals("-LRB-")){
		                    	wordList.add("(");
		                    }else if (data[0].equals("-RRB-")){
		                    	wordList.add(")");
		                    }else{
		                    	wordList.add(data[0]);
		                    }
		                    posList.add(data[1]);
		                    String ct = chunkTags.get(data[1]);
		                    if (ct == null) {
		                            ct = "I";
		                    }
		                    tagList.add(ct);
	                    }
                }

                List<ComplexWord> cwList = chunkSentence(wordList, tagList, posList);	
                boolean inBaseNP = false;
                boolean lineBegin = true;
                List<String> chunkedWordList = new ArrayList<String>();
            	StringBuilder chunkedSentence = new StringBuilder();

                for(ComplexWord cw: cwList){
                        String ct = cw.getTag();

                        if (inBaseNP) { 
                                // inside noun phrase
                                if (ct.equals("B")) {
                                        // if it's B, end the phrase and start a new phrase
                                		addNounPhraseToList(chunkedSentence, chunkedWordList);
                                		// A B tag stores the previous phrase and starts a fresh
                                		// builder for the new one.
                                		chunkedSentence = new StringBuilder();
                                } else if (ct.equals("O")) {
                                        // if it's O, end the current phrase and add the word outside the phrase
                                		addNounPhraseToList(chunkedSentence, chunkedWordList);
                                        // The O word is still appended to the old builder below.
                                        // That text is discarded when the next phrase creates a
                                        // new builder.
                                        inBaseNP = false;
                                }
                        } else if ((ct.equals("B") || ct.equals("I")) ) {
                                // if the word is B or I and not inside the phrase, start a new phrase with the word
                        	lineBegin = false;
                			inBaseNP = true;
							chunkedSentence = new StringBuilder();
                        }

                        // The space before a phrase's first word is removed by the trim in
                        // addNounPhraseToList.
                        if ( !lineBegin){
                        	chunkedSentence.append(" ");
                        }
                        lineBegin = false;
                        chunkedSentence.append(cw.getWord());
                        if (retainTag){
                                chunkedSentence.append("_" + cw.getPOS());
                        }
                        
                }
                
                if (inBaseNP) {
                		// if you reach the end of the sentence and still inside the phrase, end the phrase
                        addNounPhraseToList(chunkedSentence, chunkedWordList);
                }
                            
            return chunkedWordList;
    }

	// Adds the phrase only if it is not longer than MaxNounPhraseLength words
	private boolean addNounPhraseToList(StringBuilder np, List<String> chunkedWordList) {
		// Length counts whitespace-separated tokens, so a word_POS pair counts as one. With the
		// default 5, "your own company 's shares" is kept and a six-token phrase is silently
		// dropped.
		String[] tokens = np.toString().trim().split("\\s+");
		if (tokens.length <= MaxNounPhraseLength){
			chunkedWordList.add(np.toString().trim());
			return true;
		}else return false;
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
         * Runs every rule over the tags like NPChunker does, then returns one ComplexWord per real
         * token, in order.
         */
        private List<ComplexWord> chunkSentence(List<String> words, List<String> tags, List<String> pos) {
                // A sentinel is appended for the rules' sake and removed after the last rule.
                words.add("ZZZ");
                pos.add("ZZZ");
                tags.add("Z");
                
                for (NPChunkerRule r : rules){
                        List<String> newTags = new ArrayList<String>();
                        // for each rule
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
                
                words.remove(words.size() - 1);
                pos.remove(pos.size() - 1);
                tags.remove(tags.size() - 1);
                
                if (words.size() != pos.size() || pos.size() != tags.size()){
                	System.err.println("");
                	return null;
                }
                List<ComplexWord> cwList = new ArrayList<ComplexWord>();                
                for (int i=0; i<words.size(); i++){
                	cwList.add(new ComplexWord(words.get(i), tags.get(i), pos.get(i)));
                }
                return cwList;
    }
        
        

}
