package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.util.DBQuery;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.TargetMessageRussianParser;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;
import edu.evrenia.ils.remnd.farsi.FarsiSubGraph;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RussianSubGraph;
import edu.evrenia.ils.remnd.spanish.SPLinkedVerbs;
import edu.evrenia.ils.remnd.spanish.SpanishWord;
import edu.evrenia.ils.remnd.util.Util;
import java.util.Arrays;
import edu.evrenia.ils.remnd.util.ENFilter;
import edu.evrenia.ils.remnd.util.SPFilter;
import java.util.logging.Level;
import java.util.logging.Logger;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StringReader;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;

/**
 * Extracts relations from repository passages for the language named by the "language" setting,
 * writes them to out_path1_ and keeps them in relations_; each language branch loads its own topic
 * terms, verb lists and scoring components first.
 */
public class TargetRelationExtractor 
{

	// output path for the extracted relationships of interest
	private static String out_path1_ = "./output/en_democracy_from_ei_repository_sort_relation_name.txt";

	
	private static String relations_path_ = "./output/en_hashmaps/EG_EI_HMs_new";
	
	private ArrayList<String> features_ = new ArrayList<String>();
		
	private static String sp_relations_path_ = "./output/sp_hashmaps/SP_EI_from_mid_test/SPTestMap";
	
	private static String ru_relations_path_ = "./output/ru_hashmaps/ru_hashmap_EI_web_from";
	
	private static String fa_relations_path_ = "./output/FS_EI_from_docs_HMs_hashmap";


	/**
	 * Set only after extraction and writing both succeed; if either throws, the exception is
	 * printed and this keeps its previous value, null for a new instance.
	 */
	public HashMap<String, ArrayList<Relation>> relations_ = null;
	
	private Wordnet wn_ = null;
	private HashSet comm_verbs_ = new HashSet();	
	private HashSet link_verbs_ru_ = new HashSet();	
		
	private SpImageability sp_img_ = null;
	private SpConcreteness sp_con_ = null;
	private FaImageability fa_img_ = null;
	private FaConcreteness fa_con_ = null;
	private FarsiWordnet fawn_ = null;
	
	private RuImageability ru_img_ = null;
	private RuConcreteness ru_con_ = null;
	private MRC mrc_ = null;

	private ArrayList<String> ttopics_ = null;	
	
	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();

	
	private RussianWordnet rwn = new RussianWordnet();
	private RUExtImgbilityAndCcrness ru_ic = new RUExtImgbilityAndCcrness();
	
	private SpImageability  spimageability_ = null;
	private SpConcreteness  spconcreteness_ = null;
	
	
	private String language = null;
	private ArrayList  passageIds = null;	
	
	/**
	 * Builds the extractor for the configured language and extracts the relations
	 * of the passages returned by the given query.
	 */
	public TargetRelationExtractor(Wordnet wn,DBQuery query)
	{
		// Each branch compares the setting with equals, so the "language" setting must be present
		// or this throws a NullPointerException.
		if(Settings.getValue("language").equals("english"))
		{
			ParseTools.initialize();


		if(wn != null)
		{
			wn_ = wn;
		}
		else
		{
			wn_ = new Wordnet();
		}
		
		// Depends on wn_, so the Wordnet choice above must come first.
		ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(),"noun");
		
		
		features_.add("federal");
		features_.add("government");
		features_.add("state");
		
		comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_eng"));					
		
		File dir = new File(relations_path_);
		dir.list();
		
		
		Repository.init();
		// This local hides the field of the same name; the next line copies it into the field.
		ArrayList passageIds = Repository.runTestQuery("english",query);
		this.passageIds = passageIds;

		HashMap<String, ArrayList<Relation>> newHashMapOfRelations= new HashMap<String, ArrayList<Relation>>();

		try
		{
			newHashMapOfRelations = extractTargetRelations(passageIds);
			// The file is written before relations_ is assigned, so a failed write leaves
			// relations_ unset even though extraction finished.
			writeToFile(newHashMapOfRelations, out_path1_, "relation");
			relations_ = newHashMapOfRelations;

		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		
		// Printed whether or not extraction succeeded.
		System.out.println("hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("spanish"))
	{
	
	ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getspanishTopicRelatedTerms());

	features_.add("federal");
	
	comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));
	
	sp_img_ = new SpImageability(TargetMessageSpanishParser.getSp());
	sp_con_ = new SpConcreteness(TargetMessageSpanishParser.getSp());

	// Unlike the English branch, the repository is opened only when it is not already ready, so an
	// existing connection is reused.
	if(!Repository.ready())
		Repository.init();
	ArrayList passageIds = Repository.runTestQuery("spanish", query);	
	
	this.passageIds = passageIds;

	HashMap<String, ArrayList<Relation>> newHashMapOfRelationsSpanish = new HashMap<String, ArrayList<Relation>>();
    
	try
	{
		newHashMapOfRelationsSpanish = extractTargetRelations(passageIds);
		// Both sorts run before the write, so the file reflects the sorted order.
		sortOnQuery(newHashMapOfRelationsSpanish);
		sortOnRelandQuery(newHashMapOfRelationsSpanish);

		writeToFile(newHashMapOfRelationsSpanish, out_path1_, "relation");
		relations_ = newHashMapOfRelationsSpanish;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}	
	
	System.out.println("spanish hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("russian"))
	{

	features_.add("федерал");

	ttopics_ = rwn.Morphology(ParseTools.getRUSTopicRelatedTerms());

	mrc_ = new MRC();
	
	ru_img_ = new RuImageability(rwn,ru_ic);
	ru_con_ = new RuConcreteness(rwn,ru_ic);
	
	comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
	link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));

	File file = new File(ru_relations_path_);
	file.list();		


	// The query runs on one connection, which is then closed and reopened, so extraction uses the
	// reopened repository.
	Repository.init();
	ArrayList passageIds = Repository.runTestQuery("russian", query);
	this.passageIds = passageIds;
	Repository.close();
	Repository.init();
	
	HashMap<String, ArrayList<Relation>> newHashMapOfRelations = new HashMap<String, ArrayList<Relation>>();		

	try
	{
		newHashMapOfRelations = extractTargetRelations(passageIds);
		
		writeToFile(newHashMapOfRelations, out_path1_, "relation");
		relations_ = newHashMapOfRelations;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}
	
	System.out.println("russian hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("farsi"))
	{

features_.add(" ");
ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFASTerms());

// The English branch did not run, so wn_ is still unset here and must be assigned before
// FarsiWordnet is built from it.
if(wn != null)
{
	wn_ = wn;
}
else
{
	wn_ = new Wordnet();
}

fawn_ = new FarsiWordnet(wn_);
fa_img_ = new FaImageability(fawn_,fa_eic_);
fa_con_ = new FaConcreteness(fawn_,fa_eic_);

// file contains verbs of interest for further analysis
comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));

if(!Repository.ready())
	Repository.init();
ArrayList passageIds = Repository.runTestQuery("farsi", query);
this.passageIds = passageIds;
Repository.close();
Repository.init();

HashMap<String, ArrayList<Relation>> newHashMapOfRelationsFarsi = new HashMap<String, ArrayList<Relation>>();

	try
	{
		newHashMapOfRelationsFarsi = extractTargetRelations(passageIds);
		sortOnQuery(newHashMapOfRelationsFarsi);
		sortOnRelandQuery(newHashMapOfRelationsFarsi);

		writeToFile(newHashMapOfRelationsFarsi, out_path1_, "relation");

		relations_ = newHashMapOfRelationsFarsi;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}
	
	System.out.println("farsi hashmapped!!");	
	}
	
	
	}
	

	/**
	 * Builds the Spanish, Russian and Farsi scoring components up front and runs no extraction;
	 * TREInitByLang loads the per-language lists later.
	 */
	public TargetRelationExtractor(Wordnet wn, boolean governTest, boolean usePID)
	{
		// Common Components
		if(wn != null) {wn_ = wn;}
		else {wn_ = new Wordnet();}
		
		//Spanish components
		
		if(spimageability_==null)
    	{
    		spimageability_ =  new SpImageability(TargetMessageSpanishParser.getSp());
    	}
    	if(spconcreteness_ == null)
    	{
    		spconcreteness_ =  new SpConcreteness(TargetMessageSpanishParser.getSp());
    	}
    	
		
		// Russian components
		
    	ru_img_ = new RuImageability(rwn,ru_eic_);
    	ru_con_ = new RuConcreteness(rwn,ru_eic_);
    	
	
		// Farsi Components
    	
    	fawn_ = new FarsiWordnet(wn_); 
		fa_img_ = new FaImageability(fawn_,fa_eic_);
		fa_con_ = new FaConcreteness(fawn_,fa_eic_);
    	
	}
	
	/**
	 * Loads topic terms and verb lists for the current "language" setting; a repeat call with an
	 * unchanged setting returns immediately.
	 */
	public void TREInitByLang()
	{
		if(language!=null&&language.equals(Settings.getValue("language")))
		{
			return;
		}
		
		if(spimageability_==null)
    	{
    		spimageability_ =  new SpImageability(TargetMessageSpanishParser.getSp());
    	}
    	if(spconcreteness_ == null)
    	{
    		spconcreteness_ =  new SpConcreteness(TargetMessageSpanishParser.getSp());
    	}
		
		// Recorded before anything is loaded, so if loading throws, the next call with the same
		// language returns early and skips the load.
		language = Settings.getValue("language");
		
		// Runs for every language here, while the constructors run it only in the English branch.
		ParseTools.initialize();
		
		if(Settings.getValue("language").equals("english"))
		{
			// Created only when neither constructor supplied one.
			if(wn_==null)wn_ = new Wordnet();
			ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(),"noun");
			
			// features_ is appended to and never cleared, so each switch to a language adds its
			// entries to those already present.
			features_.add("federal");
			features_.add("government");
			features_.add("state");
			
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_eng"));					
			
			File dir = new File(relations_path_);
			dir.list();

			
		}
		
		if(Settings.getValue("language").equals("spanish"))
		{
			ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getSPTopicTerms());
			
			features_.add("federal");
			
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));					
			
			File file = new File(sp_relations_path_);
			file.list();		
		}
		if(Settings.getValue("language").equals("russian"))
		{
			features_.add("федерал");
			ttopics_ = rwn.Morphology(ParseTools.getRUTopicTerms());
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
			link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));

			
			File file = new File(ru_relations_path_);
			file.list();		
		}
		if(Settings.getValue("language").equals("farsi"))
		{
			features_.add(" ");
			ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));				
			
			File file = new File(fa_relations_path_);
			file.list();
		
		}
		
	}
	
	/**
	 * Builds the extractor for the configured language; with usePID set, a fixed
	 * list of passage ids is used instead of the repository's test query.
	 * @param wn
	 * @param usePID
	 */
	public TargetRelationExtractor(Wordnet wn, boolean usePID)
	{
		if(Settings.getValue("language").equals("english"))
		{

			ParseTools.initialize();


		if(wn != null)
		{
			wn_ = wn;
		}
		else
		{
			wn_ = new Wordnet();
		}
		
		ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(),"noun");
		
		
		features_.add("federal");
		features_.add("government");
		features_.add("state");
		
		comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_eng"));					
		
		new File(relations_path_);
		// In this branch no local passageIds is declared, so the assignments below fill the field
		// directly.
		if(!Repository.ready())
			Repository.init();
		
		this.passageIds = null;
		if(!usePID)
		{			
			passageIds = Repository.runTestQuery("english");
		}
		else
		{
			// A fixed set of ids replaces the query; each is printed and then autoboxed to Integer
			// as it is added to the raw list.
			int[] pid = {6632773,6632774, 6632775, 6632776, 6632777, 6632778, 6632779,
		             6632780, 6632781, 6632782,6632783, 6632784,
		             6632785, 6632786 ,6632787};			
			
			passageIds = new ArrayList();
			
			for(int i=0; i < pid.length; i++)
			{
				System.out.println(pid[i]);
				passageIds.add(pid[i]);
			}	
			
		}
		
		
		HashMap<String, ArrayList<Relation>> newHashMapOfRelations= new HashMap<String, ArrayList<Relation>>();

		try
		{
			newHashMapOfRelations = extractTargetRelations(passageIds);
			sortOnQuery(newHashMapOfRelations);
			sortOnRelandQuery(newHashMapOfRelations);

			writeToFile(newHashMapOfRelations, out_path1_, "relation");
			relations_ = newHashMapOfRelations;

		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		
		System.out.println("hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("spanish"))
	{
	
	ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getSPTopicTerms());
	
	features_.add("federal");
	
	comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));
	
	sp_img_ = new SpImageability(TargetMessageSpanishParser.getSp());
	sp_con_ = new SpConcreteness(TargetMessageSpanishParser.getSp());

	if(!Repository.ready())
		Repository.init();
	
	// This local hides the field, which keeps the null set earlier or its prior value; only
	// extractTargetRelations receives these ids.
	ArrayList passageIds = null;
	if(!usePID)
	{
		passageIds = Repository.runTestQuery("spanish");
	}
	else
	{
		int[] pid = {6112039,6112040,6112041,6112042,6112043,6112044,6112045,6112046,6112047,6112048,
				6112049,6112050,6112051,6112052,6112053,6112054,6112055,
				6112056,6112057,6112058,6112059,6112060,6112061,6112062,6112063,6112064,6112065}; 
		
		passageIds = new ArrayList();
		
		for(int i=0; i < pid.length; i++)
		{
			System.out.println(pid[i]);
			passageIds.add(pid[i]);
		}

	
	}
	
	HashMap<String, ArrayList<Relation>> newHashMapOfRelationsSpanish = new HashMap<String, ArrayList<Relation>>();
	
	try
	{
		// Written without the two sorts the other branches apply, so the file keeps extraction
		// order.
		newHashMapOfRelationsSpanish = extractTargetRelations(passageIds);		
		writeToFile(newHashMapOfRelationsSpanish, out_path1_,"relation");
		relations_ = newHashMapOfRelationsSpanish;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}	
	
	System.out.println("spanish hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("russian"))
	{

	features_.add("федерал");

	ttopics_ = rwn.Morphology(ParseTools.getRUTopicTerms());

	mrc_ = new MRC();

	comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
	link_verbs_ru_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru"));

	File file = new File(ru_relations_path_);
	file.list();		


	if(!Repository.ready())
		Repository.init();
	
	ArrayList passageIds = null;
	
	if(!usePID)
	{
		passageIds = Repository.runTestQuery("russian");							
	}
	else
	{
		int[] pid = {9960889,9960890,9960891,9960892,9960893,9960894,9960895,9960896,9960897,9960898,
				9960899,9960900,9960901,9960902,9960903,9960904,9960905,
				9960906,9960907,9960908,9960909,9960910,9960911,9960912,9960913,9960914,9960915,
				9960916,9960917}; 
	
		passageIds = new ArrayList();
		
		for(int i=0; i < pid.length; i++)
		{
			System.out.println(pid[i]);
			passageIds.add(pid[i]);
		}

	}
	
	HashMap<String, ArrayList<Relation>> newHashMapOfRelationsRussian = new HashMap<String, ArrayList<Relation>>();		
	
	try
	{
		newHashMapOfRelationsRussian = extractTargetRelations(passageIds);
		sortOnQuery(newHashMapOfRelationsRussian);
		sortOnRelandQuery(newHashMapOfRelationsRussian);

		writeToFile(newHashMapOfRelationsRussian, out_path1_, "relation");
		relations_ = newHashMapOfRelationsRussian;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}
	
	System.out.println("russian hashmapped!!");
	}
	
	if(Settings.getValue("language").equals("farsi"))
	{

features_.add(" ");
ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());

// wn_ is assigned only in the English branch, so the Farsi branch sets it before building
// FarsiWordnet.
if(wn != null)
{
	wn_ = wn;
}
else
{
	wn_ = new Wordnet();
}

fawn_ = new FarsiWordnet(wn_);
fa_img_ = new FaImageability(fawn_,fa_eic_);
fa_con_ = new FaConcreteness(fawn_,fa_eic_);
// file contains verbs of interest for further analysis
comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));

if(!Repository.ready())
	Repository.init();

ArrayList passageIds = null;

if(!usePID)
{
	passageIds = Repository.runTestQuery("farsi");							
}
else
{
	// With usePID, a single passage is extracted.
	int[] pid = {11095585};

passageIds = new ArrayList();

for(int i=0; i < pid.length; i++)
{
	System.out.println(pid[i]);
	passageIds.add(pid[i]);
}

}

HashMap<String, ArrayList<Relation>> newHashMapOfRelationsFarsi = new HashMap<String, ArrayList<Relation>>();
    
	try
	{
		newHashMapOfRelationsFarsi = extractTargetRelations(passageIds);
		sortOnQuery(newHashMapOfRelationsFarsi);
		sortOnRelandQuery(newHashMapOfRelationsFarsi);

		writeToFile(newHashMapOfRelationsFarsi, out_path1_,"relation");
		relations_ = newHashMapOfRelationsFarsi;

	}
	catch(Exception ee)
	{
		ee.printStackTrace();
	}
	System.out.println("farsi hashmapped!!");


}
	}

	private String query_term_ = "";
	private Imageability img_ = null;
	private Concreteness con_ = null;
	private static FarsiParser fp =null;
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
				relations_ = newHashMapOfRelationsFarsi;
			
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

	private static String targets_path_ = "./output/parsed_structures_en/case";
	private static SpanishParser sp = null;
	private static RussianParser rp = null;

	public HashMap extractTRs(String source_path, String target_path, boolean guiInput) throws IOException, Exception {

		ArrayList<String> tis = new ArrayList<String>();
		tis = TargetMessageParser.buildPassageList(source_path);

		ArrayList<String> tis_copy = new ArrayList<String>();
		tis_copy.addAll(tis);

		wn_ = new Wordnet();

		HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>();
		ArrayList<Relation> filtered_relations = new ArrayList<Relation>();
		ArrayList<String> arrTis = new ArrayList<String>();

		// Debug output: the sentences of all extracted relations
		BufferedWriter bw = null;
		try {
			int counter = 0;
			bw = new BufferedWriter(new FileWriter("./output/relations.txt"));
			// relations_ must already be set before this call; this method reads it and never
			// fills it.
			for (Map.Entry<String, ArrayList<Relation>> entry : relations_.entrySet()) {
				for (Relation r : entry.getValue()) {
					bw.write(r.getInstance().getSentence() + "\n");
					counter++;
				}
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		HashSet tmpTI = new HashSet();
		// keep the relations whose sentence matches a passage, ignoring punctuation and spaces
		for (Map.Entry<String, ArrayList<Relation>> entry : relations_.entrySet()) {
			String tmp_key = entry.getKey();
			for (Relation r : entry.getValue()) {
				String r_tmp = r.getInstance().getSentence().replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
				for (String ti : tis) {
					String ti_tmp = ti.replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
					// Relations are kept by comparing sentences with punctuation and spaces
					// stripped. A match is equality or containment either way; failing that,
					// containment of the other's first half (for example "abcdef" against the
					// prefix "abc"). An empty stripped passage matches every relation.
					if (ti_tmp.equals(r_tmp) || r_tmp.contains(ti_tmp) || ti_tmp.contains(r_tmp)) {
						filtered_relations.add(r);
						// Removes one occurrence per match, so tis_copy ends up holding only the
						// passages that no relation matched.
						tis_copy.remove(ti);
					} else if ((r_tmp.contains(ti_tmp.substring(0, ti_tmp.length() / 2)))
							|| (ti_tmp.contains(r_tmp.substring(0, r_tmp.length() / 2)))) {
						filtered_relations.add(r);
						tis_copy.remove(ti);
					}
				}
			}
			if (filtered_relations.size() > 0)
				relations.put(tmp_key, filtered_relations);

			// Each key gets a fresh list so map entries never share one list.
			filtered_relations = new ArrayList<Relation>();
		}

		// write out unmatched passages, that is, the list tis_copy
		try {
			bw = new BufferedWriter(new FileWriter("./output/unmatched-passages.txt"));
			for (String ti : tis_copy) {
				bw.write(ti + "\n");
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("relations: " + relations.size());

		// The filtered map is serialized only for English.
		if (Settings.getValue("language").equals("english")) {
			FileProcessor.writeObject(relations, "output" + "/" + "relations.hashmap_eng_democracy_from_ei_repository");
		}

		return relations;

	}

	/**
	 * Relation extraction for the given passages.
	 * 
	 * @param passageIds
	 *            - passage ids; these are converted to TargetInstances from the
	 *            Repository and parsed for the configured language.
	 * @return the extracted relations
	 */
	public HashMap extractTargetRelations(ArrayList passageIds) throws Exception {
		ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();

		// convert passage ids to TargetInstances from the repository
		if (!Repository.ready())
			Repository.init();

		for (int i = 0; i < passageIds.size(); i++) {
			// Ids must be Integers or this cast fails. A null instance is still added, keeping tis
			// aligned with passageIds.
			int passageId = (Integer) passageIds.get(i);
			TargetInstance ti = Repository.getTargetInstanceFromPID(passageId);
			if (ti == null)
				System.out.println("HUH, null TI");
			tis.add(ti);
		}

		String language = Settings.getValue("language");
		if (language.equals("english")) {
			wn_ = new Wordnet();
			TargetMessageParser.parseContext(tis, targets_path_);
		} else if (language.equals("spanish")) {
			System.out.println("in Spanish extraction!!!!!");
			sp = TargetMessageSpanishParser.getSp();
			TargetMessageSpanishParser.parseContext(tis, targets_path_);
		} else if (language.equals("russian")) {
			System.out.println("in Russian extraction!!!!!");
			rp = TargetMessageRussianParser.getRp();
			TargetMessageRussianParser.parseContext(tis, targets_path_);
		} else if (language.equals("farsi")) {
			fp = TargetMessageFarsiParser.getFp();
			TargetMessageFarsiParser.parseContext(tis, targets_path_);
		}

		return doRelationExtraction(tis);
	}

	/**
	 * Returns the cached 'relations_' unless guiInput is set; otherwise builds
	 * the target instances from the source text for the configured language
	 * and extracts their relations.
	 */
	public HashMap extractTargetRelations(String source_path, String target_path, boolean guiInput) throws IOException,
			Exception {
		ArrayList<TargetInstance> tis = null;
		// The cached relations_ are returned unless guiInput asks for a fresh extraction from the
		// source text.
		if (relations_ != null && !guiInput)
			return relations_;

		if (Settings.getValue("language").equals("spanish")) {
			tis = TargetMessageSpanishParser.buildTargetInstances(source_path, target_path);
			sp = TargetMessageSpanishParser.getSp();
		} else if (Settings.getValue("language").equals("english")) {
			tis = TargetMessageParser.buildTargetInstances(source_path, target_path);
			if (wn_ == null)
				wn_ = new Wordnet();
		} else if (Settings.getValue("language").equals("russian")) {
			tis = TargetMessageRussianParser.buildTargetInstances(source_path, target_path);
			rp = TargetMessageRussianParser.getRp();
		} else if (Settings.getValue("language").equals("farsi")) {
			tis = TargetMessageFarsiParser.buildTargetInstances(source_path, target_path);
			fp = TargetMessageFarsiParser.getFp();
		}

		return doRelationExtraction(tis);
	}

	public ArrayList<String> getPathRel(ArrayList<TargetInstance> tis, String govTarget, String govRelation,
			ArrayList<String> stopWords) {

		ArrayList<String> retPath = new ArrayList<String>();

		// Only the first instance's sentence graph is used, so tis must not be empty.
		TargetInstance ti = tis.get(0);
		Graph senGraph = ti.getSentenceGraph();
		ArrayList<Node> allNodes = senGraph.getNodes();
		List<Node> retNodes = new ArrayList<Node>();
		Node nTarget = null;
		Node nRelation = null;
		ArrayList<Node> candTargets = new ArrayList<Node>();
		String[] arrRel = govRelation.split("\\s+");

		// Every exact target match becomes a candidate; for the relation, the last non-stop-word
		// node matching any of its words wins.
		for (int i = 0; i < allNodes.size(); i++) {
			if (allNodes.get(i).getName().equalsIgnoreCase(govTarget)) {
				nTarget = allNodes.get(i);
				candTargets.add(nTarget);
			}

			for (int j = 0; j < arrRel.length; j++) {
				if (allNodes.get(i).getName().equalsIgnoreCase(arrRel[j])
						&& !stopWords.contains(allNodes.get(i).getName().toLowerCase())
						&& !stopWords.contains(allNodes.get(i).getLemmaWord().toLowerCase())) {
					nRelation = allNodes.get(i);
				}
			}

		}

		// select the candidate target closest to the relation
		if (candTargets.size() >= 2 && nRelation != null) {
			// Ties keep the earliest candidate, since only a strictly smaller distance replaces
			// it.
			int iMin = 999;
			for (int i = 0; i < candTargets.size(); i++) {
				if (Math.abs(candTargets.get(i).getId() - nRelation.getId()) < iMin) {
					nTarget = candTargets.get(i);
					iMin = Math.abs(candTargets.get(i).getId() - nRelation.getId());
				}
			}
		}

		// As a fallback, a node whose name contains the target or is contained in it is used, the
		// longest such name winning.
		if (nTarget == null) {
			int maxLen = -1;
			for (int i = 0; i < allNodes.size(); i++) {
				if ((allNodes.get(i).getName().contains(govTarget) || govTarget.contains(allNodes.get(i).getName()))
						&& allNodes.get(i).getName().length() > maxLen) {
					nTarget = allNodes.get(i);
					maxLen = allNodes.get(i).getName().length();
				}
			}
		}

		// Here the whole relation phrase is matched by containment, stop words still excluded, and
		// the last match wins.
		if (nRelation == null) {
			for (int i = 0; i < allNodes.size(); i++) {
				if ((allNodes.get(i).getName().contains(govRelation) || govRelation.contains(allNodes.get(i).getName()))
						&& !stopWords.contains(allNodes.get(i).getName().toLowerCase())
						&& !stopWords.contains(allNodes.get(i).getLemmaWord().toLowerCase())) {
					nRelation = allNodes.get(i);
				}
			}

		}

		if (nTarget != null && nRelation != null) {
			// shortestPath is always called with the lower-id node first.
			if (nTarget.getId() < nRelation.getId())
				retNodes = senGraph.shortestPath(nTarget, nRelation);
			else
				retNodes = senGraph.shortestPath(nRelation, nTarget);
		} else
			return retPath;

		// With no usable path, just the two end nodes are taken, in id order.
		if (retNodes.size() < 2) {
			if (nTarget.getId() < nRelation.getId()) {
				retNodes = new ArrayList<Node>();
				retNodes.add(nTarget);
				retNodes.add(nRelation);
			} else {
				retNodes = new ArrayList<Node>();
				retNodes.add(nRelation);
				retNodes.add(nTarget);
			}
		}
		// order the path nodes by id
		for (int i = 0; i < retNodes.size() - 1; i++) {
			Node n1 = retNodes.get(i);
			for (int j = i + 1; j < retNodes.size(); j++) {
				Node n2 = retNodes.get(j);
				if (n1.getId() > n2.getId()) {
					retNodes.set(i, n2);
					retNodes.set(j, n1);
					n1 = n2;
				}
			}
		}

		// The target becomes CONCEPT and the relation its lemma, for example "CONCEPT/NN of/IN
		// support/VB".
		StringBuffer strPath = new StringBuffer();
		for (int kk = 0; kk < retNodes.size(); kk++) {
			Node node = retNodes.get(kk);
			if (!node.equals(nTarget) && !node.equals(nRelation))
				strPath.append(node.getName() + "/" + node.getPos() + " ");
			else if (!node.equals(nRelation))
				strPath.append("CONCEPT/" + node.getPos() + " ");
			else
				strPath.append(nRelation.getLemmaWord() + "/" + node.getPos() + " ");
		}

		// Same path without the target node.
		StringBuffer strRelPath = new StringBuffer();
		for (int kk = 0; kk < retNodes.size(); kk++) {
			Node node = retNodes.get(kk);
			if (!node.equals(nTarget) && !node.equals(nRelation))
				strRelPath.append(node.getName() + "/" + node.getPos() + " ");
			else if (node.equals(nRelation))
				strRelPath.append(nRelation.getLemmaWord() + "/" + node.getPos() + " ");
		}
		// The result holds exactly these two strings when both nodes were found, and is empty
		// otherwise.
		retPath.add(strPath.toString().trim());
		retPath.add(strRelPath.toString().trim());
		return retPath;
	}

	/**
	 * The imageability/concreteness extractors are static and built once when the class loads, so
	 * they are shared by every extractor instance.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(
			Util.wn_);
	
	/**
	 * Builds relations for each target instance from its sentence graph and the head of its
	 * concept. Returns them keyed by the related phrase's lemma. Null instances, null concepts and
	 * instances without a graph are skipped.
	 */
	public HashMap doRelationExtraction(ArrayList<TargetInstance> tis) {
		HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>();
		ArrayList<String> np = new ArrayList<String>();

		int count = 0;
		int itemp = 0;

		for (TargetInstance ti : tis) {

			if (ti == null)
				continue;

			if (count > 0 && count % 1000 == 0 && Settings.getValue("language").equals("english")) {
			}
			String con = ti.getConcept();
			
			if (con == null) {
				continue;
			}
			
			//Adjust to get rid of date entry
			if(con.indexOf("Date:")!=-1){
				con = con.substring(0,con.indexOf("Date:")).trim();
				ti.setConcept(con);
			}
			
			if(con.indexOf("Queries:")!=-1){
				con = con.substring(0,con.indexOf("Queries:")).trim();
				ti.setConcept(con);
			}
			

			Graph ti_cont_graph = ti.getSentenceGraph();

			if (ti_cont_graph == null) {
				continue;
			}
			Node con_head = null;

			if (Settings.getValue("language").equals("spanish")) {
				// The Spanish parser is static and fetched only on first use, then reused across
				// calls and instances.
				if(sp==null){
					sp = TargetMessageSpanishParser.getSp();
				}
			
				
				ArrayList<SpanishWord> swList = new ArrayList<SpanishWord>();
				
				// Lemmas are set on every node before any head lookup, since the lookups below
				// compare against them.
				ArrayList<Node> nodes_list = ti_cont_graph.getSortedNodes();
				for(Node nod: nodes_list){
					
					String nod_bf = sp.getBaseForm(nod.getName().toLowerCase());
					if (nod_bf != null) {
						nod.setLemmaWord(nod_bf);
					} else {
						nod.setLemmaWord(nod.getName().toLowerCase());
					}
				}
				
				
				
				
				boolean bFound = false;
				String inputLemma = "";
		
				if (bFound == false) {
					con_head = ti_cont_graph.getHead(ti.getConcept(), ti.gettcOccurrence(), null);
					if(con_head!=null){
						bFound=true;
					}
				}
				ArrayList<Node> arrayNodes = ti_cont_graph.getNodes();

				if (bFound == false) {
					for (int i = 0; i < swList.size(); i++) {
						SpanishWord sw = swList.get(i);

						if (i == 0) {
							inputLemma = sw.getLemma();
						} else {
							inputLemma = inputLemma + " " + sw.getLemma();
						}
					}
					inputLemma = inputLemma.replaceAll("_", " ");

					String[] inputWords = ti.getConcept().toLowerCase().trim().split(" ");

					// The counter starts at -1 so that tcOccurrence is zero-based: the first node
					// whose text contains the concept matches occurrence 0.
					int spTcoccurrenceCount = -1;
					int spTcoccurrence = ti.gettcOccurrence();

					for (int k = 0; k < arrayNodes.size(); k++) {

						String nodeText = arrayNodes.get(k).getName().replaceAll("_", " ").toLowerCase();

						if (nodeText.contains(ti.getConcept())) {

							spTcoccurrenceCount += 1;
							if (spTcoccurrenceCount == spTcoccurrence) {
								bFound = true;
								con_head = arrayNodes.get(k);
								break;
							}

						}
					}
				}
				if (bFound == false) {
					// lemmized original concept.
					con_head = ti_cont_graph.getHead(arrayNodes, inputLemma);
				}

			} else if (Settings.getValue("language").equals("english")) {
				
				//Adjust the targeted concept expression. Do not create lemma for this turn
				con = ti.getConcept().trim();
				
				// Lemmas follow the tag's first letter: N, X and J tags use the noun base form, V
				// tags use the verb base form, and all others keep the lowercased surface word.
				ArrayList<Node> nodes_list = ti_cont_graph.getSortedNodes();
				String nodes_str = "";
				for (Node nod : nodes_list) {

					if (nod.getPos().startsWith("N")
							|| nod.getPos().startsWith("X")
							|| nod.getPos().startsWith("J")) {
						String nod_bf = wn_.getBaseForm(nod.getName()
								.toLowerCase(), "noun");
						if (nod_bf != null) {
							nod.setLemmaWord(nod_bf);
						} else {
							nod.setLemmaWord(nod.getName().toLowerCase());
						}
						nodes_str += (nod.getLemmaWord() + " ");
					} else if (nod.getPos().startsWith("V")) {
						String nod_bf = wn_.getBaseForm(nod.getName()
								.toLowerCase(), "verb");
						if (nod_bf != null) {
							nod.setLemmaWord(nod_bf);
						} else {
							nod.setLemmaWord(nod.getName().toLowerCase());
						}
						
						nodes_str += (nod.getLemmaWord() + " ");
					}
					else {
						nod.setLemmaWord(nod.getName().toLowerCase());
						nodes_str += (nod.getLemmaWord() + " ");
					}
				}
				

				con_head = ti_cont_graph.getHead(ti.getConcept(),
						ti.gettcOccurrence(), wn_);

			} else if (Settings.getValue("language").equals("russian")) {
				RussianSubGraph rsg = new RussianSubGraph(ti_cont_graph, rp);
				con_head = rsg.getHead(ti.getConcept(), ti.gettcOccurrence());
			}

			else if (Settings.getValue("language").equals("farsi")) {
				FarsiSubGraph fsg = new FarsiSubGraph(ti_cont_graph, fp);
				con_head = fsg.getHead(ti.getConcept(), ti.gettcOccurrence());
				System.out.println("ti's concept: " + ti.getConcept());
			}

			// Only heads whose tag starts with N, A, JJ or DA0FP0 yield relations. count is
			// advanced only for these instances.
			if(con_head!=null &&
					(con_head.getPos().startsWith("N") || 
							 con_head.getPos().startsWith("A") ||
							 con_head.getPos().startsWith("JJ") ||
							 con_head.getPos().startsWith("DA0FP0")
							 )){

				// For a given target instance, find if there are any x is y
				// relations
				// where x is a content phrase and y is either a related phrase
				// or
				// content phrase or none-content phrase

				boolean checkMultiple = true;
				if (!checkMultiple)
				{
					continue;
				}
				

				count++;

				
				
				ArrayList<Path> paths = new ArrayList<Path>();
				//Get JJ instances.
				if(Settings.getValue("language").equals("english")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);	
				}
				else if(Settings.getValue("language").equals("spanish")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);
				}
				else if(Settings.getValue("language").equals("farsi")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);
				}
				else if(Settings.getValue("language").equals("russian")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);	
				}
				
				System.out.println("concpet head:"+con_head.getName());
				
				ArrayList<Node> related_phrases = getRelatedPhrases(con_head,
						ti_cont_graph, paths);
				System.out.println("related phrases size: "+related_phrases.size());
				// i pairs each related phrase with the path at the same position in paths, which
				// is handed to getRelatedPhrases and read back by index below.
				int i = 0;
				for (Node related_phr : related_phrases) {

					// skipped phrases still advance the index into paths
					if (related_phr == null
							|| related_phr.getName()
									.replace("[\\p{Punct}]+", "").trim()
									.length() == 0) {
						i++;
						continue;
					}

					Relation rel = null;

					if (Settings.getValue("language").equals("english")) {
						rel = new Relation(comm_verbs_, ttopics_, eic_);
					}
					
					else if (Settings.getValue("language").equals("spanish")) {
						rel = new Relation(comm_verbs_, ttopics_);
					}
					
					else if(Settings.getValue("language").equals("russian")){
						rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
					}
					
					else if(Settings.getValue("language").equals("farsi")){
						rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
					}
					

					String relation = ti_cont_graph.getRelation(con_head,
							related_phr);

					rel.setConcept(ti.getConcept());
					rel.setConceptHead(con_head);
					rel.setTree(ti_cont_graph);
					rel.setInstance(ti);
					rel.setName(related_phr.getName());
					rel.setNameNode(related_phr);
					
					rel.setTcContext(ti.getTcContext());
					System.out.println("TargetConceptContext (dorelationextraction): " + ti.getTcContext());
					
					
					String bf = getLemma(related_phr.getName(),
							related_phr.getPos());
					rel.setNameLemma(bf);
					related_phr.setLemmaWord(bf);

					
					if(rel.getNameLemma() == null){
						continue;
					}
					
					
					
					// If the head and the related phrase are not directly linked, the first
					// relation found between the head and one of rel's relation nodes is used
					// instead.
					if (relation == null) // case where concept is connected to
											// the related phrases through verb,
											// see "America is full of people"
					{
						ArrayList<Node> rel_nodes = rel.getRelNodes();
						for (Node rel_node : rel_nodes) {
							relation = ti_cont_graph.getRelation(con_head,
									rel_node);
							if (relation != null)
								break;
						}
					}
					rel.setType(relation);

					// keep track of paths
					Path path;
					// Copies the path at index i, keeping each node once in first-seen order. When
					// paths has no entry at i, an empty path is used instead of failing.
					try{
						path = paths.get(i);
						Path l2, l1 = path;
						l2 = new Path();
						for (Object o : l1)
							if (!l2.contains(o))
								l2.add((Node)o);
						path = l2;
					}
					catch (IndexOutOfBoundsException ex){
						path = new Path(); 
					}
					
					
					//Will need to create the verb for Russian
					if(Settings.getValue("language").equals("russian")){
						// For Russian, when a path node is in link_verbs_ru_, its first verb child
						// other than itself replaces the relation's name and lemma.
						int psize = path.size();
						for(int q=0;q<psize;q++){
							
							Node curNode = path.get(q);
							if(link_verbs_ru_.contains(curNode.getName())){
								int isize = curNode.getAdjacencies().size();
								
								for(int k=0;k<isize;k++){
									if(((Edge) curNode.getAdjacencies().get(k)).getChild()!=null){
										Node sNode = ((Edge) curNode.getAdjacencies().get(k)).getChild();
										
										if(sNode.getPos().toUpperCase().startsWith("V") && 
												!sNode.equals(curNode)){
										
											rel.setNameLemma(sNode.getName());
											rel.setName(sNode.getName());
											
											break;	
										}									
								
									}
								}
								
							}
							
						}	
					}
					
						
					//Way to build verb for Spanish
					if(Settings.getValue("language").equals("spanish")){
						SPLinkedVerbs spLinkedVerbs = new SPLinkedVerbs();
						rel = spLinkedVerbs.getLinkedVerb(path, rel, ti_cont_graph);
					}
					
					// setPath reports whether the path is acceptable. The verdict decides below
					// whether rel is stored.
					boolean good_path = rel.setPath(path);

					boolean bspecial = false;
					
					// A path through a node lemmatised as "construcción" is forced good but
					// flagged special. The relation is then kept out of rels and the instance,
					// while checkMoreRels still runs on it.
					for (int kk=0;kk<path.size();kk++) {
					 if (path.get(kk).getLemmaWord()!=null&& 
						path.get(kk).getLemmaWord().equalsIgnoreCase("construcci\u00f3n")) {
						good_path = true;
						bspecial = true;
						break;
					}
				}
					
					
					rel.setDomain("Target");
					String related_phr_lemma = rel.getRelNode().getLemmaWord();
					if (related_phr_lemma == null)
						related_phr_lemma = rel.getRelNode().getName();
				
					
					
					
					
					// Relations are grouped by the lemma of the related node, falling back to its
					// surface name. The list is created before the good-path check, so a key can
					// end up mapped to an empty list.
					ArrayList rels = (ArrayList) relations.get(related_phr_lemma);
					if (rels == null) {
						rels = new ArrayList();
						relations.put(related_phr_lemma, rels);
					}
					
					// checkMoreRels runs for English, Spanish and Farsi whether or not the path
					// was good. Russian never reaches it.
					if (good_path == true) {
						if (bspecial == false) {
							rels.add(rel);
							ti.addRelation(rel);
						}

						//Check for additional relations
						if(Settings.getValue("language").equals("english")){						
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head,
									relations);						
						}
						else if(Settings.getValue("language").equals("spanish")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						else if(Settings.getValue("language").equals("farsi")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						
	
						
					} else{
						System.out.println("!!!!!!!!!!!!find a bad path: " +
								rel.pathAndRels());
						
						//Check for additional relations
						if(Settings.getValue("language").equals("english")){						
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head,
									relations);						
						}
						else if(Settings.getValue("language").equals("spanish")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						else if(Settings.getValue("language").equals("farsi")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
					}
					
					//Filter out nonsense
					
					//(1) nn between related phr and head of concept
					
					
					//(2) nn + conj and

					boolean nnFound = false;
					int nnNumber = 0;
					// Finds the first path node other than the head (compared by name) that the
					// parser links to the concept head with "nn". Its index is used below as the
					// anchor for conjunction filtering.
					for (int nz=0;nz<path.size();nz++) {
						 String parserRel = ti_cont_graph.getRelation(path.get(nz),con_head);

						 //If nn found and the node relation is connected to the target concept head.
						 if (!path.get(nz).getName().equalsIgnoreCase(con_head.getName())&&
							(parserRel!=null) && parserRel.equalsIgnoreCase("nn")) {
							nnFound = true;
							nnNumber = nz;
							break;
						 }
						}
					
					
					
					
					Path newPath = new Path();
					boolean conjFound = false;
					boolean globalConjFound = false; 
					// Drops conjoined nodes from the path. Without an nn anchor, a node in "conj"
					// with the head is dropped. With one, a node in "conj" with the anchor is
					// dropped. After the first such conj, nodes in "nn" with the anchor are
					// dropped too. conjFound resets after each drop, so only that one node is
					// removed.
					for (int z=0;z<path.size();z++) {
					 String parserRel = ti_cont_graph.getRelation(path.get(z),con_head);
					 
					 if (nnFound == false && 
						(parserRel!=null) && parserRel.equalsIgnoreCase("conj")) {
						conjFound = true;
					 }
					 
					 if (nnFound == true) {
						 String parserRel2 = ti_cont_graph.getRelation(path.get(nnNumber),path.get(z));
						 
						 if (globalConjFound && nnNumber != z) {
							String nnRelSearch = ti_cont_graph.getRelation(path.get(nnNumber),path.get(z));
							if ((nnRelSearch != null) && nnRelSearch.equalsIgnoreCase("nn")) {
								conjFound = true;
							}
						 }
						
						 // there is a conj relation with respect to nn, but not yet one with concept head.
						 // example: "textile and clothing industry".
						 if ((parserRel2!=null) && parserRel2.equalsIgnoreCase("conj")) {
							conjFound = true;	
							globalConjFound = true;
						
						 }	
						 
					 }
						
					 if (conjFound == false)
						 newPath.add(path.get(z));
					 else
						 conjFound = false;
					}
					
					// newPath is never null here, so the filtered path always replaces the
					// original.
					if (newPath != null) {
						path = newPath;
					}
					
					
					// Re-applies the filtered path. The good/bad verdict from the first setPath
					// call is not recomputed.
					rel.setPath(path);
					
					i++;
				}
				System.out.println("con_head: " + con_head.getName());
				
				
				// Children, parent and neighbours of the head are checked once per instance, after
				// all related phrases are processed.
				checkChildrenForRels(ti,ti_cont_graph, con_head, relations);
				checkParentForRelations(ti, ti_cont_graph, con_head,
						relations);
				checkNeighbourForRelations(ti, ti_cont_graph, con_head,
						relations);

			

			}
		
		}
		
		// filter out parenthetical tokens
		checkForPunctuation(relations);
		checkForConjunction(relations);
		filterForY1Test(relations);
	
		// The Farsi extractor is removed from every relation in the map. The loop at 555 repeats
		// this for the relations held by each instance, in every language.
		if(Settings.getValue("language").equals("farsi")){
			ArrayList<String> keys = new ArrayList<String>(Arrays.asList((String[]) relations.keySet().toArray(new String[0])));
			for(String key : keys){
				ArrayList<Relation> rels = (ArrayList<Relation>)relations.get(key);
				for( Relation rel : rels ){
					rel.removeFaEIC();
				}
			}
		}
		
		
		//Do a filter to remove some rel/paths
		filterRelsGen(relations,tis);
	
	
		if(Settings.getValue("language").equals("english")){
			filterRels(relations);
		}
		else if(Settings.getValue("language").equals("spanish")){
			filterRelsES(relations);
		}
		
		
		for(TargetInstance ti_ : tis){
			if(ti_.getRelation().size()>0){
			ArrayList<Relation> rels = ti_.getRelation();
			for(Relation rel : rels)
				rel.removeFaEIC();
			}
		}
		
		// Non-English runs also serialise the map to a language-specific file; English only
		// returns it.
		if(!Settings.getValue("language").equals("english")){
			
			if(Settings.getValue("language").equals("spanish")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_sp_poverty_1st5000_with_ids");
			} else if (Settings.getValue("language").equals("russian")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_RS_EI_web_from_validation_fp");
			} else if(Settings.getValue("language").equals("farsi")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_fa_all_with_ids");
			} 
			
		}
		
		return relations;
	}

	private ArrayList processed_sents_ = new ArrayList();
	
	/**
	 * This is static, so opinion words found by any instance are skipped by all later calls.
	 */
	private static ArrayList opinion_words_ = new ArrayList();

	public HashMap doVNAExtraction(ArrayList<TargetInstance> tis) throws Exception {

		HashMap<String, Integer> rels = new HashMap<String, Integer>();
		int total_cnt = 0;
		int itemp = 0;

		Synset opw_synset_ = null;

		// for each passage (TI)
		for (TargetInstance ti : tis) {
			// skip sentences that were already processed
			if (processed_sents_.contains(ti.getSentence()))
				continue;

			String con = ti.getConcept();
			// Drops everything from "Date:" onward and writes the trimmed concept back to the
			// instance.
			if (con.indexOf("Date:") != -1) {
				con = con.substring(0, con.indexOf("Date:"));
				ti.setConcept(con);
			}

			// The sentence is marked before the null-graph check, so a sentence without a graph is
			// also skipped when it comes again. The set lives as long as this object, across
			// calls.
			processed_sents_.add(ti.getSentence());
			Graph ti_cont_graph = ti.getSentenceGraph();
			if (ti_cont_graph == null)
				continue;

			// for each node first
			for (Node node : ti_cont_graph.getNodes()) {

				// if word is a verb
				if (node.getPos().startsWith("V")) {
					// process verb
					String ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "verb");
					// Communication verbs and the contractions 's and 're are never counted.
					if (comm_verbs_.contains(ori_node_bf) || node.getName().equalsIgnoreCase("'s")
							|| node.getName().equalsIgnoreCase("'re"))
						continue;
					// if we have opinion word: cerebrate
					// put in opinion list
					if (opw_synset_ == null)
						opw_synset_ = wn_.getFirstSense("cerebrate", POS.VERB);

					Synset ori_node_syn = wn_.getFirstSense(node.getName().toLowerCase(), POS.VERB);
					// Falls back to the noun base form when the verb lookup gives none.
					if (ori_node_bf == null)
						ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "noun");

					if (opinion_words_.contains(ori_node_bf)) {
						continue;
					} else {
						try {
							// The hyponym test below uses the synset at this fixed offset,
							// replacing the one fetched above.
							opw_synset_ = wn_.getSynsetAtOffset("verb", 628491L);
							if (ori_node_syn != null) {
								// Verbs under that synset are recorded as opinion words and never
								// counted.
								if (wn_.isHyponym(ori_node_syn, opw_synset_)) {
									if (!opinion_words_.contains(ori_node_bf))
										opinion_words_.add(ori_node_bf);
									continue;
								}
							}
						} catch (Exception ex) {
							// A failed hyponym test is logged, and the word still goes on to the
							// polysemy check.
							System.out.println("catch exception in probeMore!!!");
							ex.printStackTrace();

							Logger.getLogger(Relation.class.getName()).log(Level.SEVERE, null, ex);
						}

						// polysemy count of the base form
						int ori_node_fam_ = 0;
						// Inside the verb branch the tag starts with V, so this stays "verb".
						String ori_node_pos = "verb";
						if (node.getPos().startsWith("N"))
							ori_node_pos = "noun";
						try {
							// "limit" and failed lookups keep a polysemy of 0, so they are never
							// dropped by the polysemy filter.
							if (ori_node_bf != null && !ori_node_bf.equals("limit"))
								ori_node_fam_ = wn_.getPloysemyCount(ori_node_bf, ori_node_pos);
						} catch (Exception e) {
							Logger.getLogger(Relation.class.getName()).log(Level.SEVERE, null, e);
							ori_node_fam_ = 0;
						}

						// need a very high ground to throw out concrete words
						// like buy
						if (ori_node_fam_ > 15
								&& !(ori_node_bf.equalsIgnoreCase("cut") || ori_node_bf.equalsIgnoreCase("strike")
										|| ori_node_bf.equalsIgnoreCase("catch") || ori_node_bf.equalsIgnoreCase("blow")
										|| ori_node_bf.equalsIgnoreCase("lift") || ori_node_bf.equalsIgnoreCase("beat")
										|| ori_node_bf.equalsIgnoreCase("kill"))) {
							// Reached only when polysemy is above 15 and the word is not in the
							// list above. It is kept only if imageability is at least 0.6 and
							// polysemy is at most 20. For example, 18 with 0.7 is kept, 18 with
							// 0.5 is dropped, and 22 is always dropped.
							double node_ex_img = eic_.getExtImageability(ori_node_bf,
									ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
							double node_ex_comm_ = eic_.getExtConcreteneess(ori_node_bf,
									ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
							if (node_ex_img < 0.6 || ori_node_fam_ > 20)
								continue;
						}

						ArrayList<Node> children = ti_cont_graph.getChildren(node);
						String ch_bf = null;
						// for all children nodes
						// Add Preposition to nodes
						for (Node child : children) {
							// A preposition is attached only if it is a child whose id is exactly
							// one after the node, i.e. the next word.
							if (child.getPos().equals("IN") && node.getId() == child.getId() - 1) {
								ch_bf = child.getName();
							}
						}

						// The key is the base form plus a part-of-speech tag, with the preposition
						// appended. For example, "looked" with the child "at" right after it gives
						// "look_v+at_p".
						String ori_node_key = ori_node_bf + "_v";
						if (ch_bf != null)
							ori_node_key += "+" + ch_bf + "_p";

						Integer coun = rels.get(ori_node_key);
						if (coun == null)
							coun = 0;

						coun++;
						rels.put(ori_node_key, coun);

					}
				} else if (node.getPos().startsWith("N")) {
					String ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "noun");
					String ori_node_pos = "verb";
					if (node.getPos().startsWith("N"))
						ori_node_pos = "noun";
					double node_ex_img = eic_.getExtImageability(ori_node_bf,
							ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
					// Imageability must be strictly above 0.31; 0.31 itself, or NaN, is dropped.
					if (!(node_ex_img > 0.31)) {
						continue;
					}

					ArrayList<Node> children = ti_cont_graph.getChildren(node);
					String ch_bf = null;
					// for all children nodes
					// Add Preposition to nodes
					for (Node child : children) {
						if (child.getPos().equals("IN") && node.getId() == child.getId() - 1) {
							ch_bf = child.getName();
						}
					}
					String ori_node_key = ori_node_bf + "_n";
					if (ch_bf != null)
						ori_node_key += "+" + ch_bf + "_p";

					Integer coun = rels.get(ori_node_key);
					if (coun == null)
						coun = 0;

					coun++;
					rels.put(ori_node_key, coun);

				} else if (node.getPos().startsWith("JJ")) {
					// Adjectives are keyed by surface form, not lemma, so each inflected form is
					// counted separately.
					String ori_node_bf = node.getName();
					String ori_node_pos = "adj";
					double node_ex_img = eic_.getExtImageability(ori_node_bf,
							ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");

					if (!(node_ex_img > 0.31)) {
						continue;
					}

					// add frequency to all adj words
					Integer coun = rels.get(ori_node_bf + "_a");
					if (coun == null)
						coun = 0;

					coun++;
					rels.put(ori_node_bf + "_a", coun);
				}
			}
		}

		System.out.println("total processed passages: " + total_cnt);
		System.out.println("relations size: " + rels.size());
		// Only these four language values write a file.
		if (Settings.getValue("language").equals("english"))
			FileProcessor.writeText(rels, "output/relations.hashmap_eng_all");
		else if (Settings.getValue("language").equals("spanish"))
			FileProcessor.writeText(rels, "output/relations.hashmap_sp_all");
		else if (Settings.getValue("language").equals("russian"))
			FileProcessor.writeText(rels, "output/relations.hashmap_ru_all");
		else if (Settings.getValue("language").equals("farsi"))
			FileProcessor.writeText(rels, "output/FS_EI_from_docs_HMs_hashmap/relations.hashmap_fa_all");
		// This ends the JVM once the counts are written, so nothing after this call runs.
		System.exit(0);

		return rels;
	}

	public ArrayList<Node> CalWordFeature(Relation rel) {
		TargetInstance ti = rel.getInstance();
		Graph ti_gr = ti.getSentenceGraph();
		ArrayList<Node> nodes = ti_gr.getNodes();

		if (Settings.getValue("language").equals("english")) {
			new ENFilter();
		} else if (Settings.getValue("language").equals("spanish")) {
			new SPFilter();
		}

		return nodes;
	}

	public ArrayList<Node> checkNeighbourForRelations(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations) {
		ArrayList<Node> candidates = new ArrayList<Node>();

		if (Settings.getValue("language").equals("farsi")) {
			ArrayList<String> definedRelations = new ArrayList<String>();
			definedRelations.add("لیبرال قرایت");
			checkNeighbourForRelsFa(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates,
					definedRelations);
		}

		if (Settings.getValue("language").equals("english")) {
			checkNeighbourForRelsEn(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates);
		}

		// Only the farsi and english paths fill candidates, so rel is always set below.
		if (!candidates.isEmpty()) {
			for (Node related_phr : candidates) {

				System.out.println("find a good node: " + related_phr.getName());

				Relation rel = null;
				if (Settings.getValue("language").equals("english"))
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				else if (Settings.getValue("language").equals("spanish"))
					rel = new Relation(comm_verbs_, ttopics_);
				else if (Settings.getValue("language").equals("russian"))
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				else if (Settings.getValue("language").equals("farsi"))
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
			
				String relation = ti_cont_graph.getRelation(con_head, related_phr);
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);	
				// A whole phrase, set for matched multi-word relations, takes precedence over the
				// single word as the name.
				if(related_phr.getWholePhrase() != null && related_phr.getWholePhrase() != "" )
					rel.setName(related_phr.getWholePhrase());
				else
					rel.setName(related_phr.getName());

				rel.setNameNode(related_phr);
				rel.setTcContext(ti.getTcContext());
				System.out.println("TargetConceptContext (check parent): "+ ti.getTcContext());

				String bf  = getLemma(related_phr.getName(), related_phr.getPos());
				rel.setNameLemma(bf);
				related_phr.setLemmaWord(bf);

				// With no direct relation to the phrase node, the first relation found to any of
				// the relation's own nodes is used.
				if (relation == null) {
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					for (Node rel_node : rel_nodes) {

						relation = ti_cont_graph.getRelation(con_head, rel_node);

						if (relation != null)
							break;
					}
				}
				rel.setType(relation);
				Path path = new Path();
				path.add(con_head);
				path.add(related_phr);
				ArrayList<Node> nodes = ti_cont_graph.getNodes();
				// add the nodes lying between the concept head and the related phrase
				for (Node node : nodes) {
					// Nodes whose ids lie strictly between the head and the phrase, on either
					// side, are added before sorting.
					if (node.getId() > con_head.getId() && node.getId() < related_phr.getId()
							|| node.getId() < con_head.getId() && node.getId() > related_phr.getId()) {
						path.add(node);
					}
				}

				rel.setIsNeighbour(true);
				rel.sort(path);

				rel.setPath(path);
				rel.setDomain("Target");

				String related_phr_lemma = bf;
				// Relations are grouped by lemma. A node already present under that lemma is not
				// added again, and neither is the relation to its instance.
				ArrayList<Relation> rels = relations.get(related_phr_lemma);
				if (rels == null) {
					rels = new ArrayList<Relation>();
					relations.put(related_phr_lemma, rels);
				}
				boolean contains = false;
				for (Relation rel1 : rels) {
					if (rel1.getRelNode().equals(related_phr)) {
						contains = true;
						break;
					}
				}
				if (!contains) {
					rel.getInstance().addRelation(rel);
					rels.add(rel);
				}
			}

		}
		return candidates;
	}

	private void checkNeighbourForRelsFa(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates,
			ArrayList<String> definedRelations) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;

		Node right = null;

		// con_head must be in the sorted node list; index 0 has no left neighbour and the last
		// node has no right one.
		if (index != 0)
			left = nodes.get(index - 1);

		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		for (int k = 0; k < definedRelations.size(); k++)
			checkDefinedRelationsCloseToConcept(nodes, index, definedRelations.get(k), candidates);

		isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		isGoodCandidate(ti_cont_graph, con_head, right, candidates);

	}

	private void checkDefinedRelationsCloseToConcept(ArrayList<Node> nodes, int index, String definedRelation,
			ArrayList<Node> candidates) {
		String[] arrayOfWords = definedRelation.split(" ");
		int noOfWords = arrayOfWords.length;
		// Single word: base forms are compared ignoring case, and the right neighbour is checked
		// only when the left one does not match.
		if (noOfWords == 1) {
			String left = "";
			if (index - 1 >= 0)
				left = TargetMessageFarsiParser.getFp().getBaseForm(nodes.get(index - 1).getName().toLowerCase());
			String definedRelBase = TargetMessageFarsiParser.getFp().getBaseForm(definedRelation.toLowerCase());
			if (left.equalsIgnoreCase(definedRelBase)) {
				candidates.add(nodes.get(index - 1));

			} else {

				String right = "";
				if (index + 1 < nodes.size())
					right = TargetMessageFarsiParser.getFp().getBaseForm(nodes.get(index + 1).getName().toLowerCase());
				if (right.equalsIgnoreCase(definedRelBase))
					candidates.add(nodes.get(index + 1));
			}
		} else if (noOfWords > 1) {
			// Multi-word phrase: the left side is read backwards from index-1 against the words
			// from last to first, the right side forwards from index+1 against the words from
			// first. For two words w0 w1 that compares node index-1 with w1 and index-2 with w0 on
			// the left, and index+1 with w0 and index+2 with w1 on the right.
			boolean leftFound = false;
			boolean rightFound = false;
			boolean firstOne = true;
			for (int i = 0; i < noOfWords; i++) {
				String left = "";
				String definedRelBase = "";
				if (index - 1 - i >= 0) {
					left = TargetMessageFarsiParser.getFp()
							.getBaseForm(nodes.get(index - 1 - i).getName().toLowerCase());
					definedRelBase = TargetMessageFarsiParser.getFp()
							.getBaseForm(arrayOfWords[noOfWords - i - 1].toLowerCase());
					if (left.equalsIgnoreCase(definedRelBase)) {
						// leftFound stays true only while every compared left position matches;
						// one mismatch clears it for good. A left match also clears rightFound.
						if (!firstOne && leftFound)
							leftFound = true;
						else if (!firstOne && !leftFound)
							leftFound = false;
						else if (firstOne)
							leftFound = true;
						rightFound = false;
						firstOne = false;

					} else {
						leftFound = false;
						String right = "";
						if (index + 1 + i < nodes.size()) {
							definedRelBase = TargetMessageFarsiParser.getFp()
									.getBaseForm(arrayOfWords[i].toLowerCase());
							right = TargetMessageFarsiParser.getFp()
									.getBaseForm(nodes.get(index + 1 + i).getName().toLowerCase());
							if (right.equalsIgnoreCase(definedRelBase)) {
								if (!firstOne && rightFound)
									rightFound = true;
								else if (!firstOne && !rightFound)
									rightFound = false;
								else if (firstOne)
									rightFound = true;
							}
							firstOne = false;
						}
					}

				}

			}
			// The right side is preferred when both match. The chosen node gets the whole phrase;
			// for two words it is the node next to the head on the matched side.
			if (rightFound) {
				nodes.get(index + noOfWords - 1).setWholePhrase(definedRelation);
				candidates.add(nodes.get(index + noOfWords - 1));
			} else if (leftFound) {
				nodes.get(index - noOfWords + 1).setWholePhrase(definedRelation);
				candidates.add(nodes.get(index - noOfWords + 1));
			}

		}
	}

	/**
	 * English takes the left neighbour only. After the prepositions in, on, of or against tagged
	 * IN, it also takes the pair with the word before it.
	 */
	private void checkNeighbourForRelsEn(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;
		Node left2 = null;
		Node right = null;
		if (index != 0)
			left = nodes.get(index - 1);
		if (index > 1)
			left2 = nodes.get(index - 2);
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		if (left != null)
			isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		if (left != null && left.getPos().equals("IN") && (left.getName().equalsIgnoreCase("in") || left.getName().equalsIgnoreCase("on")
				|| left.getName().equalsIgnoreCase("of") || left.getName().equalsIgnoreCase("against"))) {
			isGoodCandidate(ti_cont_graph, con_head, left, left2, candidates);
		}
	}

	private void checkNeighbourForRelsEs(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;
		Node left2 = null;
		Node right = null;
		if (index != 0)
			left = nodes.get(index - 1);
		if (index > 1)
			left2 = nodes.get(index - 2);
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		// Spanish checks both sides. The pair form applies only after en, contra or de with a tag
		// starting with S, and only when the second node exists.
		if (left != null && left2 != null && left.getPos().startsWith("S")
				&& (left.getName().equalsIgnoreCase("en") || left.getName().equalsIgnoreCase("contra")
						|| left.getName().equalsIgnoreCase("de"))) {
			isGoodCandidate(ti_cont_graph, con_head, left, left2, candidates);
		}

		Node right2 = null;
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);
		if (index < nodes.size() - 2)
			right2 = nodes.get(index + 2);
		isGoodCandidate(ti_cont_graph, con_head, right, candidates);
		if (right != null && right2 != null && right.getPos().startsWith("S")
				&& (right.getName().equalsIgnoreCase("en") || right.getName().equalsIgnoreCase("contra")
						|| right.getName().equalsIgnoreCase("de"))) {
			isGoodCandidate(ti_cont_graph, con_head, right, right2, candidates);
		}
	}

	public ArrayList getPassageIds() {
		return passageIds;
	}
    /**
     * Copies Util.sd_ when the extractor is constructed, so a later reassignment of Util.sd_ does
     * not reach this instance.
     */
    private SourceDomain sd_ = Util.sd_;
    private TargetDomainDefiner tdd_ = new TargetDomainDefiner();




    /**
     * Returns whether node 'par' is a good relation candidate to TargetConcept
     * specified by 'con_head'
     * */
    private boolean isGoodCandidate(Graph ti_cont_graph, Node con_head, Node par, ArrayList<Node> candidates){
        // Stays false. The method returns true only after it appends the node to 'candidates', and
        // any node not matching the language or POS rules falls through to false.
        boolean added=false;
        if (Settings.getValue("language").equals("english")) {
            if (this.ttopics_.contains(par.getName()) || this.ttopics_.contains(par.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            else if (this.comm_verbs_.contains(par.getName()) || this.comm_verbs_.contains(par.getLemmaWord())) //2. by skipping these common verbs, remove noise and focus int he most significant relations.
                return false;
            else if (tdd_.belongToTD(par.getName()) || tdd_.belongToTD(par.getLemmaWord())) //3. skip nodes that belong to the target domains
                return false;
            String rel = ti_cont_graph.getRelation(par, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj")) //skip conjunctions
                return false;
            }
            if (par.getPos().startsWith("NN") || par.getPos().startsWith("A")) {
                // we only focus on noun and adj nodes
                String child_bf = this.wn_.getBaseForm(par.getName().toLowerCase(),"noun");
                // Overwrites the node's lemma with the WordNet noun base form.
                // checkParentForRelations later groups relations by this lemma, so this decides
                // which map key the node lands under.
                par.setLemmaWord(child_bf);
                // A score of zero or below counts as "no score", so the noun, verb and adjective
                // readings are tried in turn. For example, noun 0 and verb 0.5 gives 0.5. If all
                // three fail, the score stays at or below zero and falls under the threshold.
                double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
                if(node_ex_img<=0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
                if(node_ex_img<=0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
                double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
                if(node_ex_con<=0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
                if(node_ex_con<=0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
                // Threshold 0.31: a node scoring below it is dropped unless the source domain
                // lists it as a term or a relation word. For example, 0.30 with no source-domain
                // match is rejected, while 0.30 for a listed term is kept.
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSDRels(child_bf)) {
                    return false;
                }
                candidates.add(par);
                return true;
            }
        }
        else if (Settings.getValue("language").equals("farsi")){
            // Only this branch returns early on a null head or parent.
            if(con_head ==null||par == null){
                return false;
            }
            if (this.ttopics_.contains(par.getName()) || this.ttopics_.contains(par.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj")) //skip conjunctions
                    return false;
            }

            // When this check is off, every N or A node that gets past the topic and conj filters
            // is accepted, with no imageability test.
            boolean imgCntCheck = getImgAndCncrtnssBoolean();
            if (par.getPos().startsWith("N") || par.getPos().startsWith("A")) {

                String child_bf = TargetMessageFarsiParser.getFp().getBaseForm(par.getName().toLowerCase());
                par.setLemmaWord(child_bf);

                double node_ex_img = this.fa_eic_.getExtImageability(child_bf, "n");
                if (node_ex_img <= 0)
                   node_ex_img = this.fa_eic_.getExtImageability(child_bf, "v");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(child_bf, "a");
                // If the base form has no score, the lowercased surface form is tried next. Its
                // order is n, a, v, unlike n, v, a for the base form.
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "n");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "a");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "v");
                if(imgCntCheck) {
                    // Matching either the base form or the surface form in either source-domain
                    // list keeps a low-imageability node.
                    if (node_ex_img < 0.31 && !sd_.belongToSDRels(child_bf) && !sd_.belongToSDRels(par.getName()) && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName())) {
                        return false;
                    }
                }
                candidates.add(par);
                return true;
            }
            if (Settings.getValue("language").equals("spanish")) {
                if (this.ttopics_.contains(par.getName())|| this.ttopics_.contains(par.getLemmaWord())) //1. skip this node if the node matches one of topics in the data file
                    return false;

                if (par.getPos().startsWith("N")) { //we only focus on noun nodes
                    String child_bf = par.getLemmaWord();
                    double node_ex_img = this.spimageability_.calImageability(child_bf, "n");
                    if(node_ex_img<=0)
                        node_ex_img = this.spimageability_.calImageability(child_bf, "v");
                    if(node_ex_img<=0)
                        node_ex_img = this.spimageability_.calImageability(child_bf, "a");
                    if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf)) {
                        return false;
                    }
                    candidates.add(par);
                    return true;
                }
            }
        }
        return added;
    }

    /*
     * Returns whether node 'par2' is a good relation candidate to TargetConcept
     * specified by 'con_head'
     */
    private boolean isGoodCandidate(Graph ti_cont_graph, Node con_head, Node par1, Node par2, ArrayList<Node> candidates){
        boolean added=false;
        if(Settings.getValue("language").equals("english")) {
            if (this.ttopics_.contains(par2.getName()) || this.ttopics_.contains(par2.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par2, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj"))
                    return false;
            }
            // Unlike the single-parent check, only nouns qualify here, and common verbs and
            // target-domain words are not filtered.
            if (par2.getPos().startsWith("NN")) { //we only focus on noun nodes
                String child_bf = this.wn_.getBaseForm(par2.getName().toLowerCase(), "noun");
                par2.setLemmaWord(child_bf);

                double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
                if (node_ex_img <= 0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
                if (node_ex_img <= 0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
                double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
                if (node_ex_con <= 0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
                if (node_ex_con <= 0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSDRels(child_bf)) {
                    return false;
                }
                candidates.add(par2);
                return true;
            }
        }
        else if (Settings.getValue("language").equals("spanish")) {
            if (this.ttopics_.contains(par2.getName())|| this.ttopics_.contains(par2.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par2, con_head);
            if (rel != null && rel != "") {
                // Any relation label beginning with "co" rejects the node, not just "conj".
                if (rel.startsWith("co")) //skip co- relations
                    return false;
            }
            if (par2.getPos().startsWith("N")) { //we only focus on noun nodes
                String child_bf = par2.getLemmaWord();
                double node_ex_img = this.spimageability_.calImageability(child_bf, "n");
                if(node_ex_img<=0)
                    node_ex_img = this.spimageability_.calImageability(child_bf, "v");
                if(node_ex_img<=0)
                    node_ex_img = this.spimageability_.calImageability(child_bf, "a");
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf)) {
                    return false;
                }
                candidates.add(par2);
                return true;
            }
        }
        return added;
    }

    /*
     * Find the relations for a target potential node; If participant nodes have found,
     *  they will be linked to the potential node with the specified relation (e.g. conj, nsubjpass, etc)
     * Return the target related relations (paticipant nodes)
     */
    public ArrayList<Node> checkParentForRelations(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> relations) {
        // The traversal calls below fill 'candidates'. English and Farsi share the same traversal,
        // and Russian and Spanish each have their own.
        ArrayList<Node> candidates=new ArrayList<Node>();
        ArrayList<Integer> nodesTraversed=new ArrayList<Integer>();
        if(Settings.getValue("language").equals("english")) {
            checkParentsForRels(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(Settings.getValue("language").equals("russian")){
            checkParentsForRelsRU(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        else if (Settings.getValue("language").equals("farsi")){
            checkParentsForRels(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(Settings.getValue("language").equals("spanish")) {
            checkParentsForRelsSP(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(!candidates.isEmpty()){
            for(Node related_phr:candidates) {
                System.out.println("find a good node: "+ related_phr.getName());
                // Each language builds its Relation with its own imageability scorer. The Spanish
                // one gets none.
                Relation rel = null;
                if (Settings.getValue("language").equals("english")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
                }
                else if (Settings.getValue("language").equals("spanish")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_);
                }
                else if (Settings.getValue("language").equals("russian")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, ru_eic_);
                }
                else if (Settings.getValue("language").equals("farsi")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, fa_eic_);
                }
                String relation = ti_cont_graph.getRelation(con_head, related_phr);
                rel.setConcept(ti.getConcept());
                rel.setConceptHead(con_head);
                rel.setTree(ti_cont_graph);
                rel.setInstance(ti);
                rel.setName(related_phr.getName());
                rel.setNameNode(related_phr);
                rel.setTcContext(ti.getTcContext());
                System.out.println("TargetConceptContext (check parent): "+ti.getTcContext());
                // For Spanish, and whenever no lemma was set, the lemma is recomputed and written
                // back onto the node. Other languages reuse the lemma set during candidate checks.
                if(related_phr.getLemmaWord() !=null && !Settings.getValue("language").equals("spanish"))
                    rel.setNameLemma(related_phr.getLemmaWord());
                else {
                    String bf = getLemma(related_phr.getName(), related_phr.getPos());
                    rel.setNameLemma(bf);
                    related_phr.setLemmaWord(bf);
                }
                // The first related node with a direct relation to the head supplies the type. If
                // none has one, the type stays null.
                if(relation==null){ //if the relation is null (i.e. no direct relation between con_head & p), then will try to find one relation form its related nodes
                    ArrayList<Node> rel_nodes=rel.getRelNodes();
                    Iterator i = rel_nodes.iterator();
                    while (i.hasNext()) {
                        Node rel_node = (Node) i.next();
                        relation=ti_cont_graph.getRelation(con_head, rel_node);
                        if(relation!=null) break;
                    }
                }
                rel.setType(relation);
                Path p = new Path();
                // The path is built from the earlier node to the later one, so it reads in
                // sentence order. For example, ids 3 and 7 give a path from node 3 to node 7 in
                // either case.
                if(related_phr.getId()<con_head.getId()) { //present order based on the order of nodes in the sentence
                    p.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
                }
                else {
                    p.addAll(ti_cont_graph.shortestPath(con_head, related_phr));
                }
                rel.setPath(p);
                rel.setDomain("Target");
                //store relations based on lammatized w, but each have its original node recorded
                String related_phr_lemma=rel.getNameLemma();
                // The map key is the lemma, so surface variants with the same lemma share one
                // list, created the first time the lemma is seen.
                ArrayList<Relation> rels1=relations.get(related_phr_lemma);
                if(rels1==null) {
                    rels1=new ArrayList<Relation>();
                    relations.put(related_phr_lemma, rels1);
                }
                // check whether we have already had this node in our hashmap before put one related target domain phrases
                boolean contains=false;
                Iterator localiter=rels1.iterator();
                while(localiter.hasNext()){
                    Relation rel1=(Relation)localiter.next();
                    // The duplicate check compares the stored node with the candidate node. Only a
                    // new node is recorded, both in the map and on the instance, which keeps the
                    // two in step.
                    if(rel1.getRelNode().equals((related_phr))) {
                        contains = true;
                        break;
                    }
                }
                if(!contains){
                    rel.getInstance().addRelation(rel);
                    rels1.add(rel);
                }
            }
        }
        return candidates;
    }

    /*
     * Prints the image score of words in the sentence
     * */
    public void printIMG(Graph ti_cont_graph){
        ArrayList<Node> nodelist=ti_cont_graph.getNodes();
        Iterator localiter=nodelist.iterator();
        System.out.println("the image score of words in the sentence: ");
        while(localiter.hasNext()){
            Node node=(Node)localiter.next();
            System.out.print(" "+node.getLemmaWord()+"'s IMG: "+this.eic_.getExtImageability(node, "hypoonesynsetnew") + "  |||  ");
        }
        System.out.println();
    }
	
	
	/**
	 * Dispatches on the "language" setting. Any value other than "english" or "farsi" returns
	 * false without adding anything.
	 */
	public boolean checkParentsForRels(TargetInstance ti, Graph ti_cont_graph,
			Node con_head, HashMap<String, ArrayList> relations, Node head,
			int index, boolean found, ArrayList<Node> candidates, Node parent, ArrayList<Integer> traversed) {
		
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;
		
		if(par==null) {
			System.out.println("parent of " + con_head.getName() + " is null");
			return false;
		}
		
		if(Settings.getValue("language").equals("english")){
			
			if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
				return false;
			}
			
			String rel = ti_cont_graph.getRelation(par, con_head);
			if(rel!=null && rel!="") {
				// A conj link joins coordinated words, so such a parent is not taken as a context
				// word.
				if(rel.equalsIgnoreCase("conj")) {//the parent/child relation is conj
					return false;
				}
			}
			System.out.println("parent of " + con_head.getName() + " is: " + par.getName());
			// A noun or adjective parent returns straight away, while the prepositional path below
			// reports through added.
			if(par.getPos().startsWith("NN") || par.getPos().startsWith("A")) {
				
				String child_bf = wn_.getBaseForm(par.getName().toLowerCase(), "noun");
				double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
				
				// A score of zero or below counts as no entry for that part of speech, so the next
				// one is tried in the order noun, verb, adj.
				if(node_ex_img <= 0. ) {
					node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
				}
				double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
				if(node_ex_con <= 0.) 
					node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
				if(node_ex_con <=0.)
					node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
				
				// The lemma is stored on the node before the decision, so it stays set even when
				// the node is rejected.
				par.setLemmaWord(child_bf);
				// The threshold is 0.31. A word scoring 0.25 is rejected unless its base form is
				// in the source domain, and one scoring 0.40 is always added.
				if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf))
					return false;
				else {
					candidates.add(par);
					return true;
				}
			}
			// The parent is a preposition, so the test moves up to the preposition's own parent.
			if(par.getPos().equals("IN")) {//prepositional structure: prep(nn1, nn2)
				//nn2 is the parent of prep, and nn1 is a target validator, 
				//replace nn1 with nn2
				Node pre_par = ti_cont_graph.getParent(par);
				if(pre_par==null)
					return false;
				if(pre_par.getPos().startsWith("NN")) {
					String pre_child_bf = wn_.getBaseForm(pre_par.getName().toLowerCase(), "noun");
					double node_ex_img = this.eic_.getExtImageability(pre_child_bf, "noun", "hypoonesynsetnew");
					if(node_ex_img <= 0.) 
						node_ex_img = this.eic_.getExtImageability(pre_child_bf, "verb", "hypoonesynsetnew");
					if(node_ex_img <= 0.) 
						node_ex_img = this.eic_.getExtImageability(pre_child_bf, "adj", "hypoonesynsetnew");
						
					double node_ex_con = this.eic_.getExtConcreteneess(pre_child_bf, "noun", "hypoonesynsetnew");
					if(node_ex_con <=0.) 
						node_ex_con =  this.eic_.getExtConcreteneess(pre_child_bf, "verb", "hypoonesynsetnew");
					if(node_ex_con <=0.) 
						node_ex_con = this.eic_.getExtConcreteneess(pre_child_bf, "adj", "hypoonesynsetnew");
					pre_par.setLemmaWord(pre_child_bf);
					if(node_ex_img < 0.31) {
						ArrayList<Node> childs = ti_cont_graph.getChildren(pre_par);
						// A new Util scores each child, and the loop stops at the first child
						// above 0.31.
						for(Node child : childs) {
							Util util = new Util();
							double child_ex_img = util.calImg(child);
							util.calCon(child);
							if(child_ex_img > 0.31) {
								if(!candidates.contains(pre_par)) {
									candidates.add(pre_par);
									added = true;
									break;
								}
							}
						}
						// Outside the source domain, a low-scoring grandparent ends the method
						// with false, whatever the loop added.
						if(!sd_.belongToSD(pre_child_bf))
							return false;
					}
					
					candidates.add(pre_par);
					added = true;
				}
			}
		}else if(Settings.getValue("language").equals("farsi")){
			
			if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
				return false;
			}
			
			// When this is false, the threshold is skipped and every noun or adjective parent is
			// accepted.
			boolean imgCntCheck = getImgAndCncrtnssBoolean();
			
			if(par.getPos().startsWith("N") || par.getPos().startsWith("A")) {
				
				String child_bf = TargetMessageFarsiParser.getFp().getBaseForm(par.getName().toLowerCase());
				double node_ex_img = this.fa_eic_.getExtImageability(child_bf, "n");
				
				if(node_ex_img <= 0. ) {
					node_ex_img = this.fa_eic_.getExtImageability(child_bf, "v");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.fa_eic_.getExtImageability(child_bf, "a");
				}
				
				double node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "n");
				
				if(node_ex_con <= 0.) 
					node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "v");
				if(node_ex_con <=0.)
					node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "a");
				
				par.setLemmaWord(child_bf);
				// Both the base form and the surface name are looked up in the source domain.
				if( imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName()))
					return false;
				else {
					candidates.add(par);
					return true;
				}
			}
			if(par.getPos().equals("P")) {//prepositional structure: prep(nn1, nn2)
				//nn2 is the parent of prep, and nn1 is a target validator, 
				//replace nn1 with nn2
				Node pre_par = ti_cont_graph.getParent(par);
				if(pre_par==null)
					return false;
				if(pre_par.getPos().startsWith("N") || pre_par.getPos().startsWith("A")) {
					String pre_child_bf = TargetMessageFarsiParser.getFp().getBaseForm(pre_par.getName().toLowerCase());
					double node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "n");
					
					if(node_ex_img <= 0. ) {
						node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "a");
					}
					
					double node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "n");
					
					if(node_ex_con <= 0.) 
						node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "v");
					if(node_ex_con <=0.)
						node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "a");
			
					pre_par.setLemmaWord(pre_child_bf);
					
					if(imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName()))
						return false;
					else {
						candidates.add(pre_par);
						added = true;
					}
				}
			}
		}
		
		return added;
	}

	/**
	 * Russian variant. Only noun parents and nouns above a "PR" preposition are scored.
	 */
	public boolean checkParentsForRelsRU(TargetInstance ti, Graph ti_cont_graph,
			Node con_head, HashMap<String, ArrayList> relations, Node head,
			int index, boolean found, ArrayList<Node> candidates, Node parent, ArrayList<Integer> traversed) {
		
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;
		
		if(par==null) {
			return false;
		}
		
		if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
			return false;
		}
		if(par.getPos().startsWith("N")) {
			String child_bf = rwn.Morphology(par.getName().toLowerCase());
			System.out.println("base form: " + child_bf);
			
			par.setLemmaWord(child_bf);
			
			double node_ex_img = this.ru_eic_.getExtImageability(child_bf, "n");
			
			if(node_ex_img <= 0.) {
				node_ex_img = this.ru_eic_.getExtImageability(child_bf, "v");
			}
			// The last fallback scores the lowercased surface form as a noun rather than an
			// adjective.
			if(node_ex_img <= 0.) {
				node_ex_img = this.ru_eic_.getExtImageability(par.getName().toLowerCase(), "n");
			}
			double node_ex_con = this.ru_eic_.getExtConcreteneess(child_bf, "n");
			
			if(node_ex_con <= 0.) 
				node_ex_con = this.ru_eic_.getExtConcreteneess(child_bf, "v");
			if(node_ex_con <=0.)
				node_ex_con = this.ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), "n");
			
			if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName().toLowerCase()))
				return false;
			else {
				candidates.add(par);
				return true;
			}
		}
		if(par.getPos().startsWith("PR")) {//prepositional structure: prep(nn1, nn2)
			//nn2 is the parent of prep, and nn1 is a target validator, 
			//replace nn1 with nn2
			Node pre_par = ti_cont_graph.getParent(par);
			if(pre_par==null)
				return false;
			if(pre_par.getPos().startsWith("N")) {
				String pre_child_bf = rwn.Morphology(pre_par.getName().toLowerCase());
				pre_par.setLemmaWord(pre_child_bf);
				
				double node_ex_img = this.ru_eic_.getExtImageability(pre_child_bf, "n");
				
				if(node_ex_img <= 0.) {
					node_ex_img = this.ru_eic_.getExtImageability(pre_child_bf, "v");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.ru_eic_.getExtImageability(pre_par.getName().toLowerCase(), "n");
				}
				double node_ex_con = this.ru_eic_.getExtConcreteneess(pre_child_bf, "n");
				if(node_ex_con <= 0.) 
					node_ex_con = this.ru_eic_.getExtConcreteneess(pre_child_bf, "v");
				if(node_ex_con <=0.)
					node_ex_con = this.ru_eic_.getExtConcreteneess(pre_par.getName().toLowerCase(), "n");
				
				if(node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName().toLowerCase()))
					return false;
				else {
					candidates.add(pre_par);
					added = true;
				}
			}
		}
		
		return added;
	}

	/**
	 * Spanish variant. It first looks back through the sorted nodes for a noun, "de", optional
	 * "el", head pattern, and only then checks the graph parent.
	 */
	public boolean checkParentsForRelsSP(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		// indexOf gives -1 for a head missing from the sorted list, which the con_head_id > 1 test
		// skips along with the first two positions.
		int con_head_id = nodes.indexOf(con_head);
		// The Spanish scorers are built on the first Spanish call, from the Spanish parser
		// instance.
		if(spimageability_==null) {
			spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());			
		}
		if(spconcreteness_==null) {
			spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());			
		}
		if(con_head_id> 1) {
			Node pre1 = nodes.get(con_head_id-1);
			System.out.println("pre1: " + pre1);
			// Example: with lemmas [x, casa, de, el, gobierno] and head at index 4, "el" moves the
			// index to 3 and "de" moves it to 2, so pre2 is "casa" at index 1.
			if(pre1.getLemmaWord().equals("el")) {
				con_head_id--;
				pre1 = nodes.get(con_head_id-1);
			}
			// The index is checked again because skipping "el" may leave no room for a word before
			// "de".
			if(con_head_id>1 && pre1.getLemmaWord().equals("de")) {
				con_head_id--;
				Node pre2 = nodes.get(con_head_id-1);
				System.out.println("pre2: " + pre2);
				if(pre2.getPos().startsWith("N")) {
					String child_bf = pre2.getLemmaWord();
					
					
					// The Spanish lemma from the parser is used as is, with no base-form lookup.
					double node_ex_img = spimageability_.calImageability(child_bf, "s");
					
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "n");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "a");
					}
					pre2.setLemmaWord(child_bf);
					
					if(node_ex_img < 0.31) {
						// not imageable and not in the source domain: fall through to the parent check
						if(sd_.belongToSD(child_bf) || sd_.belongToSD(pre2.getName().toLowerCase())) {
							candidates.add(pre2);
							return true;
						}
					}
					else {
						candidates.add(pre2);
						return true;
					}
				}
			}
		}
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;

		if(par==null) {
			return false;
		}
	
		if(par.getPos().startsWith("N")) {
			String pos = "n";
			if(par.getPos().startsWith("V")) {
				pos = "v";
			}else if(par.getPos().startsWith("A")) {
				pos = "a";
			}
			
			// The parser's lemma is used directly, so setLemmaWord below writes back the same
			// value.
			String child_bf = par.getLemmaWord();
			double node_ex_img = spimageability_.calImageability(child_bf, pos);
			
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "n");
			}
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "v");
			}
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "a");
			}
			par.setLemmaWord(child_bf);
			if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName().toLowerCase()))
				return false;
			else {
				candidates.add(par);
				return true;
			}
		}
		// "SP" marks a preposition, and its parent is tested in place of it.
		if(par.getPos().startsWith("SP")) {
			//prepositional structure: prep(nn1, nn2)
			//nn2 is the parent of prep, and nn1 is a target validator, 
			//replace nn1 with nn2
			Node pre_par = ti_cont_graph.getParent(par);
			if(pre_par==null)
				return false;
			 if(spimageability_==null) {
				spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());			
			}
			if(spconcreteness_==null) {
				spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());			
			}
			if(pre_par.getPos().startsWith("N")) {
				
				String pos = "n";
				if(pre_par.getPos().startsWith("V")) {
					pos = "v";
				}else if(pre_par.getPos().startsWith("A")) {
					pos = "a";
				}
				
				String pre_child_bf = pre_par.getLemmaWord();
				
				double node_ex_img = spimageability_.calImageability(pre_child_bf, pos);
				
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "n");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "a");
					}
				
				pre_par.setLemmaWord(pre_child_bf);
				
				if(node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName().toLowerCase()))
					return false;
				else {
					candidates.add(pre_par);
					added = true;
				}
			}
		}
		
		return added;
	}

	/**
	 * Collects candidate nodes under con_head and records one Relation per candidate. Each
	 * Relation goes onto the instance and into relations, keyed by the candidate's lemma. Returns
	 * the candidates, which may be empty.
	 */
	public ArrayList<Node> checkChildrenForRels(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations) {
		ArrayList<Node> candidates = new ArrayList<Node>();
		ArrayList<Integer> nodesTraversed = new ArrayList<Integer>();
		// English is tested in its own if, outside the chain below. English and Farsi both go
		// through checkChildrenForRelsHelper, which branches on language internally. Any other
		// language value yields no candidates.
		if (Settings.getValue("language").equals("english")) {
			checkChildrenForRelsHelper(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		}
		if (Settings.getValue("language").equals("russian")) {
			checkChildrenForRelsHelperRU(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		} else if (Settings.getValue("language").equals("spanish")) {
			checkChildrenForRelsHelperSP(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		} else if (Settings.getValue("language").equals("farsi")) {
			checkChildrenForRelsHelper(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		}

		if (!candidates.isEmpty()) {
			// Create a relation for each candidate
			for (Node related_phr : candidates) {
				Relation rel = null;
				if (Settings.getValue("language").equals("english")) {
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				} else if (Settings.getValue("language").equals("spanish")) {
					// The Spanish Relation is built without an imageability scorer, unlike the
					// other languages.
					rel = new Relation(comm_verbs_, ttopics_);
				} else if (Settings.getValue("language").equals("russian")) {
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				} else if (Settings.getValue("language").equals("farsi")) {
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
				}

				// Set the relation
				String relation = ti_cont_graph
						.getRelation(con_head, related_phr);

				// Basic feature of relation
				// Set name, type, domain
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);

				rel.setName(related_phr.getName());
				rel.setNameNode(related_phr);
				rel.setTcContext(ti.getTcContext());

				// The lemma is written back onto the node as well as the relation. It also becomes
				// the key in relations, so candidates sharing a lemma accumulate in one list.
				String bf = getLemma(related_phr.getName(),
						related_phr.getPos());
				rel.setNameLemma(bf);
				related_phr.setLemmaWord(bf);
				// Set type
				if (relation == null) {
					// Look for type amongst connected relations
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					// Fallback for the type: take the first connected node that has an edge from
					// con_head. If none does, the type stays null.
					for (Node rel_node : rel_nodes) {
						relation = ti_cont_graph.getRelation(con_head, rel_node);
						if (relation != null) {
							break;
						}
					}
				}

				rel.setType(relation);

				// Relation in a path
				Path path = new Path();
				// shortestPath is always called with the lower-id node first, so the path runs in
				// id order whichever side the candidate is on.
				if (related_phr.getId() < con_head.getId()) {
					path.addAll(ti_cont_graph.shortestPath(related_phr,
							con_head));
				} else {
					path.addAll(ti_cont_graph.shortestPath(con_head,
							related_phr));
				}
				rel.setPath(path);
				rel.setDomain("Target");

				String related_phr_lemma = bf;
				ArrayList rels1 = relations.get(related_phr_lemma);
				// Creates the list on the first relation for a lemma. Later relations with the
				// same lemma append to it.
				if (rels1 == null) {
					rels1 = new ArrayList();
					relations.put(related_phr_lemma, rels1);
				}
				rel.getInstance().addRelation(rel);
				rels1.add(rel);
			}
		}
		return candidates;
	}

	/**
	 * English and Farsi candidate selection from the direct children of con_head. For English,
	 * added is never set, so the result is false even when candidates were added. Callers should
	 * read candidates rather than the return value.
	 */
	public boolean checkChildrenForRelsHelper(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		boolean added = false;

		// Remove node phrases already included in ttopics.
		if (children == null) {
			return false;
		} else {// compute imageability and concreteness
			if (Settings.getValue("language").equals("english")) {
				for (Node child : children) {
					if (ttopics_.contains(child.getName())
							|| ttopics_.contains(child.getLemmaWord())) {
						continue;
					}
					// This looks up the edge from child to con_head. The amod test below uses the
					// opposite direction, con_head to child.
					String rel = ti_cont_graph.getRelation(
							child, con_head);
					// Only noun children attached to the concept head by "amod"
					if ((rel != null && rel != "" && rel.equalsIgnoreCase("conj"))
							|| !child.getPos().startsWith("NN")
							|| !ti_cont_graph.getRelation(con_head, child)
									.equals("amod")) {
						continue;
					}
					String child_bf = wn_.getBaseForm(child.getName()
							.toLowerCase(), "noun");
					double node_ex_img = eic_.getExtImageability(
							child_bf, "noun",
							"hypoonesynsetnew");
					// A score of zero or less counts as "not found", so the verb reading is tried
					// next.
					if (node_ex_img <= 0) {
						node_ex_img = eic_.getExtImageability(child_bf,
								"verb", "hypoonesynsetnew");
					}
					double node_ex_con = eic_.getExtConcreteneess(
							child_bf, "noun", "hypoonesynsetnew");
					if (node_ex_con <= 0) {
						node_ex_con = eic_.getExtConcreteneess(child_bf,
								"verb", "hypoonesynsetnew");
					}
					// 0.31 is the imageability cutoff used by every language path here. A child
					// scoring 0.30 is dropped, while 0.31 is kept.
					if (node_ex_img < 0.31)
						continue;
					candidates.add(child);
				}
			}
			else if (Settings.getValue("language").equals("farsi")){
				// When this flag is false, the imageability cutoff is skipped and every noun child
				// is accepted.
				boolean imgCntCheck = this.getImgAndCncrtnssBoolean();
				for (Node child : children) {
					// exclude child whose lemma is a top-level concept
					if (ttopics_.contains(child.getName())
							|| ttopics_.contains(child.getLemmaWord())) {
						continue;
					}
					
					if (child.getPos().startsWith("N")){
						String child_bf = TargetMessageFarsiParser.getFp()
								.getBaseForm(child.getName().toLowerCase());
						String child_ori = child.getName();

						double node_ex_img = fa_eic_.getExtImageability(
								child_bf, "n");

						if (node_ex_img <= 0) {
							node_ex_img = fa_eic_.getExtImageability(child_bf,
									"v");
						}

						double node_ex_con = fa_eic_.getExtConcreteneess(
								child_bf, "n");
						if (node_ex_con <= 0) {
							node_ex_con = fa_eic_.getExtConcreteneess(child_bf,
									"v");
						}

						double node_ex_img_ori = fa_eic_.getExtImageability(
								child_ori, "n");

						if (node_ex_img_ori <= 0) {
							node_ex_img_ori = fa_eic_.getExtImageability(child_ori,
									"v");
						}

						double node_ex_con_ori = fa_eic_.getExtConcreteneess(
								child_ori, "n");
						if (node_ex_con_ori <= 0) {
							node_ex_con_ori = fa_eic_.getExtConcreteneess(child_ori,
									"v");
						}

						// The node's lemma is overwritten with the Farsi base form before the
						// filter. This happens even for children that are then rejected.
						child.setLemmaWord(child_bf);

						// A low-imageability child is still kept if either its surface form
						// belongs to the source domain.
						if (imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(child_ori)
								&& !sd_.belongToSD(child.getName())){
							continue;
						}
						// Direct noun children do not set added; only nouns reached through a
						// preposition do.
						candidates.add(child);
					}
					else if (child.getPos().equals("P")){
						
						// For a preposition child, descend one level and score its noun children
						// in its place.
						ArrayList<Node> pre_children = ti_cont_graph
								.getChildren(child);
						if (pre_children == null) {
							continue;
						}
						
						for(Node pre_child : pre_children){
							if (pre_child.getPos().startsWith("N")){
							
								String pre_child_bf = TargetMessageFarsiParser.getFp()
										.getBaseForm(pre_child.getName().toLowerCase());
								
								double node_ex_img = fa_eic_.getExtImageability(
										pre_child_bf, "n");

								if (node_ex_img <= 0) {
									node_ex_img = fa_eic_.getExtImageability(pre_child_bf,
											"v");
								}


								double node_ex_con = fa_eic_.getExtConcreteneess(
										pre_child_bf, "n");
								if (node_ex_con <= 0) {
									node_ex_con = fa_eic_.getExtConcreteneess(pre_child_bf,
											"v");
								}		

								pre_child.setLemmaWord(pre_child_bf);						
								System.out.println(pre_child_bf
										+ "'s imageability is: " + node_ex_img);						
								// Pre-children are checked against the source domain by base form
								// and by name, whereas direct children use the surface form.
								if (imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf)
										&& !sd_.belongToSD(pre_child.getName())){
									continue;
								}
								candidates.add(pre_child);
								added = true;
							}
						}					
					}
				}
			}
		}
		return added;
	}
	
	/**
	 * Russian candidate selection. Scores are tried in order: base-form noun, base-form verb, then
	 * lower-cased surface form as a noun.
	 */
	public boolean checkChildrenForRelsHelperRU(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {

		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		boolean added = false;

		if (children == null) {
			System.out.println("children of " + con_head.getName() + " is null");
			return false;
		} else {
			System.out.println("children of " + con_head.getName() + " is: "
					+ children);
			for (Node child : children) {
				if (ttopics_.contains(child.getName())
						|| ttopics_.contains(child.getLemmaWord())) {
					System.out.println("node of " + child.getName()
							+ " is included in Ttopics");
					continue;
				}

				if (child.getPos().startsWith("N")) {
					String child_bf = rwn.Morphology(child.getName()
							.toLowerCase());
					System.out.println("base form: " + child_bf);
					double node_ex_img = ru_eic_.getExtImageability(child_bf,
							"n");
					if (node_ex_img <= 0) {
						node_ex_img = ru_eic_.getExtImageability(child_bf, "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = ru_eic_.getExtImageability(child.getName()
								.toLowerCase(), "n");
					}
					double node_ex_con = ru_eic_.getExtConcreteneess(child_bf,
							"n");
					if (node_ex_con <= 0) {
						node_ex_con = ru_eic_.getExtConcreteneess(child_bf, "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = ru_eic_.getExtConcreteneess(child
								.getName().toLowerCase(), "n");
					}
					System.out.println(child_bf + "'s imageability is: "
							+ node_ex_img);
					// A single low-scoring child ends the whole search with false. Later children
					// are not examined, though candidates already added remain in the list.
					if (node_ex_img < 0.31)
						return false;
					candidates.add(child);
				}
				// for preposition
				else if (child.getPos().startsWith("PR")) {
					ArrayList<Node> pre_children = ti_cont_graph
							.getChildren(child);
					if (pre_children == null) {
						continue;
					} else {
						System.out.println("children of children of"
								+ con_head.getName() + "is: " + pre_children);
						for (Node pre_child : pre_children) {
							System.out.println("pre_child: "
									+ pre_child.getName().toLowerCase());
							if (pre_child.getPos().startsWith("N")) {
								String pre_child_bf = rwn.Morphology(pre_child
										.getName().toLowerCase());
								System.out.println("base form: " + pre_child_bf);
								double node_ex_img = ru_eic_.getExtImageability(
										pre_child_bf, "n");
								if (node_ex_img <= 0) {
									node_ex_img = ru_eic_.getExtImageability(
											pre_child_bf, "v");
								}
								if (node_ex_img <= 0) {
									node_ex_img = ru_eic_.getExtImageability(
											pre_child.getName().toLowerCase(),
											"n");
								}

								double node_ex_con = ru_eic_
										.getExtConcreteneess(pre_child_bf, "n");
								if (node_ex_con <= 0) {
									node_ex_con = ru_eic_
											.getExtConcreteneess(pre_child_bf,
													"v");
								}
								if (node_ex_con <= 0) {
									node_ex_con = ru_eic_
											.getExtConcreteneess(
													pre_child
															.getName()
															.toLowerCase(), "n");
								}
								System.out.println(pre_child_bf
										+ "'s imageability is: " + node_ex_img);
								// Same early exit for prepositional objects. It abandons the
								// remaining pre-children and children too.
								if (node_ex_img < 0.31)
									return false;
								candidates.add(pre_child);
								added = true;
							}
						}
					}
				}
			}
		}
		return added;

	}
	
	/**
	 * Spanish candidate selection. It uses the lemma already set on the node by the parser and,
	 * unlike the other paths, does not check ttopics.
	 */
	public boolean checkChildrenForRelsHelperSP(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {

		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		// The scorers are created on the first Spanish call and reused afterwards by this
		// instance.
		if (spimageability_ == null){
			spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
		}
		if (spconcreteness_ == null){
			spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
		}
		boolean added = false;

		if (children == null) {
			System.out.println("children of " + con_head.getName() + "is null");
			return false;
		} else {
			System.out.println("children of " + con_head.getName() + "is: "
					+ children);
			for (Node child : children) {
				// Only N* and RG tags get in here, so pos stays "n". The fallbacks below supply
				// the verb and adjective tries.
				if (child.getPos().startsWith("N")
						|| child.getPos().equals("RG")) {
					String pos = "n";
					if (child.getPos().startsWith("V")) {
						pos = "v";
					} else if (child.getPos().startsWith("A")) {
						pos = "a";
					}
					String child_bf = child.getLemmaWord();
					double node_ex_img = spimageability_.calImageability(
							child_bf, pos);
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"a");
					}
					System.out.println(child_bf + "'s imageability is: "
							+ node_ex_img);

					if (node_ex_img < 0.31)
						continue;
					candidates.add(child);
				}
				// for preposition
				else if (child.getPos().startsWith("SP")) {
					ArrayList<Node> pre_children = ti_cont_graph
							.getChildren(child);
					if (pre_children == null) {
						continue;
					} else {
						System.out.println("children of children of"
								+ con_head.getName() + "is: " + pre_children);
						for (Node pre_child : pre_children) {
							System.out.println("pre_child: "
									+ pre_child.getName().toLowerCase());
							if (pre_child.getPos().startsWith("N")) {
								String pos = "n";
								if (pre_child.getPos().startsWith("V")) {
									pos = "v";
								} else if (pre_child.getPos().startsWith("A")) {
									pos = "a";
								}
								String child_bf = pre_child.getLemmaWord();
								// Each lookup is guarded separately, so a NullPointerException
								// leaves the score at 0 and the next part of speech is tried. If
								// every lookup fails, the score is 0 and the node is rejected.
								double node_ex_img = 0.0;
								try{
									node_ex_img = spimageability_.calImageability(
										child_bf, pos);
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf, "n");
									}
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf,"v");
									}
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf, "a");
									}
								}catch(NullPointerException ne){
									
								}
								
								System.out.println(child_bf
										+ "'s imageability is: " + node_ex_img);

								if (node_ex_img < 0.31) {
									continue;
								}
								candidates.add(pre_child);
								added = true;
							}
						}
					}
				}
			}
		}
		return added;

	}

	// Deprecated version

	public boolean checkChildrenForRelsHelper_old(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		// Depth cap: recursion deeper than 100 levels stops and reports true.
		if (index > 100)
			return true;

		// Reached the top
		if (head == null) {
			// We'll continue all the way down from the root
			Node node = (Node) ti_cont_graph.getSortedNodes().get(0);
			// Only the first adjacency of the root is followed, because the loop returns on its
			// first iteration.
			for (Edge child : node.getAdjacencies()) {
				return checkChildrenForRelsHelper(ti, ti_cont_graph,
						con_head, relations, child.getChild(), index + 1,
						false, candidates, node, traversed);
			}
		} else {
			// Check if it's the concept head
			if (head.getName().equals(con_head.getName())) {
				if (!parent.getPos().isEmpty()) {
					// short circuit
					return true;
				}
			}
			if (!found) {
				// not found yet
				boolean switchedToTrue = false;
				for (Edge child : head.getAdjacencies()) {
					// Check this child and down the child's tree
					if (!traversed.contains(child.getChild().getId())) {
						traversed.add(child.getChild().getId());
						if (switchedToTrue) {
							if (index == 100) {
								return true;
							}
							if (child.getChild().getPos()
									.equals("IN")) {
								// short circuit
								if (ti_cont_graph.getRelation(head,
										child.getChild()).equals("dobj")
										|| (ti_cont_graph.getRelation(head,
												child.getChild()).equals(
												"nsubj") && !child.getChild()
												.getName()
												.equals(con_head.getName()))) {
									return false;
								}

								// Prepositional children "of" and "at" are not expanded.
								if (!child.getChild()
										.getName()
										.toLowerCase()
										.equals("of")
										&& !child.getChild()
												.getName()
												.toLowerCase()
												.equals("at")) {
									checkChildrenForRelsHelperHelper(ti,
											ti_cont_graph, con_head, relations,
											child.getChild(), index + 1,
											candidates, parent, traversed);
								}
							}
						} else {
							if (!child.getChild().getName()
									.equals(parent.getName())) {
								if (checkChildrenForRelsHelper(ti,
										ti_cont_graph, con_head, relations,
										child.getChild(), index + 1, false,
										candidates, head, traversed)) {
									// Accept the child, i.e., if it's out the
									// scope
									switchedToTrue = true;
									if (head.getPos().startsWith(
											"NN")) {
										// Accept the head if it's also out of
										// the scope
										checkChildrenForRelsHelperHelper(ti,
												ti_cont_graph, con_head,
												relations, head, index,
												candidates, parent, traversed);
									} else if (head
											.getPos()
											.startsWith("IN")) {
										// short circuit
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	private ArrayList adj_nodes_ = new ArrayList();

	public void checkChildrenForRelsHelperHelper(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index, ArrayList<Node> candidates, Node grandparent,
			ArrayList<Integer> traversed) {
		// An index above 100 ends the check with no candidate added. This method never changes
		// index itself.
		if (index > 100)
			return;
		// Nodes are compared by word, not by identity, so any node spelled like the grandparent or
		// the concept head is skipped too.
		if (head.getName().equals(grandparent.getName()))
			return;

		// skip concept word
		if (head.getName().equals(con_head.getName()))
			return;

		// case 1: the node of this word is noun
		if (head.getPos().startsWith("NN")) {
			String node_bf = this.wn_.getBaseForm(head.getName().toLowerCase(), "noun");
			if (node_bf == null)
				return;
			// it should not be a topic word of this concept. e.g., blood cell
			if (this.ttopics_.contains(node_bf))
				return;

			// it should be imageable
			double node_img = eic_.getExtImageability(node_bf, "noun", "hypoonesynsetnew");
			// A noun scoring 0.31 or more is taken, and the method returns at once. A call adds at
			// most one candidate.
			if (node_img >= 0.31) {
				candidates.add(head);
				return;
			}
			
		}
		// case 2: the node of this word is pp, and its child is noun
		if (head.getPos().startsWith("IN")) {
			
			// Children already in traversed are skipped. A null base form or a topic word in any
			// child ends the whole loop, so later children are not looked at.
			for (Edge child : head.getAdjacencies()) {
				if (traversed.contains(child.getChild().getId()))
					continue;
				if (child.getChild().getPos().startsWith("N")) {
					String node_bf = this.wn_.getBaseForm(child.getChild().getName().toLowerCase(), "noun");
					if (node_bf == null)
						return;
					// it should not be a topic word of this concept. e.g.,
					// blood cell
					if (this.ttopics_.contains(node_bf))
						return;

					// it should be imageable
					double node_img = eic_.getExtImageability(node_bf, "noun", "hypoonesynsetnew");
					if (node_img >= 0.31) {
						candidates.add(child.getChild());
						return;
					}
				}
			}
			
		}

	}
		
	// look for a further role among the nouns on a path of at least three nodes
	public void checkMoreRels(ArrayList rels, Relation ori_rel, TargetInstance ti, Graph ti_cont_graph, 
			Node con_head, HashMap<String,ArrayList> relations)
	{
		ArrayList<Node> pattern = ori_rel.getPath();
		ArrayList<Node> filteredNodes = CalWordFeature(ori_rel);
		// Paths of fewer than three nodes add nothing. There is no noun between the concept head
		// and the relation node to pick.
		if(pattern.size()>=3)
		{
			ArrayList<Node> candidates = new ArrayList<Node>();

			for(Node node:pattern)
			{
				// Only nodes kept by CalWordFeature are scored. The concept head and the existing
				// relation node are never their own role.
				if (!filteredNodes.contains(node)) {
					continue;
				}
				if(node.equals(con_head))
					continue;
				if(node.equals(ori_rel.getRelNode()))
					continue;
				String node_bf;  // base form of node (word).
				// Nouns are scored only under the english, spanish and farsi settings. Any other
				// language setting adds no candidate here.
				if(node.getPos().startsWith("N")) 
				{
					boolean imgCntCheck = getImgAndCncrtnssBoolean();
					if(Settings.getValue("language").equals("english")) {
						node_bf = this.wn_.getBaseForm(node.getName().toLowerCase(), "noun");
						if(node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g., blood cell.
						if(this.ttopics_.contains(node_bf)){
							System.out.println("node of "+node_bf+" is included in Ttopics");
							continue;
						}

						// Nouns joined to the concept head by a conj relation are coordinated with
						// it rather than related, so they are dropped.
						String rel = ti_cont_graph.getRelation(node, con_head);
						if ((rel!=null)&&(rel!="")){
							// skip conj relations
							if (rel.equalsIgnoreCase("conj")) {
								continue;
							}							
						}
						//it should be imageable
						ExtImgbilityAndCcrness tbhImgae = TargetRelationExtractor.eic_;
						tbhImgae.getExtImageability(node_bf, "noun", "hypoonesynsetnew").doubleValue();
						
						ExtImgbilityAndCcrness tbhConcrete = TargetRelationExtractor.eic_;
						tbhConcrete.getExtConcreteneess(node_bf, "noun", "hypoonesynsetnew").doubleValue();

						ExtImgbilityAndCcrness tmpImage = TargetRelationExtractor.eic_;
						double node_ex_img = tmpImage.getExtImageability(node_bf, "noun", "hypoonesynsetnew");

						ExtImgbilityAndCcrness tmpConcrete = TargetRelationExtractor.eic_;
						double node_ex_con = tmpConcrete.getExtConcreteneess(node_bf, "noun", "hypoonesynsetnew");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					}
					else if(Settings.getValue("language").equals("spanish")) {
						node_bf = TargetMessageSpanishParser.getSp().getBaseForm(node.getName().toLowerCase());
						if(node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g., blood cell.
						if(this.ttopics_.contains(node_bf)){
							System.out.println("node of "+node_bf+" is included in Ttopics");
							continue;
						}
						//it should be imageable
						
						if (spimageability_ == null) {
							// Both Spanish scorers are built together on first use. The null check
							// on spimageability_ therefore stands for spconcreteness_ as well.
							this.spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
							this.spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
						}

						double node_ex_img = this.spimageability_.calImageability(node_bf, "n");
						double node_ex_con = this.spconcreteness_.calConcreteness(node_bf, "n");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					} else if (Settings.getValue("language").equals("farsi")) {
						node_bf = TargetMessageFarsiParser.getFp().getBaseForm(node.getName().toLowerCase());
						if (node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g.,
						// blood cell.
						if (this.ttopics_.contains(node_bf)) {
							System.out.println("node of " + node_bf + " is included in Ttopics");
							continue;
						}
						System.out.println("node: "+node.getName()+" base form: "+ node_bf + "  pos: " + node.getPos());
						//it should be imageable
						if(!imgCntCheck) {
							candidates.add(node);
							continue;
						}
						// Reached only when imgCntCheck is true. Otherwise every Farsi noun that
						// passes the topic check became a candidate without scoring.
						double node_ex_img = fa_eic_.getExtImageability(node_bf, "n");
						double node_ex_con = fa_eic_.getExtConcreteneess(node_bf, "n");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					}					
				}
			}
			// The candidate whose id is nearest the concept head wins, and ties keep the earlier
			// one. With the head at 5, ids 2 and 7 give distances 3 and 2, so 7 is chosen. Ids 3
			// and 7 tie at 2, so 3 is kept.
			if (candidates.size() > 0) {
				Node related_phr = candidates.get(0);
				if (candidates.size() > 1) {
					for (int i = 1; i < candidates.size(); i++) {
						Node tmp_node = candidates.get(i);
						if (Math.abs(tmp_node.getId() - con_head.getId()) < Math.abs(related_phr.getId() - con_head.getId()))
							related_phr = tmp_node;
					}
				}

				// The relation is built with the scorer that matches the language setting. Spanish
				// takes none.
				Relation rel = null;
				if (Settings.getValue("language").equals("english"))
					rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
				else if (Settings.getValue("language").equals("spanish"))
					rel = new Relation(this.comm_verbs_, this.ttopics_);
				else if (Settings.getValue("language").equals("russian"))
					rel = new Relation(this.comm_verbs_, this.ttopics_,ru_eic_);
				else if (Settings.getValue("language").equals("farsi")) //farsi
					rel = new Relation(this.comm_verbs_, this.ttopics_,fa_eic_);
				String relation = ti_cont_graph.getRelation (con_head, related_phr);
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);
				rel.setName(related_phr.getName());
				rel.setNameNode(related_phr);

				rel.setTcContext(ti.getTcContext());
				System.out.println("TargetConceptContext (more role): "+ti.getTcContext());

				String bf= getLemma(related_phr.getName(), related_phr.getPos());
				rel.setNameLemma(bf);

				related_phr.setLemmaWord(bf);

				// When the chosen word has no direct edge to the concept head, the relation nodes
				// are tried in order. The first one with an edge gives the type, which may stay
				// null.
				if(relation == null){ 
					// it is possible that the con_head and the first element in arraylist are not connected.

					ArrayList<Node> rel_nodes = rel.getRelNodes();		
					for(Node rel_node:rel_nodes){
						relation = ti_cont_graph.getRelation (con_head, rel_node);
						if(relation != null)
							break;
					}
				}
				rel.setType(relation);

				// get the shortest path of the relation!
				Path path = new Path();
				// shortestPath is always called with the lower id first, so the stored path runs
				// left to right in the sentence.
				if(related_phr.getId()<con_head.getId())
					path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
				else
					path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));

				rel.setPath(path);
				rel.setDomain("Target");
				String related_phr_lemma = bf;

				// add relation into relations
				ArrayList relList = relations.get(related_phr_lemma);
				// Relations are grouped by lemma. Two relations whose words share a lemma land in
				// the same list.
				if (relList == null){
					relList = new ArrayList();
					relations.put(related_phr_lemma, relList);
				}
				relList.add(rel);
				ti.addRelation(rel);
			}
		}
	}

	private void checkAdjRels(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String,ArrayList> relations){
		ArrayList<Node> rel_cans = ti_cont_graph.getChildren(con_head); 
		
		// merge multiple role candidates.
		ArrayList<Node> candidates = new ArrayList<Node>();
		
		// Only the Farsi branch reads this flag. There it lets adjectives through without an
		// imageability check.
		boolean imgCntCheck = getImgAndCncrtnssBoolean();
		
		// A null shared scorer is rebuilt from this instance's wordnet, and the rebuilt scorer is
		// then used by every instance.
		if(eic_ == null)
			eic_ = new ExtImgbilityAndCcrness(this.wn_);
		for(Node rel_can:rel_cans){
			if(Settings.getValue("language").equals("english")) {
				String node_bf = rel_can.getName().toLowerCase();
				// "new" is excluded outright, whatever its score.
				if(node_bf.equals("new"))
					continue;
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				
				String rel = ti_cont_graph.getRelation (rel_can, con_head);
				if ((rel!=null)&&(rel!="")){
					// skip conj relations
					if (rel.equalsIgnoreCase("conj")) {
						continue;
					}							
				}
				
				// An English child counts only if it is tagged JJ and the edge from the concept
				// head to it is amod.
				if(!rel_can.getPos().startsWith("JJ"))
					continue;
	
				if(!ti_cont_graph.getRelation(con_head, rel_can).equals("amod"))
					continue;
	
				node_bf = this.wn_.getBaseForm(node_bf, "adjective");
				// The lemma is stored on the node before scoring, so adjectives that fail the 0.31
				// threshold keep it as well.
				rel_can.setLemmaWord(node_bf);
				
				// it should be imageable
				ExtImgbilityAndCcrness tbhImage = TargetRelationExtractor.eic_;
				tbhImage.getExtImageability(node_bf, "a", "hypoonesynsetnew").doubleValue();
				
				ExtImgbilityAndCcrness tbhConcrete = TargetRelationExtractor.eic_;
				tbhConcrete.getExtConcreteneess(node_bf, "a", "hypoonesynsetnew").doubleValue();
				
				ExtImgbilityAndCcrness tmpImage = TargetRelationExtractor.eic_;
				double node_ex_img = tmpImage.getExtImageability(node_bf, "a", "hypoonesynsetnew");
				
				ExtImgbilityAndCcrness tmpConcrete = TargetRelationExtractor.eic_;
				double node_ex_con = tmpConcrete.getExtConcreteneess(node_bf, "a", "hypoonesynsetnew");
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}
			}
			else if(Settings.getValue("language").equals("spanish")) {
				String node_bf = TargetMessageSpanishParser.getSp().getBaseForm(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(!rel_can.getPos().startsWith("A"))
					continue;
				
				if (spimageability_ == null) {
					this.spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
					this.spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
				}
				
				double node_ex_img = this.spimageability_.calImageability(node_bf, "n");
				double node_ex_con = this.spconcreteness_.calConcreteness(node_bf, "n");
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}
					
			}
			else if(Settings.getValue("language").equals("farsi"))
			{
				String node_bf = TargetMessageFarsiParser.getFp().getBaseForm(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(!rel_can.getPos().startsWith("A"))
					continue;
				
				// it should be imageable
				if(!imgCntCheck) {
					candidates.add(rel_can);
					continue;
				}
				double node_ex_img = fa_eic_.getExtImageability(node_bf, "a");
				double node_ex_con = fa_eic_.getExtConcreteneess(node_bf, "a");
				System.out.println("img is: "+ node_ex_img);
				System.out.println("con is: " + node_ex_con);
				
				// When the base form scores below 0.31, the surface form gets a second chance.
				// Either one reaching 0.31 makes the adjective a candidate.
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}else {
					// fall back to the surface form
					node_ex_img = fa_eic_.getExtImageability(rel_can.getName(), "a");
					node_ex_con = fa_eic_.getExtConcreteneess(rel_can.getName(), "a");
					System.out.println("name img is: "+ node_ex_img);
					System.out.println("name con is: " + node_ex_con);
					if(node_ex_img>=0.31)
					{
						candidates.add(rel_can);
					}
				}										
			}
			else if(Settings.getValue("language").equals("russian")) {
				String node_bf = rwn.Morphology(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(rel_can.getPos().startsWith("A")) {
					System.out.println("Adj Relation Found:");
					System.out.println("Relation Type: "+rel_can.getPos()); //reports relation type
					System.out.println("Relation Name: "+rel_can.getName()); //reports relation
					System.out.println("Base form: "+node_bf);
				
					// try the base form, then the surface form, under several parts of speech
					double node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					// A score of zero or less counts as "not found", and the next lookup is tried.
					// The order is the base form as a, n, v, a, then the surface form in the same
					// order. The first positive score ends the chain.
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "a");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "a");
					}
					
					// Concreteness follows the same fallback order, but only imageability decides
					// whether the node becomes a candidate.
					double node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "n");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "a");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "n");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "a");
					}

					System.out.println("img is: " + node_ex_img);
					System.out.println("con is: " + node_ex_con);
					if (node_ex_img >= 0.31) {
						candidates.add(rel_can);
					}
				}
				// Russian nouns directly under the concept head are also candidates, scored with
				// the adjective tag "a" and no fallback.
				if(rel_can.getPos().startsWith("N")) {
					System.out.println("Noun Relation Found:");
					System.out.println("Relation Type: "+rel_can.getPos());
					System.out.println("Relation Name: "+rel_can.getName());
					System.out.println("Base form: "+node_bf);
					double node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					double node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					System.out.println("img is: " + node_ex_img);
					System.out.println("con is: " + node_ex_con);
					if (node_ex_img >= 0.31) {
						candidates.add(rel_can);
					}
				}
			}
		}

		// The same nearest-id rule as in checkMoreRels picks one candidate. The earlier candidate
		// wins a tie.
		if (candidates.size() > 0) {
			Node related_phr = candidates.get(0);
			// found that the most closest candidate is selected. Merge multiple role candidates.
			if (candidates.size() > 1) {
				for (int i = 1; i < candidates.size(); i++) {
					Node tmp_node = candidates.get(i);
					if (Math.abs(tmp_node.getId() - con_head.getId()) < Math.abs(related_phr.getId() - con_head.getId()))
						related_phr = tmp_node;
				}
			}
			// adj_nodes_ gathers lowercase names of chosen words, each at most once, across all
			// calls on this extractor.
			if (!this.adj_nodes_.contains(related_phr.getName().toLowerCase()))
				this.adj_nodes_.add(related_phr.getName().toLowerCase());

			Relation rel = null;
			if (Settings.getValue("language").equals("english"))
				rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
			else if (Settings.getValue("language").equals("spanish"))
				rel = new Relation(this.comm_verbs_, this.ttopics_);
			else if (Settings.getValue("language").equals("russian"))
				rel = new Relation(this.comm_verbs_, this.ttopics_,ru_eic_);
			else if (Settings.getValue("language").equals("farsi")) // farsi
				rel = new Relation(this.comm_verbs_, this.ttopics_);
			String relation = ti_cont_graph.getRelation (con_head, related_phr);
			rel.setConcept(ti.getConcept());
			rel.setConceptHead(con_head);
			rel.setTree(ti_cont_graph);
			rel.setInstance(ti);
			rel.setName(related_phr.getName());
			rel.setNameNode(related_phr);

			rel.setTcContext(ti.getTcContext());
			System.out.println("TargetConceptContext (check adj): " + ti.getTcContext());

			String bf = getLemma(related_phr.getName(), related_phr.getPos());
			rel.setNameLemma(bf);

			related_phr.setLemmaWord(bf);

			if (relation == null) { // it is possible that the con_head and the first element in arraylist are not connected.

				ArrayList<Node> rel_nodes = rel.getRelNodes();
				for (Node rel_node : rel_nodes) {
					relation = ti_cont_graph.getRelation(con_head, rel_node);
					if (relation != null)
						break;
				}
			}
			rel.setType(relation);

			// get the shortest path of the relation!
			Path path = new Path();
			// Lower id first here too, so the path direction does not depend on which side of the
			// concept head the word sits.
			if (related_phr.getId() < con_head.getId())
				path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
			else
				path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));

			rel.setPath(path);
			rel.setDomain("Target");
			String related_phr_lemma = bf;

			// add relation into relations
			ArrayList relList = relations.get(related_phr_lemma);
			if (relList == null) {
				relList = new ArrayList();
				relations.put(related_phr_lemma, relList);
			}
			relList.add(rel);
			ti.addRelation(rel);
		}
	}
    private HashSet<String> total_patterns_ = new HashSet<String>();

    /**
     * Looks for the parent phrase first and then the child phrase. The result holds the parent
     * before the child, and either can be missing. A path is added to paths only when it is not
     * empty.
     */
    public ArrayList getRelatedPhrases(Node head, Graph ti_graph, ArrayList<Path> paths) {
        ArrayList related_phrases = new ArrayList();
        Node related_parent_phrase = null;
        Path path = new Path();
        synchronized (this) {
            related_parent_phrase = getRelatedParentPhrase(head, ti_graph, path);
            if (path.size() > 0) {
                System.out.println("related_parent_phrase: " + related_parent_phrase.getName());
                paths.add(path);
            }
        }
        synchronized (this) {
            path = new Path();
            Node related_child_phrase = getRelatedChildPhrase(head, ti_graph, path);
            if (path.size() > 0) {
                System.out.println("related_child_phrase: " + related_child_phrase.getName());
                paths.add(path);
            }
            if (related_parent_phrase != null) {
                related_phrases.add(related_parent_phrase);
            }
            if (related_child_phrase != null) {
                related_phrases.add(related_child_phrase);
            }
        }
        return related_phrases;
    }

    /**
     * Finds the parent phrase and stores the path to it in path.
     */
    public Node getRelatedParentPhrase(Node head, Graph ti_graph, Path path) {
        // Walks upward breadth-first over incoming edges from head and stops at the first verb, or
        // at a noun that head links to as nsubj. Each entry of paths is a chain that starts at
        // head and ends at a node reached so far. On success, every chain containing the returned
        // node is appended to path, so path can hold several chains one after another.
        ArrayList<Edge> edges = (ArrayList<Edge>) ti_graph.inFlow(head).clone();
        ArrayList<Path> paths = new ArrayList<Path>();
        if (edges == null) {
            return null;
        }
        for (Edge edge : edges) {
            Path can_path = new Path();
            can_path.add(head);
            Node parent = edge.getParent();
            can_path.add(parent);
            paths.add(can_path);
        }
        ArrayList<Edge> processed_edges = new ArrayList<Edge>();
        ArrayList<Edge> tmp_edges = null;
        boolean has_prepo = false;
        while (edges != null && edges.size() > 0) {
            tmp_edges = new ArrayList<Edge>();
            for (Edge edge : edges) {
                if (processed_edges.contains(edge)) {
                    continue;
                }
                processed_edges.add(edge);
                Node parent = edge.getParent();
                System.out.println("parent: " + parent.getName() + "/" + parent.getPos());
                if (parent.getPos().startsWith("V")) {
                    ArrayList<Edge> p_links = ti_graph.outFlow(parent);
                    System.out.println("has_preposition: " + has_prepo);
                    for (Edge p_link : p_links) {
                        System.out.println("p_link relation: " + p_link.getRelation());
                        // Once any preposition other than "for" has been passed, a verb with an
                        // object edge ends the search with null.
                        if (p_link.getRelation().indexOf("obj") != -1 && has_prepo) {
                            return null;
                        }
                        Node child = p_link.getChild();
                        if (parent.equal("wanting")) {
                        }
                        // An xcomp verb at the very next token (for example parent id 5, child id
                        // 6) that has a "to" aux child is returned in place of the parent. The
                        // path then ends with "to" and that verb.
                        if (child.getPos().startsWith("V") && p_link.getRelation().equals("xcomp") && (child.getId() - 1) == parent.getId()) {
                            ArrayList<Edge> c_p_links = ti_graph.outFlow(child);
                            for (Edge c_p_link : c_p_links) {
                                Node cchild = c_p_link.getChild();
                                if (cchild.getName().equalsIgnoreCase("to") && c_p_link.getRelation().equals("aux")) {
                                    for (Path can_path : paths) {
                                        if (can_path.indexOf(parent) != -1) {
                                            path.addAll(can_path);
                                        }
                                    }
                                    path.add(cchild);
                                    path.add(child);
                                    return child;
                                }
                            }
                        }
                    }
                    for (Path can_path : paths) {
                        if (can_path.indexOf(parent) != -1) {
                            path.addAll(can_path);
                        }
                    }
                    return parent;
                } else if (parent.getPos().startsWith("N")) {
                    // The relation is looked up between head and this node, not along the edge
                    // just walked. A noun two steps up therefore matches only if head also links
                    // to it directly as nsubj; any other noun ends the search.
                    String rel = ti_graph.getRelation(head, parent);
                    if (rel != null && rel.equals("nsubj")) {
                        for (Path can_path : paths) {
                            if (can_path.indexOf(parent) != -1) {
                                path.addAll(can_path);
                            }
                        }
                        return parent;
                    } else {
                        return null;
                    }
                } else if (parent.getPos().startsWith("IN")) {
                    if (parent.getName().equalsIgnoreCase("for")) {
                        return null;
                    } else {
                        has_prepo = true;
                    }
                }
                // Every chain holding parent is replaced by one copy per grandparent, and chains
                // without parent are kept. Edges already in processed_edges still extend the
                // chains but are not queued again, which keeps cycles from looping.
                ArrayList<Edge> tmp_edge = (ArrayList<Edge>) ti_graph.inFlow(parent).clone();
                ArrayList good_tmp_edge = new ArrayList();
                ArrayList<Path> tmp_paths = new ArrayList<Path>();
                if (tmp_edge != null && tmp_edge.size() > 0) {
                    for (Edge e1 : tmp_edge) {
                        if (!processed_edges.contains(e1)) {
                            good_tmp_edge.add(e1);
                        }
                        Node additional = e1.getParent();
                        for (Path tmp_path : paths) {
                            if (tmp_path.indexOf(parent) != -1) {
                                Path cloned = (Path) tmp_path.clone();
                                cloned.add(additional);
                                tmp_paths.add(cloned);
                            }
                        }
                    }
                    for (Path tmp_path : paths) {
                        if (!tmp_path.contains(parent)) {
                            tmp_paths.add(tmp_path);
                        }
                    }
                    paths.clear();
                    paths.addAll(tmp_paths);
                    tmp_paths.clear();
                    tmp_edges.addAll(good_tmp_edge);
                    tmp_edge.clear();
                    good_tmp_edge.clear();
                }
            }
            edges.clear();
            edges.addAll(tmp_edges);
        }
        return null;
    }

    /**
     * Walks downward breadth-first over outgoing edges and returns the first content verb that has
     * no subject edge of its own. Conjunction edges are ignored for English.
     */
    public Node getRelatedChildPhrase(Node head, Graph ti_graph, Path path) {
        ArrayList<Edge> edges = (ArrayList<Edge>) ti_graph.outFlow(head).clone();
        if (edges == null) {
            return null;
        }
        ArrayList<Path> paths = new ArrayList<Path>();
        for (Edge edge : edges) {
            Path can_path = new Path();
            can_path.add(head);
            Node parent = edge.getChild();
            can_path.add(parent);
            paths.add(can_path);
        }
        ArrayList<Edge> processed_edges = new ArrayList<Edge>();
        ArrayList good_tmp_edge = new ArrayList();
        ArrayList<Path> tmp_paths = new ArrayList<Path>();
        ArrayList<Edge> tmp_edges = null;
        Path cloned = null;
        while (edges != null && edges.size() > 0) {
            tmp_edges = new ArrayList<Edge>();
            for (Edge edge : edges) {
                if (processed_edges.contains(edge)) {
                    continue;
                }
                processed_edges.add(edge);
                Node child = edge.getChild();
                // The language setting is read once and then kept in the field for later calls.
                if (language == null) {
                    language = Settings.getValue("language");
                }
                // for English, conjunction edges are skipped
                if (language.equals("english")) {
                    if (edge.getRelation().indexOf("conj") != -1) {
                        processed_edges.add(edge);
                        continue;
                    }
                }
                System.out.println("child: " + child.getName());
                // Non-verbs and forms of "be" are passed through, and the walk continues below
                // them.
                if (!child.getPos().startsWith("V") || child.getName().equalsIgnoreCase("is") || child.getName().equalsIgnoreCase("was") || child.getName().equalsIgnoreCase("are") || child.getName().equalsIgnoreCase("'re") || child.getName().equalsIgnoreCase("'s") || child.getName().equalsIgnoreCase("were")) {
                    // not a content verb: extend the candidate paths through the child's outgoing edges
                    ArrayList<Edge> tmp_edge = (ArrayList<Edge>) ti_graph.outFlow(child).clone();
                    good_tmp_edge.clear();
                    tmp_paths.clear();
                    if (tmp_edge != null && tmp_edge.size() > 0) {
                        for (Edge e1 : tmp_edge) {
                            if (!processed_edges.contains(e1)) {
                                good_tmp_edge.add(e1);
                            }
                            Node additional = e1.getChild();
                            for (Path tmp_path : paths) {
                                // Chains of more than four nodes are not extended, so no candidate
                                // grows past five nodes.
                                if (tmp_path.size() > 4) {
                                    continue;
                                }
                                if (tmp_path.indexOf(child) != -1) {
                                    cloned = (Path) tmp_path.clone();
                                    cloned.add(additional);
                                    tmp_paths.add(cloned);
                                }
                            }
                        }
                        for (Path tmp_path : paths) {
                            if (!tmp_path.contains(child)) {
                                tmp_paths.add(tmp_path);
                            }
                        }
                        paths.clear();
                        paths.addAll(tmp_paths);
                        tmp_paths.clear();
                        tmp_edges.addAll(good_tmp_edge);
                        good_tmp_edge.clear();
                        tmp_edge.clear();
                    } else if (child.getPos().startsWith("N")) {
                        return null;
                    }
                } else if (child.getPos().startsWith("V") && !child.getName().equalsIgnoreCase("is")) {
                    ArrayList<Edge> p_links = ti_graph.outFlow(child);
                    System.out.println("child: " + child.getId());
                    for (Edge p_link : p_links) {
                        System.out.println("p_link relation: " + p_link.getRelation());
                        // A verb carrying its own subject is taken to head a separate clause, so
                        // no child phrase is returned.
                        if (p_link.getRelation().indexOf("subj") != -1) {
                            return null;
                        }
                    }
                    for (Path can_path : paths) {
                        if (can_path.lastIndexOf(child) != -1) {
                            path.addAll(can_path);
                        }
                    }
                    System.out.println("path: " + path);
                    return child;
                }
            }
            edges.clear();
            edges.addAll(tmp_edges);
        }
        return null;
    }

    /**
     * Regroups relations by their concept. Relations with a null concept are dropped. Null input
     * gives an empty map.
     */
    public HashMap sortOnQuery(HashMap<String, ArrayList<Relation>> all_rels) {
        HashMap<String, ArrayList<Relation>> all_q_rels = new HashMap<String, ArrayList<Relation>>();
        if (all_rels == null || all_rels.keySet() == null) {
            return all_q_rels;
        }
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_rels.keySet().toArray()));
        for (String key : keys) {
            ArrayList<Relation> rels = all_rels.get(key);
            for (Relation rel : rels) {
                String concept = rel.getConcept();
                ArrayList q_rels = all_q_rels.get(concept);
                if (concept == null) {
                    System.out.println("concept is null!!!");
                    continue;
                }
                if (q_rels == null) {
                    q_rels = new ArrayList<Relation>();
                    all_q_rels.put(concept, q_rels);
                }
                q_rels.add(rel);
            }
        }
        return all_q_rels;
    }

    /**
     * Builds a nested map from relation lemma to concept to pattern to a list of relations.
     */
    public HashMap sortOnRelandQuery(HashMap<String, ArrayList<Relation>> all_rels) {
        HashMap<String, HashMap<String, HashMap<String, ArrayList<Relation>>>> all_r_q_p_rels = new HashMap<String, HashMap<String, HashMap<String, ArrayList<Relation>>>>();
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_rels.keySet().toArray()));
        for (String key : keys) {
            ArrayList<Relation> rels = all_rels.get(key);
            for (Relation rel : rels) {
                String relation = rel.getNameLemma();
                String concept = rel.getConcept();
                String pattern = rel.pathAndRels();
                // total_patterns_ is never cleared, so the printed count covers every call made on
                // this instance.
                if (!total_patterns_.contains(pattern)) {
                    total_patterns_.add(pattern);
                }
                HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = all_r_q_p_rels.get(relation);
                if (q_p_rels == null) {
                    q_p_rels = new HashMap<String, HashMap<String, ArrayList<Relation>>>();
                    HashMap p_rels = new HashMap<String, ArrayList<Relation>>();
                    ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
                    tmp_rels.add(rel);
                    p_rels.put(pattern, tmp_rels);
                    q_p_rels.put(concept, p_rels);
                    all_r_q_p_rels.put(relation, q_p_rels);
                    continue;
                }
                HashMap<String, ArrayList<Relation>> p_rels = q_p_rels.get(concept);
                if (p_rels == null) {
                    p_rels = new HashMap<String, ArrayList<Relation>>();
                    ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
                    tmp_rels.add(rel);
                    p_rels.put(pattern, tmp_rels);
                    q_p_rels.put(concept, p_rels);
                    continue;
                }
                ArrayList<Relation> tmp_rels = p_rels.get(pattern);
                if (tmp_rels == null) {
                    tmp_rels = new ArrayList<Relation>();
                    p_rels.put(pattern, tmp_rels);
                }
                tmp_rels.add(rel);
            }
        }
        System.out.println("total number of unique patterns: " + total_patterns_.size());
        return all_r_q_p_rels;
    }

    public void writePatternToFile(
            HashMap<String, ArrayList<Relation>> all_rels,
            String out_path_, String keyname, String selected_key,
            String rel_pos) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        // the relations are always taken from relations_, not from the argument
        all_rels = relations_;
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_rels.keySet().toArray()));
        // The title counts every key, including keys with null lists that are never printed.
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        ArrayList added = new ArrayList();
        // Each pass picks the unprocessed key with the most relations. On a tie, the first in
        // HashMap iteration order wins. With no key left, the accumulated text is written once to
        // out_path_ + "_" + selected_key + ".txt".
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            if (key == null) {
                try {
                    // If the file cannot be written, the text is lost and the method still returns
                    // normally.
                    bw = new BufferedWriter(new FileWriter(new File(out_path_ + "_" + selected_key + ".txt")));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll patterns related to the " + keyname + ": " + key + "\n");
            // The count in the title includes relations that the rel_pos filter skips below.
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                // "all" turns off the filter; any other value must be a prefix of the relation
                // node's POS tag.
                if (!rel_pos.equals("all") && !rel.getRelNode().getPos().startsWith(rel_pos)) {
                    continue;
                }
                String pattern = rel.pathAndRels();
                // added is shared by all keys, so each pattern is printed only under the first key
                // that has it. A later key can end up with a header and no paths.
                if (!added.contains(pattern)) {
                    out.append("===============================\n");
                    out.append("path: " + rel.pathAndRels() + "\n");
                    added.add(pattern);
                }
            }
        }
    }

    /**
     * Writes keys in descending order of relation count to out_path_. Nothing is written until
     * every key has been handled.
     */
    public void writeToFile(HashMap<String, ArrayList<Relation>> all_rels, String out_path_, String keyname) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_rels.keySet().toArray()));
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            // Lists are taken largest first, so an empty one means every remaining list is empty,
            // and output stops there.
            if (key == null || rels.size() == 0) {
                try {
                    bw = new BufferedWriter(new FileWriter(new File(out_path_)));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll passages that have " + keyname + ": " + key + "\n");
            // A key containing any of these characters, a space, "null" or " /N" keeps its header
            // in the body but gets no title line and no passages.
            if (key.contains(" /N") || key.contains("null") || key.contains("\u00ab") || key.contains("\u00bb") || key.contains("\u25a0") || key.contains("\"") || key.contains(" ") || key.contains("...") || key.contains("\u2014") || key.contains("\u2013") || key.contains("<") || key.contains("|") || key.contains(">") || key.contains("\u00bb") || key.contains("\u00ab") || key.equals("\u00a0")) {
                continue;
            }
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                out.append("===============================\n");
                // The separator line has already been written, so a skipped relation leaves an
                // empty block.
                if (rel.getRelPhrase().contains(" /N") || rel.getRelPhrase().contains("null")) {
                    continue;
                }
                out.append(rel.toString() + "\n");
            }
        }
    }

    /**
     * Works like writePatternToFile, but writes every relation in full without removing
     * duplicates, and writes to out_path_ as given.
     */
    public void writeToFile(HashMap<String, ArrayList<Relation>> all_rels,
            String out_path_, String keyname, String selected_key, String rel_pos) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_rels.keySet().toArray()));
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            if (key == null) {
                try {
                    bw = new BufferedWriter(new FileWriter(new File(out_path_)));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll passages that have " + keyname + ": " + key + "\n");
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                if (!rel_pos.equals("all") && !rel.getRelNode().getPos().startsWith(rel_pos)) {
                    continue;
                }
                out.append("===============================\n");
                out.append(rel.toString() + "\n");
            }
        }
    }
	private ArrayList<String> tis_unfound = new ArrayList<String>();//for Farsi
	private String hashmapName;
	
	/**
	 * writeToFileRQP() inputs all_rels, stores all_rels back to file as
	 *     a format like concept:relation:passages
	 * Keys with the most entries are written first.
	 * @param all_rels all extracted relations
	 * @param out_path_ path to store all_rels
	 * @param keyname string to indicate input keys (e.g., quereis, tis)
	 */
	@SuppressWarnings("hiding")
	public void writeToFileRQP(HashMap<String, HashMap<String, HashMap<String,ArrayList<Relation>>>> all_rels , String out_path_, String keyname)
	{
		// Keys with the most inner entries are written first. Each pass rescans every key not yet
		// processed and takes the one whose inner map is largest. On a tie the earlier key in
		// keySet order wins. For example, sizes {a:2, b:5, c:5} give the order b, c, a.
		StringBuffer out = new StringBuffer(); 
		StringBuffer title = new StringBuffer();
		ArrayList<String> keys = new ArrayList<String>(all_rels.keySet());
		title.append("This document contains "+keys.size()+" total unique "+keyname+"s\n\n");
		ArrayList<String> processed = new ArrayList<String>();
		while(true)
		{
			@SuppressWarnings("unused")
			ArrayList<Relation> rels = null;
			HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = null;
			HashMap<String, ArrayList<Relation>> p_rels = null;
			String key = null;
			for(String tmp_key : keys)
			{
				HashMap<String, HashMap<String, ArrayList<Relation>>> tmp_q_p_rels = all_rels.get(tmp_key);
				if(processed.contains(tmp_key))
					continue;
				// A key mapped to null is never selected, so it gets no section in the file. It is
				// still counted in the title.
				if(tmp_q_p_rels == null)
					continue;
				if(q_p_rels == null)
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
				if(q_p_rels.size() < tmp_q_p_rels.size())
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
			}
			// The loop ends only when no unprocessed key with a non-null value remains.
			if(key == null)
				break;
			
			processed.add(key);
			out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n");
			out.append("All passages that have "+keyname+": " + key +"\n");
			ArrayList<String> q_keys = new ArrayList<String>(q_p_rels.keySet());
			
			//about one query
			for(String q_key : q_keys)
			{
				p_rels = q_p_rels.get(q_key);
				if(p_rels == null)
					continue;//this is about one query
				out.append("##################################################\n");
				out.append("The passages with "+keyname+" that have concept: " + q_key +"\n");
				//iterate passages, each passage data structure is rels
				ArrayList<String> p_keys = new ArrayList<String>(p_rels.keySet());
				//about one passage
				for(String p_key : p_keys)
				{
					rels = p_rels.get(p_key);
					if(rels == null)
						continue;//this is about one passage
					out.append("**************************************************\n");
					out.append("The passages with "+keyname+" that have concept "+q_key+" and produce the pattern: " + p_key +"\n");
					for(Relation rel : rels)
					{
						out.append("===============================\n");
						out.append(rel.toString() + "\n");
					}
				}
			}
			
		}
		try {
			// The whole report is kept in memory and written once at the end. FileWriter replaces
			// any existing file at this path.
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(out_path_)));
			bw.write(title.toString()+"\n\n"+out.toString());
			bw.close();
			
		} catch (IOException ex) 
		{
			ex.printStackTrace();
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);

		}
			
	}
	private static void repositoryInsertRelations(HashMap<String, ArrayList> rels) 
	{
		// The "language" setting must be present. Any language not listed here falls back to the
		// English table.
		String lang = Settings.getValue("language");
		String table = "relation_english";
		if(!lang.equalsIgnoreCase("english"))
		{
			if(lang.equalsIgnoreCase("spanish"))
				table = "relation_spanish";
			else if(lang.equalsIgnoreCase("russian"))
				table = "relation_russian";
			else if(lang.equalsIgnoreCase("farsi"))
				table = "relation_farsi";
		}
		String SQLTemplate = "INSERT INTO "+table+" (relation, relation_name, relation_type,";
		SQLTemplate += " context, path, passage_id, concept, tc_context) VALUES (";
		// Each list must hold only Relation objects, because the raw ArrayList is read as
		// ArrayList<Relation>.
		for(ArrayList<Relation> relList : rels.values())
		{
			for(Relation r : relList)
			{
				Repository.insertNewRelation(r);
			}
		}
	}
	/**
	 * updateRepository() inputs all_rels and builds an INSERT statement
	 *     for each relation; the statements are not executed here.
	 * @param all_rels all extracted relations
	 * @param out_path_ not used
	 * @param keyname string to indicate input keys (e.g., quereis, tis)
	 */
	@SuppressWarnings("hiding")
	public static void updateRepository(HashMap<String, HashMap<String, HashMap<String,ArrayList<Relation>>>> all_rels , String out_path_, String keyname)
	{
		StringBuffer out = new StringBuffer(); 
		StringBuffer title = new StringBuffer();
		ArrayList<String> keys = new ArrayList<String>(all_rels.keySet());
		title.append("This document contains "+keys.size()+" total unique "+keyname+"s\n\n");
		ArrayList<String> processed = new ArrayList<String>();
		
		// The table choice matches repositoryInsertRelations.
		String lang = Settings.getValue("language");
		String table = "relation_english";
		if(!lang.equalsIgnoreCase("english"))
		{
			if(lang.equalsIgnoreCase("spanish"))
				table = "relation_spanish";
			else if(lang.equalsIgnoreCase("russian"))
				table = "relation_russian";
			else if(lang.equalsIgnoreCase("farsi"))
				table = "relation_farsi";
		}
		String SQLTemplate = "INSERT INTO "+table+" (relation, relation_name, relation_type,";
		SQLTemplate += " context, path, passage_id, concept, tc_context) VALUES (";
		while(true)
		{
			@SuppressWarnings("unused")
			ArrayList<Relation> rels = null;
			HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = null;
			HashMap<String, ArrayList<Relation>> p_rels = null;
			String key = null;
			for(String tmp_key : keys)
			{
				HashMap<String, HashMap<String, ArrayList<Relation>>> tmp_q_p_rels = all_rels.get(tmp_key);
				if(processed.contains(tmp_key))
					continue;
				if(tmp_q_p_rels == null)
					continue;
				if(q_p_rels == null)
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
				if(q_p_rels.size() < tmp_q_p_rels.size())
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
			}
			if(key == null)
			{
				break;
			}
			
			processed.add(key);
			out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n");
			out.append("All passages that have "+keyname+": " + key +"\n");
			ArrayList<String> q_keys = new ArrayList<String>(q_p_rels.keySet());
			
			//about one query
			for(String q_key : q_keys)
			{
				p_rels = q_p_rels.get(q_key);
				if(p_rels == null)
					continue;//this is about one query
				out.append("##################################################\n");
				out.append("The passages with "+keyname+" that have concept: " + q_key +"\n");
				//iterate passages, each passage data structure is rels
				ArrayList<String> p_keys = new ArrayList<String>(p_rels.keySet());
				//about one passage
				for(String p_key : p_keys)
				{
					rels = p_rels.get(p_key);
					if(rels == null)
						continue;//this is about one passage
					out.append("**************************************************\n");
					out.append("The passages with "+keyname+" that have concept "+q_key+" and produce the pattern: " + p_key +"\n");
					for(Relation rel : rels)
					{
						String concept = "";
						String context = "";
						String relation = "'Involved Instance'";
						String relation_name = "";
						String relation_type = "";
						String tcContext = "";
						String path = "";
						// The fields are read from rel.toString() by tag. Each search starts after
						// the previous field's line, so the text must hold them in this order:
						// "concept: " (concept), a second "concept: " (context), "Relation Name:
						// ", "Relation Type: ", "TcContext: ", "path: ". Each value runs to the
						// next newline.
						String relStr = rel.toString();
						String tag = "concept: ";
						int place = relStr.indexOf(tag);
						place += tag.length();
						int end = relStr.indexOf("\n", place);
						concept = relStr.substring(place, end).trim();
						// Doubling single quotes turns the value into an SQL string literal. For
						// example, it's becomes 'it''s'.
						concept = concept.replace("'", "''");
						concept = "'"+concept+"'";
						// This second "concept: " tag is read as the context, not the concept.
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						context = relStr.substring(place, end).trim();
						context = context.replace("'", "''");
						// The passage id lookup receives the context after its quotes are doubled
						// but before it is wrapped in quotes.
						int concept_place = Repository.getPassageIDFromContent(context);
						context = "'"+context+"'";
						
						tag = "Relation Name: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						relation_name = "'"+relStr.substring(place, end).trim()+"'";
						tag = "Relation Type: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						relation_type = "'"+relStr.substring(place, end).trim()+"'";
						tag = "TcContext: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						tcContext = "'"+relStr.substring(place, end).trim()+"'";
						
						tag = "path: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						// Unlike the other fields, path is not trimmed, so surrounding spaces are
						// kept in the literal.
						path = relStr.substring(place, end);
						path = path.replace("'", "''");
						path = "'"+path+"'";
						String sql = SQLTemplate + relation + ", "+relation_name+", ";
						sql += relation_type + ", " +context+", "+path+", ";
						sql += Integer.toString(concept_place)+", "+concept+", "+tcContext+");";
					}
				}
			}
			
		}
			
	}
	/**
	 * Reads the passage to its end and returns "match" if any of its lines matches an entry of
	 * tis. Otherwise it returns an empty string. Every matched entry is removed from tis_unfound.
	 */
	public String extractSentence(BufferedReader br, ArrayList<String> tis)
	{
		String sentence = "";
		String a_line = null;
		String tmp = "";
		ArrayList<String> matched = new ArrayList<String>();
		try {
			while((a_line = br.readLine())!=null)
			{
				if(a_line.trim().length()==0)
					continue;
				// Only lines that start with "00> " and are longer than 30 characters are
				// compared.
				if(!a_line.startsWith("00> ")  || a_line.equals("00> ") || a_line.equals("00> *") || a_line.length() <=30)
					continue;
				// Quotes, punctuation, hyphens and all spaces are removed from both sides before
				// they are compared.
				tmp = a_line.substring(4).replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
				for(String ti : tis)
				{
					String ti_tmp = ti.replaceAll("[\"'.,:;()-]" , "").trim().replace(" ", "");
					
					// A line and an entry match if they are equal or either contains the other.
					// They also match if either contains the first half of the other. For example,
					// a 10-character entry matches when its first 5 characters appear in the line.
					// An entry that is empty after stripping matches every compared line.
					if(ti_tmp.equals(tmp) || tmp.contains(ti_tmp) || ti_tmp.contains(tmp))
						matched.add(ti);
					else if(tmp.contains(ti_tmp.substring(0, (ti_tmp.length()/2))) || ti_tmp.contains(tmp.substring(0, (tmp.length()/2))))
						matched.add(ti);
				}
			}
			if(matched != null && matched.size() > 0)
			{
				String match = "";
				for(Iterator<String> it = matched.iterator(); it.hasNext(); )
				{
					match = it.next();
					//found this ti
					tis_unfound.remove(match);
				}
				return "match";
			}
			return sentence;
		} catch (IOException ex) {
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			return sentence;
		}
		
	}
	/**
	 * source_path must be a readable directory; subdirectories are skipped. tis_unfound is added
	 * to on every call, so calling this twice puts each entry in it twice.
	 */
	public void extractMeckTurk(String source_path) {
		BufferedReader br = null;
		ArrayList<String> tis = TargetMessageParser.buildPassageList("./data/english");
		tis_unfound.addAll(tis);
		ArrayList<String> txts = new ArrayList<String>();
		// A set is used so that identical passages are written once. Their output order is not
		// fixed.
		HashSet<String> matched = new HashSet<String>();
		try 
		{
			ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File(source_path).listFiles()));
			for(File file: files)
			{
				if(file.isDirectory())
					continue;
				br = new BufferedReader(new FileReader(file));
				ArrayList<String> passages = TargetMessageParser.chunkPassages(br);
				for(String passage: passages)
				{
					BufferedReader pbr = new BufferedReader(new StringReader(passage));
					if(this.extractSentence(pbr,  tis).equals("match"))
					{
						txts.add(passage);
						matched.add(passage);
					}
				}
				try {
					br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
				}	
			}
			//write matched passages in a file
			try {
				// The ./output directory must already exist. Otherwise the IOException is logged
				// and the file is not written.
				BufferedWriter bw = new BufferedWriter(new FileWriter("./output/txt_matched.txt"));
				System.out.println("matched: "+matched.size());
				Iterator<String> sent = matched.iterator();
				int counter = 0;
				while(sent.hasNext())
				{
					bw.write("-----=====-----\n");
					bw.write(sent.next() + "\n");
					counter++;
				}
				System.out.println("counter: "+counter);
				bw.close();
			} catch (IOException ex) {
				Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			}
			//write unmatched passages in a file
			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter("./output/unmatched-passages.txt"));
				System.out.println("unmatched: "+tis_unfound.size());
				for(String ti : tis_unfound)
				{
					bw.write(ti + "\n");
				}
				bw.close();
 
			} catch (IOException e) {
				e.printStackTrace();
 
			}	
		} 
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}
		finally 
		{
			try {
				if(br != null)
					br.close();
			} catch (IOException ex) {
				Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
				ex.printStackTrace();
			}
		}
		return;
	}
	
	
	/**
	 * @param args
	 * @throws IOException 
	 * @throws Exception
	 */
	public static void main(String[] args) throws IOException, Exception {
	    Settings.initialize();
		new TargetRelationExtractor(null, false);
	}
	public String getHashmapName() {
		return hashmapName;
	}
	public void setHashmapName(String hashmapName) {
		this.hashmapName = hashmapName;
	}
	
	/**
	 * These instance setters replace static fields, so the change applies to every
	 * TargetRelationExtractor. The overload is chosen by the argument's compile-time type, so
	 * passing a bare null will not compile.
	 */
	public void setExtIMG(ExtImgbilityAndCcrness eic_) 
	{
		TargetRelationExtractor.eic_ = eic_;
	}
	
	public void setExtIMG(RUExtImgbilityAndCcrness ru_eic_)
	{
		TargetRelationExtractor.ru_eic_ = ru_eic_;
	}
	
	public void setExtIMG(FAExtImgbilityAndCcrness fa_eic_)
	{
		TargetRelationExtractor.fa_eic_ = fa_eic_;
	}
	
	public void setupParser() throws Exception
	{		
		// fp is static, so every instance uses the parser set by the most recent call.
		fp = TargetMessageFarsiParser.getFp();
	}

    /**
     * filter the relations
     * @param relations the collection of relations
     */
    private void filterRels(HashMap<String, ArrayList> relations) {
        
        final ArrayList<String> bad_tcs = new ArrayList<String>(){{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() {{
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>(){{
                      add("time");
                      add("year");
                      add("hold");
                      add("party");
                      add("republican");
                      add("number");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                      add("null");
                    }};
        
        // The keys are copied into a new list so the loop does not depend on the live key set.
        // Only the value lists are changed, never the map itself.
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       (bad_tcs.contains(rel.getConceptHead().getName())
                        && rel.getConcept().indexOf(" ") == -1
                       ) 
                  )
               {
                   // remove(Object) shifts later entries left, so i-- makes the entry that moves
                   // into slot i get checked next. The same remove-then-decrement pattern is used
                   // throughout this class.
                   rels.remove(rel);
                   i--;
                   continue;
               }          

               // A sense count of -1 from the lemma lookup means no result, so the surface form is
               // tried. The value is only printed.
               int sense_count = wn_.getSenseCount(rel.getRelNode().getLemmaWord(), rel.getRelNode().getPos());
               if (sense_count == -1) {
                   sense_count = wn_.getSenseCount(rel.getRelNode().getName(), rel.getRelNode().getPos());
               }                   
                   
               System.out.println("sense numbers of "+rel.getRelNode().getName()+" is "+sense_count);
               
               Node parent = ti.getSentenceGraph().getParent(rel.getConceptHead());
               System.out.println("parent: "+parent.getName());
               
               String relation = ti.getSentenceGraph().getRelation(parent, rel.getConceptHead());
               System.out.println("relation type: "+relation);
               
               //noun compound or generic dependency
               if (relation.equals("nn") || relation.equals("dep")) {
                  //parent, have the potential of metaphorically used
                  if (!parent.equals(rel.getRelNode())) {
                      rel.setFiltered(true);       
                      continue;
                  }
                  else if (
                           (!sd_.belongToEvent(rel.getName())) && !sd_.belongToSD(rel.getName()) && !sd_.belongToSDRels(rel.getName())) 
                  {
                          rel.setFiltered(true);       
                          continue;
                  }
               }
               
               //ballot boxes: ballot boxes are on the table
               if (ti.getConcept().equals("ballot box")) {         	   
                   // Plural "boxes" heads are removed for "ballot box". So is any head with a
                   // child token "a", so only other uses of the concept survive.
                   if (rel.getConceptHead().getName().equalsIgnoreCase("boxes")) {
                	   rels.remove(rel);
                       i--;
                       continue;   
                   }
                   else {
                       ArrayList<Node> children = ti.getSentenceGraph().getChildren(rel.getConceptHead());
                       boolean removed = false;
                       for (Node child : children) {
                     	   if (child.getName().equalsIgnoreCase("a")) {
                     		   rels.remove(rel);
                    	       i--;
                    	       removed = true;
                    	       break;
                     	   }
                       }
                       
                       if (removed) continue;
                   }
               }               
               
               //ballots
               if ((ti.getConcept().equals("ballot") || ti.getConcept().equals("ballots"))
                     && rel.getConceptHead().getName().equalsIgnoreCase("ballots"))
               {
                   rels.remove(rel);
                   i--;
                   continue;                		   
               }

               
               // The name is lowercased before lookup but the lemma is not, so a list entry only
               // matches a lemma in the same case.
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      System.out.println("remove bad relation: "+rel.getRelNode().getName());
                      rels.remove(rel);
                      i--;
               }
               else {
                   //via [target=key term] [!source=key term]
                   if (rel.getConceptHead().getPos().startsWith("J")) {
                	   System.out.println("remove adjective target: "+rel.getRelNode().getName());
                	   rels.remove(rel);
                       i--;
                   }
                   else {
                       String path1 = rel.pathAndRels();
                       // Fewer than two whitespace-separated tokens means the path has no real
                       // link. A single token such as "nsubj" is removed, and so is an empty path,
                       // because "".split gives one element.
                       if (path1.split("\\s+").length < 2) {
                          rels.remove(rel);
                          i--;
                          continue;
                       }
                       else {
                           //good relations are kept as they are
                           if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	       continue;
                           }
                            
                           rel.getRelNode();
                           Graph grp = rel.getInstance().getSentenceGraph();
                           String concept = rel.getConcept();
                           String[] items = concept.split("[ ]+");
                           boolean removed = false;

                           //target term overlap with the relational node itself
                           for (String item : items) {
                        	   Node c_node = grp.getNode(item);
                        	   if (rel.getRelNode().equals(c_node)) {
                                   rel.setFiltered(true);                                	
                                   removed = true;
                                   break;
                               }
                               else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                                   rel.setFiltered(true);
                                   removed = true;
                                   break;
                               }                                                            	   
                           } 
                    	   
                           
                           if (!removed) {
                        	   // startsWith is not a regex, so this matches the literal prefix
                        	   // "and\" (one backslash).
                        	   if (rel.getRelNode().getName().startsWith("and\\")) {
                                   rel.setFiltered(true);
                                   continue;
                               }
                               else {
                                   //relation is proper noun or generic noun
                                   if (rel.getRelNode().getPos().equals("NNP") 
                                       || 
                                       (rel.getRelNode().getPos().startsWith("N") 
                                            && !rel.isPossessive()
                                            && !(//neighbour nouns are kept if their parent is not a noun
                                                rel.isNeighbour() && !rel.getInstance().getSentenceGraph().getParent(rel.getConceptHead()).getPos().startsWith("N")
                                                )
                                            && 
                                            !(sd_.belongToEvent(rel.getName()) || sd_.belongToSDRels(rel.getName()) || sd_.belongToSD(rel.getName()))
                                       )
                                      )
                                   {
                                       System.out.println("filtered: true");
                                       rel.setFiltered(true);
                                   }
                                   else {
                                       //get rid of low imageability adjectives
                                       if (rel.getRelNode().getPos().equals("JJ")){
                                           if (rel.getType() == null || rel.getType().indexOf("mod") == -1) {
                                               rel.setFiltered(true);
                                               continue;
                                           }
                                           else {
                                               if (rel.getRelImg() < 0.5) {
                                                   rel.setFiltered(true);
                                                   continue;
                                               }
                                           }
                                       }
                                       //remove relation that has node index distance > 6
                                       if (Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 6) {
                                           rel.setFiltered(true);
                                           continue;
                                       }
                                       // Only relations that pass every check above reach this
                                       // call.
                                       rel.pathAndRelsNodes();
                                   }
                               }
                           }
                       }
                   }
               }            
           }
        }        
    }    

    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsFs(HashMap<String, ArrayList> relations) {
        
        // The same concept list as filterRels, but here the head name matches whatever the
        // concept's length.
        final ArrayList<String> bad_tcs = new ArrayList<String>() {{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>() {{
                      add("\u0627\u06cc\u0631\u0627\u0646");
                      add("\u062c\u0627\u0631\u06cc");
                      add("\u062d\u06a9\u0648\u0645\u062a");
                      add("\u062f\u06cc\u062f\u06af\u0627\u0647");
                      add("\u0631\u0647\u0628\u0631");
                      add("\u0633\u0627\u0632\u0645\u0627\u0646");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                    }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       bad_tcs.contains(rel.getConceptHead().getName())
                 )
               {
                   rels.remove(rel);
                   i--;
                   continue;
               }          
               
               // The list entries are compared unchanged against the lowercased name and against
               // the lemma as it stands.
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      rels.remove(rel);
                      i--;
               }
               else {
                   String path1 = rel.pathAndRels();
                   // Same path rule as filterRels: fewer than two tokens, including an empty path,
                   // is removed.
                   if (path1.split("\\s+").length < 2) {
                      rels.remove(rel);
                      i--;
                      continue;
                   }
                   else {
                       if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	      continue;
                       }
                        
                       rel.getRelNode();
                       Graph grp = rel.getInstance().getSentenceGraph();
                       String concept = rel.getConcept();
                       String[] items = concept.split("[ ]+");
                       boolean removed = false;

                       // Concept words that are the relation node itself mark the relation
                       // filtered. pathAndRelsNodes then runs only for the rest.
                       for (String item : items) {
                   	        Node c_node = grp.getNode(item);
                   	        if (rel.getRelNode().equals(c_node)) {
                               rel.setFiltered(true);                                	
                               removed = true;
                               break;
                        }
                        else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                               rel.setFiltered(true);
                               removed = true;
                               break;
                        }                                                            	   
                      } 

                      if (!removed) {
                          rel.pathAndRelsNodes();                                           
                      }
                  }
                }            
                    }
        }            
    }            


    
    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsRu(HashMap<String, ArrayList> relations) {
        
        // Rules identical to filterRelsFs. The length check below simply falls through instead of
        // using continue, which has the same effect.
        final ArrayList<String> bad_tcs = new ArrayList<String>() {{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>() {{
                      add("\u0627\u06cc\u0631\u0627\u0646");
                      add("\u062c\u0627\u0631\u06cc");
                      add("\u062d\u06a9\u0648\u0645\u062a");
                      add("\u062f\u06cc\u062f\u06af\u0627\u0647");
                      add("\u0631\u0647\u0628\u0631");
                      add("\u0633\u0627\u0632\u0645\u0627\u0646");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                    }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       bad_tcs.contains(rel.getConceptHead().getName())
                 )
               {
                   rels.remove(rel);
                   i--;
                   continue;
               }          
               
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      rels.remove(rel);
                      i--;
               }
               else {
                   String path1 = rel.pathAndRels();
                   if (path1.split("\\s+").length < 2) {
                      rels.remove(rel);
                      i--;
                   }
                   else {
                       if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	      continue;
                       }
                        
                       rel.getRelNode();
                       Graph grp = rel.getInstance().getSentenceGraph();
                       String concept = rel.getConcept();
                       String[] items = concept.split("[ ]+");
                       boolean removed = false;

                       for (String item : items) {
                   	        Node c_node = grp.getNode(item);
                   	        if (rel.getRelNode().equals(c_node)) {
                               rel.setFiltered(true);                                	
                               removed = true;
                               break;
                        }
                        else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                               rel.setFiltered(true);
                               removed = true;
                               break;
                        }                                                            	   
                      } 

                      if (!removed) {
                          rel.pathAndRelsNodes();                                           
                      }
                  }
                }            
                    }
        }   
        
    }            
    
    /**
     * remove the relations that overlap the target concept, are too short or are common verbs,
     * then drop the target instances left without any relation
     * @param relations the collection of relations
     * @param tis the target instances
     */
    private void filterRelsGen(HashMap<String, ArrayList> relations, ArrayList<TargetInstance> tis) {
        
        // Unlike the other filters, relations that overlap the concept or use common verbs are
        // removed from the list here, not only marked.
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        HashSet common_vbs = getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               rel.getRelNode();
               Graph grp = rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               String[] items = concept.split("[ ]+");
               boolean removed = false;

               // Any concept word equal to the relation node, by graph node or by case-insensitive
               // name, removes the relation.
               for (String item : items) {
                  Node c_node = grp.getNode(item);
                  if (rel.getRelNode().equals(c_node)) {
                        rel.setFiltered(true);                                	
                        rels.remove(rel);
                        System.out.println("rel nodes contains target: "+rel.getRelNode().getName());
                        i--;
                        removed = true;
                        break;
                  }
                  else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                        rel.setFiltered(true);
                        rels.remove(rel);
                        i--;
                        System.out.println("relation contains concept information: "+rel.getRelNode().getName());
                        removed = true;
                        break;
                  }                                                            	   
              } 
                      
              // Names shorter than 3 characters are removed, except in Farsi, where only names
              // shorter than 2 are. "to" is dropped for English but kept for Farsi, and "a" is
              // dropped for both. language must be set before a name this short reaches this
              // check.
              if (!removed && ((rel.getName().trim().length() < 3 && !this.language.equals("farsi")) || rel.getName().trim().length() < 2)) {
            	  rels.remove(rel);
            	  System.out.println("remove short rels");
            	  i--;
              }
              else {
                   if (!removed) {
                       // Relations whose node starts with the literal "and\" are kept but marked
                       // filtered.
                       if (rel.getRelNode().getName().startsWith("and\\")) {
                           rel.setFiltered(true);
                       }
                       else {
                    	   // The name and lemma are checked against the common verb set and
                    	   // against ttopics_, so ttopics_ must be set before this runs.
                    	   if (common_vbs.contains(rel.getName()) ||
                    		common_vbs.contains(rel.getNameLemma()) ||
                    		ttopics_.contains(rel.getName()) ||
                    		ttopics_.contains(rel.getNameLemma()))
                    	   {
                               rel.setFiltered(true);
                               System.out.println("remove common verbs: "+rel.getRelNode().getName());
                               rels.remove(rel);
                               i--;
                    	   }
                           // Runs for every relation that reached this branch, including one just
                           // removed from its list.
                           rel.pathAndRelsNodes();                                           
                       }
                   }
              }                            
            }
        }      
        
        // Drops target instances with no relation left in any list. Relations only marked filtered
        // still count, because they remain in the lists. Each instance scans all lists, so the
        // cost grows with instances times relations.
        int count = 0;
        for (int i=0;i<tis.size();i++) {
        	TargetInstance ti = tis.get(i);
        	boolean contains = false;
        
        	for (String key : keys) {
        		ArrayList<Relation> rels = relations.get(key);
        		for (Relation rel : rels) {
        		  if (rel.getInstance().equals(ti)) {
        		      contains = true;
        			  break;
        		  }        			
        		}
        		if (contains) {
        			break;
        		}
        	}
        	
        	if (!contains) {
        		// remove(int) by position; i-- keeps the next instance from being skipped.
        		tis.remove(i);
        		i--;
        		count++;
        	}
        }
        System.out.println("cleaned: "+count);
        System.gc();
        
    }

    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsES(HashMap<String, ArrayList> relations) {
 
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               
               rel.getRelNode();
               Graph grp = rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               String[] items = concept.split("[ ]+");
               boolean removed = false;

               for (String item : items) {
            	   Node c_node = grp.getNode(item);
                   if (rel.getRelNode().equals(c_node)) {
                       rel.setFiltered(true);                                	
                       rels.remove(rel);
                       i--;
                       removed = true;
                       break;
                   }
                   else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                       rel.setFiltered(true);
                       rels.remove(rel);
                       i--;
                       removed = true;
                       break;
                   }                                                            	   
              } 

              // Here removal and marking differ: "y" nodes are kept but marked, a "modnomatch"
              // type (any case) is removed, and nouns are marked by the rule below.
              if (!removed) {
            	  if (rel.getRelNode().getName().equalsIgnoreCase("y")) {
                      rel.setFiltered(true);
            	  }
            	  else if (rel.getType() != null && rel.getType().equalsIgnoreCase("modnomatch")) {
                	  rels.remove(rel);
                	  i--;
            	  }
            	  else if (
            			  rel.getRelNode().getPos().equals("NP") ||
                              (rel.getRelNode().getPos().startsWith("N") 
                               && !rel.isPossessive()
                               && !(//neighbour nouns are kept if their parent is not a noun
                                       rel.isNeighbour() && !rel.getInstance().getSentenceGraph().getParent(rel.getConceptHead()).getPos().startsWith("N")
                                      )
                               && 
                               !(sd_.belongToEvent(rel.getName()))
                              )
                          ) 
            	  {
                	  System.out.println("filtered: true");
                      rel.setFiltered(true);
                  }
                  else {
                     rel.pathAndRelsNodes();                                           
                  }
              }
            }
        }        
    }
    
    

    /**
     * store the relations found in the list of good Spanish relations as linguistic metaphors
     * @param relations the collection of relations
     */    
    private void filterRelsSp(HashMap<String, ArrayList> relations) {
        
        // Entries are matched against the map key and the lemma, not the surface name. Multi-word
        // entries such as "asalto contra" only match a key or lemma with the same spacing.
        // Repeated entries are harmless for contains.
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                add("transitar");
                add("empeorar");
                add("doloroso");
                add("asalto contra");
                add("frenar");
                add("alimentar");
                add("contaminar");
                add("fabricar");
                add("secuestrar");
                add("primer");
                add("de disputa");
                add("arranque de");
                add("deslizar");
                add("aspiración");
                add("de izquierdo");
                add("fortalecer");
                add("quitar");
                add("fruto de");
                add("de amplitud");
                add("de izquierdo");
                add("lograr");
                add("golpe a");
                add("interrupción de");
                add("ejercicio de");
                add("fortalecer");
                add("doloroso");
                add("implicar");
                add("generar en");
                add("resolver");
                add("estado de");
                add("apuntalar");
                add("anulación de");
                add("intenso");
                add("estado de");
                add("ahogar");
                add("empeorar");
                add("despertar");
                add("apresurar");
              }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               rel.getRelNode();
               rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               concept.split("[ ]+");
               String relation = rel.getName();
               String rel_bf = rel.getNameLemma();
               
               // Nothing is removed or marked here. Every match is stored as a new relation plus a
               // linguistic metaphor row, so running this twice on the same relations stores them
               // twice.
               if (good_rels.contains(key) || good_rels.contains(rel_bf)) {
            	   System.out.println("Spanish Good Relation Found: " + relation + " ->inserted in LM table");
            	   // The repository is opened on first use only.
            	   if (!Repository.ready()) Repository.init();
            	   int r_id = Repository.insertNewRelationAndGetID(rel);
            	   // The stored id is kept on the relation, and the metaphor row refers to it by
            	   // that id.
            	   rel.setRelationID(r_id);
     	 
            	   String relation_id = Integer.toString(r_id);
            	   String passage_id = Integer.toString(rel.getPassageID());
            	   Repository.addLinguisticMetaphor(relation_id, passage_id, rel.getName(), rel.getDomain());                   
               }
              // Runs for every relation, matched or not.
              rel.pathAndRelsNodes();
            }
        }
    }
    
   /**
     * get the imageability module
     * @return the module
     */
    public Imageability getImageability() {
        // The imageability and concreteness modules are built together on one shared MRC. They
        // capture wn_ as it is at this first call.
        if (img_ == null) {
            mrc_ = new MRC();
            img_ = new Imageability(mrc_, wn_);
            con_ = new Concreteness(mrc_, wn_);
        }
        return img_;
    }

    
    /**
     * get the concreteness module
     * @return the module
     */
    public Concreteness getConcreteness() {
        // Builds the same three objects as getImageability, so whichever getter runs first also
        // sets up the other module.
        if (con_ == null) {
            mrc_ = new MRC();
            img_ = new Imageability(mrc_, wn_);
            con_ = new Concreteness(mrc_, wn_);
        }
        return con_;
    }

    /**
     * Removes in place every non-verb relation whose concept head and relation word are joined by
     * a conjunction edge.
     */
    public ArrayList<String> checkForConjunction(final HashMap<String, ArrayList> relations) {
        String punctuations[] = {":", ";", ","};
        String[][] junction_word = {
            {"and", "but", "or", "yet", "for", "nor", "so"},
        };
        ArrayList<String> toBeRemoved = new ArrayList<String>();
        for (String rel_key : relations.keySet()) {
            boolean punctuationFound = false;
            ArrayList<Relation> rels = relations.get(rel_key);
            // The pass over rels runs once for each entry in punctuations.
            for (String punctuation : punctuations) {
                for (int j = 0; j < rels.size(); j++) {
                    Relation relation = rels.get(j);
                    // The relation's IC is computed for every visited relation, including ones
                    // later removed.
                    relation.calRelIC();
                    // Relations whose relation word is a verb are kept untouched.
                    if (!relation.getRelNode().getPos().startsWith("V")) {
                        Node con_head = relation.getConceptHead();
                        Node rel_head = relation.getRelNode();
                        if ((con_head == null) || (rel_head == null)) {
                            continue;
                        }
                        TargetInstance ti = relation.getInstance();
                        Graph parse_tree = ti.getSentenceGraph();
                        // Noun relation words are tested on the direct edge below; other parts of
                        // speech are tested on the path between the heads.
                        if (!rel_head.getPos().startsWith("N")) {
                            ArrayList<Node> nodes = new ArrayList<Node>();
                            Path path = relation.pathAndRelsNodes();
                            // Collects the path from whichever head comes first through the other
                            // head inclusive; path A, con, B, rel, C gives [con, B, rel].
                            boolean started = false;
                            for (Node node : path) {
                                if ((node.equals(rel_head)) || (node.equals(con_head))) {
                                    if (started) {
                                        nodes.add(node);
                                        break;
                                    }
                                    started = true;
                                    nodes.add(node);
                                    continue;
                                }
                                if (started) {
                                    nodes.add(node);
                                }
                            }
                            ArrayList<Edge> edges = parse_tree.getEdges();
                            for (Edge edge : edges) {
                                if ((edge.getRelation() != null) && (edge.getRelation().indexOf("conj") != -1)) {
                                    Node node1 = edge.getChild();
                                    Node node2 = edge.getParent();
                                    // Only a conjunction edge with both ends inside that stretch
                                    // removes the relation.
                                    if (nodes.contains(node1) && nodes.contains(node2)) {
                                        System.out.println("remove relation (becuase of conjuction type)\n" + relation);
                                        // remove() drops the first equal element, and j-- makes
                                        // the next pass read the element that slid into slot j
                                        // instead of skipping it.
                                        rels.remove(relation);
                                        j--;
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                        // A null label means no direct edge, and the relation is kept.
                        String dtype = (String) parse_tree.getRelation(con_head, rel_head);
                        System.out.println("dependey type of " + con_head.getName() + " and " + rel_head.getName() + " is: " + dtype);
                        if ((dtype != null) && (dtype.indexOf("conj") != -1)) {
                            System.out.println("remove relation (becuase of conjuction type)\n" + relation);
                            rels.remove(relation);
                            j--;
                        }
                    }
                }
            }
        }
        return toBeRemoved;
    }

    /**
     * Removes in place every non-verb relation that has ":", ";" or "," among the sentence tokens
     * between its two heads, compared ignoring case.
     */
    public ArrayList<String> checkForPunctuation(final HashMap<String, ArrayList> relations) {
        String punctuations[] = {":", ";", ","};
        String[][] junction_word = {
            {"and", "but", "or", "yet", "for", "nor", "so"},
        };
        ArrayList<String> toBeRemoved = new ArrayList<String>();
        for (String rel_key : relations.keySet()) {
            boolean punctuationFound = false;
            ArrayList<Relation> rels = relations.get(rel_key);
            for (String punctuation : punctuations) {
                for (int j = 0; j < rels.size(); j++) {
                    Relation relation = rels.get(j);
                    if (!relation.getRelNode().getPos().startsWith("V")) {
                        Node con_head = relation.getConceptHead();
                        Node rel_head = relation.getRelNode();
                        if ((con_head == null) || (rel_head == null)) {
                            continue;
                        }
                        TargetInstance ti = relation.getInstance();
                        Graph parse_tree = ti.getSentenceGraph();
                        ArrayList nodes = parse_tree.getSortedNodes();
                        int start = nodes.indexOf(con_head);
                        int end = nodes.indexOf(rel_head);
                        // Swapping puts a missing head's -1 into start, so the check below skips
                        // the relation when either head is absent; e.g. con at 5, rel at 2 scans
                        // tokens 2 to 4.
                        if (start > end) {
                            int tmp = start;
                            start = end;
                            end = tmp;
                        }
                        if (start == -1) {
                            continue;
                        }
                        // end is excluded, so the head at the later position is never compared
                        // with the punctuation mark.
                        for (int i = start; i < end; i++) {
                            Node nd = (Node) nodes.get(i);
                            if (nd.getName().equalsIgnoreCase(punctuation)) {
                                System.out.println("find a punctuation in the path: " + punctuation + "of relation: " + relation.getPath());
                                rels.remove(relation);
                                j--;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return toBeRemoved;
    }

    /**
     * Marks failing relations with setForGovTest(false) instead of removing them; passing ones are
     * left unchanged.
     */
    public void filterForY1Test(final HashMap<String, ArrayList> relations) {
        for (String rel_key : relations.keySet()) {
            ArrayList<Relation> rels = relations.get(rel_key);
            for (int j = 0; j < rels.size(); j++) {
                Relation relation = rels.get(j);
                Node rel_node = relation.getRelNode();
                // Only noun or verb relation words can pass.
                if (!rel_node.getPos().startsWith("N") && !rel_node.getPos().startsWith("V")) {
                    relation.setForGovTest(false);
                    System.out.println("relation (rel is not noun/verb) not passed!!!!!!!!!!!!\n" + relation);
                    continue;
                }
                Node tc = relation.getConceptHead();
                TargetInstance ti = relation.getInstance();
                Graph tree = ti.getSentenceGraph();
                // A direct parent or child edge between the heads passes in any language.
                if ((tree.getChildren(tc).contains(rel_node)) || (tree.getChildren(rel_node).contains(tc))) {
                    continue;
                }
                // Longer paths are judged only for English, Spanish and Farsi; any other language
                // fails them.
                if ((!Settings.getValue("language").equals("english")) && (!Settings.getValue("language").equals("spanish")) && (!Settings.getValue("language").equals("farsi"))) {
                    System.out.println("relation not passed!!!!!!!!!! \n" + relation);
                    relation.setForGovTest(false);
                    continue;
                }
                Path path = relation.pathAndRelsNodes();
                boolean started = false;
                int count = 0; // count for number of nodes in the path
                boolean good_structure = false;
                for (Node node : path) {
                    if ((node.equals(rel_node)) || (node.equals(tc))) {
                        count++;
                        if (started) {
                            // count includes both heads: adjacent heads give 2 and pass; con,
                            // "of", rel gives 3 and passes in English only through good_structure;
                            // 5 or more always fails.
                            if (((count <= 2) || good_structure) && (count <= 4)) {
                                continue;
                            }
                            // In Farsi a long path fails only when the heads are more than two
                            // tokens apart in sentence order, and then nothing is printed.
                            if (Settings.getValue("language").equals("farsi")) {
                                ArrayList nodes = tree.getSortedNodes();
                                if (Math.abs(nodes.indexOf(tc) - nodes.indexOf(rel_node)) > 2) {
                                    relation.setForGovTest(false);
                                }
                                continue;
                            } else {
                                relation.setForGovTest(false);
                            }
                            System.out.println("relation not passed!!!!!!!!!! \n" + relation);
                        } else {
                            started = true;
                        }
                    } else if (started) {
                        count++;
                        // English accepts "of" or a noun between the heads, Spanish accepts "de"
                        // as word or lemma, Farsi accepts any path when the relation word is a
                        // verb.
                        if ((((node.getName().equalsIgnoreCase("of")) || (node.getPos().startsWith("N"))) && Settings.getValue("language").equals("english")) || ((Settings.getValue("language").equals("spanish")) && ((node.getName().equalsIgnoreCase("de")) || (node.getLemmaWord().equalsIgnoreCase("de")))) || ((Settings.getValue("language").equals("farsi")) && (rel_node.getPos().startsWith("V")))) {
                            good_structure = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes from relations every entry whose relation word does not stand in an accepted
     * dependency to con_head; rules differ per language, a null con_head or an unlisted language
     * removes nothing.
     */
    public void novemberTestCheck(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> relations) {
        if (con_head == null) {
            return;
        }
        Node parent_rel = ti_cont_graph.getParent(con_head);
        ArrayList<Node> candidates = new ArrayList<Node>();
        boolean found = false;
        if (Settings.getValue("language").equals("english")) {
            Iterator it = relations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                // A relation key is resolved to its stemmed node, or failing that to the node
                // named after the first relation in its list, which must not be empty.
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    // A subject or object label keeps the relation; any other direct label removes
                    // it, and the preposition check is skipped.
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
                // Without a direct edge, the relation survives only through a prepositional "of"
                // under con_head, checked against that preposition's own head.
                if (parent_rel.getPos().equalsIgnoreCase("IN")) {
                    if (parent_rel.getLemmaWord().equalsIgnoreCase("of")) {
                        Node parentParent = ti_cont_graph.getParent(parent_rel);
                        parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                        if ((parserRel != null)) {
                            // When the preposition's head is the relation word itself, it is
                            // removed only if its POS has no N, and removing it ends the loop so
                            // later entries are not examined.
                            if (parentParent.getId() == relationN.getId()) {
                                if (!parent_rel.getLemmaWord().equalsIgnoreCase("of")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                } else if (!relationN.getPos().contains("N")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                }
                            } else if (parserRel.contains("obj")) {
                                found = true;
                            } else if (parserRel.contains("subj")) {
                                found = true;
                            } else {
                                candidates.add(relationN);
                                System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                            }

                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        } else if (Settings.getValue("language").equals("spanish")) {
            Iterator it = relations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
                if (parent_rel.getPos().equalsIgnoreCase("SPS00")) {
                    if (parent_rel.getLemmaWord().equalsIgnoreCase("de")) {
                        Node parentParent = ti_cont_graph.getParent(parent_rel);
                        parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                        if ((parserRel != null)) {
                            if (parentParent.getId() == relationN.getId()) {
                                if (!parent_rel.getLemmaWord().equalsIgnoreCase("de")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                } else if (!relationN.getPos().startsWith("N")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                }
                            } else if (parserRel.contains("obj")) {
                                found = true;
                            } else if (parserRel.contains("subj")) {
                                found = true;
                            } else {
                                candidates.add(relationN);
                                System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                            }

                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        } else if (Settings.getValue("language").equals("russian")) {
            Iterator it = relations.entrySet().iterator();
            int con_id = con_head.getId();
            Node genetiveWord = null;
            Node previousNode = null;
            // The preceding token is looked up only when con_id - 1 is not negative.
            if ((con_id - 1) >= 0) {
                previousNode = ti_cont_graph.getNode(con_id - 1);
            }

            if (previousNode != null) {
                if (previousNode.getPos().equalsIgnoreCase("PR")) {
                    Node parentParent = null;
                    if ((con_id - 2) >= 0) {
                        parentParent = ti_cont_graph.getNode(con_id - 2);
                    }
                    if (parentParent != null) {
                        int stem_length = parentParent.getLemmaWord().length();
                        String parent_whole = parentParent.getName();
                        String suffix = "";
                        // The suffix is the part of the surface form past the lemma's length, e.g.
                        // a six-letter form with a four-letter lemma leaves two letters; a shorter
                        // form leaves it empty.
                        if (parent_whole.length() >= stem_length) {
                            suffix = parent_whole.substring(stem_length);
                        }
                        if ((suffix != "") && parentParent.getPos().equalsIgnoreCase("S")) {
                            if (suffix.equalsIgnoreCase("\u0430")
                                    || suffix.equalsIgnoreCase("\u0438")
                                    || suffix.equalsIgnoreCase("\u044c")
                                    || suffix.equalsIgnoreCase("\u044f")
                                    || suffix.equalsIgnoreCase("\u044b")
                                    || suffix.equalsIgnoreCase("\u043e")
                                    || suffix.equalsIgnoreCase("\u044f")) {
                            } else if (suffix.equalsIgnoreCase("\u044f")) {
                            }
                        }
                    }
                }
                int stem_length = previousNode.getLemmaWord().length();
                String parent_whole = previousNode.getName();
                String suffix = "";
                if (parent_whole.length() >= stem_length) {
                    suffix = parent_whole.substring(stem_length);
                }
                if (suffix != "") {
                    if (suffix.equalsIgnoreCase("\u064a")
                            || suffix.equalsIgnoreCase("\u06cc")
                            || suffix.equalsIgnoreCase("\u06c0")) {
                        genetiveWord = previousNode;
                    }
                } else {
                    if (previousNode.getPos().equalsIgnoreCase("N")) {
                        genetiveWord = previousNode;
                    }
                }
            }

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    // These three labels keep the relation; any other direct label removes it
                    // unless the parent of con_head is PR.
                    if (parserRel.equalsIgnoreCase("\u043a\u0432\u0430\u0437\u0438\u0430\u0433\u0435\u043d\u0442")) {
                        found = true;
                    } else if (parserRel.equalsIgnoreCase("1-\u043a\u043e\u043c\u043f\u043b")) {
                        found = true;
                    } else if (parserRel.equalsIgnoreCase("\u043e\u043f\u0440\u0435\u0434")) {
                        found = true;
                    } else {
                        // Under a PR parent the relation is never removed; the label check only
                        // decides found.
                        if (parent_rel.getPos().equalsIgnoreCase("PR")) {
                            if (parserRel.equalsIgnoreCase("\u043f\u0440\u0435\u0434\u043b")) {
                                Node parentParent = ti_cont_graph.getParent(parent_rel);
                                parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                                if ((parserRel != null)
                                        && (parentParent.getId() == relationN.getId())) {
                                    if (parserRel.equalsIgnoreCase("\u0430\u0442\u0440\u0438\u0431")) {
                                        found = true;
                                    }

                                }
                            }
                            continue;
                        }
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
            }
        } else if (Settings.getValue("language").equals("farsi")) {
            Iterator it = relations.entrySet().iterator();
            int con_id = con_head.getId();
            Node ezafeWord = null;
            Node previousNode = ti_cont_graph.getNode(con_id - 1);
            if (previousNode != null) {
                int stem_length = previousNode.getLemmaWord().length();
                String parent_whole = previousNode.getName();
                String suffix = "";
                if (parent_whole.length() >= stem_length) {
                    suffix = parent_whole.substring(stem_length);
                }
                // The preceding token counts as an ezafe word when its suffix is one of the listed
                // letters, or when it has no suffix and is tagged N.
                if (!suffix.isEmpty()) {
                    if (suffix.equalsIgnoreCase("\u064a")
                            || suffix.equalsIgnoreCase("\u06cc")
                            || suffix.equalsIgnoreCase("\u06c0")) {
                        ezafeWord = previousNode;
                    }
                } else {
                    if (previousNode.getPos().equalsIgnoreCase("N")) {
                        ezafeWord = previousNode;
                    }
                }
            }

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);

                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                // A relation word that is the ezafe word is accepted; with no ezafe word, a
                // preceding relation word that is not tagged N is removed.
                if (ezafeWord != null) {
                    if (ezafeWord.getId() == relationN.getId()) {
                        found = true;
                    }
                } else {
                    if ((previousNode != null)
                            && ((previousNode.getId() == relationN.getId()))) {
                        if (!previousNode.getPos().equalsIgnoreCase("N")) {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord() + " relationPos:" + previousNode.getPos());
                        }
                    }
                }
                if (parserRel != null) {
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord() + " parserRel:" + parserRel);
                    }
                    continue;
                }
                // In Farsi any P parent is checked, with no lemma test; a preposition whose head
                // is the relation word removes it.
                if (parent_rel.getPos().equalsIgnoreCase("P")) {
                    Node parentParent = ti_cont_graph.getParent(parent_rel);
                    parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                    if (parserRel != null) {
                        if (parentParent.getId() == relationN.getId()) {
                            candidates.add(parentParent);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        } else if (parserRel.contains("obj")) {
                            found = true;
                        } else if (parserRel.contains("subj")) {
                            found = true;
                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }

                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        }
        // Removal waits until the loops are done because removing from relations while iterating
        // its entrySet would throw ConcurrentModificationException; null candidates are skipped.
        for (Node n : candidates) {
            if (n != null) {
                if (n.getName().contains("-")) {
                    // The node's lemma is overwritten with the hyphens turned into spaces before
                    // it is used as the key to remove.
                    n.setLemmaWord(n.getName().replace("-", " "));
                }
                relations.remove(n.getLemmaWord());
            }
        }
    }
	public boolean imgCnrtCalculate = true;

	/**
	 * This method does two operations: first it finds nodes in conjunction
	 * with the related phrases and adds them as new relations, then it prunes
	 * conjunctive nodes from the paths of the existing relations
	 * 
	 * @param ti
	 * @param ti_cont_graph
	 * @param con_head
	 * @param rels
	 */
	public void findConjunctions(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> rels)
	{
		// Candidates are only collected while rels is being iterated. They become new map entries
		// after the loop, because putting new keys into a HashMap during entrySet iteration makes
		// the iterator fail.
		ArrayList<Node> candidates = new ArrayList<Node>();

		Iterator it = rels.entrySet().iterator();

		while(it.hasNext())
		{
			Map.Entry pairs = (Map.Entry)it.next();

			String lemmaword = (String)pairs.getKey();

			// A key is matched first against stemmed nodes and then against surface names. Keys
			// that match neither are skipped.
			Node rel = ti_cont_graph.getStemmedNode(lemmaword);
			if(rel==null)
				rel = ti_cont_graph.getNode(lemmaword);

			if(rel==null) continue;

			Node parent = ti_cont_graph.getParent(rel);
			
			Node nextNode = null;
			// The following token is looked up only when rel's id plus one does not exceed the
			// sorted node count, so the last token has no next node.
			if(rel.getId()+1<=ti_cont_graph.getSortedNodes().size())
				nextNode = ti_cont_graph.getNode(rel.getId()+1);

			if(Settings.getValue("language").equals("english"))
			{
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1.equalsIgnoreCase("conj"))
					{
						candidates.add(child);
						System.out.println("Conjunction with relation FOUND: "+ child.getName());
					}
				}


				// The word before a CC parent that sits directly before rel is taken as the other
				// conjunct. For example, with ids 4 "X", 5 "and", 6 rel, node 4 is added if its
				// tag starts with V or N.
				if(parent!=null &&parent.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
						{
							if((parent.getId()) == (rel.getId()-1))
							{
								Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
								if(onePrevious!=null)
								{
									if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
										candidates.add(onePrevious);

									System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
								}
							}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
						{
						
							Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);
				
							if(nextOfNext!=null)
							{
					
								if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
								{
							
									candidates.add(nextOfNext);
									System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
								}
							}
					}

				}


				// Second step: from each existing relation of this key, drop path nodes that are
				// CC, or that hang off the concept head by "conj".
				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();

					for (Node node : path)
					{
						String parserRel = ti_cont_graph.getRelation(node, con_head);
						
						if (node.getPos().equalsIgnoreCase("CC"))
						{
							nodesToBeRemoved.add(node);

							System.out.println("Conjunction with concept FOUND: "+ node.getName());
							
						}
						else if (parserRel != null && parserRel.equalsIgnoreCase("conj"))
						{
							nodesToBeRemoved.add(node);

							System.out.println("Conjunction with concept FOUND: "+ node.getName());
						}

					}

					if(nodesToBeRemoved.size()!=0)
					{
						path.removeAll(nodesToBeRemoved);
						relation.setPath(path);
					}
				}

			}




			//**************For Spanish
			else if(Settings.getValue("language").equals("spanish"))
			{
				// The Spanish parser marks coordination with labels starting "co-", so a prefix
				// test is used instead of an exact match.
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1!=null)
					{
						if(parserRel1.startsWith("co-"))
						{
							candidates.add(child);
							System.out.println("Conjunction with relation FOUND: "+ child.getName());
						}
					}

				}

				if(parent!=null && parent.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.startsWith("co-"))
					{
						// For a coordinating parent, the grandparent and the parent's other co-
						// children count as conjuncts. Rel itself is excluded by id.
						Node parentOfParent = ti_cont_graph.getParent(parent);
						if(parentOfParent!=null){

							String parserRelParents = ti_cont_graph.getRelation(parent, parentOfParent);

							if(parserRelParents!=null && parserRelParents.startsWith("co-"))
							{
								if((parentOfParent.getPos().startsWith("V"))||(parentOfParent.getPos().startsWith("N")))
									candidates.add(parentOfParent);

								System.out.println("Conjunction with relation FOUND: "+ parentOfParent.getName());
							}
						}

						ArrayList<Node> childrenOfParent = ti_cont_graph.getChildren(parent);

						for(Node child: childrenOfParent)
						{
							String parserRelParents = ti_cont_graph.getRelation(child, parent);

							if(parserRelParents!=null && parserRelParents.startsWith("co-")&& rel.getId()!= child.getId())
							{
								if((child.getPos().startsWith("V"))||(child.getPos().startsWith("N")))
									candidates.add(child);

								System.out.println("Conjunction with relation FOUND: "+ child.getName());
							}

						}



					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CC"))
				{
					Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

					if(nextOfNext!=null)
					{
						if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
						{
							candidates.add(nextOfNext);
							System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
						}
					}


				}


				ArrayList<Relation> relCncpt = rels.get(lemmaword);

				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);

					Path path = relation.pathAndRelsNodes();
					// Removals are collected and applied after the scan, and only if a connective
					// was found. After a connective at id 7, later path nodes with id 6 or 8 are
					// removed with it.
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					int connectiveId = 0;
					boolean connectiveDetected = false;

					for (Node node : path)
					{
						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							if((node.getId()==(connectiveId+1))||(node.getId()==(connectiveId-1)))
							{
								nodesToBeRemoved.add(node);

								System.out.println("Conjunction with concept FOUND: "+ node.getName());
							}

						}
						else
						{

							if (node != null && parserRel != null && node.getPos()!=null && node.getPos().equalsIgnoreCase("CC") && (parserRel.startsWith("co-") ||parserRel.equalsIgnoreCase("cc")))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								nodesToBeRemoved.add(node);

								System.out.println("Conjunction with concept FOUND: "+ node.getName());


							}

						}

					}

					if(connectiveDetected)
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);
						}
						relation.setPath(path);

					}

				}


			}

			//Russian
			else if(Settings.getValue("language").equals("russian"))
			{
				// A Russian child counts only when it carries the first label and has its own
				// child attached by the second label.
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1!=null &&parserRel1.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{
						ArrayList<Node> children2 = ti_cont_graph.getChildren(child);
						for(Node childrenOfChild:children2)
						{
							String parserRel2 = ti_cont_graph.getRelation(childrenOfChild, child);
							if(parserRel2!=null && parserRel2.equalsIgnoreCase("\u0441\u043e\u0447-\u0441\u043e\u044e\u0437\u043d"))
							{
								candidates.add(child);
								System.out.println("Conjunction with relation FOUND: "+ child.getName());
							}
						}
					}
				}



				// Russian tags conjunctions "CONJ", Farsi tags them "CON", English and Spanish use
				// "CC".
				if(parent!=null && parent.getPos().equalsIgnoreCase("CONJ"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{
						

						if((parent.getId()) == (rel.getId()-1))
						{
							Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
							if(onePrevious!=null)
							{
								if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
									candidates.add(onePrevious);

								System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
							}
						}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CONJ"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{

						Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

						if(nextOfNext!=null)
						{
							if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
							{
								candidates.add(nextOfNext);
								System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
							}
						}
					}

				}


				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();

					int connectiveId = 0;
					boolean connectiveDetected = false;
					Node connectiveNode = null;
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					for (Node node : path)
					{

						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							// Once a connective is seen, the whole path is searched for nodes
							// attached to it by the Russian label. After one is found, detection
							// resets so a later connective can start a new search.
							boolean foundRelation = false;
							for(Node nodesC: path)
							{

								String parserRelC = ti_cont_graph.getRelation(nodesC, connectiveNode);
								if(parserRelC!=null&&parserRelC.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d")&&nodesC.getId()!=connectiveId)
								{
									foundRelation = true;
									nodesToBeRemoved.add(nodesC);
									System.out.println("Conjunction with concept FOUND: "+ node.getName());

								}
							}

							if(foundRelation)
								connectiveDetected=false;

						}
						else
						{
							if (node.getPos().equalsIgnoreCase("CONJ"))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								connectiveNode = node;
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());
							}
						}
					}
					// A detected connective always adds itself to nodesToBeRemoved, so a non-empty
					// list alone decides whether the path is rewritten.
					if(connectiveDetected||(nodesToBeRemoved.size()!=0))
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);

						}


						relation.setPath(path);
						nodesToBeRemoved.clear();
					}
				}

				//end Russian
			}

			//******Farsi 
			else if(Settings.getValue("language").equals("farsi"))
			{

				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					// Farsi conj children are kept only within four positions of rel. For example,
					// rel id 10 accepts child ids 6 to 14.
					if(parserRel1.equalsIgnoreCase("conj")&& Math.abs(rel.getId()-child.getId())<5)
					{
						candidates.add(child);
						System.out.println("Conjunction with relation FOUND: "+ child.getName());
					}
				}

				if(parent!=null && parent.getPos().equalsIgnoreCase("CON"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
					{
						if((parent.getId()) == (rel.getId()-1))
						{
							Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
							if(onePrevious!=null)
							{
								if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
									candidates.add(onePrevious);

								System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
							}
						}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CON"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
					{
						Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

						if(nextOfNext!=null)
						{
							if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
							{
								candidates.add(nextOfNext);
								System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
							}
						}
					}

				}

				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();

					int connectiveId = 0;
					boolean connectiveDetected = false;
					Node connectiveNode = null;
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					for (Node node : path)
					{

						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							boolean foundRelation = false;
							for(Node nodesC: path)
							{

								String parserRelC = ti_cont_graph.getRelation(nodesC, connectiveNode);
								if(parserRelC!=null&&parserRelC.equalsIgnoreCase("conj")&&nodesC.getId()!=connectiveId)
								{
									foundRelation = true;
									nodesToBeRemoved.add(nodesC);
									System.out.println("Conjunction with concept FOUND: "+ node.getName());

								}
							}

							if(foundRelation)
								connectiveDetected=false;

						}
						else
						{
							if (node.getPos().equalsIgnoreCase("CON"))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								connectiveNode = node;
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());

							}
							else if(parserRel!=null && parserRel.equalsIgnoreCase("conj")&&node.getId()!=con_head.getId())
							{
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());

							}
						}
					}

					if(connectiveDetected||(nodesToBeRemoved.size()!=0))
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);

						}


						relation.setPath(path);
						nodesToBeRemoved.clear();
					}
				}
			}

		}

		// Each candidate becomes a new Target relation. Its constructor depends on the language,
		// and Spanish passes no imageability extractor.
		if(!candidates.isEmpty())
		{
			for(Node related_phr:candidates)
			{
				System.out.println("find a good node: "+ related_phr.getName());
				Relation rel = null;
				if(Settings.getValue("language").equals("english"))
				{
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				}
				else if(Settings.getValue("language").equals("spanish"))
				{
					rel = new Relation(comm_verbs_, ttopics_);
				}
				else if(Settings.getValue("language").equals("russian"))
				{
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				}
				else if(Settings.getValue("language").equals("farsi"))
				{
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
				}
					String relation = ti_cont_graph.getRelation(con_head, related_phr);

					rel.setConcept(ti.getConcept());
					rel.setConceptHead(con_head);

					rel.setTree(ti_cont_graph);
					rel.setInstance(ti);
					rel.setName(related_phr.getName());
					rel.setNameNode(related_phr);
					rel.setTcContext(ti.getTcContext());
					System.out.println("TargetConceptContext: " + ti.getTcContext());
	
					String lemma = this.getLemma(related_phr.getName(), related_phr.getPos());
	
					rel.setNameLemma(lemma);
					rel.calRelIC();
	
					related_phr.setLemmaWord(lemma);
	
					// With no direct relation between the concept head and the candidate, the
					// first relation found from the head to any of the candidate's relation nodes
					// is used. The type stays null if none is found.
					if (relation == null) {
						ArrayList<Node> rel_nodes = rel.getRelNodes();
						for (Node rel_node : rel_nodes) {
							relation = ti_cont_graph.getRelation(con_head, rel_node);
							if (relation != null)
								break;
						}
					}
					rel.setType(relation);
	
					Path path = new Path();
					// The node with the smaller id is always passed first to shortestPath.
					if(related_phr.getId()<con_head.getId()){
						path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
					}
					else{
						path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));
					}
					rel.setPath(path);
	
					rel.setDomain("Target");
	
					String related_phr_lemma = lemma;
	
					// Relations are grouped by lemma, and a key's list is created the first time
					// that lemma is seen.
					ArrayList<Relation> rels1 = rels.get(related_phr_lemma);
					if (rels1 == null) {
						rels1 = new ArrayList<Relation>();
						rels.put(related_phr_lemma, rels1);
					}
	
					// A candidate found by several keys is added only once. Equality is checked
					// against each existing relation node, and the new relation goes into both the
					// instance and the map, or into neither.
					boolean contains = false;
					for (Relation rel1 : rels1) {
						if (rel1.getRelNode().equals(related_phr)) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						rel.getInstance().addRelation(rel);
						rels1.add(rel);
					}
			}
		}
	}


	/**
	 * These accessors return the fields as held, which start as null.
	 */
	public SpImageability getSPImageability() {
		return spimageability_;
	}

	public SpConcreteness getSPConcreteness() {
		return spconcreteness_;
	}
	
	public RuImageability getRUImageability() {
		return ru_img_;
	}

	public RuConcreteness getRUConcreteness() {
		return ru_con_;
	}
	
	public FaImageability getFAImageability() {
		return fa_img_;
	}

	public FaConcreteness getFAConcreteness() {
		return fa_con_;
	}




	/**
	 * This flag is only stored here and is never read by findConjunctions.
	 */
	public void setImgAndCncrtnssBoolean(boolean value)
	{
		this.imgCnrtCalculate = value;
	}


	public boolean getImgAndCncrtnssBoolean()
	{
		return this.imgCnrtCalculate;
	}

	/**
	 * Returns false when the concept head, extended by up to three neighbouring words on either
	 * side, forms a longer known target term that contains the instance's concept. Returns true
	 * otherwise.
	 */
	private boolean checkSingleConceptInMultiple(Graph ti_cont_graph,
			TargetInstance ti, Node con_head) {
		boolean toBeProcessed = true;
		ArrayList<Node> nodes_list = ti_cont_graph.getSortedNodes();
		int con_head_id = con_head.getId();
		String before = "", after = "";
		String con_name = con_head.getName();
		// Offset between con_head's id and its matched position in the sorted list. It shifts
		// every neighbour index below.
		int difference = checkThePlaceOfConHeadInNodesList(con_head_id, con_name, ti.getTcContext(), nodes_list);
		ArrayList<String> ttopics = null;
		ParseTools.initialize();
		if (Settings.getValue("language").equals("english"))
			ttopics = ParseTools.getENTargetTerms();
		else if (Settings.getValue("language").equals("spanish"))
			ttopics = ParseTools.getSPTopicTerms();
		else if (Settings.getValue("language").equals("russian"))
			ttopics = ParseTools.getRUTopicTerms();
		else if (Settings.getValue("language").equals("farsi"))
			ttopics = ParseTools.getFATopicTerms();
		// Each pass grows one side by one more word, so phrases of two, three and four words are
		// tried, the left side before the right.
		for (int i = 1; i < 4; i++) {
			String wholeConcept = "";
			// The left side stops growing once its index leaves the list. The right side keeps
			// going.
			if (con_head_id - i - difference > 0
					&& nodes_list.size() > con_head_id - i - difference) {
				before = nodes_list.get(con_head_id - i - difference).getName()
						+ " " + before;
				before = before.trim();
				wholeConcept = before + " " + con_name;
				// Matches only when the concept is a strict part of the longer term, not the term
				// itself.
				if (ttopics.contains(wholeConcept)
						&& !ti.getConcept().equalsIgnoreCase(wholeConcept)
						&& wholeConcept.contains(ti.getConcept())) {
					toBeProcessed = false;
					break;
				}
			}
			if (con_head_id + i - difference > 0
					&& con_head_id + i - difference < nodes_list.size()) {
				after += " " + nodes_list.get(con_head_id + i - difference).getName();
				after = after.trim();
				wholeConcept = con_name + " " + after;
				if (ttopics.contains(wholeConcept)
						&& !ti.getConcept().equalsIgnoreCase(wholeConcept)
						&& wholeConcept.contains(ti.getConcept())) {
					toBeProcessed = false;
					break;
				}
			}
		}
		if (toBeProcessed == false)
			System.out.println("checkSingleConceptInMultiple Method: The concept is included in another target term");
		return toBeProcessed;
	}

	
	/**
	 * Returns the absolute distance from con_head_id to a node named con_name. The first node
	 * whose context window matches tcContext wins. Otherwise it takes the first mismatching node
	 * closer than 3, or else the last one seen. Returns 0 for a null or empty list or when no name
	 * matches. For example, con_head_id 7 with a mismatching match at index 5 gives 2.
	 */
	public int checkThePlaceOfConHeadInNodesList(int con_head_id,
			String con_name, String tcContext,
			ArrayList<Node> nodes_list) {
		int difference = 0;
		String tcContext_ = ""; 
		boolean tcContextNotFound = true; 
		if (nodes_list != null && nodes_list.size() > 0){
		for (int i = 0; i < nodes_list.size(); i++) {
			tcContextNotFound = true;
			if (con_name.equalsIgnoreCase(nodes_list.get(i).getName())) {				
				tcContext_ = findTcContextWithNodesList(i, nodes_list);
				// Contexts match when both are non-empty and are equal ignoring case, or either
				// contains the other (case-sensitive).
				if (tcContext != null && tcContext_!= null && !tcContext_.equals("")
						&& !tcContext.equals("")
						&& (tcContext_.equalsIgnoreCase(tcContext)
								|| tcContext.contains(tcContext_) || tcContext_.contains(tcContext))) {
					tcContextNotFound = false;					
					if (con_head_id >= i ){
						difference = con_head_id - i;
						return difference;
					}else{
						difference = i- con_head_id;
						return difference;
					}
				}
				// A mismatch only settles the result when it lies within two positions. Farther
				// ones keep the scan going.
				if (tcContextNotFound == true){
					if (con_head_id >= i){
						difference = con_head_id - i;
					} else {
						difference = i - con_head_id;
					}
					if (difference < 3)
						return difference;
				}
				
			}
		}
		}
		return difference;
	}	
	
	
	/**
	 * Builds the name window of up to two nodes either side of i. The full five-node window is
	 * used only when all four neighbours exist.
	 */
	public String findTcContextWithNodesList(int i, ArrayList<Node> nodes_list){
		String tcContext = "";
		if (i - 2 >= 0 && i - 1 >= 0 && i + 1 < nodes_list.size()
				&& i + 2 < nodes_list.size()) {	
			tcContext = nodes_list.get(i - 2).getName() + " "
				+ nodes_list.get(i - 1).getName() + " "
				+ nodes_list.get(i).getName() + " "
				+ nodes_list.get(i + 1).getName() + " "
				+ nodes_list.get(i + 2).getName();			
		} else {
			String befores = "", afters = "";
			for (int c = 2; c > 0; c--) {
				if (i - c >= 0)
					befores += " " + nodes_list.get(i - c).getName();
				// In the clipped window, neighbours named "." after i are left out.
				if (i + c < nodes_list.size() && !nodes_list.get(i + c).getName().equalsIgnoreCase(".")){
					afters = " " + nodes_list.get(i + c).getName() + afters;
				}
			}
			// befores starts as the same "" literal and is only replaced when a neighbour is
			// appended.
			if (befores != "")
				tcContext = befores.substring(1) + " ";
			tcContext += nodes_list.get(i).getName();
			if (afters != ""){
				afters = afters.trim();
				tcContext += " " + afters;
			}
		}	
		return tcContext;
	}

	private static String out_path2_ = "./output/test_sort_relation_name2.txt";

	private static String out_path3_ = "./output/examples_r_c_p.txt";

	private static String source_path_ = "./data/english/democracy/from_ei_repository/";

	private static String out_path4_ = "./output/patterns";

	private SpanishWordnet swn_ = new SpanishWordnet();

	private SpanishEuroWordnet spewn_ = null;

	public final String rel_pos_ = "all";

	private final String NOUN = "noun";

	private final double ic_thr_ = 0.31;

	private final double i_thr_ = 0.31;

	private final double adj_ic_thr_ = 0.31;

	private final String opion_word_ = "cerebrate";

	private final String sp_opion_word_ = "pensar";
}
