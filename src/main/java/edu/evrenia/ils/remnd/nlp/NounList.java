package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.util.Wordnet;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The English noun list: the list of spanish.NounList, with English pronoun forms, WordNet
 * synonyms, and the count of the topic terms among its nouns.
 */
public class NounList extends edu.evrenia.ils.remnd.spanish.NounList {

	private Wordnet wn;

	public NounList(XMLParse x, Wordnet wn, PhraseCheck check, ArrayList utts) {
		super(x, null, check, utts);
		this.wn = wn;
	}

	public void setEnglish(boolean isEnglish) {
		setLanguage(isEnglish);
	}

	/**
	 * Each topic term (ParseTools.getTopicTerms) found among the nouns and pronouns, with the
	 * number of its mentions.
	 */
	public HashMap<String, Integer> getTopicTermsList() {
		HashMap<String, Integer> found = new HashMap<String, Integer>();
		ArrayList<String> terms = ParseTools.getTopicTerms();
		for (NounToken nt : nouns) {
			for (String term : terms) {
				if (term.equalsIgnoreCase(nt.getWord())) {
					Integer count = found.get(term);
					found.put(term, count == null ? 1 : count + 1);
				}
			}
		}
		return found;
	}

	@Override
	protected boolean isSynonym(String word1, String word2) {
		if (wn == null) {
			return false;
		}
		for (String synonym : wn.getSynonym(word1, "noun")) {
			if (synonym.replace('_', ' ').equalsIgnoreCase(word2)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isPronounForm(String word) {
		return PronounFormMatching.isWordPronoun(word);
	}
}
