/*
 * Tags every .txt file of a folder for part of speech with the Stanford maxent tagger. main takes
 * the input and output folders from args[0] and args[1] and joins them to file names directly, so
 * the output folder path needs a trailing separator. The constructor loads the model named by the
 * posEnglishModel setting into static fields that all instances share.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import edu.evrenia.ils.remnd.util.SentenceSplitter;
import edu.evrenia.ils.remnd.util.Settings;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

/**
 * Intended for multi-thread processing; run() is not implemented yet.
 */
public class LNPOSTaggerMultiThread implements Runnable{

	
	private static MaxentTagger mt = null;
	private static SentenceSplitter sp = null;
	

	public static void main(String[] args) {		
	
		String inputFolderPath = args[0]; 
		String outputFolderPath = args[1];
		
		File folder = new File(inputFolderPath);
		File[] listOfFiles = folder.listFiles();
		LNPOSTaggerMultiThread tagger = new LNPOSTaggerMultiThread();

		
		for(File f : listOfFiles){
			if(f.isFile() && f.getName().endsWith(".txt") ){
				System.out.println(f.getAbsolutePath());
				// String.replace changes every ".txt" in the name; e.g. a.txt becomes a_pos.txt.
				File outputFile = new File(outputFolderPath + f.getName().replace(".txt", "_pos.txt"));
				tagger.tagDocument(f, outputFile);
			}
		}

	}
		
	public LNPOSTaggerMultiThread(){
		try{
			mt = new MaxentTagger(Settings.getValue("posEnglishModel"));
			sp = new SentenceSplitter();
		}catch(Exception e){
			System.err.println(e);
		}

	}

	
	
	public void tagDocument(File input, File output){
		// An existing output file is left as it is, so a rerun skips inputs that were already
		// tagged.
		if(output.exists()){
			return;
		}
				
		try{
                    //Read the incoming text file. Print out the POS tag to the .txt file
                    BufferedReader br = new BufferedReader(new FileReader(input));
                    BufferedWriter bw = new BufferedWriter(new FileWriter(output));
                    while(br.ready()){
                        // Each input line becomes the list sp.split returns, and every item is
                        // tagged and written on its own line.
                        List<String> sentences = sp.split(br.readLine().trim());
                        for(String s : sentences){
                            bw.write(tagPOS(s) + "\n");
                        }
                    }
                    br.close();
                    bw.close();
			
		}catch(Exception e){
			System.err.println(e);
		}
	}
	
	//Using Stanford POS tagger; reloads the model after a failure
	private String tagPOS(String s){
		try{
			return mt.tagString(s);
		}catch(Throwable e){
			System.err.println("Stanford pos tagger failed. Sentence length: " + s.length());
			System.err.println(s);
			try{
				// Any Throwable, errors included, reloads the model. null is then returned, so the
				// line written for that sentence reads "null".
				mt = new MaxentTagger(Settings.getValue("posEnglishModel"));
			}catch(Exception f){
				System.err.println("FUCK Stanford POS tagger!");
			}
			return null;
		}
	}

	@Override
	public void run() {
	}	
	
		
	
}
