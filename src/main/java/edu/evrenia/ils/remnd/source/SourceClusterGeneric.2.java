package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.metaphor.ConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Metaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphor;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds source-domain noun clusters around predefined domain heads and merges clusters across
 * patterns, with separate rules for english, spanish, russian and farsi.
 */
public class SourceClusterGeneric {
    private String language = "";
    private String mode = "";
    private Wordnet wn_ = null;
    private SpanishParser spps = null;
    /**
     * Offset given to synthetic domain-list heads; a head with this offset counts as already
     * rewritten.
     */
    private long listOffset = 99999999;
    ArrayList<Cluster<String>> fullList = null;
    private ArrayList<ClusterEntry<String>> predef_hypers = null;
    private ExtImgbilityAndCcrness eic = null;
    private SpImageability simg = null;
    private ExtImgbilityAndCcrness ru_eic_ = null;// for russian
    private ExtImgbilityAndCcrness fa_eic_ = null;// for farsi
    private ArrayList<String> mazeDomainListFA = new ArrayList<String>();
    private ArrayList<String> barrierDomainListFA = new ArrayList<String>();
    private ArrayList<String> humanDomainListFA = new ArrayList<String>();
    private ArrayList<String> buildingDomainListFA = new ArrayList<String>();
    private ArrayList<String> animalDomainListRU = new ArrayList<String>();

    /**
     * Imageability cut-off for noun senses that are not accepted outright.
     */
    public static final Double IMG_PDDC = 0.67;

    // #########################################
    // # cross pattern merging
    // #########################################
    /**
     * merges clusters across patterns and hands the result to the conceptual metaphor
     */
    public void crossPatternMerge(ArrayList<Cluster<String>> fullList, ConceptualMetaphor cm) {
        // Flags run parallel to fullList and are filled by crossPatMerge; the print loop below
        // reports the clusters whose flag stays false.
        boolean[] hasAdded = new boolean[fullList.size()];
        ArrayList<Cluster<String>> crossPatList = crossPatMerge(fullList, hasAdded);
        sortClusters(crossPatList);
        // cm receives the list after sortClusters has run on it.
        if (cm != null)
            cm.setCrossPatList(crossPatList);

        ArrayList<String> cluster_heads = new ArrayList<String>();
        if (!crossPatList.isEmpty()) {
            for (Cluster<String> c : crossPatList) {
                int count = 0;
                for (int i = 0; i < c.getMergedClusters().size(); i++) {
                    Cluster<String> mc = (Cluster<String>) c.getMergedClusters().get(i);
                    if (count > 30)
                        break;
                    if (Settings.getValue("language").equals("english")) {
                        if (Metaphor.patternPassages.containsKey(mc.getPattern())) {
                        }
                    }
                    if (Settings.getValue("language").equals("spanish")) {
                        if (SPMetaphor.patternPassages.containsKey(mc.getPattern())) {
                        }
                    }
                    count++;
                }
            }
        }
        for (int i = 0; i < fullList.size(); i++) {
            Cluster<String> c = fullList.get(i);
            if (!hasAdded[i]) {
                System.out.println("---merge list size: " + c.getMergedClusters().size() + "----- ");
                System.out.println("  [" + 0 + "]  :" + "/" + c.getPattern() + "/" + c.toStringNoDetailsNoWeight());
            }
        }

        if (!crossPatList.isEmpty()) {
            for (Cluster<String> c : crossPatList) {
                cluster_heads.add(c.getHead().getWord());
                for (int i = 0; i < c.getMergedClusters().size(); i++) {
                    Cluster<String> mc = (Cluster<String>) c.getMergedClusters().get(i);

                }
                ArrayList<Cluster<String>> aMergedClusters = c.getAMergedClusters();// amml
                for (int i = 0; aMergedClusters != null && i < aMergedClusters.size(); i++) {
                    Cluster<String> mc = aMergedClusters.get(i);
                }
                ArrayList<Cluster<String>> pMergedClusters = c.getPMergedClusters();// pmmn
                for (int i = 0; pMergedClusters != null && i < pMergedClusters.size(); i++) {
                    Cluster<String> mc = pMergedClusters.get(i);
                }
            }
        }
    }

    /**
     * Groups source nouns under the predefined domain heads and appends the non-empty groups to
     * clusterNoun. hasAdded runs parallel to source_noun and freqs and marks nouns already claimed
     * by a cluster.
     */
    private void calPreDefDomainClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs,
            ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
        // With fewer than two source nouns, clusterNoun and hasAdded are left untouched.
        if (source_noun.size() < 2)
            return;

        // predefined domain cluster (source noun)
        ArrayList<Cluster<String>> preDefHyperCluster = new ArrayList<Cluster<String>>();
        if (preDefHyperCluster.size() == 0) {
            for (ClusterEntry<String> s : predef_hypers) {
                Cluster<String> temp = new Cluster<String>("PreDefDom");
                temp.setHead(s);
                // Created on first use and reused by the other-language branch below.
                if (eic == null)
                    eic = new ExtImgbilityAndCcrness(wn_);
                Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                // Writes imageability and concreteness back into the shared predef_hypers entries,
                // so they are recomputed on every call.
                s.setImg(imgI);
                s.setCont(conI);

                preDefHyperCluster.add(temp);
            }
        }

        nextCluster:
        for (int n = 0; n < preDefHyperCluster.size(); n++) {
            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();

            Cluster<String> cluster = preDefHyperCluster.get(n);
            ClusterEntry<String> head = cluster.getHead();
            // A head with offset -1 is matched only by its exact word. The first unclaimed equal
            // noun is marked in hasAdded at once, and the loop goes straight to the next head
            // without the sense tests below.
            if (head.getOffset() == -1) {
                for (int i = 0; i < source_noun.size() - 1; i++) {
                    if (!hasAdded[i] && head.getWord().equals(source_noun.get(i))) {
                        ClusterEntry<String> ce = new ClusterEntry<String>(source_noun.get(i), freqs.get(i),
                                head.getSenseNum(), head.getOffset(), head.getBaseform(), head.getList());
                        cluster.addClusterEntry(ce);
                        hasAdded[i] = true;
                        continue nextCluster;
                    }
                }
            }

            for (int i = 0; i < source_noun.size() - 1; i++) {
                if (!hasAdded[i]) {
                    String strI = source_noun.get(i);
                    Integer freqI = freqs.get(i);
                    if (language.equals("farsi")){
                        if (strI.equals(head.getWord())){
                            ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI,
                                    head.getSenseNum(), head.getOffset(), head.getBaseform(), head.getList());
                            cluster.addClusterEntry(ce);
                            addedIndexList.add(i);
                        }     
                        else if (head.getWord().equals("گره") || head.getWord().equals("خم") ){
                            if (mazeDomainListFA.contains(strI)){
                                // List-matched nouns take sense 0, offset 9999999 and no baseform
                                // instead of the head's sense data.
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                addedIndexList.add(i);
                            }
                        }
                        else if (head.getWord().equals("مانع" ) ){
                            if (barrierDomainListFA.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                addedIndexList.add(i);
                            }
                        }
                        else if (head.getOffset() == 2472293){//human
                            if (humanDomainListFA.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                addedIndexList.add(i);
                            }
                        }
                        else if (head.getOffset() == 3984381){//building
                            if (buildingDomainListFA.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                addedIndexList.add(i);
                            }
                        }
                        else {

                            // A positive offset means a match, and that offset is stored with the
                            // new entry.
                            long hypoOffset = isHyponymSenseGeneric(head, strI);
                            long synoOffset = isSynonSenseGeneric_1Word(head, strI);

                            // hyponyms of the head
                            if (hypoOffset > 0) {
                                int senseNum = getWhichSenseNumberGeneric(strI, mode, hypoOffset);
                                // Only the first sense is accepted outright. Any other sense must
                                // reach IMG_PDDC on the Farsi imageability, which needs fa_eic_ to
                                // be set beforehand.
                                if (senseNum==1) {
                                    cluster.addClusterEntry(
                                            new ClusterEntry<String>(strI, freqI, senseNum, hypoOffset, strI, head.getList()));
                                    addedIndexList.add(i);
                                } else {
                                    if (fa_eic_.getExtImageability(strI, mode, "farsi") >= IMG_PDDC) {
                                        cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, hypoOffset,
                                                strI, head.getList()));
                                        addedIndexList.add(i);
                                    }
                                }
                            }

                            // synonyms of the head
                            if (synoOffset > 0) {
                                int senseNum = getWhichSenseNumberGeneric(strI, mode, synoOffset);
                                if (senseNum==1){
                                    cluster.addClusterEntry(
                                            new ClusterEntry<String>(strI, freqI, senseNum, synoOffset, strI, head.getList()));
                                    addedIndexList.add(i);
                                }
                                else{
                                    if (fa_eic_.getExtImageability(strI, mode, "farsi") >= IMG_PDDC) {
                                        cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, synoOffset,
                                                strI, head.getList()));
                                        addedIndexList.add(i);
                                    }
                                }
                            }
                        }
                    }
                    else if (language.equals("spanish") || language.equals("russian")) {
                        // A noun in animalDomainListRU is added with fixed sense 0, offset 9999999
                        // and no baseform. For the heads matched by word, the continue then skips
                        // the general-domain test. For the head matched by offset, and for nouns
                        // not in the list, matching carries on below.
                        if (head.getOffset()==13155){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                addedIndexList.add(i);
                            }
                        }
                        else if (head.getWord().equals("живот") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("зверина") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("животна") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                        addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("зверушк") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("монстр") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("кальмар") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("улитк") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("креветк") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("рыбк") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("краб") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }
                        else if (head.getWord().equals("звер") ){//animal
                            if (animalDomainListRU.contains(strI)){
                                cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0,
                                        9999999l, null, head.getList()));
                                    addedIndexList.add(i);
                                continue;
                            }
                        }

                        //general domain
                        if (strI.equals(head.getWord())){
                            ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI,
                                    head.getSenseNum(), head.getOffset(), head.getBaseform(), head.getList());
                            cluster.addClusterEntry(ce);
                            addedIndexList.add(i);
                        }
                        else{
                            // hyponyms of the head
                            long hypoOffset = isHyponymSenseGeneric(head, strI);
                            if (hypoOffset > 0) {
                                int senseNum = getWhichSenseNumberGeneric(strI, mode, hypoOffset);
                                if (senseNum==1){
                                    cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI,
                                            senseNum, hypoOffset, strI, head.getList()));
                                    addedIndexList.add(i);
                                }
                                else{
                                    // The Spanish path needs simg and spps to be set, the Russian
                                    // path ru_eic_.
                                    double imgi = 0;
                                    if (language.equals("spanish"))
                                        imgi = simg.calImageability(spps.getBaseForm(strI), "N") / 7.0;
                                    else
                                        imgi = ru_eic_.getExtImageability(strI, mode, "russian");
                                    if (imgi >= IMG_PDDC) {
                                        cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum,
                                                hypoOffset, strI, head.getList()));
                                        addedIndexList.add(i);
                                        // A noun accepted here skips the synonym test. One
                                        // accepted through sense 1 does not skip it and can be
                                        // added again below.
                                        continue;
                                    }
                                }
                            }

                            // synonyms of the head
                            long synoOffset = isSynonSenseGeneric_1Word(head, strI);
                            if (synoOffset > 0) {
                                int senseNum = getWhichSenseNumberGeneric(strI, mode, synoOffset);
                                if (senseNum==1){
                                    cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI,
                                            senseNum, synoOffset, strI, head.getList()));
                                    addedIndexList.add(i);
                                }
                                else{
                                    double imgi = 0;
                                    if (language.equals("spanish"))
                                        imgi = simg.calImageability(spps.getBaseForm(strI), "N") / 7.0;
                                    else 
                                        imgi = ru_eic_.getExtImageability(strI, mode, "russian");
                                    if (imgi >= IMG_PDDC){
                                        cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum,
                                                synoOffset, strI, head.getList()));
                                        addedIndexList.add(i);
                                    }
                                }
                            }
                        }

                    }
                    else{//other languages
                        long hypoOffset = isHyponymSenseGeneric(head, strI);
                        long synoOffset = isSynonSenseGeneric_1Word(head, strI);

                        // hyponyms of the head
                        if (hypoOffset > 0) {
                            int senseNum = getWhichSenseNumberGeneric(strI, mode, hypoOffset);
                            // Here any sense below 3 is accepted outright, and only higher senses
                            // must reach IMG_PDDC. eic was created in the first loop, which ran
                            // because this head exists.
                            if (senseNum < 3){
                                cluster.addClusterEntry(
                                        new ClusterEntry<String>(strI, freqI, senseNum, hypoOffset, 
                                                Util.wn_.getBaseForm(strI, mode), head.getList()));
                                addedIndexList.add(i);
                            }
                            else{
                                if (eic.getExtImageability(strI, mode, "onesynset") >= IMG_PDDC){
                                    cluster.addClusterEntry(
                                            new ClusterEntry<String>(strI, freqI, senseNum, hypoOffset, 
                                                    Util.wn_.getBaseForm(strI, mode), head.getList()));
                                    addedIndexList.add(i);
                                }
                            }
                        }

                        // synonyms of the head
                        if (synoOffset > 0) {
                            int senseNum = getWhichSenseNumberGeneric(strI, mode, synoOffset);
                            if (senseNum < 3){
                                cluster.addClusterEntry(
                                        new ClusterEntry<String>(strI, freqI, senseNum, synoOffset, 
                                                Util.wn_.getBaseForm(strI, mode), head.getList()));
                                addedIndexList.add(i);
                            }
                            else{
                                if (eic.getExtImageability(strI, mode, "onesynset") >= IMG_PDDC){
                                    cluster.addClusterEntry(
                                            new ClusterEntry<String>(strI, freqI, senseNum, synoOffset, 
                                                    Util.wn_.getBaseForm(strI, mode), head.getList()));
                                    addedIndexList.add(i);
                                }
                            }
                        }
                    }
                }
            }

            // Claimed indices reach hasAdded only when this head gathered entries. A noun taken by
            // an earlier head is then never offered to a later one, so the order of predef_hypers
            // decides which domain wins. Within one head hasAdded is not yet updated, so a noun
            // can be added both as hyponym and as synonym.
            if (cluster.getEntryList().size() > 0) {
                clusterNoun.add(cluster);
                setAdded(addedIndexList, hasAdded);
            }
        } // predefined domain

        //
        // a head mapped to several domains gets one cluster per domain;
        //
        ArrayList<Cluster<String>> clRep = new ArrayList<Cluster<String>>();
        // Any language other than english, spanish or russian uses the Farsi map.
        HashMap<String, List<String>> doubleDomain = null;
        List<String> domain = null;
        if (language.equals("english"))
            doubleDomain = SourceDomain.doubleDomain_en;
        else if(language.equals("spanish"))
            doubleDomain = SourceDomain.doubleDomain_sp;
        else if(language.equals("russian"))
            doubleDomain = SourceDomain.doubleDomain_ru;
        else 
            doubleDomain = SourceDomain.doubleDomain_fa;
        for (Cluster cl: clusterNoun){
            // Only clusters whose type starts with "PreDef" are split. Other clusters already in
            // clusterNoun are left alone.
            if (cl.getType().startsWith("PreDef")){
                ClusterEntry<String> head = (ClusterEntry<String>) cl.getHead();
                String word = head.getWord();
                if (doubleDomain.containsKey(word)){
                    domain = doubleDomain.get(word);
                    for (int i=0; i<domain.size(); i++){
                        // The first domain replaces the head of the existing cluster in place.
                        // Every further domain gets a new cluster holding the same entry objects,
                        // since addAll copies references.
                        if (i==0){
                            cl.setHead(new ClusterEntry<String>(head.getWord(), head.getFrequency(),
                                    head.getSenseNum(), head.getOffset(), head.getBaseform(), domain.get(i)));
                        }    
                        else{
                            Cluster<String> temp = new Cluster<String>("PreDefDom");
                            temp.setHead(new ClusterEntry<String>(head.getWord(), head.getFrequency(),
                                    head.getSenseNum(), head.getOffset(), head.getBaseform(), domain.get(i)));
                            temp.getEntryList().addAll(cl.getEntryList());
                            clRep.add(temp);
                        }
                    }
                }
            }
        }
        // The copies are collected in clRep and appended only after the loop, because adding to
        // clusterNoun inside the for-each over it would throw ConcurrentModificationException.
        for (Cluster temp: clRep)
            clusterNoun.add(temp);
        
        //
        //remove duplicate predefined domain cluster;
        //
        for (int i=0; i<clusterNoun.size(); i++){
            Cluster<String> ci = clusterNoun.get(i);
            ClusterEntry<String> headI = ci.getHead();
            String listI = headI.getList();
            // A head without a domain list keeps its head and never takes part in merging.
            if (listI == null)
                continue;
            // Heads already rewritten carry listOffset and are left as they are. Any other head is
            // replaced by a synthetic entry whose word, baseform and list are all the domain list,
            // with frequency -1 and sense 1.
            if (headI.getOffset()!=listOffset){
                ci.setHead(new ClusterEntry<String>(listI, -1, 1, listOffset, listI, listI));
            }
            // Each earlier cluster with the same list is merged into this one and loses its head,
            // so all clusters of one list end up in the last of them. For example, clusters with
            // list "X" at positions 0, 2 and 5 collapse into the one at 5.
            for (int j=0; j<i; j++){
                Cluster<String> cj = clusterNoun.get(j);
                ClusterEntry<String> headJ = cj.getHead();
                if (headJ == null)
                    continue;
                String listJ = headJ.getList();
                if (listI!=null && listI.equals(listJ)){
                    ci.mergeWithClusterNoCal(cj);
                    cj.setHead(null);
                }
            }
        }
        
        //clean;
        for (int i=clusterNoun.size()-1; i>=0; i--){
            if (clusterNoun.get(i).getHead()==null)
                clusterNoun.remove(i);
        }
        
    }

}
