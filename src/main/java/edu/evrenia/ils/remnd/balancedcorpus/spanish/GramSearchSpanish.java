/*
 * Turns relation patterns into ranked lists of Spanish lemmas by counting how often each lemma
 * occurs next to the pattern words in four-gram tables of a MySQL database. main gets a relation
 * map from TargetRelationExtractor and hands it to searchNGramsFromHashMap. That method turns the
 * relations into pattern strings, runs searchDatabase on each one, and writes the ranked lemmas to
 * an output file plus a log line pairing each pattern with a relation. searchDatabase parses one
 * pattern string and picks the table and the four-gram positions from the direction keyword and
 * the token count. It sums frequencies per lemma in a map and returns that map ordered by
 * sortByComparator. readFile and readPatterns produce the same report from a pattern file read
 * line by line.
 */
package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static except readFile and readPatterns, which need an instance but use no
 * instance state, since the class has no instance fields.
 */
public class GramSearchSpanish {

	/**
	 * Platform path separator, used to build folderPath so the path works on any file system.
	 */
	public final static String separator = System.getProperty("file.separator");
	/**
	 * Absolute folder under the JVM working directory: with working directory D it is
	 * D/output/spanish/Relation/ on a slash-separated system. The trailing separator lets a file
	 * name be appended directly.
	 */
	public final static String folderPath = System.getProperty("user.dir") + separator + "output" + separator + "spanish" + separator + "Relation" + separator;
	/**
	 * Full path of RelationResults.query inside folderPath. readPatterns opens a file of that name
	 * through a relative path, which is the same file when the program runs from that working
	 * directory.
	 */
	public final static String inputFileName = new String(folderPath + "RelationResults.query");
	
	/**
	 * Relative paths, resolved against the working directory when searchNGramsFromHashMap opens
	 * them. They are not final, so a caller can redirect them before that call. FileWriter does
	 * not create missing parent folders, so the gov_test folder must exist or opening the file
	 * throws.
	 */
	public static String outputFileName = "./output/spanish_input/complex/gov_test/COCAConceptResults.txt";
	/**
	 * Receives one pattern/relation pair per searched pattern, written next to the report in
	 * outputFileName.
	 */
	public static String logFileName = "./output/spanish_input/complex/gov_test/Message.log";

	/**
	 * Extracts relations, then searches and writes results for all of them in one pass.
	 */
	public static void main(String[] args) {
		try {
			new GramSearchSpanish();
			TargetRelationExtractor relationExtractor = null;
			
			//the boolean determines whether the relation should be just one level deep or not
			relationExtractor = new TargetRelationExtractor(null, false);
			// Map from a key to a list of relations; searchNGramsFromHashMap uses the keys only to
			// reach the lists and flattens them into one list.
			HashMap<String,ArrayList<Relation>> relationsMap = relationExtractor.getRelations();
			
			searchNGramsFromHashMap(relationsMap);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the four-gram search described by one pattern string and returns lemma-to-frequency
	 * entries in descending frequency order. The string has the form Direction[POS*]_tokens:
	 * Direction is After or Before, POS is the part-of-speech prefix the found lemmas must have,
	 * and tokens are space-separated words, each a bare lemma or lemma.[POS*]. A new connection is
	 * opened for every call. Any other direction keyword runs no query and yields an empty map.
	 */
	public static Map<String, Integer> searchDatabase(String fileData) 
			throws IOException, InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {

		// Host, user and password come from Settings; the database name is appended to this URL
		// when connecting below.
		String databaseURL ="jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String dbName = "metaphor_repository";
		Connection conn = null;
		Statement stmt;
		// Loading the MySQL driver class by name makes it available to DriverManager before
		// getConnection runs; a driver missing from the classpath surfaces as
		// ClassNotFoundException.
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = DriverManager.getConnection(databaseURL.concat(dbName), databaseUser,databasePassword);
		stmt = conn.createStatement();
		ResultSet resultSet=null;
		// Maps each lemma to its summed frequency. Within a branch, the first query fills it with
		// put and later queries add to existing counts, so a lemma found at several positions ends
		// up with the total.
		HashMap<String,Integer> totalNouns = new HashMap<>();
		// The text must contain an underscore, else index 1 below does not exist and
		// ArrayIndexOutOfBoundsException is thrown. Text after a second underscore is dropped, so
		// "After[N*]_a_b" leaves only "a" as tokens.
		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];
	    // The direction keyword is the text before the first "[", so "After[NC*]_debate" gives
	    // "After". The part before the underscore must contain "[" or the next line throws
	    // ArrayIndexOutOfBoundsException.
	    String searchBeforeOrAfter = before_underscore.split("\\[")[0]; 
		// POS prefix between "[" and "]", cut at the first "*": "After[NC*]" gives "NC". Every
		// query binds it with a trailing "%", so LIKE accepts any tag that starts with it.
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1].split("\\]")[0].split("\\*")[0];
		// Tokens for the fixed n-gram positions. String.split drops trailing empty strings, so a
		// token part made only of spaces yields zero tokens, while an empty token part yields one
		// empty token.
		String[] patterns = after_underscore.split(" ");
	//verb[begin/conquer*]	
	if(searchBeforeOrAfter.equals("After")){
		// After searches fourgram_sp_after: the tokens occupy the leading positions starting at
		// w1, and candidate lemmas come from the positions after them, up to w4. The branch is
		// chosen by token count and then by which tokens carry a ".[POS*]" qualifier; more than
		// three tokens only prints a message.
		if(patterns.length == 0){System.out.println("no patterns");}
		else if(patterns.length == 1)
		{
			// A token splits on "." into one part (bare lemma) or two (lemma and [POS*]
			// qualifier). A token with more parts, or made only of dots, matches no branch and
			// adds nothing.
			String[] pattern1 = patterns[0].split("\\.");
			//       debate
			if(pattern1.length == 1)
			{
				// Single bare token: w1 must be that lemma, and the three queries collect
				// candidates at w2, w3 and w4, so a lemma counts wherever it falls in the three
				// following slots.
				String pattern1String = pattern1[0];
				 String ngramQuery1 = "select lex2.lemma as w2,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
							  " where t.w1=lex1.wID and lex1.lemma=?"+
							  " and t.w2=lex2.wID and lex2.pos like ?"+
							  " group by lex2.lemma ";
				  String ngramQuery2 = "select lex2.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
							  " where t.w1=lex1.wID and lex1.lemma=?"+
							  " and t.w3=lex2.wID and lex2.pos like ?"+
							  " group by lex2.lemma ";
				  String ngramQuery3 = "select lex2.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
							  " where t.w1=lex1.wID and lex1.lemma=?"+
							  " and t.w4=lex2.wID and lex2.pos like ?"+
							  " group by lex2.lemma";
								
				  // Bindings fill the placeholders in order: the token lemma, then the candidate
				  // POS prefix with "%" appended.
				  resultSet = executeQuery(conn, ngramQuery1, pattern1String, searchPOSBeforeOrAfter + "%");
                  while (resultSet.next()) {
                    String key = resultSet.getString("w2");
                    Integer freq = resultSet.getInt("freq");
                    totalNouns.put(key,freq);
                  }
                  // w3 hits merge into the w2 counts. If "casa" had 5 at w2 and 3 at w3, its entry
                  // becomes 8; a lemma absent from the first query starts at its own count.
                  resultSet = executeQuery(conn, ngramQuery2, pattern1String, searchPOSBeforeOrAfter + "%");
                  while (resultSet.next()) {
                	String key = resultSet.getString("w3");
                	Integer freq = totalNouns.get(key);
                	if(freq!=null){
                		freq = freq + resultSet.getInt("freq");
                	}else{
                		freq = resultSet.getInt("freq");
                	}
                	totalNouns.put(key,freq);
                  }
                  // The same merge for w4 completes the sum over the three following positions.
                  resultSet = executeQuery(conn, ngramQuery3, pattern1String, searchPOSBeforeOrAfter + "%");
                  while (resultSet.next()) {
                	String key = resultSet.getString("w4");
                	Integer freq = totalNouns.get(key);
                	if(freq!=null){
                		freq = freq + resultSet.getInt("freq");
                	}else{
                		freq = resultSet.getInt("freq");
                	}
                	totalNouns.put(key,freq);
                  }
                  
			}
			
			else if(pattern1.length == 2)
			{
				// For a bracketed token such as "[casa].[NC*]", the lemma is the text between "["
				// and "]", here "casa". For "casa.[NC*]", split yields one element, index 1
				// throws, and the catch falls back to the text before any "]", also "casa".
				String pattern1String ;
				try
				{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern1String = pattern1[0].split("\\]")[0];}
				
				// The POS comes from the qualifier: "[NC*]" gives "NC". This part needs a "[",
				// because the ArrayIndexOutOfBoundsException is not caught here and ends the whole
				// search.
				String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				// The qualified form adds lex1.pos LIKE, so w1 must match both the lemma and the
				// POS prefix; candidates again come from w2, w3 and w4.
				String ngramQuery1 = "select lex2.lemma as w2,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
			              " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
			              " and t.w2=lex2.wID and lex2.pos like ?"+
			              " group by lex2.lemma";
				String ngramQuery2 = "select lex2.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
			              " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
			              " and t.w3=lex2.wID and lex2.pos like ?"+
			              " group by lex2.lemma";
				String ngramQuery3 = "select lex2.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2"+
			              " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
			              " and t.w4=lex2.wID and lex2.pos like ?"+
			              " group by lex2.lemma";
						
				// Three bindings in placeholder order: lemma, its POS prefix, candidate POS
				// prefix.
				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
               while (resultSet.next()) {
               String key = resultSet.getString("w2");
                Integer freq = resultSet.getInt("freq");
                totalNouns.put(key,freq);
            }
           resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
        while (resultSet.next()) {
               String key = resultSet.getString("w3");
               Integer freq = totalNouns.get(key);
               if(freq!=null){
                   freq = freq + resultSet.getInt("freq");
               }else{
                   freq = resultSet.getInt("freq");
               }
              totalNouns.put(key,freq);
             }
           resultSet = executeQuery(conn, ngramQuery3, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
           while (resultSet.next()) {
                 String key = resultSet.getString("w4");
                 Integer freq = totalNouns.get(key);
                 if(freq!=null){
              freq = freq + resultSet.getInt("freq");
                            }else{
                                freq = resultSet.getInt("freq");
                            }
           totalNouns.put(key,freq);
            }
				
				
			}
		}
		
		//                 debate    about
		else if(patterns.length == 2)
		{
			// Two tokens fix w1 and w2 and candidates come from w3 and w4, so each branch below
			// runs two queries and merges the second into the first.
			String[] pattern1 = patterns[0].split("\\.");
			String[] pattern2 = patterns[1].split("\\.");
			//                 debate    about
			if(pattern1.length == 1 && pattern2.length == 1)
			{
				String pattern1String = pattern1[0];
				String pattern2String = pattern2[0];
				String ngramQuery1 = "select lex3.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+
						  " and t.w3=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma ";
				String ngramQuery2 = "select lex3.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+
						  " and t.w4=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma";

	// Bindings: first lemma, second lemma, candidate POS.
	resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, searchPOSBeforeOrAfter + "%");
	while (resultSet.next()) 
	{
	  String key = resultSet.getString("w3");
	  Integer freq = resultSet.getInt("freq");
	  totalNouns.put(key,freq);
	}
	resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern2String, searchPOSBeforeOrAfter + "%");
	while (resultSet.next()) 
	{
	  String key = resultSet.getString("w4");
	  Integer freq = totalNouns.get(key);
	  if(freq!=null){
		  freq = freq + resultSet.getInt("freq");
	  }else{
		  freq = resultSet.getInt("freq");
	  }
	  totalNouns.put(key,freq);
	}

			}
			//1.[N/V]..a [ADJ]
			//                becomes a  strong
			else if(pattern1.length == 2 && pattern2.length == 2)
			{
				// Both tokens are qualified: each lemma is extracted with the bracket fallback and
				// each POS from its qualifier, giving five placeholders.
				String pattern1String ;
				try
				{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern1String = pattern1[0].split("\\]")[0];}
				String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				
				String pattern2String ;
				try
				{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern2String = pattern2[0].split("\\]")[0];}
				String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				
				String ngramQuery1 = "select lex3.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+" and lex2.pos like ?"+
						  " and t.w3=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma";
				String ngramQuery2 = "select lex3.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+" and lex2.pos like ?"+
						  " and t.w4=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma";
				
				// Order follows the WHERE clause: lemma1, POS1, lemma2, POS2, candidate POS; the
				// w4 query below then adds to the w3 counts.
				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w3");
				  Integer freq = resultSet.getInt("freq");
				  totalNouns.put(key,freq);
				}
				resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w4");
				  Integer freq = totalNouns.get(key);
				  if(freq!=null){
					  freq = freq + resultSet.getInt("freq");
				  }else{
					  freq = resultSet.getInt("freq");
				  }
				  totalNouns.put(key,freq);
				}
				
				

			}
			//           1.[N/V]..a      strong
			else if(pattern1.length == 2 && pattern2.length == 1)
			{
				// Only the first token carries a POS, so lex2 is matched by lemma alone.
				String pattern1String ;
				try
				{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern1String = pattern1[0].split("\\]")[0];}
				String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				String pattern2String = pattern2[0];
				String ngramQuery1 = "select lex3.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+
						  " and t.w3=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma";
				String ngramQuery2 = "select lex3.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
						  " where t.w1=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
						  " and t.w2=lex2.wID and lex2.lemma=?"+
						  " and t.w4=lex3.wID and lex3.pos like ?"+
						  " group by lex3.lemma";
				
				// Bindings: lemma1, POS1, lemma2, candidate POS.
				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w3");
				  Integer freq = resultSet.getInt("freq");
				  totalNouns.put(key,freq);
				}
				resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", pattern2String, searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w4");
				  Integer freq = totalNouns.get(key);
				  if(freq!=null){
					  freq = freq + resultSet.getInt("freq");
				  }else{
					  freq = resultSet.getInt("freq");
				  }
				  totalNouns.put(key,freq);
				}

			}
			//           debate       about.a
			else if(pattern1.length == 1 && pattern2.length == 2)
			{
				// Only the second token carries a POS; its condition sits on lex2 in the same
				// clause as its lemma.
				String pattern1String = pattern1[0];
				String pattern2String ;
				try
				{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern2String = pattern2[0].split("\\]")[0];}
				String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				String ngramQuery1 = "select lex3.lemma as w3,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
										  " where t.w1=lex1.wID and lex1.lemma=?"+
										  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+ 
										  " and t.w3=lex3.wID and lex3.pos like ?"+
										  " group by lex3.lemma";
				 String ngramQuery2 = "select lex3.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
										  " where t.w1=lex1.wID and lex1.lemma=?"+
										  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
										  " and t.w4=lex3.wID and lex3.pos like ?"+
										  " group by lex3.lemma";

				// Bindings: lemma1, lemma2, POS2, candidate POS.
				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w3");
				  Integer freq = resultSet.getInt("freq");
				  totalNouns.put(key,freq);
				}
				resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
				while (resultSet.next()) 
				{
				  String key = resultSet.getString("w4");
				  Integer freq = totalNouns.get(key);
				  if(freq!=null){
					  freq = freq + resultSet.getInt("freq");
				  }else{
					  freq = resultSet.getInt("freq");
				  }
				  totalNouns.put(key,freq);
				}

			}
		
		}
		
		//                  debate        about          the
		else if(patterns.length == 3)
		{
			// Three tokens fill w1 to w3, leaving w4 as the only candidate slot. Each combination
			// therefore runs a single query and fills the map with put alone. All eight mixes of
			// bare and qualified tokens have a branch.
			String[] pattern1 = patterns[0].split("\\.");
			String[] pattern2 = patterns[1].split("\\.");
			String[] pattern3 = patterns[2].split("\\.");
			//      1.[N/V]..a       2.[N/V]..create     3.[N/V]..a
			if(pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 2)
			{
				// All three tokens qualified: the query takes seven bindings, a lemma and a POS
				// per token, then the candidate POS.
				String pattern1String ;
				try
				{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern1String = pattern1[0].split("\\]")[0];}
				
				String pattern2String ;
				try
				{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern2String = pattern2[0].split("\\]")[0];}
				
				String pattern3String ;
				try
				{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
				catch(ArrayIndexOutOfBoundsException e)
				{pattern3String = pattern3[0].split("\\]")[0];}
				String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
				
				// lex1 to lex3 pin the tokens at w1 to w3, and lex4 supplies the candidate lemma
				// and its POS filter at w4.
				String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
						  " where t.w1=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
						  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
				  		  " and t.w3=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
				  		  " and t.w4=lex4.wID and lex4.pos like ?"+
				  		  " group by lex4.lemma";


			resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
            while (resultSet.next()) 
            {
            String key = resultSet.getString("w4");
			Integer freq = resultSet.getInt("freq");
			totalNouns.put(key,freq);
			}
            
        }
//         conquer the      world
        else if(pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 1)
        {
        		// All tokens bare: three lemma bindings and the candidate POS.
        		String pattern1String = pattern1[0];
        		String pattern2String = pattern2[0];
        		String pattern3String = pattern3[0];
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
        						  " where t.w1=lex1.wID and lex1.lemma=?"+
        						  " and t.w2=lex2.wID and lex2.lemma=?"+
	        					  " and t.w3=lex3.wID and lex3.lemma=?"+
	        					  " and t.w4=lex4.wID and lex4.pos like ?"+
	        					  " group by lex4.lemma";
        		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern3String, searchPOSBeforeOrAfter + "%");
                while (resultSet.next()) 
                {
                String key = resultSet.getString("w4");
				Integer freq = resultSet.getInt("freq");
				totalNouns.put(key,freq);
				}

             }
//         1.[N/V]..a      2.[N/V]..create        the
        else if(pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 1)
        {
        		// First two tokens qualified, third bare, so lex3 is matched by lemma only.
        		String pattern1String ;
        		try
        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern1String = pattern1[0].split("\\]")[0];}
        		
        		String pattern2String ;
        		try
        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern2String = pattern2[0].split("\\]")[0];}
        		String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern3String = pattern3[0];
        		
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
							  " where t.w1=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
							  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
					  		  " and t.w3=lex3.wID and lex3.lemma=?"+
					  		  " and t.w4=lex4.wID and lex4.pos like ?"+
					  		  " group by lex4.lemma";
	
	
	  // Bindings: lemma1, POS1, lemma2, POS2, lemma3, candidate POS.
	  resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", pattern3String, searchPOSBeforeOrAfter + "%");
      while (resultSet.next()) 
      {
      String key = resultSet.getString("w4");
		Integer freq = resultSet.getInt("freq");
		totalNouns.put(key,freq);
		}

             }

//         1.[N/V]..a      fake                       the
        else if(pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 2)
        {
        		// A bare middle token between two qualified ones, so lex2 has no POS condition.
        		String pattern1String ;
        		try
        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern1String = pattern1[0].split("\\]")[0];}
        		
        		String pattern3String ;
        		try
        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern3String = pattern3[0].split("\\]")[0];}
        		String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern2String = pattern2[0];
        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
  							  " where t.w1=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
  							  " and t.w2=lex2.wID and lex2.lemma=?"+
	  					  	  " and t.w3=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
	  					  	  " and t.w4=lex4.wID and lex4.pos like ?"+
	  					  	  " group by lex4.lemma";
	
	  // Bindings: lemma1, POS1, lemma2, lemma3, POS3, candidate POS.
	  resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
      while (resultSet.next()) 
      {
      String key = resultSet.getString("w4");
	  Integer freq = resultSet.getInt("freq");
	  totalNouns.put(key,freq);
	   }

             }

//                 1.[N/V]..a      fake          the
        else if(pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 1)
        {
        		// Only the first token is qualified.
        		String pattern1String ;
        		try
        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern1String = pattern1[0].split("\\]")[0];}
        		String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern2String = pattern2[0];
        		String pattern3String = pattern3[0];
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
  							  " where t.w1=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
  							  " and t.w2=lex2.wID and lex2.lemma=?"+
	  					  	  " and t.w3=lex3.wID and lex3.lemma=?"+
	  					  	  " and t.w4=lex4.wID and lex4.pos like ?"+
	  					  	  " group by lex4.lemma";


					// Bindings: lemma1, POS1, lemma2, lemma3, candidate POS.
					resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern3String, searchPOSBeforeOrAfter + "%");
                    while (resultSet.next()) 
                    {
                    String key = resultSet.getString("w4");
					Integer freq = resultSet.getInt("freq");
					totalNouns.put(key,freq);
					}

             }
//                    conquer a         1.[N/V]..land
        else if(pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 2)
        {
        		// First token bare, last two qualified.
        		String pattern1String = pattern1[0];
        		String pattern2String ;
        		try
        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern2String = pattern2[0].split("\\]")[0];}
        		
        		String pattern3String ;
        		try
        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern3String = pattern3[0].split("\\]")[0];}
        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
  							  " where t.w1=lex1.wID and lex1.lemma=?"+
  							  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
	  					  	  " and t.w3=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
	  					  	  " and t.w4=lex4.wID and lex4.pos like ?"+
	  					  	  " group by lex4.lemma";
	
	
		// Bindings: lemma1, lemma2, POS2, lemma3, POS3, candidate POS.
		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
        while (resultSet.next()) 
        {
        String key = resultSet.getString("w4");
		Integer freq = resultSet.getInt("freq");
		totalNouns.put(key,freq);
		}

            }
//              conquer  a          strong
        else if(pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 1)
        {
        		// Only the middle token is qualified.
        		String pattern1String = pattern1[0];
        		String pattern2String ;
        		try
        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern2String = pattern2[0].split("\\]")[0];}
        		
        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String pattern3String = pattern3[0];
        		
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
  							  " where t.w1=lex1.wID and lex1.lemma=?"+
  							  " and t.w2=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
	  					  	  " and t.w3=lex3.wID and lex3.lemma=?"+
	  					  	  " and t.w4=lex4.wID and lex4.pos like ?"+
	  					  	  " group by lex4.lemma";
	
		// Bindings: lemma1, lemma2, POS2, lemma3, candidate POS.
		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", pattern3String, searchPOSBeforeOrAfter + "%");
        while (resultSet.next()) 
        {
        String key = resultSet.getString("w4");
		Integer freq = resultSet.getInt("freq");
		totalNouns.put(key,freq);
		}

            }
//                 conquer   a       strong            1.[N/V]..land
        else if(pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 2)
        {
        		// Only the last token is qualified.
        		String pattern1String = pattern1[0];
        		String pattern2String = pattern2[0];
        		String pattern3String ;
        		try
        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
        		catch(ArrayIndexOutOfBoundsException e)
        		{pattern3String = pattern3[0].split("\\]")[0];}
        		
        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
        		String ngramQuery1 = "select lex4.lemma as w4,sum(t.freq) as freq from fourgram_sp_after t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	        					  " where t.w1=lex1.wID and lex1.lemma=?"+
	        					  " and t.w2=lex2.wID and lex2.lemma=?"+
	        					  " and t.w3=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
	        					  " and t.w4=lex4.wID and lex4.pos like ?"+
	        					  " group by lex4.lemma";

		// Bindings: lemma1, lemma2, lemma3, POS3, candidate POS.
		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
                while (resultSet.next()) 
                {
                String key = resultSet.getString("w4");
				Integer freq = resultSet.getInt("freq");
				totalNouns.put(key,freq);
				}

              }
            }
        else
        {System.out.println("Ignoring this pattern: ");}
       }
/////////////////////////////////////Before//////////////////////////////////////
		else if(searchBeforeOrAfter.equals("Before")){
			// Before mirrors After on the table fourgrams_sp_before, spelled with an s unlike the
			// After table. Here the tokens occupy the trailing positions ending at w4, and
			// candidates come from the positions before them, starting at w1.
			if(patterns.length == 0){System.out.println("no patterns");}
			else if(patterns.length == 1)
			{
				String[] pattern1 = patterns[0].split("\\.");

				if(pattern1.length == 1)
				{
					// Single bare token pinned at w4; the three queries collect candidates at w1,
					// w2 and w3 and merge them as in the After case.
					String pattern1String = pattern1[0];
					 String ngramQuery1 = "select lex2.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
								  " where t.w4=lex1.wID and lex1.lemma=?"+
								  " and t.w1=lex2.wID and lex2.pos like ?"+
								  " group by lex2.lemma ";
					  String ngramQuery2 = "select lex2.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
								  " where t.w4=lex1.wID and lex1.lemma=?"+
								  " and t.w2=lex2.wID and lex2.pos like ?"+
								  " group by lex2.lemma ";
					  String ngramQuery3 = "select lex2.lemma as w3,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
								  " where t.w4=lex1.wID and lex1.lemma=?"+
								  " and t.w3=lex2.wID and lex2.pos like ?"+
								  " group by lex2.lemma";
									
					  // Bindings: lemma, candidate POS.
					  resultSet = executeQuery(conn, ngramQuery1, pattern1String, searchPOSBeforeOrAfter + "%");
	                  while (resultSet.next()) {
	                    String key = resultSet.getString("w1");
	                    Integer freq = resultSet.getInt("freq");
	                    totalNouns.put(key,freq);
	                  }
	                  resultSet = executeQuery(conn, ngramQuery2, pattern1String, searchPOSBeforeOrAfter + "%");
	                  while (resultSet.next()) {
	                	String key = resultSet.getString("w2");
	                	Integer freq = totalNouns.get(key);
	                	if(freq!=null){
	                		freq = freq + resultSet.getInt("freq");
	                	}else{
	                		freq = resultSet.getInt("freq");
	                	}
	                	totalNouns.put(key,freq);
	                  }
	                  resultSet = executeQuery(conn, ngramQuery3, pattern1String, searchPOSBeforeOrAfter + "%");
	                  while (resultSet.next()) {
	                	String key = resultSet.getString("w3");
	                	Integer freq = totalNouns.get(key);
	                	if(freq!=null){
	                		freq = freq + resultSet.getInt("freq");
	                	}else{
	                		freq = resultSet.getInt("freq");
	                	}
	                	totalNouns.put(key,freq);
	                  }
	                  
				}
				
				else if(pattern1.length == 2)
				{
					// Same bracket fallback for the lemma as in the After branch.
					String pattern1String ;
					try
					{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern1String = pattern1[0].split("\\]")[0];}
					
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					// w4 must match both the lemma and its POS prefix.
					String ngramQuery1 = "select lex2.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
				              " where t.w4=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
				              " and t.w1=lex2.wID and lex2.pos like ?"+
				              " group by lex2.lemma ";
					String ngramQuery2 = "select lex2.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
				              " where t.w4=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
				              " and t.w2=lex2.wID and lex2.pos like ?"+
				              " group by lex2.lemma ";
					String ngramQuery3 = "select lex2.lemma as w3,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2"+
				              " where t.w4=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
				              " and t.w3=lex2.wID and lex2.pos like ?"+
				              " group by lex2.lemma";
							
					// Bindings: lemma, POS, candidate POS.
					resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
	               while (resultSet.next()) {
	               String key = resultSet.getString("w1");
	                Integer freq = resultSet.getInt("freq");
	                totalNouns.put(key,freq);
	            }
	           resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
	        while (resultSet.next()) {
	               String key = resultSet.getString("w2");
	               Integer freq = totalNouns.get(key);
	               if(freq!=null){
	                   freq = freq + resultSet.getInt("freq");
	               }else{
	                   freq = resultSet.getInt("freq");
	               }
	              totalNouns.put(key,freq);
	             }
	           resultSet = executeQuery(conn, ngramQuery3, pattern1String, pattern1POS + "%", searchPOSBeforeOrAfter + "%");
	           while (resultSet.next()) {
	                 String key = resultSet.getString("w3");
	                 Integer freq = totalNouns.get(key);
	                 if(freq!=null){
	              freq = freq + resultSet.getInt("freq");
	                            }else{
	                                freq = resultSet.getInt("freq");
	                            }
	           totalNouns.put(key,freq);
	            }	
				}
			}
			
			//                 debate    about
			else if(patterns.length == 2)
			{
				// Two tokens pin w3 and w4 in that order, so the first token goes to w3;
				// candidates come from w1 and w2.
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");
				//                 debate    about
				if(pattern1.length == 1 && pattern2.length == 1)
				{
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+
							  " and t.w1=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma ";
					String ngramQuery2 = "select lex3.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+
							  " and t.w2=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma";

		// Bindings: lemma at w3, lemma at w4, candidate POS; the w2 query then adds to the w1
		// counts.
		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, searchPOSBeforeOrAfter + "%");
		while (resultSet.next()) 
		{
		  String key = resultSet.getString("w1");
		  Integer freq = resultSet.getInt("freq");
		  totalNouns.put(key,freq);
		}
		resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern2String, searchPOSBeforeOrAfter + "%");
		while (resultSet.next()) 
		{
		  String key = resultSet.getString("w2");
		  Integer freq = totalNouns.get(key);
		  if(freq!=null){
			  freq = freq + resultSet.getInt("freq");
		  }else{
			  freq = resultSet.getInt("freq");
		  }
		  totalNouns.put(key,freq);
		}

				}
				//             a. .becomes     strong
				else if(pattern1.length == 2 && pattern2.length == 2)
				{
					// Both tokens qualified, giving five bindings in WHERE-clause order.
					String pattern1String ;
					try
					{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern1String = pattern1[0].split("\\]")[0];}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					
					String pattern2String ;
					try
					{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern2String = pattern2[0].split("\\]")[0];}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					
					String ngramQuery1 = "select lex3.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+" and lex2.pos like ?"+
							  " and t.w1=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma";
					String ngramQuery2 = "select lex3.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+" and lex2.pos like ?"+
							  " and t.w2=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma";
					
					resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w1");
					  Integer freq = resultSet.getInt("freq");
					  totalNouns.put(key,freq);
					}
					resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w2");
					  Integer freq = totalNouns.get(key);
					  if(freq!=null){
						  freq = freq + resultSet.getInt("freq");
					  }else{
						  freq = resultSet.getInt("freq");
					  }
					  totalNouns.put(key,freq);
					}
					
					

				}
				//         a. .    strong
				else if(pattern1.length == 2 && pattern2.length == 1)
				{
					// Only the token at w3 is qualified.
					String pattern1String ;
					try
					{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern1String = pattern1[0].split("\\]")[0];}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+
							  " and t.w1=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma";
					String ngramQuery2 = "select lex3.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
							  " where t.w3=lex1.wID and lex1.lemma=?"+" and lex1.pos like ?"+
							  " and t.w4=lex2.wID and lex2.lemma=?"+
							  " and t.w2=lex3.wID and lex3.pos like ?"+
							  " group by lex3.lemma";
					
					resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w1");
					  Integer freq = resultSet.getInt("freq");
					  totalNouns.put(key,freq);
					}
					resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern1POS + "%", pattern2String, searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w2");
					  Integer freq = totalNouns.get(key);
					  if(freq!=null){
						  freq = freq + resultSet.getInt("freq");
					  }else{
						  freq = resultSet.getInt("freq");
					  }
					  totalNouns.put(key,freq);
					}

				}
				//        a. .    conquerer
				else if(pattern1.length == 1 && pattern2.length == 2)
				{
					// Only the token at w4 is qualified.
					String pattern1String = pattern1[0];
					String pattern2String ;
					try
					{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern2String = pattern2[0].split("\\]")[0];}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex3.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
											  " where t.w3=lex1.wID and lex1.lemma=?"+
											  " and t.w4=lex2.wID and lex2.lemma=? and lex2.pos like ?"+ 
											  " and t.w1=lex3.wID and lex3.pos like ?"+
											  " group by lex3.lemma";
					 String ngramQuery2 = "select lex3.lemma as w2,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3"+
											  " where t.w3=lex1.wID and lex1.lemma=?"+
											  " and t.w4=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
											  " and t.w2=lex3.wID and lex3.pos like ?"+
											  " group by lex3.lemma";

					resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w1");
					  Integer freq = resultSet.getInt("freq");
					  totalNouns.put(key,freq);
					}
					resultSet = executeQuery(conn, ngramQuery2, pattern1String, pattern2String, pattern2POS + "%", searchPOSBeforeOrAfter + "%");
					while (resultSet.next()) 
					{
					  String key = resultSet.getString("w2");
					  Integer freq = totalNouns.get(key);
					  if(freq!=null){
						  freq = freq + resultSet.getInt("freq");
					  }else{
						  freq = resultSet.getInt("freq");
					  }
					  totalNouns.put(key,freq);
					}

				}
			
			}
			
			//                  debate        about          the
			else if(patterns.length == 3)
			{
				// Three tokens pin w2 to w4, leaving w1 as the single candidate position and one
				// query per branch.
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");
				String[] pattern3 = patterns[2].split("\\.");
				//      1.[N/V]..a       2.[N/V]..create     3.[N/V]..a
				if(pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 2)
				{
					String pattern1String ;
					try
					{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern1String = pattern1[0].split("\\]")[0];}
					
					String pattern2String ;
					try
					{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern2String = pattern2[0].split("\\]")[0];}
					
					String pattern3String ;
					try
					{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
					catch(ArrayIndexOutOfBoundsException e)
					{pattern3String = pattern3[0].split("\\]")[0];}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					
					// lex1 to lex3 map to w2, w3 and w4 here, so the placeholder order still
					// follows token order.
					String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
							  " where t.w2=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
							  " and t.w3=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
					  		  " and t.w4=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
					  		  " and t.w1=lex4.wID and lex4.pos like ?"+
					  		  " group by lex4.lemma";


				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
                while (resultSet.next()) 
                {
                String key = resultSet.getString("w1");
				Integer freq = resultSet.getInt("freq");
				totalNouns.put(key,freq);
				}
	            
	        }
	//         conquer the      world
	        else if(pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 1)
	        {
	        		// All three tokens bare: three lemma bindings and the candidate POS.
	        		String pattern1String = pattern1[0];
	        		String pattern2String = pattern2[0];
	        		String pattern3String = pattern3[0];
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	        						  " where t.w2=lex1.wID and lex1.lemma=?"+
	        						  " and t.w3=lex2.wID and lex2.lemma=?"+
		        					  " and t.w4=lex3.wID and lex3.lemma=?"+
		        					  " and t.w1=lex4.wID and lex4.pos like ?"+
		        					  " group by lex4.lemma";
	        		resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern3String, searchPOSBeforeOrAfter + "%");
	                while (resultSet.next()) 
	                {
	                String key = resultSet.getString("w1");
					Integer freq = resultSet.getInt("freq");
					totalNouns.put(key,freq);
					}

	             }
	//        1.[N/V]..a      2.[N/V]..create        the
	        else if(pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 1)
	        {
	        		// First two tokens qualified, the one at w4 bare.
	        		String pattern1String ;
	        		try
	        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern1String = pattern1[0].split("\\]")[0];}
	        		
	        		String pattern2String ;
	        		try
	        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern2String = pattern2[0].split("\\]")[0];}
	        		String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String pattern3String = pattern3[0];
	        		
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
								  " where t.w2=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
								  " and t.w3=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
						  		  " and t.w4=lex3.wID and lex3.lemma=?"+
						  		  " and t.w1=lex4.wID and lex4.pos like ?"+
						  		  " group by lex4.lemma";
		
		
		  resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern2POS + "%", pattern3String, searchPOSBeforeOrAfter + "%");
	      while (resultSet.next()) 
	      {
	      String key = resultSet.getString("w1");
			Integer freq = resultSet.getInt("freq");
			totalNouns.put(key,freq);
			}

	             }

	//         1.[N/V]..a      fake                       the
	        else if(pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 2)
	        {
	        		// Bare token at w3 between qualified tokens at w2 and w4.
	        		String pattern1String ;
	        		try
	        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern1String = pattern1[0].split("\\]")[0];}
	        		
	        		String pattern3String ;
	        		try
	        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern3String = pattern3[0].split("\\]")[0];}
	        		// Here the first POS is built by replacing every punctuation character with a
	        		// space and trimming. "[NC*]" still gives "NC" and a qualifier without
	        		// brackets cannot throw, but text after "*" is kept: "[NC*x]" gives "NC x".
	        		String pattern1POS = pattern1[1].replaceAll("\\p{Punct}", " ").trim();
	        		String pattern2String = pattern2[0];
	        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	  							  " where t.w2=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
	  							  " and t.w3=lex2.wID and lex2.lemma=?"+
		  					  	  " and t.w4=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
		  					  	  " and t.w1=lex4.wID and lex4.pos like ?"+
		  					  	  " group by lex4.lemma";
		
		  // Bindings: lemma at w2, its POS, lemma at w3, lemma at w4, POS at w4, candidate POS.
		  resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
	      while (resultSet.next()) 
	      {
	      String key = resultSet.getString("w1");
		  Integer freq = resultSet.getInt("freq");
		  totalNouns.put(key,freq);
		   }

	             }

	//                 1.[N/V]..a      fake          the
	        else if(pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 1)
	        {
	        		// Only the token at w2 is qualified.
	        		String pattern1String ;
	        		try
	        		{pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern1String = pattern1[0].split("\\]")[0];}
	        		String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String pattern2String = pattern2[0];
	        		String pattern3String = pattern3[0];
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	  							  " where t.w2=lex1.wID and lex1.lemma=? and lex1.pos like ?"+
	  							  " and t.w3=lex2.wID and lex2.lemma=?"+
		  					  	  " and t.w4=lex3.wID and lex3.lemma=?"+
		  					  	  " and t.w1=lex4.wID and lex4.pos like ?"+
		  					  	  " group by lex4.lemma";


						resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern1POS + "%", pattern2String, pattern3String, searchPOSBeforeOrAfter + "%");
	                    while (resultSet.next()) 
	                    {
	                    String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key,freq);
						}

	             }
	//                          conquer a         1.[N/V]..land
	        else if(pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 2)
	        {
	        		// Token at w2 bare, tokens at w3 and w4 qualified.
	        		String pattern1String = pattern1[0];
	        		String pattern2String ;
	        		try
	        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern2String = pattern2[0].split("\\]")[0];}
	        		
	        		String pattern3String ;
	        		try
	        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern3String = pattern3[0].split("\\]")[0];}
	        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	  							  " where t.w2=lex1.wID and lex1.lemma=?"+
	  							  " and t.w3=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
		  					  	  " and t.w4=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
		  					  	  " and t.w1=lex4.wID and lex4.pos like ?"+
		  					  	  " group by lex4.lemma";
		
		
			resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
	        while (resultSet.next()) 
	        {
	        String key = resultSet.getString("w1");
			Integer freq = resultSet.getInt("freq");
			totalNouns.put(key,freq);
			}

	            }
	//              conquer  a          strong
	        else if(pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 1)
	        {
	        		// Only the token at w3 is qualified.
	        		String pattern1String = pattern1[0];
	        		String pattern2String ;
	        		try
	        		{pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern2String = pattern2[0].split("\\]")[0];}
	        		
	        		String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String pattern3String = pattern3[0];
	        		
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
	  							  " where t.w2=lex1.wID and lex1.lemma=?"+
	  							  " and t.w3=lex2.wID and lex2.lemma=? and lex2.pos like ?"+
		  					  	  " and t.w4=lex3.wID and lex3.lemma=?"+
		  					  	  " and t.w1=lex4.wID and lex4.pos like ?"+
		  					  	  " group by lex4.lemma";
		
			resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern2POS + "%", pattern3String, searchPOSBeforeOrAfter + "%");
	        while (resultSet.next()) 
	        {
	        String key = resultSet.getString("w1");
			Integer freq = resultSet.getInt("freq");
			totalNouns.put(key,freq);
			}

	            }
	//                 conquer   a       strong            1.[N/V]..land
	        else if(pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 2)
	        {
	        		// Only the token at w4 is qualified.
	        		String pattern1String = pattern1[0];
	        		String pattern2String = pattern2[0];
	        		String pattern3String ;
	        		try
	        		{pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1];}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{pattern3String = pattern3[0].split("\\]")[0];}
	        		
	        		String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
	        		String ngramQuery1 = "select lex4.lemma as w1,sum(t.freq) as freq from fourgrams_sp_before t,lexicon_sp as lex1,lexicon_sp as lex2,lexicon_sp as lex3,lexicon_sp as lex4"+
		        					  " where t.w2=lex1.wID and lex1.lemma=?"+
		        					  " and t.w3=lex2.wID and lex2.lemma=?"+
		        					  " and t.w4=lex3.wID and lex3.lemma=? and lex3.pos like ?"+
		        					  " and t.w1=lex4.wID and lex4.pos like ?"+
		        					  " group by lex4.lemma";
				resultSet = executeQuery(conn, ngramQuery1, pattern1String, pattern2String, pattern3String, pattern3POS + "%", searchPOSBeforeOrAfter + "%");
                while (resultSet.next()) 
                {
                String key = resultSet.getString("w1");
				Integer freq = resultSet.getInt("freq");
				totalNouns.put(key,freq);
				}

	              }
	            }
	        else
	        {System.out.println("Ignoring this pattern");}
	       }
		// Passing false sorts in descending order, so the highest summed frequency comes first.
		final Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns, false);
		// resultSet holds the last executed query's result, or null if no branch ran a query.
		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null) {
			conn.close();
		}
		
		// The map is a LinkedHashMap from sortByComparator, so iterating it yields lemmas in rank
		// order.
		return sortedMapDesc;
	
	}

	/**
	 * Prepares the query and binds params as strings to placeholders 1 to n in the order given.
	 * Callers must pass exactly one value per "?" mark, in WHERE-clause order. Closing the
	 * statement here would also close the returned result set, so it is left open.
	 */
	private static ResultSet executeQuery(Connection conn, String query, String... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(query);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps.executeQuery();
	}

	/**
	 * Returns a new LinkedHashMap with unsortMap's entries ordered by value, ascending when order
	 * is true and descending when false. For example, {a=3, b=7} with false gives b=7, then a=3.
	 * The input map is not changed.
	 */
	public static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order)
	{

        // Copies the entries so they can be sorted. Collections.sort is stable, so equal values
        // keep unsortMap's iteration order, which for a HashMap is unspecified.
        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>()
        {
            public int compare(Map.Entry<String, Integer> o1,
                    Map.Entry<String, Integer> o2)
            {
                // Compares the Integer values directly. A null value would throw
                // NullPointerException, which cannot come from searchDatabase, since its counts
                // come from getInt and sums of those.
                if (order)
                {
                    return o1.getValue().compareTo(o2.getValue());
                }
                else
                {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // Inserting in sorted order lets the LinkedHashMap's insertion order carry the ranking.
        for (Map.Entry<String, Integer> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
	
	/**
	 * Runs searchDatabase for every line of ./output/testquery.txt and writes a ranked report per
	 * line to the fixed output path below, truncating the file first. Each line must be a full
	 * pattern string; a malformed line throws and stops the loop.
	 */
	public void readFile() 
			throws FileNotFoundException, IOException, InstantiationException, ClassNotFoundException, 
			IllegalAccessException, SQLException {
		
		File file = new File("./output/testquery.txt");
		InputStream in = new FileInputStream(file);
		InputStreamReader reader = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(reader);
		String fileData = new String();
		String fileName = new String("./output/spanish/Relation/COCAConceptResults.txt"); 
		FileWriter fstream = new FileWriter(fileName);
		BufferedWriter out = new BufferedWriter(fstream);

		while ((fileData = br.readLine()) != null) {
			Map<String, Integer> sortedMapDesc = searchDatabase(fileData);
			Set<String> keySet = sortedMapDesc.keySet();
			int total = 0;
			Iterator<String> keyItr = keySet.iterator();
			out.write("++++++++++++++++++++++++++++++++++++++++++\n");
			// An empty result still writes the pattern, then the pattern again followed directly
			// by "returned zero results", with no space between them.
			if(sortedMapDesc.isEmpty()){
			out.write(fileData + "\n");
			out.write(fileData + "returned zero results \n");
			out.flush();
			}else{
			out.write(fileData + "\n");
			int i = 1;
			String spaceString = " ";
			while (keyItr.hasNext()) {
				String noun = keyItr.next();
				// Pads the lemma to a fixed column. The padding starts at one space and gains 40
				// minus the lemma length, so "casa" (4) gets 37 spaces and the frequency starts 41
				// characters after the lemma's start; lemmas of 40 characters or more get a single
				// space.
				for (int k = 0; k < 40 - noun.length(); k++) {
					spaceString = spaceString + " ";
				}
				// Sums the frequencies of this line's lemmas; total restarts at zero for every
				// input line.
				total = total + (sortedMapDesc.get(noun));
				// Row format: rank counted from 1, eight spaces, lemma, padding, frequency.
				out.write(i
						+ "        "
						+ noun
						+ spaceString
						+ (sortedMapDesc.get(noun)) + "\n");
				i++;
				// Reset so the next lemma's padding again starts from one space.
				spaceString = " ";
			}
			out.flush();
			}
		}
	}
	
	
	/**
	 * Same report as readFile, but reads pattern strings from
	 * ./output/spanish/Relation/RelationResults.query. It writes to the same output path as
	 * readFile, so running one overwrites the other's report.
	 */
	public void readPatterns() 
			throws FileNotFoundException, IOException, InstantiationException, ClassNotFoundException, 
			IllegalAccessException, SQLException {
		
		File file = new File("./output/spanish/Relation/RelationResults.query");
		InputStream in = new FileInputStream(file);
		InputStreamReader reader = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(reader);
		String fileData = new String();
		String fileName = new String("./output/spanish/Relation/COCAConceptResults.txt");
		FileWriter fstream = new FileWriter(fileName);
		BufferedWriter out = new BufferedWriter(fstream);

		while ((fileData = br.readLine()) != null) {
			Map<String, Integer> sortedMapDesc = searchDatabase(fileData);
			Set<String> keySet = sortedMapDesc.keySet();
			int total = 0;
			Iterator<String> keyItr = keySet.iterator();
			out.write("++++++++++++++++++++++++++++++++++++++++++\n");
			if(sortedMapDesc.isEmpty()){
			out.write(fileData + "\n");
			out.write(fileData + "returned zero results \n");
			out.flush();
			}else{
			out.write(fileData + "\n");
			int i = 1;
			String spaceString = " ";
			while (keyItr.hasNext()) {
				String noun = keyItr.next();
				for (int k = 0; k < 40 - noun.length(); k++) {
					spaceString = spaceString + " ";
				}
				total = total + (sortedMapDesc.get(noun));
				out.write(i
						+ "        "
						+ noun
						+ spaceString
						+ (sortedMapDesc.get(noun)) + "\n");
				i++;
				spaceString = " ";
			}
			out.flush();
			}
		}
	}
	
	/**
	 * Flattens all relation lists and turns them into pattern strings with the English
	 * RelationParser. It then searches each pattern, writing the ranked report to outputFileName
	 * and a pattern/relation log to logFileName. Both files are truncated on open; any exception
	 * propagates to the caller.
	 */
	public static void searchNGramsFromHashMap(HashMap<String,ArrayList<Relation>> relationsMap) throws Exception {
		ArrayList<Relation> temp = new ArrayList<Relation>();
		ArrayList<Relation> relationsList = new ArrayList<Relation>();
		
		// A null or empty map leaves relationsList empty, and patterns are then generated from
		// that empty list.
		if (relationsMap!=null && !relationsMap.isEmpty()){
			Iterator<String> it = relationsMap.keySet().iterator();
			//go through the relation lists of every key
			while(it.hasNext()){
				String key = it.next();
				temp = relationsMap.get(key);
				Iterator<Relation> listItr = temp.iterator();
				while (listItr.hasNext()){
					//add it to the master list
					relationsList.add(listItr.next());
				}
				
			}
		}
		
		// Advances in step with the pattern loop so each log entry can name a relation.
		Iterator<Relation> relationItr = relationsList.iterator();
		ArrayList<String> patterns = new ArrayList<String>();
		
		//generate patterns from the master list
		patterns = edu.evrenia.ils.remnd.balancedcorpus.english.RelationParser.getPatterns(relationsList);
		
		
		System.out.println("patterns: " + patterns);
		Iterator<String> patternItr = patterns.iterator();
		// Both writers are opened before the loop, so earlier contents of both files are lost even
		// if no pattern is searched.
		File outputFile = new File(outputFileName);
		File logFile = new File(logFileName);
		FileWriter fstream = new FileWriter(outputFile);
		BufferedWriter out = new BufferedWriter(fstream);
		FileWriter fstreamLog = new FileWriter(logFile);
		BufferedWriter outLog = new BufferedWriter(fstreamLog);
		while (patternItr.hasNext()){
			String fileData = patternItr.next();
			Map<String, Integer> sortedMapDesc = searchDatabase(fileData);
			Set<String> keySet = sortedMapDesc.keySet();
			int total = 0;
			Iterator<String> keyItr = keySet.iterator();
			out.write("++++++++++++++++++++++++++++++++++++++++++\n");
			outLog.write("+++++++++++++++++++++++++++++\n");
			// Same layout as readFile: separator, pattern line, then ranked rows or the
			// zero-results line.
			if(sortedMapDesc.isEmpty()){
			out.write(fileData + "\n");
			out.write(fileData + "returned zero results \n");
			out.flush();
			}else{
			out.write(fileData + "\n");
			int i = 1;
			String spaceString = " ";
			while (keyItr.hasNext()) {
				String noun = keyItr.next();
				// Same padding rule as in readFile: one space plus 40 minus the lemma length.
				for (int k = 0; k < 40 - noun.length(); k++) {
					spaceString = spaceString + " ";
				}
				out.write(i
						+ "        "
						+ noun
						+ spaceString
						+ (sortedMapDesc.get(noun)) + "\n");
				i++;
				spaceString = " ";
			}
			out.flush();
		
			}
			// The n-th pattern is logged with the n-th relation, which relies on patterns lining
			// up one-to-one with relationsList. With more patterns than relations, next() throws
			// NoSuchElementException.
			outLog.write("Path: "+relationItr.next().pathAndRels()+"\n");
			outLog.write(fileData+"\n");
			outLog.flush();
		}
		
		// Closing the writers after the loop flushes and releases both files.
		out.close();
		outLog.close();
		
	}
	
}
