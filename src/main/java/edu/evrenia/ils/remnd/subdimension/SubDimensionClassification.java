package edu.evrenia.ils.remnd.subdimension;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.findx.HeaderFileX;
import edu.evrenia.ils.remnd.findx.MonitorX;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.StanfordParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.tartarus.snowball.ext.russianStemmer;
import org.tartarus.snowball.ext.spanishStemmer;

/**
 * Classifies extracted relations into sub-dimensions (PROPERTIVE, AGENTIVE, PATIENTIVE, ORIGIN,
 * DESTINATION, INSTRUMENT) from POS-tagged relation and path tokens, word lists kept in the
 * repository, and source domains looked up by stem. Each load replaces relationInfo and advances
 * instanceID.
 */
public class SubDimensionClassification extends HeaderFileX
{
	/**
	 * The language tools are static, so every instance shares them. Constructing an instance
	 * replaces only the tools of its own language, which then serve all instances of that
	 * language.
	 */
	private static Wordnet wordnet;
	private static RussianWordnet ru_wordnet;
	private static SpanishParser sp_parser;
	private static FarsiParser fs_parser;
	private static PorterStemmer stemmer;
	private static russianStemmer ru_stemmer;
	private static spanishStemmer sp_stemmer;
	private static Query query;
	private String language;
	private String domain;
	/**
	 * Fixed at construction; passed to MonitorX as this instance's key and returned by
	 * get_key_to_SubDimensions.
	 */
	private int check_hash = this.hashCode();

	private int instanceID;
	private ArrayList<SubDimensionNode> relationInfo;
	/**
	 * IDs whose stored classifier was SQL NULL when read one at a time; classifySpecificRelation
	 * checks it to decide whether to write back.
	 */
	private ArrayList<Integer> null_classifiers;
	private ArrayList<String> destination_words;
	private ArrayList<String> origin_words;
	private ArrayList<String> motion_words;				
	private ArrayList<String> motion_base_words;		
	private ArrayList<String> motion_stem_words;		
	private ArrayList<String> tags;
	private ArrayList<String> instrument_words;
	/**
	 * Keyed by source domain property and looked up with word stems.
	 */
	private HashMap<String,SubDimension_SourceDomainNode> sub_dimensions;
	private SubDimension_DoRelationExtraction rel_extract;
	private MonitorX monitor;

	/**
	 * Fills the given list with distinct words of one classifier category for the current
	 * language, so language must be set first. For "motion" the base forms and stems from the same
	 * rows go into their own lists, which lets is_motion match inflected forms. Database errors
	 * are logged and leave the lists partly filled.
	 */
	private void loadDataStructures(String queryTerm, ArrayList<String> datastructure) {
		try {
			String type = null;
			String context = null;
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			query = "SELECT word, base_form, stem FROM metaphor_repository.sub_dimension where classifier = ? and language = ?;";

			try {
				pst = con.prepareStatement(query);
				pst.setString(1, queryTerm);
				pst.setString(2, this.language);
				rs = pst.executeQuery();
				while (rs.next()) {
					if(queryTerm.equals("motion")) {
						if(!motion_base_words.contains(rs.getString(2)))
							motion_base_words.add(rs.getString(2));
						if(!motion_stem_words.contains(rs.getString(3)))
							motion_stem_words.add(rs.getString(3));
					}
					if(!datastructure.contains(rs.getString(1)))
						datastructure.add(rs.getString(1));
				}
				rs.close();
				pst.close();
			}catch (SQLException ex){
				Logger lgr = Logger.getLogger(SubDimensionClassification.class.getName());
				lgr.log(Level.SEVERE, ex.getMessage(), ex);
			}
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Loads all relations of the current language and domain. With useMissing only rows whose
	 * classifier is SQL NULL or the string "null" are read. Domains "democracy" and "case" select
	 * suffixed tables, and for English also the "_english" join table: domain "democracy" reads
	 * relation_english_democracy natural join linguistic_metaphor_english_democracy, any other
	 * domain reads relation_english natural join linguistic_metaphor.
	 */
	private void readDataFile(boolean useMissing){
		try{

			int relationID = -1;
			String type = null;
			String context = null;
			String[] relation = null;
			String[] path = null;
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			String missingExtension;
			if(useMissing) {
				missingExtension = " where relation_type_remnd is null or relation_type_remnd = \"null\"";
			}else {
				missingExtension = "";
			}
			String extension;
			String english_extension;
			switch(domain) {
			case "democracy":
				extension = "_democracy";
				english_extension = "_english";
				break;
			case "case":
				extension = "_case";
				english_extension = "_english";
				break;
			default:
				extension = english_extension = "";
			}
			switch(language) {
			case "english":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_english" + extension + " natural join linguistic_metaphor" + english_extension + extension + missingExtension;
				break;
			case "spanish":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_spanish" + extension + " natural join linguistic_metaphor_spanish" + extension + missingExtension;
				break;
			case "russian":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_russian" + extension + " natural join linguistic_metaphor_russian" + extension + missingExtension;
				break;
			case "farsi":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_farsi" + extension + " natural join linguistic_metaphor_farsi" + extension + missingExtension;
				break;
			}

			try {
				System.out.println("SQL Search: " + query);
				pst = con.prepareStatement(query);
				rs = pst.executeQuery();
				while (rs.next()) {
					relationID = rs.getInt("relation_id");
					int passageID = rs.getInt("passage_id");
					relation = rs.getString("relation_name").trim().split(" ");
					type = rs.getString("relation_type");
					context = rs.getString("context");
					path = rs.getString("path").trim().split(" ");
					// Each node gets the current instanceID and its index in relationInfo, which
					// later code uses to find it again.
					relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), relationID, passageID, relation, type, context, path, domain));
				}
				rs.close();
				pst.close();
			}catch (SQLException ex){
				Logger lgr = Logger.getLogger(SubDimensionClassification.class.getName());
				lgr.log(Level.SEVERE, ex.getMessage(), ex);
			}
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Same as readDataFile(false): every relation of the language and domain.
	 */
	private void readDataFile(){
		try{

			int relationID = -1;
			String type = null;
			String context = null;
			String[] relation = null;
			String[] path = null;
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			String extension;
			String english_extension;
			switch(domain) {
			case "democracy":
				extension = "_democracy";
				english_extension = "_english";
				break;
			case "case":
				extension = "_case";
				english_extension = "_english";
				break;
			default:
				extension = english_extension = "";
			}
			switch(language) {
			case "english":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_english" + extension + " natural join linguistic_metaphor" + english_extension + extension;
				break;
			case "spanish":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_spanish" + extension + " natural join linguistic_metaphor_spanish" + extension;
				break;
			case "russian":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_russian" + extension + " natural join linguistic_metaphor_russian" + extension;
				break;
			case "farsi":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_farsi" + extension + " natural join linguistic_metaphor_farsi" + extension;
				break;
			}

			try {
				System.out.println("SQL Search: " + query);
				pst = con.prepareStatement(query);
				rs = pst.executeQuery();
				while (rs.next()) {
					relationID = rs.getInt("relation_id");
					int passageID = rs.getInt("passage_id");
					relation = rs.getString("relation_name").trim().split(" ");
					type = rs.getString("relation_type");
					context = rs.getString("context");
					path = rs.getString("path").trim().split(" ");
					relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), relationID, passageID, relation, type, context, path, domain));
				}
				rs.close();
				pst.close();
			}catch (SQLException ex){
				Logger lgr = Logger.getLogger(SubDimensionClassification.class.getName());
				lgr.log(Level.SEVERE, ex.getMessage(), ex);
			}
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Loads at most one relation. Its ID goes into null_classifiers only when relation_type_remnd
	 * is SQL NULL; the string "null" does not count here. Relation and path are split without
	 * trimming.
	 */
	private void readDataFile(Integer relationID){
		try {
			String type = null;
			String context = null;
			String[] relation = null;
			String[] path = null;
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			String extension = "";
			int passageID = -1;
			switch(domain) {
			case "democracy":
				extension = "_democracy";
				break;
			case "case":
				extension = "_case";
				break;
			}
			switch(language) {
			case "english":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path, relation_type_remnd from relation_english" + extension + " where relation_id = ?";
				break;
			case "spanish":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path, relation_type_remnd from relation_spanish" + extension + " where relation_id = ?";
				break;
			case "russian":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path, relation_type_remnd from relation_russian" + extension + " where relation_id = ?";
				break;
			case "farsi":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path, relation_type_remnd from relation_farsi" + extension + " where relation_id = ?";
				break;
			}

			try {
				pst = con.prepareStatement(query);
				pst.setInt(1, relationID);
				rs = pst.executeQuery();
				if (rs.next()) {
					relationID = rs.getInt("relation_id");
					passageID = rs.getInt("passage_id");
					relation = rs.getString("relation_name").split(" ");
					type = rs.getString("relation_type");
					context = rs.getString("context");
					path = rs.getString("path").split(" ");
					String relation_type_remnd = rs.getString("relation_type_remnd");
					if(relation_type_remnd == null) {
						null_classifiers.add(relationID);
					}
					relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), relationID, passageID, relation, type, context, path, domain));					
				}
				rs.close();
				pst.close();
			}catch (SQLException ex){
				Logger lgr = Logger.getLogger(SubDimensionClassification.class.getName());
				lgr.log(Level.SEVERE, ex.getMessage(), ex);
			}
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Turns one passage into nodes with relation and passage IDs of -1, as they have no repository
	 * row. A passage with no extracted relation still gets one node, with empty relation and path,
	 * flagged bad so the classifiers skip it.
	 */
	private void readDataFile(String passage) {
		//INSTANT PROCESSING OF INCOMING SENTENCES
		ArrayList<Relation> list = rel_extract.get_relation_extraction_data(passage);
		if(!list.isEmpty()) {
			for(Relation rel : list) {
				relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), -1, -1, rel.getRelPhraseWO().split(" "), rel.getType(), passage, rel.pathAndRels().split(" "), domain));
				relationInfo.get(relationInfo.size()-1).setRelationExtractionData(rel);
				if(rel.getName().contains("BAD_RELATION")) {
					relationInfo.get(relationInfo.size()-1).setIsBadRelation(true);
				}
			}
		}else {//Although there was no relation extraction data generated from the passage, add it
			relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), -1, -1, new String[0], "", passage, new String[0], domain));		
			relationInfo.get(relationInfo.size()-1).setRelationExtractionData(null);
			relationInfo.get(relationInfo.size()-1).setIsBadRelation(true);
		}
	}

	/**
	 * Null or empty input adds nothing.
	 */
	private void readDataFile(ArrayList list_of_sentences_or_relationIDs) {
		if(list_of_sentences_or_relationIDs == null)
			return;
		else if(list_of_sentences_or_relationIDs.isEmpty())
			return;

		//PASSED IN PASSAGES (IDs TYPE <STRING>) ARE CONVERTED IMMEDIATELY TO RELATIONS.
		//NOTE: ALL PASSED IN IDs MUST BE OF THE SAME TYPE (INTEGER OR STRING); ONLY THE FIRST ONE IS CHECKED
		try{
			//THROWS IF THE FIRST ELEMENT IS NOT AN INTEGER
			Integer.valueOf((int)list_of_sentences_or_relationIDs.get(0));
			System.out.println("LIST IS OF TYPE <Integer>");
			readDataFile_ListOfInteger(list_of_sentences_or_relationIDs);	
		} catch(Exception e) {
			System.out.println("LIST IS OF TYPE <String>");
			readDataFile_ListOfString(list_of_sentences_or_relationIDs);
		}
		return;
	}

	private void readDataFile_ListOfString(ArrayList<String> passages) {
		for(String passage : passages)
			readDataFile(passage);	
	}

	/**
	 * Reads each ID with its own statement on one connection. IDs with no row are skipped; an SQL
	 * error on one ID is logged and the rest still load.
	 */
	private void readDataFile_ListOfInteger(ArrayList<Integer> relationIDs){
		try {
			int relationID = -1;
			String type = null;
			String context = null;
			String[] relation = null;
			String[] path = null;
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			String extension = "";
			switch(domain) {
			case "democracy":
				extension = "_democracy";
				break;
			case "case":
				extension = "_case";
				break;
			}
			switch(language) {
			case "english":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_english" + extension + " where relation_id = ?";
				break;
			case "spanish":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_spanish" + extension + " where relation_id = ?";
				break;
			case "russian":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_russian" + extension + " where relation_id = ?";
				break;
			case "farsi":
				query = "select relation_id, passage_id, relation_name, relation_type, context, path from relation_farsi" + extension + " where relation_id = ?";
				break;
			}

			for(int i=0; i<relationIDs.size(); i++) {
				try {
					pst = con.prepareStatement(query);
					pst.setInt(1, relationIDs.get(i));
					rs = pst.executeQuery();
					if (rs.next()) {
						relationID = rs.getInt("relation_id");
						int passageID = rs.getInt("passage_id");
						relation = rs.getString("relation_name").split(" ");
						type = rs.getString("relation_type");
						context = rs.getString("context");
						path = rs.getString("path").split(" ");
						relationInfo.add(new SubDimensionNode(instanceID, relationInfo.size(), relationID, passageID, relation, type, context, path, domain));
					}
					rs.close();
					pst.close();
				}catch (SQLException ex){
					Logger lgr = Logger.getLogger(SubDimensionClassification.class.getName());
					lgr.log(Level.SEVERE, ex.getMessage(), ex);
				}
			}
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Groups source domain rows by property: the first row for a property creates the node with
	 * that row's ID, and every row adds its element with its frequency.
	 */
	private void readSourceDomain() {
		String sourceID = "source_domain_id";
		String sourceDomain = "source_domain_elements";
		String sourceElement = "source_domain_properties";
		String sourceFrequency = "frequency";
		try {		
			PreparedStatement pst = null;
			Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
			ResultSet rs = null;
			String query = null;
			switch(language) {
			case "english":
				query = "SELECT * FROM metaphor_repository.source_domain_english;";
				break;
			case "spanish":
				query = "SELECT * FROM metaphor_repository.source_domain_spanish;";
				break;
			case "russian":
				query = "SELECT * FROM metaphor_repository.source_domain_russian;";
				break;
			case "farsi":
				query = "SELECT * FROM metaphor_repository.source_domain_farsi;";
				break;
			}
			pst = con.prepareStatement(query);
			rs = pst.executeQuery();
			while(rs.next())
			{
				if(sub_dimensions.containsKey(rs.getString(sourceElement))){
					sub_dimensions.get(rs.getString(sourceElement)).addElement(rs.getString(sourceDomain), rs.getInt(sourceFrequency));
				}else{
					sub_dimensions.put(rs.getString(sourceElement), new SubDimension_SourceDomainNode(rs.getInt(sourceID), rs.getString(sourceElement)));
					sub_dimensions.get(rs.getString(sourceElement)).addElement(rs.getString(sourceDomain), rs.getInt(sourceFrequency));
				}
			}
			rs.close();
			pst.close();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Collects the distinct relation types of the loaded relations into tags.
	 */
	private void loadPOS_TAGS()
	{
		for(SubDimensionNode relation : relationInfo) {
			if(!tags.contains(relation.getType()))
				tags.add(relation.getType());
		}
	}

	/**
	 * Decides agent versus patient from word order in a tagged path. Only the last CONCEPT token
	 * and the last verb token count, because each match overwrites its index. Example:
	 * ["CONCEPT/NN", "hit/VBD", "ball/NN"] gives concept 0 and verb 1, so AGENTIVE; ["ball/NN",
	 * "hit/VBD", "CONCEPT/NN"] gives PATIENTIVE. Returns null when the two indices are equal,
	 * which includes a path with neither kind of token, since both start at 0.
	 */
	private String lookAtPath(String[] path)
	{
		int relation = 0;
		int concept = 0;
		for(int k=0; k<path.length; k++)
		{
			// CONCEPT is tested first, so a token carrying both CONCEPT and a verb tag counts as
			// the concept.
			if(path[k].contains("CONCEPT"))
			{
				concept = k;
			}
			else if(path[k].contains("/V"))
			{
				// The first verb tagged VBN or VMP ends the scan with PATIENTIVE, whatever the
				// word order.
				relation = k;
				//CHECK VERB INFO TO SEE IF IT IS IN PAST TENSE.
				if(path[k].contains("/VBN") || path[k].contains("/VMP"))
					return "PATIENTIVE";
			}
		}
		if(concept < relation)
			return "AGENTIVE";
		else if(relation < concept)
			return "PATIENTIVE";
		else
			return null;
	}

	/**
	 * Same rule as the array version, but stores the result on relationInfo entry i as 1
	 * (AGENTIVE) or 2 (PATIENTIVE). When the indices are equal the classifier is left as it was,
	 * so a value set earlier survives.
	 */
	private void lookAtPath(int i)
	{
		int relation = 0;
		int concept = 0;
		for(int k=0; k<relationInfo.get(i).getPath().length; k++)
		{
			if(relationInfo.get(i).getPath()[k].contains("CONCEPT"))
			{
				concept = k;
			}
			else if(relationInfo.get(i).getPath()[k].contains("/V"))
			{
				relation = k;
				//CHECK VERB INFO TO SEE IF IT IS IN PAST TENSE.
				if(relationInfo.get(i).getPath()[k].contains("/VBN") || relationInfo.get(i).getPath()[k].contains("/VMP"))
				{
					relationInfo.get(i).setClassifier(2);
					return;
				}
			}
		}

		if(concept < relation)
			relationInfo.get(i).setClassifier(1);
		else if(relation < concept)
			relationInfo.get(i).setClassifier(2);
	}

	/**
	 * pos matters only for English. An unrecognized language gives null, which callers replace
	 * with the word itself.
	 */
	public String getBaseForm(String word, String pos)
	{
		switch(language) {
		case "english":
			return wordnet.getBaseForm(word, pos);
		case "spanish":
			return sp_parser.getBaseForm(word);
		case "russian":
			return ru_wordnet.Morphology(word);
		case "farsi":
			return fs_parser.getBaseForm(word);
		}
		return null;
	}

	/**
	 * Farsi stemming errors are logged and give null, as does an unrecognized language.
	 */
	public String getStemForm(String word)
	{
		switch(language) {
		case "english":
			return stemmer.stem(word);
		case "spanish":
		{
			sp_stemmer.setCurrent(word);
			sp_stemmer.stem();
			return sp_stemmer.getCurrent();
		}
		case "russian":
		{
			ru_stemmer.setCurrent(word);
			ru_stemmer.stem();
			return ru_stemmer.getCurrent();
		}
		case "farsi":
		{
			try {
				return fs_parser.getAStem(word);
			} catch (IOException ex) {
				Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		}
		return null;
	}

	/**
	 * A verb counts as motion if its surface form, base form or stem is in the matching list from
	 * the repository.
	 */
	private boolean is_motion(String word, String baseWord, String stem)
	{
		if(motion_words.contains(word))
			return true;
		else if(motion_base_words.contains(baseWord))
			return true;
		else if(motion_stem_words.contains(stem))
			return true;
		return false;
	}

	/**
	 * Classifies one relation given as strings, using the Farsi rules over the relation tokens;
	 * the path is used only for word order. Verb rules return at the first verb. A noun or
	 * adjective token yields PROPERTIVE only if no verb rule returned; with neither, the result is
	 * null.
	 */
	public String classifySpecificRelationFarsi(String path_in_string_form, String relation_in_string_form)
	{
		String[] path = path_in_string_form.trim().split(" ");
		String[] relation = relation_in_string_form.trim().split(" ");

		String propertive = null;

		if(relation_in_string_form.contains(" "))
			/*
			 * PARSING THE RELATION INDIVIDUALLY IN CASE SOMETHING OTHER THAN THE V+PR0CN000 INTRANSITIVE RELATION FLOWS THROUGH
			 */
			relation_in_string_form = relation_in_string_form.trim();

		for(int j=0; j<relation.length; j++)
		{
			if(relation[j].contains("/"))
			{
				if((relation[j].contains("/N") || relation[j].contains("/ADJ")) && !relation[j].contains("CONCEPT") && !relation[j].equals("\u00a0/N") && !relation[j].equals("я/N"))
				{
					propertive = "PROPERTIVE";
				}
				else if(relation[j].contains("/V"))
				{
					String word = relation[j].substring(0, relation[j].indexOf("/")).toLowerCase();
					String baseWord = getBaseForm(word, "verb");
					String stemWord = getStemForm(word);
					if(stemWord.equals("Invalid term"))
						stemWord = null;

					if(baseWord == null)
						baseWord = word;

					/*
					 * MOTION VERBS:
					 * If a move verb is found, the immediate neighbor is checked and value is returned to distinguish the
					 * sub-class of this relation.
					 * 		 Ex. 	   V -> Go = {0} -> PATIENTIVE
					 * 				 Ex. Ben went to the store
					 * 			VPR0 -> Move/IN = {0} PATIENTIVE
					 * 			VPR0 -> Moving/PR0CN = {2} INSTRUMENTIVE
					 * 			VPR0 -> Went/VP.PR0CN <- {3.1}  ORIGIN
					 * 												OR
					 * 					to/IN / to/DE <- {3.2} DESTINATION
					 * 			N0 -> Store (DO NOT CARE/NOT INCLUDED)
					 */
					if(!is_motion(word, baseWord, stemWord))
					{
						// A single-token relation: VBN or VMP means PATIENTIVE, otherwise word
						// order in the path decides.
						if(!relation_in_string_form.contains(" "))
						{
							if(relation[j].contains("/VBN") || relation[j].contains("/VMP"))
							{
								return "PATIENTIVE";
							}

							return lookAtPath(path);
						}
						/*
						 * IN THE PAST TENSE FORM, 'Moving' is NOT GONNA BE THE SAME BECAUSE IT HAS NO REAL AUXILLARY VERB
						 * (WHILE, IN ENGLISH, MOVING CAN EXIST AS A CONTINUINOUS ACTION THAT INFERS THE DOING OF THE ACTION 
						 * OCCURING. THEN AGAIN, "VBN" INFORMATION CAN BE CAPTURED)
						 */
						if(j+1 < relation.length)
						{
							// Assumes the following token has a "/" tag; without one substring
							// throws.
							String neighborWord = relation[j+1].substring(0, relation[j+1].indexOf("/")).toLowerCase();
							if(instrument_words.contains(neighborWord))
							{
								return "INSTRUMENT";
							}

							return lookAtPath(path);
						}

						return lookAtPath(path);
					}


					//DESTINATION/"TO" CASE
					if(j+1 < relation.length)
					{
						// The motion verb's next token decides: a destination word gives
						// DESTINATION, an origin word gives ORIGIN, anything else falls back to
						// word order.
						int k = j+1;
						if(k < relation.length)
						{
							String neighborWord = relation[k].substring(0, relation[k].indexOf("/")).toLowerCase();
							if(destination_words.contains(neighborWord)) //checking to if we have (to/from) preposition follows the V.PR0CN000 (Ex. John went to the store)
							{
								return "DESTINATION";
							}
							if(origin_words.contains(neighborWord))
							{
								return "ORIGIN";
							}

							return lookAtPath(path);
						}
					}

					//ORIGIN/"FROM CASE
					else if(j-1 >= 0)
					{
						// Reached only when the motion verb is the last relation token; only the
						// token just before it is checked for a preposition tag.
						int k = j-1;
						if(k >= 0)
						{
							if(relation[k].contains("/IN") || relation[k].contains("/PR"))
								return "PATIENTIVE";

							return lookAtPath(path);
						}
					}
				}
			}
		}
		if(propertive != null)
			return propertive;

		return null;
	}

	/**
	 * Loads one relation by ID, replacing relationInfo, and returns its label. Returns null when
	 * the ID has no row, since the exception from the empty list is swallowed. If the stored
	 * classifier was SQL NULL, the fresh results are written back to the repository.
	 */
	public String classifySpecificRelation(int relation_id)
	{
		String sub_dimension = null;
		loadSystemDataFiles(relation_id);
		try {		
			sub_dimension = relationInfo.get(0).getClassiferStringForm();
			if(null_classifiers.contains(relation_id)) {
				updateClassifiersInRepository();
			}
		}catch(Exception e) {

		}
		return sub_dimension;
	}

	/**
	 * Extracts relations from the sentence on the spot; the returned list is the live
	 * relationInfo, which the next load clears.
	 */
	public ArrayList<SubDimensionNode> classifySpecificSentence(String sentence)
	{
		loadSystemDataFiles(sentence);
		return getRelationInformation();
	}

	/**
	 * Single-relation counterpart of classifyRelations, returning the label instead of storing a
	 * code. It returns at the first verb, and for motion verbs looks only at the adjacent token
	 * rather than the rest of the path. Returns PROPERTIVE only if a noun or adjective appeared
	 * and no verb or "que" rule returned, otherwise null.
	 */
	public String classifySpecificRelation(String sentence, String path_in_string_form, String relation_in_string_form)
	{
		int j;
		String[] path = path_in_string_form.trim().split(" ");
		String propertive = null;

		if(relation_in_string_form.contains(" "))
			/*
			 * PARSING THE RELATION INDIVIDUALLY IN CASE SOMETHING OTHER THAN THE V+PR0CN000 INTRANSITIVE RELATION FLOWS THROUGH
			 */
			relation_in_string_form = relation_in_string_form.trim();

		for(j=0; j<path.length; j++)
		{
			if(path[j].contains("/"))
			{

				if(((language.equalsIgnoreCase("english") && (path[j].contains("/N") || path[j].contains("/JJ"))) || (language.equalsIgnoreCase("spanish") && (path[j].contains("/N") || path[j].contains("/AJ") || path[j].contains("/AQ"))) || (language.equalsIgnoreCase("russian") && (path[j].contains("/N") || path[j].contains("/A"))) || (language.equalsIgnoreCase("farsi") && (path[j].contains("/N") || path[j].contains("/ADJ")))) && !path[j].contains("CONCEPT") && !path[j].equals("\u00a0/N") && !path[j].equals("я/N"))
				{
					propertive = "PROPERTIVE";
				}
				else if(path[j].contains("/V"))
				{
					String word = path[j].substring(0, path[j].indexOf("/")).toLowerCase();
					String baseWord = getBaseForm(word, "verb");
					String stemWord = getStemForm(word);
					if(stemWord.equals("Invalid term"))
						stemWord = null;

					if(baseWord == null)
						baseWord = word;

					// For English, a verb with no direct-object dependency in the parsed sentence
					// is PATIENTIVE before any motion rule is tried. Each verb reaching this line
					// triggers a full parse of the sentence.
					if(language.equalsIgnoreCase("english") && checkIntransitivity(sentence, path_in_string_form, word, stemWord, baseWord))
							return "PATIENTIVE";
					
					/*
					 * MOTION VERBS:
					 * If a move verb is found, the immediate neighbor is checked and value is returned to distinguish the
					 * sub-class of this relation.
					 * 		 Ex. 	   V -> Go = {0} -> PATIENTIVE
					 * 				 Ex. Ben went to the store
					 * 			VPR0 -> Move/IN = {0} PATIENTIVE
					 * 			VPR0 -> Moving/PR0CN = {2} INSTRUMENTIVE
					 * 			VPR0 -> Went/VP.PR0CN <- {3.1}  ORIGIN
					 * 												OR
					 * 					to/IN / to/DE <- {3.2} DESTINATION
					 * 			N0 -> Store (DO NOT CARE/NOT INCLUDED)
					 */
					if(!is_motion(word, baseWord, stemWord))
					{
						if(!relation_in_string_form.contains(" "))
						{
							if((path[j].contains("/VBN") || path[j].contains("/VMP")))
							{
								return "PATIENTIVE";
							}


							// Even a single-token relation gets the instrument check, using the
							// next path token as the neighbor.
							if(j+1 < path.length)
							{
								String neighborWord = path[j+1].substring(0, path[j+1].indexOf("/")).toLowerCase();
								if(instrument_words.contains(neighborWord))
								{
									return "INSTRUMENT";
								}

								return lookAtPath(path);
							}

							return lookAtPath(path);
						}
						/*
						 * IN THE PAST TENSE FORM, 'Moving' is NOT GONNA BE THE SAME BECAUSE IT HAS NO REAL AUXILLARY VERB
						 * (WHILE, IN ENGLISH, MOVING CAN EXIST AS A CONTINUINOUS ACTION THAT INFERS THE DOING OF THE ACTION 
						 * OCCURING. THEN AGAIN, "VBN" INFORMATION CAN BE CAPTURED)
						 */
						if(j+1 < path.length)
						{
							String neighborWord = path[j+1].substring(0, path[j+1].indexOf("/")).toLowerCase();
							if(instrument_words.contains(neighborWord))
							{
								return "INSTRUMENT";
							}

							return lookAtPath(path);
						}

						return lookAtPath(path);
					}

					//DESTINATION/"TO" CASE
					if(j+1 < path.length)
					{
						int k = j+1;
						if(k < path.length)
						{
							String neighborWord = path[k].substring(0, path[k].indexOf("/")).toLowerCase();
							if(destination_words.contains(neighborWord)) //checking to if we have (to/from) preposition follows the V.PR0CN000 (Ex. John went to the store)
							{
								return "DESTINATION";
							}
							if(origin_words.contains(neighborWord))
							{
								return "ORIGIN";
							}

							return lookAtPath(path);
						}
					}

					//ORIGIN/"FROM CASE
					else if(j-1 >= 0)
					{
						// Checks only the token immediately before the verb, whereas the batch
						// classifier scans all earlier tokens.
						int k = j-1;
						if(k >= 0)
						{
							if(path[k].contains("/IN") || path[k].contains("/PR"))
								return "PATIENTIVE";

							return lookAtPath(path);
						}
					}
				}
				//SPANISH "que" PRONOUN
				else if(path[j].equals("que/PR0CN000"))
				{
					return "PATIENTIVE";
				}
			}
		}
		if(propertive != null)
			return propertive;

		return null;
	}

	/**
	 * Records the intransitivity result on the node as transitivity 0 (intransitive) or 1
	 * (transitive). The copy in relationInfo is updated only when the node came from the current
	 * load, because node IDs are indexes into relationInfo and instanceID changes on every load; a
	 * node from an earlier load would point at an unrelated entry.
	 */
	public boolean checkIntransitivity(String sentence, String relation, StanfordParser parser, SubDimensionNode sub_node) {
		 if(checkIntransitivity(sentence, relation, parser)) {
			 if(sub_node.getInstanceID() == instanceID)
				relationInfo.get(sub_node.getNodeID()).setTransitivity(0);
			 sub_node.setTransitivity(0);
			 return true;
		 }else {
			 if(sub_node.getInstanceID() == instanceID)
				 relationInfo.get(sub_node.getNodeID()).setTransitivity(1);
			 sub_node.setTransitivity(1);
			 return false;
		 }
	}
	
	/**
	 * Treats the verb as intransitive unless some dependency that mentions the word, its stem or
	 * its base form starts with "dobj". Matching is by substring, so "run" also matches a
	 * dependency on "running". A blank sentence or null relation counts as intransitive. This
	 * overload reads an already parsed StanfordParser and does not parse the sentence itself.
	 */
	public boolean checkIntransitivity(String sentence, String relation, StanfordParser parser) {
		String stem = this.getStemForm(relation);
		String baseform = this.getBaseForm(relation, "verb");

		if (null == sentence || sentence.trim().equals("") || null == relation) {
			return true;
		}
		
		Iterator iter = parser.getDependencies().iterator();
		while(iter.hasNext()) {
			String dep = iter.next().toString();

			if ((null != dep && dep.indexOf(relation) != -1) ||
					(null != stem && dep.indexOf(stem) != -1) ||
					(null != baseform && dep.indexOf(baseform) != -1)) {
				if (dep.startsWith("dobj")) {
					return false;
				}
			}
		}
		
		return true;
	} 

	/**
	 * Same test, but parses the sentence itself after stripping double quotes. Every call runs a
	 * full parse.
	 */
	public boolean checkIntransitivity(String sentence, String relation) {
		String stem = this.getStemForm(relation);
		String baseform = this.getBaseForm(relation, "verb");

		if (null == sentence || sentence.trim().equals("") || null == relation) {
			return true;
		}

		sentence = sentence.replaceAll("\"", "");

		StanfordParser parser = new StanfordParser();
		parser.parse(sentence);

		Iterator iter = parser.getDependencies().iterator();
		while(iter.hasNext())
		{
			String dep = iter.next().toString();

			if ((null != dep && dep.indexOf(relation) != -1) ||
					(null != stem && dep.indexOf(stem) != -1) ||
					(null != baseform && dep.indexOf(baseform) != -1)) {
				if (dep.startsWith("dobj")) {
					return false;
				}
			}
		}
		return true;
	} 
	
	/**
	 * Variant taking a precomputed stem and base form. Each call parses the sentence, so
	 * classifySpecificRelation pays one parse per English verb token it reaches.
	 */
	public boolean checkIntransitivity(String sentence, String path, String relation, String stem, String baseform) {

		if (null == sentence || sentence.trim().equals("") || null == relation) {
			return true;
		}

		sentence = sentence.replaceAll("\"", "");

		StanfordParser parser = new StanfordParser();
		parser.parse(sentence);

		Iterator iter = parser.getDependencies().iterator();
		while(iter.hasNext())
		{
			String dep = iter.next().toString();

			if ((null != dep && dep.indexOf(relation) != -1) ||
					(null != stem && dep.indexOf(stem) != -1) ||
					(null != baseform && dep.indexOf(baseform) != -1)) {
				if (dep.startsWith("dobj")) {
					return false;
				}
			}
		}
		return true;
	} 

	
	/**
	 * Farsi counterpart of classifyRelations. It walks the relation tokens rather than the path,
	 * and neighbor tokens without a "/" are compared whole instead of by their word part. A
	 * single-token non-motion relation also runs lookAtPath before the instrument check.
	 */
	private void classifyRelationsFarsi() {
		for(int i=0; i<relationInfo.size(); i++)
		{
			System.out.println("Processing relation id: " + relationInfo.get(i).getRelationID());
			
			for(int j=0; j<relationInfo.get(i).getRelation().length; j++)
			{
				if(relationInfo.get(i).getRelation()[j].contains("/") && !relationInfo.get(i).getIsBadRelation())
				{
					String word_orig = relationInfo.get(i).getRelation()[j];
					String word = word_orig.substring(0,word_orig.indexOf("/")).toLowerCase();

					// Noun and adjective tokens mark the relation PROPERTIVE (0) and set its main
					// term and source domain.
					if((word_orig.contains("/N") || word_orig.contains("/ADJ")) && !word_orig.contains("CONCEPT") && !word_orig.equals("\u00a0/N") && !word_orig.equals("я/N"))
					{
						/*
						 * RELATION STAYS IN THIS MODE IF THE PARTS OF SPEECH TAGGER TAGGED THE RELATION AS A NOUN
						 * THIS IS AN EXCEPTION CASE BECAUSE IT'S ALWAYS ASSUMED THAT RELATIONS IN THEIR MOST BASIC
						 * FORM ARE VERBS.
						 */
						String baseWord = getBaseForm(word, "noun");
						if(baseWord == null)
							baseWord = word;
						
						String stemWord = getStemForm(word);
						relationInfo.get(i).setMainRelationTerm(baseWord);
						relationInfo.get(i).setClassifier(0);

						if(sub_dimensions.containsKey(stemWord))
						{
							relationInfo.get(i).setSourceDomain(sub_dimensions.get(stemWord));
						}
					}
					else if(word_orig.contains("/V"))
					{
						String baseWord = getBaseForm(word, "verb");
						String stemWord = getStemForm(word);
						if(stemWord.equals("Invalid term"))
							stemWord = null;
						
						if(baseWord == null)
							baseWord = word;

						relationInfo.get(i).setMainRelationTerm(baseWord);
						if(sub_dimensions.containsKey(stemWord))
						{
							relationInfo.get(i).setSourceDomain(sub_dimensions.get(stemWord));
						}

						/*
						 * MOTION VERBS:
						 * If a move verb is found, the immediate neighbor is checked and value is returned to distinguish the
						 * sub-class of this relation.
						 * 		 Ex. 	   V -> Go = {0} -> PATIENTIVE
						 * 				 Ex. Ben went to the store
						 * 			VPR0 -> Move/IN = {0} PATIENTIVE
						 * 			VPR0 -> Moving/PR0CN = {2} INSTRUMENTIVE
						 * 			VPR0 -> Went/VP.PR0CN <- {3.1}  ORIGIN
						 * 												OR
						 * 					to/IN / to/DE <- {3.2} DESTINATION
						 * 			N0 -> Store (DO NOT CARE/NOT INCLUDED)
						 */
						if(is_motion(word, baseWord, stemWord))
						{
							/*
							 * IN THE PAST TENSE FORM, 'Moving' is NOT GONNA BE THE SAME BECAUSE IT HAS NO REAL AUXILLARY VERB
							 * (WHILE, IN ENGLISH, MOVING CAN EXIST AS A CONTINUINOUS ACTION THAT INFERS THE DOING OF THE ACTION 
							 * OCCURING. THEN AGAIN, "VBN" INFORMATION CAN BE CAPTURED)
							 */

							//DESTINATION/"TO" CASE
							if(j+1 < relationInfo.get(i).getRelation().length)
							{
								int k = j+1;
								// Same forward scan as in classifyRelations: stops at the first
								// destination (4) or origin (3) word and reruns lookAtPath on each
								// token before it; the break leaves only this scan.
								while((k < relationInfo.get(i).getRelation().length))
								{
									String neighborWord;
									if(relationInfo.get(i).getRelation()[k].contains("/"))
										neighborWord = relationInfo.get(i).getRelation()[k].substring(0, relationInfo.get(i).getRelation()[k].indexOf("/")).toLowerCase();
									else
										neighborWord = relationInfo.get(i).getRelation()[k].toLowerCase();

									if(destination_words.contains(neighborWord)) //checking to if we have (to/from) preposition follows the V.PR0CN000 (Ex. John went to the store)
									{
										relationInfo.get(i).setClassifier(4);
										break;
									}

									if(origin_words.contains(neighborWord))
									{
										relationInfo.get(i).setClassifier(3);
										break;
									}

									lookAtPath(i);
									k++;
								}
							}

							//ORIGIN/"FROM CASE
							else if(j-1 >= 0)
							{
								int k = j-1;
								while(k >= 0)
								{
									if(relationInfo.get(i).getRelation()[k].contains("/IN") || relationInfo.get(i).getRelation()[k].contains("/PR"))
									{
										relationInfo.get(i).setClassifier(2); //promote this case to a PATIENTIVE
										break;
									}

									lookAtPath(i);
									k--;
								}
							}
						}
						else //Most Common Action Type. Checks for main relation range and checks for instrument POS "ing".
						{
							//PATIENTIVE
							if(relationInfo.get(i).getRelation().length == 1)
							{
								// A single-token relation with a VBN or VMP verb is fixed as
								// PATIENTIVE and the token scan ends.
								if(word_orig.contains("/VBN") || word_orig.contains("/VMP"))
								{
									relationInfo.get(i).setClassifier(2);
									break;
								}

								lookAtPath(i);
							}

							//REST OF INSTRUMENTIVES...
							if(j+1 < relationInfo.get(i).getRelation().length)
							{
								String neighborWord;
								if(relationInfo.get(i).getRelation()[j+1].contains("/"))
									neighborWord = relationInfo.get(i).getRelation()[j+1].substring(0, relationInfo.get(i).getRelation()[j+1].indexOf("/")).toLowerCase();
								else
									neighborWord = relationInfo.get(i).getRelation()[j+1].toLowerCase();

								if(instrument_words.contains(neighborWord))
								{
									relationInfo.get(i).setClassifier(5);
									break;
								}

								lookAtPath(i);
							}
							else
								lookAtPath(i);
						}
					}
				}
			}
		}

	}

	/**
	 * Classifies every loaded relation except bad ones by walking its tagged path left to right. A
	 * later qualifying token can overwrite the result of an earlier one; only a break out of the
	 * token loop fixes the result. Nouns and adjectives give PROPERTIVE, verbs go through the
	 * motion, instrument and word-order rules, and the Spanish "que/PR0CN000" token gives
	 * PATIENTIVE. Farsi never reaches here; classifyRelationsFarsi handles it.
	 */
	private void classifyRelations()
	{		
		for(int i=0; i<relationInfo.size(); i++)
		{
			System.out.println("Processing relation id: " + relationInfo.get(i).getRelationID() + "\n");
			
			for(int j=0; j<relationInfo.get(i).getPath().length; j++)
			{
				if(relationInfo.get(i).getPath()[j].contains("/") && !relationInfo.get(i).getIsBadRelation())
				{
					String word_orig = relationInfo.get(i).getPath()[j];
					String word = word_orig.substring(0,word_orig.indexOf("/")).toLowerCase();
					
					// Noun and adjective tags differ per language: English /N or /JJ, Spanish /N,
					// /AJ or /AQ, Russian /N or /A. CONCEPT tokens and the two exact tokens listed
					// are excluded.
					if(((language.equalsIgnoreCase("english") && (word_orig.contains("/N") || word_orig.contains("/JJ"))) || (language.equalsIgnoreCase("spanish") && (word_orig.contains("/N") || word_orig.contains("/AJ") || word_orig.contains("/AQ"))) || (language.equalsIgnoreCase("russian") && (word_orig.contains("/N") || word_orig.contains("/A")))) && !relationInfo.get(i).getPath()[j].contains("CONCEPT") && !relationInfo.get(i).getPath()[j].equals("\u00a0/N") && !relationInfo.get(i).getPath()[j].equals("я/N"))
					{						
						String baseWord = getBaseForm(word, "noun");
						if(baseWord == null)
							baseWord = word;
						
						/*
						 * RELATION STAYS IN THIS MODE IF THE PARTS OF SPEECH TAGGER TAGGED THE RELATION AS A NOUN
						 * THIS IS AN EXCEPTION CASE BECAUSE IT'S ALWAYS ASSUMED THAT RELATIONS IN THEIR MOST BASIC
						 * FORM ARE VERBS.
						 */
						
						String stemWord = getStemForm(word);
						relationInfo.get(i).setMainRelationTerm(baseWord);
						// The noun's base form becomes the main relation term, but a later verb
						// token replaces it.
						relationInfo.get(i).setClassifier(0);

						// Source domains are keyed by property text, so a word is found only if
						// that text equals its stem exactly.
						if(sub_dimensions.containsKey(stemWord))
						{
							relationInfo.get(i).setSourceDomain(sub_dimensions.get(stemWord));
						}
					}
					else if(relationInfo.get(i).getPath()[j].contains("/V"))
					{
						word = word_orig.substring(0,word_orig.indexOf("/")).toLowerCase();
						String baseWord = getBaseForm(word, "verb");
						String stemWord = getStemForm(word);
						// The "Invalid term" stem is turned into null so it matches no motion stem
						// and no source domain key.
						if(stemWord.equals("Invalid term"))
							stemWord = null;
						
						if(baseWord == null)
							baseWord = word;

						relationInfo.get(i).setMainRelationTerm(baseWord);
						if(sub_dimensions.containsKey(stemWord))
						{
							relationInfo.get(i).setSourceDomain(sub_dimensions.get(stemWord));
						}

						/*
						 * MOTION VERBS:
						 * If a move verb is found, the immediate neighbor is checked and value is returned to distinguish the
						 * sub-class of this relation.
						 * 		 Ex. 	   V -> Go = {0} -> PATIENTIVE
						 * 				 Ex. Ben went to the store
						 * 			VPR0 -> Move/IN = {0} PATIENTIVE
						 * 			VPR0 -> Moving/PR0CN = {2} INSTRUMENTIVE
						 * 			VPR0 -> Went/VP.PR0CN <- {3.1}  ORIGIN
						 * 												OR
						 * 					to/IN / to/DE <- {3.2} DESTINATION
						 * 			N0 -> Store (DO NOT CARE/NOT INCLUDED)
						 */
						if(is_motion(word, baseWord, stemWord))
						{
							/*
							 * IN THE PAST TENSE FORM, 'Moving' is NOT GONNA BE THE SAME BECAUSE IT HAS NO REAL AUXILLARY VERB
							 * (WHILE, IN ENGLISH, MOVING CAN EXIST AS A CONTINUINOUS ACTION THAT INFERS THE DOING OF THE ACTION 
							 * OCCURING. THEN AGAIN, "VBN" INFORMATION CAN BE CAPTURED)
							 */

							//DESTINATION/"TO" CASE
							if(j+1 < relationInfo.get(i).getPath().length)
							{
								// For a motion verb, scans every later path token until a
								// destination word (4) or origin word (3) is found. Each token
								// before the match reruns lookAtPath, so with no match the
								// word-order result stands. The break leaves only this scan, not
								// the token loop, so later path tokens can still change the
								// classifier.
								int k = j+1;
								while((k < relationInfo.get(i).getPath().length))
								{
									// Assumes every later path token has a "/" tag; without one
									// indexOf returns -1 and substring throws.
									String neighborWord = relationInfo.get(i).getPath()[k].substring(0, relationInfo.get(i).getPath()[k].indexOf("/")).toLowerCase();
									if(destination_words.contains(neighborWord)) //checking to if we have (to/from) preposition follows the V.PR0CN000 (Ex. John went to the store)
									{
										relationInfo.get(i).setClassifier(4);
										break;
									}

									if(origin_words.contains(neighborWord))
									{
										relationInfo.get(i).setClassifier(3);
										break;
									}

									lookAtPath(i);
									k++;
								}
							}

							//ORIGIN/"FROM CASE
							else if(j-1 >= 0)
							{
								// Reached only when the motion verb is the last path token. A
								// preposition tag (/IN or /PR) anywhere before it makes the
								// relation PATIENTIVE; each token checked before the match reruns
								// lookAtPath.
								int k = j-1;
								while(k >= 0)
								{
									if(relationInfo.get(i).getPath()[k].contains("/IN") || relationInfo.get(i).getPath()[k].contains("/PR"))
									{
										relationInfo.get(i).setClassifier(2); //promote this case to a PATIENTIVE
										break;
									}

									lookAtPath(i);
									k--;
								}
							}
						}
						else //Most Common Action Type. Checks for main relation range and checks for instrument POS "ing".
						{
							//PATIENTIVE
							if(relationInfo.get(i).getRelation().length == 1)
							{
								// Applies only when the relation itself is a single token; a VBN
								// or VMP verb then fixes PATIENTIVE and ends the scan of this
								// path.
								if(word_orig.contains("/VBN") || word_orig.contains("/VMP"))
								{
									relationInfo.get(i).setClassifier(2);
									break;
								}
							}

							//REST OF INSTRUMENTIVES...
							if(j+1 < relationInfo.get(i).getPath().length)
							{
								// An instrument word right after the verb gives INSTRUMENT and
								// ends the scan; otherwise word order decides.
								String neighborWord = relationInfo.get(i).getPath()[j+1].substring(0, relationInfo.get(i).getPath()[j+1].indexOf("/")).toLowerCase();

								if(instrument_words.contains(neighborWord))
								{
									relationInfo.get(i).setClassifier(5);
									break;
								}

								lookAtPath(i);
							}
							else
								lookAtPath(i);
						}
					}
					else if(relationInfo.get(i).getPath()[j].equals("que/PR0CN000"))
					{
						// Checked only after the noun and verb tests fail on this token; fixes
						// PATIENTIVE and ends the scan.
						relationInfo.get(i).setClassifier(2);
						break;
					}
				}
			}
		}
	}

	/**
	 * Numeric classifier codes: 0 PROPERTIVE, 1 AGENTIVE, 2 PATIENTIVE, 3 ORIGIN, 4 DESTINATION, 5
	 * INSTRUMENT. Any other value, including the -1 the print methods treat as unclassified, maps
	 * to "NOT CLASSIFIED". The lowercase form of these labels is what gets written to the
	 * repository.
	 */
	public String getStringValueOfClassifer(SubDimensionNode relation)
	{
		switch(relation.getClassifier()) {
		case 0:
			return "PROPERTIVE";
		case 1:
			return "AGENTIVE";
		case 2:
			return "PATIENTIVE";
		case 3:
			return "ORIGIN";
		case 4:
			return "DESTINATION";
		case 5:
			return "INSTRUMENT";
		default:
			return "NOT CLASSIFIED";
		}
	}

	public ArrayList<SubDimensionNode> getRelationInformation()
	{
		return relationInfo;
	}

	/**
	 * Writes the classifier label of every relation in relationInfo, then the current date as
	 * yyyy-MM-dd to last_updated_r. The date is written only after the label succeeds; a failure
	 * on either skips the count for that relation. Domain "dem" is accepted as democracy here. An
	 * unrecognized language ends the process.
	 */
	public void updateClassifiersInRepository() {
		DbUtil update = new DbUtil();
		String query = null;
		String date = null;
		String date_query = null;
		ArrayList<String> updates = new ArrayList<String>();
		Date today = new Date();
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
		date = dt.format(today);
		int count_updates = 0;
		try {
			update.getConnection();				
			System.out.println("Updating repository.");
			String extension;
			switch(domain) {
			case "dem":
			case "democracy":
				extension = "_democracy";
				break;
			case "case":
				extension = "_case";
				break;
			default:
				extension = "";
			}
			System.out.println("Committing Updates");
			for(SubDimensionNode relation : relationInfo) {
				switch(language) {
				case "english":
					query = "update relation_english" + extension + " set relation_type_remnd = ? where relation_id = ?";
					date_query = "update relation_english" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "spanish":
					query = "update relation_spanish" + extension + " set relation_type_remnd = ? where relation_id = ?";
					date_query = "update relation_spanish" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "russian":
					query = "update relation_russian" + extension + " set relation_type_remnd = ? where relation_id = ?";
					date_query = "update relation_russian" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "farsi":
					query = "update relation_farsi" + extension + " set relation_type_remnd = ? where relation_id = ?";
					date_query = "update relation_farsi" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				}
				if(query != null) {
					if(!update.Update(true, query, new Object[]{getStringValueOfClassifer(relation).toLowerCase(), (int)relation.getRelationID()})) {
						System.err.println("Error updating Relation ID: " + relation.getRelationID());
						continue;
					}else {
						if(!update.Update(true, date_query, new Object[]{date, (int)relation.getRelationID()})) {
							System.err.println("Error updating DATE on Relation ID: " + relation.getRelationID());
							continue;
						}else {
							count_updates++;
							updates.add("Update successful on Relation ID: " + relation.getRelationID());
						}
					}
				}else {
					System.out.println("Error!!!");
					System.out.println("Invalid language for method updateClassifiersInRepository in Java Class SubDimensionClassification");
					System.out.flush();
					System.exit(1);
				}
			}
			if(updates.isEmpty()) {
				System.out.println("All passages are up-to-date.");
			}else {
				for(String tok : updates)
					System.out.println(tok);
				System.out.println("Updated " + count_updates + " rows.");
			}

			update.closeConnection();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Like updateClassifiersInRepository, but the label is written only where the stored value is
	 * still SQL NULL or "null", so existing classifications are kept. Only the democracy domain
	 * selects a suffixed table here.
	 */
	public void updateMissingClassifiersInRepository() {
		DbUtil update = new DbUtil();
		String query = null;
		String date = null;
		String date_query = null;
		ArrayList<String> updates = new ArrayList<String>();
		Date today = new Date();
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
		date = dt.format(today);
		int count_updates = 0;
		try {
			update.getConnection();				
			System.out.println("Updating repository.");
			String extension = "";
			if(domain.equals("democracy"))
				extension = "_democracy";
			System.out.println("Committing Updates");
			for(SubDimensionNode relation : relationInfo) {
				switch(language) {
				case "english":
					query = "update relation_english" + extension + " set relation_type_remnd  = ? where (relation_type_remnd is null or relation_type_remnd = \"null\") and relation_id = ?";
					date_query = "update relation_english" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "spanish":
					query = "update relation_spanish" + extension + " set relation_type_remnd  = ? where (relation_type_remnd is null or relation_type_remnd = \"null\") and relation_id = ?";
					date_query = "update relation_spanish" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "russian":
					query = "update relation_russian" + extension + " set relation_type_remnd  = ? where (relation_type_remnd is null or relation_type_remnd = \"null\") and relation_id = ?";
					date_query = "update relation_russian" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				case "farsi":
					query = "update relation_farsi" + extension + " set relation_type_remnd  = ? where (relation_type_remnd is null or relation_type_remnd = \"null\") and relation_id = ?";
					date_query = "update relation_farsi" + extension + " set last_updated_r = ? where relation_id = ?";
					break;
				}
				if(query != null) {
					if(!update.Update(query, new Object[]{getStringValueOfClassifer(relation).toLowerCase(), relation.getRelationID()})) {
						System.err.println("Error updating Relation ID: " + relation.getRelationID());
						continue;
					}else {
						if(!update.Update(date_query, new Object[]{date, (int)relation.getRelationID()})) {
							System.err.println("Error updating DATE on Relation ID: " + relation.getRelationID());
							continue;
						}else {
							count_updates++;
							updates.add("Update successful on Relation ID: " + relation.getRelationID());
						}
					}
				}else {
					System.out.println("Error!!!");
					System.out.println("Invalid language for method updateClassifiersInRepository in Java Class SubDimensionClassification");
					System.out.flush();
					System.exit(1);
				}
			}
			if(updates.isEmpty()) {
				System.out.println("All passages are up-to-date.");
			}else {
				for(String tok : updates)
					System.out.println(tok);
				System.out.println("Updated " + count_updates + " rows.");
			}

			update.closeConnection();
		} catch (SQLException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(SubDimensionClassification.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int get_key_to_SubDimensions() {
		return check_hash;
	}

	public String get_language() {
		return language;
	}

	private void print_data(SubDimensionNode relation)
	{
		System.out.println("Passage:            " + relation.getContext());
		System.out.println("Relation ID:        " + relation.getRelationID());
		System.out.println("Main Relation Term: " + relation.getMainRelationTerm());
		System.out.println("Relation:           " + Arrays.deepToString(relation.getRelation()));
		System.out.println("Path:               " + Arrays.deepToString(relation.getPath()));
		if(relation.getIsBadRelation())
			System.out.println("Relation_Validity:  BAD RELATION");
		else
			System.out.println("Relation_Validity:  GOOD RELATION");
		System.out.println("Classifer:          " + getStringValueOfClassifer(relation) + "\n");
	}

	/**
	 * Callers pass only nodes with a source domain; getSourceDomain is dereferenced without a
	 * check.
	 */
	private void print_data_format2(SubDimensionNode relation)
	{
		System.out.println("Main Relation Term:    " + relation.getMainRelationTerm());
		System.out.println("Relation:              " + Arrays.deepToString(relation.getRelation()));
		System.out.println("Path:                  " + Arrays.deepToString(relation.getPath()));
		if(relation.getIsBadRelation())
			System.out.println("Relation_Validity:     BAD RELATION");
		else
			System.out.println("Relation_Validity: GOOD RELATION");
		System.out.println("All Source Domains:    " + relation.getSourceDomain().getAllElements().entrySet());
		System.out.println("Chosen Source Domains: " + relation.getSourceDomain().getChosenElements().entrySet());
		System.out.println("Classifer:             " + getStringValueOfClassifer(relation)); 
		System.out.println();
	}

	private void print_data_format2_missing(SubDimensionNode relation)
	{
		System.out.println("Main Relation Term: " + relation.getMainRelationTerm());
		System.out.println("Relation:           " + Arrays.deepToString(relation.getRelation()));
		System.out.println("Path:               " + Arrays.deepToString(relation.getPath()));
		if(relation.getIsBadRelation())
			System.out.println("Relation_Validity:  BAD RELATION");
		else
			System.out.println("Relation_Validity:  GOOD RELATION");
		System.out.println("Source Domains:     MISSING");
		System.out.println("Classifer:          " + getStringValueOfClassifer(relation));
		System.out.println();
	}

	/**
	 * Prints relations whose classifier equals the given code when defined is true, or differs
	 * from it when false, and returns how many were printed.
	 */
	public int print_relations_that_are(int classifier, boolean defined)
	{
		int index = 0;
		for(SubDimensionNode relation : relationInfo)
		{
			if(defined)
			{
				if(relation.getClassifier() == classifier)
				{
					index++;
					print_data(relation);
				}
			}
			else
			{
				if(relation.getClassifier() != classifier)
				{
					index++;
					print_data(relation);
				}
			}
		}
		return index;
	}

	public void print_all_relation()
	{
		int index = 0;
		for(SubDimensionNode relation : relationInfo)
		{
			index++;
			print_data(relation);
		}
		System.out.println("Number of Entries: " + index);
	}

	/**
	 * Prints by label in the order INSTRUMENT, DESTINATION, ORIGIN, AGENTIVE, PATIENTIVE,
	 * PROPERTIVE, then unclassified (-1). A node with any other code is neither printed nor
	 * counted.
	 */
	public void print_all_relation_ordered()
	{
		int index = 0;
		index += print_relations_that_are(5, true);
		index += print_relations_that_are(4, true);
		index += print_relations_that_are(3, true);
		index += print_relations_that_are(1, true);
		index += print_relations_that_are(2, true);
		index += print_relations_that_are(0, true);
		for(SubDimensionNode relation : relationInfo)
		{
			if(relation.getClassifier() == -1)
			{
				index++;
				print_data(relation);
			}
		}
		System.out.println("Number of Entries: " + index);
	}

	public void print_relation_defined(boolean defined)
	{
		for(SubDimensionNode relation : relationInfo)
		{
			if(defined)
			{
				if(relation.getClassifier() != -1)
					print_data(relation);
			}
			else
			{
				if(relation.getClassifier() == -1)
					print_data(relation);
			}

		}
	}

	public void print_relation_length_defined(int length, boolean defined)
	{
		for(SubDimensionNode relation : relationInfo)
		{
			if(defined)
			{
				if(relation.getRelation().length == length && relation.getClassifier() != -1)
					print_data(relation);
			}
			else
			{
				if(relation.getRelation().length == length && relation.getClassifier() == -1)
					print_data(relation);
			}
		}
	}

	public void print_relation_length_defined_with_classifer(int length, boolean defined, int classifier)
	{
		for(SubDimensionNode relation : relationInfo)
		{
			if(defined)
			{
				if(relation.getRelation().length == length && relation.getClassifier() != -1 && relation.getClassifier() == classifier)
					print_data(relation);
			}
			else
			{
				if(relation.getRelation().length == length && relation.getClassifier() == -1 && relation.getClassifier() == classifier)
					print_data(relation);
			}
		}
	}

	public void print_defined_source_domain(boolean defined)
	{

		for(SubDimensionNode relation : relationInfo)
		{
			if(defined)
			{
				if(relation.getSourceDomain() != null)
					print_data_format2(relation);
			}
			else
			{
				if(relation.getSourceDomain() == null)
					print_data_format2_missing(relation);
			}
		}
	}

	/**
	 * With defined false, prints only nodes of that classifier lacking a source domain.
	 */
	public void print_relation_with_defined_source_domain(int classifier, boolean defined)
	{
		for(SubDimensionNode relation : relationInfo)
		{
			if(relation.getClassifier() == classifier && defined)
			{
				if(relation.getSourceDomain() != null)
					print_data_format2(relation);
			}
			else if(relation.getClassifier() == classifier)
			{
				if(relation.getSourceDomain() == null)
					print_data_format2_missing(relation);
			}

		}
	}

	public void print_custom()
	{
		int index = 0;
		index += print_relations_that_are(5, true);
		index += print_relations_that_are(4, true);
		index += print_relations_that_are(3, true);
		index += print_relations_that_are(1, true);
		index += print_relations_that_are(2, true);
		index += print_relations_that_are(0, true);
		for(SubDimensionNode relation : relationInfo)
		{
			if(relation.getClassifier() == -1)
			{
				index++;

				System.out.println("Passage:            " + relation.getContext());
				System.out.println("Relation ID:        " + relation.getRelationID());
				System.out.println("Main Relation Term: " + relation.getMainRelationTerm());
				System.out.println("Relation:           " + Arrays.deepToString(relation.getRelation()));
				System.out.println("Path:               " + Arrays.deepToString(relation.getPath()));
				if(relation.getIsBadRelation())
					System.out.println("Relation_Validity:  BAD RELATION");
				else
					System.out.println("Relation_Validity:  GOOD RELATION");
				System.out.println("Classifer:          " + getStringValueOfClassifer(relation) + "\n");
			}
		}
		System.out.println("Number of Entries: " + index);
	}

	/**
	 * Every load follows the same order: clear the previous relations, advance instanceID so older
	 * nodes no longer match, read, classify with the language's rules, then attach TargetX results
	 * if a monitor exists.
	 */
	public void loadSystemDataFiles(ArrayList list_of_sentences_or_relationIDs)
	{
		relationInfo.clear();
		instanceID++;
		readDataFile(list_of_sentences_or_relationIDs);
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}

	public void loadSystemDataFiles(String sentence) 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile(sentence);
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}
	
	public void loadSystemDataFiles(Integer relationID) 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile(relationID);
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}
	
	/**
	 * setTargetX false skips the monitor even when one exists.
	 */
	public void loadSystemDataFiles(Integer relationID, boolean setTargetX) 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile(relationID);
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(setTargetX) {
			if(monitor != null) {
				for(SubDimensionNode node : relationInfo) {
					node.setTargetX(monitor.findTargetX(node));
				}
			}
		}
	}
	
	public void loadMissingSystemFiles() 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile(true);
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}

	public void loadSystemDataFiles() 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile();
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}
	
	public void loadSystemDataFiles(boolean onlyNewData) 
	{
		relationInfo.clear();
		instanceID++;
		readDataFile();
		if(!language.equals("farsi"))
			classifyRelations();
		else
			classifyRelationsFarsi();

		if(monitor != null) {
			for(SubDimensionNode node : relationInfo) {
				node.setTargetX(monitor.findTargetX(node));
			}
		}
	}
	
	//English, Spanish, Russian, Farsi
	public SubDimensionClassification(String language)
	{
		// Trimmed and lowercased so the switch statements match, e.g. " English" becomes
		// "english".
		this.language = language.trim().toLowerCase();
		relationInfo = new ArrayList<SubDimensionNode>();
		tags = new ArrayList<String>();
		destination_words = new ArrayList<String>();		
		origin_words = new ArrayList<String>();				
		motion_words = new ArrayList<String>();				
		instrument_words = new ArrayList<String>();
		sub_dimensions = new HashMap<String,SubDimension_SourceDomainNode>();
		motion_base_words = new ArrayList<String>();
		motion_stem_words = new ArrayList<String>();
		null_classifiers = new ArrayList<Integer>();
		rel_extract = new SubDimension_DoRelationExtraction(this.language);
		this.monitor = null;
		// Matches neither "democracy" nor "case", so unsuffixed tables are used.
		this.domain = "non-democracy"; //default value
		instanceID = 0;

		switch(this.language) {
		case "english":
			wordnet = new Wordnet();
			stemmer = new PorterStemmer();
			break;
		case "spanish":
			sp_parser = TargetMessageSpanishParser.getSp();
			sp_stemmer = new spanishStemmer();
			break;
		case "russian":
			ru_wordnet = new RussianWordnet();
			ru_stemmer = new russianStemmer();
			break;
		case "farsi":
			fs_parser = new FarsiParser();
			break;
		}
		// The word lists and source domains load only after the language tools, and need
		// this.language already set.
		query = new Query();
		loadDataStructures("instrument", instrument_words);
		loadDataStructures("motion", motion_words);
		loadDataStructures("destination", destination_words);
		loadDataStructures("origin", origin_words);
		readSourceDomain();
		loadPOS_TAGS();
	}

	//English, Spanish, Russian, Farsi
	public SubDimensionClassification(String language, String domain)
	{
		this.language = language.trim().toLowerCase();
		relationInfo = new ArrayList<SubDimensionNode>();
		tags = new ArrayList<String>();
		destination_words = new ArrayList<String>();		
		origin_words = new ArrayList<String>();				
		motion_words = new ArrayList<String>();				
		instrument_words = new ArrayList<String>();
		sub_dimensions = new HashMap<String,SubDimension_SourceDomainNode>();
		motion_base_words = new ArrayList<String>();
		motion_stem_words = new ArrayList<String>();
		null_classifiers = new ArrayList<Integer>();
		rel_extract = new SubDimension_DoRelationExtraction(this.language);
		this.monitor = null;
		this.domain = domain.trim().toLowerCase();
		instanceID = 0;

		switch(this.language) {
		case "english":
			wordnet = new Wordnet();
			stemmer = new PorterStemmer();
			break;
		case "spanish":
			sp_parser = TargetMessageSpanishParser.getSp();
			sp_stemmer = new spanishStemmer();
			break;
		case "russian":
			ru_wordnet = new RussianWordnet();
			ru_stemmer = new russianStemmer();
			break;
		case "farsi":
			fs_parser = new FarsiParser();
			break;
		}
		query = new Query();
		loadDataStructures("instrument", instrument_words);
		loadDataStructures("motion", motion_words);
		loadDataStructures("destination", destination_words);
		loadDataStructures("origin", origin_words);
		readSourceDomain();
		loadPOS_TAGS();
	}

	public SubDimensionClassification(String language, boolean findTargetX)
	{
		this.language = language.trim().toLowerCase();
		relationInfo = new ArrayList<SubDimensionNode>();
		tags = new ArrayList<String>();
		destination_words = new ArrayList<String>();		
		origin_words = new ArrayList<String>();				
		motion_words = new ArrayList<String>();				
		instrument_words = new ArrayList<String>();
		sub_dimensions = new HashMap<String,SubDimension_SourceDomainNode>();
		motion_base_words = new ArrayList<String>();
		motion_stem_words = new ArrayList<String>();
		null_classifiers = new ArrayList<Integer>();
		rel_extract = new SubDimension_DoRelationExtraction(this.language);
		this.monitor = null;
		this.domain = "non-democracy"; //default value
		instanceID = 0;

		switch(this.language) {
		case "english":
			wordnet = new Wordnet();
			stemmer = new PorterStemmer();
			break;
		case "spanish":
			sp_parser = TargetMessageSpanishParser.getSp();
			sp_stemmer = new spanishStemmer();
			break;
		case "russian":
			ru_wordnet = new RussianWordnet();
			ru_stemmer = new russianStemmer();
			break;
		case "farsi":
			fs_parser = new FarsiParser();
			break;
		}
		query = new Query();
		loadDataStructures("instrument", instrument_words);
		loadDataStructures("motion", motion_words);
		loadDataStructures("destination", destination_words);
		loadDataStructures("origin", origin_words);
		readSourceDomain();
		loadPOS_TAGS();
		
		// The monitor is created last, once the word lists and source domains are loaded, and
		// receives this instance's hash key.
		if(findTargetX) {
			this.monitor = new MonitorX(this, this.get_key_to_SubDimensions());
		}
	}

	public SubDimensionClassification(String language, String domain, boolean findTargetX)
	{
		this.language = language.trim().toLowerCase();
		relationInfo = new ArrayList<SubDimensionNode>();
		tags = new ArrayList<String>();
		destination_words = new ArrayList<String>();		
		origin_words = new ArrayList<String>();				
		motion_words = new ArrayList<String>();				
		instrument_words = new ArrayList<String>();
		sub_dimensions = new HashMap<String,SubDimension_SourceDomainNode>();
		motion_base_words = new ArrayList<String>();
		motion_stem_words = new ArrayList<String>();
		null_classifiers = new ArrayList<Integer>();
		rel_extract = new SubDimension_DoRelationExtraction(this.language);
		this.monitor = null;
		this.domain = domain.trim().toLowerCase();
		instanceID = 0;

		switch(this.language) {
		case "english":
			wordnet = new Wordnet();
			stemmer = new PorterStemmer();
			break;
		case "spanish":
			sp_parser = TargetMessageSpanishParser.getSp();
			sp_stemmer = new spanishStemmer();
			break;
		case "russian":
			ru_wordnet = new RussianWordnet();
			ru_stemmer = new russianStemmer();
			break;
		case "farsi":
			fs_parser = new FarsiParser();
			break;
		}
		query = new Query();
		loadDataStructures("instrument", instrument_words);
		loadDataStructures("motion", motion_words);
		loadDataStructures("destination", destination_words);
		loadDataStructures("origin", origin_words);
		readSourceDomain();
		loadPOS_TAGS();
		
		if(findTargetX) {
			this.monitor = new MonitorX(this, this.get_key_to_SubDimensions());
		}
	}
	
	//The sentence content can be taken from the getContext() method of a SubDimensionNode object.
	public static String getRelationType(String Language, String sentence, String path_in_string_form, String relation_in_string_form)
	{
		// Accepts only the two-letter codes en, es, ru or fa, in any case; anything else ends the
		// process with status 1. Each call builds a new instance and reloads its word lists from
		// the repository.
		SubDimensionClassification run = null;
		if(Language.equalsIgnoreCase("en"))
			run = new SubDimensionClassification("english");
		else if(Language.equalsIgnoreCase("es"))
			run = new SubDimensionClassification("spanish");
		else if(Language.equalsIgnoreCase("ru"))
			run = new SubDimensionClassification("russian");
		else if(Language.equalsIgnoreCase("fa"))
			run = new SubDimensionClassification("farsi");
		
		if(run==null) {
			System.err.println("Wrong Language Input");
			System.exit(1);
			return null;
		}else {
			return run.classifySpecificRelation(sentence, path_in_string_form,relation_in_string_form);
		}
	}

	public static void main(String[] args)
	{
		// Classifies the relations still missing a classifier and writes the results back for
		// every loaded relation.
		SubDimensionClassification run = new SubDimensionClassification("english", "non-democracy");
		run.loadMissingSystemFiles();
		run.updateClassifiersInRepository();
	}
}
