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
	ArrayList passageIds = Repository.runTestQuery("spanish");	
	
	this.passageIds = passageIds;

	HashMap<String, ArrayList<Relation>> newHashMapOfRelationsSpanish = new HashMap<String, ArrayList<Relation>>();
    
	try
	{
		newHashMapOfRelationsSpanish = extractTargetRelations(passageIds);
		// Both sorts run before the write, so the file reflects the sorted order.
		sortOnQuery(newHashMapOfRelationsSpanish);
		sortOnRelandQuery(newHashMapOfRelationsSpanish);

		writeToFile(newHashMapOfRelationsSpanish, out_path1_, "relation");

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
}
