package edu.evrenia.ils.remnd.spanish;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * SpanishWordnet provides hypernym and synonym lookups for Spanish words. It is 
 * implemented using 3 serialized wordnet maps read from ./conf.
 */

public class SpanishWordnet {
	
	private HashMap<String,String> mapSenses30=null; 
	private HashMap<String,String> mapWn30=null;
	private HashMap<String,String> mapWordsenses30=null;

	/**
	 * The maps are loaded in order. If one read throws, that map and every later one stay null,
	 * and lookups that reach a null map throw NullPointerException.
	 */
	public SpanishWordnet() {
		try{
			mapSenses30=readObject("./conf/senses30");
			mapWn30=readObject("./conf/wn30");
			mapWordsenses30=readObject("./conf/wordsenses");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private HashMap<String,String>  readObject(String strPath) throws IOException, ClassNotFoundException{
		 
		 HashMap<String,String> map=new HashMap<String,String>(); 
		 File file=new File(strPath);
		 FileInputStream inF=new FileInputStream(file);
		 ObjectInputStream inS=new ObjectInputStream(inF);
		 // Any serialized HashMap is accepted, and the unchecked cast does not verify that keys
		 // and values are Strings.
		 map=(HashMap<String,String>)inS.readObject();
		 
		 return map;
	}
	
	/**
	 * Determine whether s1 is the hypernym of s2
	 */
	public boolean isHypernym(String s1, String s2,String pos){
		// The hypernym list also holds the words of s2's own synsets, so this is true when s1
		// shares a synset with s2.
		ArrayList<String> hyperList = getHypernym(s2,pos);
		if(hyperList.contains(s1)) return true;
		else return false;
	}
	
	/**
	 * Compute all the hypernyms of the input token with the given pos.
	 * 1. get all the Synset IDs of the token from the word senses map
	 * 2. iteratively look up the hyper ids until no more are found
	 * 3. look up the words of all collected ids
	 */
	public ArrayList<String> getHypernym(String s1,String pos){
		ArrayList<String> hyperList = new ArrayList<String>();
		ArrayList<ArrayList<String>> hyperIDList = new ArrayList<ArrayList<String>>();
		// concatenate the token with its pos
		String searchS1 = s1.toLowerCase()+"-"+pos;
		
		// step 1
		String synsetIDsS1=getSynsetFromWordnetSensen30(searchS1);
		
		if(synsetIDsS1 == null){
			return hyperList;
		}
		
		// Whitespace split with limit -1 keeps empty tokens, so "a  b " gives ["a", "", "b", ""];
		// each empty token becomes "-n" and is looked up like any other id.
		ArrayList<String> s1SynsetIDs = new ArrayList<String>(Arrays.asList(synsetIDsS1.split("\\s",-1)));
		
		for(int i=0; i < s1SynsetIDs.size() ; i++){
			String s = s1SynsetIDs.get(i);
			// Ids from the word-senses map carry no suffix, while the wn30 and senses30 keys do,
			// e.g. "123" becomes "123-n". The same suffix is added for every pos.
			s = s+"-n";
			s1SynsetIDs.set(i, s);
		}
		hyperIDList.add(s1SynsetIDs);
		
		// step 2
		boolean hasElement;
		do{
			ArrayList<String> tmpHyperIDList = new ArrayList<String>();
			int currLast = hyperIDList.size()-1;
			ArrayList<String> currLastList = hyperIDList.get(currLast);
			for(int i=0; i< currLastList.size(); i++){
				String tmpID = currLastList.get(i);
				String tmpHyperID = getHyperIDfromWN30(tmpID);
				// A null marks an id with no hypernym. It keeps its slot so a level made only of
				// nulls ends the loop; null ids later give no words, since mapSenses30 has no null
				// key.
				if(tmpHyperID==null){tmpHyperIDList.add(tmpHyperID);}
				else{
					// split the string by ":" if it has multiple items
					tmpHyperIDList.addAll(new ArrayList<String>(Arrays.asList(tmpHyperID.split(":",-1))));
				}
			}
			// hyperIDList holds one list per level: index 0 is the token's own synsets, and each
			// later level holds the hypernyms of the one before it.
			hyperIDList.add(tmpHyperIDList);
			// check if any hyper id was found on this level
			hasElement = false;
			int newlast = hyperIDList.size()-1;
			// The walk stops only when the newest level holds no non-null id. An empty level, such
			// as one reached from an empty sense list, also stops it.
			for(int i=0; i< hyperIDList.get(newlast).size(); i++){
				if(hyperIDList.get(newlast).get(i)!= null){
					hasElement = true;
				}
			}
			
		}while(hasElement);
		
		// step 3
		HashSet<String> hyperWordSet = new HashSet<String>();
		ArrayList<String> tempIDList = new ArrayList<String>();
		
		// flatten id array
		for(ArrayList<String> l: hyperIDList){
			// Level 0 is flattened along with the hypernym levels, so the result also holds the
			// words of the token's own synsets.
			tempIDList.addAll(l);
		}
		// look up the ID to words
		for(String id: tempIDList){
			String words = getWordsFromSenses30(id);
			if(words !=null){
				hyperWordSet.addAll(new ArrayList<String>(Arrays.asList(words.split("\\s",-1))));
			}
		}
		// The result comes from a HashSet, so duplicates are dropped and the order is unspecified.
		hyperList.addAll(hyperWordSet);
		return hyperList;
	}
	
	
	/**
	 * get the first synset for the token and get the hypernym
	 */
	public ArrayList<String> getHyperFront1senses(String s1,String pos){
		ArrayList<String> hyperList = new ArrayList<String>();
		ArrayList<ArrayList<String>> hyperIDList = new ArrayList<ArrayList<String>>();
		// concatenate the token with its pos
		String searchS1 = s1.toLowerCase()+"-"+pos;
		
		// step 1
		String synsetIDsS1=getSynsetFromWordnetSensen30(searchS1);
		
		if(synsetIDsS1 == null){
			return hyperList;
		}
		
		ArrayList<String> s1SynsetIDs = new ArrayList<String>(Arrays.asList(synsetIDsS1.split("\\s",-1)));
		
		// get rid of all the other senses
		if(s1SynsetIDs.size()>1) {
			// Removal runs from the end so the indices still to be removed stay valid. Only index
			// 0 is kept.
			for(int i=s1SynsetIDs.size()-1; i >= 1; i--){
				s1SynsetIDs.remove(i);
			}
		}
		
		
		// Adapt the format of s1SynsetIDs to look up the WN30_map 
		for(int i=0; i < s1SynsetIDs.size() ; i++){
			String s = s1SynsetIDs.get(i);
			s = s+"-n";
			s1SynsetIDs.set(i, s);
		}
		hyperIDList.add(s1SynsetIDs);
		
		// step 2
		boolean hasElement;
		do{
			ArrayList<String> tmpHyperIDList = new ArrayList<String>();
			int currLast = hyperIDList.size()-1;
			ArrayList<String> currLastList = hyperIDList.get(currLast);
			for(int i=0; i< currLastList.size(); i++){
				String tmpID = currLastList.get(i);
				String tmpHyperID = getHyperIDfromWN30(tmpID);
				if(tmpHyperID==null){tmpHyperIDList.add(tmpHyperID);}
				else{
					// split the string by ":" if it has multiple items
					tmpHyperIDList.addAll(new ArrayList<String>(Arrays.asList(tmpHyperID.split(":",-1))));
				}
			}
			hyperIDList.add(tmpHyperIDList);
			// check if any hyper id was found on this level
			hasElement = false;
			int newlast = hyperIDList.size()-1;
			for(int i=0; i< hyperIDList.get(newlast).size(); i++){
				if(hyperIDList.get(newlast).get(i)!= null){
					hasElement = true;
				}
			}
			
		}while(hasElement);
		
		// step 3
		HashSet<String> hyperWordSet = new HashSet<String>();
		ArrayList<String> tempIDList = new ArrayList<String>();
		
		// flatten id array
		for(ArrayList<String> l: hyperIDList){
			tempIDList.addAll(l);
		}
		// look up the ID to words
		for(String id: tempIDList){
			String words = getWordsFromSenses30(id);
			if(words !=null){
				hyperWordSet.addAll(new ArrayList<String>(Arrays.asList(words.split("\\s",-1))));
			}
		}
		hyperList.addAll(hyperWordSet);
		return hyperList;
	}
	
	
	public ArrayList<String> getHyperFront2senses(String s1,String pos){
		ArrayList<String> hyperList = new ArrayList<String>();
		ArrayList<ArrayList<String>> hyperIDList = new ArrayList<ArrayList<String>>();
		// concatenate the token with its pos
		String searchS1 = s1.toLowerCase()+"-"+pos;
		
		// step 1
		String synsetIDsS1=getSynsetFromWordnetSensen30(searchS1);
		
		if(synsetIDsS1 == null){
			return hyperList;
		}
		
		ArrayList<String> s1SynsetIDs = new ArrayList<String>(Arrays.asList(synsetIDsS1.split("\\s",-1)));
		
		// keep only the first two senses
		if(s1SynsetIDs.size()>2) {
			// Only indices 0 and 1 are kept, so a word with one sense keeps it unchanged.
			for(int i=s1SynsetIDs.size()-1; i >= 2; i--){
				s1SynsetIDs.remove(i);
			}
		}
		
		// Adapt the format of s1SynsetIDs to look up the WN30_map 
		for(int i=0; i < s1SynsetIDs.size() ; i++){
			String s = s1SynsetIDs.get(i);
			s = s+"-n";
			s1SynsetIDs.set(i, s);
		}
		hyperIDList.add(s1SynsetIDs);
		
		// step 2
		boolean hasElement;
		do{
			ArrayList<String> tmpHyperIDList = new ArrayList<String>();
			int currLast = hyperIDList.size()-1;
			ArrayList<String> currLastList = hyperIDList.get(currLast);
			for(int i=0; i< currLastList.size(); i++){
				String tmpID = currLastList.get(i);
				String tmpHyperID = getHyperIDfromWN30(tmpID);
				if(tmpHyperID==null){tmpHyperIDList.add(tmpHyperID);}
				else{
					// split the string by ":" if it has multiple items
					tmpHyperIDList.addAll(new ArrayList<String>(Arrays.asList(tmpHyperID.split(":",-1))));
				}
			}
			hyperIDList.add(tmpHyperIDList);
			// check if any hyper id was found on this level
			hasElement = false;
			int newlast = hyperIDList.size()-1;
			for(int i=0; i< hyperIDList.get(newlast).size(); i++){
				if(hyperIDList.get(newlast).get(i)!= null){
					hasElement = true;
				}
			}
			
		}while(hasElement);
		
		// step 3
		HashSet<String> hyperWordSet = new HashSet<String>();
		ArrayList<String> tempIDList = new ArrayList<String>();
		
		// flatten id array
		for(ArrayList<String> l: hyperIDList){
			tempIDList.addAll(l);
		}
		// look up the ID to words
		for(String id: tempIDList){
			String words = getWordsFromSenses30(id);
			if(words !=null){
				hyperWordSet.addAll(new ArrayList<String>(Arrays.asList(words.split("\\s",-1))));
			}
		}
		hyperList.addAll(hyperWordSet);
		return hyperList;
	}
	
	
	
	// return the token that satisfies s1 is hypernym of s2
	public String isHypernymWhich(String s1, String s2, String pos){
		// This returns s1 itself rather than a looked-up word, or null when s1 is not found among
		// s2's hypernym words.
		ArrayList<String> hyperList = getHypernym(s2,pos);
		if(hyperList.contains(s1)) return s1;
		else return null;
	}
	
	
	public String isHyperFront2DirWhich(String s1, String s2, String pos){
		// Only the first two senses of s2 and their direct hypernyms are searched.
		ArrayList<String> hyperList = getHpyerFront2Dir(s2,pos);
		if(hyperList.contains(s1)) return s1;
		else return null;
	}
	
	
	public String isHyperFront2Which(String s1, String s2,String pos){
		ArrayList<String> hyperList = getHyperFront2senses(s2, pos);
		if(hyperList.contains(s1)) return s1;
		else return null;
	}
	
	
	
	/**
	 * Returns the words of the token's synsets and of their direct hypernyms.
	 */
	public ArrayList<String> getDirHypernym(String s1, String pos){
		ArrayList<String> hyperList = new ArrayList<String>();
		ArrayList<ArrayList<String>> hyperIDList = new ArrayList<ArrayList<String>>();
		// concatenate the token with its pos
		String searchS1 = s1.toLowerCase()+"-"+pos;
		
		// step 1
		String synsetIDsS1=getSynsetFromWordnetSensen30(searchS1);
		
		if(synsetIDsS1 == null){
			return hyperList;
		}
		
		ArrayList<String> s1SynsetIDs = new ArrayList<String>(Arrays.asList(synsetIDsS1.split("\\s",-1)));
		
		// Adapt the format of s1SynsetIDs to look up the WN30_map 
		for(int i=0; i < s1SynsetIDs.size() ; i++){
			String s = s1SynsetIDs.get(i);
			s = s+"-n";
			s1SynsetIDs.set(i, s);
		}
		hyperIDList.add(s1SynsetIDs);
		
		// step 2
		do{
			ArrayList<String> tmpHyperIDList = new ArrayList<String>();
			int currLast = hyperIDList.size()-1;
			ArrayList<String> currLastList = hyperIDList.get(currLast);
			for(int i=0; i< currLastList.size(); i++){
				String tmpID = currLastList.get(i);
				String tmpHyperID = getHyperIDfromWN30(tmpID);
				if(tmpHyperID==null){tmpHyperIDList.add(tmpHyperID);}
				else{
					// split the string by ":" if it has multiple items
					tmpHyperIDList.addAll(new ArrayList<String>(Arrays.asList(tmpHyperID.split(":",-1))));
				}
			}
			hyperIDList.add(tmpHyperIDList);
			// The loop body runs exactly once, so only the first hypernym level is added after the
			// token's own synsets.
			break;  // go only one level up
			
		}while(true);
		
		// step 3: get all the words from the ID list
		
		HashSet<String> hyperWordSet = new HashSet<String>();
		ArrayList<String> tempIDList = new ArrayList<String>();
		
		// flatten id array
		for(ArrayList<String> l: hyperIDList){
			tempIDList.addAll(l);
		}
		// look up the ID to words
		for(String id: tempIDList){
			String words = getWordsFromSenses30(id);
			if(words !=null){
				hyperWordSet.addAll(new ArrayList<String>(Arrays.asList(words.split("\\s",-1))));
			}
		}
		hyperList.addAll(hyperWordSet);
		return hyperList;
	}
	
	/**
	 * get the first two synsets for the token and get their direct hypernyms
	 */
	public ArrayList<String> getHpyerFront2Dir(String s1, String pos){
		ArrayList<String> hyperList = new ArrayList<String>();
		ArrayList<ArrayList<String>> hyperIDList = new ArrayList<ArrayList<String>>();
		// concatenate the token with its pos
		String searchS1 = s1.toLowerCase()+"-"+pos;
		
		// step 1
		String synsetIDsS1=getSynsetFromWordnetSensen30(searchS1);
		
		if(synsetIDsS1 == null){
			return hyperList;
		}
		
		ArrayList<String> s1SynsetIDs = new ArrayList<String>(Arrays.asList(synsetIDsS1.split("\\s",-1)));
		
		// keep only the first two senses
		if(s1SynsetIDs.size()>2) {
			for(int i=s1SynsetIDs.size()-1; i >= 2; i--){
				s1SynsetIDs.remove(i);
			}
		}
		
		// Adapt the format of s1SynsetIDs to look up the WN30_map 
		for(int i=0; i < s1SynsetIDs.size() ; i++){
			String s = s1SynsetIDs.get(i);
			s = s+"-n";
			s1SynsetIDs.set(i, s);
		}
		hyperIDList.add(s1SynsetIDs);
		
		// step 2
		do{
			ArrayList<String> tmpHyperIDList = new ArrayList<String>();
			int currLast = hyperIDList.size()-1;
			ArrayList<String> currLastList = hyperIDList.get(currLast);
			for(int i=0; i< currLastList.size(); i++){
				String tmpID = currLastList.get(i);
				String tmpHyperID = getHyperIDfromWN30(tmpID);
				if(tmpHyperID==null){tmpHyperIDList.add(tmpHyperID);}
				else{
					// split the string by ":" if it has multiple items
					tmpHyperIDList.addAll(new ArrayList<String>(Arrays.asList(tmpHyperID.split(":",-1))));
				}
			}
			hyperIDList.add(tmpHyperIDList);
			break;  // go only one level up
			
		}while(true);
		
		// step 3
		HashSet<String> hyperWordSet = new HashSet<String>();
		ArrayList<String> tempIDList = new ArrayList<String>();
		
		// flatten id array
		for(ArrayList<String> l: hyperIDList){
			tempIDList.addAll(l);
		}
		// look up the ID to words
		for(String id: tempIDList){
			String words = getWordsFromSenses30(id);
			if(words !=null){
				hyperWordSet.addAll(new ArrayList<String>(Arrays.asList(words.split("\\s",-1))));
			}
		}
		hyperList.addAll(hyperWordSet);
		return hyperList;
	}
	
	
	/**
	 * Check whether the two words are synonyms. Two words are considered as synonyms 
	 * if they belong to the same synset
	 */
	public boolean isSynonym(String s1, String s2){
		String s1Search = s1.toLowerCase();
		String s2Search = s2.toLowerCase();
		// only nouns are looked up, hence the "-n" suffix
		String s1IDs = getSynsetFromWordnetSensen30(s1Search+"-n");
		String s2IDs = getSynsetFromWordnetSensen30(s2Search+"-n");
		// Synonymy is checked only among noun senses. A word missing from the map is never a
		// synonym of anything.
		if( (s1IDs==null) || (s2IDs==null)){
			return false;
		}else{
		
			if(s1IDs == null) { s1IDs = "-100";}
			if(s2IDs == null) { s2IDs = "-100";}
			
			// Trimming and splitting on runs of spaces yields no empty ids here, unlike the "\\s"
			// splits in the hypernym methods.
			ArrayList<String>s1ids = new ArrayList<String>(Arrays.asList(s1IDs.trim().split("[ ]+")));
			ArrayList<String>s2ids = new ArrayList<String>(Arrays.asList(s2IDs.trim().split("[ ]+")));
			
			for(String s1id: s1ids){
				if(s2ids.contains(s1id)){
					return true;
				}
			}	
		}
		return false;
	}
	
	
	// get a word which is a direct hypernym of both s1 and s2
	public String getSameDirHyper(String s1, String s2){
		HashSet<String> hs1 = new HashSet<String>();
		HashSet<String> hs2 = new HashSet<String>();
		
		// These sets include each word's own synset words as well as its direct hypernyms.
		// Whichever common word the HashSet yields first is returned, so the choice is
		// unspecified.
		hs1.addAll(this.getDirHypernym(s1,"n"));
		hs2.addAll(this.getDirHypernym(s2,"n"));
		
		for(String s: hs1){
			if(hs2.contains(s)){
				return s;
			}
		}
		return null;
	}
	
	
	private String getHyperIDfromWN30(String ssID){
		String hyperID = "";
		String lookUp = ssID;
		if (mapWn30.keySet().contains(lookUp)){
			// Only the first whitespace token of the value is used. It may list several hypernym
			// ids joined by ":", which the callers split.
			hyperID = mapWn30.get(lookUp).split("\\s",-1)[0];
			return hyperID;
		}else{
			return null;
		}
	}
	
	
	public boolean lookupIndexWord(String tag, String word){
		// Keys take the form word-tag, e.g. "casa" with "n" becomes "casa-n". The word is used as
		// given, without lowercasing.
		if(mapWordsenses30.keySet().contains(word+"-"+tag)){
			return true;
		}else{
			return false;
		}
	}
	
	
	// look up the overall set of senses ids for the input word
	private String getSynsetFromWordnetSensen30(String word){
		String synsetIDs = "";
		// Returns the raw space-separated synset ids, or null when the word-pos key is absent.
		if(mapWordsenses30.keySet().contains(word)){
			synsetIDs = mapWordsenses30.get(word);
			return synsetIDs;
		}else{
			return null;
		}
	}
	
	private String getWordsFromSenses30(String ssID){
		String words = "";
		if(mapSenses30.containsKey(ssID)){
			words = mapSenses30.get(ssID);
			return words;
		}else{
			return null;
		}
	}
	
	
	public static void main(String[] args) {
		
		SpanishWordnet sw = new SpanishWordnet();
		System.out.println(sw.getHypernym("fíat".toLowerCase(), "n"));
		System.out.println(sw.getDirHypernym("fíat".toLowerCase(),"n"));
		System.out.println(sw.isSynonym("esnifar", "olfatear"));
		System.out.println(sw.isHypernym("consenso", "anuencia", "n"));
		System.out.println(sw.getSynsetFromWordnetSensen30("apogeo".toLowerCase()+"-n"));
	}

}
