package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;

import jmrc.MRCDatabase;

import net.didion.jwnl.data.Synset;

/**
 * MRC imageability ratings scaled by 1/700, with -1 when a word has no rating.
 */
public class Imageability {
    public Imageability(MRC mrc, Wordnet wn) {
	this.mrc_ = mrc;
	this.wn_ = wn;
	useSynonymValues = false;
    }

    public Imageability(MRC mrc, Wordnet wn, boolean useSynonymValues) {
	this.mrc_ = mrc;
	this.wn_ = wn;
	this.useSynonymValues = useSynonymValues;
    }

    public ArrayList<Double> calImageability(ArrayList<Node> nodes) {
	ArrayList<Double> imageabilities = new ArrayList<Double>();

	Node best_n = null;
	double best_v = -100;
	for (Node node:nodes) {
	    String word = node.getName();
	    String pos = node.getPos();
	    String lemma = null;

	    double value = -1;
	    if (pos.startsWith("N")) {
		lemma = wn_.getBaseForm(word, "noun");
	    } else if (pos.startsWith("V")) {
		lemma = wn_.getBaseForm(word, "verb");
	    } else {
		lemma = null;
	    }

	    if (lemma != null) {
		value = calImageability(lemma, pos);
	    } else {
		value = calImageability(word, pos);
	    }

	    if (value > best_v) {
		best_n = node;
		best_v = value;
	    }

	    imageabilities.add(Double.valueOf(value));
	}
	return imageabilities;
    }

    /**
     * Among all noun base forms, keeps the lowest value above 0.001. The value stays -1 when no
     * base form qualifies.
     */
    public ArrayList<Double> calImageability(ArrayList<String> words, String feature) {
	ArrayList<Double> imageabilities = new ArrayList<Double>();

	String best_w = null;
	double best_v = -100;
	for (String word:words) {
	    String pos = "NN";
	    String lemma = null;

	    double value = -1;
	    if (pos.startsWith("N")) {
		ArrayList<String> lemmas = new ArrayList<String>(wn_.lookupAllBaseForms(word.trim().toLowerCase(), "noun"));
		double img = 2.0;
		String best_lemma = null;
		if (lemmas != null && lemmas.size() > 0) {

		    for (String tmp_lemma:lemmas) {

			double tmp_value = calImageability(tmp_lemma, "NN");
			if (tmp_value > 0.001 && tmp_value < img) {
			    img = tmp_value;
			    value = tmp_value;
			    lemma = tmp_lemma;
			}
			if (lemma == null) {
			    lemma = tmp_lemma;
			}
		    }
		}
	    } else {
		lemma = null;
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

    /**
     * Offsets with no noun synset are skipped, so the result can be shorter than the input.
     */
    public ArrayList<Double> calSenseImageability(ArrayList<Long> words, String feature) {
	ArrayList<Double> imageabilities = new ArrayList<Double>();

	String best_w = null;
	double best_v = 0.001;
	for (Long word:words) {

	    Synset s = wn_.getSynsetAtOffset("noun", word);
	    if (s == null) {
		continue;
	    }
	    net.didion.jwnl.data.Word[] wrds = s.getWords();
	    ArrayList<String> wordss = new ArrayList<String>();
	    for (net.didion.jwnl.data.Word w:wrds) {
		wordss.add(w.getLemma());
	    }

	    // We want to get the most imageable sense
	    double value = -1;
	    double img = 2.0;
	    String best_lemma = null;
	    for (String lemma:wordss) {
		double tmp_value = calImageability(lemma, "NN");
		if (tmp_value > 0.001 && tmp_value < img) {
		    img = tmp_value;
		    value = tmp_value;
		    best_lemma = lemma;
		}
		if (best_lemma == null) {
		    best_lemma = lemma;
		}
	    }

	    if (value > best_v) {
		best_w = best_lemma;
		if (best_w == null) {
		    best_w = best_lemma;
		}
		best_v = value;
	    }
	    imageabilities.add(Double.valueOf(value));
	}
	return imageabilities;
    }


    /**
     * Returns -1 for a null lemma. Tags other than noun or verb with no rating return -1 without a
     * synonym lookup.
     */
    public double calImageability(String lemma, String pos) {
	int value = mrc_.getValue(lemma, pos, MRCDatabase.FIELD_IMAG);

	if (lemma == null) {
	    return -1;
	}

	if (lemma.equals("hand")) {
	}
	if (value == -1) {

	    // Get WordNet token/term
	    String wpos = null;
	    if (pos.startsWith("N")){
		wpos = "noun";
	    } else if (pos.startsWith("V")) {
		wpos = "verb";
	    } else {
		return -1;
	    }

	    ArrayList<String> synonym =  Util.wn_.getSynonym(lemma, wpos);
	    if (useSynonymValues) {
		for (int i=0;i<synonym.size();i++) {
		    // The first synonym with a rating wins. A rating of 490 gives 0.7.
		    value = mrc_.getValue(synonym.get(i), pos, MRCDatabase.FIELD_IMAG);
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
