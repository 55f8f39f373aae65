package edu.evrenia.ils.remnd.source;

import edu.evrenia.ils.remnd.farsi.PerStem;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Settings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Looks up source-domain elements for a relation and scores each by the log of the total frequency
 * over its own. The connection is opened once and reused by later calls.
 */
public class IDF
{
	// SQL Database
	private static final String dataBaseConnectString = "jdbc:mysql://" + Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private static String user = Settings.getValue("db_user");
	private static String password = Settings.getValue("db_password");
	// Connection
	private static boolean init = false;
	private static Connection con;
	
	public static ArrayList<relation_idf> nonStemmedIDF(String relation) throws SQLException
	{
		// If connection hasn't been established yet, establish connection.
		if (init == false)
		{
			try
			{
				Class.forName("com.mysql.jdbc.Driver");
				con = DriverManager.getConnection(dataBaseConnectString, user, password);
				init = true;
			} catch (Exception e)
			{
				e.printStackTrace();
				// Any driver or connection failure ends the whole process.
				System.exit(1);
			}
		}
		ArrayList<relation_idf> relats;
		
		// The relation is reduced to the form the chosen language stores before lookup. Spanish is
		// used as given, and any other language yields null.
		if(Settings.getValue("language").equals("english"))
		{
			PorterStemmer pt = new PorterStemmer();
			relats = stemmedIDF(pt.stem(relation));
		}
		else if(Settings.getValue("language").equals("spanish"))
		{
			relats = stemmedIDF(relation);
		}
		else if(Settings.getValue("language").equals("russian"))
		{
			// RUSSIAN EXTENSION: Get Morphological form of term using lemmatizer
			RussianWordnet rw = new RussianWordnet();
			relats = stemmedIDF(rw.Morphology(relation));
		}
		else if(Settings.getValue("language").equals("farsi"))
		{
			PerStem perstem = new PerStem();
			relats = stemmedIDF(perstem.getDictForm(relation));

		}
		else
		{
			relats = null;
		}
		
		return relats;
	}

	private static ArrayList<relation_idf> stemmedIDF(String relation) throws SQLException
	{
		// If connection hasn't been established yet, establish connection.
		if (init == false)
		{
			try
			{
				Class.forName("com.mysql.jdbc.Driver");
				con = DriverManager.getConnection(dataBaseConnectString, user, password);
				init = true;
			} catch (Exception e)
			{
				e.printStackTrace();
				System.exit(1);
			}
		}

		String getData = "";
		if (Settings.getValue("language").equals("english"))
		{
			getData = "select source_domain_elements, frequency from source_domain_english where source_domain_properties = ?;";
		} else if (Settings.getValue("language").equals("spanish"))
		{
			getData = "select source_domain_elements, frequency from source_domain_spanish where source_domain_properties = ?;";
			
		} else if (Settings.getValue("language").equals("russian"))
		{
			getData = "select source_domain_elements, frequency from source_domain_russian where source_domain_properties = ?;";
		} else if (Settings.getValue("language").equals("farsi"))
		{
			getData = "select source_domain_elements, frequency from source_domain_farsi where source_domain_properties = ?;";
		}

		PreparedStatement ps = con.prepareStatement(getData);
		ps.setString(1, relation);
		ResultSet rt = ps.executeQuery();
		ArrayList<Integer> freq = new ArrayList<Integer>();
		ArrayList<relation_idf> relats = new ArrayList<relation_idf>();
			
		while (rt.next())
		{
			relation_idf temp = new relation_idf(relation, rt.getString(1), rt.getInt(2));
			relats.add(temp);
			freq.add(rt.getInt(2));
		}
		rt.close();
		ps.close();

		// All rows must be summed before any is scored, so the total is taken in a separate pass.
		int total = 0;
		for (int i = 0; i < freq.size(); i++)
		{
			total += freq.get(i);
		}

		for (int i = 0; i < relats.size(); i++)
		{
			relation_idf t = relats.get(i);
			// The + 0.0 forces floating division. For frequencies 2, 3 and 5 the total is 10,
			// giving log(10/2)≈1.61, log(10/3)≈1.20 and log(10/5)≈0.69. A single row scores 0.
			t.setInFreq(Math.log(total / (t.getFreq() + 0.0)));
			relats.set(i, t);
		}
		return relats;
	}
}
