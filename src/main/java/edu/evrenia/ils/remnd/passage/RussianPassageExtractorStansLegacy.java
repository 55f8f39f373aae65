package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import opennlp.tools.lang.english.SentenceDetector;

import org.tartarus.snowball.ext.russianStemmer;

/**
 * Extracts atomic text segments to form passage
 *
 */
public class RussianPassageExtractorStansLegacy {
    //Change user.dir to parent of where engine output is stored
    private static final String separator = System.getProperty("file.separator");
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "russian" + separator + "SearchEngineInput" + separator;
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "russian" + separator + "SearchEngineOutput" + separator;
    /**
     * These lists and the detector are static, so each constructor call replaces them for every
     * instance. Entry j of stemmerQueries must be the stemmed form of entry j of allQueries,
     * because extractText reads both with the same index.
     */
    private static ArrayList<String> allQueries = new ArrayList<String>();
    private static ArrayList<String> stemmerQueries = new ArrayList<String>();
    private static SentenceDetector sentenceDetector = null;

    /**
     * Sentences over 1000 characters or over 100 tokens are skipped and yield no passage.
     */
    private static int MAX_WORD_NUM = 100;
    private static int MAX_CHAR_NUM = 1000;

    /**
     * Construct a text segment extractor using a default query term file,
     * "TargetTerms.txt", in the conf/Russian directory.
     */
    public RussianPassageExtractorStansLegacy() {
        // Any failure, including a missing term file, is only logged. The static lists then keep
        // what they held before, and the detector may stay null, which extractText needs when Gov
        // is false.
        try {
            String targetTermsPath = System.getProperty("user.dir") + separator + "conf" + separator + "Russian" + separator + "TargetTerms.txt";
            stemmerQueries = RussianQueryListStansLegacy.stemmerQueryList(targetTermsPath);
            allQueries = RussianQueryListStansLegacy.readQueryList(targetTermsPath);
            sentenceDetector = new SentenceDetector("./conf/English/EnglishSD.bin.gz");
        } catch (Throwable ex) {
            Logger.getLogger(RussianPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Construct a text segment extractor using the given query term file.
     *
     * @param targetTermsPath file path to the query terms
     */
    public RussianPassageExtractorStansLegacy(final String targetTermsPath) {
        try {
            stemmerQueries = RussianQueryListStansLegacy.stemmerQueryList(targetTermsPath);
            allQueries = RussianQueryListStansLegacy.readQueryList(targetTermsPath);
            sentenceDetector = new SentenceDetector("./conf/English/EnglishSD.bin.gz");
        } catch (Throwable ex) {
            Logger.getLogger(RussianPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Extract text segments from document. Each segment is matched to a query term.
     *
     * @param doc list of sentences of the document.
     * @return list of extracted passage.
     */
    public List<PassageGroup> extractText(List<String> doc) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> newDoc = new ArrayList<String>();
        //Removing left and right quotes
        for (String s : doc) {
            // Guillemets are removed here because \p{Punct} in the tokenizer covers ASCII
            // punctuation only, so they would otherwise stay attached to tokens.
            s = s.replaceAll("«", "");
            s = s.replaceAll("»", "");
            newDoc.add(s);
            sb.append(s + " ");
        }

        // Gov true makes the cleaned list itself the sentences, so the joined text is not split
        // again. A null processed list means every match yields a passage.
        return extractText(sb.toString(), newDoc, true, null);
    }
    
    /**
     * Extract text segments from document. Each segment is matched to a query term.
     *
     * @param buff raw text of the document.
     * @return list of extracted passage.
     */
    public List<PassageGroup> extractText(String buff, final ArrayList<String> doc, final boolean Gov, ArrayList<String> processed_sentences) {
        // doc must be non-null when Gov is true. When Gov is false the detector splits buff and
        // doc is ignored. A non-null processed_sentences is updated in place and suppresses any
        // text it already holds, across calls.
        String textOnly = buff;
        russianStemmer stemmer = new russianStemmer();

        List<PassageGroup> pgList = new ArrayList<PassageGroup>();

        System.out.println("docs: " + doc);
        //setup string sentences based on the type of file.
        String[] sentences = null;
        if (Gov == true) {
            sentences = new String[doc.size()];
            int iSen = 0;
            for (String s : doc) {
                sentences[iSen] = s;
                iSen++;
            }
        } else {
            sentences = sentenceDetector.sentDetect(buff);
        }

        for (int i = 0; i < sentences.length; i++) {
            // A leading separator gives an empty first token.
            String[] tokens = sentences[i].split("[\\s\\p{Punct}]+");

            if (sentences[i].length() > MAX_CHAR_NUM || (tokens.length > MAX_WORD_NUM)) {  //remove long sentences that might have passed
                continue;
            }

            // The stemmed sentence starts with a space and every token is followed by one, e.g.
            // tokens [a, b] give " a b ". getIndex and checkIndexofTarget count characters and
            // words against exactly this layout.
            StringBuilder sb = new StringBuilder();
            sb.append(" ");
            for (String token : tokens) {
                stemmer.setCurrent(token);
                stemmer.stem();
                sb.append(stemmer.getCurrent());
                sb.append(" ");
            }

            String s = sb.toString().toLowerCase();
            System.out.println("Origina: " + sentences[i]);
            System.out.println("Stemmed: " + s);
            
            for (int j = 0; j < stemmerQueries.size(); j++) {
                int preIndex = -1;
                int index = getIndex(stemmerQueries.get(j), s, 0);
                int tcoccurrence = 0;
                while (index >= 0) {
                    // This search starts at the same offset as the one that produced index, so it
                    // returns index again. checkIndexofTarget turns that character offset into a
                    // token position.
                    int startIdx = checkIndexofTarget(getIndex(stemmerQueries.get(j), s, preIndex + 1), s);//first index of matched target
                    int length = stemmerQueries.get(j).split("\\s+").length;
                    // endIdx is the token position of the term's last word, e.g. a three-word term
                    // at token 4 ends at token 6.
                    int endIdx = startIdx + (length - 1);

                    String exactString = "";
                    if (endIdx >= startIdx && startIdx >= 0) {
                        boolean over_b = false;
                        for (int k = startIdx; k <= endIdx; k++) {
                            exactString += tokens[k] + " ";
                            if ((k + 1 <= endIdx) && (k + 1 == tokens.length)) {
                                over_b = true;
                                break;
                            }
                        }
                        // If the term would run past the last token, the whole loop for this term
                        // ends, so later occurrences of it in this sentence are not reported
                        // either.
                        if (over_b) {
                            break;
                        }

                    } else {
                        exactString = "";
                    }

                    PassageGroup pg = new PassageGroup();
                    
                    pg.setTargetExactString(exactString.trim());
                    boolean splitted = false;
                    String[] words = sentences[i].split("[ ]+");
                    String[] currents;
                    // Sentences over 20 space-separated words are split at en dashes. The first
                    // piece containing the stemmed term text, compared case-insensitively, becomes
                    // the passage; if no piece does, the whole sentence is kept.
                    if (words.length > 20) {
                        currents = sentences[i].split("–");
                    } else {
                        currents = new String[1];
                        currents[0] = sentences[i];
                    }
                    String passageCurrentText = "";
                    if (currents.length > 1 && words.length > 6) {
                        
                        for (String current : currents) {
                            if (current.toLowerCase().contains(stemmerQueries.get(j).toLowerCase())) {
                                passageCurrentText = current;
                                splitted = true;
                                break;
                            }   
                        }
                    }

                    if (splitted) {
                        pg.setCurrent(passageCurrentText);
                    } else {
                        pg.setCurrent(sentences[i]);
                    }

                    // Text counts as processed whatever term matched it, so with a list each
                    // sentence or dash piece yields at most one passage across all terms and all
                    // calls sharing that list.
                    boolean alreadyProcessed = false;
                    if (processed_sentences != null) {
                        if (processed_sentences.contains(pg.getCurrent())) {
                            alreadyProcessed = true;
                        } else {
                            processed_sentences.add(pg.getCurrent());
                        }
                    }

                    if (!alreadyProcessed) {
                        pg.setIndex(i + 1); //one based original sentence location after removing junk from google docs

                        // getSentence gives null beyond either end, so the first two and last two
                        // sentences get null neighbours.
                        pg.setNextOne(getSentence(sentences, i + 1));
                        pg.setNextTwo(getSentence(sentences, i + 2));
                        pg.setPreviousOne(getSentence(sentences, i - 1));
                        pg.setPreviousTwo(getSentence(sentences, i - 2));

                        // allQueries holds the unstemmed lines, and both setters get that raw
                        // line.
                        pg.setQueryTerm(allQueries.get(j));
                        pg.setTargetTerm(allQueries.get(j));
                        // This reads the context stored by the last getIndex call, which was for
                        // this occurrence. It must come before the next search, which overwrites
                        // it.
                        pg.setTargetConceptContext(getTargetConceptContext());

                        pg.setTcOccurrence(tcoccurrence);

                        pgList.add(pg);
                    }
                    // The next search starts one character past the match. The partial word left
                    // at its start is one character shorter than the matched word, so it cannot
                    // equal it and this occurrence is not found again.
                    preIndex = index;
                    index = getIndex(stemmerQueries.get(j), s, index + 1);
                    // tcoccurrence counts earlier occurrences of this term in this sentence,
                    // including ones skipped as already processed; the first is 0.
                    tcoccurrence++;
                }
            }
        }
        return pgList;
    }

    private int checkIndexofTarget(int idx, String s) {
        // This counts the words before the offset. For " a b " and offset 3, the prefix " a "
        // splits into ["", "a"], giving 1. For offset 1 the prefix " " splits into an empty array,
        // hence the fallback to 0.
        String subStr = s.substring(0, idx);
        String[] splittedSubStr = subStr.split("\\s+");
        if ((splittedSubStr.length - 1) < 0) {
            return 0;
        } else {
            return splittedSubStr.length - 1;
        }
    }

    /**
     * Identify the location of query term within a given sentence. Returns
     * less than zero if no query is found.
     *
     * @param stemmerQuery query term, it could be a single word or several words.
     * @param s sentence to be analyzed.
     * @param fromIndex only search from this offset.
     * @return index to the query term.
     */
    private int getIndex(String stemmerQuery, String s, int fromIndex) {
        // Returns the character offset in s where the match starts, or -1. Words are compared
        // whole and case-insensitively. Every call overwrites targetConceptContext. When searching
        // from 0, arrayOfWords[0] is the empty word from the leading space of s.
        int index = 0;
        String[] arrayOfWords = null;
        String[] stemQuery = null;
        boolean moreThanOneWord = false;
        boolean found = false;
        String tcContext = "";

        if (stemmerQuery.contains(" ")) {
            stemQuery = stemmerQuery.split(" ");
            moreThanOneWord = true;
        }

        // index starts at fromIndex so the returned offset stays relative to the whole of s.
        if (fromIndex > 0) {
            index += fromIndex;
            String sub = s.substring(fromIndex);
            arrayOfWords = sub.split(" ");
        } else {
            arrayOfWords = s.split(" ");
        }

        for (int i = 0; i < arrayOfWords.length; i++) {
            if (!moreThanOneWord && stemmerQuery.equalsIgnoreCase(arrayOfWords[i])) {
                found = true;
                // The context is up to two words on each side. When the full window does not fit,
                // following words equal to "." are left out.
                if (((i - 2) >= 0) && ((i - 1) >= 0) && ((i + 1) < arrayOfWords.length) && ((i + 2) < arrayOfWords.length)) {
                    tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i] + " "
                            + arrayOfWords[i + 1] + " " + arrayOfWords[i + 2];
                } else {
                    String befores = "";
                    String afters = "";
                    for (int c = 2; c > 0; c--) {
                        if ((i - c) >= 0) {
                            befores += " " + arrayOfWords[i - c];
                        }
                        if ((i + c < arrayOfWords.length) && (!arrayOfWords[i + c].equalsIgnoreCase("."))) {
                            afters += " " + arrayOfWords[i + c];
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
                break;
            }
            if (moreThanOneWord && stemQuery[0].equalsIgnoreCase(arrayOfWords[i])) {
                found = true;
                // The strict > 0 leaves out element 0. Otherwise only the nearest preceding word
                // is kept, since each pass of the loop replaces befores.
                if (((i - 2) > 0) && ((i - 1) > 0)) {
                    tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i];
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

                int indexW = i + 1;
                int j = 1;
                while ((indexW < arrayOfWords.length) && (j < stemQuery.length)) {
                    // On a mismatch the for loop goes on, so a later occurrence of the first word
                    // can still match.
                    if (!stemQuery[j].equalsIgnoreCase(arrayOfWords[indexW])) {
                        found = false;
                        tcContext = "";
                        break;
                    }
                    tcContext += " " + arrayOfWords[indexW];

                    indexW++;
                    j++;
                }
                // A phrase that runs to or past the last word of s is not counted as found.
                if (indexW >= arrayOfWords.length) {
                    found = false;

                }
                if (found == true) {
                    if ((indexW < arrayOfWords.length) && ((indexW + 1) < arrayOfWords.length)) {
                        tcContext += " " + arrayOfWords[indexW] + " " + arrayOfWords[indexW + 1];

                    } else {

                        String afters = "";
                        for (int c = 1; c >= 0; c--) {
                            if ((indexW + c < arrayOfWords.length) && (!arrayOfWords[indexW + c].equalsIgnoreCase("."))) {
                                afters += arrayOfWords[indexW + c];
                            }
                        }
                        if (afters != "") {
                            tcContext += " " + afters;

                        }

                    }
                    break;

                }
            }
            // This adds the word and its following space. A match breaks out before this line, so
            // index is the offset of the match start.
            index = index + arrayOfWords[i].length() + 1;
        }
        setTargetConceptContext(tcContext);
        if (found) {
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Helper function to return sentence given the index in sentence array.
     *
     * @param sentences sentences array.
     * @param index index of sentence to return.
     * @return sentence at index.
     */
    private String getSentence(String[] sentences, int index) {
        String s = null;
        // Any index outside the array gives null, not an exception.
        if (index < sentences.length && index >= 0) {
            s = sentences[index];
        }
        return s;
    }

    private void readFile(File input, File output) {
        StringBuilder sb = new StringBuilder();
        
        try {
            // Nonblank lines are trimmed and joined by single spaces, and the detector then splits
            // the whole text, so line breaks mark no sentence boundary. Errors are only logged.
            BufferedReader br = new BufferedReader(new FileReader(input));

            while (br.ready()) {
                String str = br.readLine().trim();
                if (str.length() < 1) {
                    continue;
                }
                
                sb.append(str);
                sb.append(" ");
            }
            
            List<PassageGroup> pgList = extractText(sb.toString(), null, false, null);
            
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (PassageGroup pg : pgList) {
                bw.write(pg + "\n");
            }
            bw.close();
        } catch (Exception ex) {
            Logger.getLogger(RussianPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A string without a space, such as a lone word, gives an empty context. Every one-character
     * piece is dropped, punctuation or not, since no branch appends anything; "a , b cd" gives
     * "cd". If a spaced string has no longer piece, tcBuilding stays empty and substring(1)
     * throws.
     */
    public void setTargetConceptContext(String s) {
        String[] parts = null;
        String tcBuilding = "";
        if (s.contains(" ")) {
            parts = s.split(" ");
        }
        if (parts != null) {
            for (String p : parts) {
                if (p.length() == 1) {
                    if (p.equalsIgnoreCase(",")) {

                    } else if (p.equalsIgnoreCase(":")) {

                    } else if (p.equalsIgnoreCase(";")) {

                    } else if (p.equalsIgnoreCase("'")) {

                    } else if (p.equalsIgnoreCase(".")) {

                    } else if (p.equalsIgnoreCase("\"")) {

                    } else if (p.equalsIgnoreCase("`")) {

                    }
                } else {
                    tcBuilding += " " + p;
                }
            }
            // This strips the space added before the first kept piece.
            tcBuilding = tcBuilding.substring(1);
        }

        this.targetConceptContext = tcBuilding;
    }

    public String getTargetConceptContext() {
        return this.targetConceptContext;
    }

    private String targetConceptContext = "";

    /**
     * Expects inputFolderPath/<subfolder>/<files> and writes
     * outputFolderPath/<subfolder>/<name>_pe.txt. listFiles returns null if the input folder is
     * missing.
     */
    public static void main(String[] args) throws Throwable {
        RussianPassageExtractorStansLegacy extractor = new RussianPassageExtractorStansLegacy();

        File folder = new File(inputFolderPath);
        
        File[] listOfSubFolders = folder.listFiles();

        for (File subFolder : listOfSubFolders) {
            if (subFolder.isDirectory()) {
                File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
                
                if (!destSubFolder.exists()) {
                    // mkdir creates one level only, so the output root must already exist. A
                    // subfolder that cannot be created is skipped.
                    if (destSubFolder.mkdir()) {
                    } else {
                        System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                        continue;
                    }
                }
                
                File[] listOfFiles = subFolder.listFiles();
                
                for (File f : listOfFiles) {
                    if (f.isFile()) {
                        System.out.println(f.getAbsolutePath());
                        File outputFile = new File(outputFolderPath  + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                        extractor.readFile(f, outputFile);
                    }
                }
            }
        }
    }
}
