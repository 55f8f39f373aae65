package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.util.Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the Spanish EuroWordNet files for nouns, verbs and others into memory and answers synonym,
 * hypernym, hyponym and meronym queries. Words are addressed by lemma:sense keys and synsets by
 * offset. The caches below fill lazily and are never cleared.
 */
public class SpanishEuroWordnet {
	
	/**
	 * The word maps must exist before init() fills them. The offset maps come from their field
	 * initializers, which run before this body.
	 */
	public SpanishEuroWordnet(){
		
		spnNouns = new HashMap<String, SpanishWNEntry>();
		spnVerbs = new HashMap<String, SpanishWNEntry>();
		spnAdjs = new HashMap<String, SpanishWNEntry>();
		this.init();
		

	}
	
	/**
	 * Initialization: loading Spanish WN.
	 */
	private void init(){
		// mode is stored as each entry's pos and also picks the offset map, so it must be one of
		// the names getWhichOffsetMap accepts.
		this.initSpn("noun", this.SPN_NOUN_FL, this.getSpnNouns());
		
		this.initSpn("verb", this.SPN_VERB_FL, this.getSpnVerbs());
		
		this.initSpn("adj", this.SPN_OTHER_FL, this.getSpnAdjs());
	}
	
	/**
	 * Initialization of the different parts of speech.
	 * @param mode Part of speech: either "noun", "verb" or "adj"
	 * @param fName Associated file name of the given part of speech
	 * @param map Map to insert Spanish related words, with corresponsing lemmas and word senses 
	 */
	@SuppressWarnings("unchecked")
	private void initSpn(String mode, String fName, HashMap map){
		try {
	
			//setup input file stream
	
			FileInputStream fis;
			InputStreamReader isr;
			BufferedReader br;
			
			fis = new FileInputStream(fName);
			isr = new InputStreamReader(fis, this.ENCODING);
			br = new BufferedReader(isr);
			
			//use buffer reader
			
			while(br.ready()){
				String newLine = br.readLine();
				// A record starts at a line beginning with "0 @". Its header runs up to the
				// INTERNAL_LINKS line, a blank line (trimmed length 1 or less) or the end of the
				// stream. Its links then run up to the next blank line.
				if(newLine.startsWith("0 @")){
					SpanishWNEntry wne = new SpanishWNEntry();
					//set part of speech type
					wne.setPos(mode);
					long offset = -1;
					while(!newLine.contains(this.INTERNAL_LINKS) && newLine.trim().length() > 1 && br.ready()){
						if(newLine.contains(this.LITERAL)){
							// The literal is the text between the first pair of double quotes, and
							// its sense number is the last whitespace token of the following line.
							// Example: "casa" followed by a line ending in 2 gives the key
							// "casa:2".
							String[] tokens = newLine.split("\"");
							//move ahead to the line holding the sense number
							newLine = br.readLine();
							String[] tokens2 = newLine.split("\\s+");
							String key = tokens[1]+":"+tokens2[tokens2.length-1];
							//set the key
							wne.addVariant(key);
						}
						// After a LITERAL this tests the sense line just read, not the literal
						// line.
						if(newLine.contains(this.TEXT_KEY)){
							// processTextKey keeps the quoted text up to its first '-':
							// "02084071-n" gives offset 2084071.
							offset = this.processTextKey(newLine);
							wne.setOffset(offset);
						}
						newLine = br.readLine();
					}
					while(newLine.trim().length() > 1 && br.ready()){
						// A WORDNET_OFFSET line overrides any offset taken from TEXT_KEY; its
						// value is the last whitespace token.
						if(newLine.contains(W_OFFSET)){
							String[] tokens = newLine.split("\\s+");
							offset = Long.parseLong(tokens[tokens.length-1]);
							wne.setOffset(offset);
							
						}else if(newLine.contains(this.RELATION)){
							
							String[] tokens = newLine.split("\"");
							// The relation name is the quoted text after its first underscore, so
							// "a_hyperonym" gives "hyperonym". Only names starting with hypero,
							// hypon or mero are kept; others are skipped.
							String rel = tokens[1].substring(tokens[1].indexOf("_")+1);
							
							if(rel.startsWith("hypero")){
								// The target word is read from the next LITERAL line and its sense
								// number from the line after it, as in the header. There is no
								// bound: at end of stream readLine returns null, contains throws,
								// and the catch below ends the load.
								while(!newLine.contains(this.LITERAL))
									newLine = br.readLine();
								String[] litTok = newLine.split("\"");
								String word = litTok[1];
								newLine = br.readLine();
								String[] tokens2 = newLine.split("\\s+");
								String key = word+":"+tokens2[tokens2.length-1];
								wne.addHypernym(key);
							}else if(rel.startsWith("hypon")){
								while(!newLine.contains(this.LITERAL))
									newLine = br.readLine();
								String[] litTok = newLine.split("\"");
								String word = litTok[1];
								newLine = br.readLine();
								String[] tokens2 = newLine.split("\\s+");
								String key = word+":"+tokens2[tokens2.length-1];
								wne.addHyponym(key);
							}else if(rel.startsWith("mero")){
								while(!newLine.contains(this.LITERAL))
									newLine = br.readLine();
								String[] litTok = newLine.split("\"");
								String word = litTok[1];
								newLine = br.readLine();
								String[] tokens2 = newLine.split("\\s+");
								String key = word+":"+tokens2[tokens2.length-1];
								wne.addMeronym(key);
							}
						}
						newLine = br.readLine();
					}
					
					//now can insert onto the map
					for(String s : wne.getVariants()){
						map.put(s, wne);
						getWhichOffsetMap(mode).put(offset, wne);
					}
					
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Find all the hyponym synsets of a given map corresponding to a part of speech
	 * @param param Specifies an index of a Spanish word sense
	 * @param pos Part of speech (either "noun", "verb" or "adj")
	 * @return List of corresponding hyponym synsets
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getSpanishHyponyms(String param, String pos){
		
		HashMap map = null;
		ArrayList<String> retval = new ArrayList<String>();
		
		// An unknown key gives an empty list. An unknown pos makes map null, and containsKey
		// throws.
		map = this.getWhichMap(pos);
		
		if(map.containsKey(param)){
			retval = ((SpanishWNEntry) map.get(param)).getHyponyms();
		}
		
		return retval;
		
	}
	
	/**
	 * Find all the hypernym synsets of a given map corresponding to a part of speech
	 * @param param Specifies an index of a Spanish word sense
	 * @param pos Part of speech (either "noun", "verb" or "adj")
	 * @return List of corresponding hypernym synsets
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getSpanishHypernyms(String param, String pos){
		
		HashMap map = null;
		ArrayList<String> retval = new ArrayList<String>();
		
		map = this.getWhichMap(pos);
		
		if(map.containsKey(param)){
			retval = ((SpanishWNEntry) map.get(param)).getHypernyms();
		}
		
		return retval;
		
	}
	
	/**
	 * Find all the meronym synsets of a given map corresponding to a part of speech
	 * @param param Specifies an index of a Spanish word sense
	 * @param pos Part of speech (either "noun", "verb" or "adj")
	 * @return List of corresponding meronym synsets
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getSpanishMeronyms(String param, String pos){
		
		HashMap map = null;
		ArrayList<String> retval = new ArrayList<String>();
		
		map = this.getWhichMap(pos);
		
		if(map.containsKey(param)){
			retval = ((SpanishWNEntry) map.get(param)).getMeronyms();
		}
		
		return retval;
		
	}
	
	/**
	 * Return the list of synonym variants of a given word sense
	 * @param param
	 * @param pos
	 * @return List of variants
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getSpanishVariants(String param, String pos){
		HashMap map = null;
		ArrayList<String> retval = new ArrayList<String>();
		
		map = this.getWhichMap(pos);
		
		if(map.containsKey(param)){
			retval = ((SpanishWNEntry) map.get(param)).getVariants();
		}

		return retval;
	}
	
	/**
	 * Find the target offset relationed to a text key
	 * @param param Text
	 * @return Offset that corresponds to the given text
	 */
	private long processTextKey(String param){
		
		String[] tokens = param.split("\"");
		int end = tokens[1].indexOf("-");
		return Long.parseLong(tokens[1].substring(0,end));
		
	}
	
	/**
	 * Return the number of word senses
	 * @param param Specified Spanish word
	 * @param pos Part of speech ("noun", "verb", "adjective")
	 * @return Number of sense related to a synset
	 */
	@SuppressWarnings("unchecked")
	private int countSpanishSenses(String param, String pos){
		
		// Senses are counted while word:1, word:2, ... are present; the first gap stops the count.
		// With casa:1, casa:2 and casa:4 the result is 2. This method accepts "adjective", not
		// "adj". Any other pos leaves map null, and the lookup throws NullPointerException.
		int i = 1;
		int retval = 0;
		HashMap map = null;
		
		if(pos.equalsIgnoreCase("noun")){
			map = this.getSpnNouns();
		}else if(pos.equalsIgnoreCase("verb")){
			map = this.getSpnVerbs();
		}else if(pos.equalsIgnoreCase("adjective")){
			map = this.getSpnAdjs();
		}
		
		//keys in the map are word:senseNum
		
		while(map.containsKey(param+":"+i))
			i++;
		
		retval = i-1;
		
		return retval;
	}
	
	/**
	 * Returns map depending on which part of speech in input
	 * @param pos Part of speech for a Spanish word
	 * @return Hash map corresponding to a part of speech
	 */
	private HashMap<String, SpanishWNEntry> getWhichMap(String pos){
		
		// Only "noun", "verb" and "adj" (any case) are recognised. Other values give null, which
		// the callers dereference.
		if(pos.equalsIgnoreCase("noun")){
			return this.getSpnNouns();
		}else if(pos.equalsIgnoreCase("verb")){
			return this.getSpnVerbs();
		}else if(pos.equalsIgnoreCase("adj")){
			return this.getSpnAdjs();
		}
		
		return null;
	}
	
	/** 
	 * This does the work of returning the list of hypernyms from the first level up to level N
	 * @param word A specified word
	 * @param pos Part of speech
	 * @param N N level up according to the specification 
	 * @param M First M word-senses (front) are considered 
	 * @return A list of unique hypernyms
	 */
	public ArrayList<String> getHypernymFront_Nlvl_Mses(String word, String pos, Integer N, Integer M){
		HashSet<String> lv1Hypers = new HashSet<String>();
		ArrayList<String> hypers = null;
		String param = word+":"+1;
		int n = 1;
		
		// getSpanishHypernyms returns an empty list, never null, for an unknown key. So this loop
		// runs M times, and M = 0 gives an empty first level.
		while((hypers = getSpanishHypernyms(param, pos)) != null && n < M+1){
			lv1Hypers.addAll(hypers);
			param = word+":"+(n+1);
			n++;
		}
		
		ArrayList<HashSet<String>> hypersOfLevels = new ArrayList<HashSet<String>>();
		hypersOfLevels.add(lv1Hypers);
		
		// This adds N levels to the first: N = 2 collects hypernyms, their hypernyms, and the
		// level above those. Only each level is deduplicated, so a key reached at two levels
		// appears twice in the returned list.
		for(int i = 0; i < N; i++){
			HashSet<String> nextLevelHypers = new HashSet<String>();
			for(String hyp : hypersOfLevels.get(i)){
				nextLevelHypers.addAll(getSpanishHypernyms(hyp, pos));
			}
			hypersOfLevels.add(nextLevelHypers);
		}
		
		ArrayList<String> allHypers = new ArrayList<String>();
		for(HashSet<String> s : hypersOfLevels){
			allHypers.addAll(s);
		}
		
		return allHypers;
		
	}
	
	/**
	 * Similar function as the getHypernymFront_Nlvl_Mses but assumes hyponym nodes instead
	 * @param word
	 * @param pos
	 * @param N
	 * @param M 
	 * @return
	 */
	public ArrayList<String> getHyponymFront_Nlvl_Mses(String word, String pos, Integer N, Integer M){
		HashSet<String> lv1Hypers = new HashSet<String>();
		ArrayList<String> hypers = null;
		String param = word+":"+1;
		int n = 1;
		while((hypers = getSpanishHyponyms(param, pos)) != null && n < M+1){
			lv1Hypers.addAll(hypers);
			param = word+":"+(n+1);
			n++;
		}
		
		ArrayList<HashSet<String>> hypersOfLevels = new ArrayList<HashSet<String>>();
		hypersOfLevels.add(lv1Hypers);
		
		for(int i = 0; i < N; i++){
			HashSet<String> nextLevelHypers = new HashSet<String>();
			for(String hyp : hypersOfLevels.get(i)){
				nextLevelHypers.addAll(getSpanishHyponyms(hyp, pos));
			}
			hypersOfLevels.add(nextLevelHypers);
		}
		
		ArrayList<String> allHypers = new ArrayList<String>();
		for(HashSet<String> s : hypersOfLevels){
			allHypers.addAll(s);
		}
		
		return allHypers;
		
	}
	
	/**
	 * Do checking for getting all hypernyms up to the N level for two given words
	 * @param s1 Word 1
	 * @param s2 Word 2
	 * @param pos Part of speech either "noun" or "verb" or "adjective"
	 * @param N Level number (one level: one hierarchy in the wordnet)
	 * @param M Word senses related to a given word
	 * @return The associated word if there is a hyper relation between them otherwise returns null
	 */
	public String isWhichHyperFront_Nlvl_Mses(String s1, String s2, String pos, Integer N, Integer M){
		
		// Returns s2 when s2's lemma (the text before ':', ignoring case) is among s1's hypernyms,
		// that is, the more general word. Otherwise it checks the other direction and returns s1.
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses(s1, pos, N, M);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses(s2, pos, N, M);
		
		for(String s : hyp1){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s2)){
				return s2;
			}
		}
		
		for(String s : hyp2){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s1)){
				return s1;
			}
		}
		
		return null;
		
	}
	
	/**
	 * Check whether two words are in certain hyper relation in a certain level and partial synsets 
	 * @param s1 Word 1
	 * @param s2 Word 2
	 * @param pos Part of speech either "noun" or "verb" or "adjective"
	 * @param N N level up according to the specification
	 * @param M First M word-senses (front) are considered 
	 * @return
	 */
	public boolean isHyperFront_Nlvl_Mses(String s1, String s2, String pos, Integer N, Integer M){
		
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses(s1, pos, N, M);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses(s2, pos, N, M);
		
		// A sense of s2 counts only if all of its variants are among s1's hypernyms. A sense with
		// no variants never matches.
		for(int i = 1; i <= M; i++){
			
			ArrayList<String> s2syns = this.getSynonymAt_Mse(s2, pos, i);
			
			if(!s2syns.isEmpty() && hyp1.containsAll(s2syns)){
				return true;
			}
			
		}
		
		for(int i = 1; i <= M; i++){
			
			ArrayList<String> s1syns = this.getSynonymAt_Mse(s1, pos, i);
			
			if(!s1syns.isEmpty() && hyp2.containsAll(s1syns)){
				return true;
			}
			
		}
		
		return false;

	}
	
	/**
	 * Similar to getHypernymFront_Nlvl_Mses in that it only goes to the front of knowledge bases but returns only the synonyms (M level only)
	 * @param word
	 * @param pos
	 * @param M
	 * @return A list of synonyms.
	 */
	public ArrayList<String> getSynonymFront_Mses(String word, String pos, Integer M){
		
		HashSet<String> synonyms = new HashSet<String>();
		ArrayList<String> syns = null;
		String param = word+":"+1;
		int n = 1;
		
		while((syns = getSpanishVariants(param, pos)) != null && n < M+1){
			synonyms.addAll(syns);
			param = word+":"+(n+1);
			n++;
		}
		
		ArrayList<String>synsList = new ArrayList<String>();
		synsList.addAll(synonyms);
		
		return synsList;
		
	}
	
	/**
	 * Get synonyms of a word at specific level M
	 * @param word
	 * @param pos
	 * @param M
	 * @return
	 */
	public ArrayList<String> getSynonymAt_Mse(String word, String pos, Integer M){
		
		ArrayList<String> syns = null;
		String param = word+":"+M;
		syns = getSpanishVariants(param, pos);
		
		if(syns == null)
			return new ArrayList<String>();
		else
			return syns;
		
	}
	
	/**
	 * Check if two words are within the synset or not (treat them as the same)...
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @return
	 */
	public boolean isSynonymFront_Mses(String s1, String s2, String pos, Integer M){
		// Only the lemma before ':' is compared, ignoring case. The sense number of the match is
		// ignored.
		ArrayList<String> syns = this.getSynonymFront_Mses(s1, pos, M);
		for(String s : syns){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s2)){
				return true;
			}
		}
		return false;
	}
	
		
	/**
	 * Get the list of all meronyms within a given number front of word senses
	 * @param word
	 * @param pos
	 * @param M
	 * @return
	 */
	public ArrayList<String> getMeronymFront_Mses(String word, String pos, Integer M){
		
		HashSet<String> meronyms = new HashSet<String>();
		ArrayList<String> meros = null;
		String param = word+":"+1;
		int n = 1;
		
		while((meros = getSpanishMeronyms(param, pos)) != null && n < M+1){
			meronyms.addAll(meros);
			param = word+":"+(n+1);
			n++;
		}
		
		ArrayList<String> merolist = new ArrayList<String>();
		merolist.addAll(meronyms);
		return merolist;
		
	}
	
	/**
	 * Check whether either word is a meronym of the other within the front M word senses
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @return
	 */
	public boolean isMeronymFront_Mses(String s1, String s2, String pos, Integer M){
		
		ArrayList<String> meros1 = this.getMeronymFront_Mses(s1, pos, M);
		ArrayList<String> meros2 = this.getMeronymFront_Mses(s2, pos, M);

		// A match in either direction is enough; the word lists are compared by lemma, ignoring
		// case.
		for(String s : meros1){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s2)){
				return true;
			}
		}
		
		for(String s : meros2){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s1)){
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Similar to isWhichHyper function as we only check one level so don't need "Nlevel" here.
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @return
	 */
	public String isWhichMeronymFront_Mses(String s1, String s2, String pos, Integer M){
		
		ArrayList<String> meros1 = this.getMeronymFront_Mses(s1, pos, M);
		ArrayList<String> meros2 = this.getMeronymFront_Mses(s2, pos, M);

		// Unlike isWhichHyperFront_Nlvl_Mses, this returns the whole: s1 when s2 is a meronym of
		// s1, and s2 in the reverse case.
		for(String s : meros1){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s2)){
				return s1;
			}
		}
		
		for(String s : meros2){
			String[] params = s.split(":");
			String word = params[0];
			if(word.equalsIgnoreCase(s1)){
				return s2;
			}
		}
		
		return null;
		
	}
	
	/**
	 * Return the same hypernym of two queries (synsets), otherwise null is returned.
	 * @param s1
	 * @param s2
	 * @param pos: noun, verb, adj
	 * @param N: N-level wordnet hierarchy (up)
	 * @param M: consider M-front lemmas (e.g. if M = 1, we don't check synon-hyper)
	 * @return The same String sense or null
	 */
	public String getSameDirHyperFront_Nlvl_Mses(String s1, String s2, String pos, Integer N, Integer M){
		
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses(s1, pos, N, M);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses(s2, pos, N, M);
		
		// Returns the first shared key in hyp1's order, reduced to its lemma.
		for(String s : hyp1){
			if(hyp2.contains(s)){
				return s.split(":")[0];
			}
		}
		
		return null;
		
	}
	
	/** 
	 * Get the offset of a word (with sense number)
	 * @param word
	 * @param pos
	 * @param n
	 * @return
	 */
	public Long getOffset_WhichSense(String word, String pos, Integer n){
		
		HashMap<String, SpanishWNEntry> map = this.getWhichMap(pos);
		SpanishWNEntry se = map.get(word+":"+n);
		
		// A missing sense gives Long.MAX_VALUE here but -1 in getOffset_OfParam. Callers must test
		// for the value of the method they use.
		if(se == null) return Long.MAX_VALUE;
		
		return se.getOffset();
		
	}

	/**
	 * Get the offset of a word with specified sense number within its parameters
	 * @param param Specified paramater that contains word:senseId
	 * @param pos Part of speech 
	 * @return
	 */
	private Long getOffset_OfParam(String param, String pos){
		
		HashMap<String, SpanishWNEntry> map = this.getWhichMap(pos);
		SpanishWNEntry se = map.get(param);
		
		// This -1 ends up inside offset sets built from keys that have no entry.
		if(se == null) return -1L;
		
		return se.getOffset();
		
	}
	
	/**
	 * Get all the offsets of senses of a word so that we can get all hierarchical tree accordingly.
	 * @param word
	 * @param pos
	 * @return
	 */
	public ArrayList<Long> getOffset_AllSense(String word, String pos){
		
		ArrayList<Long> offsetList = new ArrayList<Long>();
		HashMap<String, SpanishWNEntry> map = this.getWhichMap(pos);
		SpanishWNEntry se = map.get(word+":"+1);
		if(se != null) offsetList.add(se.getOffset());
		
		int n = 1;
		
		while(se != null){
			se = map.get(word+":"+n++);
			if(se != null) offsetList.add(se.getOffset());
		}
		
		return offsetList;
		
	}
	
	/** 
	 * This does the work of returning the list of hypernyms from the first level up to level N in accordance with action control
	 * @param word A specified word
	 * @param pos Part of speech
	 * @param N N level up according to the specification 
	 * @param M First M word-senses (front) are considered 
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return A list of unique hypernyms
	 */
	public ArrayList<String> getHypernymFront_Nlvl_Mses_actCtrl(String word, String pos, Integer N, Integer M, boolean excludeAction){
		HashMap<Integer, HashSet<String>> hyperMap = new HashMap<Integer, HashSet<String>>();
		ArrayList<String> hypers = null;
		String param = word+":"+1;
		int n = 1;
		
		// The same bound as in getHypernymFront_Nlvl_Mses applies: the loop runs M times, and
		// hyperMap is keyed by n.
		while((hypers = getSpanishHypernyms(param, pos)) != null && n < M+1){
			hyperMap.put(n, new HashSet<String>(hypers));
			param = word+":"+(n+1);
			n++;
		}
			
		// clone() is shallow: each set in copyHyperMap is the same object as in hyperMap, so the
		// levels added below also grow the set that allLevelCurrSenseHypers holds as level one.
		HashMap<Integer, HashSet<String>> copyHyperMap = (HashMap<Integer, HashSet<String>>) hyperMap.clone();
		  
		for (Integer senseNum : hyperMap.keySet()){
			HashSet<String> lvl1CurrSenseHypers = hyperMap.get(senseNum);
			HashSet<String> tempMapCurrSenseHypers = copyHyperMap.get(senseNum);
			
			ArrayList<HashSet<String>> allLevelCurrSenseHypers = new ArrayList<HashSet<String>>();
			allLevelCurrSenseHypers.add(lvl1CurrSenseHypers);
			
			// Here N counts the first level too: N = 1 keeps only direct hypernyms, N = 3 adds two
			// more levels. getHypernymFront_Nlvl_Mses instead adds N levels on top of the first.
			for(int i = 2; i <= N; i++){
				HashSet<String> lvliCurrSenseHypers = new HashSet<String>();
				HashSet<String> previousLevelCurrSenseHypers = allLevelCurrSenseHypers.get(i-2);
				for(String hyp : previousLevelCurrSenseHypers){
					lvliCurrSenseHypers.addAll(getSpanishHypernyms(hyp, pos));
				}
				
				allLevelCurrSenseHypers.add(lvliCurrSenseHypers);
				tempMapCurrSenseHypers.addAll(lvliCurrSenseHypers);

			}
		}
	  
		HashSet<String> returnSet = new HashSet<String>();
		for (Integer senseNum :  copyHyperMap.keySet()){
			HashSet<String> currSenseHypers = copyHyperMap.get(senseNum);
			// When excludeAction is set, a sense is dropped whole if its collected set contains
			// "acción:1" (acción's first sense); otherwise all its levels are merged into the result.
			if(!excludeAction || !currSenseHypers.contains("acción:1")){  // removeAction
				returnSet.addAll(currSenseHypers);
			}
		}
	  
		return new ArrayList<String>(returnSet);
		
	}
	
	/**
	 * Do checking for getting all hypernyms up to the N level for two given words with action control (remove acción)
	 * @param s1 Word 1
	 * @param s2 Word 2
	 * @param pos Part of speech either "noun" or "verb" or "adjective"
	 * @param N Level number (one level: one hierarchy in the wordnet)
	 * @param M Word senses related to a given word
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return The associated word if there is a hyper relation between them otherwise returns null
	 */
	public String isWhichHyperFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean excludeAction){
		
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses_actCtrl(s1, pos, N, M, excludeAction);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, excludeAction);
		
		for(String s : hyp1){
			if(s.split(":")[0].equalsIgnoreCase(s2))  return s2;
		}
		
		for(String s : hyp2){
			if(s.split(":")[0].equalsIgnoreCase(s1))  return s1;
		}
		
		return null;
		
	}
	
	/** 
	 * Check if it's a hyponym (one-way detection)
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param excludeAction
	 * @return
	 */
	public boolean isHypoFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean excludeAction){
			
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, excludeAction);
		
		for(String s : hyp2){
			if(s.split(":")[0].equalsIgnoreCase(s1)) return true;
		}

		return false;
			
	}

	/**
	 * Check whether two words are in certain hyper relation in a certain level and partial synsets  with action control (remove acción)
	 * @param s1 Word 1
	 * @param s2 Word 2
	 * @param pos Part of speech either "noun" or "verb" or "adjective"
	 * @param N N level up according to the specification
	 * @param M First M word-senses (front) are considered 
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public boolean isHyperFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean excludeAction){
		
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses_actCtrl(s1, pos, N, M, excludeAction);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, excludeAction);
		
		for(String s : hyp1){
			if(s.split(":")[0].equalsIgnoreCase(s2)) return true;
		}
		
		for(String s : hyp2){
			if(s.split(":")[0].equalsIgnoreCase(s1)) return true;
		}
		
		return false;

	}
	
	/**
	 * Similar to getHypernymFront_Nlvl_Mses_actCtrl
	 * @param word
	 * @param pos
	 * @param M
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return A list of synonyms.
	 */
	public ArrayList<String> getSynonymFront_Mses_actCtrl(String word, String pos, Integer M, boolean excludeAction){
		
		HashSet<String> synonyms = new HashSet<String>();
		ArrayList<String> syns = null;
		String param = word+":"+1;
		int n = 1;
		
		// param advances only when the sense is kept, while n advances on every pass. So the loop
		// still ends after M passes.
		while((syns = getSpanishVariants(param, pos)) != null && n < M+1){
			if(!excludeAction || !syns.contains("acción")){
				synonyms.addAll(syns);
				param = word+":"+(n+1);
			}
			n++;
		}
		
		ArrayList<String>synsList = new ArrayList<String>();
		synsList.addAll(synonyms);
		
		return synsList;
		
	}
	
	/**
	 * Get synonyms of a word at specific level M in accordance with action control
	 * @param word
	 * @param pos
	 * @param M
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public ArrayList<String> getSynonymAt_Mse_actCtrl(String word, String pos, Integer M, boolean excludeAction){
		
		ArrayList<String> syns = null;
		String param = word+":"+M;
		syns = getSpanishVariants(param, pos);
		
		// action control
		if(excludeAction && syns.contains("acción")){

			return new ArrayList<String>();
		}
		
		if(syns != null)
			return syns;
		else
			return new ArrayList<String>();
		
	}
	
	/**
	 * Check if two words are within the synset or not (treat them as the same) with action control.
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @return
	 */
	public boolean isSynonymFront_Mses_actCtrl(String s1, String s2, String pos, Integer M, boolean excludeAction){
		ArrayList<String> syns = this.getSynonymFront_Mses_actCtrl(s1, pos, M, excludeAction);
		for(String s : syns){
			if(s.split(":")[0].equalsIgnoreCase(s2)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return the same hypernym of two queries (synsets) with action control, otherwise null is returned.
	 * @param s1
	 * @param s2
	 * @param pos: noun, verb, adj
	 * @param N: N-level wordnet hierarchy (up)
	 * @param M: consider M-front lemmas (e.g. if M = 1, we don't check synon-hyper)
	 * @param excludeAction Whether to remove action. True if we consider to remove action. 
	 * @return A sense word or null
	 */
	public String getSameDirHyperFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean excludeAction){
		
		ArrayList<String> hyp1 = this.getHypernymFront_Nlvl_Mses_actCtrl(s1, pos, N, M, excludeAction);
		ArrayList<String> hyp2 = this.getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, excludeAction);
		
		for(String s : hyp1){
			if(hyp2.contains(s)){
				return s.split(":")[0];
			}
		}
		
		return null;
		
	}
	
	private HashMap<Long, SpanishWNEntry> getWhichOffsetMap(String pos){
			
			if(pos.equalsIgnoreCase("noun")){
				return this.getSpn_noun_offset_map();
			}else if(pos.equalsIgnoreCase("verb")){
				return this.getSpn_verb_offset_map();
			}else if(pos.equalsIgnoreCase("adj")){
				return this.getSpn_adj_offset_map();
			}
			
			return null;
	
	}
	
	/**
	 * Given a word, find the sense number within a universal concept according to the offset of a sense
	 * @param word
	 * @param pos
	 * @param offset
	 * @return The sense number of a word of its concept from ewn
	 */
	public int getWhichSenseNumber(String word, String pos, long offset){
		
		SpanishWNEntry swe = this.getWhichOffsetMap(pos).get(offset);
		
		if(swe == null) 
			return -2;	//whole concept does not exist ewn
		
		ArrayList<String> vars = swe.getVariants();
		// The word is matched by its base form, as getOffsetFront_Mses looks its senses up.
		String wordBaseForm = Util.sp_basic_form_.get(word);
		if(wordBaseForm == null) wordBaseForm = word;
		
		for(String param : vars){
			String [] params = param.split(":");
			String wordP = params[0];
			String senseNum = params[1];
			if(wordP.equalsIgnoreCase(wordBaseForm)){
				return Integer.parseInt(senseNum);
			}
		}
		
		return Integer.parseInt(word.split(":")[1]);  //word not exist ewn
		
	}
	
	/**
	 * Given the offset check if its a concept in the EWN by returning an existing synset.
	 * @param offset A specified offset from the database
	 * @param pos Part of speech
	 * @return An existing synset pattern
	 */
	public SpanishWNEntry getSynsetAtOffset(long offset, String pos){
		// An unknown offset gives null. An unknown pos throws NullPointerException.
		HashMap<Long, SpanishWNEntry> map = this.getWhichOffsetMap(pos);
		return map.get(offset);
	}
	
	/**
	 * Action control hook; currently leaves the set unchanged.
	 * @param offsetSet
	 */
	private void removeActionOffset(HashSet<Long> offsetSet){
	}
	
	/**
	 * Get the offsets of the word senses.
	 * @param word
	 * @param pos
	 * @param M If M is 2, we extract all offsets of senses of this word that "word:1" and "word:2".
	 * @return All offsets of the given word according to the given part of speech and the front n word senses.
	 */
	public HashSet<Long> getOffsetFront_Mses(String word, String pos, int M){
		
		HashSet<Long> offsetList = new HashSet<Long>();
		HashMap<String, SpanishWNEntry> map = this.getWhichMap(pos);
		// Util.sp_basic_form_ maps the word to its base form; words not in it are looked up as
		// given. Senses 1 to M are tried and missing ones skipped: M = 2 tries word:1 and word:2.
		String wordBaseForm = Util.sp_basic_form_.get(word);
		if(wordBaseForm == null){	// have not included into the vocabulary
			wordBaseForm = word;
		}
		
		for(int i = 1; i < M+1; i++){
			SpanishWNEntry se = map.get(wordBaseForm+":"+i);
			if(se != null) offsetList.add(se.getOffset());
		}
		
		return offsetList;
		
	}

	
	/**
	 * Get the offsets of the front M senses of a word with action control
	 * @param word
	 * @param pos
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public HashSet<Long> getSynonymOffsetFront_Mses_actCtrl(String word, String pos, Integer M, boolean actCtrl){
		
		HashSet<Long> offsetSet = new HashSet<Long>();
		
		offsetSet.addAll(this.getOffsetFront_Mses(word, pos, M));
		
		if(actCtrl)
			this.removeActionOffset(offsetSet);  //action control
		
		return offsetSet;
		
	}
	
	/**
	 * Find the meronyms of a given word within a given number of word-senses and return an offset mapping to the keys 
	 * which is the meronyms of the given word.
	 * @param word
	 * @param pos
	 * @param M: M front word senses
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public HashMap<Long, HashSet<Long>> getMeronymOffsets_OfWord_Front_Mses_actCtrl(String word, String pos, Integer M, boolean actCtrl){

		HashMap<String, HashMap<Long, HashSet<Long>>> map = null;
		HashMap<Long, HashSet<Long>> result = new HashMap<Long, HashSet<Long>>();
		
		if(pos.equalsIgnoreCase("noun")){
			map = mero_word_noun_map_;
		}else if(pos.equalsIgnoreCase("verb")){
			map = mero_word_verb_map_;
		}else if(pos.equalsIgnoreCase("adj")){
			map = mero_word_adj_map_;
		}else{
			System.out.println("pos is not supported, plz check pos type or add current pos in");
		}
		
		// The cache is keyed by word alone, so a later call with a different M or actCtrl gets the
		// result stored by the first call for that word.
		if(map.containsKey(word)){
			return map.get(word);
		}

		for(int n = 1; n < M+1; n++){  // for each n in M-front word senses
			String param  = word+":"+n;
			ArrayList<String> meros = getSpanishMeronyms(param, pos);
			HashSet<Long> offsetSubset = new HashSet<Long>();
			// Each meronym key must have an entry in the word map, and so must param when any
			// meronym is found. Senses with no meronyms get no key in result.
			for(String tempParam : meros){
				offsetSubset.add(getWhichMap(pos).get(tempParam).getOffset());
			}
			if(!offsetSubset.isEmpty()){   // there is meronyms for param
				long queryOffset = getWhichMap(pos).get(param).getOffset();
				result.put(queryOffset, offsetSubset);
			}
		} 
		
		if(actCtrl)
			this.removeActionOffset(null);  //action control
		
		map.put(word, result);
		
		return result;
		
	}
	
	/**
	 * Find the meronyms of a given offset of a word and returns a list of offsets corresponding to the meronyms of the given word.
	 * @param sense
	 * @param pos
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public HashSet<Long> getMeroOffsets_OfOffset_Mses_actCtrl(Long sense, String pos, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> map = null;
		HashSet<Long> result = new HashSet<Long>();
		
		if(pos.equalsIgnoreCase("noun")){
			map = mero_offset_noun_map_;
		}else if(pos.equalsIgnoreCase("verb")){
			map = mero_offset_verb_map_;
		}else if(pos.equalsIgnoreCase("adj")){
			map = mero_offset_adj_map_;
		}else{
			System.out.println("pos is not supported, plz check pos type or add current pos in");
		}
		
		if(map.containsKey(sense))
			return map.get(sense);
		
		// An offset missing from the offset map throws NullPointerException. Meronym keys without
		// an entry contribute -1.
		SpanishWNEntry swe = this.getWhichOffsetMap(pos).get(sense);
		ArrayList<String> meros = swe.getMeronyms();
		for(String param : meros){
			result.add(this.getOffset_OfParam(param, pos));
		}

		// A synset listed as its own meronym is removed, so an offset never matches itself.
		if(result.contains(sense))	
			result.remove(sense);
		
		if(actCtrl)
			this.removeActionOffset(result);  //action control
		
		map.put(sense, result);

		return result;
		
	}
	
	/**
	 * Get hypernyms of an offset up to N levels up
	 * @param offset
	 * @param pos
	 * @param N
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public HashSet<Long> getHyperOffsets_OfOffset_Nlvl_actCtrl(long offset, String pos, int N, boolean actCtrl){
		
		HashSet<Long> result = new HashSet<Long>();
		HashMap<Long, HashSet<Long>> map = null;
		if(N == 1){
			if(pos.equalsIgnoreCase("noun")){
				map = hyper_offset_close_noun_map_;
			}else if(pos.equalsIgnoreCase("verb")){
				map = hyper_offset_close_verb_map_;
			}else if(pos.equalsIgnoreCase("adj")){
				map = hyper_offset_close_adj_map_;
			}else{
				System.out.println("pos is not supported, plz check pos type or add current pos in");
			}
		}else{
			if(pos.equalsIgnoreCase("noun")){
				map = hyper_offset_general_noun_map_;
			}else if(pos.equalsIgnoreCase("verb")){
				map = hyper_offset_general_verb_map_;
			}else if(pos.equalsIgnoreCase("adj")){
				map = hyper_offset_general_adj_map_;
			}else{
				System.out.println("pos is not supported, plz check pos type or add current pos in");
			}
		}
		
		// This method only reads the cache; the result computed below is returned without being
		// stored.
		if(map.containsKey(offset))
			return map.get(offset);

		// compute hyperoffsets of N levels of an offset from hypernyms params
		HashSet<Long> prevLvlHyperOffsets = getHyperOffsetsOfOffset_1level(offset, pos);
		result.addAll(prevLvlHyperOffsets);
		
		for(int i = 1; i < N; i++){
			HashSet<Long> currHyperOffsets = getHyperOffsetsOfOffsetCollection_1level(prevLvlHyperOffsets, pos);
			result.addAll(currHyperOffsets);
			prevLvlHyperOffsets = currHyperOffsets;
		}
		
		return result;
			
	}

	/**
	 * Get hypernyms of all senses of a word front M senses and up N levels
	 * @param word
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public HashMap<Long, HashSet<Long>> getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(String word, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashMap<String, HashMap<Long, HashSet<Long>>> map = null;
		HashMap<Long, HashSet<Long>> result = new HashMap<Long, HashSet<Long>>();
		
		// Only M = 2 with N = 1 uses the close cache. Every other combination shares the general
		// cache, keyed by word alone, so there the first N and M used for a word decide what later
		// calls get.
		if(M == 2 && N == 1){
			if(pos.equalsIgnoreCase("noun")){
				map = hyper_word_close_noun_map_;
			}else if(pos.equalsIgnoreCase("verb")){
				map = hyper_word_close_verb_map_;
			}else if(pos.equalsIgnoreCase("adj")){
				map = hyper_word_close_adj_map_;
			}else{
				System.out.println("pos is not supported, plz check pos type or add current pos in");
			}
		}else{
			if(pos.equalsIgnoreCase("noun")){
				map = hyper_word_general_noun_map_;
			}else if(pos.equalsIgnoreCase("verb")){
				map = hyper_word_general_verb_map_;
			}else if(pos.equalsIgnoreCase("adj")){
				map = hyper_word_general_adj_map_;
			}else{
				System.out.println("pos is not supported, plz check pos type or add current pos in");
			}
		}
		
		if(map.containsKey(word))
			return map.get(word);

		// result maps each sense offset of the word to the hypernym offsets found up to N levels
		// above it.
		HashSet<Long> offsetSet = getOffsetFront_Mses(word, pos, M);  // front M return offset(s) of senses of a word
		
		for(Long offset : offsetSet){
			HashSet<Long> tempSet = getHyperOffsets_OfOffset_Nlvl_actCtrl(offset, pos, N, actCtrl);
			result.put(offset, tempSet);
		}
			
		if(actCtrl)
			this.removeActionOffset(offsetSet);  //action control
		
		map.put(word, result);
		
		return result;
		
	}
	
	/**
	 * Return the unique one-level-up hyperOffset set of the offset nodes of an offset collection.
	 * @param c
	 * @param pos
	 * @return
	 */
	private HashSet<Long> getHyperOffsetsOfOffsetCollection_1level(Collection<Long> c, String pos){
	
		HashMap<Long, SpanishWNEntry> offsetMap = this.getWhichOffsetMap(pos);
		HashSet<Long> result = new HashSet<Long>();
		HashSet<String> hyperParams = new HashSet<String>();
		
		// Every offset in c must be in the offset map, or this throws NullPointerException.
		for(Long offset : c){
			hyperParams.addAll(offsetMap.get(offset).getHypernyms());
		}
		
		for(String param : hyperParams){
			result.add(this.getOffset_OfParam(param, pos));
		}
		
		return result;
	
	} 
	
	/**
	 * Return all the unique hypernym set of the first level up towards the hierarchy in the Spanish WordNet
	 * @param offset Concept's offset
	 * @param pos Part of speech
	 * @return Set that has the first level up hyperoffsets hierarchy relation corresponding to the offset node
	 */
	private HashSet<Long> getHyperOffsetsOfOffset_1level(Long offset, String pos){
		
		 
		HashMap<Long, SpanishWNEntry> offsetMap = this.getWhichOffsetMap(pos);
		SpanishWNEntry rootSwe = offsetMap.get(offset);
		
		if(rootSwe == null)
			return new HashSet<Long>();
		
		ArrayList<String> lvl1hypers = rootSwe.getHypernyms();
 		
		HashSet<Long> result = this.getOffsetsOfCollection(lvl1hypers, pos);
 		
		return result;
		
	}
	
	/**
	 * Get all the offsets of all params in the collection
	 * @param c
	 * @param pos
	 * @return
	 */
	private HashSet<Long> getOffsetsOfCollection(Collection<String> c, String pos){
		
		HashSet<Long> result = new HashSet<Long>();
		
		for(String s : c){
			result.add(this.getOffset_OfParam(s, pos));
		}
		
		return result;
		
	}
	
	
	/**
	 * Check if two words form hyponym-hypernym relation within N levels hierarchy and part synset (front M)
	 * with action control that if we apply action control and if either word is action, skip checking.
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return
	 */
	public Long isHypon_2WordsFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> hyperMap2 = this.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl);
		HashSet<Long> synoSet1 = this.getSynonymOffsetFront_Mses_actCtrl(s1, pos, M, actCtrl);
		
		// Returns the sense of s2 whose hypernyms include a sense of s1, so s1 is the more general
		// word. When several match, HashMap iteration order decides which one is returned.
		for(Long sense2 : hyperMap2.keySet()){
			for (Long sense1 : synoSet1){
				if(hyperMap2.get(sense2).contains(sense1)){  //here they can be hypon
					return sense2; 
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Check if an offset is among the hypernyms (N levels) of the front M senses of a word, or is one of its senses
	 * @param offset1
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The matching sense offset of s2 or null
	 */
	public Long isHypon_ofOffset_Nlvl_Mses_actCtrl(Long offset1, String s2, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> hyperMap2 = this.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl);
		
		// Like isHypo_ofOffset_Nlvl_Mses_actCtrl, this returns the first sense of s2 whose
		// hypernyms include offset1.
		for(Long sense2 : hyperMap2.keySet()){
			if(hyperMap2.get(sense2).contains(offset1)){
				return sense2;
			}
		}
		
		HashSet<Long> senses = this.getOffsetFront_Mses(s2, pos, N);
		if(senses.contains(offset1)){
			return offset1;
		}
		
		return null;
	}
	
	/**
	 * Check if two words share a sense offset within their front M senses
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The shared offset or null
	 */
	public Long isSynon_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, Integer M, boolean actCtrl){
		
		HashSet<Long> synoSet1 = this.getSynonymOffsetFront_Mses_actCtrl(s1, pos, M, actCtrl);
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		
		// Returns the first offset of s1 that s2 shares, in HashSet iteration order.
		for(Long ss1 : synoSet1){
			if(synoSet2.contains(ss1)){
				return ss1;
			}
		}
		
		return null;
	}
	
	/**
	 * Check if an offset is one of the front M senses of a word
	 * @param offset
	 * @param s2
	 * @param pos
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The offset or null
	 */
	public Long isSynon_ofOffset_Front_Mses_actCtrl(long offset, String s2, String pos, Integer M, boolean actCtrl){
		
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		
		if(synoSet2.contains(offset)){
			return offset;
		}
		
		return null;
	}
	
	public boolean isSynon_2Offsets_actCtrl(long offset1, long offset2, String pos){
		
		if(offset1 == offset2){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Check if a sense of s2 is among the hypernyms (N levels) of the front M senses of s1
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return Map from each word to its matching offset, or null
	 */
	public HashMap<String, Long> isHyper_2WordsFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> hyperMap1 = this.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s1, pos, N, M, actCtrl);
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		HashMap<String, Long> map = new HashMap<String, Long>();
		
		// On the first match, s1's sense and the s2 sense found among its hypernyms are both
		// returned. null means no match.
		for(Long offset1 : hyperMap1.keySet()){
			for(Long offset2 : synoSet2){
				if(hyperMap1.get(offset1).contains(offset2)){
					map.put(s1, offset1);
					map.put(s2, offset2);
					return map;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Check if a sense of s2 is among the hypernyms (N levels) of an offset
	 * @param offset
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The matching sense offset of s2 or null
	 */
	public Long isHyper_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashSet<Long> hyperSet1 = this.getHyperOffsets_OfOffset_Nlvl_actCtrl(offset, pos, N, actCtrl);
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		
		for(Long offset2 : synoSet2){
			if(hyperSet1.contains(offset2)){
				return offset2;
			}
		}
		
		return null;
	}
	
	/**
	 * Check if an offset is among the hypernyms (N levels) of the front M senses of s2
	 * @param offset
	 * @param s2
	 * @param pos
	 * @param N
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The matching sense offset of s2 or null
	 */
	public Long isHypo_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, Integer N, Integer M, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> hyperMap2 = this.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl);
		
		for(Long offset2 : hyperMap2.keySet()){
			if(hyperMap2.get(offset2).contains(offset)){
				return offset2;
			}
		}
		
		return null;
	}
	
	public boolean isHyper_2Offsets_Nlvl_actCtrl(long offset1, long offset2, String pos, Integer N, boolean actCtrl){
		
		HashSet<Long> hyperSet1 = this.getHyperOffsets_OfOffset_Nlvl_actCtrl(offset1, pos, N, actCtrl);
		
		if(hyperSet1.contains(offset2)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Check if a sense of s2 is among the meronyms of the front M senses of s1
	 * @param s1
	 * @param s2
	 * @param pos
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return Map from each word to its matching offset, or null
	 */
	public HashMap<String, Long> isMero_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, Integer M, boolean actCtrl){
		
		HashMap<Long, HashSet<Long>> meroMap1 = this.getMeronymOffsets_OfWord_Front_Mses_actCtrl(s1, pos, M, actCtrl);
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		HashMap<String, Long> map = new HashMap<String, Long>();
		
		for(Long offset1 : meroMap1.keySet()){
			for(Long offset2 : synoSet2){
				// As in isHyper_2WordsFront_Nlvl_Mses, the first match wins, and HashMap iteration
				// order decides which one that is.
				if(meroMap1.get(offset1).contains(offset2)){
					map.put(s1, offset1);
					map.put(s2, offset2);
					return map;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Check if a sense of s2 is among the meronyms of an offset
	 * @param offset
	 * @param s2
	 * @param pos
	 * @param M
	 * @param actCtrl Whether to remove action. True if we consider to remove action. 
	 * @return The matching sense offset of s2 or null
	 */
	public Long isMero_ofOffset_Mses_actCtrl(long offset, String s2, String pos, Integer M, boolean actCtrl){
		
		HashSet<Long> meroSet = this.getMeroOffsets_OfOffset_Mses_actCtrl(offset, pos, actCtrl);
		HashSet<Long> synoSet2 = this.getSynonymOffsetFront_Mses_actCtrl(s2, pos, M, actCtrl);
		
		for(Long offset2 : synoSet2){
			if(meroSet.contains(offset2)){
				return offset2;
			}
		}
		
		return null;
	}
	
	public boolean isMero_2Offsets_actCtrl(long offset1, long offset2, String pos, boolean actCtrl){
		
		HashSet<Long> meroSet1 = this.getMeroOffsets_OfOffset_Mses_actCtrl(offset1, pos, actCtrl);
		
		if(meroSet1.contains(offset2)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * This demo needs the files under SPN_WN_DIR and loads all three of them first.
	 */
	public static void main(String[] args){
		
		SpanishEuroWordnet sew = new SpanishEuroWordnet();
		System.out.println(sew.isHyperFront_Nlvl_Mses_actCtrl("humano", "chinas", "noun", 4, 2, true));
		System.out.println(sew.getHyponymFront_Nlvl_Mses("medición", "noun", 100, 2));
		System.out.println(sew.getHypernymFront_Nlvl_Mses("medición", "noun", 4, 2));
		System.out.println(sew.getHypernymFront_Nlvl_Mses("concentrar", "verb", 4, 2));
		System.out.println(sew.getSynsetAtOffset(616524, "verb"));
		System.out.println("hypernym: "+sew.getHypernymFront_Nlvl_Mses("virus", "noun", 4, 2));
		System.out.println(sew.isHypoFront_Nlvl_Mses_actCtrl("acción", "movimiento", "noun", 4, 2, true));
		System.out.println(sew.isHypon_ofOffset_Nlvl_Mses_actCtrl(616524L, "combatir", "verb", 4, 2, true));
		System.out.println("offset: "+sew.getOffset_OfParam("medición:1", "noun"));
		
		
	}


	public HashMap<String, SpanishWNEntry> getSpnNouns() {
		return spnNouns;
	}

	public void setSpnNouns(HashMap<String, SpanishWNEntry> spnNouns) {
		this.spnNouns = spnNouns;
	}

	public HashMap<String, SpanishWNEntry> getSpnVerbs() {
		return spnVerbs;
	}

	public void setSpnVerbs(HashMap<String, SpanishWNEntry> spnVerbs) {
		this.spnVerbs = spnVerbs;
	}

	public HashMap<String, SpanishWNEntry> getSpnAdjs() {
		return spnAdjs;
	}

	public void setSpnAdjs(HashMap<String, SpanishWNEntry> spnAdjs) {
		this.spnAdjs = spnAdjs;
	}

	public HashMap<Long, SpanishWNEntry> getSpn_noun_offset_map() {
		return spn_noun_offset_map;
	}

	public HashMap<Long, SpanishWNEntry> getSpn_verb_offset_map() {
		return spn_verb_offset_map;
	}

	public void setSpn_verb_offset_map(
			HashMap<Long, SpanishWNEntry> spn_verb_offset_map) {
		this.spn_verb_offset_map = spn_verb_offset_map;
	}

	public HashMap<Long, SpanishWNEntry> getSpn_adj_offset_map() {
		return spn_adj_offset_map;
	}

	public void setSpn_adj_offset_map(HashMap<Long, SpanishWNEntry> spn_adj_offset_map) {
		this.spn_adj_offset_map = spn_adj_offset_map;
	}

	public void setSpn_noun_offset_map(
			HashMap<Long, SpanishWNEntry> spn_noun_offset_map) {
		this.spn_noun_offset_map = spn_noun_offset_map;
	}
	
	/**
	 * These paths are relative to the working directory.
	 */
	private final String SPN_WN_DIR = "./conf/spanishWN/";
	private final String SPN_NOUN_FL = SPN_WN_DIR+"wn_es_nouns.ewn";
	private final String SPN_OTHER_FL = SPN_WN_DIR+"wn_es_others.ewn";
	private final String SPN_VERB_FL = SPN_WN_DIR+"wn_es_verbs.ewn";
	/**
	 * "UTF8" is a Java alias for the UTF-8 charset.
	 */
	private final String ENCODING = "UTF8";
	
	private final String W_OFFSET = "WORDNET_OFFSET";
	private final String LITERAL = "LITERAL";
	private final String TEXT_KEY = "TEXT_KEY";
	private final String VARIANTS = "VARIANTS";
	private final String INTERNAL_LINKS = "INTERNAL_LINKS";
	private final String RELATION = "RELATION";
	
	private HashMap<String, SpanishWNEntry> spnNouns;
	private HashMap<String, SpanishWNEntry> spnVerbs;
	private HashMap<String, SpanishWNEntry> spnAdjs;
	
	/**
	 * These are filled while loading and map a synset offset to its entry, one map per part of
	 * speech.
	 */
	private HashMap<Long, SpanishWNEntry> spn_noun_offset_map = new HashMap<Long, SpanishWNEntry>();
	private HashMap<Long, SpanishWNEntry> spn_verb_offset_map = new HashMap<Long, SpanishWNEntry>();
	private HashMap<Long, SpanishWNEntry> spn_adj_offset_map = new HashMap<Long, SpanishWNEntry>();
	
	/**
	 * These caches map word to a map from sense offset to meronym offsets.
	 */
	private HashMap<String, HashMap<Long, HashSet<Long>>> mero_word_noun_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> mero_word_adj_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> mero_word_verb_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	
	/**
	 * These caches map a sense offset to its meronym offsets, after self-removal.
	 */
	private HashMap<Long, HashSet<Long>> mero_offset_noun_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> mero_offset_adj_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> mero_offset_verb_map_ = new HashMap<Long, HashSet<Long>>();
	
	/**
	 * The close caches serve word lookups with M = 2 and N = 1 only.
	 */
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_close_noun_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_close_adj_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_close_verb_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();

	/**
	 * The general caches serve every other M and N combination, keyed by word alone.
	 */
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_general_noun_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_general_adj_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();
	private HashMap<String, HashMap<Long, HashSet<Long>>> hyper_word_general_verb_map_ = new HashMap<String, HashMap<Long, HashSet<Long>>>();

	/**
	 * These offset caches are chosen by N = 1 (close) or other N (general).
	 */
	private HashMap<Long, HashSet<Long>> hyper_offset_close_noun_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hyper_offset_close_adj_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hyper_offset_close_verb_map_ = new HashMap<Long, HashSet<Long>>();
	
	private HashMap<Long, HashSet<Long>> hyper_offset_general_noun_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hyper_offset_general_adj_map_ = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hyper_offset_general_verb_map_ = new HashMap<Long, HashSet<Long>>();
	
	private HashMap<Long, HashSet<Long>> hypo_noun_map_offset = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hypo_verb_map_offset = new HashMap<Long, HashSet<Long>>();
	private HashMap<Long, HashSet<Long>> hypo_adj_map_offset = new HashMap<Long, HashSet<Long>>();


}
