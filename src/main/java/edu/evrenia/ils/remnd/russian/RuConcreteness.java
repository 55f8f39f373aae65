/*
 * Scores Russian words for concreteness through an RUExtImgbilityAndCcrness lookup. Noun forms are
 * first reduced to a lemma through RussianWordnet, and failures are scored as 0.0.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;

public class RuConcreteness {
	RussianWordnet _rw = null;
	RUExtImgbilityAndCcrness ru_ext_I_C_ = null;
	
	public RuConcreteness(RussianWordnet rw, RUExtImgbilityAndCcrness ru_ext_I_C_)
	{
		this._rw = rw;
		this.ru_ext_I_C_ = ru_ext_I_C_;
	}
	/**
	 * Gives one value per node, in node order; a node without a lemma gets 0.0 without any lookup.
	 */
	public ArrayList<Double> calConcreteness(ArrayList<Node> nodes)
	{
		ArrayList<Double> concretenesses = new ArrayList<Double>();
		double value = -1;
		for(Node node:nodes)
		{
			if(node.getLemmaWord() != null)
			{
				value = this.calConcreteness(node.getLemmaWord(), node.getPos());
				concretenesses.add(value);
			}else
			{
				concretenesses.add(0.0);
			}
		
		 } 
		return concretenesses;
	}

	/**
	 * Tries a wordnet lemma only for nouns and scores the raw word when no lemma is found; values
	 * come back in input order.
	 */
	public ArrayList<Double> calConcreteness(ArrayList<String> words, String pos) {
		ArrayList<Double> concretenesses = new ArrayList<Double>();
		String best_w = null;
		double best_v = -100;
		for(String word: words) {
			String lemma = null;
			double value = -1;
			// Cuts pos to its lowercase first letter, e.g. "Noun" becomes "n". An empty pos throws
			// StringIndexOutOfBoundsException.
			pos = pos.toLowerCase().substring(0, 1);
			if(pos.toUpperCase().startsWith("N")) {
				lemma = _rw.getLemma(word.trim().toLowerCase(), pos);
			}
			else {
				lemma = null;
			}
			if(lemma != null) {
				value = this.calConcreteness(lemma, pos);
			}
			else {
				value = this.calConcreteness(word, pos);
			}
			concretenesses.add(value);
			if(value > best_v) {
				best_w = lemma;
				if(best_w == null)
					best_w = word;
				best_v = value;
			}
		}
		return concretenesses;
	}

	/**
	 * Any exception from the lookup, including one caused by a null lemma, yields 0.0, so 0.0 also
	 * stands for "no value".
	 */
	public double calConcreteness(String lemma, String pos) {
		try
		{
			double dCon = ru_ext_I_C_.getExtConcreteneess(lemma, pos);
			return dCon;
		}catch(Exception e)
		{
			return 0.0;
		}
	}
}
