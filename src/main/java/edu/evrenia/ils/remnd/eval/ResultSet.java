/*
 * Groups AResult entries under a test id, a count and a team id. testId and countSet start empty,
 * teamId starts with a fixed non-empty default, and setResultList replaces the list with the one
 * passed in.
 */
package edu.evrenia.ils.remnd.eval;

import java.util.ArrayList;

public class ResultSet {
	
	
	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}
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
		return countSet;
	}
	public ArrayList<AResult> getResultList() {
		return resultList;
	}
	public String getTeamId() {
		return teamId;
	}
	public String getTestId() {
		return testId;
	}
	private String testId = "";   
    private String countSet = "";
    private String teamId = "Albany";
    
    private ArrayList<AResult> resultList = new ArrayList<AResult>();

}
