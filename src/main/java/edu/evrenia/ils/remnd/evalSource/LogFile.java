/*
 * Groups the test id, team id, count and ALog entries that OutputResult.writeLog turns into one
 * LogFile document. Every string starts empty and the list starts empty.
 */
package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

public class LogFile {
  private String testId="";
  private String countSet="";
  private String teamId="";
  private ArrayList<ALog> logList = new ArrayList<ALog>();

  public LogFile(){}

  public void setCountSet(String countSet) {
    this.countSet = countSet;
  }

  /**
   * Despite its name, this replaces the ALog list and keeps the caller's list itself, so later
   * changes to that list show up when the log is written.
   */
  public void setResultList(ArrayList<ALog> logList){
    this.logList = logList;
  }

  public void setTeamId(String teamId) {
    this.teamId = teamId;
  }

  public void setTestId(String testId) {
    this.testId = testId;
  }


  public String getCountSet(){ return countSet; }

  public ArrayList<ALog> getLogList(){ return logList; }

  public String getTeamId() {
    return teamId;
  }

  public String getTestId() {
    return testId;
  }

}
