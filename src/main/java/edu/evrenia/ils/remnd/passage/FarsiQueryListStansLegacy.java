/*
 * Reads target-term lines from ./input/queries.txt and either returns them, returns their stems,
 * or appends them (raw or stemmed) to files under ./input. readQueryList is the single reader:
 * stemmerQueryList and writeStemmerList pass each of its lines through LangProcessing.getStem in
 * order, and writeQueryList copies its lines unchanged. The methods share no state, so every call
 * re-reads the query file.
 */
package edu.evrenia.ils.remnd.passage;

import edu.evrenia.ils.remnd.farsi.LangProcessing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A class for managing the Target Terms
 *
 */
public class FarsiQueryListStansLegacy {
    //Original Target Terms

    private static ArrayList<String> allQueries = new ArrayList<String>();
    private String absPath = System.getProperty("user.dir");
    private String farsiDir = absPath + "/" + "langfiles/farsi/";
    private String gateInput = farsiDir + "gateInput";

    /* Returns a singular read in of the query list */
    public static ArrayList<String> readQueryList() throws FileNotFoundException, IOException {

        String line = "";
        ArrayList<String> rawArray = new ArrayList<String>();
        // The path is relative to the process working directory; a missing file throws
        // FileNotFoundException to the caller.
        BufferedReader br = new BufferedReader(new FileReader(new File("./input/queries.txt")));

        // Every line is kept exactly as read, including blank lines and surrounding spaces, so
        // callers get one entry per file line in file order.
        while ((line = br.readLine()) != null) {
            rawArray.add(line);
        }
        br.close();

        return rawArray;
    }

    /**
     * Returns stems in the same order and count as readQueryList's lines, so index i of both lists
     * refers to the same query.
     */
    public static ArrayList<String> stemmerQueryList() throws Throwable {

        ArrayList<String> stemmerQueries = new ArrayList<String>();
        ArrayList<String> rawQueries = new ArrayList<String>();

        rawQueries = readQueryList();
        LangProcessing lp = new LangProcessing();

        for (int i = 0; i < rawQueries.size(); i++) {
            String stemmerQuery = rawQueries.get(i);
            String s = lp.getStem(stemmerQuery);
            stemmerQueries.add(s);
        }
        return stemmerQueries;
    }

    /**
     * Writes the stemmerQueryList to a file
     * @throws Throwable
     */
    public static void writeStemmerList() throws Throwable {

        ArrayList<String> stemmerQueries = new ArrayList<String>();
        ArrayList<String> rawQueries = new ArrayList<String>();

        rawQueries = readQueryList();
        LangProcessing lp = new LangProcessing();

        for (int i = 0; i < rawQueries.size(); i++) {
            String stemmerQuery = rawQueries.get(i);
            String s = lp.getStem(stemmerQuery);
            stemmerQueries.add(s);
        }

        File f = new File("./input/stemmerQueryList.txt");

        // The writer appends, so each call adds to what the file already holds; running it twice
        // lists every stem twice.
        BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
        for (int i = 0; i < stemmerQueries.size(); i++) {
            bw.write(stemmerQueries.get(i).toString());
            bw.newLine();
            // Flushing after each line pushes it to the file before the next line is written.
            bw.flush();
        }
        bw.close();
    }

    /**
     * Write the queries list to a file
     * @throws Throwable
     */
    public static void writeQueryList() throws Throwable {

        ArrayList<String> rawQueries = new ArrayList<String>();

        rawQueries = readQueryList();

        File f = new File("./input/QueryList");

        // Also appends, so repeated runs repeat the whole query list in this extensionless file.
        BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
        for (int i = 0; i < rawQueries.size(); i++) {
            bw.write(rawQueries.get(i).toString());
            bw.newLine();
            bw.flush();
        }
        bw.close();
    }
}
