/*
 * Turns a text file of HTML-marked passages into parallel lists of passage text, a concept and a
 * relation word list per passage. The constructor runs the whole pipeline once: read lines,
 * collapse spaces, take the red span as the concept, take the green spans as relation words, then
 * strip the markup. Passages, concepts and relations share one index, so entry i of each list
 * describes the same line. Later calls only read these lists to print them, write a
 * block-per-passage file, build Node objects, or label passages against four ContextExtractor
 * lists.
 */
package edu.evrenia.ils.remnd.force;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReverseEngineerHTMLtoParsedInputFile {

    private String HTMl_Directory;
    private ArrayList<String> passages;
    private ArrayList<String> concepts;
    private ArrayList<ArrayList<String>> relations;
    private ArrayList<String> listOfPaths;

    /**
     * Holds the passage, concept and relation words found at one shared index; its relations list
     * is the same object stored in the outer relations list.
     */
    protected class Node {

        String passage;
        String concept;
        ArrayList<String> relations;

        public String getPassage() {
            return passage;
        }

        public String getConcept() {
            return concept;
        }

        public ArrayList<String> getRelations() {
            return relations;
        }

        Node(String passage, String concept, ArrayList<String> relations) {
            this.passage = passage;
            this.concept = concept;
            this.relations = relations;
        }
    }

    private void readInputFile() {
        //Read File Line By Line
        FileInputStream fstream = null;
        String strLine = "";
        boolean save = false;
        try {
            // If the file is missing, the exception is only logged and fstream stays null.
            fstream = new FileInputStream(HTMl_Directory);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ReverseEngineerHTMLtoParsedInputFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        // InputStreamReader without a charset decodes with the platform default encoding.
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        StringBuilder page_content = new StringBuilder(512);

        //preprocess data
        try {
            while ((strLine = br.readLine()) != null) {
                //heading lines carry a trailing quote terminator to strip
                if (strLine.contains("<h3>") || strLine.contains("<h2>")) {

                    if (strLine.contains("\";")) {

                        // lastIndexOf cuts at the final terminator, so earlier escaped quotes in
                        // the heading remain; for example, a line ending in </h3>"; keeps
                        // everything up to </h3>. Lines that are not headings are kept whole.
                        passages.add(strLine.substring(0, strLine.lastIndexOf("\";")));
                    } else {

                        passages.add(strLine.substring(0, strLine.lastIndexOf("\';")));
                    }

                } else {
                    passages.add(strLine);
                }

            }
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(ReverseEngineerHTMLtoParsedInputFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cleanPassages() {
        // Replacement goes from longest to shortest run; a run of seven spaces becomes three after
        // the five-space pass and then one after the three-space pass.
        for (int i = 0; i < passages.size(); i++) {
            String currentPassage = passages.get(i);
            currentPassage = currentPassage.replace("     ", " ");
            currentPassage = currentPassage.replace("    ", " ");
            currentPassage = currentPassage.replace("   ", " ");
            currentPassage = currentPassage.replace("  ", " ");
            passages.set(i, currentPassage);
        }
    }

    private void extractRawPassageInformation() {
        for (int i = 0; i < passages.size(); i++) {
            String s = passages.get(i);
            // indexOf gives -1 when there is no colon, so +1 keeps the whole string; otherwise the
            // prefix up to and including the first colon is dropped, e.g. "3: <h3>Hi</h3>" becomes
            // "Hi".
            s = s.substring(s.indexOf(":") + 1);
            s = s.replace("<span class=red>", "");
            s = s.replace("<span class=green>", "");
            s = s.replace("</span>", "");
            s = s.replace("<span>", "");
            s = s.replace("<h3>", "");
            s = s.replace("<h3>", "");
            s = s.replace("<h2>", "");
            s = s.replace("<h2>", "");
            s = s.replace("</h3>", "");
            s = s.replace("</h3>", "");
            s = s.replace("</h2>", "");
            s = s.replace("</h2>", "");

            // Unescapes backslash-quote pairs into plain double quotes.
            s = s.replace("\\\"", "\"");

            passages.set(i, s.trim());
        }
        // Removing tags can leave neighbouring spaces, so runs are collapsed a second time.
        cleanPassages();
    }

    public void printOutPassages() {

        // r cycles through 1 to 5: it reaches 6 on every sixth passage and is reset to 1, so
        // labels repeat 1,2,3,4,5,1.
        int r = 0;
        for (int i = 0; i < passages.size(); i++) {
            r++;
            if (r % 6 == 0) {
                r = 1;
            }
            System.out.println("------------------------------------------------");
            System.out.println("PASSAGE " + r + ": " + passages.get(i));
            System.out.println("RELATION: " + relations.get(i));
            System.out.println("CONCEPT: " + concepts.get(i));
            System.out.println();
        }
    }

    /**
     * Each match is a whitespace character or the start of the string followed by a lowercase
     * letter; uppercasing the whole match leaves the whitespace unchanged, so "big apple" becomes
     * "Big Apple".
     */
    private String capWords(String param) {
        Matcher m = Pattern.compile("(\\s|^)([a-z])").matcher(param);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            sb.append(param.substring(last, m.start())); //append what ever was in-between
            sb.append(m.group(0).toUpperCase()); //append the uppercase leter
            last = m.end(); //update last seen index
        }
        sb.append(param.substring(last));
        return sb.toString();
    }

    /**
     * Takes only the first red span of each passage, so every passage is expected to contain one;
     * the text between its '>' and the next '<' becomes the concept.
     */
    private void extractConceptsFromHTML() {
        int first = 0, last = 0;
        String currentPassage = null;

        for (int i = 0; i < passages.size(); i++) {
            currentPassage = passages.get(i);
            first = currentPassage.indexOf("<span class=red>");
            currentPassage = currentPassage.substring(first);
            first = currentPassage.indexOf(">") + 1;
            currentPassage = currentPassage.substring(first);
            last = currentPassage.indexOf("<");
            // Lowercasing before capWords makes every word start with a capital and the rest
            // lowercase, whatever the casing in the source.
            currentPassage = currentPassage.substring(0, last).toLowerCase().trim();

            currentPassage = currentPassage.replace(".", "");
            currentPassage = currentPassage.replace("!", "");
            currentPassage = currentPassage.replace("?", "");
            currentPassage = currentPassage.replace(",", "");
            concepts.add(capWords(currentPassage));
        }
    }

    /**
     * Each passage gets its own list, even when it has no green span, so relations stays
     * index-aligned with passages.
     */
    private void extractRelationsFromHTML() {
        int first = 0, last = 0;
        String currentPassage = null;
        String token = null;

        for (int i = 0; i < passages.size(); i++) {
            relations.add(new ArrayList<>());
            currentPassage = passages.get(i);

            // Every green span in the passage is handled in turn, because each pass cuts
            // currentPassage at the '<' that closes the span just read.
            while (currentPassage.contains("<span class=green>")) {
                first = currentPassage.indexOf("green>");
                currentPassage = currentPassage.substring(first);
                first = currentPassage.indexOf(">") + 1;
                currentPassage = currentPassage.substring(first);
                last = currentPassage.indexOf("<");
                token = currentPassage.substring(0, last).toLowerCase().trim();
                currentPassage = currentPassage.substring(currentPassage.indexOf("<"));

                token = token.replace(".", "");
                token = token.replace("!", "");
                token = token.replace("?", "");
                token = token.replace(",", "");
                // Splitting on single spaces yields words, and the contains check keeps the first
                // occurrence of each, e.g. green spans "runs fast" and "fast" give [runs, fast].
                for (String tok : token.split(" ")) {
                    if (!relations.get(i).contains(tok)) {
                        relations.get(i).add(tok);
                    }
                }
            }
        }
    }

    public ArrayList<ArrayList<String>> getRelations() {
        return this.relations;
    }

    public ArrayList<String> getConcepts() {
        return this.concepts;
    }

    /**
     * Writes one block per passage, in passage order. Query carries the concept and the 00> line
     * the cleaned passage; the Date, -2>, -1>, ##1> and ##2> lines are written empty.
     */
    public void generatedParseInputFile(String dir) {
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(dir));
            for (int i = 0; i < passages.size(); i++) {
                bw.write("-----=====-----");
                bw.newLine();
                bw.write("Query: " + concepts.get(i));
                bw.newLine();
                bw.write("Date: ");
                bw.newLine();
                bw.write("-2>");
                bw.newLine();
                bw.write("-1>");
                bw.newLine();
                bw.write("00> " + passages.get(i));
                bw.newLine();
                bw.write("##1>");
                bw.newLine();
                bw.write("##2>");
                bw.newLine();
            }
            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(ReverseEngineerHTMLtoParsedInputFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Pairs entries by index, so it relies on all three lists having one entry per passage, as the
     * constructor builds them.
     */
    public ArrayList<Node> getInformationNodes() {
        ArrayList<Node> nodes = new ArrayList<>();
        for (int i = 0; i < passages.size(); i++) {
            nodes.add(new Node(passages.get(i), concepts.get(i), relations.get(i)));
        }
        return nodes;
    }

    public ReverseEngineerHTMLtoParsedInputFile(String HTMl_Directory) {
        this.HTMl_Directory = HTMl_Directory;
        this.listOfPaths = new ArrayList<>();
        passages = new ArrayList<>();
        this.concepts = new ArrayList<>();
        this.relations = new ArrayList<>();
        // The order matters: concepts and relations are read from the span markup, so they must
        // run before extractRawPassageInformation strips those tags from the passages.
        readInputFile();
        this.cleanPassages();
        this.extractConceptsFromHTML();
        this.extractRelationsFromHTML();
        this.extractRawPassageInformation();
    }

    public ArrayList<String> getPassages() {
        return this.passages;
    }

    /**
     * Each of the four paths is read through ContextExtractor into a list; passages are matched in
     * lowercase against each list.
     */
    public void printOutMetaphoricalPassages(String dir, String dir2, String dir3, String dir4) {
        ArrayList<String> knownMetaphors = new ContextExtractor(dir).getListOfContext();
        ArrayList<String> knownNonMetaphors = new ContextExtractor(dir2).getListOfContext();
        ArrayList<String> metaphors = new ContextExtractor(dir3).getListOfContext();
        ArrayList<String> nonMetaphors = new ContextExtractor(dir4).getListOfContext();
        // copy refers to the passages list itself, which this method only reads.
        ArrayList<String> copy = this.passages;
        ArrayList<String> finalResult = new ArrayList<>();
        // The list is filled with nulls so set(i, ...) can be used; a passage found in no list
        // prints as null.
        for (int i = 0; i < copy.size(); i++) {//generate filler
            finalResult.add(null);
        }

        for (int i = 0; i < copy.size(); i++) {
            // The checks are not exclusive: a passage found in several lists keeps the label of
            // the last matching check, so the non-metaphor list wins over all others.
            if (knownMetaphors.contains(copy.get(i).toLowerCase())) {
                finalResult.set(i, "+Known Metaphor+     : " + copy.get(i));
            }
            if (knownNonMetaphors.contains(copy.get(i).toLowerCase())) {
                finalResult.set(i, "*Known Non Metaphor* : " + copy.get(i));
            }
            if (metaphors.contains(copy.get(i).toLowerCase())) {
                finalResult.set(i, "Metaphorical         : " + copy.get(i));
            }
            if (nonMetaphors.contains(copy.get(i).toLowerCase())) {
                finalResult.set(i, "Non Metaphorical     : " + copy.get(i));
            }

        }

        System.out.println("############################################################### Survey 1 Answer Key ###############################################################");
        System.out.println();
        for (int i = 0; i < finalResult.size(); i++) {
            // Passages 1 to 9 get an extra space so their text lines up with two-digit passage
            // numbers.
            if (i < 9) {
                System.out.println("Passage "+(i+1)+" :  " + finalResult.get(i));
            } else {
                System.out.println("Passage "+(i+1)+":  " + finalResult.get(i));
            }
        }

    }

    public static void main(String[] args) throws IOException {
        // Builds everything from a fixed input path and prints each index with its passage,
        // relations and concept.
        ReverseEngineerHTMLtoParsedInputFile run = new ReverseEngineerHTMLtoParsedInputFile("/home/administrator/Downloads/SearchPID/website_input.txt");
        ArrayList<String> passages = run.getPassages();
        ArrayList<ArrayList<String>> relations = run.getRelations();
        ArrayList<String> concepts = run.getConcepts();
        for (int i = 0; i < passages.size(); i++) {
            System.out.println(i);
            System.out.println("Passage:  \t" + passages.get(i));
            System.out.println("Relations:\t" + relations.get(i));
            System.out.println("Concept:  \t" + concepts.get(i));
            System.out.println();
        }

    }
}
