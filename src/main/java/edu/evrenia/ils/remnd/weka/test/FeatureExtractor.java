/*
 * Turns the text output of a clustering stage into labelled Features records and reports on
 * classifier results. extractFeatures splits the output into blocks at dashed separators and a
 * FALSE marker, processLines hands each block to extractRelation, and extractRelation reads the
 * block's cluster scores and context sentences, matching each sentence against MappingReader keys
 * to build one Features per match, labelled 0 or 1. Static helpers filter or deduplicate such
 * lists and score them by passage match. main runs a separate report: getPassageHashMap maps
 * normalized passages to raw text, and extractNegatives joins prediction results, test rows and
 * passage files by instance number to print the mismatched instances. Static counters are shared
 * by all calls and are not reset between them.
 */
package edu.evrenia.ils.remnd.weka.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FeatureExtractor {

    /**
     * Builds the normalized-passage map from every clustering output file, then prints, fold by
     * fold, each instance that extractNegatives picks out.
     */
    public static void main(String[] args) {
        FeatureExtractor fe = new FeatureExtractor();

        HashMap<String, String> passages = fe.getPassageHashMap();
        extractNegatives(passages);

    }

    /**
     * Keeps one Features per passage text, the last one seen, because later puts overwrite earlier
     * ones; the result follows HashMap iteration order, not input order.
     */
    public static ArrayList<Features> getNoDuplicates(ArrayList<Features> f_list) {
        HashMap<String, Features> f_map = new HashMap<String, Features>();
        for (int i = 0; i < f_list.size(); i++) {
            f_map.put(f_list.get(i).getPassage(), f_list.get(i));
        }
        ArrayList<Features> features = new ArrayList<Features>();

        for (String key : f_map.keySet()) {

            features.add(f_map.get(key));
        }

        return features;

    }

    /**
     * Keeps the last occurrence of each passage in input order: for passages A, B, A at indices 0,
     * 1, 2 the map holds A→2 and B→1, so only indices 1 and 2 pass and the result is [B, A].
     */
    public static ArrayList<Features> getNoDups(ArrayList<Features> f_list) {
        ArrayList<Features> no_dups = new ArrayList<Features>();
        HashMap<String, Integer> f_map = new HashMap<String, Integer>();
        for (int i = 0; i < f_list.size(); i++) {
            f_map.put(f_list.get(i).getPassage(), i);
        }

        for (int i = 0; i < f_list.size(); i++) {

            // The stored Integer is unboxed and compared as an int, so only the index recorded
            // last for that passage matches.
            if (f_map.get(f_list.get(i).getPassage()) == i) {

                no_dups.add(f_list.get(i));
            }

        }
        return no_dups;

    }

    /**
     * Precision is the number of passage-equal pairs divided by the size of is_relation: with 4
     * relation items, 3 of which each match exactly one metaphor item, it is 3 / 4 = 0.75.
     */
    public static double getPrecision(ArrayList<Features> is_relation, ArrayList<Features> isMetaphors) {
        double precision = 0.0;
        double is_r = is_relation.size();
        double is_m = isMetaphors.size();
        double counter = 0.0;
        // Every matching pair counts, so a passage that appears twice in isMetaphors adds 2 for a
        // single relation item and can push the ratio above 1.
        for (Features f : is_relation) {

            String tmp = f.getPassage();

            for (Features m : isMetaphors) {
                String m_tmp = m.getPassage();
                if (tmp.equals(m_tmp)) {
                    counter++;
                }
            }
        }

        // With an empty is_relation both operands are 0.0, so the result is NaN rather than an
        // exception.
        precision = counter / is_r;

        System.out.println("relation: " + is_r);
        System.out.println("metaphor: " + is_m);
        System.out.println("precision: " + precision);
        return precision;
    }

    /**
     * Uses the same pair count as getPrecision but divides by the size of isMetaphors: 3 matches
     * over 6 metaphor items gives 0.5.
     */
    public static double getRecall(ArrayList<Features> is_relation, ArrayList<Features> isMetaphors) {
        double recall = 0.0;
        double is_r = is_relation.size();
        double is_m = isMetaphors.size();
        double counter = 0.0;
        for (Features f : is_relation) {

            String tmp = f.getPassage();

            for (Features m : isMetaphors) {
                String m_tmp = m.getPassage();
                if (tmp.equals(m_tmp)) {
                    counter++;
                }
            }
        }

        // An empty isMetaphors gives 0.0 / 0.0, which is NaN.
        recall = counter / is_m;

        System.out.println("relation: " + is_r);
        System.out.println("metaphor: " + is_m);
        System.out.println("recall: " + recall);
        return recall;
    }

    /**
     * Returns the items flagged 1 when is_Metaphor is true, otherwise those flagged 0; items with
     * any other flag value are in neither result.
     */
    public static ArrayList<Features> getIsMetaphors(ArrayList<Features> sets, boolean is_Metaphor) {
        ArrayList<Features> list = new ArrayList<Features>();
        for (Features item : sets) {

            if (is_Metaphor && item.getIs_metaphor() == 1) {
                list.add(item);
            } else if (!is_Metaphor && item.getIs_metaphor() == 0) {
                list.add(item);
            }

        }

        return list;
    }

    /**
     * Wraps extractFeatures for output already held in memory and returns a fresh list.
     */
    public static ArrayList<Features> readClusteringOutput(ArrayList<String> remnd_output, int isRelation) {

        ArrayList<Features> features = new ArrayList<Features>();

        ArrayList<Features> all = new ArrayList<Features>();

        features = extractFeatures(remnd_output, isRelation);

        // A result holding exactly one feature is not copied, so the caller gets an empty list in
        // that case as well as for a null or empty result.
        if (features != null && features.size() > 1) {

            all.addAll(features);
        }

        return all;
    }

    /**
     * Splits the output lines into blocks and returns the features of one side: isRelation 1 takes
     * the blocks before the FALSE marker, 0 the blocks after it, and any other value returns an
     * empty list.
     */
    public static ArrayList<Features> extractFeatures(ArrayList<String> remnd_output, int isRelation) {

        ArrayList<Features> features = new ArrayList<Features>();

        // blocks before the FALSE marker are relations, blocks after it are not
        ArrayList<StringBuffer> lines_1 = new ArrayList<StringBuffer>();
        ArrayList<StringBuffer> lines_0 = new ArrayList<StringBuffer>();
        boolean is_or_not = true;

        StringBuffer line = new StringBuffer();

        for (String a_line : remnd_output) {
            // Everything from the IDF marker onward is ignored.
            if (a_line.equals(remnd_mark)) {
                break;
            }
            // Counts every context line read, across all calls, in the shared static counter.
            if (a_line.startsWith(SENTENCE_MARK)) {
                sentence_counter++;
            }

            // A separator line closes the current block without being stored in it; only blocks
            // whose text mentions Before or After are kept.
            if (a_line.startsWith(relation_mark)) {
                if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
                    if (is_or_not) {
                        lines_1.add(line);
                    } else {
                        lines_0.add(line);
                    }
                }

                line = new StringBuffer();

            } else if (a_line.equals(falseMark)) {
                // From here on, closed blocks go to lines_0; the block the marker closes goes to
                // lines_1 without the Before/After check, so it can be empty.
                is_or_not = false;
                lines_1.add(line);

                line = new StringBuffer();

            } else {
                line.append(a_line + "\n");
            }

        }
        // The block still open at the end is added to lines_0 whether or not the FALSE marker was
        // seen.
        if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
            lines_0.add(line);
        }

        if (isRelation == 0) {
            features = processLines(lines_0, 0);
        } else if (isRelation == 1) {
            features = processLines(lines_1, 1);
        }

        return features;

    }

    /**
     * Reads the output from a file, with the same single-feature filtering as the list-based
     * overload.
     */
    public static ArrayList<Features> readClusteringOutput(String filename, int isRelation) {
        BufferedReader br = null;
        ArrayList<Features> features = new ArrayList<Features>();

        ArrayList<Features> all = new ArrayList<Features>();
        try {
            br = new BufferedReader(new FileReader(new File(filename)));

            // A missing file is logged and printed, and the method returns an empty list.
            features = extractFeatures(br, isRelation);

            if (features != null && features.size() > 1) {

                all.addAll(features);
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                // The reader is closed here because extractFeatures(BufferedReader) leaves it
                // open.
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);
                
                ex.printStackTrace();
            }
        }

        return all;
    }

    /**
     * Collects the features of every block, in block order; a block that yields none is printed to
     * standard output and skipped.
     */
    public static ArrayList<Features> processLines(ArrayList<StringBuffer> lines, int isRelation) {

        ArrayList<Features> features = new ArrayList<Features>();
        for (StringBuffer line : lines) {
            ArrayList<Features> f = extractRelation(line, isRelation);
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
     * Parses one block: Type lines give cluster scores and counts, context lines give normalized
     * sentences, and the image and concreteness lines give per-sentence relation scores. Each
     * sentence is then matched against every MappingReader key it contains, and each match yields
     * one Features whose label comes from the key's mapped value.
     */
    public static ArrayList<Features> extractRelation(StringBuffer line, int isRelation) {

        // A new MappingReader and retrieveM4 call is made for every block; its field maps are read
        // only after retrieveM4 has run.
        MappingReader mr = new MappingReader();
        HashMap<String, Integer> m4 = mr.retrieveM4();
        HashMap<String, Double> m4_affects = mr.m4_affects;
        HashMap<String, Double> m4_forces = mr.m4_forces;
        HashMap<String, Double> m4_arousal = mr.m4_arousal;
        HashMap<String, String> m4_relations = mr.m4_relations;
        HashMap<String, String> m4_ori_passages = mr.m4_ori_passages;
        Set<String> m4_keys = m4.keySet();

        ArrayList<Features> fList = new ArrayList<Features>();
        ArrayList<String> sentences = new ArrayList<String>();
        ArrayList<String> img_scores = new ArrayList<String>();
        ArrayList<String> con_scores = new ArrayList<String>();
        ArrayList<Double> scores = new ArrayList<Double>();
        // Counts the Type lines of the block, stored later as the number of candidate clusters.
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

                // cls_types records 1 for a PreDefDom cluster type and 0 for any other, one entry
                // per Type line.
                if (s_line.startsWith("Type: PreDefDom")) {
                    cls_types.add(1);

                } else {
                    cls_types.add(0);
                }

                String[] tmp = s_line.split(",\t");
                for (String t : tmp) {

                    if (t.contains(FREQ)) {

                        // The number after the last Freq marker is parsed, so "Freq: 12" gives 12;
                        // a non-numeric tail throws NumberFormatException.
                        cluster_frequency.add(Integer.parseInt(t.split(FREQ)[t.split(FREQ).length - 1]));

                    }

                    if (t.contains(SCLS)) {
                        // Counts the comma-separated pieces of the cluster field, so "cluster: a,
                        // b, c" gives 3.
                        size_of_ps.add(t.split(",").length);
                    }

                }

                // the last field holds the four tab-separated scores
                String ic = tmp[tmp.length - 1];
                String[] ics = ic.split(IC_MARK);
                // A last field such as "a: 0.5\tb: 0.4\tc: 0.2\td: 0.1" adds 0.5, 0.4, 0.2 and 0.1
                // to the four score lists in that order; any other number of fields adds nothing,
                // so these lists can be shorter than the Type line count.
                if (ics != null && ics.length == 4) {
                    i_score.add(Double.valueOf(ics[0].split(SCORE_MARK)[1]));

                    mean_i_score.add(Double.valueOf(ics[1].split(SCORE_MARK)[1]));
                    c_score.add(Double.valueOf(ics[2].split(SCORE_MARK)[1]));

                    mean_c_score.add(Double.valueOf(ics[3].split(SCORE_MARK)[1]));

                }
                // Counts the Type line even when its scores could not be read.
                i++;
            }
            if (s_line.startsWith(SENTENCE_MARK)) {
                // Applies the same normalization as the keys of getPassageHashMap, removing
                // quotes, apostrophes, hyphens and all whitespace, so the passages can be looked
                // up there.
                sentences.add(s_line.substring(SENTENCE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").trim());

            }

            if (s_line.startsWith(IMG_MARK)) {

                // Scores are kept as text and parsed only when a feature is built; the index of a
                // score pairs it with the sentence at the same index.
                img_scores.add(s_line.substring(IMG_MARK.length()));

            }
            if (s_line.startsWith(CONCRETENESS_MARK)) {

                con_scores.add(s_line.substring(CONCRETENESS_MARK.length()));

            }

        }

        System.out.println(sentences.size() + "\t" + img_scores.size() + "\t" + con_scores.size());

        if (candidate.contains(SENTENCE_MARK)) {
            if (sentences.size() > 0) {

                // Shared counter of sentences seen in blocks that reach matching.
                s_counter += sentences.size();

                for (int s = 0; s < sentences.size(); s++) {

                    // Every key is tried, so a sentence containing several keys yields several
                    // features, one per key.
                    Iterator i_m4_keys = m4_keys.iterator();
                    boolean found = false;
                    while (i_m4_keys.hasNext()) {
                        Features f = new Features();
                        String tmp4 = (String) i_m4_keys.next();
                        // A key matches when it is a substring of the normalized sentence.
                        if (sentences.get(s).contains(tmp4)) {

                            // Each matched key needs entries in the affect, force and arousal
                            // maps, because the values are unboxed into doubles.
                            double affect = m4_affects.get(tmp4);
                            double focre = m4_forces.get(tmp4);
                            double arousal = m4_arousal.get(tmp4);
                            String relation_str = m4_relations.get(tmp4);
                            String ori_passage = m4_ori_passages.get(tmp4);

                            // Label 0 branch: builds a feature with is_metaphor 0 and counts it in
                            // not.
                            if (m4.get(tmp4) == 0) {
                                if (i_score != null && !i_score.isEmpty()) {

                                    f.setI_score(i_score);
                                    f.setMean_i_score(mean_i_score);
                                    f.setC_score(c_score);
                                    f.setMean_c_score(mean_c_score);
                                    f.setCluster_frequency(cluster_frequency);

                                    f.setSize_of_ps(size_of_ps);
                                }

                                // no_can_cls is set only when the block has at least one Type
                                // line.
                                if (candidate.contains(TYPE)) {
                                    f.setNo_can_cls(i);
                                }

                                // The target-concept flag is read from the first line of the block
                                // only.
                                if (s_lines[0].contains(CONTAINS_TC)) {
                                    f.setContains_tc(1);
                                } else {
                                    f.setContains_tc(0);
                                }

                                // The flag is 1 when any Type line in the block was PreDefDom.
                                if (cls_types.contains(1)) {
                                    f.setCls_type_contains_predefdom(1);
                                } else {
                                    f.setCls_type_contains_predefdom(0);
                                }

                                f.setRelation(isRelation);
                                f.setIs_metaphor(0);//0 means false

                                f.setPassage(sentences.get(s));

                                f.setAffect(affect);
                                f.setForce(focre);
                                f.setArousal(arousal);
                                f.setRelation_str(relation_str);
                                f.setOri_passage(ori_passage);

                                // Sentence s takes the image and concreteness scores at index s,
                                // so con_scores needs at least as many entries as img_scores; when
                                // there are no image scores both fields are left unset.
                                if (!img_scores.isEmpty()) {
                                    if (s < img_scores.size()) {
                                        f.setRelation_img(Double.parseDouble(img_scores.get(s)));
                                        f.setRelation_cct(Double.parseDouble(con_scores.get(s)));
                                    } else {
                                        // A sentence with no score at its index gets -1 for both
                                        // scores.
                                        f.setRelation_img(-1);
                                        f.setRelation_cct(-1);
                                    }

                                }
                                fList.add(f);

                                not++;
                            } else if (m4.get(tmp4) == 1) {
                                // Label 1 branch: the same fields as the label 0 branch, but the
                                // relation scores always come from the first score lines, and the
                                // feature is counted in is.
                                if (i_score != null && !i_score.isEmpty()) {

                                    f.setI_score(i_score);
                                    f.setMean_i_score(mean_i_score);
                                    f.setC_score(c_score);
                                    f.setMean_c_score(mean_c_score);
                                    f.setCluster_frequency(cluster_frequency);
                                    f.setSize_of_ps(size_of_ps);
                                }

                                if (candidate.contains(TYPE)) {
                                    f.setNo_can_cls(i);
                                }

                                if (s_lines[0].contains(CONTAINS_TC)) {
                                    f.setContains_tc(1);
                                } else {
                                    f.setContains_tc(0);
                                }

                                if (cls_types.contains(1)) {
                                    f.setCls_type_contains_predefdom(1);
                                } else {
                                    f.setCls_type_contains_predefdom(0);
                                }

                                if (!img_scores.isEmpty()) {

                                    // Every sentence of a label 1 block gets the first image and
                                    // concreteness score, even when later ones exist.
                                    f.setRelation_img(Double.parseDouble(img_scores.get(0)));
                                    f.setRelation_cct(Double.parseDouble(con_scores.get(0)));

                                }
                                f.setRelation(isRelation);
                                f.setIs_metaphor(1);//means true
                                f.setPassage(sentences.get(s));

                                f.setAffect(affect);
                                f.setForce(focre);
                                f.setArousal(arousal);
                                f.setRelation_str(relation_str);
                                f.setOri_passage(ori_passage);

                                fList.add(f);
                                is++;
                            } else {
                                // Keys whose mapped value is neither 0 nor 1 produce no feature,
                                // yet still count as a match below.
                                System.out.println("ddddddddddddd");
                            }

                            // contains counts key matches across all calls; found prevents the
                            // not-found message for this sentence.
                            contains++;
                            found = true;
                        }

                    }

                    // Sentences that contain no key are reported and produce no feature.
                    if (!found) {
                        System.out.println("not found: " + sentences.get(s));
                    }

                }

            }
        }

        return fList;
    }

    /**
     * Same block splitting as the list-based overload, but reading from a reader that the caller
     * must close. An IOException is logged and the method returns an empty list, because features
     * is assigned only after the whole input is read.
     */
    public static ArrayList<Features> extractFeatures(BufferedReader br, int isRelation) {

        ArrayList<Features> features = new ArrayList<Features>();

        ArrayList<StringBuffer> lines_1 = new ArrayList<StringBuffer>();
        ArrayList<StringBuffer> lines_0 = new ArrayList<StringBuffer>();
        boolean is_or_not = true;
        String a_line;
        StringBuffer line = new StringBuffer();

        try {
            while ((a_line = br.readLine()) != null) {
                if (a_line.equals(remnd_mark)) {
                    break;
                }
                if (a_line.startsWith(SENTENCE_MARK)) {
                    sentence_counter++;
                }

                if (a_line.startsWith(relation_mark)) {
                    if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
                        if (is_or_not) {
                            lines_1.add(line);
                        } else {
                            lines_0.add(line);
                        }
                    }

                    line = new StringBuffer();

                } else if (a_line.equals(falseMark)) {
                    is_or_not = false;
                    lines_1.add(line);

                    line = new StringBuffer();

                } else {
                    line.append(a_line + "\n");
                }

            }

            if (line.indexOf("Before") != -1 || line.indexOf("After") != -1) {
                lines_0.add(line);
            }

            if (isRelation == 0) {
                features = processLines(lines_0, 0);
            } else if (isRelation == 1) {
                features = processLines(lines_1, 1);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

        }

        return features;
    }

    /**
     * Removes double quotes, comma-space pairs and apostrophes in that order: "a, b's" with quotes
     * becomes "abs".
     */
    public static String processSentence(String line) {

        return line.replace("\"", "").replace(", ", "").replace("'", "");
    }

    /**
     * Maps agentive, patientive and propertive to 1, 2 and 3; any other string, including a
     * differently capitalized one, gives 0.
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
     * Maps each normalized context passage found in the clustering output folder to its raw text
     * after the context prefix.
     */
    public HashMap<String, String> getPassageHashMap() {
        HashMap<String, String> passages = new HashMap<String, String>();
        HashMap<String, String> concepts = new HashMap<String, String>();
        BufferedReader br = null;

        try {

            // listFiles returns null for a missing folder; the exception that follows is caught
            // below, logged, and an empty map is returned.
            ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("./output/clustering_output").listFiles()));
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                // Subdirectories are skipped and every other file is read whole.
                br = new BufferedReader(new FileReader(file));
                String a_line = "";

                while ((a_line = br.readLine()) != null) {
                    if (a_line.startsWith(SENTENCE_MARK)) {
                        // key is the passage without quotes, dashes and whitespace
                        String tmp = a_line.substring(SENTENCE_MARK.length()).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll("\\s", "").trim();

                        // A later file or line with the same normalized passage overwrites the
                        // earlier raw text.
                        passages.put(tmp, a_line.substring(SENTENCE_MARK.length()));

                    }

                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

                ex.printStackTrace();
            }
        }
        return passages;

    }

    /**
     * Looks up the concept of a sentence in the files under the data folder and returns "not
     * found" when none matches.
     */
    public String getConcepts(String sentence) {
        HashMap<String, String> passages = new HashMap<String, String>();

        ArrayList<String> sentences = new ArrayList<String>();
        ArrayList<String> concepts = new ArrayList<String>();
        BufferedReader br = null;
        String concept = "not found";
        try {

            ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("./data/english").listFiles()));
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                br = new BufferedReader(new FileReader(file));
                String a_line = "";

                while ((a_line = br.readLine()) != null) {

                    // Both prefixes are two spaces followed by a tab and must match exactly.
                    if (a_line.startsWith("Passage:  \t")) {

                        sentences.add(a_line.substring("Passage:  \t".length()));
                    }

                    if (a_line.startsWith("Concept:  \t")) {

                        concepts.add(a_line.substring("Concept:  \t".length()));
                    }

                }
            }

            // Passages and concepts are paired by index, so the files must hold them in the same
            // order and number; a missing concept throws, is caught below, and the concept found
            // so far is returned.
            for (int i = 0; i < sentences.size(); i++) {
                String tmp1 = sentence.replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll(":", "").replaceAll("\\s", "").trim();
                String tmp2 = sentences.get(i).replace("\"", "").replaceAll("'", "").replaceAll("-", "").replaceAll(":", "").replaceAll("\\s", "").trim();
                // Both texts are compared with quotes, apostrophes, hyphens, colons and whitespace
                // removed, matching equality or containment in either direction; the last matching
                // passage wins.
                if (tmp2.equals(tmp1) || tmp2.contains(tmp1) || tmp1.contains(tmp2)) {

                    concept = concepts.get(i);
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

                ex.printStackTrace();
            }
        }
        return concept;

    }

    /**
     * Prints, per fold, the instances whose two label columns in the results files read 2:1 then
     * 1:0 or 1:0 then 2:1, together with their raw passage, their m4 score, the label pair, the
     * file name and their test row. Folds are told apart by a 0–3 digit in each file name, and any
     * exception ends the whole report.
     */
    public static void extractNegatives(HashMap<String, String> passages) {

        BufferedReader br = null;
        MappingReader mr = new MappingReader();
        // Scores are keyed by the first 29 characters of a passage.
        HashMap<String, Double> m4 = mr.retrieveM4withScore();

        try {

            ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("./tmp/weka/results/4.10-3/").listFiles()));
            HashMap<String, String> negatives0 = new HashMap<String, String>();
            HashMap<String, String> negatives1 = new HashMap<String, String>();
            HashMap<String, String> negatives2 = new HashMap<String, String>();
            HashMap<String, String> negatives3 = new HashMap<String, String>();

            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                br = new BufferedReader(new FileReader(file));
                String a_line = "";
                System.out.println(file.getName());
                while ((a_line = br.readLine()) != null) {

                    // Lines starting with four or five spaces and a tab are skipped. The key is
                    // the first whitespace-separated column, the instance number.
                    if ((!a_line.startsWith("     \t") && !a_line.startsWith("    \t")) && a_line.contains("2:1        1:0")) {
                        // Files are assigned to a fold by the first of 0, 1, 2, 3 found in the
                        // name, checked in that order, so a name containing both 0 and 1 goes to
                        // fold 0.
                        if (file.getName().contains("0")) {
                            // The first column is the instance number; a later line with the same
                            // number in that fold overwrites the earlier label pair.
                            negatives0.put(a_line.trim().split("\\s+")[0], "10");
                        } else if (file.getName().contains("1")) {
                            negatives1.put(a_line.trim().split("\\s+")[0], "10");
                        } else if (file.getName().contains("2")) {
                            negatives2.put(a_line.trim().split("\\s+")[0], "10");
                        } else if (file.getName().contains("3")) {
                            negatives3.put(a_line.trim().split("\\s+")[0], "10");
                        }
                    } else if ((!a_line.startsWith("     \t") && !a_line.startsWith("    \t")) && a_line.contains("1:0        2:1")) {
                        // The spacing inside the matched label pairs must match the results files
                        // exactly; pairs are stored as "10" or "01" according to their order.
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

            // Test rows are keyed by their data position, so a results instance number finds its
            // row in the same fold.
            ArrayList<File> files1 = new ArrayList<File>(Arrays.asList(new File("./tmp/weka/arff/4.10-3-testing/").listFiles()));
            HashMap<String, String> testing0 = new HashMap<String, String>();
            HashMap<String, String> testing1 = new HashMap<String, String>();
            HashMap<String, String> testing2 = new HashMap<String, String>();
            HashMap<String, String> testing3 = new HashMap<String, String>();
            for (File file : files1) {
                if (file.isDirectory()) {
                    continue;
                }
                br = new BufferedReader(new FileReader(file));
                String a_line = "";
                System.out.println(file.getName());
                // offset so that the first line after the 52-line header is numbered 1
                int line_no = -52;
                while ((a_line = br.readLine()) != null) {
                    line_no++;

                    // Only lines beginning with 0 or 1 are stored, but line_no advances on every
                    // line, so the keys stay aligned with file positions.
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

            // Each passage file supplies the sentences, in instance order, for the fold named in
            // its file name.
            ArrayList<File> _files = new ArrayList<File>(Arrays.asList(new File("./tmp/weka/arff/4.10-passages/").listFiles()));

            for (File file : _files) {
                if (file.isDirectory()) {
                    continue;
                }
                br = new BufferedReader(new FileReader(file));
                String a_line = "";

                HashMap<String, String> negatives = new HashMap<String, String>();
                // A file whose name contains none of the four digits gets an empty map and prints
                // nothing.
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
                        // The third tab-separated column is taken, so instance k is at index k -
                        // 1; a line with fewer than three columns throws and ends the report.
                        sent_lines.add(a_line.split("\t")[2].trim());
                    }

                }

                // Instances are printed in HashMap order, not numerical order.
                while (i_lines.hasNext()) {
                    String line = (String) i_lines.next();

                    // The instance number must parse as an integer and fall within the file's
                    // rows; the column text must be in the normalized form used as keys by
                    // getPassageHashMap or null is printed.
                    System.out.println(line + "\t" + passages.get(sent_lines.get(Integer.parseInt(line) - 1)));
                    // The m4 keys are the first 29 characters (MappingReader.retrieveM4withScore). A
                    // shorter passage throws and ends the method.
                    System.out.println(m4.get(sent_lines.get(Integer.parseInt(line) - 1).substring(0, 29))
                             + "\t\t" + negatives.get(line) + "\t\t" + file.getName());
                    // The test row is taken from the fold chosen by the same digit rule.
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

        } catch (Exception ex) {
            Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FeatureExtractor.class.getName()).log(Level.SEVERE, null, ex);

                ex.printStackTrace();
            }
        }

    }
    /**
     * Default path of one clustering output file.
     */
    public static String clustering_path = "./output/clustering_output/eng clustering output 7-31.txt";
    /**
     * Lines from this marker onward are not parsed into blocks.
     */
    private static final String remnd_mark = "****************************IDF output************************";
    /**
     * Splits the relation blocks, before it, from the non-relation blocks, after it.
     */
    private static final String falseMark = "==================================Marked as FALSE======================";
    /**
     * Any line starting with this dash run closes a block.
     */
    private static final String relation_mark = "--------------";
    private static final String TYPE = "Type: ";
    private static final String RELATION_NAME = "Relation Name: ";
    /**
     * Separates a score's label from its value within the last Type field.
     */
    private static final String SCORE_MARK = ": ";
    /**
     * Identifies the field whose comma-separated pieces are counted into size_of_ps.
     */
    private static final String SCLS = "cluster: ";
    private static final String CONTAINS_TC = "contains target concept in top clusters";
    private static final String FREQ = "Freq: ";
    /**
     * Splits the last Type field into its four scores.
     */
    private static final String IC_MARK = "\t";
    /**
     * Prefix of a context line; it is stripped before normalization.
     */
    private static final String SENTENCE_MARK = "context:  ";
    /**
     * Matched character for character against the input lines, as spelled.
     */
    private static final String IMG_MARK = "RELAITON image score:";
    private static final String CONCRETENESS_MARK = "RELATION concreteness score:";

    /**
     * Counters shared by all calls: context lines read, sentences reaching matching, label 1 and
     * label 0 features, and key matches.
     */
    private static int sentence_counter = 0;
    private static int s_counter = 0;
    private static int is = 0;
    private static int not = 0;
    private static int contains = 0;
}
