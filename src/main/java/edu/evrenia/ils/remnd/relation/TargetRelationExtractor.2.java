package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.DBQuery;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds and holds a map from a String key to lists of Relation for the language named by the
 * "language" setting. Each constructor checks that setting against exact lowercase names in
 * separate ifs, so an unmatched value leaves every field at its initial value.
 */
public class TargetRelationExtractor {

	private static String out_path1_ = "./output/en_democracy_from_ei_repository_sort_relation_name.txt";
	
	private static String relations_path_ = "./output/en_hashmaps/EG_EI_HMs_new";

	private ArrayList<String> features_ = new ArrayList<String>();
	private String query_term_ = "";
	
	private static String sp_relations_path_ = "./output/sp_hashmaps/SP_EI_from_mid_test/SPTestMap";
	private static String ru_relations_path_ = "./output/ru_hashmaps/ru_hashmap_EI_web_from";

	public HashMap<String, ArrayList<Relation>> relations_ = null;

	private Wordnet wn_ = null;
	private HashSet comm_verbs_ = new HashSet();
	private HashSet link_verbs_ru_ = new HashSet();
	private Imageability img_ = null;
	private Concreteness con_ = null;
	
	private SpImageability sp_img_ =null;
	private SpConcreteness sp_con_ = null;
	
	//FA
	private FaImageability fa_img_ =null;
	private FaConcreteness fa_con_ = null;
	private FarsiWordnet fawn_ = null;
	private MRC mrc_ = null;
	private static FarsiParser fp =null;
	private ArrayList<String> ttopics_ = null;
	/**
	 * This single instance is created when the class loads and is shared by every extractor. The
	 * Farsi imageability and concreteness scorers both read from it.
	 */
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();	
	

	//ru
	private RussianWordnet rwn = new RussianWordnet();
	
	private ArrayList passageIds = null;
	/**
	 * Loads resources for the configured language, then extracts relations, sorts them, and writes
	 * them to out_path1_. Any exception in that sequence is printed and swallowed, and the
	 * constructor still completes.
	 */
	public TargetRelationExtractor(Wordnet wn, DBQuery query, boolean usePID ) {
		
		//english
		if (Settings.getValue("language").equals("english")) {
		ParseTools.initialize();

		if (wn != null)
			wn_ = wn;
		else
			wn_ = new Wordnet();

		// Topic terms are reduced to noun base forms, so they can be compared with lemmatized
		// text.
		ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(), "noun");
		
		features_.add("federal");
		features_.add("government");
		features_.add("state"); // ADD MORE
		// Replaces the empty initial set, which remains only if no language branch runs.
		comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings
				.getValue("top_comm_verbs_eng"));
	
			
			File file = new File(relations_path_);
			String[] files = file.list();

			if (files != null) {
			if (files.length > 0) {
				int i = 0;
				for (i = 0; i < files.length; i++) {
					if (files[i].startsWith("relations")) {
						break;
					}
				}
			} 
			}
			
			// Repository is used through static calls, so it is initialized once and reused by
			// later instances.
			if (!Repository.ready()) {
				Repository.init();
			}
			
			Repository.runTestQuery("english");
		}
	    
		//spanish
		if (Settings.getValue("language").equals("spanish")) {
			ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(
					ParseTools.getSPTopicTerms());
			
			features_.add("federal");
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));
			sp_img_ = new SpImageability(TargetMessageSpanishParser.getSp()); // change it later
			sp_con_ =  new SpConcreteness(TargetMessageSpanishParser.getSp());
			
			
			//---- extracting relations from passages, generate map from passages
			if (!Repository.ready()) {Repository.init();}
			ArrayList passageIds = Repository.runTestQuery("spanish");
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsSpanish = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsSpanish = extractTargetRelations(passageIds);
			
				sortOnQuery(newHashMapOfRelationsSpanish);
				sortOnRelandQuery(newHashMapOfRelationsSpanish);
				writeToFile(newHashMapOfRelationsSpanish, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("spanish hashmapped!!");
			if (!Repository.ready()) {
				Repository.init();
			}
		}
		
		//russian
		if (Settings.getValue("language").equals("russian")) {
			
			
		
			features_.add("федерал");
			
			ttopics_ = rwn.Morphology(ParseTools.getRUTopicTerms());
			
			mrc_ =	new MRC();
			
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
			link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));
			
			
			File file = new File(ru_relations_path_);
			String[] files = file.list(); 
			
			//---- extracting relations from passages, generate map from passages
			if (!Repository.ready()) {Repository.init();}
			
			this.passageIds = null;
			
			// When usePID is false, passage ids come from the repository query; otherwise the
			// hardcoded list below is used.
			if(usePID == false)
				this.passageIds = Repository.runTestQuery("russian");
			else
			{
				// fixed passage ids instead of the repository query
				int [] pid = {9960889,9960890,9960891,9960892,9960893,9960894,9960895,9960896,9960897,9960898,9960899,9960900,9960901,9960902,9960903,9960904,9960905,9960906,9960907,9960908,9960909,9960910,9960911,9960912,9960913,9960914,9960915,9960916,9960917};
				// The int ids are autoboxed into Integer as they are added.
				this.passageIds =  new ArrayList<Integer>();
				for (int i = 0; i < pid.length; i++) {
					System.out.println(pid[i]);
					this.passageIds.add(pid[i]);
				}
			}
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsRussian = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsRussian = extractTargetRelations(passageIds);
				// relations_ is assigned before sorting, so it refers to the same map that the
				// sorts and the write then work on.
				relations_ = newHashMapOfRelationsRussian;
				sortOnQuery(newHashMapOfRelationsRussian);
				sortOnRelandQuery(newHashMapOfRelationsRussian);
				writeToFile(newHashMapOfRelationsRussian, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("russian hashmapped!!");
			
		}
		
		//farsi
		if (Settings.getValue("language").equals("farsi")) 
		{
			features_.add(" "); // TODO -- define features for farsi
			ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());
			
			// A null wn falls back to a newly built Wordnet.
			if (wn != null)
				wn_ = wn;
			else
				wn_ = new Wordnet();
			
			// FarsiWordnet is built over wn_, so wn_ must be resolved first.
			fawn_ = new  FarsiWordnet(wn_); //create flag and check if  the wordnet database is available
			fa_img_ = new FaImageability(fawn_, fa_eic_);
			fa_con_ = new FaConcreteness(fawn_, fa_eic_);
				
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));
			
			//Farsi
			DateFormat df = new SimpleDateFormat("MM_dd_yyyy_HH:mm:ss");
			Date today = Calendar.getInstance().getTime();
			String currentDate = df.format(today);
			// The name is the query string followed by a timestamp like "MM_dd_yyyy_HH:mm:ss". Its
			// resolution is one second, so two runs within the same second get the same name.
			setHashmapName(query.getQueryString()+currentDate.toString());
			//---- extracting relations from passages, generate map from passages

			if (!Repository.ready()) {
				Repository.init();
			}
			ArrayList passageIds = null;
			if (usePID == false) {
				passageIds = Repository.runTestQuery("farsi",query);
				
			}
			else {
				// fixed passage ids instead of the repository query
				int [] pid = {11095585}; 
				passageIds =  new ArrayList<Integer>();
				for (int i = 0; i < pid.length; i++) {
					System.out.println(pid[i]);
					passageIds.add(pid[i]);
				}
			}
						
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsFarsi = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsFarsi = extractTargetRelations(passageIds);
				
				sortOnQuery(newHashMapOfRelationsFarsi);
				sortOnRelandQuery(newHashMapOfRelationsFarsi);
				writeToFile(newHashMapOfRelationsFarsi, out_path1_,
						"relation");
				// This assignment comes after writeToFile, so if any earlier step throws,
				// relations_ keeps its previous value.
				relations_ = newHashMapOfRelationsFarsi;

			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("farsi hashmapped!!");
		}
		
	}

	/**
	 * Loads only the per-language resources and runs no extraction. relations_ stays null until
	 * setRelations is called.
	 */
	public TargetRelationExtractor(Wordnet wn) { 
			
// for english
			if (Settings.getValue("language").equals("english")) {
			ParseTools.initialize();

			if (wn != null)
				wn_ = wn;
			else
				wn_ = new Wordnet();

			ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(), "noun");
			
			features_.add("federal");
			features_.add("government");
			features_.add("state"); // ADD MORE
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings
					.getValue("top_comm_verbs_eng"));
			
			new File(relations_path_);
			if (!Repository.ready()) {
				Repository.init();
			}

		}
	//spanish
		if (Settings.getValue("language").equals("spanish")) {
			ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getspanishTopicRelatedTerms());
			features_.add("federal");
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));
			sp_img_ = new SpImageability(TargetMessageSpanishParser.getSp()); // change it later
			sp_con_ =  new SpConcreteness(TargetMessageSpanishParser.getSp());
			File file = new File(sp_relations_path_);
			String[] filesName = file.list();
			
			if (!Repository.ready()) {Repository.init();}
			
		}
		
		//russian
		if (Settings.getValue("language").equals("russian")) {
			
			
		
			features_.add("федерал"); // add more
			ttopics_ = rwn.Morphology(ParseTools.getRUTopicTerms());
			
			mrc_ =	new MRC();
			
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
			link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));
			
			
			File file = new File(ru_relations_path_);
			String[] files = file.list(); 
			
			if (!Repository.ready()) {Repository.init();}
			
			
		}
		//farsi
		if (Settings.getValue("language").equals("farsi")) 
		{
			features_.add(" "); // TODO -- define features for farsi
			ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());
			
			if (wn != null)
				wn_ = wn;
			else
				wn_ = new Wordnet();
			
			// fp is static, so it is shared by every instance. This branch is the only place it is
			// assigned.
			fp =TargetMessageFarsiParser.getFp();
			fawn_ = new  FarsiWordnet(wn_); //create flag and check if  the wordnet database is available
			fa_img_ = new FaImageability(fawn_, fa_eic_);
			fa_con_= new FaConcreteness(fawn_, fa_eic_);
				
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));
			
			if (!Repository.ready()) {
				Repository.init();
			}
		}
		
		
	}

	/**
	 * Uses the passage ids supplied by the caller instead of querying the repository. It extracts,
	 * sorts and writes immediately, just like the three-argument constructor.
	 */
	public TargetRelationExtractor(Wordnet wn, ArrayList<Integer> passage_ids) {
		passageIds = passage_ids;
		//english
		if (Settings.getValue("language").equals("english")) {
		ParseTools.initialize();

		if (wn != null)
			wn_ = wn;
		else
			wn_ = new Wordnet();

		ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(), "noun");
		
		features_.add("federal");
		features_.add("government");
		features_.add("state"); // ADD MORE
		comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings
				.getValue("top_comm_verbs_eng"));
		//---- extracting relations from passages, generate map from passages
			new File(relations_path_);
			if (!Repository.ready()) {
				Repository.init();
			}HashMap<String, ArrayList<Relation>> newHashMapOfRelations = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelations = extractTargetRelations(passageIds);
				relations_ = newHashMapOfRelations;
			
				sortOnQuery(newHashMapOfRelations);
				sortOnRelandQuery(newHashMapOfRelations);
				writeToFile(newHashMapOfRelations, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("hashmapped!!");
		}

	
		//spanish
		if (Settings.getValue("language").equals("spanish")) {
			ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getSPTopicTerms());
			features_.add("federal");
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));
			sp_img_ = new SpImageability(TargetMessageSpanishParser.getSp()); // change it later
			sp_con_ =  new SpConcreteness(TargetMessageSpanishParser.getSp());
			
			File file = new File(sp_relations_path_);
			String[] files = file.list();
			
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsSpanish = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsSpanish = extractTargetRelations(passageIds);
				relations_ = newHashMapOfRelationsSpanish;
			
				sortOnQuery(newHashMapOfRelationsSpanish);
				sortOnRelandQuery(newHashMapOfRelationsSpanish);
				writeToFile(newHashMapOfRelationsSpanish, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("spanish hashmapped!!");
			if (!Repository.ready()) {
				Repository.init();
			}
		}
		
		//russian
		if (Settings.getValue("language").equals("russian")) {
			
			
		
			features_.add("федерал"); // add more
			ttopics_ = rwn.Morphology(ParseTools.getRUTopicTerms());
			
			mrc_ =	new MRC();
			
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
			link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));
			
			
			File file = new File(ru_relations_path_);
			String[] files = file.list(); 
			
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsRussian = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsRussian = extractTargetRelations(passageIds);
				relations_ = newHashMapOfRelationsRussian;
			
				sortOnQuery(newHashMapOfRelationsRussian);
				sortOnRelandQuery(newHashMapOfRelationsRussian);
				writeToFile(newHashMapOfRelationsRussian, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("russian hashmapped!!");
		}
		
		//farsi
		if (Settings.getValue("language").equals("farsi")) 
		{
			features_.add(" "); // TODO -- define features for farsi
			ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());
			
			if (wn != null)
				wn_ = wn;
			else
				wn_ = new Wordnet();
			
			fawn_ = new  FarsiWordnet(wn_); //create flag and check if  the wordnet database is available
			fa_img_ = new FaImageability(fawn_, fa_eic_);
			fa_con_= new FaConcreteness(fawn_, fa_eic_);
				
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));
			
			//---- extracting relations from passages, generate map from passages
			HashMap<String, ArrayList<Relation>> newHashMapOfRelationsFarsi = new HashMap<String, ArrayList<Relation>>();
			try {
				newHashMapOfRelationsFarsi = extractTargetRelations(passageIds);
				
			
				sortOnQuery(newHashMapOfRelationsFarsi);
				sortOnRelandQuery(newHashMapOfRelationsFarsi);
				writeToFile(newHashMapOfRelationsFarsi, out_path1_,
						"relation");
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			System.out.println("farsi hashmapped!!");
		}
		
	}
	
public String getQueryTerm() {
		
		return query_term_;
	}
	
	public void setIMG(Imageability img) {
		
		img_ = img;
	}

	public void setCON(Concreteness con) {
		
		con_ = con;
	}

	public ArrayList getQueryFeatures() {
		
		return features_;
	}

	public HashSet getCommonVerbs() {
		
		return comm_verbs_;
	}

	/**
	 * Lemmatizes a space-separated phrase token by token. A token of the form "word/TAG" reassigns
	 * pos, and the new tag carries over to the tokens after it. For example, "ran/VBD fast" also
	 * lemmatizes "fast" as a verb.
	 */
	public String getLemma(String phrase, String pos) {
		
		String[] items = phrase.split("[ ]+");
		StringBuffer out = new StringBuffer();

		for(String item: items) 
		{
			// String.split drops trailing empty parts, so "word/" yields one part and keeps
			// "word". "/x" yields two parts, giving the empty item "" with pos "x". "a/b/c" yields
			// three parts and is skipped entirely.
			if (item.indexOf("/") != -1 && (item.split("/").length) == 2) 
			{
				pos = item.split("/")[1]; 
				item = item.split("/")[0]; 
			}
			else if(item.indexOf("/") != -1 && (item.split("/").length) == 1){ item = item.split("/")[0];} 
			else if(item.indexOf("/") != -1){continue;} // skip items with a "/" that split into other than one or two parts
			
			String item_lemma = null;
			// Only tags starting with "V" or "N" are lemmatized. Other tags, and any language
			// without a branch here such as russian, pass the token through unchanged.
			if(pos.startsWith("V"))
			{ 
				if (Settings.getValue("language").equals("english")) 
				{
					
					// English and Spanish tokens are lowercased before lookup, while Farsi tokens
					// are only trimmed.
					item_lemma = wn_.getBaseForm(item.trim().toLowerCase(),"verb");
				}
				else if(Settings.getValue("language").equals("spanish"))
				{
					item_lemma = TargetMessageSpanishParser.getSp().getBaseForm(item.trim().toLowerCase());
				}
				else if(Settings.getValue("language").equals("farsi"))
				{
					item_lemma = TargetMessageFarsiParser.getFp().getBaseForm(item.trim());
				}
			}
			else if(pos.startsWith("N")) 
			{ 
				if (Settings.getValue("language").equals("english")) 
				{
					
					item_lemma = wn_.getBaseForm(item.trim().toLowerCase(),"noun");
				}
				else if(Settings.getValue("language").equals("spanish"))
				{
					item_lemma = TargetMessageSpanishParser.getSp().getBaseForm(item.trim().toLowerCase());
				}
				else if(Settings.getValue("language").equals("farsi"))
				{
					item_lemma = TargetMessageFarsiParser.getFp().getBaseForm(item.trim());
				}
			}

			// A null lemma falls back to the token as written, so its original case is kept.
			if (item_lemma != null) 
			{out.append(" " + item_lemma);}
			else 
			{out.append(" " + item);}
		}
		// Trimming drops the leading space from the first append. If every token was skipped, the
		// result is "".
		return (out.toString()).trim();
	}

	/**
	 * Only initializes Settings. wn_, the topic terms, the verb sets and relations_ all stay at
	 * their initial values.
	 */
	public TargetRelationExtractor() {
			edu.evrenia.ils.remnd.util.Settings.initialize();
				
	}
	 public HashMap getRelations() {
			
			return relations_;
		}
	 
	  /**
	   * Merges into relations_ and creates the map if it is still null. A key that is already
	   * present has its list replaced, not extended. A null argument leaves relations_ untouched.
	   * Each list is stored as the same object that rels holds.
	   */
	  public void setRelations(HashMap<String, ArrayList> rels) {
			
		  if(rels !=null){
			  if (relations_ == null) {
				  relations_ = new HashMap<String, ArrayList<Relation>>();
			  }
			  Iterator it = rels.entrySet().iterator();
			    while (it.hasNext()) {
			        Map.Entry pairs = (Map.Entry)it.next();
			        String key = (String) pairs.getKey();
			        ArrayList<Relation> rel = new ArrayList<Relation>();
			        // This is an unchecked raw cast, so non-Relation elements only fail later,
			        // when they are read as Relation.
			        rel = (ArrayList) pairs.getValue();
			        relations_.put(key, rel);
			    }
		  }
			
		}
	 
	 public boolean checkTRs(String target_path) throws IOException, Exception {
			
			ArrayList<String> tis = new ArrayList<String>();
			
			tis = TargetMessageParser
			.buildPassageList("./data/english");
			ArrayList<TargetInstance> instances = TargetMessageParser.buildTargetInstances("./data/english", target_path);
			
			String tmp = null;
			HashSet<String> tis_found = new HashSet<String>();
			for (TargetInstance entry : instances) {
					tmp = entry.getSentence();
				for(String ti : tis) {
					// Both sides have quotes, apostrophes, . , : ; ( ) and hyphens removed and are
					// trimmed before comparing. For example, "Hello, world." matches "Hello
					// world".
					if((tmp.replaceAll("[\"'.,:;()-]", "").trim()).equals(ti.replaceAll("[\"'.,:;()-]", "").trim())) 
					{
						tis_found.add(ti);
					}
				}
			}
			
		return true;
		
	 }
	
}
