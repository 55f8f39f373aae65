package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PassageListParser {

	public static final String separator = System.getProperty("file.separator");
	public static final String folderPath = System.getProperty("user.dir") + separator
			+ "output" + separator + "spanish" + separator + "CdEActual_Output"
			+ separator + "Passage list" + separator;
	public static final String logfile = folderPath + "messages.log";
	public static final String mapfile = folderPath + "map.ser";
	public static BufferedWriter bw;
	/**
	 * Keyed by query string; a later file with the same query string replaces the earlier file's
	 * entries.
	 */
	public static Map<String, Map<String, Set<String>>> map = new LinkedHashMap<String, Map<String, Set<String>>>();
	public static List<String> queryWords = new ArrayList<String>();
	public static String queryStr;

	protected static SpanishParser sParser = TargetMessageSpanishParser.getSp();

	public static void main(String[] args) {
		File folder = new File(folderPath);
		File[] listOfFiles = folder.listFiles();
		String inputFileName = new String();
		bw = getBufferedWriter(logfile);
		long heapMaxSize=Runtime.getRuntime().maxMemory();   
		long heapCurrentSize = 0;
		long heapFreeSize=Runtime.getRuntime().freeMemory(); 
		System.out.println("Max heap size (MB): " + heapMaxSize/(1024*1024));
		try {
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) { 
					inputFileName = folderPath + listOfFiles[i].getName();
					// Only .txt and .TXT names are read; mixed-case extensions and other files are
					// ignored.
					if (inputFileName.endsWith(".txt") || inputFileName.endsWith(".TXT")) {
						logWrite("++++++++++++++++++++++++++++++++++++++++++\n");
						System.out.println(inputFileName);
						logWrite(inputFileName + "\n");
						BufferedReader br = new BufferedReader(
								new FileReader(inputFileName));
						List<String> fileContents = new ArrayList();
						while (br.ready()) {
							fileContents.add(br.readLine());
						}
						br.close();
						parseFile(fileContents);
					}
				}
			}
			// The map is written only after every file is read; an exception in the loop skips
			// serialization.
			FileOutputStream fos = new FileOutputStream(mapfile); //Serialize
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(map);
			out.close();
			bw.close();
		} catch (Exception e) {
			System.err.println(e);
		}
		System.out.println("Done");
	}

	public static void parseFile(List<String> results) {
		Map<String, Set<String>> mainMap = new LinkedHashMap<String, Set<String>>();
		
		boolean status = setQueryWords(results);
		if (!status) {
			System.err.println("Cannot locate query string. Skip this file");
			logWrite("Cannot locate query string. Skip this file\n");
			return;
		}

		Integer passageStartIndex = null;
		for (int i = 0; i < results.size(); i++) {
			try {
				String[] strArray = results.get(i).split("\\s+");
				// Only whether parsing succeeds matters; the first line whose first whitespace
				// token is an integer starts the passages.
				Integer.parseInt(strArray[0]);
				passageStartIndex = i;
				break;
			} catch (NumberFormatException e) {
				continue;
			}
		}

		if (passageStartIndex == null) {
			System.err
					.println("Cannot locate passage start line. Skip this file");
			logWrite("Cannot locate passage start line. Skip this file\n");
			return;
		}

		for (int i = passageStartIndex; i < results.size(); i++) {
			// Passage lines need at least eight tab-separated columns, and shorter lines (such as a
			// closing blank line) are skipped; the stored passage joins columns 5, 6 and 7, with
			// the <<< and >>> markers removed from column 6.
			String[] strArray = results.get(i).split("\\t");
			if (strArray.length < 8) {
				continue;
			}

			StringBuilder sb = new StringBuilder();
			String unbracketedStr = strArray[6].replaceAll("(<<<|>>>)", "");
			sb.append(strArray[5]);
			sb.append(unbracketedStr);
			sb.append(strArray[7]);
			

			List<String> contextList = getContext(unbracketedStr);
			if (contextList.size() < 1) {
				System.err.println("Cannot locate context. Skip this line");
				logWrite("Cannot locate context. Skip this line: "
						+ results.get(i) + "\n");
			} else {

				// update map record
				for (String s : contextList) {
					// A LinkedHashSet keeps one copy of each passage per noun, in first-seen
					// order; the put is needed when the noun is new.
					Set<String> taggedPassageSet = null;
					if (mainMap.containsKey(s)) {
						taggedPassageSet = mainMap.get(s); 
					} else {
						taggedPassageSet = new LinkedHashSet<String>();
					}
					
					taggedPassageSet.add(sb.toString());
					mainMap.put(s, taggedPassageSet);
				}
			}
		}

		map.put(queryStr, mainMap);
	}

	/**
	 * Parse the html file to get a list of significant query words
	 * 
	 * @param al
	 * @return true if query words are found; return false otherwise
	 */
	private static boolean setQueryWords(List<String> al) {
		// Only the first line is searched for query words and the query string.
		Document htmlDoc = Jsoup.parse(al.get(0));
		String cleanText = htmlDoc.text();

		// Splitting on double quotes puts each lemma value right after a piece ending in lemma=,
		// e.g. [lemma="casa"] gives "[lemma=", "casa", "]".
		String[] strArray = cleanText.split("\"");

		// Shared with getContext, so it must hold the current file's words before its passages are
		// parsed.
		queryWords.clear();
		for (int i = 0; i < strArray.length - 1; i++) {
			if (strArray[i].endsWith("lemma=")) {
				queryWords.add(sParser.getBaseForm(strArray[i + 1]));
			}

		}

		// the query string lies between a fixed-length prefix and " returned "
		int endIndex = cleanText.indexOf(" returned ");
		// Drops the first twelve characters and the one character right before " returned "; a
		// header without " returned " at index 13 or later has no query string, and the file is
		// skipped.
		if (endIndex < 13) {
			return false;
		}
		queryStr = cleanText.substring(12, endIndex - 1);
		if (queryWords.size() >= 1 && queryStr.length() >= 1) {
			return true;
		}

		return false;
	}

	/**
	 * Extract context from the query results.
	 * 
	 * @param inputStr
	 * @return A list of context nouns not among the query words, each as
	 *         word_baseform
	 */
	private static List<String> getContext(String inputStr) {
		String[] strArray = inputStr.split("\\s+");

		List<String> contextList = new ArrayList<String>();
		for (int i = 0; i < strArray.length; i++) {
			// Only tokens ending in _N count; the word is the lowercased part before the first
			// underscore.
			if (strArray[i].endsWith("_N")) {
				String[] tmpStrArr = strArray[i].toLowerCase().split("_");
				String s = sParser.getBaseForm(tmpStrArr[0]);
				if (!queryWords.contains(s)) {
					// E.g. "Casas_N" gives casas joined by an underscore to its base form.
					contextList.add(tmpStrArr[0] + "_" + s);
				}
			}
		}

		return contextList;
	}

	/**
	 * Returns null if the file cannot be opened; logWrite then prints an exception on every call
	 * instead of logging.
	 */
	protected static BufferedWriter getBufferedWriter(String s) {
		BufferedWriter retval = null;
		try {
			retval = new BufferedWriter(new FileWriter(new File(s)));
		} catch (Exception e) {
			System.err.println("ERROR=>" + e);
		}
		return retval;
	}

	protected static void logWrite(String val) {
		try {
			bw.write(val);
			// Flushed on every write so the log stays complete even if the run stops early.
			bw.flush();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

}
