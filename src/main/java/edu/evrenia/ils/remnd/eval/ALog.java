/*
 * Holds one log entry's id, start time, end time and processing flag, all as strings that start
 * empty; LogFile keeps a list of these entries.
 */
package edu.evrenia.ils.remnd.eval;

public class ALog {
	    private String StartTime = "";
	    private String EndTime = "";
	    private String ProcessingFlag = "";
	    
		public void setEndTime(String endTime) {
			EndTime = endTime;
		}
		public void setProcessingFlag(String processingFlag) {
			ProcessingFlag = processingFlag;
		}
		public void setStartTime(String startTime) {
			StartTime = startTime;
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
		
		private String id = "";
		
		
}
