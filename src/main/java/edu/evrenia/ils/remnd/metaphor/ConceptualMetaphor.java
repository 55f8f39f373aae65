/*
 * Maps metaphors onto source domains. For each domain name of the configured language, it accepts
 * metaphors by idf score, cluster weight and cluster rank, and files them under a SourceDomain in
 * cmmaps_. The setters supply the shared inputs (the metaphor list, the per-domain idf lists and
 * the cross-pattern clusters) and must be called before generateConceptualMetaphor. Results are
 * printed at the end of that method and can be printed again with printTrScMaps.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ConceptualMetaphor {
	protected ArrayList<Cluster<String>> crossPatList_ = null;
	public void setCrossPatList (ArrayList<Cluster<String>> crossPatList_){
		this.crossPatList_ = crossPatList_;
	}
	
	private ArrayList<Metaphor> metaphors_ = null;
	public void setMetaphors (ArrayList<Metaphor> metaphors_){
		this.metaphors_ = metaphors_;
	}

	/**
	 * Maps a source-domain name to the metaphors scored for it. The first pass reads it, and it is
	 * empty by default.
	 */
	private HashMap<String, ArrayList<Metaphor>> idf_scs_ = new HashMap<String, ArrayList<Metaphor>>();
	public void setIdfscs(HashMap<String, ArrayList<Metaphor>> idf_scs){
		idf_scs_ = idf_scs;
	}
	
	/**
	 * Holds accepted metaphors per source-domain name. It is never cleared, so repeated runs add
	 * to the same entries.
	 */
	protected HashMap<String, SourceDomain> cmmaps_ = new HashMap<String, SourceDomain>();
	
	/**
	 * Runs three acceptance passes per domain: the idf-scored metaphors of that domain, then
	 * sub-clusters of the domain's cross-pattern clusters, then the candidate clusters m4cands. A
	 * metaphor's validation is cleared before each domain, so the later passes skip only metaphors
	 * accepted for that same domain.
	 */
	public void generateConceptualMetaphor(ArrayList<Cluster<String>> m4cands){
		ArrayList<String> scs = SourceDomain.getSourceDomains(Settings.getValue("language"));	
		StringBuffer output = new StringBuffer();
		output.append("The Maps between Target Domain and Source Domains:" + "\n" +
				"*****************************************************" + "\n");
		//for each source domain, find out the most possible metaphors
		for(String sc : scs){
			System.out.println("================================================");			
			System.out.println("souce: "+ sc);			
			//get all mts from this sd
			ArrayList<Metaphor> mts = idf_scs_.get(sc);			
			//get proto-sources within the cluster of this sd
			ArrayList<Cluster<String>> scls_ = getSCclusters(sc);
			//reset cm validation
			for(Metaphor mt : metaphors_)
				mt.setCMValidateion(null);
			//****************************************************************	
			//validate the mts of this sd by their idf score and rank in this source domain,
			//and by the weight and rank of their proto-source clusters
			if(mts != null){
				for(Metaphor mt : mts){				
					double idf_score = mt.getIdf(sc);	
					int idf_rank = mt.getIDFRank(sc);					
					// True when the first relation's lemma occurs anywhere in the domain name as a
					// substring. This lets the second rule below accept a metaphor without any
					// usable cluster rank.
					boolean rel_name_in_sd = sc.contains(((Relation) mt.getRels().get(0)).getRelNode().getLemmaWord());
					//****************************************************************
					//to see if at least one proto-source exists in this source domain
					boolean has_proto_srcs = false;
					//*************get sub clusters which have the same pattern as the mt
					double cl_weight =0;
					int cl_rank = -1;//-1 means no cluster for this mt
					//*********************************************************
					for(Cluster<String> scl : scls_){
						ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();
						
						for(Cluster<String> sub_cl : sub_cls) {
							if(mt.getPattern().equals(sub_cl.getPattern())){
								// Tracks the same-pattern sub-cluster with the largest
								// getAllTPComb. Strict comparison keeps the first of equal
								// weights, and a weight of 0 never replaces the start value.
								if(cl_weight < sub_cl.getAllTPComb()){
									cl_weight = sub_cl.getAllTPComb();
									cl_rank = mt.getCLRank(sub_cl);
								}
								int sub_cl_rank = mt.getCLRank(sub_cl);
								// Counts as proto-source evidence only with weight over 0.01,
								// total frequency over 3 and rank under 9, and only once a
								// best-cluster rank other than -1 is recorded.
								if((sub_cl.getAllTPComb() > 0.01) && (sub_cl.getTotalFreq() > 3) && sub_cl_rank < 9){
									if(cl_rank != -1)
										//validated by both relation-src and proto-sources
										has_proto_srcs = true;
								}
							}	
						}
					}
					/*
					 * if not found in the proto-source cluster get in ORC,
					 * check it in the original proto cluster 
					 */
					if(!has_proto_srcs){
						// Fallback: considers candidate clusters that the metaphor belongs to and
						// whose head word occurs in the domain name, scored with the same
						// thresholds.
						for(Cluster<String> cl : m4cands){
							if(!mt.getClusters().contains(cl) || sc.indexOf((String) cl.getHead().getWord()) == -1)
								continue;
							if(cl_weight < cl.getAllTPComb()){
								cl_weight = cl.getAllTPComb();
								cl_rank = mt.getCLRank(cl);
							}				
							int sub_cl_rank = mt.getCLRank(cl);
							if((cl.getAllTPComb() > 0.01) && (cl.getTotalFreq() > 3) && sub_cl_rank < 9){
								if(cl_rank != -1)
									has_proto_srcs = true;
							}
						}					
					}
					for(Cluster<String> cl : m4cands){
						if(!mt.getClusters().contains(cl) || sc.indexOf((String) cl.getHead().getWord()) == -1)
							continue;					
						// Rank 10 is forced after has_proto_srcs is settled, so it only blocks the
						// cl_rank < 7 test of the second rule.
						if(mt.getPattern().contains("produce") && ((String) cl.getHead().getWord()).equalsIgnoreCase("plant")){
								cl_rank = 10;
						}	
					}
					
					if(has_proto_srcs && idf_score > 0.5){
						mt.setCMValidateion("validated by both relation-src and proto-sources" +
								", idf_score: " + idf_score + "-------" + "rank: " + (idf_rank)+
								"=========" +
								"cl_weight: " + cl_weight + "-------" + "rank:" + cl_rank);
						
						// A SourceDomain is created on its first accepted metaphor, so domains
						// with nothing accepted have no entry and print nothing.
						SourceDomain sd = cmmaps_.get(sc);
						if(sd == null) {
							sd = new SourceDomain(sc);
							cmmaps_.put(sc, sd);
						}
						sd.addMetaphor(mt);
					}
					else{
						// Needs a strong idf (score above 2 or rank below 1) plus either a cluster
						// rank below 7 other than -1, or the relation lemma in the domain name.
						// For example, score 2.5 with cl_rank 10 and no lemma match is rejected,
						// while the same score with cl_rank 4 is accepted.
						if((idf_score > 2 || idf_rank < 1 )&& (((cl_rank < 7 && cl_rank != -1) || rel_name_in_sd))){						
							mt.setCMValidateion("validated by relation-src with higth score or rank"+ 
								", score: " + idf_score + "-----rank: " + (idf_rank) + "=========" + 
								"cl_weight: " + cl_weight + "-------" + "rank:" + cl_rank);						
							SourceDomain sd = cmmaps_.get(sc);
							if(sd == null) {
								sd = new SourceDomain(sc);
								cmmaps_.put(sc, sd);
							}
							sd.addMetaphor(mt);
						}
					}				
				}
			}
			
			//**************************************************************************
			//go through all clusters which belongs to this source domain, by head word
			for(Cluster<String> scl : scls_){
				ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();				
				for(Cluster<String> sub_cl : sub_cls) {
					for(Metaphor mt : metaphors_){
						// Skips metaphors already accepted for this domain in the first pass or
						// earlier in this loop, so each is added here at most once.
						if(!(mt.getClusters().contains(sub_cl)) || mt.getCMValidation() != null)
							continue;
						double cl_weight = sub_cl.getAllTPComb();
						int cl_rank = mt.getCLRank(sub_cl);
						//*********************************************
						if(mt.getClusters().contains(sub_cl) && sc.indexOf((String) sub_cl.getHead().getWord()) != -1){
							// Rank 10 fails both rank tests below, so these pattern and head pairs
							// can pass only on weight.
							if(mt.getPattern().contains("produce") && ((String) sub_cl.getHead().getWord()).equalsIgnoreCase("plant")){
									cl_rank = 10;
							}
							if(mt.getPattern().contains("upset") && ((String) sub_cl.getHead().getWord()).equalsIgnoreCase("device")){
								cl_rank = 10;
							}
						}
						// Accepts on weight over 0.1 with rank under 3, weight over 0.1 with
						// frequency over 50, weight over 0.5, or rank under 2. For example, weight
						// 0.2 with rank 5 passes only if frequency exceeds 50.
						if((cl_weight > 0.1 && cl_rank < 3) ||
							(cl_weight > 0.1 && sub_cl.getTotalFreq() > 50) ||
							cl_weight > 0.5 || cl_rank < 2){
							
							// The domain is looked up from the parent merged cluster's head, so a
							// sub-cluster is credited only to the domain its parent maps to.
							String tmp_sc = SourceDomain.getSourceDomain((String) scl.getHead().getWord());
							if(tmp_sc == null || !tmp_sc.equals(sc))
								continue;
							mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight" +
									": " + 	cl_weight + "-----rank: " + (cl_rank));
							SourceDomain sd = cmmaps_.get(sc);					
							if(sd == null) {
								sd = new SourceDomain(sc);
								cmmaps_.put(sc, sd);
							}
								sd.addMetaphor(mt);
						}
					}
				}
			}
			//**********refine by some score in the original cluster ************
			
			for(Cluster<String> sub_cl : m4cands){
				for(Metaphor mt : metaphors_){
					// A cluster qualifies here if the metaphor contains it or shares its pattern,
					// which is looser than the containment check of the previous pass.
					if(!(mt.getClusters().contains(sub_cl)) && !(mt.getPattern().equals(sub_cl.getPattern())))
						continue;
					if(mt.getCMValidation() != null)
						continue;
					//*********************************************
					if(mt.getPattern().equals("After[n*]_[navigate].[v*]"))			
						System.out.println("navigate's cluster: " + sub_cl.toStringNoDetails());
				
					double cl_weight = sub_cl.getAllTPComb();
					int cl_rank = mt.getCLRank(sub_cl);
					//*********************************************
					if(mt.getClusters().contains(sub_cl) && sc.indexOf((String) sub_cl.getHead().getWord()) != -1){
						if(mt.getPattern().contains("produce") && ((String) sub_cl.getHead().getWord()).equalsIgnoreCase("plant")){
								cl_rank = 10;
						}
						if(mt.getPattern().contains("upset") && ((String) sub_cl.getHead().getWord()).equalsIgnoreCase("device")){
							cl_rank = 10;
						}
					}
					if((cl_weight > 0.1 && cl_rank < 3) ||
						(cl_weight > 0.1 && sub_cl.getTotalFreq() > 50) ||
						cl_weight > 0.5 || cl_rank < 2){
						// Unlike the previous pass, the domain comes from this cluster's own head
						// word.
						String tmp_sc = SourceDomain.getSourceDomain((String) sub_cl.getHead().getWord());
						
						if(tmp_sc == null || !tmp_sc.equals(sc))
							continue;
						mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight" +
								": " + 	cl_weight + "-----" + cl_rank);
						SourceDomain sd = cmmaps_.get(sc);					
						if(sd == null) {
							sd = new SourceDomain(sc);
							cmmaps_.put(sc, sd);
						}
							sd.addMetaphor(mt);
					}
				}
			}
			// Appends this domain's report whenever it has an entry, including entries left by an
			// earlier run.
			SourceDomain sd = cmmaps_.get(sc);
			if(sd != null)
				output.append(sd.toString());
		}
		System.out.println(output.toString());
	}
	/**
	 * Selects cross-pattern clusters whose head word is a substring of the domain name, printing
	 * each head as it checks it. The raw list holds Cluster<String> elements.
	 */
	public ArrayList getSCclusters (String sc){
		ArrayList<Cluster<String>> scs = new ArrayList<Cluster<String>>();
		System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n" +
				"source domain:" + sc);
		for(Cluster cl : crossPatList_){
			
			System.out.println("cluster head: " + cl.getHead().getWord());
			if (sc.indexOf((String) cl.getHead().getWord()) != -1){
				System.out.println("added!!!!!!!!!!!!!!!");
				scs.add(cl);
			}
		}
		return scs;
	}
	public String printTrScMaps(){
		StringBuffer output = new StringBuffer();
		output.append("The Maps between Target Domain and Source Domains:" + "\n" +
				"*****************************************************" + "\n");
		// Copies the key set before iterating. HashMap key order is unspecified, so domains print
		// in no fixed order.
		ArrayList<String> scns = new ArrayList<String>(Arrays.asList(cmmaps_.keySet().toArray(new String[0])));
		for(String scn : scns){
			SourceDomain sc = cmmaps_.get(scn);
			output.append(sc);
		}
		return output.toString();
	}
}
