/*
 * Keeps class-wide singular and plural form maps, created empty when the class loads, and a flag
 * that initialize sets to true.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.PronounFormMatching;

import java.util.HashMap;

public class FaPronounFormMatching extends PronounFormMatching {

	private static HashMap<String, Integer> strictlySingular = new HashMap<String, Integer>();
	private static HashMap<String, Integer> strictlyPlural = new HashMap<String, Integer>();
	
	private static boolean initialized = false;

        public static void initialize() {
	    initialized = true;
	}   

}
