/*
 * Looks up imageability scores for Russian words in the external imageability table and returns
 * one score per input, in input order. The node overload passes each node's stored lemma and
 * lowercased tag to the single-word lookup. The word-list overload first tries a wordnet lemma for
 * nouns and falls back to the raw word.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;

public class RuImageability
{
	RussianWordnet _rw = null;
	RUExtImgbilityAndCcrness ru_ext_I_C_ = null;


	public RuImageability(RussianWordnet _rw, RUExtImgbilityAndCcrness ru_ext_I_C_) {
		super();
		this._rw = _rw;
		this.ru_ext_I_C_ = ru_ext_I_C_;
	}


	public ArrayList<Double> calImageability(ArrayList<Node> nodes)
	{
		ArrayList<Double> imagebilities=new ArrayList<Double>();//store the value of Imageability
		double bestValue=-1.0;
		for(Node node:nodes)
		{
			
			// A node with no lemma gets 0.0, so the result list stays aligned with the input
			// nodes.
			if(node.getLemmaWord()==null)
			{
				imagebilities.add(0.0);
			}
			else
			{
				bestValue=calImageability(node.getLemmaWord(),node.getPos().toLowerCase());
				imagebilities.add(bestValue);
			}
			
		}
		
	
		return imagebilities;

	}


	public ArrayList<Double> calImageability(ArrayList<String> words, String pos) {

		ArrayList<Double> imageabilities=new ArrayList<Double>();

		String best_w=null;
		double best_v=-100.;
		for(String word:words){

			String lemma=null;
			double value=-1.0;

			// pos is cut to its first lowercased letter, so "NOUN" becomes "n", and only "n"
			// triggers the wordnet lemma lookup; an empty pos makes substring throw.
			pos=pos.toLowerCase().substring(0, 1);
			if (pos.toUpperCase().startsWith(new String("N"))) {

				lemma=_rw.getLemma(word.trim().toLowerCase(), pos);

			}
			else
			{
				lemma=null;
			}

			if (lemma!=null)
			{

				value=calImageability(lemma, pos);

			}
			else
			{
				value=calImageability(word, pos);	

			}

			imageabilities.add(value);
			if (value>best_v)
			{
				best_w=lemma;
				if(best_w==null)best_w=word;
				best_v=value;

				
			}

		}
		 return imageabilities;

	}

	public double calImageability(String lemma, String pos) {
		double dCon;

			// Any exception from the lookup becomes 0.0, which cannot be told apart from a real
			// zero score.
			try{
				dCon=ru_ext_I_C_.getExtImageability(lemma, pos);

			}catch(Exception e)
			{
				dCon=0.0;
			}
		return dCon;
	}

}
