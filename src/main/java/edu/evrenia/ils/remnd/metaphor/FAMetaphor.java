package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.farsi.PerStem;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * validating a metaphor candidate
 */
public class FAMetaphor {
	private ArrayList<String> ttopics_ = null;
	private ArrayList<String> stopics_ = null;
	private String ttopic_ = null;
	private String stopic_ = null;
	// clusters of all candidate source domains
	private ArrayList<Cluster> cls_ = null;
	// selected candidate clusters
	private ArrayList<Cluster> can_cls_ = new ArrayList<Cluster>();
	private int tt_count_ = 0;
	private ArrayList<Boolean> has_ttopics_ = new ArrayList<Boolean>();
	
	private String pattern_ = null;
	
	
	private String reason_ = null;
	private FarsiWordnet fawn_ = null;
	FarsiParser _rp = null;
    private final double high_threshold_ = 0.7;
    private final double low_threshold_ = 0.5;
	private FAExtImgbilityAndCcrness fa_ext_I_C = null;
	private FaConcreteness fa_concreteness_ = null;
	private FaImageability fa_imageability_ = null;
	
	private final int SCL_THREASHOLD_ = 100;
	
	private String rel_name_bf_ = null;
	// idfs for each cluster (or domain)
	private ArrayList<relation_idf> idfs_ = null;
	// relations associated with this query
	private ArrayList<Relation> rels_ = null;
	
	private String cm_validation_ = null;
	
	public static HashMap<String, String> patternPassages = new HashMap<String, String>();
	
    private Util util = new Util();
    
    private SourceClusterGeneric src_cl_ = null;
    
    /**
     * This is read from the static Util.sd_ when the object is built, so a later reassignment of
     * Util.sd_ is not seen.
     */
    private SourceDomain sd_ = Util.sd_;
    PerStem perstem=new PerStem();
    
    private final ArrayList<String> dtopics_;
    private TargetDomainDefiner td_ = new TargetDomainDefiner();

	public FAMetaphor(ArrayList ttopics) {
		stopics_ = ParseTools.getFASTerms();
		ttopics_ = ParseTools.getFATopicTerms();
		dtopics_ = ParseTools.getFADomainTerms();
	}
	
	public FAMetaphor(String pattern, ArrayList ttopics) {
		
		this.stopics_ = ParseTools.getFASTerms();
		this.ttopics_ = ParseTools.getFATopicTerms();
		this.pattern_ = pattern;
		dtopics_ = ParseTools.getFADomainTerms();
	}
	
	public FAMetaphor(String pattern, ArrayList ttopics, FarsiParser _fp, FAExtImgbilityAndCcrness fa_ext_I_C) {

		this.fa_concreteness_ = new FaConcreteness(Util.fawn_, fa_ext_I_C);
		this.fa_imageability_ = new FaImageability(Util.fawn_, fa_ext_I_C);
		
		
		this.stopics_ = ParseTools.getFASTerms();
		this.ttopics_ = ParseTools.getFATopicTerms();
		this.pattern_ = pattern;
		this._rp = _fp;
		dtopics_ = ParseTools.getFADomainTerms();
	}
	
	/**
	 * set the reason
	 * @param reason
	 */
	public void setReason(String reason) {
		reason_ = reason;
	}
	
	/**
	 * set clusters of all candidate source domains
	 * @param p_cls_
	 */	
	public void setCls(ArrayList p_cls_) {
		this.cls_ = p_cls_;
	}
	
	
    /**
     * test: calculate the size of source clusters (clusters which
     * are included in the top list)
     */
    public int sizeOfSCls() {
    	
    	int c = 0;
    	for (Cluster cl_ : cls_) { 
    		// This counts clusters whose total frequency is at least 100; cls_ must be set.
    		if (cl_.getTotalFreq().intValue() >= SCL_THREASHOLD_) {
    			c++;
    		}
    	}
    	return c;
    }
	
	
	/**
	 * select candidate clusters by frequency and place them in a new set: can_cls_
	 */
	public void selectCanClusters() {
		Cluster fst_cl_ = null;
		int i = 0;
		for (Cluster cl_ : cls_) {
			// Clusters of type uncatched are skipped without a target-concept flag and do not
			// advance i.
			if (cl_.getType().equals("uncatched")) {
				continue;
			}
			
	        // This runs for every non-skipped cluster, selected or not, so has_ttopics_ gains one
	        // flag per such cluster. Because the first three are always kept, flags 0 to 2 match
	        // can_cls_ positions 0 to 2, which are the only positions the top-three test reads.
	        calTargetConcepts(cl_);
			// After the first kept cluster, a cluster is kept when twice its frequency reaches the
			// first one's (first at 100: 50 qualifies). It is also kept when it is among the first
			// three non-skipped clusters, since i counts those. Otherwise it needs a frequency
			// above 40 with three times it reaching the first (first at 150: 50 qualifies).
			if (fst_cl_ == null) {
				can_cls_.add(cl_);
				fst_cl_ = cl_;
			}
			else if (cl_.getTotalFreq().intValue()
					+ cl_.getTotalFreq().intValue() * 1.0 
					>= fst_cl_.getTotalFreq().intValue()) {
				can_cls_.add(cl_);
			}
			else if (i < 3) {
				can_cls_.add(cl_);
			}
			else if(cl_.getTotalFreq().intValue() > 40 
					&& (cl_.getTotalFreq().intValue()
						+ cl_.getTotalFreq().intValue() * 2.0 >=
						fst_cl_.getTotalFreq().intValue())) {
				can_cls_.add(cl_);	
			}
			
			i++;
		}
	}
	
	/**
	 * set the wordnet
	 */
	public void setWN(FarsiWordnet fawn_) {
		this.fawn_ = fawn_;
	}
	
	/**
	 * set idfs
	 * @param idfs_
	 */
	public void setIdfs(ArrayList<relation_idf> idfs_) {
		this.idfs_ = idfs_;
	}
	
	/**
	 * set relation name base form
	 * @param rel_name_bf_
	 */
	public void setRelNameBf(String rel_name_bf_) {
		this.rel_name_bf_ = rel_name_bf_;
	}
	
	/**
	 * set relation for this status
	 */
	public void setRels(ArrayList<Relation> rels_) {
		this.rels_ = rels_;
	}
	
	/**
	 * set existing validation if any
	 * @param val
	 */
	public void setCMValidateion(String val) {
		this.cm_validation_ = val;
	}
	
    public void calHasTargetConcepts(ProtoSourceResult aCluster) {
        boolean has_ttopic = false;
    	ArrayList<String> words=new ArrayList<String>();
    	// Proto-source text is split on runs of whitespace.
    	String []wordsList=aCluster.getProto_source().split("\\s+");
    	for (int k=0;k<wordsList.length;k++)
    		words.add(wordsList[k]);
        ArrayList<String> bestWords=new ArrayList<>();

        for (String ttopic_bf:dtopics_) {
        	for (String word:words) {
        		// A word matches when its dictionary form or its lowercased text equals a domain
        		// term, ignoring case.
        		String bf=this.perstem.getDictForm(word.toLowerCase());
        		if ((bf!=null && bf.equalsIgnoreCase(ttopic_bf)) || (word.toLowerCase().equalsIgnoreCase(ttopic_bf)))
        				has_ttopic = true;
        	}
        }

        has_ttopics_.add(has_ttopic);
    }
	
	public boolean isMetaphor(
			ArrayList<ProtoSourceResult> psResultCluster) {
		// target term always wins
		if (rels_.size() > 0) {
			for (Relation rel : rels_) {
				String rel_node_bf = rel.getNameLemma();
				
				// belong to target terms regardless
				if (ttopics_.contains(rel_node_bf)
                        || ttopics_.contains(rel.getName().trim().toLowerCase())) {
					return false;
				}
				// ignore all stopics
				else if (stopics_.contains(rel_node_bf)
                        || stopics_.contains(rel.getName().trim().toLowerCase())) {
				    return false;
				}
				// check existing target topics
				else if (td_.belongToTD(rel.getNameLemma())
                        || td_.belongToTD(rel.getName().trim().toLowerCase())) {
					reason_ = "belong to target domain";
					System.out.println("reason: " + reason_);
					return false;
				}
				// number can not be metaphors 
				else if (rel.getRelNode().getPos().equals("NUM")) {
					reason_ = "relation is number";
					System.out.println("reason: " + reason_);
					return false;
				}
				// adverb can not be metaphors
				else if (rel.getRelNode().getPos().equals("ADV")) {
					reason_ = "relation is adverb";
					System.out.println("reason: " + reason_);
					return false;
				}
				// whether this relation node is on the know good M4s list
				else if (sd_.belongToSDRels(rel_node_bf)
						|| sd_.belongToSDRels(rel.getRelNode().getName())) {
					reason_ = "belong to know good M4";
					System.out.println("reason: " + reason_);
					return true;
				}
			}
		}
		
		// Only the first relation is scored by imageability and concreteness, and only when no
		// proto-source results were given.
		if ((psResultCluster == null || psResultCluster.size() == 0) && rels_.size() > 0) {
			Relation rel = rels_.get(0);
			
			// && binds tighter than ||, so this is four alternatives. Image 0.55 with concreteness
			// 0.65 passes; image 0.65 with concreteness 0.45 fails.
			if (rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.5 
					|| rel.getRelImg() >= 0.5 && rel.getRelCon() >= 0.6
					|| rel.getRelImg() >= 0.7 || rel.getRelCon() >= 0.7) {
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				
				util.calWordFeature(tmp_rels);
				System.out.println("rels: " + rel.getHighICs());
				if (rel.getHighICs().contains(rel.getRelNode())) {
					System.out.println(rel.getName() + " " + "high rel I/C");
					
					return true;
				}
				
				else if (rel.getRelImg() > 0.8) {
					return true;
				}
						
				else if (sd_.belongToAction(rel.getRelNode().getLemmaWord())
					|| sd_.belongToAction(rel.getRelNode().getName())) {
					tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					
					return true;
				} else if (sd_.belongToSD(rel.getRelNode().getLemmaWord())
						|| sd_.belongToSD(rel.getRelNode().getName())) {
					tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					
					return true;
				} else {
					return false;
				}
			}
			
			// This is reached only when the I/C test above fails, since every branch inside that
			// test returns.
			if (sd_.belongToAction(rel.getRelNode().getLemmaWord())
					|| sd_.belongToAction(rel.getRelNode().getName())) {
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				
				util.calWordFeature(tmp_rels);
				if (rel.getHighICs().contains(rel.getRelNode())) {
					return true;
				}
			}
			
			if (sd_.belongToSD(rel.getRelNode().getLemmaWord())
					|| sd_.belongToSD(rel.getRelNode().getName())) {
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				
				util.calWordFeature(tmp_rels);
				if (rel.getHighICs().contains(rel.getRelNode())) {
					return true;
				}
				
				else if (Util.countRels(rel) > 1) {
					return true;
				}
			}
		}
		
		ProtoSourceResult aCluster = null;
		
		ArrayList<Cluster> tempClusters = new ArrayList<>(); 
		if (psResultCluster != null) {
			for (int k=0;k<psResultCluster.size();k++) {
				aCluster = psResultCluster.get(k);
			    	Cluster returned_cl_ = new Cluster(aCluster.getName());
			    	returned_cl_.setConcretenessMean(aCluster.getMean_of_concreteness());
			    	returned_cl_.setImageabilityMean(aCluster.getMean_of_imageability());
			    	returned_cl_.setTotalFreq(aCluster.getFrequency());
			    	returned_cl_.setType(aCluster.getType());
		        	// This appends one flag per result, so has_ttopics_ index k matches
		        	// tempClusters index k; the sort below swaps both lists together to keep that.
		        	calHasTargetConcepts(aCluster);
			    	tempClusters.add(returned_cl_);

			}
		}
		
		// With cls_ set, candidates come from selectCanClusters. Otherwise every result becomes a
		// candidate after sorting by frequency.
		if (cls_ != null)
			selectCanClusters();
		else
		{
			int n=tempClusters.size();
			Cluster cluster_j,temp=null;
			boolean hastopic_j,tempHasTopic = false;
			if (n==0)
			{
				reason_ = "no candidate clusters";
				return false;
			}
			// sort clusters by descending frequency, keeping has_ttopics_ aligned
			for (int i = 0; i < n; i++) {        
			    for (int j = 1; j < (n-i); j++) {      
			    	cluster_j=tempClusters.get(j);
			    	hastopic_j=has_ttopics_.get(j);
			         if (tempClusters.get(j-1).getTotalFreq()<tempClusters.get(j).getTotalFreq()) {       
			        	 temp = tempClusters.get(j-1);
			        	 tempClusters.set(j-1,(Cluster)cluster_j);
			        	 tempClusters.set(j, (Cluster)temp);
			        	 tempHasTopic = has_ttopics_.get(j-1);
			        	 has_ttopics_.set(j-1, hastopic_j);
			        	 has_ttopics_.set(j, tempHasTopic);
			            }
			    }
			}
			this.can_cls_.addAll(tempClusters);
		}
		
		
		if (can_cls_.size() == 0) {
			System.out.println("no candidate clusters");
			reason_ = "no candidate clusters";
			return false;
		}
		
		Cluster fst_cl_ = can_cls_.get(0);
		int i = 0;
		for (Cluster cl : can_cls_) {
			// If any of the top three candidates contains a target-domain term, the pattern is
			// rejected. has_ttopics_ must hold at least as many flags as can_cls_ has clusters.
			boolean has_ttopic = this.has_ttopics_.get(i);
			if (has_ttopic && i < 3) {
				System.out.println("contains target concept in top clusters");
				reason_ = "contains target concept in top clusters --- ";
				return false;
			}
			i++;
		}
		
		// A first candidate seen 6 times or fewer rejects.
		if (fst_cl_.getTotalFreq() <= 6) {
			reason_ = "cluster frequency is too low";
			return false;
		}
		
		boolean has_high_img_con = false;
		boolean has_high_img_0 = false;
		boolean has_high_img_1 = false;
		boolean has_high_img_con_12 = false;
		boolean big_cluster_img_con = true;
		
		int high_count = 0;
		int low_count = 0;
		int mid_count = 0;
		i = 0;
		
		
		for (Cluster cl : can_cls_) {
			// High means both means are at least 0.7. Low means either mean lies in (0, 0.5), with
			// a zero mean counting as no score. Any other cluster with a positive score is mid.
			System.out.println("processing clusters!!!!!!!!!!!!!!!");
			if (cl.getImageabilityMean() >= 0.7
					&& cl.getConcretenessMean() >= 0.7) {
				has_high_img_con = true;
				high_count++;
				if (i == 0) {
					has_high_img_0 = true;
				}
				else if (i == 1) {
					has_high_img_1 = true;
				}
			}
			
			else if ((cl.getImageabilityMean() < 0.5 && cl.getImageabilityMean() > 0)
					|| (cl.getConcretenessMean() < 0.5 && cl.getConcretenessMean() > 0)) {
				low_count++;
			}
			
			else if (cl.getImageability() > 0 || cl.getConcreteness() > 0) {
				mid_count++;
			}
			
			// Imageability alone at 0.7 also marks the top two positions as high for the size
			// checks below.
			if (cl.getImageabilityMean() >= 0.7) {
				if (i == 0) {
					has_high_img_0 = true;
				}
				else if (i == 1) {
					has_high_img_1 = true;
				}
			}
			
			// too big clusters with low imageability
			if (i == 0 && cl.getTotalFreq() > 200
					&& (!has_high_img_0)) {
				big_cluster_img_con = false;
			}
			
			// The second cluster gets a looser size limit: above 500 without high imageability
			// rejects, against 200 for the first. A first cluster at 250 with mean 0.6 rejects.
			if (i == 1 && cl.getTotalFreq() > 500
					&& (!has_high_img_1)) {
				big_cluster_img_con = false;
			}
			
			if (!has_high_img_con_12 && (has_high_img_0 || has_high_img_1)) {
				has_high_img_con_12 = true;
			}
			
			i++;
		}
		
		
		
		if (!has_high_img_con) {
			System.out.println("no high imageability");
			reason_ = "no high imageability";
			return false;
		}
		
		
		if (!has_high_img_con_12) {
			System.out.println("no high imageability in either top two clusters");
			reason_ = "no high imageability in both top two clusters";
			return false;
		}
		
		if (!big_cluster_img_con) {
			System.out.println("big clusters has low I/C score");
			reason_ = "big clusters has low I/C score";
			return false;
		}
		
		// Ten or more candidates rejects here; isMetaphor() without arguments uses seven.
		if (can_cls_.size() >= 10) {
			System.out.println("too many candidate clusters");
			reason_ = "too many candidate clusters";
			return false;
		}
		
		return true;
	}
	
    /**
     * check whether this term belongs to pre-defined terms (including domains)
     * return true if it does
     */

    public boolean belongToPreDef() {
    	if (rels_.size() == 0) {
    		return  false;
    	}
    	
    	Relation rel = rels_.get(0);
    	
    	// Only the first relation is examined. Action terms count only for verbs, while
    	// source-domain terms count for any part of speech.
    	if (rel.getRelNode().getPos().startsWith("V")
    			&& sd_.belongToAction(rel.getRelNode().getLemmaWord())) {
    		System.out.println("belong to move action");
    		return true;
    	}
    	else if (sd_.belongToSD(rel.getRelNode().getLemmaWord())
    			|| sd_.belongToSD(rel.getRelNode().getName())) {
    		return true;
    	}
    	
    	else {
    		return false;
    	}
    }
	
	public boolean isMetaphor() {
		// Unlike the overload taking results, this one tolerates an unset rels_.
		if (rels_ == null) {
			return false;
		}
		
		if (rels_.size() > 0) {
			for (Relation rel : rels_) {
				String rel_node_bf = rel.getNameLemma();
				
				// belong to target or unimportant terms regardless
				if (ttopics_.contains(rel_node_bf)
                        || ttopics_.contains(rel.getRelNode().getName().toLowerCase())
                        || stopics_.contains(rel_node_bf)
                        || stopics_.contains(rel.getName().trim().toLowerCase())) {
					reason_ = "in target term list";
					System.out.println("reason: " + reason_);
					return false;
				}
				// check existing target topics
				 else if (td_.belongToTD(rel.getNameLemma())
                        || td_.belongToTD(rel.getName().trim().toLowerCase())) {
					reason_ = "belong to target domain";
					System.out.println("reason: " + reason_);
					return false;
				}
				// number can not be metaphors 
				else if (rel.getRelNode().getPos().equals("NUM")) {
					reason_ = "relation is number";
					System.out.println("reason: " + reason_);
					return false;
				}
				// adverb can not be metaphors
				else if (rel.getRelNode().getPos().equals("ADV")) {
					reason_ = "relation is adverb";
					System.out.println("reason: " + reason_);
					return false;
				}
				// whether this relation node is on the know good M4s list
				else if (sd_.belongToSDRels(rel_node_bf)
						|| sd_.belongToSDRels(rel.getRelNode().getName())) {
					reason_ = "belong to know good M4";
					System.out.println("reason: " + reason_);
					return true;
				}
			}
		}

		
		if (cls_ != null)
			selectCanClusters(); 
		
		if (rels_.size() > 0) {
			Relation rel = rels_.get(0);
			
			System.out.println("img: " + rel.getRelImg());

			// Image 0.7 with concreteness 0.55 passes the first alternative. Image 0.62 with
			// concreteness 0.58 fails all three.
			if ((rel.getRelImg() >= 0.67 && rel.getRelCon() >= 0.54)
					|| (rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.6)
					|| (rel.getRelImg() >= 0.73)) {
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				
				util.calWordFeature(tmp_rels);
				// Passing the I/C test decides the outcome: only a node listed among the high I/C
				// items is accepted, and the action and domain lists are not consulted.
				if (rel.getHighICs().contains(rel.getRelNode())) {
					return true;
				}
				else {
					System.out.println("belong to local topics");
					reason_ = "belong to local topics";
					System.out.println("reason: " + reason_);
					return false;
				}
			}
			
			else if (sd_.belongToAction(rel.getRelNode().getLemmaWord())
				|| sd_.belongToAction(rel.getRelNode().getName())) {
				return true;
			}
			
			else if (sd_.belongToSD(rel.getRelNode().getLemmaWord())
					|| sd_.belongToSD(rel.getRelNode().getName())) {
				return true;
			}
			
			else if (rel.getRelNode().getPos().startsWith("A")
					|| rel.getRelNode().getPos().startsWith("N")) {
				// Adjectives and nouns with imageability under 0.5 are rejected; at 0.5 or above
				// they go on to the cluster tests.
				if (rel.getRelImg() < 0.5)  {
					reason_ = "adj/noun in low I/C";
					return false;
				}
			}
		}
				
		if (can_cls_.size() == 0) {
			System.out.println("no candidate clusters");
			reason_ = "no candidate clusters";
			return false;
		}
		
		Cluster fst_cl_ = can_cls_.get(0);
		
		if (this.tt_count_ >= fst_cl_.getTotalFreq()) {
			System.out.println("contains too many target concepts");
			reason_ = "contains too many target concepts";
			System.out.println("reason: " + reason_);
			return false;
		}

		
		
		int i = 0;
		for (Cluster cl : can_cls_) {
			boolean has_ttopic = this.has_ttopics_.get(i);
			if (has_ttopic && i < 3) {
				System.out.println("contains target concept in top clusters");
				reason_ = "contains target concept in top clusters";
				System.out.println("reason: " + reason_);
				return false;
			}
			i++;
		}
		
		if (fst_cl_.getTotalFreq() <= 6) {
			reason_ = "cluster frequency is too low";
			System.out.println("reason: " + reason_);
			return false;
		}
		
		boolean has_high_img_con = false;
		boolean has_high_img_con_12 = true;
		
		int high_count = 0;
		int low_count = 0;
		int mid_count = 0;
		i = 0;
		
		
		for (Cluster cl : can_cls_) {
			// These calculators are set only by the four-argument constructor; the other
			// constructors leave them null.
			cl.calConcreteness(this.fa_concreteness_);
			cl.calImageability(this.fa_imageability_);
			
			if (cl.getImageability() >= high_threshold_
					&& cl.getConcreteness() >= high_threshold_) {
				has_high_img_con = true;
				high_count++;
			}
			
			else if ((cl.getImageability() < 0.5 && cl.getImageability() > 0)
					|| (cl.getConcreteness() < 0.5 && cl.getConcreteness() > 0)) {
				low_count++;
			}
			
			else if (cl.getImageability() > 0 || cl.getConcreteness() > 0) {
				mid_count++;
			}
			
			// A top cluster above 200, or a second above 500, rejects when either score is
			// positive but under 0.7. For example, a second cluster at 600 with concreteness 0.65
			// rejects.
			if (((cl.getImageability() < this.high_threshold_ && cl.getImageability() > 0)
					|| (cl.getConcreteness() < this.high_threshold_ && cl.getConcreteness() > 0))
					// too big clusters with low imageability
					&& ((i == 0 && cl.getTotalFreq() > 200)
						|| (i == 1 && cl.getTotalFreq() > 500))) {
				has_high_img_con_12 = false;
			}
			
			i++;
		}
	
		
		if (!has_high_img_con) {
			System.out.println("no high imageability");
			reason_ = "no high imageability";
			return false;
		}
		
		
		if (!has_high_img_con_12) {
			System.out.println("no high imageability in either top two clusters");
			reason_ = "no high imageability in both top two clusters";
			return false;
		}
		
		
		if (can_cls_.size() >= 7) {
			System.out.println("too many candidate clusters");
			reason_ = "too many candidate clusters";
			return false;
		}
		
		return true;
	}
	
    public boolean calTargetConcepts(Cluster cl) {
        boolean has_ttopic = false;
        ArrayList<String> words = cl.getWordsList();
        for (String ttopic : dtopics_) {        	
        	String ttopic_bf = ttopic.toLowerCase();
        	for (String word : words) {
        		String bf = word.toLowerCase();
        		if ((bf!=null && bf.equalsIgnoreCase(ttopic)) || (word.toLowerCase().equalsIgnoreCase(ttopic))
        				|| (bf != null && ttopic_bf !=null && bf.equals(ttopic_bf))) {
        				int freq = cl.getFreq(word);
        					// The count is overwritten rather than summed. After selection,
        					// tt_count_ holds the frequency of the last matching word seen across
        					// all clusters, and isMetaphor() compares it with the first
        					// candidate's frequency.
        					tt_count_ = freq;
        	    			if (freq > 0)
        	    				has_ttopic = true;
        			}
        		}
        	}
        has_ttopics_.add(has_ttopic);
        return has_ttopic;
    }
    
    public String getPattern() {
    	return this.pattern_;
    }
    
    

    
    public String getReason() {
    	return this.reason_;
    }
    
    public ArrayList<Cluster> getCanClusters() {
    	return this.can_cls_;
    }
    
    ArrayList<Cluster> getNonCanPreDCls() {

    	ArrayList<Cluster> out = new ArrayList();
    	// This computes imageability and concreteness on the returned clusters, which are the same
    	// objects held in cls_.
    	for (Cluster cl : cls_) {
    		if (can_cls_.contains(cl) == false && cl.getType().equals("PreDefDom")) {
    			cl.calImageability(this.fa_imageability_);
    			cl.calConcreteness(this.fa_concreteness_);
    			out.add(cl);
    		}
    	}
    	return out;
    }
    
    ArrayList<Cluster> getClusters() {
    	return this.cls_;
    }
    
    /**
     * get idfs for each cluster
     */
    public ArrayList<relation_idf> getIdfs() {
    	return this.idfs_;
    }
    
    public double getIdf(String sc) {

    	for (relation_idf idf : idfs_) { 
    		if (idf.getDomains().equals(sc)) {
    			return idf.getInFreq();
    		}
    	}
    	
    	// -1 signals that no entry's domain equals sc; the first match wins.
    	return -1;
    }
    
    /**
     * get relations for this status
     */
    public ArrayList<Relation> getRels() {
    	return this.rels_;
    }
    
    /**
     * get existing validation, e.g., a perfect metaphor or, a good metaphor
     * if any
     */
    public String getCMValidation() {
    	return this.cm_validation_;
    }

    public String toString(String sc) {
    	StringBuffer out = new StringBuffer();
    	
    	out.append("pattern: " + this.pattern_ + "\t\tidf:" + this.getIdf(sc));
    	out.append("\n---");
    	
    	String allr = "";
    	for (int i = 0; i < this.getRels().size(); i++) {
    		Relation r = this.getRels().get(i);
        	out.append(r.toString()+"\n");
        	allr = allr + r.toString()+"\n";
    	}

    	// patternPassages is static and shared by all instances; only the first passage text
    	// stored for a pattern is kept.
    	if (!this.patternPassages.containsKey(this.pattern_))
    		this.patternPassages.put(this.pattern_, allr);
    	return out.toString();
    }
    
    public int getRank(Cluster<String> sub_cl) {
    	int rank = 0;
    	
    	for (Cluster<String> cl : cls_) {
    		// Rank counts clusters with a strictly larger value, so the top is 0 and ties share a
    		// rank. With values 5, 3, 3, each 3 gets rank 1.
    		if (sub_cl.getAllTPComb() < cl.getAllTPComb())
    			rank++;
    	}
    	
    	return rank;
    }

    public void setImgAndCon(FaImageability img, FaConcreteness cont) {
    	
    	util.initFaIandC(cont, img);
    }
}
