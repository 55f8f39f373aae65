/*
 * Loads a space-separated domain table from conf/domain_en.txt into a map and answers domain
 * lookups against it. The constructor fills the map once. getWordDomain then rewrites its
 * arguments into the same key shape as the table's, which is word, then 8-digit offset, then
 * part-of-speech letter.
 */
package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class WordDomain {
	
	private HashMap<String, String> domainMap;
	
	public WordDomain(){
		domainMap = new HashMap<String, String>();
		buildDomaintMap();
	}
	
	private void buildDomaintMap(){
		try {
			BufferedReader br = new BufferedReader(new FileReader("conf/domain_en.txt"));
			String currLine;
		
			while(br.ready()){
				currLine = br.readLine();
				// Each line needs at least four space-separated fields. The key word is the part
				// before the first '%', and the part of speech is the text after the first '-' in
				// the third field.
				String[] currLineArr = currLine.split(" ");
				String word = currLineArr[0].split("%")[0];
				String offset = currLineArr[1];
				String pos = currLineArr[2].split("-")[1];
				String domain = currLineArr[3];
			
				//put the new line into the domainMap
				domainMap.put(word+offset+pos, domain);
			}
		
			br.close();			
		} catch (Exception e) {
			// A malformed line throws and ends loading, so entries read before it stay in the map
			// and later ones are lost.
			e.printStackTrace();
		}			
	}
	
	public String getWordDomain(String word, long offset, String pos){
		String dm = "";
		if(word != null){
			word = word.replaceAll(" ", "_");			
		}
		
		//update the pos		
		if("noun".equals(pos) || "n".equals(pos)){
			pos = "n";
		}
		else if("verb".equals(pos) || "v".equals(pos)){
			pos = "v";
		}
		else{			
			// Any pos other than noun/n or verb/v, including null, becomes "a".
			pos = "a";
		}
		
		//reformat the offset		
		String os = String.valueOf(offset);
		// Pads to the table's 8-digit offset form, e.g. 5099389 becomes "05099389", giving the key
		// "volume05099389n" in main.
		while(os.length() < 8){
			os = "0"+os;
		}
		
	
		//get the domain from hashmap
		try{
			// HashMap.get returns null for an unknown key, so a miss returns null, not the empty
			// string.
			dm = domainMap.get(word+os+pos);
		}catch(NullPointerException e){
			System.out.println("object not found!");
		}
		
		return dm;		
	}
	
	public static void main(String args[]){
		WordDomain wd = new WordDomain();
	
		System.out.println(wd.getWordDomain("volume", 5099389, "n"));
	}
}
