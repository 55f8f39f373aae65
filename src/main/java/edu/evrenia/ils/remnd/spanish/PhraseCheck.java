package edu.evrenia.ils.remnd.spanish;

import java.util.ArrayList;

/**
 * The phrase check of the Spanish local topics: the same as nlp.PhraseCheck.
 */
public class PhraseCheck extends edu.evrenia.ils.remnd.nlp.PhraseCheck {

	public PhraseCheck(String path, ArrayList<String> utts) {
		super(path, utts);
	}
}
