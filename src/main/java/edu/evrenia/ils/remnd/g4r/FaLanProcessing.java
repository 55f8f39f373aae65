package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.farsi.FarsiWord;
import edu.evrenia.ils.remnd.farsi.LangProcessing;

import gate.Corpus;
import gate.Document;
import gate.Factory;
import gate.FeatureMap;
import gate.creole.ResourceInstantiationException;
import gate.creole.SerialAnalyserController;
import gate.util.GateException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs a GATE pipeline over a single file and collects the sentence lists that the pipeline stores
 * as document features.
 */
public class FaLanProcessing extends LangProcessing {

	private Corpus corpus;
	private String farsiDir = "langfiles/farsi/";
	private ArrayList<FarsiWord> arrayOfWords = new ArrayList<FarsiWord>();
	private ArrayList<ArrayList<FarsiWord>> arraySentences = new ArrayList<ArrayList<FarsiWord>>();
	private SerialAnalyserController pipeline = null;
	private HashMap<String, String> stemLex;

	public FaLanProcessing() throws Exception {
		pipeline = super.pipeline; // the GATE pipeline LangProcessing has built
	}

	public void FarsiProcessing(String files) throws Exception { // get the
																// inpute Farsi
																// file for GATE
																// stuff

		createFile( files ); // creates a corpus for GATE parser
		pipeline.setCorpus(corpus);
		pipeline.execute();
		displayDocumentFeatures();

	}

	/**
	 * The loop runs once. If the document fails to load, the message is printed and the corpus
	 * stays empty, so the pipeline then runs on no documents.
	 */
	private void createFile( String files ) throws GateException { // create a corpus
													// for GATE parser
		corpus = Factory.newCorpus("Transient Gate Corpus"); // create a
															// transient gate
															// corpus
		for (int i = 0; i < 1; i++) {
			try {
				corpus.add(Factory.newDocument(new File(files).toURL()));
				} catch (ResourceInstantiationException e) {
					System.out.println(e.getMessage());
			} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}

	/**
	 * Every feature value is one sentence's word list; the sentences of every document are joined
	 * in order into a new list.
	 */
	private void displayDocumentFeatures() throws IOException { // display each
																// document in
																// Gate
		Iterator documentIterator;
		Boolean doneClass = false;

		// each document of the corpus/ just display one document.
		// for the current test just one document is processed
		documentIterator = corpus.iterator();
		arraySentences = new ArrayList<ArrayList<FarsiWord>>();
		while (documentIterator.hasNext()) {
			Document currDoc = (Document) documentIterator.next();
			FeatureMap documentFeatures = currDoc.getFeatures();

				Iterator featureIterator = documentFeatures.keySet().iterator();

					while (featureIterator.hasNext()) {
						String key = (String) featureIterator.next();
						arraySentences.add((ArrayList<FarsiWord>) documentFeatures.get(key));
					}

			doneClass = true;
		}

	}

	/**
	 * This returns the internal list itself, not a copy.
	 */
	public ArrayList<ArrayList<FarsiWord>> getSplittedSentences() {

		return arraySentences;
	}

}
