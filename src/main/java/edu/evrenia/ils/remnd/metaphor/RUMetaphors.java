package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.evalML.EIArff;
import edu.evrenia.ils.remnd.evalML.EIClassify;
import edu.evrenia.ils.remnd.evalML.ReadArff;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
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
 * Russian Metaphors
 * 
 */
public class RUMetaphors {

	private RussianWordnet ruwn_ = new RussianWordnet();

	private RussianParser _rp=null;

	private ArrayList<String> ttopics_=new ArrayList<String>();

	private HashMap<String, ArrayList> p_cls_ = null;

	private HashMap<String, ArrayList> p_can_cls_ = new HashMap<String, ArrayList>();

	private HashMap<String, RUMetaphor> ru_metaphors_ = new HashMap<String, RUMetaphor>();

	private HashMap<String,ArrayList> concretenesses_=null;

	private HashMap<String,ArrayList> imageabilities_=null;

	private ArrayList<RUMetaphor> trues_ = new ArrayList<RUMetaphor>();

	private ArrayList<RUMetaphor> falses_ = new ArrayList<RUMetaphor>();
    
	private TargetRelationExtractor tre_;
	
	private SourceDomain sd_=Util.sd_;
	
	private TargetDomainDefiner td_ = new TargetDomainDefiner();
	
	HashMap<String,Double> mapRel = new HashMap<String,Double>();
	
	HashMap<String,Double> mapRelType = new HashMap<String,Double>();
	
	ArrayList<String> rowsFeatures = new ArrayList<String>();

	//	relation name -> ml_result
    HashMap<String,String> mapMLResult = new HashMap<String,String>();
	
	public RUMetaphors(RussianParser _rp) {
		this._rp=_rp;
		ttopics_ = ParseTools.getRUSTopicRelatedTerms();
	}

	public void setWN(RussianWordnet ruwn_){
		this.ruwn_ = ruwn_;
	}

	public void setCls(HashMap<String,ArrayList> p_cls_){
		this.p_cls_ = p_cls_;
	}


	public HashMap<String,ArrayList> selectPatterns(
			HashMap<String, String> pattern_logs,
			HashMap<String, ArrayList<Relation>> relations_,
			String t_concept,
			ArrayList<String> q_features
	){
		HashMap<String,ArrayList> patterns = new HashMap<String,ArrayList>();

		ArrayList<String> t_cons = new ArrayList(Arrays.asList(relations_.keySet().toArray()));		

		// Groups relations by the pattern name pattern_logs gives for their path and relations.
		for(String t_con: t_cons){
			for(String q_f:q_features){

				System.out.println("got a match: " + t_con);
				ArrayList<Relation> relations = relations_.get(t_con);

				for(Relation rel : relations){


					rel.setTTopics(ttopics_);

					String c_pattern = pattern_logs.get(rel.pathAndRels());

					System.out.println("processing pattern: " + rel.pathAndRels());

					// Relations whose path and relations have no logged pattern are skipped. The
					// rest are grouped under the pattern they map to.
					if(c_pattern == null) continue;

					System.out.println("find a c_pattern: " + c_pattern);

					ArrayList ps = patterns.get(c_pattern);

					if(ps==null){
						ps = new ArrayList();
						patterns.put(c_pattern,ps);
					}

					if(!ps.contains(rel)){
						ps.add(rel);
					}

				}


			}
		}

		return patterns;

	}

	/**
	 * Sets TF, IPF and then the combined weight for every cluster of every true metaphor. TF must
	 * be set before calWeight runs in the second pass.
	 */
	public void calClusterWeight(){
		HashMap<Long,Integer> cl_pt_fr = new HashMap<Long,Integer>();
		for(RUMetaphor true_: trues_){
			int pt_total_fr = 0;
			ArrayList<Cluster> cls = true_.getClusters();
			for(Cluster cl: cls){
				//	calculate TF for each cluster
				pt_total_fr = pt_total_fr + cl.getTotalFreq();

				Integer count = cl_pt_fr.get(cl.getHead().getOffset());
				if(count == null) count = new Integer(0);
				count = count + 1;

				cl_pt_fr.put(cl.getHead().getOffset(),count);

			}

			//	add TF to each cluster
			for(Cluster cl:cls){
				// TF is this cluster's frequency as a share of all cluster frequencies in the same
				// metaphor, e.g. 2 out of 8 gives 0.25. If every cluster of the metaphor has zero
				// frequency, this is 0/0.0 and gives NaN.
				cl.setTF(cl.getTotalFreq()/(double)pt_total_fr);
			}
		}

		//	calculate IPF
		for(RUMetaphor true_: trues_){
			ArrayList<Cluster> cls = true_.getClusters();
			for(Cluster cl: cls){
				// IPF is log((number of true metaphors + 1) / number of clusters across them
				// sharing this head offset). With 3 true metaphors and a head seen once this gives
				// log(4/1) ≈ 1.39; a head seen in every one of 3 gives log(4/3) ≈ 0.29, never
				// zero.
				cl.setIPF(Math.log((trues_.size()+1)/(double)cl_pt_fr.get(cl.getHead().getOffset())));
				cl.calWeight();
			}
		}


	}

	public String checkTC(String relation, String lemmaRelation){
		// The lemma is checked first, then the lower-cased surface form.
		if (ttopics_.contains(lemmaRelation))
	    {
	      return "1";
	    }
	    String rel_node_nm = relation.toLowerCase();

	    if (ttopics_.contains(rel_node_nm))
	    {
	      return "1";
	    }
	    return "0";
	}
	
	/** 
     * Check whether relLemma belong to common verb list  
     * @param   String relLemma is relation lemma
     * @return  String: 1 indicate yes; 0 indicate no
     */
	public String inCommonVerb(String relLemma, HashSet comm_verbs){
	    if (comm_verbs.contains(relLemma)) {
	      return "1";
	    }
	    return "0";
	}

	
	/**
     * check whether the verb belong to "possessive" verb/head SRL feature
     * @param   aRel relation
     * @return  String: 1 indicate yes; 0 indicate no
     */    
	public String checkVerb(Relation aRel) {
      if (aRel.isPossessive()) {
        return "1";
      }
      return "0";
	}

	/**
     * read Prob(Rel|M) from file to hashmap
     * @param  string fileinput 
     */
	private void readRelProbMap(String fileinput) { 
	
	try{
	  File f= new File(fileinput);
	  BufferedReader buff=null;
	  buff=new BufferedReader(new FileReader(f));
	  //read the file to put data into the map
	  
	  String s = "";
	  // Each line is "key<TAB>probability". A line without a tab or with a non-numeric value
	  // throws at runtime, since only IOException is caught. The map is never cleared, so a
	  // repeated key keeps the last value read.
	  while((s=buff.readLine())!=null)
	  {
		String[] tokens = s.split("\t");
		mapRel.put(tokens[0], Double.valueOf(tokens[1]));
	  } 
	      buff.close(); 
	    } 
	    catch (IOException ex) { 
	    } 
	  } 
	
	/**
     * read Prob(RelType|M) from file to hashmap
     * @param  string fileinput 
     */
	private void readRelTypeProbMap(String fileinput) { 
	
	try{
	  File f= new File(fileinput);
	  BufferedReader buff=null;
	  buff=new BufferedReader(new FileReader(f));
	  //read the file to put data into the map
	  
	  String s = "";
	  while((s=buff.readLine())!=null)
	  {
		String[] tokens = s.split("\t");
		mapRelType.put(tokens[0], Double.valueOf(tokens[1]));
	  } 
	      buff.close(); 
	    } 
	    catch (IOException ex) { 
	    } 
	  } 
	
	/** 
     * Look up the relation probability based on pathRel
     * @param String pathRel
     * @return String
     */
	public String compRelProb(String pathRel) {
		pathRel = pathRel.toLowerCase();
		String strRel = pathRel;
		String[] relTokens=strRel.split("\\s+");       
	    strRel="";
	    for(int k=0;k<relTokens.length;k++){
	       int iEnd=relTokens[k].indexOf("/");
	       if (iEnd<0){
	          strRel=strRel+relTokens[k];
	       }else{
	          // Drops the "/tag" part of each token, so "went/vbd to/to" becomes "went to". A
	          // token without a slash is appended with no trailing space.
	          strRel=strRel+relTokens[k].substring(0,iEnd)+" ";
	       }
	    }
	    strRel=strRel.trim();		 
	    if ( mapRel.containsKey(strRel) ) {
	       return String.valueOf(mapRel.get(strRel));
	    } else {
	       return "?";
	    }
	}
	
	public String getRUFeatures(Relation aRel,ArrayList cls_,	RUMetaphor metaphor, HashSet comm_verbs) {
    String relImg = "0";
    String relCon = "0";
    String proImg[] = new String[2];
    String proCon[] = new String[2];
    String strProtoType = null;
    String strProListInTC = null;
    String strInTC = null;
    String strSDorAction = null;
    String chkVerb = null;
    String strDisTcRel = "1";
    String relTypeProb = null;
    String relProb = null;
      
    		
    String isM4 = "0";
    //	get concept, relation and rel lemma
    aRel.getGovId();
    aRel.getConcept();
    String strName = aRel.getName();
    String strLemma = aRel.getNameLemma();
    
    //1. get relImg and relCon 
    relImg = String.valueOf(aRel.getRelImg());
    relCon = String.valueOf(aRel.getRelCon());
    
    // A value of -1 means no score; "?" is the ARFF missing-value marker.
    if( relImg.startsWith("-1")) relImg = "?";
    if( relCon.startsWith("-1")) relCon = "?";
    proImg[0]="?";
    proImg[1]="?";
    proCon[0]="?";
    proCon[1]="?";
    
    // 2. find Img, relCon, prototype and TC, for source domain and target domain
    strProtoType = "?";
    strProListInTC = "?";
    if (cls_.size() >=1){
       for (int iProt=0; iProt < cls_.size(); iProt++) {
          // Only the first two clusters fill proImg and proCon, which have two slots each.
          if (iProt==2){
             break;
          }
          Cluster aClu=(Cluster)cls_.get(iProt);          
          if (aClu.getImageabilityMean()!=-1){
             proImg[iProt]= String.valueOf( aClu.getImageabilityMean());
          }
          if (aClu.getConcretenessMean()!=-1){
             proCon[iProt]=String.valueOf( aClu.getConcretenessMean());
          }

          //3. find prototype for two clusters: 1 only if both are prototypes
          if (aClu.getType().equalsIgnoreCase("PreDefDom") ){
             strProtoType = strProtoType+"1";
          }else{
             strProtoType = strProtoType+"0";
          }
          boolean hastopic = metaphor.calTargetConcepts(aClu);
          if (hastopic){
         	 strProListInTC = strProListInTC+"1";
          }else{
         	 strProListInTC = strProListInTC+"0";
          }
       }
    }
    
    // Each of the first two clusters appended one digit after the leading "?", so "11" appears
    // only when both are prototypes. "?10" gives "0", and with a single cluster the result is
    // always "0".
    if (strProtoType.contains("11")){
       strProtoType="1";
    } else {
       strProtoType="0";
    }
    if (strProListInTC.contains("11")){
      strProListInTC="1";
    } else {
      strProListInTC="0";
    }

    //4. check relation is in TC -- relation (verb and noun and AP) or common verb
    if (checkTC(strName,strLemma).equalsIgnoreCase("1")||
        inCommonVerb(strLemma,comm_verbs).equalsIgnoreCase("1")||td_.belongToTD(strLemma))
    {
      strInTC="1";
    } else {
      strInTC="0";
    }
    
    //5. check relation is in SD or is an action
    if (sd_.belongToSD(strLemma)|| sd_.belongToAction(strLemma)) {
      strSDorAction="1";
    }else{
      strSDorAction="0";
    }
    
    //6. check is possessive predicate/verb 
    chkVerb = checkVerb(aRel);
    
    //7. get direction relation to concept
    String dirTcRel = "1";
    int iConcept = aRel.pathAndRels().indexOf("CONCEPT");
    int iRelation = aRel.pathAndRels().indexOf(aRel.getRelPhrase());
    // "0" when CONCEPT comes before the relation phrase in the path. If CONCEPT is absent, indexOf
    // is -1, which counts as before.
    if (iConcept<iRelation) {
       dirTcRel="0";
    }

    //8. get distance to relation to concept
    Node relNode = aRel.getRelNode();
    Node conNode = aRel.getConceptHead();
    int disTCRel = Math.abs(relNode.getId()-conNode.getId());
    strDisTcRel = String.valueOf(disTCRel);
    
    //9. find the prob(relationType|M4)
    String relType = aRel.getType();
    // An empty or absent type is looked up under the literal key "null".
    if (relType == null || relType.trim().equalsIgnoreCase("")) relType = "null"; 
    if ( mapRelType.containsKey(relType) ) {
       relTypeProb = String.valueOf(mapRelType.get(relType));
    } else {
       relTypeProb = "?";
    }
    
    
    //10. find the P(Rel|M)
    String strRel = aRel.getRelPhrase();
    relProb = this.compRelProb(strRel.trim().toLowerCase());

    // The 17 comma-separated values (relTC_percent, not computed here, as "?") are written as one
    // row of RUTesting.arff in this order, so reordering, adding or dropping one shifts every
    // column the classifier reads.
    return isM4+","+relImg+","+relCon+","+proImg[0]+","+proCon[0]+","+proImg[1]+","+proCon[1]+","+strProtoType
            +","+strProListInTC+","+strInTC+","+strSDorAction+","+chkVerb+","+dirTcRel+","+strDisTcRel
            +","+relTypeProb+","+relProb+",?";
  }
	
	   //        relation name -> ml_result
  public HashMap<String,String> getMLResult() {
	  return mapMLResult;
  }

	public void calMetaphors(HashMap<String, String> pattern_logs,
			HashMap reltions_, String t_concept, ArrayList q_fs,
			HashSet comm_verbs,
			RUConceptualMetaphor cm
	){
		// With no clusters set, nothing is classified and mapMLResult keeps its previous contents.
		if (p_cls_ == null || p_cls_.size()==0) return;
		
		//assign the prob values of all relations into HashMap<String,Double> mapRel
	    this.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapRU");
	    this.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapRU");
	    
	    //	start to fill the HashMap<String,String> with relation name -> ml_result
	    mapMLResult = new HashMap<String,String>();

		//	keep all the relation candidates
		ArrayList<String> candRels = new ArrayList<String>();
		
		//	select patterns
		HashMap<String,ArrayList> c_rels= this.selectPatterns(pattern_logs,reltions_,t_concept,q_fs);
		
		RUExtImgbilityAndCcrness ru_ext_I_C = new RUExtImgbilityAndCcrness();
		
		for(String p:p_cls_.keySet()){				


			RUMetaphor ru_metaphor = new RUMetaphor(p,ttopics_,_rp,ru_ext_I_C);
			ru_metaphor.setWN(ruwn_);

			ArrayList cls_ = p_cls_.get(p);

			ru_metaphor.setCls(cls_);

			ArrayList rels = c_rels.get(p);
			ru_metaphor.setRels(rels);
			ru_metaphor.setRelationExtractor(tre_);
			// Patterns with no selected relations go into neither trues_ nor falses_.
			if(rels!=null){


				for(int iRel=0; iRel<rels.size(); iRel++){
					   String arowFeatures = getRUFeatures((Relation)rels.get(iRel), cls_, ru_metaphor,comm_verbs);
					   
					   rowsFeatures.add(arowFeatures); 
					   candRels.add(((Relation)rels.get(iRel)).getName());
				}


				if (ru_metaphor.isMetaphor()) { //this is for checking whether is a metaphor or not
					trues_.add(ru_metaphor);
				}
				else
					falses_.add(ru_metaphor);
				
				
				}
			}
		EIArff EIArff_ = new EIArff();
		EIArff_.writeEvalArffAll(rowsFeatures,"RUTesting.arff");    
		//call the classification
		EIClassify EIClassify_ = new EIClassify();
		EIClassify_.wekaClassifiers("RUTraining.arff","RUTesting.arff","m4weka");
		ReadArff ReadArff_ = new ReadArff();	
		ArrayList<String> ret = ReadArff_.readResult("m4weka.result");

		if(rowsFeatures.size()>0){
			//	start to fill the HashMap<String,String> with relation name -> ml_result
			for(int k=0;k<candRels.size();k++){
				// Each relation added one feature row and one name in the same order, so result k
				// belongs to candRels k. A repeated relation name keeps only the last result.
				mapMLResult.put(candRels.get(k), ret.get(k));
			}
		}
		HashSet<String> metaphorPatterns = new HashSet<String>();
		for (RUMetaphor m4 : trues_) metaphorPatterns.add(m4.getPattern());
		Repository.addMetaphorResults(p_cls_, c_rels, metaphorPatterns, mapMLResult);
		
	}

	public void sortMetaphors(ArrayList<RUMetaphor> metaphors,String sc){
		int count = 0;
		// Sorts in place by descending getIdf(sc) with a selection-style swap. set() is not a
		// structural change, so the for-each iterator keeps working. m1 is moved to the swapped-in
		// element so later comparisons use the current largest.
		for(RUMetaphor m1 : metaphors){
			for(int i=count+1;i<metaphors.size();i++){
				RUMetaphor m2 = metaphors.get(i);
				RUMetaphor tmp_m;
				if(m2.getIdf(sc)>m1.getIdf(sc)){
					tmp_m = m1;
					metaphors.set(count, m2);
					metaphors.set(i, tmp_m);

					m1=m2;


				}

			}
			count++;
		}
	}

	public ArrayList<RUMetaphor> getMetaphors(){
		return trues_;
	}

	public ArrayList<String> getTTopics(){
		return ttopics_;
	}

	public ArrayList<Cluster<String>> getM4Clusters(){
		ArrayList<Cluster<String>> cands = new ArrayList<Cluster<String>>();
		ArrayList<Long> offsets = new ArrayList<Long>();
		for(RUMetaphor m4:trues_){
			ArrayList<Cluster> m4cans = m4.getCanClusters();
			for(Cluster m4can:m4cans){
				// A candidate cluster counts when it is predefined or has imageability of at least
				// 0.7. Non-candidate predefined clusters are always added below.
				if(m4can.getType().equals("PreDefDom")||m4can.getImageability()>=0.7){
					cands.add(m4can);
					ClusterEntry head = m4can.getHead();
					if(!offsets.contains(head.getOffset()))
						offsets.add(head.getOffset());
			    }
			}
			
			ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
			for(Cluster m4can:m4_pred_cls){
				cands.add(m4can);
				ClusterEntry head = m4can.getHead();
				if(!offsets.contains(head.getOffset()))
					offsets.add(head.getOffset());
			}
		}

		for(RUMetaphor m4:trues_){
			ArrayList<Cluster> goodones = new ArrayList<Cluster>();
			ArrayList<Cluster> m4cans = m4.getCanClusters();
			for(Cluster m4can:m4cans){
				if(m4can.getType().equals("PreDefDom")||m4can.getImageability()>=0.7){
					goodones.add(m4can);
			    }
			}
			
			ArrayList<Cluster> m4_pred_cls = m4.getNonCanPreDCls();
			for(Cluster m4can:m4_pred_cls){
				goodones.add(m4can);
			}
			
			for(Cluster goodone:goodones){
				// Pattern weight is log((distinct head offsets over all true metaphors + 1) / good
				// clusters in this metaphor). With 5 distinct heads and 2 good clusters this is
				// log(6/2) ≈ 1.10.
				goodone.setPatternWeight(Math.log((offsets.size()+1)/(double)goodones.size()));
			}
		}

		return cands;
	}
	
	public void setRelationExtractor(TargetRelationExtractor tre_){
		this.tre_ = tre_;
	}
	
}
