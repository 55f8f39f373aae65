/*
 * Runs a metaphor-detection test over an XML test set and writes a result file, a processing log
 * and a debug text file. main loads the test set. For each text context it sets the language
 * through init, splits the utterances into passage groups with a language-specific extractor, and
 * hands each group to processPassagesSet. That method extracts relations and looks each one up in
 * a per-language database table. It then uses checkLMContainTC and checkConceptualM4byIC to label
 * the relation 1 (repository metaphor), 2 (metaphor by imageability and concreteness) or 0 (not a
 * metaphor). The codes gather in iNoOrCanthandle and the debug entries in debugginglogs; main
 * turns them into one label per text, and SaveFiles and SaveDebugger keep numbered copies of
 * inputs and outputs.
 */
package edu.evrenia.ils.remnd.eval;

import edu.evrenia.ils.remnd.balancedcorpus.english.GramSearchClient;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.FarsiCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.RussianCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.spanish.GramSearchSpanish;
import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAMetaphor;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.metaphor.Metaphor;
import edu.evrenia.ils.remnd.metaphor.RUMetaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphor;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.passage.EnglishPassageExtractor;
import edu.evrenia.ils.remnd.passage.FarsiPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.passage.RussianPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.SpanishPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Cluster;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.w3c.dom.Document;

public class testmain {

	/**
	 * Input and output file names are relative to the working directory; SaveFiles copies them
	 * under the user's home directory.
	 */
	private String testFile = "53spa1.xml";
	private String resultFile = "ResultSetFile.xml";
	private String logFile = "LogFile.xml";
	/**
	 * Lemmas of relation nodes that checkLMContainTC has rejected. It only grows, so a lemma
	 * rejected once is rejected for every later relation in the run, and the English Metaphor
	 * check also receives it.
	 */
	ArrayList bad_words = new ArrayList();
	/**
	 * Name of the counter file kept inside each SavedFiles subdirectory; SaveFiles and
	 * SaveDebugger read it and bump it to number their copies.
	 */
	private String secLog = "log";
	public DsarmdDP dsarmdDP_ = new DsarmdDP();
	/**
	 * Replaced by loadandparse. outputResult and outputLog read its test id and count set, so
	 * loadandparse must run before either of them.
	 */
	private TestSet testset = new TestSet();

	/*
	 * start time & end time of testing
	 */
	String startTime = "";
	/**
	 * main fills both with getTime before and after processing, and they are passed to writeLog.
	 */
	String endTime = "";

	/*
	 * relation extractor class
	 */
	private TargetRelationExtractor  tre_ = null;

	/*
	 * wordnet related terms
	 */
	private Wordnet wn_ = new Wordnet();
	private SpanishEuroWordnet sewn_ = new SpanishEuroWordnet();
	private RussianWordnet ruwn_ = new RussianWordnet();
	private FarsiWordnet fawn_ = new FarsiWordnet(wn_);
	private SpanishWordnet swn_ = new SpanishWordnet();

	/****
	 * For logs
	 */
	private HashMap<String, ArrayList<Relation>> all_rels_ = null;
	/**
	 * Holds one entry per relation judged, or per passage group with no relation, across all text
	 * contexts; SaveDebugger writes them out at the end with duplicates dropped.
	 */
	private ArrayList<DebuggingLog> debugginglogs = new ArrayList<DebuggingLog>();

	/**
	 * Extended ImgabilityAndCcrness (English)
	 */
	private ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(wn_);

	/**
	 * Codes of the judgments for the current text context: 1 repository metaphor, 2 metaphor by
	 * imageability and concreteness, 0 not a metaphor. main resets it per context and reads it to
	 * pick the final label.
	 */
	private ArrayList<Integer> iNoOrCanthandle = new ArrayList<Integer>();
	/**
	 * Every target instance built by processPassagesSet, kept for the whole run.
	 */
	ArrayList<TargetInstance> fileTis = new ArrayList<TargetInstance>();

	/**
	 * Rebuilt on each English processPassagesSet call with the new relations; only its
	 * selectPattern result is used, and it is only printed.
	 */
	private SourceClusterGeneric sc_ = null;

	private Imageability imageability_ = null;
	/**
	 * Static, and replaced on every English call of processPassagesSet.
	 */
	public static MRC mrc_ = null;
	private Concreteness concreteness_;
	private SpImageability spimageability_ = null;
	private SpConcreteness spconcreteness_ = null;

	/**
	 * The parser is set up once here; init later switches the extractor to each text's language
	 * with TREInitByLang. The args are not read.
	 */
	public testmain(String[] args) throws Exception {
		// initialize the relation extractor
		tre_ = new TargetRelationExtractor(wn_, true);
		tre_.setupParser();
	}

	/*
	 * xml file loading and parsing
	 */
	public void loadandparse() {
		Document doc = dsarmdDP_.getDocument(testFile);
		testset = dsarmdDP_.parseDAList(doc);
	}

	/*
	 * output the IsM4 results, for example, ResultSetFile.xml
	 */
	public void outputResult(ArrayList<AResult> resultList) {
		// Builds the result set from the parsed test set's id and count plus the given list, with
		// a fixed team id, and writes it to resultFile.
		ResultSet result = new ResultSet();
		result.setTestId(testset.getTestId());
		result.setTeamId("Albany"); // team number
		result.setCountSet(testset.getCountSet());
		result.setResultList(resultList);
		OutputResult outputresult = new OutputResult();
		outputresult.writeResult(result, resultFile);
	}

	/*
	 * output the processing log, for example, LogFile.xml
	 */
	public void outputLog(ArrayList<ALog> logList) throws ParseException {

		// Uses the same header as outputResult, but writeLog also gets startTime and endTime, so
		// main sets endTime before calling this.
		LogFile logfile = new LogFile();
		logfile.setTestId(testset.getTestId());
		logfile.setTeamId("Albany"); // team number
		logfile.setCountSet(testset.getCountSet());
		logfile.setResultList(logList);
		OutputResult outputresult = new OutputResult();
		outputresult.writeLog(logfile, logFile, startTime, endTime);

	}

	/*
	 * return current time
	 */
	public String getTime() throws ParseException {

		// Takes the current instant in the New York zone and formats it ISO-style with a literal Z
		// suffix, so the text is New York local time despite the Z. The extra parse and re-format
		// use the same pattern and zone, so they give back the same string.
		Calendar cal = Calendar.getInstance(TimeZone
				.getTimeZone("America/New_York"));
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		df.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		String tzTime = df.format(df.parse(df.format(cal.getTime())));
		return tzTime;
	}

	/*
	 * set the language and initialize the relation extractor for it
	 */
	public void init(String language) throws Exception {
		// Maps the two-letter code, in any letter case, to the name the rest of the code compares
		// against. An unknown code leaves the language setting unchanged, and the extractor is
		// reinitialized for whatever language it already held.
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

	/**
	 * if the Target topics or Relation nodes are contained in LM, then the
	 * pattern can't be MP. Because they might have a same meaning BlueBadge
	 * class type is Information Class which doesn't have MP.
	 * 
	 * @param rels_
	 * @param ttopics_
	 * @return boolean, true means not contain
	 */
	private boolean checkLMContainTC(ArrayList<Relation> rels_,
			ArrayList<String> ttopics_) {

		// Returns false at the first blocked relation, and true if none is blocked or the list is
		// empty. A relation is blocked when its node lemma was blocked before, when its lemmatized
		// name is a topic term, or, in English, when its node is a verb that WordNet finds related
		// to the concept head.
		if (rels_.size() > 0) {
			System.out.println("bad words: " + bad_words);
			for (Relation rel : rels_) {
				String rel_node_bf = rel.getNameLemma();
				if (bad_words.contains(rel.getRelNode().getLemmaWord()))
					return false;

				if (ttopics_.contains(rel_node_bf))
					return false;

				if (Settings.getValue("language").equals("english")) {
					// *************************** check if lemma has
					// WordNet relation
					if (rel.getRelNode().getPos().startsWith("V")) {
						String position = "left";
						// position is right when the relation node comes before the concept head
						// by token id, and left otherwise; semRelated gets it as its third
						// argument.
						if (rel.getRelNode().getId() < rel.getConceptHead()
								.getId()) {
							position = "right";
						}
						if (wn_.semRelated(rel.getRelNode().getName(), rel
								.getConceptHead().getName(), position)) {
							// Remembered so that later relations with this node lemma are rejected
							// without another WordNet lookup.
							bad_words.add(rel.getRelNode().getLemmaWord());
							return false;
						}
					}
				}
			}
		}

		return true;

	}

	/**
	 * if the relation pattern either MP or MM, then check the pattern by I & C
	 * principle
	 * 
	 * @param rels_
	 * @param clusters
	 * @return boolean, true means conceptual metaphor
	 */

	private boolean checkConceptualM4byIC(ArrayList<Relation> rels_,
			ArrayList<Cluster<String>> clusters) {
		// Topic terms are chosen per language. If the language is none of the four, ttopics_ stays
		// null and no metaphor object is built, so the method returns false.
		ArrayList<String> ttopics_ = null;

		// imageability and concreteness are set up by tre_.TREInitByLang()
		if (Settings.getValue("language").equals("english")) {
			ttopics_ = ParseTools.getTopicTerms();
		} else if (Settings.getValue("language").equals("spanish")) {
			ttopics_ = ParseTools.getspanishTopicRelatedTerms();
		} else if (Settings.getValue("language").equals("russian")) {
			ttopics_ = ParseTools.getRUSTopicRelatedTerms();
		} else if (Settings.getValue("language").equals("farsi")) {
			ttopics_ = ParseTools.getFASTerms();
		}

		boolean isM4 = false;

		// logs for gathering patterns
		ArrayList<ProtoSourceResult> psResultCluster = new ArrayList<ProtoSourceResult>();

		// Each language gets its own metaphor class, fed with the relations, the clusters, that
		// language's WordNet and the imageability and concreteness tables tre_ loaded in
		// TREInitByLang. Only the English class also gets eic_, tre_ and bad_words, and isMetaphor
		// fills psResultCluster.
		if (Settings.getValue("language").equals("english")) {
			Metaphor meatphor = new Metaphor(eic_, ttopics_, tre_);
			meatphor.setWN(wn_);
			meatphor.setRels(rels_);
			meatphor.setCls(clusters);

			meatphor.setImgAndCon(tre_.getImageability(),
					tre_.getConcreteness());
			isM4 = meatphor.isMetaphor(psResultCluster, bad_words);

		} else if (Settings.getValue("language").equals("spanish")) {

			SPMetaphor meatphor = new SPMetaphor(ttopics_);
			meatphor.setWN(sewn_);
			meatphor.setRels(rels_);
			meatphor.setCls(clusters);
			meatphor.setImgAndCon(tre_.getSPImageability(),
					tre_.getSPConcreteness());
			isM4 = meatphor.isMetaphor(psResultCluster);
		} else if (Settings.getValue("language").equals("russian")) {

			System.out.println("before check metaphor");
			RUMetaphor meatphor = new RUMetaphor(ttopics_, tre_);
			meatphor.setWN(ruwn_);
			meatphor.setRels(rels_);
			meatphor.setCls(clusters);
			meatphor.setImgAndCon(tre_.getRUImageability(),
					tre_.getRUConcreteness());
			isM4 = meatphor.isMetaphor(psResultCluster);
		} else if (Settings.getValue("language").equals("farsi")) {
			FAMetaphor meatphor = new FAMetaphor(ttopics_);
			meatphor.setWN(fawn_);
			meatphor.setRels(rels_);
			meatphor.setCls(clusters);
			meatphor.setImgAndCon(tre_.getFAImageability(),
					tre_.getFAConcreteness());
			isM4 = meatphor.isMetaphor(psResultCluster);
		}

		return isM4;
	}

	/*
	 * process the test set
	 */
	public AResult processPassagesSet(PassageGroup pg, AResult aresult,
			String textId) throws Exception {

		// Collects the judgments that do not cause an early return, so the method can prefer a 2
		// over a 0 at the end.
		ArrayList<AResult> allResult = new ArrayList<AResult>();

		ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
		TargetInstance ti = null;

		if (Settings.getValue("language").equals("english")) {
			// The passage group becomes a single target instance, which is the only input to
			// relation extraction.
			ti = TargetMessageParser.PGtoTI(pg);
		} else if (Settings.getValue("language").equals("spanish")) {
			ti = TargetMessageSpanishParser.PGtoTI(pg);
		} else if (Settings.getValue("language").equals("russian")) {
			ti = TargetMessageRussianParser.PGtoTI(pg);
		} else if (Settings.getValue("language").equals("farsi")) {
			ti = TargetMessageFarsiParser.PGtoTI(pg);
		}

		tis.add(ti);
		fileTis.add(ti);

		System.out.println("tis: " + tis);
		// Overwrites the shared map on each call; searchCorpus reads whatever the latest call
		// left.
		all_rels_ = tre_.doRelationExtraction(tis);

		HashMap<String, ArrayList> p_cls = null;

		// For English, the source-cluster helpers are rebuilt on each call so that sc_ sees the
		// relations just extracted along with the pattern logs.
		if (Settings.getValue("language").equals("english")) {
			// for SourceCluster (English)
			mrc_ = new MRC();
			imageability_ = new Imageability(mrc_, wn_); // imageability function
			concreteness_ = new Concreteness(mrc_, wn_);
			eic_ = new ExtImgbilityAndCcrness(wn_);

			// part of speech hard coded to noun
			sc_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_,
					concreteness_, eic_,true);

			sc_.setlogs(Util.readPatternLogs()); // read the pattern logs
			sc_.setRels(all_rels_);
		}
		
		String bM4="";
		
		// process every relations for a target
		if (all_rels_.size() >= 1) {
			Iterator it = all_rels_.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				ArrayList<Relation> rel = all_rels_.get(key);
				
				// A fresh result is made per relation key. Keys with an empty list are skipped
				// after this, so if every list is empty the method returns this bare result with
				// only the id set and adds no code to iNoOrCanthandle.
				aresult = new AResult();
				aresult.setId(textId);
				if (rel.size() == 0)
					continue;
				String RelationName = rel.get(0).getRelPhrase();
				String GovRelationName = rel.get(0).getExactRelPhrase();
				ArrayList<Cluster<String>> clusters = null;

				// --get the part of speech and relations--
				String RelationW1POS = rel.get(0).getExactRelPhraseW1POS();

				// ------------------------for Blue Badge Start--------------------------//
				// Prepare (ID, sentence) DebuggingLog, and then initiate DebuggingLog information.
				DebuggingLog Adebugginglog = new DebuggingLog();
				Adebugginglog.setTestID(textId);
				Adebugginglog.setSentence(ti.getSentence());
				Adebugginglog.setRelation(RelationName);
				if (Settings.getValue("language").equals("english")) { // English
					Adebugginglog.setTarget(pg.getQueryTerm());
					// get rel_path
					String rel_path = rel.get(0).pathAndRels();
					// get cl_key
					String cl_key = "";
					// cl_key is only printed.
					cl_key = sc_.selectPattern(rel_path);
					System.out.println("cl_key: " + cl_key);
				} else { // Spanish, Russian, Farsi
					Adebugginglog.setTarget(pg.getTargetExactString());
				}

				String sqlQuery = "";
				// Each word of the relation phrase gets a trailing % wildcard: run fast becomes
				// run% fast%, which LIKE also matches against longer names such as run very fast;
				// the word count check below filters those out.
				String[] strW1POS = RelationW1POS.split(" ");// get the words of the relation
				String strQuery = "";
				int lenQuery = strW1POS.length;
				for (int k = 0; k < lenQuery; k++) { // create query string
					strQuery += strW1POS[k] + "%" + " ";
				}
				strQuery = strQuery.trim();
				strQuery = strQuery.replace("\\", "\\\\").replace("'", "''"); // escape backslashes and quotes for the SQL literal
				// get query SQL
				if (Settings.getValue("language").equals("english")) { // English
					sqlQuery = "SELECT * FROM linguistic_metaphor p, relation_english r WHERE p.relation_id = r.relation_id AND r.relation_name like'"
							+ strQuery + "';";
				} else if (Settings.getValue("language").equals("spanish")) { // Spanish
					sqlQuery = "SELECT * FROM linguistic_metaphor_spanish p, relation_spanish r WHERE p.relation_id = r.relation_id AND r.relation_name like'"
							+ strQuery + "';";
				} else if (Settings.getValue("language").equals("russian")) { // Russian
					sqlQuery = "SELECT * FROM linguistic_metaphor_russian p, relation_russian r WHERE p.relation_id = r.relation_id AND r.relation_name like'"
							+ strQuery + "';";
				} else if (Settings.getValue("language").equals("farsi")) { // Farsi
					sqlQuery = "SELECT * FROM linguistic_metaphor_farsi p, relation_farsi r WHERE p.relation_id = r.relation_id AND r.relation_name like'"
							+ strQuery + "';";
				}

				// The repository connection is opened and closed around every single query.
				Repository.init();// init the database
				java.sql.ResultSet rs = Repository.executeQuery(sqlQuery);
				int iM4FromRepository = 0;
				ArrayList aryM4 = new ArrayList();
				// Each row becomes 1 or 0 from its linguistic_metaphor flag when its relation name
				// has as many words as the query, and -1 otherwise. With rows run fast (true) and
				// run very fast (true) for the query run% fast%, the list is 1, -1, and the result
				// is 1.
				while (rs != null && rs.next()) {
					bM4 = rs.getString("linguistic_metaphor");
					String relationlame = rs.getString("relation_name");
					int lenRelInRepository = relationlame.split(" ").length;
					if (lenQuery == lenRelInRepository) {
						if (bM4.equalsIgnoreCase("true")) {
							aryM4.add(1);
						} else {
							aryM4.add(0);
						}
					} else {
						aryM4.add(-1);
					}
				}
				Repository.close();
				// Any exact-length true row wins over false rows. With no exact-length row, or no
				// rows at all, the result is -1 and only the imageability and concreteness check
				// decides.
				if (aryM4.contains(1)) {
					iM4FromRepository = 1;
				} else if (aryM4.contains(0)) {
					iM4FromRepository = 0;
				} else {
					iM4FromRepository = -1;
				}
				System.out.println("iM4FromRepository: " + iM4FromRepository);

				if (iM4FromRepository != -1) {
					/*
					 * Pre-Condition
					 */
					ArrayList<Relation> rels_ = new ArrayList<Relation>();
					ArrayList<String> ttopics_ = null;
					// Farsi topic terms come from getFATopicTerms here, but from getFASTerms in
					// checkConceptualM4byIC.
					if (Settings.getValue("language").equals("english")) { // English
						ttopics_ = ParseTools.getTopicTerms();
					} else if (Settings.getValue("language").equals("spanish")) { // Spanish
						ttopics_ = ParseTools.getspanishTopicRelatedTerms();
					} else if (Settings.getValue("language").equals("russian")) { // Russian
						ttopics_ = ParseTools.getRUSTopicRelatedTerms();
					} else if (Settings.getValue("language").equals("farsi")) { // Farsi
						ttopics_ = ParseTools.getFATopicTerms();
					}
					boolean isM4 = false;
					if (iM4FromRepository == 1) {
						isM4 = true;
					} else {
						isM4 = false;
					}
					// A repository hit still needs checkLMContainTC to pass; if it does, the
					// method returns at once with code 1 and skips the remaining relation keys. A
					// repository 0, or a hit that fails that check, goes on to the imageability
					// and concreteness check.
					if (isM4 && checkLMContainTC(rel, ttopics_)) {
						Adebugginglog.setResult("This is a M4");
						debugginglogs.add(Adebugginglog);
						if (Settings.getValue("language").equals("english")) { // English
							aresult.setWholeResult("1",
									String.valueOf(pg.getIndex()),
									pg.getQueryTerm(), GovRelationName);
						} else { // Spanish, Russian, Farsi
							aresult.setWholeResult("1",
									String.valueOf(pg.getIndex()),
									pg.getTargetExactString(), GovRelationName);
						}
						iNoOrCanthandle.add(1);
						return aresult;
					} else {
						if (checkConceptualM4byIC(rel, clusters)) {
							Adebugginglog.setResult("This is a M4 by I & C");
							debugginglogs.add(Adebugginglog);
							if (Settings.getValue("language").equals("english")) { // English
								aresult.setWholeResult("2",
										String.valueOf(pg.getIndex()),
										pg.getQueryTerm(), GovRelationName);
							} else { // Spanish, Russian, Farsi
								aresult.setWholeResult("2",
										String.valueOf(pg.getIndex()),
										pg.getTargetExactString(),
										GovRelationName);
							}
							iNoOrCanthandle.add(2);
						} else {
							Adebugginglog.setResult("This is not a M4");
							debugginglogs.add(Adebugginglog);
							// Non-metaphor results use sentence id 999 with an empty source and
							// target.
							aresult.setWholeResult("0", "999", "", "");
							iNoOrCanthandle.add(0);
						}
						allResult.add(aresult);
					}
				} else {
					/*
					 * No repository match: check the pattern by I & C Principle
					 */
					if (checkConceptualM4byIC(rel, clusters)) {
						Adebugginglog.setResult("This is a M4 by I & C");
						debugginglogs.add(Adebugginglog);
						if (Settings.getValue("language").equals("english")) { // English
							aresult.setWholeResult("2",
									String.valueOf(pg.getIndex()),
									pg.getQueryTerm(), GovRelationName);
						} else { // Spanish, Russian, Farsi
							aresult.setWholeResult("2",
									String.valueOf(pg.getIndex()),
									pg.getTargetExactString(), GovRelationName);
						}
						iNoOrCanthandle.add(2);
						allResult.add(aresult);
					} else {
						Adebugginglog.setResult("This is not a M4");
						debugginglogs.add(Adebugginglog);
						aresult.setWholeResult("0", "999", "", "");
						iNoOrCanthandle.add(0);
						allResult.add(aresult);
					}
				}
			}// while (it.hasNext())
		}// if (all_rels_.size() >= 1)
		else {
			// -- no relation found --/
			DebuggingLog Adebugginglog = new DebuggingLog();
			// With no relations at all, the group gets one debug entry and a single 0 result.
			Adebugginglog.setTestID(textId);
			Adebugginglog.setSentence(ti.getSentence());
			Adebugginglog.setRelation("No Relation Found");
			if (Settings.getValue("language").equals("english")) { // English
				Adebugginglog.setTarget(pg.getQueryTerm());
			} else { // Spanish, Russian, Farsi
				Adebugginglog.setTarget(pg.getTargetExactString());
			}
			debugginglogs.add(Adebugginglog);

			aresult.setWholeResult("0", "999", "", "");
			iNoOrCanthandle.add(0);
			allResult.add(aresult);
		}

		// Among the results that did not return early, the method prefers the first 2, then the
		// first 0, then the latest result built.
		for (int k = 0; k < allResult.size(); k++) {
			if (allResult.get(k).getIsM4().equalsIgnoreCase("2")) {
				return allResult.get(k);
			}
		}

		for (int k = 0; k < allResult.size(); k++) {
			if (allResult.get(k).getIsM4().equalsIgnoreCase("0")) {
				return allResult.get(k);
			}
		}

		return aresult;

	}

	/**
	 * Save a numbered copy of the given file
	 * 
	 * @param path
	 * @param fileName
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void SaveFiles(String path, String fileName) throws FileNotFoundException, IOException {
		// The counter file and the copy both live under SavedFiles/ plus path in the home
		// directory, so path needs its trailing slash. The last line of the counter file is taken
		// as the count; a missing file or a non-number leaves 0. With a count of 4 for Test/, the
		// counter becomes 5 and the test file is copied to SavedFiles/Test/553spa1.xml. A missing
		// directory only prints a stack trace on the counter write, but the copy then throws
		// FileNotFoundException.
		String fullPath = System.getProperty("user.home") + "/SavedFiles/" + path;

		// get log value
		int iLogVal = 0;
		try {
			BufferedReader brt = new BufferedReader(new FileReader(fullPath + secLog));
			String line = null;
			while ((line = brt.readLine()) != null) {
				iLogVal = Integer.valueOf(line);
			}
			brt.close();
		} catch (Exception e) {
			System.out.println("Log Error");
		}
		// Add 1 to log value
		iLogVal++;
		// Update log file
		try {
			BufferedWriter bw = new BufferedWriter(
					new FileWriter(fullPath + secLog));
			bw.write(String.valueOf(iLogVal));

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		InputStream is = null;
		OutputStream os = null;

		try {
			File source = new File(fileName);
			File dest = new File(fullPath + iLogVal + source.getName());

			is = new FileInputStream(source);
			os = new FileOutputStream(dest);

			// Copies in 1 KB chunks until read reports the end of the stream.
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
	 * Builds the same SavedFiles path as SaveFiles, but without a counter.
	 */
	public String getRelationPath(String path, String fileName) throws FileNotFoundException, IOException {
		String fullPath = System.getProperty("user.home") + "/SavedFiles/" + path;
		return fullPath + fileName;
	}
	
	/**
	 * Uses the same counter scheme as SaveFiles in its own directory. main passes logFile, so the
	 * output name is the counter followed by LogFile.txt, and the file holds the debug entries
	 * rather than the XML log.
	 */
	public void SaveDebugger(String path, String fileName) throws FileNotFoundException, IOException {
		String fullPath = System.getProperty("user.home") + "/SavedFiles/" + path;
		
		// get log value
		int iLogVal = 0;
		try {
			BufferedReader brt = new BufferedReader(new FileReader(fullPath + secLog));
			String line = null;
			while ((line = brt.readLine()) != null) {
				iLogVal = Integer.valueOf(line);
			}
			brt.close();
		} catch (Exception e) {
			System.out.println("Log Error");
		}

		// Add 1 to log value
		iLogVal++;

		// Update log file
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(fullPath + secLog));
			bw.write(String.valueOf(iLogVal));

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Save debugger
		try {
			String txtName = fileName.replace(".xml", ".txt");
			HashSet added_relations = new HashSet();
			bw = new BufferedWriter(new FileWriter(fullPath + iLogVal + txtName));
			for (int k = 0; k < debugginglogs.size(); k++) {
				String relation = debugginglogs.get(k).getTestID()
						+ "_" + debugginglogs.get(k).getTarget()
						+ "_" + debugginglogs.get(k).getRelation();
				
				// Only the first entry for each id, target and relation combination is written;
				// later entries with the same key are dropped even if their result differs.
				if (!added_relations.contains(relation)) {
					
					added_relations.add(relation);
					
					bw.write("ID: " + debugginglogs.get(k).getTestID() + "\n");
					bw.write("Sentence: " + debugginglogs.get(k).getSentence() + "\n");
					bw.write("Target: " + debugginglogs.get(k).getTarget() + "\n");
					bw.write("Relation: " + debugginglogs.get(k).getRelation() + "\n");
					bw.write("Result: " + debugginglogs.get(k).getResult() + "\n");
					bw.write("\n");
				}
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws ParseException, Exception {
		// The Stanford tagger is initialized before any extractor is built. All four extractors
		// are created up front, and the language that init sets picks one per text context.
		StanfordPOSTagger.initialize(); // needed for Stanford POS tagger and
										// parser
		EnglishPassageExtractor pe = new EnglishPassageExtractor();
		SpanishPassageExtractorStansLegacy spe = new SpanishPassageExtractorStansLegacy();
		RussianPassageExtractorStansLegacy rpe = new RussianPassageExtractorStansLegacy();
		FarsiPassageExtractorStansLegacy fpe = new FarsiPassageExtractorStansLegacy();

		ArrayList<AResult> resultList = new ArrayList<AResult>();
		ArrayList<ALog> logList = new ArrayList<ALog>();

		testmain testmain_ = new testmain(args);
		testmain_.startTime = testmain_.getTime();

		// A numbered copy of the test file is kept before processing starts.
		testmain_.SaveFiles("Test/", testmain_.testFile);

		testmain_.loadandparse();

		// pseudo is false, so every text id is printed.
		boolean pseudo = false;
		/*
		 * get the text Id
		 */
		for (int i = 0; i < testmain_.testset.getTextcontext().size(); i++) {
			testContext testcontext = (testContext) testmain_.testset.getTextcontext().get(i);
			String textId = testcontext.getId();
			String language = testcontext.getLang();
			int count = Integer.parseInt(testcontext.getCount());
			ArrayList<String> passages = testcontext.getUtterances();
			ArrayList<AResult> allResult = new ArrayList<AResult>();

			AResult aresult = new AResult();
			aresult.setId(textId);
			ALog a1og = new ALog();
			a1og.setId(textId);
			a1og.setStartTime(testmain_.getTime());

			// loading language
			testmain_.init(language);

			// ignore last line of pseudo test
			if (i != testmain_.testset.getTextcontext().size() - 1
					|| !pseudo)
				System.out.println("Processing " + textId);

			List<PassageGroup> pgs = null;

			if (Settings.getValue("language").equals("english")) {
				pgs = pe.extractPassagesFromList(passages);
			} else if (Settings.getValue("language").equals("spanish")) {
				pgs = spe.extractText(passages);
			} else if (Settings.getValue("language").equals("russian")) {
				pgs = rpe.extractText(passages);
			} else if (Settings.getValue("language").equals("farsi")) {
				pgs = fpe.extractText(passages);

			}
			
			// Codes are kept per text context, so the list is reset before that context's passage
			// groups run.
			testmain_.iNoOrCanthandle = new ArrayList<Integer>();

			System.out.println("pgs: " + pgs);
			// A text with no passage groups is labelled 0 directly.
			if (pgs.size() == 0) {
				testmain_.iNoOrCanthandle.add(0);
				aresult.setWholeResult("0", "999", "", "");
			} else {
				allResult = new ArrayList<AResult>();
				for (int k = 0; k < pgs.size(); k++) {
					aresult = new AResult();
					System.out.println("__________processing: " + pgs.get(k).getCurrent());
					aresult = testmain_.processPassagesSet(pgs.get(k), aresult, textId);
					allResult.add(aresult);
				}

				// Without a repository hit, the first group labelled 2 is turned into a fresh
				// result with label 1 that carries that group's sentence id, source and target.
				if (!testmain_.iNoOrCanthandle.contains(1)) {
					for (int k = 0; k < allResult.size(); k++) {
						if (allResult.get(k).getIsM4().equalsIgnoreCase("2")) {
							aresult = new AResult();
							aresult.setId(textId);
							aresult.setIsM4("1");
							aresult.setSentenceId(allResult.get(k).getSentenceId());
							aresult.setSource(allResult.get(k).getSource());
							aresult.setTarget(allResult.get(k).getTarget());
							break;
						}
					}
				}
			}
			
			aresult.setId(textId);
			
			// The final label follows a priority: any 1, then any 2, then 0. An empty code list,
			// which happens when every relation list was empty, gives -1.
			if (testmain_.iNoOrCanthandle.contains(1)) {
				// Condition for Highest priority
				resultList.add(aresult);
			} else if (testmain_.iNoOrCanthandle.contains(2)) {
				// Condition for Second Priority
				resultList.add(aresult);
			} else if (testmain_.iNoOrCanthandle.contains(0)) {
				// Condition for Lowest Priority
				aresult.setWholeResult("0", "999", "", "");
				resultList.add(aresult);
			} else {
				// Case that cannot handle
				aresult.setWholeResult("-1", "999", "", "");
				resultList.add(aresult);
			}

			a1og.setEndTime(testmain_.getTime());
			// The log records the final label of each text.
			a1og.setProcessingFlag(aresult.getIsM4());
			logList.add(a1og);

		}// for each text context
		// The outputs are written before SaveFiles copies them, and endTime is set between the
		// result write and the log write.
		testmain_.outputResult(resultList);
		testmain_.endTime = testmain_.getTime();
		testmain_.outputLog(logList);
		testmain_.SaveFiles("Result/", testmain_.resultFile);
		testmain_.SaveFiles("Log/", testmain_.logFile);
		testmain_.SaveDebugger("Debugger/", testmain_.logFile);
		
	}

	/**
	 * Flattens all relation lists of the latest extraction into one list and runs that language's
	 * corpus search on it; Spanish is given the map itself instead. Nothing runs when there are no
	 * relations.
	 */
	private void searchCorpus() throws Exception {

		HashMap<String, ArrayList<Relation>> relationsMap = all_rels_;

		ArrayList<Relation> relationsList = new ArrayList<Relation>();
		ArrayList<Relation> temp = new ArrayList<Relation>();

		if (relationsMap != null && !relationsMap.isEmpty()) {
			Iterator<String> it = relationsMap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				temp = relationsMap.get(key);

				Iterator<Relation> listItr = temp.iterator();
				while (listItr.hasNext()) {
					relationsList.add(listItr.next());
				}
			}
		}

		System.out.println("relationList: " + relationsList);

		if (relationsList != null && !relationsList.isEmpty()) {
			// run a battery of searches in the corpus
			if (Settings.getValue("language").equals("english")) {
				GramSearchClient.searchNGrams(relationsList);
			} else if (Settings.getValue("language").equals("russian")) {
				RussianCorpus.searchCorpus(relationsList);
			} else if (Settings.getValue("language").equals("farsi")) {
				FarsiCorpus fr = new FarsiCorpus();
				try {
					fr.searchRelations(relationsList);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else if (Settings.getValue("language").equals("spanish")) {
				GramSearchSpanish.searchNGramsFromHashMap(relationsMap);
			}
		}
	}

}
