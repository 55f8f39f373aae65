package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.nlp.LocalTopic;
import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TargetMessageParser {

    /**
     * appends the context, local topics, duplicated verbs and topic terms
     * of the instance to ./LocalTopicTracking
     */
    public static void outputLocalTopicTracking(TargetInstance ti, HashMap<String,Integer> ValidLocalTopics, HashMap<String,Integer> VerbList, HashMap<String,Integer> TopicTermsList) throws FileNotFoundException, IOException {
        StringBuilder  stringBuilder = new StringBuilder();
        String sQuery = ti.getConcept().trim();
        String[] arrayQuery = sQuery.split(" ");
        String stemQuery = "";
        for(int i = 0; i < arrayQuery.length; i++) {
            stemQuery += Util.stem(arrayQuery[i]) + " ";
        }
        stemQuery = stemQuery.trim();
        stringBuilder.append("-----=====-----\n");
        stringBuilder.append("Query: " + sQuery + "\n");
        // Before-context lines are written farthest first, labelled -(i+1)>, so two entries print
        // as -2> then -1>. This matches the labels parseIt reads back.
        for (int i = ti.getBeforeContext().size() - 1; i >= 0; i--) {
            stringBuilder.append("-"+(i+1)+ "> " + ti.getBeforeContext().get(i).toString() + "\n");
        }
        stringBuilder.append("00> " + ti.getSentence() + "\n");
        for (int i = 0; i < ti.getAfterContext().size(); i++) {
            stringBuilder.append("##"+(i+1)+ "> " + ti.getAfterContext().get(i).toString() + "\n");
        }
        stringBuilder.append("+++Local Topics+++\n");
        for (Map.Entry<String,Integer> entry : ValidLocalTopics.entrySet()) {
            String key = entry.getKey().trim();
            Integer value = entry.getValue();
            String[] arrayKey = key.split(" ");
            String stemKey = "";
            for(int i = 0; i < arrayKey.length; i++) {
                stemKey += Util.stem(arrayKey[i]) + " ";
            }
            stemKey = stemKey.trim();
            // A topic is marked with "** " when its stemmed form equals the whole stemmed query or
            // any single stemmed query word. The stemmer's "Invalid term" result never matches.
            if((stemKey.equalsIgnoreCase(stemQuery)) && !stemKey.equalsIgnoreCase("Invalid term")) {
                key = "** " + key;
            } else {
                for(int i = 0 ; i < arrayQuery.length; i++) {
                    if(stemKey.equalsIgnoreCase(Util.stem(arrayQuery[i].trim())) && !stemKey.equalsIgnoreCase("Invalid term")) {
                        key = "** " + key;
                        break;
                    }
                }
            }
            stringBuilder.append(key + ": " + value + "\n");
        }
        stringBuilder.append("+++Verb Duplication+++\n");
        for (Map.Entry<String,Integer> entry : VerbList.entrySet()) {
            String key = entry.getKey().trim();
            Integer value = entry.getValue();
            // Only verbs seen more than once are listed, with the count of repeats. For example, a
            // count of 3 is written as 2.
            if(value > 1)
                stringBuilder.append(key + ": " + (value - 1) + "\n");
        }
        stringBuilder.append("+++Predefined Topic Terms+++\n");
        for (Map.Entry<String, Integer> entry : TopicTermsList.entrySet()) {
            String key = entry.getKey().trim();
            Integer value = entry.getValue();
            if(value >= 1)
                stringBuilder.append(key + ": " + value + "\n");
        }
        // The file is opened in append mode in the working directory, using the platform default
        // charset.
        Writer out = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream("./LocalTopicTracking", true)));
        out.append(stringBuilder.toString());
        out.close();
    }

    /**
     * retrieving the passage list from source file path
     */
    public static ArrayList<String> buildPassageList(String source_path) {
        BufferedReader br = null;
        ArrayList<String> passages = new ArrayList<String>();
        try {
            ArrayList<File> files = new ArrayList<File>(Arrays.asList((new File(source_path)).listFiles()));
            // Only files directly under source_path are read; subdirectories are skipped, not
            // descended into.
            for(File file : files) {
                if(file.isDirectory()) {
                    continue;
                }
                br = new BufferedReader(new FileReader(file));
                passages.addAll(extractPassages(br));
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if(br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        return passages;
    }

    /**
     * building targetInstances from source files
     * first reads the serialized list at the target path and returns it if it is not empty,
     * otherwise parses the source files and stores the parsed structure under the target path
     */
    public static ArrayList buildTargetInstances(String source_path, String target_path) {
        BufferedReader br = null;
        // A non-empty cached list at target_path is returned as-is. A missing or empty one leads
        // to a full reparse of the source files.
        ArrayList tis = (ArrayList)FileProcessor.readObject(target_path);
        if(null == tis) {
            tis = new ArrayList();
            System.out.println("tis is null!!!");

        } else if(tis.size() > 0) {

            return tis;
        }
        try {
            // source_path must name a directory, since listFiles returns null for anything else.
            ArrayList<File> files = new ArrayList<File>(Arrays.asList((new File(source_path)).listFiles()));
            // The list grows while it is walked by index, so subdirectories at any depth are
            // appended and read after the files already listed.
            for(int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if(file.isDirectory()) {
                    ArrayList<File> sub_files = new ArrayList<File>(Arrays.asList(file.listFiles()));
                    files.addAll(sub_files);
                } else {
                    br = new BufferedReader(new FileReader(file));
                    ArrayList<String> passages = chunkPassages(br);
                    for(String passage : passages) {

                        BufferedReader pbr = new BufferedReader(new StringReader(passage));
                        TargetInstance ti = parseIt(pbr);
                        System.out.println("preprocessing: " + ti.getConcept() + " ++++ " + ti.getSentence());
                        if(null == ti) {
                            continue;
                        }
                        if (Settings.getValue("language").equals("english")) {
                        }

                        tis.add(ti);
                        try {
                            pbr.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if(br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }
        // The parsed instances are written under target_path/parsed_structure, and tis is refilled
        // with one instance per concept occurrence.
        parseContext(tis, target_path);
        return tis;
    }
    /**
     * build the passage list thru a BufferedReader object
     */
    public static ArrayList extractPassages(BufferedReader br) {
        ArrayList passages = new ArrayList();
        String a_line = null;
        try {
            while((a_line = br.readLine()) != null) {
                // Only lines starting with the passage mark count; the text after the ":  \t"
                // separator is kept.
                if(a_line.startsWith(PASSAGE_MARK)) {
                    passages.add(a_line.split(":  \t")[1]);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
        }

        return passages;
    }
    /**
     * chunk the passages
     */
    public static ArrayList chunkPassages(BufferedReader br) {
        ArrayList passages = new ArrayList();
        StringBuffer passage = new StringBuffer();
        String a_line = null;
        try {
            while((a_line = br.readLine()) != null) {
                // Separator lines only end a passage and are never part of one. Empty chunks are
                // dropped, and text after the last separator still forms a passage.
                if(a_line.trim().startsWith(MESSAGE_SEPERATER)) {
                    if(passage.length() > 0) {
                        passages.add(passage.toString().trim());
                        passage = new StringBuffer();
                    }
                    continue;
                }
                passage.append(a_line + "\n");
            }

            if(passage.length() > 0) {
                passages.add(passage.toString().trim());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
        }

        return passages;
    }

    /**
     * parse the data into the target instance
     */
    public static TargetInstance parseIt(BufferedReader br) {
        TargetInstance ti = new TargetInstance();
        String a_line = null;
        try {
            String att_name = null;
            StringBuffer att = new StringBuffer();
            boolean has_sign = false;
            while((a_line = br.readLine()) != null) {
                if(a_line.trim().length() == 0) {
                    continue;
                }
                // The first attribute name in att_names that starts the line wins. Its value runs
                // until the next attribute line, and text before any attribute line is discarded.
                for(String tmp_att_name : att_names) {
                    if(a_line.trim().startsWith(tmp_att_name)) {
                        if(has_sign && (att_name != null)) {
                            setAttribute(att_name, att.toString().trim(), ti);
                        }

                        has_sign = true;
                        att_name = tmp_att_name;
                        att = new StringBuffer();
                        // The attribute name is removed, and only the text after it on this line
                        // starts the value.
                        String[] items = a_line.trim().split(att_name);
                        if(items.length > 1) {
                            a_line = items[1].trim();
                        } else {
                            a_line = "";
                        }

                        break;
                    }
                }

                // Continuation lines are joined to the value with a single space.
                att.append(" " + a_line.trim());
            }
            if(att_name != null) {
                setAttribute(att_name, att.toString(), ti);
            }
        } catch (IOException ex) {
            Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return ti;
    }
    public static TargetInstance PGtoTI(PassageGroup br){

        TargetInstance ti = new TargetInstance();
        setAttribute(QUERYTerm, br.getTargetTerm(),ti);
        setAttribute(PRE2, br.getPreviousTwo(),ti);
        setAttribute(PRE1, br.getPreviousOne(),ti);
        setAttribute(INTE,br.getCurrent(),ti);
        setAttribute(AFT1, br.getNextOne(),ti);
        setAttribute(AFT2, br.getNextTwo(),ti);
        ti.setTcContext(br.getTargetContextConcept());
        ti.setTcOccurrence(br.gettcOccurrence());

        Graph ti_cont_graph = new Graph();
        // The sentence graph is built with the shared parser held in sp.
        sp.buildDependcyGraph(ti.getSentence(), ti_cont_graph);
        ti.setSentenceGraph(ti_cont_graph);

        return ti;
    }

    public static void parseContext(ArrayList<TargetInstance> tis, String target_path) {
        int count = 0;
        int total_count = 0;
        ArrayList done = new ArrayList();
        ArrayList all_tis_ = new ArrayList();

        System.out.println("total messages: " + tis.size());
        clearHashMap();
        TargetInstance ti;
        int countForTi = 0;
        ArrayList skipped_p_ids = new ArrayList();
        int i = 0;
        // This loop drains the input list. When it ends, tis holds only instances whose concept
        // was found, one per occurrence. Sentences that were skipped or had no match are dropped
        // from it.
        while(tis.size() > 0) {
            // getIndex writes each occurrence's context into the static tcContextHM. The map is
            // cleared for every instance so contexts from the previous sentence cannot be picked
            // up.
            clearHashMap();
            ti = (TargetInstance)tis.get(0);
            tis.remove(0);
            total_count++;
            if(total_count < 0) {
                continue;
            }
            count++;
            if((null == ti) || (ti.getSentence() == null)) {
                continue;
            }

            System.out.println("processing: " + ti.getSentence());

            String concept = ti.getConcept();
            // For the concept "republic", the sentence is kept only if some token contains
            // "republic" without containing "republican". Otherwise every "republican" would count
            // as a match.
            if (concept.equals("republic")) {
                String sent = ti.getSentence();
                sent = sent.replaceAll("[\\s]+", " ");
                String[] items = sent.split(" ");
                boolean contained = false;
                for (String item : items) {
                    if ((item.toLowerCase().indexOf(concept) != -1) &&
                            (item.toLowerCase().indexOf("republican") == -1)) {
                        contained = true;
                        break;
                    }
                }

                if (!contained) {
                    continue;
                }
            }

            // Overlong sentences are skipped before parsing: more than 100 space-separated tokens
            // or more than 1000 characters. They still go into the written batch but not into the
            // returned list.
            if((ti.getSentence().split("[ ]+").length > 100) || (ti.getSentence().length() > 1000)) {
                System.out.println("skip");
                skipped_p_ids.add(ti.getPassageID());
                done.add(ti);
                continue;
            }

            if(ti.getSentence().toLowerCase().indexOf("http:/") != -1) {
                System.out.println("skip because of bad format (http)");
                done.add(ti);
                continue;
            }
            Graph ti_cont_graph = new Graph();
            sp.buildDependcyGraph(ti.getSentence(), ti_cont_graph);
            ti.setSentenceGraph(ti_cont_graph);

            // find the occurrences of the concept in the sentence and record their contexts
            int tcCount = getIndex(ti.getConcept(), ti.getSentence());
            // getIndex returns the occurrence count minus one, so adding one gives the count. For
            // example, a return of 2 yields three instances with occurrences 0, 1 and 2, each
            // taking its context from the same key in tcContextHM.
            if(tcCount > -1){
                tcCount +=1;
                for(int z = 0; z < tcCount;z++){
                    if(z != 0){
                        // Occurrences after the first get a copy of the instance. The copy carries
                        // its own occurrence index and context, and the original keeps occurrence
                        // 0.
                        TargetInstance ti2 = createDuplicateTIs(ti);
                        ti2.setTcOccurrence(z);
                        ti2.setTcContext(tcContextHM.get(z));
                        done.add(ti2);
                        all_tis_.add(ti2);
                    }else{
                        ti.setTcContext(getTcHashMap().get(z));
                        ti.setTcOccurrence(z);
                        done.add(ti);
                        all_tis_.add(ti);
                        countForTi ++;
                    }
                }
            }

            // count rises for every dequeued instance, including skipped ones. So every 1000
            // messages the parser is replaced and the current batch is written to
            // target_path/parsed_structure, then cleared.
            if(count >= 1000) {
                System.out.println("done: " + total_count);
                sp = new StanfordParser();
                count = 0;
                FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
                done.clear();
            }
        }
        // Writes the last partial batch, which is under 1000 messages.
        if(done.size() > 0) {
            FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
            done.clear();
        }

        tis.addAll(all_tis_);
    }

    /**
     * use the key name to set the attribute for the ti
     */
    public static void setAttribute(String att_name, String att, TargetInstance ti) {
        if(att_name.equals(QUERYTerm) || att_name.equals(QUERY)) {
            ti.setConcept(att);
        } else if(att_name.equals(PRE2)) {
            ti.addBeforeContext(att, 1);
        } else if(att_name.equals(PRE1)) {
            ti.addBeforeContext(att, 0);
        } else if(att_name.equals(INTE)) {
            ti.setSentence(att);
        } else if(att_name.equals(AFT1)) {
            ti.addAfterContext(att, 0);
        } else if(att_name.equals(AFT2)) {
            ti.addAfterContext(att, 1);
        } else if(att_name.equals(PID)) {
            // A blank passage id leaves the id unset. Non-numeric text makes parseInt throw
            // NumberFormatException.
            if(att.trim().length() > 0) {
                ti.setPassageID(Integer.parseInt(att.trim()));
            }

        }
    }

    /**
     * finds the occurrences of the concept in the sentence and stores the context of each one;
     * returns the number of occurrences minus one, or -1 if the concept is not found
     */

    private static int getIndex(String concept , String sentence) {
        String stemmerQuery = "";
        String s = "";
        boolean conceptStemmed = true;
        boolean sentenceStemmed = true;
        if (concept == null || concept.length() == 0)
            return -1;

        // The stemmer is created once, on first use, and shared by all later calls.
        if(pt == null)
            pt = new PorterStemmer();
        stemmerQuery = pt.stem(concept);
        // The stemmer signals failure by returning "Invalid term". The raw text is then used
        // instead, and it is stemmed word by word further down.
        if(stemmerQuery.equalsIgnoreCase("Invalid term")) {
            stemmerQuery = concept;
            conceptStemmed = false;
        }

        if (sentence == null || sentence.length() == 0)
            return -1;

        if(pt == null)
            pt = new PorterStemmer();


        String tmp_sen = sentence.replaceAll("\\p{Punct}", "");

        s = pt.stem(tmp_sen);

        // If the whole sentence cannot be stemmed, each word is stemmed separately in the loop
        // below. The concept is then re-stemmed the same way so both sides match.
        if(s.equalsIgnoreCase("Invalid term")) {
            s = sentence;
            sentenceStemmed = false;
            if(conceptStemmed) {
                stemmerQuery = concept;
                conceptStemmed = false;
            }
        }

        int index = 0;
        int tcOccurrence = -1;
        String[] arrayOfWords = null;
        String[] stemQuery = null;
        boolean moreThanOneWord = false;

        boolean found = false;
        boolean generalFound = false;

        String tcContext = "";
        if(stemmerQuery.contains(" ")){
            stemQuery = stemmerQuery.split(" ");
            moreThanOneWord = true;
        }

        // Words keep only ASCII letters and are lowercased, so punctuation and digits never reach
        // the comparisons or the stored context.
        arrayOfWords = s.replaceAll("[^a-zA-Z ]","").toLowerCase().split("\\s+");
        if(!conceptStemmed) {
            stemmerQuery = pt.stem(concept);
            if(moreThanOneWord) {
                String [] qwords = concept.split("[ ]+");
                for (int j = 0; j < qwords.length; j++) {
                    stemQuery[j] = pt.stem(qwords[j]);
                }
            }
        }


        for(int i=0;i < arrayOfWords.length;i++){
            if(!sentenceStemmed){
                arrayOfWords[i] = pt.stem(arrayOfWords[i]);
            }

            if((!moreThanOneWord)
                    && (stemmerQuery).equalsIgnoreCase(arrayOfWords[i].trim())){
                found = true;
                generalFound = true;
                tcOccurrence = tcOccurrence + 1;
                // A full five-word window (two words before, the match, two after) is used only
                // when both neighbours on each side exist. Near the sentence edges, only the words
                // that exist are taken.
                if( (i-2) >= 0 && (i-1) >= 0 && (i+1) < arrayOfWords.length && (i+2) < arrayOfWords.length){
                    tcContext = (arrayOfWords[i-2]) + " " + arrayOfWords[i-1]
                            + " " + arrayOfWords[i] + " " + arrayOfWords[i+1]
                            + " "+ arrayOfWords[i+2];
                }
                else{
                    String befores = "";
                    String afters = "";
                    for(int c = 2; c>0;c--){
                        if((i-c) >= 0)
                            befores = befores+" "+arrayOfWords[i-c];
                        if((i+c) < arrayOfWords.length && !arrayOfWords[(i+c)].equalsIgnoreCase(".")){
                            afters = " "+arrayOfWords[(i+c)]+afters;
                        }

                    }
                    if(befores != "")
                        tcContext = (befores.substring(1))+" ";
                    tcContext = tcContext+arrayOfWords[i];
                    if(afters != "")
                        tcContext = tcContext+ " "+ afters;

                }
                setTargetConceptContext(tcContext);
                addToTcHashMap(tcOccurrence, getTargetConceptContext());
            }

            // For a multi-word concept, a match starts at its first stemmed word. It counts only
            // if every following stemmed word matches in order.
            if((moreThanOneWord)
                    && stemQuery[0].equalsIgnoreCase(arrayOfWords[i].trim())){
                found = true;

                if((i-2) >0 && (i-1) > 0){
                    tcContext = (arrayOfWords[i-2]) + " " + arrayOfWords[i-1]
                            + " " + arrayOfWords[i];
                }else{


                    String befores = "";
                    for(int c = 2; c>0;c--){
                        if((i-c) >= 0)
                            befores = (arrayOfWords[i-c]);
                    }
                    if(befores != "")
                        tcContext = befores+ " "+arrayOfWords[i];
                    else
                        tcContext = arrayOfWords[i];

                }
                // The remaining concept words are checked only when they fit before the end of the
                // sentence. Otherwise this position is not a match.
                if((i+stemQuery.length-1) < arrayOfWords.length){
                    int indexW = (i+1);
                    for(int j=1; j < stemQuery.length; j++){
                        if(!sentenceStemmed)
                            arrayOfWords[indexW] = pt.stem(arrayOfWords[indexW]);

                        // One mismatching word discards this candidate and its partial context.
                        if(!stemQuery[j].equalsIgnoreCase(arrayOfWords[indexW].trim())){
                            found = false;
                            tcContext = "";
                            break;
                        }else{
                            tcContext = tcContext + " "+arrayOfWords[indexW].trim();
                            indexW = indexW +1;
                        }

                    }
                    if(found){
                        generalFound = true;
                        if(indexW<arrayOfWords.length && (indexW+1) < arrayOfWords.length)
                            tcContext = tcContext+" "+(arrayOfWords[indexW])+ " "+ arrayOfWords[indexW+1];
                        else{
                            String afters = "";
                            for(int c = 1; c >=0;c--){
                                if((indexW+c) < arrayOfWords.length && !arrayOfWords[(indexW+c)].equalsIgnoreCase("."))
                                    afters = afters+arrayOfWords[(indexW+c)];
                            }
                            if(afters != "")
                                tcContext = tcContext +" "+ afters;
                        }
                        // The occurrence is counted only after all concept words matched, so
                        // tcOccurrence stays aligned with the keys stored in tcContextHM.
                        tcOccurrence = tcOccurrence +1;
                        setTargetConceptContext(tcContext);
                        addToTcHashMap(tcOccurrence, getTargetConceptContext());
                    }

                }else{
                    found = false;
                }
            }
            index += arrayOfWords[i].length() + 1;
        }
        if(generalFound){
            return tcOccurrence;
        }else{
            return -1;
        }


    }
    public static HashMap<Integer,String> getTcHashMap(){

        return tcContextHM;
    }
    public static void addToTcHashMap(Integer tcOccurrence, String context){
        initHashMap();
        tcContextHM.put(tcOccurrence, context);


    }
    public static void initHashMap(){
        if(tcContextHM == null){
            tcContextHM = new HashMap<Integer,String>();
        }
    }
    /**
     * The map is set to null, not just emptied. addToTcHashMap recreates it lazily, and
     * getTcHashMap returns null until then.
     */
    public static void clearHashMap(){
        if(!(tcContextHM == null)){
            tcContextHM.clear();
            tcContextHM = null;
        }
    }
    private static HashMap<Integer,String> tcContextHM = null;

    public static void setTargetConceptContext(String s){
        String[] parts = null;
        String tcBuilding = "";
        // A context with no space is stored unchanged. Otherwise every single-character token is
        // dropped, for example "a big dog" becomes "big dog".
        if(s.contains(" ")){
            parts = s.split(" ");
        }
        if(parts != null){
            for(String p: parts){
                if(p.length() != 1)
                    tcBuilding = tcBuilding + " "+p;
                else{
                    if(p.equalsIgnoreCase(",")){

                    }
                    else if(p.equalsIgnoreCase(":")){

                    }else if(p.equalsIgnoreCase(";")){
                    }
                    else if(p.equalsIgnoreCase("'")){

                    }else if(p.equalsIgnoreCase(".")){

                    }else if(p.equalsIgnoreCase("\"")){

                    }else if(p.equalsIgnoreCase("`")){

                    }
                }
            }
            tcBuilding = tcBuilding.substring(1);
        }
        targetConceptContext = tcBuilding;
    }
    public static String getTargetConceptContext(){
        return targetConceptContext;
    }
    private static String targetConceptContext = "";
    private static PorterStemmer pt = null;
    private static final String QUERY = "Query:";
    private static final String QUERYTerm = "Query term:";
    private static final String TargetTerm = "Target term:";
    private static final String DATE = "Date:";
    private static final String PRE2 = "-2>";
    private static final String PRE1 = "-1>";
    private static final String INTE = "00>";
    private static final String AFT1 = "##1>";
    private static final String AFT2 = "##2>";
    private static final String PID = "Passage id:";
    private static final String TCC = "TcContext:";
    private static final String REL = "Relation";

    private static TargetInstance createDuplicateTIs(TargetInstance ti){
        TargetInstance ti2 = new TargetInstance();
        // Both context lists are copied by the after-context size, so the before list is read at
        // the same indexes. The occurrence and context are left for the caller to set.
        for(int i = 0; i < ti.getAfterContext().size(); i++){
            ti2.addAfterContext((String) ti.getAfterContext().get(i), i);
            ti2.addBeforeContext((String) ti.getBeforeContext().get(i), i);
        }
        ti2.setConcept(ti.getConcept());
        ti2.setPassageID(ti.getPassageID());
        ti2.setSentence(ti.getSentence());
        ti2.setSentenceGraph(ti.getSentenceGraph());
        ti2.setTcOccurrence(0);

        return ti2;
    }
    public static StanfordParser getSp(){
        return sp;
    }
    private static final String[] att_names = {QUERY,QUERYTerm,TargetTerm,DATE, PRE2, PRE1, INTE,
            AFT1, AFT2, PID, REL};
    private static final String MESSAGE_SEPERATER = "-----=====-----";
    private static final String PASSAGE_MARK = "Passage:  \t";

    private static String parsed_info = "/Users/jdoe/develop/REMND/data/parsed_structure";

    private static StanfordParser sp = new StanfordParser();
    private static LocalTopic lt = new LocalTopic(Util.wn_);
}
