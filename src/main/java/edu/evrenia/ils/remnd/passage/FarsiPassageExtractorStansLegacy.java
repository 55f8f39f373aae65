package edu.evrenia.ils.remnd.passage;

import edu.evrenia.ils.remnd.farsi.FaNormalizer;
import edu.evrenia.ils.remnd.farsi.FarsiWord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import opennlp.tools.lang.english.SentenceDetector;

/**
 * Extracts Text by Sentence
 *
 */
public class FarsiPassageExtractorStansLegacy {

    /**
     * Directory locations
     */
    private static final String separator = System.getProperty("file.separator");
    /**
     * All three folders are resolved against the working directory at class load, so the program
     * must be started from the directory that holds conf, data and output.
     */
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Farsi" + separator;
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "farsi" + separator + "SearchEngineInput" + separator;
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "farsi" + separator + "SearchEngineOutput" + separator;

    /* Data Structures ========================================================================== */
    /**
     * The query terms defined to be searched for
     */
    private static ArrayList<String> allQueries = new ArrayList<String>();
    /**
     * The stem of each query term
     */
    private static ArrayList<String> stemmerQueries = new ArrayList<String>();
    /**
     * Each element is the list of Farsi words that corresponds to a search term
     */
    private static List<List<FarsiWord>> stemmedTC = new ArrayList<List<FarsiWord>>();
    /* Helper classes ================================================================================= */
    /**
     * Sentence detector (not initialized)
     */
    private static SentenceDetector sd = null;
    /**
     * Farsi parser
     */
    private static FarsiUtil fp = null;

    /* These constants are for removal of sentences that don't meet certain requirement */
    /**
     * Max number of words in the sentence
     */
    private static int MAX_WORD_NUM = 100;
    /**
     * Max number of characters in the sentence (sum of the word lengths)
     */
    private static int MAX_CHAR_NUM = 1000;
    /**
     * Used to normalize sentences, words
     */
    private FaNormalizer normalizer;

    /**
     * Any failure here is only logged, so construction always succeeds and may leave fp,
     * normalizer or the query lists unset or partly filled.
     */
    public FarsiPassageExtractorStansLegacy() {
        try {

            /* Initialize helper classes */
            this.fp = new FarsiUtil();
            normalizer = new FaNormalizer();

            // Must come after fp is created, because populateQueries uses fp to stem and tokenize
            // each term.
            populateQueries(dataFolderPath + "TargetTerms.txt");

        } catch (Throwable ex) {
            Logger.getLogger(FarsiPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The query lists are static, so each new instance appends its terms to the lists shared by
     * every instance.
     */
    public FarsiPassageExtractorStansLegacy(String targetTermsPath) {
        try {

            /* Initialize helper classes */
            this.fp = new FarsiUtil();
            normalizer = new FaNormalizer();

            populateQueries(targetTermsPath);

        } catch (Throwable ex) {
            Logger.getLogger(FarsiPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /* Public Methods ===================================================================================== */
    /* turns the passage into a paragraph and searches */
    public List<PassageGroup> extractText(List<String> doc) {

        /* Convert original String doc into doc list and pass into Paragraph structure */
        List<List<FarsiWord>> paragraph = new ArrayList<List<FarsiWord>>();

        for (String s : doc) {
            // Each input string becomes exactly one sentence; no sentence splitting is done here.
            List<FarsiWord> fws = fp.convertStringToFarsiWordList(s);
            paragraph.add(fws);
        }

        // A null processed list turns off duplicate suppression, so every occurrence yields its
        // own group.
        return extractTextFromFarsiWordList(paragraph, null);
    }

    /**
     * This method is used to extract candidate sentences(passages) from a source document
     *
     * @param doc The source document
     * @param processed_sentences A list of already processed sentences (to stop duplicates)
     * @return A list of passage groups that match the queries
     */
    public List<PassageGroup> extractTextFromChunkParagraphs(List<String> doc, ArrayList<String> processed_sentences) {

        /* Get the doc parsed into Farsi word structure, Foreach string in the doc, break out the sentences */
        List<List<FarsiWord>> paragraph = fp.splitSentencesFromList(doc);
        // processed_sentences is changed in place; a caller that keeps the list across calls
        // suppresses sentences already emitted for earlier documents.
        return extractTextFromFarsiWordList(paragraph, processed_sentences);
    }

    /**
     * After getExactTC, this holds the zero-based index of the last match, i.e. the match count
     * minus one; it stays 0 when nothing matched.
     */
    int tcOccurrence = 0;

    /**
     * Looks for exact matches of searched for concept, then extracts a mini context about it. 
     * The mini context is up to five words.
     * @param aStemmedTC
     * @param farsiSenWords
     * @return 
     */
    private String getExactTC(List<FarsiWord> aStemmedTC, List<FarsiWord> farsiSenWords) {

        String exactStr = "";
        String tcContext = "";
        boolean bTest = true;
        // Starts at -1 so the first match gets occurrence index 0, and later matches get 1, 2 and
        // so on.
        int tcoccurrence = -1;

        /* Does the stemmed query match a string of consecutive sentence words? */
        for (int i = 0; i < farsiSenWords.size(); i++) {

            /* Make sure there's space left in the sentence */
            if (farsiSenWords.size() - i >= aStemmedTC.size()) {

                // Reset for every start position, so one mismatch does not carry over to the next
                // position.
                bTest = true;   //Set the true/false test to true

                /* Run through the stemmed search term and make sure that each stemmed word matches the
                 * corresponding of consecutive words in the sentence
                 */
                for (int j = 0; j < aStemmedTC.size(); j++) {

                    // Words are matched by lemma, ignoring case, so inflected forms in the
                    // sentence match the query term.
                    if (!farsiSenWords.get(i + j).getLemma().equalsIgnoreCase(aStemmedTC.get(j).getLemma())) {
                        bTest = false;
                        break;
                    }
                }

                /* In previous sections, we determined that ALL of the stemmed words are available 
                   sequentially in the current sentence, hence extract it. */
                if (bTest) {

                    /* Build the search string from the words of the search term */
                    exactStr = "";
                    // The returned string is built from the query's own words, not the sentence's,
                    // so every match gives the same text.
                    for (int j = 0; j < aStemmedTC.size(); j++) {
                        exactStr = exactStr + aStemmedTC.get(j).getName() + " ";
                    }

                    /* Build target concept context.
                     */
                    if ((i - 2 >= 0) && (i - 1 >= 0) && (i + 1 < farsiSenWords.size()) && (i + 2 < farsiSenWords.size())) {
                        // The window is two lemmas either side of the first matched word i, not of
                        // the whole phrase; for 7 words and i = 3 it takes words 1 to 5.
                        tcContext = farsiSenWords.get(i - 2).getLemma() + " " + farsiSenWords.get(i - 1).getLemma() + " " + farsiSenWords.get(i).getLemma() + " "
                                + farsiSenWords.get(i + 1).getLemma() + " " + farsiSenWords.get(i + 2).getLemma();
                    } else {
                        // Near either end of the sentence, only the neighbours that exist are
                        // used; for i = 0 in a 5-word sentence this gives words 0, 1 and 2.
                        String befores = "";
                        String afters = "";
                        for (int c = 2; c > 0; c--) {
                            if (i - c >= 0) {
                                befores = befores + " " + farsiSenWords.get(i - c).getLemma();
                            }
                            if ((i + c) < farsiSenWords.size()) {
                                // Prepending while c counts down from 2 keeps the order i+1 then
                                // i+2.
                                afters = " " + farsiSenWords.get(i + c).getLemma() + afters;
                            }
                        }
                        // The reference test works because befores stays the literal "" until
                        // something is appended; substring(1) drops the leading space.
                        if (befores != "") {
                            tcContext = befores.substring(1) + " ";
                        }
                        tcContext = tcContext + farsiSenWords.get(i).getLemma();
                        if (afters != "") {
                            tcContext = tcContext + afters;
                        }
                    }

                    // Runs for every match, so the field ends up holding the context of the last
                    // match only.
                    setTargetConceptContext(tcContext);

                    tcoccurrence++;
                    // Keys are 0, 1, 2 ... in sentence order, matching the k that the caller loops
                    // over.
                    addToTcHashMap(tcoccurrence, tcContext);
                }
            }
        }

        if (tcoccurrence > -1) {
            this.tcOccurrence = tcoccurrence;
        }
        // trim drops the trailing space left by the join loop.
        if (exactStr != "") {
            return exactStr.trim();
        }
        return exactStr;
    }

    /**
     * This method is used to extract candidate sentences from a source document (which is represented by a two dimensional 
     * List<FarsiWord>). For each sentence and for each query, they check to see if the query term can be found in the current sentence
     * @param paragraph The source text
     * @param processed_sentences A list of already processed sentences (to stop duplicates)
     * @return A list of the sentences that match the queries
     */
    public List<PassageGroup> extractTextFromFarsiWordList(List<List<FarsiWord>> paragraph, ArrayList<String> processed_sentences) {

        String exactStr;
        List<PassageGroup> pgList = new ArrayList<PassageGroup>();

        /* For each sentence */
        for (int i = 0; i < paragraph.size(); i++) {

            List<FarsiWord> farsiSenWords = paragraph.get(i);

            /* For each query line, check if it matches the current sentence */
            for (int j = 0; j < stemmedTC.size(); j++) {

                /* Get query */
                List<FarsiWord> aStemmedTC = stemmedTC.get(j);

                /* this.tcOccurrence holds the index of the last occurrence of the current search term
                 * in the current sentence
                 */
                this.tcOccurrence = 0;
                // The map is thrown away before each sentence and term pair, so its keys refer
                // only to matches in this sentence.
                this.clearHashMap();
                exactStr = getExactTC(aStemmedTC, farsiSenWords);

                /* Sentences already in processed_sentences are skipped so that no duplicates are produced */
                if (!exactStr.equalsIgnoreCase("")) {
                    // The loop yields one group per occurrence; with a non-null processed list,
                    // only the first occurrence of the first matching term yields one, since the
                    // sentence is recorded at once.
                    for (int k = 0; k <= this.tcOccurrence; k++) {

                        String current_sentence = getSentence(paragraph, i);

                        if (processed_sentences == null || (processed_sentences != null && !processed_sentences.contains(current_sentence))) {

                            if (processed_sentences != null) {
                                processed_sentences.add(current_sentence);
                            }

                            PassageGroup pg = new PassageGroup();
                            pg.setTargetExactString(exactStr);
                            pg.setCurrent(normalizer.getNormalizedSentenceAsString(getSentence(paragraph, i)));
                            // Stored index is one-based.
                            pg.setIndex(i + 1);
                            // getSentence returns null for positions outside the paragraph, so the
                            // neighbours of the first two and last two sentences are null.
                            pg.setNextOne(normalizer.getNormalizedSentenceAsString(getSentence(paragraph, i + 1)));
                            pg.setNextTwo(normalizer.getNormalizedSentenceAsString(getSentence(paragraph, i + 2)));
                            pg.setPreviousOne(normalizer.getNormalizedSentenceAsString(getSentence(paragraph, i - 1)));
                            pg.setPreviousTwo(normalizer.getNormalizedSentenceAsString(getSentence(paragraph, i - 2)));
                            // Index j is valid because populateQueries appends to allQueries and
                            // stemmedTC together.
                            pg.setQueryTerm(this.allQueries.get(j));
                            pg.setTargetTerm(this.allQueries.get(j));
                            pg.setTcOccurrence(k);
                            // The map is non-null here because a non-empty exactStr means
                            // addToTcHashMap ran at least once.
                            pg.setTargetConceptContext((String) this.getTcHashMap().get(k));

                            System.out.println("TargetConceptContext: " + (String) this.getTcHashMap().get(k));

                            pgList.add(pg);
                        }
                    }
                }
            }
        }

        return pgList;
    }

    /**
     * Convert a list of Farsi words into a String sentence
     * @param paragraph Farsi paragraph (2D array of words)
     * @param index The sentence index in the List<List<FarsiWord>>
     * @return A single Farsi sentence as 1D String, or null if the index is out of range
     */
    private String getSentence(List<List<FarsiWord>> paragraph, int index) {

        String s = null;

        if (index < paragraph.size() && index >= 0) {
            s = FarsiUtil.listToString(paragraph.get(index));
        }

        return s;
    }

    /**
     * Process a whole file to look for where the sentences match and
     * write the matching passages to the output file
     *
     * @param input
     * @param output
     */
    private void readFile(File input, File output) {

        /* Get the doc parsed into Farsi word structure, Foreach string in the doc, break out the sentences */
        List<List<FarsiWord>> paragraph = fp.splitSentencesFromFile(input.getAbsolutePath());

        /* Get the sentence list*/
        List<PassageGroup> pgList = extractTextFromFarsiWordList(paragraph, null);

        /* Skip writing no sentences */
        if (pgList.size() < 1) {
            // No output file is created when nothing matched.
            return;
        }

        /* Write to file */
        try {
            // FileWriter replaces any existing output file.
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (PassageGroup pg : pgList) {
                bw.write(pg + "\n");
            }
            bw.close();
        } catch (Exception ex) {
            Logger.getLogger(FarsiPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Populate the queries from the target terms file
     */
    private void populateQueries(String targetTermsPath) {
        try {
            String s;
            BufferedReader br = new BufferedReader(new FileReader(new File(targetTermsPath)));
            while (br.ready()) {

                s = br.readLine().trim();

                // Blank lines are skipped; all other lines are trimmed before use.
                if (s.length() < 1) {
                    continue;
                }

                /* All Queries list */
                allQueries.add(s);

                // The three lists are appended in step, so index j names the same term in each.
                stemmerQueries.add(fp.getStem(s));

                /* Finally a more manageable data structure */
                stemmedTC.add(fp.convertStringToFarsiWordList(s));
            }
            br.close();
        } catch (Exception ex) {
            Logger.getLogger(FarsiPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This method checks if a sentence is too long, either by word count or by character count.
     *
     * @param sentence
     * @return valid if boolean is true, invalid if boolean is false.
     */
    private boolean validateSentenceLength(List<FarsiWord> sentence) {

        /* Check by length, get out ASAP if sentence is too long by word count standards */
        if (sentence.size() > this.MAX_WORD_NUM) {
            // Limits are inclusive: 100 words or 1000 characters still pass.
            return false;
        }

        /* Check by number of characters in the sentence (sum of word sizes in character code) */
        int count = 0;
        for (FarsiWord w : sentence) {
            // Counts characters of the word names only, without spaces; three words of 4
            // characters give 12.
            count += w.getName().length();
        }
        if (count > this.MAX_CHAR_NUM) {
            return false;
        }

        return true;
    }

    /**
     * This method sets the target concept context from the given context string, dropping single character tokens.
     * @param s the context of a found target concept (space separated)
     */
    public void setTargetConceptContext(String s) {

        String[] parts = null;
        String tcBuilding = "";

        // A context with no space, such as a lone word, leaves parts null, so the stored context
        // becomes empty.
        if (s.contains(" ")) {
            parts = s.split(" ");
        }

        if (parts != null) {
            for (String p : parts) {

                /* Skip single character components */
                if (p.length() == 1) {

                    // This block has no body, so every single-character token is dropped, whatever
                    // it is.
                    if (!p.equalsIgnoreCase(",") && !p.equalsIgnoreCase(":") && !p.equalsIgnoreCase(";") && !p.equalsIgnoreCase("'")
                            && !p.equalsIgnoreCase(".") && !p.equalsIgnoreCase("\"") && p.equalsIgnoreCase("`")) {
                    }
                } else {
                    tcBuilding = tcBuilding + " " + p;
                }
            }

            /* Drop the leading space */
            if (!tcBuilding.isEmpty()) {
                // Drops the space added before the first kept token.
                tcBuilding = tcBuilding.substring(1);
            }
        }

        this.targetConceptContext = tcBuilding;
    }

    /**
     * This method is the getter for the query context
     * @return a getter for the query context
     */
    public String getTargetConceptContext() {
        return this.targetConceptContext;
    }


    /**
     * This method is the getter for the query context hashmap.
     * @return a hashmap containing each occurrence of a target concept in a sentence and its context as a value.
     */
    public HashMap<Integer, String> getTcHashMap() {
        // Returns the live map, which is null after clearHashMap until the next addToTcHashMap.
        return this.tcContextHM;
    }

    /**
     * This method is the setter for the query context hash map.
     * @param tcOccurrence the index of the occurrence of the search term in the sentence
     * @param context the context of the occurrence.
     */
    public void addToTcHashMap(Integer tcOccurrence, String context) {
        // The map is created lazily, because clearHashMap sets it back to null.
        this.initHashMap();
        tcContextHM.put(tcOccurrence, context);
    }
    
    /**
     * This method creates the hashmap on demand. This class is not thread safe.
     */
    public void initHashMap() {
        if (this.tcContextHM == null) {
            this.tcContextHM = new HashMap<Integer, String>();
        }
    }

    /**
     * Clears and discards the hashmap so that it is created fresh on the next use.
     */
    public void clearHashMap() {
        if (this.tcContextHM != null) {
            this.tcContextHM.clear();
            // Nulling the map, not just clearing it, makes the next add start a fresh map.
            this.tcContextHM = null;
        }
    }
    private String targetConceptContext = "";    //the target concept context
    private HashMap<Integer, String> tcContextHM = null;

    /********************** Main Method ********************************/
    /**
     * Goes through every file in each subfolder of the input folder and writes the passages
     * containing the target terms to a file in the matching output subfolder.
     *
     * @param args
     * @throws Throwable
     */
    public static void main(String[] args) throws Throwable {

        FarsiPassageExtractorStansLegacy fpesl = new FarsiPassageExtractorStansLegacy();

        /* Files */
        File folder = new File(inputFolderPath);
        File[] listOfSubFolders = folder.listFiles();
        File outputFile;

        System.out.println("1.TC from file    2.Target term    ");

        for (File subFolder : listOfSubFolders) {

            /* Truth check for folder existance */
            File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
            if (subFolder.isDirectory()) {

                /* Check if folder exists, if not, make it and report any problems (skipping this folder) */
                if (!destSubFolder.exists()) {
                    // mkdir creates only the last level, so the output folder must already exist,
                    // or this subfolder is skipped.
                    if (!destSubFolder.mkdir()) {
                        System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                        continue;
                    }
                }
            } else {
                continue;
            }

            /* Extract files from this folder */
            File[] listOfFiles = subFolder.listFiles();
            for (File f : listOfFiles) {

                if (f.isFile()) {

                    System.out.println(f.getAbsolutePath());
                    // Output is written as <input name>_pe.txt in the matching output subfolder.
                    outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");

                    fpesl.readFile(f, outputFile);
                }
            }
        }
    }
}
