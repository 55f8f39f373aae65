package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.evalAffect.Affect;
import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import org.tartarus.snowball.ext.russianStemmer;
import org.tartarus.snowball.ext.spanishStemmer;

public class LMEN {

	private String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	Connection con = null;
	
	private Wordnet wordnet;
    private RussianWordnet ru_wordnet;
    private SpanishParser sp_parser;
    private FarsiParser fs_parser;
    private PorterStemmer stemmer;
    private russianStemmer ru_stemmer;
    private spanishStemmer sp_stemmer;
    
	String filename = "/home/user/Documents/Metaphor/Repository/GMR_January_deliverable/input_russian.csv";
	String sentence_id;
	String tc_id;
	String sc_id;
	String target;
	String source;
	Affect affect = null;
	ArrayList <SourceDomain> SourceDomainArr = null;
	ArrayList <SourceConcept> SourceConceptArr = null;
	ArrayList <LMSentenceEN> LMSentenceArr = null;
	LMSentenceEN lms = null;
	String LANGUAGE = "RUSSIAN";
	ArrayList farsi_sources = new ArrayList();
	ArrayList sources = new ArrayList();
	
	public void reInitialize (String language) {
		this.LANGUAGE = language.toUpperCase();
		// Requires the constructor to have created affect. If setup failed, affect is still null.
		affect.setLangauge(language);
		affect.setToolsForLanguage();
	}
	
	public LMEN (String language) {
		this.LANGUAGE = language;
		try {
		con = DriverManager.getConnection(dataurl, user, password);
		affect = new Affect (LANGUAGE);
		affect.setToolsForLanguage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public LMEN () {
		
		try {
		con = DriverManager.getConnection(dataurl, user, password);
		affect = new Affect (LANGUAGE);
		affect.setToolsForLanguage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public void LMENTask () { 
		BufferedReader inFile = null;
		ArrayList<String> toReturn = new ArrayList <String> ();
	
		try {
			inFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename)), "UTF-8"));
			String line;
			line = inFile.readLine();
			while (line != null) {
				toReturn.add(line);
				line = inFile.readLine();
				if (line == null) {
					break;
				}
			}
			inFile.close();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		try {
			// Opens a fresh connection, replacing the one from the constructor.
			con = DriverManager.getConnection(dataurl, user, password);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Starts at 1 to skip the header row.
		for (int i = 1; i < toReturn.size(); i++) {
			// Each line after the header is an "@"-separated record: a numeric id, then groups of
			// seven fields (sentence, url, relation name, concept, path, relation type, XFinder).
			// Only the last group on a line is kept, and a line needs at least one full group.
			StringTokenizer st = new StringTokenizer (toReturn.get (i), "@");
			String firstToken = st.nextToken();
			LMSentenceEN lm = null;
			while (st.hasMoreTokens()) {
				String sentence = st.nextToken();
				String url = st.nextToken();
				lm = new LMSentenceEN (new Integer (firstToken).intValue(), sentence, url);
				String temp = st.nextToken();
				lm.setRelationName(temp);
				temp = st.nextToken();
				lm.setConcept(temp);
				temp = st.nextToken();
				lm.setPath(temp);
				temp = st.nextToken();
				lm.setRelationTypeRemnd(temp);
				temp = st.nextToken();
				lm.setXFinder(temp);
			}
			// A new Affect is made per line. Its intensity is read right after calculateAffect on
			// the same object.
			Affect aa = new Affect();
			lm.setAffectPolarity(aa.calculateAffect(lm.getRelationName(), lm.getXFinder(), lm.getPath(), lm.getConcept(), lm.getRelationTypeRemnd(), LANGUAGE));
			lm.setAffectIntensity(new Integer (aa.getIntensity()).toString());
			// For FARSI the dimension is always calculated; for other languages only when a real source was found
			if (LANGUAGE.equals("FARSI")) {
				lm.setProgramSource(m4mapping (lm, LANGUAGE));
				lm.setProgramDimension(m4source (lm, LANGUAGE));
			}
			else {
				lm.setProgramSource(m4mapping (lm, LANGUAGE));
				// A source of "1" or null means no dimension is looked up.
				if (lm.getProgramSource() == null || lm.getProgramSource().equals ("1")) 
					lm.setProgramDimension("1");
				else 
					lm.setProgramDimension(m4source (lm, LANGUAGE));
			}
		}
	}
	
	//Returns the top two source domains for a list of LM objects
	public ArrayList <String> m4mapping (ArrayList lms, String languageIn) {
		setProgramTarget (lms); //adds ProgramTarget to every LM
		ArrayList <String> toReturn = new ArrayList <String> ();
		SDMappingOY2 sdm = new SDMappingOY2 (LANGUAGE);
		sdm.setupLMs(lms);
		sdm.getSourcesFromRepository();
		// Iteration follows the insertion order of the LinkedHashMap, so the first two keys are
		// taken as the top two. Fewer are returned if the map holds fewer.
		LinkedHashMap<String, Integer> map = sdm.cm_mapping();
		Iterator iter = map.keySet().iterator();
		int numberOfSDs = 2; //find top two source domains
		while (iter.hasNext() && numberOfSDs > 0) {
			toReturn.add((String) iter.next());
			numberOfSDs--;
		}
 		return toReturn;
	}
	
	//Sets the first ProgramTarget found in the repository on every LM in the list
	public void setProgramTarget (ArrayList <LMSentenceEN> lmlist) {
		boolean foundTarget = false;
		String program_target = "";
		// The first LM in list order whose concept yields a non-empty target decides the target
		// for the whole list. If none does, no LM is changed.
		for (int i  = 0; i < lmlist.size () && foundTarget == false; i++) {
			LMSentenceEN lm = (LMSentenceEN) lmlist.get(i);
			program_target = getProgramTargetFromRepository (lm.getConcept());
			if (!program_target.equals("")) {
				foundTarget = true;
				break;
			}
		}
		if (foundTarget == true) {
			for (int i = 0; i < lmlist.size (); i++) {
				LMSentenceEN lm = (LMSentenceEN) lmlist.get(i);
				lm.setProgramTarget(program_target);
			}
		}
	}
	
	public String getProgramTargetFromRepository (String concept) {
		String program_target = ""; 
		String baseform = affect.getWordsInBaseForm(concept,  "noun", LANGUAGE);
		if ((baseform == null) || (baseform.equals(""))) baseform = concept; 
		String query = "select ct.target_concept from gmr_32_alb_05162014.cm_target ct, gmr_32_alb_05162014.lm "
		+ "where lm.lm_target like ? and lm.cm_target_id=ct.id limit 1";
		PreparedStatement st = null;
		java.sql.ResultSet rs = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			st = con.prepareStatement(query);
			// Prefix match on the base form, for example "market%" for "market". With limit 1, at
			// most one row is read. The method returns "" when nothing is found or on error.
			st.setString(1, baseform + "%");
			rs = st.executeQuery();
			
			while (rs.next()) {
				program_target = rs.getString("target_concept");
			}
			if (program_target == null) program_target = "";
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (st != null) st.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return program_target;
	}
	 
	//This returns just source domain
	public String m4mapping (LMSentenceEN lmIn, String languageIn) {
		String toReturn = "999";
		this.LANGUAGE = languageIn.toUpperCase();
		// Affect is rebuilt for the requested language on every call, so later base-form lookups
		// use that language's tools.
		affect = new Affect (this.LANGUAGE);
		affect.setToolsForLanguage();
		// The LM must be stored in the field before getSourcePrefFromRepository runs, since that
		// method reads its proto sources from this field.
		lms = lmIn;
		if (lms == null) {
			System.err.println ("GOT NULL INPUT");
			return null;
		}
		String target_concept = lms.getConcept();
		// Normalised to the repository key form, for example "free market" becomes "FREE_MARKET".
		if (target_concept != null && !target_concept.equals("")) {
			target_concept = target_concept.replaceAll(" ", "_");
			target_concept = target_concept.toUpperCase();
		}
		
		HashMap<String, String> program_preferences = getPreferences (target_concept);
		// On success the preferences map holds exactly one entry: program target to source-domain
		// list. A failed query gives null and leaves the program target unset.
		if (program_preferences != null) {
			lms.setProgramTarget((String) program_preferences.keySet().iterator().next());
			String preferences = (String) program_preferences.values().iterator().next();
		}
		String relationName = lms.getRelationName();
		String relationTypeRemnd = lms.getRelationTypeRemnd();
		toReturn = getSourcePrefFromRepository (relationName, relationTypeRemnd);
		try {
			// The connection is closed after each mapping. Every repository method reopens it when
			// it finds it closed.
			if (!con.isClosed()) {
				con.close();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		if (toReturn == null || toReturn.equals(""))
			toReturn = "999";
		return toReturn;
	}
	
	public String m4source (LMSentenceEN lms, String languageIn) {
		this.LANGUAGE = languageIn.toUpperCase();
		
		if (lms == null) {
			System.err.println ("GOT NULL INPUT");
			return null;
		}
		lms.getProgramTarget();
		String affect_polarity = lms.getAffectPolarity();
		String relation_type_remnd = lms.getRelationTypeRemnd();
		
		String program_source = lms.getProgramSource();
		// Keys are upper-cased dimension names. A single dimension is returned without looking at
		// the relation type.
		HashMap<String, String> dimensions = getDimensions (program_source);
		Iterator iter;
		if (dimensions.isEmpty()) return null;
		if (dimensions.size() == 1) {
			return (String) dimensions.keySet().iterator().next();
		}
		
		else if (dimensions.size() > 1) {
			// Dimensions are held in a HashMap, so when several dimensions match the relation
			// type, which one is returned does not follow row order.
			iter = dimensions.keySet().iterator();
			// Sources in neither group below fall through and yield "999".
			switch (program_source) {
			case "VERTICAL_SCALE":
			case "MOVEMENT_ON_A_VERTICAL_SCALE":
			case "PORTAL":
			case "GOAL_DIRECTED":
			case "BLOOD_SYSTEM":
			case "ENERGY":
			case "PARASITE":
			case "MONSTER":
			case "SCHISM":
			case "A_GOD":
			case "GAME":
			case "ANIMAL":
			case "MACHINE":
			case "CROP":
			case "PLANT":
			case "ADDICTION":
			case "OBESITY":
			case "CRIME":
			case "ENSLAVEMENT":
			case "BUILDING":
			case "PHYSICAL_OBJECT":
			case "PHYSICAL_LOCATION":
			case "NATURAL_PHYSICAL_FORCE":
			case "STRUGGLE":
			case "FOOD":
			case "ABYSS": 
				while (iter.hasNext()) {
					String key = (String) iter.next();
					String basic_dimensions = dimensions.get(key);
					ArrayList<String> basic_dimensions_arr = getBasicDimensionsArr(basic_dimensions);
					// An empty or null relation type returns "999" before any dimension is tested.
					if (relation_type_remnd == null || relation_type_remnd.equals("")) return "999";
					relation_type_remnd = relation_type_remnd.toUpperCase();
					if (basic_dimensions_arr.contains(relation_type_remnd)) {
						return key.toUpperCase();
					}
				}
				break;
				
			case "VISION":
			case "BODY_OF_WATER":
			case "DISEASE":
			case "PATHWAY":
			case "MAZE":
			case "LOW_POINT":
			case "HIGH_POINT":
			case "CONFINEMENT":
			case "PHYSICAL_BURDEN":
			case "PHYSICAL_HARM":
			case "RESOURCE":
			case "DARKNESS":
			case "LIGHT":
				iter = dimensions.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					String basic_dimensions = dimensions.get(key);
					ArrayList<String> basic_dimensions_arr = getBasicDimensionsArr(basic_dimensions);
					if (relation_type_remnd == null || relation_type_remnd.equals("")) return "999";
					relation_type_remnd = relation_type_remnd.toUpperCase();
					if (basic_dimensions_arr.contains(relation_type_remnd)) {
						HashMap<String, String> affect_mapping_for_dimensions = checkAffect(program_source);
						// Any polarity other than POSITIVE or NEGATIVE is compared as NEUTRAL. A
						// null polarity stays null.
						if (affect_polarity != null && !affect_polarity.equals ("POSITIVE") && !affect_polarity.equals("NEGATIVE"))
							affect_polarity = "NEUTRAL";
						Iterator affect_iter = affect_mapping_for_dimensions.keySet().iterator();
						while (affect_iter.hasNext()) {
							String affect_key = (String) affect_iter.next();
							String affect_mapping = affect_mapping_for_dimensions.get(affect_key);
							ArrayList affect_arr = getBasicDimensionsArr (affect_mapping);
							if (affect_arr.contains(affect_polarity)) return affect_key.toUpperCase();
						}
						// If no affect entry lists the polarity, the dimension matched by relation
						// type is used.
						return key.toUpperCase();
					}
				}
				break;
			}
			
		}
		try {
			if (!con.isClosed()) {
				con.close();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return "999";
	}
	
	public ArrayList <String> getBasicDimensionsArr (String mappings) {
		ArrayList <String> toReturn = new ArrayList <String> ();
		// Splits on ";" and trims, so "UP; DOWN ;LEVEL" gives [UP, DOWN, LEVEL]. Empty pieces are
		// dropped, and text without ";" becomes one trimmed element.
		if (mappings.indexOf(";") != -1) {
			StringTokenizer st = new StringTokenizer (mappings, ";");
			while (st.hasMoreTokens()) {
				toReturn.add(st.nextToken().trim());
			}
		}
		else toReturn.add(mappings.trim());
		return toReturn;
	}
	
	public HashMap<String, String> getPreferences (String target) {
		HashMap<String, String> toReturn = new HashMap<String, String> ();
		
		java.sql.ResultSet rs = null;
		String column_name = "";
		// Only these four languages pick a column suffix for the target concept.
		switch (LANGUAGE) {
		case "ENGLISH":
			column_name = "en";
			break;
		case "SPANISH":
			column_name = "es";
			break;
		case "RUSSIAN":
			column_name = "ru";
			break;
		case "FARSI":
			column_name = "fa";
			break;
		}
		String query = "select program_target from metaphor_repository.targets where target_concept_" + column_name + " = ?";
		PreparedStatement st = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
		st = con.prepareStatement(query);
            st.setString(1, target);
            rs = st.executeQuery();
            
            String program_target = "";
            while (rs.next()) {
            	program_target = rs.getString("program_target");    	
            }
            // "999" stands for no program target and is still used as the key of the second
            // lookup. When several rows match, the last row read is kept.
            if (program_target == null || program_target.equals ("")) program_target = "999";
            st = null;
    		rs = null;
    		query = "select SD_LIST from program_preferences where TARGET = ?";
    		st = con.prepareStatement(query);
            st.setString(1, program_target);
            rs = st.executeQuery();
            String preferences = "";
            while (rs.next()) {
            	preferences = rs.getString("SD_LIST");    	
            }
           toReturn.put(program_target, preferences);
            return toReturn;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				rs.close();
            	st.close();
			} catch (Exception ex) {
				ex.printStackTrace ();
			}
			
		}
         
	}
	
	public String getSourcePrefFromRepository (String relationName, String relationTypeRemnd) {
		String toReturn = "999";
		// The field is emptied so that sources from an earlier call never carry over.
		sources.clear();
		java.sql.ResultSet rs = null;
		PreparedStatement st = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			String tablename = "source_domain_";
			switch (LANGUAGE) {
			case "ENGLISH":
				tablename = tablename + "english_oct2013";
				break;
			case "SPANISH":
				tablename = tablename + "spanish_oct2013";
				break;
			case "RUSSIAN":
				tablename = tablename + "russian_oct2013";
				break;
			case "FARSI":
				tablename = tablename + "farsi_oct2013";
			}
			String toAdd = "";
			ArrayList <String> stopwords = new ArrayList<String> ();
			getWords (stopwords, true);
				StringTokenizer tokenizer = new StringTokenizer (relationName, " ");
				// Sources accumulate across all tokens of the relation name, so once any token
				// finds a source, later tokens skip the translation and partial-match fallbacks.
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					token = token.trim();
					// Tokens are lower-cased to match the stopword list, which getWords also
					// lower-cases.
					token = token.toLowerCase();
					if (stopwords.contains(token)) continue;
					ArrayList <String> words = new ArrayList <String>();
					if (relationTypeRemnd.equalsIgnoreCase ("propertive")) {
						toAdd = toAdd + " and (type='N')";
						words = affect.getWordsInBaseForm(token, "noun");
					}
					else if (relationTypeRemnd.equalsIgnoreCase("patientive")) {
						toAdd = " and after_before like 'before' ";
						toAdd = toAdd +   " and (type='V' or type='V+P')";
						words = affect.getWordsInBaseForm(token, "verb");
					}
					else if (relationTypeRemnd.equalsIgnoreCase("agentive")) {
						toAdd = " and after_before like 'after' ";
						toAdd = toAdd +  " and (type='V' or type='V+P')";
						words = affect.getWordsInBaseForm(token, "verb");
					}
					else {
						words = affect.getWordsInBaseForm(token, "noun");
					}
					String query = "select filename from " + tablename + " where words=? order by frequency desc";
					st = con.prepareStatement(query);
		            st.setString(1, token);
		            rs = st.executeQuery();
		            while (rs.next()) {
		            	String source = rs.getString("filename");
		            	if (!sources.contains(source)) sources.add(source);    	
		            }
		            // For languages other than English, the token is translated and looked up in
		            // the English table, but only while nothing has been found yet.
		            if (sources.size() == 0 && !LANGUAGE.equalsIgnoreCase("ENGLISH")) {
		            	GoogleTranslate gt = new GoogleTranslate ();
		            	String english_translation = gt.translate (token, LANGUAGE);
		            	if (english_translation != null) {
		            		english_translation = english_translation.toLowerCase ();
		            		query = "select filename from source_domain_english_oct2013  where words=? order by frequency desc";
			            	st = con.prepareStatement(query);
				            st.setString(1, english_translation);
				            rs = st.executeQuery();
				            while (rs.next()) {
				            	String source = rs.getString("filename");
				            	if (!sources.contains(source)) sources.add(source);    	
				            }
		            	}
		            }
		            if (sources.size() == 0 && words.size() > 0) {
		            	query = "select filename from " + tablename + " where words like ? order by frequency desc";
				            	st = con.prepareStatement(query);
					            st.setString(1, words.get(0) + "%"); //prefix match on the base form
					            rs = st.executeQuery();
					            while (rs.next()) {
					            	String source = rs.getString("filename");
					            	if (!sources.contains(source)) sources.add(source);    	
					            }
		            }
		            if (sources.size() == 0 && LANGUAGE.equalsIgnoreCase("FARSI") && words.size() > 0) {
		            	// The query reused here is always the prefix query set in the block above,
		            	// because both blocks require no sources yet and a non-empty base-form
		            	// list. Only the bound value changes, to a contains match such as
		            	// "%word%".
		            	st = con.prepareStatement(query);
			            st.setString(1, "%" + words.get(0) + "%");
			            rs = st.executeQuery();
			            while (rs.next()) {
			            	String source = rs.getString("filename");
			            	if (!sources.contains(source)) sources.add(source);    	
			            }
		            }
				}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (st != null) st.close();
			} catch (Exception ex) {
				ex.printStackTrace ();
			}
		}
		
		// A proto source wins only if it is among the found sources, after the same normalisation
		// as the target concept ("free market" becomes "FREE_MARKET"). Otherwise the first source
		// found wins, which is the highest-frequency row for the earliest matching token.
		if (sources.size() > 0) { 
			
			//if proto sources exist, pick the first one that matches one of the found source domains
			ArrayList <String> proto_sources = lms.getProtoSources();
			if (proto_sources != null && proto_sources.size() > 0) {
				for (int i = 0; i < proto_sources.size(); i++) {
					String ps = proto_sources.get(i);
					ps = ps.trim();
					ps = ps.replaceAll(" ", "_");
					ps = ps.toUpperCase();
					if (sources.contains(ps)) {
						return ps;
					}
				}
			}
			
			return (String) sources.get(0);
		} 
		return toReturn;
	}
	
	public void getWords (ArrayList<String> arr, boolean isStopWords) {
		java.sql.ResultSet rs = null;
		String tablename = "growingwords";
		if (isStopWords)
			tablename = "stopwords";
		String query = "select words from " + tablename + " where language = ? ";
		PreparedStatement st = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
		st = con.prepareStatement(query);
            // Rows are keyed by the lower-case language name, for example "russian".
            st.setString(1, LANGUAGE.toLowerCase());
            rs = st.executeQuery();
            while (rs.next()) {
            	arr.add(rs.getString("words").toLowerCase());
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
			rs.close();
            st.close();
			} catch (Exception ex ) {
				ex.printStackTrace();
			}
		}
	}
	
	public HashMap<String, String> checkAffect (String source) {
		HashMap<String, String> toReturn = new HashMap<String, String> ();
		java.sql.ResultSet rs = null;
		// Rows for the 'ALL' dimension are excluded. Dimension keys are upper-cased, so names
		// differing only in case collapse, and the last row read wins.
		String query = "select source_dimension_en, affect from dimensions_mapping_to_program_dim where source_concept_en = ? and source_dimension_en <>'ALL'";
		PreparedStatement st = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			st = con.prepareStatement(query);
            st.setString(1, source);
            rs = st.executeQuery();
            while (rs.next()) {
            	toReturn.put(rs.getString("source_dimension_en").toUpperCase(), rs.getString("affect"));    	
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				rs.close();
            	st.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		return toReturn;
	}
	
	public HashMap<String, String> getDimensions (String source) {
		
		HashMap<String, String> toReturn = new HashMap<String, String> ();
		java.sql.ResultSet rs = null;
		// Same filter and key rule as checkAffect. Here the value is the ";"-separated list of
		// basic dimensions.
		String query = "select source_dimension_en, mapping_from_basic_dimension from dimensions_mapping_to_program_dim where source_concept_en = ? and source_dimension_en <>'ALL'";
		PreparedStatement st = null;
		try {
			if (con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			st = con.prepareStatement(query);
            st.setString(1, source);
            rs = st.executeQuery();
            while (rs.next()) {
            	toReturn.put(rs.getString("source_dimension_en").toUpperCase(), rs.getString("mapping_from_basic_dimension"));    	
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				rs.close();
            	st.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		return toReturn;
	}
	
	
	/**
	 * Requires LMSentenceArr, SourceDomainArr and SourceConceptArr to be set first, since each is
	 * null by default.
	 */
	public void findSCIDs () {
		for (int i = 0; i < LMSentenceArr.size(); i++) {
			LMSentenceEN lms = (LMSentenceEN) LMSentenceArr.get(i);
			String relation_name = lms.getRelationName();
			if (relation_name != null) {
				// Quotes are removed and each token is cut at "/", so "\"run/VB fast/RB\"" becomes
				// "run fast".
				relation_name = relation_name.replaceAll("\"", "");
				StringTokenizer st = new StringTokenizer(relation_name, " ");
				String relation = "";
				while (st.hasMoreTokens()) {
					String temp = st.nextToken();
					if (temp.indexOf("/") != -1) {
						temp = temp.substring(0, temp.indexOf("/"));
					}
					relation = relation + " " + temp;
				}
				relation = relation.trim();
				ArrayList<String> scidArr = findMatchingSCs ( relation);
				lms.setRelationName(relation);
				lms.setSCIDArr(scidArr);
				String affect_polarity = affect.calculateAffect (lms);
				lms.setAffectPolarity(affect_polarity);
			}
		}
	}
	
	public ArrayList<String>  findMatchingSCs (String relation) {
		ArrayList<String> toReturn = new ArrayList<String> ();
		for (int i = 0; i < SourceDomainArr.size(); i++) {
			SourceDomain sd = (SourceDomain) SourceDomainArr.get(i);
			String lexical_item = sd.getLexicalItem();
			// A match in either prefix direction counts. An empty relation is a prefix of every
			// lexical item.
			if ((lexical_item.equals(relation)) || (lexical_item.startsWith(relation)) 
					|| (relation.startsWith(lexical_item))) {
				String source_domain = sd.getSourceDomain();
				for (int j = 0; j < SourceConceptArr.size(); j++) {
					SourceConcept sc = (SourceConcept) SourceConceptArr.get(j);
					String source_concept = sc.getSourceConcept();
					sc.getSourceDimension();
					if (source_concept.equals(source_domain)) {
						if (!toReturn.contains(sc.getID()))
							toReturn.add(sc.getID());
						break;
					}
					else if (source_domain.startsWith("OTHER_")) {
						if (!toReturn.contains("1")) {
							toReturn.add("1");
						}
						break;
					}
				}
			}
		}
		// "1" is the fallback id when no source concept matched.
		if (toReturn.size() == 0) toReturn.add("1");
		return toReturn;
	}
	
	public void printCSV () {
		PrintWriter outFile = null;
		try {
			outFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File("/home/user/Documents/Metaphor/conceptual_sources/auto_cm_mapping/files_oct15/", "output_russian_oct11.csv")), "UTF-8"));
			// Values are written after "@ " so every field except the first starts with a space.
			// An LM with no SC ids writes no row, and one with several ids writes one row per id.
			outFile.println("lm_sentence @ lm_target @ lm_source @ affect_polarity @ affect_intensity @ target_concept @ source_concept");
			for (int i  = 0; i < LMSentenceArr.size(); i++) {
				LMSentenceEN lms = (LMSentenceEN) LMSentenceArr.get(i);
				
				String	sentence_id = new Integer (lms.getID()).toString();
				String tc_id = lms.getTCID();
				String target = lms.getConcept();
				String source = lms.getRelationName();
				String affect_polarity = lms.getAffectPolarity();
				// Intensity is always written as "0" here.
				String affect_intensity = "0";
				ArrayList<String> sc_id_arr = lms.getSCIDArr();
				if (sc_id_arr != null) {
					for (int j = 0; j < sc_id_arr.size(); j++) {
						String sc_id = (String) sc_id_arr.get(j);
						outFile.println (sentence_id + "@ " + target + "@ "  + source + "@ " + affect_polarity + "@ " +
								affect_intensity + "@ " + tc_id + "@ " + sc_id);
					}
				}
			}
			outFile.close();
			
		}
		catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	public static void main (String args[]) {
		new LMEN();
	}

}
