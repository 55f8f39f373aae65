/*
 * Holds what the test XML parser returns: the test id, the count set and the ordered list of text
 * contexts that main processes one by one.
 */
package edu.evrenia.ils.remnd.evalAffect;

import java.util.ArrayList;

public class TestSet {

	private String testId = "";
	private String countSet = "";
	/**
	 * Stays empty until loadandparse replaces the whole TestSet, so the main loop runs zero times
	 * on a default instance.
	 */
	private ArrayList<testContext> textcontext = new ArrayList<testContext>();

	public void setTextcontext(ArrayList<testContext> textcontext){
		this.textcontext = textcontext;
	}
	
	public ArrayList<testContext> getTextcontext() {
		return textcontext;
	}

	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getCountSet() {
		return countSet;
	}

	public String getTestId() {
		return testId;
	}
}
