package edu.evrenia.ils.remnd.evalM4Nov;

import edu.evrenia.ils.remnd.balancedcorpus.english.GramSearchClient;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.FarsiCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.RussianCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.spanish.GramSearchSpanish;
import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.ConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAMetaphor;
import edu.evrenia.ils.remnd.metaphor.FAMetaphors;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.metaphor.Metaphor;
import edu.evrenia.ils.remnd.metaphor.Metaphors;
import edu.evrenia.ils.remnd.metaphor.RUConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUMetaphor;
import edu.evrenia.ils.remnd.metaphor.RUMetaphors;
import edu.evrenia.ils.remnd.metaphor.SPConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphors;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.passage.EnglishPassageExtractor;
import edu.evrenia.ils.remnd.passage.FarsiPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.passage.RussianPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.passage.SpanishPassageExtractorStansLegacy;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.source.SourceDomain;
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
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;

/**
 * Runs one evaluation: parses the test XML, and for each text sets the language, extracts passage
 * groups and relations, labels each relation, then writes result, log, backup and debugging files.
 */
public class testmainNew {
    /**
     * When true, main returns as soon as the first target instance is collected, before any
     * relation extraction.
     */
    private boolean inhouseMode = false;
    
    /**
     * Test file
     */
    private String testFile = "endetect1.xml";
    
    /**
     * The result file the is used for submit
     */
    private String resultFile = "ResultSetFile.xml";
    
    /**
     * The result with information for debugging
     */
    private String logFile = "LogFile.xml";
    
    /**
     * A list of bad words
     */
    ArrayList bad_words = new ArrayList();
    
    /**
     * For saving Debug Files
     */
    private String secLog = "log";
    
    /**
     * The XML DOM instance for result file
     */
    public DsarmdDP dsarmdDP_ = new DsarmdDP();
    
    /**
     * The Instance Represent what is in the test xml file
     */
    private TestSet testset = new TestSet();
    
    /** The start time of test */
    String startTime = "";
    
    /** The run time of test */
    String endTime ="";
    
    /** The Target Relation Extraction Module */
    public TargetRelationExtractor tre_ = null;
    
    /**
     * The wordnet instance
     */
    private Wordnet wn_ = new Wordnet();
    
    /**
     * the spanish wordnet instance 
     */
    private SpanishEuroWordnet sewn_ = new SpanishEuroWordnet();
  
    /**
     * the Farsi wordnet instance
     */
    private FarsiWordnet fawn_= new FarsiWordnet(wn_);
    
    /**
     * the Spanish wordnet instance 
     */
    private SpanishWordnet swn_ = new SpanishWordnet();
    
    /**
     * The HashMap with Sentence as Key and ArrayList of Relation as value
     */
    private HashMap<String, ArrayList<Relation>> all_rels_ = null;
    
    /**
     * Relations re-sorted by tre_.sortOnQuery; overwritten on every call of processPassagesInSet
     * and checkConceptualM4byIC.
     */
    private HashMap<String, ArrayList<Relation>> all_q_rels = null;
    
    /**
     * Replaced for each text in main; entry k belongs to passage group k and target instance k of
     * that text.
     */
    public static  ArrayList<HashMap<String, ArrayList<Relation>>> all_pgs_rels_ = new ArrayList<HashMap<String, ArrayList<Relation>>>();

    /**
     * Collects entries across all texts; SaveDebugger writes each id/target/relation/sentence
     * combination once.
     */
    private ArrayList<DebuggingLog> debugginglogs = new ArrayList<DebuggingLog>();
    
    private ArrayList<Integer> iNoOrCanthandle = new ArrayList<Integer>();
    
    /**
     * Every target instance of the run, kept for the inhouse block at the end of main.
     */
    ArrayList<TargetInstance> fileTis = new ArrayList<TargetInstance>();
    
    /**
     * Built on first use and reset afterwards. The English branch builds it when imageability_ is
     * null, the others when sc_ is null.
     */
    private SourceClusterGeneric sc_ = null;
    
    private Imageability imageability_ = null;
    
    public static MRC mrc_ = new MRC();
    
    private Concreteness concreteness_;
    
    private SpImageability spimageability_ = null;
    
    private SpConcreteness spconcreteness_ = null;
    
    ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(wn_);
    
    OutputResult outputresult = new OutputResult();
    
    OutputResult outputlog = new OutputResult();
    
    private Metaphors metaphors_ = new Metaphors();
    
    private SPMetaphors sp_metaphors_ = new SPMetaphors();
    
    private HashMap<String, String> pattern_logs_ = new HashMap<String, String>();
    
    private ConceptualMetaphor cm_ = new ConceptualMetaphor();
    
    private SPConceptualMetaphor sp_cm_ = new SPConceptualMetaphor();
    
    private RUConceptualMetaphor ru_cm_ = new RUConceptualMetaphor();

    private FAConceptualMetaphor fa_cm_ = new FAConceptualMetaphor();    
    
    /**
     * Field initializers run in textual order, so _rp must stay above ru_metaphors_, or the
     * constructor would receive null.
     */
    private RussianParser _rp = new RussianParser();
    private RUMetaphors ru_metaphors_ = new RUMetaphors(_rp);

    /**
     * Same ordering rule as _rp: _fp must be assigned before fa_metaphors_ is built from it.
     */
    private FarsiParser _fp = new FarsiParser();    
    private FAMetaphors fa_metaphors_ = new FAMetaphors(_fp);    

    private RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
   
    private FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();
     
    /** Constructor */
    public testmainNew(String[] args) throws Exception {
        
        // args needs at least three entries: test file, result file, log file.
        this.testFile = args[0];
        this.resultFile = args[1];
        this.logFile = args[2];
    }
    
    /** Load and parse the test file*/
    public void loadandparse(){
        Document doc = dsarmdDP_.getDocument(testFile);
        testset = dsarmdDP_.parseDAList(doc);
    }
    
    /** Create Result File Header*/
    public void initalizeResultFile(){
        // Header id and count come from testset, so loadandparse must run first to reflect the
        // test file.
        outputresult.intializeResultFile(testset.getTestId(),testset.getCountSet(), "Albany", resultFile);
    }
    
    /** Write A Result to the Result File*/
    public void outputResult(AResult result){
        outputresult.appendResultFile(result, resultFile);
    }
    
    /** Create the END Tag at the bottom of the result file*/
    public void endResult(){
        outputresult.endResultFile(resultFile);
    }
    
    /**
     * Writes the whole result set at once through a fresh OutputResult, with the count taken from
     * the test file.
     */
    public void outputTotalResult(ArrayList<AResult> resultList){
        ResultSet result = new ResultSet();
        result.setTestId(testset.getTestId());
        result.setTeamId("Albany");
        result.setCountSet(testset.getCountSet());
        result.setResultList(resultList);
        OutputResult outputresult = new OutputResult();
        outputresult.writeResult(result, resultFile);
    }

    /**
     * Same as above, but the count written is iTotalM4 instead of the test file's count.
     */
    public void outputTotalResult(ArrayList<AResult> resultList, int iTotalM4){
        ResultSet result = new ResultSet();
        result.setTestId(testset.getTestId());
        result.setTeamId("Albany");
        result.setCountSet(String.valueOf(iTotalM4));
        result.setResultList(resultList);
        outputresult.writeResult(result, resultFile);
    }
    
    /** Create Log File Log Header*/
    public void initalizeLogFile(){
        outputlog.intializeLogFile(testset.getTestId(),testset.getCountSet(),"Albany",startTime,logFile);
        
    }
    
    /** Write the end of the Log File*/
    public void endLogFile(){
        outputlog.endLogFile(endTime,logFile);
    }
    
    /**
     * Writes startTime and endTime, so both must be set before this call.
     */
    public void outputTotalLog(ArrayList<ALog> logList) throws ParseException{
        LogFile logfile= new LogFile();
        logfile.setTestId(testset.getTestId());
        logfile.setTeamId("Albany");
        logfile.setCountSet(testset.getCountSet());
        logfile.setResultList(logList);
        OutputResult outputresult = new OutputResult();
        outputresult.writeLog(logfile,logFile,startTime,endTime);
    }
    
    /** Return the current New York time as a formatted string*/
    public String getTime()throws ParseException{
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")); 
        // The 'Z' is literal text, not an offset: the digits are New York local time, so 09:30 in
        // New York is written as T09:30:00Z.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); 
        df.setTimeZone(TimeZone.getTimeZone("America/New_York")); 
        String tzTime = df.format(df.parse(df.format(cal.getTime())));   

        return tzTime;
    }
    
    /** Initialize the language, topics, signs*/
    public void init(String language) throws Exception{
        // An unrecognised code leaves the "language" setting as it was, so that text runs under
        // the previous language.
        if(language.equalsIgnoreCase("en")){
            Settings.setValue("language", "english");
        } else if(language.equalsIgnoreCase("es")){
            Settings.setValue("language", "spanish");
        } else if(language.equalsIgnoreCase("ru")){
            Settings.setValue("language", "russian");
        } else if(language.equalsIgnoreCase("fa")){
            Settings.setValue("language", "farsi");
        }
        
        // The extractor and its parser are built once per run; TREInitByLang runs each time to
        // switch to the language just set.
        if (tre_ == null) {
            tre_ = new TargetRelationExtractor(wn_);
            tre_.setupParser();
        }
        
        tre_.TREInitByLang();
        
    }
 
    /** Check LM contains target concept*/
    private boolean checkLMContainTC(ArrayList<Relation> rels_, ArrayList<String> ttopics_){
        // Returns false as soon as a relation's node lemma is in bad_words, its name lemma is a
        // topic term, or (English verbs only) the node is semantically related to the concept
        // head. An empty list gives true.
        if (rels_.size() > 0) {
            for (Relation rel : rels_) {
                String rel_node_bf = rel.getNameLemma();
                if(bad_words.contains(rel.getRelNode().getLemmaWord()))
                    return false;
                if (ttopics_.contains(rel_node_bf)) {
                    return false;
                }
                if (Settings.getValue("language").equals("english") && rel.getRelNode().getPos().startsWith("V")) {
                    String position = "left";
                    // Position is "right" when the relation node comes before the concept head by
                    // id, otherwise "left".
                    if (rel.getRelNode().getId() < rel.getConceptHead().getId()) {
                        position = "right";
                    }
                    if (wn_.semRelated(rel.getRelNode().getName(), rel.getConceptHead().getName(), position)) {
                        // Words found related are remembered, so later calls reject them without
                        // asking wn_ again.
                        bad_words.add(rel.getRelNode().getLemmaWord());
                        return false;
                    }
                }
            }
        }
        return true;
    }
            
    /** Check LM4 from Machine Learning algorithm results*/
    private boolean checkMLM4(Relation rel, HashMap<String, String> mapMLResult){
        
        // An empty ML result means nothing was labelled, so the relation is not M4.
        if(mapMLResult.size() == 0)
            return false;
        
        boolean matchedRel = false;
        Iterator it = mapMLResult.keySet().iterator();
        while (it.hasNext()) {
            String strRel = (String) it.next();
            String strM4 = mapMLResult.get(strRel);
            // Matches the relation name case-insensitively and needs the label "1"; the first
            // match ends the scan.
            if (rel.getName().equalsIgnoreCase(strRel) && strM4.equalsIgnoreCase("1")) {
                return true;
            }
        }
        return false;
    }
    
    /** Check Conceptual M4*/
    private boolean checkConceptualM4byIC(ArrayList<Relation> rels_, ArrayList<Cluster<String>> clusters){
        // Stays null for a language other than the four handled.
        ArrayList<String> ttopics_ = null;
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
        ArrayList<ProtoSourceResult> psResultCluster = new ArrayList<ProtoSourceResult>();
        if (Settings.getValue("language").equals("english")) {
            metaphors_.setWN(wn_);
            metaphors_.setExtImageability(eic_);
            metaphors_.setImageability(imageability_);
            metaphors_.setConcreteness(concreteness_);
            // sc_ must already hold clusters; this method is reached only after
            // processPassagesInSet has clustered.
            metaphors_.setCls(sc_.getClusters());
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);
            tre_.setExtIMG(eic_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            metaphors_.setRelationExtractor(tre_);
            // check if TC in LM
            if (metaphors_.checkTC(rels_.get(0).getName(), rels_.get(0).getNameLemma()).equalsIgnoreCase("1")) {
                // A "1" from checkTC ends the check as not M4 before the ML pass runs.
                return false;
            }
            // Fills the ML result read on the next line, so it must come first. Only the first
            // relation of the list is judged.
            metaphors_.calMetaphors(pattern_logs_, all_q_rels, tre_.getQueryTerm(),tre_.getQueryFeatures(), tre_.getCommonVerbs(), cm_);
            HashMap<String, String> mapMLResult = metaphors_.getMLResult();
            isM4 = checkMLM4(rels_.get(0), mapMLResult);
            
            System.out.println("relation: " + rels_.get(0).getName());
            System.out.println("concept: " + rels_.get(0).getConcept());
            System.out.println("contex: " + rels_.get(0).getInstance().getSentence());
            System.out.println("isM4 (from ML): " + isM4);
            
            // Diagnostic output over at most the first 10 clusters; it does not change isM4.
            Cluster pre_cluster = null;
            if (clusters != null) {
                System.out.println("cluster size: " + clusters.size());
                for (int i = 0; i < 10; i++) {
                    if(i >= clusters.size())
                        break;
                    Cluster cluster = clusters.get(i);
                    if (pre_cluster == null) {
                        pre_cluster = cluster;
                    } else {
                        System.out.println("ratio of " + (i - 1) + " and " + i + " is: " + new Double(cluster.getTotalFreq().intValue()) / new Double(pre_cluster.getTotalFreq().intValue()));
                    }
                }
            }
            // The fallback classifier runs only when the ML pass said no and compRelProb is "?"
            // (unseen), or 0.3 <= p < 0.7, or p < 0.3 with relImg above 0.5 or a lemma listed as
            // action, event or source domain. Otherwise p >= 0.7 forces true. Example: p = 0.5
            // goes to the classifier, p = 0.8 gives true, and p = 0.1 with relImg 0.2 and no list
            // hit keeps the ML answer.
            if (!isM4 && (metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") ||
                    !metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.7 && 
                    new Double(metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.3 ||
                    !metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.3 &&
                    (rels_.get(0).getRelImg() > 0.5 || Util.sd_.belongToAction(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToEvent(rels_.get(0).getRelNode().getLemmaWord()) || Util.sd_.belongToSD(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToSDRels(rels_.get(0).getRelNode().getLemmaWord())))) {     
                Metaphor meatphor = new Metaphor(eic_, ttopics_, tre_);
                meatphor.setWN(wn_);
                meatphor.setRels(rels_);
                meatphor.setCls(clusters);
                meatphor.setImgAndCon(tre_.getImageability(), tre_.getConcreteness());
                // Only the English classifier receives bad_words, which it may extend.
                isM4 = meatphor.isMetaphor(psResultCluster, bad_words);
                return isM4;
            } else if (!metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.7) {
                isM4 = true;
            }       
        } else if (Settings.getValue("language").equals("spanish")) {
            // New Spanish imageability and concreteness objects are built on every call.
            spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            sp_metaphors_.setImageability(spimageability_);
            sp_metaphors_.setConcreteness(spconcreteness_);
            sp_metaphors_.setWN(sewn_);
            sp_metaphors_.setCls(sc_.getClusters());
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            
            // check if TC in LM
            if (sp_metaphors_.checkTC(rels_.get(0).getName(), rels_.get(0).getNameLemma()).equalsIgnoreCase("1")) {
                return false;
            }
            sp_metaphors_.calMetaphors(pattern_logs_, all_q_rels, tre_.getQueryTerm(),tre_.getQueryFeatures(), tre_.getCommonVerbs(), sp_cm_);
            HashMap<String, String> mapMLResult = sp_metaphors_.getMLResult();
            isM4 = checkMLM4(rels_.get(0), mapMLResult);
            
            System.out.println("relation: " + rels_.get(0).getName());
            System.out.println("concept: " + rels_.get(0).getConcept());
            System.out.println("contex: " + rels_.get(0).getInstance().getSentence());
            System.out.println("isM4 (from ML): " + isM4);
            
            Cluster pre_cluster = null;
            if (clusters != null) {
                System.out.println("cluster size: " + clusters.size());
                for (int i = 0; i < 10; i++) {
                    if(i >= clusters.size())
                        break;
                    Cluster cluster = clusters.get(i);
                    if (pre_cluster == null) {
                        pre_cluster = cluster;
                    } else {
                        System.out.println("ratio of " + (i - 1) + " and " + i + " is: " + new Double(cluster.getTotalFreq().intValue()) / new Double(pre_cluster.getTotalFreq().intValue()));
                    }
                }
            }
            if (!isM4 && (sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") ||
                    !sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.7 && 
                    new Double(sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.3 ||
                    !sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.3 &&
                    (rels_.get(0).getRelImg() > 0.5 || Util.sd_.belongToAction(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToEvent(rels_.get(0).getRelNode().getLemmaWord()) || Util.sd_.belongToSD(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToSDRels(rels_.get(0).getRelNode().getLemmaWord())))) {     
                SPMetaphor meatphor = new SPMetaphor(ttopics_);
                meatphor.setWN(sewn_);
                meatphor.setRels(rels_);
                meatphor.setCls(clusters);
                meatphor.setImgAndCon(tre_.getSPImageability(), tre_.getSPConcreteness());
                isM4 = meatphor.isMetaphor(psResultCluster);
                return isM4;
            } else if (!sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(sp_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.7) {
                isM4 = true;
            }       
        } else if (Settings.getValue("language").equals("russian")) {
            ru_metaphors_.setWN(Util.ruwn_);
            ru_metaphors_.setCls(sc_.getClusters());
            tre_.setExtIMG(ru_eic_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            
            ru_metaphors_.setRelationExtractor(tre_);
            // check if TC in LM
            if (ru_metaphors_.checkTC(rels_.get(0).getName(), rels_.get(0).getNameLemma()).equalsIgnoreCase("1")) {
                return false;
            }
            ru_metaphors_.calMetaphors(pattern_logs_, all_q_rels, tre_.getQueryTerm(),tre_.getQueryFeatures(), tre_.getCommonVerbs(), ru_cm_);
            HashMap<String, String> mapMLResult = ru_metaphors_.getMLResult();
            isM4 = checkMLM4(rels_.get(0), mapMLResult);
            
            System.out.println("relation: " + rels_.get(0).getName());
            System.out.println("concept: " + rels_.get(0).getConcept());
            System.out.println("contex: " + rels_.get(0).getInstance().getSentence());
            System.out.println("isM4 (from ML): " + isM4);
            
            Cluster pre_cluster = null;
            if (clusters != null) {
                System.out.println("cluster size: " + clusters.size());
                for (int i = 0; i < 10; i++) {
                    if(i >= clusters.size())
                        break;
                    Cluster cluster = clusters.get(i);
                    if (pre_cluster == null) {
                        pre_cluster = cluster;
                    } else {
                        System.out.println("ratio of " + (i - 1) + " and " + i + " is: " + new Double(cluster.getTotalFreq().intValue()) / new Double(pre_cluster.getTotalFreq().intValue()));
                    }
                }
            }         
            if (!isM4 && (ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") ||
                    !ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.7 && 
                    new Double(ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.3 ||
                    !ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.3 &&
                    (rels_.get(0).getRelImg() > 0.5 || Util.sd_.belongToAction(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToEvent(rels_.get(0).getRelNode().getLemmaWord()) || Util.sd_.belongToSD(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToSDRels(rels_.get(0).getRelNode().getLemmaWord())))) {     
                RUMetaphor meatphor = new RUMetaphor(ttopics_, tre_);
                meatphor.setWN(Util.ruwn_);
                meatphor.setRels(rels_);
                meatphor.setCls(clusters);
                meatphor.setImgAndCon(tre_.getRUImageability(), tre_.getRUConcreteness());
                // Russian and Farsi keep the classifier result in isM4 and return it at the end
                // instead of returning here.
                isM4 = meatphor.isMetaphor(psResultCluster);
                System.out.println("isM4: " + isM4);
                System.out.println("reason: " + meatphor.getReason());
            } else if (!ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(ru_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.7) {
                isM4 = true;
            }              
        } else if (Settings.getValue("language").equals("farsi")) {
            fa_metaphors_.setWN(fawn_);
            fa_metaphors_.setCls(sc_.getClusters());
            tre_.setExtIMG(fa_eic_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            
            // check if TC in LM
            if (fa_metaphors_.checkTC(rels_.get(0).getName(), rels_.get(0).getNameLemma()).equalsIgnoreCase("1")) {
                return false;
            }
            fa_metaphors_.calMetaphors(pattern_logs_, all_q_rels, tre_.getQueryTerm(),tre_.getQueryFeatures(), tre_.getCommonVerbs(), fa_cm_);
            HashMap<String, String> mapMLResult = fa_metaphors_.getMLResult();
            isM4 = checkMLM4(rels_.get(0), mapMLResult);
            
            System.out.println("relation: " + rels_.get(0).getName());
            System.out.println("concept: " + rels_.get(0).getConcept());
            System.out.println("contex: " + rels_.get(0).getInstance().getSentence());
            System.out.println("isM4 (from ML): " + isM4);
            
            Cluster pre_cluster = null;
            if (clusters != null) {
                System.out.println("cluster size: " + clusters.size());
                for (int i = 0; i < 10; i++) {
                    if(i >= clusters.size())
                        break;
                    Cluster cluster = clusters.get(i);
                    if (pre_cluster == null) {
                        pre_cluster = cluster;
                    } else {
                        System.out.println("ratio of " + (i - 1) + " and " + i + " is: " + new Double(cluster.getTotalFreq().intValue()) / new Double(pre_cluster.getTotalFreq().intValue()));
                    }
                }
            }
            System.out.println("relation seen: "+ fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()));
            if (!isM4 && (fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") ||
                    !fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.7 && 
                    new Double(fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.3 ||
                    !fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) < 0.3 &&
                    (rels_.get(0).getRelImg() > 0.5 || Util.sd_.belongToAction(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToEvent(rels_.get(0).getRelNode().getLemmaWord()) || Util.sd_.belongToSD(rels_.get(0).getRelNode().getLemmaWord()) ||
                    Util.sd_.belongToSDRels(rels_.get(0).getRelNode().getLemmaWord())))) {    
                System.out.println("goes into regular ML detection");
                FAMetaphor meatphor = new FAMetaphor(ttopics_);
                meatphor.setWN(fawn_);
                meatphor.setRels(rels_);
                meatphor.setCls(clusters);
                meatphor.setImgAndCon(tre_.getFAImageability(), tre_.getFAConcreteness());
                isM4 = meatphor.isMetaphor(psResultCluster);
            } else if (!fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase()).equals("?") && 
                    new Double(fa_metaphors_.compRelProb(rels_.get(0).getRelPhrase().trim().toLowerCase())) >= 0.7) {
                isM4 = true;
            }        
        }
        
        return isM4;
    }
    
    /**
     * The target is the single query term for English and the exact target string otherwise;
     * callers may overwrite it afterwards.
     */
    private void insertADebugging(PassageGroup pg,DebuggingLog Adebugginglog, String textId,String Sentence,String RelationName) {
        Adebugginglog.setTestID(textId);
        Adebugginglog.setSentence(Sentence);
        Adebugginglog.setRelation(RelationName);
        if (Settings.getValue("language").equals("english")) {
            Adebugginglog.setTarget(pg.getSingleQueryTerm());
        } else {
            Adebugginglog.setTarget(pg.getTargetExactString());
        }
    }
    
    /**
     * isM4 is "LM4", "M4ByHighIC" or "NotM4" here; getMultiM4Result keeps only the first two.
     * Source is the governing relation phrase.
     */
    private void insertAM4Score(ArrayList<M4Scores> allM4Scores, String isM4, String idSen, Relation relation, String sentence, String Target, String Source){
        M4Scores aM4Scores = new M4Scores();
        
        aM4Scores.setIsM4(isM4);
        aM4Scores.setSentence(sentence);
        aM4Scores.setSentenceId(idSen);
        aM4Scores.setSource(Source);
        aM4Scores.setTarget(Target);
        aM4Scores.setdCON(relation.getRelCon());
        aM4Scores.setdIMG(relation.getRelImg());
        aM4Scores.setIsGovStruct(relation.isForGovTest());
        
        allM4Scores.add(aM4Scores);
    }
    
    private String setQueryString(String parmQuery){
        if(Settings.getValue("language").equals("english")){
            return "SELECT * FROM linguistic_metaphor p, relation_english r, proto_source_english pro WHERE p.relation_id = r.relation_id AND pro.relation_id=p.relation_id AND r.relation_name like'"+parmQuery+"';";
        } else if(Settings.getValue("language").equals("spanish")){
            return "SELECT * FROM linguistic_metaphor_spanish p, relation_spanish r, proto_source_spanish pro WHERE p.relation_id = r.relation_id AND pro.relation_id=p.relation_id AND r.relation_name like'"+parmQuery+"';";
        } else if(Settings.getValue("language").equals("russian")){
            return "SELECT * FROM linguistic_metaphor_russian p, relation_russian r, proto_source_russian pro WHERE p.relation_id = r.relation_id AND pro.relation_id=p.relation_id AND r.relation_name like'"+parmQuery+"';";
        } else if(Settings.getValue("language").equals("farsi")){        
            return "SELECT * FROM linguistic_metaphor_farsi p, relation_farsi r, proto_source_farsi pro WHERE p.relation_id = r.relation_id AND pro.relation_id=p.relation_id AND r.relation_name like'"+parmQuery+"';";
        } 
        
        // For any other language the text "null" is returned, not a null reference.
        return "null";
    }
    
    /** Build the GMR query for the current language*/
    private String setGMRQueryString(String parmQuery){
        if(Settings.getValue("language").equals("english")){
            return "SELECT * FROM gmr_32_alb_05162014.lm where language='EN';";
        } else if(Settings.getValue("language").equals("spanish")){
            return "SELECT * FROM gmr_32_alb_05162014.lm where language='ES';";
        } else if(Settings.getValue("language").equals("russian")){
            return "SELECT * FROM gmr_32_alb_05162014.lm where language='RU';";
        } else if(Settings.getValue("language").equals("farsi")){        
            return "SELECT * FROM gmr_32_alb_05162014.lm where language='FA';";
        } 
        
        return "null";
    }
    
    /** Check common repository to get the repository result for the relation*/
    private int chkRepository(java.sql.ResultSet rs, int lenQuery) throws SQLException{
        ArrayList<Integer> aryM4 = new ArrayList<Integer>();
        int iM4FromRepository = 0;
    
        while(rs!=null && rs.next()){
            String bM4 = rs.getString("linguistic_metaphor");
            String relationlame = rs.getString("relation_name");
            String domain = rs.getString("domain");
            
            int lenRelInRepository = relationlame.split(" ").length;
            if(lenQuery!=lenRelInRepository){
                aryM4.add(-1);
                continue;
            }
            
            if(bM4.equalsIgnoreCase("true") && domain.equalsIgnoreCase("economic inequality")){
                aryM4.add(1);
                break;
            }else{
                aryM4.add(0);
            }
        }
        
        if(aryM4.contains(1))
            iM4FromRepository = 1;
        else if(aryM4.contains(0))
            iM4FromRepository = 0;
        else
            iM4FromRepository = -1;
        
        return iM4FromRepository;        
    }
    
    /** Check GMR repository to get the repository result for the relation
     *  Returns 1 if an lm_source matches the relation name or its lemma, otherwise 0
     */
    private int chkGMRRepository(java.sql.ResultSet rs, Relation rel) throws SQLException{

        // Reads rows until the first lm_source equal to the surface name or lemma; rs is fully
        // read before the caller closes the repository. A null rs gives 0.
        while(rs!=null && rs.next()){
            String lmsource = rs.getString("lm_source");
            if(lmsource.equalsIgnoreCase(rel.getName()) ||lmsource.equalsIgnoreCase(rel.getNameLemma()))
                return 1;
        }
        
        return 0;        
    }
        
    /** Return Related Topics for judging IC*/
    private ArrayList<String> setTopics(){
        // Returns an empty list for an unknown language, unlike the null used in
        // checkConceptualM4byIC.
        ArrayList<String> ttopics_ = new ArrayList<String>();
        if (Settings.getValue("language").equals("english")) {
            ttopics_ = ParseTools.getTopicTerms();
        } else if (Settings.getValue("language").equals("spanish")) {
            ttopics_ = ParseTools.getspanishTopicRelatedTerms();
        } else if (Settings.getValue("language").equals("russian")) {
            ttopics_ = ParseTools.getRUSTopicRelatedTerms();
        } else if (Settings.getValue("language").equals("farsi")) {
            ttopics_ = ParseTools.getFASTerms();
        }        
      
        return ttopics_;
        
    }
    
    /**
     * process one group
     *
     * @param pg the PassageGroup instance
     * @throws Exception
     */
    public void processPassagesInSet(PassageGroup pg,TargetInstance ti, ArrayList<M4Scores> allM4Scores, String textId, String sentId) throws Exception {

        // Per language: search the corpus for all_rels_, build or reset the clusterer, load
        // pattern logs, sort relations, and cluster. all_rels_ must be set by the caller first.
        // p_cls stays null for an unknown language.
        HashMap<String, ArrayList> p_cls = null;
        if (Settings.getValue("language").equals("english")) {
            searchCorpus();
            if (imageability_ == null) {
                imageability_ = new Imageability(mrc_, wn_);
                concreteness_ = new Concreteness(mrc_, wn_);
                sc_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_, eic_, true);
            } else {
                sc_.resetEng(true);
            }

            // Pattern logs are read again for every passage group.
            pattern_logs_ = Util.readPatternLogs();
            sc_.setlogs(pattern_logs_);
            
            all_q_rels = tre_.sortOnQuery(all_rels_);
            sc_.setRels(all_q_rels);
            
            p_cls = sc_.clustering(false);
        } else if (Settings.getValue("language").equals("spanish")) {
            searchCorpus();
            if (sc_ == null) {
                spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
                spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
                sc_ = new SourceClusterGeneric(sewn_, "spanish", "noun", spimageability_, spconcreteness_, true);
            } else {
                sc_.resetSpa(true);
            }
            
            pattern_logs_ = Util.readPatternLogs();
            sc_.setlogs(pattern_logs_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            sc_.setRels(all_q_rels);

            p_cls = sc_.clustering(false);
        } else if (Settings.getValue("language").equals("russian")) {
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            if (sc_ == null) {
                sc_ = new SourceClusterGeneric(Util.ruwn_, "russian", "noun", true);
            } else {
                sc_.resetRus(true);
            }
            
            sc_.setlogs(Util.readPatternLogs());
            all_q_rels = tre_.sortOnQuery(all_rels_);
            sc_.setRels(all_q_rels);
            
            p_cls = sc_.clustering(false);
        } else if (Settings.getValue("language").equals("farsi")) {
            searchCorpus();
            if (sc_ == null) {
                sc_ = new SourceClusterGeneric(Util.fawn_, "farsi", "noun", "", false);
            } else {
                sc_.resetFar(true);
            }

            sc_.setlogs(Util.readPatternLogs());
            all_q_rels = tre_.sortOnQuery(all_rels_);
            sc_.setRels(all_q_rels);
            
            // Farsi is the only language clustered with true.
            p_cls = sc_.clustering(true);
        }
        // An empty map, and a map whose lists are all empty (numRels stays 0), both record one
        // "NoRelation" score.
        if (all_rels_.size() >= 1) {
            Iterator it = all_rels_.keySet().iterator();
            int numRels = 0;
            while (it.hasNext()) {                
                String key = (String) it.next();
                ArrayList<Relation> rel = all_rels_.get(key);
                if (rel.size() == 0) {
                    continue;
                }
                numRels++;
                
                // The phrase is the log's relation name, the exact phrase is the Source in scores,
                // and the W1POS form builds the repository query.
                String RelationName = rel.get(0).getRelPhrase();
                String GovRelationName = rel.get(0).getExactRelPhrase();
                String RelationW1POS = rel.get(0).getExactRelPhraseW1POS();

                ArrayList<Cluster<String>> clusters = null;
                DebuggingLog Adebugginglog= new DebuggingLog();
                
                insertADebugging(pg,Adebugginglog,textId,ti.getSentence(),RelationName);
                
                if (Settings.getValue("language").equals("english")) {
                    Adebugginglog.setTarget(pg.getSingleQueryTerm());
                    String rel_path = rel.get(0).pathAndRels();
                    String cl_key = sc_.selectPattern(rel_path);
                    // clusters is null when no group exists for the selected pattern key; the
                    // ratio printing in checkConceptualM4byIC skips null.
                    clusters = p_cls.get(cl_key);
                    
                } else if (Settings.getValue("language").equals("spanish")) {
                    Adebugginglog.setTarget(pg.getTargetExactString());
                    String rel_path = rel.get(0).pathAndRels();
                    String cl_key = sc_.selectPattern(rel_path);
                    clusters = p_cls.get(cl_key);
                } else if (Settings.getValue("language").equals("russian")) {
                    Adebugginglog.setTarget(pg.getTargetExactString());
                    String rel_path = rel.get(0).pathAndRels();
                    String cl_key = sc_.selectPattern(rel_path);
                    clusters = p_cls.get(cl_key);
                } else{
                    String rel_path = rel.get(0).pathAndRels();
                    String cl_key = sc_.selectPattern(rel_path);
                    clusters = p_cls.get(cl_key);
                    Adebugginglog.setTarget(pg.getTargetExactString());
                }
                
                // get M4 knowledge from the reference repository
                String[] strW1POS = RelationW1POS.split(" ");
                String strQuery = "";
                int lenQuery = strW1POS.length;
                for (int k = 0; k < lenQuery; k++) {
                    // Each word gets a trailing "%": "raise the bar" becomes "raise% the% bar%".
                    strQuery = strQuery + strW1POS[k] + "%"+ " ";
                }
                strQuery = strQuery.trim();
                String sqlQuery = setGMRQueryString(strQuery);
                // The repository is opened and closed once per relation.
                Repository.init();
                java.sql.ResultSet rs = Repository.executeQuery(sqlQuery);
                int iM4FromRepository = 0;
                iM4FromRepository = chkGMRRepository(rs,rel.get(0));
                
                // use the concept head as Target when the Target does not contain it
                String Target = pg.getSingleQueryTerm();
                if(!Settings.getValue("language").equals("english")) {
                    Target = pg.getTargetExactString();
                }
                // When the target text does not contain the concept head (case-insensitive
                // substring test), the head becomes the target. Example: target "poverty" with
                // head "wealth" becomes "wealth". The change is written back to pg, so later
                // relations of this group and their scores use it, but the debugging log already
                // holds the old target.
                if(Target!=null && Target.toLowerCase().indexOf(rel.get(0).getConceptHead().getName().toLowerCase()) == -1) {
                    Target = rel.get(0).getConceptHead().getName();
                    pg.setSingleQueryTerm(Target);
                    if(!Settings.getValue("language").equals("english")) {
                        pg.setTargetExactString(Target);
                    }
                }
                
                Repository.close();                

                // A repository hit yields LM4 only if checkLMContainTC passes; otherwise the
                // imageability/concreteness check decides. EXIT 1 and EXIT 2 in the log tell
                // whether a rejection came after a repository hit or a miss.
                if (iM4FromRepository == 1) {
                    ArrayList<Relation> lrels_ = new ArrayList<Relation>();
                    ArrayList<String> ttopics_ = setTopics();
                    if (checkLMContainTC(rel, ttopics_)) {
                        Adebugginglog.setResult("This is a M4. Img="+rel.get(0).getRelImg() + "; Con=" + rel.get(0).getRelCon());
                        debugginglogs.add(Adebugginglog);
                        if (Settings.getValue("language").equals("english"))
                            insertAM4Score(allM4Scores,"LM4",sentId,rel.get(0),ti.getSentence(),pg.getSingleQueryTerm(),GovRelationName); 
                        else 
                            insertAM4Score(allM4Scores,"LM4",sentId,rel.get(0),ti.getSentence(),pg.getTargetExactString(),GovRelationName);
                    } else {
                        boolean bHighICM4 = checkConceptualM4byIC(rel, clusters);
                        if (bHighICM4) {
                            Adebugginglog.setResult("This is a M4 by I & C. Img="+rel.get(0).getRelImg() + "; Con=" + rel.get(0).getRelCon());
                            debugginglogs.add(Adebugginglog);
                            if (Settings.getValue("language").equals("english"))
                                insertAM4Score(allM4Scores,"M4ByHighIC",sentId,rel.get(0),ti.getSentence(),pg.getSingleQueryTerm(),GovRelationName); 
                            else 
                                insertAM4Score(allM4Scores,"M4ByHighIC",sentId,rel.get(0),ti.getSentence(),pg.getTargetExactString(),GovRelationName);
                        } else {
                            Adebugginglog.setResult("(EXIT 1) This is not a M4. Img="+rel.get(0).getRelImg() + "; Con=" + rel.get(0).getRelCon());
                            debugginglogs.add(Adebugginglog);
                            if (Settings.getValue("language").equals("english"))
                                insertAM4Score(allM4Scores,"NotM4",sentId,rel.get(0),ti.getSentence(),pg.getSingleQueryTerm(),GovRelationName); 
                            else 
                                insertAM4Score(allM4Scores,"NotM4",sentId,rel.get(0),ti.getSentence(),pg.getTargetExactString(),GovRelationName);
                        }
                    }
                } else {
                    
                boolean bHighICM4 = checkConceptualM4byIC(rel, clusters);
                
                if (bHighICM4) {
                    Adebugginglog.setResult("This is a M4 by I & C. Img="+rel.get(0).getRelImg() + "; Con=" + rel.get(0).getRelCon());
                    debugginglogs.add(Adebugginglog);
                    
                    if (Settings.getValue("language").equals("english"))
                        insertAM4Score(allM4Scores,"M4ByHighIC",sentId,rel.get(0),ti.getSentence(),pg.getSingleQueryTerm(),GovRelationName); 
                    else 
                        insertAM4Score(allM4Scores,"M4ByHighIC",sentId,rel.get(0),ti.getSentence(),pg.getTargetExactString(),GovRelationName);
                } else {
                    Adebugginglog.setResult("(EXIT 2) This is not a M4. Img="+rel.get(0).getRelImg() + "; Con=" + rel.get(0).getRelCon());
                    debugginglogs.add(Adebugginglog);
                    if (Settings.getValue("language").equals("english"))
                        insertAM4Score(allM4Scores,"NotM4",sentId,rel.get(0),ti.getSentence(),pg.getSingleQueryTerm(),GovRelationName); 
                    else 
                        insertAM4Score(allM4Scores,"NotM4",sentId,rel.get(0),ti.getSentence(),pg.getTargetExactString(),GovRelationName);
                }
                }
                
            }
            if(numRels == 0){
                DebuggingLog Adebugginglog= new DebuggingLog();
                insertADebugging(pg,Adebugginglog,textId,ti.getSentence(),"no relation extracted (from HashMap)");
                debugginglogs.add(Adebugginglog);
                
                // Holds only a sentence id and the label; getMultiM4Result drops it.
                M4Scores aM4Scores = new M4Scores();
                aM4Scores.setIsM4("NoRelation");
                aM4Scores.setSentenceId(sentId);
                allM4Scores.add(aM4Scores);                
            }
        } else {
            DebuggingLog Adebugginglog= new DebuggingLog();
            insertADebugging(pg,Adebugginglog,textId,ti.getSentence(),"No Relation Found");
            debugginglogs.add(Adebugginglog);
            
            M4Scores aM4Scores = new M4Scores();
            aM4Scores.setIsM4("NoRelation");
            aM4Scores.setSentenceId(sentId);
            allM4Scores.add(aM4Scores);
        }
    }
    
    /** For backup */
    public void SaveFiles(String path, String fileName) throws FileNotFoundException, IOException{
        // Backups go under the user's home in SavedFiles/<path>. The counter file "<path>log"
        // holds the last number used (its last line wins); if it is missing or unreadable the
        // count starts at 0. The counter is raised and rewritten before the copy, so a counter of
        // 4 copies endetect1.xml as "5endetect1.xml".
        String fullPath = System.getProperty("user.home")+"/SavedFiles/"+path;
        int iLogVal = 0;
        //Get Saving Number from Log Files
        try{
            BufferedReader brt = new BufferedReader(new FileReader(fullPath+secLog));
            String line = null;
            while ( (line = brt.readLine()) != null){
                iLogVal = Integer.valueOf(line);
            }        
            brt.close();
        }catch(Exception e){
            System.out.println("Log Error_1");         
        }
        iLogVal++;
        
        BufferedWriter bw;
        try
        {
            bw = new BufferedWriter(new FileWriter(fullPath+secLog));
            bw.write(String.valueOf(iLogVal));
            bw.close();
        }catch (IOException e)
        {
            e.printStackTrace();
        }    
                
        InputStream is = null;
        OutputStream os = null;
        try {
            File source = new File(fileName);
            File dest = new File(fullPath+iLogVal+source.getName());
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            // Copies in 1 KB chunks until read reports no more bytes; the finally block closes
            // both streams even if the copy throws.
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
    
    /** Return the path of a relation file under the saved files folder */
    public String getRelationPath(String path, String fileName) throws FileNotFoundException, IOException{
        // Only builds the path string; no file is read or created.
        String fullPath = System.getProperty("user.home")+"/SavedFiles/"+path;
        
        return fullPath+fileName;
    }
    
    public void SaveDebugger(String path, String fileName) throws FileNotFoundException, IOException{
        // Shares the counter scheme of SaveFiles for the Debugger folder, then writes a .txt named
        // "<n>" plus fileName with ".xml" replaced.
        String fullPath = System.getProperty("user.home")+"/SavedFiles/"+path;
        int iLogVal = 0;
        //Get Saving Number from Log Files
        try{
            BufferedReader brt = new BufferedReader(new FileReader(fullPath+secLog));
            String line = null;
            while ( (line = brt.readLine()) != null){
                iLogVal = Integer.valueOf(line);
            }        
            brt.close();
        }catch(Exception e){
            System.out.println("Log Error_2");         
        }
        iLogVal++;
        
        BufferedWriter bw;
        try
        {
            bw = new BufferedWriter(new FileWriter(fullPath+secLog));
            bw.write(String.valueOf(iLogVal));
            bw.close();
        }catch (IOException e)
        {
            e.printStackTrace();
        }
        
        try
        {
            String txtName = fileName.replace(".xml", ".txt");
            HashSet added_relations = new HashSet();

            bw = new BufferedWriter(new FileWriter(fullPath+iLogVal+txtName));
            for(int k=0;k<debugginglogs.size();k++){
                
                // Key example: "t1_poverty_grip_The grip of poverty". The first log with a given
                // key wins, so later results for it are not written.
                String relation = debugginglogs.get(k).getTestID() + "_" + debugginglogs.get(k).getTarget() + "_" + debugginglogs.get(k).getRelation() + "_" + debugginglogs.get(k).getSentence();
                
                
                if (!added_relations.contains(relation)) {
                    added_relations.add(relation);
                    
                    bw.write("ID: "+debugginglogs.get(k).getTestID()+ "\n");
                    bw.write("Sentence: "+debugginglogs.get(k).getSentence()+ "\n");
                    bw.write("Target: "+debugginglogs.get(k).getTarget()+ "\n");
                    bw.write("Relation: "+debugginglogs.get(k).getRelation()+ "\n");
                    bw.write("Result: "+debugginglogs.get(k).getResult()+ "\n");
                    bw.write("\n");
                }
            }
            bw.close();
        }catch (IOException e)
        {
            e.printStackTrace();
        }     
        
    }

    /**
     * Any exception is logged as SEVERE and an empty map returned, which processPassagesInSet
     * records as no relation.
     */
    public HashMap doRelationExtraction(ArrayList tis) {
        try {
            return tre_.doRelationExtraction(tis);
        } catch (Exception ex) {
            Logger.getLogger(testmainNew.class.getName()).log(Level.SEVERE, null, ex);
                return new HashMap();
        }
    }
    
    /** GMR M4 rule*/    
    public ArrayList<M4Scores> getMultiM4Result(ArrayList<M4Scores> allM4Scores){
        boolean bM4 = false;
        double dM4IC = -999.0;
        double dM4I = -999.0;
        double dM4C = -999.0;
        M4Scores bestM4ScoresByI = null;
        M4Scores bestM4ScoresByC = null;
        M4Scores bestM4ScoresByIC = null;
        ArrayList<M4Scores> retM4s = new ArrayList<M4Scores>();
        if (allM4Scores.size() == 0) {
            return retM4s;
        }
        boolean bFound = false;
        
        //Rule: output the relations which satisfy either M4 LM or M4 by High IC.
        for (int i = 0; i < allM4Scores.size(); i++) {
            M4Scores aM4Scores = allM4Scores.get(i);
            if (aM4Scores.getIsM4().equalsIgnoreCase("LM4") || aM4Scores.getIsM4().equalsIgnoreCase("M4ByHighIC")) {
                retM4s.add(aM4Scores);
            }
        }
        return retM4s;
    }
    
    private void writeFiles(String fnam, String id, ArrayList<String> sf) {
        BufferedWriter bu = null;
        try {
            bu = new BufferedWriter(new FileWriter(new File(fnam), true));
            
            // Order matters: "es00" first, then "es0", then "es", so "es012" becomes "12".
            // Removing "es" first would leave "012".
            id = id.replaceAll("es00", "");
            id = id.replaceAll("es0", "");
            id = id.replaceAll("es", "");
            
            for(int i = 0; i < sf.size(); i++){
                bu.write(id + "\t" + i + "\t" + sf.get(i));
                bu.newLine();
            }
            bu.close();
        } catch (IOException ex) {
        }
        
    }
    
    /**
     * Main
     *
     * @param args the command line arguments
     * @throws Exception
     */
    public static void main(String[] args) throws ParseException, Exception {

        // The tagger and the two process-wide settings below are set up before any passage
        // extractor is constructed.
        StanfordPOSTagger.initialize();
        
        File log4jfile = new File("/home/administrator/GATE_Developer_7.0/bin/log4j.properties");
        PropertyConfigurator.configure(log4jfile.getAbsolutePath());

        Properties props = System.getProperties();
        props.setProperty("gate.home", "/home/administrator/GATE_Developer_7.0");
        
        EnglishPassageExtractor pe = new EnglishPassageExtractor();
        SpanishPassageExtractorStansLegacy spe = new SpanishPassageExtractorStansLegacy();
        RussianPassageExtractorStansLegacy rpe = new RussianPassageExtractorStansLegacy();
        FarsiPassageExtractorStansLegacy fpe = new FarsiPassageExtractorStansLegacy();
        
        //Run the test
        ArrayList<AResult> resultList = new ArrayList<AResult>();
        ArrayList<ALog> logList = new ArrayList<ALog>();
        
        //par0: test file;
        //par1: result file;
        //par2: log file;
        testmainNew testmainNew_ = new testmainNew(new String[]{args[0],args[1],args[2]});
        // startTime is taken first; outputTotalLog writes it into the header.
        testmainNew_.startTime = testmainNew_.getTime();
        
        //backup test file;
        testmainNew_.SaveFiles("Test/", testmainNew_.testFile);
        //Load and parse the test xml file
        testmainNew_.loadandparse();
        
        int iTotM4 = 0;
        // Process the test, and write the result
        testmainNew_.initalizeResultFile();
        
        for (int i = 0; i < testmainNew_.testset.getTextcontext().size(); i++) {
        
            testContext testcontext = (testContext) testmainNew_.testset.getTextcontext().get(i);
            String textId = testcontext.getId();
            //Process each test id at a time
            String language = testcontext.getLang();
            // Integer.parseInt throws NumberFormatException if the count is not a number.
            int count = Integer.parseInt(testcontext.getCount());
            ArrayList<String> passages = testcontext.getUtterances();
            
            System.out.println("language: " + language);
            
            ArrayList<AResult> retResults = new ArrayList<AResult>();
            AResult aresult = new AResult();
            aresult.setId(textId);
            
            ALog a1og = new ALog();
            a1og.setId(textId);
            a1og.setStartTime(testmainNew_.getTime());
            // Must precede extraction: every branch below reads the language set here.
            testmainNew_.init(language);

            // The source-domain lists are built once per run, on the first text.
            if(!Util.sd_renewed_){
                Util.sd_ = new SourceDomain();
                Util.sd_renewed_ = true;
            }
            
            System.out.println("*************************");
            System.out.println("Processing " + textId);
            System.out.println("*************************");
            // Reset for each text so index k lines up with pgs and all_tis.
            all_pgs_rels_ = new ArrayList<HashMap<String, ArrayList<Relation>>>();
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

            boolean bTCinPGs = true;
            
            if(pgs.size() != 0) {
                ArrayList<M4Scores> allM4Scores = new ArrayList<M4Scores>();
                ArrayList<TargetInstance> all_tis = new ArrayList<TargetInstance>();
                
                //generate target instances for testing
                for (int k = 0; k < pgs.size(); k++) {
                            ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
                            PassageGroup pg = pgs.get(k);
                            TargetInstance ti = null;
                            if (Settings.getValue("language").equals("english")) {
                                ti = TargetMessageParser.PGtoTI(pg);
                            } else if (Settings.getValue("language").equals("spanish")) {
                                ti = TargetMessageSpanishParser.PGtoTI(pg);
                            } else if (Settings.getValue("language").equals("russian")) {
                                ti = TargetMessageRussianParser.PGtoTI(pg);
                            } else if (Settings.getValue("language").equals("farsi")) {
                                ti = TargetMessageFarsiParser.PGtoTI(pg);
                            }

                            tis.add(ti);
                            all_tis.add(ti);
                            testmainNew_.fileTis.add(ti);
                            if (testmainNew_.inhouseMode) {
                                // This return leaves main, skipping the rest of the run.
                                return;
                            }
                            
                            // extract relations for each sentence
                            testmainNew_.all_rels_ = testmainNew_.doRelationExtraction(tis);
                            System.out.println("all_rels: " + testmainNew_.all_rels_);
                            all_pgs_rels_.add(testmainNew_.all_rels_);
                }
                
                //process passages
                System.out.println("all_pgs_rels_:" + all_pgs_rels_);
                for (int k = 0; k < pgs.size(); k++) {
                        
                        testmainNew_.all_rels_ = all_pgs_rels_.get(k);
                        System.out.println("all_rels_ in processPassagesInSet: " + testmainNew_.all_rels_);
                        // The sentence id is the passage group's index.
                        testmainNew_.processPassagesInSet(pgs.get(k), all_tis.get(k) ,allM4Scores, textId,Integer.toString(pgs.get(k).getIndex()));
                        
                }
                
                DebuggingLog Adebugginglog= new DebuggingLog();
                Adebugginglog.setTestID(textId);
                    //Select the M4 results according to scores
                    ArrayList<M4Scores> retM4s = testmainNew_.getMultiM4Result(allM4Scores);
                    //Check whether at least one is gov-struct.
                    boolean isGovStructure = false;
                    for(int kk=0;kk<retM4s.size();kk++){
                        if(retM4s.get(kk).isIsGovStruct()){
                            isGovStructure = true;
                            break;
                        }
                    }
                    ArrayList<String> reduceDuplication = new ArrayList<String>();
                    if(retM4s.size()>=1){
                        //If any is gov-struct, then output only the gov-struct ones
                        if (isGovStructure) {
                            for (int kk = 0; kk < retM4s.size(); kk++) {
                                if (retM4s.get(kk).isIsGovStruct()) {
                                    String outString = retM4s.get(kk).getSentenceId() + "\t" + retM4s.get(kk).getTarget() + "\t" + retM4s.get(kk).getSource();
                                    if (!reduceDuplication.contains(outString)) {
                                        reduceDuplication.add(outString);
                                        iTotM4++;

                                        AResult atmpresult = new AResult();
                                        atmpresult.setId(textId);
                                        atmpresult.setWholeResult("1", String.valueOf(retM4s.get(kk).getSentenceId()), retM4s.get(kk).getTarget(), retM4s.get(kk).getSource());
                                        retResults.add(atmpresult);

                                        // Each result is appended to the result file at once, as
                                        // well as collected.
                                        testmainNew_.outputResult(atmpresult);
                                    }
                                }
                            }
                        } else {
                            for (int kk = 0; kk < retM4s.size(); kk++) {
                                String outString = retM4s.get(kk).getSentenceId() + "\t" + retM4s.get(kk).getTarget() + "\t" + retM4s.get(kk).getSource();
                                if (!reduceDuplication.contains(outString)) {
                                    reduceDuplication.add(outString);
                                    iTotM4++;
                                    AResult atmpresult = new AResult();
                                    atmpresult.setId(textId);
                                    atmpresult.setWholeResult("1", String.valueOf(retM4s.get(kk).getSentenceId()), retM4s.get(kk).getTarget(), retM4s.get(kk).getSource());
                                    retResults.add(atmpresult);

                                    testmainNew_.outputResult(atmpresult);
                                }
                            }
                        }
                    }
                    aresult.setIsM4(retResults.isEmpty() ? "0" : "1");
            } else {
                aresult.setWholeResult("0","999","","");
            }

            if(retResults.size()>=1){
                resultList.addAll(retResults);
            }
            
            //a log goes here and write it for a text
            a1og.setEndTime(testmainNew_.getTime());
            a1og.setProcessingFlag(aresult.getIsM4());
            logList.add(a1og);
        }
        
        testmainNew_.endResult();
        // endTime must be set before outputTotalLog, which writes it.
        testmainNew_.endTime = testmainNew_.getTime();
        testmainNew_.outputTotalLog(logList);
        
        if (testmainNew_.inhouseMode) {
            HashMap<String, ArrayList<Relation>> all_rels = testmainNew_.tre_.doRelationExtraction(testmainNew_.fileTis);
            
            testmainNew_.tre_.relations_ = testmainNew_.tre_.sortOnQuery(all_rels);
            
            String strFile = testmainNew_.testFile;
            strFile = strFile.replaceAll(".xml", "");
            
            testmainNew_.getRelationPath("Relations/", strFile);
            testmainNew_.tre_.writeToFile(all_rels, "./output/relation_from_gov_test_" + ".txt", "relation");
        }
        
        //For saving
        testmainNew_.SaveFiles("Result/", testmainNew_.resultFile);
        testmainNew_.SaveFiles("Log/", testmainNew_.logFile);

        //Getting file name only
        String[] testpathparts = testmainNew_.testFile.split("\\/");
        String testfilename = testpathparts[testpathparts.length-1].split("\\.",1)[0];

        testmainNew_.SaveDebugger("Debugger/", testfilename);
    }
    
    private void searchCorpus() throws Exception {

        // Flattens all relation lists; a null or empty map, or one with only empty lists, searches
        // nothing.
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
            if (Settings.getValue("language").equals("english")) {
                GramSearchClient.searchNGrams(relationsList);
            } else if (Settings.getValue("language").equals("russian")) {
                RussianCorpus.searchCorpus(relationsList);
            } else if (Settings.getValue("language").equals("farsi")) {
                FarsiCorpus fr = new FarsiCorpus();
                try {
                    // A Farsi IOException is printed and swallowed; errors from the other searches
                    // propagate to the caller.
                    fr.searchRelations(relationsList);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (Settings.getValue("language").equals("spanish")) {
                // Spanish takes the map itself, not the flattened list, but only runs when that
                // list is non-empty.
                GramSearchSpanish.searchNGramsFromHashMap(relationsMap);
            }
        }
    }
}
