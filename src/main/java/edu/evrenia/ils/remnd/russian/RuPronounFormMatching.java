package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.PronounFormMatching;

import java.util.HashMap;
import java.util.Locale;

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
		String w = word.trim().toLowerCase(new Locale("ru"));
		return strictlySingular.containsKey(w) || strictlyPlural.containsKey(w);
	}
}
