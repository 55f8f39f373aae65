package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;

import jmrc.MRCDatabase;

public class Concreteness {

	private MRC mrc_ = null;
	private Wordnet wn_ = null;
	private boolean useSynonymValues = false; 

	public Concreteness(MRC mrc, Wordnet wn){
		mrc_ = mrc;
		wn_ = wn;
	}

	/**
	 * Constructor
	 * 
	 * @param mrc				- MRC database
	 * @param wn				- Wordnet
	 * @param useSynonymValues	- whether or not using synonyms for calculating concreteness 
	 */
	public Concreteness(MRC mrc, Wordnet wn, boolean useSynonymValues){
		mrc_ = mrc;
		wn_ = wn;
		this.useSynonymValues = useSynonymValues;
	}

	/**
	 * Returns one value per node, in node order. Only N- and V-tagged words are lemmatised; the
	 * surface word is used when no lemma is found.
	 */
	public ArrayList<Double> calConcreteness(ArrayList<Node> nodes) {

		ArrayList<Double> concretenesses = new ArrayList<Double>();
		Node best_n = null;
		double best_v = -100;

		for(Node node : nodes){

			String word = node.getName();
			String pos = node.getPos();

			String lemma = null;
			double value = -1;

			if(pos.startsWith("N")){
				lemma = wn_.getLemma(word, "noun");
			}
			else if (pos.startsWith("V")){
				lemma = wn_.getLemma(word, "verb");
			}
			else{
				lemma = null;
			}

			if(lemma != null) {
				value = calConcreteness(lemma, pos);	
			}
			else
				value = calConcreteness(word, pos);

			concretenesses.add(value);

			if(value > best_v){
				best_n = node;
				best_v = value;
			}
		}

		return concretenesses;
	}


	public ArrayList<Double> calConcreteness(ArrayList<String> words, String feature) {

		ArrayList<Double> concretenesses = new ArrayList<Double>();
		String best_w = null;
		double best_v = -100;

		// Every word is looked up as a noun.
		for(String word : words){

			String pos = "NN";

			String lemma = null;
			double value = -1;

			if(pos.startsWith("N")){
				ArrayList<String> lemmas = new ArrayList<String>(wn_.lookupAllBaseForms(
						word.trim().toLowerCase(), "noun"));
				double img = 2.0;
				String best_lemma = null;
				if(lemmas != null && lemmas.size() > 0){
					for(String tmp_lemma:lemmas){
						double tmp_value = calConcreteness(tmp_lemma, pos);	
						// Keeps the smallest score above 0.001 and below 2.0. Example: base forms
						// scoring 0.9 and 0.6 give 0.6. If no base form qualifies, value stays -1
						// and the surface word is not tried.
						if(tmp_value > 0.001 &&( tmp_value <  img)){
							img = tmp_value;
							value = tmp_value;
							lemma = tmp_lemma;
						}
						if(lemma == null)
							lemma = tmp_lemma;
					}		
				}
				else {
					value = calConcreteness(word, pos);
				}
				lemma = wn_.getLemma(word, "noun");
			}
			else{
				lemma = null;
			}

			concretenesses.add(value);

			if(value > best_v){
				best_w = lemma;
				if(best_w == null)
					best_w = word;
				best_v = value;
			}
		}

		return concretenesses;
	}

	/**
	 * to calculate the concreteness.
	 * First, it will check whether there is such a word in the DB or not. If yes, return the
	 * value, Otherwise, go to wordnet and get its synonyms. If synonym values are enabled,
	 * get the concreteness value of synonyms one by one. Whenever find a match in the DB, return
	 * the value and break the loop, otherwise, return -1, which indicate not found.
	 * 
	 * @param word		- the word to look up
	 * @param feature	- the part of speech tag
	 * @return the concreteness value scaled by 700, or -1 if not found
	 */
	public double calConcreteness(String word, String feature) {
		int value = mrc_.getValue(word, feature, MRCDatabase.FIELD_CONC);

		if (value == -1) {

			String pos = null;

			// Tags other than N or V get -1 without a synonym lookup.
			if(feature.startsWith("N")){
				pos = "noun";
			}
			else if (feature.startsWith("V")) {
				pos = "verb";
			}
			else{
				return -1;
			}

			ArrayList<String> synonym = wn_.getSynonym(word, pos);
			if(useSynonymValues) {
				// The first synonym with a stored value wins, so synonym order decides the result.
				for (int i=0; i<synonym.size(); i++) {
					value = mrc_.getValue(synonym.get(i), feature, MRCDatabase.FIELD_CONC);
					if (value >= 0) {
						return ((double) value / 700.0);
					}
				}
			}
			return -1;
		} else {
			// Example: a stored 490 gives 0.7.
			return ((double) value / 700.0);
		}
	}
}
