/*
 * Writes evaluation output as XML files built by string concatenation. writeResult turns a
 * ResultSet and its AResult list into a ResultSet document, and writeLog turns a LogFile and its
 * ALog list into a LogFile document framed by test start and end times. Both share the same
 * schema-location and namespace strings and open the named file fresh. An IOException is only
 * printed as a stack trace, so callers get no signal that a write failed.
 */
package edu.evrenia.ils.remnd.evalSource;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class OutputResult {
  public OutputResult() {

  }

  /**
   * The root's testId, teamId and count come straight from the ResultSet getters. Count is
   * whatever string was set, not the list size, so five results with count never set write
   * count="".
   */
  public void writeResult(ResultSet resultset, String file){

    String schemaLocation ="http://www.iarpa.gov/Metaphor/SourceSchema m4sourceSchema_11.xsd";
    String metadLocation ="http://www.iarpa.gov/Metaphor/SourceSchema";
    String xsiLocation ="http://www.w3.org/2001/XMLSchema-instance";
    try {
      BufferedWriter bw= new BufferedWriter(new FileWriter(file));
      bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      bw.write("<metas:ResultSet testId=\""+resultset.getTestId()+"\" teamId=\""+resultset.getTeamId()+"\" count=\""+resultset.getCountSet()+"\" "
        +"xsi:schemaLocation=\"" +schemaLocation +"\" xmlns:metas=\""+metadLocation  +"\" xmlns:xsi=\""+xsiLocation+"\">"  + "\n");
      ArrayList<AResult> resultList =  resultset.getResultList();
      for(int i=0; i<resultList.size(); i++) {
        AResult aresult= resultList.get(i);

        // Results are written in list order, one element each; an empty list yields a root element
        // with no children.
        bw.write("<metas:Result testItemId=\""+aresult.getId()+"\">"  + "\n");
        bw.write("<metas:SourceId>" +  aresult.getSourceId() + "</metas:SourceId>" +"\n");
        bw.write("<metas:DimensionId>" +   aresult.getDimensionId() + "</metas:DimensionId>" +"\n");
        bw.write("</metas:Result>"  + "\n");
      }
      bw.write("</metas:ResultSet>");

      bw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

  }


  public void writeLog(LogFile logfile, String file, String testStartTime, String testEndTime){
    String schemaLocation ="http://www.iarpa.gov/Metaphor/SourceSchema m4sourceSchema_11.xsd";
    String metadLocation ="http://www.iarpa.gov/Metaphor/SourceSchema";
    String xsiLocation ="http://www.w3.org/2001/XMLSchema-instance";
    try {
      BufferedWriter bw= new BufferedWriter(new FileWriter(file));
      bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      bw.write("<metas:LogFile testId=\""+logfile.getTestId()+"\" teamId=\""+logfile.getTeamId()+"\" count=\""+logfile.getCountSet()+"\" "
        +"xsi:schemaLocation=\"" +schemaLocation +"\" xmlns:metas=\""+metadLocation  +"\" xmlns:xsi=\""+xsiLocation+"\">"  + "\n");

      // TestStartTime must come before the entries and TestEndTime after them. Both are taken from
      // the parameters rather than from any ALog.
      bw.write("<metas:TestStartTime>"+testStartTime+"</metas:TestStartTime>" +"\n");
      ArrayList<ALog> logList =  logfile.getLogList();

      for(int i=0; i<logList.size(); i++) {
        ALog alog= logList.get(i);

        bw.write("<metas:LogEntry id=\""+alog.getId()+"\">"  + "\n");
        bw.write("<metas:StartTime>" +  alog.getStartTime() + "</metas:StartTime>" +"\n");
        bw.write("<metas:EndTime>" +  alog.getEndTime() + "</metas:EndTime>" +"\n");

        bw.write("</metas:LogEntry>"  + "\n");
      }

      bw.write("<metas:TestEndTime>"+testEndTime+"</metas:TestEndTime>" +"\n");

      bw.write("</metas:LogFile>");

      bw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
