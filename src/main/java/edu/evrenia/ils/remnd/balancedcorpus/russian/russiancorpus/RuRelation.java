/*
 * Holds up to six pairs of strings, each pairing a word field with a Gramm field: the l pair, the
 * r pair and four middle pairs (m, m2, m3, m4). The overloaded constructors fill 2, 3, 4, 5 or 6
 * pairs, and the pairs a constructor does not take keep their initial empty strings. Setters allow
 * any pair to be filled or replaced later.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

public class RuRelation {
	/**
	 * Every field starts as the empty string, so a pair that no constructor or setter has touched
	 * reads back as "" and not as null.
	 */
	private String lWord = "";
	private String rWord = "";
	private String lGramm = "";
	private String rGramm = "";
	private String mWord = "";
	private String mGramm = "";
	private String m2Word = "";
	private String m2Gramm = "";
	private String m3Word = "";
	private String m3Gramm = "";
	private String m4Word = "";
	private String m4Gramm = "";
	
	/**
	 * The argument order here is both words, then both Gramm strings. The other constructors take
	 * word and Gramm interleaved, pair by pair from l to r, so callers must not mix the two
	 * orders. All middle pairs stay empty.
	 */
	public RuRelation(String lWord, String rWord, String lGramm, String rGramm) {
		this.lWord = lWord;
		this.rWord = rWord;
		this.lGramm = lGramm;
		this.rGramm = rGramm;
	}
	
	/**
	 * Takes pairs in the order l, m, r, and leaves m2 through m4 empty.
	 */
	public RuRelation(String lWord, String lGramm, String mWord, String mGramm, String rWord, String rGramm) {
		this.lWord = lWord;
		this.lGramm = lGramm;
		this.mWord = mWord;
		this.mGramm = mGramm;
		this.rWord = rWord;
		this.rGramm = rGramm;
	}
	
	/**
	 * Takes the m2 pair between the m and r pairs in the argument list. m3 and m4 keep their empty
	 * defaults.
	 */
	public RuRelation(String lWord, String lGramm, String mWord, String mGramm, String m2Word, String m2Gramm, String rWord, String rGramm) {
		this.lWord = lWord;
		this.lGramm = lGramm;
		this.mWord = mWord;
		this.mGramm = mGramm;
		this.rWord = rWord;
		this.rGramm = rGramm;
		this.m2Word = m2Word;
		this.m2Gramm = m2Gramm;
	}
	
	/**
	 * Same interleaved order, with m3 inserted after m2. Only m4 stays empty.
	 */
	public RuRelation(String lWord, String lGramm, String mWord, String mGramm, String m2Word, String m2Gramm, String m3Word, String m3Gramm, String rWord, String rGramm) {
		this.lWord = lWord;
		this.lGramm = lGramm;
		this.mWord = mWord;
		this.mGramm = mGramm;
		this.rWord = rWord;
		this.rGramm = rGramm;
		this.m2Word = m2Word;
		this.m2Gramm = m2Gramm;
		this.m3Gramm = m3Gramm;
		this.m3Word = m3Word;
	}
	
	/**
	 * Fills all six pairs. The r pair is always last in the argument list, after the four middle
	 * pairs.
	 */
	public RuRelation(String lWord, String lGramm, String mWord, String mGramm, String m2Word, String m2Gramm, String m3Word, String m3Gramm,String m4Word, String m4Gramm, String rWord, String rGramm) {
		this.lWord = lWord;
		this.lGramm = lGramm;
		this.mWord = mWord;
		this.mGramm = mGramm;
		this.rWord = rWord;
		this.rGramm = rGramm;
		this.m2Word = m2Word;
		this.m2Gramm = m2Gramm;
		this.m3Gramm = m3Gramm;
		this.m3Word = m3Word;
		this.m4Gramm = m4Gramm;
		this.m4Word = m4Word;
	}

	public String getM2Word() {
		return m2Word;
	}

	public void setM2Word(String m2Word) {
		this.m2Word = m2Word;
	}

	public String getM2Gramm() {
		return m2Gramm;
	}

	public void setM2Gramm(String m2Gramm) {
		this.m2Gramm = m2Gramm;
	}
	
	public String getM3Word() {
		return m3Word;
	}

	public void setM3Word(String m3Word) {
		this.m3Word = m3Word;
	}

	public String getM3Gramm() {
		return m3Gramm;
	}

	public void setM3Gramm(String m3Gramm) {
		this.m3Gramm = m3Gramm;
	}

	public String getLWord() {
		return lWord;
	}

	public void setLWord(String lWord) {
		this.lWord = lWord;
	}

	public String getMWord() {
		return mWord;
	}

	public void setMWord(String mWord) {
		this.mWord = mWord;
	}

	public String getMGramm() {
		return mGramm;
	}

	public void setMGramm(String mGramm) {
		this.mGramm = mGramm;
	}

	public String getRWord() {
		return rWord;
	}

	public void setRWord(String rWord) {
		this.rWord = rWord;
	}

	public String getLGramm() {
		return lGramm;
	}

	public void setLGramm(String lGramm) {
		this.lGramm = lGramm;
	}

	public String getRGramm() {
		return rGramm;
	}

	public void setRGramm(String rGramm) {
		this.rGramm = rGramm;
	}
	
	public String getM4Word() {
		return m4Word;
	}

	public void setM4Word(String m4Word) {
		this.m4Word = m4Word;
	}

	public String getM4Gramm() {
		return m4Gramm;
	}

	public void setM4Gramm(String m4Gramm) {
		this.m4Gramm = m4Gramm;
	}

}
