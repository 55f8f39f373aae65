/*
 * Holds a test id, a count string and the list of testContext items for one test. The list starts
 * empty, and its setter keeps the caller's list itself rather than a copy.
 */
package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

//This class is especial for input file formatting
public class TestSet {
	private String testId="";
  private String countSet="";
  private ArrayList<testContext> textcontext= new ArrayList<testContext>();

  public TestSet() {

  }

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

  public String getCountSet(){ return countSet; }

  public String getTestId() {
		return testId;
	}

}
