/*
 * Writes two XML documents by building the markup line by line with a BufferedWriter. writeResult
 * turns a ResultSet's AResult list into a ResultSet document. writeLog turns a LogFile's ALog list
 * into a LogFile document framed by test start and end times. Both methods write, in order, the
 * XML declaration, a root element carrying testId, teamId, count and the namespace and schema
 * attributes, then one child block per list entry in list order, and finally the closing root tag.
 */
package edu.evrenia.ils.remnd.evalAffect;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

// creates the XML output file
public class OutputResult {

    /**
     * FileWriter truncates an existing file, so each call replaces any earlier output. An
     * IOException is printed and swallowed, so the caller gets no sign that writing failed.
     */
    public void writeResult(ResultSet resultset, String file) {
        // The schema location holds the namespace and the schema file name separated by a space,
        // the pair form that the XML Schema instance attribute expects.
        String schemaLocation="http://www.iarpa.gov/Metaphor/AffectSchema m4affectSchema_11.xsd";
        String metadLocation="http://www.iarpa.gov/Metaphor/AffectSchema";
        String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
        try {
            // writer to create the File
            BufferedWriter bw=new BufferedWriter(new FileWriter(file));

            // write first line
            bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

            //write result set
            bw.write("<metaa:ResultSet testId=\""+resultset.getTestId()+"\" teamId=\""+resultset.getTeamId()+"\" count=\""+resultset.getCountSet()+"\" "+
            "xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metaa=\""+metadLocation+"\" xmlns:xsi=\""+xsiLocation+"\">"+"\n");

            // An empty list still yields a root element with no Result children. Each AResult adds
            // four lines: an opening Result tag carrying testItemId, its polarity element, its
            // intensity element and the closing tag.
            ArrayList<AResult> resultList=resultset.getResultList();
                for (int i=0;i<resultList.size();i++) {
                AResult aresult=resultList.get(i);
                bw.write("<metaa:Result testItemId=\""+aresult.getId()+"\">"+"\n");
                bw.write("<metaa:LmAffectPolarity>"+ aresult.getPolarity()+"</metaa:LmAffectPolarity>\n");
                bw.write("<metaa:LmAffectIntensity>"+ aresult.getIntensity()+"</metaa:LmAffectIntensity>\n");
                bw.write("</metaa:Result>\n");
                }

            bw.write("</metaa:ResultSet>");
            // Closing flushes the buffer; without it, the tail of the document could stay
            // unwritten.
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
    }
    }

    /**
     * Same layout as writeResult, but the test start and end times come from the caller rather
     * than from logfile. Each entry's processing flag is not written.
     */
    public void writeLog(LogFile logfile, String file, String testStartTime, String testEndTime) {
        String schemaLocation="http://www.iarpa.gov/Metaphor/AffectSchema m4affectSchema_11.xsd";
        String metadLocation="http://www.iarpa.gov/Metaphor/AffectSchema";
        String xsiLocation="http://www.w3.org/2001/XMLSchema-instance";
        try {
            // writer to create the File
            BufferedWriter bw=new BufferedWriter(new FileWriter(file));

            // write first line
            bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

            //write log file
            bw.write("<metaa:LogFile testId=\""+logfile.getTestId()+"\" teamId=\""+logfile.getTeamId()+"\" count=\""+logfile.getCountSet()+"\" "+
            "xsi:schemaLocation=\""+schemaLocation+"\" xmlns:metaa=\""+metadLocation+"\" xmlns:xsi=\""+xsiLocation+"\">"+"\n");

            //write Test start time
            bw.write("<metaa:TestStartTime>"+testStartTime+"</metaa:TestStartTime>\n");

            // Entries fall between TestStartTime and TestEndTime in list order, each as a LogEntry
            // with its own StartTime and EndTime.
            ArrayList<ALog> logList=logfile.getLogList();
                for (int i=0;i<logList.size();i++) {
                    ALog alog=logList.get(i);
                    bw.write("<metaa:LogEntry id=\""+alog.getId()+"\">"+"\n");
                    bw.write("<metaa:StartTime>"+alog.getStartTime()+"</metaa:StartTime>\n");
                    bw.write("<metaa:EndTime>"+alog.getEndTime()+"</metaa:EndTime>\n");
                    bw.write("</metaa:LogEntry>\n");
                }

            //write Test End time
            bw.write("<metaa:TestEndTime>"+testEndTime+"</metaa:TestEndTime>\n");

            //close log file
            bw.write("</metaa:LogFile>");
            // Closing flushes the buffered closing tag to the file.
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
    }
    }


}
