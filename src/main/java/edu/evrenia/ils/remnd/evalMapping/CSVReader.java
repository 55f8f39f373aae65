/*
 * Loads a set of CSV files from one directory into per-language maps and lists, then links each
 * sentence to its relation data and a target concept id. The one-argument constructor always reads
 * the shared target and source concept files. For a recognized language it then reads that
 * language's sentence, relation and source domain files, in that order. The typed readFile
 * dispatches on the file kind and fills the fields. In the relation step, sentences are found by a
 * URL built from each relation row, and their concept is resolved through findTCID; getters then
 * hand out the filled lists.
 */
package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class CSVReader {
	/**
	 * Base directory that every input file name is resolved against.
	 */
	String inDir = "/Users/jdoe/Documents/Metaphor/conceptual_sources/auto_cm_mapping/files_oct15/";
	
	/**
	 * Target concept id mapped to that concept's name in each language, all four filled from the
	 * single target concepts file.
	 */
	HashMap<String, String> tc_map_en = new HashMap<String, String>();
	HashMap<String, String> tc_map_es = new HashMap<String, String>();
	HashMap<String, String> tc_map_ru = new HashMap<String, String>();
	HashMap<String, String> tc_map_fa = new HashMap<String, String>();
	
	/**
	 * One entry per source concept row in each language; all four are filled whatever language is
	 * chosen.
	 */
	ArrayList<SourceConcept> SourceConceptArrEn = new ArrayList<SourceConcept>();
	ArrayList<SourceConcept> SourceConceptArrEs = new ArrayList<SourceConcept>();
	ArrayList<SourceConcept> SourceConceptArrRu = new ArrayList<SourceConcept>();
	ArrayList<SourceConcept> SourceConceptArrFa = new ArrayList<SourceConcept>();
	

	
	/**
	 * Only the list for the chosen language gets filled.
	 */
	ArrayList<SourceDomain> SourceDomainArrEn = new ArrayList<SourceDomain>();
	ArrayList<SourceDomain> SourceDomainArrEs = new ArrayList<SourceDomain>();
	ArrayList<SourceDomain> SourceDomainArrRu = new ArrayList<SourceDomain>();
	ArrayList<SourceDomain> SourceDomainArrFa = new ArrayList<SourceDomain>();
	
	/**
	 * Only the chosen language's sentence list is filled, and relation rows later update its
	 * entries in place.
	 */
	ArrayList<LMSentenceEN> LMSentenceENArr = new ArrayList<LMSentenceEN>();
	ArrayList<LMSentenceEN> LMSentenceESArr = new ArrayList<LMSentenceEN>();
	ArrayList<LMSentenceEN> LMSentenceRUArr = new ArrayList<LMSentenceEN>();
	ArrayList<LMSentenceEN> LMSentenceFAArr = new ArrayList<LMSentenceEN>();

	/**
	 * Set before the language-specific reads because readFile branches on it; if it stays empty,
	 * those branches add nothing.
	 */
	String language = "";
	
	/**
	 * Reads nothing, so every map and list stays empty.
	 */
	CSVReader() {
	}
	
	/**
	 * Order matters: language must be set first, and sentences must be loaded before relations so
	 * their URLs can be found. The target maps must also exist before relations resolve concept
	 * ids. Any other LANGUAGE value reads only the two shared concept files.
	 */
	CSVReader(String LANGUAGE){		

		readFile("Target_Concepts.csv", "TARGET_CONCEPT");
		readFile("Source_Concepts.csv", "SOURCE_CONCEPT");
		
		if (LANGUAGE.equals("ENGLISH")) {
			language = "ENGLISH";
			readFile("LM_Sentence_EN.csv", "LM_SENTENCE");
			readFile("Relation_EN.csv", "RELATION");
			readFile("source_domain_english_modified_09182013.csv", "SOURCE_DOMAIN");
		}
		else if (LANGUAGE.equals("SPANISH")) {
			language = "SPANISH";
			readFile("LM_Sentence_ES.csv", "LM_SENTENCE");
			readFile("Relation_SP.csv", "RELATION");
			readFile("source_domain_spanish_sept27.csv", "SOURCE_DOMAIN");
		}
		else if (LANGUAGE.equals("RUSSIAN")) {
			language = "RUSSIAN";
			readFile("LM_Sentence_RU.csv", "LM_SENTENCE");
			readFile("Relation_RU.csv", "RELATION");
			readFile("source_domain_russian_sept27.csv", "SOURCE_DOMAIN");
		}
		else if (LANGUAGE.equals("FARSI")) {
			language = "FARSI";
			readFile("LM_Sentence_FA.csv", "LM_SENTENCE");
			readFile("Relation_FA.csv", "RELATION");
			readFile("source_domain_farsi_sept27.csv", "SOURCE_DOMAIN");		
		}
		
	}
	
	
	/**
	 * Parses the lines of one file according to typeOfFile, and every branch skips the first line
	 * as a header. An unrecognized typeOfFile reads the file but stores nothing.
	 */
	public void readFile(String inputFileName, String typeOfFile) {
		ArrayList<String> inputFileArr = readFile(inputFileName);
		
		if (typeOfFile.equals("TARGET_CONCEPT")) {
			String conceptStr = null;
			for (int i=1; i < inputFileArr.size(); i++){
				String line = inputFileArr.get(i);
				// StringTokenizer drops empty fields, so an empty cell shifts later columns. The
				// layout is id, an ignored column, then English, Spanish, Russian and Farsi names.
				StringTokenizer st = new StringTokenizer(line, ",");
				
				String id = st.nextToken();
				st.nextToken();
				
				conceptStr = st.nextToken();
				tc_map_en.put(id, conceptStr);
				conceptStr = st.nextToken();
				tc_map_es.put(id, conceptStr);
				conceptStr = st.nextToken();
				tc_map_ru.put(id, conceptStr);
				conceptStr = st.nextToken();
				tc_map_fa.put(id, conceptStr);
				
			}
		}
		else if (typeOfFile.equals("SOURCE_CONCEPT")) {
			for (int i=1; i < inputFileArr.size(); i++) {
				String line = inputFileArr.get(i);
				StringTokenizer st = new StringTokenizer(line, ",");
				String id = st.nextToken();
				// Arguments evaluate left to right, so each language takes the next two columns in
				// turn, nine columns per row in all.
				SourceConceptArrEn.add(new SourceConcept(id,st.nextToken(),st.nextToken()));
				SourceConceptArrEs.add(new SourceConcept(id,st.nextToken(),st.nextToken()));
				SourceConceptArrRu.add(new SourceConcept(id,st.nextToken(),st.nextToken()));
				SourceConceptArrFa.add(new SourceConcept(id,st.nextToken(),st.nextToken()));
			}
		}
		
		else if (typeOfFile.equals("SOURCE_DOMAIN")) {
			for (int i=1; i < inputFileArr.size(); i++) {
				String line = inputFileArr.get(i);
				StringTokenizer st = null;
				
				if (line.indexOf(",") != -1)
					st = new StringTokenizer(line, ",");

				// Four comma-separated columns per row make one SourceDomain, added only to the
				// chosen language's list.
				if (language.equals("ENGLISH"))
					SourceDomainArrEn.add(new SourceDomain(st.nextToken(),st.nextToken(),st.nextToken(),st.nextToken()));
				else if (language.equals("SPANISH"))
					SourceDomainArrEs.add(new SourceDomain(st.nextToken(),st.nextToken(),st.nextToken(),st.nextToken()));
				else if (language.equals("RUSSIAN"))
					SourceDomainArrRu.add(new SourceDomain(st.nextToken(),st.nextToken(),st.nextToken(),st.nextToken()));
				else if (language.equals("FARSI"))
					SourceDomainArrFa.add(new SourceDomain(st.nextToken(),st.nextToken(),st.nextToken(),st.nextToken()));
			}	
			
		}
		
		else if (typeOfFile.equals("LM_SENTENCE")) {
			for (int i=1; i < inputFileArr.size(); i++) {
				String line = inputFileArr.get(i);
				// Only the first and last commas split the line, so commas inside the sentence
				// survive. For 7,"A, b",3_12 the id is 7, the quoted sentence is "A, b" and the
				// URL is 3_12.
				int startIndex = line.indexOf(",");
				int endIndex = line.lastIndexOf(",");
				// A non-numeric id throws NumberFormatException, which is not caught here.
				Integer idInt = new Integer(line.substring(0,startIndex));
				String sentence = line.substring(startIndex+1, endIndex);
				String url = line.substring(endIndex+1,line.length());
				// the sentence is stored quoted; strip the surrounding quotes
				if (language.equals("ENGLISH"))
					LMSentenceENArr.add(new LMSentenceEN(idInt.intValue(), sentence.substring(1,sentence.length()-1), url));
				else if (language.equals("SPANISH"))
					LMSentenceESArr.add(new LMSentenceEN(idInt.intValue(), sentence.substring(1,sentence.length()-1), url));
				else if (language.equals("RUSSIAN"))
					LMSentenceRUArr.add(new LMSentenceEN(idInt.intValue(), sentence.substring(1,sentence.length()-1), url));
				else if (language.equals("FARSI"))
					LMSentenceFAArr.add(new LMSentenceEN(idInt.intValue(), sentence.substring(1,sentence.length()-1), url));
				
			}
			// All four sizes are printed, so after a constructor run the three unchosen languages
			// report zero.
			System.out.println("Read " + LMSentenceENArr.size() + " sentences");
			System.out.println("Read " + LMSentenceESArr.size() + " sentences");
			System.out.println("Read " + LMSentenceRUArr.size() + " sentences");
			System.out.println("Read " + LMSentenceFAArr.size() + " sentences");

		}
		
		else if (typeOfFile.equals("RELATION")) {
			int counter = 0;
			for (int i=1; i < inputFileArr.size(); i++){
				String line = inputFileArr.get(i);
				// Relation rows are split on semicolons, unlike the other files.
				StringTokenizer st = new StringTokenizer(line,";");
				st.countTokens();
				
				
				String ridStr = st.nextToken();
				String pidStr = st.nextToken();
				// Builds the key the sentence file keeps in its last column; the row 12;3;...
				// gives URL 3_12.
				String url = pidStr + "_" + ridStr;
				int index = -1;
				
				if (language.equals("ENGLISH"))
					index = findLMSentenceEN(url, LMSentenceENArr);
				else if (language.equals("SPANISH"))
					index = findLMSentenceEN(url, LMSentenceESArr);
				else if (language.equals("RUSSIAN"))
					index = findLMSentenceEN(url, LMSentenceRUArr);
				else if (language.equals("FARSI"))
					index = findLMSentenceEN(url, LMSentenceFAArr);
				
				
				// Rows whose URL matches no loaded sentence are skipped without output.
				if (index != -1) {
					LMSentenceEN lmen = null;
					if (language.equals("ENGLISH"))
						lmen = LMSentenceENArr.get(index);
					else if (language.equals("SPANISH"))
						lmen = LMSentenceESArr.get(index);
					else if (language.equals("RUSSIAN"))
						lmen = LMSentenceRUArr.get(index);
					else if (language.equals("FARSI"))
						lmen = LMSentenceFAArr.get(index);
					
					// The next nine columns are read in this fixed order; a row with fewer throws
					// NoSuchElementException.
					lmen.setRelationName(st.nextToken());
					lmen.setRelationType(st.nextToken());
					lmen.setPath(st.nextToken());
					String concept = st.nextToken();
					
					lmen.setConcept(concept);
					lmen.setRelationTypeRemnd(st.nextToken());
					lmen.setDomain(st.nextToken());
					lmen.setXFinder(st.nextToken());
					lmen.setXAffectValue(st.nextToken());
					lmen.setRAffectValue(st.nextToken());
					
					// The value from getConceptEN is matched against the chosen language's target
					// concept names, ignoring case and double quotes.
					String concept_en = lmen.getConceptEN();
					String tc_id = null;
					if (language.equals("ENGLISH"))
						tc_id = findTCID(concept_en, tc_map_en);
					else if (language.equals("SPANISH"))
						tc_id = findTCID(concept_en, tc_map_es);
					else if (language.equals("RUSSIAN"))
						tc_id = findTCID(concept_en, tc_map_ru);
					else if (language.equals("FARSI"))
						tc_id = findTCID(concept_en, tc_map_fa);
					
					// counter tallies sentences that got a target concept id; misses are printed
					// with their URL instead.
					if (tc_id != null) {
						lmen.setTCID(tc_id);
						counter++;
					}
					else {
						System.out.println("HHHUHHHHH " + concept_en + "()" + url); 
					}
					
					if (language.equals("ENGLISH"))
						LMSentenceENArr.set(index,lmen);
					else if (language.equals("SPANISH"))
						LMSentenceESArr.set(index,lmen);
					else if (language.equals("RUSSIAN"))
						LMSentenceRUArr.set(index,lmen);
					else if (language.equals("FARSI"))
						LMSentenceFAArr.set(index,lmen);
					
				}
			}
			System.out.println("updated " + counter + " occurences");
		}
		
	}
	
	
	
	
	/**
	 * Strips double quotes from concept_en, then scans every entry and returns the first key whose
	 * value equals it ignoring case; for example "Poverty" matches POVERTY. If several ids share a
	 * name, HashMap iteration order picks the winner, and null is returned when none match.
	 */
	public String findTCID(String concept_en, HashMap map) {
		concept_en = concept_en.replaceAll("\"", "");
		Set keySet = map.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()) {
			
			String id = (String)iter.next();
			String value = (String)map.get(id);
			
			
			if (value.equalsIgnoreCase(concept_en)){
				return id;
			}
		}
		return null;	
	}
	
	
	/**
	 * Returns the index of the first sentence whose URL exactly equals urlIn, or -1. Each call
	 * scans the whole list, so relation loading costs rows times sentences.
	 */
	public int findLMSentenceEN(String urlIn, ArrayList LMArr) {
		for (int i=0; i<LMArr.size(); i++){
			String url = ((LMSentenceEN)LMArr.get(i)).getURL();
			if (url.equals(urlIn))
				return i;
		}
		return -1;
	}
	
	/**
	 * Returns every line of the file, header included, decoded as UTF-8. On any exception it
	 * prints the stack trace and returns the lines read so far, possibly none, so a missing file
	 * leaves the caller's parse loop with nothing to do.
	 */
	public ArrayList<String> readFile(String inputFileName) {
		BufferedReader inFile = null;
		ArrayList<String> toReturn = new ArrayList<String>();
		
		try {
			
			inFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(inDir, inputFileName)), "UTF-8"));
			String line = inFile.readLine();
			while (line != null)
			{
				toReturn.add(line);
				
				line = inFile.readLine();
				if (line == null)
					break;

			}
			inFile.close();
			return toReturn;	
		}
		catch (Exception ee) {
			ee.printStackTrace();
		}
		return toReturn;
	}
	
	
	/**
	 * The getters return the internal lists themselves, so changes a caller makes alter this
	 * reader's state.
	 */
	public ArrayList<LMSentenceEN> getLMSentenceENArr() {
		return LMSentenceENArr;
	}
	
	public ArrayList<SourceConcept> getSourceConceptENArr() {
		return SourceConceptArrEn;
	}
	
	public ArrayList<SourceDomain> getSourceDomainENArr() {
		return SourceDomainArrEn;
	}
	
	
	public ArrayList<LMSentenceEN> getLMSentenceESArr() {
		return LMSentenceESArr;
	}
	
	public ArrayList<SourceConcept> getSourceConceptESArr() {
		return SourceConceptArrEs;
	}
	
	public ArrayList<SourceDomain> getSourceDomainESArr() {
		return SourceDomainArrEs;
	}
	
	public ArrayList<LMSentenceEN> getLMSentenceRUArr() {
		return LMSentenceRUArr;
	}
	
	public ArrayList<SourceConcept> getSourceConceptRUArr() {
		return SourceConceptArrRu;
	}
	
	public ArrayList<SourceDomain> getSourceDomainRUArr() {
		return SourceDomainArrRu;
	}
	
	public ArrayList<LMSentenceEN> getLMSentenceFAArr() {
		return LMSentenceFAArr;
	}
	
	public ArrayList<SourceConcept> getSourceConceptFAArr() {
		return SourceConceptArrFa;
	}
	
	public ArrayList<SourceDomain> getSourceDomainFAArr() {
		return SourceDomainArrFa;
	}
	
	
	/**
	 * Uses the no-argument constructor, so no files are read.
	 */
	public static void main(String[] args){
		new CSVReader();
	}
}
