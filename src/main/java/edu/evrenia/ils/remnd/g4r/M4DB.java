package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes HighImg/HighCon word lists back onto existing relation rows, matched by sentence and
 * relation phrase.
 */
public class M4DB {

	private static ArrayList<String> enConcepts = new ArrayList<String>();
	private static ArrayList<String> esConcepts = new ArrayList<String>();
	private static ArrayList<String> ruConcepts = new ArrayList<String>();
	private static ArrayList<String> faConcepts = new ArrayList<String>();
	private final static String dataBaseConnectString = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private final static String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private final static String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	private static Connection con;
	public static void main(String args[]) {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			con = DriverManager.getConnection(dataBaseConnectString, user,
					password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// setPhase1Concept appends, so updateLocalTopic sees only these fixed concepts unless the
		// lists were filled earlier.
		setPhase1Concept(Language.Es);
		System.out.println(updateLocalTopic(Language.Es));
	}
	
	/**
	 * Returns the row count of the last update, -1 if nothing was updated, or 0 after the first
	 * SQL error. Languages with no case below leave the concept list empty and return -1.
	 */
	public static int updateLocalTopic(Language lan)
	{
		String mapPath = "";
		ArrayList<String> concepts = new ArrayList<String>();
		String table = "";
		switch(lan)
		{
		case En: mapPath = "./output/en_I&C_relations"; concepts=enConcepts; table = "metaphor_repository.relation_english"; break;
		case Ru: mapPath = "./output/ru_relations"; concepts=ruConcepts;  table = "metaphor_repository.relation_russian"; break;
		case Es: mapPath = "./output/sp_relations"; concepts=esConcepts; table = "metaphor_repository.relation_spanish"; break;
		}
		String conceptNode = "";
		String rel = null;
		String content = "";
		String sql = "";
		int rowCount = -1;
		int relID = 0;
		ArrayList<String> iWords = new ArrayList<String>();
		ArrayList<String> cWords = new ArrayList<String>();
		ArrayList<String> relationNames = new ArrayList<String>();
		ArrayList<Relation> relations = new ArrayList<Relation>();
		
		for (String concept: concepts)
		{
			HashMap<String, ArrayList> EnLocalTopic = Util.readICMap(mapPath, concept);
			Iterator itr = EnLocalTopic.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<String, ArrayList> pairs = (Map.Entry) itr.next();
				conceptNode = pairs.getKey();
				relations =  pairs.getValue();
				for (Relation r: relations)
				{// each metaphoric word of a same relation phrase
					TargetInstance ti = r.getInstance();
					content = ti.getSentence().trim();
					iWords = r.getHighImg();
					cWords = r.getHighCon();
					rel = r.getRelPhrase();
					sql= "select relation_id from "+ table+ " " +
					"where context=? " +
					"&& relation_name=?;";
					
						try {
							PreparedStatement query = con.prepareStatement(sql);
							query.setString(1, content);
							query.setString(2, rel);
							ResultSet rs = query.executeQuery();
							if (rs.next()) {
								// Rewinds after the existence check so the while loop also visits
								// the first row.
								rs.beforeFirst();
								while (rs.next()) {
									relID = rs.getInt(1);
									String iwordVarchar="";
									String cWordVarchar="";
									for(String i:iWords)
									{
										iwordVarchar += " "+i;
										iwordVarchar = iwordVarchar.trim();
									}
									for(String c:cWords)
									{
										cWordVarchar += " "+c;
										cWordVarchar = cWordVarchar.trim();
									}
									
									// values bound before the relation id, in placeholder order
									ArrayList<String> values = new ArrayList<String>();
									if(iWords.isEmpty()&&cWords.isEmpty()){
										// With no words of either kind, this row is left
										// untouched.
										continue;
									}else if(!iWords.isEmpty()&&!cWords.isEmpty()){
									sql="UPDATE "+table+" SET "+
										"HighImg= ?, "+
										"HighCon= ? "+
										"WHERE relation_id= ?;";
									values.add(iwordVarchar);
									values.add(cWordVarchar);
									}
									else if(iWords.isEmpty()&&!cWords.isEmpty())
									{
										sql="UPDATE "+table+" SET "+
										"HighCon= ? "+
										"WHERE relation_id= ?;";
										values.add(cWordVarchar);
									}
									else if(!iWords.isEmpty()&&cWords.isEmpty())
									{
										sql="UPDATE "+table+" SET "+
										"HighImg= ? "+
										"WHERE relation_id= ?;";
										values.add(iwordVarchar);
									}
									// Placeholders are numbered from 1, so the relation id goes in
									// slot values.size()+1. That is 3 when both lists are set and
									// 2 otherwise.
									PreparedStatement st= con.prepareStatement(sql);
									for (int p = 0; p < values.size(); p++) {
										st.setString(p + 1, values.get(p));
									}
									st.setInt(values.size() + 1, relID);
									rowCount = st.executeUpdate();
									System.out.println(sql+" submitted.");
								} 	// end of while result set
							} // end of if exist
						} 
						catch (SQLException e) {
							e.printStackTrace();
							return 0;
						}
				} // end of for relations
			}// end of while iterator
		}// end of for concepts
		
		return rowCount;
	}
	
	
	/**
	 * Only indices 0 and 1 are handled, for English and Spanish. Each pass replaces its list, and
	 * a query failure leaves that list empty.
	 */
	private static void setConcepts(int lans) {
		String engTable = "relation_english";
		String spnTable = "relation_spanish";
		String ruTable = "relation_russian";
		String faTable = "relation_farsi";

		if (con != null) {
			String SQL = "SELECT DISTINCT concept FROM XX;";
			for (int i = 0; i < lans; i++) {
				String command = "";
				ArrayList tmp = new ArrayList<String>();
				switch (i) {
				case 0:
					// create English list
					command = SQL.replace("XX", engTable);
					if (command != null && command.length() > 0) {
						try {
							ResultSet rs = con.createStatement().executeQuery(
									command);
							if (rs != null) {
								while (rs.next()) {
									String cncpt = rs.getString("concept");
									tmp.add(cncpt);
								}
								rs.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					enConcepts = tmp;
					break;
				case 1:
					// create Spanish list
					command = SQL.replace("XX", spnTable);
					if (command != null && command.length() > 0) {
						try {
							ResultSet rs = con.createStatement().executeQuery(
									command);
							if (rs != null) {
								while (rs.next()) {
									String cncpt = rs.getString("concept");
									tmp.add(cncpt);
								}
								rs.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					esConcepts = tmp;
					break;
				default:
				}
			}
		}
	}
	
	/**
	 * Adds to the existing lists, so repeated calls create duplicates.
	 */
	private static void setPhase1Concept(Language language) {
		switch (language) {
		case En:
			enConcepts.add("bureaucracy");
			enConcepts.add("mandate");
			enConcepts.add("policy");
			enConcepts.add("regulation");
			break;
		case Ru:
			ruConcepts.add("бюрократия");
			ruConcepts.add("политика");
			ruConcepts.add("суд");
			ruConcepts.add("управление");
			break;
		case Es:			
			esConcepts.add("bsp");
			esConcepts.add("lsp");
			esConcepts.add("psp");
			esConcepts.add("osp");
			esConcepts.add("dsp");
			break;
		default:
		}
	}

}
