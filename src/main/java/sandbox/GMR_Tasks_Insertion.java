/*
 * Connects to a MySQL database whose address comes from settings plus a database name, then either
 * inserts comma-delimited file rows into lm2cm_source or rewrites lm_source values in lm by
 * cutting each space-separated token at its first '/'. The constructor sets the shared static url,
 * makeConnection must run before either method, and closeConnection releases the connection
 * afterwards. Failures while connecting or closing are logged and end the process with status 1.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Repository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import scala.actors.threadpool.Arrays;

public class GMR_Tasks_Insertion {

	/**
	 * Credentials are read from settings once, when the class loads.
	 */
	private static final String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private static final String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	private static String url;
	private Connection connection;

	/**
	 * Binds the first three fields of each row as strings to lm_id, cm_source_id and confidence; a
	 * row with fewer than three fields throws ArrayIndexOutOfBoundsException. A statement is
	 * prepared and closed for each row.
	 */
	public void makeInsertion(String dir) throws SQLException{

		String query = "insert into lm2cm_source(lm_id, cm_source_id, confidence) values(?,?,?)";
		ArrayList<String[]> list = new CustomFileReader().getFileAsDelimitedStringArray(dir, ",");
		PreparedStatement ps;
		int val;

		for(String[] split : list){

			ps = connection.prepareStatement(query);
			ps.setString(1, split[0]);
			ps.setString(2, split[1]);
			ps.setString(3, split[2]);

			// An update count of zero means the row was not inserted, so it is printed after an
			// error marker.
			if((val = ps.executeUpdate()) == 0){
				System.out.println("ERROR!!!!");
				System.out.println(Arrays.deepToString(split));
			}else{
				System.out.println(Arrays.deepToString(split));
			}

			ps.close();
		}

	}

	public void doUpdate() throws SQLException{

		// Only rows whose lm_source contains a '/' are read.
		PreparedStatement ps = connection.prepareStatement("select * from lm where lm_source like '%/%';");
		PreparedStatement update;
		ResultSet rs;
		StringBuilder sb = new StringBuilder();
		String[] split;
		int val;
		rs = ps.executeQuery();

		while(rs.next()){

			// The builder is reused, so it is emptied for each row.
			sb.setLength(0);
			// keep only the part of each token before a '/'
			split = rs.getString("lm_source").trim().split(" ");
			// For example "run/VB fast" becomes "run fast"; splitting on single spaces keeps
			// doubled spaces as empty tokens, so they survive.
			for(String tok : split){

				if(tok.contains("/")){
					sb.append(tok.substring(0, tok.indexOf("/")));
				}else{
					sb.append(tok);
				}
				sb.append(" ");
			}

			System.out.println(sb.toString().trim());

			// The update runs while the result set is still being read on the same connection.
			update = connection.prepareStatement("update lm set lm_source = ? where id = ?");
			update.setString(1, sb.toString().trim());
			update.setInt(2, rs.getInt("id"));

			if((val = update.executeUpdate()) < 1){
				System.out.println("ERROR!!!");
			}else{
				System.out.println(val);
			}
		}
	}

	private void makeConnection(){

		try {	
			// Loading the driver class registers it with DriverManager.
			Class.forName("com.mysql.jdbc.Driver").newInstance();	
			connection = DriverManager.getConnection(url, user, password);
		} catch (InstantiationException | IllegalAccessException | SQLException | ClassNotFoundException ex) {
			Logger.getLogger(GMR_Tasks_Insertion.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public void closeConnection(){
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Insertion.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public GMR_Tasks_Insertion(String GMR_Database_Name){
		// url is static, so the last constructed instance decides the database for all of them.
		url = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/" + GMR_Database_Name + "?useUnicode=true&characterEncoding=utf-8";

		Repository.init();
	}


	public static void main(String... args) throws SQLException{

		GMR_Tasks_Insertion run = new GMR_Tasks_Insertion("gmr_41_alb_08082014");

		run.makeConnection();

		run.doUpdate();

		run.closeConnection();

	}

}
