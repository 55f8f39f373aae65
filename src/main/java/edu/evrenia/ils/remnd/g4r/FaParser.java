package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWord;
import edu.evrenia.ils.remnd.farsi.LinkDependency;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the input to a fixed file, runs the GATE processing on it, and keeps the resulting
 * sentences.
 */
public class FaParser extends FarsiParser {

	private String absPath = System.getProperty("user.dir");
	/**
	 * The path is taken from the working directory when the parser is constructed.
	 */
	private String farsiDir = absPath+"/"+"langfiles/farsi/";
	private String gateInput = farsiDir+"gateInput";
	private FaLanProcessing langprocessing = null;
	private ArrayList<ArrayList<FarsiWord>> Sentences = new ArrayList<ArrayList<FarsiWord>>();
	private ArrayList<FarsiWord> farsiWords = new ArrayList<FarsiWord>();
	private ArrayList<LinkDependency> linkDependencies = new ArrayList<LinkDependency>();

	public FaParser() throws Exception {
		langprocessing = new FaLanProcessing();
	}

	@Override
	public void parse(String input) {
		try {
			// Every call rewrites the same file, so it holds only the latest input. On any failure
			// the trace is printed and Sentences keeps its previous value.
			generateGateInput(input);
			langprocessing.FarsiProcessing(gateInput);
			Sentences = langprocessing.getSplittedSentences();
			cleanGate();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * user.dir\langfiles\farsi\gateInput this file contains the input Farsi
	 * text with ' ' space
	 */

	private void generateGateInput(String input) throws IOException {
		// FileWriter uses the platform default charset, so the Farsi text is written in whatever
		// encoding that charset gives.
		File file = new File(gateInput);
		if (file.exists()) {
			file.delete();
		}
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.write(input);
		// A line break is always appended after the input.
		bw.newLine();
		bw.close();
	}

}
