package edu.evrenia.ils.remnd.eval;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds XML by string concatenation. Values are written unescaped, so they must not contain <, &
 * or quotes if the output is to stay well-formed.
 */
public class OutputResult {
	
	public void writeResult(ResultSet resultset, String file){
		
		// Holds a namespace URI and a schema file name separated by a space, since
		// xsi:schemaLocation takes such pairs.
		String schemaLocation = "http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_11.xsd";
		String metadLocation = "http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation = "http://www.w3.org/2001/XMLSchema-instance";
		
		try {
			// FileWriter overwrites any existing file at this path.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			
			bw.write("<metad:ResultSet testId=\"" + resultset.getTestId() + "\" " + 
					"teamId=\"" + resultset.getTeamId() + "\" " + 
					"count=\"" + resultset.getCountSet() + "\" " + 
					"xsi:schemaLocation=\"" + schemaLocation + "\" " + 
					"xmlns:metad=\"" + metadLocation + "\" " + 
					"xmlns:xsi=\""+ xsiLocation + "\">" + "\n");
			
			ArrayList<AResult> resultList = resultset.getResultList();
			for (int i = 0; i < resultList.size(); i ++){
				AResult aresult = resultList.get(i);
				// Each AResult becomes one Result element with a fixed child order: LmFlag (from
				// isM4), LmSentence, LmTargetText and LmSourceText.
				bw.write("<metad:Result id=\"" + aresult.getId() + "\">" + "\n");
				bw.write("<metad:LmFlag>" + aresult.getIsM4() + "</metad:LmFlag>\n");
				bw.write("<metad:LmSentence>" + aresult.getSentenceId() + "</metad:LmSentence>\n");
				bw.write("<metad:LmTargetText>" + aresult.getTarget() + "</metad:LmTargetText>\n");
				bw.write("<metad:LmSourceText>" + aresult.getSource() + "</metad:LmSourceText>\n");
				bw.write("</metad:Result>\n");
			}
			
			bw.write("</metad:ResultSet>");
			// close() flushes the buffer; without it the file could end up empty or cut short.
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The test start time is written before the first LogEntry and the end time after the last
	 * one, matching the order of writes below.
	 */
	public void writeLog(LogFile logfile, String file, String testStartTime, String testEndTime){
		
		String schemaLocation = "http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_11.xsd";
		String metadLocation = "http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation = "http://www.w3.org/2001/XMLSchema-instance";
		
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			
			bw.write("<metad:LogFile testId=\"" + logfile.getTestId() + "\" " + 
					"teamId=\"" + logfile.getTeamId() + "\" " + 
					"count=\"" + logfile.getCountSet() + "\" " + 
					"xsi:schemaLocation=\"" + schemaLocation + "\" " + 
					"xmlns:metad=\"" + metadLocation + "\" " + 
					"xmlns:xsi=\""+ xsiLocation + "\">" + "\n");
			
			bw.write("<metad:TestStartTime>" + testStartTime + "</metad:TestStartTime>\n");
			
			ArrayList<ALog> logList = logfile.getLogList();
			for (int i = 0; i < logList.size(); i ++){
				ALog alog = logList.get(i);
				bw.write("<metad:LogEntry id=\"" + alog.getId() + "\">" + "\n");
				bw.write("<metad:StartTime>" + alog.getStartTime() + "</metad:StartTime>\n");
				bw.write("<metad:EndTime>" + alog.getEndTime() + "</metad:EndTime>\n");
				bw.write("<metad:ProcessingFlag>" + alog.getProcessingFlag() + "</metad:ProcessingFlag>\n");
				bw.write("</metad:LogEntry>\n");
			}
			
			bw.write("<metad:TestEndTime>" + testEndTime + "</metad:TestEndTime>\n");
			
			bw.write("</metad:LogFile>");
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
