package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.evalML.EIArff;
import edu.evrenia.ils.remnd.evalML.EIClassify;
import edu.evrenia.ils.remnd.evalML.ReadArff;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.tartarus.snowball.ext.spanishStemmer;

public class SPMetaphors {
  private SpanishEuroWordnet sewn_ = null;
  private ArrayList<String> ttopics_ = new ArrayList<String>();
  private HashMap<String, ArrayList> p_cls_ = null; // patterns to clusters
  // patterns to all candidate clusters
  private HashMap<String, ArrayList> p_can_cls_ = new HashMap<String, ArrayList>();
  private HashMap<String, SPMetaphor> sp_metaphors_ = new HashMap<String, SPMetaphor>();
  private HashMap<String, ArrayList> concretenesses_ = null;
  private HashMap<String, ArrayList> imageabilities_ = null;
  private ArrayList<SPMetaphor> trues_ = new ArrayList<SPMetaphor>();
  private ArrayList<SPMetaphor> falses_ = new ArrayList<SPMetaphor>();
  private SpImageability sp_imageability_ = null;
  private SpConcreteness sp_concreteness_ = null;
  private spanishStemmer sp_stemmer = new spanishStemmer();
  private SourceDomain sd_ = Util.sd_;
  private TargetDomainDefiner td_ = new TargetDomainDefiner();
  
  HashMap<String, Double> mapRel = new HashMap<String, Double>();
  HashMap<String, Double> mapRelType = new HashMap<String, Double>();
  ArrayList<String> rowsFeatures = new ArrayList<String>();
  HashMap<String, String> mapMLResult = new HashMap<String, String>();


  public SPMetaphors() {
    // we initial the parsers here: it might be slow for the first time
    // every following use will be OK.
    ParseTools.initialize();
    ttopics_ = ParseTools.getspanishTopicRelatedTerms();
  }

  public void setWN(SpanishEuroWordnet sewn_) {
    this.sewn_ = sewn_;
  }

  public void setCls(HashMap<String, ArrayList> p_cls_) {
    this.p_cls_ = p_cls_;
  }

  public void setConcreteness(SpConcreteness sp_concreteness_) {
    this.sp_concreteness_ = sp_concreteness_;
  }

  public void setImageability(SpImageability sp_imageability) {
    sp_imageability_ = sp_imageability;
  }

  /**
   * Computes a TF/IPF weight for every cluster of every true metaphor. The first pass must finish
   * before the second, because IPF needs the counts from all metaphors. Clusters are identified by
   * their head offset.
   */
  public void calClusterWeight() {
    HashMap<Long, Integer> cl_pt_fr = new HashMap<Long, Integer>();
    for (SPMetaphor true_ : trues_) {
      int pt_total_fr = 0;
      ArrayList<Cluster> cls = true_.getClusters();
      // update the df
      for (Cluster cl : cls) {
        pt_total_fr += cl.getTotalFreq();
        // Counts occurrences per head offset. The same head appearing twice in one metaphor counts
        // twice.
        Integer count = cl_pt_fr.get(cl.getHead().getOffset());
        if (count == null) {
          count = new Integer(0);
        }
        Integer previousCount = count;
        count = count + 1;
        cl_pt_fr.put(cl.getHead().getOffset(), count);
      }
      // update tf
      for (Cluster cl : cls) {
        // TF is this cluster's share of its metaphor's frequency. For example, clusters with
        // frequencies 3 and 1 get 0.75 and 0.25.
        cl.setTF((double) cl.getTotalFreq() / pt_total_fr);
      }
    }
    // for each pattern, its corresponding cluster will get the weight from
    // each
    // pattern
    for (SPMetaphor true_ : trues_) {
      ArrayList<Cluster> cls = true_.getClusters();
      for (Cluster cl : cls) {
        // The count is never null here, since the first pass recorded every cluster. For example,
        // with 4 true metaphors and a head seen once, IPF is log(4/1) ≈ 1.386. A head seen in all
        // 4 gets 0.
        cl.setIPF(Math.log((double) trues_.size() / cl_pt_fr.get(cl.getHead().getOffset())));
        cl.calWeight();
      }
    }
  }

  /**
   * Sorts in place so getIdf(sc) descends. Each position takes the largest later value by
   * swapping. The enhanced for loop does not throw, because set() is not a structural change. m1
   * is re-read at each position, so it reflects earlier swaps.
   */
  public void sortMetaphors(ArrayList<SPMetaphor> metaphors, String sc) {
    int count = 0;
    for (SPMetaphor m1 : metaphors) {
      for (int i = count + 1; i < metaphors.size(); i++) {
        SPMetaphor m2 = metaphors.get(i);
        if (m2.getIdf(sc) > m1.getIdf(sc)) {
          SPMetaphor tmp_m = m1;
          metaphors.set(count, m2);
          metaphors.set(i, tmp_m);
          m1 = m2;
        }
      }
      count++;
    }
  }


  /**
   * Groups relations by the pattern that pattern_logs maps their pathAndRels() to. Relations with
   * no logged entry are dropped. The inner loop runs once per q_feature, so each relation is added
   * that many times. An empty q_features gives an empty map.
   */
  public HashMap<String, ArrayList> selectPatterns(HashMap<String, String> pattern_logs,
      HashMap<String, ArrayList<Relation>> relations_, String t_concept, ArrayList<String> q_features) {
    HashMap<String, ArrayList> patterns = new HashMap<String, ArrayList>();
    // collect, per logged pattern, the relations whose path matches it
    ArrayList<String> t_cons = new ArrayList(Arrays.asList(relations_.keySet().toArray()));
    for (String t_con : t_cons) {
      for (String q_f : q_features) {
        System.out.println("got a match: " + t_con);
        ArrayList<Relation> relations = relations_.get(t_con);
        for (Relation rel : relations) {
          rel.setTTopics(ttopics_);
          String c_pattern = pattern_logs.get(rel.pathAndRels());
          System.out.println("processing pattern: " + rel.pathAndRels());
          if (c_pattern == null)
            continue;
          System.out.println("find a c_pattern: " + c_pattern);
          ArrayList ps = patterns.get(c_pattern);
          if (ps == null) {
            ps = new ArrayList();
            patterns.put(c_pattern, ps);
          }
          if (!ps.contains(rel))
            ps.add(rel);
        }
      }
    }
    return patterns;
  }
  
 
  /**
   * Returns "1" when the lemma, or else the lowercased surface form, is a topic term.
   */
  public String checkTC(String relation, String lemmaRelation) {

    if(ttopics_.contains(lemmaRelation))
      return "1";

    String rel_node_nm = relation.toLowerCase();
    if(ttopics_.contains(rel_node_nm))
      return "1";
    
    return "0";
  }

  public String inCommonVerb(String relLemma, HashSet comm_verbs) {

    if(comm_verbs.contains(relLemma))
      return "1";
    else
      return "0";
  }


  public String checkVerb(Relation aRel) {

    if(aRel.isPossessive())
      return "1";
    else
      return "0";
  }

  /**
   * Each line is "key<TAB>number". On an IOException the entries read so far are kept. Keys that
   * are missing later yield "?".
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
   * Drops the "/POS" tail of each whitespace token before lookup. For example, "pay/vb the/dt
   * price/nn" becomes "pay the price". "?" is the ARFF missing value.
   */
  public String compRelProb(String pathRel) {
    
    String strRel = pathRel.toLowerCase();
    
    // remove all tags in BETWEEN words
    String [] relTokens = strRel.split("\\s+");
    strRel = "";
    for(int k=0; k<relTokens.length; k++) {
      
      int iEnd = relTokens[k].indexOf("/");//each token is stem/POS. We only need stem
      if(iEnd<0) 
        strRel += relTokens[k];//something wrong.      
      else
        strRel += relTokens[k].substring(0, iEnd) + " ";
    }
    strRel = strRel.trim();
    
   
    if(mapRel.containsKey(strRel.toLowerCase())) {
      return String.valueOf(mapRel.get(strRel.toLowerCase()));
    } 
      return "?";
          
  }
  
 
  
  /**
   * Builds one comma-separated row of 17 values. Their order must match the attribute order of
   * SPTraining.arff, since both files go to the same classifiers. "?" marks a missing value.
   */
  public String getSPFeatures(Relation aRel, ArrayList cls_, SPMetaphor metaphor, HashSet comm_verbs) {

    aRel.getGovId();
    aRel.getConcept();

    // rel or verb. we need to consider inflectional morphology
    String strName = aRel.getName(); // original
    String strLemma = aRel.getNameLemma();

    String isM4 = "0";

    String relImg = String.valueOf(aRel.getRelImg());
    String relCon = String.valueOf(aRel.getRelCon());

    // startsWith also catches "-1.0", which is how String.valueOf renders a double -1.
    if(relImg.startsWith("-1"))
      relImg = "?";

    if(relCon.startsWith("-1"))
      relCon = "?";


    String[] proImg = {"?", "?"};
    String[] proCon =  {"?", "?"};
    String strProtoType = "?";
    String strProListInTC = "?";
    String strInTC = "";
    String strSDorAction = "0";
    String chkVerb = "";
    String dirTcRel = "1";
    String strDisTcRel = "1";
    String relTypeProb = "?";
    String relProb = "?";
    
   
    // Only the first two clusters feed the prototype columns. With one cluster, the second pair
    // stays "?".
    if(cls_.size()>=1) {
      for(int iProt=0; iProt<cls_.size(); iProt++) {
        if(iProt==2) break; //only two protoptypes
        Cluster aClu = (Cluster)cls_.get(iProt);
        if(aClu.getImageabilityMean()!=-1) 
          proImg[iProt] = String.valueOf(aClu.getImageabilityMean());
        if(aClu.getConcretenessMean()!=-1) 
          proCon[iProt] = String.valueOf(aClu.getConcretenessMean());
        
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
    
    // The strings start as "?" plus one digit per cluster. So "1" needs both of the first two
    // clusters to qualify: "?11" gives 1, while "?10" or "?1" give 0.
    if(strProtoType.contains("11")) strProtoType = "1";
    else strProtoType = "0";
    
    if(strProListInTC.contains("11")) strProListInTC = "1";
    else strProListInTC = "0";
    
    if(checkTC(strName, strLemma).equalsIgnoreCase("1") || inCommonVerb(strLemma, comm_verbs).equalsIgnoreCase("1") || td_.belongToTD(strLemma))
      strInTC = "1";
    else
      strInTC = "0";
    
    if(sd_.belongToSD(strLemma) || sd_.belongToAction(strLemma))
      strSDorAction = "1";
    else 
      strSDorAction = "0";
    
    chkVerb = checkVerb(aRel);

    int iConcept = aRel.pathAndRels().indexOf("CONCEPT");
    int iRelation = aRel.pathAndRels().indexOf(aRel.getRelPhrase());
    // When "CONCEPT" is absent its index is -1, which also sets this to "0".
    if(iConcept<iRelation)
      dirTcRel = "0";
    
    Node relNode = aRel.getRelNode();
    Node conNode = aRel.getConceptHead();
    
    int disTCRel = Math.abs(relNode.getId()- conNode.getId());
    strDisTcRel = String.valueOf(disTCRel);
   
    String relType = aRel.getType();
    // An empty or null type is looked up under the literal key "null".
    if(relType == null || relType.trim().equalsIgnoreCase("")) relType = "null";
    
    if(mapRelType.containsKey(relType)) {
      relTypeProb = String.valueOf(mapRelType.get(relType));
    } else
      relTypeProb = "?";
    
    relProb = compRelProb(aRel.getRelPhrase().trim().toLowerCase());
    
 
    return isM4 + ","+ relImg + "," + relCon + "," + proImg[0] + "," + proCon[0] + "," + proImg[1] + "," + proCon[1] + "," + strProtoType + "," + strProListInTC + "," + strInTC + "," + strSDorAction + ","+ chkVerb + "," +dirTcRel  + "," + strDisTcRel + "," + relTypeProb + "," + relProb + ",?"  ;
    
    
  }
  
  
  public HashMap<String, String> getMLResult() {
    return mapMLResult;
  }
  
  
  /**
   * Does nothing when no clusters were set. Metaphors with no matching relations go into neither
   * trues_ nor falses_.
   */
  public void calMetaphors(HashMap<String, String> pattern_logs,
      HashMap reltions_, String t_concept, ArrayList q_fs, HashSet comm_verbs, SPConceptualMetaphor cm) {

    if (p_cls_ == null || p_cls_.size() == 0)
      return;

    //read in M4 pro-topic relationships: rel and relType
    readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapSP");
    readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapSP");

    mapMLResult = new HashMap<String, String>();
    //use this for temp estimation 
    ArrayList<String> candRels = new ArrayList<String>();
    
    HashMap<String, ArrayList> c_rels = this.selectPatterns(pattern_logs,
        reltions_, t_concept, q_fs);
   
    for (String p : p_cls_.keySet()) {
      System.out.println("processing: " + p);
      SPMetaphor sp_metaphor = new SPMetaphor(sp_imageability_, sp_concreteness_, p, ttopics_, TargetMessageSpanishParser.getSp());
      sp_metaphor.setWN(sewn_);
      ArrayList cls_ = p_cls_.get(p);
      sp_metaphor.setCls(cls_);
      ArrayList rels = c_rels.get(p);
      sp_metaphor.setRels(rels);
      
      if(rels!=null) {
        for(int iRel=0; iRel<rels.size(); iRel++) {
          String arowFeatures = getSPFeatures((Relation)rels.get(iRel), cls_, sp_metaphor, comm_verbs);
          rowsFeatures.add(arowFeatures);
          // candRels is appended alongside rowsFeatures, so prediction k in the result file
          // belongs to relation k. Keying by name means a repeated name keeps the last prediction.
          candRels.add(((Relation)rels.get(iRel)).getName());
        }
       
        if(sp_metaphor.isMetaphor()) 
          trues_.add(sp_metaphor);
        else
          falses_.add(sp_metaphor);        
      }          
    } //end for
    
    //create the testing dataset and classify it
    
    EIArff EIArff_ = new EIArff();
    // These steps must run in order: write the test ARFF, classify it, then read the result file.
    // All three use fixed file names.
    EIArff_.writeEvalArffAll(rowsFeatures, "SPTesting.arff");
    
    EIClassify EIClassify_ = new EIClassify();
    EIClassify_.wekaClassifiers("SPTraining.arff", "SPTesting.arff", "m4weka");
    
    ReadArff ReadArff_ = new ReadArff();
    ArrayList<String> ret = ReadArff_.readResult("m4weka.result");
    
    if(rowsFeatures.size()>0) {
      for(int k=0; k<candRels.size(); k++) {
        mapMLResult.put(candRels.get(k), ret.get(k));
      }
    }
    HashSet<String> metaphorPatterns = new HashSet<String>();
    for (SPMetaphor m4 : trues_) metaphorPatterns.add(m4.getPattern());
    Repository.addMetaphorResults(p_cls_, c_rels, metaphorPatterns, mapMLResult);

  }

  public void setSpWordFeature() {
    // The loop is inside the try, so one exception skips all remaining metaphors.
    try {
      Util util = new Util();
      for (SPMetaphor m4 : trues_)
        util.calWordFeature(m4.getRels());// <- slow
    } catch (Exception ex) {
    }
  }

  public ArrayList<SPMetaphor> getMetaphors() {
    return trues_;
  }

  /**
   * A candidate cluster qualifies if it is PreDefDom or has imageability of at least 5.2.
   * Non-candidate predefined clusters always qualify. Both passes must use the same filter. cands
   * can hold the same cluster more than once.
   */
  public ArrayList<Cluster<String>> getM4Clusters() {
    ArrayList<Cluster<String>> cands = new ArrayList<Cluster<String>>();
    ArrayList<Long> offsets = new ArrayList<Long>();
    for (SPMetaphor m4 : trues_) {
      ArrayList<Cluster> m4cans = m4.getCanClusters();
      for (Cluster m4can : m4cans) {
        if ((m4can.getType().equals("PreDefDom") || (double) m4can.getImageability() >= 5.2)) {
          cands.add(m4can);
          ClusterEntry head = (ClusterEntry) m4can.getHead();
          if (!offsets.contains(head.getOffset()))
            offsets.add(head.getOffset());
        }
      }
      ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
      for (Cluster m4can : m4_pred_cls) {
        cands.add(m4can);
        ClusterEntry head = (ClusterEntry) m4can.getHead();
        if (!offsets.contains(head.getOffset()))
          offsets.add(head.getOffset());
      }
    }
    for (SPMetaphor m4 : trues_) {
      ArrayList<Cluster> goodones = new ArrayList<Cluster>();
      ArrayList<Cluster> m4cans = m4.getCanClusters();
      for (Cluster m4can : m4cans) {
        if ((m4can.getType().equals("PreDefDom") || (double) m4can.getImageability() >= 5.2)) {
          goodones.add(m4can);
        }
      }
      ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
      for (Cluster m4can : m4_pred_cls) {
        goodones.add(m4can);
      }
      // assign TF/IPF weights
      for (Cluster goodone : goodones) {
        // For example, with 9 distinct heads and 5 qualifying clusters, the weight is log(10/5) ≈
        // 0.693. A cluster shared by several metaphors keeps the value from the last one.
        goodone.setPatternWeight(Math.log(((double) offsets.size() + 1) / (double) goodones.size()));
      }
    }
    return cands;
  }
}
