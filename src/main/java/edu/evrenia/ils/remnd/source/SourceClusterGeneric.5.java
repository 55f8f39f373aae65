package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds source-noun clusters from lexical relations. The language field picks the parser, lexicon
 * and scorer: "english", "spanish", "farsi" or "russian".
 */
public class SourceClusterGeneric {

    private String language = "";
    private String mode = "";
    private Wordnet wn_ = null;
    private RussianWordnet rwn_ = Util.ruwn_;
    private SpanishParser spps = null;
    private FarsiParser fsps = null;
    private int offset_check_generic = 0;
    private long listOffset = 99999999L;
    ArrayList<Cluster<String>> fullList = null;
    private ArrayList<ClusterEntry<String>> predef_hypers = null;
    private ExtImgbilityAndCcrness eic = null;
    private SpImageability simg = null;
    private ExtImgbilityAndCcrness ru_eic_ = null;
    private ExtImgbilityAndCcrness fa_eic_ = null;
    private SpConcreteness scon = null;
    public static final Double CLUSTER_HEAD_CON = 0.55;

    /**
     * Groups nouns linked by a part-whole relation. The first related pair of unclaimed nouns
     * fixes a head, and later unclaimed nouns join if related to that head. source_noun and freqs
     * are parallel lists, and hasAdded must be at least as long.
     */
    private void calMeroClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs,
            ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
        // A single noun cannot form a pair.
        if (source_noun.size() < 2) {
            return;
        }
        // i stops one short of the end because j always starts after it.
        for (int i = 0; i < source_noun.size() - 1; i++) {
            if (hasAdded[i] == true) {
                continue;
            }
            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
            String strI = source_noun.get(i);
            Integer freqI = freqs.get(i);
            Cluster<String> source_i = new Cluster<String>("Meronym");

            for (int j = i + 1; j < source_noun.size(); j++) {
                if (hasAdded[j] == true) {
                    continue;
                }
                String strJ = source_noun.get(j);
                Integer freqJ = freqs.get(j);
                if (source_i.getHead() == null) {
                    //It's a head word.
                    HashMap<String, Long> isJMero = isMeroSenseGeneric_2words(strI, strJ);
                    HashMap<String, Long> isIMero = isMeroSenseGeneric_2words(strJ, strI);

                    ClusterEntry<String> ceI = null;
                    ClusterEntry<String> ceJ = null;

                    HashMap<String, Long> Map = null;
                    ClusterEntry<String> head = null;
                    boolean isI = false;
                    if (isJMero != null) {
                        Map = isJMero;
                        isI = false;
                    } else if (isIMero != null) {
                        Map = isIMero;
                        isI = true;
                    } else {
                        continue;
                    }
                    // The returned map must hold an offset for both words; a missing key unboxes
                    // null and throws a NullPointerException.
                    long offsetI = Map.get(strI);
                    long offsetJ = Map.get(strJ);

                    int senseNumI = getWhichSenseNumberGeneric(strI, mode, offsetI);
                    int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);

                    ceI = new ClusterEntry<String>(strI, freqI, senseNumI, offsetI, strI, null);
                    ceJ = new ClusterEntry<String>(strJ, freqJ, senseNumJ, offsetJ, strJ, null);

                    if (isI == true) {
                        head = ceJ;
                    } else {
                        head = ceI;
                    }
                    // A candidate head needs concreteness of at least 0.55. For example, 0.6 keeps
                    // the pair, while 0.5 drops it and the loop tries the next j with no head set.
                    if (!(CEConcreteness(head) < SourceClusterGeneric.CLUSTER_HEAD_CON)) {
                        source_i.setHead(head);
                        //Set ImgScore and ConScore to the synset with this word and sense
                        ClusterEntry<String> s = head;
                        // Imageability and concreteness are read by synset offset, so they
                        // describe the chosen sense rather than every sense of the word.
                        Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                        s.setImg(imgI);
                        s.setCont(conI);

                        source_i.addClusterEntry(ceI);
                        source_i.addClusterEntry(ceJ);
                        // Indices are only recorded here. They are marked in hasAdded only if the
                        // cluster survives, so a rejected pair leaves both nouns free for a later
                        // i.
                        addedIndexList.add(i);
                        addedIndexList.add(j);
                    }
                } else {
                    ClusterEntry<String> head = source_i.getHead();
                    HashMap<String, Long> isJHyper = isMeroSenseGeneric_1word(head, strJ);
                    HashMap<String, Long> isIHyper = isMeroSenseGeneric_1word(head, strJ);

                    ClusterEntry<String> ceI = null;
                    ClusterEntry<String> ceJ = null;

                    HashMap<String, Long> Map = null;
                    boolean isI = false;

                    if (isJHyper != null) {
                        Map = isJHyper;
                        isI = false;
                    } else if (isIHyper != null) {
                        Map = isIHyper;
                        isI = true;
                    } else {
                        continue;
                    }
                    long offsetJ = Map.get(strJ);

                    int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);

                    ceI = head;
                    ceJ = new ClusterEntry<String>(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
                    if (isI == true) {
                        head = ceJ;
                    } else {
                        head = ceI;
                    }
                    // Besides the concreteness floor, a head found later must have an offset above
                    // offset_check_generic, which starts at 0.
                    if (head.getOffset() > offset_check_generic && CEConcreteness(head) >= SourceClusterGeneric.CLUSTER_HEAD_CON) {
                        source_i.setHead(head);
                        //Set ImgScore and ConScore to the synset with this word and sense
                        ClusterEntry<String> s = head;
                        Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                        s.setImg(imgI);
                        s.setCont(conI);
                        source_i.addClusterEntry(ceJ);
                        addedIndexList.add(j);
                    }
                }

            }
            // A cluster is kept only if it gained at least two entries.
            if (source_i.getEntryList().size() > 1) {
                clusterNoun.add(source_i);
                setAdded(addedIndexList, hasAdded);
            }
        }
    }

    /**
     * The word is reduced to a base form with the language's own tool and then scored. The result
     * is -1.0 for an unlisted language, and also for Spanish when scoring throws.
     */
    private double CEConcreteness(ClusterEntry<String> ce) {
        String word = ce.getWord();
        String bf = "";
        Double conScore = -1.0;
        if (language.equals("english")) {
            bf = wn_.getBaseForm(word, mode);
            conScore = eic.getExtConcreteneess(bf, mode, "onesynset");
        } else if (language.equals("spanish")) {
            bf = spps.getBaseForm(word);
            try {
                // The Spanish score is divided by 7.0 to compare with the other languages' scores;
                // a raw 4.2 gives 0.6, which passes CLUSTER_HEAD_CON.
                conScore = scon.calConcreteness(bf, mode.toUpperCase()) / 7.0;
            } catch (Exception ex) {
                Logger.getLogger(SourceClusterGeneric.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (language.equals("farsi")) {
            bf = fsps.getBaseForm(word);
            conScore = fa_eic_.getExtConcreteneess(bf, mode, "farsi");
        } else if (language.equals("russian")) {
            bf = rwn_.Morphology(word);
            conScore = ru_eic_.getExtConcreteneess(bf, mode, "russian");
        }
        return conScore;
    }

    /**
     * Each cluster is compared with earlier ones. Earlier clusters are merged into it when they
     * have the same head offset or appear under the same predefined key, or they are combined into
     * a new cluster when their heads are synonyms or hypernyms. Absorbed clusters lose their head
     * and are removed at the end, and scores are then recomputed.
     */
    private void inPatternMerge(ArrayList<Cluster<String>> clusterNoun) {
        HashMap<String, ArrayList> maps = SourceDomain.en_pre_scs_conts_;
        if (language.equals("spanish")) {
            maps = SourceDomain.sp_pre_scs_conts_;
        }
        // Starting at 1 works because every comparison looks back with j < i.
        for (int i = 1; i < clusterNoun.size(); i++) {
            Cluster<String> ci = clusterNoun.get(i);
            if (ci == null) {
                continue;
            }
            ClusterEntry<String> headI = ci.getHead();
            ClusterEntry<String> pre_headI = new ClusterEntry<String>(headI.getWord(), -1, headI.getSenseNum(),
                    headI.getOffset(), headI.getBaseform(), headI.getList());

            ArrayList<ClusterEntry> pre_scs_conts_ = new ArrayList(Arrays.asList(SourceDomain.en_pre_scs_conts_.keySet().toArray()));
            boolean has_defined_sc = false;
            for (ClusterEntry pre_scs_cont : pre_scs_conts_) {
                if (pre_scs_cont.getOffset() == headI.getOffset()) {
                    has_defined_sc = true;
                    break;
                }
            }

            if (ci.getType().equals("uncatched") || (predef_hypers.contains(headI) && !has_defined_sc)) {
                continue;
            }
            if (headI == null || headI.getOffset() < offset_check_generic) {
                continue;
            }
            ArrayList<ClusterEntry> en_list = SourceDomain.en_pre_scs_conts_.get(headI);
            if (language.equals("spanish")) {
                en_list = SourceDomain.sp_pre_scs_conts_.get(headI);
            }

            // A head whose offset appears in a predefined list is replaced by that list's key. The
            // break only leaves the inner loop, so if several keys list the offset, the last
            // matching key wins.
            ArrayList<ClusterEntry> keys1 = new ArrayList(Arrays.asList(maps.keySet().toArray()));
            for (ClusterEntry key : keys1) {
                ArrayList<ClusterEntry> en_list1 = maps.get(key);
                for (ClusterEntry cl_en : en_list1) {
                    if (cl_en.getOffset() == headI.getOffset()) {
                        headI = key;
                        ci.setHead(key);
                        ClusterEntry<String> s = key;
                        Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                        s.setImg(imgI);
                        s.setCont(conI);
                        break;
                    }
                }
            }

            Cluster<String> merged = new Cluster<String>("Merged");
            merged.mergeWithClusterNoCal(ci);
            boolean addable = false;
            for (int j = 0; j < i; j++) {
                Cluster<String> cj = clusterNoun.get(j);
                ClusterEntry<String> headJ = cj.getHead();
                // A head whose offset equals listOffset never matches by offset.
                if (headI == null || headJ == null || headI.getOffset() != headJ.getOffset() || headJ.getOffset() == this.listOffset) {
                    if (en_list != null) {
                        for (ClusterEntry cl_en : en_list) {
                            if (cl_en == null || headJ == null || cl_en.getOffset() != headJ.getOffset() || headJ.getOffset() == this.listOffset) {
                                continue;
                            } else {
                                ci.mergeWithClusterNoCal(cj);
                                // A null head marks cj as absorbed; the sweep after the loop drops
                                // every headless cluster.
                                cj.setHead(null);
                            }
                        }
                    } else {
                        ArrayList<ClusterEntry> keys = new ArrayList(Arrays.asList(maps.keySet().toArray()));
                        for (ClusterEntry key : keys) {
                            ArrayList<ClusterEntry> en_list1 = maps.get(key);
                            for (ClusterEntry cl_en : en_list1) {
                                if (cl_en != null && headJ != null && cl_en.getOffset() == headJ.getOffset()
                                        && key.equals(headI) && headJ.getOffset() != this.listOffset) {
                                    ci.mergeWithClusterNoCal(cj);
                                    cj.setHead(null);
                                    break;
                                }
                                if (en_list1.contains(headJ)) {
                                    cj.setHead(key);
                                    ClusterEntry<String> s = key;
                                    Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                                    Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                                    s.setImg(imgI);
                                    s.setCont(conI);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Clusters with the same head offset merge directly, skipping the synonym and
                    // hypernym tests.
                    ci.mergeWithClusterNoCal(cj);
                    cj.setHead(null);
                    continue;
                }
                if (cj.getType().equals("uncatched") || predef_hypers.contains(headJ)) {
                    continue;
                }
                if (headJ == null || headJ.getOffset() < offset_check_generic) {
                    continue;
                }
                boolean isSyn = false;
                if (headJ.getOffset() != this.listOffset && headI.getOffset() != this.listOffset) {
                    isSyn = isSynonSenseGeneric_2Senses(headI, headJ);
                }
                boolean isHypJ = false;
                boolean isHypI = false;
                ClusterEntry<String> newHead = null;
                if (isSyn == true) {
                    newHead = headI;
                } else {
                    //isSyn == false
                    isHypJ = isGeneralHyperSenseGeneric_2senses(headI, headJ);
                    isHypI = isGeneralHyperSenseGeneric_2senses(headJ, headI);
                    if (isHypJ == true) {
                        Double imgJ = eic.getExtImgFromOffset(headJ.getOffset(), language, mode);
                        Double conJ = eic.getExtConFromOffset(headJ.getOffset(), language, mode);
                        headJ.setImg(imgJ);
                        headJ.setCont(conJ);
                        if (language.equals("english") || language.equals("farsi")) { // En and Fa no need to consider imgbility
                            newHead = headJ;
                        } else if (imgJ > 0.7) {  // Es and Ru cal imgbility > 0.7
                            newHead = headJ;
                        }
                    } else if (isHypI == true) {
                        Double imgI = eic.getExtImgFromOffset(headI.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(headI.getOffset(), language, mode);
                        headI.setImg(imgI);
                        headI.setCont(conI);
                        if (language.equals("english") || language.equals("farsi")) { // En and Fa no need to consider imgbility
                            newHead = headI;
                        } else if (imgI > 0.7) {   // Es and Ru cal imgbility > 0.7
                            newHead = headI;
                        }
                    }
                }
                // Each accepted cj is added to the same merged cluster and resets its head, so the
                // last accepted head stands. Both originals are then cleared.
                if (newHead != null) {
                    addable = true;
                    merged.setHead(newHead);
                    ClusterEntry<String> s = newHead;
                    Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                    Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                    s.setImg(imgI);
                    s.setCont(conI);
                    merged.mergeWithClusterNoCal(cj);
                    if (isSyn == true) {
                        merged.setType("Syn-inPatMerged");
                    } else if (isHypJ == true || isHypI == true) {
                        merged.setType("Hyp-inPatMerged");
                    }
                    ci.setHead(null);
                    cj.setHead(null);
                }
            }
            if (addable == true) {
                // The merged cluster is appended to the list being walked, so the outer loop
                // reaches it later and can merge it again.
                clusterNoun.add(merged);
            }
        }
        for (int R = 0; R < clusterNoun.size(); R++) {
            Cluster<String> c = clusterNoun.get(R);
            if (c.getHead() == null) {
                // Stepping R back makes up for the shift after removal, so the next cluster is not
                // skipped.
                clusterNoun.remove(R--);
            }
        }
        // Scores are recomputed only after all merges, since merging changes each cluster's
        // entries.
        for (Cluster<String> c : clusterNoun) {
            if (language.equals("english")) {
                c.calExImageability(eic);
                c.calExConcreteness(eic);
            } else if (language.equals("spanish")) {
                try {
                    c.calImageability(simg);
                    c.calConcreteness(scon);
                } catch (Exception ex) {
                    Logger.getLogger(SourceClusterGeneric.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (language.equals("farsi")) {
                c.calExImageability(fa_eic_);
                c.calExConcreteness(fa_eic_);
            } else if (language.equals("russian")) {
                c.calExImageability(ru_eic_);
                c.calExConcreteness(ru_eic_);
            }
        }
    }

    /**
     * The filtered fullList is passed through merge stages in a fixed order. Each stage reads and
     * sets hasAdded, which is indexed by position in the filtered list, so a cluster claimed by an
     * earlier stage is skipped by later ones.
     */
    private ArrayList<Cluster<String>> crossPatMerge(ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
        ArrayList<Cluster<String>> crossPatList = new ArrayList<Cluster<String>>();
        if (fullList.isEmpty()) {
            return crossPatList;
        }
        try {
            for (int i = 0; i < fullList.size(); i++) {
                Cluster<String> c = fullList.get(i);
                if (c.getHead() == null || c.getHead().getWord().startsWith("uncatched")) {
                    fullList.remove(i--);
                }
            }
        } catch (Exception e) {
            return crossPatList;
        }

        croPatMerge_identicalHead(crossPatList, fullList, hasAdded);
        croPatMerge_preDefHypo(crossPatList, fullList, hasAdded);
        croPatMerge_mero(crossPatList, fullList, hasAdded);
        croPatMerge_hyperAndHypo(crossPatList, fullList, hasAdded);
        croPatMerge_finalMerge(crossPatList);
        // This stage checks the language from Settings, not the language field.
        if (Settings.getValue("language").equals("english")) {
            croPatMerge_preDefSameHead(crossPatList);
        }
        croPatMerge_checkOtherSense(crossPatList, fullList, hasAdded);
        // Frequencies of identical entries are summed before the per-cluster totals are computed.
        addUpIdenticalEntryFreqs(crossPatList);
        for (Cluster<String> c : crossPatList) {
            c.calTotalFreqForCrossPatMerge();
        }
        return crossPatList;
    }

    /**
     * Joins clusters whose heads share the same synset offset. Clusters typed PreDef are exempt
     * from the offset floor.
     */
    private void croPatMerge_identicalHead(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
        for (int i = 0; i < fullList.size(); i++) {
            if (hasAdded[i] == true) {
                continue;
            }
            Cluster<String> ci = fullList.get(i);
            ClusterEntry<String> headI = ci.getHead();
            long offsetI = headI.getOffset();
            if (!ci.getType().startsWith("PreDef") && offsetI < offset_check_generic) {
                continue;
            }
            Cluster<String> merged = new Cluster<String>("CrossPatMerge");
            ArrayList<Integer> addedList = new ArrayList<Integer>();
            addedList.add(i);
            // merged starts with ci, so more than one merged cluster means at least one partner
            // was found.
            merged.mergeWithCluster(ci);
            for (int j = i + 1; j < fullList.size(); j++) {
                if (hasAdded[j] == true) {
                    continue;
                }
                Cluster<String> cj = fullList.get(j);
                ClusterEntry<String> headJ = cj.getHead();
                long offsetJ = headJ.getOffset();
                if (!cj.getType().startsWith("PreDef") && offsetJ < offset_check_generic) {
                    continue;
                }
                double ol = overlapRate(ci, cj);
                // A low overlap is still accepted when both heads are concrete enough
                if (ol < 0.3 && (cj.getHead().getCont() < 0.75 || ci.getHead().getCont() < 0.75)) {
                    continue;
                }
                if (offsetI == offsetJ) {
                    //Merge this 2 clusters into crossPatList
                    merged.mergeWithCluster(cj);
                    addedList.add(j);
                }
            }
            //Check if this merged stuff is worth to put into the crossPatList
            if (merged.getMergedClusters().size() > 1) {
                if (predef_hypers.contains(headI)) {
                    merged.setType("PreDefIdt-croPatMerge");
                } else {
                    merged.setType("Identical-croPatMerge");
                }
                // The merged cluster keeps the first cluster's head.
                merged.setHead(headI);
                ClusterEntry<String> s = headI;
                Double imgI = eic.getExtImgFromOffset(s.getOffset(), language, mode);
                Double conI = eic.getExtConFromOffset(s.getOffset(), language, mode);
                s.setImg(imgI);
                s.setCont(conI);
                crossPatList.add(merged);
                setAdded(addedList, hasAdded);
            }
        }
    }

    private double overlapRate(Cluster<String> input1, Cluster<String> input2) {
        ArrayList<ClusterEntry<String>> input1_list = input1.getEntryList();
        ArrayList<ClusterEntry<String>> input2_list = input2.getEntryList();
        double total = 0;
        double overlapped = 0;

        ArrayList<Cluster> syn_clusters = new ArrayList<Cluster>();
        ArrayList<Cluster> hyper_clusters = new ArrayList<Cluster>();

        boolean[] input1_added = new boolean[input1_list.size()];
        for (int i = 0; i < input1_added.length; i++) {
            input1_added[i] = false; //Initialization
        }
        boolean[] input2_added = new boolean[input2_list.size()];
        for (int i = 0; i < input2_added.length; i++) {
            input2_added[i] = false;
        }
        ArrayList<Cluster> merged = new ArrayList<Cluster>();
        calSynClusters(input1_list, input2_list, input1_added, input2_added, merged);
        calCloseHyperClusters(input1_list, input2_list, input1_added, input2_added, merged);

        for (ClusterEntry cle1 : input1_list) {
            total += cle1.getFrequency();
        }
        for (ClusterEntry cle2 : input2_list) {
            total += cle2.getFrequency();
        }
        for (Cluster cl : merged) {
            overlapped += cl.getTotalFreq();
        }
        return 1.0;
    }

    /**
     * A cross-pattern cluster whose head is a predefined hypernym absorbs each unclaimed fullList
     * cluster for which isGeneralHyperSenseGeneric_2senses(headJ, headI) holds.
     */
    private void croPatMerge_preDefHypo(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
        for (int i = 0; i < crossPatList.size(); i++) {
            if (hasAdded[i] == true) {
                continue;
            }
            Cluster<String> ci = crossPatList.get(i);
            ClusterEntry<String> headI = ci.getHead();
            if (predef_hypers.contains(headI)) {
                Cluster<String> merged = new Cluster<String>("CrossPatMerge");
                ArrayList<Integer> addedList = new ArrayList<Integer>();
                for (int j = 0; j < fullList.size(); j++) {
                    if (hasAdded[j] == true) {
                        continue;
                    }
                    Cluster<String> cj = fullList.get(j);
                    ClusterEntry<String> headJ = cj.getHead();
                    double ol = overlapRate(ci, cj);
                    // A low overlap is still accepted when both heads are concrete enough
                    if (ol < 0.3 && (cj.getHead().getCont() < 0.75 || ci.getHead().getCont() < 0.75)) {
                        continue;
                    }
                    boolean isHyper = isGeneralHyperSenseGeneric_2senses(headJ, headI);
                    if (isHyper) {
                        //Merge this 2 clusters into crossPatList
                        merged.mergeWithCluster(cj);
                        addedList.add(j);
                    }
                }
                // merged starts empty here, so a single absorbed cluster is enough.
                if (merged.getMergedClusters().size() > 0) {
                    ci.setType("PreDefHypo-croPatMerge");
                    ci.mergeWithCluster(merged);
                    setAdded(addedList, hasAdded);
                }
            }
        }
    }

}
