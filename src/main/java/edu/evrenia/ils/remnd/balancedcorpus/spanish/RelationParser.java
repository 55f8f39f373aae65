package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class RelationParser {
	public static final String separator = System.getProperty("file.separator");

	public static final String inputFolderPath = System.getProperty("user.dir")
			+ separator + "data" + separator + "spanish" + separator
			+ "Relation_Input" + separator;

	public static final String outputFolderPath = System
			.getProperty("user.dir") + separator + "output" + separator
			+ "spanish" + separator + "Relation_Output" + separator;
	protected static String inputFileName;
	public static final String outputFileName = new String(outputFolderPath
			+ "RelationResults.query");
	public static final String outputDuplicateFileName = new String(
			outputFolderPath + "RelationResultsWithDuplicate.query");
	public static final String errorFileName = new String(outputFolderPath
			+ "ErrorRelationResults.query");
	public static final String logFileName = new String(outputFolderPath
			+ "Relation table.log");
	public static final String txtFolderName = new String(inputFolderPath
			+ "CompletedRelationTXT/");
	/**
	 * Both sets are static, so duplicates are detected across every file of a run, not per file.
	 */
	protected static Set<String> queryHS = new LinkedHashSet<String>();

	/**
	 * Keyed by the generated query string: two paths that yield the same query count as one query
	 * plus a duplicate.
	 */
	protected static Set<String> testDuplicateQueryHS = new LinkedHashSet<String>();

	public static void main(String[] args) throws IOException {
		RelationParser rp = new RelationParser();
		int totalCount = 0;
		// Append mode: results accumulate over runs, but the sets start empty each run, so repeats
		// from earlier runs are not detected.
		BufferedWriter bw = new BufferedWriter(
				new FileWriter(outputFileName, true));

		// process each file in the input folder
		File folder = new File(inputFolderPath);
		File[] listOfFiles = folder.listFiles();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				System.out.println(listOfFiles[i].getName());

				inputFileName = inputFolderPath + listOfFiles[i].getName();

				if (inputFileName.endsWith(".txt")
						|| inputFileName.endsWith(".TXT")) {
					System.out.println("Processing " + inputFileName);
			
					totalCount += rp.parseFile();

					System.out.println("Total queries: " + totalCount);
					
					
					// Processed files move to CompletedRelationTXT so a later run skips them; if
					// that folder is missing, the rename fails and the file stays.
					File txtToMove = new File(inputFileName);
			        File txtDir = new File(txtFolderName);
			        if(  !txtDir.exists() ) {
			        	System.err.println("CompletedRelationTXT dir does not exist");
			        	
			        }

			        boolean success = txtToMove.renameTo(new File(txtDir, txtToMove.getName()));
			        if (!success) {
			            // File was not successfully moved
			        	System.err.println("Move file " + inputFileName + " failed");
			        }
				}
			}
		}

		// Queries are written only after all files are processed, in first-seen order.
		Iterator it = queryHS.iterator();
		while (it.hasNext()) {
			bw.write(it.next() + "\n");
		}
		bw.close();
	}

	public int parseFile() throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(inputFileName));
		BufferedWriter bwl = new BufferedWriter(
				new FileWriter(logFileName, true));
		BufferedWriter bwd = new BufferedWriter(new FileWriter(
				outputDuplicateFileName, true));
		

		int queryCount = 0;
		int duplicateCount = 0;
		String tmpString = br.readLine();
		while (tmpString != null) {
			if (tmpString.startsWith("path: ")) {
				bwl.write("+++++++++++++++++++++++++++++\n");
				bwl.write(tmpString + "\n");
				// A "path:" line without a space after it is skipped; wordArr[1] is everything after
				// the first space.
				String[] wordArr = tmpString.split(" ", 2);
				String s = getQueryString(wordArr[1]);
				String combinedStr = wordArr[1] + "=>" + s;
				if (testDuplicateQueryHS.contains(s)) {
					duplicateCount++;
					bwd.write(combinedStr + "\n");
				} else {
					queryCount++;
					testDuplicateQueryHS.add(s);
					// Cannot fail while every combinedStr in queryHS has its query string in
					// testDuplicateQueryHS.
					if (!queryHS.add(combinedStr))
						System.err.println("Error! This should not happen!");
				}
				// The log gets every query, duplicates included.
				bwl.write(s + "\n");
			}
			tmpString = br.readLine();
		}

		System.out.println("Queries: " + queryCount);
		System.out.println("Duplicate Queries: " + duplicateCount);

		br.close();
		bwd.close();
		bwl.close();

		return queryCount;
	}

	public String getQueryString(String s) {
		String[] queryWords = s.split(" ");
		StringBuilder sb = new StringBuilder();

		// Any path containing en_manos_de gets this fixed query regardless of its other tokens.
		if(s.contains("en_manos_de")){
			return "[lemma=\"mano\"%c] [lemma=\"de\"%c] [pos=\"N\"] []{0,3} ";
		}
		
		for (int i = 0; i < queryWords.length; i++) {
			if (queryWords[i].startsWith("y/CC")) // skip "and"
				continue;
			// A CONCEPT slot matches any noun followed by up to three arbitrary tokens.
			if (queryWords[i].startsWith("CONCEPT")) {
				sb.append("[pos=\"N\"] []{0,3} ");
			} else if (queryWords[i].indexOf("/V") > 0) { // Verb
				sb.append("[lemma=\"");
				// Strips the first slash and the uppercase letters and digits after it, e.g.
				// "comprar/VB" becomes "comprar".
				sb.append(queryWords[i].replaceFirst("[/][A-Z0-9]*", ""));
				sb.append("\"%c & pos=\"V.*\"] "); // word level part of speech
			} else if (queryWords[i].indexOf("/N") > 0) { // Noun
				sb.append("[lemma=\"");
				sb.append(queryWords[i].replaceFirst("[/][A-Z0-9]*", ""));
				sb.append("\"%c & pos=\"N.*\"] ");
			} else {
				sb.append("[lemma=\"");
				sb.append(queryWords[i].replaceFirst("[/][A-Z0-9]*", ""));
				sb.append("\"%c] ");
			}
		}
		// E.g. "CONCEPT comprar/VB CONCEPT" gives [pos="N"] []{0,3} [lemma="comprar"%c &
		// pos="V.*"] [pos="N"] []{0,3} with a trailing space.
		return sb.toString();
	}

}
