/*
 * Groups the entries of one log under a test id, a count and a team id, all strings that start
 * empty. The entry list starts empty, and setResultList replaces it with the list passed in.
 */
package edu.evrenia.ils.remnd.eval;

import java.util.ArrayList;

public class LogFile {
	

	public void setCountSet(String countSet) {
		this.countSet = countSet;
	}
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
	
	private String testId = "";   
    private String countSet = "";
    private String teamId = "";
    
    private ArrayList<ALog> logList = new ArrayList<ALog>();

}
