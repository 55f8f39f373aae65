package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the maps between the target domain and the source domains:
 * for each source domain, the metaphors validated by idf score and/or proto-sources
 * are added to the source domain.
 */
public class RUConceptualMetaphor extends ConceptualMetaphor {
    /**
     * Stays null until setRUMetaphors is called. The second and third passes iterate it, so it
     * must be set before generateConceptualMetaphor.
     */
    private ArrayList<RUMetaphor> metaphors_ = null;
    /**
     * Keyed by source domain name. A domain with no entry skips the idf pass.
     */
    private HashMap<String, ArrayList<RUMetaphor>> idf_scs_ = new HashMap<String, ArrayList<RUMetaphor>>(); // source candidates based on idf 

    
    public void setRUMetaphors(ArrayList<RUMetaphor> metaphors) {
        metaphors_ = metaphors;
    }
    
    
    public void setRUIdfscs(HashMap<String, ArrayList<RUMetaphor>> idf_scs) {
        idf_scs_ = idf_scs;
    }
    
    /*
     * @param: Cluster_candidates
     * extract sub_clusters from Cluster_candidates which satisfy the rules:
     * the head of the sub_clusters is in sc;
     * the weight of the cl is larger than 0.1 and the rank of the cl should be less than 3
     * or the weight of the cl is larger than 0.1 and total freq larger than 50, or weight>0.5,
     * or the rank of the cl is less than 2
     */
    @Override
    public void generateConceptualMetaphor(ArrayList<Cluster<String>> m4cands) {
        
        ArrayList<String> scs = SourceDomain.getSourceDomains(Settings.getValue("language"));  //get all the source domains for the language
        
        // create an output object
        StringBuffer output = new StringBuffer();
        output.append("The Maps between Target Domain and Source Domains:\n"
                    + "*****************************************************\n");
        
        // Each source domain gets three passes in order: idf, proto-sources in source clusters,
        // and proto-sources in candidate clusters. The later passes only touch metaphors whose
        // validation is still null.
        for (String sc : scs) {
            System.out.println("================================================");
            System.out.println("souce: "+sc);

            ArrayList<RUMetaphor> mts = idf_scs_.get(sc);
            ArrayList<Cluster<String> > scls_ = this.getSCclusters(sc);
    
            if (mts != null) {
                    
                    for (RUMetaphor mt : mts) {
                        // There are two idf thresholds. 0.8 is accepted only together with a
                        // proto-source, while 1.2 is accepted alone.
                        double idf_score = mt.getIdf(sc);
                        
                        //whether there are proto-sources for the mt
                        boolean has_proto_srcs = false;
                        // A proto-source is a merged sub-cluster with the same pattern as the
                        // metaphor, weight > 0.01 and total frequency > 3. The first match ends
                        // both loops.
                        for (Cluster<String> scl : scls_ ) {
                            Cluster<String> sub_cl;
                            ArrayList<Cluster<String> > sub_cls = scl.getMergedClusters();
                            for (Iterator<Cluster<String> > i_cl = sub_cls.iterator(); i_cl.hasNext();) {
                                
                                    sub_cl = i_cl.next();
                                
                                //if the pattern of subcl is the same as the pattern of mt
                                System.out.println("mt pattern: "+mt.getPattern());
                                System.out.println("sub_cl pattern: "+sub_cl.getPattern());
                                if (mt.getPattern().equals(sub_cl.getPattern())) 
                                {     
                                    double cl_weight = sub_cl.getAllTPComb();
                                    // For example, weight 0.02 with frequency 4 qualifies, but
                                    // frequency 3 does not.
                                    if ( cl_weight > 0.01 && sub_cl.getTotalFreq() > 3)
                                    {
                                        has_proto_srcs = true;
                                        break;
                                    }
                                }
                                System.out.println("has_proto_srcs: "+has_proto_srcs);
                            }
                            
                            if (has_proto_srcs) 
                            {
                                break;
                            }
                        }
                        
                        if (!has_proto_srcs) {
                            for (Cluster<String> cl: m4cands) {
                                // indexOf is a substring test: the head word counts if it appears
                                // anywhere inside the source domain name.
                                if(mt.getClusters().contains(cl) && sc.indexOf((String)cl.getHead().getWord()) != -1) {
                                    if(cl.getAllTPComb() > 0.01 && cl.getTotalFreq() > 3) 
                                    {
                                        has_proto_srcs = true;
                                        break;
                                    }
                                }
                            }
                        }
                        
                        //once there is a proto_source for a sc, we can say that this sc could be used to realize the conceptual metaphor
                        //the condition is both the idf and the proto-source are validated;
                        //if yes: (has_proto_sources and idf_score > 0.5) >> create a instance of cmmaps (a source domain)
                        if (has_proto_srcs && idf_score > 0.5) 
                        {
                            mt.setCMValidateion("validated by both relation-src and proto-sources");
                            System.out.println("validation: "+mt.getCMValidation());
                            // cmmaps_ keeps one SourceDomain per source name, created when the
                            // first metaphor for it is validated.
                            SourceDomain sd = cmmaps_.get(sc);
                            if (sd == null) {
                                sd = new SourceDomain(sc);
                                cmmaps_.put(sc, sd);
                            }
                            sd.addMetaphor(mt);
                        }
                        //otherwise if the idf is high >1, then use idf-score to construct the map
                        else
                            if (idf_score > 1)
                        {
                            // The idf score is embedded in the validation text so it shows up in
                            // the output.
                            mt.setCMValidateion("validated by relation-src with higth score: "+idf_score);
                            SourceDomain sd = cmmaps_.get(sc);
                            if (sd == null) {
                                sd = new SourceDomain(sc);
                                cmmaps_.put(sc, sd);
                            }
                            sd.addMetaphor(mt);
                        }                  
                    }
            }
    
            
            //for the metaphors not validated yet, check out the proto_sources
            for (Iterator<Cluster<String> > i_cl = scls_.iterator(); i_cl.hasNext();) {
                Cluster<String> scl = i_cl.next();
                
                Cluster<String> sub_cl;
                ArrayList<Cluster<String> > sub_cls = scl.getMergedClusters();
                for (Iterator<Cluster<String> > i_sub_cl = sub_cls.iterator(); i_sub_cl.hasNext();) {
                    sub_cl = i_sub_cl.next();
                    for (RUMetaphor mt: metaphors_) {
                        // A non-null validation means an earlier pass already accepted this
                        // metaphor.
                        if (mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null) {
                            double cl_weight = sub_cl.getAllTPComb();
                            int cl_rank = mt.getRank(sub_cl);
                            // For example, weight 0.2 at rank 2 passes, and weight 0.6 passes at
                            // any rank. Weight 0.05 passes only at rank 0 or 1.
                            if ( (cl_weight > 0.1 && cl_rank < 3) || (cl_weight > 0.1 && sub_cl.getTotalFreq() > 50)
                            || cl_weight > 0.5 || cl_rank < 2) {
                                // The domain is taken from the head of the parent cluster, not
                                // from the sub-cluster.
                                String tmp_sc = SourceDomain.getSourceDomain((String)scl.getHead().getWord());
                        //the head of the source cluster must belong to the current source domain
                                if (tmp_sc != null && tmp_sc.equals(sc)) {
                                    mt.setCMValidateion("validated by proto-sources "
                                    + "with either higth weight or high rank on weight: "+cl_weight+"-----"+cl_rank);
                                    SourceDomain sd = cmmaps_.get(sc);
                                    if (sd == null) {
                                        sd = new SourceDomain(sc);
                                        cmmaps_.put(sc, sd);
                                    }
                                    sd.addMetaphor(mt);
                                }
                            }
                        }
                    }
                }
            }
            
            // This applies the same rule to the candidate clusters themselves, taking the domain
            // from each candidate's own head.
            for (Iterator<Cluster<String> > i_cl = m4cands.iterator(); i_cl.hasNext();) {
                Cluster<String> sub_cl = i_cl.next();
                for (RUMetaphor mt: metaphors_) {
                    if(mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null) {
                        double cl_weight = sub_cl.getAllTPComb();
                        int cl_rank = mt.getRank(sub_cl);
                        if ( (cl_weight > 0.1 && cl_rank < 3) || (cl_weight > 0.1 && sub_cl.getTotalFreq() > 50)
                        || cl_weight > 0.5 || cl_rank < 2) {
                            String tmp_sc = SourceDomain.getSourceDomain((String)sub_cl.getHead().getWord());
                            if (tmp_sc != null && tmp_sc.equals(sc)) {
                                mt.setCMValidateion("validated by proto-sources "
                                + "with either higth weight or high rank on weight: "+cl_weight+"-----"+cl_rank);
                                SourceDomain sd = cmmaps_.get(sc);
                                if (sd == null) {
                                    sd = new SourceDomain(sc);
                                    cmmaps_.put(sc, sd);
                                }
                                sd.addMetaphor(mt);
                            }
                        }

                    }
                }
            }
            

    
            // Only source domains with at least one validated metaphor are written to the output.
            SourceDomain sd = cmmaps_.get(sc);
            if (sd != null) {
                output.append(sd.toString());
            }
        }
      
        // The result is printed once after all domains are processed; nothing is returned.
        System.out.println(output.toString());
    }

}
