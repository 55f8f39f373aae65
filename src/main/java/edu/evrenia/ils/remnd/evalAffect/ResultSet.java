/*
 * Plain holder for one batch of results: the test id and count set come from the parsed TestSet,
 * and outputResult fills it with the AResult list before OutputResult writes it.
 */
package edu.evrenia.ils.remnd.evalAffect;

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
		// Keeps the caller's list object itself, so later additions to that list show up here.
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
