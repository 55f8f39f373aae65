/*
 * Holds one test's results: test id, count and team id as strings plus a list of AResult entries.
 * teamId starts with a preset value instead of empty, so setTeamId is needed only to change it.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import java.util.ArrayList;

public class ResultSet {

	private String testId = "";
	private String countSet = "";
	private String teamId = "Albany";
	private ArrayList<AResult> resultList = new ArrayList<AResult>();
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
	
}
