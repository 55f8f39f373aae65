/*
 * Turns the text reports of a clustering stage into Features records, and prints a listing of
 * misclassified test instances from Weka result files. extractFeatures splits one report into
 * candidate blocks at separator lines and sorts them into two groups at the Marked as FALSE line.
 * It passes the chosen group through processLines to extractRelation, which parses scores and
 * sentences into one Features per sentence. getNoDups, getIsMetaphors, getPrecision and getRecall
 * are helpers that filter and compare such lists by passage text. main builds a map from
 * normalized to raw sentences and hands it to extractNegatives, which joins result files, testing
 * ARFF files and passage files by instance number.
 */
package edu.evrenia.ils.remnd.weka.test;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Repository;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FeatureExtractorMain {

    /**
     * The passage map is read first because extractNegatives prints original sentences by looking
     * them up in it; args is not used.
     */
    public static void main(String[] args) {
        FeatureExtractorMain fe = new FeatureExtractorMain();
        HashMap<String, String> passages = fe.getPassageHashMap();
        extractNegatives(passages);

    }

    /**
     * Keeps one Features per distinct passage string: each put overwrites the earlier entry, so
     * the last occurrence wins. The result follows HashMap key iteration order, not input order,
     * so for passages [A1, B, A2] it holds A2 and B in unspecified order.
     */
    public static ArrayList<Features> getNoDuplicates(ArrayList<Features> f_list) {
        HashMap<String, Features> f_map = new HashMap<String, Features>();
        for (int i = 0; i < f_list.size(); i++) {
            f_map.put(f_list.get(i).getPassage(), f_list.get(i));
        }
        ArrayList<Features> features = new ArrayList<>();
        for (String key : f_map.keySet()) {
            features.add(f_map.get(key));
        }
        return features;
    }

    /**
     * Keeps the last Features for each passage, like getNoDuplicates, but preserves input order.
     * The first pass records each passage's last index, and the second keeps an element only at
     * that index. For passages [A, B, A] the map holds A→2 and B→1, so the result is [B, A at
     * index 2].
     */
    public static ArrayList<Features> getNoDups(ArrayList<Features> f_list) {
        ArrayList<Features> no_dups = new ArrayList<>();
        HashMap<String, Integer> f_map = new HashMap<String, Integer>();
        for (int i = 0; i < f_list.size(); i++) {
            f_map.put(f_list.get(i).getPassage(), i);
        }
        for (int i = 0; i < f_list.size(); i++) {            
            // The Integer from the map is unboxed for ==, so values are compared, not references.
            if(f_map.get(f_list.get(i).getPassage())==i)
                no_dups.add(f_list.get(i));            
        }
        return no_dups;
    }

    /**
     * The numerator counts every (relation, metaphor) pair with equal passages, and the
     * denominator is the size of is_relation. One relation passage that matches two metaphor
     * entries adds 2, so the value can exceed 1 unless both lists hold distinct passages, as
     * getNoDups gives. An empty is_relation yields 0.0/0.0, which is NaN.
     */
    public static double getPrecision(ArrayList<Features> is_relation, ArrayList<Features> isMetaphors) {
        double precision = 0;
        double is_r = (double) is_relation.size();
        double is_m = (double) isMetaphors.size();

        double counter = 0;
        for (Features f : is_relation) {
            String tmp = f.getPassage();
            for (Features m : isMetaphors) {
                String m_tmp = m.getPassage();
                if (tmp.equals(m_tmp)) {
                    counter++;
                }
            }
        }
        precision = counter / is_r;
        System.out.println("relation: " + is_r);
        System.out.println("metaphor: " + is_m);
        System.out.println("precision: " + precision);
        return precision;
    }

    /**
     * Counts pairs the same way as getPrecision but divides by the size of isMetaphors; 3 matches
     * among 4 metaphors give 0.75, and an empty isMetaphors gives NaN.
     */
    public static double getRecall(ArrayList<Features> is_relation, ArrayList<Features> isMetaphors) {
        double recall = 0;
        double is_r = (double) is_relation.size();
        double is_m = (double) isMetaphors.size();

        double counter = 0;
        for (Features f : is_relation) {
            String tmp = f.getPassage();
            for (Features m : isMetaphors) {
                String m_tmp = m.getPassage();
                if (tmp.equals(m_tmp)) {
                    counter++;
                }
            }
        }
        recall = counter / is_m;
        System.out.println("relation: " + is_r);
        System.out.println("metaphor: " + is_m);
        System.out.println("recall: " + recall);
        return recall;
    }

    /**
     * Selects items whose is_metaphor value is exactly 1 when is_Metaphor is true, or exactly 0
     * otherwise; any other value falls into neither list.
     */
    public static ArrayList<Features> getIsMetaphors(ArrayList<Features> sets, boolean is_Metaphor) {
        ArrayList<Features> list = new ArrayList<>();
        for (Features item : sets) {
            if (is_Metaphor) {
                if (item.getIs_metaphor() == 1) {
                    list.add(item);
                }
            } else {
                if (item.getIs_metaphor() == 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Returns a fresh list that is filled only when extraction produced at least two Features; a
     * null, empty or single-element result comes back as an empty list.
     */
    public static ArrayList<Features> readClusteringOutput(Relation rel, ArrayList<String> remnd_output, int isRelation) {
        ArrayList<Features> features = new ArrayList<>();
        ArrayList<Features> all = new ArrayList<>();//all clustering outputs
        features = extractFeatures(rel, remnd_output, isRelation);
        if (features != null && features.size() > 1) {
            all.addAll(features);
        }
        return all;
    }

    /**
     * Lines between separator lines form one candidate block. Blocks closed by a separator before
     * the Marked as FALSE line go to lines_1, and blocks closed after it go to lines_0; only
     * blocks that mention Before or After are kept that way. isRelation 1 processes lines_1, 0
     * processes lines_0, and any other value returns an empty list.
     */
    public static ArrayList<Features> extractFeatures(Relation rel, ArrayList<String> remnd_output, int isRelation) {
        ArrayList<Features> features = new ArrayList<>();
        ArrayList<StringBuffer> lines_1 = new ArrayList<StringBuffer>();
        ArrayList<StringBuffer> lines_0 = new ArrayList<StringBuffer>();
        boolean is_or_not = true;// true: is, false: not
        StringBuffer line = new StringBuffer();
        for (String a_line : remnd_output) {

            // Stopping at the IDF banner keeps that section's lines out of every candidate block.
            if (a_line.equals("****************************IDF output************************")) {
                break;
            }
            // The static sentence_counter grows on every context line, across calls.
            if (a_line.startsWith(SENTENCE_MARK)) {
                sentence_counter++;
            }
            // A separator closes the buffered block. A block without Before or After, such as text
            // ahead of the first separator that lacks both words, is dropped.
            if (a_line.startsWith(relation_mark)) {   //new candidate
                if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
                    // is_or_not only moves from true to false, so a block's position in the report
                    // decides its group.
                    if (is_or_not) {
                        lines_1.add(line);
                    } else {
                        lines_0.add(line);
                    }
                }
                line = new StringBuffer();
            } else if (!a_line.equals("==================================Marked as FALSE======================")) {
                line.append(a_line + "\n");
            } else if (a_line.equals("==================================Marked as FALSE======================")) {
                is_or_not = false;
                lines_1.add(line);
                line = new StringBuffer();
            }

        }

        // The last block has no closing separator, so it is added here. It goes to lines_0
        // whatever is_or_not is, and only if it mentions Before or After.
        if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
            lines_0.add(line);
        }
        if (isRelation == 0) {
            features = processLines(rel, lines_0, 0);
        } else if (isRelation == 1) {
            features = processLines(rel, lines_1, 1);
        }
        return features;
    }

    /**
     * Joins the extractRelation output of each block in order. A block that yields no Features,
     * such as one with no context line, is printed to standard output and adds nothing.
     */
    public static ArrayList<Features> processLines(Relation rel, ArrayList<StringBuffer> lines, int isRelation) {
        ArrayList<Features> features = new ArrayList<>();

        for (StringBuffer line : lines) {
            ArrayList<Features> f = extractRelation(rel, line, isRelation);
            if (!f.isEmpty() && f != null) {
                features.addAll(f);
            } else {
                System.out.println("f is null");
                System.out.println(line);
                System.out.println();
            }

        }
        return features;
    }

    /**
     * Builds one Features per context sentence in the block. Type lines supply cluster type,
     * frequency, cluster size and four scores, while image and concreteness lines are matched to
     * sentences by position. The same score lists are passed to every Features built from the
     * block, so the sentences of one block carry identical cluster data.
     */
    public static ArrayList<Features> extractRelation(Relation rel, StringBuffer line, int isRelation) {
        ArrayList<Features> fList = new ArrayList<>();
        ArrayList<String> sentences = new ArrayList<String>();
        ArrayList<String> img_scores = new ArrayList<String>();
        ArrayList<String> con_scores = new ArrayList<String>();
        // i counts the Type lines in the block and later becomes no_can_cls.
        int i = 0;
        String candidate = line.toString();
        String[] s_lines = candidate.split("\n");
        ArrayList<Double> i_score = new ArrayList<Double>();
        ArrayList<Double> mean_i_score = new ArrayList<Double>();
        ArrayList<Double> c_score = new ArrayList<Double>();
        ArrayList<Double> mean_c_score = new ArrayList<Double>();
        ArrayList<Integer> cluster_frequency = new ArrayList<Integer>();
        ArrayList<Integer> size_of_ps = new ArrayList<Integer>();
        ArrayList<Integer> cls_types = new ArrayList<Integer>();
        for (String s_line : s_lines) {

            if (s_line.startsWith(TYPE)) {

                // Every Type line adds exactly one entry, so cls_types has one entry per Type
                // line.
                if (s_line.startsWith("Type: PreDefDom")) {
                    cls_types.add(1);
                } else {
                    cls_types.add(0);
                }
                // Fields are split on a comma followed by a tab, which leaves commas inside a
                // member list intact.
                String[] tmp = s_line.split("," + IC_MARK);
                for (String t : tmp) {
                    if (t.contains(FREQ)) {
                        // Takes the text after the last Freq: occurrence, so a field ending "Freq:
                        // 12" gives 12. Any trailing non-digit text makes parseInt throw
                        // NumberFormatException, which propagates out of extractFeatures.
                        cluster_frequency.add(Integer.parseInt(t.split(FREQ)[t.split(FREQ).length - 1]));
                    }
                    if (t.contains(SCLS)) {
                        // Cluster size is the number of comma-separated parts of the field, so
                        // "cluster: a,b,c" counts 3.
                        size_of_ps.add(t.split(",").length);
                    }
                }
                // The last field should hold four tab-separated "label: value" scores. With any
                // other count the line still adds to cls_types and i, but to none of the four
                // score lists, so those lists come out shorter.
                String ic = tmp[tmp.length - 1];
                String[] ics = ic.split("\t");
                if (ics == null || ics.length != 4) {
                } else {
                    // Index 1 of split(": ") is the value, so "x: 0.42" gives 0.42. A field
                    // without ": " throws ArrayIndexOutOfBoundsException.
                    i_score.add(Double.valueOf(ics[0].split(SCORE_MARK)[1]));
                    mean_i_score.add(Double.valueOf(ics[1].split(SCORE_MARK)[1]));
                    c_score.add(Double.valueOf(ics[2].split(SCORE_MARK)[1]));
                    mean_c_score.add(Double.valueOf(ics[3].split(SCORE_MARK)[1]));
                }

                i++;
            }
            if (s_line.startsWith(SENTENCE_MARK)) {
                // Drops double quotes, apostrophes, hyphens and all whitespace, the same steps
                // getPassageHashMap applies, so the result is a key into that map.
                sentences.add(s_line.substring(SENTENCE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").trim());
            }

            if (s_line.startsWith(IMG_MARK)) {
                // Image and concreteness values stay raw text until a Features is built.
                img_scores.add(s_line.substring(IMG_MARK.length()));
            }
            if (s_line.startsWith(CONCRETENESS_MARK)) {
                con_scores.add(s_line.substring(CONCRETENESS_MARK.length()));
            }
        }
        System.out.println(sentences.size() + "\t" + img_scores.size() + "\t" + con_scores.size());
        // True exactly when the block has a context line and at least one sentence was collected;
        // any other block yields an empty list.
        if (!(!candidate.contains(SENTENCE_MARK) || sentences.size() <= 0)) {
            s_counter += sentences.size();
            for (int s = 0; s < sentences.size(); s++) {
                Features f = new Features();
                // When no Type line had four score fields, none of the six list setters is called,
                // and those fields keep the Features defaults.
                if (i_score == null || i_score.isEmpty()) {

                } else {
                    f.setI_score(i_score);
                    f.setMean_i_score(mean_i_score);
                    f.setC_score(c_score);
                    f.setMean_c_score(mean_c_score);
                    f.setCluster_frequency(cluster_frequency);
                    f.setSize_of_ps(size_of_ps);
                }
                // The count of Type lines is the same for every sentence of the block.
                if (candidate.contains(TYPE)) {
                    f.setNo_can_cls(i);
                }
                // Only the block's first line is checked for the target-concept flag.
                if (s_lines[0].contains(CONTAINS_TC)) {
                    f.setContains_tc(1);
                } else {
                    f.setContains_tc(0);
                }
                // Set to 1 when any Type line in the block was PreDefDom.
                if (cls_types.contains(1)) {
                    f.setCls_type_contains_predefdom(1);
                } else {
                    f.setCls_type_contains_predefdom(0);
                }

                f.setRelation(isRelation);
                f.setPassage(sentences.get(s));
                // Affect depends only on the relation name, so every Features from one call gets
                // the same value.
                f.setAffect(Repository.getValence(rel.getName()));
                // Sentence s takes the s-th image and the s-th concreteness score, which requires
                // con_scores to be at least as long as img_scores. Sentences past the end get -1
                // for both, and with no image line neither setter is called.
                if (!img_scores.isEmpty()) {
                    if (s < img_scores.size()) {
                        f.setRelation_img(Double.parseDouble(img_scores.get(s)));
                        f.setRelation_cct(Double.parseDouble(con_scores.get(s)));
                    } else {
                        f.setRelation_img(-1);
                        f.setRelation_cct(-1);
                    }

                }
                fList.add(f);

            }
        }

        return fList;
    }

    /**
     * Removes double quotes, comma-space pairs and apostrophes, so "a, b's" becomes "abs". It
     * keeps hyphens and other whitespace, so its output is not a key into the passage map.
     */
    public static String processSentence(String line) {
        String result = line.replace("\"", "").replace(", ", "").replace("'", "");
        return result;
    }

    /**
     * Codes agentive as 1, patientive as 2, propertive as 3 and anything else as 0. The match is
     * exact and case-sensitive, and a null argument throws NullPointerException.
     */
    public static int reltioanConversion(String relation_type) {
        int rc = 0;
        if (relation_type.equals("agentive")) {
            rc = 1;
        } else if (relation_type.equals("patientive")) {
            rc = 2;
        } else if (relation_type.equals("propertive")) {
            rc = 3;
        }
        return rc;
    }

    /**
     * Maps each normalized sentence to the raw text after the context marker, over every regular
     * file in ./output/clustering_output. Subdirectories are skipped, and a later file with the
     * same normalized sentence overwrites the earlier value. If the directory cannot be listed,
     * listFiles returns null and Arrays.asList throws. The catch then logs the error, and the map
     * is returned as filled so far, which also happens on any read error.
     */
    public HashMap<String, String> getPassageHashMap() {
        HashMap<String, String> passages = new HashMap<String, String>();
        HashMap<String, ArrayList<String>> relations = new HashMap<String, ArrayList<String>>();
        BufferedReader br = null;

        try {
            String a_line = "";
            ArrayList<File> files = new ArrayList<>(Arrays.asList(new File("./output/clustering_output").listFiles()));

            for (File file : files) {
                if (file.isDirectory()) {

                } else {
                    br = new BufferedReader(new FileReader(file));
                    a_line = "";
                    while ((a_line = br.readLine()) != null) {
                        if (a_line.startsWith(SENTENCE_MARK)) {
                            // The key uses extractRelation's normalization, so its passages find
                            // their raw text here.
                            String tmp = a_line.substring(SENTENCE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").trim();
                            passages.put(tmp, a_line.substring(SENTENCE_MARK.length()));

                        }

                    }

                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        return passages;
    }

    /**
     * Returns the concept paired with a sentence in the files under ./data/english. Passage and
     * Concept lines go into two lists that are paired by position, so the files must list them in
     * matching order. The loop does not stop at a match, so the last matching passage wins. If
     * nothing matches, or reading fails before a match, the result is "not found".
     */
    public String getConcepts(String sentence) {
        HashMap<String, ArrayList<String>> relations = new HashMap<String, ArrayList<String>>();
        ArrayList<String> sentences = new ArrayList<String>();
        ArrayList<String> concepts = new ArrayList<String>();
        String concept = "not found";
        BufferedReader br = null;

        try {
            String a_line = "";
            ArrayList<File> files = new ArrayList<>(Arrays.asList(new File("./data/english").listFiles()));

            for (File file : files) {
                if (file.isDirectory()) {

                } else {
                    br = new BufferedReader(new FileReader(file));
                    a_line = "";
                    while ((a_line = br.readLine()) != null) {
                        if (a_line.startsWith("Passage:  \t")) {
                            sentences.add(a_line.substring("Passage:  \t".length()));

                        }
                        if (a_line.startsWith("Concept:  \t")) {
                            concepts.add(a_line.substring("Concept:  \t".length()));

                        }

                    }

                }
            }
            for (int i = 0; i < sentences.size(); i++) {
                // Colons are stripped on both sides here, unlike in the passage-map normalization.
                String tmp1 = sentence.replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll(":", "").replaceAll("\\s", "").trim();
                String tmp2 = sentences.get(i).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll(":", "").replaceAll("\\s", "").trim();
                // A match can be equality or containment either way, so a fragment of a longer
                // passage also counts, and so does a passage that is a fragment of the sentence.
                if (tmp2.equals(tmp1) || tmp2.contains(tmp1) || tmp1.contains(tmp2)) {
                    concept = concepts.get(i);
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        return concept;
    }

    /**
     * Prints the original passage, m4 score, ordering label and testing ARFF line of each instance
     * listed in the results files. A file is assigned to one of four groups by the first of the
     * digits 0, 1, 2 and 3, checked in that order, that appears in its name, so "set1_0.txt" goes
     * to group 0. A name with none of them is ignored. Any exception ends the whole run through
     * the single catch.
     */
    public static void extractNegatives(HashMap<String, String> passages) {
        BufferedReader br = null;
        MappingReader mr = new MappingReader();
        // m4 is loaded before the try, so an exception from MappingReader is not logged by the
        // catch below.
        HashMap<String, Double> m4 = mr.retrieveM4withScore();
        try {
            String a_line;
            ArrayList<File> files = new ArrayList<>(Arrays.asList(new File("./tmp/weka/results/4.10-3/").listFiles()));
            HashMap<String, String> negatives0 = new HashMap<String, String>();
            HashMap<String, String> negatives1 = new HashMap<String, String>();
            HashMap<String, String> negatives2 = new HashMap<String, String>();
            HashMap<String, String> negatives3 = new HashMap<String, String>();
            for (File file : files) {
                if (file.isDirectory()) {

                } else {
                    br = new BufferedReader(new FileReader(file));
                    a_line = "";
                    System.out.println(file.getName());
                    while ((a_line = br.readLine()) != null) {
                        // Both indented forms are skipped, so only lines without that indentation
                        // can be recorded.
                        if (!a_line.startsWith("     \t") && !a_line.startsWith("    \t")) {
                            // The spacing in these patterns must match the results file exactly.
                            // "10" and "01" record which of the two orderings the line showed, and
                            // the key is the instance number, the first whitespace-separated field.
                            if (a_line.contains("2:1        1:0")) {
                                // A later line with the same instance number in the same group
                                // replaces the earlier label.
                                if (file.getName().contains("0")) {
                                    negatives0.put(a_line.trim().split("\\s+")[0], "10");
                                } else if (file.getName().contains("1")) {
                                    negatives1.put(a_line.trim().split("\\s+")[0], "10");
                                } else if (file.getName().contains("2")) {
                                    negatives2.put(a_line.trim().split("\\s+")[0], "10");
                                } else if (file.getName().contains("3")) {
                                    negatives3.put(a_line.trim().split("\\s+")[0], "10");
                                }
                            } else if (a_line.contains("1:0        2:1")) {
                                if (file.getName().contains("0")) {
                                    negatives0.put(a_line.trim().split("\\s+")[0], "01");
                                } else if (file.getName().contains("1")) {
                                    negatives1.put(a_line.trim().split("\\s+")[0], "01");
                                } else if (file.getName().contains("2")) {
                                    negatives2.put(a_line.trim().split("\\s+")[0], "01");
                                } else if (file.getName().contains("3")) {
                                    negatives3.put(a_line.trim().split("\\s+")[0], "01");
                                }
                            }
                        }

                    }

                }

            }
            ArrayList<File> files1 = new ArrayList<>(Arrays.asList(new File("./tmp/weka/arff/4.10-3-testing/").listFiles()));
            HashMap<String, String> testing0 = new HashMap<String, String>();
            HashMap<String, String> testing1 = new HashMap<String, String>();
            HashMap<String, String> testing2 = new HashMap<String, String>();
            HashMap<String, String> testing3 = new HashMap<String, String>();
            for (File file : files1) {
                if (file.isDirectory()) {

                } else {
                    br = new BufferedReader(new FileReader(file));
                    a_line = "";
                    System.out.println(file.getName());
                    // Starting at -52 gives the 53rd physical line the key "1", so the testing
                    // keys line up with the instance numbers from the results files only when 52
                    // lines come before the first instance. Every line is counted, but only lines
                    // starting with 1 or 0 are stored.
                    int line_no = -52;
                    while ((a_line = br.readLine()) != null) {
                        line_no++;
                        if (a_line.startsWith("1") || a_line.startsWith("0")) {
                            if (file.getName().contains("0")) {
                                testing0.put(line_no + "", a_line);

                            } else if (file.getName().contains("1")) {
                                testing1.put(line_no + "", a_line);

                            } else if (file.getName().contains("2")) {
                                testing2.put(line_no + "", a_line);
                            } else if (file.getName().contains("3")) {
                                testing3.put(line_no + "", a_line);
                            }
                        }

                    }
                }
            }

            ArrayList<File> _files = new ArrayList<>(Arrays.asList(new File("./tmp/weka/arff/4.10-passages/").listFiles()));

            for (File file : _files) {
                if (file.isDirectory()) {

                } else {
                    br = new BufferedReader(new FileReader(file));
                    a_line = "";
                    // A file whose name has none of the four digits keeps this empty map, so
                    // nothing is printed for it.
                    HashMap<String, String> negatives = new HashMap<String, String>();
                    if (file.getName().contains("0")) {
                        negatives = negatives0;
                    } else if (file.getName().contains("1")) {
                        negatives = negatives1;
                    } else if (file.getName().contains("2")) {
                        negatives = negatives2;
                    } else if (file.getName().contains("3")) {
                        negatives = negatives3;
                    }
                    Set<String> neg_lines = negatives.keySet();
                    Iterator i_lines = neg_lines.iterator();
                    ArrayList<String> sent_lines = new ArrayList<String>();
                    while ((a_line = br.readLine()) != null) {
                        if (a_line.startsWith("0") || a_line.startsWith("1")) {

                            // Keeps the third tab-separated field of each instance line in file
                            // order, so sent_lines.get(n - 1) is the sentence of instance n. A
                            // line with fewer than three fields throws, which ends the run.
                            sent_lines.add(a_line.split("\t")[2].trim());
                        }
                    }

                    // Instances print in the key set's HashMap order, not in numeric order.
                    while (i_lines.hasNext()) {
                        String line = (String) i_lines.next();
                        // The lookup finds raw text only when the third field is already in
                        // normalized form; otherwise null is printed. An instance number above
                        // sent_lines.size() throws IndexOutOfBoundsException.
                        System.out.println(line + "\t" + passages.get(sent_lines.get(Integer.parseInt(line) - 1)));
                        // The m4 lookup uses the first 29 characters of the sentence, as the m4 keys
                        // hold. A shorter sentence throws StringIndexOutOfBoundsException, and the
                        // catch below then ends the whole run.
                        System.out.println(m4.get(sent_lines.get(Integer.parseInt(line) - 1).substring(0, 29)) + "\t\t" + negatives.get(line) + "\t\t" + file.getName());
                        // The testing line is fetched under the same instance number, so it
                        // depends on the -52 offset above.
                        if (file.getName().contains("0")) {
                            System.out.println(testing0.get(line));
                        } else if (file.getName().contains("1")) {
                            System.out.println(testing1.get(line));
                        } else if (file.getName().contains("2")) {
                            System.out.println(testing2.get(line));
                        } else if (file.getName().contains("3")) {
                            System.out.println(testing3.get(line));
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractorMain.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

    }

    public static String clustering_path = "./output/clustering_output/eng clustering output 7-31.txt";
    /**
     * A line starting with this run of dashes ends one candidate block and starts the next.
     */
    private static final String relation_mark = "--------------";
    /**
     * Marks a cluster line; the text right after it separates PreDefDom clusters from all others.
     */
    private static final String TYPE = "Type: ";
    private static final String RELATION_NAME = "Relation Name: ";
    /**
     * Separates a score label from its value inside the last field of a Type line.
     */
    private static final String SCORE_MARK = ": ";
    /**
     * Marks the field whose comma-separated members are counted as the cluster size.
     */
    private static final String SCLS = "cluster: ";
    /**
     * Searched for only in the first line of a candidate block.
     */
    private static final String CONTAINS_TC = "contains target concept in top clusters";
    /**
     * Marks the field whose trailing integer is the cluster frequency.
     */
    private static final String FREQ = "Freq: ";
    /**
     * With a leading comma it splits Type lines into fields; on its own it separates the four
     * scores.
     */
    private static final String IC_MARK = "\t";

    /**
     * Markers are matched with startsWith, so this one and the two score markers below must match
     * the report text exactly, spaces included.
     */
    private static final String SENTENCE_MARK = "context:  ";
    private static final String IMG_MARK = "RELAITON image score:";
    private static final String CONCRETENESS_MARK = "RELATION concreteness score:";
    /**
     * Incremented for each context line that extractFeatures reads, across all calls, and never
     * reset.
     */
    private static int sentence_counter = 0;
    /**
     * Accumulates the number of sentences that extractRelation turns into Features, across all
     * calls.
     */
    private static int s_counter = 0;
    private static int is = 0;
    private static int not = 0;
    private static int contains = 0;
}
