package sandbox;

import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Scores lm entries of one language by imageability and stores each score in lm_property under the
 * name lm_source_imageability, keeping the higher of the stored and new score.
 */
public class GMR_Tasks_Imageability {
	
	private static  final String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private static final String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	/**
	 * Static but set by the constructor, so the most recently constructed instance decides the
	 * database for every instance.
	 */
	private static String url;
	private Connection connection;
	private ImageabilityFactory image;
	
	/**
	 * <p>Establishes a connection to the MySQL database</p>
	 */
	private void makeConnection(){

		try {	
			Class.forName("com.mysql.jdbc.Driver").newInstance();	
			connection = DriverManager.getConnection(url, user, password);
		} catch (InstantiationException | IllegalAccessException | SQLException | ClassNotFoundException ex) {
			Logger.getLogger(GMR_Tasks_Imageability.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	public void runQuery(){
		
		// Reads only the 14 rows with the highest lm_property.id for the language; an lm with
		// several such properties is scored once per row.
		String query_string = "select * from lm join lm_property on lm.id = lm_id where language = ? order by lm_property.id desc limit 14;";
		PreparedStatement p;
		ResultSet r;
		String baseForm, word;
		int lm_id;
		double image_score;
		int insert_count, update_count, ignored_count, val;
		insert_count = update_count = ignored_count = 0;
		
		// Connects here if makeConnection was not called first.
		if(connection == null){makeConnection();}
		
		try {
			
			p = connection.prepareStatement(query_string);
			p.setString(1, image.getLanguageShortHand());
			r = p.executeQuery();
			
			while(r.next()){
				
				lm_id = r.getInt("lm_id");
				word = r.getString("lm_source");
				baseForm = baseForm(word);
				image_score = getScore(baseForm);
				
				// insertRow returns 1 for insert, 0 for update, 2 for ignored and -1 on an SQL
				// error; -1 closes the result set and statement and ends the process.
				switch(val = insertRow(lm_id, image_score)){
					case(1):
						insert_count++; break; //insert into lm_property.
					case(0):
						update_count++; break; //update prior record in lm_property.
					case(2):
						ignored_count++; break; //Ignore (the image score is not positive or not higher than the stored score).
					default:
						r.close(); p.close(); System.exit(1); //Something went wrong; kill program in order to evaluate the data.
				}
				
				System.out.println(val);
			}
			
			System.out.println("Insert Count:\t" + insert_count);
			System.out.println("Update Count:\t" + update_count);
			System.out.println("Ignore Count:\t" + ignored_count);
			
			r.close();
			p.close();
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Imageability.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	private int insertRow(int lm_id, double image_score){
		
		PreparedStatement p;
		double val;
		
		try {
			
			//Insert Logic:
			// 1. Record does not yet exist in the GMR database and a score was found => Create a new record in the database.
			if((val=rowExists(lm_id)) < -1 && image_score > 0){
				
				System.out.println("INSERT:\t" +
						"x\t" +
						lm_id + "\t" +
						"lm_source_imageability\t" +
						image_score
						);
				
				p = connection.prepareStatement("insert into lm_property(lm_id, name, value) values(?,?,?);");
				p.setInt(1, lm_id);
				p.setString(2, "lm_source_imageability");
				// The value is written as text; rowExists reads it back with Double.valueOf.
				p.setString(3, String.valueOf(image_score));
				p.executeUpdate();
				p.close();
				
				return 1;
			}
			// 2. An existing record for this URL with a score $<$ image_score; we will update the record with the new score.
			else{
				// Example: stored 3.2 and new 4.1 updates and returns 0; new 2.0, or any score of
				// 0 or below, falls through to return 2.
				if(image_score > 0){
					if(image_score > val){
						
						System.out.println("UPDATE:\t" +
								"x\t" +
								lm_id + "\t" +
								"lm_source_imageability\t" +
								"(" + val + " " + "---> replace with ---> " + image_score + ")");
						
						// Updates every lm_source_imageability row of this lm_id.
						p = connection.prepareStatement("update lm_property set value = ? where lm_id = ? and name = 'lm_source_imageability';");
						p.setString(1, String.valueOf(image_score));
						p.setInt(2, lm_id);
						p.executeUpdate();
						p.close();
						return 0;
					}
				}
			}
			
		}catch (SQLException ex) {
			System.out.println("INSERT FAILED");
			ex.printStackTrace();
			return -1;
		}
		return 2;
	}
	
	/**
	 * Returns the stored score of the first matching row, or -2.0 if none; an SQL error ends the
	 * process, and a non-numeric value throws NumberFormatException.
	 */
	private double rowExists(int lm_id){
		
		double exists;
		
		exists= -2.0;
		ResultSet r;
		PreparedStatement p;
		
		try{
			
			p = connection.prepareStatement("select * from lm_property where lm_id = ? and name = ?;");
			p.setInt(1, lm_id);
			p.setString(2, "lm_source_imageability");
			r = p.executeQuery();
			
			if(r.next()){
				
				printRow(r);
				exists = Double.valueOf(r.getString("value"));
			}
			
			r.close();
			p.close();
		}catch(SQLException ex){
			System.out.println("ROW CHECK FAILED");
			System.exit(1);
		}
		
		return exists;
	}
	
	private void printRow(ResultSet r) throws SQLException{
		
		for(int i=1; i<=r.getMetaData().getColumnCount(); i++){
			System.out.print(r.getObject(i) + "\t");
		}
		System.out.println();
	}
	
	private void printRow(ResultSet r, int starting_column) throws SQLException{
		
		for(int i=starting_column; i<=r.getMetaData().getColumnCount(); i++){
			System.out.print(r.getObject(i) + "\t");
		}
		System.out.println();
	}
	
	/**
	 * Returns the first base form that differs from the word (English tries verb, noun, then
	 * adjective), else the word itself; an unknown language ends the process.
	 */
	private String baseForm(String word){
		
		String bf;
		
		switch(image.language){
			case("english"):
				if((bf = Util.wn_.getBaseForm(word, "verb")) != null && !bf.equals(word)) return bf;
				else if((bf = Util.wn_.getBaseForm(word, "noun")) != null && !bf.equals(word)) return bf;
				else if((bf = Util.wn_.getBaseForm(word, "adjective")) != null && !bf.equals(word)) return bf;
				break;
			case("spanish"):
				if((bf = TargetMessageSpanishParser.getSp().getBaseForm(word)) != null && !bf.equals(word)) return bf;
				break;
			case("russian"):
				if((bf = image.ru_wordnet.Morphology(word)) != null && !bf.equals(word)) return bf;
				break;
			case("farsi"):
				if((bf = TargetMessageFarsiParser.getFp().getBaseForm(word)) != null && !bf.equals(word)) return bf;
				break;
			default:
				System.out.println("Incorrect language for baseform!");
				System.exit(1);
				break;
		}
			
		return word;
	}
	
	/**
	 * Tries each source in a fixed order with parts of speech v, n, a, j and returns the first
	 * positive score; -1.0 means no score.
	 */
	protected double getScore(String word){
		
		double image_score;
		double max = -1.0;
		if((image_score = image.calImageability(word, "V")) > 0.0){ return image_score;}
		else if((image_score = image.calImageability(word, "N")) > 0.0){ return image_score;}
		else if((image_score = image.calImageability(word, "A")) > 0.0){ return image_score;}
		else if((image_score = image.calImageability(word, "JJ")) > 0.0){ return image_score;}
		
		//EXTERNAL WORD NET LOGIC; input needs to be base-form
		else if((image_score = image.getExtImageability(word, "v")) > 0.0){ return image_score;}
		else if((image_score = image.getExtImageability(word, "n")) > 0.0){ return image_score;}
		else if((image_score = image.getExtImageability(word, "a")) > 0.0){ return image_score;}
		else if((image_score = image.getExtImageability(word, "j")) > 0.0){ return image_score;}
		
		//English Repository images
		if(image.language.equals("english")){
			if((image_score = Repository.getImageability(word, "v")) > 0.0){ return image_score;}
			else if((image_score = Repository.getImageability(word, "n")) > 0.0){ return image_score;}
			else if((image_score = Repository.getImageability(word, "a")) > 0.0){ return image_score;}
			else if((image_score = Repository.getImageability(word, "j")) > 0.0){ return image_score;}
		}
			
		//Spanish Repository images
		if(image.language.equals("spanish")){
			if((image_score = Repository.getSpImageabilityEXT(word, "v")) > 0.0){ return image_score;}
			else if((image_score = Repository.getSpImageabilityEXT(word, "n")) > 0.0){ return image_score;}
			else if((image_score = Repository.getSpImageabilityEXT(word, "a")) > 0.0){ return image_score;}
			else if((image_score = Repository.getSpImageabilityEXT(word, "j")) > 0.0){ return image_score;}
		}
		
		//Russian Repository images
		if(image.language.equals("russian")){
			if((image_score = Repository.getRuImageabilityEXT(word, "v")) > 0.0){ return image_score;}
			else if((image_score = Repository.getRuImageabilityEXT(word, "n")) > 0.0){ return image_score;}
			else if((image_score = Repository.getRuImageabilityEXT(word, "a")) > 0.0){ return image_score;}
			else if((image_score = Repository.getRuImageabilityEXT(word, "j")) > 0.0){ return image_score;}
		}
		
		//Farsi Repository images
		if(image.language.equals("farsi")){
			if((image_score = Repository.getFaImageabilityEXT(word, "v")) > 0.0){ return image_score;}
			else if((image_score = Repository.getFaImageabilityEXT(word, "n")) > 0.0){ return image_score;}
			else if((image_score = Repository.getFaImageabilityEXT(word, "a")) > 0.0){ return image_score;}
			else if((image_score = Repository.getFaImageabilityEXT(word, "j")) > 0.0){ return image_score;}
		}
		
		//BREAK UP PHRASES
		
		String[] toks = word.trim().split(" ");
		if(toks.length > 1){
			for(String tok : toks){
				
				if((image_score=getScore(tok)) > 0 && image_score > max){
					max = image_score;
				}
			}
		}
		
		return max;
	}
	
	public void closeConnection(){
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			Logger.getLogger(GMR_Tasks_Imageability.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	public GMR_Tasks_Imageability(String language, String GMR_Database_Name){
		image = new ImageabilityFactory(language);
		url = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/" + GMR_Database_Name + "?useUnicode=true&characterEncoding=utf-8";
		
		// Must run before getScore, which reads Repository.
		Repository.init();
	}
	
	public static void main(String... args){
		
		//Class setup
		GMR_Tasks_Imageability run = new GMR_Tasks_Imageability("english", "gmr_41_alb_08282014");
		
		//Make connection
		run.makeConnection();
		
		run.runQuery();
		
		//Close connection
		run.closeConnection();
	}

}
