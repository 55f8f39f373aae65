package edu.evrenia.ils.remnd.farsi;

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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs one file through a GATE pipeline and then fills in each word's detailed POS from the
 * POSMapping table. GATE is loaded only once, in the constructor.
 */
public class LangProcessing {
    private Corpus corpus;
    private String farsiDir = "langfiles/farsi/";
    private ArrayList<FarsiWord> arrayOfWords = new ArrayList<FarsiWord>();
    HashMap<String, String> posMap = new HashMap<String, String>();
    public ArrayList<FarsiWord> getArrayOfWords() {
        return arrayOfWords;
    }
    protected SerialAnalyserController pipeline = null;

    /**
     * Gate.init must run before any registry or Factory call. Each plugin directory must be
     * registered before its resources can be created by class name below.
     */
    private void loadGatePackage() throws Exception {
        // GATE 9 no longer sets a plugins home itself; the setting names the folder holding ANNIE and Lang_Persian
        if (Gate.getPluginsHome() == null) {
            Gate.setPluginsHome(new File(Settings.getValue("gate_plugins_home")));
        }
        Gate.init();
        Gate.getCreoleRegister().registerDirectories(new File(
                                System.getProperty("user.dir")).toURL());
        Gate.getCreoleRegister().registerDirectories(new File(
                                Gate.getPluginsHome(), "ANNIE").toURL());
        Gate.getCreoleRegister().registerDirectories(new File(
                                System.getProperty("user.dir")).toURL());
        Gate.getCreoleRegister().registerDirectories(new File(
                                Gate.getPluginsHome(), "./Lang_Persian").toURL());
        // Order matters: SerialAnalyserController runs resources in the order they are added, so
        // each stage sees the annotations of the stages before it.
        String[] processingResources = {
            "fum.persian.tokenizer.Tokenizer",
            "fum.persian.splitter.SentenceSplitter",
            "fum.persian.postag.POSTagger",
            "fum.persian.stemmer.Stemmer",
            "edu.evrenia.ils.remnd.farsi.FarsiBOM"
        };
        pipeline = (SerialAnalyserController) Factory.createResource("gate.creole.SerialAnalyserController");
        for (int pr = 0; pr < processingResources.length; pr++) {
                System.out.println("Loading " + processingResources[pr]);
                pipeline.add((LanguageAnalyser) Factory.createResource(
                        processingResources[pr]));
        }
    }

    /**
     * Each line needs at least three tab-separated fields. The first is the key and the other two
     * are kept joined by a tab, e.g. "N\tA\tB" maps N to "A\tB". A shorter line throws
     * ArrayIndexOutOfBoundsException.
     */
    private void readPOSMap() throws FileNotFoundException, IOException{
        String outputPath = farsiDir + "POSMapping";
        BufferedReader br = new BufferedReader(new FileReader(new File(outputPath)));
                String line;
                String[] tmppos;
                while ((line = br.readLine()) != null) {
                    tmppos = line.split("\t");
                    posMap.put(tmppos[0], tmppos[1] + "\t" + tmppos[2]);
                }
        br.close();
    }

    public LangProcessing() throws Exception{

        loadGatePackage();
        readPOSMap();
    }

    /**
     * Each call replaces the corpus with one built from this path. The results are read back
     * through getArrayOfWords.
     */
    public void LangProcessing2(String files) throws Exception{
            createFile(files);

            pipeline.setCorpus(corpus);
            pipeline.execute();
            displayDocumentFeatures();
    }

    /**
     * The loop body runs once. A file that fails to load is only printed, and the pipeline then
     * runs on an empty corpus.
     */
    private void createFile(String files) throws GateException {
                corpus = Factory.newCorpus("Transient Gate Corpus");
                for (int file = 0; file < 1; file++) {
                    try {
                        corpus.add(Factory.newDocument(new File(files).toURL()));
                    } catch (ResourceInstantiationException e) {
                        System.out.println(e.getMessage());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
        }

    private void displayDocumentFeatures()  throws IOException{
           Iterator documentIterator = corpus.iterator();
            Document currDoc;
            String key;
            FeatureMap documentFeatures;
            arrayOfWords = new ArrayList<FarsiWord>();
                while (documentIterator.hasNext()) {
                    currDoc = (Document)documentIterator.next();
                    documentFeatures = currDoc.getFeatures();
                    // each sentence's word list is kept as a document feature; they are joined in order
                    for(Iterator featureIterator = documentFeatures.keySet().iterator(); featureIterator.hasNext();) {
                        key = (String)featureIterator.next();
                        // Every document feature must be an ArrayList<FarsiWord>. A feature of any
                        // other type throws ClassCastException.
                        arrayOfWords.addAll((ArrayList<FarsiWord>)documentFeatures.get(key));
                    }
                    System.out.println();
                }

            for (int j = 0; j < arrayOfWords.size(); j++){
                String gatePos = arrayOfWords.get(j).getPos();
                if (gatePos != null){
                    // Every tag the pipeline produces must be a key in POSMapping, or get returns
                    // null and split throws. For "A\tB", A becomes the feats and B the detailed
                    // POS.
                    String[] twoPOSs = posMap.get(gatePos).split("\t");
                    arrayOfWords.get(j).setDetailedPos(twoPOSs[1]);
                    arrayOfWords.get(j).setDetailedPosFeats(twoPOSs[0]);
                }
            } 

    }


    public String getPOS(String word) {
           String sPOS = "";
        return sPOS;
    }

    /**
     * Starts a new perl process for each word. Returns the script's last output line, or "" if it
     * prints nothing or an I/O error occurs.
     */
    public String getStem(String word) {
        String absPath = System.getProperty("user.dir") + "/" + farsiDir;
        Runtime rt = Runtime.getRuntime();
        String stemword = "";
            String line = "";
            try {

                String in = word;
                        String[] cmd = {"perl", absPath + "perstem.pl", "-l", "-i", "utf8", "-o", "utf8"};
                        Process p = rt.exec(cmd);
                        // the word is handed to the script on its standard input, not through a shell
                        Writer stdin = new OutputStreamWriter(p.getOutputStream(), "UTF-8");
                        stdin.write(in + "\n");
                        stdin.close();
                        BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
                        BufferedReader br = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

                        line = "";
                        while ((line = br.readLine()) != null) {
                           stemword = line;
                        }

                        if (p.waitFor() != 0) {
                            if (p.exitValue() == 1) {
                                System.out.println("Failure,check the main method? " + in);
                            }
                        }

                        br.close();
                        bis.close();
                        p.getOutputStream().close();
            }catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        return stemword;

    }

    public void cleanUp(){
        if (corpus.isEmpty() == false){

            Document doc1 = null;
                for(int i =0; i < corpus.size(); i++){
                    doc1 = (Document) corpus.remove(i);
                    corpus.unloadDocument(doc1);          
            Factory.deleteResource(corpus);
            Factory.deleteResource(doc1);
            }

        }
}
}
