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

}
