package edu.evrenia.ils.remnd.subdimension;

import edu.evrenia.ils.remnd.evalM4Nov.DsarmdDP;
import edu.evrenia.ils.remnd.evalM4Nov.M4Scores;
import edu.evrenia.ils.remnd.evalM4Nov.TestSet;
import edu.evrenia.ils.remnd.evalM4Nov.testContext;
import edu.evrenia.ils.remnd.passage.EnglishPassageExtractor;
import edu.evrenia.ils.remnd.passage.FarsiPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.passage.RussianPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.SpanishPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.CustomFileWriter;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.StanfordPOSTagger;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import edu.evrenia.ils.remnd.util.TargetMessageRussianParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Runs relation extraction on one sentence. The sentence is written into a fixed XML input file,
 * that file is parsed back into passages, and the relation extractor runs on each passage group.
 */
public class SubDimension_DoRelationExtraction 
{
	private TargetRelationExtractor tre_ = null;
	private Wordnet wn_;
	private ArrayList<HashMap<String, ArrayList<Relation>>> all_pgs_rels_ = new ArrayList<HashMap<String, ArrayList<Relation>>>();
	private ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
	private ArrayList<Relation> list_of_relation;
	private EnglishPassageExtractor pe;
	private SpanishPassageExtractorStansLegacy spe;
	private RussianPassageExtractorStansLegacy rpe;
	private FarsiPassageExtractorStansLegacy fpe;
	private String language;
	/**
	 * Each call rewrites and rereads this single file, so extraction calls must not overlap.
	 */
	private final String relation_extraction_input = "./conf/SubDimensionClassification/RelationExtractionInput/relation_extraction_input.xml";
	
	/**
	 * Must be used within try-catch for Exception
	 * @param language
	 * @throws Exception
	 */

	private void init(String language) throws Exception
	{
		// Maps a two-letter code to the language name in Settings. An unrecognised code leaves the
		// previous setting unchanged.
		if(language.equalsIgnoreCase("en"))
			Settings.setValue("language", "english");
		else if(language.equalsIgnoreCase("es"))
			Settings.setValue("language", "spanish");
		else if(language.equalsIgnoreCase("ru"))
			Settings.setValue("language", "russian");
		else if(language.equalsIgnoreCase("fa"))
			Settings.setValue("language", "farsi");

		// The extractor and its parser are built once and reused. TREInitByLang still runs on
		// every call because each text context may carry its own language.
		if(tre_ == null)
		{
			tre_ = new TargetRelationExtractor(wn_, true);
			tre_.setupParser();
		}
			tre_.TREInitByLang();
	}
	
	public ArrayList<Relation> get_relation_extraction_data(String sentence)
	{
		// The same list object is cleared and returned on every call, so results from an earlier
		// call are emptied by the next one.
		list_of_relation.clear();
		all_pgs_rels_.clear();
		tis.clear();
		HashMap<String, ArrayList<Relation>> item = null;
		Set<String> keys_ = null;

		// A failure is logged and processing continues with whatever was collected, which may be
		// nothing.
		try
		{
			create_input_file(sentence);
			do_relation_extraction();
		}
		catch (Exception ex) 
		{
			Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
		}

		for(int i = 0; i < all_pgs_rels_.size(); i++)
		{
			item = all_pgs_rels_.get(i);
			keys_ = item.keySet();
			for(String key: keys_)
			{
				for(Relation rel: item.get(key))
					if(!rel.badRelation() && !rel.getRelNode().getPos().startsWith("J")  && !rel.getRelNode().getPos().startsWith("N"))
						list_of_relation.add(rel);
					else
					{
						rel.setName("BAD_RELATION:" + rel.getName());
						list_of_relation.add(rel);
					}
			}
		}
		
		return list_of_relation;
	}
	
	private void create_input_file(String sentence)
	{
		String id = null, lang = null;
		StringBuilder sb = new StringBuilder();
		
		// Uses the language given to the constructor. Any value other than the four handled ones
		// ends the JVM.
		switch (language) 
		{
            case "english":
            	id = "\"eng1\"";
            	lang = "\"en\"";
                break;
            case "spanish":
            	id = "\"esp1\"";
            	lang = "\"es\"";
                break;
            case "russian":
            	id = "\"rus1\"";
            	lang = "\"ru\"";
                break;
            case "farsi":
            	id = "\"per1\"";
            	lang = "\"fa\"";
                break;
		    default:
		        System.out.println("(Class = SubDimension: Method = create_input_file(String sentence)) Cannot Determine Language");
		        System.err.println("(Class = SubDimension: Method = create_input_file(String sentence)) Cannot Determine Language");
		        System.exit(1);
		    	break;
		}
		
		CustomFileWriter write = new CustomFileWriter(relation_extraction_input);
		
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		sb.append("<metad:TestSet testId=");
		sb.append(id);
		sb.append(" count=\"120\" xsi:schemaLocation=\"http://www.iarpa.gov/Metaphor/DetectSchema m4detectSchema_11.xsd\" xmlns:metad=\"http://www.iarpa.gov/Metaphor/DetectSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		sb.append("\t<metad:Text id=");
		sb.append(id);
		sb.append(" lang=");
		sb.append(lang);
		sb.append(" count=\"1\">\n");
		sb.append("\t\t<metad:S id=\"3\">");
		sb.append(sentence.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		sb.append("</metad:S>\n");
		sb.append("\t</metad:Text>\n");
		sb.append("</metad:TestSet>");
		
		// The file must be flushed and closed before do_relation_extraction opens it.
		write.print(sb.toString());
		write.flush();
		write.closeFile();
	}
	
	
	private void do_relation_extraction() throws Exception
	{
		ArrayList<TargetInstance> fileTis = new ArrayList<>();
		ArrayList<M4Scores> allM4Scores = new ArrayList<>();
		
		ArrayList<String> passages = null;
		
		HashMap<String, ArrayList<Relation>> all_rels_ = null;
		
		DsarmdDP dsarmdDP_ = new DsarmdDP();
		
		TestSet testset = new TestSet();
		
		testContext testcontext = null;
		
		// This local hides the field and holds the lang attribute read back from the file.
		String language = null;
		
		List<PassageGroup> pgs = null;
		
		PassageGroup pg = null;
		
		TargetInstance ti = null;
		
		StanfordPOSTagger.initialize();
		
		Document doc = dsarmdDP_.getDocument(this.relation_extraction_input);

		testset = dsarmdDP_.parseDAList(doc);
		
		/* -----------------FOR EACH TEXT CONTEXT ---------------------------- */
		
		for(int i = 0; i < testset.getTextcontext().size(); i++)
		{
			
			testcontext = (testContext) testset.getTextcontext().get(i);
			language = testcontext.getLang();
			passages = testcontext.getUtterances();

			// 1. Language Check and Variable Initialization
			this.init(language);

			// 2. Extract the passages
			switch (Settings.getValue("language")) 
			{
                case "english":
                    pgs = pe.extractPassagesFromList(passages);
                    break;
                case "spanish":
                    pgs = spe.extractText(passages);
                    break;
                case "russian":
                    pgs = rpe.extractText(passages);
                    break;
                case "farsi":
                    pgs = fpe.extractText(passages);
                    break;
    			default:
    		        System.out.println("(Class = SubDimension: Method = do_relation_extraction(String dir)) Cannot Determine Language");
    		        System.err.println("(Class = SubDimension: Method = do_relation_extraction(String dir)) Cannot Determine Language");
    		        System.exit(1);
    		    	break;
			}
			
			/* ---------------PROCESSING PASSAGE GROUP ------------------- */
			
			if(!pgs.isEmpty())
			{
				allM4Scores.clear();
			
				for(int k = 0; k< pgs.size(); k++)
				{
					System.out.println("__________processing: "+pgs.get(k).getSingleQueryTerm()+" (query),  "+pgs.get(k).getCurrent());
					// Cleared so each doRelationExtraction call sees exactly one target instance.
					tis.clear();
					pg = pgs.get(k);
					ti = null;

					// If the language matches none of these, ti stays null and null is added to
					// both lists.
					if(Settings.getValue("language").equals("english"))
						ti = TargetMessageParser.PGtoTI(pg);
					else if(Settings.getValue("language").equals("spanish"))
						ti = TargetMessageSpanishParser.PGtoTI(pg);
					else if(Settings.getValue("language").equals("russian"))
						ti = TargetMessageRussianParser.PGtoTI(pg);
					else if(Settings.getValue("language").equals("farsi"))
						ti = TargetMessageFarsiParser.PGtoTI(pg);

					tis.add(ti);
					fileTis.add(ti);

					try 
					{
						all_rels_ = tre_.doRelationExtraction(tis);
						// One map per passage group. A failed group is logged and skipped, and the
						// remaining groups still run.
						all_pgs_rels_.add(all_rels_);
					}	
					catch (Exception ex) 
					{
						Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		}
	}
	
	/**
	 * The language is lowercased and trimmed. Only english, spanish, russian and farsi create an
	 * extractor. If the English extractor fails to build, the process exits.
	 */
	public SubDimension_DoRelationExtraction (Wordnet wn_, String language)
	{
		this.wn_ = wn_;
		this.language = language.toLowerCase().trim();
		
		list_of_relation = new ArrayList<Relation>();
		
		switch (this.language) 
		{
	        case "english":
	            try 
				{
					pe = new EnglishPassageExtractor();
				} 
				catch (Exception ex)
				{
					ex.printStackTrace();
					Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
	                System.exit(1);
				}
	            break;
	        case "spanish":
	            spe = new SpanishPassageExtractorStansLegacy();
	            break;
	        case "russian":
	            rpe = new RussianPassageExtractorStansLegacy();
	            break;
	        case "farsi":
	            fpe = new FarsiPassageExtractorStansLegacy();
	            break;
		}
	}
	
	public SubDimension_DoRelationExtraction (String language)
	{
		// Reuses the shared Wordnet instance from Util.
		this.wn_ = Util.wn_;
		this.language = language.toLowerCase().trim();
		
		list_of_relation = new ArrayList<Relation>();
		
		switch (this.language) 
		{
            case "english":
                try 
    			{
    				pe = new EnglishPassageExtractor();
    			} 
    			catch (Exception ex)
    			{
    				ex.printStackTrace();
    				Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
                    System.exit(1);
    			}
                break;
            case "spanish":
                spe = new SpanishPassageExtractorStansLegacy();
                break;
            case "russian":
                rpe = new RussianPassageExtractorStansLegacy();
                break;
            case "farsi":
                fpe = new FarsiPassageExtractorStansLegacy();
                break;
		}
	}
	
	public SubDimension_DoRelationExtraction (Wordnet wn_, SubDimensionClassification subdims)
	{
		this.wn_ = wn_;
		this.language = subdims.get_language().toLowerCase().trim();
		list_of_relation = new ArrayList<Relation>();
		
		switch (language) 
		{
            case "english":
                try 
    			{
    				pe = new EnglishPassageExtractor();
    			}
    			catch (Exception ex)
    			{
    				ex.printStackTrace();
    				Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
    				System.exit(1);
    			}
                break;
            case "spanish":
                spe = new SpanishPassageExtractorStansLegacy();
                break;
            case "russian":
                rpe = new RussianPassageExtractorStansLegacy();
                break;
            case "farsi":
                fpe = new FarsiPassageExtractorStansLegacy();
                break;
		}
	}
	
	public SubDimension_DoRelationExtraction (SubDimensionClassification subdims)
	{
		// Builds a new Wordnet instead of taking one from the caller.
		this.wn_ = new Wordnet();
		this.language = subdims.get_language().toLowerCase().trim();
		
		list_of_relation = new ArrayList<Relation>();
		
		switch (language) 
		{
			case "english":
			    try 
				{
					pe = new EnglishPassageExtractor();
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
					Logger.getLogger(SubDimension_DoRelationExtraction.class.getName()).log(Level.SEVERE, null, ex);
			        System.exit(1);
				}
	            break;
	        case "spanish":
	            spe = new SpanishPassageExtractorStansLegacy();
	            break;
	        case "russian":
	            rpe = new RussianPassageExtractorStansLegacy();
	            break;
	        case "farsi":
	            fpe = new FarsiPassageExtractorStansLegacy();
	            break;
		}
	}
	
	public static void main(String... args) throws Exception
	{
		SubDimension_DoRelationExtraction run = new SubDimension_DoRelationExtraction ("english");
		
		ArrayList<Relation> list = run.get_relation_extraction_data
				("Both sides would have something to brag about if the payroll tax for employees is slashed : * Republicans would get another across-the-board tax cut on top of the broader tax cuts passed in 2001 and extended under the deal through 2012 .");
		
		System.out.println("##############################");
		
		for(Relation rel: list)
		{
			System.out.println(rel.getName());
			System.out.println(rel.pathAndRels());
			System.out.println(rel.getExactRelPhraseW1POS());
			System.out.println(rel.getType());
			System.out.println(rel.badRelation());
			System.out.println();
		}
		
	}
}
