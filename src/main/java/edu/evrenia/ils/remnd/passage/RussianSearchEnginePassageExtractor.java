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

public class RussianSearchEnginePassageExtractor {
    
    private static final String separator = System.getProperty("file.separator");
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Russian" + separator;
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "google_download_output_russian";
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "google_download_output" + separator + "google_download_output_russian";
    private static final String targetTermPath = dataFolderPath + "TargetTerms.txt";
    private static final String badNounPath = dataFolderPath + "BadNouns.txt";
    /**
     * Because this is static, each constructor replaces the extractor, and with it the term lists,
     * for every instance.
     */
    private static RussianPassageExtractorStansLegacy passageExtractor = null;
    private static final int MinSentenceLength = 4;
    
    /**
     * Each instance keeps one list across every document it processes. A sentence already output
     * for an earlier file is not output again, so results depend on file order.
     */
    private ArrayList<String> processed_sentences;
    
    public void extractPassageFromGoogleDownloadDirectory(String input_dir, String output_dir) {     
        File subFolder = new File(input_dir);
        long start = 0;
        
        {
            {
                // mkdir creates one level only. If it fails the loop still runs, and each write
                // then fails and is logged.
                File destSubFolder = new File(output_dir);

                if (!destSubFolder.exists()) {
                    if (destSubFolder.mkdir()) {
                        System.out.println("Created: " + destSubFolder.getAbsolutePath());
                    } else {
                        System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                    }
                } else {
                    System.out.println("Already Exists: " + destSubFolder.getAbsolutePath());
                }

                File[] listOfFiles = subFolder.listFiles();

                System.out.println(subFolder.getAbsolutePath());
            
                // Only plain files directly in input_dir are read.
                for (File f : listOfFiles) {
                    if (f.isFile()) {
                        start = System.nanoTime();
                        System.out.println(f.getAbsoluteFile());
                        System.out.println(output_dir + "/" + f.getName() + "_pe.txt" );
                        System.out.println();
                        File outputFile = new File(output_dir + "/" + f.getName() + "_pe.txt");
                        extractPassagesFromSearchEngineDoc(f, outputFile);
                        System.out.println("Time: " + (System.nanoTime() - start));
                    }
                }
            }
        }
    }
    
    /**
     * Expects inputFolderPath/<subfolder>/<files>. The output mirrors that layout, with _pe.txt
     * appended to each file name.
     */
    public static void main(String[] args) {
        File folder = new File(inputFolderPath);
        
        File[] listOfSubFolders = folder.listFiles();      
        RussianSearchEnginePassageExtractor extractor = new RussianSearchEnginePassageExtractor();      
        long start = 0;
               
        for (File subFolder : listOfSubFolders) {
            if (subFolder.isDirectory()) {
                {
                    File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
                    
                    if (!destSubFolder.exists()) {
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
                            start = System.nanoTime();
                            File outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                            extractor.extractPassagesFromSearchEngineDoc(f, outputFile);
                            System.out.println("Time: " + (System.nanoTime() - start));
                        }
                    }
                }
            }
        }
    }

    /**
     * Constructor, default target term and bad noun file.
     */
    public RussianSearchEnginePassageExtractor() {
        this(targetTermPath, badNounPath);
    }

    /**
     * Constructor, default bad noun file.
     *
     * @param targetTermsPath path to the target term file.
     */
    public RussianSearchEnginePassageExtractor(String targetTermsPath) {
        this(targetTermsPath, badNounPath);
    }
    
    /**
     * Constructor, given path to target term and bad noun file.
     *
     * @param targetTermsPath path to the target term file.
     * @param badNounPath path to the bad noun file.
     */
    public RussianSearchEnginePassageExtractor(String targetTermsPath, String badNounPath) {
        passageExtractor = new RussianPassageExtractorStansLegacy(targetTermsPath);
        
        processed_sentences = new ArrayList<String>();
    }

    /**
     * Extract passage from a single Search Engine document. Nothing is done
     * if the output file already exists.
     *
     * @param input file path to document.
     * @param output file the passages are written to.
     */
    public void extractPassagesFromSearchEngineDoc(File input, File output) {     
        // Skipping existing output lets a rerun resume, but sentences from skipped files never
        // enter processed_sentences, so they can reappear in new output.
        if (output.exists()) {
            return;
        }
        
        String doc = removeJunkFromSearchEngineDoc(input);
       
        // Gov false makes the sentence detector split the cleaned text, so no line list is needed.
        List<PassageGroup> matched = passageExtractor.extractText(doc, null, false, processed_sentences);
        
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            
            for (PassageGroup pg : matched) {
                bw.write(pg + "\n");
            }
            
            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(RussianSearchEnginePassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read a Search Engine document and remove junk from it. The first two
     * lines are skipped, as are empty lines and short lines that do not end
     * with punctuation.
     *
     * @param input file path to a Search Engine document.
     * @return string containing Search Engine's document without junk.
     */
    private String removeJunkFromSearchEngineDoc(File input) {
        StringBuilder sb = new StringBuilder();
        
        // delimPunct needs at least one character before a final Unicode punctuation mark, so
        // "end." matches but a lone "." does not.
        String delimPunct = "(^.+?\\pP$)"; //short lines are kept only if they end with punctuation
        try {
            BufferedReader br = new BufferedReader(new FileReader(input));
            
            // The first two lines are dropped without being examined.
            br.readLine();
            br.readLine();
            
            while (br.ready()) {
                String str = br.readLine().trim();
                
                if (str.length() < 1) {
                    continue;
                }
                
                String[] tokens = str.split("\\s+");
                
                // Lines of five or more tokens are kept. Shorter ones are kept only if the last
                // token ends in punctuation, so "Read more" is dropped.
                if (tokens.length > MinSentenceLength || tokens[tokens.length-1].matches(delimPunct)) {
                    sb.append(str);
                    sb.append(" ");
                }
            }
            
            br.close();
        } catch (Exception e) {
            System.err.println(e);
        }
        
        // After a read error, the text gathered so far is returned, possibly empty.
        return sb.toString();
    }
}
