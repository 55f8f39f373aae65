package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.farsi.PerStem;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.didion.jwnl.data.POS;
import edu.evrenia.ils.remnd.metaphor.ConceptualMetaphor;
import edu.evrenia.ils.remnd.metaphor.Metaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphor;
import java.util.List;
import java.util.Map;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import java.util.Collections;
import java.util.Comparator;
import net.didion.jwnl.data.Synset;
import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.russian.RuImageability;

/**
 * Source Clustering. The class reads .txt files with COCA search results from
 * output folder (/english_input/complex/gov_test/COCAConceptResults.txt) and
 * gets clusters which are based on pre-defined topics and then using wordnet
 * synset, mero, and hyper relations in order, etc.
 */

public class SourceClusterGeneric {

    /**
     * Language of current iteration of run
     */
    private String language = "";
    
    /**
     * Mode (part of speech, like noun) of current iteration of run.
     */
    private String mode = "";

    /**
     * Paths of the COCA search results for Spanish, Russian and Farsi
     */
    private String spanish_coca_results_path_ = "./output/spanish_input/complex/gov_test/COCAConceptResults.txt";
    private String russian_coca_results_path_ = "./output/russian_input/complex/gov_test/COCAConceptResults.txt";
    private String farsi_coca_results_path_ = "./output/farsi_input/complex/gov_test/COCAConceptResults.txt";

    /**
     * Wordnet for later to know "relation" paths
     */
    private Wordnet wn_ = null;

    /**
     * These start from the shared Util instances. Each language's constructor overwrites its own
     * wordnet with the argument it receives.
     */
    private SpanishEuroWordnet swn_ = Util.spwn_;

    private RussianWordnet rwn_ = Util.ruwn_;

    private FarsiWordnet fwn_ = Util.fawn_;

    private SpanishParser spps = null;

    private HashMap<String, String> engStemMap = null;

    private HashMap<String, String> spnStemMap = null;

    private HashMap<String, String> ruStemMap = null;

    private int offset_check_generic = 0;

    /**
     * For all patterns, its corresponding searching results part in String
     * format
     */
    private HashMap<String, ArrayList<ArrayList>> retrieved_words_ = null;

    ArrayList<Cluster<String>> fullList = null;

    /**
     * Part of speech for the current mode
     */
    POS pos = null;

    /**
     * This extjwnl POS is set only for Russian, while pos is set only for English. Spanish and
     * Farsi leave both null.
     */
    net.sf.extjwnl.data.POS _pos = null;

    PorterStemmer ps = null;

    SpanishParser sp = null;

    PerStem farsips = null;

    private HashMap<String, String> pattern_logs_ = null;

    private HashMap<String, ArrayList<Relation>> all_q_rels;

    private ArrayList<ClusterEntry<String>> predef_hypers = null;

    private ExtImgbilityAndCcrness eic = null;

    private Imageability img = null;

    private SpImageability simg = null;

    private ExtImgbilityAndCcrness ru_eic_ = null;

    private ExtImgbilityAndCcrness fa_eic_ = null;

    private Concreteness con = null;

    private SpConcreteness scon = null;

    HashMap<String, String> pattern_logs = null;

    /**
     * This maps each pattern to its clusters. It accumulates across clustering calls until a reset
     * method replaces it with a new map.
     */
    private HashMap<String, ArrayList> p_cls = new HashMap<String, ArrayList>();

    /**
     * constructor for English
     * 
     * @param img
     * @param con
     */
    public SourceClusterGeneric(Wordnet wn, String language, String mode, Imageability img,
            Concreteness con, ExtImgbilityAndCcrness eic, boolean doNgram) {
        this.img = img;
        this.con = con;
        this.wn_ = wn;
        this.language = language;
        this.mode = mode;
        // Results are parsed before eic and the stemmer exist. The constructor taking
        // only_for_predefine skips this step, leaving retrieved_words_ null until resetEng.
        // clustering() treats null as an empty map.
        retrieved_words_ = this
                .parseCocaResultsGeneric("./output/english_input/complex/gov_test/COCAConceptResults.txt", doNgram);
        if (eic != null) {
            this.eic = eic;
        } else {
            this.eic = new ExtImgbilityAndCcrness(wn_);
        }
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        ps = new PorterStemmer();
        // A mode outside noun, verb, adj and adv leaves pos null.
        if (mode.equalsIgnoreCase("noun")) {
            pos = POS.NOUN;
        }
        if (mode.equalsIgnoreCase("verb")) {
            pos = POS.VERB;
        }
        if (mode.equalsIgnoreCase("adj")) {
            pos = POS.ADJECTIVE;
        }
        if (mode.equalsIgnoreCase("adv")) {
            pos = POS.ADVERB;
        }
        engStemMap = new HashMap<String, String>();
        // Each language has its own value: English 41200, Spanish 24200, Russian 20000, Farsi 0.
        // The matching reset method restores the same value.
        offset_check_generic = 41200;
    }

    public SourceClusterGeneric(Wordnet wn, String language, String mode, Imageability img,
            Concreteness con, boolean only_for_predefine, ExtImgbilityAndCcrness eic) {
        this.img = img;
        this.con = con;
        this.spps = TargetMessageSpanishParser.getSp();
        this.wn_ = wn;
        this.language = language;
        this.mode = mode;
        if (eic != null) {
            this.eic = eic;
        } else {
            this.eic = new ExtImgbilityAndCcrness(wn_);
        }
        System.out.println("start parsing coca results");
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        ps = new PorterStemmer();
        if (mode.equalsIgnoreCase("noun")) {
            pos = POS.NOUN;
        }
        if (mode.equalsIgnoreCase("verb")) {
            pos = POS.VERB;
        }
        if (mode.equalsIgnoreCase("adj")) {
            pos = POS.ADJECTIVE;
        }
        if (mode.equalsIgnoreCase("adv")) {
            pos = POS.ADVERB;
        }
        engStemMap = new HashMap<String, String>();
        offset_check_generic = 41200;
    }

    /**
     * constructor for Spanish
     * 
     * @param swn
     */
    public SourceClusterGeneric(SpanishEuroWordnet swn, String language, String mode,
            SpImageability simg, SpConcreteness scon, boolean doNgram) {
        this.scon = scon;
        this.simg = simg;
        this.spps = TargetMessageSpanishParser.getSp();
        this.swn_ = swn;
        this.sp = TargetMessageSpanishParser.getSp();
        this.language = language;
        this.mode = mode;
        System.out.println("start spanish parsing coca results");
        // The eic field is still null at this point of construction, so a Spanish instance always
        // builds its own ExtImgbilityAndCcrness from swn.
        if (eic != null) {
            this.eic = eic;
        } else {
            this.eic = new ExtImgbilityAndCcrness(swn);
        }
        retrieved_words_ = this.parseCocaResultsGeneric(spanish_coca_results_path_, doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        spnStemMap = new HashMap<String, String>();
        offset_check_generic = 24200;
    }

    /**
     * constructor for Farsi
     * 
     * @param fwn
     */
    public SourceClusterGeneric(FarsiWordnet fwn, String language, String mode, String db,
            boolean doNgram) {
        // fa_eic_ is null in a fresh instance, so it is always built here from Util.fawn_ rather
        // than from the fwn argument.
        if (fa_eic_ == null) {
            fa_eic_ = new ExtImgbilityAndCcrness(Util.fawn_);
        }
        this.fwn_ = fwn;
        this.spps = TargetMessageSpanishParser.getSp();
        this.language = language;
        this.mode = mode;
        System.out.println("start parsing coca results");
        prepareFarsiDomainWordLists();
        retrieved_words_ = this.parseCocaResultsGeneric(farsi_coca_results_path_, doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        offset_check_generic = 0;
        // farsips is created last, after the word lists and search results are prepared.
        // clustering() dereferences it for every Farsi word.
        farsips = new PerStem();
    }

    /**
     * constructor for Russian
     * 
     * @param rwn
     */
    public SourceClusterGeneric(RussianWordnet rwn, String language, String mode, boolean doNgram) {
        spps = TargetMessageSpanishParser.getSp();
        if (mode.equalsIgnoreCase("noun")) {
            _pos = net.sf.extjwnl.data.POS.NOUN;
        }
        if (mode.equalsIgnoreCase("verb")) {
            _pos = net.sf.extjwnl.data.POS.VERB;
        }
        if (mode.equalsIgnoreCase("adj")) {
            _pos = net.sf.extjwnl.data.POS.ADJECTIVE;
        }
        if (mode.equalsIgnoreCase("adv")) {
            _pos = net.sf.extjwnl.data.POS.ADVERB;
        }
        // ru_eic_ is null in a fresh instance, so the constructor always builds it and makes it
        // eic as well. In resetRus the same check only acts if ru_eic_ was never set.
        if (ru_eic_ == null) {
            ru_eic_ = new ExtImgbilityAndCcrness(Util.ruwn_);
            eic = ru_eic_;
        }
        if (eic == null) {
            eic = ru_eic_;
        }
        this.rwn_ = rwn;
        this.language = language;
        this.mode = mode;
        prepareRUDomainWordLists();
        System.out.println("start parsing coca results");
        retrieved_words_ = this.parseCocaResultsGeneric(russian_coca_results_path_, doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        ruStemMap = new HashMap<String, String>();
        offset_check_generic = 20000;
    }

    /**
     * This reloads the English results and predefined hypernyms and starts a fresh cluster map.
     * engStemMap is kept.
     */
    public void resetEng(boolean doNgram) {
        retrieved_words_ = this
                .parseCocaResultsGeneric("./output/english_input/complex/gov_test/COCAConceptResults.txt", doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        ps = new PorterStemmer();
        if (mode.equalsIgnoreCase("noun")) {
            pos = POS.NOUN;
        }
        if (mode.equalsIgnoreCase("verb")) {
            pos = POS.VERB;
        }
        if (mode.equalsIgnoreCase("adj")) {
            pos = POS.ADJECTIVE;
        }
        if (mode.equalsIgnoreCase("adv")) {
            pos = POS.ADVERB;
        }
        offset_check_generic = 41200;
        // A map returned earlier by getClusters is left as it was, since a new map is created
        // here.
        p_cls = new HashMap<String, ArrayList>();
    }

    public void resetSpa(boolean doNgram) {
        retrieved_words_ = this.parseCocaResultsGeneric(spanish_coca_results_path_, doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        offset_check_generic = 24200;
        p_cls = new HashMap<String, ArrayList>();
    }

    public void resetRus(boolean doNgram) {
        retrieved_words_ = this.parseCocaResultsGeneric(russian_coca_results_path_, doNgram);
        if (ru_eic_ == null) {
            ru_eic_ = new ExtImgbilityAndCcrness(Util.ruwn_);
            eic = ru_eic_;
        }
        if (eic == null) {
            eic = ru_eic_;
        }
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        offset_check_generic = 20000;
        p_cls = new HashMap<String, ArrayList>();
    }

    public void resetFar(boolean doNgram) {
        retrieved_words_ = this.parseCocaResultsGeneric(farsi_coca_results_path_, doNgram);
        predef_hypers = getPreDefHypersGeneric();
        fullList = new ArrayList();
        offset_check_generic = 0;
        p_cls = new HashMap<String, ArrayList>();
    }

    /**
     * The function is used to cluster our corpus. For every pattern that has
     * selected relations, it clusters the retrieved words and computes
     * imageability and concreteness for each cluster.
     * 
     * @param doNgram
     *            passed on when the search results are parsed again
     * @return the clusters of each pattern
     */

    public HashMap<String, ArrayList> clustering(boolean doNgram) {
        HashSet enbadPatterns = FileProcessor.readBadPatterns(Settings.getValue("en_bad_patterns"));
        if (this.language.equals("spanish"))
            enbadPatterns = FileProcessor.readBadPatterns(Settings.getValue("sp_bad_patterns"));

        HashMap<String, ArrayList> rels;
        System.out.println("pattern_logs: " + pattern_logs_);
        System.out.println("all_q_rels: " + all_q_rels);

        System.out.flush();
        // selectPatterns needs both pattern_logs_ and all_q_rels to be non-null. Patterns that end
        // up with no unfiltered relation are absent from rels and are skipped below.
        rels = selectPatterns(pattern_logs_, all_q_rels);
        System.out.println("rels: " + rels);

        // now rels is a hashmap whose key is pattern and the value is list of
        // all induced relations in this pattern
        if (retrieved_words_ == null)
            retrieved_words_ = new HashMap();

        Iterator it = retrieved_words_.keySet().iterator();
        while (it.hasNext()) {
            String s = (String) it.next();

            System.out.println("+++++++++++++++++++++++++++++++\npattern: " + s
                    + "\n clusters created from coca search:");
            // should skip pattern without relations
            if (!rels.containsKey(s)) {
                System.out.println(s + " is not in relation hashMap:" + rels);
                continue;
            }

            // A pattern with a null value is skipped without clustering.
            ArrayList<ArrayList> templist = retrieved_words_.get(s);
            if (templist == null) {
                continue;
            } else {
                // An empty first inner list reloads the English results through resetEng, whatever
                // the language. The loop keeps walking the old map's keys because retrieved_words_
                // is replaced rather than changed, but resetEng also replaces p_cls, so clusters
                // stored for earlier patterns in this call are dropped.
                if (templist.get(0).size() == 0) {
                    this.resetEng(doNgram);
                    continue;
                }
            }

            ArrayList<String> words = getWordsGeneric(templist);
            ArrayList<Integer> freqs = getFreqsGeneric(templist);

            for (int i = 0; i < words.size(); i++) {
                words.set(i, words.get(i).toLowerCase());
                // Words are lowercased before the Russian and Farsi lookups, so those lookups
                // always see lowercase forms. A null lemma keeps the lowercase word.
                if (this.language.equalsIgnoreCase("russian") && rwn_.Morphology(words.get(i)) != null) {
                    words.set(i, rwn_.Morphology(words.get(i)));
                }
                // farsi also needs to use pre-processed lemma to match specific
                // relations's concept
                if (this.language.equalsIgnoreCase("farsi") && farsips.getDictForm(words.get(i)) != null) {
                    words.set(i, farsips.getDictForm(words.get(i)));
                }
            }

            ArrayList<Relation> cur_rels = rels.get(s);
            // one more check for relations of current cluster
            HashMap<String, Relation> relsMap = new HashMap();
            // Relations are keyed by concept, so a later relation with the same concept replaces
            // an earlier one.
            for (Relation rel : cur_rels) {
                String con = rel.getInstance().getConcept();
                relsMap.put(con, rel);
            }

            ArrayList<Cluster<String>> clusters = ClusterGeneric(words, freqs, s, relsMap);

            // trying to calculate EI and CC for each cluster

            for (Cluster cluster : clusters) {
                // Languages are matched case-sensitively here, while lemmatization above ignores
                // case. A language outside these four exact strings leaves the clusters unscored
                // but still stores them.
                if (this.language.equals("english")) {
                    cluster.calExImageability(eic);
                    cluster.calExConcreteness(eic);

                } else if (this.language.equals("spanish")) {
                    // A Spanish scoring failure is only logged, and the cluster is still stored
                    // for the pattern.
                    try {
                        cluster.calImageability(simg);
                        cluster.calConcreteness(scon);
                    } catch (Exception ex) {
                        Logger.getLogger(SourceClusterGeneric.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (this.language.equals("farsi")) {

                    cluster.calExImageability(fa_eic_);
                    cluster.calExConcreteness(fa_eic_);

                } else if (this.language.equals("russian")) {

                    cluster.calExImageability(ru_eic_);
                    cluster.calExConcreteness(ru_eic_);
                }
            }
            // pattern, clusters
            p_cls.put(s, clusters);
        }
        return p_cls;
    }

    /**
     * Clusters the retrieved words of every pattern without pattern relations
     * and prints each cluster; this function is just to debug
     * 
     * @param doNgram
     * @return the clusters of each pattern
     */
    public HashMap<String, ArrayList> clusteringTest(boolean doNgram) {
        HashSet enbadPatterns = FileProcessor.readBadPatterns(Settings.getValue("en_bad_patterns"));
        if (this.language.equals("spanish"))
            enbadPatterns = FileProcessor.readBadPatterns(Settings.getValue("sp_bad_patterns"));

        // No relations are used here, so relsMap stays empty and no concept nodes are appended.
        HashMap<String, ArrayList> rels = new HashMap();

        if (retrieved_words_ == null)
            retrieved_words_ = new HashMap();

        Iterator iter = retrieved_words_.keySet().iterator();
        while (iter.hasNext()) {
            String s = (String) iter.next();

            System.out.println("+++++++++++++++++++++++++++++++\npattern: " + s
                    + "\n clusters created from coca search:");
            ArrayList<ArrayList> templist = retrieved_words_.get(s);
            // This assumes every pattern maps to a non-null list with at least one inner list. It
            // has the same resetEng side effect as in clustering().
            if (templist.get(0).size() == 0) {
                this.resetEng(doNgram);
                System.out.println("templist.get(0).size() == 0");
                continue;
            }
            ArrayList<String> words = getWordsGeneric(templist);
            ArrayList<Integer> freqs = getFreqsGeneric(templist);

            for (int i = 0; i < words.size(); i++) {
                words.set(i, words.get(i).toLowerCase());
                if (this.language.equalsIgnoreCase("russian") && rwn_.Morphology(words.get(i)) != null) {
                    words.set(i, rwn_.Morphology(words.get(i)));
                }
                // farsi also needs to use pre-processed lemma to match specific
                // relations's concept
                if (this.language.equalsIgnoreCase("farsi") && farsips.getDictForm(words.get(i)) != null) {
                    words.set(i, farsips.getDictForm(words.get(i)));
                }
            }

            ArrayList<Relation> cur_rels = rels.get(s);
            // one more check for relations of current cluster
            HashMap<String, Relation> relsMap = new HashMap();
            if (cur_rels != null)
                for (Relation rel : cur_rels) {
                    String con = rel.getInstance().getConcept();
                    relsMap.put(con, rel);
                }

            ArrayList<Cluster<String>> clusters = ClusterGeneric(words, freqs, s, relsMap);

            // trying to calculate EI and CC for each cluster

            for (Cluster cluster : clusters) {
                if (this.language.equals("english")) {
                    cluster.calExImageability(eic);
                    cluster.calExConcreteness(eic);

                } else if (this.language.equals("spanish")) {

                    try {
                        cluster.calImageability(simg);
                        cluster.calConcreteness(scon);
                    } catch (Exception ex) {
                        Logger.getLogger(SourceClusterGeneric.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (this.language.equals("farsi")) {

                    cluster.calExImageability(fa_eic_);
                    cluster.calExConcreteness(fa_eic_);

                }

                else if (this.language.equals("russian")) {

                    cluster.calExImageability(ru_eic_);
                    cluster.calExConcreteness(ru_eic_);
                }

                if (cluster.getHead().getList() != null)
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@ newly added @@@@@@@@@@@@@@@@@@@");
                System.out.println(cluster.toStringNoDetailsNoWeight());

            }
            // pattern, clusters
            p_cls.put(s, clusters);
        }
        return p_cls;
    }

    public HashMap<String, ArrayList> getClusters() {
        return p_cls;
    }

    /**
     * Groups the unfiltered relations by the pattern logged for their path
     * and relations.
     *
     * @param pattern_logs
     *            pattern of each path and relations string
     * @param relations_
     *            relations of each target concept
     * @return the relations of each pattern
     */
    public HashMap<String, ArrayList> selectPatterns(HashMap<String, String> pattern_logs,
            HashMap<String, ArrayList<Relation>> relations_) {
        HashMap<String, ArrayList> patterns = new HashMap();
        // The keys are copied first, so the loop walks a fixed snapshot of the target concepts.
        ArrayList<String> t_cons = new ArrayList(Arrays.asList(relations_.keySet().toArray()));
        for (String t_con : t_cons) {

            ArrayList<Relation> relations = relations_.get(t_con);
            for (Relation rel : relations) {
                if (rel.isFiltered()) {
                    continue;
                }

                // Relations whose path-and-relations string has no logged pattern are dropped.
                String c_pattern = pattern_logs.get(rel.pathAndRels());
                if (c_pattern == null) {
                    continue;
                }
                ArrayList ps = patterns.get(c_pattern);
                if (ps == null) {
                    ps = new ArrayList();
                    patterns.put(c_pattern, ps);
                }
                // This relies on Relation equality so a relation shared by several target concepts
                // is listed once per pattern.
                if (!ps.contains(rel)) {
                    ps.add(rel);
                }
            }

        }
        return patterns;
    }

    /**
     * Returns null when the key was never logged.
     */
    public String selectPattern(String key) {
        return pattern_logs_.get(key);
    }

    /**
     * this function controls all clustering procedure for the current mode
     * 
     * 
     * @param source_noun
     *            the words retrieved for the pattern
     * @param freqs
     *            the relevant frequencies list
     * @param pattern
     *            the corresponding coca search pattern
     * @param relsMap
     *            relations of the pattern by concept
     * @return the sorted clusters
     */
    public ArrayList ClusterGeneric(ArrayList<String> source_noun, ArrayList<Integer> freqs,
            String pattern, HashMap<String, Relation> relsMap) {

        // add more nodes to two lists
        HashSet<String> concepts = new HashSet(relsMap.keySet());
        // This must run before hasAdded is allocated so the flag array covers the appended
        // concepts. Each relation concept becomes an extra node with frequency 1, even if it was
        // never retrieved or is already in the list. The caller's words and freqs lists are
        // changed in place.
        for (String con : concepts) {
            source_noun.add(con);
            freqs.add(1);
            
        }

        ArrayList<Cluster<String>> clusterNoun = new ArrayList<Cluster<String>>();

        // check repeat flag list
        boolean[] hasAdded = new boolean[source_noun.size()];
        // The same hasAdded array is passed through every step, so each step sees the flags left
        // by the ones before it. Reordering the steps changes which grouping a word ends up in.
        // Noun order is predefined domains, synonyms, meronyms, close hypernyms, remaining
        // hypernyms, then same-direction hypernyms.
        if (mode.equalsIgnoreCase("noun")) {
            
            Date start = new Date();
            this.calPreDefDomainClusters(source_noun, freqs, clusterNoun, hasAdded);
            Date step1 = new Date();
            System.out.println("1 - " + (step1.getTime() - start.getTime()));
            this.calSynClusters(source_noun, freqs, clusterNoun, hasAdded);
            Date step2 = new Date();
            System.out.println("2 - " + (step2.getTime() - step1.getTime()));
            this.calMeroClusters(source_noun, freqs, clusterNoun, hasAdded);
            Date step3 = new Date();
            System.out.println("3 - " + (step3.getTime() - step2.getTime()));
            this.calCloseHyperClusters(source_noun, freqs, clusterNoun, hasAdded);
            Date step4 = new Date();
            System.out.println("4 - " + (step4.getTime() - step3.getTime()));
            this.calRemainHyperClusters(source_noun, freqs, clusterNoun, hasAdded);
            Date step5 = new Date();
            System.out.println("5 - " + (step5.getTime() - step4.getTime()));
            this.calHasSameDirHyperClusters(source_noun, freqs, clusterNoun, hasAdded);
            
            Date step6 = new Date();
            
            this.inPatternMerge(clusterNoun);

            Date step7 = new Date();
            System.out.println("7- " + (step7.getTime() - step6.getTime()));
            

        } else if (mode.equalsIgnoreCase("verb")) {
            this.calSynClusters(source_noun, freqs, clusterNoun, hasAdded);
            this.calCloseHyperClusters(source_noun, freqs, clusterNoun, hasAdded);
            this.calRemainHyperClusters(source_noun, freqs, clusterNoun, hasAdded);
            this.inPatternMerge(clusterNoun);
        } else if (mode.equalsIgnoreCase("adj")) {
            this.calSynClusters(source_noun, freqs, clusterNoun, hasAdded);
        }
        // calculate frequencies for current cluster
        for (Cluster<String> c : clusterNoun) {
            // Every cluster gets its total frequency before the list is sorted and tagged with the
            // pattern.
            c.calTotalFreq();
        }
        // sort cluster list
        sortClusters(clusterNoun);
        // set pattern
        for (Cluster<String> c : clusterNoun) {
            c.setPattern(pattern);
        }

        return clusterNoun;
    }
    
    /**
     * This method is used for crossPatternMerge, which is used for merging
     * clusters from different patterns
     * 
     * @param fullList
     */
    public void crossPatternMerge(ArrayList<Cluster<String>> fullList) {
        this.crossPatternMerge(fullList, null);
    }

    /**
     * Offset given to synthetic domain-list heads; a head with this offset counts as already
     * rewritten.
     */
    private long listOffset = 99999999;// for farsi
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
                                if (eic.getExtImageability(strI, mode, "hypoonesynsetnew") >= IMG_PDDC){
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
                                if (eic.getExtImageability(strI, mode, "hypoonesynsetnew") >= IMG_PDDC){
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

	/**
	 * Minimum concreteness a head needs in the synonym and close-hypernym passes. A pair whose
	 * head scores below 0.55 starts no cluster.
	 */
	public static final Double CLUSTER_HEAD_CON = 0.55;	
	
	
	/*
	 * construct pre-defined domain clusters
	 */
	public void calPreDefDomainClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
			ArrayList<Cluster<String>> clusterNoun) {
		//construct empty clusters, based on a list of pre-defined hypernyms 
		ArrayList<Cluster<String>> preDefHyperCluster = new ArrayList<Cluster<String>>();
		// predef_hypers and eic start as null and must be set first. Their imageability and
		// concreteness are written back onto the shared predef_hypers entries.
		for (ClusterEntry s : predef_hypers) {
			Cluster<String> temp = new Cluster<String>("PreDefDom");
			temp.setHead(s);
			Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
			Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
			s.setImg(imgI);
			s.setCont(conI);
			preDefHyperCluster.add(temp);
		}
		
		// A noun is never excluded after joining a cluster here, so one noun can appear in several
		// pre-defined clusters.
		for (int n = 0; n<preDefHyperCluster.size(); n++)
		{
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			Cluster<String> cluster = preDefHyperCluster.get(n); 
			ClusterEntry<String> head = cluster.getHead();
			// freqs must be at least as long as source_noun, since it is read at the same index.
			for (int i=0; i<source_noun.size(); i++) {
				String strI = source_noun.get(i);
				Integer freqI = freqs.get(i);
				// For Farsi the branches are exclusive. An exact head match or a head with a
				// domain list skips the hyponym and synonym lookups for that noun.
				if (this.language.equals("farsi")){
					if (strI.equals(head.getWord())) {
						ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI, head.getSenseNum(), 
							head.getOffset(), head.getBaseform(), head.getList());
						cluster.addClusterEntry(ce);
						addedIndexList.add(i);
					} else if (head.getWord().equals("گره") || head.getWord().equals("خم")){
						if (mazeDomainListFA.contains(strI)){
							// List matches carry sense 0, the fixed offset 9999999L and a null
							// base form instead of values looked up for the word.
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					}  else if (head.getWord().equals("مانع")) {
						if (barrierDomainListFA.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					}
					else if (head.getOffset() == 2472293L) {
						if (humanDomainListFA.contains(strI)){
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null,head.getList()));
							addedIndexList.add(i);
						}
					} else if (head.getOffset() == 3984381L) {
						if (buildingDomainListFA.contains(strI)){
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					} else {
						long hypoOffset = isHyponymSenseGeneric(head, strI);
						long synoOffset = isSynonSenseGeneric_1Word (head, strI);
						if (hypoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, strI, head.getList()));
							addedIndexList.add(i);
						} 
						if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, strI, head.getList()));
							addedIndexList.add(i);
						}
					}
				} else if (this.language.equals("spanish") || this.language.equals("russian")) {
					
					// These list checks do not end the step. The exact-match and hyponym/synonym
					// tests below still run for the same noun.
					if (head.getOffset() == 13155L)  {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("живот")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("зверина")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("животна")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("зверушк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("монстр")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("кальмар")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("улитк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("креветк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("рыбк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("краб")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("звер")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}
					
					// The base form here is the noun itself, whereas the Farsi exact match copies
					// the head's base form.
					if (strI.equals(head.getWord())) {
						ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI, head.getSenseNum(), 
							head.getOffset(), strI, head.getList());
						cluster.addClusterEntry(ce);
						addedIndexList.add(i);
					}
					
					long hypoOffset = isHyponymSenseGeneric(head, strI);
					long synoOffset = isSynonSenseGeneric_1Word (head, strI);

					if (hypoOffset > 0) {
						int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
						cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, strI, head.getList()));
						addedIndexList.add(i);
					} 
					
					if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, strI, head.getList()));
							addedIndexList.add(i);
					}
					
				
				}  else {
					// Other languages take the base form from Util.wn_.
					long hypoOffset = isHyponymSenseGeneric(head, strI);
					long synoOffset = isSynonSenseGeneric_1Word (head, strI);

					if (hypoOffset > 0) {
						int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
						cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, Util.wn_.getBaseForm(strI, this.mode), head.getList()));
						addedIndexList.add(i);
					} 
					if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, Util.wn_.getBaseForm(strI, this.mode), head.getList()));
							addedIndexList.add(i);
					}
				}
			}
			// The head is not an entry of its own, so a head that matched no noun leaves an empty
			// cluster, which is dropped.
			if (cluster.getEntryList().size() >0) {
				clusterNoun.add(cluster);
			}
		}
	}	
	
	
	/**
	 * calculate synonymy-based semantic clusters
	 * by iterating the source_i word over the rest of words (after source_i)
	 */
	private void calSynClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
			ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		// At least two nouns are needed to form a pair.
		if (source_noun.size() < 2) {
			return;
		}
		// Labelled so a too-abstract head drops strI entirely, without trying it with the
		// remaining words.
		nextWord:
		for (int i=0; i<source_noun.size(); i++) {
			if (hasAdded[i] == true) {
				continue;
			}
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			String strI = source_noun.get(i);
			Integer freqI = freqs.get(i);
			Cluster<String> source_i = new Cluster<String>("Synonym");
			for (int j = i+1; j<source_noun.size(); j++) {
				if (hasAdded[j] == true) {
					continue;
				}
				String strJ = source_noun.get(j);
				Integer freqJ = freqs.get(j);
				// The first synonym pair fixes the head. Later words are compared with the head
				// only, not with each other.
				if (source_i.getHead() == null) {
					//check if strI and strJ are synonyms
					long isSynOffset = isSynonSenseGeneric_2Words (strI, strJ);
					if (isSynOffset > 0) {
						int senseNum1 = getWhichSenseNumberGeneric(strI, this.mode, isSynOffset);
						int senseNum2 = getWhichSenseNumberGeneric(strJ, this.mode, isSynOffset);
						ClusterEntry<String> ce1 = new ClusterEntry<String>
								(strI, freqI, senseNum1, isSynOffset, strI, null);
						ClusterEntry<String> ce2 = new ClusterEntry<String>
								(strJ, freqJ, senseNum2, isSynOffset, strJ, null);
						if (CEConcreteness(ce1) < CLUSTER_HEAD_CON) {
							//If the head concreteness is lower than CLUSTER_HEAD_CON, strI is skipped.
							continue nextWord;
						}
						source_i.setHead(ce1);
						//update its imageability and concreteness
						ClusterEntry<String> s = ce1;
						Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
						Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
						s.setImg(imgI);
						s.setCont(conI);
						source_i.addClusterEntry(ce1);
						source_i.addClusterEntry(ce2);
						addedIndexList.add(i);
						addedIndexList.add(j);
					}
				} else {
					ClusterEntry<String> head = source_i.getHead();
					long isSynOffset = isSynonSenseGeneric_1Word (head, strJ);
					if (isSynOffset >0) {
						int senseNum = getWhichSenseNumberGeneric(strJ, this.mode, isSynOffset);
						source_i.addClusterEntry(new ClusterEntry<String>
									(strJ, freqJ, senseNum, isSynOffset, strJ, null));
						addedIndexList.add(j);
					}
				}
			}
			// A head always comes with two entries, so this holds exactly when a head was set.
			// Indices are marked only when the cluster is kept.
			if (source_i.getEntryList().size() >1) {
				clusterNoun.add(source_i);
				// Marked indices are skipped by later starting words and by any later pass given
				// the same hasAdded array.
				setAdded(addedIndexList, hasAdded);
			}
		}
	}	
	
	
	/**
	 * calculate synonymy-based semantic clusters
	 * from two lists of cluster entries, grouping entries with the same offset
	 */
	private void calSynClusters (ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry<String>> 
			source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls) {
		// Entries belong together when their offsets are equal. A source1 entry whose offset
		// appears in no unmarked source2 entry starts no cluster, even if other source1 entries
		// share that offset.
		for (int i = 0; i<source1_list.size(); i++) {
			if (source1_hasAdded[i]) {
				continue;
			}
			ClusterEntry<String> source1_word = source1_list.get(i);
			Cluster<String> source_i = new Cluster<String>("Synonym");
			//first iteration: iterate source2_list to set the cluster head
			for (int j = 0; j<source2_list.size(); j++) {
				if (source2_hasAdded[j]) {
					continue;
				}
				ClusterEntry source2_word = source2_list.get(j);
				if (source_i.getHead() == null) {
					//check if source1_word and source2_word share the same offset
					if (source1_word.getOffset() == source2_word.getOffset()) {
						//same synset
						source_i.setHead(source1_word);
						//update its imageability and concreteness
						ClusterEntry s = source1_word;
						Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
						Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
						s.setImg(imgI);
						s.setCont(conI);
						source_i.addClusterEntry(source1_word);
						source_i.addClusterEntry(source2_word);
						// Both sides are marked at once, so neither entry can head or join another
						// cluster.
						source1_hasAdded[i]=true;
						source2_hasAdded[j]=true;
					}
				} else {
					ClusterEntry<String> head = source_i.getHead();
					if (head.getOffset() == source2_word.getOffset()) {
						source_i.addClusterEntry(source2_word);
						source2_hasAdded[j]=true;
					} 
				}
			}
			// Other source1 entries are gathered only after a head exists, and only from later
			// positions.
			if (source_i.getHead() != null) {
				for (int j = i+1; j<source1_list.size(); j++) {
					if (source1_hasAdded[j]) {
						continue;
					}
					ClusterEntry source1_word1 = source1_list.get(j);
					ClusterEntry<String> head = source_i.getHead();
					if (head.getOffset() == source1_word1.getOffset()) {
						source_i.addClusterEntry(source1_word1);
						source1_hasAdded[j]=true;
					} 
				}	
			}
			// Equivalent to a head having been found, since the head pair adds two entries.
			if (source_i.getEntryList().size() >1) {
				cls.add(source_i);
			}
		}	
	}

	
	/**
	 * calculate close-hypernym clusters
	 */
	private void calCloseHyperClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
									ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		if (source_noun.size() < 2) {
			return;
		}
		// The last noun cannot start a cluster because it has no later partner.
		for (int i=0; i<source_noun.size()-1; i++) {
			//skip words already added to a cluster
			if (hasAdded[i] == true) {
				continue;
			}
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			String strI = source_noun.get(i);
			Integer freqI = freqs.get(i);
			Cluster<String> source_i = new Cluster<String>("Hypernym");
			for (int j = i+1; j<source_noun.size(); j++) {
				if (hasAdded[j] == true) {
					continue;
				}
				String strJ = source_noun.get(j);
				Integer freqJ = freqs.get(j);
				if (source_i.getHead() == null) {
					//check if strI and strJ are related via close hypernym
					HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_2words (strI, strJ);
					HashMap<String, Long> isIHyper = isCloseHyperSenseGeneric_2words (strJ, strI);
					ClusterEntry<String> ceI = null;
					ClusterEntry<String> ceJ = null;
					HashMap<String, Long> Map = null;
					ClusterEntry<String> head = null;
					boolean isI = false;
					if (isJHyper != null) {
						Map = isJHyper;
						isI = false;
					} else if (isIHyper != null){
						Map = isIHyper;
						isI = true;
					} else {
						continue; //for strJ
					}
					long offsetI = Map.get(strI);
					long offsetJ = Map.get(strJ);
					int senseNumI = getWhichSenseNumberGeneric(strI, this.mode, offsetI);
					int senseNumJ = getWhichSenseNumberGeneric(strJ, this.mode, offsetJ);
					ceI = new ClusterEntry<String> 
							(strI, freqI, senseNumI, offsetI, strI, null);
					ceJ = new ClusterEntry<String> 
							(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
					if (isI) {
						head = ceI;
					} else {
						head =ceJ;
					}
					// A too-abstract head only skips this strJ, unlike the synonym pass, which
					// drops strI.
					if (CEConcreteness(head) < CLUSTER_HEAD_CON) {
						//If the head concreteness is lower than CLUSTER_HEAD_CON, will be removed.
						continue;
					}
					source_i.setHead(head);
					//update its imageability and concreteness
					ClusterEntry<String> s = head;
					Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
					Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
					s.setImg(imgI);
					s.setCont(conI);
					source_i.addClusterEntry(ceI);
					source_i.addClusterEntry(ceJ);
					addedIndexList.add(i);
					addedIndexList.add(j);
				} 
				else {
					// With a head already set, strJ may join as a hyponym or replace the head as a
					// new hypernym.
					ClusterEntry<String> head = source_i.getHead();
					HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word (head, strJ);
					HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word (head, strJ);
					ClusterEntry<String> ceI = null;
					ClusterEntry<String> ceJ = null;
					HashMap<String, Long> Map = null;
					boolean isI = false;
					if (isJHyper != null) {
						Map = isJHyper;
						isI = false;
					} else if (isIHyper != null){
						Map = isIHyper;
						isI = true;
					} else {
						continue; //for strJ
					}
					// The offset is looked up under the head's word, which may no longer be strI
					// after an earlier replacement.
					long offsetI = Map.get(head.getWord());
					long offsetJ = Map.get(strJ);
					int senseNumI = getWhichSenseNumberGeneric(strI, this.mode, offsetI);
					int senseNumJ = getWhichSenseNumberGeneric(strJ, this.mode, offsetJ);
					ceI = head;
					ceJ = new ClusterEntry<String>(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
					if (isI) {
						head = ceI;
					} else {
						head =ceJ;
					}
					// The new head also needs an offset above offset_check_generic. With the
					// default 0, any positive offset passes.
					if (head.getOffset() <= offset_check_generic || 
							!(CEConcreteness(head) >= CLUSTER_HEAD_CON)) {
						//If the head concreteness is lower than CLUSTER_HEAD_CON, will be removed.
						continue;
					}
					source_i.setHead(head);
					ClusterEntry<String> s = head;
					//update its imageability and concreteness
					Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
					Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
					s.setImg(imgI);
					s.setCont(conI);
					// Entries already in the cluster stay when the head moves to strJ.
					source_i.addClusterEntry(ceJ);
					addedIndexList.add(j);
				}
			}
			if (source_i.getEntryList().size() > 1) {
				clusterNoun.add(source_i);
				setAdded(addedIndexList, hasAdded);
			}
		}
	}    

    /**
     * Builds "Hypernym" clusters from two lists using close hypernym/hyponym relations.
     * Each word of source1_list is compared with the words of source2_list; once a cluster has a head,
     * the remaining words of source1_list are compared with that head.
     * A word is added to a cluster only if it hasn't been added yet.
     * @param source1_list
     * @param source2_list
     * @param source1_hasAdded
     * @param source2_hasAdded
     * @param cls
     */
    private void calCloseHyperClusters(ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry<String>> source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls){
        // The loop stops one short, so the last source1 entry never starts a cluster and can only
        // join one through the rescan below. An empty or single-entry list does nothing.
        for(int i = 0; i < source1_list.size()-1; i++){
            if(source1_hasAdded[i] == true) continue;
            ClusterEntry<String> source1_word = source1_list.get(i);
            Cluster<String> source_i = new Cluster<String>("Hypernym");
            for(int j = 0; j < source2_list.size(); j++){
                if(source2_hasAdded[j] == true) continue;
                ClusterEntry<String> source2_word = source2_list.get(j);
                if(source_i.getHead() == null){
                    //check whether one of the two words is a close hypernym of the other
                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_2words(source1_word.getWord(), source2_word.getWord());
                    HashMap<String, Long> isIHyper = isCloseHyperSenseGeneric_2words(source2_word.getWord(), source1_word.getWord());
                    
                    ClusterEntry ceI = source1_word, ceJ = source2_word;
                    ClusterEntry head = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    // The first check wins. When each word counts as a close hypernym of the
                    // other, the source2 word becomes the head. The source1 word is head only when
                    // just the second check holds.
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    // Unboxing into long throws NullPointerException unless the returned map holds
                    // a value for both words.
                    offsetI = Map.get(source1_word.getWord());
                    offsetJ = Map.get(source2_word.getWord());
                    head = isI? ceI : ceJ;

                    source_i.setHead(head);
                    Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    source_i.getHead().setImg(imgI);
                    source_i.getHead().setCont(conI);
                    source_i.addClusterEntry(ceI);
                    source_i.addClusterEntry(ceJ);
                    source1_hasAdded[i] = true;
                    source2_hasAdded[j] = true;
                }
                else{
                    // From here each source2 word is compared only with the current head. A close
                    // hypernym of the head becomes the new head, while a close hyponym joins with
                    // the head unchanged.
                    ClusterEntry head2 = source_i.getHead();
                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word(head2, source2_word.getWord());
                    HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word(head2, source2_word.getWord());
                    
                    ClusterEntry ceI = head2, ceJ = source2_word;
                    head2 = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    offsetI = Map.get(source_i.getHead().getWord());
                    offsetJ = Map.get(source2_word.getWord());
                    // When the head stays, the offset test below is applied to the current head.
                    // So a head at or below offset_check_generic admits no further entries.
                    head2 = isI? ceI : ceJ;

                    //an entry whose offset is not above offset_check_generic cannot become head, so it is not added to this cluster
                    if(head2.getOffset() > offset_check_generic){
                        source_i.setHead(head2);
                        Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceJ);
                        source2_hasAdded[j] = true;
                    }
                }
            }
            // Only words after i are scanned. Words before i that stayed unflagged are not
            // compared with this head.
            if(source_i.getHead() != null){
                for(int j = i+1; j < source1_list.size(); j++){
                    if(source1_hasAdded[j] == true) continue;

                    ClusterEntry<String> source1_word2 = source1_list.get(j);
                    ClusterEntry head2 = source_i.getHead();

                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word(head2, source1_word2.getWord());
                    HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word(head2, source1_word2.getWord());
                    
                    ClusterEntry ceI = head2, ceJ = source1_word2;
                    head2 = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    offsetI = Map.get(source_i.getHead().getWord());
                    offsetJ = Map.get(source1_word2.getWord());
                    head2 = isI? ceI : ceJ;

                    if(head2.getOffset() > offset_check_generic){
                        source_i.setHead(head2);
                        Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceJ);
                        source1_hasAdded[j] = true;
                    }
                }
            }
            // Entries are only added together with a head, so a cluster without a head is empty
            // and dropped. Flags are set only for entries actually added.
            if(source_i.getEntryList().size() > 1){
                cls.add(source_i);
            }
        }
    }
    
    /**
     * Tries to add the nouns not yet clustered to the existing hypernym clusters, using the general
     * hypernym/hyponym checks against the current head.
     * When a noun is added as the hypernym of the head, it becomes the new head; clusters that got new
     * entries are marked as "Hypernym+".
     * 
     * if (source_noun.size < 2), don't calculate more
     * if a noun has been added to clusters, don't add it again.
     * @param clusterNoun 
     * @param hasAdded 
     */
    private void calRemainHyperClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded){
        // With fewer than two nouns nothing is attempted and hasAdded is left untouched.
        if(source_noun.size() < 2) return;
        // Keyed by original index so hasAdded and freqs stay aligned. freqs must be parallel to
        // source_noun.
        HashMap<Integer, String> remainNouns = new HashMap<Integer, String>();
        for(int i = 0; i < source_noun.size(); i++){
            if(hasAdded[i] == true) continue;
            else remainNouns.put(i, source_noun.get(i));
        }

        for(Cluster<String> cluster: clusterNoun){
            // startsWith also admits clusters already marked "Hypernym+", so they can grow again
            // in later calls.
            if(cluster.getType().startsWith("Hypernym") == false) continue;

            ClusterEntry head = cluster.getHead();
            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
            for(Integer i: remainNouns.keySet()){
                // Re-checked because nouns taken by an earlier cluster in this call are flagged
                // when that cluster finishes.
                if(hasAdded[i] == true) continue;
                String strJ = remainNouns.get(i);
                Integer freqJ = freqs.get(i);
                HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head, strJ);
                HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head, strJ);

                ClusterEntry ceI = null;
                ClusterEntry ceJ = null;
                long offsetJ = -1;
                HashMap<String, Long> Map = null;
                boolean isI = false;

                if(isJHyper != null){
                    Map = isJHyper;
                    isI = false;
                }
                else{
                    if(isIHyper == null){
                        continue;
                    }
                    Map = isIHyper;
                    isI = true;
                }

                offsetJ = Map.get(strJ);
                int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);
                ceI = head;
                ceJ = new ClusterEntry(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
                // Only a noun that is a general hypernym of the head replaces it. A hyponym joins
                // with the head unchanged, and that head must pass the checks below again.
                head = isI? ceI : ceJ;

                if(head.getOffset() <= offset_check_generic) continue;
                //the head's concreteness must reach CLUSTER_HEAD_CON

                double concreteness = this.CEConcreteness(head);
                // Equality with CLUSTER_HEAD_CON passes.
                if(concreteness < CLUSTER_HEAD_CON) continue;

                cluster.setHead(head);
                Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                cluster.getHead().setImg(imgI);
                cluster.getHead().setCont(conI);
                cluster.addClusterEntry(ceJ);                
                addedIndexList.add(i);                
            }
            // Flags are set once per cluster, after the scan, so each noun joins at most one
            // cluster in this call.
            if(addedIndexList.size() > 0){
                setAdded(addedIndexList, hasAdded);
                // The new type still starts with "Hypernym", so the filter above keeps accepting
                // this cluster.
                cluster.setType("Hypernym+");
            }
        }
    }
    
    /**
     * Builds "Same-Dir" clusters from two lists: each word of source1_list is compared with the words of
     * source2_list to find a shared hypernym, which becomes the head of the cluster.
     * Once a cluster has a head, the remaining words of both lists are compared with that head using the
     * general hypernym/hyponym checks.
     * A word is added to a cluster only if it hasn't been added yet.
     * 
     * @param source1_list
     * @param source2_list
     * @param source1_hasAdded
     * @param source2_hasAdded
     * @param cls
     */
    private void calHasSameDirHyperClusters(ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry> source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls){
        for(int i = 0; i < source1_list.size()-1; i++){
        	if(source1_hasAdded[i] == true) continue;
            ClusterEntry<String> source1_word = source1_list.get(i);
            Cluster<String> source_i = new Cluster<String>("Same-Dir");
            for(int j = 0; j < source2_list.size(); j++){
            	if(source2_hasAdded[j] == true) continue;
            	ClusterEntry<String> source2_word = source2_list.get(j);
            	if(source_i.getHead() == null){
            		//look for a hypernym shared by both words
            		HashMap<String, Long> hasDirHyp = getSameDirHyperSenseGeneric(source1_word.getWord(), source2_word.getWord());
            		if(hasDirHyp != null){
            			// If no key ends with "$", the head keeps offset 0 and an empty word. If
            			// several do, the last one met in the map's iteration order wins, and that
            			// order is unspecified.
            			long offsetHead = 0;
            			String headWord = "";
            			//the shared hypernym's key ends with "$"
            			for(String word: hasDirHyp.keySet()){
            				if(word.endsWith("$")){
            					offsetHead = hasDirHyp.get(word);
            					// Strips the one-character marker, e.g. "tree$" gives "tree".
            					headWord = word.substring(0, word.length()-1);
            				}
            			}
            			int senseNumHead = getWhichSenseNumberGeneric(headWord, mode, offsetHead);
            			ClusterEntry head = new ClusterEntry(headWord, 0, senseNumHead, offsetHead, headWord, null);
            			ClusterEntry ceI = source1_word;
            			ClusterEntry ceJ = source2_word;
            			
            			Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
            			Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
            			head.setImg(img);
            			head.setCont(con);
            			if(head.getOffset() <= offset_check_generic) continue;
            			//ignore entries having hypernym activity
            			if(this.isActivityEntry(head) == true) continue;

            			// Unboxing img throws NullPointerException when no imageability value
            			// exists for the offset. A value of exactly 0.67 is rejected.
            			if(img <= 0.67) continue;
            			// This is checked after all other tests, so for farsi no head is ever set
            			// and this method yields no clusters.
            			if(this.language.equals("farsi") == true){
            				continue;
            			}

            			// img and con are fetched a second time and overwrite the values set
            			// above.
            			source_i.setHead(head);
                        Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
            			source_i.addClusterEntry(ceI);
            			source_i.addClusterEntry(ceJ);
            			source1_hasAdded[i] = true; source2_hasAdded[j] = true;                     
            		}
            	}
            	else{
            		ClusterEntry head2 = source_i.getHead();
            		HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head2, source2_word.getWord());
            		HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head2, source2_word.getWord());

            		ClusterEntry ceI = head2, ceJ = source2_word;
            		HashMap<String, Long> Map = null;
            		boolean isI = false;

            		if(isJHyper != null){
            			Map = isJHyper;
            			isI = false;
            		}
            		else{
            			if(isIHyper == null){
            				continue;
            			}
            			Map = isIHyper;
            			isI = true;
            		}                

            		head2 = isI? ceI : ceJ;

            		// These setters change the entry even when the tests below reject it. A
            		// source2 entry can therefore keep img/con values set here without joining the
            		// cluster.
            		Double img = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double con = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		head2.setImg(img);
            		head2.setCont(con);

            		if(head2.getOffset() <= offset_check_generic) continue;
            		//ignore entries having hypernym activity
            		if(this.isActivityEntry(head2) == true) continue;

            		if(img <= 0.67) continue;
            		if(this.language.equals("farsi") == true){
            			continue;
            		}

            		source_i.setHead(head2);
            		Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		source_i.getHead().setImg(imgI);
            		source_i.getHead().setCont(conI);
            		source_i.addClusterEntry(ceJ);
            		source2_hasAdded[j] = true;

            	}

            }
            if(source_i.getHead() != null){
            	// This rescan starts at 0, unlike the close-hypernym rescan, so unflagged words
            	// before i are tried too.
            	for(int j = 0; j < source1_list.size(); j++){
            		if(source1_hasAdded[j] == true) continue;
            		ClusterEntry<String> source1_word2 = source1_list.get(j);
            		ClusterEntry head2 = source_i.getHead();
            		HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head2, source1_word2.getWord());
            		HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head2, source1_word2.getWord());

            		ClusterEntry ceI = head2, ceJ = source1_word2;
            		HashMap<String, Long> Map = null;
            		boolean isI = false;
            		if(isJHyper != null){
            			Map = isJHyper;
            			isI = false;
            		}
            		else{
            			if(isIHyper == null){
            				continue;
            			}
            			Map = isIHyper;
            			isI = true;
            		}
            		head2 = isI? ceI : ceJ;

            		Double img = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double con = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		head2.setImg(img);
            		head2.setCont(con);

            		if(head2.getOffset() <= offset_check_generic) continue;
            		//ignore entries having hypernym activity
            		if(this.isActivityEntry(head2) == true) continue;

            		if(img <= 0.67) continue;
            		if(this.language.equals("farsi") == true){
            			continue;
            		}

            		source_i.setHead(head2);
            		Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		source_i.getHead().setImg(imgI);
            		source_i.getHead().setCont(conI);
            		source_i.addClusterEntry(ceJ);
            		source1_hasAdded[j] = true;

            	}
            }//end if
            if(source_i.getEntryList().size() > 1){
            	cls.add(source_i);
            }
        }

    }
    
    /**
     * Finds a hypernym shared by two nouns and puts it as the head of a "Same-Dir" cluster;
     * the remaining nouns are then compared with that head.
     * @param source_noun
     * @param freqs
     * @param clusterNoun
     * @param hasAdded
     */
    private void calHasSameDirHyperClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded){
        // Nouns need a partner, so lists of fewer than two are skipped.
        if(source_noun.size() < 2) return;
        for(int i = 0; i < source_noun.size()-1; i++){
            if(hasAdded[i] == true) continue;

            String strI = source_noun.get(i);
            int freqI = freqs.get(i);

            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
            Cluster<String> source_i = new Cluster<String>("Same-Dir");

            // Only later nouns are compared with noun i, so each pair is tried once.
            for(int j = i+1; j < source_noun.size(); j++){
                if(hasAdded[j] == true) continue;

                String strJ = source_noun.get(j);
                Integer freqJ = freqs.get(j);

                if(source_i.getHead() == null){
                    //look for a hypernym shared by both nouns
                    HashMap<String, Long> hasDirHyp = getSameDirHyperSenseGeneric(strI, strJ);
                    if(hasDirHyp != null){
                        long offsetI = -1, offsetJ = -1;
                        String wordI_libsyn = strI;
                        String wordJ_libsyn = strJ;                        

                        long offsetHead = 0;
                        String headWord = "";
                        //the shared hypernym's key ends with "$"
                        for(String word: hasDirHyp.keySet()){
                            if(word.endsWith("$")){
                                offsetHead = hasDirHyp.get(word);
                                headWord = word.substring(0, word.length()-1);
                            }
                        }
                        // hasDirHyp must contain both nouns as keys, since unboxing a missing
                        // value throws NullPointerException.
                        offsetI = hasDirHyp.get(wordI_libsyn);
                        offsetJ = hasDirHyp.get(wordJ_libsyn);
                        int senseNumHead = getWhichSenseNumberGeneric(headWord, mode, offsetHead);
                        int senseNumI = getWhichSenseNumberGeneric(wordI_libsyn, mode, offsetI);
                        int senseNumJ = getWhichSenseNumberGeneric(wordJ_libsyn, mode, offsetJ);
                        ClusterEntry head = new ClusterEntry(headWord, 0, senseNumHead, offsetHead, headWord, null);
                        ClusterEntry ceI = new ClusterEntry(wordI_libsyn, freqI, senseNumI, offsetI, wordI_libsyn, null);
                        ClusterEntry ceJ = new ClusterEntry(wordJ_libsyn, freqJ, senseNumJ, offsetJ, wordJ_libsyn, null);
                        
                        Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        head.setImg(img);
                        head.setCont(con);
                        if(head.getOffset() <= offset_check_generic) continue;
                        //ignore entries having hypernym activity
                        if(this.isActivityEntry(head) == true) continue;

                        // The threshold here is 0.7, stricter than the 0.67 of the entry-list
                        // version. Exactly 0.7 is rejected.
                        if(img <= 0.7) continue;
                    	//no same-dir clusters for farsi or english
                        if(this.language.equals("farsi") == true || this.language.equals("english") == true){
                            continue;
                        }

                        double concreteness = this.CEConcreteness(head);
                        if(concreteness < CLUSTER_HEAD_CON) continue;                
                        source_i.setHead(head);
                        Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceI);
                        source_i.addClusterEntry(ceJ);
                        // Indices are only collected here. hasAdded changes at the end, and only
                        // if the cluster is kept.
                        addedIndexList.add(i); addedIndexList.add(j);                        
                    }
                }
                else{
                    ClusterEntry head = source_i.getHead();
                    HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head, strJ);
                    HashMap<String, Long> isJHypo = isGeneralHypoSenseGeneric_1word(head, strJ);

                    ClusterEntry ceI = null;
                    ClusterEntry ceJ = null;
                    long offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;

                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isJHypo == null){
                            continue;
                        }
                        Map = isJHypo;
                        isI = true;
                    }                

                    offsetJ = Map.get(strJ);
                    int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);
                    ceI = head;
                    ceJ = new ClusterEntry(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
                    // When the noun is a hyponym the current head stays and is re-tested. A
                    // failing test rejects the noun, not the head.
                    head = isI? ceI : ceJ;

                    Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    head.setImg(img);
                    head.setCont(con);

                    if(head.getOffset() <= offset_check_generic) continue;
                    //ignore entries having hypernym activity
                    if(this.isActivityEntry(head) == true) continue;

                    if(img <= 0.7) continue;
                	//no same-dir clusters for farsi or english
                    if(this.language.equals("farsi") == true || this.language.equals("english") == true){
                        continue;
                    }

                    double concreteness = this.CEConcreteness(head);
                    if(concreteness < CLUSTER_HEAD_CON) continue;
                    
                    source_i.setHead(head);
                    Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    source_i.getHead().setImg(imgI);
                    source_i.getHead().setCont(conI);
                    source_i.addClusterEntry(ceJ);
                    addedIndexList.add(j);
                }
            }
            // A dropped cluster leaves its nouns unflagged, so later starting nouns can still use
            // them.
            if(source_i.getEntryList().size() > 1){
                clusterNoun.add(source_i);
                setAdded(addedIndexList, hasAdded);                
            }
        }
    }
    private FarsiParser fsps = null;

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
            conScore = eic.getExtConcreteneess(bf, mode, "hypoonesynsetnew");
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
	private String coca_complex = "./output/english_input/complex/bureaucracy/COCAComplexResults.txt";
	private String coca_redundant = "./output/english_input/complex/bureaucracy/COCARedundantResults.txt";
	private String coca_pastpart = "./output/english_input/complex/bureaucracy/COCAPastParticipleResults.txt";
	
	/**
	 * Each unmerged cluster i greedily absorbs every later unmerged cluster j related to it;
	 * hasAdded must be parallel to fullList. The head is reassigned on every match, so the last
	 * matching j decides the final head.
	 */
	private void croPatMerge_mero(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded){
		for(int i = 0; i<fullList.size(); i++) {
			if(hasAdded[i]) {
				continue;
			}
			Cluster<String> ci = fullList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}

			Cluster<String> merged = new Cluster<String>("CrossPatMerge");
			ArrayList<Integer> addedList = new ArrayList<Integer>();
			
			addedList.add(i);
			merged.mergeWithCluster(ci);
			
			for(int j = i+1; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> cj = fullList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;

				}
				
				// Both directions are tested; if both hold, headI wins because its branch is
				// checked first.
				boolean isMeroJ = isMeroSenseGeneric_2senses(headI, headJ);
				boolean isMeroI = isMeroSenseGeneric_2senses(headJ, headI);
				ClusterEntry<String> newHead = null;
				if( ((isMeroJ)) && (headI.getOffset() > offset_check_generic)) {
					newHead = headI;

				}
				else if(((isMeroI)) && (headJ.getOffset() > offset_check_generic)) {
					newHead = headJ;
				}
				
				
				if(newHead != null) {
					merged.setHead(newHead);
					
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					
					merged.mergeWithCluster(cj);
					addedList.add(j);
				}
			}
			
			// A group that absorbed nothing is dropped, and its index stays free for later passes.
			if(merged.getMergedClusters().size() > 1) {
				merged.setType("Meronym-croPatMerge");
				crossPatList.add(merged);
				setAdded(addedList, hasAdded);
			}
		}
	}

	
	/**
	 * Pairs need an overlap of at least 0.3 unless both heads have concreteness of at least 0.75.
	 * For example, an overlap of 0.2 with concreteness 0.8 and 0.9 is still examined, but an
	 * overlap of 0.2 with concreteness 0.6 is skipped.
	 */
	private void croPatMerge_hyperAndHypo(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
		for(int i = 0; i<fullList.size(); i++) {
			if(hasAdded[i]) {
				continue;
			}
			Cluster<String> ci = fullList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}

			

			Cluster<String> merged = new Cluster<String>("CrossPatMerge");
			ArrayList<Integer> addedList = new ArrayList<Integer>();
			
			addedList.add(i);
			merged.mergeWithCluster(ci);
			
			for(int j = i+1; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> cj = fullList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;
				}
				double ol = overlapRate(ci, cj);
				// skip weakly overlapping pairs unless both heads are highly concrete
				if((ol < 0.3 ) && ((cj.getHead().getCont()<0.75) || (ci.getHead().getCont() < 0.75))) {
					continue;
				}
				// isHyperI passes headI as the second argument; when it holds, headI is the
				// proposed head.
				boolean isHyperI = isGeneralHyperSenseGeneric_2senses(headJ, headI);
				boolean isHyperJ = isGeneralHyperSenseGeneric_2senses(headI, headJ);
				ClusterEntry<String> newHead = null;
				if( ((isHyperI)) && (headI.getOffset() > offset_check_generic)) {
					Double imgI = eic.getExtImgFromOffset(headI.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(headI.getOffset(), language, mode);
					headI.setImg(imgI); headI.setCont(conI);
					
					// The candidate head also needs imageability strictly above 0.7; at exactly
					// 0.7 the pair is not merged.
					if(imgI > 0.7) {
						newHead = headI;

					}
				}
				else if(((isHyperJ)) && (headJ.getOffset() > offset_check_generic)) {
					Double imgJ = eic.getExtImgFromOffset(headJ.getOffset(), language, mode);
					Double conJ = eic.getExtConFromOffset(headJ.getOffset(), language, mode);
					headJ.setImg(imgJ); headJ.setCont(conJ);
					
					if(imgJ > 0.7) {
						newHead = headJ;
					}
				}
				
				
				if(newHead != null) {
					merged.setHead(newHead);
					
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					
					merged.mergeWithCluster(cj);
					addedList.add(j);
				}
			}
			
			if(merged.getMergedClusters().size() > 1) {
				merged.setType("hypernym-croPatMerge");
				crossPatList.add(merged);
				setAdded(addedList, hasAdded);
			}
		}
	}
	
	
	/**
	 * Each cluster is compared only with earlier ones, so i starts at 1. Merged results are
	 * appended during the loop, and because size() is re-read, the loop also visits them. An
	 * indexed loop avoids iterator failures on append.
	 */
	private void croPatMerge_finalMerge(ArrayList<Cluster<String>> crossPatList) {
		for(int i = 1; i<crossPatList.size(); i++) {
			Cluster<String> ci = crossPatList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			
			
			// Heads cleared by an earlier merge in this same pass are null.
			if(headI == null) {
				continue;
			}
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}
			
			Cluster<String> merged = new Cluster<String>("CrossPatMerge");

			merged.mergeWithCluster(ci);

			
			boolean addable = false;
			for(int j = 0; j<i; j++) {
				Cluster<String> cj = crossPatList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				if(headJ == null) {
					continue;
				}
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;

				}
				double ol = overlapRate(ci, cj);
				// This uses the same overlap and concreteness gate as the hypernym pass.
				if((ol < 0.3 ) && ((cj.getHead().getCont()<0.75) || (ci.getHead().getCont() < 0.75))) {
					continue;
				}
				boolean isHypJ = isGeneralHyperSenseGeneric_2senses(headI, headJ);
				boolean isHypI = isGeneralHyperSenseGeneric_2senses(headJ, headI);
				ClusterEntry<String> newHead = null;
				
				if(isHypJ) {

					Double imgI = eic.getExtImgFromOffset(headI.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(headI.getOffset(), language, mode);
					headI.setImg(imgI); headI.setCont(conI);
					
					
					if(imgI > 0.7) {
					newHead = headI;
					}
					newHead = headJ;
				}
			
				else if(isHypI) {
					
					Double imgJ = eic.getExtImgFromOffset(headJ.getOffset(), language, mode);
					Double conJ = eic.getExtConFromOffset(headJ.getOffset(), language, mode);
					headJ.setImg(imgJ); headJ.setCont(conJ);
					
					if(imgJ > 0.7) {
						newHead = headJ;
					}
				}
				
				
				if(newHead != null) {
					addable = true;
					merged.setHead(newHead);
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					merged.mergeWithCluster(cj);
					if(isHypJ || isHypI) {
						merged.setType("HypInPat-croPatMerge");
					}
					// Clearing both heads marks the sources as absorbed, so later iterations skip
					// them and the final sweep removes them.
					ci.setHead(null);
					cj.setHead(null);
				}
			}
			
			if(addable) {
				crossPatList.add(merged);
			}
		}
		// drop clusters that were absorbed (head cleared) or left empty
		for(int k = 0; k<crossPatList.size();k++) {
			Cluster<String> ci = crossPatList.get(k);
			if((ci.getHead() == null) || (ci.getWordsList().size() == 0)) {
				// k-- offsets the shift after remove so the next cluster is not skipped.
				crossPatList.remove(k);
				k--;
			}
		}
	}
	
	/**
	 * Guarantees a cluster for every predefined hypernym. It then attaches any unmerged fullList
	 * cluster whose head's other sense relates to a predefined head.
	 */
	private void croPatMerge_checkOtherSense(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
		for(int i = 0; i<predef_hypers.size(); i++) {
			ClusterEntry<String> preDefEntry = predef_hypers.get(i);
			boolean inList = false;
			for(Cluster<String> c : crossPatList) {
				if(preDefEntry.equals(c.getHead()) ) {
					inList = true;
				}
			}
			if(inList == false) {
				Cluster<String> notInListPreDef = new Cluster<String>("PreDef-Created");
				notInListPreDef.setHead(predef_hypers.get(i));
				
				ClusterEntry<String> head_merged = predef_hypers.get(i);
				Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
				Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
				head_merged.setImg(imgI);
				head_merged.setCont(conI);
				
				crossPatList.add(notInListPreDef);
			}
		}

		for(int i = 0; i<crossPatList.size();i++) {
			Cluster<String> preDefCluster = crossPatList.get(i);
			// Only clusters whose type begins with "PreDef" receive other-sense matches.
			if(preDefCluster.getType().startsWith("PreDef") == false) {
				continue;
			}
			ClusterEntry<String> preDefHead = preDefCluster.getHead();
			for(int j = 0; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> notMerged = fullList.get(j);
				ClusterEntry<String> notMergedHead = notMerged.getHead();
				int senseNum = notMergedHead.getSenseNum();
				String headWord = notMergedHead.getWord();
				// A sense number other than 1 or 2 leaves the offset at 0 and the sense at 0.
				long otherSenseOffset = 0;
				int curSenseNum = 0;
				
				// look at the head word's other sense (1 <-> 2)
				if(senseNum == 1) {
					otherSenseOffset = getOffsetAt_Mse_Generic(headWord, mode, 2);
					if(otherSenseOffset == -100) {
						continue;
					}
					curSenseNum = 2;
				}
				else if(senseNum == 2) {
					otherSenseOffset = getOffsetAt_Mse_Generic(headWord, mode, 1);
					curSenseNum = 1;
				}
				
				double ol = overlapRate(preDefCluster, notMerged);

				if((ol < 0.3 ) && ((preDefCluster.getHead().getCont()<0.75) || (notMerged.getHead().getCont() < 0.75))) {
					continue;
				}

				// This is a temporary entry that copies the head's word, frequency, baseform and
				// list, changing only the sense number and offset. It is used only for the
				// relation test.
				ClusterEntry<String> notMergedOtherSense = new ClusterEntry<String>(notMergedHead.getWord(), notMergedHead.getFrequency(), curSenseNum, otherSenseOffset, notMergedHead.getBaseform(), notMergedHead.getList());

				if(isGeneralHyperSenseGeneric_2senses(notMergedOtherSense, preDefHead)) {
					preDefCluster.mergeWithCluster(notMerged);
					// Marking the cluster ensures it joins at most one predefined cluster.
					hasAdded[j] = true;
				}
				
			}
		}
		
		for(int k = 0; k<crossPatList.size();k++) {
			Cluster<String> ci = crossPatList.get(k);
			if((ci.getHead() == null) || (ci.getWordsList().size() == 0)) {
				crossPatList.remove(k);
				k--;
			}
		}
	}
	
	/**
	 * Within each cluster, later entries with the same word and offset as an earlier entry are
	 * removed, and the first occurrence is kept.
	 */
	private void addUpIdenticalEntryFreqs(ArrayList<Cluster<String>> crossPatList) {
		for(Cluster<String> c : crossPatList) {
			ArrayList<ClusterEntry<String>> entryList = c.getEntryList();
			for(int i = 0; i<entryList.size(); i++) {
				ClusterEntry<String> cei = entryList.get(i);
				String wordI = cei.getWord();
				long offsetI = cei.getOffset();
				int freqI = cei.getFrequency();
				for(int j = 1; (j<c.getEntryList().size()) && j>i; j++) {
					ClusterEntry<String> cej = entryList.get(j);
					String wordJ = cej.getWord();
					long offsetJ = cej.getOffset();
					int freqJ = cej.getFrequency();
					if( (wordI.equals(wordJ)) && (offsetI == offsetJ ) ) {
						freqI = freqI+freqJ;
						// j-- re-examines the index that now holds the following entry.
						entryList.remove(j--);
					}
				}
			}
		}
	}

	/**
	 * English ignores the path argument and reads a fixed file. An unknown language yields an
	 * empty map.
	 */
	private HashMap<String, ArrayList<ArrayList>> parseCocaResultsGeneric(String coca_results_path_, boolean doNgram){
		if(language.equalsIgnoreCase("english")) {
			return prepareInputMapEng(doNgram);
		}
		else if(language.equalsIgnoreCase("spanish")){
			return Util.parseCocaResultsSpanish(coca_results_path_);
		}
		else if(language.equalsIgnoreCase("farsi")){
			return Util.parseCocaResultsFarsi(coca_results_path_);
		}
		else if(language.equalsIgnoreCase("russian")){
			return Util.parseCocaResultsRussian(coca_results_path_);
		}
		else {
			return new HashMap<String, ArrayList<ArrayList>>();
		}
	}
	
	/**
	 * Returns SourceDomain's static list itself, not a copy, so changes to it are shared. An
	 * unknown language yields an empty list.
	 */
	private ArrayList<ClusterEntry<String>> getPreDefHypersGeneric(){
		ArrayList<ClusterEntry<String>> tmpHypers = new ArrayList<ClusterEntry<String>>();
		
		if(language.equalsIgnoreCase("english")) {
			tmpHypers = SourceDomain.en_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			tmpHypers = SourceDomain.sp_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			tmpHypers = SourceDomain.fa_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("russian")) {
			tmpHypers = SourceDomain.ru_predef_hyper_;
		}
		return tmpHypers;
	}
	
	/**
	 * Frequency column: 1 for English and for Spanish .ser input, otherwise 2. The raw list is
	 * assigned unchecked, so a wrong element type fails only on use.
	 */
	private ArrayList<Integer> getFreqsGeneric(ArrayList<ArrayList> templist){
		if(language.equalsIgnoreCase("english")) {
			ArrayList<Integer> freqs = templist.get(1);
			return freqs;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			ArrayList<Integer> freqs = null;
			if(this.spanish_coca_results_path_.trim().endsWith(".ser")) {
				freqs = templist.get(1);
			}
			else {
				freqs = templist.get(2);
			}
			return freqs;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			ArrayList<Integer> freqs = templist.get(2);
			return freqs;
		}
		else if(language.equalsIgnoreCase("russian")) {
			ArrayList<Integer> freqs = templist.get(2);
			return freqs;
		}
		else {
			return new ArrayList<Integer>();
		}
	}
	
	/**
	 * Word column: 0 for English and for Spanish .ser input, otherwise 1. This must stay in step
	 * with getFreqsGeneric.
	 */
	private ArrayList<String> getWordsGeneric(ArrayList<ArrayList> templist){
		if(language.equalsIgnoreCase("english")) {
			ArrayList<String> words = templist.get(0);
			return words;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			ArrayList<String> words = null;
			if(this.spanish_coca_results_path_.trim().endsWith(".ser")) {
				words = templist.get(0);
			}
			else {
				words = templist.get(1);
			}
			return words;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			ArrayList<String> words = templist.get(1);
			return words;
		}
		else if(language.equalsIgnoreCase("russian")) {
			ArrayList<String> words = templist.get(1);
			return words;
		}
		else {
			return new ArrayList<String>();
		}
	}
	
	/**
	 * Nouns not marked in hasAdded go to "uncatched". In adj mode, a noun whose frequency exceeds
	 * the total of any existing cluster goes to "hi-freq" instead. For example, with cluster
	 * totals 50 and 200, a frequency of 120 qualifies because 50 < 120.
	 */
	private void saveUncatched(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		Cluster<String> uncatched = new Cluster<String>("uncatched");
		uncatched.setHead(new ClusterEntry<String>("uncatched",0,0,0,null,null));
		
		Cluster<String> highFreqCluster = new Cluster<String>("hi-freq");
		highFreqCluster.setHead(new ClusterEntry<String>("hi-freq",0,0,0,null,null));
				
		for(int i=0; i<source_noun.size()-1; i++){
			
			if(hasAdded[i] == false){
				String strI = source_noun.get(i);
				int freq = freqs.get(i);
				
				ClusterEntry<String> uncatchedEntry = new ClusterEntry<String>(strI, freq, 0, 0, strI, null);
				if(mode.equalsIgnoreCase("adj")) {
					boolean addAsCluster = false;
					for(Cluster c : clusterNoun) {
						if(c.getTotalFreq() < freq) {
							addAsCluster = true;
						}
					}
					if(addAsCluster) {
						highFreqCluster.addClusterEntry(uncatchedEntry);
					}
					else {
						uncatched.addClusterEntry(uncatchedEntry);
					}
				}
				else {
					uncatched.addClusterEntry(uncatchedEntry);
				}
			}
		}
		
		// hi-freq is appended only when its entry list holds more than one entry, while uncatched
		// is always appended, even when empty.
		if(highFreqCluster.getEntryList().size() > 1) {
			clusterNoun.add(highFreqCluster);
		}
		
		clusterNoun.add(uncatched);
	}
	
	/**
	 * Sorts by total frequency, highest first. Collections.sort is stable, so clusters with equal
	 * totals keep their order.
	 */
	private void sortClusters(ArrayList<Cluster<String>> clusterNoun){
		Collections.sort(clusterNoun, 
				new Comparator<Cluster>() {
					@Override
					public int compare(Cluster c1, Cluster c2){	
						Double f1 = (c1.getTotalFreq()).doubleValue();
						Double f2 = (c2.getTotalFreq()).doubleValue();
						
						return f2.compareTo(f1);
					}					
			
				}
		);
	}
	
	
	private HashMap<String, ArrayList<ArrayList>> prepareInputMapEng(boolean doNgram){
		HashMap<String, ArrayList<ArrayList>> finalMap = null;
				
		if(doNgram) {
			finalMap = Util.parseCocaResultsNGrams("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		}
		else {
			finalMap = Util.parseCocaResults("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		}

		changeFreqTypeToInt(finalMap);
		
		return finalMap;
	}
	
	// complex counts minus redundant counts plus past-participle counts, per pattern
	private HashMap<String, ArrayList<ArrayList>> prepareComplexMapEng(){
		HashMap<String, ArrayList<ArrayList>> finalMap = Util.parseCocaResults(coca_complex);
		HashMap<String, ArrayList<ArrayList>> redundMap = Util.parseCocaResults(coca_redundant);
		HashMap<String, ArrayList<ArrayList>> pastpartMap = Util.parseCocaResults(coca_pastpart);
		
		changeFreqTypeToInt(finalMap);
		changeFreqTypeToInt(redundMap);
		changeFreqTypeToInt(pastpartMap);

		
		for(String pattern : finalMap.keySet()) {
			ArrayList<ArrayList> finalList = finalMap.get(pattern);
			ArrayList<ArrayList> redundList = getSamePatternListFromOtherMaps(pattern, redundMap);
			ArrayList<ArrayList> pastpartList = getSamePatternListFromOtherMaps(pattern, pastpartMap);
			
			HashMap<String, Integer> finalSubMap = new HashMap<String, Integer>();
			
			// If any of the three lists is empty for this pattern, its counts are left as parsed.
			if((finalList.isEmpty() == true) || (redundList.isEmpty() == true) || (pastpartList.isEmpty() == true)) {
				continue;
			}
			
			for(int i = 0; i<finalList.get(0).size(); i++) {
				String finalWord = (String)finalList.get(0).get(i);
				Integer finalFreq = (Integer)finalList.get(1).get(i);
				finalSubMap.put(finalWord, finalFreq);
			}
			
			for(int i = 0; i<redundList.get(0).size(); i++) {
				String redundWord = (String)redundList.get(0).get(i);
				Integer redundFreq = (Integer)redundList.get(1).get(i);
				if(finalSubMap.containsKey(redundWord)) {
					Integer finalFreq = finalSubMap.get(redundWord);
					// For example, a complex count of 10, a redundant count of 4 and a
					// past-participle count of 3 give 9. Redundant words absent from the complex
					// list are ignored.
					finalSubMap.put(redundWord, finalFreq-redundFreq);
				}
			}
			
			for(int i = 0; i<pastpartList.get(0).size(); i++) {
				String pastpartWord = (String)pastpartList.get(0).get(i);
				Integer pastpartFreq = (Integer)pastpartList.get(1).get(i);
				if(finalSubMap.containsKey(pastpartWord)) {
					Integer finalFreq = finalSubMap.get(pastpartWord);
					finalSubMap.put(pastpartWord, finalFreq+pastpartFreq);
				}
				else {
					// A word found only in the past-participle list enters with that count, e.g.
					// 5.
					finalSubMap.put(pastpartWord, pastpartFreq);
				}
			}

			ArrayList<String> finalWordList = new ArrayList<String>();
			ArrayList<Integer> finalFreqList = new ArrayList<Integer>();
			
			// HashMap iteration order makes the resulting word order unspecified.
			for(Map.Entry<String, Integer> entry : finalSubMap.entrySet()) {
				finalWordList.add(entry.getKey());
				finalFreqList.add(entry.getValue());
			}
			
			for(int i = 0; i<finalWordList.size(); i++) {

				// Counts below 1 are dropped, e.g. 3 - 5 = -2.
				if(finalFreqList.get(i) < 1) {
					finalWordList.remove(i);
					finalFreqList.remove(i);
					i--;
				}
			}
			
			
			// Columns 0 and 1 are replaced in place, so finalMap's own lists change.
			finalList.set(0, finalWordList);
			finalList.set(1, finalFreqList);
		
		}
		
		
		return finalMap;
	}

	/*
	 * load the COCA concept results and convert their frequencies to integers
	 */
	private HashMap<String, ArrayList<ArrayList>> prepareInputMapRus()
	{
		// The path is relative to the working directory.
		HashMap<String, ArrayList<ArrayList>> finalMap = Util.parseCocaResultsRussian("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		changeFreqTypeToInt(finalMap);
		return finalMap;

	}



	/**
	 * sort map entries according to values, in descending order
	 */
	private void sortMapAccordingtoFreq(HashMap<String, Integer> map)
	{
		ArrayList<Map.Entry<String,Integer>> sortedList = new ArrayList<>();
		sortedList.addAll(map.entrySet());
		Collections.sort(sortedList, new Comparator<Map.Entry<String, Integer>>()
		{
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
			{
				return (o2.getValue()).compareTo(o1.getValue());
			}
		}
		);
	}
	/**
	 *  changeFreqTypeToInt; converts the frequency list of each entry from strings to integers
	 * @param map maps a phrase to a list of lists; the second list holds the frequencies
	 */
	private void changeFreqTypeToInt(HashMap<String, ArrayList<ArrayList>> map)
	{
		for(String key: map.keySet())
		{
			System.out.println("key: " + key);
			// Each value must hold at least two lists; index 1 is the frequency list and is
			// replaced in place below.
			ArrayList freqList = map.get(key).get(1);
			ArrayList<Integer> freqIntList = new ArrayList<>();
			for(Object o: freqList)
			{
				// Each element must be a numeric String, or the cast or parse throws. Going
				// through Double truncates toward zero, so "12.7" becomes 12. intValue saturates,
				// so anything above Integer.MAX_VALUE becomes Integer.MAX_VALUE.
				Double tmpdb = Double.parseDouble((String) o);
				Integer tmpInt = tmpdb.intValue();
				freqIntList.add(tmpInt);
			}
			// Only the value list changes, not the key set, so iterating keySet stays valid.
			map.get(key).set(1,freqIntList);
		}
	}

	// returns the list of the entry whose pattern word matches the given pattern's word
	private ArrayList<ArrayList> getSamePatternListFromOtherMaps(String pattern, HashMap<String, ArrayList<ArrayList>> map)
	{
		// The word is the fourth field after splitting on '[' or ']'. For example, "[x][word]"
		// splits into "", "x", "", "word", "" and yields "word". A pattern or key with fewer than
		// three brackets throws ArrayIndexOutOfBoundsException.
		String patWord = pattern.split("\\[|\\]", -1)[3];
		// If several keys match, the first one in HashMap iteration order wins. That order is
		// unspecified.
		for(String key:map.keySet())
		{
			String keyWord = key.split("\\[|\\]", -1)[3];
			if(keyWord.equalsIgnoreCase(patWord)) {
				return map.get(key);
			}
		}
		// A miss returns a new empty list, never null.
		return new ArrayList<ArrayList>();
	}


	private HashSet<String> getHyperGeneric(String word)
	{
		HashSet<String> hypers = new HashSet<>();
		if(language.equalsIgnoreCase("english"))
		{
			// The returned set removes duplicate hypernyms.
			hypers.addAll( wn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			hypers.addAll(Util.spwn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			hypers.addAll(fwn_.getHypernymFront_Nlvl_Mses(word, mode, 4, 2));
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			hypers.addAll(rwn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		return hypers;
	}

	private boolean isSynomGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isSynonymFront_Mses(s1, s2, mode, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		return false;
	}



	/**
	 * This differs from isFront2HyperWhichGeneric only in the third argument, 1 here and 5 there.
	 */
	private String isCloseHyperWhichGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isWhichHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichHyperFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return null;
	}

	private String isFront2HyperWhichGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isWhichHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichHyperFront_Nlvl_Mses(s1, s2, mode, 5, 2);
		} else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}

		return null;
	}

	private boolean isHyponymGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isHyponymFront_Nlevel_Mses_actCtrl(s1, s2, mode, 4, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isHypoFront_Nlvl_Mses_actCtrl(s1, s2, mode, 4, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			// Farsi and Russian pass 1 where English and Spanish pass 4.
			return fwn_.isHypoFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isHyponymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return false;
	}


	private String getSameDirHyperGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.getSameDirHyperFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return null;
	}

	// true when the word's first-sense offset lies above the language's threshold
	private boolean isOffsetInRangeGeneric(String s)
	{
		if(language.equalsIgnoreCase("english"))
		{
			long offset = wn_.getFirstSenseOffset(s, pos);
			if(offset > 41200L)
			{
				return true;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			long offset = swn_.getOffset_WhichSense(s, mode, 1);
			if(offset > 24200L) {

				return true;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			// Farsi returns true without any lookup.
			return true;	// farsi is not limited by offset
		} else if(language.equalsIgnoreCase("russian"))
		{
			long offset = rwn_.getFirstSenseOffset(s, _pos);
			if(offset > 20000L)
			{
				return true;
			}
		}
		return false;


	}


	private Long getOffsetGeneric(String s)
	{
		if(language.equalsIgnoreCase("english"))
		{
			long offset = wn_.getFirstSenseOffset(s, pos);
			return offset;
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			long offset = swn_.getOffset_WhichSense(s, mode, 1);
			return offset;
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			String offset = fwn_.getOffsetAt_Mse(s, mode, 1);
			// A null or non-numeric offset string throws NumberFormatException.
			long offsetL = Long.parseLong(offset);
			return offsetL;
		} else if(language.equalsIgnoreCase("russian"))
		{
			long offset = rwn_.getFirstSenseOffset(s, _pos);
			return offset;
		}

		// An unrecognised language gives Long.MAX_VALUE, not -1.
		return Long.MAX_VALUE;
	}

	private String isWhichMeronymGeneric(String s1, String s2, String pos)
	{
		if(language.equalsIgnoreCase("english"))
		{
			ArrayList<String> meroList1 = wn_.getMeronyms(s1, pos, 2);
			ArrayList<String> meroList2 = wn_.getMeronyms(s2, pos, 2);
			// s1 is tested first, so when each word is in the other's meronym list, s1 is
			// returned. If neither is, control falls through to null.
			if(meroList1.contains(s2))
				return s1;
			if(meroList2.contains(s1))
				return s2;
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isWhichMeronymFront_Mses(s1, s2, pos, 2);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichMeronymFront_Mses(s1, s2, pos, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			ArrayList<String> meroList1 = rwn_.getMeronyms(s1, pos, 2);
			ArrayList<String> meroList2 = rwn_.getMeronyms(s2, pos, 2);
			if(meroList1.contains(s2))
				return s1;
			if(meroList2.contains(s1))
				return s2;
		}
		return null;
	}

	private String getBaseFormGeneric(String word)
	{
		// An unrecognised language returns null.
		String result = null;
		if(language.equalsIgnoreCase("english"))
		{
			// Only non-null lemmas are cached, so a word with no lemma is looked up in wn_ again
			// on every call.
			if(engStemMap.containsKey(word))
				return engStemMap.get(word);
			result = wn_.getLemma(word, mode);
			if(result == null)
				return word;
			engStemMap.put(word, result);

		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			if(spnStemMap.containsKey(word))
				return spnStemMap.get(word);
			// The shared table is keyed by lower case, while spnStemMap keeps the caller's casing.
			// "Casa" and "casa" are therefore cached separately.
			if(Util.sp_basic_form_.containsKey(word.toLowerCase()))
				result=Util.sp_basic_form_.get(word.toLowerCase());
			else
			{
				result = sp.getBaseForm(word);
			}
			// A null result from sp is cached too. Later calls for that word then return null
			// without asking sp again.
			spnStemMap.put(word, result);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			result = word;
		} else if(language.equalsIgnoreCase("russian"))
		{
			// Farsi and Russian words pass through unchanged.
			result = word;  // no lemma lookup for russian
		}
		return result;
	}

	/**
	 *
	 * @param c1
	 * @param s2
	 * @return the offset of the matching synset if s2 is a hyponym of c1's sense, -1 otherwise
	 */
	public long isHyponymSenseGeneric(ClusterEntry c1, String s2)
	{
		// The search starts from c1's stored sense offset, not from every sense of its word.
		long offset1= c1.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = Util.wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = Util.spwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = Util.fawn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = Util.ruwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		// -1 is the no-match value for every language and for an unrecognised one.
		return -1;
	}

	private long isSynonSenseGeneric_2Words(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = wn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = swn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = fwn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = rwn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		return -1;
	}
	private long isSynonSenseGeneric_1Word(ClusterEntry ce, String s2)
	{
		long offset = ce.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = Util.wn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = Util.spwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = Util.fawn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = Util.ruwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		return -1;
	}

	private boolean isSynonSenseGeneric_2Senses(ClusterEntry ce1, ClusterEntry ce2)
	{
		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}

		return false;
	}

	/**
	 * The result maps each word to the offset of the sense that took part in the relation. null
	 * means either no relation or an unrecognised language.
	 */
	private HashMap<String, Long> isMeroSenseGeneric_2words(String s1, String s2)
	{
		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			HashMap<String, Synset> map = wn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			// The Spanish wordnet already yields word-to-offset pairs, so its map is returned as
			// is.
			return Util.spwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			HashMap<String, Synset> map = fwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			HashMap<String, net.sf.extjwnl.data.Synset> map = rwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

	private HashMap<String, Long> isMeroSenseGeneric_1word(ClusterEntry<String> ce1, String s2)
	{

		long offset = ce1.getOffset();
		String s1 = ce1.getWord();
		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = wn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				// s1 keeps ce1's own offset. If s1 equals s2, the second put overwrites it,
				// leaving one entry holding the matched offset.
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long mero = Util.spwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(mero!=null)
			{
				result.put(s1, offset);
				result.put(s2, mero);
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{

			Synset ss = fwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = rwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		return null;
	}

	/**
	 * This compares the two stored senses directly, with no word lookup.
	 */
	private boolean isMeroSenseGeneric_2senses(ClusterEntry<String> ce1, ClusterEntry<String> ce2)
	{

		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		return false;
	}

	/**
	 * Depth 1 here gives the close-hypernym check. The map pairs each word with its synset offset,
	 * and null means no match.
	 */
	private HashMap<String,Long> isCloseHyperSenseGeneric_2words(String s1, String s2)
	{

		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			HashMap<String, Synset> map =wn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);

		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			HashMap<String, Synset> map = fwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			HashMap<String, net.sf.extjwnl.data.Synset> map = rwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=2 msn=1 check whether ss2 is
	 * a hypernym of s1's sense ss1, with level number 1.
	 */
	private HashMap<String, Long> isCloseHyperSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		// The result maps each word to an offset: s1 to the given sense, s2 to the matching
		// hypernym. For example, s1 "dog" at 100 with a hypernym at 200 gives {dog=100, s2=200}.
		// If s2 equals s1, the second put overwrites the first, leaving {dog=200}. Returns null
		// when there is no match or the language is not one of the four.
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();
		
		if (language.equalsIgnoreCase("english") )  {
			// Only the level argument differs between the close variants (1) and the general
			// variants (5). The sense-count argument is 2 in both.
			Synset ss = wn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			// The Spanish wordnet yields the offset directly, so no Synset conversion is needed.
			Long hyper = Util.spwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;		
	}
	
	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=2 msn=1 check whether ss2 is
	 * a hyponym of s1's sense ss1, with level number 1.
	 */
	private HashMap<String, Long> isCloseHypoSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();
		
		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHypo_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;		
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 condition on term1 and term2.
	 */
	private HashMap<String, Long> isGeneralHyperSenseGeneric_2words(String s1, String s2) {
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english"))  {
			HashMap<String,Synset> map = wn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			// A non-null but empty lookup yields an empty map, not null. Callers must treat both
			// as no match.
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish")) {
			// Returned as is, since the Spanish lookup already maps words to offsets; this may be
			// null.
			return Util.spwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		} else if (language.equalsIgnoreCase("farsi") )  {
			HashMap<String,Synset> map = fwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			HashMap<String,net.sf.extjwnl.data.Synset> map = rwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 condition on one word pair.
	 */
	private HashMap<String, Long> isGeneralHyperSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi")) {			
			Synset ss = fwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian"))  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 hyponym condition on one word pair.
	 */
	private HashMap<String, Long> isGeneralHypoSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHypo_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian"))  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Check the hsn=5
	 * condition on two synsets/senses.
	 */
	private boolean isGeneralHyperSenseGeneric_2senses(ClusterEntry<String> ce1, ClusterEntry<String> ce2) {
		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		
		if (language.equalsIgnoreCase("english") )  {			
			return wn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("spanish") )  {
			return Util.spwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("farsi") )  {
			return fwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("russian"))  {
			// Russian synsets are only queried when both offsets are positive. A -100 sentinel or
			// a 0 offset from getOffsetAt_Mse_Generic therefore gives false without a lookup.
			if (offset1 > 0 && offset2 > 0)
				return rwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		}
		return false;
		
	}

	/*
	 * Used in WORD ~ WORD Return the first pair of senses of the two words s1
	 * and s2 that share a hypernym, together with that hypernym
	 * ("The same direction hypernym word" pattern). if none exists, return null.
	 */
	private HashMap<String, Long> getSameDirHyperSenseGeneric(String s1, String s2){
		
		if (language.equalsIgnoreCase("english"))  {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Synset, HashSet<Synset>> hyperMap1 = wn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Synset, HashSet<Synset>> hyperMap2 = wn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);
			if (hyperMap1 == null || hyperMap1 == null) // no hypernyms, no such pattern can be constructed
				return null;
			for (Synset ss1 : hyperMap1.keySet()) {

				HashSet<Synset> subset1 = hyperMap1.get(ss1);
				if (hyperMap2 == null || hyperMap1 == null)
					return null;
				for (Synset ss2 : hyperMap2.keySet()) {
					HashSet<Synset> subset2 = hyperMap2.get(ss2);
					for (Synset subss2 : subset2) {
						if (subset1.contains(subss2)) {
							map.put(s1, ss1.getOffset());
							map.put(s2, ss2.getOffset());
							// The "$" suffix keeps the hypernym key apart from s1 and s2, even
							// when the lemma equals one of them.
							map.put(subss2.getWord(0).getLemma() + "$", subss2.getOffset());
							return map;
						}
					}
				}
			}
			
		} else if (language.equalsIgnoreCase("spanish") ) {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Long, HashSet<Long>> hyperMap1 = Util.spwn_.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Long, HashSet<Long>> hyperMap2 = Util.spwn_.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (Long sense1 : hyperMap1.keySet()) {

				HashSet<Long> subset1 = hyperMap1.get(sense1);
				for (Long sense2 : hyperMap2.keySet()) {
					HashSet<Long> subset2 = hyperMap2.get(sense2);
					for (Long offset2 : subset2) {
						if (subset1.contains(offset2)) {
							map.put(s1, sense1);
							map.put(s2, sense2);
							String firstWord = Util.spwn_.getSynsetAtOffset(offset2, mode).getVariants().get(0);
							// Only the text before the first colon is kept, so a variant like
							// "perro:1" becomes "perro". The Spanish key gets no "$" suffix. If it
							// equals s1 or s2, it overwrites that word's sense offset.
							if (firstWord.contains(":"))
								firstWord = firstWord.split(":")[0];
							map.put(firstWord, offset2);
							return map;
						}
					}
				}
			}
			
		} else if (language.equalsIgnoreCase("farsi") )  {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Synset, HashSet<Synset>> hyperMap1 = fwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Synset, HashSet<Synset>> hyperMap2 = fwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (Synset ss1 : hyperMap1.keySet()) {

				HashSet<Synset> subset1 = hyperMap1.get(ss1);
				for (Synset ss2 : hyperMap2.keySet()) {
					HashSet<Synset> subset2 = hyperMap2.get(ss2);
					// Farsi senses with no hypernym set are skipped rather than dereferenced.
					if (subset1 != null && subset2 != null)
						for (Synset subss2 : subset2) {
							if (subset1.contains(subss2)) {
								map.put(s1, ss1.getOffset());
								map.put(s2, ss2.getOffset());
								map.put(subss2.getWord(0).getLemma() + "$", subss2.getOffset());
								return map;
							}
						}
				}
			}
			
		} else if (language.equalsIgnoreCase("russian") )  { 
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<net.sf.extjwnl.data.Synset, HashSet<net.sf.extjwnl.data.Synset>> hyperMap1 = rwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<net.sf.extjwnl.data.Synset, HashSet<net.sf.extjwnl.data.Synset>> hyperMap2 = rwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (net.sf.extjwnl.data.Synset ss1 : hyperMap1.keySet()) {

				HashSet<net.sf.extjwnl.data.Synset> subset1 = hyperMap1.get(ss1);
				for (net.sf.extjwnl.data.Synset ss2 : hyperMap2.keySet()) {
					HashSet<net.sf.extjwnl.data.Synset> subset2 = hyperMap2.get(ss2);
					for (net.sf.extjwnl.data.Synset subss2 : subset2) {
						if (subset1.contains(subss2)) {
							map.put(s1, ss1.getOffset());
							map.put(s2, ss2.getOffset());
							map.put(subss2.getWords().get(0).getLemma()+ "$", subss2.getOffset());
							return map;
						}
					}
				}
			}			
		}
		return null;
		
	}

	/**
	 * Every index must be below hasAdded.length. A null entry throws NullPointerException on
	 * unboxing.
	 */
	private void setAdded(ArrayList<Integer> addedIndexList, boolean[] hasAdded) {
		for (Integer i : addedIndexList)
			hasAdded[i] = true;
	}

	private int getWhichSenseNumberGeneric(String word, String pos, long offset) {
		if (language.equalsIgnoreCase("english")) 
			return wn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("spanish")) 
			return Util.spwn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("russian")) 
			return rwn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("farsi")) 
			return fwn_.getWhichSenseNumber(word, pos, offset);
		// -2 marks an unrecognised language.
		return -2;
	}

	/**
	 * Returns -100 when the English or Russian word has no M-th sense. An unrecognised language
	 * leaves the offset at 0. Unlike the other dispatchers this uses case-sensitive equals, so
	 * "English" also gives 0.
	 */
	private long getOffsetAt_Mse_Generic(String word, String pos, int M) {
		long offset = 0;
		
		if (language.equals("english")) {
			Synset ss = wn_.getSynsetAt_Mse(word, pos, M);
			if (ss == null)
				return -100;
			offset = ss.getOffset();			
		} else if (language.equals("spanish")) 
			offset =  Util.spwn_.getOffset_WhichSense(word, pos, M);
		else if (language.equals("farsi")) 
			offset = Long.parseLong(fwn_.getOffsetAt_Mse(word, pos, M));
		else if (language.equals("russian")) {			
			net.sf.extjwnl.data.Synset ss = rwn_.getSynsetAt_Mse(word, pos, M);
			if (ss == null)
				return -100;
			offset = ss.getOffset();			
		}

		return offset;
	}

	/**
	 * Every group getter returns a subList view backed by predef_hypers, not a copy. Adding to or
	 * removing from predef_hypers afterwards invalidates the views. The choice follows the global
	 * "language" setting with case-sensitive equals, not this instance's language field, and any
	 * other value returns null.
	 */
	private List<ClusterEntry<String>> getPreDefGroupA(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(0,3); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(0,2); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupB(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(3,10); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(2,4); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupC(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(10,15); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(4,7); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupD(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(15,17); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(7,10); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupE(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(17,20); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(10,12); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupF(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(20,21); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(12,16); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupG(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(21,23); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(16,19); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupH(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(23,27); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(19,21); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupI(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(27,29); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(21,23); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupJ(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(29,30); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(23,25); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupK(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(30,32); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(25,26); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupL(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(32,34); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(26,28); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupM(){
		// For Spanish, subList(28,28) is an empty view, so this group contributes nothing.
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(34,36); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(28,28); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupN(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(36,38); 
		else if (Settings.getValue("language").equals("spanish"))//WARNING: SHOULD THERE BE A GROUP N FOR SPANISH?
			return predef_hypers.subList(28,28); 
		
		return null;
	}
	
	private void croPatMerge_preDefSameHead(ArrayList<Cluster<String>> crossPatList){
		for (int i=0; i < crossPatList.size(); i++){
			Cluster<String> ci = crossPatList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			// Membership uses ClusterEntry.equals, not identity.
			if (predef_hypers.contains(headI)) {
				Cluster<String> merged = new Cluster<String>("CrossPatMerge");
				if (merged.getMergedClusters().size() > 0){
					ci.setType("PreDefSameHead-croPatMerge");					
					ci.mergeWithCluster(merged);										
				}			
				crossPatList.set(i, ci);	
			}
		}
	} // Animal
																			// Words
																			// in
																			// Russian
	private ArrayList<String> familyDomainListFA = new ArrayList<String>(); // Family
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> enemyDomainListFA = new ArrayList<String>(); // Enemy
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> monsterDomainListFA = new ArrayList<String>();// Monster
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> naturalForceDomainListFA = new ArrayList<String>(); // Natural
																					// Force
																					// Words
																					// in
																					// Farsi
	private ArrayList<String> shipDomainListFA = new ArrayList<String>(); // Ship
																			// Words
																			// in
																			// Farsi

	private boolean isActivityEntry(ClusterEntry<String> ce) {

		// English and Farsi are tested against the same offset value and Russian against its own.
		// Spanish is tested by word text instead of offset.
		if (language.equals("english")) {
			if (ce.getOffset() == 407535L) {
				return true;
			}
		} else if (language.equals("spanish")) {
			// This is a substring test, so any longer word containing this text also matches.
			if (ce.getWord().contains("actividad")) {
				return true;
			}
		} else if (language.equals("farsi")) {
			if (ce.getOffset() == 407535L) {
				return true;
			}
		} else if (language.equals("russian")) {
			if (ce.getOffset() == 349546L) {
				return true;
			}
		}

		// Reached for any other language value and for entries that fail their language's test.
		return false;
	}

	/**
	 * Each call appends again, so calling it twice leaves every word in the list twice.
	 */
	private void prepareRUDomainWordLists() {

		//Animal Domain
		animalDomainListRU.add("животное");
		animalDomainListRU.add("животна");
		animalDomainListRU.add("живот");
		animalDomainListRU.add("зверина");
		animalDomainListRU.add("зверушк");
		animalDomainListRU.add("монстр");
		animalDomainListRU.add("кальмар");
		animalDomainListRU.add("улитк");
		animalDomainListRU.add("креветк");
		animalDomainListRU.add("рыбк");
		animalDomainListRU.add("краб");
		animalDomainListRU.add("звер");
		
	}
	
	/*
	 * We are creating a list of Farsi words that are specific to a Domain (ie.
	 * buildings, maze, human)
	 */
	private void prepareFarsiDomainWordLists() {

		// mazeDomain
		mazeDomainListFA.add("راز");
		// This entry begins with an invisible left-to-right mark that is part of the string.
		// Retyping it without the mark stores a different string. Several later entries in this
		// list carry the same mark.
		mazeDomainListFA.add("‎آسان کننده");
		mazeDomainListFA.add("مجادله");
		mazeDomainListFA.add("دولت");
		mazeDomainListFA.add("حکومت");
		mazeDomainListFA.add("‎سو ء تفاهم");
		mazeDomainListFA.add("کور");
		mazeDomainListFA.add("تله");
		mazeDomainListFA.add("‎ناو بری");
		mazeDomainListFA.add("‎شرایط");
		mazeDomainListFA.add("تفاهم");
		mazeDomainListFA.add("فیضله");
		mazeDomainListFA.add("طرح");
		mazeDomainListFA.add("موقعیت");
		mazeDomainListFA.add("‎جادّه");
		mazeDomainListFA.add("کامپیوتر");
		mazeDomainListFA.add("سیم");
		mazeDomainListFA.add("معما");
		mazeDomainListFA.add("‎حل کننده");
		mazeDomainListFA.add("مو");
		mazeDomainListFA.add("چیستان");
		mazeDomainListFA.add("زندان");
		mazeDomainListFA.add("گره");
		mazeDomainListFA.add("‎گره کور");
		mazeDomainListFA.add("ماز");
		mazeDomainListFA.add("خم");
		mazeDomainListFA.add("دام");
		mazeDomainListFA.add("پرنده");
		mazeDomainListFA.add("گیر");
		mazeDomainListFA.add("مشکل");
		mazeDomainListFA.add("حل");
		mazeDomainListFA.add("در");

		// Barrier Domain
		barrierDomainListFA.add("نرده یا مانع عبور دشمن");
		barrierDomainListFA.add("حائل");
		barrierDomainListFA.add("حصار");
		barrierDomainListFA.add("سد");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("رداع");
		// This word and the one added three lines below are also in the maze list, so a word can
		// belong to more than one domain.
		barrierDomainListFA.add("گیر");
		barrierDomainListFA.add("انسداد");
		// This repeats an earlier entry in this list. An ArrayList keeps every copy, and another
		// word here is added four times.
		barrierDomainListFA.add("سد");
		barrierDomainListFA.add("مشکل");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("سبد ترکهای");
		barrierDomainListFA.add("چهار چوب جگنی");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("ازار");
		barrierDomainListFA.add("اذیت");
		barrierDomainListFA.add("پاگیری");
		barrierDomainListFA.add("سبب تاخیر");
		barrierDomainListFA.add("بازماندگی");
		barrierDomainListFA.add("مانع");

		// Human Domain
		humanDomainListFA.add("شاگرد");
		humanDomainListFA.add("دانشجو");
		humanDomainListFA.add("معلم");
		humanDomainListFA.add("عالم");
		humanDomainListFA.add("دانشمند");
		humanDomainListFA.add("زوجه");
		humanDomainListFA.add("زن");
		humanDomainListFA.add("شوهر");
		humanDomainListFA.add("شوی");
		humanDomainListFA.add("مهندس");
		humanDomainListFA.add("انسان");
		humanDomainListFA.add("مرد");
		humanDomainListFA.add("سلطان");
		humanDomainListFA.add("شاه");
		humanDomainListFA.add("پادشاه");
		humanDomainListFA.add("شخص");
		humanDomainListFA.add("بشر");

		// Building Domain
		buildingDomainListFA.add("هشتي");
		buildingDomainListFA.add("مسجد");
		buildingDomainListFA.add("ساختمان");
		buildingDomainListFA.add("كاروانسراي");
		buildingDomainListFA.add("ساختار");
		buildingDomainListFA.add("پاساژ");
		buildingDomainListFA.add("كاشيكاري");
		buildingDomainListFA.add("عمارت");
		buildingDomainListFA.add("مجلس");
		buildingDomainListFA.add("درب");
		buildingDomainListFA.add("ديوارها");
		buildingDomainListFA.add("ديوار");
		buildingDomainListFA.add("معبدي");
		buildingDomainListFA.add("معبد");
		buildingDomainListFA.add("فضا");
		buildingDomainListFA.add("فضاي");

		// Enemy domain
		enemyDomainListFA.add("زخمی");
		enemyDomainListFA.add("حمله هواي");
		enemyDomainListFA.add("دفاع");
		enemyDomainListFA.add("برنده");
		enemyDomainListFA.add("بازنده");
		enemyDomainListFA.add("شورشیان");
		enemyDomainListFA.add("در گذشتن");
		enemyDomainListFA.add("دشمن");
		enemyDomainListFA.add("عسکری");
		enemyDomainListFA.add("شلیک");
		enemyDomainListFA.add("صلح");
		enemyDomainListFA.add("دفاع کار");
		enemyDomainListFA.add("عسکر");
		enemyDomainListFA.add("بمب");
		enemyDomainListFA.add("حملات هوایی");
		enemyDomainListFA.add("پیوستن");
		enemyDomainListFA.add("بارود");
		enemyDomainListFA.add("آرام");
		enemyDomainListFA.add("ماکی");
		enemyDomainListFA.add("لوازم");
		enemyDomainListFA.add("جنگ");
		enemyDomainListFA.add("آتش بس");
		enemyDomainListFA.add("قوي");
		enemyDomainListFA.add("سلاح");
		enemyDomainListFA.add("تفنگ");
		enemyDomainListFA.add("رقیب");
		enemyDomainListFA.add("مجاهدين");
		enemyDomainListFA.add("هدف");
		enemyDomainListFA.add("عساکر");
		enemyDomainListFA.add("جهاد");

		// Family Domain
		familyDomainListFA.add("همسایه");
		familyDomainListFA.add("بچه");
		familyDomainListFA.add("نامزادي");
		familyDomainListFA.add("بچه خاله");
		familyDomainListFA.add("بچه عمه");
		familyDomainListFA.add("بچه ماما");
		familyDomainListFA.add("عاشق");
		familyDomainListFA.add("اطفال");
		familyDomainListFA.add("حامله");
		familyDomainListFA.add("حاملگی");
		familyDomainListFA.add("طلاق شده");
		familyDomainListFA.add("تولد");
		familyDomainListFA.add("شير خوار");
		familyDomainListFA.add("بالغ");
		familyDomainListFA.add("ازدواج");
		familyDomainListFA.add("روز تولد");
		familyDomainListFA.add("کودک");
		familyDomainListFA.add("روابط");
		familyDomainListFA.add("روابط عاشقانه");
		familyDomainListFA.add("روابط دوستانه");
		familyDomainListFA.add("طفل");
		familyDomainListFA.add("ماما");
		familyDomainListFA.add("دوست");
		familyDomainListFA.add("بچه کاکا");
		familyDomainListFA.add("دختر");
		familyDomainListFA.add("دخترخاله");
		familyDomainListFA.add("دخترعمه");
		familyDomainListFA.add("دخترکاکا");
		familyDomainListFA.add("دخترماما");
		familyDomainListFA.add("عمه");
		familyDomainListFA.add("مادر");
		familyDomainListFA.add("خاله");
		familyDomainListFA.add("کاکا");
		familyDomainListFA.add("فامیل");
		familyDomainListFA.add("مادر کلان");
		familyDomainListFA.add("خانواده");
		familyDomainListFA.add("اعضای خانواده");
		// This word is also in the human list.
		familyDomainListFA.add("شوی");
		familyDomainListFA.add("جوان");
		familyDomainListFA.add("جوانی");
		familyDomainListFA.add("پدر");
		familyDomainListFA.add("پدر کلان");
		familyDomainListFA.add("برادر");
		familyDomainListFA.add("خواهر");
		familyDomainListFA.add("همشیره");
		familyDomainListFA.add("نامزاد");

		// Monster domain
		monsterDomainListFA.add("شکاراچ");
		monsterDomainListFA.add("خرس");
		monsterDomainListFA.add("گرگ");
		monsterDomainListFA.add("درنده");
		monsterDomainListFA.add("پالیدن");
		monsterDomainListFA.add("ترساندن");
		monsterDomainListFA.add("خطرنناک");
		monsterDomainListFA.add("پنهان شدن");
		monsterDomainListFA.add("قاتل");
		monsterDomainListFA.add("هیولا");
		monsterDomainListFA.add("جانور");
		monsterDomainListFA.add("ابلیس");
		monsterDomainListFA.add("اژدها");
		monsterDomainListFA.add("افگر کردن");
		monsterDomainListFA.add("انداخت");
		monsterDomainListFA.add("باجادو");
		monsterDomainListFA.add("پش");
		monsterDomainListFA.add("ترسناک");
		monsterDomainListFA.add("غار");
		monsterDomainListFA.add("حیوان");
		monsterDomainListFA.add("دونده");
		monsterDomainListFA.add("دویدن");
		monsterDomainListFA.add("شیطان");

		// Natural force domain
		naturalForceDomainListFA.add("اب");
		naturalForceDomainListFA.add("ابر");
		naturalForceDomainListFA.add("باران");
		naturalForceDomainListFA.add("باریدن");
		naturalForceDomainListFA.add("تندباد");
		naturalForceDomainListFA.add("رعد");
		naturalForceDomainListFA.add("زمستان");
		naturalForceDomainListFA.add("سرد");
		naturalForceDomainListFA.add("سیل");
		naturalForceDomainListFA.add("طوفان رعدو برق");
		naturalForceDomainListFA.add("غبار");
		naturalForceDomainListFA.add("گردباد");
		naturalForceDomainListFA.add("گل");
		naturalForceDomainListFA.add("هوا");

		// Ship domain
		shipDomainListFA.add("حرکت کردن");
		shipDomainListFA.add("رانی کاردن");
		shipDomainListFA.add("اقیانوس");
		shipDomainListFA.add("پل");
		shipDomainListFA.add("دردریا");
		shipDomainListFA.add("دریا");
		shipDomainListFA.add("ساور");
		shipDomainListFA.add("راندن");
		// This entry carries short-vowel marks, which are separate characters. It therefore
		// differs from the same word written without them.
		shipDomainListFA.add("سَفَر");
		shipDomainListFA.add("غرق شدن");
		shipDomainListFA.add("غرق");
		shipDomainListFA.add("قایق");
		shipDomainListFA.add("کشتی");
		shipDomainListFA.add("کوسه");
		shipDomainListFA.add("ماهی");
	}

	//marks every relation whose word appears in one of the first three clusters
	private void checkTCinTop3Clusters(ArrayList<Cluster<String>> clusterNoun, HashMap<String,Relation> relsMap){
		// Only words that are keys of relsMap are marked, because get on any other word would
		// return null and the setter call would throw. The key set is copied once, before the
		// loop.
		HashSet<String> cons = new HashSet<String>(relsMap.keySet());
		// Top three means the first three positions in the list as passed in. With fewer clusters,
		// only those are checked, and an empty list marks nothing.
		for(int i = 0;(i<3)&&(i<clusterNoun.size());i++){
			Cluster<String> c = clusterNoun.get(i);
			ArrayList<String> words = c.getWordsList();
			// A word found in more than one of these clusters just sets the flag again. This
			// method only ever sets true and never clears it.
			for(String word: words)
				if(cons.contains(word))
					relsMap.get(word).setIsInTop3Clusters(true);
					
		}
	}

	/**
	 * One MRC and one Wordnet instance are built once and handed to every scorer and to the
	 * clusterer.
	 */
	public static void main(String[] args) {
		Repository.init();
		MRC mrc_ = new MRC();
		Wordnet wn_ = new Wordnet();
		Imageability imageability_ = new Imageability(mrc_, wn_);
		Concreteness concreteness_ = new Concreteness(mrc_, wn_);
		ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(wn_);
		SourceClusterGeneric src_cl_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_,
				eic_, true);
		src_cl_.clusteringTest(true);
	}

	private final boolean doHighFreqAdding = true;
	private final boolean doCrossPatMerge = false;
	private final boolean doComplexInput = false;
	private final boolean doCrossPatternAnalysis = true;
	/**
	 * Relative paths like this one resolve against the working directory of the running process.
	 */
	public static final String coca_results_path_ = "./output/english_input/complex/gov_test/COCAConceptResults.txt";
	private final String ENGLISH = "english";
	private final String FARSI = "farsi";
	private final String SPANISH = "spanish";
	private final String RUSSIAN = "russian";
	private FaImageability faImg = null;
	private RuImageability ruImg = null;

	/**
	 * The four language blocks below share one layout and differ only in OFFSET_THRESH. A new
	 * language should copy the whole block.
	 */
	public static final int OFFSET_THRESH_ENG = 41200;
	public static final int SYNON_SENSE_ENG = 2;
	public static final int HYPER_LEVEL_ENG = 4;
	public static final int HYPER_SENSE_ENG = 2;
	public static final int CLOSE_HYPER_LEVEL_ENG = 1;
	public static final int CLOSE_HYPER_SENSE_ENG = 2;
	public static final int REMAIN_HYPER_LEVEL_ENG = 5;
	public static final int REMAIN_HYPER_SENSE_ENG = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_ENG = 1;
	public static final int DIR_HYPER_SENSE_ENG = 2;
	public static final int OFFSET_THRESH_SPN = 24200;
	public static final int SYNON_SENSE_SPN = 2;
	public static final int HYPER_LEVEL_SPN = 4;
	public static final int HYPER_SENSE_SPN = 2;
	public static final int CLOSE_HYPER_LEVEL_SPN = 1;
	public static final int CLOSE_HYPER_SENSE_SPN = 2;
	public static final int REMAIN_HYPER_LEVEL_SPN = 5;
	public static final int REMAIN_HYPER_SENSE_SPN = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_SPN = 1;
	public static final int DIR_HYPER_SENSE_SPN = 2;
	public static final int OFFSET_THRESH_FAR = 0;
	public static final int SYNON_SENSE_FAR = 2;
	public static final int HYPER_LEVEL_FAR = 4;
	public static final int HYPER_SENSE_FAR = 2;
	public static final int CLOSE_HYPER_LEVEL_FAR = 1;
	public static final int CLOSE_HYPER_SENSE_FAR = 2;
	public static final int REMAIN_HYPER_LEVEL_FAR = 5;
	public static final int REMAIN_HYPER_SENSE_FAR = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_FAR = 1;
	public static final int DIR_HYPER_SENSE_FAR = 2;
	public static final int OFFSET_THRESH_RUS = 20000;
	public static final int SYNON_SENSE_RUS = 2;
	public static final int HYPER_LEVEL_RUS = 4;
	public static final int HYPER_SENSE_RUS = 2;
	public static final int CLOSE_HYPER_LEVEL_RUS = 1;
	public static final int CLOSE_HYPER_SENSE_RUS = 2;
	public static final int REMAIN_HYPER_LEVEL_RUS = 5;
	public static final int REMAIN_HYPER_SENSE_RUS = 2;
	//ALWAYS ONE
	public static final int DIR_HYPER_LEVEL_RUS = 1;
	public static final int DIR_HYPER_SENSE_RUS = 2;
	private int freqBins = 2;
	
	/**
	 * Keeps the caller's map itself rather than a copy, so later changes the caller makes are
	 * visible here.
	 */
	public void setlogs(HashMap<String, String> pattern_logs_){
		this.pattern_logs_ = pattern_logs_;
	}

	/**
	 * Same as setlogs: the map is shared with the caller, not copied.
	 */
	public void setRels(HashMap<String, ArrayList<Relation>> all_q_rels){
		this.all_q_rels = all_q_rels;
	}
}
