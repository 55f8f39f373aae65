package edu.evrenia.ils.remnd.evalM4Nov;

import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class OutputResult { 
	/*escape XML special characters in element text*/
	private static String escapeXml(String text){
		if(text==null) return null;
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
	/*create a file and append the header
	 * */
	public void intializeResultFile(String testId, String countSet, String teamId, String file){		
		String schemaLocation="http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_22.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		CustomFileWriter write=new CustomFileWriter(file);
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write.println("<metad:ResultSet testId=\""+testId+"\" teamId=\""+teamId+"\" count=\""+countSet+"\" xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metad=\""+metadLocation+"\" xmlns:xsi=\""+xsiLocation+"\">");
		write.flush();
		write.closeFile();
	}
	/* append one result entry to an existing result file*/
	public void appendResultFile(AResult aresult, String file){
		CustomFileWriter write=new CustomFileWriter();
		write.appendFile(file);
		// Only element text goes through escapeXml. id and sentenceId are put into attributes
		// exactly as given.
		write.println("<metad:Result testItemId=\""+aresult.getId()+"\" sentenceId=\""+aresult.getSentenceId()+"\">");
		write.println("<metad:LmTargetText>"+escapeXml(aresult.getTarget())+"</metad:LmTargetText>");
		write.println("<metad:LmSourceText>"+escapeXml(aresult.getSource())+"</metad:LmSourceText>");
		write.println("</metad:Result>");	
		write.flush();
		write.closeFile();
	}
	/* append the closing tag to the result file*/
	public void endResultFile(String file){
		CustomFileWriter write=new CustomFileWriter();
		write.appendFile(file);
		write.println("</metad:ResultSet>");
		write.flush();
		write.closeFile();
	}
	/**
	 * Writes the same layout as intializeResultFile, appendResultFile and endResultFile together,
	 * but in one pass. An IOException is printed and not rethrown, so the caller gets no signal.
	 */
	public void writeResult(ResultSet resultset, String file){	
		String schemaLocation="http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_22.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		try {
			BufferedWriter bw=new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			//header:
			bw.write("<metad:ResultSet testId=\""+resultset.getTestId()+"\" teamId=\""+resultset.getTeamId()+"\" count=\""+
					resultset.getCountSet()+"\" xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metad=\""+metadLocation+
					"\" xmlns:xsi=\""+xsiLocation+"\">"+"\n");
			//content
			ArrayList<AResult> resultList=resultset.getResultList();
			for(int i=0; i<resultList.size();i++){
				AResult aresult= resultList.get(i);
				bw.write("<metad:Result testItemId=\""+aresult.getId()+"\" sentenceId=\""+aresult.getSentenceId()+"\">"+"\n");
				bw.write("<metad:LmTargetText>"+escapeXml(aresult.getTarget())+"</metad:LmTargetText>"+"\n");
				bw.write("<metad:LmSourceText>"+escapeXml(aresult.getSource())+"</metad:LmSourceText>"+"\n");
				bw.write("</metad:Result>"+"\n");
			}
			//footer:
			bw.write("</metad:ResultSet>");
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	/*create a log file and append the header and the test start time*/
	public void intializeLogFile(String testId, String countSet, String teamId, String start_time, String file){

		CustomFileWriter write=new CustomFileWriter(file);
		String schemaLocation="http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_22.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";

		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		write.println("<metad:LogFile testId=\""+testId+"\" teamId=\""+teamId+"\" count=\""+countSet+"\" xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metad=\""+metadLocation+"\" xmlns:xsi=\""+xsiLocation+"\">");
		write.println("<metad:TestStartTime>"+start_time+"</metad:TestStartTime>");

		write.flush();
		write.closeFile();
	}
	/* append the test end time and the closing tag to the log file*/
	public void endLogFile(String end_time, String file){
		CustomFileWriter write=new CustomFileWriter();
		write.appendFile(file);
		write.println("<metad:TestEndTime>"+end_time+"</metad:TestEndTime>");
		write.println("</metad:LogFile>");
		write.flush();
		write.closeFile();
	}
	/**
	 * Writes a whole log file in one pass. logfile supplies testId, teamId, countSet and the log
	 * entries; the two times come from the arguments.
	 */
	public void writeLog(LogFile logfile, String file, String testStartTime, String testEndTime){
		String schemaLocation="http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_22.xsd";
		String metadLocation="http://www.iarpa.gov/Metaphor/DetectSchema";
		String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
		try {
			BufferedWriter bw=new BufferedWriter(new FileWriter(file));
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			//header:
			bw.write("<metad:LogFile testId=\""+logfile.getTestId()+"\" teamId=\""+logfile.getTeamId()+"\" count=\""+
					logfile.getCountSet()+"\" xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metad=\""+metadLocation+
					"\" xmlns:xsi=\""+xsiLocation+"\">"+"\n");
			bw.write("<metad:TestStartTime>"+testStartTime+"</metad:TestStartTime>"+"\n");
			ArrayList<ALog> logList=logfile.getLogList();
			for(int i=0;i<logList.size();i++){
				ALog alog=logList.get(i);
				bw.write("<metad:LogEntry id=\""+alog.getId()+"\">"+"\n");
				bw.write("<metad:StartTime>"+alog.getStartTime()+"</metad:StartTime>"+"\n");
				bw.write("<metad:EndTime>"+alog.getEndTime()+"</metad:EndTime>"+"\n");
				bw.write("<metad:ProcessingFlag>"+alog.getProcessingFlag()+"</metad:ProcessingFlag>"+"\n");
				bw.write("</metad:LogEntry>"+"\n");
			}
			bw.write("<metad:TestEndTime>"+testEndTime+"</metad:TestEndTime>"+"\n");
			//footer:
			bw.write("</metad:LogFile>");
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
