package edu.evrenia.ils.remnd.passage;

import edu.evrenia.ils.remnd.farsi.FarsiWord;
import edu.evrenia.ils.remnd.util.Settings;

import gate.Corpus;
import gate.Document;
import gate.Factory;
import gate.FeatureMap;
import gate.Gate;
import gate.LanguageAnalyser;
import gate.creole.ResourceInstantiationException;
import gate.creole.SerialAnalyserController;
import gate.util.GateException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs Persian text through a GATE pipeline and returns it as sentences of FarsiWord; each split
 * builds its own corpus and clears it in cleanUp.
 */
public class FarsiUtil {

    private Corpus corpus;
    private static String farsiDir = "langfiles/farsi/";
    private static Map<String, String> posMap;
    protected SerialAnalyserController pipeline = null;

    public FarsiUtil() throws Exception {
        // posMap is static, so creating another instance replaces the map that every instance
        // reads.
        posMap = new HashMap<String, String>();
        loadGatePackage();
        readPOSMap();
    }

    /**
     * Returns null if any step throws; cleanUp runs in every case.
     */
    public List<List<FarsiWord>> splitSentencesFromFile(String filePath) {

        List<List<FarsiWord>> farsiParagraph = null;

        try {
            createFile(filePath);
            // createFile replaces the corpus on each call, so the pipeline has to be pointed at
            // the new one every time.
            pipeline.setCorpus(corpus);
            pipeline.execute();
            farsiParagraph = displayDocumentFeatures();
        } catch (Exception ex) {
            Logger.getLogger(FarsiUtil.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            cleanUp();
        }

        return farsiParagraph;
    }

    public List<List<FarsiWord>> splitSentencesFromList(List<String> doc) {

        String defaultPath = System.getProperty("user.dir") + System.getProperty("file.separator");
        // The file is overwritten on each call and left in place. Elements are joined with one
        // space, so sentences come from the splitter, not from list entries: ["a.", "b."] is
        // written as "a. b. ".
        String filePath = defaultPath + "TempDoc.txt";
        List<List<FarsiWord>> farsiParagraph = null;

        try {
            File temp = new File(filePath);
            BufferedWriter bw = new BufferedWriter(new FileWriter(temp));

            for (String s : doc) {
                bw.append(s);
                bw.append(" ");
            }
            bw.close();

            farsiParagraph = splitSentencesFromFile(filePath);

        } catch (Exception e) {
            Logger.getLogger(FarsiUtil.class.getName()).log(Level.SEVERE, null, e);
        }

        return farsiParagraph;

    }

    /**
     * Flattens every sentence found in the text into one list, so sentence boundaries are lost.
     */
    public List<FarsiWord> convertStringToFarsiWordList(String sentence) {
        String defaultPath = System.getProperty("user.dir") + System.getProperty("file.separator");
        String filePath = defaultPath + "TempSentenceFA.txt";
        List<List<FarsiWord>> farsiSentences = null;
        List<FarsiWord> farsiSentence = new ArrayList<>();
        try {
            File temp = new File(filePath);
            BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
            bw.append(sentence);
            bw.close();
            farsiSentences = splitSentencesFromFile(filePath);

            for (List<FarsiWord> s : farsiSentences) {
                farsiSentence.addAll(s);
            }
            //delete sentence file
            if (!temp.delete()) {
                System.err.println("Failed to delete temp file: " + temp.getAbsolutePath());
            }
        } catch (IOException ex) {
            Logger.getLogger(FarsiUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        return farsiSentence;
    }

    /*Persian package for gate, by FUM university*/
    private void loadGatePackage() throws Exception {
        // GATE 9 no longer sets a plugins home itself; the setting names the folder holding ANNIE and Lang_Persian
        if (Gate.getPluginsHome() == null) {
            Gate.setPluginsHome(new File(Settings.getValue("gate_plugins_home")));
        }
        // Gate.init must run before any directory is registered or resource created.
        Gate.init();

        //Specify URL to search for components
        Gate.getCreoleRegister().registerDirectories(new File(System.getProperty("user.dir")).toURL());
        Gate.getCreoleRegister().registerDirectories(new File(Gate.getPluginsHome(), "ANNIE").toURL());
        Gate.getCreoleRegister().registerDirectories(new File(System.getProperty("user.dir")).toURL());
        Gate.getCreoleRegister().registerDirectories(new File(Gate.getPluginsHome(), "/Lang_Persian").toURL());

        // The pipeline runs these in array order, so reordering changes what each stage receives.
        String[] processingResources = {"fum.persian.tokenizer.Tokenizer", "fum.persian.splitter.SentenceSplitter",
            "fum.persian.postag.POSTagger", "fum.persian.stemmer.Stemmer", "edu.evrenia.ils.remnd.farsi.FarsiBOM"};

        //Create a serial analyser controller to run the Persian processing resources with
        pipeline = (SerialAnalyserController) Factory.createResource("gate.creole.SerialAnalyserController");

        //Add each processing resource to the pipeline as they are created
        for (int pr = 0; pr < processingResources.length; pr++) {
            pipeline.add((LanguageAnalyser) Factory.createResource(processingResources[pr]));
        }
    }

    //read existing map pos map from file
    private void readPOSMap() throws FileNotFoundException, IOException {
        // farsiDir is relative, so it resolves against the working directory.
        String filePath = farsiDir + "POSMapping";
        BufferedReader br = new BufferedReader(new FileReader(new File(filePath)));
        // Each non-blank line needs at least three tab-separated fields: "A\tB\tC" stores A ->
        // "B\tC". Fewer fields throw and abort the constructor; a repeated key keeps its last
        // line.
        while (br.ready()) {
            String s = br.readLine().trim();
            if (s.length() < 1) {
                continue;
            } else {
                String[] tokens = s.split("\t");
                posMap.put(tokens[0], tokens[1] + "\t" + tokens[2]);
            }
        }

        br.close();
    }

    /**
     * If the document cannot be loaded, the message is printed and the corpus stays empty, so the
     * pipeline sees nothing and the result is an empty list.
     */
    private void createFile(String filePath) throws GateException {

        corpus = Factory.newCorpus("Transient Gate Corpus");

        try {
            corpus.add(Factory.newDocument(new File(filePath).toURL()));
        } catch (ResourceInstantiationException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Reads document features keyed "0", "1", ... up to the feature count, one sentence list per
     * key.
     */
    private List<List<FarsiWord>> displayDocumentFeatures() throws IOException {

        List<List<FarsiWord>> paragraph = new ArrayList<>();

        Iterator documentIterator = corpus.iterator();

        int count = 0;

        while (documentIterator.hasNext()) {

            Document currDoc = (Document) documentIterator.next();

            FeatureMap documentFeatures = currDoc.getFeatures();

            for (int i = 0; i < documentFeatures.size(); i++) {
                paragraph.add((List<FarsiWord>) documentFeatures.get(Integer.toString(i)));
            }

        }

        return paragraph;
    }

    public String getPOS(String word) {
        String sPOS = "";

        return sPOS;
    }

    //word is a single utf-8 word; returns the last line printed by the stemmer
    public String getStem(String word) {
        String absPath = System.getProperty("user.dir") + "/" + farsiDir;
        Runtime rt = Runtime.getRuntime();
        String stemword = "";
        try {

            String in = word;

            //the word is fed to the stemmer on stdin so it never reaches a shell
            String[] cmd = {
                "perl",
                absPath + "perstem.pl",
                "-l", "-i", "utf8", "-o", "utf8"
            };
            // Needs perl on the PATH and perstem.pl under langfiles/farsi in the working
            // directory.
            Process p = rt.exec(cmd);
            // The newline ends the input line, and closing stdin signals end of input.
            p.getOutputStream().write((in + "\n").getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().close();
            BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line = "";

            // Only the last output line is kept; the result is "" when there is no output or an
            // exception.
            while ((line = br.readLine()) != null) {
                stemword = line;
            }
            // A non-zero exit is only reported for code 1, and whatever was read is still
            // returned.
            if (p.waitFor() != 0) {
                if (p.exitValue() == 1) {
                    System.out.println("Failure,check the main method? " + in);
                }
            }
            br.close();
            bis.close();
            p.getOutputStream().close();
        } catch (Exception e) {
            System.err.println(e);
        }

        return stemword;
    }

    public String listToStemmedString(List<FarsiWord> sentence) {
        StringBuilder sb = new StringBuilder();
        String delimPunct = "\\p{Punct}";
        // In Java, \p{Punct} matches ASCII punctuation only, so Persian punctuation marks stay in.
        // The whole sentence goes to the stemmer as one line.
        return getStem(listToString(sentence).replaceAll(delimPunct, ""));
    }

    /**
     * Names are joined by single spaces with no trailing space; an empty list gives "".
     */
    public static String listToString(List<FarsiWord> sentence) {
        StringBuilder sb = new StringBuilder();
        for (FarsiWord w : sentence) {
            sb.append(w.getName());
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    public void cleanUp() {
        if (!corpus.isEmpty()) {
            for (int i = 0; i < corpus.size(); i++) {
                Document doc = (Document) corpus.remove(i);
                corpus.unloadDocument(doc);
                Factory.deleteResource(corpus);
                Factory.deleteResource(doc);
            }
        }
    }
}
