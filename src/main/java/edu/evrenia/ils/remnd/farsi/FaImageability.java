/*
 * Scores the imageability of Farsi words by looking each word and its part of speech up in
 * FAExtImgbilityAndCcrness. The list overloads call the single-word lookup once per input and
 * return the scores in input order. A failed lookup counts as 0.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;

/**
 * Calculate imageability of words.
 */
public class FaImageability {

	FarsiWordnet _fw = null;
	FAExtImgbilityAndCcrness fa_ext_I_C_ = null;
	
	public FaImageability(FarsiWordnet _fw, FAExtImgbilityAndCcrness fa_ext_I_C_) {
		super();
		this._fw = _fw;
		this.fa_ext_I_C_ = fa_ext_I_C_;
	}

	/**
	 * The result has one entry per node, in node order; a node without a lemma gets 0.0, and any
	 * other node is looked up with its POS in lowercase.
	 */
	public ArrayList<Double> calImageability(ArrayList<Node> nodes) {

		ArrayList<Double> imagebilities = new ArrayList<Double>();
		double bestValue = -1;
		for (Node node : nodes) {
			if(node.getLemmaWord()==null)
				imagebilities.add(0.0);
			else {
				bestValue = calImageability(node.getLemmaWord(), node.getPos().toLowerCase());
				imagebilities.add(bestValue);
			}
		}
		return imagebilities;
	}

	/**
	 * pos must have at least one character; it is cut to its lowercase first letter, and both
	 * branches look up the word itself, one score for each word.
	 */
	public ArrayList<Double> calImageability(ArrayList<String> words, String pos) {

		ArrayList<Double> imageabilities = new ArrayList<Double>();

		String best_w = null;
		double best_v = -100;
		for (String word : words) {

			String lemma = null;
			double value = -1;

			pos = pos.toLowerCase().substring(0, 1);

			if (pos.toUpperCase().startsWith("N"))
				lemma = word;
			else
				lemma = null;

			if (lemma != null) {
				value = calImageability(lemma, pos);

			} else {
				value = calImageability(word, pos);				
			}
			imageabilities.add(value);
			if (value > best_v) {
				best_w = lemma;
				if (best_w == null) {
					best_w = word;
				}
				best_v = value;
			}
		}

		return imageabilities;
	}
	
	/**
	 * Any exception from the lookup or from the conversion to double makes the result 0.
	 */
	public double calImageability(String lemma, String pos) {

		double dCon;
		try {
			dCon = Double.valueOf(fa_ext_I_C_.getExtImageability(lemma, pos));
			return dCon;
		} catch (Exception e) {
			return 0;
		}
	}

}
