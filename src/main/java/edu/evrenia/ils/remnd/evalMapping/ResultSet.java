/*
 * Holds one result set to report: test id and count set strings, both empty by default, a team id
 * that defaults to "Albany", and a list of AResult entries.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

public class ResultSet {
	private String testId="";
	private String countSet="";
	/**
	 * Unlike the other strings, teamId has a non-empty default, so a set that never calls
	 * setTeamId still carries this value.
	 */
	private String teamId="Albany";
	private ArrayList<AResult> resultList = new ArrayList<AResult>();
	
	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy; getResultList returns that same list.
	 */
	public void setResultList(ArrayList<AResult> resultList) {
		this.resultList = resultList;
	}
	
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	
	public void setTestId(String testId) {
		this.testId = testId;
	}
	
	public String getCountSet() {
		return this.countSet;
	}
	
	public ArrayList<AResult> getResultList() {
		return resultList;
	}
	
	public String getTeamId() {
		return this.teamId;
	}
	
	public String getTestId() {
		return this.testId;
	}
}
