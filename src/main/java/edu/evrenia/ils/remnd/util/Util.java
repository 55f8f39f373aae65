package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.evalM4Nov.testmainNew;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaFilter;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.force.Force;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.SourceTargetMatch;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuFilter;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility methods shared across the supported languages.
 */
public class Util {

    /**
     * Read a saved imageability and concreteness map from a folder.
     *
     * @param folderPath folder holding serialized maps
     * @param queryTerm term that the file name has to contain
     * @return the map read, or null if the folder does not exist
     */
    public static HashMap<String, ArrayList> readICMap(String folderPath, String queryTerm) {
        // Read saved ImageabilityAndConcreteness values
        HashMap<String, ArrayList> ICrelation = new HashMap<String, ArrayList>();
        ArrayList<HashMap<String, ArrayList>> array_list = new ArrayList<HashMap<String, ArrayList>>();
        try {
            ObjectInputStream ops = null;
            File input = new File(folderPath);
            if (!input.exists()) {
                return null;
            } else {
                // listFiles gives no guaranteed order, so which file counts as first depends on
                // the file system. A path that is a file rather than a folder makes listFiles
                // return null, and the catch below then leaves the map empty.
                File[] files = input.listFiles();
                // only the first entry of the folder is examined
                if (files.length > 0) {
                    File f = files[0];
                    // The file name is matched as-is against the lower-cased term. A first file
                    // that does not match gives an empty map, not null.
                    if (f.getName().contains(queryTerm.toLowerCase())) {
                        ops = new ObjectInputStream(new FileInputStream(f));
                        ICrelation = (HashMap<String, ArrayList>) ops.readObject();
                        ops.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Read failures are swallowed, so an empty map stands for both a missing match and a
        // failed read. Null is returned only for a missing folder.
        return ICrelation;

    }

    public static String stem(String word) {
        return ps.stem(word);
    }

    /**
     * Copy the marked pattern sections of a file to another file.
     */
    public static void collectPatterns(String source_path, String save_path) {
        try {
            StringBuffer out = new StringBuffer();
            BufferedReader br = new BufferedReader(new FileReader(new File(source_path)));
            String a_line = null;
            boolean append = false;
            while ((a_line = br.readLine()) != null) {
                // The flag is set before the append test. The three opening marker lines are
                // therefore copied, and the "====" line that closes a section is not. Lines before
                // the first marker are dropped.
                if (a_line.trim().startsWith("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&")) {
                    append = true;
                } else if (a_line.trim().startsWith("#################################")) {
                    append = true;
                } else if (a_line.trim().startsWith("***********************************")) {
                    append = true;
                } else if (a_line.trim().startsWith("========================")) {
                    append = false;
                }
                if(append){
                    out.append(a_line+"\n");
                }
            }
            br.close();
            // The output replaces any existing file.
            BufferedWriter bw = new BufferedWriter(new FileWriter(new File(save_path)));
            bw.write(out.toString());
            bw.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Parse coca output files
     *
     * @param path
     * @return
     */
    public static HashMap parseCocaResults(String path) {
        //===================================
        // parse English results
        //===================================
        if (path.contains("Concept")) {
            Vector<String> vec_1 = new Vector<String>();
            try {
                BufferedReader brt = new BufferedReader(new FileReader(path));
                System.out.println("processing: " + path);
                String line = null;
                StringBuffer sbuf = new StringBuffer();
                while ((line = brt.readLine()) != null) {
                    // Line breaks become four spaces, so the blocks cut below hold no newlines.
                    sbuf.append(line + "    ");
                }
                brt.close();
                String s1 = sbuf.toString();
                // Blocks are cut from the end of the text. Each block ends at a "TOTAL" and starts
                // after the nearest plus line before it. Everything from that plus line onward is
                // dropped before the next search.
                while (s1.length() > 0) {
                    int n1 = s1.lastIndexOf("TOTAL");
                    if (n1 == -1) {
                        System.out.println("no total found:" + vec_1.size());
                        break;
                    }
                    s1 = s1.substring(0, n1);
                    // With no plus line before a TOTAL, n2 is -1 and substring throws. The catch
                    // below keeps the blocks already gathered.
                    int n2 = s1.lastIndexOf("++++++++++++++++++++++++++++++++++++++++++");
                    String s2 = s1.substring(n2, n1);
                    s1 = s1.substring(0, n2);
                    s2 = s2.replace("++++++++++++++++++++++++++++++++++++++++++", "");
                    vec_1.add(s2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // split the results using white spaces
            HashMap<String, ArrayList<ArrayList>> hsm1 = new HashMap<String, ArrayList<ArrayList>>();
            ArrayList<ArrayList> al1 = new ArrayList<ArrayList>();
            int m = vec_1.size(), k = 1;
            // vec_1 holds the blocks last-to-first, so walking it backwards restores file order.
            // When two blocks share a key, the one later in the file wins.
            for (int i = m - 1; i >= 0; i--) {
                try {
                    al1 = new ArrayList<ArrayList>();
                    ArrayList words = new ArrayList();
                    ArrayList freqs = new ArrayList();
                    al1.add(words);
                    al1.add(freqs);
                    String s = vec_1.get(i).toString();
                    // The key is the text before the first '1', taken as the first rank. For "love
                    // 1 affair 23" the key is "love" and the content starts at "1". A topic that
                    // itself contains a '1' is cut short there. A block with no '1' throws
                    // StringIndexOutOfBoundsException, which this try does not catch.
                    int n1 = s.indexOf("1");
                    String key = s.substring(0, n1);
                    String content = s.substring(n1, s.length());

                    BufferedReader br = new BufferedReader(new StringReader(content));
                    String aLine = null;
                    while ((aLine = br.readLine()) != null) {
                        String[] sss = aLine.split("[\\p{Space}]+");
                        // Only a line of exactly three tokens counts, read as rank, word and
                        // frequency.
                        if (sss.length != 3) {
                            continue;
                        }
                        words.add(sss[1].trim());
                        freqs.add(sss[2].trim());
                    }

                    hsm1.put(key.trim(), al1);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            for (String s : hsm1.keySet()) {
                ArrayList<ArrayList> templist = hsm1.get(s);
                ArrayList<String> words = templist.get(0);
                ArrayList<String> freqs = templist.get(1);
                int count = 0;
                for (String m1 : words) {
                    String freq = freqs.get(count);
                    count++;
                }
            }
            return hsm1;
        //end if English
        }
        
        //===================================
        // parse COCA N-grams results
        //===================================
        else if (path.contains("COCA_ngram")) {
            Vector<String> vec_1 = new Vector<String>();
            try {
                BufferedReader brt = new BufferedReader(new FileReader(path));
                System.out.println("processing: " + path);
                String line = null;
                StringBuffer sbuf = new StringBuffer();
                while ((line = brt.readLine()) != null) {
                    sbuf.append(line + "    ");
                }
                brt.close();
                String s1 = sbuf.toString();
                while (s1.length() > 0) {
                    // split the results in N-grams
                    int n1 = s1.lastIndexOf("++++++++++++++++++++++++++++++++++++++++++");
                    s1 = s1.substring(0, n1);
                    int n2 = s1.lastIndexOf("++++++++++++++++++++++++++++++++++++++++++");
                    String s2 = s1.substring(n2, n1);
                    s1 = s1.substring(0, n2);
                    s2 = s2.replace("++++++++++++++++++++++++++++++++++++++++++", "");
                    vec_1.add(s2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // split the results using white spaces
            HashMap<String, ArrayList<ArrayList>> hsm1 = new HashMap<String, ArrayList<ArrayList>>();
            ArrayList<ArrayList> al1 = new ArrayList<ArrayList>();
            int m = vec_1.size(), k = 1;
            for (int i = m - 1; i >= 0; i--) {
                al1 = new ArrayList<ArrayList>();
                ArrayList words = new ArrayList();
                ArrayList freqs = new ArrayList();
                al1.add(words);
                al1.add(freqs);
                String s = vec_1.get(i).toString();
                int n1 = s.indexOf("1");
                String key = s.substring(0, n1);
                String content = s.substring(n1, s.length());
                String[] sss = content.split("[\\p{Space}]+");
                // each entry spans six tokens
                for (int j = 0; j < sss.length; j += 6) {
                    String word = sss[j + 1];
                    String frequency = sss[j + 2];
                    words.add(sss[j + 1]);
                    freqs.add(sss[j + 3].trim());
                }

                hsm1.put(key.trim(), al1);
            }
            for (String s : hsm1.keySet()) {
                ArrayList<ArrayList> templist = hsm1.get(s);
                ArrayList<String> words = templist.get(0);
                ArrayList<String> freqs = templist.get(1);
                int count = 0;
                for (String m1 : words) {
                    String freq = freqs.get(count);
                    count++;
                }
            }
            return hsm1;

        } else {
            System.out.println("No match");
        }
        return null;
    }


    /**
     * Parse N-gram query relation results
     * @param path input as N-grams search results
     * @return
     */
    public static HashMap parseCocaResultsNGrams(String path) {
        Vector<String> vec_1 = null;

        //===================================
        // parse English results
        //===================================
        if (path.contains("Concept")) {
            try {
                BufferedReader brt = new BufferedReader(new FileReader(path));
                System.out.println("processing path: " + path);
                String line = null;
                // Scanner with "\\Z" reads the whole file at once and, unlike parseCocaResults,
                // keeps the line breaks, so each block can be split by line below. An empty or
                // missing file throws before vec_1 is created.
                String s1 = new Scanner(new File(path)).useDelimiter("\\Z").next();
                vec_1 = new Vector<String>();
                System.out.println("done reading file");
                while(s1.length() > 0) {
                    int n1 = s1.lastIndexOf("TOTAL");
                    if (n1 == -1) {
                        System.out.println("no total found:" + vec_1.size());
                        break;
                    }
                    s1 = s1.substring(0, n1);
                    int n2 = s1.lastIndexOf("++++++++++++++++++++++++++++++++++++++++++");
                    String s2 = s1.substring(n2, n1);
                    s1 = s1.substring(0, n2);
                    s2 = s2.replace("++++++++++++++++++++++++++++++++++++++++++", "");
                    vec_1.add(s2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // split the results using white spaces
            HashMap<String, ArrayList<ArrayList>> hsm1 = new HashMap<String, ArrayList<ArrayList>>();
            ArrayList<ArrayList> al1 = new ArrayList<ArrayList>();
            // If reading failed before vec_1 was created, this throws NullPointerException.
            int m = vec_1.size(), k = 1;
            for (int i = m - 1; i >= 0; i--) {
                al1 = new ArrayList<ArrayList>();
                ArrayList words = new ArrayList();
                ArrayList freqs = new ArrayList();
                al1.add(words);
                al1.add(freqs);
                String s = vec_1.get(i).toString();
                int n1 = s.indexOf("1");
                String key = s.substring(0, n1);
                String content = s.substring(n1, s.length());
                String lines[] = content.split("\n");
                for(int lineCt = 0; lineCt < lines.length; lineCt++) {
                    // A line with leading whitespace splits into an empty first token plus three
                    // items, which makes four. To be kept, a row must start with its rank.
                    String[] sss = lines[lineCt].split("\\s+");
                    if (sss.length == 3) {
                        words.add(sss[1]);
                        freqs.add(sss[2].trim());
                    }
                    else if(sss.length > 3) {
                        System.out.println("ss length greater than 3");
                    }
                }
                hsm1.put(key.trim(), al1);
            }
            for (String s : hsm1.keySet()) {
                ArrayList<ArrayList> templist = hsm1.get(s);
                ArrayList<String> words = templist.get(0);
                ArrayList<String> freqs = templist.get(1);
                int count = 0;
                for (String m1 : words) {
                    String freq = freqs.get(count);
                    count++;
                }
            }
            vec_1.clear();
            return hsm1;
        //end if English
        }
        else{
            System.out.println("No match");
        }
        return null;
    }

    /**
     * Collect the non-empty lines that follow the first line starting with "-".
     *
     * @param path
     * @return
     */
    public static ArrayList parseM4Rels(String path) {
        ArrayList rels = new ArrayList();
        try {
            BufferedReader brt = new BufferedReader(new FileReader(path));
            System.out.println("processing: " + path);
            String line = null;
            StringBuffer sbuf = new StringBuffer();
            boolean adding = false;
            while ((line = brt.readLine()) != null) {
                // Every line starting with "-" turns collection on and is itself skipped. Lines
                // before the first such line are ignored. Later lines are kept untrimmed when not
                // blank. An unreadable file, or one with no "-" line, gives an empty list.
                if(line.startsWith("-")){ // the start
                    adding = true;
                    continue;
                }
                if(adding && line.trim().length()>0){
                    rels.add(line);
                }
            }
            brt.close();
        } catch (IOException ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return rels;
    }

    public static HashMap parseCocaResultsSpanish(String path) {
        HashMap<String, ArrayList<ArrayList>> map = new HashMap<String, ArrayList<ArrayList>>();
        // A ".ser" path holds a serialized LinkedHashMap from search pattern to a LinkedHashMap,
        // whose keys are underscored words and whose values are LinkedHashSets. Any other path is
        // read as plain text blocks.
        if(path.trim().endsWith(".ser")){
            Map lstmp= new LinkedHashMap();
            try {
                File input = new File (path);
                if(input.exists()){
                    ObjectInputStream inS = new ObjectInputStream( new FileInputStream(input));
                    lstmp = (LinkedHashMap) inS.readObject();
                    inS.close();
                    Set set = lstmp.keySet();
                    Iterator iterator = set.iterator();
                    while(iterator.hasNext()){
                        String searchPattern = (String)iterator.next();
                        LinkedHashMap sourceStructure = (LinkedHashMap) lstmp.get(searchPattern);
                        ArrayList all = new ArrayList<ArrayList<String>>();
                        ArrayList words = new ArrayList();
                        ArrayList freqs = new ArrayList();
                        Iterator iter = sourceStructure.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry e = (Map.Entry) iter.next();
                            // The key is split on '_'. The first part is the word and the last
                            // part is its basic form, so "casas_casa" stores casas -> casa in the
                            // shared sp_basic_form_. A key with no '_' maps the word to itself,
                            // and a later key overwrites an earlier one for the same word.
                            String[] strs = ((String)e.getKey()).split("_");
                            words.add(strs[0]);
                            sp_basic_form_.put(strs[0].trim().toLowerCase(), strs[strs.length-1].trim().toLowerCase());
                            LinkedHashSet lhs = (LinkedHashSet) e.getValue();
                            // The frequency is the number of entries in the set.
                            freqs.add(lhs.size());
                        }
                        all.add(words);
                        all.add(freqs);
                        map.put(searchPattern, all);
                    }
                    return map;
                }
                else{
                    // Null means only that the .ser file is missing. IO and class errors return
                    // the map as far as it got. A value of another map type throws
                    // ClassCastException out of this method.
                    return null;
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                return map;
            } catch (IOException ex) {
                ex.printStackTrace();
                return map;
            }
        }
        else{
            //===================================
            // parse Spanish results
            //===================================
            String filename = path;
            List<String> inputLines = new ArrayList<String>();
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
                while (br.ready()) {
                    String s = br.readLine().trim();
                    // found separator
                    if (s.startsWith("++++++++++++++++++++")) {
                        // A block needs more than one line because Spanish clusterWords treats the
                        // first (the search pattern) as header. The separator line itself is never stored.
                        if (inputLines.size() > 1) {
                            clusterWords(inputLines, map);
                        }
                        inputLines.clear();
                        continue;
                    }
                    if (s.length() > 0) {
                        inputLines.add(s);
                    }
                }
                br.close();
            } catch (Exception e) {
                System.err.println(e);
            }

            // The last block has no closing separator, so it is flushed here.
            if (inputLines.size() > 1) {
                clusterWords(inputLines, map);
            }
            //end if Spanish
        }
        return map;

    }

    public static HashMap parseCocaResultsRussian(String path) {
        HashMap<String, ArrayList<ArrayList>> map = new HashMap<String, ArrayList<ArrayList>>();
        //===================================
        // parse Russian results
        //===================================
        String filename = path;
        List<String> inputLines = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            while (br.ready()) {
                String s = br.readLine().trim();
                // found separator
                if (s.startsWith("++++++++++++++++++++")) {
                    // A block needs more than two lines because Russian clusterWords reads the
                    // topic from index 1 and rows from index 2.
                    if (inputLines.size() > 2) {
                        clusterWords(inputLines, map);
                    }
                    inputLines.clear();
                    continue;
                }
                if (s.length() > 0) {
                    inputLines.add(s);
                }
            }
            br.close();
        } catch (Exception e) {
            System.err.println(e);
        }

        if (inputLines.size() > 2) {
            clusterWords(inputLines, map);
        }

        return map;
    }


    public static HashMap parseCocaResultsFarsi(String path) {
        HashMap<String, ArrayList<ArrayList>> map = new HashMap<String, ArrayList<ArrayList>>();
        //===================================
        // parse Farsi results
        //===================================
        String filename = path;
        List<String> inputLines = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            while (br.ready()) {
                String s = br.readLine().trim();
                // found separator
                if (s.startsWith("++++++++++++++++++++")) {
                    if (inputLines.size() > 2) {
                        // The last line of each Farsi block (the total) is dropped before
                        // clustering. Farsi rows are read from index 1, after the search pattern.
                        inputLines.remove(inputLines.size()-1);
                        clusterWords(inputLines, map);
                    }
                    inputLines.clear();
                    continue;
                }
                if (s.length() > 0) {
                    inputLines.add(s);
                }
            }
            br.close();
        } catch (Exception e) {
            System.err.println(e);
        }

        if (inputLines.size() > 2) {
            inputLines.remove(inputLines.size()-1);
            clusterWords(inputLines, map);
        }

        return map;
    }

        
    /**
     * add all words to clusters
     * @param list
     * @param map
     */
    private static void clusterWords(List<String> list, HashMap<String, ArrayList<ArrayList>> map) {
        // the topic is the first element
        String topic = list.get(0);
        ArrayList<ArrayList> mainList = new ArrayList<ArrayList>();
        ArrayList<Integer> numberList = new ArrayList<Integer>();
        ArrayList<String> contextList = new ArrayList<String>();
        ArrayList<Integer> totList = new ArrayList<Integer>();
        ArrayList<Integer> allList = new ArrayList<Integer>();
        ArrayList<Double> percentageList = new ArrayList<Double>();
        ArrayList<Double> miList = new ArrayList<Double>();
        
        //===================================
        // Spanish
        //===================================
        if(Settings.getValue("language").equals("spanish")){
            // skip the header line
            for(int i = 1; i < list.size(); i++){
                String[] words = list.get(i).split("\\s+");
                try {
                    if(words.length == 3){
                        int number = Integer.parseInt(words[0]);
                        numberList.add(number);
                        contextList.add(words[1]);
                        totList.add(Integer.parseInt(words[2]));
                        allList.add(Integer.parseInt(words[words.length-3]));
                        percentageList.add(Double.parseDouble(words[words.length-2]));
                        miList.add(Double.parseDouble(words[words.length-1]));
                    }
                } catch (NumberFormatException ex) {
                    continue;
                }
            }
            mainList.add(numberList);
            mainList.add(contextList);
            mainList.add(totList);
            mainList.add(allList);
            mainList.add(percentageList);
            mainList.add(miList);
        } //end if Spanish
        
        //===================================
        // Russian
        //===================================
        else if(Settings.getValue("language").equals("russian")){
            // skip the first two elements
            topic = list.get(1);
            for(int i = 2; i < list.size(); i++){
                String[] words = list.get(i).split("\\s+");
                try {
                    // The rank is parsed first, so a row with a non-numeric rank is skipped before
                    // anything is added. A row with fewer than three tokens throws
                    // ArrayIndexOutOfBoundsException, which is not caught.
                    int number = Integer.parseInt(words[0]);
                    numberList.add(number);
                    contextList.add(words[1]);
                    totList.add(Integer.parseInt(words[2]));
                } catch (NumberFormatException ex) {
                    continue;
                }
            }
            mainList.add(numberList);
            mainList.add(contextList);
            mainList.add(totList);
        }  //end if Russian
        
        else if(Settings.getValue("language").equals("farsi")){
            // skip the header line
            for(int i = 1; i < list.size(); i++){
                String[] words = list.get(i).split("\\s+");
                try {
                    // The rank, context and total come from the first three tokens, and all,
                    // percentage and MI from the last three. A row needs at least three tokens.
                    int number = Integer.parseInt(words[0]);
                    numberList.add(number);
                    contextList.add(words[1]);
                    totList.add(Integer.parseInt(words[2]));
                    allList.add(Integer.parseInt(words[words.length-3]));
                    percentageList.add(Double.parseDouble(words[words.length-2]));
                    miList.add(Double.parseDouble(words[words.length-1]));
                } catch (NumberFormatException ex) {
                    continue;
                }
            }
            mainList.add(numberList);
            mainList.add(contextList);
            mainList.add(totList);
            mainList.add(allList);
            mainList.add(percentageList);
            mainList.add(miList);
        } //end if Farsi
        
        // A repeated topic replaces the earlier entry.
        map.put(topic, mainList);
    }
    
    // read message.log if relations are pre-searched
    public static HashMap<String, String> readPatternLogs(){
        HashMap<String, String> pattern_logs = new HashMap<String, String>();
        String logPath = "";
        // An unknown language leaves the path empty. Opening it then fails, and an empty map is
        // returned.
        if(Settings.getValue("language").equals("english")){
            logPath = pattern_logs_;
        }
        else if(Settings.getValue("language").equals("spanish")){
            logPath = sp_pattern_logs_;
        }
        else if(Settings.getValue("language").equals("russian")){
            logPath = ru_pattern_logs_;
        }
        else if(Settings.getValue("language").equals("farsi")){
            logPath = fa_pattern_logs_;
        }
        
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(logPath)));
            String aLine = null;
            while((aLine = br.readLine())!=null){
                if(aLine.trim().equals("+++++++++++++++++++++++++++++")){
                    // After each marker, the key is the next line's text between its first and
                    // second ':', and the value is the line after that. "pattern: a b" followed by
                    // "c d" gives "a b" -> "c d". A later marker with the same key overwrites the
                    // earlier one. A marker on the last line makes readLine return null, which
                    // throws NullPointerException.
                    String t_pattern = br.readLine().split(":")[1].trim();
                    String c_pattern = br.readLine().trim();
                    pattern_logs.put(t_pattern, c_pattern);
                }
            }
            System.out.println("pattern logs: " + pattern_logs);
            
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return pattern_logs;
    }
    
    //--------------------------------------------------------------------------------------
    public static double calExImageability (String word, ExtImgbilityAndCcrness eic_){
        System.out.println("in imageability calculation");
        // Assigning eic_ here changes only the parameter, which hides the static field. A null
        // argument therefore builds a new scorer on every call. The POS passed is always "v".
        if (eic_ == null)
            eic_ = new ExtImgbilityAndCcrness(wn_);
        double score = eic_.getExtImageability(word, "v", eic_.HYPOONESYNSETNEW);
        return score;
    }
    
    //--------------------------------------------------------------------------------------
    /**
     * @param concreteness_
     * @param imageability_ 
     */
    public void initIandC(Concreteness concreteness_, Imageability imageability_) {
        this.concreteness_ = concreteness_;
        this.imageability_ = imageability_;
    }    

    /**
     * initialize Spanish I and C
     * @param concreteness_
     * @param imageability_ 
     */
    public void initSPIandC(SpConcreteness concreteness_, SpImageability imageability_) {
        this.spconcreteness_ = concreteness_;
        this.spimageability_ = imageability_;
    }
    
    public void initRUIandC(RuConcreteness concreteness_, RuImageability imageability_) {
        this.ruConcreteness = concreteness_;
        this.ruImagebility = imageability_;
    }

    public void initFaIandC(FaConcreteness concreteness_, FaImageability imageability_) {
        this.faConcreteness = concreteness_;
        this.faImagebility = imageability_;
    }

    //-----------------------------------------------------------------------
    
     /**
     *
     * @param par node to score
     * @return imageability score for this word.
     */
    public double calImg (Node par) {
        // Scores of 0 or less count as missing. The order tried is the base form with the node's
        // POS letter, then "n", "v" and "a", then the lower-cased surface form in the same order.
        // The first positive score wins; otherwise the last score is returned.
        if (Settings.getValue("language").equals("russian")){
            String child_bf = ruwn_.Morphology(par.getName().toLowerCase());
            String pos = par.getPos().substring(0,1).toLowerCase();
            if(ru_eic_ == null){
                ru_eic_ = new RUExtImgbilityAndCcrness();
            }
            //-----------------------------------------------------            
            // Trying to make up a word without base form by original 
            // word+POS.
            double node_ex_img =  ru_eic_.getExtImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "a");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(par.getName().toLowerCase(), pos);
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(par.getName().toLowerCase(), "n");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(par.getName().toLowerCase(), "v");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(par.getName().toLowerCase(), "a");
            return node_ex_img;
        }
        else if(Settings.getValue("language").equals("english")){
            // -1 marks a node that is not scored: it has no POS, or its tag starts with none of N,
            // V or JJ.
            if(par.getPos() == null)
                return -1;
            
            // Created on first use and shared with calCon, which does not create it.
            if(eic_ == null){
                eic_ = new ExtImgbilityAndCcrness(wn_);
            }
            
            if(!par.getPos().startsWith("N") && !par.getPos().startsWith("V") && !par.getPos().startsWith("JJ")){
                return -1;
            }
            
            // The lemma found here is written back to the node, so calCon and later calls reuse
            // it. When getBaseForm returns null, the surface word is stored instead.
            String child_bf = par.getLemmaWord();
            if(child_bf == null){
                child_bf = wn_.getBaseForm(par.getName(), "noun");
                par.setLemmaWord(child_bf);
            }   
            if(child_bf == null){
                child_bf = par.getName();
                par.setLemmaWord(child_bf);
            }
            
            String pos = "noun";
            if(par.getPos().startsWith("V")){
                pos = "verb";
            }
            else if(par.getPos().startsWith("A")){
                pos = "adj";
            }
            
            double node_ex_img =  eic_.getExtImageability(child_bf, pos, eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "n",  eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "v",  eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "a",  eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0){
                String originalWord = par.getName();                
                double node_img =  eic_.getExtImageability(originalWord, pos, eic_.HYPOONESYNSETNEW);
                if(node_img <=0)
                    node_img =  eic_.getExtImageability(originalWord, "n",  eic_.HYPOONESYNSETNEW);
                if(node_img <=0)
                    node_img =  eic_.getExtImageability(originalWord, "v",  eic_.HYPOONESYNSETNEW);
                if(node_img <=0)
                    node_img =  eic_.getExtImageability(originalWord, "a",  eic_.HYPOONESYNSETNEW);  
                return node_img;
            }
            return node_ex_img;
        }
        else if(Settings.getValue("language").equals("spanish")){
            // New scorers are built on every call, and these locals hide the fields of the same
            // name. par.getPos() must not be null in this branch.
            SpImageability spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            SpConcreteness spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            String child_bf = par.getLemmaWord();
            String pos = "n";
            if(par.getPos().startsWith("V")){
                pos = "v";
            }
            else if(par.getPos().startsWith("A")){
                pos = "a";
            }
            //-----------------------------------------------------            
            double node_ex_img =  spimageability_.calImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "a");
            if(node_ex_img <=0){
                String originalWord = par.getName();                
                double node_img =  spimageability_.calImageability(originalWord, pos);
                if(node_img <=0)
                    node_img =  spimageability_.calImageability(originalWord, "n");
                if(node_img <=0)
                    node_img =  spimageability_.calImageability(originalWord, "v");
                if(node_img <=0)
                    node_img =  spimageability_.calImageability(originalWord, "a");  
                return node_img;
            }
            return node_ex_img;
        }
        else if (Settings.getValue("language").equals("farsi")){
            // Unlike the other languages, Farsi scores both the lemma and the surface form and
            // returns the larger, so both chains always run.
            initFaEIC();
            String child_bf = par.getLemmaWord();
            String pos = par.getPos().substring(0,1).toLowerCase();
            double node_ex_img =  fa_eic_.getExtImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "a");
            double node_ex_img_ori =  fa_eic_.getExtImageability(par.getName().toLowerCase(), pos);
            if(node_ex_img_ori <=0)
                node_ex_img_ori =  fa_eic_.getExtImageability(par.getName().toLowerCase(), "n");
            if(node_ex_img_ori <=0)
                node_ex_img_ori =  fa_eic_.getExtImageability(par.getName().toLowerCase(), "v");
            if(node_ex_img_ori <=0)
                node_ex_img_ori =  fa_eic_.getExtImageability(par.getName().toLowerCase(), "a");
            if(node_ex_img > node_ex_img_ori)
                return node_ex_img;
            else
                return node_ex_img_ori;
        }
        // Any other language setting gives -1.
        return -1;
    }

    
    /**
     * @param child_bf base form of the word
     * @param pos part of speech tried first
     * @return imageability score for this word.
     */
    public static double calImg (String child_bf, String pos) {
        // Same fallback as calImg(Node) but with no surface-form retry. pos is tried first, then
        // "n", "v" and "a".
        if (Settings.getValue("language").equals("russian")){
            if(ru_eic_ == null){
                ru_eic_ = new RUExtImgbilityAndCcrness();
            }
            //-----------------------------------------------------            
            double node_ex_img =  ru_eic_.getExtImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  ru_eic_.getExtImageability(child_bf, "a");
            return node_ex_img;
        }
        else if(Settings.getValue("language").equals("english")){
            
            if(eic_ == null){
                eic_ = new ExtImgbilityAndCcrness(wn_);
            }
            double node_ex_img =  eic_.getExtImageability(child_bf, pos, eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "n",  eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "v",  eic_.HYPOONESYNSETNEW);
            if(node_ex_img <=0)
                node_ex_img =  eic_.getExtImageability(child_bf, "a",  eic_.HYPOONESYNSETNEW);
            return node_ex_img;
        }
        else if(Settings.getValue("language").equals("spanish")){
            SpImageability spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            SpConcreteness spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            //-----------------------------------------------------            
            double node_ex_img =  spimageability_.calImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  spimageability_.calImageability(child_bf, "a");
            return node_ex_img;
        }
        else if (Settings.getValue("language").equals("farsi")){
            initFaEIC();
            double node_ex_img =  fa_eic_.getExtImageability(child_bf, pos);
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "n");
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "v");
            if(node_ex_img <=0)
                node_ex_img =  fa_eic_.getExtImageability(child_bf, "a");
            return node_ex_img;
        }
        return -1;
    }
    

   /**
    * @param par node to score
    * @return concreteness score for this word.
    */
    public double calCon (Node par) {
        if (Settings.getValue("language").equals("russian")){
            String child_bf = ruwn_.Morphology(par.getName().toLowerCase());
            String pos = par.getPos().substring(0,1).toLowerCase();
            
                       
            // Trying to make up a word without base form by original 
            // word + POS.
            double node_ex_con =  ru_eic_.getExtConcreteneess(child_bf, pos);
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(child_bf, "n");
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(child_bf, "v");
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(child_bf, "a");
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), pos);
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), "n");
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), "v");
            if(node_ex_con <=0)
                node_ex_con =  ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), "a");
            return node_ex_con;
        }
        else if(Settings.getValue("language").equals("english")){
            // Unlike calImg, this branch does not check for a null POS, and it relies on eic_
            // having been created by calImg.
            if(!par.getPos().startsWith("N") && !par.getPos().startsWith("V") && !par.getPos().startsWith("JJ")){
                return -1;
            }
            
            String child_bf = par.getLemmaWord();
            if(child_bf == null){
                child_bf = wn_.getBaseForm(par.getName(), "noun");
                par.setLemmaWord(child_bf);
            }
            if(child_bf == null){
                child_bf = par.getName();
                par.setLemmaWord(child_bf);
            }
            
            String pos = "noun";
            if(par.getPos().startsWith("V")){
                pos = "verb";
            }
            else if(par.getPos().startsWith("A")){
                pos = "adj";
            }
            
            double node_ex_con =  eic_.getExtConcreteneess(child_bf, pos, eic_.HYPOONESYNSETNEW);
            if(node_ex_con <=0)
                node_ex_con =  eic_.getExtConcreteneess(child_bf, "n",  eic_.HYPOONESYNSETNEW);
            if(node_ex_con <=0)
                node_ex_con =  eic_.getExtConcreteneess(child_bf, "v",  eic_.HYPOONESYNSETNEW);
            if(node_ex_con <=0)
                node_ex_con =  eic_.getExtConcreteneess(child_bf, "a",  eic_.HYPOONESYNSETNEW);
            if(node_ex_con <=0){
                String originalWord = par.getName();                
                double node_con =  eic_.getExtConcreteneess(originalWord, pos, eic_.HYPOONESYNSETNEW);
                if(node_con <=0)
                    node_con =  eic_.getExtConcreteneess(originalWord, "n",  eic_.HYPOONESYNSETNEW);
                if(node_con <=0)
                    node_con =  eic_.getExtConcreteneess(originalWord, "v",  eic_.HYPOONESYNSETNEW);
                if(node_con <=0)
                    node_con =  eic_.getExtConcreteneess(originalWord, "a",  eic_.HYPOONESYNSETNEW);   
                return node_con;
            }
            return node_ex_con;
        }
        else if(Settings.getValue("language").equals("spanish")){
            SpImageability spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            SpConcreteness spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            String child_bf = par.getLemmaWord();
            String pos = "n";
            if(par.getPos().startsWith("V")){
                pos = "v";
            }
            else if(par.getPos().startsWith("A")){
                pos = "a";
            }
            //-----------------------------------------------------
            double node_ex_con =  spconcreteness_.calConcreteness(child_bf, pos);
            if(node_ex_con <=0)
                node_ex_con =  spconcreteness_.calConcreteness(child_bf, "n");
            if(node_ex_con <=0)
                node_ex_con =  spconcreteness_.calConcreteness(child_bf, "v");
            if(node_ex_con <=0)
                node_ex_con =  spconcreteness_.calConcreteness(child_bf, "a");
            if(node_ex_con <=0){
                String originalWord = par.getName();                
                double node_con =  spconcreteness_.calConcreteness(originalWord, pos);
                if(node_con <=0)
                    node_con =  spconcreteness_.calConcreteness(originalWord, "n");
                if(node_con <=0)
                    node_con =  spconcreteness_.calConcreteness(originalWord, "v");
                if(node_con <=0)
                    node_con =  spconcreteness_.calConcreteness(originalWord, "a");
                return node_con;
            }
            return node_ex_con;
        }
        else if (Settings.getValue("language").equals("farsi")){
            initFaEIC();
            String child_bf = par.getLemmaWord();
            String pos = par.getPos().substring(0,1).toLowerCase();
            double node_ex_con =  fa_eic_.getExtConcreteneess(child_bf, pos);
            if(node_ex_con <=0)
                node_ex_con =  fa_eic_.getExtConcreteneess(child_bf, "n");
            if(node_ex_con <=0)
                node_ex_con =  fa_eic_.getExtConcreteneess(child_bf, "v");
            if(node_ex_con <=0)
                node_ex_con =  fa_eic_.getExtConcreteneess(child_bf, "a");
            double node_ex_con_ori =  fa_eic_.getExtConcreteneess(par.getName().toLowerCase(), pos);
            if(node_ex_con_ori <=0)
                node_ex_con_ori =  fa_eic_.getExtConcreteneess(par.getName().toLowerCase(), "n");
            if(node_ex_con_ori <=0)
                node_ex_con_ori =  fa_eic_.getExtConcreteneess(par.getName().toLowerCase(), "v");
            if(node_ex_con_ori <=0)
                node_ex_con_ori =  fa_eic_.getExtConcreteneess(par.getName().toLowerCase(), "a");
            if(node_ex_con > node_ex_con_ori)
                return node_ex_con;
            else
                return node_ex_con_ori;
        }
        return -1;
    }
    
    //-----------------------------------------------------------------------
    public static void initFaEIC(){
        // Built once and shared by every Util. Both calImg methods and calCon call this before
        // use.
        if(fa_eic_ == null){
            fa_eic_ = new FAExtImgbilityAndCcrness();
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Compute the imageability score of each node.
     *
     * @param nodes
     */
    public void calImageability(ArrayList<Node> nodes) {
        // Scores are stored in node order, and getHighIandC pairs them with nodes by index.
        valImageability.clear();
        for (Node node : nodes) {
            valImageability.add(calImg(node));
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Compute the concreteness score of each node.
     *
     * @param nodes
     */
    public void calConcreteness(ArrayList<Node> nodes) {
        valConcreteness.clear();
        for (Node node : nodes) {
            valConcreteness.add(calCon(node));
        }
    }
    //-----------------------------------------------------------------------
    
    protected void calRuImagebility(ArrayList<Node> nodes) {
        // ru_eic_ is passed as it stands. It stays null until a calImg call has created it.
        RuImageability ruImagebility = new RuImageability(ruwn_, ru_eic_);
        valImageability = ruImagebility.calImageability(nodes);
    }

    protected void calRuConcreteness(ArrayList<Node> nodes) {
        RuConcreteness ruConcreteness = new RuConcreteness(ruwn_, ru_eic_);
        valConcreteness = ruConcreteness.calConcreteness(nodes);
    }
    
    private ArrayList<String> getHighImg(){
        ArrayList<String> highImg = new ArrayList<String>();
        for (Node node : highI.keySet()) {
            highImg.add(node.getName());
        }        
        return highImg;
    }

    private ArrayList<String> getHighCon(){
        ArrayList<String> highCon = new ArrayList<String>();
        for (Node node : highC.keySet()) {
            highCon.add(node.getName());
        }        
        return highCon;
    }
    
    /*--------------------------------------------------------------------------------*/

    /**
     * N words excluding topic terms above threshold
     * @param nodes
     * @param thrI
     * @param thrC
     * @return N words excluding topic terms above threshold
     */
    public ArrayList<Node> getHighIandC(ArrayList<Node> nodes, Double thrI, Double thrC) {
        // valImageability and valConcreteness must hold one score per node, in the same order as
        // nodes. A shorter list throws IndexOutOfBoundsException.
        ArrayList<Node> newnodes = new ArrayList<Node>();
        // highI and highC are replaced on every call, so getHighImg and getHighCon report only the
        // latest call.
        highI = new HashMap<Node, Double>();
        highC = new HashMap<Node, Double>();
        for (int i = 0; i < nodes.size(); i++) {
            // Thresholds are inclusive and default to -2.0, so the -1 "not scored" value also
            // passes. A node scored -1 is kept.
            if (valImageability.get(i) >= thrI) {
                highI.put(nodes.get(i), valImageability.get(i));
                // A node that passes both tests is added once, in first-seen order.
                if (newnodes.contains(nodes.get(i)) == false) {
                    newnodes.add(nodes.get(i));
                }
            }
            if (valConcreteness.get(i) >= thrC) {
                highC.put(nodes.get(i), valConcreteness.get(i));
                if (newnodes.contains(nodes.get(i)) == false) {
                    newnodes.add(nodes.get(i));
                }
            }
        }

        return newnodes;
    }
    
    /*--------------------------------------------------------------------------------*/
    private void matchTargetSource(Relation rel, ArrayList<Node> nodes) throws IOException, ClassNotFoundException {
        double dmax = 0.0;

        String word = "";
        String relVerb = "";
        // Only English computes a match. For other languages word stays empty and nothing is
        // written.
        if(Settings.getValue("language").equals("english")){
            SourceTargetMatch _stm = new SourceTargetMatch();
            relVerb = rel.getNameLemma().toLowerCase();
            word = _stm.matchTargetSource(nodes, relVerb);
            dmax = _stm.getMax();
        }
        
        if (word.equalsIgnoreCase("") == false) {
            String out = "Context=" + rel.getInstance().getSentence() + "\n" + "Concept=" + rel.getConcept().trim() + "\n" + "Verb=" + relVerb + "\n";
            out = out + "High I & C=";
            for (int i = 0; i < nodes.size(); i++) {
                out = out + nodes.get(i).getName() + ":";
            }
            // This drops the last ':' separator, so nodes a and b give "High I & C=a:b". With no
            // nodes it drops the '=' instead.
            out = out.substring(0, out.length() - 1) + "\n" + "Word=" + word + "( "+ dmax+" )";
            out = out + "\n";
            // writing the results
            outputTargetSourceRel(out);
        }
    }

    private void outputTargetSourceRel(String strOutput) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The file opens in append mode, relative to the working directory, so records pile up
            // across runs. Each record ends with a blank line.
            BufferedWriter bw = new BufferedWriter(new FileWriter(new File("./SourceTargetMatch"), true));
        stringBuilder.append(strOutput + "\n");
            bw.append(stringBuilder.toString());
            bw.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private void outputLocalTopicTracking(String query, TargetInstance ti, ArrayList<Node> filterednodes, ArrayList<Node> newnodes, Double thrI, Double thrC) throws IOException {
        
        StringBuilder stringBuilder = new StringBuilder();
        
        String sQuery = ti.getConcept().trim();
        stringBuilder.append("-----=====-----\n");
        stringBuilder.append("Query: " + sQuery + "\n");
        // Before Context
        for (int i = ti.getBeforeContext().size() - 1; i >= 0; i--) {
            stringBuilder.append("-" + (i + 1) + "> " + ti.getBeforeContext().get(i).toString() + "\n");
        }
        stringBuilder.append("00> " + ti.getSentence() + "\n");

        // After Context
        for (int i = 0; i < ti.getAfterContext().size(); i++) {
            stringBuilder.append("##" + (i + 1) + "> " + ti.getAfterContext().get(i).toString() + "\n");
        }
        // Local Topics
        stringBuilder.append("+++ Filtered Words(local topics) in 00> +++\n");
        for (int i = 0; i < filterednodes.size(); i++) {
            stringBuilder.append(filterednodes.get(i).getName() + "\n");
        }
        stringBuilder.append("+++High Imageability>=" + thrI + "+++" + "\n");
        Iterator it = highI.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            stringBuilder.append(((Node) pairs.getKey()).getName() + " : " + pairs.getValue() + "\n");
        }

        stringBuilder.append("+++High Concreteness>=" + thrC + "+++" + "\n");
        it = highC.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            stringBuilder.append(((Node) pairs.getKey()).getName() + " : " + pairs.getValue() + "\n");
        }

    }

    //================================================================
    /**
     * Annotate each relation with its high imageability and concreteness words.
     *
     * @param rels
     */
    public void calWordFeature(ArrayList<Relation> rels) {
        int count = 0;
        String queryTerm = "";
        ArrayList<Relation> rels_new = new ArrayList<Relation>();
        for (Relation rel : rels) {
            TargetInstance ti = rel.getInstance();
            Graph ti_gr = ti.getSentenceGraph();
            ArrayList<Node> nodes = ti_gr.getNodes();
            if(Settings.getValue("language").equals("english")){
                ENFilter enfilter = new ENFilter();
                nodes = enfilter.exeFilter(ti, nodes, wn_);
                // calImageability must run before calConcreteness. Only calImg creates the shared
                // scorers eic_ and ru_eic_, and calCon uses them without a null check.
                calImageability(nodes);
                calConcreteness(nodes);
                // filter out all words containing query topic
                nodes = enfilter.removeTopicTerms(nodes);
                nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                rel.setHighICs(nodes);
                count++;
                
                rel.setHighCon(getHighCon()); // output high C
                rel.setHighImg(getHighImg()); // output high I
                rels_new.add(rel);
                count++;
            }
            else if (Settings.getValue("language").equals("russian")){
                RuFilter ruF = new RuFilter();
                nodes = ruF.exeFilter(ti, nodes, _rp, ruwn_);
                calImageability(nodes);
                calConcreteness(nodes);
                nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                
                count++;
                rel.setHighICs(nodes);
                rel.setHighCon(getHighCon()); // output high C
                rel.setHighImg(getHighImg()); // output high I
                rels_new.add(rel);
                count++;
            }

            else if (Settings.getValue("language").equals("spanish")){
                SPFilter spfilter = new SPFilter();
                nodes = spfilter.exeFilter(ti, nodes, TargetMessageSpanishParser.getSp(), swn_);
                
                if(spimageability_ == null){
                    spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
                    spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
                }
                calImageability(nodes);
                calConcreteness(nodes);                
                nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                rel.setHighICs(nodes);
                count++;
                
                rel.setHighCon(getHighCon()); // output high C
                rel.setHighImg(getHighImg()); // output high I
                rels_new.add(rel);
                
                count++;
                rel.setHighCon(removeDuplication(rel.getHighCon())); // output high C
                rel.setHighImg(removeDuplication(rel.getHighImg())); // output high I
            }
            else if (Settings.getValue("language").equals("farsi")){
                FaFilter ruF = new FaFilter();
                nodes = ruF.exeFilter(ti, nodes, _fp, fawn_);
                calImageability(nodes);
                calConcreteness(nodes);
                nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                
                count++;
                rel.setHighICs(nodes);
                rel.setHighCon(getHighCon()); // output high C
                rel.setHighImg(getHighImg()); // output high I
                rels_new.add(rel);
                count++;
            }
        }
    }
    
    private ArrayList<String> removeDuplication(ArrayList<String> list){
        ArrayList<String> newlist = new ArrayList<String>();
        for(int i=0; i<list.size(); i++){
            int x=0;
            for(int j=0;j<list.size();j++){
                if((i!=j) && list.get(i) == list.get(j)){
                    x=1;
                }
            }
            if(x==0){
                newlist.add(list.get(i));
            }
        }
        return newlist;
    }


    /**
     * Count the relations whose node name and concept match the given relation.
     */
    public static int countRels(Relation rel){
        int count = 0;
        // Every stored page is searched, and the given relation counts itself when it is stored
        // there. Names and concepts are compared with equals, so case matters.
        for(HashMap<String, ArrayList<Relation>> rels : testmainNew.all_pgs_rels_){
            ArrayList<String> keys = new ArrayList(Arrays.asList(rels.keySet().toArray()));
            for(String key : keys){
                ArrayList<Relation> relations = rels.get(key);
                for(Relation relation : relations){
                    if(relation.getRelNode().getName().equals(rel.getRelNode().getName())){
                        if(relation.getConcept().equals(rel.getConcept())){
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    //------------------------------------------------------------------
    // Assign Proto-source to Source domain
    //------------------------------------------------------------------

    /**
     * Merge SD with Proto-sources
     * @param path_ps
     * @param path_sd 
     */
    public void protoSourcesvsSD(String path_ps, String path_sd){
        // parseProtoSources returns null for a missing file, and assignSDtoPSD then throws
        // NullPointerException at its first lookup.
        HashMap<String, String> psVsSD = parseProtoSources(path_ps);
        assignSDtoPSD(psVsSD, path_sd);
    }

    /**
     * Read proto-sources
     * @param path
     * @return the word to head map, or null if the file is missing
     */
    public HashMap<String, String> parseProtoSources(String path){
        BufferedReader br = null;
        HashMap<String, String> psVsSD = new HashMap<String, String>();
        try {
            br = new BufferedReader(new FileReader(new File(path)));
            String a_line = null;
            String head = null;
            try {
                while ((a_line = br.readLine()) != null) {
                    // Cluster words map to the most recent head line, and a cluster before any
                    // head maps to null. For "+++Head: war|3" the head is "war".
                    if (a_line.startsWith("+++Head:")) {
                        String[] items = a_line.split(": ");
                        head = items[1].trim().split("\\|")[0];
                        System.out.println("head: " + head);
                    }
                    else if(a_line.startsWith("cluster: ")){
                        String[] items = a_line.split(": ");
                        // Only '[' is removed here. "cluster: [fire|2, flame|1]" maps fire and
                        // flame to the current head. A last entry without '|' keeps its ']'. A
                        // word in several clusters keeps the last head.
                        String[] entries = items[1].replace("[", "").split(", ");
                        for(String entry : entries){
                            String word = entry.split("\\|")[0];
                            System.out.println("save: " + word + "  -----  " + head);
                            psVsSD.put(word, head);
                        }
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            // Null, not an empty map, tells the caller the file was missing. A read error midway
            // returns what was read so far.
            psVsSD = null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return psVsSD;
    }

    /**
     * Assign proto-sources to SD
     * @param psVsSD
     * @param path 
     */
    public void assignSDtoPSD(HashMap<String, String> psVsSD, String path){
        BufferedReader br = null;
        BufferedWriter bw = null;
        StringBuffer output = new StringBuffer();
        try {
            br = new BufferedReader(new FileReader(new File(path)));
            String a_line = null;
            try {
                while ((a_line = br.readLine()) != null) {
                    String[] items = a_line.split("\t");// items[0] is the proto-source word
                    // Each input line is copied with a tab and its head appended. A word with no
                    // head gets the text "null".
                    output.append(a_line).append("\t").append( psVsSD.get(items[0])).append("\n");
                }
                // output
                bw = new BufferedWriter(new FileWriter(new File(path+"_with_merging")));
                bw.write(output.toString());
                bw.flush();

            } catch (IOException ex) {
                Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
    
    private static HashMap<String, Double> readRelProbMap(String fileinput){
        HashMap<String, Double> mapRel = new HashMap<String, Double>();
        BufferedReader buff = null;
        try {
            File f = new File(fileinput);
            buff = new BufferedReader(new FileReader(f));
            String s = "";
            // Each line is a key, a tab, then a probability, so "x\t0.25" maps x to 0.25. Only
            // IOException is caught here.
            while ((s = buff.readLine()) != null) {
                String tokens[] = s.split("\t");
                mapRel.put(tokens[0],Double.valueOf(tokens[1]));
            }
            buff.close();
        } catch (IOException ex) {
        }
        return mapRel;
    }

    public static void main(String[] args){
        try {
            Util util_ = new Util();
            Settings.setValue("language", "spanish");
            sd_ = new SourceDomain();
            util_.removeDuplicated("/Users/user/NetBeansProjects/REMND/REMND/conf/EI_TargetTerms_es.txt");
        } catch (Exception ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void removeDuplicated(String path){
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(path)));
            String a_line = null;
            ArrayList<String> words = new ArrayList<String>();
            try {
                while ((a_line = br.readLine()) != null) {
                    // Words are compared trimmed and lower-cased. A repeated word is skipped
                    // silently, while a word found in any source-domain list is printed as
                    // removed. Nothing is written back; the kept list is only printed.
                    if(words.contains(a_line.trim().toLowerCase()) == false){
                        if(sd_.belongToAction(a_line.trim().toLowerCase()) == false){
                            if(sd_.belongToEvent(a_line.trim().toLowerCase()) == false){
                                if(sd_.belongToSDRels(a_line.trim().toLowerCase()) == false){
                                    if(sd_.belongToSD(a_line.trim().toLowerCase()) == false){
                                        words.add(a_line.trim().toLowerCase());
                                        continue;
                                    }
                                }
                            }
                        }
                        System.out.println("remove: " + a_line.trim().toLowerCase());
                    }
                }
                System.out.println("exclusion list: ");
                for(String word : words){
                    System.out.println(word);
                }
            } catch (IOException ex) {
                Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * At -2.0, every score of -1 or more passes getHighIandC.
     */
    private static Double thrImageability = -2.0;
    private static Double thrConcreteness = -2.0;
    public static PorterStemmer ps = new PorterStemmer();
    public static final String pattern_logs_ = "./output/english_input/complex/gov_test/Message.log";
    private static String sp_pattern_logs_ = "./output/spanish_input/complex/gov_test/Message.log";
    private static String ru_pattern_logs_ = "./output/russian_input/complex/gov_test/Message.log";
    private static String fa_pattern_logs_ = "./output/farsi_input/complex/gov_test/Message.log";
    private static String coca_path_ = "/Users/user/Documents/metaphor/source_domain_mapping/BaseSourceDomainsconsideredforGovernancemetaphors.txt";
    private static String ps_of_ps_ = "/Users/user/Documents/metaphor/System Design/cluster/english/proto-sources_clustering_more_predfs_first_2ss_for_predf.txt";
    private static String ps_list_ = "/Users/user/Documents/metaphor/System Design/cluster/english/proto_sources_by_frequency.txt";
    public static Wordnet wn_ = new Wordnet();
    public static RussianWordnet ruwn_ = new RussianWordnet();
    /**
     * Static fields are set up in the order they are written. wn_ must stay declared above fawn_,
     * which is built from it.
     */
    public static FarsiWordnet fawn_ = new FarsiWordnet(wn_);
    public static SpanishEuroWordnet spwn_ = new SpanishEuroWordnet();
    /**
     * Filled by parseCocaResultsSpanish and shared across calls. Entries are never removed in this
     * class.
     */
    public static HashMap<String, String> sp_basic_form_ = new HashMap<String, String>();
    HashMap<Node, Double> highI = null;
    HashMap<Node, Double> highC = null;
    private ArrayList<Double> valImageability = new ArrayList<Double>();
    private ArrayList<Double> valConcreteness = new ArrayList<Double>();
    private Concreteness concreteness_ = null;
    private Imageability imageability_ = null;
    private SpConcreteness spconcreteness_ = null;
    private SpImageability spimageability_ = null;
    private RuImageability ruImagebility = null;
    private RuConcreteness ruConcreteness = null;
    private FaImageability faImagebility = null;
    private FaConcreteness faConcreteness = null;    
    private HashMap<String, ArrayList> imageabilities_ = new HashMap<String, ArrayList>();
    private HashMap<String, ArrayList> concretenesses_ = new HashMap<String, ArrayList>();
    private SpanishWordnet swn_ = null;
    
    private static Double spthrImageability = -2.0;
    private static Double spthrConcreteness = -2.0;
    /**
     * Shared by all instances and created lazily by the calImg methods.
     */
    private static RUExtImgbilityAndCcrness ru_eic_ = null;
    private HashMap<String, ArrayList<Relation>> all_q_rels;
    private RussianParser _rp = null;
    private HashSet<String> bad_pts_ = new HashSet<String>();
    private Force force_;
    private FarsiParser _fp = null;
    private static ExtImgbilityAndCcrness eic_;
    private TargetRelationExtractor tre_ = null;
    private MRC mrc_ = null;
    private static FAExtImgbilityAndCcrness fa_eic_ = null;
    public static SourceDomain sd_ = new SourceDomain(); // check source domain
    public static boolean sd_renewed_ = false; // check if SD is updated
    /**
     * This runs while the class loads. A line in the probability file that has no tab, or a value
     * that is not a number, throws out of the initializer and stops Util from loading. A missing
     * file only leaves the map empty.
     */
    public static HashMap<String, Double> mapRel = readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMap");
}
