package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Files are written either step by step, reopening the file on each call, or in one pass by
 * writeResult and writeLog.
 */
public class OutputResult {
	/**
	 * Creates or overwrites the file and writes only the opening ResultSet element. The document
	 * stays open until endResultFile, so appendResultFile calls must come between the two.
	 */
	public void intializeResultFile(String testId, String countSet, String teamId, String file) {
		String schemaLocation="http://www.iarpa.gov/Metaphor/MappingSchema m4mappingSchema_20.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/MappingSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		
		CustomFileWriter write = new CustomFileWriter(file);
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write.println("<metam:ResultSet testId=\"" + testId + "\" teamId=\"" + teamId + "\" count=\"" + countSet + "\" xsi:schemaLocation=\"" + schemaLocation + "\" xmlns:metam=\"" + metadLocation + "\" xmlns:xsi=\"" + xsiLocation + "\">");
		write.flush();
		write.closeFile();
	}
		
	/**
	 * Appends one Result element: every SourceId in list order (none if the list is empty), then
	 * the TargetId.
	 */
	public void appendResultFile(AResult aresult, String file) {
		CustomFileWriter write = new CustomFileWriter();
		write.appendFile(file);
		write.println("<metam:Result testItemId=\"" + aresult.getId() + "\">");
		ArrayList<String> sourceIds = aresult.getSourceIds();
		for (int j=0; j<sourceIds.size(); j++) {
			write.println("<metam:SourceId>" + sourceIds.get(j) + "</metam:SourceId>");
		}
		write.println("<metam:TargetId>" + aresult.getTargetId() + "</metam:TargetId>"); 
		write.println("</metam:Result>");
		write.flush();
		write.closeFile();
	}
	
	/**
	 * Closes the root element. Call it once, after the last append, or the file is left
	 * incomplete.
	 */
	public void endResultFile(String file) {
		CustomFileWriter write = new CustomFileWriter();
		write.appendFile(file);
		write.println("</metam:ResultSet>");
		write.flush();
		write.closeFile();
	}
	
	/**
	 * Writes the whole result set at once and overwrites any existing file. On IOException the
	 * stack trace is printed and the file may be partial.
	 */
	public void writeResult(ResultSet resultset, String file) {
		String schemaLocation="http://www.iarpa.gov/Metaphor/MappingSchema m4mappingSchema_20.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/MappingSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +"\n");
			bw.write("<metam:ResultSet testId=\"" + resultset.getTestId() + "\" teamId=\"" + resultset.getTeamId() + "\" count=\"" + resultset.getCountSet() + "\" xsi:schemaLocation=\"" + schemaLocation + "\" xmlns:metam=\"" + metadLocation + "\" xmlns:xsi=\"" + xsiLocation + "\">" + "\n");
			
			ArrayList<AResult> resultList = resultset.getResultList();
			for (int i=0; i<resultList.size(); i++) {
				AResult aresult = resultList.get(i);
				bw.write("<metam:Result testItemId=\"" + aresult.getId() + "\">" + "\n");
				ArrayList<String> sourceIds = aresult.getSourceIds();
				for (int j=0; j<sourceIds.size(); j++) {
						bw.write("<metam:SourceId>" + sourceIds.get(j) + "</metam:SourceId>" + "\n");
				}
				bw.write("<metam:TargetId>" + aresult.getTargetId() + "</metam:TargetId>" + "\n");
				bw.write("</metam:Result>" +"\n");
			}
			bw.write("</metam:ResultSet>");
			// Closing flushes the buffered text. Without it the file could be left empty or cut
			// short.
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// ----- LOG FILE ----- //
	
	public void intializeLogFile(String testId, String countSet, String teamId, String start_time, String file) {
		// Overwrites the file and leaves the LogFile element open after TestStartTime. endLogFile
		// adds the end time and the closing tag.
		CustomFileWriter write = new CustomFileWriter(file);
		String schemaLocation="http://www.iarpa.gov/Metaphor/MappingSchema m4mappingSchema_20.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/MappingSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write.println("<metam:LogFile testId=\"" + testId + "\" teamId=\"" + teamId + "\" count=\"" + countSet + "\" xsi:schemaLocation=\"" + schemaLocation + "\" xmlns:metam=\"" + metadLocation + "\" xmlns:xsi=\"" + xsiLocation + "\">");
		write.println("<metam:TestStartTime>" + start_time + "</metam:TestStartTime>");
		write.flush();
		write.closeFile();
	}
	
	/**
	 * Needs intializeLogFile to have been run on the same file first.
	 */
	public void endLogFile(String end_time, String file) {
		CustomFileWriter write = new CustomFileWriter();
		write.appendFile(file);
		write.println("<metam:TestEndTime>" + end_time + "</metam:TestEndTime>");
		write.println("</metam:LogFile>");
		write.flush();
		write.closeFile();
	}
	
	/**
	 * Writes a complete log in one pass using the header fields, one LogEntry per ALog in list
	 * order and the two times given by the caller.
	 */
	public void writeLog(LogFile logfile, String file, String testStartTime, String testEndTime) {
		String schemaLocation="http://www.iarpa.gov/Metaphor/MappingSchema m4mappingSchema_20.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/MappingSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +"\n");
			bw.write("<metam:LogFile testId=\"" + logfile.getTestId() + "\" teamId=\"" + logfile.getTeamId() + "\" count=\"" + logfile.getCountSet() + "\" xsi:schemaLocation=\"" + schemaLocation + "\" xmlns:metam=\"" + metadLocation + "\" xmlns:xsi=\"" + xsiLocation + "\">" + "\n");
			
			bw.write("<metam:TestStartTime>" + testStartTime + "</metam:TestStartTime>" + "\n");
			for (ALog alog : logfile.getLogList()) {
				bw.write("<metam:LogEntry id=\"" + alog.getId() + "\">" + "\n");
				bw.write("<metam:StartTime>" + alog.getStartTime() + "</metam:StartTime>" + "\n");
				bw.write("<metam:EndTime>" + alog.getEndTime() + "</metam:EndTime>" + "\n");
				bw.write("</metam:LogEntry>" + "\n");
			}
			bw.write("<metam:TestEndTime>" + testEndTime + "</metam:TestEndTime>" + "\n");
			bw.write("</metam:LogFile>");
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
