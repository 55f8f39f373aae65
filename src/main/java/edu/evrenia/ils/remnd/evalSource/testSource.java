/*
 * Runs a batch evaluation from the command line. main loads a test set from the XML file named by
 * the first argument. For each text context it parses the utterance in that context's language,
 * extracts a relation path between the given target and source, classifies the relation type and
 * asks the language model for a source dimension. Each prediction becomes an AResult, a timed ALog
 * and a DebuggingLog, all kept in lists until the loop ends, then written to the result and log
 * files. loadandparse must run before outputResult or outputLog, since both read the parsed test
 * set, and init runs per context so the extractor matches the language.
 */
package edu.evrenia.ils.remnd.evalSource;

import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;
import edu.evrenia.ils.remnd.evalMapping.GetRelProtoSource;
import edu.evrenia.ils.remnd.evalMapping.LMEN;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.target.TargetInstance;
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
import org.w3c.dom.Document;

public class testSource {
	private boolean inhouseMode = false;
	private String testFile = "";
	private String resultFile = "";
	private String logFile = "";
	ArrayList bad_words = new ArrayList();
	/**
	 * Name of the counter file that SaveFiles and SaveDebugger read and rewrite in each target
	 * directory to number every saved copy.
	 */
	private String secLog = "log";
	public DsarmdDP dsarmdDP_ = new DsarmdDP();
	private TestSet testset = new TestSet();
	/**
	 * Run start and end stamps from getTime; main sets both before calling outputLog, which hands
	 * them to the log writer.
	 */
	String startTime = "";
	String endTime = "";

	/**
	 * Built in the constructor over wn_; init redoes its language setup for every text context.
	 */
	private TargetRelationExtractor tre_ = null;

	private Wordnet wn_ = new Wordnet();
	private SpanishEuroWordnet sewn_ = new SpanishEuroWordnet();
	private RussianWordnet ruwn_ = new RussianWordnet();
	private FarsiWordnet fawn_ = new FarsiWordnet(wn_);

	private SpanishWordnet swn_ = new SpanishWordnet();

	private HashMap<String, ArrayList<Relation>> all_rels_ = null;

	/**
	 * main adds one entry per text context, and SaveDebugger writes them out as plain text.
	 */
	private ArrayList<DebuggingLog> debugginglogs = new ArrayList<DebuggingLog>();
	private ArrayList<Integer> iNoOrCanthandle = new ArrayList<Integer>();
	ArrayList<TargetInstance> fileTis=new ArrayList<TargetInstance>();
	
	/**
	 * Reads the test, result and log paths from the first three arguments; main checks that there
	 * are exactly three before calling. The parser is set up here, so construction can fail before
	 * any file is read.
	 */
	public testSource(String[] args) throws Exception {
		testFile = args[0];
		resultFile = args[1];
		logFile = args[2];
		tre_ = new TargetRelationExtractor(wn_, true);
		tre_.setupParser();
	}
	
	public void loadandparse(){
		// Replaces the empty default test set, so the test id, count set and contexts used later
		// all come from this file.
		Document doc = dsarmdDP_.getDocument(testFile);
		testset = dsarmdDP_.parseDAList(doc);
	}

	public void outputResult(ArrayList<AResult> resultList) {
		ResultSet result = new ResultSet();
		result.setTestId(testset.getTestId());
		result.setTeamId("ExampleTeam");
		result.setCountSet(testset.getCountSet());
		result.setResultList(resultList);
		OutputResult outputresult = new OutputResult();
		outputresult.writeResult(result, resultFile);
	}

	public void outputLog(ArrayList<ALog> logList) throws ParseException {
		LogFile logfile = new LogFile();
		logfile.setTestId(testset.getTestId());
		logfile.setTeamId("ExampleTeam");
		logfile.setCountSet(testset.getCountSet());
		logfile.setResultList(logList);
		OutputResult outputresult = new OutputResult();
		// startTime and endTime are read from the fields, so main must set endTime before this
		// call.
		outputresult.writeLog(logfile, logFile, startTime, endTime);
	}

	public String getTime() throws ParseException {
		Calendar cal = Calendar
				.getInstance(TimeZone.getTimeZone("America/New_York"));
		// The digits are New York local time, and the trailing Z is a quoted literal in the
		// pattern. Formatting, parsing and formatting again returns the same string to the second.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		df.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		String tzTime = df.format(df.parse(df.format(cal.getTime())));
		return tzTime;
	}

	/**
	 * Only en, es, ru and fa change the language setting; any other code leaves the language set
	 * by the previous call, and the extractor is reinitialized either way.
	 */
	public void init(String language) throws Exception {
		if (language.equalsIgnoreCase("en")) {
			Settings.setValue("language", "english");
		} else if (language.equalsIgnoreCase("es")) {
			Settings.setValue("language", "spanish");
		} else if (language.equalsIgnoreCase("ru")) {
			Settings.setValue("language", "russian");
		} else if (language.equalsIgnoreCase("fa")) {
			Settings.setValue("language", "farsi");
		}
		tre_.TREInitByLang();
	}
	
	public void SaveFiles(String path, String fileName)  throws FileNotFoundException,IOException {
		//path is "Result/" or "Log/" or "Test/"
		String fullPath = System.getProperty("user.home") + "/SavedFiles/" + path;
		int iLogVal = 0;
		try{
			BufferedReader brt = new BufferedReader(new FileReader(fullPath+secLog));
			String line = null;
			// Only the last line counts. A missing or non-numeric file prints Log Error and leaves
			// the value at 0, or at the last number parsed before the failure.
			while ((line = brt.readLine()) != null){
				iLogVal = Integer.valueOf(line);
			}
			brt.close();
		}catch(Exception e){
			System.out.println("Log Error");
		}
		iLogVal++;
		try{
			BufferedWriter bw = new BufferedWriter(new FileWriter(fullPath+secLog));
			bw.write(String.valueOf(iLogVal));
			bw.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		
	    InputStream is = null;
	    OutputStream os = null;
	   
	    // Copies in 1024-byte chunks; the finally block closes both streams even when the copy
	    // fails, and that failure is then thrown to the caller.
	    try {
	        File source = new File(fileName);
	        File dest = new File(fullPath+iLogVal+source.getName());
	        is = new FileInputStream(source);
	        os = new FileOutputStream(dest);
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = is.read(buffer)) > 0) {
	            os.write(buffer, 0, length);
	        }
	        
	    } finally {
	        if (is != null) {
	            is.close();
	        }
	        if (os != null) {
	            os.close();
	        }
	    }
	}
	/**
	 * Uses the same counter scheme as SaveFiles, then writes one block of labeled lines for each
	 * collected DebuggingLog, with a blank line between blocks.
	 */
	public void SaveDebugger(String path, String fileName)  throws FileNotFoundException,IOException {
		String fullPath = System.getProperty("user.home") + "/SavedFiles/" + path;
		
		int iLogVal = 0;
		try{
			BufferedReader brt = new BufferedReader(new FileReader(fullPath+secLog));
			String line = null;
			while ((line = brt.readLine()) != null){
				iLogVal = Integer.valueOf(line);
			}
			brt.close();
		}catch(Exception e){
			System.out.println("Log Error");
		}
		iLogVal++;
		BufferedWriter bw;
		try{
			 bw = new BufferedWriter(new FileWriter(fullPath+secLog));
			bw.write(String.valueOf(iLogVal));
			bw.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		try{
			// Every .xml in the name becomes .txt; a name without it is used unchanged.
			String txtName = fileName.replace(".xml", ".txt");
			 bw = new BufferedWriter(new FileWriter(fullPath+iLogVal+txtName));
			
			for(int k = 0;k < debugginglogs.size();k++){
				bw.write("ID: " + debugginglogs.get(k).getTestID()+"\n");
				bw.write("Sentence: " + debugginglogs.get(k).getSentence()+"\n");
				bw.write("Target Name: " + debugginglogs.get(k).getTargetName()+"\n");
				bw.write("Source Name: " + debugginglogs.get(k).getSourceName()+"\n");
				bw.write("Target in Passage: " + debugginglogs.get(k).getPassage_target()+"\n");
				bw.write("Relation in Passage: " + debugginglogs.get(k).getPassage_relation()+"\n");
				bw.write("Relation Type: " + debugginglogs.get(k).getRel_type()+"\n");
				bw.write("Result: " + debugginglogs.get(k).getResult()+"\n");
				bw.write("\n");
			}
			bw.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Any code other than en, es or ru, including unknown ones, maps to FARSI.
	 */
	public String langTransform(String lang){
		if(lang.equalsIgnoreCase("en")){
			return "ENGLISH";
		}else if(lang.equalsIgnoreCase("es")){
			return "SPANISH";
		}else if(lang.equalsIgnoreCase("ru")){
			return "RUSSIAN";
		}else{
			return "FARSI";
		}
	}
	
	/**
	 * Only en, es and ru pass through as given, and every other code is looked up as fa.
	 */
	public String getDimensionId(String lang, String sourceName, String keyDimension, MapSourceDimension mapsourcedim_){
		if(lang.equalsIgnoreCase("en")){
			return mapsourcedim_.getDimId("en", sourceName, keyDimension);
		}else if(lang.equalsIgnoreCase("es")){
			return mapsourcedim_.getDimId("es", sourceName, keyDimension);
		}else if(lang.equalsIgnoreCase("ru")){
			return mapsourcedim_.getDimId("ru", sourceName, keyDimension);
		}else {
			return mapsourcedim_.getDimId("fa", sourceName, keyDimension);
		}
	}
	
	/**
	 * Same language fallback as getDimensionId: an unrecognized code reads the fa entries.
	 */
	public String getSourceName(String lang, String sourceId, MapSourceDimension mapsourcedim_){
		if(lang.equalsIgnoreCase("en")){
			return mapsourcedim_.getSourceName("en", sourceId);
		}else if(lang.equalsIgnoreCase("es")){
			return mapsourcedim_.getSourceName("es", sourceId);
		}else if(lang.equalsIgnoreCase("ru")){
			return mapsourcedim_.getSourceName("ru", sourceId);
		}else {
			return mapsourcedim_.getSourceName("fa", sourceId);
		}
	}
	
	/**
	 * Reads a tab-separated file whose first line is a header and whose rows hold an English
	 * concept and dimension, followed by Spanish, Russian and Farsi pairs. For each row, the
	 * English concept is matched by name, case-insensitively, against en_sourceList to get its
	 * source id and the id of the matching dimension. Both ids stay empty when no match exists.
	 */
	public MapSourceDimension readSourceConcepts(ArrayList<SourceList> en_sourceList, MapSourceDimension mapsourcedim_){
		try{			
			BufferedReader brt = new BufferedReader(new FileReader("./conf/Gov_Source_Concepts.csv"));			
			String inputline = "";
			int lines = 0;
			while ((inputline = brt.readLine()) != null){
				if(lines == 0){
					lines++;
					continue;	
				}		
				String[] tokens = inputline.split("\t");
				// A wrong column count is only reported. A short row then fails on an index below,
				// and the catch stops loading and returns whatever was mapped so far.
				if(tokens.length != 9)
					System.out.println("CSV file is wrong");
				String enConceptId = "";
				String enConcept = tokens[1];
				String enDim = tokens[2];
				String enDimId = "";
				for(int i = 0;i < en_sourceList.size();i++){
					SourceList aSourceList = en_sourceList.get(i);
					if(aSourceList.getName().equalsIgnoreCase(enConcept)){
						enConceptId = aSourceList.getSourceid();
						for(int j = 0;j < aSourceList.getDimensions().size();j++){
							if(((String) aSourceList.getDimensions().get(j)).equalsIgnoreCase(enDim)){
								enDimId = (String) aSourceList.getDimension_id().get(j);
								break;
							}
						}
						break;	
					}
					
				}
				// Each language gets a key made of the English id, an @ and its own concept name,
				// paired with its own dimension name but the English dimension id. For example, a
				// source id of 12 with the English concept fire gives the key 12@fire.
				mapsourcedim_.addMap("en", enConceptId+"@"+tokens[1], tokens[2], enDimId);
				mapsourcedim_.addMap("es", enConceptId+"@"+tokens[3], tokens[4], enDimId);
				mapsourcedim_.addMap("ru", enConceptId+"@"+tokens[5], tokens[6], enDimId);
				mapsourcedim_.addMap("fa", enConceptId+"@"+tokens[7], tokens[8], enDimId);
				
			}
			brt.close();
		} catch(Exception e){
			System.out.println("Fail to load File!");
			
		}
		
		return mapsourcedim_;
		
	}
	/**
	 * Exits early unless exactly three arguments are given.
	 */
	public static void main(String[] args) throws ParseException, Exception {
		if (args.length != 3) { 
			System.out.println("Command line parameters error");
			return;
		}
		StanfordPOSTagger.initialize();
		
		File log4jfile = new File("./log4j.properties");
		PropertyConfigurator.configure(log4jfile.getAbsolutePath());

		Properties props = System.getProperties();
		// The GATE home is set as a system property before any context is processed.
		props.setProperty("gate.home", "/home/appuser/GATE_Developer_7.0");
		
		
		ArrayList<AResult> resultList = new ArrayList<AResult>();
		ArrayList<ALog> logList = new ArrayList<ALog>();
		testSource testSource_ = new testSource(args);
		testSource_.startTime = testSource_.getTime();
		// The test file is copied before parsing, so the saved copy exists even if processing
		// fails later.
		testSource_.SaveFiles("Test/",testSource_.testFile);
		
		testSource_.loadandparse();
		MapSourceDimension mapsourcedimension = new MapSourceDimension();	
		// Fills mapsourcedimension in place; the returned reference is that same object and is
		// ignored here.
		testSource_.readSourceConcepts(DsarmdDP.sourceList, mapsourcedimension);
		
		ArrayList<String> stopWords = new ArrayList<String>();
		for (int i = 0; i < testSource_.testset.getTextcontext().size(); i++) {
			testContext testcontext = (testContext) testSource_.testset.getTextcontext().get(i);
			String textId = testcontext.getId();
			String language = testcontext.getLang();
			System.out.println("*************************");
			System.out.println("Processing " + textId);
			System.out.println("*************************");
			ALog aLog = new ALog();
			aLog.setId(textId);
			aLog.setStartTime(testSource_.getTime());
			// Called for every context, so a test set that mixes languages switches the extractor
			// each time.
			testSource_.init(language);
			// Stop words load only once, on the first Spanish context. Contexts handled before it
			// get an empty list, and every later context of any language gets the Spanish list.
			if(stopWords.size() == 0 ){
				if(language.equalsIgnoreCase("es") ){
					stopWords = Repository.getStopWords(Settings.getValue("language"));
				} 
			}
			String relType = "";
			ArrayList<String> rel_String = new ArrayList<String>();
			String relPOS = "";

			// The whole utterance is treated as a single passage, with the given target as both
			// the query and the target term.
			PassageGroup pg = new PassageGroup();
			pg.setIndex(0);
			pg.setTcOccurrence(0);
			pg.setCurrent(testcontext.getUtterance().trim());
			pg.setQueryTerm(testcontext.getTarget());
			pg.setTargetTerm(testcontext.getTarget());
			TargetInstance ti = null;
			// Any language code other than en, es or ru is parsed with the Farsi parser.
			if(language.equalsIgnoreCase("en")){
				 ti = TargetMessageParser.PGtoTI(pg);
			}else if(language.equalsIgnoreCase("es")){
				 ti = TargetMessageSpanishParser.PGtoTI(pg);
			}else if(language.equalsIgnoreCase("ru")){
				 ti = TargetMessageRussianParser.PGtoTI(pg);	
			}else{
				 ti = TargetMessageFarsiParser.PGtoTI(pg);
			}
			
			ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
			tis.add(ti);
			
			rel_String = testSource_.tre_.getPathRel(tis, testcontext.getTarget(), testcontext.getSource(),stopWords);
			
			// Only a two-element result is treated as path plus relation; any other size
			// classifies from the utterance alone, with empty strings.
			if(rel_String.size() == 2){
				relType = SubDimensionClassification.getRelationType(language, testcontext.getUtterance().trim(),rel_String.get(0),rel_String.get(1));
			} else {
				System.out.println("No Path and Type");
				relType = SubDimensionClassification.getRelationType(language, testcontext.getUtterance().trim(),"","");
			}
			// A null type is stored as empty text, so the setters and the debugging log below
			// never receive null.
			if(relType == null ){
				relType = "";
			}
			ArrayList<Node> allNodes = ti.getSentenceGraph().getNodes();
			for(int kk = 0;kk < allNodes.size();kk++){
				String node_name = allNodes.get(kk).getName();
				if(testcontext.getSource().equalsIgnoreCase(node_name)){
					relPOS = allNodes.get(kk).getName()+"/"+allNodes.get(kk).getPos();
					break;
				}
			}
			if(relPOS.equalsIgnoreCase("")){
				for(int kk = 0;kk < allNodes.size();kk++){
					String node_lemma_name = allNodes.get(kk).getLemmaWord();
					if(testcontext.getSource().equalsIgnoreCase(node_lemma_name)){
						relPOS = allNodes.get(kk).getName()+"/"+allNodes.get(kk).getPos();
						break;
					}
				}
			}
			String languageIn = testSource_.langTransform(language);
			String given_targetId = testcontext.getTargetId();
			// The target name comes from the target list, while the source name is looked up both
			// in the context language and in English.
			String targetEnName = DsarmdDP.targetList.getName(given_targetId);
			String given_sourceId = testcontext.getSourceId();
			String sourceName = testSource_.getSourceName(language, given_sourceId, mapsourcedimension);
			String sourceEnName = testSource_.getSourceName("en", given_sourceId, mapsourcedimension);
			String dimensionName = "";
			
			LMSentenceEN lmsentenceEN = new LMSentenceEN();
			LMEN lmen =  new LMEN();
			dimensionName = "";
			GetRelProtoSource gps = new GetRelProtoSource();
			// Proto-sources come from the source word as it appears in the utterance, not from its
			// id.
			ArrayList<String> protosourceNames= gps.getProtoSource(testcontext.getSource());
			lmsentenceEN.setProgramTarget(targetEnName);
			lmsentenceEN.setRelationTypeRemnd(relType);
			lmsentenceEN.setProgramSource(sourceEnName);
			lmsentenceEN.setProtoSources(protosourceNames);
			// m4source combines the target, relation type, source and proto-sources into a
			// dimension name for the given language label.
			dimensionName =  lmen.m4source(lmsentenceEN, languageIn);
			String dimensionId = "";
			// The value 999 is passed through as the dimension id without a lookup; any other name
			// is resolved against the English entries under the English source name.
			if (dimensionName.equalsIgnoreCase("999")){
				dimensionId = "999";
			}else{
			//get dimension id			
			dimensionId = testSource_.getDimensionId("en", sourceEnName, dimensionName, mapsourcedimension);
			}
			
			AResult aresult = new AResult();
			aresult.setId(textId);
			aresult.setSourceId(given_sourceId);
			aresult.setDimensionId(dimensionId);
			resultList.add(aresult);
			// The end time marks the end of this context's processing, after its result has been
			// queued.
			aLog.setEndTime(testSource_.getTime());
			logList.add(aLog);
			String finalResult = "";
			finalResult = "Dimension Name=" + dimensionName + "\n";
			DebuggingLog aDebuggingLog = new DebuggingLog(textId, testcontext.getUtterance().trim(), targetEnName, sourceName, testcontext.getTarget(),
					testcontext.getSource(), relType, finalResult);
			testSource_.debugginglogs.add(aDebuggingLog);
		}
		
		// Results and logs are written only after every context is processed, so a failure inside
		// the loop leaves neither file written.
		testSource_.outputResult(resultList);
		testSource_.endTime = testSource_.getTime();
		testSource_.outputLog(logList);
		// Result and log copies are taken after their files are written, each numbered by its own
		// directory's counter.
		testSource_.SaveFiles("Result/",testSource_.resultFile);
		testSource_.SaveFiles("Log/",testSource_.logFile);
		String[] testpathparts = testSource_.testFile.split("\\/");
		// split with a limit of 1 returns the whole string, so the name keeps its extension. For
		// example, /data/set1.xml yields set1.xml, which SaveDebugger saves as set1.txt with the
		// counter prefix.
		String testfilename = testpathparts[testpathparts.length-1].split("\\.", 1)[0];
		testSource_.SaveDebugger("Source/", testfilename);
		
	}
}
