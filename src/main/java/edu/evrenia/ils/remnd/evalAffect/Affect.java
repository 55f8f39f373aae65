/*
 * Assigns a polarity label (POSITIVE, NEGATIVE, NEUTRAL, or "999" when no rule applies) and an
 * intensity from 1 to 5 to a relation and its target words, using per-word affect scores stored in
 * database tables. The six-argument calculateAffect builds a fresh LMSentenceEN, loads the
 * language tools and the stopword list, and splits the target-X and relation strings into
 * word/part-of-speech pairs. setAffectInLM averages each list's repository scores into lm, and the
 * no-argument calculateAffect then maps the two averages through rules chosen by relation type.
 * Scores fall into bands: negative (0,4], neutral (4,5), positive [5,9). The query methods share
 * one connection field, and each reopens it when it is null or closed.
 */
package edu.evrenia.ils.remnd.evalAffect;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import org.tartarus.snowball.ext.russianStemmer;
import org.tartarus.snowball.ext.spanishStemmer;

/**
 * Each six-argument calculateAffect call overwrites LANGUAGE, lm and stopwords, so an instance
 * holds the state of only its latest calculation.
 */
public class Affect {
	
	/**
	 * The database host, user and password come from Settings when the object is constructed, and
	 * the URL asks the driver for UTF-8 so non-English words round-trip through the queries.
	 */
	private String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	
	
	/**
	 * Every setter stores LANGUAGE upper-cased. It is lower-cased again to build table names and
	 * the language parameter of getWords, and it is compared ignoring case in getWordsInBaseForm.
	 */
	private String LANGUAGE = "ENGLISH";
	
	
	/**
	 * setToolsForLanguage fills only the tools for the current language. getWordsInBaseForm uses
	 * them without null checks, so the tools must be loaded before any base-form lookup.
	 */
	public Wordnet wordnet = null;
	public RussianWordnet ru_wordnet = null;
	public SpanishParser sp_parser = null;
	public FarsiParser fs_parser=null;
	public PorterStemmer stemmer = null;
	public russianStemmer ru_stemmer = null;
	public spanishStemmer sp_stemmer = null;
	
	/**
	 * getPreferences, getWords and getAffectFromRepository all share this connection, and each one
	 * opens it lazily when it is null or closed.
	 */
	Connection con = null;

	LinkedHashMap calculatedAffect = new LinkedHashMap();
	/**
	 * lm holds the X and R affect averages as strings, along with the relation type, the program
	 * target and the intensity. It is replaced at the start of each six-argument calculateAffect,
	 * so a value given to setLM does not survive that call.
	 */
	LMSentenceEN lm = null;
	
	/**
	 * getWords appends to whichever list it is given. growingwords is read by
	 * shouldReversePolarity.
	 */
	ArrayList<String> stopwords = new ArrayList<String>();
	ArrayList<String> growingwords = new ArrayList<String>();
	
	/**
	 * These are the distances of each program target's affect from the neutral band.
	 * checkIfUpdatePolarity combines them with the relation's own distance from that band.
	 */
	double AFFECT_OF_WEALTH_FROM_NEUTRAL = 1.70;
	double AFFECT_OF_POVERTY_FROM_NEUTRAL = -1.33;
	double AFFECT_OF_TAXATION_FROM_NEUTRAL = 0;
	
	/**
	 * The bounds match isNeutral's open interval (4,5). A combined difference within plus or minus
	 * NEUTRAL_THRESHOLD counts as neutral.
	 */
	double RELATION_NEUTRAL_LOWER_BOUND = 4;
	double RELATION_NEUTRAL_UPPER_BOUND = 5;
	double NEUTRAL_THRESHOLD = 0.7;
	
	public Affect(){
	
	}
	/**
	 * Upper-casing keeps the value in line with the upper-case labels used in getPreferences'
	 * switch.
	 */
	public void setLangauge(String langIn){
		LANGUAGE = langIn.toUpperCase();
	}
	public Affect(String langIn){
		LANGUAGE = langIn.toUpperCase();
	}
	
	public void setLM(LMSentenceEN lmIn){
		this.lm = lmIn;
	}
	
	/**
	 * targetX is a comma-separated list, optionally wrapped in brackets, of items such as
	 * word/POS. relation is a space-separated list of the same kind of item. The language argument
	 * overrides any earlier setting, and the returned string is the polarity label from the
	 * no-argument calculateAffect.
	 */
	public String calculateAffect (String relation, String targetX, String path, String target, String relationTypeRemnd, String language){
		LANGUAGE = language.toUpperCase();
		lm = new LMSentenceEN();
		lm.setRelationName(relation);
		lm.setRelationTypeRemnd(relationTypeRemnd);
		lm.setPath(path);
		lm.setXFinder(targetX);
		lm.setConcept(target);
		// The concept as read back from lm becomes the program target, which checkIfUpdatePolarity
		// compares against POVERTY, TAXATION and WEALTH.
		String target_concept = lm.getConcept();
		lm.setProgramTarget(target_concept);
		
		// Tools must be in place before setAffectInLM calls getWordsInBaseForm below.
		setToolsForLanguage();
		
		// Clearing first stops stopwords from an earlier call, possibly in another language, from
		// piling up in the list.
		this.stopwords.clear();
		getWords(this.stopwords, LANGUAGE, true);
		
		
		// For "[money/NN, rich/JJ]", the brackets become spaces and the tokens are " money/NN" and
		// " rich/JJ ". The stopword test compares the raw token, spaces and /POS suffix included.
		if (targetX != null && !targetX.equals("")){
			ArrayList<String> targetXArr = new ArrayList<String>(); 
			ArrayList<String> posArr = new ArrayList<String>(); 
			
			String cleanedTargetX = targetX.replace('[', ' ');
			cleanedTargetX = cleanedTargetX.replace(']', ' ');
			StringTokenizer st = new StringTokenizer(cleanedTargetX, ",");
			while (st.hasMoreTokens()){
				String temp = st.nextToken();
				if (temp != null && !(stopwords.contains(temp))){
					String toAdd = temp;
					String pos = "noun";
					
					if (temp.indexOf("/") != -1){
						toAdd = temp.substring(0, temp.indexOf("/"));
						pos = temp.substring(temp.indexOf("/")+1, temp.length());
					}
					toAdd = toAdd.trim();
					pos = pos.trim();
					
					pos = pos.toUpperCase();
					
					// Only the first letter of the tag counts: "NN" gives noun, "VBZ" gives verb,
					// "ADJ" gives adj, and "JJ" or a missing tag falls to noun.
					if (pos.startsWith("N")){
						pos = "noun";
					}else if (pos.startsWith("V")){
						pos = "verb";
					}else if (pos.startsWith("A")){
						pos = "adj";
					}else{
						pos = "noun";
					}
					
					
					
					// Words and tags are added together so that index i in targetXArr always pairs
					// with index i in posArr, which setAffectInLM relies on. A token such as "/VB"
					// gives an empty word and is dropped.
					if (!toAdd.equals("")){
						targetXArr.add(toAdd);
						posArr.add(pos);
					}
					
				}
			}
			// The flag true sends the average to the X affect value of lm.
			this.setAffectInLM(lm, targetXArr, posArr, true);
			
		}
		
		if (relation != null && !relation.equals("")){

			ArrayList<String> relationArr = new ArrayList<String>();
			ArrayList<String> posArr = new ArrayList<String>(); 
			
			// Each relation word is scored on its own, and setAffectInLM averages the words found;
			// the flag false stores the result as the R affect value.
			StringTokenizer st = new StringTokenizer(relation, " ");
			while (st.hasMoreTokens()){
				String temp = st.nextToken();
				if (temp != null && !(stopwords.contains(temp))){
					String toAdd = temp;
					String pos = "noun";
					if (temp.indexOf("/") != -1){
						toAdd = temp.substring(0, temp.indexOf("/"));
						pos = temp.substring(temp.indexOf("/")+1, temp.length());
					}
					toAdd = toAdd.trim();
					pos = pos.trim();
					pos = pos.toUpperCase();
					
					if (pos.startsWith("N")){
						pos = "noun";
					}else if (pos.startsWith("V")){
						pos = "verb";
					}else if (pos.startsWith("A")){
						pos = "adj";
					}else{
						pos = "noun";
					}
					
					
					if (!toAdd.equals("")){
						relationArr.add(toAdd);
						posArr.add(pos);
					}
				}
			}
			
			this.setAffectInLM(lm, relationArr, posArr, false);
			
		}
		// The connection is closed after each call; every lookup opens it when it is not open.
		try {
			if (!con.isClosed()){
				con.close();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		// The no-argument overload reads back the X and R values that the steps above stored in
		// lm.
		return calculateAffect();
		
		
		
	}
	
	
	/**
	 * Runs two queries. The first maps the target concept, looked up in the current language's
	 * column, to a program target. The second fetches that target's SD_LIST. The result is a
	 * one-entry map from program target to list, and null is returned on any exception.
	 */
	public HashMap<String,String> getPreferences(String target){
		HashMap<String,String> toReturn = new HashMap<String,String>();
		java.sql.ResultSet rs = null;
		
		String column_name = "";
		// There is no default case, so an unrecognised language leaves the column suffix empty.
		switch (LANGUAGE){
		case "ENGLISH": column_name = "en"; break;
		case "SPANISH": column_name = "es"; break;
		case "RUSSIAN": column_name = "ru"; break;
		case "FARSI": column_name = "fa"; break;
		}
		
		
		// A column name cannot be bound as a parameter, so only the language suffix is
		// concatenated and the target value is bound.
		String query = "select program_target from metaphor_repository.targets where target_concept_"+column_name+" = ?";
		PreparedStatement st = null;
		try {
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
				
			}
			st = con.prepareStatement(query);
			st.setString(1, target);
			rs = st.executeQuery();
			
			String program_target="";
			// When several rows match, the last row read wins. With no match, "999" is used as the
			// program target key.
			while (rs.next()) {
				program_target=rs.getString("program_target");
			}
			
			if (program_target == null || program_target.equals("")){
				program_target = "999";
			}
			
			
			st = null;
			rs = null;
			
			query = "select SD_LIST from program_preferences where TARGET = ?";
			st = con.prepareStatement(query);
			st.setString(1, program_target);
			rs = st.executeQuery();
			
			String preferences="";
			// As with the first query, only the last SD_LIST row is kept, and the list stays empty
			// when nothing matches.
			while (rs.next()) {
				preferences=rs.getString("SD_LIST");
			}
			
			toReturn.put(program_target, preferences);
				
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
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
	 * For each word, the lookups run in this order: an exact match in the hyponym table, then an
	 * exact match in the synonym table, then a prefix match on the stem in the hyponym table. The
	 * scores found are averaged, so scores of 6.2 and 3.0 give "4.6". Words with no score are left
	 * out of the average.
	 */
	public void setAffectInLM(LMSentenceEN lm, ArrayList<String> arr, ArrayList<String> posArr, boolean isXAffect){
		double total = 0;
		double count = 0;
		for (int i = 0 ; i < arr.size() ; i++){
			String word = arr.get(i);
			String pos = posArr.get(i);
			//CALCULATE AFFECT BY ORDER
			ArrayList<String> words = this.getWordsInBaseForm(word, pos);
			// The table name follows the language, so ENGLISH gives a name beginning
			// anew_english_hyponym.
			String table_name = "anew_"+LANGUAGE.toLowerCase()+"_hyponym_sept2013"; 
			double affect_score = -1.0d; 
			affect_score = getAffectFromRepository(word, words, table_name, false);
			if (affect_score == -1){
				table_name = "anew_"+LANGUAGE.toLowerCase()+"_synonym_sept2013"; 
				affect_score = getAffectFromRepository(word, words, table_name, false);
			}
			if (affect_score == -1){
				table_name = "anew_"+LANGUAGE.toLowerCase()+"_hyponym_sept2013"; 
				// This last resort matches any entry that starts with the word's stem.
				affect_score = getAffectFromRepository(word, words, table_name, true);
			}
			
			if (affect_score != -1){
				total = total+affect_score;
				count++;
			}
			
		}
		
		// When no word was scored, the value stored is "-1". This is the value the no-argument
		// calculateAffect treats as unscored.
		if (total == 0 || count == 0){
			if (isXAffect){
				lm.setXAffectValue("-1");
			}else{
				lm.setRAffectValue("-1");
			}
		}else{
			// The average is stored as text such as "4.6", and calculateAffect parses it back with
			// new Double.
			Double d = new Double(total/count);
			if (isXAffect){
				lm.setXAffectValue(d.toString());
			}else{
				lm.setRAffectValue(d.toString());
			}
		}
	}
	
	/**
	 * Replaces the shared connection, so later queries, and the close in the six-argument
	 * calculateAffect, act on the connection passed in.
	 */
	public void getWords (ArrayList<String> arr, Connection conIn, String lang, boolean isStopWords) {
		con = conIn;
		getWords(arr, lang, isStopWords);
	}
	
	/**
	 * Appends every row's words column for the lower-cased language, for example "english", to arr
	 * without clearing it first. The flag picks the stopwords table or the growingwords table.
	 */
	public void getWords (ArrayList<String> arr, String lang, boolean isStopWords) {
		
		java.sql.ResultSet rs = null;
		
		String tablename = "growingwords";
		if (isStopWords){
			tablename = "stopwords";
		}
		
		String query = "select words from "+tablename+" where language= ?";
		PreparedStatement st = null;
		try {
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			st = con.prepareStatement(query);
			st.setString(1, lang.toLowerCase());
			rs = st.executeQuery();
			
			while (rs.next()) {
				arr.add(rs.getString("words"));
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			try {
				rs.close();
				st.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return;
	}
	
	/**
	 * Fields are filled only when null, so tools survive across calls. The English tools come from
	 * Util's static fields, while each Affect object creates its own Spanish, Russian and Farsi
	 * tools. Farsi needs no separate stemmer because FarsiParser provides both forms.
	 */
	public void setToolsForLanguage(){
		switch (LANGUAGE){
		case "english":
		case "ENGLISH":
			if (wordnet == null)
				wordnet = Util.wn_;
			if (stemmer == null)
				stemmer = Util.ps;
			break;
		case "spanish":
		case "SPANISH":
			if (sp_parser == null)
				sp_parser = TargetMessageSpanishParser.getSp();
			if (sp_stemmer == null)
				sp_stemmer = new spanishStemmer();
			break;
		case "russian":
		case "RUSSIAN":
			if (ru_wordnet == null)
				ru_wordnet = new RussianWordnet();
			if (ru_stemmer == null)
				ru_stemmer = new russianStemmer();
			break;
		case "farsi":
		case "FARSI":
			if (fs_parser == null)
				fs_parser = new FarsiParser();
			break;
		}
	}
	
	
	/**
	 * Returns one form from the two-element list: the base form (index 1) for ENGLISH and FARSI,
	 * or the stem (index 0) for RUSSIAN and SPANISH. The list itself is built according to the
	 * LANGUAGE field, not LANG, so the two must agree or the list may lack the index asked for.
	 */
	public String getWordsInBaseForm(String word, String pos, String LANG){
		ArrayList stems = getWordsInBaseForm(word, pos);
		if (LANG.equalsIgnoreCase("ENGLISH")){
			return (String)stems.get(1);
		}else if (LANG.equalsIgnoreCase("RUSSIAN")) {
			return (String)stems.get(0);
		}else if (LANG.equalsIgnoreCase("SPANISH")){
			stems = getWordsInBaseForm(word, pos);
			return (String)stems.get(0);
		}else if (LANG.equalsIgnoreCase("FARSI")) {
			return (String)stems.get(1);
		}
		return "";
	}
	
	//returns the regular stem (index 0) and the base form (index 1)
	public ArrayList<String> getWordsInBaseForm(String word, String pos){
		// Each language branch adds exactly two entries, using "" where a tool returns null or
		// empty, so callers can read index 0 and index 1. An unrecognised language returns an
		// empty list, and a Farsi exception can leave the list short.
		ArrayList<String> toReturn = new ArrayList<String>();
		if (LANGUAGE.equalsIgnoreCase("english")){
			String temp = stemmer.stem(word);
			
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
			temp = wordnet.getBaseForm(word, pos);
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
		
		}else if (LANGUAGE.equalsIgnoreCase("spanish")){
			
			// Snowball stemmers keep the word as internal state: it is set, stemmed in place, then
			// read back.
			sp_stemmer.setCurrent(word);
			sp_stemmer.stem();
			String temp = sp_stemmer.getCurrent();
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
			
			temp = sp_parser.getBaseForm(word);
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
			
		}else if (LANGUAGE.equalsIgnoreCase("russian")){
			ru_stemmer.setCurrent(word);
			ru_stemmer.stem();
			String temp = ru_stemmer.getCurrent();
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
			
			temp = ru_wordnet.Morphology(word);
			if (temp != null && !temp.equals("")){ toReturn.add(temp);
			}else{ toReturn.add("");}
			
			
		}else if (LANGUAGE.equalsIgnoreCase("farsi")){
			// The Farsi parser calls can throw. The exception is printed and whatever entries were
			// already added are returned.
			try {
				String temp = fs_parser.getAStem(word);
				if (temp != null && !temp.equals("")){ toReturn.add(temp);
				}else{ toReturn.add("");}
				
				
				temp = fs_parser.getBaseForm(word);
				if (temp != null && !temp.equals("")){ toReturn.add(temp);
				}else{ toReturn.add("");}
				
				
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return toReturn;
	}
	
	
	/**
	 * Returns the mean score of the matching single-word rows, or -1 when there are none or a
	 * query fails. The exact lookup uses the word itself, while the prefix lookup uses the stem
	 * from words.get(0) followed by "%". For rows run 5.0, runner 6.0 and "run away" 3.0, the
	 * result is 5.5.
	 */
	public double getAffectFromRepository(String word, ArrayList<String> words, String table_name, boolean useBaseForm) {
		double toReturn = -1;
		
		java.sql.ResultSet rs = null;
		
		//words is basically the two stems.
		String query = "";
		
		if (useBaseForm){
			query = "select word, score from "+table_name+" where word like ?";
		}else{
			query = "select word, score from "+table_name+" where word = ?";
		}
				
		PreparedStatement st = null;
		try {
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
			st = con.prepareStatement(query);
			if (useBaseForm){
				st.setString(1, words.get(0)+"%");
			}else{
				st.setString(1, word);
			}
			
			rs = st.executeQuery();
			
			int count = 0;
			double total = 0;
			
			while (rs.next()) {
				String from_db = rs.getString("word"); //if the stem is more than one word, we don't care
				from_db = from_db.trim();
				
				// Rows with a space in the word are left out of both the count and the total.
				if (from_db.indexOf(" ") != -1){
					continue;
				}
				
				count++;
				total = total + rs.getDouble("score");
			}
			
			// Returning -1 makes setAffectInLM fall through to its next table.
			if (count == 0){
				toReturn = -1;
			}else{
				toReturn = total/(double)(count);
			}
			
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return toReturn;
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
	 * Parses the intensity string that calculateAffect wrote into lm, and returns 1 when lm was
	 * never set.
	 */
	public int getIntensity(){
		if(lm != null){
			String intensity = lm.getAffectIntensity();
			return new Integer(intensity);
		}
		return 1;
	}
	
	/**
	 * Branches on relation type. propertive uses only the R score. agentive and patientive pick
	 * the X band first, then the R band. origin, destination and instrument test the ranges
	 * inline, and "null" or "" use R alone. Intensity starts at 5, becomes 1 for every NEUTRAL
	 * result, and becomes 4, 3 or 2 for weaker or mixed cases. X and R must parse as numbers.
	 */
	public String calculateAffect(){
		
		String relation_type_remnd = lm.getRelationTypeRemnd();
		Double x_affect = new Double(lm.getXAffectValue());
		double x_affect_int = x_affect.doubleValue();
		
		Double r_affect = new Double(lm.getRAffectValue());
		double r_affect_int = r_affect.doubleValue();
		
		// Intensity defaults to 5 and is lowered only by the branches below.
		lm.setAffectIntensity("5");
		
		String PROG_TARGET = lm.getProgramTarget();
		
		// Computed once. It is 999 for any target other than POVERTY, TAXATION or WEALTH, and in
		// that case each branch below returns its default label.
		int updatePolarity = checkIfUpdatePolarity(PROG_TARGET, relation_type_remnd, lm.getRelationName(), r_affect_int);
		
		if (relation_type_remnd.equalsIgnoreCase("propertive")){
			
			// Example: R = 3.5 is negative and low intensity, so the intensity becomes 4. With
			// updatePolarity at 999, the result is NEGATIVE.
			if (isNeutral(r_affect_int)){
				lm.setAffectIntensity("1");
				
				if (updatePolarity == 1){
					return "POSITIVE";
				}else if (updatePolarity == -1){
					return "NEGATIVE";
				}else{
					return "NEUTRAL";
				}
				
				
			}else if (isNegative(r_affect_int)){
				if (isLowIntensity(r_affect_int)){
					lm.setAffectIntensity("4");
				}
				if (updatePolarity == 1){
					return "POSITIVE";
				}else if (updatePolarity == 0){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else{
					return "NEGATIVE";
				}
				
				
			}else if (isPositive(r_affect_int)){
				if (isLowIntensity(r_affect_int)){
					lm.setAffectIntensity("4");
				}
				
				if (updatePolarity == -1){
					return "NEGATIVE";
				}else if (updatePolarity == 0){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else{
					return "POSITIVE";
				}
			}else{
				// R outside every band, such as -1 for unscored, exactly 0, or 9 and above, gives
				// "999".
				return "999";
			}
			
		}else if (relation_type_remnd.equalsIgnoreCase("agentive")){
			
			lm.setAffectIntensity("5"); //HIGH INTENSITY BY DEFAULT
			
			// -1 means no X word was scored, so the decision rests on R alone.
			if (x_affect_int == -1){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
						
						
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "NEGATIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("4");
					}
						
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
				}else{
					return "999";
				}
			}else if (isPositive(x_affect_int) || isNeutral(x_affect_int)){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
						
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "NEGATIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("4");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
				}else{
					return "999";
				}
			}else if (isNegative(x_affect_int)){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
						
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
					
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "NEGATIVE";
					}
				}else{
					return "999";
				}
			}
		}else if (relation_type_remnd.equalsIgnoreCase("patientive")){
			
			// An unscored X follows the same rules as agentive.
			if (x_affect_int == -1){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
						
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "NEGATIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("4");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
				}else{
					return "999";
				}
			}else if (isPositive(x_affect_int) || isNeutral(x_affect_int)){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("4");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
				}else{
					return "999";
				}
			}else if (isNegative(x_affect_int)){
				if (isNeutral(r_affect_int)){
					lm.setAffectIntensity("1");
					
					if (updatePolarity == 1){
						return "POSITIVE";
					}else if (updatePolarity == -1){
						return "NEGATIVE";
					}else{
						return "NEUTRAL";
					}
					
				}else if (isNegative(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
					
				}else if (isPositive(r_affect_int)){
					lm.setAffectIntensity("3");
					if (isLowIntensity(r_affect_int)){
						lm.setAffectIntensity("2");
					}
					
					if (updatePolarity == -1){
						return "NEGATIVE";
					}else if (updatePolarity == 0){
						lm.setAffectIntensity("1");
						return "NEUTRAL";
					}else{
						return "POSITIVE";
					}
				}else{
					return "999";
				}
			}
		}else if (relation_type_remnd.equalsIgnoreCase("origin")){
			
			if (x_affect_int == -1){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int >= 5 && x_affect_int < 9){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int > 0 && x_affect_int <= 4){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "POSITIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "NEGATIVE";
				}
			}
		}else if (relation_type_remnd.equalsIgnoreCase("destination")){
			
			if (x_affect_int == -1){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int >= 5 && x_affect_int < 9){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int > 0 && x_affect_int <= 4){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "POSITIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "NEGATIVE";
				}
			}
		}else if (relation_type_remnd.equalsIgnoreCase("instrument")){
			
			if (x_affect_int == -1){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int >= 5 && x_affect_int < 9){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "POSITIVE";
				}
			}else if (x_affect_int > 0 && x_affect_int <= 4){
				if ((r_affect_int == -1) || (r_affect_int > 4 && r_affect_int < 5)){
					lm.setAffectIntensity("1");
					return "NEUTRAL";
				}else if (r_affect_int > 0 && r_affect_int <= 4){
					return "NEGATIVE";
				}else if (r_affect_int >= 5 && r_affect_int < 9){
					return "NEGATIVE";
				}
			}
		}else if (relation_type_remnd.equalsIgnoreCase("null") || (relation_type_remnd.equals(""))){
			
			
			if (r_affect_int > 4 && r_affect_int < 5){
				lm.setAffectIntensity("1");
				return "NEUTRAL";
			}else if (r_affect_int > 0 && r_affect_int <= 4){
				return "NEGATIVE";
			}else if (r_affect_int >= 5 && r_affect_int < 9){
				return "POSITIVE";
			}else if (r_affect_int == -1){
				return "999";
			}
		}
		
		// This is reached for any relation type not listed above, or for a score outside the
		// tested ranges.
		return "999";
	}
	
	// returns 1 (positive), -1 (negative), 0 (neutral) or 999 (not applicable)
	public int checkIfUpdatePolarity(String target,String rType,String relation, double r_affect_value){
		
		// POVERTY is matched ignoring case, but TAXATION is matched exactly.
		if (target.equalsIgnoreCase("POVERTY") || target.equals("TAXATION")){
			if (rType.equalsIgnoreCase("propertive") || rType.equalsIgnoreCase("agentive")){
				
				if (isPositive(r_affect_value)){
					double AFFECT_OF_RELATION_FROM_NEUTRAL = getAffectFromNeutralBounds(r_affect_value);
					
					double TO_SUBTRACT_FROM = AFFECT_OF_POVERTY_FROM_NEUTRAL;
					if (target.equalsIgnoreCase("TAXATION")){
						TO_SUBTRACT_FROM = AFFECT_OF_TAXATION_FROM_NEUTRAL;
					}
					
					double DIFFERENCE = TO_SUBTRACT_FROM+AFFECT_OF_RELATION_FROM_NEUTRAL;
					
					if (DIFFERENCE < -NEUTRAL_THRESHOLD){
						return -1;
					}else if (DIFFERENCE > NEUTRAL_THRESHOLD){
						return 1;
					}else{
						return 0; // neutral
					}
					
					
				}else{
					// Any non-positive R for these targets, including neutral or unscored, forces
					// NEGATIVE.
					return -1;
				}
				
			}else if (rType.equalsIgnoreCase("patientive")){
				// An unscored patientive R (-1) fits neither condition here, so it falls through
				// to 999.
				if (isNegative(r_affect_value)){
					return 1;
				}else if (isPositive(r_affect_value) || isNeutral(r_affect_value)){
					return -1;
				}
			}
		}else if (target.equalsIgnoreCase("WEALTH")){
			if (rType.equalsIgnoreCase("propertive") || rType.equalsIgnoreCase("agentive")){
				
				if (isNegative(r_affect_value)){
					double AFFECT_OF_RELATION_FROM_NEUTRAL = getAffectFromNeutralBounds(r_affect_value);
					
					double TO_SUBTRACT_FROM = AFFECT_OF_WEALTH_FROM_NEUTRAL;
					
					double DIFFERENCE = TO_SUBTRACT_FROM-AFFECT_OF_RELATION_FROM_NEUTRAL;
					
					if (DIFFERENCE < -NEUTRAL_THRESHOLD){
						return -1;
					}else if (DIFFERENCE > NEUTRAL_THRESHOLD){
						return 1;
					}else{
						return 0; // neutral
					}
					
				}else{
					return 1;
				}
				
			}else if (rType.equalsIgnoreCase("patientive")){
				if (isNegative(r_affect_value)){
					return -1;
				}else if (isPositive(r_affect_value) || isNeutral(r_affect_value)){
					return 1;
				}else{
					// Reached for R outside all bands, for example -1.
					return 0;
				}
			}
		}
		
		
		return 999; //not applicable 
	}
	
	/**
	 * Returns how far a banded value lies outside the neutral band, which is never negative: 7.5
	 * gives 2.5, and 2 gives 2. Values in no band, including neutral ones, give 0.
	 */
	public double getAffectFromNeutralBounds (double affect_value){
		if (isPositive(affect_value)){
			return (affect_value-RELATION_NEUTRAL_UPPER_BOUND);//subtract neutral boundary
		}else if (isNegative(affect_value)){
			return (RELATION_NEUTRAL_LOWER_BOUND - affect_value);//subtract neutral boundary
		}
		return 0;
	}
	
	
	public String calculateAffect(LMSentenceEN lm){
		return "NEUTRAL";
	}
	
	
	
	/**
	 * Returns true when the target is exactly POVERTY or TAXATION and some growing word contains
	 * the relation, or is contained in it. For example, the relation "grow" matches "growing". An
	 * empty list gives false.
	 */
	public boolean shouldReversePolarity(String target, String relation){
		
		if (target != null){
			for (int i=0; i < growingwords.size() ; i++){
				String word = growingwords.get(i);
				
				if ((((word.contains(relation) == true ) || (relation.contains(word) == true ) || word.startsWith(relation) == true || relation.startsWith(word) == true )) &&
						
						(target.equals("POVERTY") || target.equals("TAXATION")) ){
							return true;
					
					
				}
				
			}
		}
		return false;
	}
	
	/**
	 * The bands leave gaps: 0, negative values such as -1, and 9 and above belong to no band. 4
	 * counts as negative and 5 as positive.
	 */
	public boolean isPositive(double value){
		if (value >= 5 && value < 9){
			return true;
		}return false;
	}
	
	public boolean isNegative(double value){
		if (value > 0 && value <= 4){
			return true;
		}return false;
	}
	
	public boolean isNeutral(double value){
		if (value > 4 && value < 5){
			return true;
		}return false;
	}
	
	/**
	 * These are the inner halves of the two bands, closest to neutral: (2,4] and [5,7).
	 */
	public boolean isLowIntensity(double value){
		if ( (value > 2 && value <= 4) || (value >= 5 && value < 7)){
			return true;
		}return false;
	}
	
	
	/**
	 * Returns true only for the outer halves of the bands, (0,2] and [7,9). Every other value,
	 * low-intensity or unbanded, gives false.
	 */
	public boolean checkIntensity(double value){
		if ( (value > 0 && value <= 2) || (value >= 7 && value < 9)){
			return true;
		}
		else if ((value > 2 && value <= 4) || (value >= 5 && value < 7)){
			return false;
		}
		return false;
	}
	
	/**
	 * Constructing reads the database settings through the field initializers, and nothing else
	 * runs.
	 */
	public static void main(String[] args){
		new Affect();
	}
	
	
	
	
}
