package edu.evrenia.ils.remnd.balancedcorpus.english;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GramsSearch {


	public static final String separator = System.getProperty("file.separator");
	public static final String folderPath = System.getProperty("user.dir")+ separator + "output" + separator+ "english"+separator+"Relation"+separator;

	// Input query file and result file
	public static final String inputFileName = new String (folderPath + "RelationResults.query"); 
	public static final String outputFileName = new String (folderPath + "patternResults.txt");
	public static int xxx = 0;
	public static void main(String[] args) {
		
		try {
			GramsSearch gs = new GramsSearch();
			String foldername = "/home/administrator/Downloads/BalancedCorpus/input";
			String with_preps = "/home/administrator/Downloads/BalancedCorpus/output/With_Prep/";
			String no_preps = "/home/administrator/Downloads/BalancedCorpus/output/No_Prep/";

			gs.readPatternsWithoutDatabase(true,foldername,with_preps);
			
			gs.readPatternsWithoutDatabase(false,foldername,no_preps);
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	public Map<String, Integer> readfile(String fileData) throws IOException, InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		fileData = fileData.replace("'","");
		fileData = fileData.replace("\\\\]","]");
		System.out.println("Searching pattern :"+fileData);  
		// escape backslashes so pattern values cannot break out of the SQL literals
		fileData = fileData.replace("\\", "\\\\");

		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");

		String dbName = "metaphor_repository";

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance(); 
		conn = DriverManager.getConnection(
				databaseURL.concat(dbName),databaseUser,databasePassword);

		Statement stmt = conn.createStatement();	
		ResultSet resultSet = null;

		HashMap<String,Integer> totalNouns = new HashMap<>();

		// a pattern line needs exactly one underscore between seed and pattern
		if (fileData.split("_").length != 2){
			return null;
		}
		
		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];
		
		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1].split("\\]")[0].split("\\*")[0];
		String[] patterns = after_underscore.split(" ");

		if(searchBeforeOrAfter.equals("After")){

			if (patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);

					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	

					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}

				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1";					
					String ngramQuery2 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1";
					String ngramQuery3 = "select lex2.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w4=lex2.wID and lex2.C1 like '"+ searchPOSBeforeOrAfter+"%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
					
				}
			}
			//Seed : After [NNC*] SAY_VJD_ PREP I [NNJ*]
			else if (patterns.length == 2){
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");

				if (pattern1.length == 1 && pattern2.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1 ";

					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
				}
				//Seed : After [NNC*] FEEL_VJD_* PREP I [NNJJ*]
				else if (pattern1.length == 2 && pattern2.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	

				}
				else if (pattern1.length == 2 && pattern2.length == 1){

					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 1 && pattern2.length == 2){

					String pattern1String = pattern1[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}


				}
			}
			// Patterns 3 
			else if (patterns.length == 3){
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");
				String[] pattern3 = patterns[2].split("\\.");

				if (pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 2){

					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 1){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3String = pattern3[0];
					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 1){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String pattern3String = pattern3[0];
					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 2){
					String pattern1String = pattern1[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}

					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 2){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.L1='"+pattern2String+"' and t.w3=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w4=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
			}
			else if (patterns.length > 3){
				System.out.println("Ignoring this pattern");

			}
		}
		else if(searchBeforeOrAfter.equals("Before")){

			//One ngram in the pattern
			//Seed : Before [NNC*] to _TO 
			if(patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);

					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	

					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";					
					String ngramQuery2 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w3=lex2.wID and lex2.C1 like '"+ searchPOSBeforeOrAfter+"%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
					
				}
			}
			//Seed: Before [NNC*] FROM_ TO_ ***
			else if (patterns .length == 2){
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");

				if (pattern1.length == 1 && pattern2.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and t.w1=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1 ";

					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and t.w2=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
				}
				//Seed : Before [NNC] FEEL_VJD_* FROM_ TO_
				else if(pattern1.length == 2 && pattern2.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w1=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w2=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	

				}
				//Seed : Before [NNC] WEI_VJD_* FROM_ TO_
				else if (pattern1.length == 2 && pattern2.length == 1){

					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and t.w1=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like'"+pattern1POS+"%' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and t.w2=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
				//Seed : Before [NNC] MOVE_ FROM_ TO_VJD_*
				else if (pattern1.length == 1 && pattern2.length == 2){
					String pattern1String = pattern1[0]; 
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w1=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w2=lex3.wID and lex3.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex3.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
			}

			//Seed: Before [NNC*] LEAVE_VJD+ VJD_ FOR_ ***
			else if (patterns.length == 3){
				String[] pattern1 = patterns[0].split("\\.");
				String[] pattern2 = patterns[1].split("\\.");
				String[] pattern3 = patterns[2].split("\\.");

				if(pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2 && pattern2.length == 2 && pattern3.length == 1){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3String = pattern3[0];
					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2 && pattern2.length == 1 && pattern3.length == 1){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern2String = pattern2[0];
					String pattern3String = pattern3[0];
					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.C1 like '"+pattern1POS+"%' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 2){
					String pattern1String = pattern1[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}

					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";


					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 2 && pattern3.length == 1){
					String pattern1String = pattern1[0];
					String pattern2String;
					try{
						pattern2String = pattern2[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern2String = pattern2[0].split("\\]")[0];
					}
					String pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and lex2.C1 like '"+pattern2POS+"%' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 1 && pattern2.length == 1 && pattern3.length == 2){
					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];
					String pattern3String;
					try{
						pattern3String = pattern3[0].split("\\]")[0].split("\\[")[1]; 
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern3String = pattern3[0].split("\\]")[0];
					}
					String pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.L1='"+pattern2String+"' and t.w4=lex3.wID and lex3.L1='"+pattern3String+"' and lex3.C1 like '"+pattern3POS+"%' and t.w1=lex4.wID and lex4.C1 like '"+searchPOSBeforeOrAfter+"%' group by lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}
			}
			else if (patterns.length > 3){
				System.out.println("Ignoring this pattern");
			}

		}


		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns,false);
		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null) {
			conn.close();
		}
		return sortedMapDesc;


	}
	
	private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order){
		List<Map.Entry<String,Integer>> list = new LinkedList<Map.Entry<String,Integer>>(unsortMap.entrySet());

		// Sorting the list based on values
		Collections.sort(list, new Comparator<Map.Entry<String,Integer>>()
				{
			@Override
			public int compare(Map.Entry<String,Integer> o1,
					Map.Entry<String,Integer> o2)
			{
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
		for (Map.Entry<String,Integer> entry : list)
		{
			sortedMap.put(entry.getKey(), entry.getValue());
		}

		return sortedMap;
	}
	public void readPatternsWithoutDatabase(boolean usePrepositions, String inputFolder, String outputFile) throws FileNotFoundException, IOException, InstantiationException, ClassNotFoundException, IllegalAccessException, SQLException{

		File folder = new File(inputFolder);
		File[] listOfFiles = folder.listFiles();
		CustomFileReader read = new CustomFileReader();
		CustomFileWriter write = new CustomFileWriter();
		int index = 1;
		for (int x=0; x<listOfFiles.length; x++){
			String input = listOfFiles[x].getAbsolutePath();
			read.openFile(input);
			String fileData = new String();
			String resultfilename = listOfFiles[x].getName();
			String filename = resultfilename.toUpperCase();
			write.createFile(outputFile+resultfilename);
			while (read.hasNextLine()){
				fileData = read.getNextLine();

				Map<String, Integer> sortedMapDesc;
				if(usePrepositions){
					sortedMapDesc = searchPropositions(fileData);
				}
				else{
					sortedMapDesc =readfile(fileData);
				}
				if (sortedMapDesc == null){
					continue;
				}
				Set<String> keySet = sortedMapDesc.keySet();
				Iterator<String> keyItr = keySet.iterator();
				String key= new String();
				 String seed = fileData;
		            String before_after = seed.split("\\[")[0];
		            seed= seed.replaceAll("\\(v.\\)", "").replaceAll("\\(n.\\)", "");
		            seed = seed.substring(seed.indexOf("_")+1, seed.indexOf(".") == -1 ? seed.length() : seed.indexOf("."));
		            seed= seed.substring(seed.indexOf("[")+1, seed.indexOf("]") == -1 ? seed.length() : seed.indexOf("]"));
					seed = seed.replaceAll("'", "").trim().toUpperCase();	
					if (sortedMapDesc.isEmpty()){
						write.println(fileData+ "returned zero results \n");
						
					}
					else{

						while (keyItr.hasNext()){
							key = keyItr.next();
						
							write.println(index+":"+"'"+filename+"'"+":"+"'"+seed+"'"+":"+"'"+key.replaceAll("'","")+"'"+":"+sortedMapDesc.get(key)+":"+"'"+before_after+"'");
							index++;
							
						}
				
					}
			}

			write.closeFile();
		}



	}
	public  void readPatterns() throws FileNotFoundException, IOException, InstantiationException, ClassNotFoundException, IllegalAccessException, SQLException {
		String key1=null;
		PreparedStatement preparedStatement = null;
		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";

		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");

		String dbName = "metaphor_repository";

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance(); 
		conn = DriverManager.getConnection(
				databaseURL.concat(dbName),databaseUser,databasePassword);
		System.out.println("CONNECTED");
		String insertTableSQL = "INSERT INTO " + "source_domain_english_OY2_Jul2014"
				+ "(filename, seed, words, frequency, type, after_before) " + "VALUES"
				+ "(?,?,?,?,?,?);";
		String fileData = new String();
		String foldername = "/home/user/Documents/Metaphor-July/Corpus/Other/";

		File folder = new File(foldername);
		File[] listOfFiles = folder.listFiles();

		for (int x=0; x<listOfFiles.length; x++){
			String input = listOfFiles[x].getAbsolutePath();
			File file= new File (input); 
			InputStream in = new FileInputStream(file); 
			InputStreamReader reader1 = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(reader1);

			fileData = new String();
			String filename =listOfFiles [x].getName().toUpperCase();

			String resultfilename =listOfFiles [x].getName();
			String fileName = "/home/user/Documents/Metaphor-July/Corpus/Other-Results/"+resultfilename;
			FileWriter fstream = new FileWriter(fileName);
			BufferedWriter out = new BufferedWriter(fstream);

			while ((fileData= br.readLine())!= null){
				Map<String, Integer> sortedMapDesc = searchPropositions(fileData);

				  String seed = fileData;
		            String before_after = seed.split("\\[")[0];
					seed= seed.replaceAll("\\(v.\\)", "");
					seed= seed.replaceAll("\\(n.\\)", "");
					seed = seed.substring(seed.indexOf("_")+1, seed.indexOf(".") == -1 ? seed.length() : seed.indexOf("."));
					seed= seed.substring(seed.indexOf("[")+1, seed.indexOf("]") == -1 ? seed.length() : seed.indexOf("]"));
					seed= seed.replaceAll("'", "");
					seed = seed.trim();
					seed = seed.toUpperCase();	

	
			    	Set<String> keySet = sortedMapDesc.keySet();
				int total = 0;
				Iterator<String> keyItr = keySet.iterator();

				if (sortedMapDesc.isEmpty()){
					out.write(fileData+ "\n" );
					out.write(fileData+ "returned zero results \n");
					out.flush();
				}
				else{
					out.write(fileData+ "\n" );
					int i =1;
					String spaceString = " ";

					while (keyItr.hasNext()){
						key1 = keyItr.next();

						for(int k = 0; k< 40-key1.length(); k++){
							spaceString += " ";
						}
						
						
					    total += sortedMapDesc.get(key1);

						out.write(i+":"+"'"+filename+"'"+":"+"'"+seed+"'"+":"+"'"+key1.replaceAll("'","")+"'"+":"+sortedMapDesc.get(key1)+":"+"'"+"N+P"+"'"+":"+"'"+before_after+"'"+"\n");
						preparedStatement = conn.prepareStatement(insertTableSQL);


						preparedStatement = conn.prepareStatement(insertTableSQL);
						preparedStatement.setString(1, filename);
						preparedStatement.setString(2, seed);
						preparedStatement.setString(3, key1);

						if (sortedMapDesc.get(key1) != null){

							preparedStatement.setInt(4, sortedMapDesc.get(key1));

						}
						else{
							preparedStatement.setInt(4, 0);
						}
						preparedStatement.setString(5, "N+P");
						preparedStatement.setString(6, before_after);

						// execute insert SQL statement
						preparedStatement.executeUpdate();  

						System.out.println("Record Inserted :| ");

						preparedStatement.close();

						i = i +1;
						spaceString = " ";
					}
					out.flush();
				}
			}
		}

		conn.close();

	}

	public Map<String, Integer> searchPropositions(String fileData) throws InstantiationException, ClassNotFoundException, IllegalAccessException, SQLException {

		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		System.out.println("Searching pattern :"+fileData +" W/ PREP");
		// escape quotes and backslashes so pattern values cannot break out of the SQL literals
		fileData = fileData.replace("\\", "\\\\").replace("'", "''");
		String dbName = "metaphor_repository";

		Connection conn = null;

		Class.forName("com.mysql.jdbc.Driver").newInstance(); 
		conn = DriverManager.getConnection(
				databaseURL.concat(dbName),databaseUser,databasePassword);

		Statement stmt = conn.createStatement();
		ResultSet resultSet = null;

		HashMap<String,Integer> totalNouns = new HashMap<>();

		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];
		
		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1].split("\\]")[0].split("\\*")[0];
		String[] patterns = after_underscore.split(" ");

		if(searchBeforeOrAfter.equals("After")){

			if (patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w4=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery3 = "select lex2.w1 as w2,lex3.w1 as prepo,lex4.w1 as prepo2, sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4  where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' and t.w4=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1 ";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo")).concat(" ").concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}

				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";					
					String ngramQuery2 = "select lex2.w1 as w3,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w4=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery3 = "select lex2.w1 as w2,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' and t.w4=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo")).concat(" ").concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
					
				}
			}
			else if (patterns.length > 1){
				System.out.println("Ignoring this pattern");

			}
		}


		else if(searchBeforeOrAfter.equals("Before")){

			if(patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w1,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery3 = "select lex2.w1 as w1,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 like 'I%' and  t.w3=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);

					while(resultSet.next()){
						String key = resultSet.getString("w1").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
					
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w1").concat(" ").concat(resultSet.getString("prepo")).concat(" ").concat(resultSet.getString("prepo2"));

						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w1,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";					
					String ngramQuery2 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery3 = "select lex2.w1 as w1,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 like 'I%' and  t.w3=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2").concat(" ").concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w1").concat(" ").concat(resultSet.getString("prepo")).concat(" ").concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
					resultSet.close();
				}
				else if (patterns.length > 1){
					System.out.println("Ignoring this pattern");
				}
			}
		}


		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns,false);
		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null) {
			conn.close();
		}
		return sortedMapDesc;
	}


	// search all words after and before

	public static Map<String, Integer> searchNoPropositions(String fileData) throws InstantiationException, ClassNotFoundException, IllegalAccessException, SQLException {

		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");

		String dbName = "metaphor_repository";

		Connection conn = null;

		Class.forName("com.mysql.jdbc.Driver").newInstance(); 
		conn = DriverManager.getConnection(
				databaseURL.concat(dbName),databaseUser,databasePassword);

		Statement stmt = conn.createStatement();
		ResultSet resultSet = null;

		HashMap<String,Integer> totalNouns = new HashMap<>();

		// escape quotes and backslashes so pattern values cannot break out of the SQL literals
		fileData = fileData.replace("\\", "\\\\").replace("'", "''");
		
		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];
		
		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1].split("\\]")[0].split("\\*")[0];
		String[] patterns = after_underscore.split(" ");

		if(searchBeforeOrAfter.equals("After")){

			if (patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w4,lex2.C1 as C4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and t.w4=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w2")+"_"+resultSet.getString("C2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3")+"_"+resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w4")+"_"+resultSet.getString("C4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w3=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";					
					String ngramQuery2 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w4,lex2.C1 as C4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%' and t.w4=lex2.wID and lex2.C1 like '"+ searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w2")+"_"+resultSet.getString("C2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w3")+"_"+resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w4")+"_"+resultSet.getString("C4");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
				}
				
			}
			else if (patterns.length > 1){
				System.out.println("Ignoring this pattern");

			}
		}


		else if(searchBeforeOrAfter.equals("Before")){

			if(patterns.length == 0){
				System.out.println("no patterns");
			}
			else if (patterns.length == 1){
				String[] pattern1 = patterns[0].split("\\.");

				if (pattern1.length == 1){
					String pattern1String = pattern1[0];
					String ngramQuery1 = "select lex2.w1 as w1,lex2.C1 as C1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w2=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);

					while(resultSet.next()){
						String key = resultSet.getString("w1")+"_"+resultSet.getString("C1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2")+"_"+resultSet.getString("C2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}	
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w3")+"_"+resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
				}
				else if (pattern1.length == 2){
					String pattern1String;
					try{
						pattern1String = pattern1[0].split("\\]")[0].split("\\[")[1];
					}
					catch(ArrayIndexOutOfBoundsException e){
						pattern1String = pattern1[0].split("\\]")[0]; 
					}
					String pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1].split("\\*")[0];
					String ngramQuery1 = "select lex2.w1 as w1,lex2.C1 as C1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%'  and t.w1=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";					
					String ngramQuery2 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%'  and t.w2=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"+pattern1String+"' and lex1.c1 like '"+ pattern1POS+"%'  and t.w3=lex2.wID and lex2.C1 like '"+searchPOSBeforeOrAfter+"%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w2=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					resultSet = stmt.executeQuery(ngramQuery1);
					while(resultSet.next()){
						String key = resultSet.getString("w1")+"_"+resultSet.getString("C1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery2);		
					while(resultSet.next()){
						String key = resultSet.getString("w2")+"_"+resultSet.getString("C2");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}
					resultSet = stmt.executeQuery(ngramQuery3);
					while(resultSet.next()){
						String key = resultSet.getString("w3")+"_"+resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null){
							freq = freq + resultSet.getInt("freq");
						}
						else{
							freq = resultSet.getInt("freq");
						}
						totalNouns.put(key, freq);
					}		
					resultSet.close();
				}
				
				else if (patterns.length > 1){
					System.out.println("Ignoring this pattern");
				}
			}
		}


		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns,false);
		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null) {
			conn.close();
		}
		return sortedMapDesc;

	}
}
