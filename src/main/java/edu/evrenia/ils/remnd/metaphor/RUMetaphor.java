package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RUMetaphor {
	
	/**
	 * This map is static, so it is shared by every instance. Each pattern keeps the relation text
	 * from the first toString call that sees it.
	 */
	public static HashMap<String,String> patternPassages = new HashMap<String,String>();

	// initialize target topics
	private ArrayList<String> ttopics_ = null; // target topics
	private ArrayList<String> stopics_ = null; // source topics

	private String ttopic_ = null; // selected target topic
	private String stopic_ = null; // selected source topic

	private ArrayList<Cluster> cls_ = null; // all clusters
	private ArrayList<Cluster> can_cls_ = new ArrayList<Cluster>(); // candidate clusters

	private int tt_count_ = 0;

	private ArrayList<Boolean> has_ttopics_ = new ArrayList<Boolean>();

	private String pattern_ = null;
	private String reason_ = null; // reason that accept or reject
	private RussianWordnet ruwn_ = new RussianWordnet(); // russian wordnet
	RussianParser _rp = null; // russian parser

	private final double high_threshold_ = 0.7;
	private final double low_threshold_ = 0.5;

	private RUExtImgbilityAndCcrness ru_ext_I_C = null;
	private RuConcreteness ru_concreteness_ = null;
	// initialize concreteness score 

	private RuImageability ru_imageability_ = null;
	// initialize imageability score 

	private ArrayList<relation_idf> idfs_ = null;
	// initialize relation idfs

	private ArrayList<Relation> rels_ = null;
	// initialize GOV relations

	private String cm_validation_ = null;

	private ArrayList<ArrayList<String>> ttopics_contents_ = new ArrayList<ArrayList<String>>();

  private ArrayList<String> poverty_relterms_ = new ArrayList<String>();
  private ArrayList<String> poverty_terms_ = new ArrayList<String>();
  private Util util = new Util();

	private SourceClusterGeneric src_cl_ = null;

	private SourceDomain sd_ = Util.sd_;
	// source domain

	private TargetDomainDefiner td_ = new TargetDomainDefiner();
	// target domain

	private TargetRelationExtractor tre_ = null;

	// domain terms that cannot mapped to others
	private final ArrayList<String> dtopics_;


  /**
   * dtopics_ is final and is loaded in every constructor. rels_ must be set through setRels before
   * isMetaphor or belongToPreDef, which call rels_.size().
   */
  public RUMetaphor(ArrayList ttopics, TargetRelationExtractor tre) {
    this.ttopics_ = ParseTools.getRUTopicTerms();
    this.stopics_ = ParseTools.getRUSTopicRelatedTerms();
    this.poverty_terms_ = ParseTools.getRUPovertyTerms();
    this.tre_ = tre;
    this.dtopics_ = ParseTools.getRUDomainTerms();
  }
	
	public RUMetaphor(String p, ArrayList ttopics) {
		this.ttopics_ = ParseTools.getRUTopicTerms();
		this.stopics_ = ParseTools.getRUSTopicRelatedTerms();
    this.poverty_terms_ = ParseTools.getRUPovertyTerms();
		this.pattern_ = p;
		this.dtopics_ = ParseTools.getRUDomainTerms();
	}
	
	public RUMetaphor(String p, ArrayList ttopics, RussianParser _rp, RUExtImgbilityAndCcrness ru_ext_I_C) {
		ru_concreteness_ = new RuConcreteness(Util.ruwn_, ru_ext_I_C);
		ru_imageability_ = new RuImageability(Util.ruwn_, ru_ext_I_C);
		this.ttopics_ = ParseTools.getRUTopicTerms();
		this.stopics_ = ParseTools.getRUSTopicRelatedTerms();
    this.poverty_terms_ = ParseTools.getRUPovertyTerms();
		this.pattern_ = p;
		this._rp = _rp;
		this.dtopics_ = ParseTools.getRUDomainTerms();
	}
	
	public void setSourceClusterGeneric() {
		src_cl_ = new SourceClusterGeneric(ruwn_, "russian", "noun", false);
	}
	
	public void setReason(String reason) {
		reason_ = reason;
	}
	
	public void setCls(ArrayList p_cls_) {
		this.cls_ = p_cls_;
	}
	
	/**
	 * Builds can_cls_ from cls_, skipping clusters of type "uncatched", and appends one
	 * target-concept flag per visited cluster through calTargetConcepts. Does nothing when cls_ is
	 * null. Repeated calls keep appending to can_cls_ and has_ttopics_.
	 */
	public void selectCanClusters() {
		Cluster fst_cl_ = null;
		
		int i = 0;
		if(cls_ == null) {
			return;
		}
		for (Cluster cl_ : this.cls_) {
			if (cl_.getType().equals("uncatched")) {
				continue;
			}
			
			calTargetConcepts(cl_);
			
			// The first kept cluster is always a candidate. A later one is kept if twice its
			// frequency reaches the first's (first 100, freq 50 gives 100 >= 100), or if i is 1 or
			// 2. A later one is also kept if its frequency is over 40 and three times it reaches
			// the first's (first 150, freq 60 gives 180 >= 150).
			if (fst_cl_ == null) {
				// first cluster is candidate
				this.can_cls_.add(cl_);
				fst_cl_ = cl_;
			} else if ((cl_.getTotalFreq().doubleValue() + cl_.getTotalFreq()) >= fst_cl_.getTotalFreq()) { 
				can_cls_.add(cl_);
			} else if (i < 3) {
				can_cls_.add(cl_);
			} else if (cl_.getTotalFreq() > 40 && cl_.getTotalFreq() + (cl_.getTotalFreq() * 2.0) >= fst_cl_.getTotalFreq()) {
				can_cls_.add(cl_);
			}
			
			i++;
		}
	}
	
	public void setWN(RussianWordnet ruwn_) {
		this.ruwn_ = ruwn_;
	}
	
	public void setIdfs(ArrayList<relation_idf> idfs_) {
		this.idfs_ = idfs_;
	}
	
	public void setRels(ArrayList<Relation> rels_) {
		this.rels_ = rels_;
	}
	
	public void setCMValidateion(String val) {
		this.cm_validation_ = val;
	}
	
	/**
	 * Splits the proto-source on whitespace and appends exactly one flag to has_ttopics_. The flag
	 * is true if any word's noun lemma or lowercased form equals a domain term ignoring case.
	 */
	public void calHasTargetConcepts(ProtoSourceResult aCluster) {
		boolean has_ttopic = false;
		
		ArrayList<String> words = new ArrayList<String>();
		String[] wordsList = aCluster.getProto_source().split("\\s+");
		for (int k = 0; k < wordsList.length; k++) {
			words.add(wordsList[k]);
		}
		
		ArrayList<String> ttopics_contents = new ArrayList<String>();
		for (String ttopic_bf : dtopics_) {
			
			for (String word : words) {
				String bf = ruwn_.getLemma(word.toLowerCase(), "noun");
				
				if ((bf != null && bf.equalsIgnoreCase(ttopic_bf)) || word.toLowerCase().equalsIgnoreCase(ttopic_bf)) {
					has_ttopic = true;
				}
			}
			
		}
		
		has_ttopics_.add(has_ttopic);
	}
	
	/**
	 * Only the first relation is tested. A verb in the move-action set is accepted; otherwise the
	 * relation node's lemma or name must belong to the source domain.
	 */
	public boolean belongToPreDef() {
		if (rels_.size() == 0) {
			return false;
		}
		
		Relation rel = rels_.get(0);
		
		if (rel.getRelNode().getPos().startsWith("V")) {
			if (sd_.belongToAction(rel.getRelNode().getLemmaWord())) {
				System.out.println("belong to move action");
				return true;
			}
		}
		
		if (!sd_.belongToSD(rel.getRelNode().getLemmaWord()) && !sd_.belongToSD(rel.getRelNode().getName())) {
			return false;
		} else {
			return true;
		}
	}
	
	// determine whether is metaphor by clusters.
	// if not, return false and reason.
	// if yes, return true.
	public boolean isMetaphor(ArrayList<ProtoSourceResult> psResultCluster) {
		// [0] filter relations that related to target topics
		if (rels_.size() > 0) {
			// Any one relation that fails the gov test, or names a target topic, a source topic or
			// a target-domain term, rejects the whole pattern. No reason_ is set here.
			for (Relation rel : rels_) {
				if (!rel.isForGovTest()) {
					return false;
				}

				String rel_node_bf = rel.getNameLemma();
				if (ttopics_.contains(rel_node_bf) || ttopics_.contains(rel.getName().trim().toLowerCase())) {
					return false;
				} else if (stopics_.contains(rel_node_bf) || stopics_.contains(rel.getName().trim().toLowerCase())) {
					return false;
				} else if (td_.belongToTD(rel.getNameLemma()) || td_.belongToTD(rel.getName().trim().toLowerCase())) {
					return false;
				}
				
				// if node is related to target topics for metaphor
				// filter if name is common verbs
				HashSet com_verbs = tre_.getCommonVerbs();
				// tre_ must already be set by the first constructor or by setRelationExtractor. A
				// common verb is rejected if any argument is a target topic, or if it has only one
				// node.
				if (com_verbs.contains(rel.getRelNode().getLemmaWord())) {
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					for (Node rel_node : rel_nodes) {
						if (ttopics_.contains(rel_node.getLemmaWord())) {
							System.out.println("belong to ttpocis");
							return false;
						}
					}
					
					if (rel_nodes.size() == 1) {
						// in this case, no more source 
						System.out.println("rel node list is only 1!!!!!");
						return false;
					}
					
				}
			}
		}
		
		// check source candidate
		
      selectCanClusters();
		
		// [1] check if has rel(s) and cluster.
		if ((psResultCluster == null || psResultCluster.size() == 0 ) && rels_.size() > 0) {
			// get first relation
			Relation rel = rels_.get(0);
			// This block runs only when no proto-source clusters are given. If none of its
			// branches returns, control falls through to the cluster checks below.
			if (rel.getRelNode().getPos().equals("NUM")) {
				System.out.println("relation is number, return false;");
				return false;
			}
			System.out.println("rel name: " + rel.getName());
			System.out.println("rel pos: " + rel.getRelNode().getPos());
			
			// A relation passes if imageability >= 0.6 and concreteness >= 0.5, or imageability >=
			// 0.5 and concreteness >= 0.6, or either score alone is >= 0.7. For example, 0.65/0.55
			// passes and 0.55/0.55 fails.
			if ((rel.getRelImg() >= 0.6 && rel.getRelCon() >= low_threshold_) || (rel.getRelImg() >= low_threshold_ && rel.getRelCon() >= 0.6) || rel.getRelImg() >= high_threshold_ || rel.getRelCon() >= high_threshold_) {
				// if I/C score of this rel is high enough
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				util.calWordFeature(tmp_rels);
				
				ArrayList<Node> rel_nodes = rel.getRelNodes();
				
				boolean has_v = false;
				boolean has_n = false;
				boolean is_be = false;
				for (Node rel_node : rel_nodes) {
					if (rel_node.getPos().startsWith("V")) {
						// The lemma is checked first. The surface form is checked only when the
						// lemma is null or not one of these forms.
						if (rel_node.getLemmaWord() != null && (rel_node.getLemmaWord().equals("быть") || rel_node.getLemmaWord().equals("было") || rel_node.getLemmaWord().equals("является") || rel_node.getLemmaWord().equals("были") || rel_node.getLemmaWord().equals("являются"))) {
							is_be = true;
						} else if (rel_node.getName().equalsIgnoreCase("быть") || rel_node.getName().equals("было") || rel_node.getName().equals("является") || rel_node.getName().equals("были") || rel_node.getName().equals("являются")) {
							is_be = true;
						}
						has_v = true;
					} 
					if (rel_node.getPos().startsWith("N")) {
						has_n = true;
					}
				}
				
				if (has_v && has_n) {// [1] if has both verb and noun
					
					// The gap between token ids is limited to 10 with a "be" verb and to 2
					// otherwise. For example, ids 4 and 8 give a gap of 4: this is accepted with a
					// "be" verb and rejected otherwise.
					if (is_be && Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 10) {
						return false;
					} else {
						if (!is_be && Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 2) {
							return false;
						}
					}
					
					return true;
				} else if (has_v) { // [2] only has verb
					return true;
				} else if (rel.getHighICs().contains(rel.getRelNode())) { // [3] word matches
					
					if (td_.belongToTD(rel.getNameLemma()) || td_.belongToTD(rel.getName().trim().toLowerCase())) {
						if (sd_.belongToSD(rel.getRelNode().getLemmaWord()) || sd_.belongToSD(rel.getRelNode().getName())) {
							return true;
						} else { // if not source domain
							return false;
						}
					}
					
					return true;
				} else if (rel.getRelImg() > 0.8 && Util.countRels(rel) > 1) { // [4] has high I_C score
					
						return true;
				}
			} else {
				// otherwise, if verb or noun
				if (rel.getRelNode().getPos().startsWith("V") || rel.getRelNode().getPos().startsWith("N")) {
					if (sd_.belongToAction(rel.getRelNode().getLemmaWord()) || sd_.belongToAction(rel.getRelNode().getName())) {
						return true;
					} else if (sd_.belongToSD(rel.getRelNode().getLemmaWord()) || sd_.belongToSD(rel.getRelNode().getName())) {
						ArrayList tmp_rels = new ArrayList<Relation>();
						tmp_rels.add(rel);
						util.calWordFeature(tmp_rels);
						
						if (rel.getHighICs().contains(rel.getRelNode())) {
							return true;
						} else if (Util.countRels(rel) > 1) {
							return true;
						}
					}
				}
			}
		}
		
		// A large first cluster from cls_ with a head list accepts the pattern before any
		// proto-source check.
		if (cls_ != null && cls_.size() > 0) {
			Cluster cl_ = cls_.get(0);
			// [3] check if has cluster, but a very large one
			if (cl_.getHead().getList() != null && cl_.getTotalFreq() > 10) {
				return true;
			}
		}
		ArrayList<Cluster> tempClusters = new ArrayList<Cluster>();
		
		for (int k = 0; psResultCluster != null && k < psResultCluster.size(); k++) {
			ProtoSourceResult aCluster = psResultCluster.get(k);
			Cluster returned_cl_ = new Cluster(aCluster.getName());
			returned_cl_.setConcretenessMean(aCluster.getMean_of_concreteness());
			returned_cl_.setImageabilityMean(aCluster.getMean_of_imageability());
			returned_cl_.setTotalFreq(aCluster.getFrequency());
			returned_cl_.setType(aCluster.getType());
			
			// check if contains target concepts
			calHasTargetConcepts(aCluster);
			
			tempClusters.add(returned_cl_);
			
			
		}
		
		
		/* Bubble sort the temp clusters in descending order.
		 * Here the total frequency of proto-source clusters are taken as criterion.
		 * 
		 */
		int n = tempClusters.size();
		// the proto-sources' flags come after those selectCanClusters appended for cls_
		int off = has_ttopics_.size() - n;
		Cluster temp = null;
		boolean tempHasTopic = false;
		boolean hastopicJ = false;
 		// An empty or null psResultCluster ends here with a reason.
 		if (n == 0) {
 			reason_ = "no candidate clusters";
			return false;
		}
		for (int i = 0; i < n; i++) {
	        for (int j = 1; j < (n-i); j++) {
	        	Cluster clusterJ = tempClusters.get(j);
	        	 hastopicJ = has_ttopics_.get(off + j);
	                // Only a strictly smaller left frequency triggers a swap, so equal frequencies
	                // keep their order. For example, [3, 9, 5] ends as [9, 5, 3].
	                if(tempClusters.get(j-1).getTotalFreq() < tempClusters.get(j).getTotalFreq()){
	                        //swap elements
	                        temp = tempClusters.get(j-1);
	                        tempClusters.set(j-1, clusterJ);
	                        tempClusters.set(j, temp);
	                        
	                        // The proto-sources' flags at off+j-1 and off+j are swapped together
	                        // with the clusters, so each flag stays paired with its cluster.
	                        tempHasTopic = has_ttopics_.get(off + j-1);
	                        has_ttopics_.set(off + j-1, hastopicJ);
	                        has_ttopics_.set(off + j, tempHasTopic);
	                }
	         }
		}
		
		// the selected candidate clusters are listed in can_cls_ ArrayList
		can_cls_.addAll(tempClusters);
		
		
		// [5] check if has candidate clusters at all
		if (can_cls_.size() == 0) {
			reason_ = "no candidate clusters";
			return false;
		}
		
		// tempClusters were appended after any candidates chosen by selectCanClusters. The sorted
		// top proto-source is therefore element 0 only when cls_ contributed no candidates.
		Cluster fst_cl_ = can_cls_.get(0);
		
		int i = 0;
		for (Cluster cl : can_cls_) {
			// has_ttopics_ is read by the same index as can_cls_, so it needs at least as many
			// entries as can_cls_ has.
			boolean has_ttopic = has_ttopics_.get(i);
			if (has_ttopic && i < 3 && !cl.getHead().getWord().equals("человек")) {
				
				reason_ = "contains target concept in top clusters --- ";
				// [7] check if target topics are in top 3 source clusters, if they are, then not metaphor
				// .. unless the top1 and top2 clusters are both domain-specific
				
				if (can_cls_.size() > 1) {
					Cluster cl1 = can_cls_.get(0);
					Cluster cl2 = can_cls_.get(1);
					// A target concept in the top three is tolerated only when the first two
					// candidates share a type that starts with "PreDefDom". This needs at least
					// two candidates.
					if (cl1.getType().equals(cl2.getType()) && cl1.getType().startsWith("PreDefDom")) {
						// if cluster with ontology has target concepts
						
						reason_ = "overite target concept in cluster criteria because of top 2 clusters are predef";
						return true;
					}

				}
				return false;
			}
			i++;
		}
		
		// [8] check if frequencies of candidate clusters are low
		if (fst_cl_.getTotalFreq() <= 6) {
			// Only the top candidate's frequency is tested. A value of 6 or less rejects.
			reason_ = "cluster frequency is too low";
			return false;
		}
		
		// [9] check imageability and concreteness scores
			boolean has_high_img_con = false;
			boolean has_high_img_0 = false;
			boolean has_high_img_1 = false;
			boolean has_high_img_con_12 = true;
			boolean big_cluster_img_con = true;
			
			int high_count = 0;
			int low_count = 0;
			int mid_count = 0;
			
			i = 0;
			for (Cluster cl : can_cls_) {
	
				// Acceptance needs at least one candidate with both means >= 0.7. The low/mid
				// counts are computed but do not affect the result.
				if ((cl.getImageabilityMean() >= high_threshold_) && (cl.getConcretenessMean() >= high_threshold_)) {
					has_high_img_con = true;
					high_count++;
				} else if (cl.getImageabilityMean() < low_threshold_ && cl.getImageabilityMean() > 0.0 || (cl.getConcretenessMean() < low_threshold_ && cl.getConcretenessMean() > 0.0)) {
					// if imageability or concreteness score lower than 0.5.
					low_count++;
				} else if ((cl.getImageability() > 0.0 || cl.getConcreteness() > 0.0)) {
					mid_count++;
				}
				
				if ((cl.getImageabilityMean() >= high_threshold_)) {
					if (i == 0) {
						has_high_img_0 = true;
					} else if (i == 1) {
						has_high_img_1 = true;
					}
				}
				// [10] check if first two clusters meet criteria.
				if (i == 0 && cl.getTotalFreq() > 200 && !has_high_img_0) {
					// A top candidate over 200 in frequency, or a second over 500, must itself
					// have imageability mean >= 0.7.
					big_cluster_img_con = false;
				}
				
				if (i == 1 && cl.getTotalFreq() > 500 && !has_high_img_1) {
					big_cluster_img_con = false;
				}
				
				if (!has_high_img_con_12 && has_high_img_0 && has_high_img_1) {
					has_high_img_con_12 = true;
				}
				i++;
			}
			
			if (!has_high_img_con) {
				reason_ = "no high imageability";
				return false;
			}
			if (!big_cluster_img_con) {
				reason_ = "big clusters has low I/C score";
				return false;
			}

			// Seven or more candidates reject even after all other checks pass.
			if (can_cls_.size() >= 7) {
				reason_ = "too many candidate clusters";
				return false;
			}
		
		
		return true;
	}
	
	// determine whether is metaphor by clusters.
	// if not, return false and reason.
	// if yes, return true.
	public boolean isMetaphor() {
		// psResultCluster is always null here, so relation check [1] runs whenever rels_ is
		// non-empty.
		ArrayList<ProtoSourceResult> psResultCluster = null;
		// [0] filter relations that related to target topics
		if (rels_.size() > 0) {
			for (Relation rel : rels_) {
				if (rel.isFiltered()) {
					reason_ = "syntatic structure not satisfied";
					return false;
				}

				String rel_node_bf = rel.getNameLemma();
				if (ttopics_.contains(rel_node_bf) || ttopics_.contains(rel.getName().trim().toLowerCase())) {
					return false;
				} else if (stopics_.contains(rel_node_bf) || stopics_.contains(rel.getName().trim().toLowerCase())) {
					return false;
				} else if (td_.belongToTD(rel.getNameLemma()) || td_.belongToTD(rel.getName().trim().toLowerCase())) {
					return false;
				}
				
				// if node is related to target topics for metaphor
				// filter if name is common verbs
				HashSet com_verbs = tre_.getCommonVerbs();
				if (com_verbs.contains(rel.getRelNode().getLemmaWord())) {
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					for (Node rel_node : rel_nodes) {
						if (ttopics_.contains(rel_node.getLemmaWord())) {
							System.out.println("belong to ttpocis");
							return false;
						}
					}
					
					if (rel_nodes.size() == 1) {
						// in this case, no more source 
						System.out.println("rel node list is only 1!!!!!");
						return false;
					}
					
				}
			}
		}
		
		// check source candidate
		
        selectCanClusters();
		
		// [1] check if has rel(s) and cluster.
		if ((psResultCluster == null || psResultCluster.size() == 0 ) && rels_.size() > 0) {
			// get first relation
			Relation rel = rels_.get(0);
			if (rel.getRelNode().getPos().equals("NUM")) {
				System.out.println("relation is number, return false;");
				return false;
			}
			System.out.println("rel name: " + rel.getName());
			System.out.println("rel pos: " + rel.getRelNode().getPos());
			
			// These thresholds differ from the list-taking overload: imageability >= 0.67 with
			// concreteness >= 0.54, or imageability >= 0.77 alone, or imageability > 0.5 with
			// concreteness > 0.6.
			if ((rel.getRelImg() >= 0.67 && rel.getRelCon() >= 0.54) || rel.getRelImg() >= 0.77 || (rel.getRelImg() > 0.5 && rel.getRelCon() > 0.6)) {
				// if I/C score of this rel is high enough
				
				ArrayList tmp_rels = new ArrayList<Relation>();
				tmp_rels.add(rel);
				util.calWordFeature(tmp_rels);
				
				ArrayList<Node> rel_nodes = rel.getRelNodes();
				
				boolean has_v = false;
				boolean has_n = false;
				boolean is_be = false;
				for (Node rel_node : rel_nodes) {
					if (rel_node.getPos().startsWith("V")) {
						if (rel_node.getLemmaWord() != null && (rel_node.getLemmaWord().equals("быть") || rel_node.getLemmaWord().equals("было") || rel_node.getLemmaWord().equals("является") || rel_node.getLemmaWord().equals("были") || rel_node.getLemmaWord().equals("являются"))) {
							is_be = true;
						} else if (rel_node.getName().equalsIgnoreCase("быть") || rel_node.getName().equals("было") || rel_node.getName().equals("является") || rel_node.getName().equals("были") || rel_node.getName().equals("являются")) {
							is_be = true;
						}
						has_v = true;
					} 
					if (rel_node.getPos().startsWith("N")) {
						has_n = true;
					}
				}
				
				if (has_v && has_n) {// [1] if has both verb and noun
					
					if (is_be && Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 10) {
						return false;
					} else {
						if (!is_be && Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 2) {
							return false;
						}
					}
					
					return true;
				} else if (has_v) { // [2] only has verb
					return true;
				} else if (rel.getHighICs().contains(rel.getRelNode())) { // [3] word matches
					
					if (td_.belongToTD(rel.getNameLemma()) || td_.belongToTD(rel.getName().trim().toLowerCase())) {
						if (sd_.belongToSD(rel.getRelNode().getLemmaWord()) || sd_.belongToSD(rel.getRelNode().getName())) {
							return true;
						} else { // if not source domain
							return false;
						}
					}
					
					return true;
				} else if (rel.getRelImg() > 0.8 && Util.countRels(rel) > 1) { // [4] has high I_C score
					
						return true;
				}
			} else {
				// otherwise, if verb or noun
				if (rel.getRelNode().getPos().startsWith("V") || rel.getRelNode().getPos().startsWith("N")) {
					if (sd_.belongToAction(rel.getRelNode().getLemmaWord()) || sd_.belongToAction(rel.getRelNode().getName())) {
						return true;
					} else if (sd_.belongToSD(rel.getRelNode().getLemmaWord()) || sd_.belongToSD(rel.getRelNode().getName())) {
						ArrayList tmp_rels = new ArrayList<Relation>();
						tmp_rels.add(rel);
						util.calWordFeature(tmp_rels);
						
						if (rel.getHighICs().contains(rel.getRelNode())) {
							return true;
						} else if (Util.countRels(rel) > 1) {
							return true;
						}
					}
				}
			}
		}
		
		if (can_cls_.size() == 0) {
			System.out.println("no candidate clusters");
			reason_ = "no candidate clusters";
			return false;
		}
		
		Cluster<String> fst_cl_ = can_cls_.get(0);
		// [6] check if target topics frequencies are too high
		if (tt_count_ >= fst_cl_.getTotalFreq()) {
			// tt_count_ comes from the last calTargetConcepts call, so a target-term frequency
			// equal to or above the top candidate's frequency rejects.
			System.out.println("contains too many target concepts");
			reason_ = "contains too many target concepts";
			return false;
		}
		
		int i = 0;
		for (Cluster<String> cl : can_cls_) {
			boolean has_ttopic = has_ttopics_.get(i);
			if (has_ttopic && i < 3 && cl.getHead().getOffset() != 5724) {
				
				// [7] check if target topics are in top 3 source clusters, if they are, then not metaphor
				// .. unless the top1 and top2 clusters are both domain-specific
				
				if (can_cls_.size() > 1) {
					Cluster cl1 = can_cls_.get(0);
					Cluster cl2 = can_cls_.get(1);
					if (cl1.getType().equals(cl2.getType()) && cl1.getType().startsWith("PreDefDom")) {
						// if cluster with ontology has target concepts
						
						reason_ = "overite target concept in cluster criteria because of top 2 clusters are predef";
						return true;
					}
                }
				System.out.println("contains target concept in top clusters" + (String)cl.getHead().getWord());
				reason_ = "contains target concept in top clusters --- " +  ttopics_contents_.get(i);
				return false;
			}
			i++;
		}
		
		// [8] check if frequencies of candidate clusters are low
		if (fst_cl_.getTotalFreq() <= 6) {
			reason_ = "cluster frequency is too low";
			return false;
		}
		
		// [9] check imageability and concreteness scores

			boolean has_high_img_con = false;
			boolean has_high_img_con_12 = true;
			
			int high_count = 0;
			int low_count = 0;
			int mid_count = 0;
			
			i = 0;
			for (Cluster cl : can_cls_) {

				// Scores are recomputed on each candidate here. ru_concreteness_ and
				// ru_imageability_ are set only by the four-argument constructor.
				cl.calConcreteness(ru_concreteness_);
				cl.calImageability(ru_imageability_);

				if ((cl.getImageability() >= high_threshold_) && (cl.getConcreteness() >= high_threshold_)) {
					has_high_img_con = true;
					high_count++;
				} else if (cl.getImageability() < low_threshold_ && cl.getImageability() > 0.0 || (cl.getConcreteness() < low_threshold_ && cl.getConcreteness() > 0.0)) {
					low_count++;
				} else if ((cl.getImageability() > 0.0 || cl.getConcreteness() > 0.0)) {
					mid_count++;
				}
				
				if (cl.getImageability() < high_threshold_ && cl.getImageability() > 0.0 || (cl.getConcreteness() < high_threshold_ && cl.getConcreteness() > 0.0)) {
					// has_high_img_con_12 is computed but not used in the decision.
					if (i == 0 && cl.getTotalFreq() > 200 || (i == 1 && cl.getTotalFreq() > 500)) {
						has_high_img_con_12 = false;
					}
				} 
				i++;
			}
			
			if (!has_high_img_con) {
				System.out.println("no high imageability");
				reason_ = "no high imageability";
				return false;
			}
		if (can_cls_.size() >= 7) {
			System.out.println("too many candidate clusters");
			reason_ = "too many candidate clusters";
			return false;
		}
		
		return true;
	}

	/**
	 * Appends exactly one flag to has_ttopics_ and one term list to ttopics_contents_ per call, so
	 * both lists stay index-aligned with the order of calls. A word matches a domain term by its
	 * noun lemma, by its lowercased form, or when both lemmas are equal.
	 */
	public boolean calTargetConcepts(Cluster cl) {
		boolean has_ttopic = false;
		
		ArrayList<String> words = cl.getWordsList();
		
		ArrayList<String> ttopics_contents = new ArrayList<String>();
		for (String ttopic : dtopics_) {
			String ttopic_bf = ruwn_.getLemma(ttopic.toLowerCase(), "noun");
			
			for (String word : words) {
				String bf = ruwn_.getLemma(word.toLowerCase(), "noun");
				
				if ((bf != null && bf.equalsIgnoreCase(ttopic)) || word.toLowerCase().equalsIgnoreCase(ttopic) || (bf != null && ttopic_bf != null && bf.equals(ttopic_bf))) {
						int freq = (int)cl.getFreq(word);
						// tt_count_ is overwritten on every match, not summed. After the loops it
						// holds the frequency of the last matching word seen.
						tt_count_ = freq;
						if (freq > 0) {
							has_ttopic = true;
							ttopics_contents.add(ttopic_bf);
						}
				}
			}
		}
		has_ttopics_.add(has_ttopic);
		ttopics_contents_.add(ttopics_contents);
		return has_ttopic;
	}
	
	public String getPattern() {
		return pattern_;
	}
	
	public String getReason() {
		return reason_;
	}
	
	public ArrayList<Cluster> getCanClusters() {
		return can_cls_;
	}
	
	public ArrayList<relation_idf> getIdfs() {
		return idfs_;
	}
	
	/**
	 * Returns the in-frequency of the first entry whose domains equal sc, or -1 when none does.
	 */
	public double getIdf(String sc) {
		for (relation_idf idf : idfs_) {
			if (idf.getDomains().equals(sc)) {
				return idf.getInFreq();
			}
		}
		return -1;
	}
	
	public ArrayList<Relation> getRels() {
		return rels_;
	}
	
	public String getCMValidation() {
		return cm_validation_;
	}
	
	/**
	 * Keeps only clusters whose type is exactly "PreDefDom" and that are not candidates. As a side
	 * effect, it computes the imageability and concreteness of each one kept.
	 */
	ArrayList<Cluster> getNonCanPreDCls() {
		ArrayList<Cluster> out = new ArrayList<Cluster>();
		for (Cluster cl : this.cls_) {
			if (!can_cls_.contains(cl)) {
				if (cl.getType().equals("PreDefDom")) {
					cl.calImageability(ru_imageability_);
					cl.calConcreteness(ru_concreteness_);
					out.add(cl);
				}
			}
		}
		return out;
	}
	
	 ArrayList<Cluster> getClusters() {
		return cls_;
	}
	
	public String toString(String sc) {
		StringBuffer out = new StringBuffer();
		out.append("pattern: " + pattern_ + "\t\tidf:" + getIdf(sc));
		out.append("\n---");
		String allr = "";
		for (int i = 0; i < getRels().size(); i++) {
			Relation r = getRels().get(i);
			out.append(r.toString() + "\n");
			allr += r.toString()+"\n";
		}
		// Only the first dump per pattern is stored. Later calls leave the entry unchanged.
		if(!patternPassages.containsKey(pattern_)) {
			patternPassages.put(pattern_, allr);
		}
		return out.toString();
	}
	
	/**
	 * rank of the sub-cluster in the whole clusters
	 */
	public int getRank(Cluster<String> sub_cl) {
		// The rank counts the clusters with a strictly larger getAllTPComb, so 0 is the top and
		// ties share a rank. For values 5, 8, 8, a cluster at 8 gets rank 0 and one at 5 gets rank
		// 2.
		int rank = 0;
		for(Cluster<String> cl : cls_) {
			if(sub_cl.getAllTPComb() < cl.getAllTPComb()) {
				rank++;
			}
		}
		return rank;
	}
	
	public void setImgAndCon(RuImageability img, RuConcreteness cont) {
		this.util.initRUIandC(cont, img);
	}

	void setRelationExtractor(TargetRelationExtractor tre_) {
		this.tre_ = tre_;
	}

	
}
