package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.util.Cluster;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * it is used to detect the conceptual metaphors.
 */
public class FAConceptualMetaphor extends ConceptualMetaphor
{

    private ArrayList<Cluster<String>> crossPatList_ = null;
    private ArrayList<FAMetaphor> fa_metaphors_ = null;
    private HashMap<String, ArrayList<FAMetaphor>> fa_idf_scs_ = new HashMap<String, ArrayList<FAMetaphor>>();
    /**
     * Keyed by source domain name; filled only by generateConceptualMetaphor.
     */
    private HashMap<String, SourceDomain> cmmaps_ = new HashMap<String, SourceDomain>();

    @Override
    public void setCrossPatList(ArrayList<Cluster<String>> crossPatList)
    {
        this.crossPatList_ = crossPatList;
    }

    public void setFAMetaphors(ArrayList<FAMetaphor> metaphors)
    {
        fa_metaphors_ = metaphors;
    }

    public void setFAIdfscs(HashMap<String, ArrayList<FAMetaphor>> scs)
    {
        fa_idf_scs_ = scs;
    }

    /**
     * It is used to generate the conceptual metaphors and its containing metaphors.(with in Farsi)
     * @param m4cands the metaphor candidate clusters
     */
    @Override
    public void generateConceptualMetaphor(ArrayList<Cluster<String>> m4cands)
    {
        //build the map between target/source pair
        
        ArrayList<String> scs = new ArrayList(Arrays.asList(SourceDomain.getSourceDomains("farsi").toArray()));
        
        StringBuffer output = new StringBuffer();
        output.append("The Maps between Target Domain and Source Domains:\n*****************************************************\n");

        //search the metaphor candidates for each known source domain

        for (String sc : scs)
        {
            System.out.println("================================================");
            System.out.println("souce: " + sc);
            ArrayList<FAMetaphor> mts = fa_idf_scs_.get(sc);
            //search to see if its proto-sources exist in m4candidates
            ArrayList<Cluster<String>> scls_ = getSCclusters(sc);
            // A domain with no idf-scored metaphors skips only this pass; the cluster passes below
            // still run for it.
            if (mts != null && (!mts.isEmpty()))
            {
                for (FAMetaphor mt : mts)
                {
                    double idf_score = mt.getIdf(sc);
                    boolean has_proto_srcs = false;
                    //check if its' proto-source exists in clusters.
                    for (Cluster<String> scl : scls_)
                    {
                        ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();
                        for (Cluster<String> sub_cl : sub_cls)
                        {
                            System.out.println("mt pattern: " + mt.getPattern());
                            System.out.println("sub_cl pattern: " + sub_cl.getPattern());
                            if (mt.getPattern().equals(sub_cl.getPattern()))
                            {
                                has_proto_srcs = true;
                                break;
                            }
                            System.out.println("has_proto_srcs: " + has_proto_srcs);

                        }
                        if (has_proto_srcs)
                        {
                            break;
                        }

                    }
                    //if no proto-source is found, then search in m4candidates clusters
                    if(!has_proto_srcs)
                    {
                        for(Cluster<String> cl : m4cands)
                        {
                            // This only considers candidate clusters that belong to the metaphor
                            // and whose head word appears inside the domain name.
                            if(mt.getClusters().contains(cl))
                            {
                                if(sc.indexOf((String)cl.getHead().getWord()) != -1)
                                {
                                    has_proto_srcs = true;
                                    break;
                                }
                            }
                        }              
                    
                    }
                    // The first pass sets a non-null validation string. The two later passes skip
                    // any metaphor that already has one.
                    if (has_proto_srcs)//otherwise the pattern must have a high idf score
                    {
                        mt.setCMValidateion("validated by both relation-src and proto-sources");
                        System.out.println("validation: "+mt.getCMValidation());
                        SourceDomain sd = cmmaps_.get(sc);
                        if (sd == null)
                        {
                            sd = new SourceDomain(sc);
                            cmmaps_.put(sc, sd);
                        }
                        sd.addMetaphor(mt);
                    } else if (idf_score > 1)
                    {
                        mt.setCMValidateion("validated by relation-src with higth score: " + idf_score);
                        SourceDomain sd = cmmaps_.get(sc);
                        if (sd == null)
                        {
                            sd = new SourceDomain(sc);
                            cmmaps_.put(sc, sd);
                        }
                        sd.addMetaphor(mt);
                    }

                }
            }
            //handle proto-sources relations: only keep metaphors with a high weight or rank whose source matches.

            for (Cluster<String> scl : scls_)
            {
                ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();
                for (Cluster<String> sub_cl : sub_cls)
                {
                    // setFAMetaphors must be called before this method.
                    for (FAMetaphor mt : fa_metaphors_)
                    {
                        // A non-null validation string means an earlier pass already accepted this
                        // metaphor. Skipping it keeps the first reason and stops it being added
                        // twice, so the order of the passes matters.
                        if (mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null)
                        {

                            double cl_weight = sub_cl.getAllTPComb();
                            int cl_rank = mt.getRank(sub_cl);
                            // Either test is enough: a summed weight above 0.1, or a rank below 3
                            // within the metaphor.
                            if (cl_weight > 0.1 || cl_rank < 3)
                            {

                                // A null result means the head word belongs to no known source
                                // domain, so the cluster is ignored.
                                String tmp_sc = SourceDomain.getSourceDomain((String) scl.getHead().getWord());
                                if (tmp_sc != null && tmp_sc.equals(sc))//if source is correct then MT is correct.
                                {
                                    mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight: " + cl_weight + "-----" + cl_rank);
                                    SourceDomain sd = cmmaps_.get(sc);
                                    if (sd == null)
                                    {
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
            //proto-source hand-in pairs that are in clusters.
            for (Cluster<String> sub_cl : m4cands)
            {
                for (FAMetaphor mt : fa_metaphors_)
                {
                    if (mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null)
                    {

                        double cl_weight = sub_cl.getAllTPComb();
                        int cl_rank = mt.getRank(sub_cl);
                        if (cl_weight > 0.1 || cl_rank < 3)
                        {

                            String tmp_sc = SourceDomain.getSourceDomain((String) sub_cl.getHead().getWord());
                            if (tmp_sc != null && tmp_sc.equals(sc))//if source is correct then MT is correct.
                            {
                                mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight: " + cl_weight + "-----" + cl_rank);
                                SourceDomain sd = cmmaps_.get(sc);
                                if (sd == null)
                                {
                                    sd = new SourceDomain(sc);
                                    cmmaps_.put(sc, sd);
                                }
                                sd.addMetaphor(mt);
                            }
                        }
                    }
                }
            }
            // A domain is printed only if some pass validated at least one metaphor for it.
            // cmmaps_ is never cleared, so results from earlier calls are included.
            SourceDomain sd = cmmaps_.get(sc);
            if (sd != null)
            {
                output.append(sd.toString());
            }
        }

        System.out.println(output.toString());
    }

    //get source domain clusters for specific source domain.
    @Override
    public ArrayList getSCclusters(String sc)
    {
        ArrayList<Cluster<String>> scs = new ArrayList<Cluster<String>>();
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nsource domain:" + sc);
        // Accents are stripped from both the domain name and each cluster head, so matching
        // ignores diacritics. For example, NFD turns "é" into "e" plus a combining mark, and the
        // mark is removed.
        sc = Normalizer.normalize(sc, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // setCrossPatList must be called before this lookup.
        for (Cluster cl : crossPatList_)
        {
            System.out.println("cluster head: " + cl.getHead().getWord());
            String clusterHead = Normalizer.normalize((String) cl.getHead().getWord(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            // This is a substring test, not equality: a short head word matches any domain name
            // that contains it.
            if (sc.indexOf(clusterHead) != -1)
            {
                System.out.println("added!!!!!!!!!!!!!!!");
                scs.add(cl);
            }
        }
        return scs;
    }

    /**
     * get the map between the target domain and the source domain.
     */
    @Override
    public String printTrScMaps()
    {
        StringBuffer output = new StringBuffer();
        output.append("The Maps between Target Domain and Source Domains:\n*****************************************************\n");
        // Order follows the HashMap's iteration, not the order in which domains were added.
        ArrayList<String> scns = new ArrayList(Arrays.asList(cmmaps_.keySet().toArray()));

        for (String scn : scns)
        {

            SourceDomain sc = cmmaps_.get(scn);

            output.append(sc);

        }
        return output.toString();
    }
}
