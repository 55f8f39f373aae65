/*
 * Loads Russian stop words, one per line, from the file named by the russian_stop_words setting,
 * and exposes them as an ordered list and as a lookup map. Loading happens once, in the
 * constructor. The main method prints every loaded word.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.spanish.SpanishStopWords;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RuStopWords {
	private ArrayList<String> stopwords=new ArrayList<String>();
	private HashMap<String,String> stopHash=new HashMap<String,String>();
	
	/**
	 * Read stop words from file
	 */
	private void loadStopWords(){
		FileInputStream fstream = null;
		try {
			// If the file cannot be opened, the error is logged and the object keeps empty
			// collections instead of throwing.
			fstream = new FileInputStream(Settings.getValue("russian_stop_words"));
		} catch (FileNotFoundException ex) {
			Logger.getLogger(SpanishStopWords.class.getName()).log(Level.SEVERE, null, ex);
		}
		if (fstream == null) {
			return;
		}
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine;
		try {
			// Each line, untrimmed, becomes a word. The list keeps file order and duplicates,
			// while the map stores each word as its own value and holds one entry per distinct
			// word.
			while((strLine=br.readLine())!=null){
				stopwords.add(strLine);
				stopHash.put(strLine,strLine);
			}
			in.close();
		} catch (IOException ex) {
			Logger.getLogger(SpanishStopWords.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Get stop words with arraylist format
	 */
	public ArrayList<String> getStopWords(){
		// Returns the live list, so changes made by a caller alter this instance.
		return stopwords;
	}
	
	/**
	 * Get stop words with hashmap format
	 */
	public HashMap<String,String> getStopWordsHashMap(){
		return stopHash;
	}
	
	public RuStopWords(){
		loadStopWords();
	}
        
        public static void main(String[]args){
        
            RuStopWords run = new  RuStopWords();
            ArrayList<String>list = run.getStopWords();
            
            for(String word : list)
                     System.out.println(word);
            
        }
}
