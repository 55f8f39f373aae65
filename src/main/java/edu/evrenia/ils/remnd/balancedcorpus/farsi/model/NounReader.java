package edu.evrenia.ils.remnd.balancedcorpus.farsi.model;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a noun list: one noun per line, UTF-8.
 */
public class NounReader {

	public ArrayList<String> readFile(String filename) {
		ArrayList<String> nouns = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
			String text;
			while ((text = reader.readLine()) != null) {
				nouns.add(text);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nouns;
	}
}
