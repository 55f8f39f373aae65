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
		fill(singular, plural, strictlySingular, strictlyPlural);
		initialized = true;
	}

	public static boolean isWordPronoun(String word) {
		if (!initialized) {
			initialize();
		}
		return isWordIn(word, strictlySingular, strictlyPlural);
	}

	/** Puts each singular form into singularMap and each plural form into pluralMap. */
	protected static void fill(String[] singular, String[] plural, HashMap<String, Integer> singularMap,
			HashMap<String, Integer> pluralMap) {
		for (String s : singular) {
			singularMap.put(s, 1);
		}
		for (String p : plural) {
			pluralMap.put(p, 1);
		}
	}

	/** Whether the word, trimmed and in lower case, is a form in either map. */
	protected static boolean isWordIn(String word, HashMap<String, Integer> singularMap,
			HashMap<String, Integer> pluralMap) {
		if (word == null) {
			return false;
		}
		String w = word.trim().toLowerCase(Locale.ROOT);
		return singularMap.containsKey(w) || pluralMap.containsKey(w);
	}
}
