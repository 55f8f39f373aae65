/*
 * Collects the test id, team id, count and AResult list that OutputResult.writeResult writes as
 * the attributes and children of one ResultSet element.
 */
package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

public class ResultSet {
  private String testId="";
  private String countSet="";
  //  <metas:ResultSet testId="1" teamId="Albany" count="5" xsi:schemaLocation="http://www.iarpa.gov/Metaphor/SourceSchema
  //  m4sourceSchema_11.xsd" xmlns:metas="http://www.iarpa.gov/Metaphor/SourceSchema" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
  private String teamId="Albany";
  /**
   * The list starts empty. setResultList swaps in the caller's list itself and getResultList hands
   * back the live list, so results added through either path appear when the set is written.
   */
  private ArrayList<AResult> resultList = new ArrayList<AResult>();

  public ResultSet() {

  }

  public void setCountSet(String countSet) {
    this.countSet = countSet;
  }

  public void setResultList(ArrayList<AResult> resultList){
    this.resultList = resultList;
  }

  public void setTeamId(String teamId) {
    this.teamId = teamId;
  }

  public void setTestId(String testId) {
    this.testId = testId;
  }


  public String getCountSet(){ return countSet; }

  public ArrayList<AResult> getResultList(){ return resultList; }

  public String getTeamId() {
    return teamId;
  }

  public String getTestId() {
    return testId;
  }

}
