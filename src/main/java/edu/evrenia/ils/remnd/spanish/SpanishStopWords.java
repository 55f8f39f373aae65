package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the file named by the "spanish_stop_words" setting once, at construction. Each line is one
 * entry, kept as read, with no trimming or case folding and with duplicates kept.
 */
public class SpanishStopWords {
	

	 private ArrayList<String> stopwords = new ArrayList<String>();
	
	 private void loadStopWords()	
	 {
		  FileInputStream fstream = null;
		try {
			fstream = new FileInputStream(Settings.getValue("spanish_stop_words"));
		} catch (FileNotFoundException ex) {
			Logger.getLogger(SpanishStopWords.class.getName()).log(Level.SEVERE, null, ex);
		}
		// A missing file leaves the list empty instead of throwing.
		if (fstream == null) {
			return;
		}

		// Get the object of DataInputStream

		 DataInputStream in = new DataInputStream(fstream);
		 BufferedReader br = new BufferedReader(new InputStreamReader(in));
		 String strLine;
		 //Read File Line By Line
                 try {
                     while ((strLine = br.readLine()) != null) {
                         stopwords.add(strLine);
                     }
                     //Close the input stream
                     in.close();
                 } catch (IOException ex) {
                     Logger.getLogger(SpanishStopWords.class.getName()).log(Level.SEVERE, null, ex);
                 }

	    }
         
     /**
      * Returns the internal list itself, so callers' changes affect this instance.
      */
     public ArrayList<String> getStopWords() {
             
             return this.stopwords;
         }
	 
	 public SpanishStopWords() {
		 loadStopWords();
	 }
	 
	 public static void main(String args[])
	    {
		 SpanishStopWords run = new SpanishStopWords();
		 ArrayList<String> list = run.getStopWords();
		 for(String word : list)
			 System.out.println(word);
	    }

	
}
