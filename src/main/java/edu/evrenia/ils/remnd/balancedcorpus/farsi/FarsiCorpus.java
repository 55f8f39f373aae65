package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.NounReader;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.RelationModel;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.SearchResult;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.ValueComparator;
import edu.evrenia.ils.remnd.relation.Relation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.util.Version;

/**
 * Find noun + verb pair
 *
 */
public class FarsiCorpus {

    /**
     * output, logs and not_found_relation are static, so they grow across calls and instances.
     * Every write puts out everything gathered so far.
     */
    private static ArrayList<String> output = new ArrayList<>();

    private static ArrayList<String> logs = new ArrayList<>();

    private static ArrayList<String> not_found_relation = new ArrayList<>();

    private static Set<String> stopwords = new HashSet<>();

    private List<RelationModel> rmList = new ArrayList<>();

    private List<RelationModel> nvList = new ArrayList<>();

    private HashMap<String, String> relationMap = new HashMap<>();

    private static final String RELATION_FILE_NAME = "./output/FS_EI_from_docs_HMs_hashmap/test_sort_relation_name.txt";

    private static final String OUTPUT_FILE_NAME = "./output/farsi_input/complex/gov_test/COCAConceptResults.txt";

    private static final String LOG_FILE = "./output/farsi_input/complex/gov_test/Message.log";

    private static final String OUTPUT_FILE_NAME_CONT = "./output/farsi_input/complex/gov_test/COCAConceptResults";

    private static final String LOG_FILE_CONT = "./output/farsi_input/complex/gov_test/Message";

    private static final String NOUN_VERB_INDEX = "output/farsi_corpus_search/nounVerbIndex.txt";

    private static final String comment = "++++++++++++++++++++++++++++++++++++++++++";

    private static final String lComment = "+++++++++++++++++++++++++++++";

    private static final String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";

    private static final String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");

    private static final String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");

    private static final String dbName = "Bijankhan";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // Runs the search on the fixed relation file and writes to the fixed output and log paths.
        FarsiCorpus fr = new FarsiCorpus();

        try {
            fr.searchRelations();
        } catch (IOException ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Add words which are in Fr most frequent list into stopwords list.
     * @param filename
     */
    private void addStopWords(String filename) {
        final File file = new File(filename);
        BufferedReader reader = null;
        String text;

        try {
            reader = new BufferedReader(new FileReader(file));
            while ((text = reader.readLine()) != null) {
                // Only these two exact names add anything. The first file takes its third
                // tab-separated column and the second takes whole lines; any other file is read
                // and ignored.
                if (filename.equals("input/most_fr_verbs_fa.txt")) {
                    stopwords.add(text.split("\t")[2]);
                } else if (filename.equals("input/most_fr_verbs_fa_various_forms.txt")) {
                    stopwords.add(text);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeVerbs() {
        try {
            FileWriter fstream = new FileWriter(NOUN_VERB_INDEX);
            BufferedWriter out = new BufferedWriter(fstream);
            // The header ends with a tab, but data rows do not.
            out.write("NOUN\tVERB\tINDEX\t\n");

            for (int i = 0; i < nvList.size(); i++) {
                out.write(nvList.get(i).getNoun() + "\t" + nvList.get(i).getVerb() + "\t" + nvList.get(i).getIndex() + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    public void searchRelations() throws IOException {

        search(RELATION_FILE_NAME);

        try {
            // FileWriter truncates the file and uses the platform default charset.
            FileWriter fstream = new FileWriter(OUTPUT_FILE_NAME);
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < output.size(); i++) {
                out.write(output.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }

        // write log messages
        try {
            FileWriter fstream = new FileWriter(LOG_FILE);
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < logs.size(); i++) {
                out.write(logs.get(i) + "\n");
            }

            // Unfound relations always follow the ordinary log lines.
            for (int i = 0; i < not_found_relation.size(); i++) {
                out.write(not_found_relation.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    public void searchRelations(ArrayList<Relation> relationList) throws IOException {

        Iterator<Relation> relationListItr = relationList.iterator();

        // rmList is never cleared, so relations from earlier calls stay in it and are searched
        // again.
        while (relationListItr.hasNext()) {
            Relation relation = relationListItr.next();
            RelationModel rm = new RelationModel();
            rm.setRelation(relation.getRelPhrase());
            rm.setOri_relation(relation.getRelPhrase());
            rm.setPath(relation.pathAndRels());
            rm.setConcept(relation.getConcept());
            rmList.add(rm);
        }

        ArrayList<String> rList = new ArrayList<>();
        rList = getStemmingRelation();

        for (int i = 0; i < rList.size(); i++) {
        }

        int m, index = 1;

        for (int i = 0; i < rList.size(); i++) {
            try {
                List<SearchResult> sr = SearchFiles.search(rList.get(i));
                // Results are paired with rmList by position, so the i-th stem must come from the
                // i-th relation.
                int isLeft = rmList.get(i).isLeft();

                logs.add(lComment);
                logs.add("Path: " + rmList.get(i).getPath());

                output.add(comment);
                // An isLeft of 1 or 2 gives a "Before" header; any other value gives "After".
                if (isLeft == 1 || isLeft == 2) {
                    output.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                } else {
                    output.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                }

                HashMap<String, Integer> nouns = new HashMap<>();

                if (sr.isEmpty()) {
                    // The relation is still given a header and a zero total in the output.
                    not_found_relation.add("not found relation name: " + rList.get(i));
                }

                for (int j = 0; j < sr.size(); j++) {
                    HashMap<String, Integer> tmp = getNouns(sr.get(j).getSentencePOS(), isLeft, rList.get(i));

                    if (!tmp.isEmpty()) {
                        Set<String> keys = tmp.keySet();
                        Iterator<String> ikeys = keys.iterator();
                        // Each noun is counted once per sentence, because tmp's own counts are
                        // ignored. Once 500 distinct nouns are held, later keys are skipped, even
                        // ones already present.
                        while (ikeys.hasNext() && nouns.size() < 500) {
                            String tmpStr = ikeys.next();
                            if (nouns.containsKey(tmpStr)) {
                                nouns.put(tmpStr, nouns.get(tmpStr) + 1);
                            } else {
                                nouns.put(tmpStr, 1);
                            }
                        }

                    }

                }

                /**
                 * ***********Sort hashmap************************************
                 */
                ValueComparator bvc = new ValueComparator(nouns);
                TreeMap<String, Integer> sorted_map = new TreeMap<>(bvc);

                sorted_map.putAll(nouns);

                Set<String> key = sorted_map.keySet();
                Iterator<String> ikey = key.iterator();
                int sum = 0;
                m = 1;

                while (ikey.hasNext()) {
                    String s = ikey.next();
                    // Counts are read from nouns, not sorted_map, because lookups in sorted_map go
                    // through the comparator.
                    output.add(m + "\t\t" + s + "\t\t" + nouns.get(s));
                    sum += nouns.get(s);
                    m++;
                    index++;
                }

                output.add("\t\ttotal: " + "\t\t" + sum);

            } catch (Exception ex) {
                Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        /**
         * Write concepts into a file **
         */
        try {
            FileWriter fstream = new FileWriter(OUTPUT_FILE_NAME);
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < output.size(); i++) {
                out.write(output.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }

        // write log messages
        try {
            FileWriter fstream = new FileWriter(LOG_FILE);
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < logs.size(); i++) {
                out.write(logs.get(i) + "\n");
            }

            for (int i = 0; i < not_found_relation.size(); i++) {
                out.write(not_found_relation.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    public void searchRelations(ArrayList<Relation> relationList, final String query) throws IOException {

        Iterator<Relation> relationListItr = relationList.iterator();

        while (relationListItr.hasNext()) {
            Relation relation = relationListItr.next();
            RelationModel rm = new RelationModel();
            rm.setRelation(relation.getRelPhrase());
            rm.setOri_relation(relation.getRelPhrase());
            rm.setPath(relation.pathAndRels());
            rm.setConcept(relation.getConcept());
            rmList.add(rm);
        }

        ArrayList<String> rList = new ArrayList<>();
        rList = getStemmingRelation();

        for (int i = 0; i < rList.size(); i++) {
        }

        int m, index = 1;

        for (int i = 0; i < rList.size(); i++) {
            try {
                List<SearchResult> sr = SearchFiles.search(rList.get(i));
                int isLeft = rmList.get(i).isLeft();

                logs.add(lComment);
                logs.add("Path: " + rmList.get(i).getPath());

                output.add(comment);
                if (isLeft == 1 || isLeft == 2) {
                    output.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    System.out.println("Path: " + trimRelation(rmList.get(i).getPath()));
                    System.out.println("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                } else {
                    output.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    System.out.println("Path: " + trimRelation(rmList.get(i).getPath()));
                    System.out.println("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                }

                HashMap<String, Integer> nouns = new HashMap<>();

                if (sr.isEmpty()) {
                    not_found_relation.add("not found relation name: " + rList.get(i));
                }

                for (int j = 0; j < sr.size(); j++) {
                    HashMap<String, Integer> tmp = getNouns(sr.get(j).getSentencePOS(), isLeft, rList.get(i));
                    if (!tmp.isEmpty()) {
                        Set<String> keys = tmp.keySet();
                        Iterator<String> ikeys = keys.iterator();
                        while (ikeys.hasNext() && nouns.size() < 500) {
                            String tmpStr = ikeys.next();
                            if (nouns.containsKey(tmpStr)) {
                                nouns.put(tmpStr, nouns.get(tmpStr) + 1);
                            } else {
                                nouns.put(tmpStr, 1);
                            }
                        }
                    }
                }

                /**
                 * ***********Sort hashmap************************************
                 */
                ValueComparator bvc = new ValueComparator(nouns);
                TreeMap<String, Integer> sorted_map = new TreeMap<>(bvc);

                sorted_map.putAll(nouns);

                Set<String> key = sorted_map.keySet();
                Iterator<String> ikey = key.iterator();
                int sum = 0;
                m = 1;

                while (ikey.hasNext()) {
                    String s = ikey.next();
                    output.add(m + "\t\t" + s + "\t\t" + nouns.get(s));
                    sum += nouns.get(s);
                    m++;
                    index++;
                }

                output.add("\t\ttotal: " + "\t\t" + sum);

            } catch (Exception ex) {
                Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        /**
         * Write concepts into a file **
         */
        try {
            // The query is part of both file names. For example, "gov" gives
            // COCAConceptResults_gov.txt and Message_gov.log.
            FileWriter fstream = new FileWriter(OUTPUT_FILE_NAME_CONT + "_" + query + ".txt");
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < output.size(); i++) {
                out.write(output.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }

        // write log messages
        try {
            FileWriter fstream = new FileWriter(LOG_FILE_CONT + "_" + query + ".log");
            BufferedWriter out = new BufferedWriter(fstream);

            for (int i = 0; i < logs.size(); i++) {
                out.write(logs.get(i) + "\n");
            }

            for (int i = 0; i < not_found_relation.size(); i++) {
                out.write(not_found_relation.get(i) + "\n");
            }

            out.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    //method for Farsi normalizing, stop word removal and stemming...
    private String analyze(String str) throws IOException {
        //Create a new String reader
        StringReader sr = new StringReader(str);

        //Create new instance of lucene analyzer
        Analyzer analyzer = new PersianAnalyzer(Version.LUCENE_36, stopwords);

        //Create new tokenstream
        TokenStream stream = analyzer.tokenStream("contents", sr);

        //Get the tokens with term attribute
        //Loop through the tokens and add it to a string
        String token = "";

        while (stream.incrementToken()) {
            // Tokens are joined with no separator. The result is empty when every token is a stop
            // word, and callers test for that.
            token += stream.getAttribute(CharTermAttribute.class).toString();
        }

        return token;
    }

    private HashMap<String, String> analyze(FileReader fr) throws IOException {
        //Create new instance of lucene analyzer
        Analyzer analyzer = new PersianAnalyzer(Version.LUCENE_36, stopwords);

        //Create new tokenstream
        TokenStream stream = analyzer.tokenStream("contents", fr);

        int i = 0;
        while (stream.incrementToken()) {
            String tmp = stream.getAttribute(CharTermAttribute.class).toString();
            // relationMap maps each term to itself and is used as a set. It is not cleared, so
            // terms from earlier readers remain.
            relationMap.put(tmp, tmp);
            i++;
        }

        return relationMap;
    }

    private void searchVerbs(String nounFileName) {
        NounReader nr = new NounReader();
        ArrayList<String> nouns = nr.readFile(nounFileName);

        for (int i = 0; i < nouns.size(); i++) {
            try {
                // The search uses the trimmed noun, but getVerbs gets it untrimmed.
                List<SearchResult> sr = SearchFiles.search(nouns.get(i).trim());

                if ((!sr.isEmpty())) {
                    for (int j = 0; j < sr.size(); j++) {
                        getVerbs(sr.get(j).getSentencePOS(), nouns.get(i), sr.get(j).getSentence());
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    private void search(String relationFileName) {
        ArrayList<String> rList = getStemmingRelation(relationFileName);

        for (int i = 0; i < rList.size(); i++) {
        }

        int m, index = 1;

        for (int i = 0; i < rList.size(); i++) {
            try {
                List<SearchResult> sr = SearchFiles.search(rList.get(i));

                int isLeft = rmList.get(i).isLeft();

                logs.add(lComment);
                logs.add("Path: " + rmList.get(i).getPath());

                output.add(comment);
                if (isLeft == 1 || isLeft == 2) {
                    output.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("Before[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");                    
                } else {
                    output.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");
                    logs.add("After[n*]_[" + trimRelation(rmList.get(i).getPath()) + "].[v*]");                    
                }

                HashMap<String, Integer> nouns = new HashMap<>();

                if (sr.isEmpty()) {
                    not_found_relation.add("not found relation name: " + rList.get(i));
                }

                for (int j = 0; j < sr.size(); j++) {
                    HashMap<String, Integer> tmp = getNouns(sr.get(j).getSentencePOS(), isLeft, rList.get(i));
                    if (!tmp.isEmpty()) {
                        Set<String> keys = tmp.keySet();
                        Iterator<String> ikeys = keys.iterator();
                        while (ikeys.hasNext() && nouns.size() < 500) {
                            String tmpStr = ikeys.next();
                            if (nouns.containsKey(tmpStr)) {
                                nouns.put(tmpStr, nouns.get(tmpStr) + 1);
                            } else {
                                nouns.put(tmpStr, 1);
                            }
                        }
                    }
                }

                /**
                 * ***********Sort hashmap************************************
                 */
                ValueComparator bvc = new ValueComparator(nouns);
                TreeMap<String, Integer> sorted_map = new TreeMap<>(bvc);

                sorted_map.putAll(nouns);

                Set<String> key = sorted_map.keySet();
                Iterator<String> ikey = key.iterator();
                int sum = 0;
                m = 1;

                while (ikey.hasNext()) {
                    String s = ikey.next();
                    output.add(m + "\t\t" + s + "\t\t" + nouns.get(s));
                    sum += nouns.get(s);
                    m++;
                    index++;
                }

                output.add("\t\ttotal: " + "\t\t" + sum);
            } catch (Exception ex) {
                Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void getVerbs(String pos, String noun, String sentence) throws IOException, ParseException {

        // String.split takes a regex, and trailing empty strings are dropped. So a noun at the
        // very end of pos gives one piece, like a noun that is absent, and a noun seen twice gives
        // three. Only exactly two pieces are used below.
        String[] posSplit = pos.split(noun);

        // If the noun is not found as written, each space-separated token is stemmed and compared
        // with it. The last matching token becomes the split point.
        if (posSplit.length == 1) {
            String[] pos1 = pos.split(" ");
            for (int i = 0; i < pos1.length; i++) {
                if (analyze(pos1[i]).equals(noun)) {
                    analyze(pos1[i]);
                    posSplit = pos.split(pos1[i]);
                }
            }
        }

        if (posSplit.length == 2) {
            //left side of noun in sentence
            String[] left_list = posSplit[0].split(" ");
            ArrayList<String> leftVerbs = new ArrayList<>();
            String noun_extra = "";

            for (int i = 0; i < left_list.length; i++) {
                // The word sits just before its "V_" tag. If the token two before is a noun tag,
                // the word three before is put in front to form a compound.
                if (left_list[i].contains("V_")) {
                    if (i - 2 >= 0 && (left_list[i - 2].contains("N_") || left_list[i - 2].contains("NP"))) {
                        noun_extra = left_list[i - 3];
                    }

                    // noun_extra is never reset, so once set it prefixes every later entry,
                    // including those from the right side.
                    if (!noun_extra.equals("")) {
                        leftVerbs.add(noun_extra + " " + left_list[i - 1]);
                    } else {
                        leftVerbs.add(left_list[i - 1]);
                    }

                }

                if (left_list[i].contains("ADJ")) {
                    leftVerbs.add(left_list[i - 1]);
                }
            }

            int l = leftVerbs.size();

            // Left entries get indexes from -l to -1; with 3 left verbs they are -3, -2, -1.
            for (int j = 0; j < l; j++) {
                RelationModel r = new RelationModel(noun, leftVerbs.get(j), j - l);
                nvList.add(r);
            }

            //right side of noun in sentence
            String[] right_list = posSplit[1].split(" ");
            ArrayList<String> rightVerbs = new ArrayList<>();
            for (int i = 0; i < right_list.length; i++) {
                if (right_list[i].contains("V_")) {
                    if (i - 2 >= 0 && (right_list[i - 2].contains("N_") || right_list[i - 2].contains("NP"))) {
                        noun_extra = right_list[i - 3];
                    }

                    if (!noun_extra.equals("")) {
                        rightVerbs.add(noun_extra + " " + right_list[i - 1]);
                    } else {
                        rightVerbs.add(right_list[i - 1]);
                    }
                }

                if (right_list[i].contains("ADJ")) {
                    rightVerbs.add(right_list[i - 1]);
                }
            }

            // Right entries also use j - l; with 3 left and 2 right verbs they get -3 and -2.
            for (int j = 0; j < rightVerbs.size(); j++) {
                RelationModel rm = new RelationModel(noun, rightVerbs.get(j), j - l);
                nvList.add(rm);
            }

        }

    }

    private HashMap<String, Integer> getNouns(String pos, int isLeft, String relation) throws IOException {

        String[] relationSplit = relation.split("AND");
        String v = relationSplit[relationSplit.length - 1];

        // v is the last "AND"-separated part of relation and is used as a regex. Only the text
        // before its first match is kept; if it does not occur, the whole sentence is kept.
        String[] posSplit = pos.split(v);

        // only the part of the sentence before the verb is used
        pos = posSplit[0];

        String[] nList;

        nList = pos.split(" ");

        //get up to four nouns before the verb
        HashMap<String, Integer> nounsMap = new HashMap<>();
        int j = 1;
        for (int i = 0; i < nList.length; i++) {
            // The noun is the token before its "N_" tag. j counts every "N_" tag, including nouns
            // whose stem comes back empty, so fewer than four may be stored.
            if (nList[i].contains("N_") && j <= 4) {
                if (nounsMap.get(nList[i - 1]) == null || nounsMap.get(nList[i - 1]) == 0) {
                    if (!analyze(nList[i - 1]).equals("")) {
                        nounsMap.put(nList[i - 1], 1);
                    }
                } else {
                    if (!analyze(nList[i - 1]).equals("")) {
                        nounsMap.put(nList[i - 1], nounsMap.get(nList[i - 1]) + 1);
                    }
                }

                j++;
            }

        }

        return nounsMap;
    }

    private ArrayList<String> getStemmingRelation() {
        try {
            ArrayList<String> rl = new ArrayList<>();
            FarsiRelation fr = new FarsiRelation();
            for (int i = 0; i < rmList.size(); i++) {
                String tmp = rmList.get(i).gVerb();

                // A relation is kept only if something is left after normalizing, stop word
                // removal and stemming; one dropped leaves rmList too, so the two stay paired.
                if (!analyze(tmp).trim().isEmpty()) {
                    rl.add(tmp);
                } else {
                    rmList.remove(i--);
                }
            }

            return rl;
        } catch (IOException ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    private ArrayList<String> getStemmingRelation(final String relationFileName) {
        try {
            ArrayList<String> rl = new ArrayList<>();
            FarsiRelation fr = new FarsiRelation();
            // This replaces rmList with the relations read from the file, so search() sees only
            // that file.
            rmList = fr.readFile(relationFileName);
            for (int i = 0; i < rmList.size(); i++) {
                String tmp = rmList.get(i).gVerb();

                if (!analyze(tmp).trim().isEmpty()) {
                    rl.add(tmp);
                } else {
                    rmList.remove(i--);
                }
            }

            return rl;
        } catch (IOException ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    void writeLargerTextFile(String aFileName, List<String> aLines)
            throws IOException {
        Path path = Paths.get(aFileName);
        // UTF-8 is named here, while the other writers use the platform default.
        Charset charset = Charset.forName("UTF-8");
        try (BufferedWriter writer = Files.newBufferedWriter(path, charset)) {
            for (String line : aLines) {
                writer.write(line);
                writer.newLine();
            }
        } catch (IOException x) {
            // Write errors are printed rather than thrown, despite the throws clause.
            System.err.format("IOException: %s%n", x);
        }
    }

    private void saveTerms(int index, int frequence, String term, String relation) {
        try {
            Connection conn = null;
            // Loading the class registers the MySQL JDBC driver with DriverManager.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            // A new connection is opened and closed for every row.
            conn = DriverManager.getConnection(databaseURL.concat(dbName), databaseUser, databasePassword);

            // Values go in by position, so their order must match the column order of Terms:
            // index, frequency, term, relation.
            String sentenceQuery = "insert into Terms values(?,?,?,?)";
            PreparedStatement stmt = conn.prepareStatement(sentenceQuery);
            stmt.setInt(1, index);
            stmt.setInt(2, frequence);
            stmt.setString(3, term);
            stmt.setString(4, relation);
            stmt.executeUpdate();

            stmt.close();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cleanTerms() {
        try {
            Connection conn = null;
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            conn = DriverManager.getConnection(databaseURL.concat(dbName), databaseUser, databasePassword);

            Statement stmt = conn.createStatement();

            // This removes every row in Terms.
            String sentenceQuery = "delete from Terms";
            stmt.executeUpdate(sentenceQuery);

            stmt.close();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(FarsiCorpus.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String trimRelation(String relation) {
        // Order matters here: "/PREP" is removed before "/PR", or "/PR" would leave "EP" behind.
        // For example, "a/N b/PREP c" becomes "a b c".
        String str = relation.replace("/N", "").
                replace("/V", "").
                replace("/ADJ", "").
                replace("/PREP", "").
                replace("CONCEPT", "").
                replace("/PR", "").
                replace("/CONJ", "");
        return str;
    }
}
