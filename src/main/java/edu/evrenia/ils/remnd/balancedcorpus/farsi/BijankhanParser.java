package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;

/**
 * Reads the tagged corpus file, groups its word and tag lines into sentences, and inserts each
 * sentence into OrgBijankhan as plain text, word-tag text and a running id.
 */
public class BijankhanParser 
{
	public static void main(String[] args) 
	{
		BijankhanParser fp=new BijankhanParser();
		fp.parseFile();
	}
	
	public int parseFile()
	{
		File file=new File("input/Collection UNI.txt");
        StringBuffer contents = new StringBuffer();
        int readCount=0;
        Charset charset=Charset.forName("UTF-8");
        try 
		{
            String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
            String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
            String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
            String dbName="Bijankhan";
            Connection conn = null;
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            conn = DriverManager.getConnection(databaseURL.concat(dbName),
                    databaseUser, databasePassword);
            // The ids start at 1 again, so the sentences of an earlier load go first.
            conn.createStatement().executeUpdate("delete from OrgBijankhan");
            PreparedStatement stmt = conn.prepareStatement("insert into OrgBijankhan(sentence,sentencePOS,id)" +
            		" values(?,?,?)");

            String lastLine=new String();
            String farasi=new String();
            StringBuilder text=new StringBuilder();
            StringBuilder textPOS=new StringBuilder();
            String lastFarasi=new String();
            int hashCnt=0;
            InputStream in=new FileInputStream(file);
            Closeable stream=in;
            Reader reader = new InputStreamReader(in, charset);
            stream = reader;
            StringBuilder fileData = new StringBuilder();;
            char[] buffer=new char[4096]; 
            // Row ids start at 1 and go up by one after every insert, so they follow the order of
            // the sentences in the file.
            long id=1;
            while(true)
            {
            	// Each read returns at most 216 characters, so a line can be split across two
            	// reads.
            	buffer = new char[216];
                readCount=reader.read(buffer);
                // At the end of the file the line kept back from the last read is still handled:
                // one more pass puts a blank line after it, and that blank line is kept back instead.
                if(readCount<0 && !lastLine.trim().isEmpty()) { buffer="\n \n".toCharArray(); readCount=3; }
                if(readCount<0) break;
                // The unfinished line kept from the previous read is put back in front, so a line
                // split across reads is joined again.
                fileData.append(lastLine);
                lastLine=new String();
                fileData.append(buffer, 0, readCount);
                //split lines
                StringTokenizer tok=new StringTokenizer(fileData.toString(),"\n");
                String ext=new String();
                fileData=new StringBuilder();
                int numTok=tok.countTokens();
                if(tok.countTokens()>0)
                {
	                // Every token except the last is handled here. The last one may be cut off, so
	                // it is kept for the next read.
	                while(numTok>1)
	                {	
	                	ext=tok.nextToken();
	                	if(ext.indexOf("'")>-1)
	                	{
	                		ext=ext.replace("'","");
	                	}
	                	if(ext.indexOf("\"")>-1)
	                	{
	                		ext=ext.replace("\"","");
	                	}
	                	StringTokenizer subtok=new StringTokenizer(ext.toString()," ");
	                	//get each farsi word and appropriate POS
	                	if(subtok.countTokens()>0)
	                	{
	                		// The first space-separated field is the word and the second, if there
	                		// is one, is its tag.
	                		farasi=subtok.nextToken();
	                		// A "#" word ends the current sentence, but not right after another
	                		// "#" or ".", which already ended it, and not when nothing has been
	                		// collected. This stops runs of markers from adding empty rows.
	                		if(farasi.indexOf("#")>-1)
	                		{
	                			hashCnt++;
	                			if(!lastFarasi.equals("#") && !lastFarasi.equals(".") && text.length()>0)
		                		{
		        					stmt.setString(1, text.toString());
		        					stmt.setString(2, textPOS.toString());
		        					stmt.setLong(3, id);
		        					stmt.executeUpdate();
		        					text=new StringBuilder();
		    	                	textPOS=new StringBuilder();
		    	                	id++;
		                		}
	                		}
	                		else if(farasi.indexOf(".")>-1)
	                		{	
	                			//insert into database and create new string builder
	        					stmt.setString(1, text.toString());
	        					stmt.setString(2, textPOS.toString());
	        					stmt.setLong(3, id);
	        					stmt.executeUpdate();
	        					text=new StringBuilder();
	    	                	textPOS=new StringBuilder();
	    	                	id++;
	                		}
	                		else
	                		{	
		                		// text holds only the words, while textPOS holds each word
		                		// followed by its tag.
		                		text.append(farasi);
		                		text.append(" ");
		                		textPOS.append(farasi).append(" ");
		               		 	if(subtok.hasMoreTokens()) 
		               		 		textPOS.append(subtok.nextToken()).append(" ");
	                		}
	                		lastFarasi=farasi;
	                	}
	                	numTok--;
	                }
	                lastLine=tok.nextToken();
	                // A read that ends at a line end leaves a whole line last, which keeps its end.
	                if(buffer[readCount-1]=='\n') lastLine+="\n";
                }
            }
            stmt.close();
            conn.close();        
            reader.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// After a full read this is -1, the end-of-stream result of the last read.
		return readCount;
	}
}
