/*
 * Holds one test item: an id, a language, a count, and separate lists of sub-IDs, utterances,
 * sources and targets. Each add method appends one entry, and the getters return the same lists,
 * so callers can also change them directly.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

public class testContext {
	private String id="";
	private ArrayList<String> sub_id = new ArrayList<String>();
	private String lang="";
	private ArrayList<String> utterance = new ArrayList<String>();
	private ArrayList<String> Source = new ArrayList<String>();
	private ArrayList<String> Target = new ArrayList<String>();
	/**
	 * count starts at -1, so -1 means setCount was never called; any value passed to setCount is
	 * stored as given.
	 */
	private int count = -1;

	public void addSubID(String new_sub_id) {
		sub_id.add(new_sub_id);
	}
	
	public void addSource(String new_source) {
		Source.add(new_source);
	}
	
	public void addTarget(String new_target) {
		Target.add(new_target);
	}
	
	public ArrayList<String> getTarget() {
		return Target;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public void addUtterance(String new_utterance) {
		utterance.add(new_utterance);
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public ArrayList<String> getSource() {
		return Source;
	}
	
	public ArrayList<String> getSubIDs() {
		return sub_id;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLang() {
		return lang;
	}
	
	public ArrayList<String> getUtterance() {
		return utterance;
	}

}
