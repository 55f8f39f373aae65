/*
 * Holds one log record: three strings (test id, count set, team id), all empty by default, and a
 * list of ALog entries, all set and read through plain accessors.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

public class LogFile {
	private String testId="";
	private String countSet="";
	private String teamId="";
	private ArrayList<ALog> logList = new ArrayList<ALog>();
	
	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}
	
	/**
	 * Stores the given list itself rather than a copy, and getLogList returns that same list, so
	 * changes made through either reference show up in this object.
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
		return this.countSet;
	}
	
	public ArrayList<ALog> getLogList() {
		return logList;
	}
	
	public String getTeamId() {
		return this.teamId;
	}
	
	public String getTestId() {
		return this.testId;
	}
}
