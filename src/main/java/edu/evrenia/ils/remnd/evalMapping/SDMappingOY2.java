package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.evalAffect.Affect;
import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class SDMappingOY2 {
	private String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	private String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	Connection con = null;
	Affect aa;
	LMEN oldercode;

	String LANGUAGE = "ENGLISH";
	boolean TO_TRANSFORM = false;
	String TRANSFORM_LANGUAGE = "RUSSIAN";

	String filename = "/Users/someuser/Documents/Metaphor/Repository/GMR_AUGUST_DELIVERY/lm2cm_case_input/case_gun_gmr_lm2cm_input.csv";
	String outFileName = "/Users/someuser/Documents/Metaphor/Repository/GMR_AUGUST_DELIVERY/lm2cm_output_files/case_gun_lm2cm_output_08282014.csv";
	ArrayList<LMSentenceEN> lms = new ArrayList<LMSentenceEN>();
	ArrayList<ConceptualMetaphor> cms = new ArrayList<ConceptualMetaphor>();
	double THRESHOLD = 0.4;
	int num_sources = 61;
	ArrayList<String> source_domains;
	
	GoogleTranslate gt = new GoogleTranslate();
	public SDMappingOY2()
	{
		try
		{
			con = DriverManager.getConnection(dataurl, user, password);
			aa = new Affect(LANGUAGE);
			aa.setToolsForLanguage();
			source_domains =  new ArrayList<String>(Arrays.asList("EMOTION EXPERIENCER","TEMPERATURE","LEADER","RULE ENFORCER","BACKWARD MOVEMENT","PHYSICAL HARM","UPWARD MOVEMENT","JOURNEY","RESOURCE","MACHINE","FABRIC","PHYSICAL LOCATION","ENSLAVEMENT","ANIMAL","BARRIER","FORWARD MOVEMENT","MAZE","FACTORY","COMPETITION","NATURAL PHYSICAL FORCE","PORTAL","CROP","HIGH LOCATION","PATHWAY","ADDICTION","ABYSS","WAR","HUMAN BODY","GAME","ACCIDENT","CONTAMINATION","CRIME","PARASITE","CONTAINER","HAZARDOUS GEOGRAPHIC FEATURE","PROTECTION","A RIGHT","BODY OF WATER","MORAL DUTY","A GOD","MEDICINE","CLOTHING","LOW LOCATION","DISEASE","LIGHT","OBESITY","STRUGGLE","PHYSICAL BURDEN","MOVEMENT","DARKNESS","ENERGY","PLANT","FOOD","BUSINESS","SERVANT","VEHICLE","BLOOD STREAM","CONFINEMENT","BUILDING","FIRE","FORCEFUL EXTRACTION","THEFT","DOWNWARD MOVEMENT","MONSTER","OTHER"));
			// cms is built in the same order as source_domains, so createCMs can use a domain's
			// index in one list to find its metaphor in the other.
			for(int i=0;i<source_domains.size();i++) {
				String SD = source_domains.get(i);
				SD = SD.trim();
				ConceptualMetaphor cm = new ConceptualMetaphor(SD);
				cms.add(cm);
			}

			// Sources must be ranked before createCMs reads getRankedSources.
			readInputFile();
			getSourcesFromRepository();
			
			writeOutput();
			createCMs(source_domains);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public SDMappingOY2(String language)
	{
		// LANGUAGE stays ENGLISH; the argument only sets the transform language. A null argument
		// throws before the try block.
		LANGUAGE = "ENGLISH";
		TRANSFORM_LANGUAGE = language.toUpperCase();
		
		if(language.equalsIgnoreCase("english")) {
			TO_TRANSFORM = false;
		}
		else {
			TO_TRANSFORM = true;
		}
		
		try
		{
			con = DriverManager.getConnection(dataurl, user, password);
			aa = new Affect(LANGUAGE);
			aa.setToolsForLanguage();
			source_domains =  new ArrayList<String>(Arrays.asList("EMOTION EXPERIENCER","TEMPERATURE","LEADER","RULE ENFORCER","BACKWARD MOVEMENT","PHYSICAL HARM","UPWARD MOVEMENT","JOURNEY","RESOURCE","MACHINE","FABRIC","PHYSICAL LOCATION","ENSLAVEMENT","ANIMAL","BARRIER","FORWARD MOVEMENT","MAZE","FACTORY","COMPETITION","NATURAL PHYSICAL FORCE","PORTAL","CROP","HIGH LOCATION","PATHWAY","ADDICTION","ABYSS","WAR","HUMAN BODY","GAME","ACCIDENT","CONTAMINATION","CRIME","PARASITE","CONTAINER","HAZARDOUS GEOGRAPHIC FEATURE","PROTECTION","A RIGHT","BODY OF WATER","MORAL DUTY","A GOD","MEDICINE","CLOTHING","LOW LOCATION","DISEASE","LIGHT","OBESITY","STRUGGLE","PHYSICAL BURDEN","MOVEMENT","DARKNESS","ENERGY","PLANT","FOOD","BUSINESS","SERVANT","VEHICLE","BLOOD STREAM","CONFINEMENT","BUILDING","FIRE","FORCEFUL EXTRACTION","THEFT","DOWNWARD MOVEMENT","MONSTER","OTHER"));
			for(int i=0;i<source_domains.size();i++) {
				String SD = source_domains.get(i);
				SD = SD.trim();
				ConceptualMetaphor cm = new ConceptualMetaphor(SD);
				cms.add(cm);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The given list replaces lms by reference. Entries without a path keep their relation name
	 * and POS.
	 */
	public void setupLMs(ArrayList<LMSentenceEN> lmsIn) {
		this.lms = lmsIn;
		for(int i=0;i<this.lms.size();i++) {
			LMSentenceEN lm = lms.get(i);
			String path = lm.getPath();
			lm.setBeforeAfter("before");
			if(path!=null) {
				lm.setRelationName(lm.getProgramSource());
				if(path.startsWith("CONCEPT") ) {
					lm.setBeforeAfter("after");
				}
				StringTokenizer st_path = new StringTokenizer(path, " ");
				while(st_path.hasMoreTokens()) {
					String token = st_path.nextToken();
					if(token.indexOf("CONCEPT")==-1 && token.indexOf("/N")!=-1) {
						lm.setPos("N");
					}
					else if(token.indexOf("/J")!=-1 || token.indexOf("/A")!=-1) {
						lm.setPos("ADJ");
					}
					else if(token.indexOf("/V")!=-1) {
						lm.setPos("V");
					}
					else if(token.indexOf("/IN")!=-1 && token.indexOf("of/")!=-1) {
						lm.setPos("N");
					}
					else if(token.indexOf("/IN")!=-1 || token.indexOf("/PR")!=-1 || token.indexOf("/SP")!=-1) {
						lm.setPos("V");
					}
				}

				if(lm.getPos() == null) {
					lm.setPos("NULL");
				}
			}
		}
	}
	/**
	 * Only SPANISH and RUSSIAN change the threshold; any other language keeps 0.4.
	 */
	public void setThreshold() {
		if(LANGUAGE.equals("SPANISH")) {
			THRESHOLD = 0.15;
		}
		else if(LANGUAGE.equals("RUSSIAN")) {
			THRESHOLD = 0.2;
		}

	}
	
	public void readCMsInput() {
		BufferedReader in_file = null;
		ArrayList<String> lines = new ArrayList<String>();
		try {
			// This input is read as UTF-16, while readInputFile reads UTF-8.
			in_file = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename)),"UTF-16"));
			String line = in_file.readLine();
			while(line!=null) {
				lines.add(line);
				line = in_file.readLine();
				if(line == null) {
					break;
				}
			}
			in_file.close();

		}catch(Exception ee) {
			ee.printStackTrace();
		}


		System.out.println("READ "+lines.size()+" LINES");
		// Line 0 is the header. Rows after the last empty line stay in lms without being mapped
		// here.
		for(int i=1;i<lines.size();i++) {
			StringTokenizer st = new StringTokenizer(lines.get(i),"\t");
			// An empty or tab-only line gives no tokens. Any other line needs at least four tab
			// fields, or nextToken throws uncaught.
			if(st.countTokens()>0) {
				LMSentenceEN lm = new LMSentenceEN();
				lm.setConcept(st.nextToken());

				lm.setRelationName(st.nextToken());

				if(TO_TRANSFORM) {
					GoogleTranslate gt = new GoogleTranslate();
					String english_translation = gt.translate(lm.getRelationName(), TRANSFORM_LANGUAGE);
					if(english_translation!=null) {
						lm.setRelationType(lm.getRelationName());
						lm.setRelationName(english_translation.toLowerCase());


					}
					else {
						System.out.println("COULD NOT TRANSFORM : "+lm.getRelationName());
					}
				}


				lm.setProgramTarget(st.nextToken());
				lm.setSCID(st.nextToken());
				// The sentence is everything after the first occurrence of the SCID on the line,
				// skipping one separator character.
				int sc_index = lines.get(i).indexOf(lm.getSCID())+lm.getSCID().length();
				lm.setSentence(lines.get(i).substring(sc_index+1, lines.get(i).length()));
				
				// The POS stays V unless the relation is immediately followed by "of" as a
				// separate word, which makes it N.
				lm.setPos("V");
				StringTokenizer st_sentence = new StringTokenizer(lm.getSentence()," ");
				while(st_sentence.hasMoreTokens()) {
					String word = st_sentence.nextToken();
					if(word.equals(lm.getRelationName()) && st_sentence.hasMoreTokens()) {
						String next_word = st_sentence.nextToken();
						if(next_word.equals("of")) {
							lm.setPos("N");
						}
					}
				}
				
				lm.setBeforeAfter("before");
				// indexOf returns -1 when not found, so a concept missing from the sentence sorts
				// before a found relation and yields "after".
				int target_index = lm.getSentence().indexOf(lm.getConcept());
				int relation_index = lm.getSentence().indexOf(lm.getRelationName());
				if(target_index  < relation_index ) {
					lm.setBeforeAfter("after");
				}


				lms.add(lm);
			}
			else if(st.countTokens()==0) {
				// an empty line ends a group of lms, so map the group before the list is cleared
				getSourcesFromRepository();
				cm_mapping();

				lms.clear();
			}
		}

	}
		
		
		public LinkedHashMap<String,Integer> cm_mapping() {
			// ranks the source domains over the current group of lms by summing position scores
			
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			String skipped_db_sd = "";
			// check if we skipped DB and added a SD
			// this skipping the DB and adding a SD happens when certain keywords are recognized
			for(int i=0;i<lms.size();i++) {
				LMSentenceEN lm = lms.get(i);
				if(lm.getSkippedDB()) {
					Iterator iter = lm.getRankedSources().keySet().iterator();

					while(iter.hasNext()) {
						skipped_db_sd = (String) iter.next();
					}
				}

			}

			// the keyword source domain is put on top of the ranked sources of the other lms
			if(!skipped_db_sd.equals("")) {
				for(int i=0;i<lms.size();i++) {
					LMSentenceEN lm = lms.get(i);
					if(!lm.getSkippedDB()) {
						LinkedHashMap<String, Double> ranked_with_skipped = new LinkedHashMap<String, Double>();
						ranked_with_skipped.put(skipped_db_sd, new Double(100.0));
						ranked_with_skipped.putAll(lm.getRankedSources());
						lm.setRankedSources(ranked_with_skipped);
					}
				}
			}

			HashMap<String, Integer> map = new HashMap<String,Integer>();
			for(int i=0;i<lms.size();i++) {
				LMSentenceEN lm = lms.get(i);
				
				// print out the LM here
				System.out.println("Sentence: "+ (i+1));
				System.out.println("Target: "+lm.getConcept());
				System.out.println("Source: "+lm.getProgramSource());
				System.out.println(lm.getSentence());
				System.out.println("\n");
				
				Iterator iter = lm.getRankedSources().keySet().iterator();
				// Position weights run from 10 for the first source down to 1, and only the first
				// ten count. For example, if one lm ranks WAR, GAME and another ranks GAME, WAR,
				// FIRE, the totals are WAR 19, GAME 19, FIRE 8.
				int count_sources = 10;
				while(iter.hasNext() && count_sources>0) {
					String sd = (String) iter.next();
					if(!map.containsKey(sd)) {
						map.put(sd, new Integer(count_sources));
					}
					else {
						int value_in_map = map.get(sd).intValue();
						map.put(sd, new Integer(value_in_map+count_sources));
					}
					count_sources = count_sources -1;
				}
			}

			System.out.println("\n\n");

			// now perform the sort, since the map must be loaded before performing the sort 
			Set<Map.Entry<String, Integer>> set = map.entrySet();

			List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(set);

			Collections.sort( list, new Comparator<Map.Entry<String, Integer>>()
			{
				public int compare( Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2 )
				{
					return (o2.getValue()).compareTo( o1.getValue() );
				}
			} );

			LinkedHashMap to_return = new LinkedHashMap<String,Integer>();
			for(Map.Entry<String, Integer> entry:list){
				to_return.put(entry.getKey(), entry.getValue());
			}


			Iterator iter = to_return.keySet().iterator();
			// Only the top two are printed; the full ranking is returned.
			int count = 2;
			while(iter.hasNext() && count>0) {
				String sd = (String) iter.next();
				System.out.println(sd+":"+to_return.get(sd));
				count = count -1;
			}

			System.out.println("\n\n");
			
			
			
			
			return to_return;
		}

		public void readInputFile() {
		BufferedReader in_file = null;
		System.out.println("file "+filename);
		ArrayList<String> to_return = new ArrayList<String>();
		try {
			in_file = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filename)),"UTF-8"));
			String line = in_file.readLine();
			while(line!=null) {
				to_return.add(line);
				line = in_file.readLine();
				if(line == null) {
					break;
				}
			}
			in_file.close();

		}catch(Exception ee) {
			ee.printStackTrace();
		}


		System.out.println("READ "+to_return.size()+" LINES");
		// The header row is skipped. StringTokenizer merges consecutive tabs, so an empty field
		// shifts every later column. Fields used are the 4th (id), 8th (url), 9th (target), 11th
		// (path) and 14th (text).
		for(int i=1;i<to_return.size();i++) {
			StringTokenizer st = new StringTokenizer(to_return.get(i),"\t");
			st.nextToken();
			st.nextToken();
			st.nextToken();
			String prev_sds = "";

			String id = st.nextToken(); // id
			st.nextToken();
			st.nextToken();
			st.nextToken();
			String url = st.nextToken(); //url
			String target = st.nextToken(); //target (concept)

			st.nextToken();

			String path = st.nextToken(); //path
			// Quotes are stripped before the CONCEPT test, so a quoted path still counts as
			// "after".
			path = path.replaceAll("\"", "");
			String after_before = "before";
			if(path.startsWith("CONCEPT")) {
				after_before = "after";
			}
			st.nextToken();
			st.nextToken();
			String text = st.nextToken(); //text

			// A non-numeric id throws here and ends the read. The no-arg constructor catches it,
			// so the later steps do not run.
			LMSentenceEN lm = new LMSentenceEN(Integer.parseInt(id), text, url);
			lm.setBeforeAfter(after_before);
			lm.setPath(path);
			lm.setConcept(target);
			lm.setPreviousSDs(prev_sds);
			String relation =getRelationFromPath(path);
			lm.setRelationName(relation.toLowerCase());
			// Every token overwrites the POS, so the last tagged token decides. For example,
			// "CONCEPT/NN of/IN" gives N: the CONCEPT token matches no branch and "of/IN" takes
			// the fourth.
			StringTokenizer st_path = new StringTokenizer(path, " ");
			while(st_path.hasMoreTokens()) {
				String token = st_path.nextToken();
				if(token.indexOf("CONCEPT")==-1 && token.indexOf("/N")!=-1) {
					lm.setPos("N");
				}
				else if(token.indexOf("/J")!=-1 || token.indexOf("/A")!=-1) {
					lm.setPos("ADJ");
				}
				else if(token.indexOf("/V")!=-1) {
					lm.setPos("V");
				}
				else if(token.indexOf("/IN")!=-1 && token.indexOf("of/")!=-1) {
					lm.setPos("N");
				}
				else if(token.indexOf("/IN")!=-1 || token.indexOf("/PR")!=-1 || token.indexOf("/SP")!=-1) {
					lm.setPos("V");
				}
			}

			// An untagged path defaults to ADJ here but to "NULL" in setupLMs.
			if(lm.getPos() == null) {
				lm.setPos("ADJ");
			}


			// The threshold is copied when the line is read, so setThreshold must run before this
			// method to take effect.
			lm.setThreshold(THRESHOLD);
			lms.add(lm);
		}



	}
	public void getSourceFromProtoSource(LMSentenceEN lm, ArrayList sources) {
		// look up the proto sources of the relation
		String table_name = "proto_source_"+LANGUAGE.toLowerCase()+"_case";
		String rel_table = "relation_"+LANGUAGE.toLowerCase()+"_case";
		try{
			java.sql.ResultSet rs = null;
			PreparedStatement st = null;
			String sql_query = "select ps.name from "+rel_table+" as r, "+table_name+" as ps"+" where r.relation_name like ? and r.relation_id=ps.relation_id";
			st = con.prepareStatement(sql_query);
			// The relation is matched as a prefix with LIKE, so % or _ in it act as wildcards.
			st.setString(1, lm.getRelationName()+"%");
			rs = st.executeQuery();
			ArrayList<String> proto_sources = new ArrayList<String>();
			while(rs.next()) {
				String ps = rs.getString("name");
				proto_sources.add(ps);

			}

			lm.setProtoSources(proto_sources);
			rs.close();
			st.close();


		}catch(Exception ee) {
			ee.printStackTrace();
		}
		ArrayList<String> proto_sources = lm.getProtoSources();

		// Every (domain, proto source) pair is tested. A proto source containing a domain name
		// adds that domain; otherwise the keyword list can add its domain once per non-matching
		// domain, so duplicates are expected.
		for(int j=0;j<source_domains.size();j++) {
			String SD = source_domains.get(j);
			SD = SD.toLowerCase();
			for(int k=0;k<proto_sources.size();k++) {
				String ps = proto_sources.get(k);
				if(ps.indexOf(SD)!=-1) {
					setSD(SD.toUpperCase(), sources);
				}
				else if(ps.indexOf("human")!=-1 || ps.indexOf("body")!=-1 || ps.indexOf("humano")!=-1) {
					setSD("HUMAN BODY",sources);
				}
				else if(ps.indexOf("edifice")!=-1 || ps.indexOf("structure")!=-1 || ps.indexOf("estructura")!=-1 ||ps.indexOf("edificio")!=-1) {
					setSD("BUILDING",sources);
				}
				else if(ps.indexOf("location")!=-1) {
					setSD("PHYSICAL LOCATION",sources);
				}
				else if(ps.indexOf("tangle")!=-1) {
					setSD("MAZE",sources);
				}
				else if(ps.indexOf("geological_formation")!=-1) {
					setSD("HAZARDOUS GEOGRAPHIC FEATURE",sources);
				}
				else if(ps.indexOf("device")!=-1 || ps.indexOf("máquina")!=-1 || ps.indexOf("mecanismo")!=-1) {
					setSD("MACHINE",sources);
				}
				else if(ps.indexOf("water")!=-1 || ps.indexOf("agua")!=-1) {
					setSD("BODY OF WATER",sources);
				}
				else if(ps.indexOf("enfermedad")!=-1) {
					setSD("DISEASE",sources);
				}
				else if(ps.indexOf("drug")!=-1) {
					setSD("MEDICINE",sources);
				}
				else if(ps.indexOf("hole")!=-1) {
					setSD("ABYSS",sources);
				}
				else if(ps.indexOf("enemy")!=-1) {
					setSD("WAR",sources);
				}
				else if(ps.indexOf("religion")!=-1 || ps.indexOf("god")!=-1 || ps.indexOf("jesus")!=-1) {
					setSD("A GOD",sources);
				}

			}
		}

	}
	/**
	 * Uses the same weight as a keyword hit.
	 */
	public void setSD(String name, ArrayList sources) {
		SourceDomain sd = new SourceDomain(name, 10000);
		sources.add(sd);
	}
	// builds the relation from the path tokens, cutting off their POS tags
	public String getRelationFromPath(String path) {
		String to_return = "";
		StringTokenizer st = new StringTokenizer(path," ");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if(token.indexOf("/")!=-1) {
				// For example, "CONCEPT/NN rise/VBZ" gives "rise". CONCEPT is dropped regardless
				// of case.
				token = token.substring(0, token.indexOf("/"));
			}
			if(!token.equalsIgnoreCase("CONCEPT")){
				to_return = to_return+" "+token;
			}
		}

		return to_return.trim();
	}
	/**
	 * Removes stop words, reduces the relation to its base form by POS and, when asked, translates
	 * it. The untranslated form is kept as the relation type.
	 */
	public void removeStopWordsAndBaseForm(LMSentenceEN lmIn, boolean toTransform) {
		
		String language = this.LANGUAGE;
		if(toTransform) {
			language = this.TRANSFORM_LANGUAGE;
		}
		
		
		String relation = lmIn.getRelationName();
		relation = relation.trim();
		relation = relation.toLowerCase();
		StringTokenizer tokenizer = new StringTokenizer(relation, " ");
		ArrayList<String> stopwords = new ArrayList<String>();
		// The stop-word list is fetched from the database on every call.
		aa.getWords(stopwords, this.con, language, true);
		relation = "";
		while(tokenizer.hasMoreTokens()) {
			String word = tokenizer.nextToken();
			if(!stopwords.contains(word)) {
				relation = relation+word+" ";
			}
		}
		// If every word was a stop word, the original relation is kept, untrimmed and in its
		// original case.
		if(relation.equals("")) {
			relation = lmIn.getRelationName();
		}
		String base_form = "";

		if(lmIn.getPos().equals("ADJ")) {
			base_form = relation;
		}
		else if(lmIn.getPos().equals("N") || lmIn.getRelationName().endsWith(" of")) {
			base_form = aa.getWordsInBaseForm(relation, "noun", language);
		}
		else if(lmIn.getPos().equals("V") || lmIn.getPos().equals("VP")) {
			base_form = aa.getWordsInBaseForm(relation, "verb", language);
		}
		// Any other POS, such as "NULL", leaves base_form empty, so the stop-word-free relation is
		// used as is.
		if(base_form==null || base_form.equals("")) {
			base_form = relation;
		}
		// A lemmatizer result containing "valid term" is treated as a failure.
		if(base_form.contains("valid term")) {
			base_form = relation;
		}
		lmIn.setRelationName(base_form);
		
		if(toTransform) {
			String english_translation = gt.translate(base_form, TRANSFORM_LANGUAGE);
			if(english_translation!=null){
				lmIn.setRelationType(lmIn.getRelationName());
				lmIn.setRelationName(english_translation.toLowerCase());


			}
			else {
				System.out.println("COULD NOT TRANSFORM : "+lmIn.getRelationName());
			}
		}

	}
	
	public void getSourcesFromRepository() {
		String tablename = "source_domain_"+LANGUAGE.toLowerCase()+"_oy2_august_case";

		java.sql.ResultSet rs = null;
		PreparedStatement st = null;
		try {
			if(con.isClosed()) {
				// The connection is reopened if closed. On failure the error is printed and the
				// loop continues.
				con = DriverManager.getConnection(dataurl, user, password);
			}
		}
		catch(Exception ee) {
			ee.printStackTrace();
		}

		for(int i=0;i<lms.size();i++) {
			System.out.print("WORKING ON "+(i+1)+" ");
			LMSentenceEN lm = lms.get(i);
			
			System.out.println(lm.getID()); 
			
			ArrayList<SourceDomain> sources = new ArrayList<SourceDomain>();
			ArrayList<String> source_string = new ArrayList<String>();
			try {
				// With translation on, this call lemmatizes in the transform language and puts the
				// English translation into the relation name. The next call lemmatizes that
				// translation in LANGUAGE, so the two calls must stay in this order.
				if(this.TO_TRANSFORM) {
					removeStopWordsAndBaseForm(lm, true);
				}
				
				removeStopWordsAndBaseForm(lm, false);

				String pos = lm.getPos();
				String base_form = lm.getRelationName();

				// a source domain name or a keyword skips the db lookup; the first match wins
				boolean skip_db = false;
				// The keyword branches do not depend on kk, so they are all decided on the first
				// pass. The exact-name test reaches later domains only when no keyword matches.
				// Any branch sets skip_db, so no database query runs for this lm.
				for(int kk=0;kk<source_domains.size();kk++) {
					String sdname = source_domains.get(kk);
					sdname = sdname.toLowerCase();
					if(sdname.equals(base_form)) {
						source_string.add(sdname.toUpperCase());
						SourceDomain sd = new SourceDomain(sdname.toUpperCase(), 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("tighten") || base_form.equals("loosen") || base_form.equals("tighter") || base_form.equals("tight")) {
						SourceDomain sd = new SourceDomain("CLOTHING", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("strong") || base_form.startsWith("weak") || base_form.startsWith("tough")) {
						SourceDomain sd = new SourceDomain("HUMAN BODY", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.contains("abyss")) {

						SourceDomain sd = new SourceDomain("ABYSS", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.contains("harm") || base_form.contains("hurt")) {
						SourceDomain sd = new SourceDomain("PHYSICAL HARM", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}

					else if(base_form.equals("epidemic") || base_form.equals("scourge")  || base_form.equals("symptom") || base_form.equals("prevention")) {
						SourceDomain sd = new SourceDomain("DISEASE", 10000);
						sources.add(sd);
						skip_db = true;
						lm.setSkippedDB(skip_db);
						break;
					}
					else if(base_form.equals("protect")) {
						SourceDomain sd = new SourceDomain("PROTECTION", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("raise") || base_form.equals("rise") || base_form.equals("rose")) {
						SourceDomain sd = new SourceDomain("UPWARD MOVEMENT", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("fall") || base_form.equals("fell")) {
						SourceDomain sd = new SourceDomain("DOWNWARD MOVEMENT", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("burden") || base_form.contains("burden")) {
						SourceDomain sd = new SourceDomain("PHYSICAL BURDEN", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("deplete") || base_form.equals("acquire")) {
						SourceDomain sd = new SourceDomain("RESOURCE", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.contains("battle") || base_form.contains("fight") || base_form.contains("enemy") || base_form.contains("opponent") || base_form.contains("attack") || base_form.contains("victory") || base_form.contains("defen")) {
						SourceDomain sd = new SourceDomain("WAR", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.equals("move")) {
						SourceDomain sd = new SourceDomain("MOVEMENT", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.contains("push")) {
						SourceDomain sd = new SourceDomain("BARRIER", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.contains("champion") || base_form.startsWith("play")) {
						SourceDomain sd = new SourceDomain("GAME", 10000);
						sources.add(sd);
						lm.setSkippedDB(true);
						skip_db = true;
						break;
					}
					else if(base_form.startsWith("root")) {
						SourceDomain sd = new SourceDomain("PLANT", 10000);
						sources.add(sd);
						skip_db = true;
						lm.setSkippedDB(skip_db);
						break;
					}



				}

				String relation = lm.getRelationName();

				relation = relation.trim();
				StringTokenizer tokenizer = new StringTokenizer(relation, " ");

				relation = base_form;
				if(tokenizer.countTokens()>1) {
					String prev  = tokenizer.nextToken();
					if(prev.equals(base_form)) {
						while(tokenizer.hasMoreTokens()) {
							String token = tokenizer.nextToken();
							relation = relation+" "+token;
						}
					}
				}
				lm.setRelationName(relation);

				// now do the real db query
				if(!skip_db) {

					String toAdd = "";
					// A row must start with the base form, lie on the same side of the concept and
					// have a frequency above 3. matchRelationAndResultSet then filters it word by
					// word.
					String query = "select * from "+tablename+" where words like ? "+" and after_before=?"+toAdd+" and frequency>3";

					st = con.prepareStatement(query);
					st.setString(1, base_form+"%");
					st.setString(2, lm.getBeforeAfter());
					rs = st.executeQuery();
					while(rs.next()) {
						String source = rs.getString("filename");
						String words = rs.getString("words");
						int tf = rs.getInt("frequency");
						boolean match = matchRelationAndResultSet(relation, words,pos);
						if(match) {

							// source_string and sources grow together here, so indexOf(source)
							// finds the SourceDomain of the same name, and repeated filenames sum
							// their frequencies. Keyword hits fill only sources, but they also
							// skip this loop.
							if(!source_string.contains(source)) {
								source_string.add(source);
								SourceDomain sd = new SourceDomain(source, tf);
								sources.add(sd);
							}
							else {
								SourceDomain sd = (SourceDomain) sources.get(source_string.indexOf(source));
								int frequency = sd.getFrequencyInt();
								sd.setFrequencyInt(frequency+tf);
							}
						}
					}
				}

				// Previous domains (weight 1000) are tried only when neither keywords nor the
				// database gave a source. Proto sources are tried only after that.
				if(sources.isEmpty()) {
					// check for prev_SDs if any
					String prev_sds = lm.getPreviousSDs();
					if(!prev_sds.equals("")) {
						StringTokenizer sds_tokenizer = new StringTokenizer(prev_sds, ",");
						while(sds_tokenizer.hasMoreTokens()) {
							String source = sds_tokenizer.nextToken();
							source_string.add(source);
							SourceDomain sd = new SourceDomain(source, 1000);
							sources.add(sd);
						}
					}
				}
				if(sources.isEmpty()) {
					// fall back to the proto sources
					System.out.println("TRYING PROTO_SOURCES "+lm.getRelationName());
					getSourceFromProtoSource(lm, sources);
				}

				LinkedHashMap map = rankSources(sources, tablename, pos, lm.getBeforeAfter());
				lm.setRankedSources(map);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			finally {
				try {
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

		// print the ranked sources of every lm
		System.out.println("################");
		for(int i=0;i<lms.size();i++) {
			LMSentenceEN lm = lms.get(i);
			if(this.TO_TRANSFORM) {
				System.out.print(lm.getRelationType()+"@");
			}
			else {
				System.out.print(lm.getRID()+"@"+lm.getRelationName()+"@");
			}
			LinkedHashMap map = lm.getRankedSources();
			Iterator iter = map.keySet().iterator();
			while(iter.hasNext()) {
				String key = (String) iter.next();
				System.out.print(key+":"+map.get(key)+"@");
			}
			System.out.println();
		}
	}



	public LinkedHashMap rankSources(ArrayList<SourceDomain> sources, String tablename, String type, String after_before) {
		HashMap map = new HashMap();
		java.sql.ResultSet rs = null;
		PreparedStatement st = null;
		try {
			if(con.isClosed()) {
				con = DriverManager.getConnection(dataurl, user, password);
			}
		}
		catch(Exception ee) {
			ee.printStackTrace();
		}

		for(int j=0;j<sources.size();j++) {
			SourceDomain sd = (SourceDomain) sources.get(j);
			int frequency = sd.getFrequencyInt();
			// A frequency of 1 gives tf 0 and so a score of 0.
			double tf = Math.log(frequency);
			String source = sd.getSourceDomain();
			try {
				String query = "select max(frequency) as frequency from "+tablename+" where filename=? and type=? and after_before=?";
				st = con.prepareStatement(query);
				st.setString(1, source);
				st.setString(2, type);
				st.setString(3, after_before);
				rs = st.executeQuery();
				int f = 0;
				while(rs.next()) {
					f = rs.getInt("frequency");
				}
				// With no row or a zero maximum the divisor becomes ln 10 ≈ 2.30, never ln 0. A
				// keyword hit weighted 10000 with no row gets tf 9.21 / 2.30 = 4.0.
				if(f==0) {
					f = 10;
				}
				// normalized by the highest frequency of the source domain
				tf = tf/Math.log(f);
				sd.setTF(tf);

				// num_sources acts as the collection size and the candidate count of this lm as
				// the hits, so more candidates lower every score: 4 candidates give ln(61/4) ≈
				// 2.72, a single one gives ln 61 ≈ 4.11.
				double idf = (double) num_sources/sources.size();
				idf = Math.log(idf);
				sd.setIDF(idf);

				// Keyed by name, so a source listed twice keeps only its last score, while both
				// entries count in sources.size().
				map.put(source, new Double(sd.getTF()*sd.getIDF()));
			}
			catch(Exception ee) {
				ee.printStackTrace();
			}
			finally {
				try {
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		// now perform the sort, since the map must be loaded before performing the sort 
		Set<Map.Entry<String, Double>> set = map.entrySet();

		List<Map.Entry<String, Double>> list = new ArrayList<Map.Entry<String, Double>>(set);

		// Sorted by score, highest first. The sort is stable, so ties keep HashMap order.
		Collections.sort( list, new Comparator<Map.Entry<String, Double>>()
		{
			public int compare( Map.Entry<String, Double> o1, Map.Entry<String, Double> o2 )
			{
				return (o2.getValue()).compareTo( o1.getValue() );
			}
		} );

		LinkedHashMap to_return = new LinkedHashMap<String,Double>();
		for(Map.Entry<String, Double> entry:list){
			to_return.put(entry.getKey(), entry.getValue());
		}
		return to_return;
	}

	/**
	 * The token counts must be equal. A single word matches ignoring case, or by its lemma
	 * case-sensitively. Two words match when the lemma's first word and the literal second word
	 * agree. Longer phrases never match.
	 */
	public boolean matchRelationAndResultSet(String relation, String result, String pos) {
		relation = relation.trim();
		result = result.trim();

		StringTokenizer relation_tokenizer = new StringTokenizer(relation," ");
		StringTokenizer result_tokenizer = new StringTokenizer(result," ");

		if(result_tokenizer.countTokens()==relation_tokenizer.countTokens()) {
			if(result_tokenizer.countTokens()==1 && result.equalsIgnoreCase(relation)){
				return true;
			}
			String base_form= "";
			if(pos.equals("ADJ")) {
				base_form = result;
			}
			else if(pos.equals("N")) {
				base_form = aa.getWordsInBaseForm(result, "noun", LANGUAGE);
			}
			else if(pos.equals("V") || pos.equals("VP")) {
				base_form = aa.getWordsInBaseForm(result, "verb", LANGUAGE);
			}
			if(base_form==null || base_form.equals("")) {
				base_form = result;
			}

			if(result_tokenizer.countTokens()==1 && base_form.equals(relation)) {
				return true;
			}

			else if(result_tokenizer.countTokens()==2) {
				String relation_first_word = relation_tokenizer.nextToken();
				String result_first_word = base_form;
				if(base_form.indexOf(" ")!=-1) {
					result_first_word = base_form.substring(0,base_form.indexOf(" "));
				}
				if(relation_first_word.equals(result_first_word)) {
					String word = relation_tokenizer.nextToken();
					result_tokenizer.nextToken();
					String tomatch = result_tokenizer.nextToken();
					if(word.equals(tomatch)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	public void writeOutput() {
		PrintWriter out_file = null;
		try {
			// The output file is overwritten on each run and written as UTF-8 with a header line.
			out_file = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(this.outFileName)),"UTF-8"));
			out_file.println("lm_id;lm_en.lm_source;sources;");
			for(int i=0;i<lms.size();i++) {
				LMSentenceEN lm = lms.get(i);
				String relation = lm.getRelationName();
				out_file.println(lm.getID()+";"+relation+";"+lm.getSources());
			}
			out_file.close();
		}catch(Exception ee) {
			ee.printStackTrace();
		}
	}
	
	public void createCMs(ArrayList<String> source_domains) {
		for(int i=0;i<this.lms.size();i++) {
			LMSentenceEN lm = lms.get(i);
			LinkedHashMap map = lm.getRankedSources();
			Iterator iter = map.keySet().iterator();
			boolean got_first_SD = false;
			Double first_rank = new Double(0);
			if(iter!=null) {
				while(iter.hasNext()) {
					String source = (String) iter.next();
					source = source.toUpperCase();
					// Keys are uppercased before the lookup, so a key stored in another case gives
					// null and is skipped.
					Double rank = (Double) map.get(source);
					if(!got_first_SD && rank!=null) {
						
						
						// Ranks are sorted highest first, so if the first entry is below the
						// threshold no later one reaches it, and every entry goes to OTHER.
						if(rank>=this.THRESHOLD)
						{
							int index = source_domains.indexOf(source);
							// A name outside source_domains stops processing of this lm.
							if(index==-1) {
								System.out.println("SOURCE FOR -1 index "+source);
								break;
							}
							ConceptualMetaphor cm = cms.get(index);
							Integer rid = new Integer(lm.getRID());
							Integer pid = new Integer(lm.getPID());
							Integer id = new Integer(lm.getID());
							String relation = lm.getRelationName();
							if(TO_TRANSFORM) {
								relation = lm.getRelationType();
							}
							cm.addLM(id.toString(), rid.toString(), pid.toString(), relation, lm.getPath(), lm.getConcept(), lm.getSentence(), rank, lm.getPreviousSDs());
							first_rank = rank;
							got_first_SD = true;
						}
						else if(rank!=null && rank < this.THRESHOLD) {
							int index = source_domains.indexOf("OTHER");
							ConceptualMetaphor cm = cms.get(index);
							Integer rid = new Integer(lm.getRID());
							Integer pid = new Integer(lm.getPID());
							Integer id = new Integer(lm.getID());
							String relation = lm.getRelationName();
							if(TO_TRANSFORM) {
								relation = lm.getRelationType();
							}
							// The sentence is replaced by the source name, so later OTHER entries
							// of this lm carry that name.
							lm.setSentence(source);
							cm.addLM(id.toString(), rid.toString(), pid.toString(), relation, lm.getPath(), lm.getConcept(), lm.getSentence(), (double)Math.abs(rank), lm.getPreviousSDs());
						}
					}
					else if(got_first_SD && rank!=null) {
						// Once a primary domain is set, later domains accepted by
						// isRankWithinFivePercent relative to its rank are added as well.
						if(lm.isRankWithinFivePercent(first_rank, rank)) {
							int index = source_domains.indexOf(source);
							if(index==-1) {
								break;
							}
							ConceptualMetaphor cm = cms.get(index);
							Integer rid = new Integer(lm.getRID());
							Integer pid = new Integer(lm.getPID());
							Integer id = new Integer(lm.getID());
							String relation = lm.getRelationName();
							if(TO_TRANSFORM) {
								relation = lm.getRelationType();
							}
							cm.addLM(id.toString(), rid.toString(), pid.toString(), relation, lm.getPath(), lm.getConcept(), lm.getSentence(), rank, lm.getPreviousSDs());
						}
					}

				}
			}
			else {
				System.out.println("NULL FOR "+lm.getRelationName());
			}
		}
		System.out.println("XXXXXXXXXXXXXXXXXXX");
		for(int i=0;i<this.cms.size();i++) {
			System.out.println(this.cms.get(i).toString());
		}
	}
	public static void main(String[] args) {

		new SDMappingOY2();
	}

}
