/*
 * Reads a stop word file whose path comes from the "stop_words" setting and keeps each line as one
 * stop word. The words are held twice: as a list in file order, and in a map where each word is
 * both key and value, for quick membership checks. The constructor fills the list first and then
 * builds the map from it. If the file cannot be opened, the error is logged and both collections
 * stay empty rather than an exception being thrown.
 */
package edu.evrenia.ils.remnd.force;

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

public class GetListOfStopWords 
{
    //Variables
    private ArrayList<String> stopwords = new ArrayList<>();
    /**
     * Repeated lines collapse to one key here, while the list keeps every copy.
     */
    private HashMap<String,String> stopHash = new HashMap<>();
    

    //Methods
    private void loadStopWords()
    {
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(Settings.getValue("stop_words"));
        } catch (FileNotFoundException ex) {
            // Errors are logged under RelationExtractor's logger name, not this class's.
            Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (fstream == null) {
            return;
        }

        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        String strLine;
        try {
            while ((strLine = br.readLine()) != null) 
            {
                // Lines are stored exactly as read, with no trimming, so a blank line becomes an
                // empty-string entry.
                stopwords.add(strLine);
            }
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    private void loadHashMap()
    {
        for(String s : stopwords)
            stopHash.put(s, s);
    }
    
    //Accessors
    public ArrayList<String> getStopWords()
    {
        return stopwords;
    }
    
    public HashMap<String,String> getStopHash()
    {
        return stopHash;
    }
    
    
    //Constructor
    public GetListOfStopWords() 
    {
        loadStopWords();
        // Must run after loadStopWords, because the map is built from the list.
        loadHashMap();
    }
    
    
    //Main Run
    public static void main(String[] args) 
    {
        GetListOfStopWords run = new GetListOfStopWords();
        ArrayList<String> words = run.getStopWords();
        for(String s : words)
            System.out.println(s);
        
    }
}
