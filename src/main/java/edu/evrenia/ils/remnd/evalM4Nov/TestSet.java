/*
 * Holds a parsed test set: its test id and count as strings and the list of testContext entries
 * that DsarmdDP.parseDA fills from XML.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import java.util.ArrayList;

public class TestSet {
	private String testId="";
	private String countSet="";
	private ArrayList<testContext> textcontext=new ArrayList<testContext>();
	public void setTextcontext(ArrayList<testContext> textcontext){
		this.textcontext=textcontext;
	}
	public ArrayList<testContext> getTextcontext(){
		return textcontext;
	}
	public void setCountSet(String countSet){
		this.countSet=countSet;
	}
	public void setTestId(String testId){
		this.testId = testId;
	}
	public String getCountSet(){
		return countSet;
	}
	public String getTestId(){
		return testId;
	}
}
