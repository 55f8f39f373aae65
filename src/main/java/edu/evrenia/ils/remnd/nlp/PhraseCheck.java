package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Decides whether a run of words merged into one noun phrase (such as "gun control") stands as a
 * phrase of the text. A single word always does. A phrase of several words does when it is in the
 * phrase list (one phrase a line, in the file given; an empty path gives no list) or when the
 * utterances use it more than once; otherwise the noun list splits it back into its words.
 */
public class PhraseCheck {

	private HashSet<String> phrases = new HashSet<String>();
	private ArrayList<String> utterances = new ArrayList<String>();

	public PhraseCheck(String path, ArrayList<String> utts) {
		if (utts != null) {
			for (String utt : utts) {
				if (utt != null) {
					utterances.add(" " + normalize(utt) + " ");
				}
			}
		}
		if (path != null && path.trim().length() > 0 && new File(path).isFile()) {
			for (String line : new CustomFileReader().getFileAsArrayListOfString(path)) {
				if (line.trim().length() > 0) {
					phrases.add(normalize(line));
				}
			}
		}
	}

	public boolean check(String phrase) {
		if (phrase == null) {
			return false;
		}
		String p = normalize(phrase);
		if (p.length() == 0) {
			return false;
		}
		if (!p.contains(" ") || phrases.contains(p)) {
			return true;
		}
		int count = 0;
		String key = " " + p + " ";
		for (String utt : utterances) {
			for (int at = utt.indexOf(key); at != -1; at = utt.indexOf(key, at + 1)) {
				count++;
			}
		}
		return count > 1;
	}

	// lower case, punctuation to spaces, single spaces
	private static String normalize(String text) {
		return text.toLowerCase(Locale.ROOT).replaceAll("[\\p{Punct}&&[^_'-]]", " ").replaceAll("\\s+", " ").trim();
	}
}
