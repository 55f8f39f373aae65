package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.PronounFormMatching;

import java.util.HashMap;

/**
 * The forms of the Russian personal pronouns of the third person (and of the first and second),
 * strictly singular or strictly plural, in all cases.
 */
public class RuPronounFormMatching extends PronounFormMatching {

	private static HashMap<String, Integer> strictlySingular = new HashMap<String, Integer>();
	private static HashMap<String, Integer> strictlyPlural = new HashMap<String, Integer>();

	private static boolean initialized = false;

	public static void initialize() {
		String[] singular = { "я", "меня", "мне", "мной", "мною", "ты", "тебя", "тебе", "тобой", "тобою",
				"он", "его", "него", "ему", "нему", "им", "ним", "нём", "нем",
				"она", "её", "ее", "неё", "нее", "ей", "ней", "ею", "нею",
				"оно" };
		String[] plural = { "мы", "нас", "нам", "нами", "вы", "вас", "вам", "вами",
				"они", "их", "них", "ими", "ними" };
		fill(singular, plural, strictlySingular, strictlyPlural);
		initialized = true;
	}

	public static boolean isWordPronoun(String word) {
		if (!initialized) {
			initialize();
		}
		return isWordIn(word, strictlySingular, strictlyPlural);
	}
}
