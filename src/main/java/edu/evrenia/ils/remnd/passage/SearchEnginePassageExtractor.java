package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Read all search engine files, one by one, and get the passage groups using English passage extractor.
 * Then save the extracted passage groups in the output file: one per row.
 */
public class SearchEnginePassageExtractor
{

    private static final String separator = System.getProperty("file.separator");
    /**
     * All paths are built from user.dir, so the program must be started from the project root that
     * holds conf, data and output.
     */
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "English" + separator;
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator + "SearchEngineInput" + separator;
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "SearchEngineOutput" + separator;

    private static final String targetTermPath = dataFolderPath + "TargetTerms.txt";
    private static final String badNounPath = dataFolderPath + "BadNouns.txt";

    /**
     * Static, so every constructor call replaces the extractor that all instances use.
     */
    private static PassageExtraction pe = null;

    public static void main(String[] args)
    {
        File folder = new File(inputFolderPath);
        File[] listOfSubFolders = folder.listFiles();
        SearchEnginePassageExtractor sepe = new SearchEnginePassageExtractor();
        long start = 0;

        for (File subFolder : listOfSubFolders)
        {
            if (subFolder.isDirectory())
            {
                // mkdir creates only this last level, so output/english/SearchEngineOutput must
                // already exist or every subfolder is skipped.
                File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
                if (!destSubFolder.exists())
                { //If the directory does not exist
                    if (!destSubFolder.mkdir())
                    { //Try to make the destination folder
                        System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                        continue;
                    }
                }
                File[] listOfFiles = subFolder.listFiles();
                for (File f : listOfFiles)
                {
                    if (f.isFile())
                    {
                        System.out.println(f.getAbsolutePath());
                        start = System.nanoTime();
                        // The output name is the full input name plus a suffix, e.g. "q1.txt"
                        // becomes "q1.txt_pe.txt".
                        File outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                        sepe.extractPassagesFromSearchEngineDoc(f, outputFile);
                        System.out.println("Time: " + (System.nanoTime() - start));
                    }
                }
            }
        }
    }

    public SearchEnginePassageExtractor()
    {

        this(targetTermPath, badNounPath);

    }

    public SearchEnginePassageExtractor(String targetTermsPath, String badNounPath)
    {
        pe = new EnglishPassageExtractor(targetTermsPath, badNounPath);
    }

    public void extractPassagesFromSearchEngineDoc(File input, File output)
    {
        // An existing output file is never overwritten, so a rerun only processes inputs without
        // output; delete outputs to regenerate them.
        if (output.exists())
        {
            return;
        }

        String doc = removeJunkFromSearchEngineDoc(input);

        // The whole cleaned document goes to the extractor as one string.
        List<PassageGroup> matched = pe.extractPassagesFromString(doc);

        // Output the file here
        try
        {
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (PassageGroup pg : matched)
            {
                bw.write(pg + "\n");
            }
            bw.close();
        }
        catch (IOException ex)
        {
            // FileWriter has already created the file, so a failed write can leave a partial
            // output that the exists check will skip next run.
            Logger.getLogger(SearchEnginePassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static final int MinSentenceLength = 4; //a line with at most this many tokens is dropped unless it ends with punctuation.

    private String removeJunkFromSearchEngineDoc(File input)
    {
        StringBuilder sb = new StringBuilder();
        // Matches a token whose last character is Unicode punctuation, e.g. "done." or "¿qué?",
        // but not "done".
        String delimPunct = "(^.+?\\pP$)";
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(input));
            String str;
            // The first two lines are always consumed, so content is expected to start on the
            // third line.
            br.readLine(); //the first line of the document is the title(query, question)
            str = br.readLine(); //ignore the blank line; we do not need this
            while (br.ready())
            {
                str = br.readLine().trim();
                if (str.length() < 1)
                {
                    continue;
                }
                String[] tokens = str.split("\\s+");
                // "Home | About" has 3 tokens and no final punctuation, so it is dropped; "Click
                // here." is kept, and any line of 5 or more tokens is kept.
                if (tokens.length > MinSentenceLength || tokens[tokens.length - 1].matches(delimPunct))
                {
                    sb.append(str);//append this line; it is acceptable to select text passage.
                    // Without the space the last word of one line would merge with the first word
                    // of the next.
                    sb.append(" "); //append a space at the end of line
                } //otherwise, we remove the line(so do nothing!)

            }
            br.close();
        }
        catch (Exception e)
        {
            // On a read error the lines gathered so far are still returned; an unreadable file
            // yields an empty string.
            System.err.println(e);
        }

        return sb.toString();
    }

}
