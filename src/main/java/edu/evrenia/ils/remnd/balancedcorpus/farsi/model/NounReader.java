package edu.evrenia.ils.remnd.balancedcorpus.farsi.model;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;

/**
 * Reads a noun list: one noun per line, UTF-8.
 */
public class NounReader {

	public ArrayList<String> readFile(String filename) {
		return new CustomFileReader().getFileAsArrayListOfString(filename);
	}
}
