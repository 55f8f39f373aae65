/*
 * Decides whether a Spanish pattern and its parsed relations form a metaphor, recording a text
 * reason whenever it rejects. Each isMetaphor variant first screens the relations against the
 * target topics and the source and target domain lists. It then scores the first relation's
 * imageability and concreteness, and finally judges candidate source clusters by frequency,
 * target-concept content and mean imageability and concreteness. The relations must be set through
 * setRels before either isMetaphor runs, and the cluster list through setCls before the
 * no-argument variant. Candidate clusters, target-concept flags and their contents accumulate in
 * instance lists across calls.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SPMetaphor {
	
	/**
	 * Target topic lemmas; a relation whose name lemma is in this list is rejected outright by
	 * both isMetaphor variants.
	 */
	private ArrayList<String> ttopics_=null;
	private String ttopic_ = null;              
	private String stopic_ = null;	
        private ArrayList<Cluster> cls_=null;              
	/**
	 * Candidate clusters, appended to by selectCanClusters and by the ProtoSourceResult path of
	 * isMetaphor; never cleared, so repeated calls keep adding.
	 */
	private ArrayList<Cluster> can_cls_ = new ArrayList();              
        /**
         * Frequency of the last target-concept word matched by calTargetConcepts; each match
         * overwrites it, so it is not a sum.
         */
        private int tt_count_=0;
	/**
	 * One flag per calTargetConcepts or calHasTargetConcepts call, read by index against the
	 * candidate cluster list.
	 */
	private ArrayList<Boolean> has_ttopics_= new ArrayList();
	/**
	 * One list of matched target base forms per calTargetConcepts call, kept index-aligned with
	 * has_ttopics_ by that method.
	 */
	private ArrayList<ArrayList<String> > ttopics_contents_= new ArrayList();
        private String pattern_=null;
      	private SpImageability sp_imageability_ = null;
	private SpConcreteness sp_concreteness_ = null;
	private String reason_=null;	
	private SpanishEuroWordnet swn_=null;	
	SpanishParser _sp = null;
	/**
	 * Both mean imageability and concreteness must reach this for a cluster to count as high.
	 */
	private final double high_threshold_=0.8;
        /**
         * A nonzero mean below this on either score counts a cluster as low.
         */
        private final double low_threshold_=0.67;
        /**
         * Minimum total frequency for a cluster to be counted by sizeOfSCls.
         */
        private final int SCL_THREASHOLD_=100;
        private String rel_name_bf_ = null;
        private ArrayList<relation_idf> idfs_ = null;
        private ArrayList<Relation> rels_ = null;
        private String cm_validation_ = null;
        /**
         * Static, so shared by every instance; toString stores each pattern's relation text here
         * only the first time that pattern is seen.
         */
        public static HashMap<String, String> patternPassages= new HashMap<>();
        
        private Util util = new Util();

private	SourceClusterGeneric src_cl_=null;
	private SourceDomain sd_ = Util.sd_;

    		/**
    		 * Spanish domain terms, loaded by every constructor and matched against cluster words
    		 * to detect target concepts.
    		 */
    		private final ArrayList<String> dtopics_;
    		private TargetDomainDefiner td_ = new TargetDomainDefiner();
	
	/**
	 * Leaves the parser and scorers null; setSourceClusterGeneric fills them in later.
	 */
	public SPMetaphor(ArrayList ttopics) {	   
		this.ttopics_ = ttopics;	   
		this.dtopics_=ParseTools.getESDomainTerms();
	}

	public SPMetaphor(String p, ArrayList ttopics) {	   
		this.ttopics_ = ttopics;
		this.pattern_ = p; 	
		this.dtopics_=ParseTools.getESDomainTerms();
	}
		
    /**
     * Supplying the scorers and parser here stops setSourceClusterGeneric from creating its own.
     */
    public SPMetaphor(SpImageability img, SpConcreteness cont, String p, ArrayList ttopics,SpanishParser _sp) {
        this.ttopics_ = ttopics;
        this.pattern_ = p;
        this.sp_imageability_ = img;
        this.sp_concreteness_ = cont;
        this._sp=_sp;
		this.dtopics_=ParseTools.getESDomainTerms();
    }
	
	/**
	 * Fills only the missing parser and scorers, falling back to the shared
	 * TargetMessageSpanishParser instance. swn_ is passed as it stands at this call, so a later
	 * setWN does not reach the cluster built here.
	 */
	public void setSourceClusterGeneric(){
		if(_sp==null)
			_sp=TargetMessageSpanishParser.sp;
		if(sp_imageability_==null)		    
		    sp_imageability_ = new SpImageability(_sp);	
		if(sp_concreteness_==null)		    
		    sp_concreteness_ = new SpConcreteness(_sp);	
	
	       src_cl_=new SourceClusterGeneric(swn_,"spanish","noun",sp_imageability_,sp_concreteness_,false);//get domains from wn
	}
	
	public void setReason(String reason){
		this.reason_ = reason;
	}

	public void setCls(ArrayList p_cls_) {
		this.cls_=p_cls_;
	}
	
	/**
	 * Counts clusters in cls_ whose total frequency is at least 100; the no-argument isMetaphor
	 * rejects at 25 or more.
	 */
	public int sizeOfSCls(){
		int c = 0;
		for (Cluster cl_ : cls_) {
			if(cl_.getTotalFreq()>=SCL_THREASHOLD_)
			c=c+1;
		}
		return c;
	}
	
	/**
	 * Walks cls_, skipping clusters typed "uncatched", recording target concepts for each
	 * remaining one and keeping it as a candidate by frequency against the first kept cluster.
	 * Example with first cluster frequency 150: a cluster of 80 passes the half test (160 >= 150);
	 * a cluster of 45 fails it and, past the first three, fails the third test too (45 + 90 = 135
	 * < 150), while 50 passes (150 >= 150).
	 */
	public void selectCanClusters() {
		Cluster fst_cl_= null;	
		int i=0;
		for (Cluster cl_ : cls_) {
			if(cl_.getType().equals("uncatched"))
				continue;
			
			// Appends to has_ttopics_ and ttopics_contents_ for every non-"uncatched" cluster,
			// including those that then end up outside can_cls_.
			this.calTargetConcepts(cl_);
			if(fst_cl_==null){	
				this.can_cls_.add(cl_);	
				fst_cl_=cl_;
			}
			else {
				// Adding the frequency to itself doubles it, so this keeps any cluster with at
				// least half the first cluster's frequency.
				if((double)cl_.getTotalFreq()+cl_.getTotalFreq() >=fst_cl_.getTotalFreq())
					can_cls_.add(cl_);
				else if(i<3)
					can_cls_.add(cl_);
                else if(cl_.getTotalFreq()>40 && cl_.getTotalFreq()+cl_.getTotalFreq()*2.0>=fst_cl_.getTotalFreq())
                      can_cls_.add(cl_);
			}	
			// i counts only non-skipped clusters, so the first cluster is 0 and the next two (1
			// and 2) are always kept by the i<3 branch.
			i=i+1;
		}		
	}

	public void setWN(SpanishEuroWordnet swn_) {
		this.swn_ = swn_;
	}

	public void setIdfs(ArrayList<relation_idf> idfs_) {
		this.idfs_ = idfs_;
	}

	public void setRelNameBf(String rel_name_bf_) {
		this.rel_name_bf_ = rel_name_bf_;
	}

	public void setRels(ArrayList<Relation> rels_) {
		this.rels_ = rels_;
	}

	public void setCMValidateion(String val) {
		this.cm_validation_ = val;
	}

	/**
	 * Splits the proto-source on whitespace and flags it if any word, or that word's base form,
	 * equals a domain term ignoring case. Exactly one flag is appended per call, whatever the
	 * outcome.
	 */
	public void calHasTargetConcepts(ProtoSourceResult aCluster) {
		boolean has_ttopic=false;
		ArrayList<String> words = new ArrayList<String>();
		String[] wordsList = aCluster.getProto_source().split("\\s+");
		for(int k=0; k<wordsList.length; k++)
			words.add(wordsList[k]);
		for (String ttopic_bf : dtopics_) {
			for (String word : words) {
				String bf = TargetMessageSpanishParser.getSp().getBaseForm(word.toLowerCase());
				if( (bf!=null && bf.equalsIgnoreCase(ttopic_bf))
						|| word.toLowerCase().equalsIgnoreCase(ttopic_bf)){
					has_ttopic=true;
				}
			}
		}
		has_ttopics_.add(has_ttopic);
	}

	/**
	 * Decides metaphor status for one pattern, returning false with reason_ set on most
	 * rejections. Relation checks come first, then a first-relation score when no proto-source
	 * clusters are given, and finally candidate clusters built from cls_ or from psResultCluster.
	 */
	public boolean isMetaphor(ArrayList<ProtoSourceResult> psResultCluster) {

        // Each relation is screened in order: a target-topic lemma rejects; a proper-noun node
        // (POS "NP") rejects unless it is in the source domain; a node in the target domain
        // rejects; a node among known source-domain relations accepts.
        if (rels_.size() > 0) {
            for (Relation rel : rels_) {
                String rel_node_bf = rel.getNameLemma();
                if (ttopics_.contains(rel_node_bf)) {
                    return false;
                }
                if (rel.getRelNode().getPos().startsWith("NP")) {
					// Only a proper noun found in the source domain survives; its word features
					// are computed so its high I/C list is filled.
					if(!(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName())))
					return false;
					else{
						ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
						tmp_rels.add(rel);
						System.out.println("belong to predefined domain!!!");
						System.out.println("cal word feature: " + rel);
						System.out.println("language:"+Settings.getValue("language"));
						util.calWordFeature(tmp_rels);
						System.out.println("rel's get HighICs: "+rel.getHighICs());
					}
                }
                // Both the name lemma and the trimmed lowercase name are tried, so either form
                // found in the target domain triggers rejection.
                if(!td_.belongToTD(rel.getNameLemma()) && !td_.belongToTD(rel.getName().trim().toLowerCase()))
				{
					if(sd_.belongToSDRels(rel_node_bf) || sd_.belongToSDRels(rel.getRelNode().getName()))
					{
						reason_ = "belong to know good M4";
						System.out.println("reason: "+reason_);
						return true;
					}
				}
				else
				{
					reason_ = "belong to target domain";
					System.out.println("reason: "+reason_);
					return false;
				}
            }
        }
        // With no clusters, only the first relation is scored, through tiers tried in order: both
        // image and concreteness high, image 0.5 with concreteness 0.6, then either at 0.7.
        // Example: image 0.55, concreteness 0.65 misses the first tier and enters the second; 0.72
        // with 0.3 enters the third. Each tier accepts on a high I/C node, image above 0.8, an
        // action term or a source-domain term, and otherwise returns false.
        if(psResultCluster==null || psResultCluster.size() == 0){
			if(rels_.size()>0){
				Relation rel = rels_.get(0);
				if(rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.5)
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					// calWordFeature must run before getHighICs is read, since the acceptance test
					// below depends on what it records for the relation.
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						System.out.println(rel.getName() + " " + "high rel I/C");
						return true;
					}
					if(rel.getRelImg() > 0.8)
						return true;
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
					{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							System.out.println("belong to action: "+rel.getName());						
							return true;
					}
					if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);						      
							System.out.println("belong to SD: "+rel.getName());
							return true;
					}
					return false;
				}
				else if(rel.getRelImg() >= 0.5 && rel.getRelCon() >= 0.6)
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						System.out.println(rel.getName() + " " + "high rel I/C");
						return true;
					}
										
					if(rel.getRelImg() > 0.8)
						return true;
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
					{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							System.out.println("belong to action: "+rel.getName());
							return true;
					}
					if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);						      
							System.out.println("belong to SD: "+rel.getName());
							return true;
					}
					return false;
				}
				else if(rel.getRelImg() >= 0.7 || rel.getRelCon() >= 0.7)//top ic
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						System.out.println(rel.getName() + " " + "high rel I/C");
						return true;
					}
					
					if(rel.getRelImg() > 0.8)
						return true;
					
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
					{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							System.out.println("belong to action: "+rel.getName());
							return true;
					}
					if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))	
						{
							tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);						      
							System.out.println("belong to SD: "+rel.getName());
							return true;
					}
					return false;
				}
				else if(!rel.getRelNode().getPos().startsWith("V") && !rel.getRelNode().getPos().startsWith("N"))
				{
					if(rel.getRelNode().getPos().startsWith("V") && sd_.belongToAction(rel.getRelNode().getLemmaWord()))
					{
						System.out.println("belong to move action");
						return true;
					}
					if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
						ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
						tmp_rels.add(rel);
						System.out.println("belong to predefined domain!!!");
						System.out.println("cal word feature: " + rel);
						System.out.println("language:"+Settings.getValue("language"));
						util.calWordFeature(tmp_rels);
						System.out.println("rel's get HighICs: "+rel.getHighICs());
						if(rel.getHighICs().contains(rel.getRelNode()) && !rel.getRelNode().getPos().startsWith("NNP"))
							return true;
					}
				}
				else if(rel.getRelNode().getPos().startsWith("V"))
				{
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
					{
						return true;
					}
					else if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
							ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							util.calWordFeature(tmp_rels);
							System.out.println("rel high I/Cs: "+rel.getHighICs());
							if(rel.getHighICs().contains(rel.getRelNode()))
							{
								return true;
							}
							else if((!rel.getRelNode().getPos().startsWith("NP")) && (Util.countRels(rel)>1))
								return true;
					}
					// Possessive relations are accepted with either score at 0.55 or more even
					// when no domain list matched.
					if(rel.isPossessive() && (rel.getRelImg() >=0.55||rel.getRelCon() >=0.55))
					{
						System.out.println("possessive relation");
						return true;
					}
				}
				else if(rel.getRelNode().getPos().startsWith("N"))
				{
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
					{
						return true;
					}
					else if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
							ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							util.calWordFeature(tmp_rels);
							System.out.println("rel high I/Cs: "+rel.getHighICs());
							if(rel.getHighICs().contains(rel.getRelNode()))
							{
								return true;
							}
							else if((!rel.getRelNode().getPos().startsWith("NP")) && (Util.countRels(rel)>1))
								return true;
					}
					if(rel.isPossessive() && (rel.getRelImg() >=0.55||rel.getRelCon() >=0.55))
					{
						System.out.println("possessive relation");
						return true;
					}
				}
			}
        }

         //compute cluster imgs and cons, and pick up the candidate clusters
        if(cls_!=null)
            this.selectCanClusters();//produce candidate clusters by cluster frequency
        else {
			// Builds clusters from the proto-source results, copying their means, frequency and
			// type, and records one target flag per result in the same order.
			ArrayList<Cluster> tempClusters = new ArrayList<Cluster>();
            for(int k=0; k<psResultCluster.size(); k++)
            {
                ProtoSourceResult aCluster = psResultCluster.get(k);
				Cluster returned_cl_ = new Cluster<String>(aCluster.getName());
				returned_cl_.setConcretenessMean(aCluster.getMean_of_concreteness());
				returned_cl_.setImageabilityMean(aCluster.getMean_of_imageability());
				returned_cl_.setTotalFreq(aCluster.getFrequency());
				returned_cl_.setType(aCluster.getType());
				calHasTargetConcepts(aCluster);
				tempClusters.add(returned_cl_);
            }
			//sort by frequency, keeping has_ttopics_ aligned
			int n = tempClusters.size();
			// Bubble sort, descending by total frequency, swapping the matching has_ttopics_
			// entries in step. Example: frequencies 3, 9, 5 become 9, 3, 5 and then 9, 5, 3 in the
			// first pass. The swaps assume positions 0 to n-1 of has_ttopics_ belong to these
			// clusters, which holds only when nothing was appended before.
			Cluster temp = null;
			boolean tempHasTopic = false;
			
			// An empty result list ends here, before the sort and before can_cls_ is touched.
			if(n == 0)
			{
            System.out.println("no candidate clusters");
            reason_ = "no candidate clusters";
            return false;
			}
			for(int i = 0; i < n; i++){
			 for(int j = 1; j < (n-i); j++){
							   
							   Cluster clusterJ = tempClusters.get(j);

							   boolean hastopicJ = this.has_ttopics_.get(j);
							  
					  if(tempClusters.get(j-1).getTotalFreq() < tempClusters.get(j).getTotalFreq()){
							   //swap the elements!
							   temp = tempClusters.get(j-1);
							   tempClusters.set(j-1, clusterJ);
							   tempClusters.set(j, temp);
                                                           
                                                           tempHasTopic = this.has_ttopics_.get(j-1);
                                                           this.has_ttopics_.set(j-1, hastopicJ);
                                                           this.has_ttopics_.set(j, tempHasTopic);
					  }

			 }
			}
			can_cls_.addAll(tempClusters);
		}
		System.out.println("can_cls_: "+can_cls_);
		if(can_cls_.size()==0){
			reason_ = "no candidate clusters";
			return false;
		}
		
        Cluster fst_cl_= can_cls_.get(0);
        
        int i=0;
        for (Cluster cl : can_cls_) {
            // Any target concept among the first three candidates rejects the pattern; later
            // candidates may contain one.
            boolean has_ttopic=this.has_ttopics_.get(i);
            if(has_ttopic && i<3){
                reason_ = "contains target concept in top clusters --- " ;
                return false;
            }
            i=i+1;
        }
        
        // A top candidate with total frequency of 6 or less is too weak to judge.
        if(fst_cl_.getTotalFreq()<=6){
            reason_ ="cluster frequency is too low";
            return false;
        }

        boolean has_high_img_con=false;
        boolean has_high_img_0=false;
        boolean has_high_img_1=false;
        boolean has_high_img_con_12=false;
        boolean big_cluster_img_con=true;
        int high_count=0;
        int low_count=0;        
        int mid_count=0;        
        i=0;
        for (Cluster cl : can_cls_) {
             // Sorts each candidate into high (both means at least 0.8), low (either mean nonzero
             // and under 0.67) or middle; a cluster can only be counted once.
             if((cl.getImageabilityMean()>=high_threshold_&& cl.getConcretenessMean()>=high_threshold_)){
                 has_high_img_con=true;
                 high_count++;
                 if(i==0)
                    has_high_img_0=true;
                 else if(i==1)
                    has_high_img_1=true;                                
             }
             else if((cl.getImageabilityMean()<low_threshold_ && cl.getImageabilityMean()>0)
                    ||(cl.getConcretenessMean()<low_threshold_ && cl.getConcretenessMean()>0) ){
                 low_count++;
             }
             else if (cl.getImageability()>0 || cl.getConcreteness()>0)
                 mid_count++;
             // Image mean alone at 0.8 is enough to mark the first or second candidate as high,
             // even when its concreteness is lower.
             if(cl.getImageabilityMean()>=high_threshold_){
                if(i==0)
                    has_high_img_0=true;
                 else if(i==1)
                    has_high_img_1=true;      
             }
         
            // A very frequent top candidate (over 200) or second candidate (over 500) without high
            // image mean makes the pattern fail. Example: top frequency 250 with image mean 0.75
            // rejects with "big clusters has low I/C score".
            if(i==0 && cl.getTotalFreq()>200 && !has_high_img_0)
                big_cluster_img_con=false;
            if(i==1 && cl.getTotalFreq()>500 && !has_high_img_1)
                big_cluster_img_con=false;
          
            if(!has_high_img_con_12 && (has_high_img_0 || has_high_img_1))
                has_high_img_con_12=true;
            i=i+1;
        }     
        

    // Rejections are tried in this order, so reason_ names the first failed test: no high
    // candidate, neither top two high in image, a big low cluster, then ten or more candidates.
    if(!has_high_img_con){
        reason_ = "no high imageability";
        return false;
    }
    if(!has_high_img_con_12){
        reason_ = "no high imageability in both top two clusters";
        return false;
    }
            
    if(!big_cluster_img_con){
        reason_ = "big clusters has low I/C score";
        return false;        
    }
    if(can_cls_.size()>=10){
		reason_ = "too many candidate clusters";
		return false;
	}
    
	return true;
	}
	
        /**
         * Variant that takes clusters only from cls_, so setCls must precede it; selectCanClusters
         * is run on it unconditionally.
         */
        public boolean isMetaphor() {
		// This local stays null, so the first-relation scoring below runs whenever rels_ is
		// non-empty.
		HashMap psResultCluster = null;
		//relations naming a target topic or a proper noun are rejected
		if(rels_.size()>0){
			for (Relation rel : rels_) {
				String rel_node_bf = rel.getNameLemma();
				if(ttopics_.contains(rel_node_bf)){
					return false;
				}
				if(rel.getRelNode().getPos().startsWith("NP")){
					return false;
				}
			}
        }
		// Tiers use stricter bounds than the list variant: image 0.67 with concreteness 0.54, then
		// both 0.6, then either 0.77. Within a tier a high I/C non-proper-noun node accepts, image
		// at most 0.8 rejects, and more than one relation by Util.countRels accepts; otherwise
		// control falls through to the cluster stage.
		if(psResultCluster==null || psResultCluster.size() == 0){
			if(rels_.size()>0){
				Relation rel = rels_.get(0);	
				if(rel.getRelImg() >= 0.67 && rel.getRelCon() >= 0.54)
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						if(!rel.getRelNode().getPos().startsWith("NP"))
						{
							System.out.println(rel.getName() + " " + "high rel I/C");
							return true;
						}
					}
					if(!(rel.getRelImg() > 0.8) || rel.getRelNode().getPos().startsWith("NP"))
						return false;
					if(Util.countRels(rel)>1)
						return true;
				}
				else if(rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.6)
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						if(!rel.getRelNode().getPos().startsWith("NP"))
						{
							System.out.println(rel.getName() + " " + "high rel I/C");
							return true;
						}
					}
					if(!(rel.getRelImg() > 0.8) || rel.getRelNode().getPos().startsWith("NP"))
						return false;
					if(Util.countRels(rel)>1)
						return true;
				}
				else if(rel.getRelImg() >= 0.77 || rel.getRelCon() >= 0.77)
				{
					ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
					tmp_rels.add(rel);
					util.calWordFeature(tmp_rels);
					System.out.println("rel high I/Cs: "+rel.getHighICs());
					if(rel.getHighICs().contains(rel.getRelNode()))
					{
						if(!rel.getRelNode().getPos().startsWith("NP"))
						{
							System.out.println(rel.getName() + " " + "high rel I/C");
							return true;
						}
					}
					if(!(rel.getRelImg() > 0.8) || rel.getRelNode().getPos().startsWith("NP"))
						return false;
					if(Util.countRels(rel)>1)
						return true;
				}
				else if(rel.getRelNode().getPos().startsWith("V") || rel.getRelNode().getPos().startsWith("N"))
				{
					if(sd_.belongToAction(rel.getRelNode().getLemmaWord()) ||sd_.belongToAction(rel.getRelNode().getName()))
						return true;
					else if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
					{
							ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
							tmp_rels.add(rel);
							util.calWordFeature(tmp_rels);
							System.out.println("rel high I/Cs: "+rel.getHighICs());
							if(rel.getHighICs().contains(rel.getRelNode()))
							{
								if(!rel.getRelNode().getPos().startsWith("NP"))
									return true;
							}
							else if((!rel.getRelNode().getPos().startsWith("NP")) && (Util.countRels(rel)>1))
								return true;
					}
				}
			}	
        }
		 //compute cluster imgs and cons, and pick up the candidate clusters
		 this.selectCanClusters();//produce candidate clusters by cluster frequency

                if(can_cls_.size()==0){
                            System.out.println("no candidate clusters");
                                    reason_ = "no candidate clusters";
                                    return false;
                    }
		        Cluster fst_cl_= can_cls_.get(0);
                  // Rejects when the last matched target-word frequency is at least the top
                  // candidate's total. Example: a last matched word of frequency 12 against a top
                  // cluster of 10 rejects.
                  if(tt_count_>=fst_cl_.getTotalFreq()){
                        System.out.println("contains too many target concepts");
                                reason_ = "contains too many target concepts";
                                return false;
                }
                int i=0;
        for (Cluster cl : can_cls_) {
            // A target concept in a top-three candidate is tolerated only if some entry whose word
            // is among that cluster's matched target forms makes up 1% or less of the cluster.
            // Example: entry frequency 8 in a cluster of 1000 gives 0.008, so it passes.
            boolean has_ttopic=this.has_ttopics_.get(i);
                   if(has_ttopic && i<3){
                    int clusterFreq = cl.getTotalFreq();
                    boolean bSmallPortion = false;

                    ArrayList<ClusterEntry<String>> entryList=	cl.getEntryList();

                    for(int kk = 0; kk < entryList.size(); kk ++ ){
                    ClusterEntry<String> cei = entryList.get(kk);
                    String wordI = cei.getWord();
                    int freqI = cei.getFrequency();

                    if(this.ttopics_contents_.get(i).contains(wordI) && ((double)freqI /(double) clusterFreq)<=0.01)
                    {
                            bSmallPortion = true;
                            break;
                    }
                }
                if(!bSmallPortion)
                    {
                                System.out.println("contains target concept in top clusters");
                                reason_ = "contains target concept in top clusters --- " +this.ttopics_contents_.get(i) ;
                                return false;
                    }
            }
            i=i+1;
                   }
        
         if(fst_cl_.getTotalFreq()<=6){
            reason_ ="cluster frequency is too low";
            return false;
        }

        boolean has_high_img_con=false;
        boolean has_high_img_con_12=true;
        int high_count=0;
        int low_count=0;        
        int mid_count=0;        
        i=0;
        boolean chkPrePreDefDom = false;
        ArrayList<String> arrHeads = new ArrayList();
        ArrayList<Integer> arrFreqs = new ArrayList();
        ArrayList<Double> arrImg = new ArrayList();
        ArrayList<Double> arrCon = new ArrayList();
        for (Cluster cl : can_cls_) {
            
            // Imageability and concreteness are recomputed from the scorers here; on failure the
            // exception is logged and the loop goes on with whatever values the cluster already
            // holds.
            try {
                cl.calImageability(sp_imageability_);
                cl.calConcreteness(sp_concreteness_);
                
            } catch (Exception ex) {
                Logger.getLogger(SPMetaphor.class.getName()).log(Level.SEVERE, null, ex);
            }
        arrHeads.add(cl.getType());
        arrImg.add(cl.getImageability());
        arrCon.add(cl.getConcreteness());
        arrFreqs.add(cl.getTotalFreq());
                        
             if((cl.getImageability()>=high_threshold_&& cl.getConcreteness()>=high_threshold_)){
                 has_high_img_con=true;
                 high_count++;                
             }
             else if((cl.getImageability()<low_threshold_ && cl.getImageability()>0)
                    ||(cl.getConcreteness()<low_threshold_ && cl.getConcreteness()>0) ){
                 low_count++;
             }
             else if (cl.getImageability()>0 || cl.getConcreteness()>0)
                 mid_count++;
             // Starts true and turns false when a top cluster over 200 or a second over 500 has
             // either score nonzero and under 0.8.
             if(((cl.getImageability()<high_threshold_ && cl.getImageability()>0)
                    ||(cl.getConcreteness()<high_threshold_ && cl.getConcreteness()>0) ) && ((i==0 && cl.getTotalFreq()>200 )||(i==1 && cl.getTotalFreq()>500 )))
                    has_high_img_con_12=false;                            
        // A predefined-domain cluster in the top three later waives the top-two check.
        if(i<3 ){
            if(cl.getType().equalsIgnoreCase("PreDefDom")){
                chkPrePreDefDom=true;
            }
        }
            
            i=i+1;
        }
    // When the top cluster is not predefined-domain, or has frequency 20 or less, at least one
    // candidate must reach 0.67 on both scores.
    if (!arrHeads.get(0).equalsIgnoreCase("PreDefDom") || (arrFreqs.get(0)<=20)){        
        boolean flagM = false;
        for (int k=0; k < arrImg.size(); k++)
            if ((arrImg.get(k) >= .67) && (arrCon.get(k) >= .67)){
                flagM = true;
                break;
            }
        if (!flagM){
            reason_ = "No head's imageability and concreteness > 0.67";
            return false;
        }
            
        }

    if(!has_high_img_con){
        System.out.println("no high imageability");
		reason_= "no high imageability";
        return false;
    }
    if(!has_high_img_con_12 && !chkPrePreDefDom){
        System.out.println("no high imageability in either top two clusters");
             reason_ = "no high imageability in both top two clusters";
        return false;
        
    }
        
        // Rejects on ten or more candidates, or on 25 or more clusters in cls_ with frequency of
        // at least 100.
        if(can_cls_.size()>=10||sizeOfSCls()>=25){
                    System.out.println("too many candidate clusters");
                    reason_ = "too many candidate clusters";
			return false;
		}
	
        
    return true;      
    }
        
        /**
         * Tests only the first relation: a verb in the action list, or a node lemma or name in the
         * source domain; false when there are no relations.
         */
        public boolean belongToPreDef(){
			if(rels_.size()==0) return false;
            Relation rel = rels_.get(0);	
			if(rel.getRelNode().getPos().startsWith("V") && sd_.belongToAction(rel.getRelNode().getLemmaWord()))
			{
				System.out.println("belong to move action");
				return true;
			}
			if(sd_.belongToSD(rel.getRelNode().getLemmaWord())||sd_.belongToSD(rel.getRelNode().getName()))
			{
				return true;
			}
			else return false;
        }
	
	 /**
	  * Compares each cluster word with each domain term by raw text, by the word's base form and
	  * by equal base forms, adding the term's base form for every match whose cluster frequency is
	  * positive. Base forms are cached in Util.sp_basic_form_ so each word is parsed once. One
	  * flag and one contents list are appended per call, keeping those two lists aligned.
	  */
	 public boolean calTargetConcepts(Cluster cl) {
	        boolean has_ttopic=false;
	        ArrayList<String> words=cl.getWordsList();
	        ArrayList<String> ttopics_contents=new ArrayList();
	        for (String ttopic : dtopics_) {
	        	String ttopic_bf = "";
	        	if(Util.sp_basic_form_.containsKey(ttopic.trim().toLowerCase()))
        		ttopic_bf = Util.sp_basic_form_.get(ttopic.trim().toLowerCase());
                                else{
                                    ttopic_bf = TargetMessageSpanishParser.getSp().getBaseForm(ttopic.toLowerCase());
                                    Util.sp_basic_form_.put(ttopic.toLowerCase(), ttopic_bf);
                                }

        		for (String word : words) {
        			String bf = "";
                    if(Util.sp_basic_form_.containsKey(word.toLowerCase()))
            		bf = Util.sp_basic_form_.get(word.toLowerCase());
                    else{
                        bf = TargetMessageSpanishParser.getSp().getBaseForm(word.toLowerCase());
                        Util.sp_basic_form_.put(word.toLowerCase(), bf);
                    }
	                
	        		if( (bf!=null && bf.equalsIgnoreCase(ttopic)) 
	        				|| word.toLowerCase().equalsIgnoreCase(ttopic)
	        				|| (bf!=null && ttopic_bf!=null && bf.equals(ttopic_bf)) 
	        				){
	        			int freq=cl.getFreq(word);
	        			// Overwritten on every match, even one with frequency zero.
	        			tt_count_=freq;
	        			if(freq>0){
		        			has_ttopic=true;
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
		return this.reason_;
	}
		
    public ArrayList<Cluster> getCanClusters() {
            return can_cls_;
	}

    /**
     * Returns predefined-domain clusters from cls_ that were not chosen as candidates, with their
     * imageability and concreteness computed first.
     */
    ArrayList<Cluster> getNonCanPreDCls(){
        ArrayList<Cluster> out = new ArrayList();
        for (Cluster cl : cls_){
            if (can_cls_.contains(cl))
                continue;
            if (!cl.getType().equals("PreDefDom"))
                continue;
            try {
                cl.calImageability(sp_imageability_);
                cl.calConcreteness(sp_concreteness_);
            } catch (Exception ex) {
                Logger.getLogger(SPMetaphor.class.getName()).log(Level.SEVERE, null, ex);
            }
            out.add(cl);
        }
        return out;
    }
        
    ArrayList<Cluster> getClusters() {
            return cls_;
	}

    public ArrayList<relation_idf> getIdfs() {
        return idfs_;
    }
    /**
     * Returns the in-frequency of the first entry whose domains equal sc, or -1.0 when none does.
     */
    public double getIdf(String sc){
        for (relation_idf idf : idfs_)
            if (idf.getDomains().equals(sc))
                return idf.getInFreq();
        return -1.0;
    }
    public ArrayList<Relation> getRels() {
        return rels_;
    }
    public String getCMValidation(){
        return this.cm_validation_;
    }

        /**
         * Builds a text summary of the pattern, its idf for sc and each relation, and records the
         * relation text in patternPassages for a new pattern.
         */
        public String toString(String sc){
        StringBuffer out = new StringBuffer();
        out.append("pattern: "+pattern_+"\t\tidf:"+getIdf(sc));
        out.append("\n---");
        String allr="";
        for (int i=0;i<getRels().size();i++){
            Relation r = getRels().get(i);
            out.append(r.toString()+"\n");
            allr += r.toString()+"\n";
        }
        if (!patternPassages.containsKey(pattern_))
            patternPassages.put(pattern_, allr);
        return out.toString();
    }
    /**
     * Counts clusters with a strictly greater getAllTPComb value, so rank 0 is the top and ties
     * share a rank. Example: values 5, 3, 3, 1 give a sub-cluster at 3 rank 1.
     */
    public int getRank(Cluster<String> sub_cl){

        int rank = 0;
		for (Cluster<String> cl : cls_) {
			if(sub_cl.getAllTPComb()< cl.getAllTPComb())
				rank ++;
		}
        return rank;
    }
    /**
     * Computes the same rank as getRank, counting clusters with a strictly greater getAllTPComb.
     */
    public int getCLRank(Cluster<String> sub_cl){

        int rank = 0;
		for (Cluster<String> cl : cls_) {
			if(sub_cl.getAllTPComb() < cl.getAllTPComb())
				rank ++;
		}
        return rank;
    }
    /**
     * The score for sd is the in-frequency of the last matching entry, or 0.0 if none matches; the
     * rank counts other entries with a strictly higher in-frequency.
     */
    public int getIDFRank(String sd){
        int rank = 0;
        double sd_score = 0.0;
        for (relation_idf idf : idfs_)
            if (idf.getDomains().equals(sd))
                sd_score=idf.getInFreq();
        for (relation_idf idf : idfs_){
            if (idf.getDomains().equals(sd))
                continue;
            if (sd_score < idf.getInFreq()){
                rank++;
            }
        }
        return rank;
    }
        /**
         * Hands the scorers to this instance's Util in concreteness-then-imageability order; the
         * fields used by the cluster code are left unchanged.
         */
        public void setImgAndCon(SpImageability img, SpConcreteness cont) {
            util.initSPIandC(cont,img);
		}
	
}
