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
 * Split text into sentences, then do POS tagging.
 *
 */
public class LNPOSTaggerSingleThread {

		
	/**
	 * Static, shared by all instances. Each constructor replaces both.
	 */
	private static MaxentTagger mt = null;
	private static SentenceSplitter sp = null;
	

	public static void main(String[] args) {		
	
            //The first argument is the input Folder location
            String inputFolderPath = args[0]; 
            //The second argument is the output Folder location
            String outputFolderPath = args[1];
		
            File folder = new File(inputFolderPath);
            File[] listOfFiles = folder.listFiles();
            // One instance handles every file in turn, in listFiles order.
            LNPOSTaggerSingleThread tagger = new LNPOSTaggerSingleThread();

            for(File f : listOfFiles){
                //Filter only the files with .txt first. 
                if(f.isFile() && f.getName().endsWith(".txt") ){
                    System.out.println(f.getAbsolutePath());
                    //Output file gets the _pos postfix
                    File outputFile = new File(outputFolderPath + f.getName().replace(".txt", "_pos.txt"));
                    tagger.tagDocument(f, outputFile);
                }
            }

	}
		
	/**
	 * Loads the model named by the posEnglishModel setting. Failure is only printed, and the
	 * fields keep their previous values, which are null on first use.
	 */
	public LNPOSTaggerSingleThread(){
		try{
                    mt = new MaxentTagger(Settings.getValue("posEnglishModel"));
                    sp = new SentenceSplitter();
		}catch(Exception e){
                    System.err.println(e);
		}

	}

	
	
	/**
         * Tag the parts of speech for the specific input
         * @param input text file to tag
         * @param output file for the tagged sentences; skipped if it already exists
         */
	public void tagDocument(File input, File output){
            // Existing output is never overwritten, so interrupted runs can resume. A partly
            // written file from a crash is also skipped.
            if(output.exists()){
                return;
            }

            try{
                //Read the incoming text file. Print out the POS tag to the .txt file
                BufferedReader br = new BufferedReader(new FileReader(input));
                BufferedWriter bw = new BufferedWriter(new FileWriter(output));
                while(br.ready()){
                    // Splitting is per input line. Sentences are not joined across line breaks.
                    List<String> sentences = sp.split(br.readLine().trim());
                    for(String s : sentences){
                        // Writes the literal "null" when tagging fails, keeping one output line
                        // per sentence.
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
			// Any Throwable, including an Error, triggers a model reload. The failed sentence is
			// not retried.
			return mt.tagString(s);
		}catch(Throwable e){
			System.err.println("Stanford pos tagger failed. Sentence length: " + s.length());
			System.err.println(s);
			try{
				mt = new MaxentTagger(Settings.getValue("posEnglishModel"));
			}catch(Exception f){
				System.err.println("FUCK Stanford POS tagger!");
			}
			return null;
		}
	}
}
