/*
 * Scores how familiar words are, using the MRC database familiarity field divided by 700. The list
 * methods lemmatize each word through Wordnet when it is treated as a noun or verb, then score the
 * lemma, or the raw word if no lemma is found, through the single-word method. Scores come back in
 * input order, with -1 for words that have no entry.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;

import jmrc.MRCDatabase;

public class Familiarity {
    public Familiarity(MRC mrc, Wordnet wn) {
	this.mrc_ = mrc;
	this.wn_ = wn;
	useSynonymValues = false;
    }

    public Familiarity(MRC mrc, Wordnet wn, boolean useSynonymValues) {
	this.mrc_ = mrc;
	this.wn_ = wn;
	this.useSynonymValues = useSynonymValues;
    }

    public ArrayList<Double> calFamiliarity(ArrayList<Node> nodes) {
	ArrayList<Double> imageabilities = new ArrayList<Double>();

	Node best_n = null;
	double best_v = -100;
	for (Node node:nodes) {
	    String word = node.getName();
	    String pos = node.getPos();
	    String lemma = null;

	    double value = -1;
	    // Tags starting with N or V choose the noun or verb lemma; any other tag scores the word
	    // as given.
	    if (pos.startsWith("N")) {
		lemma = wn_.getLemma(word, "noun");
	    } else if (pos.startsWith("V")) {
		lemma = wn_.getLemma(word, "verb");
	    } else {
		lemma = null;
	    }

	    if (lemma != null) {
		value = calFamiliarity(lemma, pos);
	    } else {
		value = calFamiliarity(word, pos);
	    }

	    if (value > best_v) {
		best_n = node;
		best_v = value;
	    }

	    imageabilities.add(Double.valueOf(value));
	}
	return imageabilities;
    }

    public ArrayList<Double> calFamiliarity(ArrayList<String> words, String feature) {
	ArrayList<Double> imageabilities = new ArrayList<Double>();

	String best_w = null;
	double best_v = -100;
	for (String word:words) {
	    // Each word is scored as a noun, and it is trimmed and lowercased before the lemma and MRC
	    // lookups.
	    String pos = "NN";
	    String lemma = null;

	    double value = -1;
	    if (pos.startsWith("N")) {
		lemma = wn_.getLemma(word.trim().toLowerCase(), "noun");
	    } else {
		lemma = null;
	    }

	    if (lemma != null) {
		value = calFamiliarity(lemma, pos);
	    } else {
		value = calFamiliarity(word.trim().toLowerCase(), pos);
	    }

	    if (value > best_v) {
		best_w = lemma;

		if (best_w == null) {
		    best_w = word;
		}
		best_v = value;
	    }

	    imageabilities.add(Double.valueOf(value));
	}
	return imageabilities;
    }

    public double calFamiliarity(String lemma, String pos) {
	int value = mrc_.getValue(lemma, pos, MRCDatabase.FIELD_FAM);
	// A stored value of -1 means the word has no entry, so the score falls back to synonyms or
	// returns -1.
	if (value == -1) {
	    ArrayList<String> synonym = wn_.getSynonym(lemma, pos);
	    if (useSynonymValues) {
		// The first synonym with a non-negative value wins, in Wordnet's order; for example, a
		// stored value of 560 gives 0.8.
		for (int i=0;i<synonym.size();i++) {
		    value = mrc_.getValue(synonym.get(i), pos, MRCDatabase.FIELD_FAM);
		    if (value >= 0) {
			return (double) value/700.0;
		    }
		}
		return -1;
	    } else {
		return (double) -1;
	    }
	}

	return (double) value/700.0;
    }

    private MRC mrc_ = null;
    private Wordnet wn_ = null;
    boolean useSynonymValues = false;
}
