package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.evalML.EIArff;
import edu.evrenia.ils.remnd.evalML.EIClassify;
import edu.evrenia.ils.remnd.evalML.ReadArff;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Turns Farsi relations into feature rows, has them classified, and weights the clusters of the
 * metaphors kept in trues_.
 */
public class FAMetaphors {
    public FAMetaphors(FarsiParser _fp) {
	this._fp = _fp;
	// The topic terms are loaded once here and used by checkTC and by every FAMetaphor built in
	// calMetaphors.
	ttopics_ = ParseTools.getFASTerms();
    }

    public void setWN(FarsiWordnet fawn_) {
	this.fawn_ = fawn_;
    }

    public void setCls(HashMap<String, ArrayList> p_cls_) {
	this.p_cls_ = p_cls_;
    }

    public void setConcreteness(FaConcreteness fa_concreteness_) {
	this.fa_concreteness_ = fa_concreteness_;
    }

    public void setImageability(FaImageability fa_imageability) {
	this.fa_imageability_ = fa_imageability;
    }

    /**
     * Groups relations by the pattern that pattern_logs gives for their pathAndRels() string.
     * Relations with no logged pattern are left out, and an empty q_features gives an empty map.
     */
    public HashMap<String, ArrayList> selectPatterns(HashMap<String, String> pattern_logs, HashMap<String, ArrayList<Relation>> relations_, String t_concept, ArrayList<String> q_features) {
	HashMap<String, ArrayList> patterns = new HashMap<String, ArrayList>();

	// The loop runs over a copy of the keys.
	ArrayList<String> t_cons = new ArrayList(Arrays.asList(relations_.keySet().toArray()));
	
	for (String t_con:t_cons) {
	    
	    for (String q_f:q_features) {
		System.out.println("got a match: " + t_con);
		ArrayList<Relation> relations = relations_.get(t_con);
		for (Relation rel:relations) {
		    
		    rel.setTTopics(ttopics_);
		    
		    String c_pattern = pattern_logs.get(rel.pathAndRels());
		    System.out.println("processing pattern: " + rel.pathAndRels());
		    if (c_pattern == null) {
			continue;
		    }
		    System.out.println("find a c_pattern: " + c_pattern);
		    
		    
		    // A group's list is created when its first relation arrives.
		    ArrayList ps = patterns.get(c_pattern);
		    if (ps == null) {
			ps = new ArrayList<Relation>();
			patterns.put(c_pattern, ps);
		    }
		    if (!ps.contains(rel)) {
			ps.add(rel);
		    }
		}
	    }
	}
	
	return patterns;
    }

    /**
     * The lemma is checked first, then the lowercased surface form. The result is "1" or "0"
     * because it goes straight into the feature row.
     */
    public String checkTC(String relation, String lemmaRelation) { //returns "1" if relation matches a TC
	if (ttopics_.contains(lemmaRelation)) {
	    return "1";  //in TC				
	} else {
	    String rel_node_nm = relation.toLowerCase();
	    if (ttopics_.contains(rel_node_nm)) {
		return "1";
	    } else {
		return "0";
	    }
	}
    }


    public String inCommonVerb(String relLemma, HashSet comm_verbs) {
	if (comm_verbs.contains(relLemma)) {
	    return "1"; //in comm tokens
	} else {
	    return "0";
	}
    }

    public String checkVerb(Relation aRel) { //returns "1" if relation is possessive
	if (aRel.isPossessive()) {
	    return "1";
	} else {
	    return "0";
	}
    }

    // Relation and relation type probability maps
    HashMap<String, Double> mapRel = new HashMap<String, Double>();
    HashMap<String, Double> mapRelType = new HashMap<String, Double>();

    ArrayList<String> rowsFeatures = new ArrayList<String>();
    HashMap<String, String> mapMLResult = new HashMap<String, String>();

    /**
     * Each line is "key<TAB>probability". If the file is missing, mapRel keeps what it had, and
     * compRelProb then answers "?".
     */
    private void readRelProbMap(String fileinput) {
	String s;
	BufferedReader buff = null;
	try {
	    File f = new File(fileinput);
	    buff = new BufferedReader(new FileReader(f));

	    s = "";
	    while ((s = buff.readLine()) != null) {
		String[] tokens = s.split("\t");
		mapRel.put(tokens[0], Double.valueOf(tokens[1]));
	    }
            buff.close();
	} catch (IOException ex) {
	}
    }

    /**
     * Same file format as readRelProbMap, filling mapRelType.
     */
    private void readRelTypeProbMap(String fileinput) {
	String s;
	BufferedReader buff = null;
	try {
	    File f = new File(fileinput);
	    buff = new BufferedReader(new FileReader(f));

	    s = "";
	    while ((s = buff.readLine()) != null) {
		String[] tokens = s.split("\t");
		mapRelType.put(tokens[0], Double.valueOf(tokens[1]));
	    }
            buff.close();
	} catch (IOException ex) {
	}
    }

    /**
     * Drops the "/tag" part of each token and looks up the joined words. For example "went/VBD
     * to/TO" becomes "went to ", trimmed to "went to". "?" is the ARFF missing-value mark.
     */
    public String compRelProb(String pathRel) {
	String strRel = pathRel.toLowerCase();
	String[] relTokens = strRel.split("\\s+");
	strRel = "";
	for (int k = 0; k < relTokens.length; k++) {
	    int iEnd = relTokens[k].indexOf("/");
	    if (iEnd < 0) {
		strRel += relTokens[k];
	    } else {
		strRel += relTokens[k].substring(0, iEnd) + " ";
	    }
	}
	strRel = strRel.trim();
	if (mapRel.containsKey(strRel.toLowerCase())) {
	    return (String.valueOf(mapRel.get(strRel.toLowerCase())));
	} else {
	    return "?";
	}
    }

    /**
     * Builds one comma-separated row of 17 fields. The field order must stay aligned with the
     * attributes in FATraining.arff, which the same classifier is trained on.
     */
    public String getFAFeatures(Relation aRel, ArrayList cls_, FAMetaphor metaphor, HashSet comm_verbs) {
	int govID = aRel.getGovId();
	String conceptName = aRel.getConcept();
	String strName = aRel.getName();
	String strLemma = aRel.getNameLemma();
	// Class column, always "0" in rows built here.
	String isM4 = "0";
	
	
	String relImg = String.valueOf(aRel.getRelImg());
	String relCon = String.valueOf(aRel.getRelCon());
	
	// -1 means no rating, and startsWith also catches "-1.0". It becomes "?" so the row carries a
	// missing value.
	if (relImg.startsWith("-1")) {
	    relImg = "?";
	}
	if (relCon.startsWith("-1")) {
	    relCon = "?";
	}
	
	// *** PROTOTYPES ***
	String[] proImg = {"?","?"};
	// A slot stays "?" when there are fewer than two clusters or a cluster mean is -1.
	String[] proCon = {"?","?"};
	//Calculating prottype
	String strProtoType = "?";
	String strProListInTC = "?";
	String strInTC = "";
	String strSDorAction = "0";
	String chkVerb = "";
	String dirTcRel = "1"; //1 with rel, 0 with ttopic
	String strDisTcRel = "1"; //distance between relation -> t
	String relTypeProb = "?";
	String relProb = "?";
	
	// Considering at most top 2 prototypes
  	if (cls_.size()>=1) {
	    // Only the first two clusters are read.
	    for (int iProt = 0; iProt < cls_.size(); iProt++) {
        	if (iProt == 2) {
        	    break;
        	}
        	Cluster aClu = (Cluster) cls_.get(iProt);
        	if (aClu.getImageabilityMean() != -1) {
        	    proImg[iProt] = String.valueOf(aClu.getImageabilityMean());
        	}
		
        	if (aClu.getConcretenessMean() != -1) {
        	    proCon[iProt] = String.valueOf(aClu.getConcretenessMean());
        	}
		
        	if (aClu.getType().equalsIgnoreCase("PreDefDom")) {
        	    strProtoType = strProtoType + "1";
        	} else {
        	    strProtoType = strProtoType + "0";
        	}

		boolean hastopic = metaphor.calTargetConcepts(aClu);
		if (hastopic) {
		    strProListInTC += "1";
		} else {
		    strProListInTC += "0";
		}
		
	    }
        }
	// The flag string starts with "?" and gains one digit per cluster read, so "?11" is needed for
	// "1". With a single cluster the flag is always "0".
	if (strProtoType.contains("11")) { //both prototypes are predefined domains
	    strProtoType = "1";
	} else {
	    strProtoType = "0";
	}

	if (strProListInTC.contains("11")) { //both prototypes have target concepts
	    strProListInTC = "1";
	} else {
	    strProListInTC = "0";
	}

	//************** Features ****************
	
	if (checkTC(strName,strLemma).equalsIgnoreCase("1") || inCommonVerb(strLemma, comm_verbs).equalsIgnoreCase("1") || td_.belongToTD(strLemma)) {
	    strInTC = "1";
	} else {
	    strInTC = "0";
	}
	// Stays "0" unless the lemma belongs to the source domain or its action list.
	if (sd_.belongToSD(strLemma) || sd_.belongToAction(strLemma)) {
	    strSDorAction = "1";
	}


	//if relation is possessive
	chkVerb = checkVerb(aRel);

	// find direction, 1 direction with relation, 0 direction with Ttopic
	int iConcept = aRel.pathAndRels().indexOf("CONCEPT");
	// If the relation phrase is not found, indexOf gives -1, the test fails and the direction
	// stays "1".
	int iRelation = aRel.pathAndRels().indexOf(aRel.getRelPhrase());
	if (iConcept < iRelation) {
	    dirTcRel = "0";
	}
	
	// find distance between relation and TC
	Node relNode = aRel.getRelNode();
	Node conNode = aRel.getConceptHead();
	int disTCRel = Math.abs(relNode.getId() - conNode.getId());
	strDisTcRel = String.valueOf(disTCRel);
	
	String relType = aRel.getType();
	// A null or blank type is looked up under the literal key "null".
	if (relType == null || relType.trim().equalsIgnoreCase("")) {
	    relType = "null";
	}
	
	if (mapRelType.containsKey(relType)) { 
	    relTypeProb = String.valueOf(mapRelType.get(relType));
	} else {
	    relTypeProb = "?";
	}

	// Original relation content from parsed data
	String pathRel = aRel.getRelPhrase();
	relProb = compRelProb(pathRel.trim().toLowerCase());
	//returns preparation data for classifiers
	return isM4 + "," + relImg + "," + relCon + "," + proImg[0] + "," + proCon[0] + "," + proImg[1] + "," + proCon[1] + "," + strProtoType + "," + strProListInTC + "," + strInTC + "," + strSDorAction + "," + chkVerb + "," + dirTcRel + "," + strDisTcRel + "," + relTypeProb + "," + relProb + ",?";
    }

    public HashMap<String, String> getMLResult() {
	return mapMLResult;
    }

    /**
     * Does nothing when no clusters are set. The probability maps are read again on each call,
     * overwriting equal keys.
     */
    public void calMetaphors(HashMap<String, String> pattern_logs, HashMap reltions_, String t_concept, ArrayList q_fs, HashSet comm_verbs, FAConceptualMetaphor fcm) {
	if (p_cls_ == null || p_cls_.size() == 0) {
	    return;
	}

	HashMap<String, ArrayList> c_rels = selectPatterns(pattern_logs, reltions_, t_concept, q_fs);

	//Read probabilities of relations and relation types
	readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapFA");
	readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapFA");

	mapMLResult = new HashMap<String, String>();
	ArrayList<String> candRels = new ArrayList<String>();

	//Otherwise, for each candidate relation, check whether it is M4
	FAExtImgbilityAndCcrness fa_ext_I_C = new FAExtImgbilityAndCcrness();
	for (String p : p_cls_.keySet()) {
	    System.out.println("processing: " + p);
	    FAMetaphor fa_metaphor = new FAMetaphor(p, ttopics_, _fp, fa_ext_I_C);

	    fa_metaphor.setWN(fawn_);
	    
	    
	    ArrayList cls_ = p_cls_.get(p);
	    fa_metaphor.setCls(cls_);
	    
	    
	    // Only cluster keys that are also pattern keys produce rows. A metaphor with no relations
	    // goes into neither trues_ nor falses_.
	    ArrayList rels = c_rels.get(p);
	    if (rels != null) {
		for (int iRel=0;iRel< rels.size();iRel++) {
		    
		    String arowFeatures = getFAFeatures((Relation) rels.get(iRel), cls_, fa_metaphor, comm_verbs);
		    // Making all rows in test file
		    rowsFeatures.add(arowFeatures);
		    //Save relations no matter predicted by classifier as M4 or not M4
		    candRels.add(((Relation) rels.get(iRel)).getName());
		}
		
		// trues_ and falses_ follow FAMetaphor.isMetaphor(), not the classifier's prediction.
		if (fa_metaphor.isMetaphor()) {
		    trues_.add(fa_metaphor);
		} else {
		    falses_.add(fa_metaphor);
		}
	    }
	}
	EIArff EIArff_ = new EIArff();
	// The ARFF and result files are written in the working directory.
	EIArff_.writeEvalArffAll(rowsFeatures, "FATesting.arff");
	
	EIClassify EIClassify_ = new EIClassify();
	EIClassify_.wekaClassifiers("FATraining.arff", "FATesting.arff", "m4weka");
	
	ReadArff ReadArff_ = new ReadArff();
	ArrayList<String> ret = ReadArff_.readResult("m4weka.result");
	if (rowsFeatures.size() > 0) {
	    // Prediction k goes to relation name k. A name seen twice keeps the later prediction.
	    for (int k = 0; k < candRels.size(); k++) {
		mapMLResult.put(candRels.get(k), ret.get(k));
	    }
	}
	HashSet<String> metaphorPatterns = new HashSet<String>();
	for (FAMetaphor m4 : trues_) metaphorPatterns.add(m4.getPattern());
	Repository.addMetaphorResults(p_cls_, c_rels, metaphorPatterns, mapMLResult);

    }

    /**
     * The first pass must finish before the second, because IPF needs counts over all true
     * metaphors. TF is a cluster's frequency over its metaphor's total; frequencies 2 and 6 give
     * 0.25 and 0.75.
     */
    public void calClusterWeight() {
	HashMap<Long, Integer> cl_pt_fr = new HashMap<Long, Integer>();
	for (FAMetaphor true_:trues_) {
	    int pt_total_fr = 0;
	    ArrayList<Cluster> cls = true_.getClusters();
	    for (Cluster cl:cls) {
		pt_total_fr += cl.getTotalFreq();
		
		// Counts clusters per head offset across all true metaphors.
		Integer count = cl_pt_fr.get(cl.getHead().getOffset());
		if (count == null) {
		    count = new Integer(0);
		}
		count++;
		
		cl_pt_fr.put(cl.getHead().getOffset(), count);
	    }
	    
	    // Indexing Cluster Frequency
	    for (Cluster cl:cls) {
		cl.setTF((double)cl.getTotalFreq()/pt_total_fr);
	    }
	}

	for (FAMetaphor true_:trues_) {
	    ArrayList<Cluster> cls = true_.getClusters();
	    for (Cluster cl:cls) {
		// IPF = ln((N+1)/count). For example 3 true metaphors with an offset counted twice give
		// ln(4/2) ≈ 0.693.
		cl.setIPF(Math.log((double)(trues_.size()+1)/(cl_pt_fr.get(cl.getHead().getOffset())).intValue()));
		cl.calWeight();
	    }
	}   
    }

    /**
     * In-place descending sort on getIdf(sc), O(n²). set() is not a structural change, so the
     * for-each iterator stays valid.
     */
    public void sortMetaphors(ArrayList<FAMetaphor> metaphors, String sc) {
	int count = 0;
	for (FAMetaphor m1:metaphors) {
	    for (int i=count+1; i<metaphors.size(); i++) {
		FAMetaphor m2 = metaphors.get(i);
		if (m2.getIdf(sc) > m1.getIdf(sc)) {
		    FAMetaphor tmp_m = m1;
		    metaphors.set(count, m2);
		    metaphors.set(i, tmp_m);
		    m1 = m2;
		}
	    }
	    count++;
	}
    }

    public ArrayList<FAMetaphor> getMetaphors() {
	return trues_;
    }

    /**
     * Candidates are canonical clusters that are PreDefDom or have imageability ≥ 0.7, plus all
     * non-canonical predefined clusters. The same cluster may appear more than once in cands,
     * while offsets stays distinct.
     */
    public ArrayList<Cluster<String>> getM4Clusters() {
	ArrayList<Cluster<String>> cands = new ArrayList<Cluster<String>>();
	ArrayList<Long> offsets = new ArrayList<Long>();
	for (FAMetaphor m4:trues_) {
	    ArrayList<Cluster> m4cans = m4.getCanClusters();
	    for (Cluster m4can:m4cans) {
		if (m4can.getType().equals("PreDefDom") || m4can.getImageability() >= 0.7) {
		    
		    cands.add(m4can);
		    ClusterEntry head = m4can.getHead();
		    if (!offsets.contains(head.getOffset())) {
			offsets.add(head.getOffset());
		    }
		}
	    }

	    ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
	    for (Cluster m4can:m4_pred_cls) {
		cands.add(m4can);
		ClusterEntry head = m4can.getHead();
		if (!offsets.contains(head.getOffset())) {
		    offsets.add(head.getOffset());
		}
	    }
	}

	// Assign weights here;
	for (FAMetaphor m4:trues_) {
	    ArrayList<Cluster> goodones = new ArrayList<Cluster>();
	    ArrayList<Cluster> m4cans = m4.getCanClusters();
	    for (Cluster m4can:m4cans) {
		if (m4can.getType().equals("PreDefDom") || m4can.getImageability() >= 0.7) {
		    goodones.add(m4can);
		}
	    }
	    
	    ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
	    for (Cluster m4can:m4_pred_cls) {
		goodones.add(m4can);
	    }

	    for (Cluster goodone:goodones) {
		// For example 5 offsets and 2 good clusters give ln(6/2) ≈ 1.099. No division happens when
		// goodones is empty.
		goodone.setPatternWeight(Math.log((double)(offsets.size()+1)/(goodones.size())));
	    }
	}
	return cands;
    }

    public FAExtImgbilityAndCcrness getExtImageability() {
	return fa_eic_;
    }

    public void setExtImageability(FAExtImgbilityAndCcrness eic_) {
	this.fa_eic_ = eic_;
    }


    
    private FarsiWordnet fawn_ = null;

    private FarsiParser _fp = null;
    private ArrayList<String> ttopics_ = new ArrayList<String>();

    // *** PROTOTYPES ***
    //p_clsters
    private HashMap<String, ArrayList> p_cls_ = null;
    private HashMap<String, ArrayList> p_can_cls_ = new HashMap<String, ArrayList>();

    //Store metaphors
    private HashMap<String, FAMetaphor> fa_metaphors_ = new HashMap<String, FAMetaphor>();

    private HashMap<String, ArrayList> concretenesses_ = null;
    private HashMap<String, ArrayList> imageabilities_ = null;

    private FAExtImgbilityAndCcrness fa_eic_ = null;
    private ArrayList<FAMetaphor> trues_ = new ArrayList<FAMetaphor>();
    private ArrayList<FAMetaphor> falses_ = new ArrayList<FAMetaphor>();

    private FaImageability fa_imageability_ = null;
    private FaConcreteness fa_concreteness_ = null;

    private SourceDomain sd_ = Util.sd_;
    private TargetDomainDefiner td_ = new TargetDomainDefiner();
}
