package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// Helpers that check whether a concept head sits inside a longer target term in a
// sorted node list, and that locate the surrounding context of a node.
public class TargetRelationExtractor {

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
					afters += " " + nodes_list.get(i + c).getName();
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
		
	
	public boolean imgCnrtCalculate = true;

	private static String targets_path_ = "./output/parsed_structures_en/case";

	private static String out_path1_ = "./output/en_democracy_from_ei_repository_sort_relation_name.txt";

	private static String out_path2_ = "./output/test_sort_relation_name2.txt";

	private static String out_path3_ = "./output/examples_r_c_p.txt";

	private static String source_path_ = "./data/english/democracy/from_ei_repository/";

	private static String relations_path_ = "./output/en_hashmaps/EG_EI_HMs_new";

	private static String out_path4_ = "./output/patterns";

	private ArrayList<String> features_ = new ArrayList<String>();

	private String query_term_ = "";

	private static String sp_relations_path_ = "./output/sp_hashmaps/SP_EI_from_mid_test/SPTestMap";

	private static String ru_relations_path_ = "./output/ru_hashmaps/ru_hashmap_EI_web_from";

	private static String fa_relations_path_ = "./output/FS_EI_from_docs_HMs_hashmap";

	public HashMap<String, ArrayList<Relation>> relations_ = null;

	private Wordnet wn_ = null;

	private SpanishWordnet swn_ = new SpanishWordnet();

	private SpanishEuroWordnet spewn_ = null;

	private ArrayList processed_sents_ = new ArrayList();

	private HashSet<String> total_patterns_ = new HashSet();

	private HashSet comm_verbs_ = new HashSet();

	private HashSet link_verbs_ru_ = new HashSet();

	private Imageability img_ = null;

	private Concreteness con_ = null;

	private SpImageability sp_img_ = null;

	private SpConcreteness sp_con_ = null;

	private FaImageability fa_img_ = null;

	private FaConcreteness fa_con_ = null;

	private FarsiWordnet fawn_ = null;

	private RuImageability ru_img_ = null;

	private RuConcreteness ru_con_ = null;

	public final String rel_pos_ = "all";

	private final String NOUN = "noun";

	private MRC mrc_ = null;

	private static SpanishParser sp = null;

	private static RussianParser rp = null;

	private static FarsiParser fp = null;

	private final double ic_thr_ = 0.31;

	private final double i_thr_ = 0.31;

	private final double adj_ic_thr_ = 0.31;

	private ArrayList<String> ttopics_ = null;

	private ArrayList<String> tis_unfound = new ArrayList<String>();

	/**
	 * Built when the class is initialised, so it uses whatever Util.wn_ holds at that moment and
	 * is shared by all instances.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);

	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();

	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();

	private ArrayList adj_nodes_ = new ArrayList();

	private final String opion_word_ = "cerebrate";

	private final String sp_opion_word_ = "pensar";

	private static ArrayList opinion_words_ = new ArrayList();

	private RussianWordnet rwn = new RussianWordnet();

	private RUExtImgbilityAndCcrness ru_ic = new RUExtImgbilityAndCcrness();

	private SourceDomain sd_ = Util.sd_;

	private SpImageability spimageability_ = null;
	private SpConcreteness spconcreteness_ = null;	
	private String language = null;

	private TargetDomainDefiner tdd_ = new TargetDomainDefiner();
	private ArrayList passageIds = null;
	private String hashmapName;


}
