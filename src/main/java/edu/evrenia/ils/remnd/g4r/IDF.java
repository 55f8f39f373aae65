package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.util.PorterStemmer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class IDF {

	private static String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private static String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private static String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	private static String language = "english";
	private static Connection con;

	public static void setConnection(Connection c) {
		con = c;
	}

	public static void setLanguage(String param) {
		language = param;
	}

	/**
	 * Supports English, Spanish, Russian and Farsi. The connection to the database
	 * is set beforehand through setConnection.
	 * 
	 * 
	 * @param relation
	 * @return Array containing all standard IDF elements from the source_domain table of the current language
	 * @throws SQLException
	 */
	public static ArrayList<relation_idf> nonStemmedIDF(String relation)
			throws SQLException {
		PorterStemmer pt = new PorterStemmer();
		// Porter stemming is applied whatever the current language is.
		return stemmedIDF(pt.stem(relation));
	}

	/**
	 * Supports English, Spanish, Russian and Farsi. The connection to the database
	 * is set beforehand through setConnection.
	 * 
	 * 
	 * @param relation The stemmed relation
	 * @return Array containing stemmed IDF elements from the source_domain table of the current language
	 * @throws SQLException
	 */
	public static ArrayList<relation_idf> stemmedIDF(String relation)
			throws SQLException {
		String table = "source_domain_english";
		// Any language not listed here falls back to the English table.
		if( language.equalsIgnoreCase("spanish") )
			table = "source_domain_spanish";
		else if( language.equalsIgnoreCase("russian") )
			table = "source_domain_russian";
		else if( language.equalsIgnoreCase("farsi") )
			table = "source_domain_farsi";
		String getData = "select * from " + table
				+ " where source_domain_properties LIKE ?";

		PreparedStatement ps = con.prepareStatement(getData);
		// This is a prefix match, so "run" also matches "running". A % or _ inside relation acts
		// as a LIKE wildcard.
		ps.setString(1, relation + "%");
		ResultSet rt = ps.executeQuery();
		ArrayList<Integer> freq = new ArrayList<Integer>();
		ArrayList<relation_idf> relats = new ArrayList<relation_idf>();
		while (rt.next()) {
			relation_idf temp = new relation_idf(relation,
					rt.getString("source_domain_elements"),
					rt.getInt("frequency"));
			relats.add(temp);
			freq.add(rt.getInt("frequency"));
		}
		rt.close();
		ps.close();
		int total = 0;
		for (int i = 0; i < freq.size(); i++) //summing all frequencies' for relation
			total += freq.get(i);
		for (int i = 0; i < relats.size(); i++) {
			relation_idf t = relats.get(i);
			// The value is ln(total / freq). For frequencies 2, 3 and 5 the total is 10, giving
			// 1.609, 1.204 and 0.693. A frequency of 0 gives Infinity, or NaN if the total is also
			// 0.
			double tmp = Math.log(total / (t.getFreq() + 0.0));
			// Zero occurs when one row holds the whole total, for example a single match. It is
			// replaced by 1.0.
			if (tmp == 0.0)
				tmp = 1.0;
			t.setInFreq(tmp);
			relats.set(i, t);
		}
		return relats;
	}

}
