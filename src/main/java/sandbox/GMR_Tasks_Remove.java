/*
 * Reads a comma-delimited file of property id, lm id, sentence id and url rows, groups them by url
 * and then sentence id, and deletes the matching rows from lm_property, lm2cm_source, lm and
 * lm_sentence. The constructor sets the static JDBC url; doRemoval opens the connection while
 * loading the map, then walks the map to delete and closes the connection. The map and connection
 * are static and shared by every instance. Failures to connect, delete properties or links, or
 * close end the process, while failed lm and sentence deletes are only logged.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GMR_Tasks_Remove {
	
	/**
	 * Maps url to sentence id to the Node gathering that sentence's lm id and property ids.
	 */
	private static HashMap<String, HashMap<String, Node>> map = new HashMap<>();
	
	// column indexes in the input CSV file
	private static int property_id = 0;
	private static int lm_id = 1;
	private static int sentence_id = 2;
	private static int url = 3;
	private static Connection con;
	private static final String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private static final String pwd = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	/**
	 * Full JDBC url built by the constructor; it must be set before loadHashMap connects.
	 */
	private static String ip;
	
	public void doRemoval(String dir){
		
		loadHashMap(dir);
		doDeletes();
	}
	
	/**
	 * One sentence under one url, with its lm id and every distinct property id seen for it.
	 */
	private static class Node{
		
		private String url;
		private String sentence_id;
		private String lm_id;
		private ArrayList<String> property_ids;
		
		/**
		 * The lm id comes from the first row for this url and sentence; later rows only add
		 * property ids.
		 */
		private Node(String url, String sentence_id, String lm_id, String property_id){
			property_ids = new ArrayList<>();
			
			this.url = url;
			this.sentence_id = sentence_id;
			this.lm_id = lm_id;
			property_ids.add(property_id);
		}
		
		private void addProperty(String property_id){
			property_ids.add(property_id);
		}
	}
	
	private static void loadHashMap(String dir){
		
		try {
			con = DriverManager.getConnection(ip, user, pwd);
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error connecting to the database");
			System.out.flush();
			System.exit(1);
		}
		
		ArrayList<String[]> data = new CustomFileReader().getFileAsDelimitedStringArray(dir, ",");
		
		for(String[] split : data){
			// Rows (5,10,20,a) then (6,10,20,a) give one Node for url a and sentence 20 with
			// properties [5, 6]; repeating (5,10,20,a) hits the last branch and exits with status
			// 1, without a message and with the connection open.
			if(!map.containsKey(split[url])){
				map.put(split[url], new HashMap<String, Node>());
				map.get(split[url]).put(split[sentence_id], new Node(split[url], split[sentence_id], split[lm_id], split[property_id]));
			}else if(!map.get(split[url]).containsKey(split[sentence_id])){
				map.get(split[url]).put(split[sentence_id], new Node(split[url], split[sentence_id], split[lm_id], split[property_id]));
			}else if(!map.get(split[url]).get(split[sentence_id]).property_ids.contains(split[property_id])){
				map.get(split[url]).get(split[sentence_id]).addProperty(split[property_id]);
			}else{
				System.exit(1);
			}
		}
	}
	
	private static void doDeletes(){
		
		Node node = null;
		// HashMap order is unspecified, so urls and sentences are processed in no fixed order.
		for(String u : map.keySet()){
			System.out.println("URL:\t" + u);
			for(String s : map.get(u).keySet()){
				
				node = map.get(u).get(s);
				System.out.println(node.url + "\t" + node.sentence_id + "\t" + node.lm_id + "\t" + node.property_ids);
				// Each property goes first; the lm2cm_source rows keyed by this lm id are removed
				// before the lm row, and the sentence last.
				for(String property : node.property_ids){removeProperty(property);}
				removeLM2CM(node.lm_id);
				removeLM(node.lm_id);
				removeSentence(node.sentence_id);
				System.out.println("--------------------");
			}
			System.out.println();
		}
		
		try { con.close(); } catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error closing the connection");
			System.out.flush();
			System.exit(1);
		}
	}
	
	private static void removeProperty(String property){
		
		System.out.println("Removing property:\t" + property);
		try {
			PreparedStatement statement = con.prepareStatement("delete from lm_property where id = ?");
			// A non-numeric id throws NumberFormatException, which this catch does not handle.
			statement.setInt(1, Integer.valueOf(property));
			statement.executeUpdate();
			
			statement.close();
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error removing property: <" + property + "> from database");
			System.out.flush();
			System.exit(1);
		}
	}
	
	private static void removeLM2CM(String lm2cm){
		
		System.out.println("Removing lm2cm:\t\t" + lm2cm);
		
		try {
			// Removes every link row for the lm id, not a single one.
			PreparedStatement statement = con.prepareStatement("delete from lm2cm_source where lm_id = ?");
			statement.setInt(1, Integer.valueOf(lm2cm));
			statement.executeUpdate();
			
			statement.close();
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error removing lm2cm: <" + lm2cm + "> from database");
			System.out.flush();
			System.exit(1);
		}
	}
	
	private static void removeLM(String lm){
		
		System.out.println("Removing lm:\t\t" + lm);
		
		try {
			
			PreparedStatement statement = con.prepareStatement("delete from lm where id = ?");
			statement.setInt(1, Integer.valueOf(lm));
			statement.executeUpdate();
			
			statement.close();
		} catch (SQLException ex) {
			// Unlike the property and link deletes, a failure here is logged and the run
			// continues.
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error removing lm: <" + lm + "> from database");
			System.out.flush();
		}
		
	}
	
	private static void removeSentence(String sentence){
		
		System.out.println("Removing lm_sentence:\t" + sentence);
		
		try {
			
			PreparedStatement statement = con.prepareStatement("delete from lm_sentence where id = ?");
			statement.setInt(1, Integer.valueOf(sentence));
			statement.executeUpdate();
			
			statement.close();
			
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Remove.class.getName()).log(Level.SEVERE, null, ex);
			System.out.println("Error removing lm_sentence: <" + sentence + "> from database");
			System.out.flush();
		}
	}
	
	public GMR_Tasks_Remove(String db){
		
		ip = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/" + db + "?useUnicode=true&characterEncoding=utf-8";
	}
	
	public static void main(String... args){
		
		// Connects to the named database and removes the rows listed in the file.
		GMR_Tasks_Remove run = new GMR_Tasks_Remove("gmr_41_alb_08082014");
		run.doRemoval("/home/administrator/Downloads/inserts/case_inserts/data_to_remove.csv");
	}

}
