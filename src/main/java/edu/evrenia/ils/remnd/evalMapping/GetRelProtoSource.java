package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Finds proto-source names for a relation name, using tables chosen by the "language" setting.
 */
public class GetRelProtoSource {
	// doubles backslashes and single quotes so a value cannot end the SQL string literal
	private String escapeSql(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Matches relation names that begin with parmQuery followed by "/", so "run" matches
	 * "run/verb". Percent and underscore in the value still act as LIKE wildcards. An unknown
	 * language yields the literal string "null".
	 */
	private String setRelationQuery(String parmQuery){
		parmQuery = escapeSql(parmQuery);
		if (Settings.getValue("language").equals("english"))
			return "SELECT MAX(relation_id) FROM relation_english r" +
							" WHERE r.relation_name like'" + parmQuery + "/%" + "';";
		else if(Settings.getValue("language").equals("spanish"))
			return "SELECT MAX(relation_id) FROM relation_spanish r" +
							" WHERE r.relation_name like'" + parmQuery + "/%" + "';";
		else if(Settings.getValue("language").equals("russian"))
			return "SELECT MAX(relation_id) FROM relation_russian r" +
							" WHERE r.relation_name like'" + parmQuery + "/%" + "';";
		else if(Settings.getValue("language").equals("farsi"))
			return "SELECT MAX(relation_id) FROM relation_farsi r" +
							" WHERE r.relation_name like'" + parmQuery + "/%" + "';";
		return "null";
	}
	
	/**
	 * Uses the same table choice as setRelationQuery; the id is compared as a quoted string.
	 */
	private String setProtoQuery(String parmId){
		parmId = escapeSql(parmId);
		if (Settings.getValue("language").equals("english"))
			return "SELECT name FROM proto_source_english p WHERE p.relation_id ='" + parmId +"';";
		else if(Settings.getValue("language").equals("spanish"))
			return "SELECT name FROM proto_source_spanish p WHERE p.relation_id ='" + parmId +"';";
		else if(Settings.getValue("language").equals("russian"))
			return "SELECT name FROM proto_source_russian p WHERE p.relation_id ='" + parmId +"';";
		else if(Settings.getValue("language").equals("farsi"))
			return "SELECT name FROM proto_source_farsi p WHERE p.relation_id ='" + parmId +"';";
		return "null";
	}
	
	/**
	 * MAX returns at most one row, so relIds holds at most one id. Names keep first-seen order
	 * with duplicates dropped. With no matching relation the empty list is returned at once.
	 */
	public ArrayList<String> getProtoSource(String relName) throws SQLException {
		ArrayList<String> retProtoSource = new ArrayList<String>();
		ArrayList<String> relIds = new ArrayList<String>();
		Repository.init();
		
		String relQuery = setRelationQuery(relName);
		java.sql.ResultSet rs = Repository.executeQuery(relQuery);
		
		while(rs!= null && rs.next()){
			// The value is read by the label "MAX(relation_id)", so this depends on the database
			// naming the aggregate column that way.
			String sid = rs.getString("MAX(relation_id)");
			if (relIds.contains(sid)){
				continue;
			} else{
				relIds.add(sid);
			}
		}
		if (relIds.size() == 0){
			return retProtoSource;
		} else {
			for (int i = 0; i < relIds.size(); i++){
				String protoQuery = setProtoQuery(relIds.get(i));
				
				rs = Repository.executeQuery(protoQuery);
				while(rs!= null && rs.next()){
					String sname = rs.getString("name");
					if (retProtoSource.contains(sname)){
						continue;
					}else {
						retProtoSource.add(sname);
					}
				}
				
			}
		}
		Repository.close();
		return retProtoSource;
	}
}
