/*
 * Holds one test set: a test id and a count set, both empty by default, and a list of testContext
 * entries. setTextcontext replaces that list by reference, and getTextcontext returns the same
 * list for callers to fill.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

public class TestSet {
	private String testId="";
	private String countSet="";
	private ArrayList<testContext> textcontext = new ArrayList<testContext>();
	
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
		return this.countSet;
	}
	
	public String getTestId() {
		return this.testId;
	}
	
}
