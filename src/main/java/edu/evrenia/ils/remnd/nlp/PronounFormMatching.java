package edu.evrenia.ils.remnd.nlp;

import java.util.HashMap;
import java.util.Locale;

/**
 * The forms of the English personal pronouns, strictly singular or strictly plural. The tagger
 * sometimes tags a pronoun as a noun; the noun lists use isWordPronoun to catch that.
 */
public class PronounFormMatching {

	private static HashMap<String, Integer> strictlySingular = new HashMap<String, Integer>();
	private static HashMap<String, Integer> strictlyPlural = new HashMap<String, Integer>();

	private static boolean initialized = false;

	public static void initialize() {
		String[] singular = { "i", "me", "my", "mine", "myself", "he", "him", "his", "himself", "she", "her", "hers",
				"herself", "it", "its", "itself", "yourself" };
		String[] plural = { "we", "us", "our", "ours", "ourselves", "they", "them", "their", "theirs", "themselves",
				"yourselves" };
		for (String s : singular) {
			strictlySingular.put(s, 1);
		}
		for (String p : plural) {
			strictlyPlural.put(p, 1);
		}
		initialized = true;
	}

	public static boolean isWordPronoun(String word) {
		if (!initialized) {
			initialize();
		}
		if (word == null) {
			return false;
		}
		String w = word.trim().toLowerCase(Locale.ROOT);
		return strictlySingular.containsKey(w) || strictlyPlural.containsKey(w);
	}
}
