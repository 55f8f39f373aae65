package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.tartarus.snowball.ext.spanishStemmer;

public class TargetMessageSpanishParser {

    /**
     * Returns the list cached at target_path when FileProcessor can read one. Otherwise it parses
     * every file under source_path, at any depth, and runs parseContext on the result.
     */
    public static ArrayList buildTargetInstances(String source_path, String target_path) {

        BufferedReader br = null;

        ArrayList tis = (ArrayList) FileProcessor.readObject(target_path);

        if (tis != null) {
            return tis;
        } else
            tis = new ArrayList();

        try {

            // source_path must name a directory; listFiles gives null for anything else.
            ArrayList<File> files = new ArrayList<File>(Arrays.asList((new File(source_path)).listFiles()));

            // sub-directory contents are appended to the list and visited in turn
            for (int fi = 0; fi < files.size(); fi++) {
                File file = files.get(fi);
                // The index loop re-reads files.size() each pass, which lets appended
                // sub-directory entries be reached. An iterator would fail once the list grows.
                if (file.isDirectory()) {
                    ArrayList<File> sub_files = new ArrayList<File>(Arrays.asList(file.listFiles()));
                    files.addAll(sub_files);
                } else {

                    br = new BufferedReader(new FileReader(file));

                    ArrayList<String> passages = chunkPassages(br);

                    for (String passage : passages) {
                        BufferedReader pbr = new BufferedReader(new StringReader(passage));
                        TargetInstance ti = parseIt(pbr);
                        tis.add(ti);
                        try {
                            pbr.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    try {
                        br.close();

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        // parseContext empties tis and refills it, so the returned list is what it leaves behind.
        parseContext(tis, target_path);

        return tis;
    }

    /**
     * Use this method if you already have the ArrayList ready
     */
    public static void parseContext(ArrayList<TargetInstance> tis, String target_path) {

        int count = 0;
        int total_count = 0;
        ArrayList all_tis_ = new ArrayList();

        System.out.println("total messages: " + tis.size());
        ArrayList done = new ArrayList();
        clearHashMap();
        int countForTi = 0;
        for (TargetInstance t : tis) {
            System.out.println("sentence: " + t.getSentence());
        }
        int i = 0;
        while (tis.size() > 0) {
            // Each sentence starts from an empty context map; addToTcHashMap re-creates it on
            // first use.
            clearHashMap();
            TargetInstance ti = tis.get(0);
            tis.remove(0);

            total_count++;
            if (total_count < 0) {
                continue;
            }

            count++;
            System.out.println("processing: " + ti.getSentence());
            if (ti.getSentence() == null) {
                continue;
            }
            // Sentences over 500 space-separated tokens or 5000 characters skip dependency parsing
            // and context matching.
            if (ti.getSentence().split("[ ]+").length <= 500 && ti.getSentence().length() <= 5000) {
                Graph ti_cont_graph = sp.buildDependcyGraph(ti.getSentence());
                ti.setSentenceGraph(ti_cont_graph);
                // getIndex returns the last match index, so adding one gives the match count. For
                // a return of 2 the loop keeps the original instance and adds two copies with
                // occurrences 1 and 2.
                int tcCount = getIndex(ti.getConcept(), ti.getSentence());
                if (tcCount > -1) {
                    tcCount++;
                    for (int z = 0; z < tcCount; z++) {
                        if (z != 0) {
                            TargetInstance ti2 = createDuplicateTIs(ti);
                            ti2.setTcOccurrence(z);
                            ti2.setTcContext(tcContextHM.get(z));
                            done.add(ti2);
                            all_tis_.add(ti2);
                        } else {
                            ti.setTcContext(getTcHashMap().get(z));
                            ti.setTcOccurrence(z);
                            done.add(ti);
                            all_tis_.add(ti);
                            countForTi++;
                        }
                    }

                } else {
                    // With no match, the whole concept stands in as the context, with occurrence
                    // 0.
                    ti.setTcContext(ti.getConcept());
                    ti.setTcOccurrence(0);
                    done.add(ti);
                    all_tis_.add(ti);
                }

                // count also counts null-sentence and skipped messages but is checked only after a
                // parsed one, so a batch can pass 1000.
                if (count >= 1000) {
                    System.out.println("done: " + total_count);
                    count = 0;
                    FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
                    done.clear();
                }
            } else {
                System.out.println("skip");
                // Skipped messages reach the written batches but not all_tis_, so they are missing
                // from the refilled list.
                done.add(ti);
            }

        }

        if (done.size() > 0) {
            FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
            done.clear();
        }

        // tis is empty here, so the caller's list ends up holding only the processed instances.
        tis.addAll(all_tis_);
    }

    /**
     * Counts matches of the concept in the sentence after Spanish stemming. Returns the zero-based
     * index of the last match, or -1 when there is none or either input is null or empty. It also
     * fills tcContextHM with one context window per match, keyed 0, 1, 2 in sentence order. Three
     * matches return 2.
     */
    private static int getIndex(String concept, String sentence) {
        String stemmerQuery = "";
        String s = "";
        boolean conceptStemmed = true;
        boolean sentenceStemmed = true;

        if (concept == null || concept.length() == 0) {
            return -1;
        }

        if (stemmer == null) {
            stemmer = new spanishStemmer();
        }

        if (concept.contains(" ")) {
            boolean first = true;
            StringTokenizer st = new StringTokenizer(concept.toLowerCase());
            while (st.hasMoreTokens()) {
                stemmer.setCurrent(st.nextToken());
                stemmer.stem();
                if (first) {
                    stemmerQuery = stemmer.getCurrent();
                    first = false;
                } else {
                    stemmerQuery = stemmerQuery + " " + stemmer.getCurrent();
                }
                stemmerQuery.trim();
            }
        } else {
            stemmer.setCurrent(concept);
            stemmer.stem();
            stemmerQuery = stemmer.getCurrent();
            stemmerQuery.trim();
        }

        // When the stemmer returns this text, the raw concept is matched instead.
        if (stemmerQuery.equalsIgnoreCase("Invalid term")) {
            stemmerQuery = concept;
            conceptStemmed = false;
        }


        if (sentence == null || sentence.length() == 0) {
            return -1;
        }

        if (stemmer == null) {
            stemmer = new spanishStemmer();
        }

        if (sentence.contains(" ")) {
            boolean first = true;
            StringTokenizer st = new StringTokenizer(sentence.toLowerCase());
            while (st.hasMoreTokens()) {
                stemmer.setCurrent(st.nextToken());
                stemmer.stem();
                if (first) {
                    s = stemmer.getCurrent();
                    first = false;
                } else {
                    s = s + " " + stemmer.getCurrent();
                }
                s.trim();
            }
        } else {
            stemmer.setCurrent(sentence);
            stemmer.stem();
            s = stemmer.getCurrent();
            s.trim();
        }

        // A sentence the stemmer rejects is matched as raw text, so the concept is reset to raw
        // text as well.
        if (s.equalsIgnoreCase("Invalid term")) {
            s = sentence;
            sentenceStemmed = false;
            if (conceptStemmed) {
                stemmerQuery = concept;
                conceptStemmed = false;
            }
        }

        // If only one side was stemmed, both fall back to the raw text, so a stemmed form is never
        // compared with an unstemmed one.
        if (conceptStemmed ^ sentenceStemmed) {
            stemmerQuery = concept;
            s = sentence;
        }

        int index = 0;
        int tcOccurrence = -1;
        String[] arrayOfWords = null;
        String[] stemQuery = null;
        boolean moreThanOneWord = false;
        boolean found = false;
        boolean generalFound = false;
        String tcContext = "";

        // stemming the Query term and validation in the sentence
        if (stemmerQuery.contains(" ")) {
            stemQuery = stemmerQuery.split(" ");
            moreThanOneWord = true;
        }

        arrayOfWords = s.split(" ");
        for (int i = 0; i < arrayOfWords.length; i++) {

            // Validate the sentence word with the stemmer Query term just if it's only one word concept
            if (!moreThanOneWord && stemmerQuery.equalsIgnoreCase(arrayOfWords[i])) {
                found = true;
                generalFound = true;
                tcOccurrence++;

                // create the tc context
                if ((i - 2 >= 0 && i - 1 >= 0) && (i + 1 < arrayOfWords.length && i + 2 < arrayOfWords.length)) {
                    tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i] + " " + arrayOfWords[i + 1] + " " + arrayOfWords[i + 2];
                } else {
                    String befores = "";
                    String afters = "";

                    for (int c = 2; c > 0; c--) {
                        if (i - c >= 0) {
                            befores = befores + " " + arrayOfWords[i - c];
                        }

                        if ((i + c < arrayOfWords.length) && !(arrayOfWords[i + c].equalsIgnoreCase("."))) {
                            afters = " " + arrayOfWords[i + c] + afters;
                        }
                    }

                    if (befores != "") {
                        tcContext = befores.substring(1) + " ";
                    }
                    tcContext = tcContext + arrayOfWords[i];
                    if (afters != "") {
                        tcContext = tcContext + " " + afters;
                    }
                }
                setTargetConceptContext(tcContext);
                addToTcHashMap(tcOccurrence, getTargetConceptContext());
            }

            // Validate the sentence word with the first word of stemmer Query term
            if (moreThanOneWord && stemQuery[0].equalsIgnoreCase(arrayOfWords[i])) {
                found = true;


                if (i - 2 > 0 && i - 1 > 0) {
                    tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i];
                } else {
                    String befores = "";
                    for (int c = 2; c > 0; c--) {
                        if (i - c >= 0) {
                            befores = arrayOfWords[i - c];
                        }
                    }

                    if (befores != "") {
                        tcContext = befores + " " + arrayOfWords[i];
                    } else {
                        tcContext = arrayOfWords[i];
                    }
                }

                int indexW = i + 1;
                int j = 1;

                while (indexW < arrayOfWords.length && j < stemQuery.length) {
                    if (!stemQuery[j].equalsIgnoreCase(arrayOfWords[indexW])) {
                        found = false;
                        tcContext = "";
                        break;
                    } else {
                        tcContext = tcContext + " " + arrayOfWords[indexW];

                    }
                    indexW++;
                    j++;
                }

                // This rejects two cases: the sentence ran out before every query word was
                // compared, or the phrase's last word is the sentence's last word, since indexW
                // then equals the length. Neither is counted as an occurrence.
                if (indexW >= arrayOfWords.length) {
                    found = false;
                }

                if (found) {
                    generalFound = true;

                    if ((indexW < arrayOfWords.length)&&(indexW + 1 < arrayOfWords.length)) {
                        tcContext = tcContext + " " + arrayOfWords[indexW] + " " + arrayOfWords[indexW + 1];
                    } else {
                        String afters = "";
                        for (int c = 1; c >= 0; c--) {
                            if ((indexW + c < arrayOfWords.length)&& !(arrayOfWords[indexW + c].equalsIgnoreCase("."))) {
                                afters = afters + arrayOfWords[indexW + c];
                            }
                        }
                        if (afters != "") {
                            tcContext = tcContext + " " + afters;
                        }
                    }
                    tcOccurrence++;
                    setTargetConceptContext(tcContext);
                    addToTcHashMap(tcOccurrence, getTargetConceptContext());
                }
            }
            index = index + arrayOfWords[i].length() + 1;
        }

        if (generalFound) {
            return tcOccurrence;
        } else {
            return -1;
        }
    }

    public static HashMap<Integer, String> getTcHashMap() {
        return tcContextHM;
    }

    public static void addToTcHashMap(Integer tcOccurrence, String context) {
        initHashMap();
        tcContextHM.put(tcOccurrence, context);
    }

    public static void initHashMap() {
        if (tcContextHM == null) {
            tcContextHM = new HashMap<Integer, String>();
        }
    }

    public static void clearHashMap() {
        if (tcContextHM != null) {
            tcContextHM.clear();
            tcContextHM = null;
        }
    }
    private static HashMap<Integer, String> tcContextHM = null;

    /**
     * Stores s with every one-character token removed, punctuation or not, joined by single
     * spaces. "dijo , el gobierno ." becomes "dijo el gobierno". Text with no space becomes empty.
     */
    public static void setTargetConceptContext(String s) {
        String[] parts = null;
        String tcBuilding = "";

        if (s.contains(" ")) {
            parts = s.split(" ");
        }
        if (parts != null) {
            for (String p : parts) {
                if (p.length() == 1) {
                    if ((p.equalsIgnoreCase(",")) || (p.equalsIgnoreCase(":")) || (p.equalsIgnoreCase(";")) || (p.equalsIgnoreCase("\'")) || (p.equalsIgnoreCase(".")) || (p.equalsIgnoreCase("\"")) || (p.equalsIgnoreCase("`"))) {
                    }
                } else {
                    tcBuilding = tcBuilding + " " + p;
                }
            }
            tcBuilding = tcBuilding.substring(1);
        }
        targetConceptContext = tcBuilding;
    }

    public static String getTargetConceptContext() {
        return targetConceptContext;
    }
    private static String targetConceptContext = "";
    private static spanishStemmer stemmer = null;

    /**
     * Reads one passage as labelled fields. A line starting with a label opens a field, and later
     * unlabelled lines join it with spaces until the next label. Text before the first label is
     * discarded. Labels setAttribute ignores, such as Date:, still close the field before them.
     */
    public static TargetInstance parseIt(BufferedReader br) {

        TargetInstance ti = new TargetInstance();
        String a_line = null;
        try {
            String att_name = null;
            StringBuffer att = new StringBuffer();
            boolean has_sign = false;
            while ((a_line = br.readLine()) != null) {
                if (a_line.trim().length() == 0) {
                    continue;
                } else {

                    // The first matching label wins.
                    for (String tmp_att_name : att_names) {
                        if (a_line.trim().startsWith(tmp_att_name)) {
                            if (has_sign && att_name != null) {
                                setAttribute(att_name, att.toString().trim(), ti);
                            }
                            has_sign = true;
                            att_name = tmp_att_name;
                            att = new StringBuffer();
                            // The label is used as a regular expression here, so a label must not
                            // contain regex metacharacters.
                            String[] items = a_line.trim().split(att_name);
                            if (items.length > 1) {
                                a_line = items[1].trim();
                            } else {
                                a_line = "";
                            }

                            break;
                        }
                    }
                    att.append(" " + a_line.trim());

                }
            }

            if (att_name != null) {
                setAttribute(att_name, att.toString(), ti);
            }
        } catch (IOException ex) {
            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return ti;
    }

    /**
     * Builds an instance from a PassageGroup and parses its sentence at once. The query term
     * literal equals QUERYTerm.
     */
    public static TargetInstance PGtoTI(PassageGroup br) {
        TargetInstance ti = new TargetInstance();
        setAttribute("Query term:", br.getQueryTerm(), ti);
        setAttribute(PRE2, br.getPreviousTwo(), ti);
        setAttribute(PRE1, br.getPreviousOne(), ti);
        setAttribute(INTE, br.getCurrent(), ti);
        setAttribute(AFT1, br.getNextOne(), ti);
        setAttribute(AFT2, br.getNextTwo(), ti);

        ti.setTcContext(br.getTargetContextConcept());
        ti.setTcOccurrence(br.gettcOccurrence());

        Graph ti_cont_graph = sp.buildDependcyGraph(ti.getSentence());
        ti.setSentenceGraph(ti_cont_graph);
        return ti;
    }

    /**
     * Splits the stream at separator lines. Each passage is trimmed, and empty ones, such as those
     * from adjacent separators, are not added.
     */
    public static ArrayList chunkPassages(BufferedReader br) {
        ArrayList passages = new ArrayList();
        StringBuffer passage = new StringBuffer();
        String a_line = null;
        try {
            while ((a_line = br.readLine()) != null) {
                if (a_line.trim().equals(MESSAGE_SEPERATER)) {
                    if (passage.length() > 0) {
                        passages.add(passage.toString().trim());
                        passage = new StringBuffer();
                    }

                } else {
                    passage.append(a_line + "\n");
                }
            }

            if (passage.length() > 0) {
                passages.add(passage.toString().trim());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        return passages;
    }

    /**
     * Context slots count outward from the sentence: -1> and ##1> go to index 0, -2> and ##2> to
     * index 1. Labels not listed here are ignored.
     */
    public static void setAttribute(String att_name, String att, TargetInstance ti) {
        if (att_name.equals(QUERY) || att_name.equals(QUERYTerm)) {
            ti.setConcept(att);
        } else if (att_name.equals(PRE2)) {
            ti.addBeforeContext(att, 1);
        } else if (att_name.equals(PRE1)) {
            ti.addBeforeContext(att, 0);
        } else if (att_name.equals(INTE)) {
            ti.setSentence(att);
        } else if (att_name.equals(AFT1)) {
            ti.addAfterContext(att, 0);
        } else if (att_name.equals(AFT2)) {
            ti.addAfterContext(att, 1);
        }
    }


    public static SpanishParser getSp() {
        return sp;
    }
    private static final String QUERY = "Query:";
    private static final String QUERYTerm = "Query term:";
    private static final String TargetTerm = "Target term:";
    private static final String DATE = "Date:";
    private static final String PRE2 = "-2>";
    private static final String PRE1 = "-1>";
    private static final String INTE = "00>";
    private static final String AFT1 = "##1>";
    private static final String AFT2 = "##2>";
    private static final String PID = "passage id:";

    /**
     * Copies what the occurrence loop needs except the context, which the caller sets. Before
     * contexts are read up to the size of the after contexts, so both lists need at least that
     * many entries.
     */
    private static TargetInstance createDuplicateTIs(TargetInstance ti) {
        TargetInstance ti2 = new TargetInstance();
        for (int i = 0; i < ti.getAfterContext().size(); i++) {
            ti2.addAfterContext(ti.getAfterContext().get(i), i);
            ti2.addBeforeContext(ti.getBeforeContext().get(i), i);
        }
        ti2.setConcept(ti.getConcept());
        ti2.setPassageID(ti.getPassageID());
        ti2.setSentence(ti.getSentence());
        ti2.setSentenceGraph(ti.getSentenceGraph());
        ti2.setTcOccurrence(0);

        return ti2;
    }
    private static final String[] att_names = new String[]{
        QUERY, QUERYTerm, TargetTerm, DATE, PRE2, PRE1, INTE, AFT1, AFT2, PID
    };
    private static final String MESSAGE_SEPERATER = "-----=====-----";
    private static String parsed_info = "/Users/user/develop/REMND/data/parsed_structure";
    /**
     * One parser is shared by every static method and is built when the class loads.
     */
    public static SpanishParser sp = new SpanishParser();
}
