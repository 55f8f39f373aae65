/*
 * Holds class-wide Farsi word lists and one shared FarsiWordnet reference for the parse helpers.
 * initialize swaps every list for a fresh empty collection, and isWord calls initialize whenever
 * the initialized flag is false before it answers.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.spanish.ParseTools;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class FaParseTools extends ParseTools {
    
    private static boolean initialized = false;
    private static FarsiWordnet rwn;
    
    private static ArrayList<String> emotes;
    private static HashMap<String, Integer> nounFamily;
    private static HashMap<String, Integer> pronounFamily;
    private static HashMap<String, Integer> ignorePronouns;
    private static HashMap<String, Integer> notNouns; //aka blacklist
    private static HashMap<String, Integer> nounTokenConnectors;
    private static HashMap<String, Integer> verbFamily;
    
    /**
     * Reassigning the fields drops any entries added earlier, so calling this again empties every
     * list.
     */
    public static void initialize() {
        
        String emotePath = Settings.getValue("spanish_emotes");
        String blPath = Settings.getValue("ru_parsetools");
        
        emotes = new ArrayList<String>();
        nounFamily = new HashMap<String, Integer>();
        pronounFamily = new HashMap<String, Integer>();
        ignorePronouns = new HashMap<String, Integer>();
        // notNouns starts with room for 64 entries; the other maps use the default capacity.
        notNouns = new HashMap<String, Integer>(64);
        nounTokenConnectors = new HashMap<String, Integer>();
        verbFamily = new HashMap<String, Integer>();

    }
    
    /**
     * Although this is an instance method, it writes the static field, so the wordnet set here is
     * seen by every user of the class, just as with setWN.
     */
    public void setWordNet(FarsiWordnet rwn){
    	FaParseTools.rwn= rwn;
    }
    
    public static boolean isNounHuman(String word) {
        boolean retval = false;
        
        return retval;
    }
    
    public static boolean isWord(String word) {
        if (!initialized) {
            initialize();
        }
        boolean retval = true;
        
        return retval;
    }
    
    public static void setWN(FarsiWordnet wordn) { rwn = wordn; }
}
