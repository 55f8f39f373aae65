package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.util.Version;

/**
 * Stemmer to use Lucene stemmer to stem the documents
 *
 */
public class FarsiExtractor 
{
	/**
	 * Runs each OrgBijankhan sentence through PersianAnalyzer and writes the resulting terms to
	 * stemmed/sen<i>.txt, with i counting from 1.
	 */
	public static void main(String[] args) 
	{
		List<String> farasiWordVector = new ArrayList<String>();
		
		// This one-word set takes the place of the analyzer's default stop word list.
		Set<String> stopwords = new HashSet<String>();
		stopwords.add("بر");
		Analyzer analyzer=new PersianAnalyzer(Version.LUCENE_36,stopwords);
		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
        String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
        String dbName="Bijankhan";
        String query="select sentence from OrgBijankhan";
        Connection conn = null;
        int i=1;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			conn = DriverManager.getConnection(databaseURL.concat(dbName),
			        databaseUser, databasePassword);
			 Statement stmt = conn.createStatement();
			 ResultSet resultset=stmt.executeQuery(query);
			 String tmp="";
			 while(resultset.next())
			 {
				 tmp="";
				 String sentence=resultset.getString("sentence");
				 TokenStream stream =analyzer.tokenStream(sentence,new StringReader(sentence));
				 while (stream.incrementToken()) 
				 {
					// Terms are joined by single spaces. The space after the last term is trimmed when
					// the file is written.
					tmp+=stream.getAttribute(CharTermAttribute.class).toString()+" ";
				 }
				 // The stemmed directory must already exist. FileWriter does not create it, and
				 // the exception that follows ends the whole loop through the catch below.
				 File file = new File("stemmed/sen"+i+".txt");
				 FileWriter fstream = new FileWriter(file);
	             BufferedWriter out = new BufferedWriter(fstream);
	    	     out.write(tmp.trim());
	    	     out.close();
	    	     fstream.close();
	    	     i++;
			 }
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
