/*
 * Reads several fixed-path text files into lookup structures keyed by normalized passage text: the
 * M4 metaphor file, the passage list at mech_turk, a classified-sentence output and a sentence
 * mapping CSV. Normalizing strips quotes, apostrophes, hyphens and whitespace, and M4 keys are
 * also cut to their first 29 characters, so copies of a passage that differ only in spacing or
 * punctuation produce the same key. retrieveM4 fills the public lists and maps as a side effect,
 * and retrieveM4withScore appends to the same sentences and ratings lists. Calling both methods,
 * or either one twice, therefore adds each passage to the lists again, while the maps just
 * overwrite.
 */
package edu.evrenia.ils.remnd.weka.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * read different source files and build mapping structure;
 */
public class MappingReader {

	/**
	 * Filled by retrieveMapping and retrieveRelationType respectively and returned by reference;
	 * entries persist across repeated calls.
	 */
	private HashMap<String,String> sentence_mapping=new HashMap<String,String>();
	private HashMap<String,String> retlation_type_mapping=new HashMap<String,String>();
	public ArrayList<String> sentences=new ArrayList<String>();
	public ArrayList<Integer> ratings=new ArrayList<Integer>();
	public ArrayList<Double> affects=new ArrayList<Double>();
	/**
	 * Keyed by the 29-character normalized prefix. A later row with the same prefix overwrites an
	 * earlier one, while the lists above keep every row in file order.
	 */
	public HashMap<String, Integer> metaphors=new HashMap<String, Integer>();
	public HashMap<String, Double>m4_affects = new HashMap<String, Double>();
	public HashMap<String, Double>m4_forces = new HashMap<String, Double>();
	public HashMap<String, Double>metaphorscore = new HashMap<String, Double>();
	public HashMap<String, Double>m4_arousal = new HashMap<String, Double>();
	public HashMap<String, String> m4_relations = new HashMap<String,String>();
	public HashMap<String, String> m4_ori_passages= new HashMap<String, String>();

	private final String csv_file="./tmp/weka/sentence_mapping.csv";
	private final String metaphor_file="./tmp/weka/metaphor-7-26.csv";
	private final String mech_turk = "./data/english/mt without ids-new.txt";
	
	private final String PASSAGE_MARK="00> ";
	private final static String SENTENCE_MARK="context:  ";
	
	public static void main(String[] args){
		
		MappingReader mr = new MappingReader();
		//check mechanical turk
		HashMap<String, Integer> m4 =mr.retrieveM4();
		Set<String> s_m4 =m4.keySet();
		
		HashMap<String, String> mm = mr.retrieveMechTurk();
		Set<String> s_mm = mm.keySet();
		Iterator i_mm = s_mm.iterator();
		int count_found=0;
		while(i_mm.hasNext()){
			boolean found=false;
			String tmp = (String)i_mm.next();
			Iterator i_m4 = s_m4.iterator();
			while(i_m4.hasNext()){
				String tmp4=(String)i_m4.next();
				if(tmp.contains(tmp4)){
					System.out.println(tmp+" :     "+tmp4+" :    "+m4.get(tmp4));
					found=true;
					count_found++;	
				}
			}
			if(!found)
				System.out.println("not found: "+mm.get(tmp));
		}
		
		System.out.println(mm.size());
		System.out.println(count_found);

	}
	
	//build mechanical turk mapping
	public HashMap<String, String> retrieveMechTurk(){
		
		HashMap<String, String> al = new HashMap<String, String>();
		try{
			BufferedReader br = null;

			br = new BufferedReader(new FileReader(mech_turk));
			String a_line = null;

			ArrayList<String> ori_sentence=new ArrayList<String>();
			// skip the header line
			br.readLine();
			while ((a_line = br.readLine()) != null) {
				if(a_line.startsWith(PASSAGE_MARK)){
					
					// Whitespace is removed entirely, so "A cold-heart" and "A cold heart" both
					// become "Acoldheart". The stored value is the text after the marker,
					// unchanged.
					String string = a_line.substring(PASSAGE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").trim();
					
					al.put(string,a_line.substring(PASSAGE_MARK.length()));
				}

			}
			
		}catch(Exception ex){
			
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
	
		}
		
		return al;
	}
	
	
	/**
	 * Linear scan with exact equals; returns the first matching index, or -1 when there is no
	 * match, including for an empty list.
	 */
	public static int findSentence(String input,ArrayList<String> stns){
		
		for(int i=0;i<stns.size();i++){
			if(input.equals(stns.get(i)))
				return i;
		}
		return -1;
	}
	
	
	public ArrayList<String> retrieveCLSentences(){
		
		ArrayList<String> al = new ArrayList<String>();
		try{
			BufferedReader br = null;

			br = new BufferedReader(new FileReader("./output/true 2-4.txt"));
			String a_line = null;

			ArrayList<String> ori_sentence=new ArrayList<String>();
			// skip the header line
			br.readLine();
			while ((a_line = br.readLine()) != null) {
				if(a_line.startsWith(SENTENCE_MARK)){
					// substring(0,40) throws on any line shorter than 40 characters after
					// normalizing; the catch then ends reading, and the sentences gathered so far
					// are returned.
					al.add(a_line.substring(SENTENCE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").substring(0,40));
				}

			}
			
		}catch(Exception ex){
			
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
	
		}
		
		return al;
		
	}

	public HashMap<String,String> retrieveRelationType(){

		try{
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(csv_file));
			String a_line = null;
			ArrayList<String> sentences=new ArrayList<String>();
			// read the csv file for sentence
			br.readLine();
			while ((a_line = br.readLine()) != null) {	
				// processSentence first removes quotes, apostrophes and every comma followed by a
				// space, so only bare commas split fields. Column 2 becomes the key and column 3
				// the value.
				a_line=processSentence(a_line);
				String[] tmp=a_line.split(",");
				retlation_type_mapping.put(tmp[2], tmp[3]);
			}
		}catch(Exception ex){
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
		}
		return retlation_type_mapping;
	}


	public HashMap<String,Double> retrieveM4withScore(){

		try{
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(metaphor_file));
			String a_line = null;
			
			// read the csv file for sentence
			ArrayList<String> ori_sentence=new ArrayList<String>();
			// rating is never changed in this method, so every row it reads adds a 0 to ratings.
			int rating=0;
			br.readLine();
			int counter=0;
			while ((a_line = br.readLine()) != null) {
				String[] tmp =a_line.split("\t");

				String str=tmp[0].replaceAll("\"", "").replaceAll("'", "").replaceAll("-", "");
				if(str.startsWith("Passage")){
					String t = str.split(":")[1].trim().replaceAll("\\s","").substring(0,29);
					sentences.add(t);
					ratings.add(rating);
					metaphorscore.put(t, Double.parseDouble(tmp[1]));
				}
				else{
					String s1 = str.trim().replaceAll("\\s", "").substring(0,29);
					sentences.add(s1);
					ratings.add(rating);
					metaphorscore.put(s1, Double.parseDouble(tmp[1]));
				}
			}

		}catch(Exception ex){
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
		}

		return metaphorscore;
	}
	
	public HashMap<String, Integer> retrieveM4(){

		try{
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(metaphor_file));
			String a_line = null;
			
			// read the csv file for sentence
			ArrayList<String> ori_sentence=new ArrayList<String>();
			int rating=0;
			br.readLine();
			int counter=0;
			while ((a_line = br.readLine()) != null) {
				String[] tmp =a_line.split("\t");
				// Only scores strictly above 3.0 give rating 1: a score of 3.0 gives 0, and 3.2
				// gives 1.
				if(Double.parseDouble(tmp[1])>3.0){
					rating=1;
					counter++;
				}
				else
					rating=0;
				double affect = Double.parseDouble(tmp[2]);
				double force = Double.parseDouble(tmp[3]);
				double arousal = Double.parseDouble(tmp[4]);
				// Arousal is reduced to 0 or 1 with 3.5 as the cut: 3.5 becomes 1 and 3.49 becomes
				// 0.
				if(arousal>=3.5){
					arousal=Double.parseDouble("1");
				}
				else if(arousal<3.5){
					arousal=Double.parseDouble("0");
				}

				String str=tmp[0].replaceAll("\"", "").replaceAll("'", "").replaceAll("-", "");
				if(str.startsWith("Passage")){
					// For rows starting with "Passage", only the text between the first and second
					// colon is kept. A key source shorter than 29 characters after normalizing
					// throws, and the catch stops reading the rest of the file.
					String t = str.split(":")[1].trim().replaceAll("\\s","").substring(0,29);
					sentences.add(t);
					ratings.add(rating);
					affects.add(affect);
					metaphors.put(t, rating);
					m4_affects.put(t, affect);
					m4_forces.put(t, force);
					m4_arousal.put(t, arousal);
					m4_relations.put(t, tmp[5]);
					m4_ori_passages.put(t, tmp[0]);
				}
				else{
					String s1 = str.trim().replaceAll("\\s", "").substring(0,29);
					sentences.add(s1);
					ratings.add(rating);
					affects.add(affect);
					metaphors.put(s1, rating);
					m4_affects.put(s1, affect);
					m4_forces.put(s1, force);
					m4_arousal.put(s1, arousal);
					m4_relations.put(s1, tmp[5]);
					m4_ori_passages.put(s1, tmp[0]);
				}
			}

		}catch(Exception ex){
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
		}

		return metaphors;
	}

	public HashMap<String, String> retrieveMapping(){

		try{
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(csv_file));
			String a_line = null;
			ArrayList<String> sentences=new ArrayList<String>();
			// read the csv file for sentence
			br.readLine();
			while ((a_line = br.readLine()) != null) {	
				a_line=processSentence(a_line);
				String[] tmp=a_line.split(",");
				// Parsed the same way as in retrieveRelationType, but column 4 is stored instead
				// of column 3.
				sentence_mapping.put(tmp[2], tmp[4]);
			}
		}catch(Exception ex){
			Logger.getLogger(
					MappingReader.class.getName()).log(
					Level.SEVERE, null, ex);
		}
		return sentence_mapping;
	}

	public static String processSentence(String line){

		return line.replace("\"", "").replace(", ", "").replace("'", "");

	}

}
