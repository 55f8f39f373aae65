package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Gender and animacy tests for Russian pronoun resolution. First names come from the files the
 * settings ru_male_names and ru_female_names name (one name a line); the gender of a common noun
 * is told by its ending.
 */
public class RuGenderCheck {

	private static final Locale RU = new Locale("ru");

	private static final HashSet<String> MALE = new HashSet<String>(Arrays.asList(
			"он", "его", "него", "ему", "нему", "им", "ним", "нём", "нем"));
	private static final HashSet<String> FEMALE = new HashSet<String>(Arrays.asList(
			"она", "её", "ее", "неё", "нее", "ей", "ней", "ею", "нею"));
	private static final HashSet<String> NEUTER = new HashSet<String>(Arrays.asList(
			"оно", "это", "этого", "этому", "этим", "этом"));
	private static final HashSet<String> PLURAL = new HashSet<String>(Arrays.asList(
			"они", "их", "них", "им", "ним", "ими", "ними"));
	private static final HashSet<String> PERSONAL = new HashSet<String>(Arrays.asList(
			"я", "меня", "мне", "мной", "мною", "ты", "тебя", "тебе", "тобой", "тобою",
			"мы", "нас", "нам", "нами", "вы", "вас", "вам", "вами"));

	private static HashSet<String> maleNames = null;
	private static HashSet<String> femaleNames = null;

	/**
	 * A pronoun that can stand for a person: he, she and the first and second persons.
	 */
	public static boolean isPronounHuman(String pronoun) {
		String p = norm(pronoun);
		return MALE.contains(p) || FEMALE.contains(p) || PERSONAL.contains(p);
	}

	public static boolean couldPronounBeMale(String pronoun) {
		return MALE.contains(norm(pronoun));
	}

	public static boolean couldPronounBeFemale(String pronoun) {
		return FEMALE.contains(norm(pronoun));
	}

	/**
	 * It, they and this, and he and she, which Russian also uses for things of those genders.
	 */
	public static boolean couldPronounBeNonHuman(String pronoun) {
		String p = norm(pronoun);
		return NEUTER.contains(p) || PLURAL.contains(p) || MALE.contains(p) || FEMALE.contains(p);
	}

	/**
	 * A word of the phrase is a male first name.
	 */
	public static boolean isNameMale(String word) {
		loadNames();
		return anyWordIn(word, maleNames);
	}

	public static boolean isNameFemale(String word) {
		loadNames();
		return anyWordIn(word, femaleNames);
	}

	public static boolean isName(String word) {
		return isNameMale(word) || isNameFemale(word);
	}

	/**
	 * Whether the noun (a name, or a common noun by its ending; the last word of a phrase) can be
	 * what the pronoun stands for: a masculine noun for он and its forms, a feminine one for она,
	 * a neuter one for оно, a plural one for они.
	 */
	public static boolean pronounGenderMatch(String word, String pronoun) {
		String p = norm(pronoun);
		if (isNameMale(word)) {
			return MALE.contains(p);
		}
		if (isNameFemale(word)) {
			return FEMALE.contains(p);
		}
		String[] words = norm(word).split("\\s+");
		String noun = words[words.length - 1];
		if (noun.length() == 0) {
			return false;
		}
		char last = noun.charAt(noun.length() - 1);
		boolean masculine = "бвгджзклмнпрстфхцчшщй".indexOf(last) != -1 || last == 'ь';
		boolean feminine = last == 'а' || last == 'я' || last == 'ь';
		boolean neuter = last == 'о' || last == 'е' || last == 'ё';
		boolean plural = last == 'ы' || last == 'и';
		// the oblique forms его, ему, им, нём serve он and оно alike
		boolean maleForm = MALE.contains(p) && !p.equals("он");
		return (MALE.contains(p) && masculine) || (FEMALE.contains(p) && feminine)
				|| ((p.equals("оно") || maleForm) && neuter) || (PLURAL.contains(p) && plural);
	}

	private static boolean anyWordIn(String word, HashSet<String> names) {
		for (String w : norm(word).split("\\s+")) {
			if (names.contains(w)) {
				return true;
			}
		}
		return false;
	}

	private static String norm(String word) {
		return word == null ? "" : word.trim().toLowerCase(RU);
	}

	private static synchronized void loadNames() {
		if (maleNames == null) {
			maleNames = readList(Settings.getValue("ru_male_names"));
			femaleNames = readList(Settings.getValue("ru_female_names"));
		}
	}

	private static HashSet<String> readList(String path) {
		HashSet<String> list = new HashSet<String>();
		if (path == null || !new File(path).isFile()) {
			System.err.println("RuGenderCheck: no name list at " + path);
			return list;
		}
		for (String line : new CustomFileReader().getFileAsArrayListOfString(path)) {
			if (line.trim().length() > 0) {
				list.add(norm(line));
			}
		}
		return list;
	}
}
