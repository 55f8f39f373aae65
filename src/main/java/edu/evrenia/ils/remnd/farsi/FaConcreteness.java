/*
 * Scores the concreteness of Farsi words by looking each word and its part of speech up in
 * FAExtImgbilityAndCcrness. The list overloads call the single-word lookup once per input and
 * return the scores in input order. A failed lookup counts as 0.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;

/**
 * Calculate concreteness of words. (Farsi)
 */
public class FaConcreteness {

	FarsiWordnet _fw = null;
	FAExtImgbilityAndCcrness fa_ext_I_C_ = null;
	
	public FaConcreteness(FarsiWordnet _fw, FAExtImgbilityAndCcrness fa_ext_I_C_) {
		super();
		this._fw = _fw;
		this.fa_ext_I_C_ = fa_ext_I_C_;
	}

	
	/**
	 * The result has one entry per node, in node order; a node without a lemma gets 0.0, and any
	 * other node is looked up with its POS exactly as stored, without lowercasing.
	 */
	public ArrayList<Double> calConcreteness(ArrayList<Node> nodes) {
		ArrayList<Double> concretenesses = new ArrayList<Double>();

		double value = -1;
		for (Node node : nodes) {
			if(node.getLemmaWord()!=null){
			value = calConcreteness(node.getLemmaWord(), node.getPos());
			concretenesses.add(value);
			}else
				concretenesses.add(0.0);
			
		}

		return concretenesses;
	}

	/**
	 * pos must have at least one character; it is cut to its lowercase first letter, so "Noun" is
	 * looked up as "n". Both branches look up the word itself, and the returned list matches words
	 * one to one.
	 */
	public ArrayList<Double> calConcreteness(ArrayList<String> words, String pos) {

		ArrayList<Double> concretenesses = new ArrayList<Double>();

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
				value = calConcreteness(lemma, pos);

			} else {
				value = calConcreteness(word, pos);				
			}
			concretenesses.add(value);
			if (value > best_v) {
				best_w = lemma;
				if (best_w == null) {
					best_w = word;
				}
				best_v = value;
			}
		}

		return concretenesses;
	}
	
	/**
	 * Any exception thrown by the lookup or by the conversion to double makes the result 0, so a
	 * missing entry and a true 0 cannot be told apart.
	 */
	public double calConcreteness(String lemma, String pos) {

		double dCon;
		try {
			dCon = Double.valueOf(fa_ext_I_C_.getExtConcreteneess(lemma, pos));
			return dCon;
		} catch (Exception e) {
			return 0;
		}

		
	}

}
