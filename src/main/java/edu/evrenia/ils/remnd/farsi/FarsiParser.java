package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the Farsi pipeline through fixed files under the working directory: the text goes to the
 * GATE input file, then LangProcessing tags it, the tokens go to a CoNLL test file, a shell script
 * parses it, and the output CoNLL file is read back into words and links. Instances share these
 * files, so only one parse at a time can run.
 */
public class FarsiParser {

    private String absPath = System.getProperty("user.dir");
    private String farsiDir = absPath + "/" + "langfiles/farsi/";
    private String gateInput = farsiDir + "gateInput";
    private String shellscript = farsiDir + "dependency_parsing";
    private String testFile = farsiDir + "FarsiTest.conll";
    private String outputFile = farsiDir + "FarsiOutput.conll";
    private String testOutputFile = absPath + "/" + "output/" + "ZOutputDependencies";
    private PerStem perStem = new PerStem(); //PerStem that will be used to find base form of Farsi words
    private String farsiDirConll = absPath + "/" + "langfiles/farsi/Conlls/";
    private String conllOutputFile = farsiDirConll + "FarsiOutput";
    int count = 2;
    LangProcessing langprocessing = null;
    ArrayList<FarsiWord> farsiWords = new ArrayList<>();
    ArrayList<LinkDependency> linkDependencies = new ArrayList<>();

    public void setFarsiWords(ArrayList<FarsiWord> farsiWords) {
        this.farsiWords = farsiWords;
    }

    public void setLinkDependencies(ArrayList<LinkDependency> linkDependencies) {
        this.linkDependencies = linkDependencies;
    }

    public ArrayList<FarsiWord> getFarsiWords() {
        return farsiWords;
    }

    public ArrayList<LinkDependency> getLinkDependencies() {
        return linkDependencies;
    }

    /**
     * If LangProcessing fails to build, the error is only logged and langprocessing stays null.
     * Any later tagging call then throws a NullPointerException.
     */
    public FarsiParser() {
        try {
            langprocessing = new LangProcessing();
        } catch (Exception ex) {
            Logger.getLogger(FarsiParser.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();

        }

    }

    //----------------------------------------------------------------//

    //write the input text to the GATE input file
    private void generateGateInput(String input) throws IOException {

        // The file is rewritten on every call and holds exactly the input plus one newline.
        File file = new File(gateInput);
        if (file.exists()) {
            file.delete();

        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        bw.write(input);
        bw.newLine();
        bw.close();
    }

    public String getAStem(String word) throws IOException, Exception {
        //cleaning words
        if (word == null || word.equalsIgnoreCase("\ufeff") || word.equalsIgnoreCase("")) {
            return "";
        }

        generateGateInput(word);
        //call terminal to execute the gate analyzer
        langprocessing.LangProcessing2(gateInput);

        // Only the first token's lemma is returned. If the tagger gives no tokens, this throws
        // IndexOutOfBoundsException.
        return ((FarsiWord) langprocessing.getArrayOfWords().get(0)).getLemma();
    }

    //get the base form of a given word
    public String getBaseForm(String word) {

        // Asterisks are stripped before the stemmer sees the word.
        if (word.contains("*")) {
            word = word.replace("*", "");
        }

        String result = perStem.getDictForm(word);
        return result;
    }

    /**
     * Keeps first-seen order with no duplicates. Example: ["Ab ", "ab"] with no base form gives
     * ["ab"].
     */
    public ArrayList<String> getBaseForm(ArrayList<String> phrases) {
        //collect the unique base forms of the given phrases; a phrase without a base form is kept as it is
        ArrayList<String> resultList = new ArrayList<>();
        for (String str : phrases) {

            String bf = getBaseForm(str.trim().toLowerCase());
            if (bf != null && !resultList.contains(bf)) {
                resultList.add(bf);
            }
            else if(bf ==null && !resultList.contains(str.trim().toLowerCase())){
                  resultList.add(str.trim().toLowerCase());

            }
        }
        return resultList;
    }

    /**
     * Returns one entry per token, in tagger order.
     */
    public String[] getSplittedWord(String str) throws IOException, Exception {

        generateGateInput(str);
        //call terminal to execute the gate analyzer
        langprocessing.LangProcessing2(gateInput);
        int strSize = langprocessing.getArrayOfWords().size();
        String[] token = new String[strSize];
        for (int i = 0; i < strSize; i++) {
            token[i] = ((FarsiWord) langprocessing.getArrayOfWords().get(i)).getName();
        }
        return token;
    }

    //main function to parse Farsi
    public void parse(String input) throws IOException {
        // The lists are replaced, not cleared, so lists returned earlier by the getters keep their
        // old contents.
        farsiWords = new ArrayList<>();
        linkDependencies = new ArrayList<>();
        generateGateInput(input);

        //call terminal to execute the gate analyzer
        try {

            langprocessing.LangProcessing2(gateInput);

            //save the test file
            writeCONLL(langprocessing.getArrayOfWords());

            //run the parser 
            runMaltParser();
            //read the result of parser
            readCONLL();

        } catch (Exception e) {
            // Tagging or parsing errors are only printed, so the lists may stay empty or only
            // partly filled.
            e.printStackTrace();
        }
    }

    //write the tagged tokens to testFile in CoNLL format
    private void writeCONLL(ArrayList<FarsiWord> tokens) throws IOException {

        File file = new File(testFile);
        if (file.exists()) {
            file.delete();

        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(new File(testFile)));

        for (int i = 0; i < tokens.size(); i++) {

            // Ten tab-separated columns: a 1-based id, form, lemma, detailed POS, POS, features,
            // then four "_" placeholders for the parser to fill.
            bw.write((i + 1) + "\t" + tokens.get(i).getName() + "\t" + tokens.get(i).getLemma() + "\t"
                    + tokens.get(i).getDetailedPos() + "\t" + tokens.get(i).getPos() + "\t"
                    + tokens.get(i).getDetailedPosFeats() + "\t" + "_" + "\t" + "_" + "\t" + "_" + "\t" + "_");

            bw.newLine();
        }
        bw.close();
    }

    private void runMaltParser() throws IOException {

        // The script runs via bash -c "sh <script>". Only stdout is echoed. A nonzero exit, like a
        // script that cannot be started, throws, so parse does not read an output file left by an
        // earlier sentence.
        Runtime rt = Runtime.getRuntime();

        try {
            StringBuilder sb = new StringBuilder();

            sb.append("sh ");
            sb.append(shellscript);

            String[] cmd = {"/bin/bash", "-c", sb.toString()};
            Process p = rt.exec(cmd);

            BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));

            String line;
            // Reads stdout to the end before waitFor, so the child cannot stall on a full pipe.
            while ((line = br.readLine()) != null) {
                System.out.println(line);
            }

            if (p.waitFor() != 0) {
                if (p.exitValue() == 1) {
                    System.out.println("Failure,check the main method?");
                }
                throw new IOException(shellscript + " exited with " + p.exitValue());
            }
            br.close();
            bis.close();
            p.getOutputStream().close();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Column 6 holds the head id and column 7 the relation label. A non-blank line with fewer than
     * eight columns, or a non-numeric id, throws an exception.
     */
    private void readCONLL() throws IOException {
        ArrayList<String> serviceSTR = new ArrayList<>();

        BufferedReader br = new BufferedReader(new FileReader(new File(outputFile)));

        String line;
        while ((line = br.readLine()) != null) {
            if (line.equalsIgnoreCase("")) {
                // Blank lines separate sentences in CoNLL and are skipped.
                continue;
            }
            String[] sepLine = line.split("\t");
            FarsiWord farsiword = new FarsiWord();
            farsiword.setId(Integer.parseInt(sepLine[0]));
            farsiword.setName(sepLine[1]);
            farsiword.setLemma(sepLine[2]);
            farsiword.setPos(sepLine[3]);
            farsiword.setDetailedPos(sepLine[4]);
            farsiword.setHeadID(Integer.parseInt(sepLine[6]));
            farsiword.setFunc(sepLine[7]);
            farsiWords.add(farsiword);
        }
        for (int i = 0; i < farsiWords.size(); i++) {
            LinkDependency ld = new LinkDependency();
            int headId = farsiWords.get(i).getHeadID();
            // Head 0 marks the root, which is linked to itself.
            if (headId == 0) {
                //set the main word as governor
                ld.setGovWord(farsiWords.get(i));

                //set it self	
                ld.setDepWord(farsiWords.get(i));
            } else {
                // Assumes ids run 1..n in file order. For example, head 3 means the third word
                // read.
                ld.setGovWord(farsiWords.get(headId - 1));
                ld.setDepWord(farsiWords.get(i));
            }
            linkDependencies.add(ld);
        }

        br.close();
    }

    /**
     * Turns each link into a governor-to-dependent edge labelled with the dependent's relation.
     * The root becomes a self-edge.
     */
    public Graph buildDependcyGraph(String sentence) throws IOException {
        parse(sentence);

        System.out.println("-------- Tag results -----------");
        ArrayList<FarsiWord> fwList = getFarsiWords();

        for (int i = 0; i < fwList.size(); i++) {
            FarsiWord fw = fwList.get(i);
            String firstInput = fw.getId() + ": " + fw.getName() + "_" + fw.getPos() + "_" + fw.getLemma();
            System.out.println(firstInput);
        }

        System.out.println("-------- Dependency results -----------");
        Graph g = new Graph();

        Collection<LinkDependency> colD = getLinkDependencies();
        Iterator it = colD.iterator();
        while (it.hasNext()) {

            LinkDependency ld = (LinkDependency) it.next();

            // Links where either word has no name are skipped.
            if (ld.getGovWord().getName() != null && ld.getDepWord().getName() != null) {
                String govWord = ld.getGovWord().getName();
                int govId = ld.getGovWord().getId();
                String govTag = ld.getGovWord().getPos().toUpperCase();
                // Tag "S" is passed to the graph as "N".
                if (govTag.equalsIgnoreCase("S")) {
                    govTag = "N";
                }

                String depWord = ld.getDepWord().getName();
                int depId = ld.getDepWord().getId();
                String depTag = ld.getDepWord().getPos().toUpperCase();
                if (depTag.equalsIgnoreCase("S")) {
                    depTag = "N";
                }

                String depRelationLabel = ld.getDepWord().getFunc();

                Node sNode = new Node(govId, govWord, govTag);
                Node dNode = new Node(depId, depWord, depTag);
                sNode.setLemmaWord(ld.getGovWord().getLemma());
                dNode.setLemmaWord(ld.getDepWord().getLemma());

                //Create a dependency edge from Governor word to Dependent word
                g.checkNewEdge(sNode, dNode, depRelationLabel);

                String secondInput =
                        ld.getGovWord().getName() + "-->" + ld.getDepWord().getName()
                        + " (" + depRelationLabel + ")";
                System.out.println(secondInput);
            }

        }

        return g;

    }

    public void cleanGate() {
        langprocessing.cleanUp();
    }

    /**
     * Tags only, without running the parser, so linkDependencies stays empty.
     */
    public void parseFaWords(String input) throws IOException {
        farsiWords = new ArrayList<>();
        linkDependencies = new ArrayList<>();
        generateGateInput(input);
        try {
            langprocessing.LangProcessing2(gateInput);
            setFarsiWords(langprocessing.getArrayOfWords());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String... args) {

        try {
            FarsiParser run = new FarsiParser();

            run.buildDependcyGraph(" \u0641\u0631\u0639\u0648\u0646 \u06a9\u0647 \u063a\u0631\u0642 \u062f\u0631 \u0641\u0633\u0627\u062f \u062f\u0631 \u062d\u06a9\u0648\u0645\u062a \u0628\u0648\u062f .");
        } catch (IOException ex) {
            Logger.getLogger(FarsiParser.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
