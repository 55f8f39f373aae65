/*
 * Holds a parsed test set: its id and count as strings and a list of testContext entries. DsarmdDP
 * fills that list and attaches it with setTextcontext after reading all the children.
 */
package edu.evrenia.ils.remnd.eval;

import java.util.ArrayList;

public class TestSet {
	
	
	public void setTextcontext(ArrayList<testContext> textcontext) {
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
	private String testId = "";   
    private String countSet  = "";
    private ArrayList<testContext> textcontext = new ArrayList<testContext>();

}
