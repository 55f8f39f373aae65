/*
 * For each line of a local text file, finds sentences in a MySQL table whose text contains that
 * line and writes their part-of-speech-tagged form to a result file. Host, user and password come
 * from Settings values, while the database name is fixed. A single prepared statement is reused
 * for every input line, with only its parameter rebound each time.
 */
package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class SearchCorpusForNouns 
{
	private static String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
    private static String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
    private static String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
    private static String dbName="Bijankhan";

	public static void main(String[] args) 
	{
        Connection conn = null;
		try 
		{   
			// Loading the driver class by name registers it with DriverManager before the
			// connection is opened.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			conn = DriverManager.getConnection(databaseURL.concat(dbName),
			        databaseUser, databasePassword);
			PreparedStatement stmt=conn.prepareStatement("select sentence,sentencePOS from OrgBijankhan where sentence like ?");
			ResultSet resultSet=null;
			File file=new File("/home/researcher/farsiSources.txt");
			InputStream in=new FileInputStream(file);
			InputStreamReader reader=new InputStreamReader(in);
			BufferedReader br=new BufferedReader(reader);
			String fileData=new String();
			Set<String> patternSet=new HashSet<String>();
			FileWriter fstream = new FileWriter(new File("/home/researcher/farsiSourcesResult.txt"));
            BufferedWriter out = new BufferedWriter(fstream);
			patternSet.iterator();
			while((fileData=br.readLine())!=null)
			{
				// Wrapping the line in % lets LIKE match it anywhere in the sentence. A % or _
				// inside the line still acts as a wildcard, and an empty line matches every row.
				stmt.setString(1, "%"+fileData+"%");
				resultSet=stmt.executeQuery();
				while(resultSet.next())
				{
					// Each match is written as a separator, then the input line, then the tagged
					// sentence. An input line with no match adds nothing to the output.
					out.write("++++++++++++++++++++++++++++++++++++++++++\n");
					out.write(fileData+"\n");
					// Carriage returns in the stored tagged sentence become tabs, so they do not
					// split lines in the result file.
					String senPOS=resultSet.getString("sentencePOS").replace("\r","\t");
					out.write(senPOS+"\n");
				}
			}
			out.close();
		}
		catch(Exception e)
		{
			// Any failure, from loading the driver to running a query, stops processing of the
			// remaining input lines.
			e.printStackTrace();
		}
	}
}
