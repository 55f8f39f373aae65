/*
 * Plain holder for a log file header, test id, count and team id as strings, plus a list of ALog
 * entries.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import java.util.ArrayList;

public class LogFile {
	private String testId = "";
	private String countSet = "";
	private String teamId = "";
	private ArrayList<ALog> logList = new ArrayList<ALog>();
	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}
	/**
	 * Replaces logList with the given list object itself, which getLogList then returns.
	 */
	public void setResultList(ArrayList<ALog> logList) {
		this.logList = logList;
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
	public ArrayList<ALog> getLogList() {
		return logList;
	}
	public String getTeamId() {
		return teamId;
	}
	public String getTestId() {
		return testId;
	}
	
}
