/*
 * Mutable holder for one log entry: an id, start and end times and a processing flag, all strings
 * that default to empty.
 */
package edu.evrenia.ils.remnd.evalMapping;

public class ALog {
	
	private String id = "";
	private String StartTime = "";
	private String EndTime = "";
	private String ProcessingFlag = "";
	
	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}
	
	public void setProcessingFlag(String ProcessingFlag) {
		this.ProcessingFlag = ProcessingFlag;
	}
	
	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getEndTime() {
		return EndTime;
	}
	public String getProcessingFlag() {
		return ProcessingFlag;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getId() {
		return id;
	}
}
