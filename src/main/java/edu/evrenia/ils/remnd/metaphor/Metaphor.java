package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.source.IDF;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Metaphor {
    
    private ExtImgbilityAndCcrness eic_;
    private TargetRelationExtractor tre_ = null;
    
    public Metaphor(ArrayList ttopics){
        // The list is stored by reference, not copied. dtopics_ is loaded fresh for each instance.
        // This constructor leaves eic_ and tre_ null.
        ttopics_ = ttopics;
        dtopics_ = ParseTools.getENDomainTerms();
    }
    
    
    public Metaphor(ExtImgbilityAndCcrness eic, ArrayList ttopics,TargetRelationExtractor tre_){
        eic_ = eic;
        ttopics_ = ttopics;
        this.tre_ = tre_;
        dtopics_ = ParseTools.getENDomainTerms();
    }
    
     public Metaphor(String p, ArrayList ttopics){
        ttopics_ = ttopics;
        pattern_ = p;
        dtopics_ = ParseTools.getENDomainTerms();
    }
     
     public Metaphor(ExtImgbilityAndCcrness eic, Imageability img, Concreteness cont,String p, ArrayList ttopics){
        eic_ = eic;
        ttopics_ = ttopics;
        pattern_ = p;
        imageability_ = img;
        concreteness_ = cont;
        dtopics_ = ParseTools.getENDomainTerms();
    }
     
     
     /**
     * setReason method
     * @param reason: String
     */
    public void setReason(String reason){
        reason_ = reason;
    }
     
    /**
     * set source clusters.
     * @param p_cls_  source clusters
     */
    public void setCls(ArrayList p_cls_){
        cls_ = p_cls_;
    }
    
    
    /**
     * set source cluster generic.
     */
    public void setSourceClusterGeneric(){
        // Imageability and concreteness are built only when none were supplied. This replaces the
        // shared REMND.mrc_, and wn_ should be set first because both scorers receive it.
        if(imageability_ == null){
            REMND.mrc_ = new MRC();
            imageability_ = new Imageability(REMND.mrc_, wn_);
            concreteness_ = new Concreteness(REMND.mrc_, wn_);
        }
        src_cl_ = new SourceClusterGeneric(wn_,
                "english", "noun", imageability_, concreteness_, true,eic_);
    }
    
    /**
     * get size of source clusters
     * @return size: int.
     */
    public int sizeOfSCls(){
        // Counts clusters with total frequency >= SCL_THREASHOLD_ (100); cls_ must be set.
        int c = 0;
        for(Cluster cl_ : cls_){
            if(cl_.getTotalFreq() >= SCL_THREASHOLD_)
                c ++;
        }
        return c;
    }
    
    
    /**
     * select canadicate clusters.
     */
    public void selectCanClusters(){
       // Candidates are appended to can_cls_, which is never cleared. Each call, including the one
       // at the start of both isMetaphor overloads, adds its picks again after earlier ones.
       Cluster fst_cl_ = null;
       int i=0;
        if(cls_ == null)
            return;
        for(Cluster cl_ : cls_){
            // "uncatched" clusters are neither scored nor kept, and they do not advance i.
            if(cl_.getType().equals("uncatched")) // ignore other cluster first.
                continue;
            // Runs for every non-"uncatched" cluster, not only for kept ones. It appends one entry
            // to has_ttopics_ and ttopics_contents_ per cluster, in cls_ order.
            calTargetConcepts(cl_);
            if(fst_cl_ == null){
                can_cls_.add(cl_);
                fst_cl_ = cl_;
            }
            else{
                // A later cluster is kept when its frequency is at least half the first kept
                // cluster's. For example, with a first cluster of 100, a cluster of 50 is kept (50
                // + 50 >= 100) and one of 49 is not.
                if(cl_.getTotalFreq() + (cl_.getTotalFreq()  ) >=  fst_cl_.getTotalFreq())
                    can_cls_.add(cl_);
                else{
                    // i is 0 for the first kept cluster, so the next two clusters considered are
                    // always kept. After that, a cluster needs a frequency above 40 and at least a
                    // third of the first cluster's: with a first cluster of 150, 50 passes (3 * 50
                    // = 150) and 45 fails (135).
                    if(i<3)
                        can_cls_.add(cl_);
                    else if (cl_.getTotalFreq() > 40 && (cl_.getTotalFreq() + (cl_.getTotalFreq() * 2) )>= fst_cl_.getTotalFreq()) 
                        can_cls_.add(cl_);
                }
                    
            }
            i++;
        }
    }
    
    
    /**
     * set wordnet.
     * @param wn_: Wordnet.
     */
    public void setWN(Wordnet wn_){
        this.wn_ = wn_;
        // Adds noun base forms to the lists in place. The constructor stored the caller's list
        // itself, so the caller's list grows too, and repeated calls add the forms again.
        ttopics_.addAll(wn_.getBaseForms(ttopics_, "noun"));
        dtopics_.addAll(wn_.getBaseForms(dtopics_, "noun"));
    }

    /**
     * @param idfs_ the idfs_ to set
     */
    public void setIdfs(ArrayList<relation_idf> idfs_) {
        this.idfs_ = idfs_;
    }

    /**
     * @param rel_name_bf_ the rel_name_bf_ to set
     */
    public void setRelNameBf(String rel_name_bf_) {
        this.rel_name_bf_ = rel_name_bf_;
    }

    /**
     * @param rels_ the rels_ to set
     */
    public void setRels(ArrayList<Relation> rels_) {
        this.rels_ = rels_;
    }
    
    /**
     * set concept mapping validation.
     * @param val: String
     */
    public void setCMValidateion(String val){
        cm_validation_ = val;
    }

    /**
     * calculate whether a candidate source cluster involves an target concept words.
     * @param aCluster: ProtoSourceResult
     */
    public void calHasTargetConcepts(ProtoSourceResult aCluster) {
         // Same matching as calTargetConcepts, but on the whitespace-split proto-source text and
         // without frequencies. It appends exactly one flag per call.
         boolean has_ttopic = false;
         String word;
         ArrayList<String> words = new ArrayList();
         String[] wordsList = aCluster.getProto_source().split("\\s+");
         for(int k=0;k<wordsList.length;k++)
                 words.add(wordsList[k]);
         ArrayList<String> ttopics_contents = new ArrayList();
         String dtopic_bf;
         String bf;
         for(String dtopic_bf_ : dtopics_){
             dtopic_bf = dtopic_bf_;
             for(String word_ : words){
                 word = word_;
                 bf = wn_.getBaseForm(word.toLowerCase(), "noun");
                 if((bf != null && bf.equalsIgnoreCase(dtopic_bf)) || word.toLowerCase().equalsIgnoreCase(dtopic_bf)){
                     has_ttopic = true;
                    
                 }
             }
         }
         has_ttopics_.add(has_ttopic);
    }
    
    /**
     * check whether a relation belongs to general or function relation
     * @return true if yes; otherwise false.
     */
    public boolean belongToPreDef(){
         // Only the first relation is examined.
         if(rels_.size() ==0)
             return false;
         Relation rel = rels_.get(0);
         if(rel.getRelNode().getPos().startsWith("V") && 
                       sd_.belongToAction(rel.getRelNode().getLemmaWord())){
                    System.out.println("belong to move action");
                   return true;
                }
                if(sd_.belongToSD(rel.getRelNode().getLemmaWord()) ||
                            sd_.belongToSD(rel.getRelNode().getName()))
                {
                   return true;
                    
                }
         return false;
     }
    
    /**
     * check whether a pattern is a potential metaphor.
     * @param psResultCluster arraylist of source cluster concepts
     * @param bad_words: bad words arraylist.
     * @return true if a pattern belongs to a metaphor; otherwise false.
     */
    public boolean isMetaphor(ArrayList<ProtoSourceResult> psResultCluster,ArrayList bad_words){
        
        // Preconditions: rels_ must be set, wn_ must be set, and tre_ must be set whenever a
        // relation node is a verb. Every relation is screened, and the first failure returns false
        // with reason_ set.
        selectCanClusters();
        String rel_node_bf,rel_node_nm;
        if(rels_.size() > 0){
                Relation rel;
                for(Relation rel_ : rels_){
                    rel = rel_;
                    System.out.println("check rel: " + rel.getRelNode().getName());
                    System.out.println("rel img: " + rel.getRelImg());
                    rel_node_bf = rel.getRelNode().getLemmaWord();
                    if(rel.isFiltered()){
                        reason_ = "syntatic structure not satisfied";
                        return false;
                    }
                    
                    // Prefix match on Penn Treebank tags: "NNP" also covers NNPS, and "V" covers
                    // every VB* tag.
                    if(rel.getRelNode().getPos().startsWith("NNP")){
                        System.out.println("proper nouns, return false");
                        reason_ = "proper nouns, return false";
                        return false;
                    }
                    if(ttopics_.contains(rel_node_bf)){
                        System.out.println("belong to ttopics");
                        reason_ = "belong to ttopics";
                        return false;
                    }
                    if(bad_words.contains(rel.getRelNode().getLemmaWord())){
                        System.out.println("is bad words: true");
                        reason_ = "is bad words: true";
                        return false;
                    }
                    rel_node_nm = rel.getRelNode().getName().toLowerCase();
                    if(ttopics_.contains(rel_node_nm)){
                        reason_ = "belong to ttopics";
                        return false;
                    }
                    if(rel.getRelNode().getPos().startsWith("V")){
                        String position = "left";
                        // "right" means the concept head lies after the relation node.
                        if(rel.getRelNode().getId() < rel.getConceptHead().getId())
                            position = "right";
                        if(wn_.semRelated(rel.getRelNode().getName(), rel.getConceptHead().getName(), position)){
                            // bad_words is the caller's list and grows here, so a later call with
                            // the same list rejects this lemma at once.
                            bad_words.add(rel.getRelNode().getLemmaWord());
                            System.out.println("semantically related to target concept");
                            reason_ = "semantically related to target concept";
                            return false;
                        }
                        // check commonly used verbs.
                          HashSet com_verbs = tre_.getCommonVerbs();
                          // A common verb is rejected when any of its relation nodes is a target
                          // topic, or when it has only one relation node.
                          if(com_verbs.contains(rel.getRelNode().getLemmaWord())){
                              ArrayList<Node> rel_nodes = rel.getRelNodes();
                              for(Node rel_node : rel_nodes){
                                  if(ttopics_.contains(rel_node.getLemmaWord())){
                                      System.out.println("belong to ttpocis");
                                       reason_ = "belong to ttpocis";
                                      return false;
                                  }
                              }
                              if(rel_nodes.size() == 1){
                                  System.out.println("rel node list is only 1!!!!!");
                                  reason_ = "rel node list is only 1!!!!!";
                                  return false;
                              }
                             
                          }
                    }
                    
             
                }
        }
        /**
         * check whether it is true metaphor given high imageability and high concreteness.
         */
        if((psResultCluster == null || psResultCluster.size() == 0 ) && rels_.size() > 0){
                // The I/C gate on the first relation runs only when no proto-source results were
                // given. With results, control goes straight to the cluster checks.
                Relation rel = rels_.get(0);
                System.out.println("rel for gov eval: " + rel.isForGovTest());
                System.out.println("rel ("+rel.getName()+") img: " + rel.getRelImg() + " ----- con:"+ rel.getRelCon());
                  // Accepts (img >= 0.67 and con >= 0.54), (img >= 0.6 and con >= 0.67), or img >=
                  // 0.77. For example, img 0.62 with con 0.7 passes through the second test, while
                  // img 0.7 with con 0.5 passes none.
                  if((rel.getRelImg() >= 0.67 && rel.getRelCon() >= 0.54) || (rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.67) || rel.getRelImg() >= 0.77 ){
                  ArrayList tmp_rels = new ArrayList();
                tmp_rels.add(rel);
                System.out.println("cal word feature: " + rel);
                System.out.println("language:"+Settings.getValue("language"));
                util.calWordFeature(tmp_rels);
                System.out.println("rel's get HighICs: " + rel.getHighICs());
               
                // Entered when the relation node is not among the high-I/C words, or when it is a
                // proper noun. Proper nouns are rejected; a predefined-domain relation or a verb
                // is accepted.
                if(!rel.getHighICs().contains(rel.getRelNode()) || rel.getRelNode().getPos().startsWith("NNP")){
                    if(rel.getRelNode().getPos().startsWith("NNP"))
                        return false;
                    if(belongToPreDef()){
                        System.out.println("belong to predef");
                        return true;
                    }                  
                    if(rel.getRelNode().getPos().startsWith("V")){
                        System.out.println("High I/C verbs");
                        return true;
                    }
                    return false;
                }
                else{
                    ArrayList<Node> rel_nodes = rel.getRelNodes();
                    boolean has_v = false;
                    boolean has_n = false;
                    boolean is_be = false;
                    // A verb node counts as "be" by its lemma, or by its surface form when the
                    // lemma does not match.
                    for(Node rel_node : rel_nodes){
                        if(rel_node.getPos().startsWith("V")){
                            if(rel_node.getLemmaWord() != null && rel_node.getLemmaWord().equals("be"))
                                is_be = true;
                            else if(rel_node.getName().equalsIgnoreCase("be") || 
                                    rel_node.getName().equalsIgnoreCase("is") ||
                                    rel_node.getName().equalsIgnoreCase("are") ||
                                    rel_node.getName().equalsIgnoreCase("were") ||
                                    rel_node.getName().equalsIgnoreCase("was") )
                            {
                                    is_be = true;
                            }
                            has_v = true;
                        }
                        if(rel_node.getPos().startsWith("N"))
                            has_n = true;
                    }
                    System.out.println("belong to predefined domain: " + belongToPreDef());
                    if(has_v && has_n ){
                        
                        if(is_be){
                            // With a form of "be" the relation node may be up to 6 token ids from
                            // the concept head; otherwise at most 2. For example, ids 5 and 8
                            // (distance 3) pass only in the "be" case.
                            if(Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 6){
                                reason_ = "too far>6";
                                return false;
                            }
                              
                        }
                        else{
                            if(Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 2 ){
                                reason_ = "too far > 2";
                                return false;
                            }
                              
                        }
                        System.out.println("high rel I/C");
                        return true;
                    }
                    else if(has_v && !is_be)
                       return true;
                    else if(!has_v && has_n)
                        return true;
                }
            }
            else{
                    // A verb with imageability above 0.7 is accepted even when it is not a listed
                    // action.
                    if(rel.getRelNode().getPos().startsWith("V") && 
                       (sd_.belongToAction(rel.getRelNode().getLemmaWord()) || rel.getRelImg()> 0.7)){
                   System.out.println("belong to move action");
                   return true;
                }
                if(sd_.belongToSD(rel.getRelNode().getLemmaWord()) ||
                            sd_.belongToSD(rel.getRelNode().getName()))
                {
                    ArrayList tmp_rels = new ArrayList();
                    tmp_rels.add(rel);
                    System.out.println("belong to predefined domain!!!");
                    System.out.println("cal word feature: "+rel);
                    System.out.println("language:"+Settings.getValue("language"));
                    util.calWordFeature(tmp_rels);
                    System.out.println("rel's get HighICs: "+rel.getHighICs());

               
                    if(rel.getHighICs().contains(rel.getRelNode()) && !rel.getRelNode().getPos().startsWith("NNP"))
                        return true;
                }
                // The possessive thresholds are symmetric (0.57/0.5 either way round); any
                // relation with imageability strictly above 0.6 passes without being possessive.
                if((rel.isPossessive() && ((rel.getRelImg() >= 0.57 && rel.getRelCon() >= 0.5) || (rel.getRelImg() >= 0.5 && rel.getRelCon() >= 0.57))) || rel.getRelImg() > 0.6){
                    System.out.println("possessive relation");
                    return true;
                }
            }
            
        }
       
        // Two or more clusters in cls_, with both of the first two having non-null head lists,
        // accept the pattern before any frequency or I/C check.
        if(cls_ != null && cls_.size()>1){
            Cluster cl1_ = cls_.get(0);  
            Cluster cl2_ = cls_.get(1);
            if(cl1_.getHead().getList() != null && cl2_.getHead().getList() != null)
                return true;
        }
            
        ProtoSourceResult aCluster; // this would by iterated over all clusters.
        ArrayList<Cluster> tempClusters = new ArrayList<Cluster>(); // clusters of a candidate metaphor
        // populate candidate source clusters.
         for(int k=0; k<psResultCluster.size();k++){
               
                aCluster = (ProtoSourceResult)(psResultCluster.get(k));
                                                                               
                Cluster returned_cl_ = new Cluster(aCluster.getName());
                returned_cl_.setConcretenessMean(aCluster.getMean_of_concreteness());
                returned_cl_.setImageabilityMean(aCluster.getMean_of_imageability()); 
                returned_cl_.setTotalFreq(aCluster.getFrequency());
                returned_cl_.setType(aCluster.getType());
                
                // calculate whether this source cluster has target concept.
                calHasTargetConcepts(aCluster);
                
                // add to tempClusters
                tempClusters.add(returned_cl_);
          }
         
         // sort clusters by their frequencies.
                  
         int n=tempClusters.size(); // number of candidate clusters.
         int off = has_ttopics_.size() - n; // their flags come after those selectCanClusters appended.
         Cluster temp = null;
         boolean tempHasTopic = false;
         
         // stop if there is no candidate cluster.
         if(n ==0){
             System.out.println("no candidate clusters");
             reason_ = "no candidate clusters";
             return false;     
         }
         
         // sort candidate clusters based on frequencies.
         for(int i=0; i < n; i++){
             // Descending bubble sort by total frequency. The strict less-than leaves equal
             // frequencies in their input order.
             for(int j=1; j < (n-i); j++){
                 Cluster clusterJ = tempClusters.get(j);
                 // has_ttopics_ is swapped at the same indices past off as tempClusters, so each
                 // flag stays with its cluster.
                 boolean hastopicJ = has_ttopics_.get(off+j);
                 if( tempClusters.get(j-1).getTotalFreq().intValue() < tempClusters.get(j).getTotalFreq().intValue() ){
                      //swap elements
                       temp = tempClusters.get(j-1);
                       tempClusters.set( j-1, clusterJ);
                       tempClusters.set( j,  temp);
                       
                       tempHasTopic = has_ttopics_.get(off+j-1);
                       has_ttopics_.set(off+j-1, hastopicJ);
                       has_ttopics_.set(off+j, tempHasTopic);
                 }
                  
             }
        }
         
         // Sorted proto-source clusters go after any clusters selectCanClusters already put in
         // can_cls_. can_cls_.get(0) is therefore the first cluster picked from cls_ when there is
         // one, and the largest proto-source cluster otherwise.
         can_cls_.addAll(tempClusters);
         
         if(can_cls_.size() == 0){
             System.out.println("no candidate clusters");
             reason_ = "no candidate clusters";
             return false;
         }
        Cluster fst_cl_ = can_cls_.get(0);
        // check top clusters.
        int i=0;
        // PreDefDom clusters are skipped without advancing i, so i counts only the other clusters.
        // A target-concept hit in either of the first two of them rejects the pattern. Here the
        // flag is read before the type check.
        for(Cluster cl : can_cls_){
            boolean has_ttopic = has_ttopics_.get(i);
            if(cl.getType().equalsIgnoreCase("PreDefDom"))
                continue;
            if(has_ttopic && i < 2) { // contains target concept.
               System.out.println("contains target concept in top clusters");
               reason_ = "contains target concept in top clusters --- ";
               return false;
            }
            i++;
         }
        // Compares the first candidate's frequency whatever its type, so a PreDefDom cluster at
        // position 0 is judged here too.
        if(fst_cl_.getTotalFreq() <= 6){
            reason_ = "cluster frequency is too low";
            System.out.println("reason: " + reason_);
            return false;
        }
        boolean has_high_img_con = false;
        boolean has_high_img_0 = false;
        boolean has_high_img_1 = false;
        boolean has_high_img_con_12 = false;
        boolean big_cluster_img_con = true;
         int high_count = 0, low_count = 0, mid_count = 0;
        
         /**
          * check high imageability and high concreteness.
          */
       i=0;
        for(Cluster cl : can_cls_){
            // High I/C means mean imageability >= 0.65 and mean concreteness >= 0.6. This overload
            // uses the stored means without recomputing them; proto-source clusters carry the
            // means copied at 420-421.
            if(cl.getImageabilityMean() >= 0.65 && cl.getConcretenessMean() >= 0.6 ){
                has_high_img_con = true;
                high_count ++;
                if(i == 0)
                    has_high_img_0 = true;
                else if( i==1)
                    has_high_img_1 = true;
            }
            else if( (cl.getImageabilityMean() < 0.5 && cl.getImageabilityMean() > 0 ) || (cl.getConcretenessMean() < 0.5 && cl.getConcretenessMean() > 0) )
                low_count ++;
            else if(cl.getImageability() > 0 || cl.getConcreteness() > 0)
                mid_count ++;
           
            /**
             * for high img threshold.
             */
            if(cl.getImageabilityMean() >= 0.65){
                // Imageability >= 0.65 alone is enough to set the flag for the first or second
                // cluster, even when concreteness is low.
                if(i == 0)
                    has_high_img_0 = true;
                else if( i==1)
                    has_high_img_1 = true;
                
            }
            
            /**
             * check whether big clusters have high imageability.
             */
            if(i == 0 && cl.getTotalFreq() >200 && !has_high_img_0 )
                big_cluster_img_con = false;
            // A top cluster with frequency above 200, or a second cluster above 500, must have its
            // high-imageability flag or the pattern is rejected.
            if(i == 1 && cl.getTotalFreq() > 500 && !has_high_img_1)
                big_cluster_img_con = false;
             
           if(!has_high_img_con_12 && (has_high_img_0 || has_high_img_1))
                has_high_img_con_12 = true;
            
            i++;
            
        }
        
       
        
        if(!has_high_img_con){
            System.out.println("no high imageability");
            reason_ = "no high imageability";
            return false;
        }
        if(!has_high_img_con_12){
             System.out.println("no high imageability in either top two clusters");
             reason_ = "no high imageability in both top two clusters";
             return false;
        }
        if(!big_cluster_img_con){
            System.out.println("big clusters has low I/C score");
            reason_ = "big clusters has low I/C score";
            return false;
        }
        
        return true;
        
    }
    
    /**
     * check whether a pattern is a potential metaphor.
     * @return true if a pattern belongs to a metaphor; otherwise false.
     */
    public boolean isMetaphor(){
        
        // Unlike the overload above, no proto-source clusters are added; only clusters chosen by
        // selectCanClusters are checked.
        System.out.println("in metaphor process.....");
        selectCanClusters();
        String rel_node_bf,rel_node_nm;
        // A fresh local list, so bad words collected here do not carry over between calls.
        ArrayList bad_words = new ArrayList();
        if(rels_.size() > 0){
                Relation rel;
                for(Relation rel_ : rels_){
                    rel = rel_;
                    System.out.println("check rel: " + rel.getRelNode().getName());
                    System.out.println("rel img: " + rel.getRelImg());
                    rel_node_bf = rel.getRelNode().getLemmaWord();
                    if(rel.isFiltered()){
                        reason_ = "syntatic structure not satisfied";
                        return false;
                    }
                    
                    if(rel.getRelNode().getPos().startsWith("NNP")){
                        System.out.println("proper nouns, return false");
                         reason_ = "proper nouns, return false";
                        return false;
                    }
                    if(ttopics_.contains(rel_node_bf)){
                        System.out.println("belong to ttopics");
                        reason_ = "belong to ttopics";
                        return false;
                    }
                    if(bad_words.contains(rel.getRelNode().getLemmaWord())){
                        System.out.println("is bad words: true");
                         reason_ = "is bad words: true";
                        return false;
                    }
                    rel_node_nm = rel.getRelNode().getName().toLowerCase();
                    if(ttopics_.contains(rel_node_nm)){
                        reason_ = "belong to ttopics";
                        return false;
                    }
                    if(rel.getRelNode().getPos().startsWith("V")){
                        String position = "left";
                        if(rel.getRelNode().getId() < rel.getConceptHead().getId())
                            position = "right";
                        if(wn_.semRelated(rel.getRelNode().getName(), rel.getConceptHead().getName(), position)){
                            bad_words.add(rel.getRelNode().getLemmaWord());
                            System.out.println("semantically related to target concept");
                            reason_ = "semantically related to target concept";
                            return false;
                        }
                        // check commonly used verbs.
                          HashSet com_verbs = tre_.getCommonVerbs();
                          if(com_verbs.contains(rel.getRelNode().getLemmaWord())){
                              ArrayList<Node> rel_nodes = rel.getRelNodes();
                              for(Node rel_node : rel_nodes){
                                  if(ttopics_.contains(rel_node.getLemmaWord())){
                                      System.out.println("belong to ttpocis");
                                       reason_ = "belong to ttpocis";
                                      return false;
                                  }
                              }
                              if(rel_nodes.size() == 1){
                                  System.out.println("rel node list is only 1!!!!!");
                                  reason_ = "rel node list is only 1!!!!!";
                                  return false;
                              }
                             
                          }
                    }
                    
             
                }
        }
        /**
         * check whether it is true metaphor given high imageability and high concreteness.
         */
        if(rels_.size() > 0){
                Relation rel = rels_.get(0);
                System.out.println("rel for gov eval: " + rel.isForGovTest());
                System.out.println("rel ("+rel.getName()+") img: " + rel.getRelImg() + " ----- con:"+ rel.getRelCon());
                  // Same I/C thresholds as the other overload, but the gate here runs whenever
                  // rels_ is non-empty.
                  if((rel.getRelImg() >= 0.67 && rel.getRelCon() >= 0.54) || (rel.getRelImg() >= 0.6 && rel.getRelCon() >= 0.67) || rel.getRelImg() >= 0.77 ){
                    ArrayList tmp_rels = new ArrayList();
                    tmp_rels.add(rel);
                    System.out.println("cal word feature: "+rel);
                    System.out.println("language:"+Settings.getValue("language"));
                    util.calWordFeature(tmp_rels);
                    System.out.println("rel's get HighICs: "+rel.getHighICs());

               
                    // Outcomes for has_v/has_n/is_be that match no branch below fall through to
                    // the cluster checks.
                    if(rel.getHighICs().contains(rel.getRelNode()) && !rel.getRelNode().getPos().startsWith("NNP")){
                        ArrayList<Node> rel_nodes = rel.getRelNodes();
                        boolean has_v = false;
                        boolean has_n = false;
                        boolean is_be = false;
                        for(Node rel_node : rel_nodes){
                            if(rel_node.getPos().startsWith("V")){
                                if(rel_node.getLemmaWord() != null && rel_node.getLemmaWord().equals("be"))
                                    is_be = true;
                                else if(rel_node.getName().equalsIgnoreCase("be") || 
                                    rel_node.getName().equalsIgnoreCase("is") ||
                                    rel_node.getName().equalsIgnoreCase("are") ||
                                    rel_node.getName().equalsIgnoreCase("were") ||
                                    rel_node.getName().equalsIgnoreCase("was") ){
                                    is_be = true;
                                }
                                
                                has_v = true;
                            }
                            if(rel_node.getPos().startsWith("N"))
                                has_n = true;
                        
                        }
                        System.out.println("belong to predefined domain: " + belongToPreDef());
                        if(has_v && has_n ){
                            if(is_be){
                                 if(Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 6){
                                      reason_ = "concept and relation are too far";
                                      return false;
                                 }
                                
                            }
                            else{
                                if( Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 2){
                                      reason_ = "concept and relatin are not next to each other";
                                      return false;
                                }
                                
                            }
                                
                              
                            System.out.println("high rel I/C");
                            return true;
                        }
                        else if(has_v && !is_be)
                          return true;
                        else if(!has_v && has_n)
                          return true;
                    }
                    else{
                        if(rel.getRelNode().getPos().startsWith("NNP")){
                            reason_ = "relation is proper noun";
                            return false;
                        }
                        if(belongToPreDef()){
                            System.out.println("belong to predef");
                            return true;
                        }                  
                        if(rel.getRelNode().getPos().startsWith("V")){
                            System.out.println("High I/C verbs");
                            return true;
                        }
                    }
                  }
                 else{
                       // Unlike the other overload, high imageability alone does not accept a verb
                       // here.
                       if(rel.getRelNode().getPos().startsWith("V") && sd_.belongToAction(rel.getRelNode().getLemmaWord())){
                          System.out.println("belong to move action");
                          return true;
                       }
                       if(sd_.belongToSD(rel.getRelNode().getLemmaWord()) ||
                                   sd_.belongToSD(rel.getRelNode().getName())) {
                           ArrayList tmp_rels = new ArrayList();
                           tmp_rels.add(rel);
                           System.out.println("cal word feature: "+rel);
                           System.out.println("language:"+Settings.getValue("language"));
                           util.calWordFeature(tmp_rels);
                           System.out.println("rel's get HighICs: "+rel.getHighICs());


                           if(rel.getHighICs().contains(rel.getRelNode()) && !rel.getRelNode().getPos().startsWith("NNP"))
                               return true;
                    }
                 }
        }
       
        
        if(can_cls_.size() == 0){
             System.out.println("no candidate clusters");
             reason_ = "no candidate clusters";
             return false;
        }
        Cluster fst_cl_ = can_cls_.get(0);
        // check top clusters.
        int i=0;
        for(Cluster cl : can_cls_){
            if(cl.getType().equalsIgnoreCase("PreDefDom"))
                continue;
            // Here the flag is read after the PreDefDom skip, with i counting only non-PreDefDom
            // clusters.
            boolean has_ttopic = has_ttopics_.get(i);
             if(has_ttopic && i < 2) { // contains target concept.
               System.out.println("contains target concept in top clusters");
               // The reason names the target terms found in the cluster at index i.
               reason_ = "contains target concept in top clusters --- "+ ttopics_contents_.get(i);
               return false;
            }
            i++;
         }
        if(fst_cl_.getTotalFreq() <= 6){
            reason_ = "cluster frequency is too low";
            return false;
        }
        boolean has_high_img_con = false;
        boolean has_high_img_0 = false;
        boolean has_high_img_1 = false;
        boolean has_high_img_con_12 = true;
        boolean big_cluster_img_con = true;
         int high_count = 0, low_count = 0, mid_count = 0;
        
        
        i=0;
        for(Cluster cl : can_cls_){
            System.out.println("processing clusters!!!!!!!!!!!!!!!");
            // Means are recomputed for every candidate here, so imageability_ and concreteness_
            // must be set beforehand.
            cl.calConcreteness(concreteness_);
            cl.calImageability(imageability_);
            if(cl.getImageabilityMean() >= 0.65 && cl.getConcretenessMean() >= 0.6 ){
                has_high_img_con = true;
                high_count ++;
                if(i == 0)
                    has_high_img_0 = true;
                else if( i==1)
                    has_high_img_1 = true;
            }
            else if( (cl.getImageabilityMean() < 0.5 && cl.getImageabilityMean() > 0 ) || (cl.getConcretenessMean() < 0.5 && cl.getConcretenessMean() > 0) )
                low_count ++;
            else if(cl.getImageability() > 0 || cl.getConcreteness() > 0)
                mid_count ++;
            
            // This overload also accepts mean imageability >= 0.7, or raw imageability >=
            // max_high_threshold_ (0.75).
            if((cl.getImageabilityMean() >= 0.7 || cl.getImageability() >= max_high_threshold_)){
                if(i == 0)
                    has_high_img_0 = true;
                else if( i==1)
                    has_high_img_1 = true;
                
            }
            if(i == 0 && cl.getTotalFreq() >200 && !has_high_img_0 )
                big_cluster_img_con = false;
            // Unlike the other overload, a large second cluster without the flag fails only when
            // the top cluster has already failed. Once the second cluster's flag is set,
            // big_cluster_img_con is reset to true on every later pass, which overrides a failure
            // from the top cluster.
            if(!big_cluster_img_con && i == 1 && cl.getTotalFreq() > 500 && !has_high_img_1)
                big_cluster_img_con = false;
            else if(has_high_img_1)
                big_cluster_img_con = true;
            
            if(!has_high_img_con_12 && has_high_img_0 && has_high_img_1)
                has_high_img_con_12 = true;
            i++;
            
        }
        
       
        
        if(!has_high_img_con){
            System.out.println("no high imageability");
            reason_ = "no high imageability";
            return false;
        }
        if(!has_high_img_con_12){
             System.out.println("no high imageability in either top two clusters");
             reason_ = "no high imageability in both top two clusters";
             return false;
        }
        if(!big_cluster_img_con){
            System.out.println("big clusters has low I/C score");
            reason_ = "big clusters has low I/C score";
            return false;
        }
       
        return true;
        
    }
    
    /**
     * check whether a cluster cluster has been in this pattern.
     * @param cluster source cluster
     * @return true if yes; otherwise false.
     */
    public boolean containsCluster(Cluster cluster){
        // Membership uses Cluster.equals; cls_ must be set.
        if(cls_.contains(cluster))
            return true;
        return false;
    }
    
    /**
     * calculate the distance of each relation.
     * @param rel: Relation
     * @return arraylist of relation_idf
     */
    public ArrayList<relation_idf> calRelationDistances(Relation rel){
        try {
            System.out.println("cal distance of : " + rel.getNameLemma());
            ArrayList<relation_idf> idfs = IDF.nonStemmedIDF(rel.getNameLemma());
            for(relation_idf idf : idfs){
                System.out.println("domain: "+idf.getDomains()+" ===== idf: "+idf.getInFreq());
            }
            return idfs;
        } catch (SQLException ex) {
            Logger.getLogger(Metaphor.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        // Returns null after a SQLException, so callers must handle null.
        return null;
    }
    
    
    /**
     * calculate target concepts.
     * @param cl Cluster
     * @return true if a cluster concept words belongs to target concepts; otherwise false.
     */
    public boolean calTargetConcepts(Cluster cl){
        // Matches the cluster's words against dtopics_ by noun base form or by lowercase word. A
        // match counts only if the word's frequency in the cluster is above 0.
        boolean has_ttopic = false;
        String word;
         String ttopic_bf;
         String bf;
         ArrayList<String>  words = cl.getWordsList();
         ArrayList<String>  ttopics_contents = new ArrayList();
              for(String ttopic_bf_ : dtopics_){
                  
                  ttopic_bf = ttopic_bf_;
                  for(String word_ : words){
                       word = word_;
                       bf = wn_.getBaseForm(word.toLowerCase(), "noun");
                      if((bf != null && bf.equalsIgnoreCase(ttopic_bf)) || word.toLowerCase().equalsIgnoreCase(ttopic_bf)){
                           int freq = cl.getFreq(word);
                          // tt_count_ ends up holding the frequency of the last matching word,
                          // zero included.
                          tt_count_ = freq;
                           if(freq > 0){
                               has_ttopic = true;
                               // A term is recorded once per matching word, so ttopics_contents
                               // can hold duplicates.
                               ttopics_contents.add(ttopic_bf);
                           
                          }
                      }
                 }
         }
         // Exactly one entry is appended to each parallel list per call; callers index them by
         // cluster position.
         has_ttopics_.add(has_ttopic);
         ttopics_contents_.add(ttopics_contents);
         return has_ttopic;
    }
    
    
    /**
     * get pattern.
     * @return pattern; String.
     */
    public String getPattern(){
        return pattern_;
    }
    
    /**
     * get reasion for failing to generate metaphor.
     * @return String
     */
    public String getReason(){
        return reason_;
    }
    
    /**
     * get candidate clusters.
     * @return ArrayList of Cluster objects.
     */
    public ArrayList<Cluster> getCanClusters(){
        return can_cls_;
    }
    
    /* for SourceClusterGeneric evaluation*/
    ArrayList<Cluster> getNonCanPreDCls(){
        ArrayList<Cluster> out = new ArrayList();
        for(Cluster cl : cls_){
            if(!can_cls_.contains(cl)){
                // Recomputes I/C on each non-candidate cluster as a side effect.
                cl.calImageability(imageability_);
                cl.calConcreteness(concreteness_);
               // Kept if PreDefDom, if mean imageability >= 0.67 with raw concreteness >= 0.57, or
               // if mean imageability >= 0.6 with mean concreteness above 0.67.
               if(cl.getType().equals("PreDefDom") || ((cl.getImageabilityMean() >= 0.67) && (cl.getConcreteness() >= 0.57)) || ((cl.getImageabilityMean() >= 0.6) && (cl.getConcretenessMean() > 0.67)))
                   out.add(cl);
            }
        }
        return out;
    }
    
    ArrayList<Cluster> getClusters(){
        return cls_;
    }

    /**
     * @return the idfs_
     */
    public ArrayList<relation_idf> getIdfs() {
        return idfs_;
    }

  public double getIdf(String sc) {
      for(relation_idf idf : idfs_){
          if(idf.getDomains().equals(sc))
              return idf.getInFreq();
      }
      // -1 signals that the domain is absent from idfs_; idfs_ must be set.
      return -1;
  }
    
    /**
     * @return the rels_
     */
    public ArrayList<Relation> getRels() {
        return rels_;
    }
    
    /**
     * get conceptmapping validation.
     * @return String
     */
    public String getCMValidation(){
        return cm_validation_;
    }
    
    
    /**
     * Takes a parameter, so this does not override Object.toString.
     */
    public String toString(String sc){
        StringBuffer out = new StringBuffer();
        out.append("pattern: " + pattern_ + "\t\tidf:" + getIdf(sc));
        out.append("\n---");
        
        String allr = "";
        
        Relation r;
        for(int i = 0; i < getRels().size(); i++){
            r = getRels().get(i);
            out.append(r.toString() + "\n");
            allr+=r.toString()+"\n";
        }
        // Only the first rendering per pattern is cached in the static map, so later calls never
        // update it.
        if(!patternPassages.containsKey(pattern_))
            patternPassages.put(pattern_, allr);
        return out.toString();
    }
    
    /**
     * Shared by all instances and keyed by pattern text.
     */
    public static HashMap<String, String> patternPassages = new HashMap<>();
    private ArrayList<String> ttopics_ = null;
    private ArrayList<String> dtopics_ = null;
    private String ttopic_ = null;
    private String stopic_ = null;
    private ArrayList<Cluster> cls_ = null;
    /**
     * Accumulates across calls and is never reset; getCanClusters returns this same list.
     */
    private ArrayList<Cluster> can_cls_ = new ArrayList();
    private int tt_count_ = 0;
    /**
     * Parallel to the cluster lists by position; ttopics_contents_ holds the matching terms for
     * each entry.
     */
    private ArrayList<Boolean> has_ttopics_ = new ArrayList();
    private ArrayList<ArrayList<String>> ttopics_contents_ = new ArrayList(); 
    private String pattern_ = null;
    private Imageability imageability_ = null;
    private Concreteness concreteness_ = null;
    private String reason_ = null;
    private Wordnet wn_ = null;
    private final double high_threshold_ = 0.7; // concept of imaginability.
    private final double high_img_threshold_ = 0.65; // concept of imaginability.
    private final double high_con_threshold_ = 0.6;
    private final double max_high_threshold_ = 0.75;
    private final double low_threshold_ = 0.5;
    private final int SCL_THREASHOLD_ = 100;
    private String rel_name_bf_ = null;
    private ArrayList<relation_idf> idfs_ = null;
    private ArrayList<Relation> rels_ = null;
    private String cm_validation_ = null;
    private Util util = new Util();
    private SourceClusterGeneric src_cl_ = null;
    /**
     * Read from Util.sd_ when the instance is created; a later change to Util.sd_ is not seen.
     */
    private SourceDomain sd_ = Util.sd_; // source domain.
    
    /**
     * get all tp combs ranking of a source cluster.
     * @param sub_cl source cluster
     * @return int
     */
    public int getCLRank(Cluster<String> sub_cl){
        // Counts the clusters with a strictly larger all-TP combination value: 0 is the top, and
        // ties share a rank. For example, with values 5, 9, 9, a cluster of 9 ranks 0 and one of 5
        // ranks 2.
        int rank = 0;
        for(Cluster<String> cl : cls_){
            if(sub_cl.getAllTPComb()< cl.getAllTPComb())
               rank ++;
        }
        return rank;
        
    }
    
    
    /**
     * get ranking of such a source domain in all idfs.
     * @param sd: source domain
     * @return int
     */
    public int getIDFRank(String sd){
        // If sd is absent its score stays 0; if it is listed more than once, the last entry's
        // score is used.
        int rank = 0;
        double sd_score = 0;
        for(relation_idf idf : idfs_)
        {
            if(idf.getDomains().equals(sd))
                sd_score = idf.getInFreq();
        }
        
        // Rank is the number of other domains with a strictly higher score, so 0 means top.
        for(relation_idf idf : idfs_)
        {
            if(!idf.getDomains().equals(sd))
            {
                if(sd_score < idf.getInFreq())
                    rank ++;
            }
           
        }
        return rank;
    }
    
    /**
     * initialize imageability and concreteness.
     * @param img: imageability_
     * @param cont: concreteness_
     */
    public void setImgAndCon(Imageability img, Concreteness cont){
        // util is initialised with the scorers before they are stored here.
        util.initIandC(cont, img);
        imageability_ = img;
        concreteness_ = cont;
    }
    
    /**
     * set targe relation extractor.
     * @param tre_ 
     */
    void setTargetRelationExtractor(TargetRelationExtractor tre_) {
        this.tre_ = tre_;
    }

  
}
