package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.evalML.EIArff;
import edu.evrenia.ils.remnd.evalML.EIClassify;
import edu.evrenia.ils.remnd.evalML.ReadArff;
import edu.evrenia.ils.remnd.force.Force;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.source.IDF;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Metaphors {
  public Metaphors()
  {
    // Must run before getTopicTerms, which reads from ParseTools.
    ParseTools.initialize();
    ttopics_ = ParseTools.getTopicTerms();
  }
  public Metaphors(ExtImgbilityAndCcrness eic,Imageability img, Concreteness cont)
  {
    ParseTools.initialize();
    eic_ = eic;
    ttopics_ = ParseTools.getTopicTerms();
    imageability_ = img;
    concreteness_ = cont;
  }
  public void setCls(HashMap<String, ArrayList> p_cls_){
      this.p_cls_ = p_cls_;
  }

  public void setConcreteness(Concreteness concreteness_) {
    this.concreteness_ = concreteness_;
  }

  public void setImageability(Imageability imageability) {
    this.imageability_ = imageability;
  }
  public void setExtImageability(ExtImgbilityAndCcrness imageability) {
    this.eic_ = imageability;
  }  
  public void setWN(Wordnet wn_) {
    this.wn_ = wn_;
  }

  public void setForce(Force force) {
    this.force_ = force;
  }
  
  /**
   * TF-IPF cluster weights over the patterns in trues_. TF is the cluster's frequency share within
   * its pattern; IPF is log((patterns + 1) / patterns holding a cluster with the same head
   * offset). Example: 3 true patterns, head seen in 1, gives log(4/1) = 1.386.
   */
  public void calClusterWeight()
  {
     /*
      * TF IPF
      */
     HashMap<Long, Integer> cl_pt_fr = new HashMap<Long, Integer>();
     for(int i=0;i<this.trues_.size();i++)
     {
        Metaphor trueMetaphor = trues_.get(i);
        int pt_total_fr =0;
        ArrayList<Cluster> cls = trueMetaphor.getClusters();
        for(Cluster cl: cls)
        {
            pt_total_fr +=cl.getTotalFreq();
            // Counted once per cluster, so two clusters with the same head in one pattern add 2.
            Integer count = cl_pt_fr.get(cl.getHead().getOffset());
            if(count==null)
                    count= new Integer(0);
            count++;
            cl_pt_fr.put(cl.getHead().getOffset(), count);
        }
        for(Cluster cl: cls)
        {
            cl.setTF((double)cl.getTotalFreq()/pt_total_fr);
        }
     }
     for(int i=0;i<this.trues_.size();i++)
     {
         Metaphor trueMetaphor = trues_.get(i);
         ArrayList<Cluster> cls = trueMetaphor.getClusters();
        for(Cluster cl: cls)
        {
            cl.setIPF(Math.log((trues_.size()+1.0)/ cl_pt_fr.get(cl.getHead().getOffset())));
            cl.calWeight();
        }
     }
    
  }
  public void printIMG (Graph ti_cont_graph)
  {
  	ArrayList<Node> nodelist = ti_cont_graph.getNodes();
  	System.out.println("the image score of words in the sentence: ");
  	for(Node node : nodelist){
  		System.out.print(" "+node.getName()+"'s IMG: " + this.eic_.getExtImageability(node, "hypoonesynsetnew")+"  |||  ");
  	}
  	System.out.println();
  }
	
  /**
   * Returns "1" when the lemma, or else the lowercased surface form, is a topic term; the string
   * form feeds the ARFF row directly.
   */
  public String checkTC(String relation, String lemmaRelation)
    {
        if(ttopics_.contains(lemmaRelation))
            return "1";
        else
        {
            String rel_node_nm = relation.toLowerCase();
            if(ttopics_.contains(rel_node_nm))
                return "1";
            return "0";
        }
    }
  
  public String inCommonVerb(String relLemma,HashSet comm_verbs)
        {
           
                    if(comm_verbs.contains(relLemma))
                    {
                            return "1";
                    }
                    else
                            return "0";
        }
    /**
     * Returns "1" for possessive relations.
     */
    public String checkVerb(Relation aRel)
    {
        if(aRel.isPossessive())
            return "1";
        else
            return "0";
    }
    
    /**
     * Reads "key<TAB>value" lines into mapRel. A later line with the same key overwrites. An
     * IOException is swallowed and leaves the map as it was; a line without a tab or with a
     * non-numeric value throws out of the method. The map is never cleared, so each call adds to
     * earlier entries.
     */
    private void readRelProbMap(String fileinput) {
		
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);

			buff = new BufferedReader(new FileReader(f));
			String s = "";
			while ((s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
                                
				mapRel.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch (IOException ex) {
		}
	}
    
    private void readRelTCProbMap(String fileinput) {
		
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);

			buff = new BufferedReader(new FileReader(f));
			String s = "";
			while ((s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
                                
				mapRelTC.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch (IOException ex) {
		}
	}
    private void readRelTypeProbMap(String fileinput) {
		
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);

			buff = new BufferedReader(new FileReader(f));
			String s = "";
			while ((s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
                                
				mapRelType.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch (IOException ex) {
		}
	}
    /**
     * Drops the "/tag" part of each token before lookup. Example: "Ran/VBD into/IN" becomes "ran
     * into". A token without "/" is appended with no space after it.
     */
    public String compRelProb(String pathRel)
    {
        String strRel = pathRel.toLowerCase();
        String [] relTokens = strRel.split("\\s+");
        
        strRel = "";
        int iEnd = -1;
        for(int k=0;k<relTokens.length;k++)
        {
            iEnd = relTokens[k].indexOf("/");
            if(iEnd<0)
                strRel += relTokens[k];
            else
                strRel += relTokens[k].substring(0,iEnd)+" ";
        }
        strRel = strRel.trim();
        if(mapRel.containsKey(strRel.toLowerCase()))
            return String.valueOf(mapRel.get(strRel.toLowerCase()));
        else
            return "?";
        
    }
    public String compRelTCProb(String pathRel,String TC)
    {
        String strRel = pathRel.toLowerCase();
        String [] relTokens = strRel.split("\\s+");
        
        strRel = "";
        int iEnd = -1;
        for(int k=0;k<relTokens.length;k++)
        {
            iEnd = relTokens[k].indexOf("/");
            String onlyWord = "";
            if(iEnd<0)
                onlyWord = relTokens[k];
            else
                onlyWord = relTokens[k].substring(0,iEnd);
            
            strRel += onlyWord+" ";
        }
        strRel = strRel.trim().toLowerCase();
        // Key is phrase + "_" + concept, e.g. "ran into_economy".
        if(mapRelTC.containsKey(strRel+"_"+TC))
            return String.valueOf(mapRelTC.get(strRel+"_"+TC));
        else
            return "?";
        
    }
    public String getENFeatures(Relation aRel, ArrayList cls_, Metaphor metaphor, HashSet comm_verbs)
    {
        int relID= aRel.getGovId();
        
        String strConcept = aRel.getConcept();
        
        String strName = aRel.getName();
        String strLemma = aRel.getNameLemma();
        String isM4 = "0";
        String relImg = String.valueOf(aRel.getRelImg());
        String relCon = String.valueOf(aRel.getRelCon());
        // Values starting with "-1" (such as "-1.0") become "?".
        if(relImg.startsWith("-1"))
            relImg = "?";
        if(relCon.startsWith("-1"))
            relCon = "?";
        
        String [] proImg = {"?","?"};
        String [] proCon = {"?","?"};
        
        String strProtoType = "?"; //is prototype type PreDefDom?
        String strProListInTC = "?";
        String strInTC = ""; // is the relation in the target concept list, the common verb list or the target domain
        String strSDorAction = "0"; // is the relation in the source domain knowledge or an action
        String chkVerb = "";
        String dirTcRel = "1";
        String strDisTcRel = "1";
        String relTypeProb = "?";
        String relProb = "?"; //rel, prob
        String relProbTC = "?"; // rel+tc, prob
        if(cls_.size()>=1)
        {
            // Only the first two clusters fill the two proImg/proCon slots. Each cluster appends
            // one digit to a string that starts with "?", so "?11" means both were PreDefDom or
            // both had target topics, and becomes "1"; "?10" or "?1" becomes "0".
            for(int iProt = 0;iProt<cls_.size();iProt++)
            {
                if(iProt==2)
                    break;
                Cluster aClu = (Cluster)cls_.get(iProt);
                if(aClu.getImageabilityMean()!=-1)
                    proImg [iProt] = String.valueOf(aClu.getImageabilityMean());
                if(aClu.getConcretenessMean()!=-1)
                    proCon [iProt] = String.valueOf(aClu.getConcretenessMean());
                if(aClu.getType().equalsIgnoreCase("PreDefDom"))
                  strProtoType += "1";
                else
                  strProtoType += "0";
                
                boolean hastopic = metaphor.calTargetConcepts(aClu);
                if(hastopic)
                    strProListInTC += "1";
                else
                    strProListInTC += "0";
            }
            
        }
        if(strProtoType.contains("11"))
            strProtoType = "1";
        else
            strProtoType = "0";
        if(strProListInTC.contains("11"))
            strProListInTC = "1";
        else
            strProListInTC = "0";
          
        if(checkTC(strName,strLemma).equalsIgnoreCase("1") || inCommonVerb(strLemma,comm_verbs).equalsIgnoreCase("1") || td_.belongToTD(strLemma)){
            strInTC = "1";
        }
        else
            strInTC = "0";

        
        if(sd_.belongToSD(strLemma) || sd_.belongToAction(strLemma))
        {
            strSDorAction = "1";
        }
        chkVerb = this.checkVerb(aRel);
        
        // When "CONCEPT" occurs before the relation phrase in pathAndRels the field is "0".
        // indexOf gives -1 when "CONCEPT" is absent, which also yields "0".
        int iConcept = aRel.pathAndRels().indexOf("CONCEPT");
        int iRelation = aRel.pathAndRels().indexOf(aRel.getRelPhrase());
        if(iConcept<iRelation) // concept comes before the relation
            dirTcRel = "0";
        
        Node relNode = aRel.getRelNode();
        Node conNode = aRel.getConceptHead();
        
        int disTCRel = Math.abs(relNode.getId()-conNode.getId());
        strDisTcRel = String.valueOf(disTCRel);
        String relType = aRel.getType();
        if(relType==null || relType.trim().equalsIgnoreCase(""))
            relType = "null";
        if(mapRelType.containsKey(relType))
            relTypeProb = String.valueOf(mapRelType.get(relType));
        else
            relTypeProb = "?";
        
        relProb = compRelProb(aRel.getRelPhrase().trim().toLowerCase());
        relProbTC = compRelTCProb(aRel.getRelPhrase().trim().toLowerCase(),aRel.getConcept().trim().toLowerCase());
        
        // Seventeen comma-separated fields in a fixed order that must match the training file used
        // at classification; "?" is the ARFF missing-value mark. The first field is always "0".
        return isM4+","+relImg+","+relCon+","+proImg[0]+","+proCon[0]+","+proImg[1]+","+proCon[1]+","+strProtoType
               +","+strProListInTC+","+strInTC+","+strSDorAction+","+chkVerb+","+dirTcRel+","+strDisTcRel+","+relTypeProb+","+relProb+","+relProbTC;
    }
    public HashMap<String,String> getMLResult(){
    	return mapMLResult;
    }
    /**
     * Entry point of classification. Returns at once when no pattern has clusters, so then no
     * probability map is read and nothing is written to the Repository. Classifier rows, candRels
     * and metaphors are filled in step so that result row k belongs to metaphors entry k.
     */
    public void calMetaphors(HashMap<String, String> pattern_logs, HashMap reltions_,String t_concept_,ArrayList q_fs, HashSet comm_verbs, ConceptualMetaphor cm)
    {
      if(p_cls_ == null || p_cls_.size() == 0){
          return;
      }
      ArrayList<String> pid_rids = new ArrayList<String>();
      
      HashMap<String, ArrayList> c_rels = selectPatterns(pattern_logs, reltions_,t_concept_,q_fs);
      
      // Paths are relative to the working directory.
      readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMap");
      readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMap");
      readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapSP");
      
      mapMLResult = new HashMap<String, String>();
      ArrayList<String> candRels = new ArrayList<String>();
      ArrayList<Metaphor> metaphors = new ArrayList<Metaphor>();
      ArrayList processed_list = new ArrayList();
      for(String p : p_cls_.keySet())
      {
        System.out.println("processing: "+p);
        processed_list.add(p);
        Metaphor metaphor = new Metaphor(this.eic_, imageability_,concreteness_,p,ttopics_);
        metaphor.setImgAndCon(imageability_,concreteness_);
        metaphor.setWN(wn_);
        
        ArrayList cls_ = (ArrayList)p_cls_.get(p);
        System.out.println("cluster size: "+cls_.size());
        metaphor.setCls(cls_);
        metaphor.selectCanClusters();
        
        ArrayList rels = c_rels.get(p);
        metaphor.setRels(rels);
        
        
        metaphor.setTargetRelationExtractor(this.tre_);
    
           
        if(rels == null) 
            continue;
        
        for(int iRel=0;iRel<rels.size();iRel++)
        {
            String arowFeatures = getENFeatures((Relation)rels.get(iRel), cls_, metaphor, comm_verbs);
            rowsFeatures.add(arowFeatures);
            candRels.add(((Relation)rels.get(iRel)).getName());
            metaphors.add(metaphor);
        }        
      }
      // Patterns that have relations but no clusters get empty cluster lists, so their prototype
      // image and concreteness fields stay "?".
      for(String p : c_rels.keySet())
      {
        if(processed_list.contains(p)){
            continue;
        	
        }
        
        System.out.println("processing: "+p);
        processed_list.add(p);
        Metaphor metaphor = new Metaphor(this.eic_, imageability_,concreteness_,p,ttopics_);
        metaphor.setImgAndCon(imageability_,concreteness_);
        metaphor.setWN(wn_);
        
        metaphor.setCls(new ArrayList<Cluster>());
        
        ArrayList rels = c_rels.get(p);
        metaphor.setRels(rels);
        
        
        metaphor.setTargetRelationExtractor(this.tre_);
        
           
        if(rels == null) 
            continue;
        
        for(int iRel=0;iRel<rels.size();iRel++)
        {
            String arowFeatures = getENFeatures((Relation)rels.get(iRel), new ArrayList<Cluster>(), metaphor,comm_verbs);
            rowsFeatures.add(arowFeatures);
            candRels.add(((Relation)rels.get(iRel)).getName());
            metaphors.add(metaphor);
        }        
      }
      
      EIArff EIArff_ = new EIArff();
      EIArff_.writeEvalArffAll(rowsFeatures, "ENTesting.arff");
        
      EIClassify EIClassify_ = new EIClassify();
      EIClassify_.wekaClassifiers("EN_EI.arff","ENTesting.arff", "m4weka");
      ReadArff ReadArff_ = new ReadArff();
      ArrayList<String> ret = ReadArff_.readResult("m4weka.result");
      if(rowsFeatures.size()>0)
      {
          // Decision order per row: filtered relation is false; source-domain relation is true;
          // classifier "1" is true; relation probability at or above 0.7 is true; unknown, 0.3 to
          // 0.7, or below 0.3 with relation imageability at least 0.7 go to the pattern's own
          // isMetaphor check; anything else is false.
          for(int k=0;k<candRels.size();k++)
          {
              Metaphor m4 = metaphors.get(k);
              // Every row of a pattern shares one Metaphor, and the decision always uses its first
              // relation, so a pattern with n relations is judged n times and can enter trues_ or
              // falses_ once per row.
              Relation rel = (Relation)m4.getRels().get(0);
              
              if(rel.isFiltered())
              {
                  falses_.add(m4);   
              }
              else if(sd_.belongToSDRels(rel.getNameLemma()))
              {
                  trues_.add(m4);   
              }
              else 
              {
                if(ret.get(k).equals("1"))
                {
                    trues_.add(m4);    
                }
                else if(!compRelProb(rel.getRelPhrase().trim().toLowerCase()).equals("?") && new Double(compRelProb(rel.getRelPhrase().trim().toLowerCase()))>=0.7)
                {
                    trues_.add(metaphors.get(k));
                }
                // unknown, middle-probability or low-probability but imageable relations are checked by the pattern itself
                else if(compRelProb(rel.getRelPhrase().trim().toLowerCase()).equals("?") || (new Double(compRelProb(rel.getRelPhrase().trim().toLowerCase()))<0.7 && new Double(compRelProb(rel.getRelPhrase().trim().toLowerCase()))>=0.3) || (new Double(compRelProb(rel.getRelPhrase().trim().toLowerCase()))<0.3 && rel.getRelImg()>=0.7))
                {
                    boolean ptIsM4 = m4.isMetaphor(new ArrayList<ProtoSourceResult>(), new ArrayList());
                    if(ptIsM4)
                    {
                        trues_.add(m4);
                    }
                    else
                    {
                        falses_.add(m4);   
                    }
                }
                else
                {
                    falses_.add(m4);   
                }
              }
              mapMLResult.put(candRels.get(k), ret.get(k));
          }
      }
        
      HashMap<String, ArrayList<Metaphor>> idf_scs = new HashMap<String, ArrayList<Metaphor>>();
      // cm keeps this same map object, so the domain lists filled in the loop below are visible
      // through it.
      cm.setIdfscs(idf_scs);
      
      System.out.println("==================================Marked as TRUE====================== " + trues_.size());
      buff.add("==================================Marked as TRUE====================== " + trues_.size());
      ArrayList<Metaphor> bad_concepts = new ArrayList<Metaphor>();
      ArrayList<Metaphor> bad_rels = new ArrayList<Metaphor>();
      String metaphorValue = "true";
      ArrayList<String> seens = new ArrayList<String>();
      ArrayList processed_pids = new ArrayList();
      ArrayList processed_pid_rids = new ArrayList();
      // trues_ is not changed inside this loop; rejected patterns are collected and removed after
      // it, because removing during the for-each would throw ConcurrentModificationException.
      for(Metaphor metaphor : trues_)
      {
         ArrayList<Relation> rels = c_rels.get(metaphor.getPattern().trim());
         boolean bad_relation = false;
         if(rels == null)
         {
        	 bad_relation = true;
        	 bad_rels.add(metaphor);
        	 falses_.add(metaphor);
        	 metaphor.setReason("no relations found");
        	 continue;
         }
        
         /*
          * check bad relation and bad concept
          */
         for(Relation rel : rels)
         {
            rel.setCommonVerbs(comm_verbs);
            if(!rel.probeMore(wn_) || rel.badRelation())
            {
            	metaphor.setReason("bad relation");
	          	falses_.add(metaphor);
	           	bad_relation = true;
	          	bad_rels.add(metaphor);
	           	break;
            }
            Node con_head = rel.getConceptHead();
            if(con_head.getName().equalsIgnoreCase("regulator") || con_head.getName().equalsIgnoreCase("regulators"))
            {
            	metaphor.setReason("bad concept");
            	falses_.add(metaphor);
            	bad_concepts.add(metaphor);
            	bad_relation = true;
            	break;
            }
         }
         
         if(bad_relation)
        	 continue;
         
         System.out.println("--------------\n"+metaphor.getPattern());
         buff.add("--------------\n");
         buff.add(metaphor.getPattern());
         
         // The Repository cluster set is reset per pattern, so only this pattern's candidate
         // clusters go with the records written next.
         Repository.resetClusters();
         for(Cluster cl : metaphor.getCanClusters())
         {
            System.out.println(cl.toString());
            buff.add(cl.toString());
            Repository.addCluster(cl);
         }
         
         if(rels == null)
         {
        	 System.out.println("This pattern has no passaged retrieved: "+metaphor.getPattern());
             buff.add("This pattern has no passaged retrieved: "+metaphor.getPattern());
             continue;
         }
         
         metaphor.setRels(rels);
         
         ArrayList<Relation> added_rels = new ArrayList<Relation>();
         for(Relation rel : rels){
            Repository.addProtoSource(rel);
            if(!seens.contains(rel.getInstance().getSentence()))
                seens.add(rel.getInstance().getSentence());
            if(added_rels.contains(rel)){
                System.out.println("relation has been printed!");
                continue;
            }

            boolean added = false;
            for(Relation added_rel : added_rels)
            {
                // Only the first relation per passage id is written for a pattern; later ones from
                // the same passage are skipped, although their sentences were already added to
                // seens.
                if(added_rel.getInstance().getPassageID()== rel.getInstance().getPassageID())
                {
                    System.out.println("passage id is same as those in added rels");
                    added = true;
                    break;
                }
            }
            
            if(!added)
            {
                added_rels.add(rel);
                rel.probeMore(wn_);
                System.out.println("===============================\n"+rel.toString());
                buff.add("===============================\n");
                String [] tmp = rel.toString().split("\n");
                for(int r=0;r<tmp.length;r++)
                {
                   buff.add(tmp[r]);
                }
                //img and con score of RELATION
                String pos = "";
                if(rel.getRelNode().getPos().toLowerCase().contains("v"))
                    pos = "v";
                else if(rel.getRelNode().getPos().toLowerCase().contains("n"))
                    pos = "n";
                else
                    pos = "a";
                double img_score = this.eic_.getExtImageability(rel.getNameLemma(), pos, "hypoonesynsetnew");
                double con_score = this.eic_.getExtConcreteneess(rel.getNameLemma(), pos, "hypoonesynsetnew");
                // Scores are reduced to three levels: at least 0.6 is 1.0, above -1 but below 0.6
                // is 0.0, otherwise -1.0. Example: 0.45 becomes 0.0.
                if(img_score>=0.6)
                {
                   img_score = 1.0;
                }
                else if(img_score<0.6 && img_score>-1.0)
                {
                   img_score = 0.0;
                }
                else
                   img_score = -1.0; //unknown

                if(con_score>=0.6)
                {
                   con_score = 1.0;
                }
                else if(con_score<0.6 && con_score>-1.0)
                {
                   con_score = 0.0;
                }
                else
                   con_score = -1.0; //unknown

                buff.add("RELAITON image score:"+ img_score);
                buff.add("RELATION concreteness score:"+ con_score);
                buff.add("===============================\n");
                tmp = rel.toStringWithOriginalHead().split("\n");
                for(int r=0;r<tmp.length;r++){
                        buff.add(tmp[r]);
                }
                buff.add(rel.getNameLemma()+" image score:"+Util.calExImageability(rel.getNameLemma(), eic_));
                        
                String pid = Integer.toString(rel.getPassageID());
                String rid = Integer.toString(rel.getRelationID());
                Repository.addLinguisticMetaphor(rid, pid, metaphorValue,rel.getInstance().getDomain());  

                // Keys have the form "pid_rid", e.g. "12_7"; the split at the end takes field 0 as
                // pid and field 1 as rid.
                processed_pid_rids.add(pid+"_"+rid);
                if(!processed_pids.contains(pid)){
                    processed_pids.add(pid);
                    Repository.getRIDInLMTable(pid,"2014-03-01",pid_rids);
                }
                
                try {
                    ArrayList<relation_idf> idfs = IDF.nonStemmedIDF(rel.getNameLemma());
                    for(relation_idf idf : idfs)
                    {
                        System.out.println("domain: "+idf.getDomains()+" ===== idf: "+ idf.getInFreq());
                        buff.add("domain: "+idf.getDomains()+" ===== idf: "+ idf.getInFreq());
                    }
                    metaphor.setIdfs(idfs);
                } catch (SQLException ex) {
                    Logger.getLogger(Metaphors.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }
            }// end adding an article not added yet
         }
        ArrayList<relation_idf> idfs = metaphor.getIdfs();
        
        // Groups the metaphor under each domain of its IDF entries, with at most one metaphor per
        // pattern per domain.
        if(idfs!=null){
        	for(relation_idf idf : idfs){
        		ArrayList<Metaphor> mphrs = idf_scs.get(idf.getDomains());
        		if(mphrs==null){
        			mphrs = new ArrayList<Metaphor>();
        			idf_scs.put(idf.getDomains(), mphrs);
        		}
        		boolean added = false;
        		for(Metaphor added_m : mphrs){
        			if(added_m.getPattern().equals(metaphor.getPattern())){
        				added = true;
        				break;
        			}
        		}
        		if(!added){
        			mphrs.add(metaphor);
        		}
        	}
		}
      }
      
      for(Metaphor bad_rel : bad_rels){
      	trues_.remove(bad_rel);
      }
      for(Metaphor bad_con : bad_concepts){
      	trues_.remove(bad_con);
      }
      System.out.println("seens: \n"+seens);
      System.out.println("==================================Marked as FALSE====================== " + falses_.size());
      buff.add("==================================Marked as FALSE====================== " + falses_.size());
      metaphorValue = "false";
      for(Metaphor metaphor : falses_){
    	  System.out.println("--------------\n"+metaphor.getPattern() + "    " + metaphor.getReason());
    	  buff.add("--------------\n");
    	  buff.add(metaphor.getPattern() + "    " + metaphor.getReason());
    	  Repository.resetClusters();
    	  for(Cluster cl : metaphor.getCanClusters()){
    		 System.out.println(cl.toString());
    		 buff.add(cl.toString());
    		 Repository.addCluster(cl);
    	  }
    	  ArrayList<Relation> rels = c_rels.get(metaphor.getPattern().trim());
    	  if(rels == null) {
    		 System.out.println("This pattern has no passaged retrieved: "+metaphor.getPattern());
    		 buff.add("This pattern has no passaged retrieved: "+metaphor.getPattern());
    		 continue;
    	  }
    	  
    	  // Unlike the true branch, every relation is written as "false", with no per-passage
    	  // skipping.
    	  for(Relation rel : rels){
    		 System.out.println("===============================\n"+rel.toStringWithOriginalHead());
    		 buff.add("===============================\n");
    		 String [] tmp = rel.toStringWithOriginalHead().split("\n");
    		 for(int r=0;r<tmp.length;r++){
                         buff.add(tmp[r]);
    		 }
    		 Repository.addProtoSource(rel);
    		 
    		 String pid = Integer.toString(rel.getPassageID());
    		 String rid = Integer.toString(rel.getRelationID());
    		 Repository.addLinguisticMetaphor(rid, pid, metaphorValue,rel.getInstance().getDomain());
    		 
                 processed_pid_rids.add(pid+"_"+rid);
                 if(!processed_pids.contains(pid)){
                 	processed_pids.add(pid);
                     Repository.getRIDInLMTable(pid,"2014-03-01",pid_rids);
    		 
                 }
    	  }
      }
      
      /*
       * relations of the remaining passages are stored as not metaphors
       */
      ArrayList<Integer> passageIds = tre_.getPassageIds();
    
      // Loads the relation ids of passages not touched above, so that every relation not written
      // as true or false is recorded as "false" below.
      for(Integer passageId : passageIds){
         if(!processed_pids.contains(passageId.toString())){
            Repository.getRIDInLMTable(passageId.toString(),"2014-03-01",pid_rids);
         }
      }
      for(String pid_rid : pid_rids){
        if(!processed_pid_rids.contains(pid_rid)){
            
            System.out.println("not processed: "+pid_rid);
            String rid = pid_rid.split("_")[1];
            String pid = pid_rid.split("_")[0];
            
            Repository.addLinguisticMetaphor(rid, pid, "false",null);
        }
      }
    }
    
    
    
    /**
     * Sorts in place, descending by getIdf(sc). m1 follows the current largest value for position
     * count, and a swap happens only on a strictly greater value. set() does not change the list's
     * structure, so the for-each iterator stays valid.
     */
    public void sortMetaphors(ArrayList<Metaphor> metaphors, String sc)
    {
      int count = 0;
      for(Metaphor m1 : metaphors)
      {
          for(int i=count+1;i<metaphors.size();i++)
          {
              Metaphor m2 = metaphors.get(i);
              if(m2.getIdf(sc) > m1.getIdf(sc))
              {
                 Metaphor tmp_m = m1;
                 metaphors.set(count,m2);
                 metaphors.set(i,tmp_m);
                 m1 = m2;
              }
          }
          count ++;
      }
    }
    
    public ArrayList termsInMetaphors(ArrayList<Metaphor> meatphors)
    {
    	ArrayList terms = new ArrayList();
    	return terms;
    }

   /**
    * Groups relations by the pattern label that pattern_logs gives for their pathAndRels.
    * Relations with no logged pattern are dropped, and contains() keeps each relation once per
    * pattern even though every relation is visited once per query feature.
    */
   public HashMap<String, ArrayList> selectPatterns(HashMap<String, String> pattern_logs, HashMap<String, ArrayList<Relation>> relations_, String t_concept_, ArrayList<String> q_features){
        HashMap<String, ArrayList> patterns = new HashMap<String, ArrayList>();
        ArrayList<String> t_cons = new ArrayList(Arrays.asList(relations_.keySet().toArray()));
        for(String t_con : t_cons){
            for(String q_f: q_features){
                if(t_con.trim().indexOf(q_f+" "+t_concept_) == -1){
                }
                System.out.println("got a match: "+t_con);
                ArrayList<Relation> relations = relations_.get(t_con);
                for(Relation rel: relations){
                    String c_pattern = pattern_logs.get(rel.pathAndRels());
                    System.out.println("processing pattern: "+rel.pathAndRels());
                    if(c_pattern == null){
                        System.out.println("This pattern is not in the list: "+rel.pathAndRels());
                        continue;
                    }
                    System.out.println("find a c_pattern: "+c_pattern);
                    ArrayList ps = patterns.get(c_pattern);
                    if(ps == null){
                        ps = new ArrayList();
                        patterns.put(c_pattern, ps);
                    }
                       
                    if(!ps.contains(rel)){
                        ps.add(rel);
                    }
                }
            }
        }
        System.out.println("patterns &&&&&&&&&&&&&&&&&&&&&&&&&:\n"+patterns);
        return patterns;
   }
   public ArrayList<Metaphor> getMetaphors(){
      return trues_;
   }
  public void setWordFeature(){
     
     try {
         Util util = new Util(); 
         for(Metaphor m4 : trues_){
        }
     } catch (Exception ex) {
         Logger.getLogger(Metaphors.class.getName()).log(Level.SEVERE, null, ex);
     }
     
  }
  /**
   * Candidate clusters of the true patterns: canonical clusters kept if PreDefDom or imageability
   * mean at least 0.7; non-canonical PreDefDom clusters dropped only when all three of ClF, weight
   * and total frequency are low.
   */
  public ArrayList<Cluster<String>> getM4Clusters()
  {
        ArrayList<Cluster<String>> cands = new ArrayList<Cluster<String>>();
        ArrayList<Long> offsets = new ArrayList<Long>();
        ArrayList<String> pan_clusters = new ArrayList<String>();
        for(Metaphor m4 : trues_){
            ArrayList<Cluster> m4cans = m4.getCanClusters();
            String pattern = m4.getPattern()+"_";
            for(Cluster m4can : m4cans){
                if(!m4can.getType().equals("PreDefDom") && m4can.getImageabilityMean()<0.7){
                   continue;
                }
                pan_clusters.add(pattern+m4can.getEntryListString());
                cands.add(m4can);
                ClusterEntry head = m4can.getHead();
                if(!offsets.contains(head.getOffset())){
                    offsets.add(head.getOffset());
                }
            }
            ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
            for(Cluster m4can : m4_pred_cls){
                if(m4can.getClF()<0.09 && m4can.getWeight()<0.03 && m4can.getTotalFreq()<=2){
                    continue;
                }
                cands.add(m4can);
                pan_clusters.add(pattern+m4can.getEntryListString());
                ClusterEntry head = m4can.getHead();
                if(!offsets.contains(head.getOffset())){
                    offsets.add(head.getOffset());
                }
            }
        }
        //for weights!
        for(Metaphor m4 : trues_){
            ArrayList<Cluster> goodones = new ArrayList<Cluster>();
            ArrayList<Cluster> m4cans = m4.getCanClusters();
            for(Cluster m4can : m4cans){
                if(!m4can.getType().equals("PreDefDom") && m4can.getImageability()<0.7){
                   continue;
                }
                goodones.add(m4can);
            }
            ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
            for(Cluster m4can : m4_pred_cls){
                goodones.add(m4can);
            }
            for(Cluster goodone : goodones){
                // Pattern weight is log((distinct head offsets + 1) / good clusters in this
                // pattern). Example: 5 offsets and 2 good clusters give log(3) = 1.099.
                goodone.setPatternWeight(Math.log((offsets.size()+1.0)/goodones.size()));
            }
            
        }
        System.out.println("=======================================cands:");
        for(Cluster cand : cands){
            System.out.println("&&&&&&&&&&&&&&&&&&&&&\n"+cand.toString());
        }
        System.out.println("*************************************searches");
        for(String pan_cluster : pan_clusters){
            System.out.println(pan_cluster);
        }
        return cands;
  }
//==========================variables 
  private ArrayList<String> ttopics_ = null;
  private HashMap<String, ArrayList> p_cls_ = null;
  private HashMap<String, ArrayList> p_can_cls_ = new HashMap<String, ArrayList>();
  private HashMap<String, Metaphor> metaphors_ = new HashMap<String, Metaphor>();

  private HashMap<String, ArrayList> concretenesses_ = null;
  private HashMap<String, ArrayList> imageabilities_ = null;

  private ArrayList<Metaphor> trues_ = new ArrayList<Metaphor>();
  private ArrayList<Metaphor> falses_ = new ArrayList<Metaphor>();

  private Imageability imageability_ = null;
  private Concreteness concreteness_ = null;
  private Wordnet wn_ = null;
  private Force force_ = null;
  private ExtImgbilityAndCcrness eic_ = null;
  ArrayList<String> buff = new ArrayList<String>();
  private TargetRelationExtractor tre_ = null;
  /**
   * Taken from Util.sd_ when the object is constructed; later changes to Util.sd_ are not seen.
   */
  private SourceDomain sd_ = Util.sd_;
  private TargetDomainDefiner td_ = new TargetDomainDefiner();
  HashMap<String,Double> mapRel = new HashMap<String,Double>();
  HashMap<String,Double> mapRelTC = new HashMap<String,Double>();
  HashMap<String,Double> mapRelType = new HashMap<String,Double>();
  ArrayList<String> rowsFeatures = new ArrayList<String>();
  HashMap<String,String> mapMLResult = new HashMap<String,String>();

  private ArrayList passageIds = null;
  public void setRelationExtractor(TargetRelationExtractor tre_){
	  this.tre_ = tre_;
  }
  
}
