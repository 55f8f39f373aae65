/*
 * Counts verbs found near given nouns in a tagged sentence table and writes the counts to a CSV
 * file. main reads one noun per line from resources/nouns.txt, clears verbsForQueries, and for
 * each noun fetches the OrgBijankhan rows whose sentence contains it. In each row it scans up to
 * four tagged tokens on each side of every token that contains the noun. Each verb-tagged token it
 * finds is stored with the stem from FarsiParser.getAStem and the side it was found on. It then
 * reads back the distinct stems and writes a stem, noun, left-side count line for each pair with a
 * nonzero count.
 */
package edu.evrenia.ils.remnd.farsi;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class FarasiVerbExtractor {

	@SuppressWarnings("resource")
	public static void main(String[] args) {
		
		Set<String> stopwords = new HashSet<String>();
		stopwords.add("\u0628\u0648\u062f\u0646");
		stopwords.add("\u0628\u0648\u062f");
		stopwords.add("\u062f\u0627\u0634\u062a\u0646");
		stopwords.add("\u062f\u0627\u0634\u062a");
		stopwords.add("\u06a9\u0631\u062f\u0646");
		stopwords.add("\u06a9\u0631\u062f");
		stopwords.add("\u06af\u0641\u062a\u0646");
		stopwords.add("\u06af\u0641\u062a");
		stopwords.add("\u0631\u0641\u062a\u0646");
		stopwords.add("\u0631\u0641\u062a");
		stopwords.add("\u062f\u0627\u0646\u0633\u062a\u0646");
		stopwords.add("\u062f\u0627\u0646\u0633\u062a");
		stopwords.add("\u0634\u0646\u0627\u062e\u062a\u0646");
		stopwords.add("\u0634\u0646\u0627\u062e\u062a");
		stopwords.add("\u0628\u0631\u062f\u0646");
		stopwords.add("\u0628\u0631\u062f");
		stopwords.add("\u062f\u06cc\u062f\u0646");
		stopwords.add("\u062f\u06cc\u062f");
		stopwords.add("\u0622\u0645\u062f\u0646");
		stopwords.add("\u0622\u0645\u062f");
		stopwords.add("\u062e\u0648\u0627\u0633\u062a\u0646");
		stopwords.add("\u062e\u0648\u0627\u0633\u062a");
		stopwords.add("\u062f\u0627\u062f\u0646");
		stopwords.add("\u062f\u0627\u062f");
		stopwords.add("\u06af\u0634\u062a\u0646");
		stopwords.add("\u06af\u0634\u062a");
		stopwords.add("\u067e\u0631\u0633\u06cc\u062f\u0646");
		stopwords.add("\u067e\u0631\u0633\u06cc\u062f");
		
		try {
			ArrayList<String> nounsList =new ArrayList<String>();
			HashMap<String,Integer> hMapFrequency= new HashMap<>();
			InputStream in = new FileInputStream("resources/nouns.txt");
			Charset charset = Charset.forName("UTF-8");
			Closeable stream = in;
				Reader reader1 = new InputStreamReader(in, charset);
				stream  = reader1;
				char[] buffer = new char[4096];
				int readCount;
				StringBuilder query = new StringBuilder();
			
			Connection conn=DBConnection.getConnection();
			PreparedStatement stmt=conn.prepareStatement("select * from OrgBijankhan where sentence like ?");
			PreparedStatement stmt1=conn.prepareStatement("insert into verbsForQueries(verb,verbPOS,query,position,stemVerb) values(?,?,?,?,?)");
			String fileName = "result/result_"+new Date().getTime();
			File file = new File(fileName+".csv");
			FileWriter fstream = new FileWriter(file);
			BufferedWriter out = new BufferedWriter(fstream);

			// Reads the whole noun file into query in chunks; read returns a negative count at the
			// end of the stream.
			while (true) {
				buffer= new char[256];
				readCount = reader1.read(buffer);
				if (readCount < 0)
					break;
				query.append(buffer, 0, readCount);
			}
			
			reader1.close();
			
			
			StringTokenizer tok= new StringTokenizer(query.toString(),"\n");
		
			int end=0;
			int start=0;
			
			// Clearing the table first limits the later counts to rows inserted during this run.
			String deleteQuery="delete from verbsForQueries";
			Statement stmtDel=conn.createStatement();;
			stmtDel.executeUpdate(deleteQuery);
			stmtDel.close();
			
			
			String ext="";
			ResultSet res = null;
			
			FarsiParser farsiparser =null;
			  ArrayList<ArrayList<FarsiWord>> farsiWords = null;
			  farsiparser = new FarsiParser();
			
			new StringBuilder();
			
			String stemVerb = "";
			
			
			
			while(tok.hasMoreTokens())
			{	
				ext=tok.nextToken();
				// The noun is wrapped in % wildcards, so LIKE matches it anywhere in the sentence,
				// including inside longer words.
				stmt.setString(1, "%"+ext+"%");
				res=stmt.executeQuery();

				
				while(res.next())
				{
					
					String sentencePOS=res.getString("sentencePOS");
					String sentence=res.getString("sentence");
				
					// Each carriage-return-separated piece of sentencePOS is one tagged token; end
					// bounds the right-hand scan.
					String[] tokArr=sentencePOS.split("\r");
					end=tokArr.length;

					for(int i=0;i<tokArr.length;i++)
					{ String posTag=tokArr[i];
					
					// This is a substring test, so one row can yield several anchor positions when
					// the noun text occurs in more than one token.
					if(posTag.indexOf(ext)>-1)
					{
						int postion=i;
						
						
						int right = 0;
						int left = 0;
						
						if(i>=0)
						{
						  right= postion+1;
						  left = postion-1;    
						  
						  // The scan stops at the fourth token after the anchor or at the end of
						  // the row: with the anchor at 5 and 8 tokens, it checks only 6 and 7.
						  while(right<end&&right<=postion+4){
								String temp=tokArr[right];
								StringTokenizer tok1=new StringTokenizer(temp.toString()," ");
							
								  // A token counts as a verb when it contains V_ but not ADV_.
								  if(temp.indexOf("V_")>-1&&temp.indexOf("ADV_")<0)
								{
								  stemVerb = farsiparser.getAStem(temp);
									
									// The verb column gets the part of the token before its first
									// space; the full tagged token goes to verbPOS.
									stmt1.setString(1, tok1.nextToken());
									stmt1.setString(2, temp);
									stmt1.setString(3, ext);
									stmt1.setString(4, "right");
									stmt1.setString(5, stemVerb);
									stmt1.executeUpdate();
								}
								   right++;
						
						}
						
						  // This mirrors the right scan, going back to the fourth token before the
						  // anchor and stopping at index 0; with the anchor at 5 it checks 4, 3, 2
						  // and 1.
						  while(left>=start&&left>=postion-4){
								String temp=tokArr[left];
								StringTokenizer tok1=new StringTokenizer(temp.toString()," ");
								if(temp.indexOf("V_")>-1&&temp.indexOf("ADV_")<0){
									
									  stemVerb = farsiparser.getAStem(temp);
										
									stmt1.setString(1, tok1.nextToken());
									stmt1.setString(2, temp);
									stmt1.setString(3, ext);
									stmt1.setString(4, "left");
									stmt1.setString(5, stemVerb);
									  stmt1.executeUpdate();
								}
								 
								  left--;
							}
					
						}
						  
						  
						  
					}//if exists such a posTag
					
					}//for each element in the sentence
					
						
					

				}//While-2

			}//While-1
			if (res != null)
				res.close();
			
			stmt1.close();
			String selectQuery="SELECT distinct stemVerb from verbsForQueries";
			Statement stmtDistinct =conn.createStatement();
			PreparedStatement stmtL=conn.prepareStatement("SELECT count(*) from verbsForQueries where stemVerb=? and query=? and position='left'");
			Statement stmtR=conn.createStatement();
			res=stmtDistinct.executeQuery(selectQuery);
			
			
			ResultSet res1 = null;
			final String CSV_SEPARATOR = ",";
			
			
						while(res.next())
						{
							String stemVerbRes = res.getString("stemVerb");
								// The first tokenizer is used up, so the noun list is split again
								// for every distinct stem.
								tok= new StringTokenizer(query.toString(),"\n");
								while(tok.hasMoreTokens())
								{
									
									ext = tok.nextToken();
								
									stmtL.setString(1, stemVerbRes);
									stmtL.setString(2, ext);
								  res1=stmtL.executeQuery();
								  
								  // count(*) returns exactly one row, so next() lands on it
								  // without a check.
								  res1.next();
								
								  int countL = res1.getInt(1);
								  if(countL>0){
									  // An extra line break comes before each record, so the CSV
									  // has blank lines between records.
									  out.write("\n");
									  out.write(stemVerbRes+CSV_SEPARATOR+ext+CSV_SEPARATOR+countL+"\n");
									  
								  }
							}
						} //keywords for each verb
			stmtL.close();
			stmtR.close();
			if (res1 != null)
				res1.close();
			stmt.close();
			conn.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
		
	}//class
