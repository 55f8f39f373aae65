package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.spanish.ParseTools;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;

import net.sf.extjwnl.data.POS;

/**
 * Tools to process Russian strings.
 */
public class RuParseTools extends ParseTools {

	private static boolean initialized=false;
	private static RussianWordnet rwn;
	
	
	
	/**
	 * The word tables are static and shared by all callers.
	 */
	private static ArrayList<String> emotes;
	private static HashMap<String,Integer> nounFamily;
	private static HashMap<String,Integer> pronounFamily;
	private static HashMap<String,Integer> ignorePronouns;
	private static HashMap<String,Integer> notNouns;
	private static HashMap<String,Integer> nounTokenConnectors;
	private static HashMap<String,Integer> verbFamily;
	 /**
	  * Initial capacity of the notNouns table.
	  */
	 private static final int notNounsNum = 64;


	/**
	 * Sets up the static word tables.  Note: this method is called
	 * the first time data is retrieved rather than in the
	 * constructor.
	 */
	public static void initialize(){
		Settings.getValue("spanish_emotes");

		Settings.getValue("ru_parsetools");  
	
		emotes = new ArrayList<String>();

		nounFamily = new HashMap<String,Integer>();
		pronounFamily = new HashMap<String,Integer>();

		ignorePronouns = new HashMap<String,Integer>();	

		notNouns = new HashMap<String,Integer>(notNounsNum);

				nounTokenConnectors = new HashMap<String,Integer>();

		verbFamily = new HashMap<String,Integer>();


	}
	
	/**
	 * Sets the shared static wordnet, so it affects every caller, like setWN.
	 */
	public void setWordNet(RussianWordnet rwn) {
		RuParseTools.rwn = rwn;
	}
	
	public static boolean isNounHuman(String word)
	{
		// Requires the wordnet to be set. True only when the "human" check returns a non-empty
		// result for the word as a noun.
		if (rwn.isHypernymWhich("human", word, "n").isEmpty())
		{
			return false;
		}
		return true;
	}
	/**
	 * Function which determines whether or not something is a word
	 */
	public static boolean isWord(String word){

		if(!initialized)
			initialize();
		
		boolean retval=true;
		
		// The literal "she", in any case, is accepted without any lookup.
		if (word.equalsIgnoreCase("she"))
			return retval;
		
		// Every space-separated token must be absent from notNouns, and must either be a wordnet
		// noun or pass RuGenderCheck.isName. One failing token makes the result false.
		String[] wordTokens = word.split("\\s+");
		for (int i = 0; retval && i < wordTokens.length; i++) {
			boolean bExist = false;
			if (notNouns.containsKey(wordTokens[i]))
				retval = false;
			else {
				if (rwn.lookupIndexWord(POS.NOUN, wordTokens[i]) != null)
					bExist = true;  // the word is registered in the dictionary
			}
			if (retval && !bExist && !RuGenderCheck.isName(wordTokens[i]))
				retval = false;
		}
		return retval;
		
		
	}

	/**
	 * Set wordnet
	 *
	 *
	 *  @param wordn-The Wordnet word input
	 */
	public static void setWN(RussianWordnet wordn)
	{
		
		rwn=wordn;
		
		
	}
	
	
}
