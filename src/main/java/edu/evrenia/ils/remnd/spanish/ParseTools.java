package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers the local topics use on tagged text ("word/TAG" tokens): splitting a token,
 * telling nouns and pronouns by their tags (Penn, EAGLES and the Russian and Farsi tag sets all
 * start nouns with N and pronouns with P), the nouns never taken as topics, the pronouns never
 * resolved, the words that join two nouns into one phrase, and the removal of punctuation and
 * emoticons. The emoticons come from the file the setting spanish_emotes names, the bad nouns
 * from the file sp_parsetools names (one entry a line).
 */
public class ParseTools {

	private static boolean initialized = false;
	private static SpanishWordnet wn;

	private static ArrayList<String> emotes;
	private static HashMap<String, Integer> ignorePronouns;
	private static HashMap<String, Integer> notNouns;
	private static HashMap<String, Integer> nounTokenConnectors;

	/**
	 * Loads the Spanish tables.
	 */
	public static void initialize() {
		load(Settings.getValue("spanish_emotes"), Settings.getValue("sp_parsetools"),
				new String[] { "de", "del" },
				new String[] { "se", "que", "lo", "le", "les", "me", "te", "nos", "os", "cual", "quien", "usted", "ustedes" });
	}

	/**
	 * Fills the tables: the emoticon and bad-noun files (a null or missing path gives an empty
	 * table), the noun connectors and the pronouns to ignore.
	 */
	protected static void load(String emotePath, String badNounPath, String[] connectors, String[] ignored) {
		emotes = readList(emotePath);
		notNouns = new HashMap<String, Integer>(64);
		for (String noun : readList(badNounPath)) {
			notNouns.put(noun.toLowerCase(Locale.ROOT), 1);
		}
		nounTokenConnectors = new HashMap<String, Integer>();
		for (String c : connectors) {
			nounTokenConnectors.put(c, 1);
		}
		ignorePronouns = new HashMap<String, Integer>();
		for (String p : ignored) {
			ignorePronouns.put(p, 1);
		}
		// longest first, so ":-)" goes before ":-"
		emotes.sort((a, b) -> b.length() - a.length());
		initialized = true;
	}

	public static void setWN(SpanishWordnet wordnet) {
		wn = wordnet;
	}

	/**
	 * The word of a "word/TAG" token (the whole token when it has no tag).
	 */
	public static String getWord(String token) {
		int slash = token.lastIndexOf('/');
		return slash > 0 ? token.substring(0, slash) : token;
	}

	/**
	 * The tag of a "word/TAG" token ("" when it has none).
	 */
	public static String getTag(String token) {
		int slash = token.lastIndexOf('/');
		return slash > 0 ? token.substring(slash + 1) : "";
	}

	/**
	 * The number of a turn ("3", or the number ending a label such as "turn3"); -1 when it has none.
	 */
	public static int getTurnNo(String turn) {
		if (turn == null) {
			return -1;
		}
		String digits = turn.replaceAll(".*?(\\d+)\\D*$", "$1");
		return digits.matches("\\d+") ? Integer.parseInt(digits) : -1;
	}

	public static boolean isNoun(String tag) {
		return tag != null && tag.trim().toUpperCase(Locale.ROOT).startsWith("N");
	}

	/**
	 * Penn PRP and PRP$, EAGLES P.. (personal, demonstrative, possessive, ...), Farsi PRO; not Penn
	 * PDT (predeterminer) and POS (possessive ending), nor Farsi POSTP (postposition).
	 */
	public static boolean isPronoun(String tag) {
		if (tag == null) {
			return false;
		}
		String t = tag.trim().toUpperCase(Locale.ROOT);
		return t.length() > 1 && t.charAt(0) == 'P' && !t.equals("PDT") && !t.equals("POS")
				&& !t.startsWith("POSTP");
	}

	public static boolean isBadNoun(String word) {
		if (!initialized) {
			initialize();
		}
		return word != null && notNouns.containsKey(word.trim().toLowerCase(Locale.ROOT));
	}

	public static boolean ignorePronoun(String word) {
		if (!initialized) {
			initialize();
		}
		return word != null && ignorePronouns.containsKey(word.trim().toLowerCase(Locale.ROOT));
	}

	public static boolean isTokenConnector(String word) {
		if (!initialized) {
			initialize();
		}
		return word != null && nounTokenConnectors.containsKey(word.trim().toLowerCase(Locale.ROOT));
	}

	/**
	 * Removes punctuation from a word, keeping letters, digits, spaces and underscores (which join
	 * the words of a multiword). anyScript: letters of any alphabet are kept (Spanish, Russian,
	 * Farsi); otherwise only the letters a-z. keepApostrophes: apostrophes stay too.
	 */
	public static String removePunctuation(String word, boolean anyScript, boolean keepApostrophes) {
		if (word == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			boolean letter = anyScript ? Character.isLetterOrDigit(c)
					: (c < 128 && Character.isLetterOrDigit(c));
			if (letter || Character.isWhitespace(c) || c == '_'
					|| (keepApostrophes && (c == '\'' || c == '\u2019'))) {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}

	/**
	 * Removes the emoticons of the list from the text.
	 */
	public static String removeEmoticons(String text) {
		if (!initialized) {
			initialize();
		}
		if (text == null) {
			return null;
		}
		String result = text;
		for (String emote : emotes) {
			result = result.replace(emote, " ");
		}
		return result.replaceAll("\\s+", " ").trim();
	}

	private static ArrayList<String> readList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		if (path == null || !new File(path).isFile()) {
			return list;
		}
		for (String line : new CustomFileReader().getFileAsArrayListOfString(path)) {
			if (line.trim().length() > 0) {
				list.add(line.trim());
			}
		}
		return list;
	}
}
