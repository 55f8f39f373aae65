/*
 * Gathers the ALog entries for a whole test set, together with the test id, team id and count that
 * OutputResult.writeLog prints as attributes of the LogFile root element.
 */
package edu.evrenia.ils.remnd.evalAffect;

import java.util.ArrayList;

//log for the entire testSet
public class LogFile {

    private String testId="";
    private String countSet="";
    private String teamId="";
    /**
     * Starts as an empty list so writeLog can loop over it when nothing was added. getLogList
     * returns this same list, so adding to the returned list changes what is written.
     */
    private ArrayList<ALog> logList=new ArrayList<ALog>();


    public void setCountSet(String countSet) {
        this.countSet = countSet;
    }

    /**
     * Stores the given list itself, not a copy, in place of the default.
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
