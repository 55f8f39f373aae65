/*
 * Splits multi-document text exports like LNDocSplitter but writes only documents whose
 * publication line appears on a list of US publications. The constructor loads that list into the
 * static uspub map and resets the static outputNameMap. splitDoc gathers each document from its
 * start line to PUBLICATION-TYPE and looks up the publication. Matches go to
 * <input>_<publication>_<n>.txt, with n counting per input file and publication.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LNDocSplitterUSOnly {
	

	private static final String separator =  System.getProperty("file.separator");
	private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "English" + separator; 
	private static final  String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator + "lexisnexis_Input" + separator + "TXT" + separator; 
	private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "lexisnexis_Output" + separator;
	private static final String usPubListPath = dataFolderPath + "USPublicationList.txt"; 

	/**
	 * These are static but set by each constructor, so a new instance replaces the list and
	 * restarts output numbering for every instance.
	 */
	private static Map<String, String> uspub; 
	private static Map<String, Integer> outputNameMap;

	public static void main(String[] args) {

		File folder = new File(inputFolderPath);
		File[] listOfFiles = folder.listFiles();

		LNDocSplitterUSOnly docsplit = new LNDocSplitterUSOnly();

		for(File f: listOfFiles){
			if(f.isFile() && (f.getName().endsWith(".TXT") || f.getName().endsWith(".txt"))){
				System.out.println(f.getAbsolutePath());
				docsplit.splitDoc(f, outputFolderPath);
			}
		}
	}
	
	public LNDocSplitterUSOnly(){		
		this(usPubListPath);
	}
	
	public LNDocSplitterUSOnly(String usPubListPath){
		uspub = populateUSPublication(usPubListPath);
		outputNameMap = new HashMap<String, Integer>();
	}
	
	public int splitDoc(File input, String outputFolder) {

		// Indices into the collected lines. The start line is not stored, so line 0 is the
		// publication, 1 is the date, and 2 onward continue the title.
		int PUBLICATION_LINE_NUM = 0;
		int DATE_LINE_NUM = 1;
		String delimStartOfDoc = "(\\s*\\d{1,3}\\s+(of)\\s+\\d{1,6}\\s+(DOCUMENTS))";

		List<String> doc = null;
		String docTitle = null;
		String docDate = null;
		boolean docFlag = false; 
		int docCount = 0;
		String fileName = input.getName().replaceAll("(.txt|.TXT|.DOC)", "");

		try {
			BufferedReader br =  new BufferedReader(new FileReader(input));

			while(br.ready()) {
				String s = br.readLine().trim();
				if(s.length() == 0){
					continue;
				}
				if(s.matches(delimStartOfDoc)){
					docTitle = null;
					docDate = null;
					docFlag = true;
					doc = new ArrayList<String>();
				}else if(s.startsWith("BYLINE: ") || s.startsWith("SECTION: ") || s.startsWith("LENGTH: ")){
					// Only the first metadata line builds the title; e.g. [Gazette, <date>, Big,
					// Storm] gives "Gazette_Big_Storm".
					if(docTitle == null){
						//Build the title from the lines before the first metadata line
						StringBuilder sb = new StringBuilder();
						sb.append(doc.get(PUBLICATION_LINE_NUM));
						for(int i = DATE_LINE_NUM + 1; i < doc.size(); i++){
							sb.append("_" + doc.get(i));
						}
						docTitle = sb.toString();

						doc.add(s);

					}else if(docFlag){
						doc.add(s);
					}
				}else if(s.startsWith("PUBLICATION-TYPE")){
					doc.add(s);
					docFlag = false;

					docDate = doc.get(DATE_LINE_NUM);

					// Only the title can be null here, and this stops the whole run with status 1.
					if(docTitle == null || docDate == null){
						System.out.println("Title or Date is null. Check format");
						System.err.println("Title: " + docTitle);
						System.err.println("Date: " + docDate); 
						System.out.println("-----------Start of Doc-----------");
						for(String ds : doc){
							System.out.println(ds);
						}
						System.out.println("-----------End of Doc-----------");
						System.exit(1);
					}

					String pubTitle = getUSPublication(doc);
					//Skip publications not in the US list
					if(pubTitle == null){
						// docFlag is already false, so the skipped document's remaining lines are
						// ignored until the next start line.
						continue;
					}
					// The key includes the input name, so numbering restarts for each pair of
					// input file and publication.
					Integer outputFileNumber = getFileNameNumber(fileName + "_" + pubTitle);

					BufferedWriter bw = new BufferedWriter(new FileWriter(new File(outputFolderPath + fileName + "_" + pubTitle + "_" + outputFileNumber + ".txt")));

					bw.write(docTitle + "\n");
					bw.write(docDate + "\n");
					for(String ds : doc){
						bw.write(ds + "\n");
					}
					bw.close();
				}else{
					if(docFlag){
						doc.add(s);
					}

				}
			}
			br.close();

		}catch (Exception e){
			System.err.println(e);
		}
		return docCount;
	}

	private String getUSPublication(List<String> doc){
		String delim = "\\(.*\\)";
		// The greedy pattern removes everything from the first "(" to the last ")", so "The
		// Gazette (Late Edition)" becomes "the gazette". The result must equal a lowercased list
		// line exactly.
		String pub = doc.get(0).toLowerCase().replaceAll(delim, "").trim();
		String matchedPub = null;

		// Gives the name as spelled in the list file, which then appears in the output file name,
		// or null when there is no match.
		matchedPub = uspub.get(pub); 

		return matchedPub;
	}

	/**
	 * Maps each trimmed list line, lowercased, to the line as written; a repeated name keeps its
	 * last spelling. If the file cannot be read, the error is printed and the map is empty or
	 * partial, so fewer documents, or none, are written.
	 */
	private static Map<String, String> populateUSPublication(String filePath){

		Map<String, String> uspub = new HashMap<String, String>();

		try{
			BufferedReader br = new BufferedReader(new FileReader(filePath));
			while(br.ready()){
				String s = br.readLine().trim();
				uspub.put(s.toLowerCase(), s);
			}
			br.close();

		}catch(IOException ioe){
			System.err.println(ioe);
		}

		return uspub;
	}

	/**
	 * Returns 1 on the first call for a name, then 2, 3 and so on, storing the last number it
	 * gave.
	 */
	private Integer getFileNameNumber(String name){
		Integer number = 0;

		if(outputNameMap.containsKey(name)){
			number = outputNameMap.get(name);

		}

		outputNameMap.put(name, ++number);
		return number;
	} 

}
