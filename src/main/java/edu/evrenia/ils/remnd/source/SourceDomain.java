/*
 * Loads per-language word lists and answers whether a word belongs to a metaphor source domain, an
 * action or an event, or whether a relation is on the approved list. The no-arg constructor reads
 * the configured language into a static field and calls init, which parses that language's noun,
 * verb and adjective files and its approved-relation file into lists. The membership methods then
 * compare a word against those lists through WordNet-style hyponym and synonym lookups in Util. A
 * second constructor builds a named domain that collects metaphors per language, and toString
 * prints them. The static field language is shared by every instance, and the static source-domain
 * lookups read it.
 */
package edu.evrenia.ils.remnd.source;

import edu.evrenia.ils.remnd.metaphor.FAMetaphor;
import edu.evrenia.ils.remnd.metaphor.Metaphor;
import edu.evrenia.ils.remnd.metaphor.RUMetaphor;
import edu.evrenia.ils.remnd.metaphor.SPMetaphor;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.didion.jwnl.data.Synset;

/**
 * Instances built with the no-arg constructor carry the lexicons and answer membership queries.
 * Instances built with the name constructor only hold metaphors for printing. The static lists and
 * the static language field are shared by both kinds.
 */
public class SourceDomain {

    // domain name
    private String name_ = null;
    
    /**
     * Set only by the no-arg constructor. Until one has been built it is null, and getSourceDomain
     * and the membership methods all dereference it. Every later no-arg construction overwrites it
     * for every instance.
     */
    private static String language = null;

    // the metaphor types in this domain
    private ArrayList<Metaphor> metaphors_ = null;
    /**
     * One list per language. toString prints only the list for the configured language: metaphors_
     * for English, and these three for Spanish, Russian and Farsi. Each list stays null until a
     * setter or addMetaphor creates or adopts it.
     */
    private ArrayList<SPMetaphor> sp_metaphors_ = null;
    private ArrayList<RUMetaphor> ru_metaphors_ = null;
    private ArrayList<FAMetaphor> fa_metaphors_ = null;

    // clusters of source domain words
    private ArrayList<Cluster<String>> clusters_ = null;

    // entries of action words
    private ArrayList<ClusterEntry> en_actions_ = new ArrayList<ClusterEntry>();	// English verbs
    /**
     * These are per-instance verb entries. init fills only the list for the configured language,
     * one ClusterEntry per parsed line, and belongToAction scans the list for the current
     * language.
     */
    private ArrayList<ClusterEntry> sp_actions_ = new ArrayList<ClusterEntry>();
    private ArrayList<ClusterEntry> ru_actions_ = new ArrayList<ClusterEntry>();
    private ArrayList<ClusterEntry> fs_actions_ = new ArrayList<ClusterEntry>();

    // entries of good relations
    private ArrayList<String> fs_good_rels_ = new ArrayList<String>();
    /**
     * Each relation name is stored as one trimmed line of the language's good-relations file.
     * belongToSDRels compares against them without regard to case.
     */
    private ArrayList<String> en_good_rels_ = new ArrayList<String>();
    private ArrayList<String> es_good_rels_ = new ArrayList<String>();
    private ArrayList<String> ru_good_rels_ = new ArrayList<String>();

    // entries of adjective words
    private ArrayList<ClusterEntry> en_adj_ = new ArrayList<ClusterEntry>();
    /**
     * Filled by init from the adjective file of the configured language, in the same entry format
     * as the verb and noun lists.
     */
    private ArrayList<ClusterEntry> sp_adj_ = new ArrayList<ClusterEntry>();
    private ArrayList<ClusterEntry> ru_adj_ = new ArrayList<ClusterEntry>();
    private ArrayList<ClusterEntry> fs_adj_ = new ArrayList<ClusterEntry>();

    // language
    private final String ENGLISH = "english";
    /**
     * init does not compare the language against FARSI: its last branch takes every value other
     * than english, spanish or russian. belongToAction, belongToSD, belongToSDRels and toString
     * require an exact match with this constant.
     */
    private final String FARSI = "farsi";

    private final String SPANISH = "spanish";

    private final String RUSSIAN = "russian";

    // special verbs for Russian and Farsi
    private HashSet<String> gdVerbs_ = new HashSet<String>();

    // reader
    BufferedReader in = null;
    /**
     * The readers are reassigned and closed for each file inside init. in2 is used for the lexicon
     * files and in for the good-relation files. Neither reader stays open after init returns
     * normally.
     */
    BufferedReader in2 = null;

    // English pre-defined source domains
    private static ArrayList<String> en_pre_scs_ = new ArrayList<String>() {
        {
            // Each entry is one source domain written as slash-separated alternatives.
            // getSourceDomain returns the whole string when the lowercased input occurs anywhere
            // inside it, so the order of entries decides ties.
            add("machine/device");
            add("edifice/structure/building");
            add("tangle/maze/snarl");
            add("barrier/hurdle");
            add("ship/vessel/boat");
            add("disease/cancer/tumor");
            add("enemy/adversary");
            add("family/kin/parent/guardian");
            add("chains/bondage");
            add("burden/weight");
            add("body/human");
            add("natural force/water");
            add("drug/dose");
            add("monster/beast/predator");
        }
    };



    /**
     * This map is built as a raw anonymous HashMap, so its keys are ClusterEntry objects despite
     * the declared String key type. A get therefore has to be called with a ClusterEntry and
     * depends on that class's equals and hashCode. Each value is a list of related entries for
     * that key sense.
     */
    public static HashMap<String, ArrayList> en_pre_scs_conts_ = new HashMap() {
        {
            // The first sense of this key lists the second sense among its members. That second
            // sense also has its own key just below, with a shorter member list.
            put(new ClusterEntry<String>("predator", -1, 1, 10293172L, "predator", null), new ArrayList<ClusterEntry>() {
                {
                    add(new ClusterEntry("carnivore", -1, 1, 2075296L, "carnivore", null));
                    add(new ClusterEntry("carnivore", -1, 2, 1324431L, "carnivore", null));
                    add(new ClusterEntry("crocodilian", -1, 1, 1696633L, "crocodilian", null));
                    add(new ClusterEntry("shark", -1, 1, 1482330L, "shark", null));
                    add(new ClusterEntry("predator", -1, 2, 2152740L, "predator", null));
                }
            });
            put(new ClusterEntry<String>("predator", -1, 2, 2152740L, "predator", null), new ArrayList<ClusterEntry>() {
                {
                    add(new ClusterEntry("carnivore", -1, 1, 2075296L, "carnivore", null));
                    add(new ClusterEntry("carnivore", -1, 2, 1324431L, "carnivore", null));
                    add(new ClusterEntry("crocodilian", -1, 1, 1696633L, "crodilian", null));
                    add(new ClusterEntry("shark", -1, 1, 1482330L, "shark", null));
                }
            });
            put(new ClusterEntry<String>("monster", -1, 1, 9491966L, "monster", null), new ArrayList<ClusterEntry>() {
                {
                    add(new ClusterEntry("giant", -1, 1, 1323781L, "giant", null));
                    add(new ClusterEntry("giants", -1, 1, 1323781L, "giants", null));
                    add(new ClusterEntry("monster", -1, 2, 10128909L, "monster", null));
                }
            });
            // A sense can map to an empty list. Callers receive an empty list rather than null for
            // this key.
            put(new ClusterEntry<String>("monster", -1, 2, 10128909L, "monster", null), new ArrayList<ClusterEntry>() {
            });
        }
    };

    // Spanish pre-defined source domains
    public static HashMap<String, ArrayList> sp_pre_scs_conts_ = new HashMap() {
        {

            // This map is the Spanish counterpart of en_pre_scs_conts_, with the same raw-map key
            // typing. Both of its senses map to the same two member entries.
            put(new ClusterEntry<String>("depredador", -1, 1, 1485432L, "depredador", null), new ArrayList<ClusterEntry>() {
                {
                    add(new ClusterEntry("carn\u00ccvoro", -1, 1, 739074L, "carn\u00ccvoro", null));
                    add(new ClusterEntry("carn\u00ccvoro", -1, 2, 1413653L, "carn\u00ccvoro", null));

                }
            });



            put(new ClusterEntry<String>("depredador", -1, 2, 6269115L, "depredador", null), new ArrayList<ClusterEntry>() {

                {
                    add(new ClusterEntry("carn\u00ccvoro", -1, 1, 739074L, "carn\u00ccvoro", null));
                    add(new ClusterEntry("carn\u00ccvoro", -1, 2, 1413653L, "carn\u00ccvoro", null));

                }
            });
          
        }
    };

    /**
     * This is the Spanish domain list that getSourceDomain and getSourceDomains use. Matching is a
     * plain substring search on the exact characters written in these escapes, so input has to use
     * the same accented code points to match.
     */
    private static ArrayList<String> sp_pre_scs_ = new ArrayList<String>() {
        {
            add("enfermedad/cancer/tumor");
            add("mara\u00f1a/laberinto/enredo");
            add("monstruo/bestia/depredador");
            add("edificio/estructura");
            add("barco/nav\u00edo/nave/bote");
            add("m\u00e1quina/dispositivo/mecanismo");
            add("cuerpo/humano");
            add("familia/parentesco");
            add("enemigo/adversario");
            add("fen\u00f3menosnaturales/agua");
            add("carga/peso");
            add("barrera/obst\u00e1culo/escollo");
            add("cadenas/esclavitud/ cautiverio");
            add("droga/medicamento/f\u00e1rmaco/dosis");

        }
    };

    //Russian Source Domain
    private static ArrayList<String> ru_pre_scs_ = new ArrayList<String>() {
        {
            // These entries play the role of en_pre_scs_ when the language is russian. They are
            // compared by substring after lowercasing the input, so spaces after slashes are part
            // of the stored text that must match.
            add("\u0431\u043e\u043b\u0435\u0437\u043d\u044c/\u0440\u0430\u043a/\u043e\u043f\u0443\u0445\u043e\u043b\u044c");
            add("\u043f\u0443\u0442\u0430\u043d\u0438\u0446\u0430/\u043b\u0430\u0431\u0438\u0440\u0438\u043d\u0442/\u043f\u0443\u0442\u0430\u043d\u0438\u0446\u0430");
            add("\u043c\u043e\u043d\u0441\u0442\u0440/\u0437\u0432\u0435\u0440\u044c/\u0445\u0438\u0449\u043d\u0438\u043a/\u0436\u0438\u0432\u043e\u0442\u043d\u043e\u0435/\u0432\u0435\u043b\u0438\u043a\u0430\u043d");
            add("\u0441\u043e\u043e\u0440\u0443\u0436\u0435\u043d\u0438\u0435/\u0441\u0442\u0440\u043e\u0435\u043d\u0438\u0435/\u0437\u0434\u0430\u043d\u0438\u0435/\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c/\u0441\u0443\u0431\u0441\u0442\u0430\u043d\u0446\u0438\u044f/ \u0444\u0443\u043d\u0434\u0430\u043c\u0435\u043d\u0442/\u043b\u0435\u0441\u0442\u043d\u0438\u0446\u0430");
            add("\u043a\u043e\u0440\u0430\u0431\u043b\u044c/ \u0441\u0443\u0434\u043d\u043e/ \u043b\u043e\u0434\u043a\u0430");
            add("\u043c\u0430\u0448\u0438\u043d\u0430/ \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e/ \u043b\u043e\u043a\u043e\u043c\u043e\u0442\u0438\u0432");
            add("\u0442\u0435\u043b\u043e/ \u0447\u0435\u043b\u043e\u0432\u0435\u043a/\u043f\u043e\u0440\u0442\u043d\u043e\u0439/ \u0441\u0442\u0440\u043e\u0438\u0442\u0435\u043b\u044c/ \u0438\u0437\u043e\u0431\u0440\u0435\u0442\u0430\u0442\u0435\u043b\u044c/ \u0446\u0430\u0440\u044c");
            add("\u0441\u0435\u043c\u044c\u044f/ \u0440\u043e\u0434\u043d\u044f/\u0440\u043e\u0434\u0438\u0442\u0435\u043b\u044c/\u043e\u043f\u0435\u043a\u0443\u043d");
            add("\u0432\u0440\u0430\u0433/ \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a");
            add("\u043f\u0440\u0438\u0440\u043e\u0434\u043d\u044b\u0435 \u0441\u0438\u043b\u044b/ \u0432\u043e\u0434\u0430/\u0441\u0438\u043b\u0430/ \u043f\u043e\u0442\u043e\u043f");
            add("\u0431\u0440\u0435\u043c\u044f/ \u0432\u0435\u0441/\u0434\u0430\u0432\u043b\u0435\u043d\u0438\u0435/ \u043f\u0440\u0435\u0441\u0441/ \u0433\u0440\u0443\u0437");
            add("\u0431\u0430\u0440\u044c\u0435\u0440/\u0437\u0430\u0441\u043b\u043e\u043d/\u043f\u0440\u0435\u0433\u0440\u0430\u0434\u0430/\u0431\u0430\u0440\u044c\u0435\u0440/ \u0442\u043e\u0440\u043c\u043e\u0437/\u043a\u043e\u0441\u0442\u044c");
            add("\u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c/ \u0440\u0430\u0431\u0441\u0442\u0432\u043e");
            add("\u043b\u0435\u043a\u0430\u0440\u0441\u0442\u0432\u043e/\u0434\u043e\u0437\u0430");
            add("\u0432\u043e\u0435\u043d\u043d\u043e\u0435 \u043f\u043e\u0434\u0440\u0430\u0437\u0434\u0435\u043b\u0435\u043d\u0438\u0435");
            add("\u0434\u0440\u043e\u0436\u0436\u0438");
            add("\u0441\u043f\u0430\u0439\u043a\u0430");
            add("\u0440\u0430\u0441\u0442\u0435\u043d\u0438\u0435");
        }
    };

    private static ArrayList<String> fa_pre_scs_ = new ArrayList<String>() {
        {
            // These entries play the role of en_pre_scs_ when the language is farsi, and they are
            // searched the same way by substring containment.
            add("\u062a\u0648\u0645\u0648\u0631/\u063a\u062f\u0647/\u0633\u0631\u0637\u0627\u0646/\u0645\u0631\u0636/\u0628\u06cc\u0645\u0627\u0631\u06cc");
            add("\u067e\u06cc\u0686/\u062e\u0645/\u06af\u0631\u0647");
            add("\u063a\u0648\u0644/\u0647\u06cc\u0648\u0644\u0627/\u062c\u0627\u0646\u0648\u0631");
            add("\u0633\u0627\u062e\u062a\u0645\u0627\u0646/\u062f\u0627\u0644\u0627\u0646/\u0633\u0627\u062e\u062a\u0627\u0631");
            add("\u0642\u0627\u06cc\u0642/\u06a9\u0634\u062a\u06cc");
            add("\u0645\u0627\u0634\u06cc\u0646/\u0648\u0633\u06cc\u0644\u0647");
            add("\u0627\u0646\u0633\u0627\u0646/\u0628\u062f\u0646");
            add("\u0641\u0627\u0645\u06cc\u0644/\u0642\u0648\u0645");
            add("\u062f\u0634\u0645\u0646/\u062d\u0631\u06cc\u0641/\u062c\u0646\u06af");
            add("\u0637\u0628\u06cc\u0639\u06cc/\u0628\u0644\u0627\u06cc\u0627\u06cc");
            add("\u0648\u0632\u0646/\u062f\u0631\u062f\u0633\u0631/\u0633\u0646\u06af\u06cc\u0646\u06cc");
            add("\u0645\u0627\u0646\u0639");
            add("\u0632\u0646\u062c\u06cc\u0631/\u0627\u0633\u0627\u0631\u062a/\u0628\u0646\u062f\u06af\u06cc/\u0628\u0631\u062f\u06af\u06cc");
            add("\u062f\u0627\u0631\u0648/\u0645\u0642\u062f\u0627\u0631");

        }
    };

    /**
     * Each English word here maps to two domain labels. The lists come from Arrays.asList, so they
     * are fixed-size: set works, but add or remove throws UnsupportedOperationException.
     */
    public static HashMap<String, List<String>> doubleDomain_en = new HashMap<String, List<String>>() {
        {         
            put("edge", Arrays.asList("abyss", "location"));
            put("flow",Arrays.asList("body_of_water","movement"));
            put("bondage",Arrays.asList("confinement", "enslavement"));
                
        }
    };
    
    /**
     * This is the Spanish word-to-two-labels map. Its labels are English strings like those in
     * doubleDomain_en, and each list is fixed-size.
     */
    public static HashMap<String, List<String>> doubleDomain_sp = new HashMap<String, List<String>>() {
        
        {
            put("abismo",Arrays.asList("abyss","schism"));
            put("sima",Arrays.asList("abyss","schism"));
            put("superar",Arrays.asList("abyss","burden"));
            put("abatir",Arrays.asList("struggle","injury"));
            put("reducir",Arrays.asList("burden","resource"));
            put("doler",Arrays.asList("burden","injury"));
            put("crecer",Arrays.asList("animal","crop"));
            
        }
    };

    /**
     * This Russian map has a single entry. Its value has the same fixed-size list form as the
     * other doubleDomain maps.
     */
    public static HashMap<String, List<String>> doubleDomain_ru = new HashMap<String, List<String>>() {

        {
    put("\u0434\u0430\u0432\u043b\u0435\u043d\u0438\u0435",Arrays.asList("burden","injury"));
    
        }
    };

    /**
     * The Farsi map is an empty anonymous subclass, so a get on it returns null for every key.
     */
    public static HashMap<String, List<String>> doubleDomain_fa = new HashMap<String, List<String>>() {
    };

    // pre-defined event entries
    public static ArrayList<ClusterEntry<String>> en_event_ = new ArrayList<ClusterEntry<String>>() {
        {
            // This is the only event entry. belongToEvent treats a word as an event when
            // isHyponymSenseGeneric places it under this entry's sense.
            add(new ClusterEntry<String>("event", -1, 1, 29378L, "event", "event"));
        }
    };


    /**
     * These static noun lists are filled by addToListFromFile during init. Because they are
     * static, each no-arg construction, and each direct init call, appends its parsed entries
     * again to the same shared lists.
     */
    public static ArrayList<ClusterEntry<String>> en_predef_hyper_ = new ArrayList<ClusterEntry<String>>();

    public static ArrayList<ClusterEntry<String>> sp_predef_hyper_ = new ArrayList<ClusterEntry<String>>();

    /**
     * This list is filled from the Farsi noun file. belongToSD iterates it, and the Farsi word
     * sets are checked inside that iteration.
     */
    public static ArrayList<ClusterEntry<String>> fa_predef_hyper_ = new ArrayList<ClusterEntry<String>>() {
    };

    public static ArrayList<ClusterEntry<String>> ru_predef_hyper_ = new ArrayList<ClusterEntry<String>>();

    

    /**
     * These are per-instance Farsi word sets, filled by prepareFarsiDomainWordLists when init runs
     * its Farsi branch. Being sets, they keep a word once even when it is added repeatedly, and
     * contains uses exact string equality.
     */
    private HashSet mazeDomainListFA = new HashSet();
    private HashSet barrierDomainListFA = new HashSet();
    private HashSet humanDomainListFA = new HashSet();
    private HashSet buildingDomainListFA = new HashSet();
    private HashSet enemyDomainListFA = new HashSet();
    private HashSet familyDomainListFA = new HashSet();

    private HashSet monsterDomainListFA = new HashSet();
    private HashSet naturalForceDomainListFA = new HashSet();
    private HashSet shipDomainListFA = new HashSet();

    /**
     * Filled last in prepareFarsiDomainWordLists and also included in fa_sd_wds_, so belongToSD
     * checks it like the domain sets.
     */
    private HashSet plantPartListFA = new HashSet();
    
    /**
     * Field initializers run in source order, so the sets declared above are already non-null when
     * this instance initializer adds them. The list holds the same set objects, so the words added
     * later by prepareFarsiDomainWordLists are visible through it.
     */
    private ArrayList fa_sd_wds_ = new ArrayList(){
        {
            add(mazeDomainListFA);
            add(barrierDomainListFA);
            add(buildingDomainListFA);
            add(enemyDomainListFA);
            add(monsterDomainListFA);
            add(naturalForceDomainListFA);
            add(shipDomainListFA);
            add(plantPartListFA);
        }
    };

    /**
     * Reads the language first, because init branches on it. An IOException, including a missing
     * file, is logged at SEVERE and swallowed, leaving whatever lists were filled before the
     * failure. A NumberFormatException from a malformed line is not caught and escapes the
     * constructor.
     */
    public SourceDomain() {
        language = Settings.getValue("language");
        try {
            init();
        } catch (IOException ex) {
            Logger.getLogger(SourceDomain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A domain of the conceptual metaphor maps: it only holds its name and the metaphors validated
     * for it. No lexicon is read, so the shared lists are not filled again.
     */
    public SourceDomain(String name_) {
        this.name_ = name_;
    }

    /**
     * Builds a fully loaded instance, runs init once more, and prints every Farsi good relation.
     * The list is filled only when the configured language falls into init's Farsi branch.
     */
    public static void main(String[] args) throws FileNotFoundException, IOException {
        SourceDomain sd = new SourceDomain();
        sd.init();
        
        for(Object e: sd.fs_good_rels_)
            System.out.println(e);
    }

    /**
     * Each branch reads the noun, verb and adjective files named in Settings in turn, then the
     * good-relation file. The lexicon type string passed to addToListFromFile picks which list
     * receives the entries. Exceptions propagate to the caller, and the reader that was open at
     * that moment is not closed.
     */
    public void init() throws FileNotFoundException, IOException {

        if (language.equals(ENGLISH)) {
            // English verbs
            // read action verbs
            in2 = new BufferedReader(new FileReader(Settings.getValue("english_verb")));
            // The type string must exactly match a case label in addToListFromFile; an unmatched
            // string parses the file but stores nothing.
            addToListFromFile(in2, "English Verb");
            in2.close();

            // English adjectives
            in2 = new BufferedReader(new FileReader(Settings.getValue("english_adj")));
            addToListFromFile(in2, "English Adj");
            in2.close();

            // English nouns
            in2 = new BufferedReader(new FileReader(Settings.getValue("english_noun")));
            addToListFromFile(in2, "English Noun");
            in2.close();

            // English good relations
            in = new BufferedReader(new FileReader(Settings.getValue("en_good_rels")));            
            // The language word here must match a case label in addGoodRelsFromFile, or every line
            // is read and dropped.
            addGoodRelsFromFile(in, "English");
            in.close();
        } else if (language.equals(SPANISH)) {
            // Spanish nouns
            in2 = new BufferedReader(new FileReader(Settings.getValue("spanish_noun")));
            addToListFromFile(in2, "Spanish Noun");
            in2.close();

            // Spanish verbs
            in2 = new BufferedReader(new FileReader(Settings.getValue("spanish_verb")));
            addToListFromFile(in2, "Spanish Verb");
            in2.close();

            // Spanish adjectives
            in2 = new BufferedReader(new FileReader(Settings.getValue("spanish_adj")));
            addToListFromFile(in2, "Spanish Adj");
            in2.close();

            // Spanish good relations
            in = new BufferedReader(new FileReader(Settings.getValue("es_good_rels")));            
            addGoodRelsFromFile(in, "Spanish");
            in.close();
        } else if (language.equals(RUSSIAN)) {

            // Russian nouns
            in2 = new BufferedReader(new FileReader(Settings.getValue("russian_noun")));
            addToListFromFile(in2, "Russian Noun");
            in2.close();

            // Russian verbs
            in2 = new BufferedReader(new FileReader(Settings.getValue("russian_verb")));
            addToListFromFile(in2, "Russian Verb");
            in2.close();

            // Russian adjectives
            in2 = new BufferedReader(new FileReader(Settings.getValue("russian_adj")));
            addToListFromFile(in2, "Russian Adj");
            in2.close();
            
            // Russian good relations
            in = new BufferedReader(new FileReader(Settings.getValue("ru_good_rels")));            
            addGoodRelsFromFile(in, "Russian");
            in.close();

        } else {
            // Farsi nouns
            in2 = new BufferedReader(new FileReader(Settings.getValue("farsi_noun")));
            // This is the fallback branch for any language value other than the three above. Apart
            // from the files it reads, it also fills the Farsi domain word sets used by
            // belongToSD.
            addToListFromFile(in2, "Farsi Noun");
            in2.close();

            // Farsi Verbs
            in2 = new BufferedReader(new FileReader(Settings.getValue("farsi_verb")));
            addToListFromFile(in2, "Farsi Verb");
            in2.close();

            // Farsi adjectives
            in2 = new BufferedReader(new FileReader(Settings.getValue("farsi_adj")));
            addToListFromFile(in2, "Farsi Adj");
            in2.close();

            // Farsi good relations
            in = new BufferedReader(new FileReader(Settings.getValue("fs_good_rels")));            
            addGoodRelsFromFile(in, "Farsi");
            in.close();

            // create Farsi domain word lists
            prepareFarsiDomainWordLists();

        }


    }

    /**
     * Populates the per-instance Farsi sets with literal entries. Entries that contain spaces are
     * stored as single multiword strings, so only an identical multiword input matches them.
     * Calling this again adds nothing new because the targets are sets.
     */
    private void prepareFarsiDomainWordLists(){

        //maze domain list
        mazeDomainListFA.add("\u0631\u0627\u0632");
        mazeDomainListFA.add("\u200e\u0622\u0633\u0627\u0646 \u06a9\u0646\u0646\u062f\u0647");
        mazeDomainListFA.add("\u0645\u062c\u0627\u062f\u0644\u0647");
        mazeDomainListFA.add("\u062f\u0648\u0644\u062a");
        mazeDomainListFA.add("\u062d\u06a9\u0648\u0645\u062a");
        mazeDomainListFA.add("\u200e\u0633\u0648 \u0621 \u062a\u0641\u0627\u0647\u0645");
        mazeDomainListFA.add("\u06a9\u0648\u0631");
        mazeDomainListFA.add("\u062a\u0644\u0647");
        mazeDomainListFA.add("\u200e\u0646\u0627\u0648 \u0628\u0631\u06cc");
        mazeDomainListFA.add("\u200e\u0634\u0631\u0627\u06cc\u0637");
        mazeDomainListFA.add("\u062a\u0641\u0627\u0647\u0645");
        mazeDomainListFA.add("\u0641\u06cc\u0636\u0644\u0647");
        mazeDomainListFA.add("\u0637\u0631\u062d");
        mazeDomainListFA.add("\u0645\u0648\u0642\u0639\u06cc\u062a");
        mazeDomainListFA.add("\u200e\u062c\u0627\u062f\u0651\u0647");
        mazeDomainListFA.add("\u06a9\u0627\u0645\u067e\u06cc\u0648\u062a\u0631");
        mazeDomainListFA.add("\u0633\u06cc\u0645");
        mazeDomainListFA.add("\u0645\u0639\u0645\u0627");
        mazeDomainListFA.add("\u200e\u062d\u0644 \u06a9\u0646\u0646\u062f\u0647");
        mazeDomainListFA.add("\u0645\u0648");
        mazeDomainListFA.add("\u0686\u06cc\u0633\u062a\u0627\u0646");
        mazeDomainListFA.add("\u0632\u0646\u062f\u0627\u0646");
        mazeDomainListFA.add("\u06af\u0631\u0647");
        mazeDomainListFA.add("\u200e\u06af\u0631\u0647 \u06a9\u0648\u0631");
        mazeDomainListFA.add("\u0645\u0627\u0632");
        mazeDomainListFA.add("\u062e\u0645");
        mazeDomainListFA.add("\u062f\u0627\u0645");
        mazeDomainListFA.add("\u067e\u0631\u0646\u062f\u0647");
        mazeDomainListFA.add("\u06af\u06cc\u0631");        
        mazeDomainListFA.add("\u0645\u0634\u06a9\u0644");
        mazeDomainListFA.add("\u062d\u0644");
        mazeDomainListFA.add("\u062f\u0631");

        //barrier
        barrierDomainListFA.add("\u0646\u0631\u062f\u0647 \u06cc\u0627 \u0645\u0627\u0646\u0639 \u0639\u0628\u0648\u0631 \u062f\u0634\u0645\u0646");
        barrierDomainListFA.add("\u062d\u0627\u0626\u0644");
        barrierDomainListFA.add("\u062d\u0635\u0627\u0631");
        barrierDomainListFA.add("\u0633\u062f");
        barrierDomainListFA.add("\u0645\u0627\u0646\u0639");
        barrierDomainListFA.add("\u0631\u062f\u0627\u0639");
        barrierDomainListFA.add("\u06af\u06cc\u0631");
        barrierDomainListFA.add("\u0627\u0646\u0633\u062f\u0627\u062f");
        barrierDomainListFA.add("\u0633\u062f");
        barrierDomainListFA.add("\u0645\u0634\u06a9\u0644");
        barrierDomainListFA.add("\u0645\u0627\u0646\u0639");
        barrierDomainListFA.add("\u0633\u0628\u062f \u062a\u0631\u06a9\u0647\u0627\u06cc");
        barrierDomainListFA.add("\u0686\u0647\u0627\u0631 \u0686\u0648\u0628 \u062c\u06af\u0646\u06cc");
        barrierDomainListFA.add("\u0645\u0627\u0646\u0639");
        barrierDomainListFA.add("\u0627\u0632\u0627\u0631");
        barrierDomainListFA.add("\u0627\u0630\u06cc\u062a");
        barrierDomainListFA.add("\u067e\u0627\u06af\u06cc\u0631\u06cc");
        barrierDomainListFA.add("\u0633\u0628\u0628 \u062a\u0627\u062e\u06cc\u0631");
        barrierDomainListFA.add("\u0628\u0627\u0632\u0645\u0627\u0646\u062f\u06af\u06cc");
        barrierDomainListFA.add("\u0645\u0627\u0646\u0639");

       //human
        humanDomainListFA.add("\u0634\u0627\u06af\u0631\u062f");
        humanDomainListFA.add("\u062f\u0627\u0646\u0634\u062c\u0648");
        humanDomainListFA.add("\u0645\u0639\u0644\u0645");
        humanDomainListFA.add("\u0639\u0627\u0644\u0645");
        humanDomainListFA.add("\u062f\u0627\u0646\u0634\u0645\u0646\u062f");
        humanDomainListFA.add("\u0632\u0648\u062c\u0647");
        humanDomainListFA.add("\u0632\u0646");
        humanDomainListFA.add("\u0634\u0648\u0647\u0631");
        humanDomainListFA.add("\u0634\u0648\u06cc");
        humanDomainListFA.add("\u0645\u0647\u0646\u062f\u0633");
        humanDomainListFA.add("\u0627\u0646\u0633\u0627\u0646");
        humanDomainListFA.add("\u0645\u0631\u062f");
        humanDomainListFA.add("\u0633\u0644\u0637\u0627\u0646");
        humanDomainListFA.add("\u0634\u0627\u0647");
        humanDomainListFA.add("\u067e\u0627\u062f\u0634\u0627\u0647");
        humanDomainListFA.add("\u0634\u062e\u0635");
        humanDomainListFA.add("\u0628\u0634\u0631");

        //building
        buildingDomainListFA.add("\u0647\u0634\u062a\u064a");
        buildingDomainListFA.add("\u0645\u0633\u062c\u062f");
        buildingDomainListFA.add("\u0633\u0627\u062e\u062a\u0645\u0627\u0646");
        buildingDomainListFA.add("\u0643\u0627\u0631\u0648\u0627\u0646\u0633\u0631\u0627\u064a");
        buildingDomainListFA.add("\u0633\u0627\u062e\u062a\u0627\u0631");
        buildingDomainListFA.add("\u067e\u0627\u0633\u0627\u0698");
        buildingDomainListFA.add("\u0643\u0627\u0634\u064a\u0643\u0627\u0631\u064a");
        buildingDomainListFA.add("\u0639\u0645\u0627\u0631\u062a");
        buildingDomainListFA.add("\u0645\u062c\u0644\u0633");
        buildingDomainListFA.add("\u062f\u0631\u0628");
        buildingDomainListFA.add("\u062f\u064a\u0648\u0627\u0631\u0647\u0627");
        buildingDomainListFA.add("\u062f\u064a\u0648\u0627\u0631");
        buildingDomainListFA.add("\u0645\u0639\u0628\u062f\u064a");
        buildingDomainListFA.add("\u0645\u0639\u0628\u062f");
        buildingDomainListFA.add("\u0641\u0636\u0627");
        buildingDomainListFA.add("\u0641\u0636\u0627\u064a");
        
        //enemy
        enemyDomainListFA.add("\u0632\u062e\u0645\u06cc");
        enemyDomainListFA.add("\u062d\u0645\u0644\u0647 \u0647\u0648\u0627\u064a");
        enemyDomainListFA.add("\u062f\u0641\u0627\u0639");
        enemyDomainListFA.add("\u0628\u0631\u0646\u062f\u0647");
        enemyDomainListFA.add("\u0628\u0627\u0632\u0646\u062f\u0647");
        enemyDomainListFA.add("\u0634\u0648\u0631\u0634\u06cc\u0627\u0646");
        enemyDomainListFA.add("\u062f\u0631 \u06af\u0630\u0634\u062a\u0646");
        enemyDomainListFA.add("\u062f\u0634\u0645\u0646");
        enemyDomainListFA.add("\u0639\u0633\u06a9\u0631\u06cc");
        enemyDomainListFA.add("\u0634\u0644\u06cc\u06a9");
        enemyDomainListFA.add("\u0635\u0644\u062d");
        enemyDomainListFA.add("\u062f\u0641\u0627\u0639 \u06a9\u0627\u0631");
        enemyDomainListFA.add("\u0639\u0633\u06a9\u0631");
        enemyDomainListFA.add("\u0628\u0645\u0628");
        enemyDomainListFA.add("\u062d\u0645\u0644\u0627\u062a \u0647\u0648\u0627\u06cc\u06cc");
        enemyDomainListFA.add("\u067e\u06cc\u0648\u0633\u062a\u0646");
        enemyDomainListFA.add("\u0628\u0627\u0631\u0648\u062a");
        enemyDomainListFA.add("\u0622\u0631\u0627\u0645");
        enemyDomainListFA.add("\u0645\u0627\u06a9\u06cc");
        enemyDomainListFA.add("\u0644\u0648\u0627\u0632\u0645");
        enemyDomainListFA.add("\u062c\u0646\u06af");
        enemyDomainListFA.add("\u0622\u062a\u0634 \u0628\u0633");
        enemyDomainListFA.add("\u0642\u0648\u064a");
        enemyDomainListFA.add("\u0633\u0644\u0627\u062d");
        enemyDomainListFA.add("\u062a\u0641\u0646\u06af");
        enemyDomainListFA.add("\u0631\u0642\u06cc\u0628");
        enemyDomainListFA.add("\u0645\u062c\u0627\u0647\u062f\u064a\u0646");
        enemyDomainListFA.add("\u0647\u062f\u0641");
        enemyDomainListFA.add("\u0639\u0633\u0627\u06a9\u0631");
        enemyDomainListFA.add("\u062c\u0647\u0627\u062f");

        //family
        familyDomainListFA.add("\u0647\u0645\u0633\u0627\u06cc\u0647");
        familyDomainListFA.add("\u0628\u0686\u0647");
        familyDomainListFA.add("\u0646\u0627\u0645\u0632\u0627\u062f\u064a");
        familyDomainListFA.add("\u0628\u0686\u0647 \u062e\u0627\u0644\u0647");
        familyDomainListFA.add("\u0628\u0686\u0647 \u0639\u0645\u0647");
        familyDomainListFA.add("\u0628\u0686\u0647 \u0645\u0627\u0645\u0627");
        familyDomainListFA.add("\u0639\u0627\u0634\u0642");
        familyDomainListFA.add("\u0627\u0637\u0641\u0627\u0644");
        familyDomainListFA.add("\u062d\u0627\u0645\u0644\u0647");
        familyDomainListFA.add("\u062d\u0627\u0645\u0644\u06af\u06cc");
        familyDomainListFA.add("\u0637\u0644\u0627\u0642 \u0634\u062f\u0647");
        familyDomainListFA.add("\u062a\u0648\u0644\u062f");
        familyDomainListFA.add("\u0634\u064a\u0631 \u062e\u0648\u0627\u0631");
        familyDomainListFA.add("\u0628\u0627\u0644\u063a");
        familyDomainListFA.add("\u0627\u0632\u062f\u0648\u0627\u062c");
        familyDomainListFA.add("\u0631\u0648\u0632 \u062a\u0648\u0644\u062f");
        familyDomainListFA.add("\u06a9\u0648\u062f\u06a9");
        familyDomainListFA.add("\u0631\u0648\u0627\u0628\u0637");
        familyDomainListFA.add("\u0631\u0648\u0627\u0628\u0637 \u0639\u0627\u0634\u0642\u0627\u0646\u0647");
        familyDomainListFA.add("\u0631\u0648\u0627\u0628\u0637 \u062f\u0648\u0633\u062a\u0627\u0646\u0647");
        familyDomainListFA.add("\u0637\u0641\u0644");
        familyDomainListFA.add("\u0645\u0627\u0645\u0627");
        familyDomainListFA.add("\u062f\u0648\u0633\u062a");
        familyDomainListFA.add("\u0628\u0686\u0647 \u06a9\u0627\u06a9\u0627");
        familyDomainListFA.add("\u062f\u062e\u062a\u0631");
        familyDomainListFA.add("\u062f\u062e\u062a\u0631\u062e\u0627\u0644\u0647");
        familyDomainListFA.add("\u062f\u062e\u062a\u0631\u0639\u0645\u0647");
        familyDomainListFA.add("\u062f\u062e\u062a\u0631\u06a9\u0627\u06a9\u0627");
        familyDomainListFA.add("\u062f\u062e\u062a\u0631\u0645\u0627\u0645\u0627");
        familyDomainListFA.add("\u0639\u0645\u0647");
        familyDomainListFA.add("\u0645\u0627\u062f\u0631");
        familyDomainListFA.add("\u062e\u0627\u0644\u0647");
        familyDomainListFA.add("\u06a9\u0627\u06a9\u0627");
        familyDomainListFA.add("\u0641\u0627\u0645\u06cc\u0644");
        familyDomainListFA.add("\u0645\u0627\u062f\u0631 \u06a9\u0644\u0627\u0646");
        familyDomainListFA.add("\u062e\u0627\u0646\u0648\u0627\u062f\u0647");
        familyDomainListFA.add("\u0627\u0639\u0636\u0627\u06cc \u062e\u0627\u0646\u0648\u0627\u062f\u0647");
        familyDomainListFA.add("\u0634\u0648\u06cc");
        
        familyDomainListFA.add("\u062c\u0648\u0627\u0646");
        familyDomainListFA.add("\u062c\u0648\u0627\u0646\u06cc");
        familyDomainListFA.add("\u067e\u062f\u0631");
        familyDomainListFA.add("\u067e\u062f\u0631 \u06a9\u0644\u0627\u0646");
        familyDomainListFA.add("\u0628\u0631\u0627\u062f\u0631");
        familyDomainListFA.add("\u062e\u0648\u0627\u0647\u0631");
        familyDomainListFA.add("\u0647\u0645\u0634\u06cc\u0631\u0647");
        familyDomainListFA.add("\u0646\u0627\u0645\u0632\u0627\u062f");


        //monster
        monsterDomainListFA.add("\u0634\u06a9\u0627\u0631\u0627\u0686");
        monsterDomainListFA.add("\u062e\u0631\u0633");
        monsterDomainListFA.add("\u06af\u0631\u06af");
        monsterDomainListFA.add("\u062f\u0631\u0646\u062f\u0647");
        monsterDomainListFA.add("\u067e\u0627\u0644\u06cc\u062f\u0646");
        monsterDomainListFA.add("\u062a\u0631\u0633\u0627\u0646\u062f\u0646");
        monsterDomainListFA.add("\u062e\u0637\u0631\u0646\u0646\u0627\u06a9");
        monsterDomainListFA.add("\u067e\u0646\u0647\u0627\u0646 \u0634\u062f\u0646");
        monsterDomainListFA.add("\u0642\u0627\u062a\u0644");
        monsterDomainListFA.add("\u0647\u06cc\u0648\u0644\u0627");
        monsterDomainListFA.add("\u062c\u0627\u0646\u0648\u0631");
        monsterDomainListFA.add("\u0627\u0628\u0644\u06cc\u0633");
        monsterDomainListFA.add("\u0627\u0698\u062f\u0647\u0627");
        monsterDomainListFA.add("\u0627\u0641\u06af\u0631 \u06a9\u0631\u062f\u0646");
        monsterDomainListFA.add("\u0627\u0646\u062f\u0627\u062e\u062a");
        monsterDomainListFA.add("\u0628\u0627\u062c\u0627\u062f\u0648");
        monsterDomainListFA.add("\u067e\u0634");
        monsterDomainListFA.add("\u062a\u0631\u0633\u0646\u0627\u06a9");
        monsterDomainListFA.add("\u063a\u0627\u0631");
        monsterDomainListFA.add("\u062d\u06cc\u0648\u0627\u0646");
        monsterDomainListFA.add("\u062f\u0648\u0646\u062f\u0647");
        monsterDomainListFA.add("\u062f\u0648\u06cc\u062f\u0646");
        monsterDomainListFA.add("\u0634\u06cc\u0637\u0627\u0646");

        //natural force
        naturalForceDomainListFA.add("\u0627\u0628");
        naturalForceDomainListFA.add("\u0627\u0628\u0631");
        naturalForceDomainListFA.add("\u0628\u0627\u0631\u0627\u0646");
        naturalForceDomainListFA.add("\u0628\u0627\u0631\u06cc\u062f\u0646");
        naturalForceDomainListFA.add("\u062a\u0646\u062f\u0628\u0627\u062f");
        naturalForceDomainListFA.add("\u0631\u0639\u062f");
        naturalForceDomainListFA.add("\u0632\u0645\u0633\u062a\u0627\u0646");
        naturalForceDomainListFA.add("\u0633\u0631\u062f");
        naturalForceDomainListFA.add("\u0633\u06cc\u0644");
        naturalForceDomainListFA.add("\u0637\u0648\u0641\u0627\u0646 \u0631\u0639\u062f\u0648 \u0628\u0631\u0642");
        naturalForceDomainListFA.add("\u063a\u0628\u0627\u0631");
        naturalForceDomainListFA.add("\u06af\u0631\u062f\u0628\u0627\u062f");
        naturalForceDomainListFA.add("\u06af\u0644");
        naturalForceDomainListFA.add("\u0647\u0648\u0627");

        //ship        
        shipDomainListFA.add("\u062d\u0631\u06a9\u062a \u06a9\u0631\u062f\u0646");
        shipDomainListFA.add("\u0631\u0627\u0646\u06cc \u06a9\u0627\u0631\u062f\u0646");
        shipDomainListFA.add("\u0627\u0642\u06cc\u0627\u0646\u0648\u0633");
        shipDomainListFA.add("\u067e\u0644");
        shipDomainListFA.add("\u062f\u0631\u062f\u0631\u06cc\u0627");
        shipDomainListFA.add("\u062f\u0631\u06cc\u0627");
        shipDomainListFA.add("\u0633\u0627\u0648\u0631");
        shipDomainListFA.add("\u0631\u0627\u0646\u062f\u0646");
        shipDomainListFA.add("\u0633\u064e\u0641\u064e\u0631");
        shipDomainListFA.add("\u063a\u0631\u0642 \u0634\u062f\u0646");
        shipDomainListFA.add("\u063a\u0631\u0642");
        shipDomainListFA.add("\u0642\u0627\u06cc\u0642");
        shipDomainListFA.add("\u06a9\u0634\u062a\u06cc");
        shipDomainListFA.add("\u06a9\u0648\u0633\u0647");
        shipDomainListFA.add("\u0645\u0627\u0647\u06cc");

        //plant part

        plantPartListFA.add("\u0634\u062f\u0646 \u0628\u0630\u0631");
        plantPartListFA.add("\u0628\u0630\u0631");
        plantPartListFA.add("\u062a\u062e\u0645");        
        plantPartListFA.add("\u0630\u0631\u06cc\u0647");
        plantPartListFA.add("\u062a\u062e\u0645 \u0627\u0648\u0631\u06cc");
        plantPartListFA.add("\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0633\u0627\u0628\u0642\u0647\u062f\u0627\u0631");
        plantPartListFA.add("\u0633\u0644\u0627\u0644\u0647");

    }

    /**
     * Replaces the domain name shown by toString.
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * Appends when a list already exists; otherwise it adopts the caller's list itself. After
     * adoption, later addMetaphor or setMetaphors calls modify the caller's list, and changes the
     * caller makes show up here.
     */
    public void setMetaphors(ArrayList<Metaphor> metaphors_) {
        if (this.metaphors_ != null) {
            this.metaphors_.addAll(metaphors_);
        } else {
            this.metaphors_ = metaphors_;
        }
    }

    /**
     * This follows the same append-or-adopt rule as setMetaphors for the Spanish list, so the
     * first call shares the caller's list object.
     */
    public void setSPMetaphors(ArrayList<SPMetaphor> sp_metaphors_) {
        if (this.sp_metaphors_ != null) {
            this.sp_metaphors_.addAll(sp_metaphors_);
        } else {
            this.sp_metaphors_ = sp_metaphors_;
        }
    }

    /**
     * This follows the same append-or-adopt rule for the Russian list.
     */
    public void setRUMetaphors(ArrayList<RUMetaphor> ru_metaphors_) {
        if (this.ru_metaphors_ != null) {
            this.ru_metaphors_.addAll(ru_metaphors_);
        } else {
            this.ru_metaphors_ = ru_metaphors_;
        }
    }

    /**
     * This follows the same append-or-adopt rule for the Farsi list.
     */
    public void setFAMetaphors(ArrayList<FAMetaphor> fa_metaphors_) {
        if (this.fa_metaphors_ != null) {
            this.fa_metaphors_.addAll(fa_metaphors_);
        } else {
            this.fa_metaphors_ = fa_metaphors_;
        }
    }

    /**
     * Creates the list lazily on first use, so toString's English branch finds a non-null list
     * once any metaphor has been added.
     */
    public void addMetaphor(Metaphor metaphor_) {
        if (metaphors_ == null) {
            metaphors_ = new ArrayList<Metaphor>();
        }
        metaphors_.add(metaphor_);
    }

    /**
     * Java picks among these overloads by the argument's static type. An SPMetaphor held in a
     * Metaphor variable goes to the Metaphor overload, if SPMetaphor is a subtype of Metaphor.
     */
    public void addMetaphor(SPMetaphor sp_metaphor_) {
        if (sp_metaphors_ == null) {
            sp_metaphors_ = new ArrayList<SPMetaphor>();
        }
        sp_metaphors_.add(sp_metaphor_);
    }

    public void addMetaphor(RUMetaphor ru_metaphor_) {
        if (ru_metaphors_ == null) {
            ru_metaphors_ = new ArrayList<RUMetaphor>();
        }
        ru_metaphors_.add(ru_metaphor_);
    }

    public void addMetaphor(FAMetaphor fa_metaphor_) {
        if (fa_metaphors_ == null) {
            fa_metaphors_ = new ArrayList<FAMetaphor>();
        }
        fa_metaphors_.add(fa_metaphor_);
    }

    /**
     * Replaces the cluster list reference outright rather than appending to it.
     */
    public void setClusters(ArrayList<Cluster<String>> clusters_) {
        this.clusters_ = clusters_;
    }

    /*
     * get source domain name according the input PRO.
     */
    public static String getSourceDomain(String pro_sc) {

        // Reads the static language, so an instance must have been built with the no-arg
        // constructor first. The input is lowercased and searched as a substring of each
        // slash-joined entry, and the first containing entry is returned. For example, with
        // english, "Boat" becomes "boat" and returns "ship/vessel/boat", while "ma" returns
        // "machine/device" because that entry comes first.
        if (language.equals("english")) {
            for (String sc : en_pre_scs_) {
                if (sc.indexOf(pro_sc.toLowerCase()) != -1) {
                    return sc;
                }
            }
        } else if (language.equals("spanish")) {
            for (String sc : sp_pre_scs_) {
                if (sc.indexOf(pro_sc.toLowerCase()) != -1) {
                    return sc;
                }
            }
        } else if (language.equals("russian")) {
            for (String sc : ru_pre_scs_) {
                if (sc.indexOf(pro_sc.toLowerCase()) != -1) {
                    return sc;
                }
            }
        } else if (language.equals("farsi")) {
            for (String sc : fa_pre_scs_) {
                if (sc.indexOf(pro_sc.toLowerCase()) != -1) {
                    return sc;
                }
            }
        }
        // No entry contains the input, or the language is none of the four, so callers must handle
        // null.
        return null;
    }

    /**
     * Returns the shared static list itself, not a copy, so a caller that modifies it changes
     * every later getSourceDomain result. Unknown languages give null.
     */
    public static ArrayList<String> getSourceDomains(String language) {
        if (language.equals("english")) {
            return en_pre_scs_;
        } else if (language.equals("spanish")) {
            return sp_pre_scs_;
        } else if (language.equals("russian")) {
            return ru_pre_scs_;
        } else if (language.equals("farsi")) {
            return fa_pre_scs_;
        }
        return null;
    }

    /*
     * sort a list of relations based on concept id
     */
    public HashMap<String, ArrayList> sortRelsonConcept(ArrayList<Relation> rels) {
        // Groups relations by getConcept, creating a bucket on first sight of a concept and
        // keeping input order within each bucket. For example, relations with concepts A, B, A
        // give {A: [r1, r3], B: [r2]}. HashMap iteration order over the concepts is unspecified.
        HashMap<String, ArrayList> rels_ = new HashMap<String, ArrayList>();
        for (Relation rel : rels) {
            ArrayList tmp_rels = rels_.get(rel.getConcept());
            if (tmp_rels == null) {
                tmp_rels = new ArrayList<Relation>();
                rels_.put(rel.getConcept(), tmp_rels);
            }
            tmp_rels.add(rel);
        }
        return rels_;
    }

    /*
     *  check if the given word belong to the Source Domain actions
     */
    public boolean belongToAction(String word) {

        // Selects the verb list for the configured language. For Russian and Farsi it also reloads
        // gdVerbs_ from ParseTools on every call.
        ArrayList<ClusterEntry> actions = null;
        if (language.equals(ENGLISH)) {
            actions = en_actions_;
        } else if (language.equals(SPANISH)) {
            actions = sp_actions_;
        } else if (language.equals(RUSSIAN)) {
            actions = ru_actions_;
            // The set is replaced on every Russian call, so its contents always come from
            // ParseTools at query time rather than from an earlier call.
            gdVerbs_ = ParseTools.getRUGdVerbs();
        } else if (language.equals(FARSI)) {
            actions = fs_actions_;
            gdVerbs_ = ParseTools.getFAGdVerbs();
        }


        // An entry matches when isHyponymSenseGeneric finds the word as a verb hyponym or synonym
        // of that entry, which is any result other than -1. The gdVerbs_ check compares the
        // lowercased word and runs inside the loop, so it applies only when the list has at least
        // one entry.
        for (ClusterEntry ce : actions) {
            if(isHyponymSenseGeneric(ce,word,"verb")!=-1)
                return true;

            //special case for Russian and Farsi
            if(word!=null && gdVerbs_.contains(word.toLowerCase()))
                return true;
        }

        return false;
    }

    /**
     * Only English has event entries; every other language returns false without any lookup.
     */
    public boolean belongToEvent(String word) {

        ArrayList<ClusterEntry<String>> actions = null;
        if (language.equals(ENGLISH)) {
            actions = en_event_;            
        } else {
            return false;
        }

        if(actions!=null)
        for (ClusterEntry ce : actions) {            
            // A noun-mode lookup against the event entry. The first match is printed to standard
            // output before returning true.
            if(isHyponymSenseGeneric(ce,word,"noun")!=-1){                
                System.out.println("belong to (Event): "+ce);
                return true;
            }            
        }
        
        return false;
    }

    /*
     * check if the word belong to the source domain of a pre-defined metaphor type
     */
    public boolean belongToSD(String word) {

        // Checks whether a word is a noun hyponym or synonym of any of the language's noun
        // entries. For Farsi it also tests exact membership in the literal word sets held by
        // fa_sd_wds_.
        ArrayList<ClusterEntry<String>> sds = null;
        ArrayList<HashSet> sd_wds_ = new ArrayList<HashSet>();
        
        if (language.equals(ENGLISH)) {
            sds = en_predef_hyper_;
        } else if (language.equals(SPANISH)) {
            sds = sp_predef_hyper_;
        } else if (language.equals(RUSSIAN)) {
            sds = ru_predef_hyper_;
        } else if (language.equals(FARSI)) {
            sds = fa_predef_hyper_;
            // This unchecked cast of the raw list is needed because fa_sd_wds_ is declared raw.
            // Its elements are the HashSet fields added in its initializer.
            sd_wds_ = (ArrayList<HashSet>)fa_sd_wds_;
        }
        
        for (ClusterEntry ce : sds) {
            if(isHyponymSenseGeneric(ce,word,"noun")!=-1){
                return true;
            }
            
            // This exact-match check prints the whole matching set to standard output before
            // returning. For languages other than Farsi, sd_wds_ is the empty list created above,
            // so the inner loop does nothing.
            for(HashSet wds_: sd_wds_){
                if(word!=null && wds_.contains(word)){
                    System.out.println("belong to (SD): "+wds_);
                    return true;
                }
            }
                
        }
        
        
        
        return false;
    }

    /*
     *  check if a relation belongs to the good relation list
     */
    public boolean belongToSDRels(String word) {

        // This is a linear scan over the approved relation names of the configured language.
        ArrayList<String> sd_rels = null;
        if (language.equals(ENGLISH)) {
            sd_rels = en_good_rels_;
        } else if (language.equals(SPANISH)) {
            sd_rels = es_good_rels_;
        } else if (language.equals(RUSSIAN)) {
            sd_rels = ru_good_rels_;
        } else if (language.equals(FARSI)) {
            sd_rels = fs_good_rels_;
        }
        for (String sd_rel : sd_rels) {
            // The comparison ignores case, so "Subj" matches a stored "subj". A null word never
            // matches, because equalsIgnoreCase returns false for null.
            if (sd_rel.equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

      
    /**
     * Returns the offset of the synset through which s2 was found related to c1's sense, or -1
     * when no relation is found. It tries a hyponym search first and falls back to a synonym
     * search, using the WordNet wrapper in Util for the language. mode selects the part of speech,
     * "noun" or "verb", as the callers here pass.
     */
    public long isHyponymSenseGeneric(ClusterEntry c1, String s2, String mode){
        // This is the offset of the reference sense that the candidate word s2 is tested against.
        long offset1 = c1.getOffset();

        // Unlike the other methods, this one compares the language ignoring case. A setting of
        // "English" therefore still reaches a wrapper here, even though belongToAction would not
        // pick a list for it.
        if(language.equalsIgnoreCase("english")){
            Synset ss = Util.wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1,s2,mode,4,2,true);
            if(ss!=null)
                return ss.getOffset();

            ss = Util.wn_.isSynon_ofOffset_Front_Mses_actCtrl(offset1,s2,mode,2,true);
            if(ss!=null)
                return ss.getOffset();
        }else if(language.equalsIgnoreCase("spanish")){
            // The Spanish wrapper returns a Long instead of a Synset. A non-null result is unboxed
            // directly into the long return value.
            Long result = Util.spwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1,s2,mode,4,2,true);
            if(result!=null)
                return result;
        
            result = Util.spwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset1,s2,mode,2,true);
            if(result!=null)
                return result;
        }else if(language.equalsIgnoreCase("farsi")){
            // Farsi passes 10 in the slot where the other languages pass 4. Otherwise its calls
            // have the same shape as the English ones.
            Synset ss = Util.fawn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1,s2,mode,10,2,true);
            if(ss!=null)
                return ss.getOffset();

            ss = Util.fawn_.isSynon_ofOffset_Front_Mses_actCtrl(offset1,s2,mode,2,true);
            if(ss!=null)
                return ss.getOffset();
        }else if(language.equalsIgnoreCase("russian")){
            // The Russian wrapper uses the extjwnl Synset class rather than the net.didion one
            // imported above, hence the fully qualified type.
            net.sf.extjwnl.data.Synset ss = Util.ruwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1,s2,mode,4,2,true);
            if(ss!=null)
                return ss.getOffset();
            
            ss = Util.ruwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset1,s2,mode,2,true);
            if(ss!=null)
                return ss.getOffset();
        }
        
        // -1 is the no-match sentinel that every caller tests against.
        return -1;
        
    }

    // describe the domain and its metaphors
    @Override
    public String toString() {
        // Reads the language from Settings again instead of the static field, and prints only the
        // metaphor list for that language. The English branch groups each metaphor's relations by
        // concept and lists passage id, sentence, relation id and node name. The other branches
        // append each relation's own toString.
        if (Settings.getValue("language").equals("english")) {
            StringBuffer output = new StringBuffer();
            output.append("===========================================\n");
            output.append("Domain Name: " + this.name_ + "\n");
            for (Metaphor m : this.metaphors_) {
                output.append("-------------------------------------\n");
                output.append("LM pattern: " + m.getPattern());
                output.append("\nReason:" + m.getCMValidation());
                output.append("\nIncluded passages:\n");
                // print the relations and instances that are in this metaphor
                ArrayList<Relation> rels = m.getRels();
                if (rels != null) {
                    // Grouping means relations sharing a concept appear together under one
                    // "Concept:" header, whatever their order in the metaphor's list.
                    HashMap<String, ArrayList> rels_ = sortRelsonConcept(rels);
                    // Copies the key set into a list; its order follows the HashMap and is not
                    // sorted.
                    ArrayList<String> keys = new ArrayList(Arrays.asList(rels_.keySet().toArray()));
                    for (String key : keys) {
                        output.append("\n%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%\n" + "Concept: " + key);
                        ArrayList<Relation> tmp_rels = rels_.get(key);
                        for (Relation rel : tmp_rels) {
                            // Nothing is appended between the concept header and the first passage
                            // id, so that id follows the concept name on the same line.
                            output.append("passage id: " + rel.getInstance().getPassageID());
                            output.append("\n");
                            output.append(rel.getInstance().getSentence());
                            output.append("\n");
                            output.append("relation id: " + rel.getRelationID());
                            output.append("\n");
                            output.append("reltaion: " + rel.getRelNode().getName() + ",   concept: " + rel.getConcept() + "\n\n");

                        }
                    }
                }

            }
            output.append("\n===========================================\n\n\n\n\n");
            return output.toString();
        } else if (Settings.getValue("language").equals("spanish")) {
            StringBuffer output = new StringBuffer();
            output.append("===========================================\n");
            output.append("Domain Name: " + this.name_ + "\n");
            // Unlike the English branch, this one has no null check on getRels before looping.
            for (SPMetaphor m : this.sp_metaphors_) {
                output.append("-------------------------------------\n");
                output.append("LM pattern: " + m.getPattern());
                output.append("\nReason:" + m.getCMValidation());
                output.append("\nIncluded relations:\n");
                // print the relations and instances that are in this metaphor
                ArrayList<Relation> rels = m.getRels();
                for (Relation rel : rels) {
                    output.append(rel.toString());
                }
            }

            output.append("\n===========================================\n\n\n\n\n");
            return output.toString();
        } else if (Settings.getValue("language").equals(RUSSIAN)) {
            StringBuffer output = new StringBuffer();
            output.append("===========================================\n");
            output.append("Domain Name: " + this.name_ + "\n");
            for (RUMetaphor m : this.ru_metaphors_) {
                output.append("-------------------------------------\n");
                output.append("LM pattern: " + m.getPattern());
                output.append("\nReason:" + m.getCMValidation());
                output.append("\nIncluded relations:\n");
                // print the relations and instances that are in this metaphor
                ArrayList<Relation> rels = m.getRels();
                for (Relation rel : rels) {
                    output.append(rel.toString());
                }

            }

            output.append("\n===========================================\n\n\n\n\n");
            return output.toString();
        } else if (Settings.getValue("language").equals(FARSI)) {
            StringBuffer output = new StringBuffer();
            output.append("===========================================\n");
            output.append("Domain Name: " + this.name_ + "\n");
            // The Farsi branch builds the same layout but returns without appending the closing
            // rule of equals signs.
            for (FAMetaphor m : this.fa_metaphors_) {
                output.append("-------------------------------------\n");
                output.append("LM pattern: " + m.getPattern());
                output.append("\nReason:" + m.getCMValidation());
                output.append("\nIncluded relations:\n");
                // print the relations and instances that are in this metaphor
                ArrayList<Relation> rels = m.getRels();
                for (Relation rel : rels) {
                    output.append(rel.toString());
                }

            }

            return output.toString();
        } else {
            // A language outside the four known ones gives a null string rather than an empty
            // description.
            return null;
        }

    }

    /**
     * This prints only when the language is English; for other languages the call does nothing.
     */
    public void printSD() {
        if (language.equals(ENGLISH)) {
            printSD(en_predef_hyper_);
        }
    }

    private void printSD(ArrayList<ClusterEntry<String>> predef_hyper_) {
        System.out.println("Souce Domain\tHead\tsynonymhyponym");
        for (ClusterEntry ce : predef_hyper_) {            
            // Each row shows the entry's list value, base form, sense number and the noun hyponyms
            // that the English wrapper finds for the base form.
            System.out.println(ce.getList() + "\t" + ce.getBaseform() + "\t"+ ce.getSenseNum()+ "\t" + Util.wn_.getHyponym((String) ce.getBaseform(), "noun"));
            
        }
    }

    /**
     * This prints only when the language is English, and it prints the English verb entries in the
     * same tab-separated layout.
     */
    public void printACTION() {
        if (language.equals(ENGLISH)) {
            printACTION(en_actions_);
        }
    }

    /**
     * Each row shows the same columns as printSD, but the hyponym lookup is done in verb mode.
     */
    private void printACTION(ArrayList<ClusterEntry> predef_hyper_) {
        System.out.println("Souce Domain\tHead\tsynonymhyponym");
        for (ClusterEntry ce : predef_hyper_) {
            System.out.println(ce.getList() + "\t" + ce.getBaseform() + "\t" + ce.getSenseNum()+ "\t" + Util.wn_.getHyponym((String) ce.getBaseform(), "verb"));
        }
    }

    /**
     * Parses one entry per line, written in the form of a ClusterEntry constructor call. For
     * example, add(new ClusterEntry<String>("run_up", -1, 2, 12345, "run_up", "motion")); keeps
     * the text between ">(" and "))", drops the first "-1,", strips quotes and turns underscores
     * into spaces. That leaves "run up,  2, 12345, run up, motion", which becomes
     * ClusterEntry("run up", -1, 2, 12345, "run up", "motion").
     */
    public void addToListFromFile(BufferedReader in, String command_type) throws IOException {
        String line = null;
        String[] split_line = null;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with "/", such as // comments, are skipped.
            if (line.isEmpty() || line.startsWith("/")) {
                continue;
            }
            // The argument text starts two characters after the first ">", skipping ">(". Without
            // a ">" the start is 1, which leaves leading call text in the first field, and a line
            // lacking "))" throws StringIndexOutOfBoundsException.
            line = line.substring(2 + line.indexOf(">"), line.indexOf("))"));
            // The first "-1," is removed wherever it appears, because the constructor below always
            // supplies -1 itself.
            line = line.replaceFirst("-1,", "");
            line = line.replaceAll("\"", "");
            // Underscores become spaces in every field, so multiword forms are written with
            // underscores in the file.
            line = line.replaceAll("_", " ");
            // There is no quoting or escaping, so a comma inside a field shifts the later fields.
            // Fewer than five fields throws ArrayIndexOutOfBoundsException.
            split_line = line.split(",");

            // The type string chooses the target list; an unknown type falls to default and the
            // parsed line is dropped.
            switch (command_type) {
                case "English Verb":
                    // Both numbers go through Integer.parseInt, so a trailing L, any other
                    // non-digit or a value beyond the int range throws NumberFormatException. The
                    // exception leaves the method unhandled.
                    en_actions_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "English Adj":
                    en_adj_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "English Noun":
                    en_predef_hyper_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Spanish Verb":
                    sp_actions_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Spanish Adj":
                    sp_adj_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Spanish Noun":
                    sp_predef_hyper_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Russian Verb":
                    ru_actions_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Russian Adj":
                    ru_adj_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                 case "Russian Noun":
                    ru_predef_hyper_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Farsi Verb":
                    fs_actions_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Farsi Adj":
                    fs_adj_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                case "Farsi Noun":
                    fa_predef_hyper_.add(new ClusterEntry(split_line[0].trim(), -1, Integer.parseInt(split_line[1].trim()),
                            Integer.parseInt(split_line[2].trim()), split_line[3].trim(), split_line[4].trim()));
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Stores each trimmed non-empty line into the good-relation list named by command_type. An
     * unknown type reads the whole file and stores nothing.
     */
    public void addGoodRelsFromFile(BufferedReader in, String command_type) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            // The emptiness test runs before trim, so a line of only spaces passes and is stored
            // as an empty string.
            if(line.isEmpty()) continue;
            line = line.trim();
            // The case labels use language words rather than the lexicon type strings of
            // addToListFromFile, matching what init passes in.
            switch (command_type) {
                case "English":
                    en_good_rels_.add(line);
                    break;
                case "Spanish":
                    es_good_rels_.add(line);
                    break;
                case "Farsi":
                    fs_good_rels_.add(line);
                    break;
                case "Russian":
                    ru_good_rels_.add(line);
                    break;
                default:
                    break;
            }
        }
    }
}
