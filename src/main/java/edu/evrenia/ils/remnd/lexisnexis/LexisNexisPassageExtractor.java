/*
 * Turns each .txt file in the LexisNexis input folder into a file of matched passage groups in the
 * output folder. main walks the folder and calls extractPassagesFromLexisNexisDoc for each file.
 * That method strips metadata lines with removeMetadataFromLexisNexis and hands the joined text to
 * an EnglishPassageExtractor built from the target-term and bad-noun lists. It then writes one
 * PassageGroup per line and skips files whose output already exists.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import edu.evrenia.ils.remnd.passage.EnglishPassageExtractor;
import edu.evrenia.ils.remnd.passage.PassageGroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LexisNexisPassageExtractor {
    private static final String separator = System.getProperty("file.separator");
    private static final String dataFolderPath = System.getProperty("user.dir")
            + separator + "conf" + separator + "English" + separator;

    private static final String inputFolderPath = System.getProperty("user.dir")
            + separator + "data" + separator + "english"
            + separator + "lexisnexis_Input"
            + separator + "TXT" + separator;

    private static final String outputFolderPath = System.getProperty("user.dir")
            + separator + "output" + separator + "english"
            + separator + "lexisnexis_Output" + separator;

    private static final String targetTermPath = dataFolderPath + "TargetTerms.txt";
    private static final String badNounPath = dataFolderPath + "BadNouns.txt";

    /**
     * This field is static, so every instance uses the extractor built by the most recent
     * constructor call.
     */
    private static EnglishPassageExtractor pe = null;

    public static void main(String[] args) {
        // Get all text files in the input folder
        File folder = new File(inputFolderPath);
        File[] listOfFiles = folder.listFiles();
        String shortTargetTerms = dataFolderPath + "TargetTermsShorten.txt";

        LexisNexisPassageExtractor lnpe = new LexisNexisPassageExtractor();
        long start = 0;
        // For each text file in the input folder
        for (File f : listOfFiles) {
            if (f.isFile() && f.getName().endsWith(".txt")) {
                System.out.println(f.getAbsolutePath());
                start = System.nanoTime();
                // The output name swaps .txt for _pe.txt, so story.txt becomes story_pe.txt in the
                // output folder.
                File outputFile = new File(outputFolderPath + f.getName().replace(".txt", "_pe.txt"));
                lnpe.extractPassagesFromLexisNexisDoc(f, outputFile);
                // Elapsed time is printed in nanoseconds.
                System.out.println("Time: " + (System.nanoTime() - start));
            }
        }
    }

    public LexisNexisPassageExtractor() {
        this(targetTermPath, badNounPath);
    }

    public LexisNexisPassageExtractor(String targetTermsPath, String badNounPath) {
        pe = new EnglishPassageExtractor(targetTermsPath, badNounPath);
    }

    public void extractPassagesFromLexisNexisDoc(File input, File output) {

        // An existing output file means the input is skipped, so a rerun only processes inputs
        // that have no output yet.
        if (output.exists()) {
            return;
        }

        String doc = removeMetadataFromLexisNexis(input);
        List<PassageGroup> matched = pe.extractPassagesFromString(doc);

        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));

            for (PassageGroup pg : matched) {
                bw.write(pg + "\n");
            }

            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(LexisNexisPassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private String removeMetadataFromLexisNexis(File input) {
        StringBuilder sb = new StringBuilder();

        // delimMeta matches a whole line that starts with an uppercase, digit or hyphen label
        // followed by a colon and whitespace, such as "LENGTH: 500 words". delimPunct matches a
        // line of at least two characters that ends in a punctuation character.
        String delimMeta = "([A-Z0-9-]+)(:\\s).*$";
        String delimPunct = "(^.+?\\pP$)";

        try {
            BufferedReader br = new BufferedReader(new FileReader(input));

            // The first two lines are metadata
            br.readLine();
            br.readLine();
            int metaLineCount = 0;

            // For each remaining line of the document
            while (br.ready()) {
                // Lines are trimmed and blank ones are dropped, so blank lines add nothing to the
                // text.
                String str = br.readLine().trim();
                if (str.length() > 0) {
                    // Metadata lines are dropped but counted, and after the first one no later
                    // line gets a period added.
                    if (str.matches(delimMeta)) {
                        metaLineCount++;
                        continue;
                    }

                    sb.append(str);

                    // Lines before any metadata line that lack closing punctuation end a sentence
                    if (metaLineCount >= 1
                            || str.matches(delimPunct)) {
                        sb.append(" ");
                    } else {
                        sb.append(". ");
                    }
                }
            }

            br.close();
        } catch (Exception e) {
            // A read failure is printed, and the text collected up to that point is still
            // returned.
            System.err.println(e);
        }

        return sb.toString();
    }
}
