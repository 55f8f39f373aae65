package edu.evrenia.ils.remnd.evalMapping;

import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;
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
import edu.evrenia.ils.remnd.util.Util;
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

public class testMapping {
	private boolean inhouseMode = false;
	private String testFile = "";
	private String resultFile = "";
	private String logFile = "";
	ArrayList bad_words = new ArrayList<String>();
	private String secLog = "log";
	public DsarmdDP dsarmdDP_ = new DsarmdDP();
	private TestSet testset = new TestSet();
	String startTime = ""; // should be set at the beginning of the run
	String endTime = ""; // should be set at the end of the run
	private TargetRelationExtractor tre_ = null;
	private Wordnet wn_ = Util.wn_;
	private SpanishEuroWordnet sewn_ = new SpanishEuroWordnet();
	private RussianWordnet ruwn_ = new RussianWordnet();
	private FarsiWordnet fawn_ = new FarsiWordnet(wn_);
	private SpanishWordnet swn_ = new SpanishWordnet();
	private HashMap<String, ArrayList<Relation>> all_rels_ = null;
	private ArrayList<DebuggingLog> debugginglogs = new ArrayList<DebuggingLog>();
	OutputResult outputresult = new OutputResult();
	OutputResult outputlog = new OutputResult();
	private ArrayList<Integer> iNoOrCanthandle = new ArrayList<Integer>();
	ArrayList<TargetInstance> fileTis = new ArrayList<TargetInstance>();

	/**
	 * args must hold at least three entries: the test file, the result file and the log file, in
	 * that order.
	 */
	public testMapping(String[] args) throws Exception {

		testFile = args[0];
		resultFile = args[1];
		logFile = args[2];

		tre_ = new TargetRelationExtractor(wn_, true, true);
		tre_.setupParser();
	}

	public void loadandparse() {
		Document doc = dsarmdDP_.getDocument(testFile);

		testset = dsarmdDP_.parseDAList(doc);

	}

	public void initalizeResultFile() {
		outputresult
				.intializeResultFile(testset.getTestId(),
						testset.getCountSet(), "Albany", resultFile);
	}

	public void outputResult(AResult result) {
		outputresult.appendResultFile(result, resultFile);
	}

	public void endResult() {
		outputresult.endResultFile(resultFile);
	}

	public void outputTotalResult(ArrayList<AResult> resultList) {
		ResultSet result = new ResultSet();
		result.setTestId(testset.getTestId());
		result.setTeamId("Albany");
		result.setCountSet(testset.getCountSet());

		result.setResultList(resultList);
		outputresult.writeResult(result, resultFile);
	}

	public void initalizeLogFile() {
		outputlog.intializeLogFile(testset.getTestId(), testset.getCountSet(),
				"Albany", startTime, logFile);
	}

	public void endLogFile() {
		outputlog.endLogFile(endTime, logFile);
	}

	public void outputTotalLog(ArrayList<ALog> logList) throws ParseException {
		LogFile logfile = new LogFile();
		logfile.setTestId(testset.getTestId());
		logfile.setTeamId("Albany");
		logfile.setCountSet(testset.getCountSet());

		logfile.setResultList(logList);
		OutputResult outputresult = new OutputResult();
		outputresult.writeLog(logfile, logFile, startTime, endTime);
	}

	public String getTime() throws ParseException {

		Calendar cal = Calendar.getInstance(TimeZone
				.getTimeZone("America/New_York"));

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		df.setTimeZone(TimeZone.getTimeZone("America/New_York"));

		// Gives the current instant in America/New_York to the second; the parse round trip gives
		// the same string as a single format.
		String tzTime = df.format(df.parse(df.format(cal.getTime()))); // timezone
																		// time
		return tzTime;
	}

	public void init(String language) throws Exception {
		// Only en, es, ru and fa change the setting; TREInitByLang then reinitialises for whatever
		// language is current.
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

	private void insertADebugging(PassageGroup pg,
			DebuggingLog Adebugginglog, String textId, String Sentence,
			String RelationName) {

		Adebugginglog.setTestID(textId);
		Adebugginglog.setSentence(Sentence);
		Adebugginglog.setRelation(RelationName);

		// check query term
		if (Settings.getValue("language").equals("english"))
			Adebugginglog.setTarget(pg.getQueryTerm());
		else
			Adebugginglog.setTarget(pg.getTargetExactString());

	}

	public void SaveFiles(String path, String fileName)
			throws FileNotFoundException, IOException {
		String fullPath = System.getProperty("user.home") + "/SavedFiles/"
				+ path;

		int iLogVal = 0;
		try {

			BufferedReader brt = new BufferedReader(new FileReader(fullPath
					+ secLog));

			String line = null;

			while ((line = brt.readLine()) != null) {
				// Only the last line of the counter file counts. A non-numeric line throws, the
				// catch below swallows it, and iLogVal keeps whatever it held at that point.
				iLogVal = Integer.valueOf(line);
			}
			brt.close();

		} catch (Exception e) {
			// a missing or unreadable counter file starts the count at 0
		}

		// Each subdirectory keeps its own counter in a file named "log" inside it. The new value
		// is stored before the copy, so a failed copy still uses up a number.
		iLogVal = iLogVal + 1;
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fullPath
					+ secLog));

			bw.write(String.valueOf(iLogVal));
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStream is = null;
		OutputStream os = null;

		try {
			File source = new File(fileName);
			// The copy is named with the counter put before the source file name, e.g. counter 3
			// and "in.xml" give "~/SavedFiles/Test/3in.xml". A rerun never overwrites an earlier
			// copy while the counter file survives.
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

	public void SaveDebugger(String path, String fileName)
			throws FileNotFoundException, IOException {
		String fullPath = System.getProperty("user.home") + "/SavedFiles/"
				+ path;

		int iLogVal = 0;
		try {

			BufferedReader brt = new BufferedReader(new FileReader(fullPath
					+ secLog));

			String line = null;

			while ((line = brt.readLine()) != null) {
				iLogVal = Integer.valueOf(line);
			}
			brt.close();

		} catch (Exception e) {
			// a missing or unreadable counter file starts the count at 0
		}

		BufferedWriter bw;
		iLogVal = iLogVal + 1;
		try {
			bw = new BufferedWriter(new FileWriter(fullPath + secLog));

			bw.write(String.valueOf(iLogVal));
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// write the collected debugging logs to a text file

		try {
			String txtName = fileName.replace(".xml", ".txt");
			// This shares the Mapping/ counter, so the file name is "<counter><name>.txt" as in
			// SaveFiles.
			bw = new BufferedWriter(new FileWriter(fullPath + iLogVal + txtName));

			// Each entry is written as seven labelled lines followed by a blank line.
			for (int k = 0; k < debugginglogs.size(); k++) {
				bw.write("ID: " + debugginglogs.get(k).getTestID() + "\n");
				bw.write("Sentence: " + debugginglogs.get(k).getSentence()
						+ "\n");

				bw.write("Gov_Target: " + debugginglogs.get(k).getTarget()
						+ "\n");
				bw.write("Gov_Relation: " + debugginglogs.get(k).getRelation()
						+ "\n");

				bw.write("Relation Type: " + debugginglogs.get(k).getRel_type()
						+ "\n");
				bw.write("Relation Path: " + debugginglogs.get(k).getRel_path()
						+ "\n");
				bw.write("Result: " + debugginglogs.get(k).getResult() + "\n");
				bw.write("\n");
			}

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any code other than en, es or ru, including unknown ones, maps to FARSI.
	 */
	public String langTransform(String lang) {

		if (lang.equalsIgnoreCase("en")) {
			return "ENGLISH";
		} else if (lang.equalsIgnoreCase("es")) {
			return "SPANISH";
		} else if (lang.equalsIgnoreCase("ru")) {
			return "RUSSIAN";
		} else {
			return "FARSI";
		}

	}

	/**
	 * Any code other than en, es or ru is looked up as "fa".
	 */
	public String getSourceId(String lang, String keyConcept, MapSource mapsource_) {

		if (lang.equalsIgnoreCase("en")) {
			return mapsource_.getID("en", keyConcept);

		} else if (lang.equalsIgnoreCase("es")) {
			return mapsource_.getID("es", keyConcept);

		} else if (lang.equalsIgnoreCase("ru")) {
			return mapsource_.getID("ru", keyConcept);

		} else {
			return mapsource_.getID("fa", keyConcept);
		}

	}

	public MapSource readSourceConcepts(SourceListMapping sourceList,
			MapSource mapsource_) {
		try {

			BufferedReader brt = new BufferedReader(new FileReader(
					"./conf/Gov_Source_Concepts.csv"));

			String inputline = "";
			int lines = 0;

			while ((inputline = brt.readLine()) != null) {
				// The first line is a header and is skipped.
				if (lines == 0) {
					lines++;
					continue;
				}

				String[] tokens = inputline.split("\t");

				if (tokens.length != 9) {
				}
				// Columns 1, 3, 5 and 7 hold the English, Spanish, Russian and Farsi names. All
				// four map to the id found for the trimmed English name. A row with fewer than 8
				// fields throws here, and the catch then stops reading the later rows, while the
				// rows already added stay in the map.
				String enConcept = tokens[1];
				String enid = sourceList.getId(enConcept.trim());
				mapsource_.addMap("en", tokens[1], enid);
				mapsource_.addMap("es", tokens[3], enid);
				mapsource_.addMap("ru", tokens[5], enid);
				mapsource_.addMap("fa", tokens[7], enid);
			}

			brt.close();
		} catch (Exception e) {
			// an unreadable concept file leaves the map as it is
		}

		return mapsource_;

	}

	public static void main(String[] args) throws ParseException, Exception {

		StanfordPOSTagger.initialize();
		Properties props = System.getProperties();
		boolean local = true;
		File log4jfile = null;
		if (local == true) {
			log4jfile = new File(
					"/home/administrator/GATE_Developer_7.0/bin/log4j.properties");
			props.setProperty("gate.home",
					"/home/administrator/GATE_Developer_7.0");
		} else {
			log4jfile = new File(
					"/home/evaluser/GATE_Developer_7.0/bin/log4j.properties");
			props.setProperty("gate.home",
					"/home/evaluser/GATE_Developer_7.0/");
		}

		PropertyConfigurator.configure(log4jfile.getAbsolutePath());

		ArrayList<AResult> resultList = new ArrayList<AResult>();
		ArrayList<ALog> logList = new ArrayList<ALog>();
		testMapping testMapping_ = new testMapping(args);

		// The start time is taken before anything else, so the copy of the test file falls within
		// the logged run.
		testMapping_.startTime = testMapping_.getTime();
		testMapping_.SaveFiles("Test/", testMapping_.testFile);
		// Load input Test file
		testMapping_.loadandparse();
		MapSource mapsource_ = new MapSource();
		mapsource_ = testMapping_.readSourceConcepts(DsarmdDP.sourceList,
				mapsource_);

		ArrayList<String> stopWords = new ArrayList<String>();
		ArrayList<String> sourceEnNames = new ArrayList<String>();
		String languageIn = null;
		LMEN lmen = new LMEN();
		testMapping_.initalizeResultFile();
		testMapping_.initalizeLogFile();

		for (int i = 0; i < testMapping_.testset.getTextcontext().size(); i++) {
			testContext testcontext = (testContext) testMapping_.testset
					.getTextcontext().get(i);

			String textId = testcontext.getId();
			String language = testcontext.getLang();

			System.out.println("*************************");
			System.out.println("Processing " + textId);
			System.out.println("*************************");
			ALog a1og = new ALog();
			a1og.setId(textId);
			a1og.setStartTime(testMapping_.getTime());

			// This must run before the stop words load and before the parsers, because it sets the
			// Settings language they read. An unknown code leaves the previous language in place.
			testMapping_.init(language);
			// stop words are only loaded for Spanish; for the other languages
			// the list stays empty
			if (stopWords.isEmpty() && language.equalsIgnoreCase("es"))
				stopWords = Repository.getStopWords(Settings
						.getValue("language"));

			String relType = "";
			String remnd_path = "";
			String relPOS = "";

			PassageGroup pg = new PassageGroup();
			pg.setIndex(0);
			pg.setTcOccurrence(0);
			ArrayList<LMSentenceEN> lms = new ArrayList<LMSentenceEN>();

			for (int j = 0; j < testcontext.getUtterance().size(); j++) {
				pg.setCurrent(((String) testcontext.getUtterance().get(j)).trim());
				pg.setQueryTerm((String) testcontext.getTarget().get(j));
				pg.setTargetTerm((String) testcontext.getTarget().get(j));

				// for different languages
				TargetInstance ti;
				if (language.equalsIgnoreCase("en")) {
					ti = TargetMessageParser.PGtoTI(pg);
				} else if (language.equalsIgnoreCase("es")) {
					ti = TargetMessageSpanishParser.PGtoTI(pg);
				} else if (language.equalsIgnoreCase("ru")) {
					ti = TargetMessageRussianParser.PGtoTI(pg);
				} else {
					ti = TargetMessageFarsiParser.PGtoTI(pg);

				}

				ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
				tis.add(ti);

				ArrayList<String> rel_String = testMapping_.tre_.getPathRel(
						tis, (String) testcontext.getTarget().get(j),
						(String) testcontext.getSource().get(j), stopWords);

				// A two-element result is read as the path followed by a second argument to
				// classification. Any other size classifies the utterance with empty strings.
				if (rel_String.size() == 2) {
					relType = SubDimensionClassification.getRelationType(
							language, ((String) testcontext.getUtterance().get(j)).trim(),
							rel_String.get(0), rel_String.get(1));
					remnd_path = rel_String.get(0);
				} else {
					relType = SubDimensionClassification
							.getRelationType(language,
									((String) testcontext.getUtterance().get(j)).trim(),
									"", "");
					remnd_path = "";
				}

				if (relType == null)
					relType = "";

				// find POS of Source in input text
				ArrayList<Node> allNodes = ti.getSentenceGraph().getNodes();
				for (int kk = 0; kk < allNodes.size(); kk++) {
					String node_name = allNodes.get(kk).getName();
					if (((String) testcontext.getSource().get(j))
							.equalsIgnoreCase(node_name)) {
						relPOS = allNodes.get(kk).getName() + "/"
								+ allNodes.get(kk).getPos();
						break;
					}
				}
				// If no node's surface form matches the source, node lemmas are tried next. The
				// first match in node order wins.
				if (relPOS.equalsIgnoreCase(""))
					for (int kk = 0; kk < allNodes.size(); kk++) {
						String node_lemma_name = allNodes.get(kk)
								.getLemmaWord();
						if (((String) testcontext.getSource().get(j))
								.equalsIgnoreCase(node_lemma_name)) {
							relPOS = allNodes.get(kk).getName() + "/"
									+ allNodes.get(kk).getPos();
							break;
						}
					}

				// instantiate an object for English Wordnet-based
				// lexico-semantic model
				languageIn = testMapping_.langTransform(language);
				LMSentenceEN lmsentenceEN = new LMSentenceEN();
				lmen.reInitialize(languageIn);
				GetRelProtoSource gps = new GetRelProtoSource();

				ArrayList<String> protosourceNames = gps
						.getProtoSource((String) testcontext.getSource().get(j));

				lmsentenceEN.setConcept((String) testcontext.getTarget().get(j));
				lmsentenceEN.setProgramSource((String) testcontext.getSource().get(j));
				lmsentenceEN.setRelationName((String) testcontext.getSource().get(j));
				lmsentenceEN
						.setSentence(((String) testcontext.getUtterance().get(j)).trim());
				lmsentenceEN.setRelationTypeRemnd(relType);
				lmsentenceEN.setPath(remnd_path);
				lmsentenceEN.setProtoSources(protosourceNames);
				lms.add(lmsentenceEN);
			}
			// languageIn is set inside the utterance loop, so this uses the value from the last
			// utterance.
			sourceEnNames = lmen.m4mapping(lms, languageIn);
			// This assumes every text has at least one utterance; an empty one throws here. The
			// target name comes back from the model through the first sentence object after
			// m4mapping.
			String targetEnName = lms.get(0).getProgramTarget();

			ArrayList<String> sourceIds = new ArrayList<String>();
			System.out.println("########## " + sourceEnNames.size());
			System.out.println("%%%%%%%%%% " + sourceEnNames);
			for (int sourcesIter = 0; sourcesIter < sourceEnNames.size(); sourcesIter++) {
				String sourceId;
				String sourceEnName = sourceEnNames.get(sourcesIter);
				sourceEnName = sourceEnName.trim();
				// Spaces become underscores before the id lookup, e.g. " a b " becomes "a_b". The
				// sentinel "999" bypasses the lookup and is passed on as the id itself.
				sourceEnName = sourceEnName.replaceAll(" ", "_");
				System.out.println(">>>>>>>>>>>> " + sourceEnName);
				if (sourceEnName.equalsIgnoreCase("999")) {
					sourceId = "999";
				} else {
					sourceId = DsarmdDP.sourceList.getId(sourceEnName);
				}

				sourceIds.add(sourceId);
			}
			String targetId;
			// A null or "999" target name gives the "999" id. The target name is not trimmed or
			// underscored before its lookup.
			if (targetEnName == null || targetEnName.equalsIgnoreCase("999")) {
				targetId = "999";
			} else {
				targetId = DsarmdDP.targetList.getId(targetEnName);
			}
			AResult aresult = new AResult();
			aresult.setId(textId);
			aresult.setSourceIds(sourceIds);
			aresult.setTargetId(targetId);

			resultList.add(aresult);

			testMapping_.outputResult(aresult);
			a1og.setEndTime(testMapping_.getTime());

			logList.add(a1og);

			String finalResult = "Source Name=" + sourceEnNames + ";\t"
					+ "Target Name=" + targetEnName + "\n";
			// Output Debugging array list

			for (int j = 0; j < testcontext.getUtterance().size(); j++) {
				DebuggingLog aDebuggingLog = new DebuggingLog(textId,
						((String) testcontext.getUtterance().get(j)).trim(),
						(String) testcontext.getTarget().get(j),
						(String) testcontext.getSource().get(j), relType,
						remnd_path, finalResult);

				testMapping_.debugginglogs.add(aDebuggingLog);
			}

		}
		testMapping_.endResult();

		testMapping_.endTime = testMapping_.getTime();
		testMapping_.outputTotalLog(logList);
		testMapping_.SaveFiles("Result/", testMapping_.resultFile);
		testMapping_.SaveFiles("Log/", testMapping_.logFile);

		// get the filename out of the xml filename
		// (expected:file path with an xml extension)
		String[] testpathparts = testMapping_.testFile.split("\\/");
		// With a limit of 1 the split returns the whole name unsplit, so the extension stays on
		// testfilename, for example "run1.xml" stays "run1.xml". SaveDebugger then turns ".xml"
		// into ".txt" and writes "run1.txt".
		String testfilename = testpathparts[testpathparts.length - 1].split(
				"\\.", 1)[0];
		testMapping_.SaveDebugger("Mapping/", testfilename);

	}
}
