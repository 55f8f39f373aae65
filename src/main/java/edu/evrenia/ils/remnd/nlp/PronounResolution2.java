package edu.evrenia.ils.remnd.nlp;

/**
 * Base of the pronoun resolvers: a resolver finds the noun token a pronoun token refers to and
 * keeps its ID in targetID (-1 when none is found).
 */
public class PronounResolution2 {

	protected int targetID = -1;

	public PronounResolution2() {
	}

	public int getTargetID() {
		return targetID;
	}

	/**
	 * The turn number a link names ("3", "turn 3", "#3" all give 3), or -1 when it names none.
	 */
	protected int getLink(String link) {
		if (link == null) {
			return -1;
		}
		String digits = link.replaceAll(".*?(\\d+)\\D*$", "$1");
		if (!digits.matches("\\d+")) {
			return -1;
		}
		return Integer.parseInt(digits);
	}
}
