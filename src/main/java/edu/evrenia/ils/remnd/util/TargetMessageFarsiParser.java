package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWord;
import edu.evrenia.ils.remnd.passage.FarsiUtil;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Takes the input file path, parses each target instance and stores them
 * into an array list of target instances.
 */
public class TargetMessageFarsiParser {

    // buliding target instances from documents

    public static ArrayList buildTargetInstances(String source_path, String target_path) throws IOException, Exception {
        BufferedReader br = null;
        // A non-null object read back from target_path is returned as it is, so the source tree is
        // not read and parseContext does not run again.
        ArrayList tis = (ArrayList) FileProcessor.readObject(target_path);

        if (tis == null) {
            tis = new ArrayList<>();
        } else {
            return tis;
        }

        try {
            // listFiles returns null when the path is not a readable directory, and Arrays.asList
            // then throws NullPointerException.
            ArrayList<File> files = new ArrayList<>(Arrays.asList((new File(source_path)).listFiles()));
            // indexed loop: sub directories are appended to the list while walking it
            for (int f = 0; f < files.size(); f++) {
                File file = files.get(f);
                if (file.isDirectory()) {
                    ArrayList<File> sub_files = new ArrayList<>(Arrays.asList(file.listFiles()));
                    files.addAll(sub_files);
                } else {
                    // br is reassigned for each file, so the finally block can close only the last
                    // reader.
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
                            Logger.getLogger(TargetMessageFarsiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Logger.getLogger(TargetMessageFarsiParser.class.getName()).log(Level.SEVERE, null, ex);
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

        parseContext(tis, target_path);

        return tis;

    }

    public static ArrayList chunkPassages(BufferedReader br) {
        ArrayList passages = new ArrayList();
        StringBuffer passage = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // The separator is compared after trimming. Consecutive separators or a leading
                // separator produce no empty passage.
                if (line.trim().equals(MESSAGE_SEPERATER)) {
                    if (passage.length() > 0) {
                        passages.add(passage.toString().trim());
                        passage = new StringBuffer();
                    }
                } else {
                    passage.append(line + "\n");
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

    public static TargetInstance parseIt(BufferedReader br) {
        TargetInstance ti = new TargetInstance();
        String line = null;
        try {
            String att_name = null;
            StringBuffer att = new StringBuffer();
            boolean has_sign = false;

            while ((line = br.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                // Only lines that start with a label open a new attribute, and the first label in
                // att_names that matches wins. Text before the first label is appended to att but
                // discarded when the first label resets it.
                for (String candidate : att_names) {
                    if (line.trim().startsWith(candidate)) {
                        if (has_sign && att_name != null) {

                            // The previous attribute is saved only when the next label appears.
                            // The last one is saved after the loop.
                            setAttribute(att_name, att.toString().trim(), ti);
                        }
                        has_sign = true;
                        att_name = candidate;
                        att = new StringBuffer();
                        // The label is used as a regex separator. Only the text between the label
                        // and any second occurrence of it on the line is kept.
                        String[] items = line.trim().split(att_name);
                        if (items.length > 1) {
                            line = items[1].trim();
                        } else {
                            line = "";
                        }
                        break;
                    }
                }

                // Continuation lines are joined to the current attribute with a single space.
                att.append(" " + line.trim());
            }
            if (att_name != null) {

                setAttribute(att_name, att.toString(), ti);
            }
        } catch (IOException ex) {
            Logger.getLogger(TargetMessageFarsiParser.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }

        return ti;
    }

    public static TargetInstance PGtoTI(PassageGroup br) throws IOException {
        TargetInstance ti = new TargetInstance();
        setAttribute(QUERY, br.getTargetTerm(), ti);
        setAttribute(PRE2, br.getPreviousTwo(), ti);
        setAttribute(PRE1, br.getPreviousOne(), ti);
        setAttribute(INTE, br.getCurrent(), ti);
        setAttribute(AFT1, br.getNextOne(), ti);
        setAttribute(AFT2, br.getNextTwo(), ti);

        ti.setTcContext(br.getTargetContextConcept());
        ti.setTcOccurrence(br.gettcOccurrence());
        // The graph is built from the INTE sentence, so setAttribute for INTE must run before this
        // line.
        Graph ti_cont_graph = fp.buildDependcyGraph(ti.getSentence());
        ti.setSentenceGraph(ti_cont_graph);
        return ti;
    }

    public static void parseContext(ArrayList<TargetInstance> tis, String target_path) throws IOException {
        int count = 0;
        int total_count = 0;
        ArrayList all_tis_ = new ArrayList<TargetInstance>();
        System.out.println("total messages: " + tis.size());
        ArrayList done = new ArrayList<TargetInstance>();
        clearHashMap();
        int countForTi = 0;
        // The loop drains tis from the front and refills it from all_tis_ only at the end.
        // Instances with a null sentence are in neither list afterwards. Over-long ones are
        // written to disk but are not in the returned list.
        for (int i = 0; tis.size() > 0; i++) {
            // This resets tcContextHM to null, so the occurrence keys that getIndex stores for
            // this sentence start again at 0.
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

            // Sentences with more than 100 space-separated tokens or more than 1000 characters get
            // no dependency graph and no occurrence context. They are still counted and written.
            if (ti.getSentence().split("[ ]+").length > 100
                    || ti.getSentence().length() > 1000) {
                System.out.println("skip");
                done.add(ti);
                continue;
            }
            Graph ti_cont_graph = fp.buildDependcyGraph(ti.getSentence());

            ti.setSentenceGraph(ti_cont_graph);

            // getIndex returns the zero-based number of the last match, not a count. If the
            // concept occurs three times it returns 2, tcCount becomes 3, and z runs 0..2: z=0
            // reuses ti and z=1 and z=2 are duplicates.
            int tcCount = getIndex(ti.getConcept(), ti.getSentence());

            // for the ones that are more than 1 occurence, duplicate them
            // we should duplicate the target instance.
            if (tcCount > -1) {
                tcCount++;
                TargetInstance ti2;
                for (int z = 0; z < tcCount; z++) {
                    if (z != 0) {
                        ti2 = createDuplicateTIs(ti);
                        // Key z is the context of the z-th stemmed match that getIndex recorded
                        // for this sentence.
                        ti2.setTcContext(tcContextHM.get(z));
                        ti2.setTcOccurrence(z);

                        done.add(ti2);
                        all_tis_.add(ti2);
                    } else {
                        // Slot 0 takes the context of the sentence's first match, key 0.
                        ti.setTcContext(getTcHashMap().get(z));
                        ti.setTcOccurrence(z);

                        done.add(ti);
                        all_tis_.add(ti);

                        countForTi += 1;
                    }
                }
            } else {
                // no tcOccurrence create one
                ti.setTcContext(ti.getConcept());
                ti.setTcOccurrence(0);
                done.add(ti);
                all_tis_.add(ti);
            }

            // Every 1000 counted instances the batch in done is written with the running total and
            // then cleared. The remainder is written after the loop.
            if (count >= 1000) {
                System.out.println("done: " + total_count);
                count = 0;
                FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
                done.clear();
            }
        }

        if (done.size() > 0) {
            FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
            done.clear();
        }
        tis.addAll(all_tis_);

    }

    public static void setAttribute(String att_name, String att, TargetInstance ti) {
        if (att_name.equals(QUERY)) {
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
        // ignore DATE

    }

    public static FarsiParser getFp() {
        return fp;
    }

    public static void setFp(FarsiParser fparser) {
        // fp is static, so replacing it changes the parser for every caller of this class.
        fp = fparser;
    }

// tries to find a certain word in a piece of text. 
// Before doing so, a stemmer is performed on all of the text. 
// Also, the given query which should be found is stemmed.
// All of the instances from the query are extracted with a window of 2 before and 2 after.
// window could be less if the word is first in the text or last or close to end or beginning.
// this function sets the value of target concept context, that string's value is then 
// used to create the target instances.
    private static FarsiUtil fu = null;

    private static int getIndex(String concept, String sentence) {

        try {
            String stemmerQuery = "";
            String s = "";
            boolean conceptStemmed = true;
            boolean sentenceStemmed = true;
            if (concept == null || concept.length() == 0) {
                return -1;
            } else {
                // The stemmer is created lazily on first use and then shared by all calls.
                if (fu == null) {
                    fu = new FarsiUtil();
                }
                if (concept.contains(" ")) {
                    List<FarsiWord> listFarsi = fu.convertStringToFarsiWordList(concept);
                    stemmerQuery = fu.listToStemmedString(listFarsi);
                } else {
                    stemmerQuery = fu.getStem(concept);
                }
            }
            // "Invalid term" is what FarsiUtil returns when it cannot stem. The raw text is then
            // used, and the sentence side is made to match below so both sides are compared the
            // same way.
            if (stemmerQuery.equalsIgnoreCase("Invalid term")) {
                stemmerQuery = concept; // if we are unable to stem something, use the un-stemmed version
                conceptStemmed = false;
            }
            if (sentence == null || sentence.length() == 0) {
                return -1;
            } else {
                if (fu == null) {
                    fu = new FarsiUtil();
                }
                if (sentence.contains(" ")) {
                    List<FarsiWord> listFarsi = fu.convertStringToFarsiWordList(sentence);
                    s = fu.listToStemmedString(listFarsi);
                } else {
                    s = fu.getStem(sentence);
                }

            }
            if (s.equalsIgnoreCase("Invalid term")) {
                s = sentence; // if sentence can't be stemmed, use sentence as it is
                sentenceStemmed = false;
                if (conceptStemmed) {
                    stemmerQuery = concept; // make sure both Concept and Sentence are 
                    // either both stemmed or both un-stemmed.
                    conceptStemmed = false;
                }
            }
            // This covers a concept that could not be stemmed while the sentence could. In that
            // case both revert to raw text.
            if (conceptStemmed != sentenceStemmed) {
                // this is incase the above if statement didn't fire because sentence is stemmable even 
                // though Concept is not
                stemmerQuery = concept;
                s = sentence;
            }

            int index = 0;
            int i = 0; // for checking arrayofWords
            int tcOccurrence = -1;
            String[] arrayOfWords = null;
            String[] stemQuery = null;
            boolean moreThanOneWord = false;
            boolean found = false;
            boolean generalFound = false;
            String tcContext = "";
// incase the query is long (has more than one word) split up the query, 
            // won't have to do that for sentence
            if (stemmerQuery.contains(" ")) {
                stemQuery = stemmerQuery.split(" ");
                moreThanOneWord = true;
            }
            arrayOfWords = s.split(" ");

            // find the first instance of word in query
            // check if there is more than one word
            // if so check the first word against arrayOfWords 
// get from ArrayOfWords i, i+1
            // check i,i+1 against i+1
// get from ArrayOfWords i+1, i+2
            // check i+1,i+2 against i+1
// etc etc etc, keep getting one more word from arrayOfWords
            // so we can read it all in one shot, even though it might be
            // over-walaping.
            for (i = 0; i < arrayOfWords.length; i++) {
                if (!moreThanOneWord
                        && stemmerQuery.equalsIgnoreCase(
                                arrayOfWords[i])) {

                    found = true;
                    generalFound = true;
                    tcOccurrence++;
                    // A full window of two tokens before and two after is used only when all four
                    // exist. Near either end the shorter branch below builds the window.
                    if ((i - 2) >= 0 && i - 1 >= 0
                            && i + 1 < arrayOfWords.length && i + 2 < arrayOfWords.length) {
                        tcContext = arrayOfWords[i - 2] + " "
                                + arrayOfWords[i - 1] + " "
                                + arrayOfWords[i] + " " + arrayOfWords[i + 1] + " " + arrayOfWords[i + 2];

                    } else {
                        String befores = "";
                        String afters = "";
                        for (int c = 2; c > 0; c--) {
                            if (i - c >= 0) {
                                befores += " " + arrayOfWords[i - c];
                            }
                            if (i + c < arrayOfWords.length && !arrayOfWords[i + c].equalsIgnoreCase(".")) {
                                afters = " " + arrayOfWords[i + c] + afters;
                            }
                        }
                        if (befores != "") {
                            tcContext = befores.substring(1) + " ";
                        }
                        tcContext += arrayOfWords[i];
                        if (afters != "") {
                            tcContext += " " + afters;
                        }

                    }
                    setTargetConceptContext(tcContext);
                    addToTcHashMap(tcOccurrence, getTargetConceptContext());
                }

                if (moreThanOneWord
                        && stemQuery[0].equalsIgnoreCase(
                                arrayOfWords[i])) {
                    // found the first word in the multi-word query
                    // in the given matching sentence
                    found = true;

                    if ((i - 2) > 0 && i - 1 > 0) {
                        tcContext = arrayOfWords[i - 2] + " "
                                + arrayOfWords[i - 1] + " "
                                + arrayOfWords[i];

                    } else {
                        String befores = "";
                        for (int c = 2; c > 0; c--) {
                            if ((i - c) >= 0) {
                                befores = arrayOfWords[i - c];
                            }

                        }
                        if (befores != "") {
                            tcContext = befores + " " + arrayOfWords[i];
                        } else {
                            tcContext = arrayOfWords[i];
                        }

                    }
                    // check if the rest of the query words are in the sentence
                    int indexW = i + 1; // since we already found the first
                    // we check if the second is in position, then the third etc...

                    int j = 1; // index of stemQuery
                    // All query words must follow the first one consecutively and in order. Any
                    // mismatch drops this candidate and clears tcContext.
                    while (indexW < arrayOfWords.length && j < stemQuery.length) {

                        if (!stemQuery[j].equalsIgnoreCase(
                                arrayOfWords[indexW])) {
                            found = false;
                            tcContext = "";
                            break; // the words are not in the exact order of the query
                        } else {
                            tcContext = tcContext + " " + arrayOfWords[indexW];
                        }
                        indexW++;
                        j++;
                    }
                    // if indexW is bigger than the arrayOfwords means 
                    // we couldn't run the whole loop and found out if they
                    // are all equal are not
                    if (indexW >= arrayOfWords.length) {
                        found = false;

                    }

                    if (found) {
                        generalFound = true;
                        if (indexW < arrayOfWords.length && indexW + 1 < arrayOfWords.length) {
                            tcContext += (" " + arrayOfWords[indexW] + " " + arrayOfWords[indexW + 1]);
                        } else {
                            String afters = "";
                            for (int c = 1; c >= 0; c--) {
                                if (indexW + c < arrayOfWords.length && !arrayOfWords[indexW + c].equalsIgnoreCase(".")) {
                                    afters += arrayOfWords[indexW + c];
                                }
                            }
                            if (afters != "") {
                                tcContext += (" " + afters);
                            }

                        }
                        tcOccurrence++;
                        setTargetConceptContext(tcContext);
                        addToTcHashMap(tcOccurrence, getTargetConceptContext());

                    }
                }
                index += arrayOfWords[i].length() + 1;
            }

            if (!generalFound) {
                return -1;
            } else {
                // The value is -1 when nothing matched, when either input is null or empty, or
                // when any exception was thrown. Otherwise it is the zero-based index of the last
                // match, and map keys run 0..tcOccurrence.
                return tcOccurrence;
            }
        } catch (Exception ex) {
            Logger.getLogger(TargetMessageFarsiParser.class
                    .getName()).log(Level.SEVERE, null, ex);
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

    /**
     * After clearing, getTcHashMap returns null until addToTcHashMap runs again.
     */
    public static void clearHashMap() {
        if (tcContextHM != null) {
            tcContextHM.clear();
            tcContextHM = null;
        }
    }
    private static HashMap<Integer, String> tcContextHM = null;

    public static void setTargetConceptContext(String s) {
        String[] parts = null;
        String tcBuilding = "";

        // check for miscellaneous punctuation, and stray letters
        if (s.contains(" ")) {
            parts = s.split(" ");
        }
        if (parts != null) {
            for (String p : parts) {
                // The switch has no effect, so every one-character token is dropped, whether it is
                // punctuation or a letter.
                if (p.length() == 1) {
                    // could be some stray letter use a switch to check
                    switch (p) {
                        case ",":
                        case ":":
                        case ";":
                        case "'":
                        case ".":
                        case "\"":
                        case "`":
                            break;
                    }
                } else {
                    tcBuilding += " " + p;
                }
            }
            // If every token was one character long, tcBuilding is empty and substring(1) throws.
            // getIndex catches this and returns -1.
            tcBuilding = tcBuilding.substring(1);
        }
        targetConceptContext = tcBuilding;
    }

    public static String getTargetConceptContext() {
        return targetConceptContext;
    }

    private static TargetInstance createDuplicateTIs(TargetInstance ti) {

        TargetInstance ti2 = new TargetInstance();
        // The loop runs over the after-context size and reads the same index from the before
        // context, so the before context must hold at least as many entries. The sentence graph
        // object is shared with the original, not rebuilt.
        for (int i = 0; i < ti.getAfterContext().size(); i++) {

            ti2.addAfterContext((String) ti.getAfterContext().get(i), i);

            ti2.addBeforeContext((String) ti.getBeforeContext().get(i), i);
        }
        ti2.setConcept(ti.getConcept());

        ti2.setPassageID(ti.getPassageID());

        ti2.setSentence(ti.getSentence());
        ti2.setSentenceGraph(ti.getSentenceGraph());

        // The caller overwrites this occurrence and sets the context.
        ti2.setTcOccurrence(0);

        return ti2;

    }
    private static String targetConceptContext = "";

    private static final String QUERY = "Query term:";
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
     * Order matters because matching is by prefix and the first hit wins. QUERYTerm equals QUERY,
     * so it never matches on its own.
     */
    private static final String[] att_names = {QUERY, QUERYTerm, TargetTerm, DATE, PRE2, PRE1, INTE, AFT1, AFT2, PID};

    private static final String MESSAGE_SEPERATER = "-----=====-----";
    private static FarsiParser fp = new FarsiParser();

}
