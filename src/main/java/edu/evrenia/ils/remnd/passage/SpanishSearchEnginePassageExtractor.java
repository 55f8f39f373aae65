/*
 * Turns downloaded search-engine result files into passage files. Each input file loses its first
 * two lines and its short, unpunctuated lines. The remaining lines are joined with spaces and
 * handed to a SpanishPassageExtractorStansLegacy, whose PassageGroup results are written one per
 * line to a matching "_pe.txt" file. One driver handles a single input folder into a given output
 * folder; the other mirrors every subfolder of a fixed download folder under a fixed output tree.
 * An output file that already exists is left untouched, so a rerun only fills in missing results.
 */
package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SpanishSearchEnginePassageExtractor.java
 */
public class SpanishSearchEnginePassageExtractor
{

    private static final String separator = System.getProperty("file.separator");
    /**
     * All default paths are built from the working directory, so the program has to be started
     * from the folder that holds conf and the download folders.
     */
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Spanish" + separator;
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "google_download_output_spanish";
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "google_download_output" + separator + "google_download_output_spanish";
    private static final String targetTermPath = dataFolderPath + "TargetTerms.txt";
    private static final String badNounPath = dataFolderPath + "BadNouns.txt";

    /**
     * Static, so every constructor call replaces it and all instances share the extractor from the
     * most recent construction.
     */
    private static SpanishPassageExtractorStansLegacy spe = null;
    /**
     * Lines of at most this many whitespace tokens are dropped unless their last token ends in
     * punctuation.
     */
    private static final int MinSentenceLength = 4;
    /**
     * The same list object is handed to every extractText call made through this instance.
     */
    private ArrayList<String> processed_passages;
    

    /**
     * Only the last level of output_dir is created (mkdir, not mkdirs). A creation failure is only
     * printed and processing goes on, so each later write then fails and is logged.
     */
    public void extractPassageFromGoogleDownloadDirectory(String input_dir, String output_dir)
    {
        File subFolder = new File(input_dir);
        long start = 0L;
        File destSubFolder = new File(output_dir);
        if(!destSubFolder.exists()) {
                if(!destSubFolder.mkdir())
                    System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                else
                    System.out.println("Created: " + destSubFolder.getAbsolutePath());
        }
        else {
            System.out.println("Already Exists: " + destSubFolder.getAbsolutePath());
        }

        // listFiles returns null when input_dir is not a readable directory, and the loop then
        // throws NullPointerException.
        File[] listOfFiles = subFolder.listFiles();
        System.out.println(subFolder.getAbsolutePath());
        for(File f : listOfFiles) {
            if(f.isFile()) {
                start = System.nanoTime();
                System.out.println(f.getAbsoluteFile());
                System.out.println(output_dir + "/" + f.getName() + "_pe.txt");
                System.out.println();
                // For example, input "page1.txt" produces output_dir/page1.txt_pe.txt.
                File outputFile = new File(output_dir + "/" + f.getName() + "_pe.txt");
                extractPassagesFromSearchEngineDoc(f, outputFile);
                // Elapsed time is printed in nanoseconds.
                System.out.println("Time: " + (System.nanoTime() - start));
        }
        }
    }

    /**
     * Handles one level of subfolders: each subfolder gets a same-named folder under
     * outputFolderPath, and a subfolder whose folder cannot be created is skipped. Files nested
     * deeper are not visited.
     */
    public static void main_(String[] args)
    {
        File folder = new File(inputFolderPath);
        File[] listOfSubFolders = folder.listFiles();
        SpanishSearchEnginePassageExtractor sepe = new SpanishSearchEnginePassageExtractor();
        long start = 0L;
        for(File subFolder : listOfSubFolders) {
            if(subFolder.isDirectory()) {
                File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
                if(!destSubFolder.exists() && !destSubFolder.mkdir()) {
                    System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                    continue;
                }
                File[] listOfFiles = subFolder.listFiles();
                for (File f : listOfFiles) {
                    if (f.isFile()) {
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        System.out.println(f.getAbsolutePath());
                        System.out.println(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                        start = System.nanoTime();
                        File outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                        sepe.extractPassagesFromSearchEngineDoc(f, outputFile);
                        System.out.println("Time: " + (System.nanoTime() - start));
                    }
                }
            }
        }
    }

    public SpanishSearchEnginePassageExtractor()
    {
       // Falls back to the TargetTerms.txt and BadNouns.txt files under conf/Spanish.
       this(targetTermPath, badNounPath);
    }

    public SpanishSearchEnginePassageExtractor(String targetTermsPath) {
        spe = new SpanishPassageExtractorStansLegacy(targetTermsPath);
       processed_passages = new ArrayList<>();
    }

    public SpanishSearchEnginePassageExtractor(String targetTermsPath, String badNounPath)
    {
       spe = new SpanishPassageExtractorStansLegacy(targetTermsPath);
       processed_passages = new ArrayList<>();
    }

    public void extractPassagesFromSearchEngineDoc(File input, File output)
    {
        // The check comes before reading, so a finished file is neither reread nor rewritten. An
        // empty result still creates an empty output file, which later counts as done.
        if(output.exists())
            return;
        String doc = removeJunkFromSearchEngineDoc(input);
        List<PassageGroup> matched = spe.extractText(doc, processed_passages);

        try
        {
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for(PassageGroup pg : matched) {
                // Each group is written through its toString form, followed by a newline.
                bw.write(pg + "\n");
            }
            bw.close();
        } catch(IOException ex)
        {
            Logger.getLogger(SpanishSearchEnginePassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reads while ready() reports data. Any exception is printed and the text gathered so far is
     * returned, which can be the empty string.
     */
    private String removeJunkFromSearchEngineDoc(File input)
    {
        StringBuilder sb = new StringBuilder();
        // Matches a token of at least two characters whose last character is Unicode punctuation:
        // "mundo." matches, but a lone "." does not.
        String delimPunct = "(^.+?\\pP$)";

        try
        {
            BufferedReader br = new BufferedReader(new FileReader(input));
            br.readLine(); //skip the first line
            br.readLine(); //skip the second line
            while (br.ready())
            {
                String str = br.readLine().trim();
                if(str.length() < 1)
                    continue;
                String[] tokens = str.split("\\s+");
                // Example: "Inicio Contacto Ayuda" (3 tokens, ending in "Ayuda") is skipped, "Hola
                // mundo." is kept, and any line of 5 or more tokens is kept.
                if(tokens.length <= MinSentenceLength && !tokens[tokens.length - 1].matches(delimPunct))
                    continue;
                sb.append(str);
                sb.append(" ");
            }
            br.close();
        } catch (Exception e) {
            System.err.println(e);
        }
        return sb.toString();
    }

}
//END OF SpanishSearchEnginePassageExtractor.java
