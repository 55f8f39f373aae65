/*
 * Turns part-of-speech-tagged relation strings into corpus query strings that place a concept
 * before or after a sequence of words. main reads each .txt or .TXT file in the output folder and
 * sorts its relations into two lists by their type line. It moves each file to the completed
 * folder, converts the lists with processRelationList and processPastParticipleList, and writes
 * four deduplicated query files. The static sets and writers are shared state: the writers are
 * opened when the class loads, and the sets collect queries across all calls, including
 * getPatterns and getPath, which build queries from Relation objects and return them directly.
 */
package edu.evrenia.ils.remnd.balancedcorpus.english;

import edu.evrenia.ils.remnd.relation.Relation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RelationParser {

	public static final String separator = System.getProperty("file.separator");

	/**
	 * This is both the folder main scans for input .txt files and the folder every output and log
	 * file is written to; it ends with a separator so file names can be appended directly.
	 */
	public static final String folderPath = new String(System.getProperty("user.dir")
			+ separator + "output" + separator + "english" + separator + "Relation" + separator);

	public static final String outputFileName = new String(folderPath + "RelationResults.query");
	public static final String outputComplexFileName = new String(folderPath + "RelationComplexResults.query");
	public static final String outputRedundantFileName = new String(folderPath + "RelationRedundantResults.query");
	public static final String outputPastParticipleFileName = new String(folderPath + "RelationPastParticipleResults.query");

	public static final String logFileName  = new String(folderPath + "Relation table.log");

	public static final String txtFolderName =  new String(folderPath + "CompletedRelationTXT/");

	/**
	 * Insertion-ordered sets keep each query once and write it out in the order it was first
	 * produced; being static, they detect duplicates across every input file and across calls to
	 * getPatterns and getPath.
	 */
	protected static Set<String> queryHS = new LinkedHashSet<String>();
	protected static Set<String> queryComplexHS = new LinkedHashSet<String>();
	protected static Set<String> queryRedundantHS = new LinkedHashSet<String>();
	protected static Set<String> queryPastParticipleHS = new LinkedHashSet<String>();

	/**
	 * These writers are opened during class initialization, which creates or truncates each file
	 * before main runs, so the Relation folder must already exist or getBW prints the error and
	 * leaves the writer null.
	 */
	protected static BufferedWriter bwQuery = getBW(outputFileName);
	protected static BufferedWriter bwComplex = getBW(outputComplexFileName);
	protected static BufferedWriter bwRedundant = getBW(outputRedundantFileName);
	protected static BufferedWriter bwPastParticiple = getBW(outputPastParticipleFileName);
	protected static BufferedWriter bwLog = getBW(logFileName);
	

	/**
	 * Wraps a new FileWriter, which overwrites any existing file; on any exception it prints the
	 * exception to standard output and returns null instead of throwing.
	 */
	public static BufferedWriter getBW(String fileName) {
		BufferedWriter retval = null;
		try {
			retval = new BufferedWriter(new FileWriter(new File(fileName)));
		}
		catch (Exception e) {
			System.out.println(e);
		}

		return retval;

	}

	/**
	 * Reads relations from the text files, builds the queries, then writes each set to its file
	 * and closes all five writers; the writing must come after both process methods because they
	 * fill the sets.
	 */
	public static void main(String[] args) throws IOException {
		List<String> processList = new ArrayList<String>();
		List<String> processPastParticipleList = new ArrayList<String>();
		
		RelationParser rp = new RelationParser();


		File folder = new File(folderPath);
		File[] listOfFiles = folder.listFiles();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				String inputFileName = new String(folderPath + listOfFiles[i].getName());
				if (inputFileName.endsWith(".txt") || inputFileName.endsWith(".TXT")) {
					// process a relation text file
					System.out.println("Adding " + inputFileName + " to process list");
					try{
						String s1, s2;

						BufferedReader br = new BufferedReader(new FileReader(new File(inputFileName)));

						while (br.ready()) {
							s1 = br.readLine().trim();
							if (s1.startsWith("Relation Type:")) {
							 	s2 = br.readLine().trim();
								// The type is matched by how the line ends, so a line ending in
								// nsubj or dobj sends the following line to the past-participle
								// list, and any other type goes to the complex list.
								if (s1.endsWith("nsubj") || s1.endsWith("dobj")) {
									// past participle relation
									processPastParticipleList.add(s2);
								}
								else {
									// complex relation
									processList.add(s2);
								}
							}
						}
						br.close();
					}
					catch(Exception e){
						System.err.println(e);
					}

					// The move happens outside the try, so a file is moved even if reading it
					// failed part way, and any relations read before the failure stay in the
					// lists.
					File txtToMove = new File(inputFileName);

					// move processed text file to completed folder
					File txtDir = new File(txtFolderName);

					if (!txtDir.exists()) {
						System.err.println("CompletedRelationTXT dir does not exist. Create new dir.");
						txtDir.mkdirs();
					}

					// renameTo reports failure through its return value rather than an exception;
					// a failed move leaves the file in place, so a later run reads it again.
					boolean success =txtToMove.renameTo(new File(txtDir, txtToMove.getName()));
					if (!success) {
						System.err.println("Move file " + inputFileName + " failed");
					}
				}
			}
		}

		// An IOException from the first method skips the second, but the sets filled so far are
		// still written below.
		try{
			rp.processRelationList(processList);			
			rp.processPastParticipleList(processPastParticipleList);
		}
		catch(IOException e){
			System.out.println("File exception");
		}

		Iterator it = queryHS.iterator();
		while (it.hasNext()) {
			bwQuery.write(it.next() + "\n");
		}

		Iterator itc = queryComplexHS.iterator();
		while (itc.hasNext()) {
			bwComplex.write(itc.next() + "\n");
		}

		Iterator itr = queryRedundantHS.iterator();
		while (itr.hasNext()) {
			bwRedundant.write(itr.next() + "\n");
		}

		Iterator itpp = queryPastParticipleHS.iterator();
		while (itpp.hasNext()) {
			bwPastParticiple.write(itpp.next() + "\n");
		}


		
		bwQuery.close();
		bwComplex.close();
		bwRedundant.close();
		bwPastParticiple.close();
		bwLog.close();
	}
	
	/**
	 * Converts each relation to one query, adds it to queryHS and logs both the input and the
	 * result. The printed counts cover only this call, but duplicates are judged against
	 * everything already in queryHS.
	 */
	public void processRelationList(List<String> processList) throws IOException {
			int queryCount = 0;
			int duplicateCount = 0;
			
			for (String s : processList) {
				
				bwLog.write("+++++++++++++++++++++++++++++\n");
				bwLog.write(s + "\n");

				// Tokens are word/TAG pairs split on whitespace; index 0 is never read, and the
				// string needs at least two tokens or wordArray[1] throws.
				String[] wordArray = s.split("\\s+");
				StringBuilder querySB = new StringBuilder();

				// A concept in the first read token takes precedence, and the last token is
				// checked only otherwise; concept tokens are dropped in the loop below, so the
				// prefix alone records where the concept stood.
				if (wordArray[1].indexOf("CONCEPT") >= 0) {
					// special case where 2nd word is concept => "Before[n*]_".
					querySB.append("Before[n*]_");
				}
				else if (wordArray[wordArray.length - 1].indexOf("CONCEPT") >= 0) {
					querySB.append("After[n*]_");
				}
				else {
					// neither end of this relation is a concept => skip it.
					bwLog.write("This relation contains no concept or concept is not at beginning or end\n");
					continue;
				}

				for (int i = 1; i < wordArray.length; i++) {
					if (wordArray[i].indexOf("CONCEPT") < 0) {
						// Example: eats/VBZ becomes [eats].[v*] because the bracket is appended
						// first; a token is tested for /V before /JJ and /N.
						if (wordArray[i].indexOf("/V") >= 0) {
							querySB.append('[');
							querySB.append(wordArray[i].replaceFirst("(/V)[A-Z0-9]*", "].[v*]") + " ");
						}
						else if (wordArray[i].indexOf("/JJ") >= 0) {
							querySB.append(wordArray[i].replaceFirst("(/JJ)[A-Z0-9]*", ".[j*]") + " ");
						}
						else if (wordArray[i].indexOf("/N") >= 0) {
							querySB.append(wordArray[i].replaceFirst("(/N)[A-Z0-9]*", ".[n*]") + " ");
						}
						else {
							// Any other tag is simply stripped, so the/DT becomes the followed by
							// a space; a token with no slash is appended unchanged.
							querySB.append(wordArray[i].replaceFirst("[/][A-Z0-9]*", "") + " ");
						}
					}
				}

				// add returns false when the string is already in the set, from this run or an
				// earlier call.
				if (queryHS.add(querySB.toString())) {
					queryCount++;
				}
				else {
					duplicateCount++;
				}
				
				bwLog.write(querySB.toString() + "\n");

			}
			System.out.println("Queries: " + queryCount);
			System.out.println("Duplicate Queries: " + duplicateCount);
		}

	/**
	 * Builds three queries per relation: a general one stored in queryComplexHS and two [vvn*]
	 * variants. One variant keeps the same Before/After prefix (queryRedundantHS) and the other
	 * flips it (queryPastParticipleHS); only the general query feeds the counts.
	 */
	public void processPastParticipleList(List<String> processPastParticipleList) throws IOException {
			int queryCount = 0;
			int duplicateCount = 0;
			
			for (String s : processPastParticipleList) {
				
				bwLog.write("+++++++++++++++++++++++++++++\n");
				bwLog.write(s + "\n");

				String[] wordArray = s.split("\\s+");
				StringBuilder querySB = new StringBuilder();
				StringBuilder queryRedundantSB = new StringBuilder();
				StringBuilder queryPastParticipleSB = new StringBuilder();

				if (wordArray[1].indexOf("CONCEPT") >= 0) {
					// special case where 2nd word is concept => "Before[n*]_".
					querySB.append("Before[n*]_");
					queryRedundantSB.append("Before[n*]_");
					// The prefix is flipped here, so a concept at the start yields After[n*]_ in
					// this builder, the reverse of the other two.
					queryPastParticipleSB.append("After[n*]_");
				}
				else if (wordArray[wordArray.length - 1].indexOf("CONCEPT") >= 0) {
					querySB.append("After[n*]_");
					queryRedundantSB.append("After[n*]_");
					queryPastParticipleSB.append("Before[n*]_");
				}
				else {
					// neither end of this relation is a concept => skip it.
					bwLog.write("This relation contains no concept or concept is not at beginning or end\n");
					continue;
				}
				// This test runs after the concept test and over the whole string, so a relation
				// is skipped only if /V appears nowhere in it.
				if (s.indexOf("/V") == -1) {
					bwLog.write("This relation contains no verb\n");
					continue;
				}

				for (int i = 1; i < wordArray.length; i++) {
					if (wordArray[i].indexOf("CONCEPT") < 0) {
						// Example: given/VBN yields [given].[v*] in the general query and
						// [given].[vvn*] in both variants.
						if (wordArray[i].indexOf("/V") > 0) {
							querySB.append('[');
							queryRedundantSB.append('[');
							queryPastParticipleSB.append('[');												
							querySB.append(wordArray[i].replaceFirst("(/V)[A-Z0-9]*", "].[v*]") + " ");
							queryRedundantSB.append(wordArray[i].replaceFirst("(/V)[A-Z0-9]*", "].[vvn*]") + " ");
							queryPastParticipleSB.append(wordArray[i].replaceFirst("(/V)[A-Z0-9]*", "].[vvn*]") + " ");
						}
						else {
							// Unlike in processRelationList, adjective and noun tags get no [j*]
							// or [n*] marker here; every non-verb tag is removed, so big/JJ
							// becomes big.
							String word = wordArray[i].replaceFirst("(/)[A-Z0-9]*", "");
							querySB.append(word + " ");
							queryRedundantSB.append(word + " ");
							queryPastParticipleSB.append(word + " ");
						}
					}
				}

				if (queryComplexHS.add(querySB.toString())) {
					queryCount++;
				}
				else {
					duplicateCount++;
				}
				// The variant sets deduplicate silently, and their additions are not counted.
				queryRedundantHS.add(queryRedundantSB.toString());
				queryPastParticipleHS.add(queryPastParticipleSB.toString());
				
				bwLog.write(querySB.toString() + "\n");
				bwLog.write(queryRedundantSB.toString() + "\n");
				bwLog.write(queryPastParticipleSB.toString() + "\n");

			}
			System.out.println("Past participle queries: " + queryCount);
			System.out.println("Past participle Duplicate Queries: " + duplicateCount);
		}


	/**
	 * Builds one query per Relation from its pathAndRels text, using appendRel so punctuation
	 * inside a word becomes hyphens. The returned list keeps duplicates and order while queryHS is
	 * also updated, and relations with no concept at either end are left out, so the list can be
	 * shorter than the input.
	 */
	public static ArrayList<String> getPatterns (ArrayList<Relation> relations) {
			ArrayList<String> queries = new ArrayList<String>();
	    Iterator<Relation> relationItr = relations.iterator();
			
			List<String> processList = new ArrayList<String>();
			List<String> processPastParticipleList = new ArrayList<String>();
			
			RelationParser rp = new RelationParser();

			// while there are more relations
			while (relationItr.hasNext()) {
					Relation rel = relationItr.next();
					// The "Path " prefix fills index 0, which the loops never read, so the
					// relation's own first token lands at index 1.
					String s2 = "Path "+rel.pathAndRels();
					processList.add(s2);

			} // end while loop

			int queryCount = 0;
			int duplicateCount = 0;
			
			for (String s : processList) {

				String[] wordArray = s.split("\\s+");
				StringBuilder querySB = new StringBuilder();

				if (wordArray[1].indexOf("CONCEPT") >= 0) {
					// special case where 2nd word is concept => "Before[n*]_".
					querySB.append("Before[n*]_");
				}
				else if (wordArray[wordArray.length - 1].indexOf("CONCEPT") >= 0) {
					querySB.append("After[n*]_");
				}
				else {
					// neither end of this relation is a concept => skip it.
					continue;
				}

				for (int i = 1; i < wordArray.length; i++) {
					if (wordArray[i].indexOf("CONCEPT") < 0) {
						if (wordArray[i].indexOf("/V") >= 0) {
							querySB.append('[');
							// appendRel supplies the bare word between the bracket and the suffix,
							// so eats/VBZ still gives [eats].[v*]; U.S./NNP falls to the noun
							// branch and gives U-S.[n*].
							appendRel(wordArray[i],querySB, "(/V)[A-Z0-9]*");
							 querySB.append("].[v*] ");
						}
						else if (wordArray[i].indexOf("/JJ") >= 0) {
							appendRel(wordArray[i],querySB,"(/JJ)[A-Z0-9]*");
							 querySB.append(".[j*] ");
						}
						else if (wordArray[i].indexOf("/N") >= 0) {
							appendRel(wordArray[i], querySB , "(/N)[A-Z0-9]*");
							querySB.append(".[n*] ");
						}
						else {
							appendRel(wordArray[i], querySB ,"[/][A-Z0-9]*" );
							querySB.append(" ");
						}
					}
				}

				if (queryHS.add(querySB.toString())) {
					queryCount++;
				}
				else {
					duplicateCount++;
				}
				queries.add(querySB.toString());

			}
			System.out.println("Queries: " + queryCount);
			System.out.println("Duplicate Queries: " + duplicateCount);
		return queries;
	}

	/**
	 * Applies the same conversion as getPatterns to a single Relation; it still adds the query to
	 * the shared queryHS and prints counts for this one relation.
	 */
	public static String getPath (Relation relation) {
			ArrayList<String> queries = new ArrayList<String>();
			List<String> processList = new ArrayList<String>();
			List<String> processPastParticipleList = new ArrayList<String>();
			
			RelationParser rp = new RelationParser();

					String s2 = "Path "+relation.pathAndRels();
					processList.add(s2);

			int queryCount = 0;
			int duplicateCount = 0;
			
			for (String s : processList) {

				String[] wordArray = s.split("\\s+");
				StringBuilder querySB = new StringBuilder();

				if (wordArray[1].indexOf("CONCEPT") >= 0) {
					// special case where 2nd word is concept => "Before[n*]_".
					querySB.append("Before[n*]_");
				}
				else if (wordArray[wordArray.length - 1].indexOf("CONCEPT") >= 0) {
					querySB.append("After[n*]_");
				}
				else {
					// neither end of this relation is a concept => skip it.
					continue;
				}

				for (int i = 1; i < wordArray.length; i++) {
					if (wordArray[i].indexOf("CONCEPT") < 0) {
						if (wordArray[i].indexOf("/V") >= 0) {
							querySB.append('[');
							appendRel(wordArray[i],querySB, "(/V)[A-Z0-9]*");
							 querySB.append("].[v*] ");
						}
						else if (wordArray[i].indexOf("/JJ") >= 0) {
							appendRel(wordArray[i],querySB,"(/JJ)[A-Z0-9]*");
							 querySB.append(".[j*] ");
						}
						else if (wordArray[i].indexOf("/N") >= 0) {
							appendRel(wordArray[i], querySB , "(/N)[A-Z0-9]*");
							querySB.append(".[n*] ");
						}
						else {
							appendRel(wordArray[i], querySB ,"[/][A-Z0-9]*" );
							querySB.append(" ");
						}
					}
				}

				if (queryHS.add(querySB.toString())) {
					queryCount++;
				}
				else {
					duplicateCount++;
				}
				queries.add(querySB.toString());

			}
			System.out.println("Queries: " + queryCount);
			System.out.println("Duplicate Queries: " + duplicateCount);
		// The list holds at most one element here; if the relation was skipped it is empty and
		// get(0) throws IndexOutOfBoundsException.
		return queries.get(0);
	}

	/**
	 * Removes the first match of pattern from wd and appends the rest, joining pieces separated by
	 * runs of punctuation with -; for example, U.S./NNP with (/N)[A-Z0-9]* leaves U.S., which
	 * splits into U and S and is appended as U-S.
	 */
	public static void appendRel(String wd, StringBuilder querySB , String pattern) {
		String word = wd.replaceFirst(pattern, "");
		// join punctuation-separated parts with "-"
		String[] words = word.split("[\\p{Punct}]+");
		if (words.length > 1){
			int count =0;
			for (String w : words) {
				if (count > 0) {

					querySB.append( "-" + w);
				}
				else {
					querySB.append( w);
				}
				count++;

			}
		}
		else if (words.length == 1) {
			// A single piece means the word has no inner punctuation; an empty word after tag
			// removal also lands here and appends nothing.
			querySB.append( words[0] );
		}
		else {
			// Reached when the word is all punctuation: ,/, loses only its slash and becomes ,,
			// which splits to nothing, so the original ,/, is appended with its tag.
			querySB.append( wd );
		}
	}
}
