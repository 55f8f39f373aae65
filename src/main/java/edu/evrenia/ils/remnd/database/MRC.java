/*
 * Looks up per-word property values in an MRC database through the jmrc library. The database is
 * loaded once in the constructor and kept in db_ for every later lookup. convertPOS maps tagger
 * part-of-speech strings to MRCPoS by prefix, and the String-tag getValue converts a tag and then
 * queries. The list getValue queries each word-tag pair and scales each result by 700. A failed
 * query comes back as -1 instead of an exception.
 */
package edu.evrenia.ils.remnd.database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jmrc.Field;
import jmrc.MRCDatabase;
import jmrc.MRCPoS;
import jmrc.QueryException;

public class MRC {
	
	public MRC() {
		try {
			// The relative path is resolved against the working directory, so the program has to
			// be started from the directory that contains lib.
			db_ = new MRCDatabase(new File("lib/mrc/mrc2.dct"));
		} catch (IOException ioe) {
			// On an IOException the stack trace is printed and db_ keeps its initial null.
			ioe.printStackTrace();
		}
	}//MRC()
	
	
	/*
	 * use by passing arraylist of tokens and their associated pos and the
	 * database field then return the arraylist of value
	 */
	public ArrayList<Double> getValue (ArrayList<String> words, ArrayList<MRCPoS> poss, Field field){
		ArrayList<Double> values = new ArrayList();
		
		// Each word is paired with the tag at the same index, so poss must hold at least as many
		// entries as words.
		for (int i = 0; i < words.size(); i ++){
			String word = words.get(i);
			MRCPoS pos = (MRCPoS)poss.get(i);
			// The raw integer is divided by 700.0, so a value of 350 becomes 0.5, and a failed
			// lookup's -1 becomes about -0.0014.
			double value = getValue(word, pos, field)/700.0;
			values.add(value);
		}
				
		return values;
	}
	
	public int getValue(String word, MRCPoS pos, Field field) {
		try {
			int value = db_.getValue(word, pos, field);
			
			return value;
		} catch (QueryException ex) {
			return -1;
		 } 
	}

	public int getValue(String word, String pos, Field field) {
		try {
			
			MRCPoS mrcpos = convertPOS(pos);
			int value = db_.getValue(word, mrcpos, field);
			
			return value;
		} catch (QueryException ex) {
			return -1;
		}

	}//getValue
	
	public MRCPoS convertPOS( String pos) {
		ArrayList<MRCPoS> mrcPoss = new ArrayList();
		
		if (pos.startsWith("N")){		// noun
			mrcPoss.add(MRCPoS.NOUN);
		} else if (pos.startsWith("VBN")) {
			mrcPoss.add(MRCPoS.PAST_PARTICIPLE);
		} else if (pos.startsWith("V")){		// verb
			mrcPoss.add(MRCPoS.VERB);
		} else if (pos.startsWith("JJ")) {		//Adjective
			mrcPoss.add(MRCPoS.ADJECTIVE);			
		} else if (pos.startsWith("RB")) {	//Adverb
			mrcPoss.add(MRCPoS.ADVERB);
		} else if (pos.startsWith("IN")) {		//Preposition/subord conjunction
			mrcPoss.add(MRCPoS.PREPOSITION);
		} else if (pos.startsWith("UH") ) {		//Interjection
			mrcPoss.add(MRCPoS.INTERJECTION);
		}

		else if (pos.startsWith("CC")){
			mrcPoss.add(MRCPoS.CONJUNCTION);
		}
		else {			// other
			mrcPoss.add(MRCPoS.OTHER);
		}
						
		// Exactly one branch adds an entry, so the list always holds a single element.
		return mrcPoss.get(0);
	}
	
	public ArrayList convertPOS(ArrayList<String> poss) {
		ArrayList<MRCPoS> mrcPoss = new ArrayList();
		
		for (String pos:poss){
			if (pos.startsWith("N")){		// noun
				mrcPoss.add(MRCPoS.NOUN);
			
			}
			else if (pos.startsWith("VBN")){
				mrcPoss.add(MRCPoS.PAST_PARTICIPLE);
			}
			else if (pos.startsWith("V")){		// verb
				mrcPoss.add(MRCPoS.VERB);
				
			}else if (pos.startsWith("JJ")){		//Adjective
				mrcPoss.add(MRCPoS.ADJECTIVE);			
				
			}else if (pos.startsWith("RB")){	//Adverb
				mrcPoss.add(MRCPoS.ADVERB);
				
			}else if (pos.startsWith("IN")) {		//Preposition/subord conjunction
				mrcPoss.add(MRCPoS.PREPOSITION);
				
			}else if (pos.startsWith("UH")) {		//Interjection
				mrcPoss.add(MRCPoS.INTERJECTION);
				
			}else if (pos.startsWith("CC")){
				mrcPoss.add(MRCPoS.CONJUNCTION);		}

			else {			// other
				mrcPoss.add(MRCPoS.OTHER);
			}
			
			
		}
		
		return mrcPoss;
	}
	
	private MRCDatabase db_ = null;

}
