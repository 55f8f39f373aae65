package edu.evrenia.ils.remnd.lexisnexis;

import edu.evrenia.ils.remnd.util.LexisNexisUtil;
import edu.evrenia.ils.remnd.util.NPChunkerMod;
import edu.evrenia.ils.remnd.util.PorterStemmer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extract passages from text files given a target list of search terms.
 */
public class LNPassageExtractor {

    /**
     * The input and output folders are resolved against the working directory, so the program must
     * be started from the project root.
     */
    private static final String separator = System.getProperty("file.separator");
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator
            + "english" + separator + "lexisnexis_Input" + separator;
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator
            + "english" + separator + "lexisnexis_Output" + separator;
    private static final String inputTextFolderPath = inputFolderPath + separator + "TXT" + separator;
    private static final String targetTermsPath = inputFolderPath + "Target terms.txt";

    /**
     * These fields are static but set by the constructor, so every new instance replaces the term
     * map, chunker and stemmer for all instances.
     */
    private static Map<String, String> targetTerms = null;
    private static PorterStemmer pt = null;
    private static NPChunkerMod npcm = null;

    public static void main(String[] args) {
        // Get all POS files in the input folder
        File folder = new File(inputTextFolderPath);
        File[] listOfFiles = folder.listFiles();

        LNPassageExtractor pe = new LNPassageExtractor();
        // For each POS file in the input folder
        for (File f : listOfFiles) {
            if (f.isFile() && f.getName().endsWith(".txt")) {
                System.out.println(f.getAbsolutePath());
                File outputFile = new File(outputFolderPath + f.getName().replace(".txt", "_pe.txt"));
                pe.extractPassages(f, outputFile);
            }
        }
    }

    public LNPassageExtractor() {
        targetTerms = new HashMap<String, String>();
        npcm = new NPChunkerMod();
        pt = new PorterStemmer();
        // This must come after the stemmer is created, because stemming each target term uses pt.
        populateTargetTerms();
    }

    public void extractPassages(File input, File output) {

        // An existing output file is never overwritten; delete it to reprocess that input.
        if (output.exists()) {
            return;
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(input));
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            List<String> doc = new ArrayList<String>();

            // The first two lines are metadata
            br.readLine();
            br.readLine();

            // For each remaining line of the document
            while (br.ready()) {
                doc.add(br.readLine().trim());
            }

            List<String> matched = findMatchInDoc(doc);
            for (String line : matched) {
                bw.write(line + "\n");
            }

            br.close();
            bw.close();

        } catch (Exception ex) {
            Logger.getLogger(LNPassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private List<String> findMatchInDoc(List<String> doc) {
        List<String> matched = new ArrayList<String>();
        // The window starts empty, so the first two lines print null context before them, and
        // getSentence gives null past the end.
        String lastTwo = null;
        String lastOne = null;
        String current = null;
        String nextOne = null;
        String nextTwo = null;

        for (int i = 0; i < doc.size(); i++) {
            current = doc.get(i);
            List<String> queryTerms = findMatchInSentence(current);
            if (queryTerms.size() > 0) {
                // The following context is looked up only for lines that match at least one term.
                nextOne = getSentence(doc, i + 1);
                nextTwo = getSentence(doc, i + 2);
                for (String q : queryTerms) {
                    // q is built as targetTerm_nounPhrase, so an underscore inside either part
                    // moves the split point.
                    String[] tokens = q.split("_");
                    // Each match adds an eight-line block, and a sentence with several matching
                    // phrases repeats the same context once per phrase.
                    matched.add("-----=====-----");
                    matched.add("Target term: " + tokens[0]);
                    matched.add("Query term: " + tokens[1]);
                    matched.add("-2> " + LexisNexisUtil.removePOSTag(lastTwo));
                    matched.add("-1> " + LexisNexisUtil.removePOSTag(lastOne));
                    matched.add("00> " + LexisNexisUtil.removePOSTag(current));
                    matched.add("01> " + LexisNexisUtil.removePOSTag(nextOne));
                    matched.add("02> " + LexisNexisUtil.removePOSTag(nextTwo));
                }
            }
            // The window shifts after every line, matched or not, so the context is always the
            // document's real neighbours.
            lastTwo = lastOne;
            lastOne = current;
        }
        return matched;
    }

    private List<String> findMatchInSentence(String posStr) {
        List<String> queryTerms = new ArrayList<String>();
        List<String> nounPhrases = npcm.chunkSentence(posStr, false);
        for (String np : nounPhrases) {
            String tt = findMatchInNounPhrase(np.toLowerCase());
            if (tt != null) {
                queryTerms.add(tt + "_" + np);
            }
        }
        return queryTerms;
    }

    private String findMatchInNounPhrase(String nounPhrase) {
        String[] words = nounPhrase.split("\\s+");

        StringBuilder nps = new StringBuilder();
        // The leading space makes each key match only at a word start. For " big cat ", key "cat"
        // matches but "at" does not, while "ca" still matches as a prefix.
        nps.append(" ");

        for (int i = 0; i < words.length; i++) {
            nps.append(stemWord(words[i]) + " ");
        }

        String np = nps.toString();
        // Search nounPhrase in target terms
        for (Map.Entry<String, String> e : targetTerms.entrySet()) {
            if (np.contains(" " + e.getKey())) {
                return e.getValue();
            }
        }

        return null;
    }

    private String getSentence(List<String> doc, int index) {
        String s = null;
        if (index < doc.size() && index >= 0) {
            s = doc.get(index);
        }

        return s;
    }

    private static void populateTargetTerms() {
        try {
            BufferedReader br = new BufferedReader(new FileReader(targetTermsPath));

            while (br.ready()) {
                String s = br.readLine().trim();
                // A blank line is no term: its empty key would match every noun phrase.
                if (s.length() == 0) {
                    continue;
                }
                String[] words = s.toLowerCase().split("\\s+");

                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < words.length; i++) {
                    sb.append(stemWord(words[i]) + " ");
                }

                // The key is the stemmed, lower-cased words joined by single spaces, and the value
                // is the original trimmed line. A later line with the same stemmed form replaces
                // an earlier one.
                targetTerms.put(sb.toString().trim(), s);
            }
        } catch (IOException ioe) {
            // A read error is only printed, leaving whatever terms were loaded before it.
            System.err.println(ioe);
        }
    }

    private static String stemWord(String w) {
        // Empty pieces from splitting text that starts with whitespace skip the stemmer.
        if (w.length() == 0) {
            return w;
        }
        String s = pt.stem(w);
        // The stemmer signals an unusable word with this text, and the original word is kept
        // instead.
        if (s.equals("Invalid term")) {
            return w;
        }

        return s;
    }
}
