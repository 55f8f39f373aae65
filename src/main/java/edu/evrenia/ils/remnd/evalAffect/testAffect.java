/*
 * Runs one affect evaluation batch from the command line. The test XML is parsed into a TestSet,
 * and then each text context is turned into a target instance with a relation path, a relation
 * type and a secondary target, from which a polarity and an intensity are computed. Results and
 * per-context timing logs are collected in lists and written once the loop ends, and one debugging
 * record per context is kept for SaveDebugger. Copies of the input, result, log and debugging
 * files are stored as numbered files under the user's home directory. The constructor builds the
 * classifiers and finders for all four languages, and init must run before each context's
 * language-specific steps.
 */
package edu.evrenia.ils.remnd.evalAffect;

import edu.evrenia.ils.remnd.findx.EnFindX;
import edu.evrenia.ils.remnd.findx.FindX;
import edu.evrenia.ils.remnd.passage.FarsiUtil;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.StanfordPOSTagger;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import edu.evrenia.ils.remnd.util.TargetMessageRussianParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.log4j.PropertyConfigurator;
import org.tartarus.snowball.ext.russianStemmer;
import org.tartarus.snowball.ext.spanishStemmer;
import org.w3c.dom.Document;

public class testAffect {
	private boolean inhouseMode = false;
	private String testFile = "";
	private String resultFile = "";
	private String logFile = "";
	ArrayList bad_words = new ArrayList();

	/**
	 * File name suffix of the counter file that SaveFiles and SaveDebugger keep in each save
	 * folder.
	 */
	private String secLog = "log";

	public DsarmdDP dsarmdDP_ = new DsarmdDP();
	/**
	 * Replaced by loadandparse; outputResult and outputLog read its id and count set, so they see
	 * empty strings if parsing has not run.
	 */
	private TestSet testset = new TestSet();
	/**
	 * Both are set by main, and endTime must be set before outputLog passes it to the writer.
	 */
	String startTime = "";
	String endTime = "";
	
	private TargetRelationExtractor tre_ = null;
	private Wordnet wn_ = new Wordnet();
	private HashMap<String, ArrayList<Relation>> all_rels_ = null;
	
	/**
	 * Filled with one entry per processed context in main, and written out in order by
	 * SaveDebugger.
	 */
	private ArrayList<DebuggingLog> debugginglogs = new ArrayList<DebuggingLog>();
	private ArrayList<Integer> iNoOrCanthandle = new ArrayList<Integer>();
		
	ArrayList<TargetInstance> fileTis = new ArrayList<TargetInstance>();
	
	SubDimensionClassification en_sub;
	SubDimensionClassification sp_sub;
	SubDimensionClassification ru_sub;
	SubDimensionClassification fa_sub;
	FindX run_en;
	FindX run_sp;
	FindX run_ru;
	FindX run_fa;
	
	private static PorterStemmer pt = null;
	private static spanishStemmer sp_stemmer = null;
	private static russianStemmer ru_stemmer = null;
	private static FarsiUtil fp = null;
	
	/**
	 * Expects args in the order test file, result file, log file; main checks that there are
	 * exactly three. All four language pipelines are built here whatever the input holds, and each
	 * EnFindX is paired with its own SubDimensionClassification and that classification's key map.
	 */
	public testAffect(String[] args) throws Exception {
		testFile = args[0];
		resultFile = args[1];
		logFile = args[2];
		
		tre_ = new TargetRelationExtractor(wn_, true);
		en_sub = new SubDimensionClassification("english");
		sp_sub = new SubDimensionClassification("spanish");
		ru_sub = new SubDimensionClassification("russian");
		fa_sub = new SubDimensionClassification("farsi");
		run_en = new EnFindX(en_sub, en_sub.get_key_to_SubDimensions());
		run_sp = new EnFindX(sp_sub, sp_sub.get_key_to_SubDimensions());
		run_ru = new EnFindX(ru_sub, ru_sub.get_key_to_SubDimensions());
		run_fa = new EnFindX(fa_sub, fa_sub.get_key_to_SubDimensions());
	}
	
	public void loadandparse(){
		 // Reads the test file into a DOM and converts its elements into the TestSet that the main
		 // loop walks.
		 Document doc = dsarmdDP_.getDocument(testFile);
		 testset = dsarmdDP_.parseDAList(doc);
	}
	
	/**
	 * Wraps the collected results with the test id and count set from the parsed TestSet, and
	 * always uses the fixed team id, before handing them to OutputResult.
	 */
	public void outputResult(ArrayList<AResult> resultList){
		ResultSet result = new ResultSet();
		result.setTestId(testset.getTestId());
		result.setTeamId("Albany");
		result.setCountSet(testset.getCountSet());
		result.setResultList(resultList);
				
		OutputResult outputresult = new OutputResult();
		outputresult.writeResult(result, resultFile);
	}
	
	/**
	 * Like outputResult, but it also passes the batch start and end times, which main must have
	 * set first.
	 */
	public void outputLog(ArrayList<ALog> logList) throws ParseException{
		LogFile logfile = new LogFile();
		logfile.setTestId(testset.getTestId());
		logfile.setTeamId("Albany");
		logfile.setCountSet(testset.getCountSet());
		logfile.setResultList(logList);
				
		OutputResult outputresult = new OutputResult();
		outputresult.writeLog(logfile, logFile, startTime, endTime);
	}
	
	/**
	 * Formats the current moment in the America/New_York zone as a timestamp ending in a literal
	 * Z. The parse and format round trip returns the same text that the first format produced.
	 */
	public String getTime() throws ParseException{
		 Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
	     DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	     df.setTimeZone(TimeZone.getTimeZone("America/New_York"));
	     String tzTime = df.format(df.parse(df.format(cal.getTime())));
	        
		return tzTime;
	}
	
	/**
	 * Maps a two-letter code to the language name in Settings and then reinitialises the relation
	 * extractor for it. An unknown code leaves the previous setting in place but still
	 * reinitialises the extractor.
	 */
	public void init(String language) throws Exception 
	{
		if (language.equalsIgnoreCase("en"))
			Settings.setValue("language", "english");
		else if (language.equalsIgnoreCase("es"))
			Settings.setValue("language", "spanish");
		else if (language.equalsIgnoreCase("ru"))
			Settings.setValue("language", "russian");
		else if (language.equalsIgnoreCase("fa"))
			Settings.setValue("language", "farsi");
		tre_.TREInitByLang();
	}
	
	/**
	 * Keeps a running counter per save folder. The last line of the counter file gives the old
	 * value, and a missing or non-numeric file prints "Log Error" and falls back to 0 or the last
	 * good value. The counter is then incremented and written back, and the file is copied with
	 * that number as a prefix. Example: the Test/ counter holds 4, so it becomes 5 and tests.xml
	 * is copied to SavedFiles/Test/5tests.xml.
	 */
	public void SaveFiles(String path, String fileName) throws FileNotFoundException,IOException{
		String fullPath = System.getProperty( "user.home" ) + "/SavedFiles/" + path;
        int iLogVal = 0;
        try 
        {
        	BufferedReader brt = new BufferedReader(new FileReader(fullPath + secLog));
        	String line = null;
        	while ((line = brt.readLine()) != null) 
        	{
            	iLogVal = Integer.valueOf(line);
        	}
        	brt.close();
        } 
        catch (Exception e) 
        {
        	System.out.println("Log Error");
        }
        iLogVal++;
        
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(fullPath + secLog));
            bw.write(String.valueOf(iLogVal));
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
		InputStream is = null;
	    OutputStream os = null;
 
	    // The finally block closes both streams even if the copy fails part way; a missing source
	    // still throws FileNotFoundException to the caller.
	    try {
	        File source = new File(fileName);
	        File dest = new File(fullPath + iLogVal + source.getName());
	        is = new FileInputStream(source);
	        os = new FileOutputStream(dest);
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = is.read(buffer)) > 0) {
	            os.write(buffer, 0, length);
        	}
	    } finally {
	        if (is != null)
	        	is.close();
	        if (os != null)
	        	os.close();
        }
	}
    
    /**
     * Uses the same numbering scheme as SaveFiles in its own folder, then writes every debugging
     * record as nine labelled lines followed by a blank line. The text file name is the counter
     * plus fileName with .xml replaced by .txt.
     */
    public void SaveDebugger(String path, String fileName) throws FileNotFoundException,IOException{
    	String fullPath = System.getProperty( "user.home" ) + "/SavedFiles/" + path;
        int iLogVal = 0;
        try 
        {
        	BufferedReader brt = new BufferedReader(new FileReader(fullPath + secLog));
        	String line = null;
        	while ((line = brt.readLine()) != null) 
        	{
            	iLogVal = Integer.valueOf(line);
        	}
        	brt.close();
        } 
        catch (Exception e) 
        {
        	System.out.println("Log Error");
        }
        iLogVal++;
        
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(fullPath + secLog));
            bw.write(String.valueOf(iLogVal));
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
        	String txtName = fileName.replace(".xml", ".txt");
            BufferedWriter bw = new BufferedWriter(new FileWriter(fullPath + iLogVal + txtName));
            for (int k = 0; k < debugginglogs.size(); k++)
            {
            	bw.write("ID: " + debugginglogs.get(k).getTestID() + "\n");
            	bw.write("Sentence: " + debugginglogs.get(k).getSentence() + "\n");
            	bw.write("Gov_Target: " + debugginglogs.get(k).getGovTarget() + "\n");
            	bw.write("Gov_Relation: " + debugginglogs.get(k).getGovRelation() + "\n");
            	bw.write("targetX: " + debugginglogs.get(k).getTargetX() + "\n");
            	bw.write("Relation_Type: " + debugginglogs.get(k).getRel_type() + "\n");
            	bw.write("Relation_Path: " + debugginglogs.get(k).getRel_path() + "\n");
            	bw.write("Polarity: " + debugginglogs.get(k).getPolarity() + "\n");
            	bw.write("Intensity: " + debugginglogs.get(k).getIntensity() + "\n");
            	bw.write("\n");
            }
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Sends the sentence and target to the finder for the language, then asks it for targets
	 * linked to the given relation word. A non-empty result comes back as the list's text form,
	 * such as "[a, b]", and an empty result or unknown code gives "".
	 */
	public String getTargetX(String Lang, String Sentence, String Target, String Relation)
	{
		if (Lang.equalsIgnoreCase("en"))
		{
			run_en.parse(Sentence, Target);
			ArrayList<String> retTargetX = run_en.findTargetX(Relation);
			if(retTargetX.size() > 0)
				return retTargetX.toString();
		}
		else if (Lang.equalsIgnoreCase("es"))
		{
			run_sp.parse(Sentence, Target);
			ArrayList<String> retTargetX = run_sp.findTargetX(Relation);
			if(retTargetX.size() > 0)
				return retTargetX.toString();
		}
		else if (Lang.equalsIgnoreCase("ru"))
		{
			run_ru.parse(Sentence, Target);
			ArrayList<String> retTargetX = run_ru.findTargetX(Relation);
			if(retTargetX.size() > 0)
				return retTargetX.toString();
		}
		else if (Lang.equalsIgnoreCase("fa"))
		{
			run_fa.parse(Sentence, Target);
			ArrayList<String> retTargetX = run_fa.findTargetX(Relation);
			if(retTargetX.size() > 0)
				return retTargetX.toString();
		}
		return "";
	}
 	
	/**
	 * Any code other than en, es and ru, including an unknown one, maps to FARSI.
	 */
	public String langTransform(String lang)
	{
		if (lang.equalsIgnoreCase("en"))
			return "ENGLISH";
		else if (lang.equalsIgnoreCase("es"))
			return "SPANISH";
		else if (lang.equalsIgnoreCase("ru"))
			return "RUSSIAN";
		return "FARSI";
	}	
	
	@SuppressWarnings("unused")
	public static void main(String[] args) throws ParseException, Exception {
		// The three arguments are used by position in the constructor, so any other count stops
		// the run before anything is loaded.
		if (args.length != 3) 
		{
			System.out.println("Command line parameters error");
			return;
		} 
		
		// The tagger and logging are set up before the constructor builds the language components,
		// and the gate.home system property is also set first.
		StanfordPOSTagger.initialize();
		File log4jfile = new File("./log4j.properties");
		PropertyConfigurator.configure( log4jfile.getAbsolutePath());
		Properties props = System.getProperties();
		props.setProperty("gate.home", "/home/operator/GATE_Developer_7.0");
		
		
		ArrayList<AResult> resultList = new ArrayList<AResult>();
		ArrayList<ALog> logList = new ArrayList<ALog>();
		testAffect testAffect_ = new testAffect(args);
		testAffect_.startTime = testAffect_.getTime();
		
		// Copies the input test file into the Test/ save folder before it is parsed.
		testAffect_.SaveFiles("Test/", testAffect_.testFile);
		//Load and parse file
		testAffect_.loadandparse();
		Affect affect_ = new Affect();
		ArrayList<String> stopWords = new ArrayList<String>();

		for (int i=0;i<testAffect_.testset.getTextcontext().size();i++){
			
			testContext testcontext = testAffect_.testset.getTextcontext().get(i);
			
			String textId = testcontext.getId();
			String language = testcontext.getLang();
			
			//prepare for log
			ALog aLog = new ALog();
			aLog.setId(textId);
			aLog.setStartTime(testAffect_.getTime());
			
			//Set language environment
			testAffect_.init(language);
			// Stop words are loaded only once, on the first Spanish context. Until then, an empty
			// list is passed, and after that the same list is passed for every later context
			// whatever its language.
			if (stopWords.size() == 0 && language.equalsIgnoreCase("es"))
				stopWords = Repository.getStopWords(Settings.getValue("language"));
			
			//Processing information
			System.out.println("*************************");
			System.out.println("Processing " + textId);
			System.out.println("*************************");
			
			//REMND related Processing
			String strTargetX = "";

			// Builds a single-passage group whose query and target terms are both the context's
			// target, and which is then parsed into the one target instance handed to the relation
			// extractor.
			PassageGroup pg = new PassageGroup();
			pg.setIndex(0);
			pg.setTcOccurrence(0);
			pg.setCurrent(testcontext.getUtterance().trim());
			pg.setQueryTerm(testcontext.getTarget());
			pg.setTargetTerm(testcontext.getTarget());
			
			TargetInstance ti = null;
			// Codes other than en, es and ru fall through to the Farsi parser.
			if (language.equalsIgnoreCase("en"))
				ti = TargetMessageParser.PGtoTI(pg);
			else if (language.equalsIgnoreCase("es"))
				ti = TargetMessageSpanishParser.PGtoTI(pg);
			else if (language.equalsIgnoreCase("ru"))
				ti = TargetMessageRussianParser.PGtoTI(pg);
			else
				ti = TargetMessageFarsiParser.PGtoTI(pg);
			ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
			tis.add(ti);
			strTargetX = testAffect_.getTargetX(language, testcontext.getUtterance().trim(), testcontext.getTarget(), testcontext.getSource());
			
			// A finder that has returned "" is passed through unchanged; only null is replaced.
			if (strTargetX == null)
				strTargetX = "";
			
			String relType = "";
		    ArrayList<String> retString = new ArrayList<String>();
		    String aff_Polarity = "";
		    String aff_Intensity = "";
		    
			retString = testAffect_.tre_.getPathRel(tis, testcontext.getTarget(), testcontext.getSource(), stopWords);
			// With exactly two entries, the first is the relation path, which is used for scoring
			// and for the debug log, and the second goes to the relation type lookup. Any other
			// size scores with an empty path and type.
			if(retString.size() == 2)
			{
				relType = SubDimensionClassification.getRelationType(language, testcontext.getUtterance().trim(), retString.get(0), retString.get(1));
				if (relType == null)
					relType = "";
				aff_Polarity = affect_.calculateAffect(testcontext.getSource(), strTargetX, retString.get(0), testcontext.getTarget(), relType, testAffect_.langTransform(language));
			}
			else
			{
				System.out.println("No Path and Type");
				aff_Polarity = affect_.calculateAffect(testcontext.getSource(), strTargetX, "", testcontext.getTarget(), "", testAffect_.langTransform(language));
			}
			
			// Reduces the affect label to a short code; anything other than the three known
			// labels, whatever its case, becomes XXX.
			if (aff_Polarity.equalsIgnoreCase("POSITIVE"))
				aff_Polarity = "POS";
			else if (aff_Polarity.equalsIgnoreCase("NEGATIVE"))
				aff_Polarity = "NEG";
			else if (aff_Polarity.equalsIgnoreCase("NEUTRAL"))
				aff_Polarity = "NEUT";
			else
				aff_Polarity = "XXX";
			
			// The intensity is read from the shared Affect object right after calculateAffect has
			// run for this context.
			aff_Intensity = Integer.toString(affect_.getIntensity());
			
			//prepare result
			AResult aresult = new AResult();
			aresult.setId(textId);
			aresult.setIntensity(aff_Intensity);
			aresult.setPolarity(aff_Polarity);
			resultList.add(aresult);
			
			//prepare for log
			aLog.setEndTime(testAffect_.getTime());
			logList.add(aLog);
			
			String remnd_path = "";
			// Only a list with fewer than two entries counts as having no path; a longer list
			// still logs its first entry.
			if (retString.size() < 2)
				remnd_path = "No Path Found";
			else
				remnd_path = retString.get(0);
			
			DebuggingLog aDebuggingLog = new DebuggingLog(textId, testcontext.getUtterance().trim(), testcontext.getTarget(), testcontext.getSource(), strTargetX, relType, remnd_path, aff_Polarity, aff_Intensity);
			testAffect_.debugginglogs.add(aDebuggingLog);
		}
		
		// The result and log files must be written before they are copied into the save folders
		// below.
		testAffect_.outputResult(resultList);
		testAffect_.endTime = testAffect_.getTime();
		testAffect_.outputLog(logList);
		
		//Save files
		testAffect_.SaveFiles("Result/", testAffect_.resultFile);
		testAffect_.SaveFiles("Log/", testAffect_.logFile);
		String testpathparts[] = testAffect_.testFile.split("\\/");
		// Splitting with a limit of 1 keeps the name whole, so tests.xml reaches SaveDebugger
		// unchanged and that method swaps its .xml for .txt.
		String testfilename = testpathparts[testpathparts.length - 1].split("\\.", 1)[0];
		testAffect_.SaveDebugger("Affect/", testfilename);
	}
}
