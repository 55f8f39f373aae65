package edu.evrenia.ils.remnd.source;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.farsi.PerStem;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import net.didion.jwnl.data.POS;

public class SourceClusterGeneric {

	//marks every relation whose word appears in one of the first three clusters
	private void checkTCinTop3Clusters(ArrayList<Cluster<String>> clusterNoun, HashMap<String,Relation> relsMap){
		// Only words that are keys of relsMap are marked, because get on any other word would
		// return null and the setter call would throw. The key set is copied once, before the
		// loop.
		HashSet<String> cons = new HashSet<String>(relsMap.keySet());
		// Top three means the first three positions in the list as passed in. With fewer clusters,
		// only those are checked, and an empty list marks nothing.
		for(int i = 0;(i<3)&&(i<clusterNoun.size());i++){
			Cluster<String> c = clusterNoun.get(i);
			ArrayList<String> words = c.getWordsList();
			// A word found in more than one of these clusters just sets the flag again. This
			// method only ever sets true and never clears it.
			for(String word: words)
				if(cons.contains(word))
					relsMap.get(word).setIsInTop3Clusters(true);
					
		}
	}

	/**
	 * One MRC and one Wordnet instance are built once and handed to every scorer and to the
	 * clusterer.
	 */
	public static void main(String[] args) {
		MRC mrc_ = new MRC();
		Wordnet wn_ = new Wordnet();
		Imageability imageability_ = new Imageability(mrc_, wn_);
		Concreteness concreteness_ = new Concreteness(mrc_, wn_);
		ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(wn_);
		SourceClusterGeneric src_cl_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_,
				eic_, true);
		src_cl_.clusteringTest(true);
	}

	private final boolean doHighFreqAdding = true;
	private final boolean doCrossPatMerge = false;
	private final boolean doComplexInput = false;
	private final boolean doCrossPatternAnalysis = true;
	private String language = "";
	private String mode = "";
	/**
	 * Relative paths like this one resolve against the working directory of the running process.
	 */
	public static final String coca_results_path_ = "./output/english_input/complex/gov_test/COCAConceptResults.txt";
	private String spanish_coca_results_path_ = "./output/spanish_input/complex/gov_test/COCAConceptResults.txt";
	private String russian_coca_results_path_ = "./output/russian_input/complex/gov_test/COCAConceptResults.txt";
	private String farsi_coca_results_path_ = "./output/farsi_input/complex/gov_test/COCAConceptResults.txt";
	private String coca_complex = "./output/english_input/complex/bureaucracy/COCAComplexResults.txt";
	private String coca_redundant = "./output/english_input/complex/bureaucracy/COCARedundantResults.txt";
	private String coca_pastpart = "./output/english_input/complex/bureaucracy/COCAPastParticipleResults.txt";
	private Wordnet wn_ = null;
	/**
	 * These three take whatever Util holds when the object is built. A Util field assigned later
	 * is not picked up here.
	 */
	private SpanishEuroWordnet swn_ = Util.spwn_;
	private RussianWordnet rwn_ = Util.ruwn_;
	private FarsiWordnet fwn_ = Util.fawn_;
	private SpanishParser spps = null;
	private FarsiParser fsps = null;
	private HashMap<String, String> engStemMap = null;
	private HashMap<String, String> spnStemMap = null;
	private HashMap<String, String> ruStemMap = null;
	private final String ENGLISH = "english";
	private final String FARSI = "farsi";
	private final String SPANISH = "spanish";
	private final String RUSSIAN = "russian";
	private int offset_check_generic = 0;
	private long listOffset = 99999999L;
	private HashMap<String, ArrayList<ArrayList>> retrieved_words_ = null;
	ArrayList<Cluster<String>> fullList = null;
	POS pos = null;
	net.sf.extjwnl.data.POS _pos = null;
	PorterStemmer ps = null;
	SpanishParser sp = null;
	PerStem farsips = null;
	private HashMap<String, String> pattern_logs_ = null;
	private HashMap<String, ArrayList<Relation>> all_q_rels;
	private ArrayList<ClusterEntry<String>> predef_hypers = null;
	private ExtImgbilityAndCcrness eic = null;
	private Imageability img = null;
	private SpImageability simg = null;
	private ExtImgbilityAndCcrness ru_eic_ = null;
	private ExtImgbilityAndCcrness fa_eic_ = null;
	private Concreteness con = null;
	private SpConcreteness scon = null;
	private FaImageability faImg = null;
	private RuImageability ruImg = null;
	/**
	 * setlogs fills pattern_logs_, not this field, so this one stays null unless set elsewhere in
	 * the class.
	 */
	HashMap<String, String> pattern_logs = null;
	private ArrayList<String> mazeDomainListFA = new ArrayList<String>();
	private ArrayList<String> barrierDomainListFA = new ArrayList<String>();
	private ArrayList<String> humanDomainListFA = new ArrayList<String>();
	private ArrayList<String> buildingDomainListFA = new ArrayList<String>();
	private ArrayList<String> animalDomainListRU = new ArrayList<String>();
	private ArrayList<String> familyDomainListFA = new ArrayList<String>();
	private ArrayList<String> enemyDomainListFA = new ArrayList<String>();
	private ArrayList<String> monsterDomainListFA = new ArrayList<String>();
	private ArrayList<String> naturalForceDomainListFA = new ArrayList<String>();
	private ArrayList<String> shipDomainListFA = new ArrayList<String>();

	/**
	 * The four language blocks below share one layout and differ only in OFFSET_THRESH. A new
	 * language should copy the whole block.
	 */
	public static final int OFFSET_THRESH_ENG = 41200;
	public static final int SYNON_SENSE_ENG = 2;
	public static final int HYPER_LEVEL_ENG = 4;
	public static final int HYPER_SENSE_ENG = 2;
	public static final int CLOSE_HYPER_LEVEL_ENG = 1;
	public static final int CLOSE_HYPER_SENSE_ENG = 2;
	public static final int REMAIN_HYPER_LEVEL_ENG = 5;
	public static final int REMAIN_HYPER_SENSE_ENG = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_ENG = 1;
	public static final int DIR_HYPER_SENSE_ENG = 2;
	public static final int OFFSET_THRESH_SPN = 24200;
	public static final int SYNON_SENSE_SPN = 2;
	public static final int HYPER_LEVEL_SPN = 4;
	public static final int HYPER_SENSE_SPN = 2;
	public static final int CLOSE_HYPER_LEVEL_SPN = 1;
	public static final int CLOSE_HYPER_SENSE_SPN = 2;
	public static final int REMAIN_HYPER_LEVEL_SPN = 5;
	public static final int REMAIN_HYPER_SENSE_SPN = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_SPN = 1;
	public static final int DIR_HYPER_SENSE_SPN = 2;
	public static final int OFFSET_THRESH_FAR = 0;
	public static final int SYNON_SENSE_FAR = 2;
	public static final int HYPER_LEVEL_FAR = 4;
	public static final int HYPER_SENSE_FAR = 2;
	public static final int CLOSE_HYPER_LEVEL_FAR = 1;
	public static final int CLOSE_HYPER_SENSE_FAR = 2;
	public static final int REMAIN_HYPER_LEVEL_FAR = 5;
	public static final int REMAIN_HYPER_SENSE_FAR = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_FAR = 1;
	public static final int DIR_HYPER_SENSE_FAR = 2;
	public static final int OFFSET_THRESH_RUS = 20000;
	public static final int SYNON_SENSE_RUS = 2;
	public static final int HYPER_LEVEL_RUS = 4;
	public static final int HYPER_SENSE_RUS = 2;
	public static final int CLOSE_HYPER_LEVEL_RUS = 1;
	public static final int CLOSE_HYPER_SENSE_RUS = 2;
	public static final int REMAIN_HYPER_LEVEL_RUS = 5;
	public static final int REMAIN_HYPER_SENSE_RUS = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_RUS = 1;
	public static final int DIR_HYPER_SENSE_RUS = 2;
	
	public static final Double CLUSTER_HEAD_CON = 0.55;
	public static final Double IMG_PDDC = 0.67;
	private int freqBins = 2;
	private HashMap<String, ArrayList> p_cls = new HashMap<String, ArrayList>();
	
	/**
	 * Keeps the caller's map itself rather than a copy, so later changes the caller makes are
	 * visible here.
	 */
	public void setlogs(HashMap<String, String> pattern_logs_){
		this.pattern_logs_ = pattern_logs_;
	}

	/**
	 * Same as setlogs: the map is shared with the caller, not copied.
	 */
	public void setRels(HashMap<String, ArrayList<Relation>> all_q_rels){
		this.all_q_rels = all_q_rels;
	}
	
}
