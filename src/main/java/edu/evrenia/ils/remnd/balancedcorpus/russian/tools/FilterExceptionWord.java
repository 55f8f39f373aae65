package edu.evrenia.ils.remnd.balancedcorpus.russian.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FilterExceptionWord {

	/**
	 * Reads the exception list: one word per line, UTF-8. Lines are trimmed and blank lines
	 * skipped. A file that cannot be read gives the words read so far, possibly none.
	 */
	public static ArrayList<String> FilterWordList(String fileName) {
		ArrayList<String> wordList = new ArrayList<String>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
			String line = "";
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					wordList.add(line);
				}
			}
		} catch (IOException e) {
			System.err.println(e + " FilterWordList");
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return wordList;
	}

}
