/*
 * Holds one log entry as plain strings: an id, a start time, an end time and a processing flag,
 * all starting empty. OutputResult.writeLog reads the id and both times to write one LogEntry
 * element.
 */
package edu.evrenia.ils.remnd.evalSource;

public class ALog {
  private String id="";
  private String StartTime="";
  private String EndTime="";
  private String ProcessingFlag="";

  public ALog(){}

  public void setEndTime(String EndTime){
    this.EndTime = EndTime;
  }

  public void setProcessingFlag(String ProcessingFlag){
    this.ProcessingFlag = ProcessingFlag;
  }

  public void setStartTime(String StartTime){
    this.StartTime = StartTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getEndTime(){ return EndTime; }

  public String getProcessingFlag(){ return ProcessingFlag; }

  public String getStartTime(){ return StartTime; }

  public String getId() {
    return id;
  }
}
