/*
 * Loads a word list for one of three languages from a file path taken from Settings, keeps each
 * raw line, pulls a word key out of each line by a language-specific rule, and stores one Node per
 * key in a map. The constructor sets the order: it stores the lower-cased language, creates the
 * lists, reads every line into listOfWordInformation, then parses them into listOfKeys and
 * hashmap. getNode and getListOfNodes then read only hashmap.
 */
package edu.evrenia.ils.remnd.metaphor;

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

public class Word {
    private final String filepath = Settings.getValue("anewfile");
    private final String filepathSpanish = Settings.getValue("spanishanewfile");
    private final String filepathFarsi = Settings.getValue("farsianewfile");
    protected final String language;
    
    protected ArrayList <String> listOfWordInformation;
    protected ArrayList <String> listOfKeys;
    protected HashMap hashmap= new HashMap();
    
    /**
     * Holds one key with valence, arousal and dominance scores; parseData sets only the key, so
     * the three scores stay at -1.0 unless a setter is called.
     */
    protected class Node{
        String key=null;
        double valence=-1.0;
        double arousal=-1.0;
        double dominance=-1.0;
        
        public Node(String key){
            this.key=key;
        }
        
        public void setValence(double valence){
            this.valence=valence;
        }
        
        public void setArousal(double arousal){
            this.arousal = arousal;
        }
        
        public void setDominance(double dominance){
            this.dominance=dominance;
        }
        
        public double getValence(){
            return this.valence;
        }
        
        public double getArousal(){
            return this.arousal;
        }
        
        public double getDominance(){
            return this.dominance;
        }
        
        public String getKey(){
            return this.key;
        }
    }

    public Node getNode(String word) 
    {
        Node value = (Node) hashmap.get(word);
        return value;
    }
    
    /**
     * Returns one entry per input word, in the same order; a word with no key in hashmap yields
     * null at its position, so the result has exactly words.size() elements.
     */
    public ArrayList<Node> getListOfNodes(ArrayList<String> words)
    {
        ArrayList <Node> nodes = new ArrayList<Node>();
        
        for(int i = 0; i < words.size(); i++)
        {
            Node findNode = (Node)hashmap.get(words.get(i));
            nodes.add(findNode);
        }
        return nodes;
    }
    /**
     * reads data in from an ANEW file and stores it in the list of word information
     * @return always null
     */
    private ArrayList<String> readData()
    {
        FileInputStream fstream = null;
        String strLine = null;
        String file = null;
        if(language.equals("english"))
            file = filepath;
        else if(language.equals("spanish"))
            file = filepathSpanish;
        else if(language.equals("farsi"))
            file = filepathFarsi;
        else
            System.out.println("Invalid Language");
        try {
            fstream = new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Word.class.getName()).log(Level.SEVERE, null, ex);
        }
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

            try {
                // Every line, blank ones included, is appended in file order; parseData needs this
                // list filled first.
                while((strLine = br.readLine()) != null)
                {
                    listOfWordInformation.add(strLine);
                }
            } catch (IOException ex) {
                Logger.getLogger(Word.class.getName()).log(Level.SEVERE, null, ex);
            }
        return null;
    }
    
    /**
     * transfers the data for each word from the text file and stores it in the listOfKeys array
     */
    private void parseData()
    {
        for(int i = 0; i < listOfWordInformation.size(); i++)
        {
            String token = listOfWordInformation.get(i);
            // For Spanish the key lies between the second and third '@': for "a@b@c@d" the loop
            // cuts to "b@c@d" then "c@d", and the final cut yields "c".
            if(language.equals("spanish") && token.length()>0)
            {
                int index = 0;
                for(int j = 0; j < 2; j++)
                {
                    index=token.indexOf("@");
                    token=token.substring(index+1, token.length());
                }
                token=token.substring(0,token.indexOf("@")).trim();
            }
            else if(language.equals("farsi") && token.length() > 0)
            {
                // For Farsi the key lies between the first and second '@', so "x@y@z" yields "y";
                // any other language takes the text before the first tab, so "word\t5.2" yields
                // "word".
                int index = token.trim().indexOf("@");
                token = token.substring(index+1, token.length());
                token = token.substring(0,token.indexOf("@")).trim();
            }
            else if(token.length() > 0)
                token = token.substring(0,token.indexOf("\t")).trim();
            
            // A blank line is kept as it is and still added; a repeated key appears twice in
            // listOfKeys, while hashmap keeps only the Node put last.
            listOfKeys.add(token);
            hashmap.put(token, new Node(token));
        }  
    }
    
    public void printListOfWords()
    {
        for(String s : listOfKeys)
            System.out.println(s);
    }
    
    public Word(String language)
    {
        // The language must be set before readData, which picks the file from it, and both lists
        // must exist before readData and parseData append to them.
        this.language = language.toLowerCase();
        listOfWordInformation = new ArrayList<String>();
        listOfKeys = new ArrayList<String>();
        readData();
        parseData();
    }
}
