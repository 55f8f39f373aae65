package edu.evrenia.ils.remnd.balancedcorpus.russian.tools;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;

public class FilterExceptionWord {

	/**
	 * Reads the exception list: one word per line, UTF-8. Lines are trimmed and blank lines
	 * skipped. A file that cannot be read gives the words read so far, possibly none.
	 */
	public static ArrayList<String> FilterWordList(String fileName) {
		ArrayList<String> wordList = new ArrayList<String>();
		for (String line : new CustomFileReader().getFileAsArrayListOfString(fileName)) {
			line = line.trim();
			if (line.length() > 0) {
				wordList.add(line);
			}
		}
		return wordList;
	}

}
