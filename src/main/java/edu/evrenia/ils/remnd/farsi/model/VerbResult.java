/*
 * Mutable holder for two string lists and three strings, with no logic beyond plain getters and
 * setters and no checks on what is stored.
 */
package edu.evrenia.ils.remnd.farsi.model;

import java.util.ArrayList;

public class VerbResult {
	
	ArrayList<String> verbsLeft;
	ArrayList<String> verbRight;
	String sentence;
	String sentencePOS;
	String query;
	
	public ArrayList<String> getVerbsLeft() {
		return verbsLeft;
	}
	/**
	 * The setters keep the caller's list reference as is, so later changes to that list show
	 * through the matching getter.
	 */
	public void setVerbsLeft(ArrayList<String> verbsLeft) {
		this.verbsLeft = verbsLeft;
	}
	public ArrayList<String> getVerbRight() {
		return verbRight;
	}
	public void setVerbRight(ArrayList<String> verbRight) {
		this.verbRight = verbRight;
	}
	public String getSentence() {
		return sentence;
	}
	public void setSentence(String sentence) {
		this.sentence = sentence;
	}
	public String getSentencePOS() {
		return sentencePOS;
	}
	public void setSentencePOS(String sentencePOS) {
		this.sentencePOS = sentencePOS;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
}
