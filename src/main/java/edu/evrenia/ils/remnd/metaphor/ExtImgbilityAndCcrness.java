package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import net.didion.jwnl.data.Synset;

/**
 * Holds imageability and concreteness scores loaded from conf/ExtMRC files; each map is keyed by
 * POS tag and then by word. Which maps are filled depends on the constructor. An unfilled map
 * stays empty and every lookup in it returns -1.0, the not-found value used throughout.
 */
public class ExtImgbilityAndCcrness implements Serializable{
	
	
	private String allSynsetMapFile = "conf/ExtMRC/mrc_exp_allSynset.txt";
	private String hypOneSynsetMapFile = "conf/ExtMRC/mrc_exp_hypOneSynSet.txt";
	private String oneSynsetMapFile = "conf/ExtMRC/mrc_exp_oneSynset.txt";
	private String oneSynsetMapFileNew = "conf/ExtMRC/mrc_exp_oneSynset_new.txt";
	private String hypoOneSynsetMapFileNew = "conf/ExtMRC/mrc_exp_hypo_oneSynset_new.txt";
	private String originalWordMapFile = "conf/ExtMRC/mrc_original_words.txt";

	private String russianMapFile = "conf/ExtMRC/mrc_exp_russian.txt";
	private String hypoRussianMapFile = "conf/ExtMRC/MRC_expanded_with_hyponyms_using_similarities_RUSSIAN.txt";
	
	private String farsiMapFile = "conf/ExtMRC/mrc_exp_farsi.txt";
	private String spanishMapFile = "conf/ExtMRC/mrc_exp_spanish.txt";

	public final String ALLSYNSET = "allsynset";
	public final String HYPONESYNSET = "hyponesynset";
	public final String ONESYNSET = "onesynset";
	public final String ONESYNSETNEW = "onesynsetnew";
	public final String HYPOONESYNSETNEW = "hypoonesynsetnew";
	public final String RUMAP = "russian";
	public final String HypoRUMAP = "russianhypo";
	public final String FAMAP = "farsi";
	public final String ORINGINALWORD = "originalword";

	private static final long serialVersionUID = -2361580457946867303L;
	
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> allSynsetMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> hypOneSynsetMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> oneSynsetMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> oneSynsetMapNew = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> hypoOneSynsetMapNew = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> originalWordMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> russianMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> hypoRussianMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> farsiMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	private HashMap<String,HashMap<String,ImgAndCcnEntry>> spanishMap = new HashMap<String, HashMap<String,ImgAndCcnEntry>>();
	
	/**
	 * Cache for getExtImageability(String, String, String) only, keyed "word_pos".
	 */
	private HashMap<String, Double> tmps =  new HashMap<String, Double>();
	
	private Wordnet wn_ = null;
	private SpanishEuroWordnet swn_ = null;
	private FarsiWordnet fwn_ = null;
	private RussianWordnet rwn_ = null;
	private static final String DB_DRIVER = "com.mysql.jdbc.Driver";
	private static final String DB_CONNECTION = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private static final String DB_USER = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private static final String DB_PASSWORD = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	
	/**
	 * Builds only hypoOneSynsetMapNew. This is the only constructor that sets wn_, which the
	 * offset methods need.
	 */
	public ExtImgbilityAndCcrness (Wordnet wn) {
		
		this.wn_ = wn;
		buildHypoOneSynsetMapNew();

	}
	
	public ExtImgbilityAndCcrness (SpanishEuroWordnet swn) {
		
		this.swn_ = swn;
		buildAllSynsetMap();
		buildHypOneSynsetMap();
		buildOneSynsetMap();
		buildOneSynsetMapNew();
		buildHypoOneSynsetMapNew();
		buildOriginalWordsMap();

	}
	
	public ExtImgbilityAndCcrness (RussianWordnet rwn) {
		
		this.rwn_ = rwn;
		buildAllSynsetMap();
		buildHypOneSynsetMap();
		buildOneSynsetMap();
		buildOriginalWordsMap();
		buildOneSynsetMapNew();
		buildHypoOneSynsetMapNew();
		buildRussianMap();
		buildHypoRussianMap();

	}
	
	public ExtImgbilityAndCcrness (FarsiWordnet fwn) {
		
		this.fwn_ = fwn;
		
		buildAllSynsetMap();
		buildHypOneSynsetMap();
		buildOneSynsetMap();
		buildOneSynsetMapNew();
		buildOriginalWordsMap();
		buildHypoOneSynsetMapNew();
		buildFarsiMap();

	}
	
	
	/**
	 * The argument is not read; only the Spanish map is built.
	 */
	public ExtImgbilityAndCcrness (boolean bspExtMrc) {
		buildSpanishMap();
	}
	
		
	/**
	 * Looks up imageability in the map named by whichMap, checking the per-object cache first. Any
	 * POS other than noun or verb is treated as "a". Returns -1.0 when nothing is found.
	 */
	public Double getExtImageability (String word, String pos, String whichMap) {
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				pos = "a";
		
		// Spaces become underscores before lookup, e.g. "ice cream" is looked up as "ice_cream".
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		Double img = -1.0;
		
		boolean found = false;
		try
		{
			// A cache miss makes new Double(null) unbox null and throw NullPointerException, which
			// is what sends control into the map lookup below.
			return new Double(tmps.get(word+"_"+pos));
		} 
		catch (NullPointerException e)
		{
			try
			{
				HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
				// This NullPointerException covers an unknown map name (getWhichMap returns null),
				// a missing POS bucket and a missing word alike. A non-numeric stored value throws
				// NumberFormatException, which is not caught here.
				img = Double.parseDouble(map.get(pos).get(word).getImageability());
				found = true;
			} catch (NullPointerException e1)
			{}

			if(!found)
			{
				// The satellite tag "s" is tried as the second choice.
				pos = "s";

				try
				{
					HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
					img = Double.parseDouble(map.get(pos).get(word).getImageability());
					found = true;
				} catch (NullPointerException e1)
				{}
			}
			if(!found)
			{
				if(!found)
				{
					pos = "n";

					try
					{
						HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
						img = Double.parseDouble(map.get(pos).get(word).getImageability());
						found = true;
					} catch (NullPointerException e1)
					{}
				}
				if(!found)
				{
					if(!found)
					{
						pos = "v";

						try
						{
							HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
							img = Double.parseDouble(map.get(pos).get(word).getImageability());
							found = true;
						} catch (NullPointerException e1)
						{}
					}
					if(!found)
					{
						if(!found)
						{
							pos = "a";

							try
							{
								HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
								img = Double.parseDouble(map.get(pos).get(word).getImageability());
								found = true;
							} catch (NullPointerException e1)
							{}
						}
						if(!found)
						{
							if(!found)
							{
								pos = "j";

								try
								{
									HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
									img = Double.parseDouble(map.get(pos).get(word).getImageability());
									found = true;
								} catch (NullPointerException e1)
								{}
							}
							if(!found)
							{
								if(!found)
								{
									pos = "o";

									try
									{
										HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
										img = Double.parseDouble(map.get(pos).get(word).getImageability());
										found = true;
									} catch (NullPointerException e1)
									{}
								}
							}
						}
					}
				}
			}
			
			// Stores the result, -1.0 included, under the POS last tried.
			tmps.put(word+"_"+pos, img);
			
			return img;
		}


	}
	
	/**
	 * Looks up imageability in the mrc_exp_hypo_onesynset table. Tries the normalized POS, then
	 * "s", "j" and "o", stopping at the first value other than -1.0. Opens a new connection on
	 * each call and returns -1.0 when no POS matches.
	 */
	public Double getExtImageabilityFromDatabase (String word, String pos) 
			throws SQLException, ClassNotFoundException {
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				pos = "a";
		
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		Double img = -1.0;
		// SQLException or ClassNotFoundException from connecting or querying propagate to the
		// caller.
		Connection dbConnection = getDBConnection();
		System.out.println("--------------------------------!\n Connected to the database\n ---------------------------");
		PreparedStatement preparedStatement_select = null;
		String selectSQL = "SELECT imageability FROM metaphor_repository.mrc_exp_hypo_onesynset WHERE english_word=? AND pos_tag = ?";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		ResultSet rs = preparedStatement_select.executeQuery();

		// With several matching rows, the last one read wins.
		while (rs.next()) {

			 img = rs.getDouble("imageability");
		
		}
		// -1.0 doubles as the not-found marker, so a stored -1.0 is treated as a miss. A SQL NULL
		// reads as 0.0 through getDouble and counts as a hit.
		if(img != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return img;
		}
		pos = "s";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			 img = rs.getDouble("imageability");
		
		}
		if(img != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return img;
		}
		
		pos = "j";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			 img = rs.getDouble("imageability");
		
		}
		if(img != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return img;
		}
		pos = "o";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			 img = rs.getDouble("imageability");
		
		}
		if(img != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return img;
		}
				// clean up
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return img;

			
					}
	
	
	/**
	 * Node variant. The word comes from the lemma, else the name, and is lowercased. Only the
	 * first letter of the POS is used, e.g. "NNS" becomes "n", "VBD" "v" and "JJ" "a". Letters
	 * other than n, v, a and j pass through unchanged. After the first POS the fallback order is
	 * s, n, v, a, j, o, then -1.0. No cache.
	 */
	public Double getExtImageability (Node node, String whichMap) {
		
		String word = node.getLemmaWord();
		// Lemma or name must be non-null, because toLowerCase runs before the null check below.
		if (word == null)
			word = node.getName();
		word=word.toLowerCase();
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		// A null or blank POS returns -1.0 before any map is touched.
		if (node.getPos() == null || node.getPos().trim().length() == 0)
			return -1.0;
		String pos = node.getPos().substring(0, 1).toLowerCase();
		
		// Diagnostic output only; it does not affect the result.
		if (word.startsWith("grow")) {
			System.out.println("grow's pos: "+pos+ " word: "+word);

		}
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				if ("a".equals(pos) || "j".equals(pos))
					pos = "a";
		
		try
		{
			HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
			return Double.parseDouble(map.get(pos).get(word).getImageability());
		}
		catch (NullPointerException e)
		{
			pos = "s";
			try
			{
				HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
				return Double.parseDouble(map.get(pos).get(word).getImageability());
			}
			catch (NullPointerException e1)
			{
				pos = "n";
				try
				{
					HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
					return Double.parseDouble(map.get(pos).get(word).getImageability());
				}
				catch (NullPointerException e2)
				{
					pos = "v";
					try
					{
						HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
						return Double.parseDouble(map.get(pos).get(word).getImageability());
					}
					catch (NullPointerException e3)
					{
						pos = "a";
						try
						{
							HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
							return Double.parseDouble(map.get(pos).get(word).getImageability());
						}
						catch (NullPointerException e4)
						{
							pos = "j";
							try
							{
								HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
								return Double.parseDouble(map.get(pos).get(word).getImageability());
							}
							catch (NullPointerException e5)
							{
								pos = "o";
								try
								{
									HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
									return Double.parseDouble(map.get(pos).get(word).getImageability());
								}
								catch (NullPointerException e6)
								{
									return -1.0;
								}
								
							}
							
						}
						
					}
					
				}
				
			}
		}
		
		
		
	}
	
	/**
	 * Database counterpart of the Node lookup, with the same word and POS rules. After the first
	 * POS it tries s, j and o.
	 */
	public Double getExtImageabilityFromDatabase (Node node) 
			throws SQLException, ClassNotFoundException {
		double img = -1.0;
		
		String word = node.getLemmaWord();
		if (word == null)
			word = node.getName();
		word=word.toLowerCase();
		if (word != null)
			word = word.replaceAll(" ", "_");
		
			if (node.getPos() == null || node.getPos().trim().length() == 0)
				return -1.0;
			String pos = node.getPos().substring(0, 1).toLowerCase();
			
			if (word.startsWith("grow")) {
				System.out.println("grow's pos: "+pos+ " word: "+word);

			}
			
			if ("noun".equals(pos) || "n".equals(pos))
				pos = "n";
			else
				if ("verb".equals(pos) || "v".equals(pos))
					pos = "v";
				else
					if ("a".equals(pos) || "j".equals(pos))
						pos = "a";
			
			Connection dbConnection = getDBConnection();
			System.out.println("--------------------------------!\n Connected to the database\n ---------------------------");
			PreparedStatement preparedStatement_select = null;
			String selectSQL = "SELECT imageability FROM metaphor_repository.mrc_exp_hypo_onesynset WHERE english_word=? AND pos_tag = ?";
			preparedStatement_select = dbConnection.prepareStatement(selectSQL);
			preparedStatement_select.setString(1, word);
			preparedStatement_select.setString(2, pos);

			// execute select SQL stetement
			ResultSet rs = preparedStatement_select.executeQuery();

			while (rs.next()) {

				 img = rs.getDouble("imageability");
			
			}
			if(img != -1.0)
			{
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return img;
			}
			pos = "s";
			preparedStatement_select = dbConnection.prepareStatement(selectSQL);
			preparedStatement_select.setString(1, word);
			preparedStatement_select.setString(2, pos);

			// execute select SQL stetement
			 rs = preparedStatement_select.executeQuery();

			while (rs.next()) {

				 img = rs.getDouble("imageability");
			
			}
			if(img != -1.0)
			{
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return img;
			}
			
			pos = "j";
			preparedStatement_select = dbConnection.prepareStatement(selectSQL);
			preparedStatement_select.setString(1, word);
			preparedStatement_select.setString(2, pos);

			// execute select SQL stetement
			 rs = preparedStatement_select.executeQuery();

			while (rs.next()) {

				 img = rs.getDouble("imageability");
			
			}
			if(img != -1.0)
			{
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return img;
			}
			pos = "o";
			preparedStatement_select = dbConnection.prepareStatement(selectSQL);
			preparedStatement_select.setString(1, word);
			preparedStatement_select.setString(2, pos);

			// execute select SQL stetement
			 rs = preparedStatement_select.executeQuery();

			while (rs.next()) {

				 img = rs.getDouble("imageability");
			
			}
			if(img != -1.0)
			{
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return img;
			}
					// clean up
					rs.close();
					preparedStatement_select.close();
					dbConnection.close();
					return img;
	}
	
	/**
	 * Concreteness from the map named by whichMap. Here the fallback order is s, n, v, j, a, o,
	 * with "j" before "a", unlike the imageability lookups. Returns -1.0 when nothing matches. No
	 * cache.
	 */
	public Double getExtConcreteneess (String word, String pos, String whichMap) {
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				pos = "a";
		
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		
		try
		{
			HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
			return Double.parseDouble(map.get(pos).get(word).getConcreteness());
		} catch (NullPointerException e)
		{
			pos = "s";
			try
			{
				HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
				return Double.parseDouble(map.get(pos).get(word).getConcreteness());
			} catch (NullPointerException e1)
			{
				pos = "n";
				try
				{
					HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
					return Double.parseDouble(map.get(pos).get(word).getConcreteness());
				} catch (NullPointerException e2)
				{
					pos = "v";
					try
					{
						HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
						return Double.parseDouble(map.get(pos).get(word).getConcreteness());
					} catch (NullPointerException e3)
					{
						pos = "j";
						try
						{
							HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
							return Double.parseDouble(map.get(pos).get(word).getConcreteness());
						} catch (NullPointerException e4)
						{
							pos = "a";
							try
							{
								HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
								return Double.parseDouble(map.get(pos).get(word).getConcreteness());
							} catch (NullPointerException e5)
							{
								pos = "o";
								try
								{
									HashMap<String, HashMap<String, ImgAndCcnEntry>> map = getWhichMap(whichMap);
									return Double.parseDouble(map.get(pos).get(word).getConcreteness());
								} catch (NullPointerException e6)
								{}
							}
						}

					}
				}
			}
			
			return -1.0;

		}
		

	}
	
	/**
	 * Concreteness counterpart of getExtImageabilityFromDatabase(String, String), with the same
	 * table, POS order and -1.0 rules.
	 */
	public Double getExtConcretenessFromDatabase (String word, String pos) 
			throws SQLException, ClassNotFoundException {
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				pos = "a";
		
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		Double con = -1.0;
		
		Connection dbConnection = getDBConnection();
		System.out.println("--------------------------------!\n Connected to the database\n ---------------------------");
		PreparedStatement preparedStatement_select = null;
		String selectSQL = "SELECT concreteness FROM metaphor_repository.mrc_exp_hypo_onesynset WHERE english_word=? AND pos_tag = ?";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		ResultSet rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		pos = "s";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		
		pos = "j";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		pos = "o";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
				// clean up
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return con;
				
				
	}
	
	/**
	 * The node's POS must be non-null and non-empty, since substring(0, 1) runs without a guard
	 * and outside the try. Every first letter other than n or v becomes "a". Fallback order is s,
	 * n, v, j, a, o.
	 */
	public Double getExtConcreteneess (Node node, String whichMap) {
				
				String word = node.getLemmaWord();
				if (word == null)
					word = node.getName();
				
				word=word.toLowerCase();
				if (word != null)
					word = word.replaceAll(" ", "_");
				
				
				word = word.replaceAll(" ", "_");
			String pos = node.getPos().substring(0, 1).toLowerCase();
			
			if ("noun".equals(pos) || "n".equals(pos))
				pos = "n";
			else
				if ("verb".equals(pos) || "v".equals(pos))
					pos = "v";
				else
					pos = "a";
			
			try 
			{
				HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
				return Double.parseDouble(map.get(pos).get(word).getConcreteness());
			} 
			catch (NullPointerException e)
			{
				pos = "s";

				try 
				{
					HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
					return Double.parseDouble(map.get(pos).get(word).getConcreteness());
				} 
				catch (NullPointerException e1)
				{
					pos = "n";

					try 
					{
						HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
						return Double.parseDouble(map.get(pos).get(word).getConcreteness());
					} 
					catch (NullPointerException e2)
					{
						pos = "v";

						try 
						{
							HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
							return Double.parseDouble(map.get(pos).get(word).getConcreteness());
						} 
						catch (NullPointerException e3)
						{
							pos = "j";

							try 
							{
								HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
								return Double.parseDouble(map.get(pos).get(word).getConcreteness());
							} 
							catch (NullPointerException e4)
							{
								pos = "a";

								try 
								{
									HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
									return Double.parseDouble(map.get(pos).get(word).getConcreteness());
								} 
								catch (NullPointerException e5)
								{
									pos = "o";

									try 
									{
										HashMap<String,HashMap<String,ImgAndCcnEntry>> map = getWhichMap(whichMap); 
										return Double.parseDouble(map.get(pos).get(word).getConcreteness());
									} 
									catch (NullPointerException e6)
									{
										return -1.0;
									}
								}
							}
						}
					}
				}
			}
		
	}
	
	/**
	 * Database concreteness for a node, with the same word, POS and fallback rules as
	 * getExtImageabilityFromDatabase(Node).
	 */
	public Double getExtConcretenessFromDatabase (Node node) 
			throws SQLException, ClassNotFoundException {
		double con = -1.0;
		
		String word = node.getLemmaWord();
		if (word == null)
			word = node.getName();
		
		word=word.toLowerCase();	
		if (word != null)
			word = word.replaceAll(" ", "_");
		
		if (node.getPos() == null || node.getPos().trim().length() == 0)
			return -1.0;
		
		String pos = node.getPos().substring(0, 1).toLowerCase();
		
		if (word.startsWith("grow")) {
			System.out.println("grow's pos: "+pos+ " word: "+word);

		}
		
		if ("noun".equals(pos) || "n".equals(pos))
			pos = "n";
		else
			if ("verb".equals(pos) || "v".equals(pos))
				pos = "v";
			else
				if ("a".equals(pos) || "j".equals(pos))
					pos = "a";
		
		Connection dbConnection = getDBConnection();
		System.out.println("--------------------------------!\n Connected to the database\n ---------------------------");
		PreparedStatement preparedStatement_select = null;
		String selectSQL = "SELECT concreteness FROM metaphor_repository.mrc_exp_hypo_onesynset WHERE english_word=? AND pos_tag = ?";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		ResultSet rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		pos = "s";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		
		pos = "j";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
		pos = "o";
		preparedStatement_select = dbConnection.prepareStatement(selectSQL);
		preparedStatement_select.setString(1, word);
		preparedStatement_select.setString(2, pos);

		// execute select SQL stetement
		 rs = preparedStatement_select.executeQuery();

		while (rs.next()) {

			con = rs.getDouble("concreteness");
		
		}
		if(con != -1.0)
		{
			rs.close();
			preparedStatement_select.close();
			dbConnection.close();
			return con;
		}
				// clean up
				rs.close();
				preparedStatement_select.close();
				dbConnection.close();
				return con;
				
	}
	
	
	/**
	 * Returns the smallest positive score below 2.0 among the synset's lemmas, read from the
	 * database table. 2.0 is a seed above any accepted score, so it comes back unchanged when no
	 * lemma has a positive score. Example: lemmas scoring 0.62, -1.0 and 0.48 give 0.48. Any
	 * language other than "english" yields 0.0. Every exception yields -1.0, including a null wn_
	 * when the object was not built from a Wordnet.
	 */
	public Double getExtImgFromOffsetSub (long offset, String langugage, String pos) {
		try {
			if (langugage.equals("english")) {
				// look up the synset at the given offset
				Synset s  = wn_.getSynsetAtOffset(pos, offset);
				net.didion.jwnl.data.Word[] wrds = s.getWords(); 
				ArrayList<String> words = new ArrayList<String>();
				for (net.didion.jwnl.data.Word w : wrds) {
					words.add(w.getLemma());
				}
				Double img = 2.0; 
				for (String word : words) {
					Double tempImg = getExtImageabilityFromDatabase(word, pos);
					// take the minimum value over the synset's words
					if (tempImg > 0 && tempImg < img)
						img = tempImg;
				}
			
				return img;
			}
			else if (langugage.equals("spanish")) {
				
			} else if (langugage.equals("farsi")) {
				
			} else if (langugage.equals("russain")) {
				
			}
			
			
			return 0.0;
		
		} catch (Exception e) {
			return -1.0;
		}
	}
	/**
	 * Uses the synset's own lemmas first and falls back to its direct hypernyms (depth 1) only
	 * when that gives a value above 1.1. The 2.0 "nothing found" seed is above 1.1, and so is any
	 * minimum between 1.1 and 2.0. Example: if the own lemmas are all unscored they give 2.0;
	 * hypernyms giving 0.71 and 0.55 then return 0.55. A -1.0 from the inner call is at most 1.1,
	 * so it is returned at once. Returns -1.0 when the hypernyms give nothing either, for any
	 * non-English language, and on any exception.
	 */
	public Double getExtImgFromOffset (long offset, String langugage, String pos) {
		try {
			if (langugage.equals("english"))
			{
				// look up the synset at the given offset
				Synset s  = wn_.getSynsetAtOffset(pos, offset);
				Double img = getExtImgFromOffsetSub(offset, langugage, pos);
				if (img <= 1.1){
					return img;
				}
				Double finalImg = 2.0;
				//getting min image out of hypernyms 
				HashSet<Synset> dirHyp = wn_.getHyperSynsetsOfSense_Nlvl_actCtrl(s, pos, 1, true);
				for (Synset ss : dirHyp) {
					long hypOffset = ss.getOffset();
					Double tempImg = getExtImgFromOffsetSub(hypOffset, langugage, pos);
					// The positive check keeps -1.0 (not found or error) and 0.0 out of the
					// minimum.
					if (tempImg > 0.0 && tempImg < finalImg) {
						finalImg = tempImg;
					}
					
				}
				// A value still at 2.0 here means no hypernym had a positive score.
				if (finalImg <= 1.1){
					return finalImg;
				}
				else
				{
					return -1.0;
				}
				
				
			}
			else if (langugage.equals("spanish")) {
				
			} else if (langugage.equals("farsi")) {
				
			} else if (langugage.equals("russain")) {
				
			}
			else
			{
				return -1.0;
			}
			
			
			return -1.0;
		
		} catch (Exception e) {
			return -1.0;
		}
	}
	/**
	 * Same rules as getExtImgFromOffsetSub, but for concreteness: 2.0 when no lemma scores, 0.0
	 * for non-English, -1.0 on any exception.
	 */
	public Double getExtConFromOffsetSub (long offset, String langugage, String pos) {
		try {
			if (langugage.equals("english")) {
				// look up the synset at the given offset
				Synset s  = wn_.getSynsetAtOffset(pos, offset);
				net.didion.jwnl.data.Word[] wrds = s.getWords(); 
				ArrayList<String> words = new ArrayList<String>();
				for (net.didion.jwnl.data.Word w : wrds) {
					words.add(w.getLemma());
				}
				Double img = 2.0; 
				for (String word : words) {
					Double tempImg = getExtConcretenessFromDatabase(word, pos);
					// take the minimum value over the synset's words
					if (tempImg > 0.0 && tempImg < img)
						img = tempImg;
				}
			
				return img;
			}
			else if (langugage.equals("spanish")) {
				
			} else if (langugage.equals("farsi")) {
				
			} else if (langugage.equals("russain")) {
				
			}
			
			
			return 0.0;
		
		} catch (Exception e) {
			return -1.0;
		}
	}
	/**
	 * Same rules and 1.1 threshold as getExtImgFromOffset, but for concreteness.
	 */
	public Double getExtConFromOffset (long offset, String langugage, String pos) {
		try {
			if (langugage.equals("english"))
			{
				// look up the synset at the given offset
				Synset s  = wn_.getSynsetAtOffset(pos, offset);
				Double img = getExtConFromOffsetSub(offset, langugage, pos);
				if (img <= 1.1){
					return img;
				}
				Double finalImg = 2.0;
				//getting min value out of hypernyms 
				HashSet<Synset> dirHyp = wn_.getHyperSynsetsOfSense_Nlvl_actCtrl(s, pos, 1, true);
				for (Synset ss : dirHyp) {
					long hypOffset = ss.getOffset();
					Double tempImg = getExtConFromOffsetSub(hypOffset, langugage, pos);
					if (tempImg > 0.0 && tempImg < finalImg) {
						finalImg = tempImg;
					}
					
				}
				if (finalImg <= 1.1){
					return finalImg;
				}
				else
				{
					return -1.0;
				}
				
				
			}
			else if (langugage.equals("spanish")) {
				
			} else if (langugage.equals("farsi")) {
				
			} else if (langugage.equals("russain")) {
				
			}
			else
			{
				return -1.0;
			}
			
			
			return -1.0;
		
		} catch (Exception e) {
			return -1.0;
		}
	}
	
	/**
	 * Needs the database to be reachable. "noun" and "verb" are normalized to "n" and "v" before
	 * querying.
	 */
	public static void main(String[] args) throws IOException, FileNotFoundException, SQLException, ClassNotFoundException {
		
		ExtImgbilityAndCcrness ext = new ExtImgbilityAndCcrness(new Wordnet());
		System.out.println(ext.getExtImageabilityFromDatabase("absent", "noun"));
		System.out.println(ext.getExtConcretenessFromDatabase("absent", "verb"));
	}

	/**
	 * Reads lines of whitespace-separated fields: imageability, concreteness, POS, word. A line
	 * with fewer than four fields throws inside the loop, the catch ends the load, and entries
	 * read before it stay. A later line with the same POS and word replaces the earlier entry.
	 * Entries with an empty word are skipped.
	 */
	private void buildAllSynsetMap() 
	{
		
		try{

		BufferedReader br = new BufferedReader(new FileReader(allSynsetMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3];
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!getAllSynsetMap().containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				allSynsetMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = allSynsetMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Same file format and rules as buildAllSynsetMap.
 */
private void buildHypOneSynsetMap() 
{
		
		try{

		BufferedReader br = new BufferedReader(new FileReader(hypOneSynsetMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3];
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!hypOneSynsetMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				hypOneSynsetMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = hypOneSynsetMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Same format and rules as buildAllSynsetMap, except that the word field is trimmed.
 */
private void buildOneSynsetMap() 
{
		
		try{
		BufferedReader br = new BufferedReader(new FileReader(oneSynsetMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3].trim();
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!oneSynsetMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				oneSynsetMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = oneSynsetMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

/**
 * Same format and rules as buildAllSynsetMap, except that the word field is trimmed.
 */
private void buildOneSynsetMapNew() 
{
		
		try{
		BufferedReader br = new BufferedReader(new FileReader(oneSynsetMapFileNew));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3].trim();
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!oneSynsetMapNew.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				oneSynsetMapNew.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = oneSynsetMapNew.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

/**
 * Same format and rules as buildAllSynsetMap, except that the word field is trimmed.
 */
private void buildHypoOneSynsetMapNew() 
{
		
		try{
		BufferedReader br = new BufferedReader(new FileReader(hypoOneSynsetMapFileNew));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3].trim();
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!hypoOneSynsetMapNew.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				hypoOneSynsetMapNew.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = hypoOneSynsetMapNew.get(pos);
				sub_wordmap.put(word, icEntry);
			}

		}
		// This size counts POS buckets, not words.
		System.out.println("new sysnset map size: "+hypoOneSynsetMapNew.size());
		br.close();
		System.out.println("keys: "+hypoOneSynsetMapNew.keySet());
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("keys: "+hypoOneSynsetMapNew.keySet());

	}
/**
 * Loads the driver class and opens a new connection on every call; the caller owns that connection
 * and must close it.
 */
private static Connection getDBConnection() throws SQLException, ClassNotFoundException {

	Connection dbConnection = null;

	Class.forName(DB_DRIVER);

	dbConnection = DriverManager.getConnection(
              DB_CONNECTION, DB_USER,DB_PASSWORD);
	return dbConnection;

  }
/**
 * Same file format and rules as buildAllSynsetMap.
 */
private void buildOriginalWordsMap() 
{
		
		try{

		BufferedReader br = new BufferedReader(new FileReader(originalWordMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\s]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3];
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);

			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!originalWordMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				originalWordMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = originalWordMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Tab-separated fields are imageability, concreteness, POS, an English word (not stored) and a
 * comma-separated word list, whose words may contain spaces. Each word in the list gets its own
 * entry with the line's scores. A line with fewer than five fields ends the load.
 */
private void buildRussianMap() 
{
		
		try{
			System.out.println("building russianmap%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		BufferedReader br = new BufferedReader(new FileReader(russianMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\t]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String engWord = currLineArr[3];
			String wordString = currLineArr[4];
			
			
			
			String[] words = wordString.split(",");
			
			for (String word : words) {

			// Keys in this map hold underscores where the file has spaces, as the lookups ask.
			word = word.replaceAll(" ", "_");
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);

			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!russianMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				russianMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = russianMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
		}
			
		}
		
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Fields are tab-separated, so words may contain spaces. Underscores are also turned into spaces
 * before keying.
 */
private void buildHypoRussianMap() 
{
		
		try{
			System.out.println("building hyporussianmap%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		BufferedReader br = new BufferedReader(new FileReader(hypoRussianMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split("[\\t]+");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3];
			word = word.replaceAll("_", " ");
			
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);

			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!hypoRussianMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				hypoRussianMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = hypoRussianMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
		}
		
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

/**
 * Fields are comma-separated. The fifth field, trimmed, is the key; the fourth is not stored.
 * Fewer than five fields ends the load.
 */
private void buildFarsiMap() 
{
		
		try{

		BufferedReader br = new BufferedReader(new FileReader(farsiMapFile));
		while(br.ready())
		{
			String currLine = br.readLine();
				
			String[] currLineArr = currLine.split(",");
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String en_word = currLineArr[3];
			String word = currLineArr[4].trim();
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);

			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!farsiMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				farsiMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = farsiMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

/**
 * Tab-separated fields.
 */
private void buildSpanishMap() 
{
		
		try{

		BufferedReader br = new BufferedReader(new FileReader(spanishMapFile));
		
		while(br.ready())
		{
			String currLine = br.readLine();
			
			
			String[] currLineArr = currLine.split("\t");
			
			// Short lines are skipped here rather than ending the load.
			if(currLineArr.length < 4)
				continue;
			
			String imagebility = currLineArr[0];
			String concreteness = currLineArr[1];
			String pos = currLineArr[2];
			String word = currLineArr[3].trim();
			ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);

			if(icEntry.getWord().equals(""))
				continue;
			
			
			
			if(!spanishMap.containsKey(pos))
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
				sub_wordmap.put(word, icEntry);
				spanishMap.put(pos, sub_wordmap);
			}
			
			else
			{
				HashMap<String, ImgAndCcnEntry> sub_wordmap = spanishMap.get(pos);
				sub_wordmap.put(word, icEntry);
			}
			
			
		}
		br.close();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Matches map names case-insensitively, with "spanish" matched as a literal. Any other name prints
 * a message and returns null, which the lookup methods turn into -1.0 through their
 * NullPointerException handling.
 */
private HashMap<String, HashMap<String, ImgAndCcnEntry>> getWhichMap (String whichMap)
	{
		if (whichMap.equalsIgnoreCase(ALLSYNSET))
			return allSynsetMap;
		if (whichMap.equalsIgnoreCase(HYPONESYNSET))
			return hypOneSynsetMap;
		if (whichMap.equalsIgnoreCase(ONESYNSET))
			return oneSynsetMap;
		if (whichMap.equalsIgnoreCase(ONESYNSETNEW))
			return oneSynsetMapNew;
		if (whichMap.equalsIgnoreCase(HYPOONESYNSETNEW))
			return hypoOneSynsetMapNew;	
		if (whichMap.equalsIgnoreCase(ORINGINALWORD))
			return originalWordMap;
		if (whichMap.equalsIgnoreCase(RUMAP))
			return russianMap;
		if (whichMap.equalsIgnoreCase(FAMAP))
			return farsiMap;
		if (whichMap.equalsIgnoreCase("spanish"))
			return spanishMap;
		
		
		System.out.println("wrong map type");
		return null;
		
	}
	/**
	 * Getters return the live map, so changes made by the caller affect later lookups. Setters
	 * replace the map outright.
	 */
	public HashMap<String,HashMap<String,ImgAndCcnEntry>> getHypOneSynsetMap() {
		return hypOneSynsetMap;
	}
	public void setHypOneSynsetMap(
			HashMap<String,HashMap<String,ImgAndCcnEntry>> hypOneSynsetMap) {
		this.hypOneSynsetMap = hypOneSynsetMap;
	}
	public HashMap<String,HashMap<String,ImgAndCcnEntry>> getOneSynsetMap() {
		return oneSynsetMap;
	}
	public HashMap<String,HashMap<String,ImgAndCcnEntry>> getOneSynsetMapNew() {
		return oneSynsetMapNew;
	}
	public void setOneSynsetMap(
			HashMap<String,HashMap<String,ImgAndCcnEntry>> oneSynsetMap) {
		this.oneSynsetMap = oneSynsetMap;
	}
	public HashMap<String,HashMap<String,ImgAndCcnEntry>> getOriginalWordMap() {
		return originalWordMap;
	}
	public void setOriginalWordMap(
			HashMap<String,HashMap<String,ImgAndCcnEntry>> originalWordMap) {
		this.originalWordMap = originalWordMap;
	}
	public HashMap<String,HashMap<String,ImgAndCcnEntry>> getAllSynsetMap() {
		return allSynsetMap;
	}
	public void setAllSynsetMap(
			HashMap<String,HashMap<String,ImgAndCcnEntry>> allSynsetMap) {
		this.allSynsetMap = allSynsetMap;
	}
}
