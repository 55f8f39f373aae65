/*
 * Standalone helpers that read text files or a built-in list, pull out IDs, frequencies or words,
 * and either print the result to standard output or write a derived file. The methods share no
 * fields, and each catches its own exceptions and prints a stack trace rather than rethrowing.
 * Only countNGramLines is run from main.
 */
package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Tools {
    /**
     * Keeps the part of each term before its underscore, drops repeats while keeping first-seen
     * order, and prints the survivors as a comma-separated run. For example, "a_b" followed by
     * "a_c" prints "a, " once.
     */
    public void convertRelDocIds() {
        String[] terms = {
            "472628_248110", "469701_94613", "580400_94952", "386186_91880",
            "865976_96187", "398698_92672", "359497_88061", "644863_95156",
            "402266_91862", "332054_92591", "477679_94705", "610246_96138",
            "312933_247468", "392562_92661", "470621_247771", "319047_92668",
            "633807_95889", "316135_91847", "319072_91848", "565801_93769",
            "467538_93768", "473749_93739", "668431_94885", "687734_94900",
            "345122_62410", "475909_93625", "687697_94899", "397834_247501",
            "467868_247502", "467912_247503", "380774_92820", "599065_95946",
            "797246_96364", "575540_94950", "586109_95984", "454760_93786",
            "480629_93789", "503838_93790", "549951_93791", "625937_95117",
            "643860_95118", "467594_93787", "476606_93788", "710501_95119",
            "471824_247680", "416936_92769", "471329_94713", "475469_94714",
            "301793_247510", "439981_247511", "474428_247516", "711351_95023",
            "792690_96228", "793341_96229", "408517_91798", "475576_93711",
            "479367_93712", "696718_95020", "701506_95021", "705746_95022",
            "475150_248101", "686830_94894", "508884_93615", "511014_93616",
            "513009_93617", "646944_94891", "506981_93854", "509792_93855",
            "511767_93856", "513861_93857", "516847_93858"
        };

        // ArrayList.contains is a linear scan, so de-duplication is quadratic in the number of
        // terms, which is acceptable for this fixed list.
        ArrayList<String> rel_ids = new ArrayList<String>();
        for (String term : terms) {
            String[] items = term.split("_");
            if (!rel_ids.contains(items[0])) {
                rel_ids.add(items[0]);
            }
        }

        int count = 0;
        for (String rel_id : rel_ids) {
            System.out.print(rel_id + ", ");
            // count is the zero-based index of the ID just printed, so a line break follows the
            // 101st, 201st and later IDs.
            if (count > 1 && count % 100 == 0) {
                System.out.println();
            }
            count++;
        }
    }

    /**
     * Totals the leading frequency column of a UTF-16 n-gram file rather than counting its lines.
     * For example, lines "12\tfoo" and "30\tbar" print "count: 42".
     */
    public void countNGramLines() {
        String ngram_file = "/Users/user/NetBeansProjects/REMND/REMND/data/english/COCA_Input/x4.txt";
        try {
            long count = 0;
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(ngram_file), Charset.forName("UTF-16")));
            String a_line = null;
            while ((a_line = br.readLine()) != null) {
                // A line whose first tab field is not a whole number throws NumberFormatException,
                // which the catch below reports, so no count is printed at all.
                String freq = a_line.split("\t")[0];
                count += new Long(freq);
            }

            System.out.println("count: " + count);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Prints every passage ID from the second file that does not appear in the first, without
     * duplicates and in first-seen order, breaking the line after every 200 IDs.
     */
    public void getPassageIds() {
        String bad_ids_path = "/Users/user/Documents/metaphor/Farsi/LM/government/fs_bad_passids.txt";
        String ids_path = "/Users/user/Documents/metaphor/Farsi/LM/government/fs_passids.txt";

        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(bad_ids_path)));
            ArrayList bad_ids = new ArrayList();
            String a_line = null;
            while ((a_line = br.readLine()) != null) {
                if (a_line.indexOf("passage_id=") != -1) {
                    // Takes the text between "passage_id=" and the next ";", so "x
                    // passage_id=abc;y" yields "abc"; if nothing follows the marker, indexing [1]
                    // throws and the generic catch ends the method.
                    String p_id = a_line.split("passage_id=")[1].split(";")[0];
                    if (!bad_ids.contains(p_id)) {
                        bad_ids.add(p_id);
                    }
                }
            }

            br.close();
            br = new BufferedReader(new FileReader(new File(ids_path)));
            ArrayList<String> ids = new ArrayList<String>();
            a_line = null;
            while ((a_line = br.readLine()) != null) {
                if (a_line.indexOf("passage_id=") != -1) {
                    String p_id = a_line.split("passage_id=")[1].split(";")[0];
                    // The bad-ID list must be fully loaded first, because this filter only checks
                    // IDs already read from the bad-ID file.
                    if (!bad_ids.contains(p_id) && !ids.contains(p_id)) {
                        ids.add(p_id);
                    }
                }
            }

            br.close();
            int count = 0;
            for (String id : ids) {
                System.out.print(id + ", ");
                count++;
                if (count % 200 == 0) {
                    System.out.println();
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

    }

    /**
     * Reads a tab-separated file with a header row, normalises the second column to a lower-case
     * bare word, appends an imageability score computed as a noun, and writes every row except its
     * first column to path + "_with_img".
     */
    public void processBalancedCorpusSearches(String path) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(path)));
            String a_line = null;
            ArrayList<ArrayList> words = new ArrayList<ArrayList>();
            int count = 0;
            while ((a_line = br.readLine()) != null) {
                // The first line is the header and is skipped, so it is missing from the output
                // file.
                if (count == 0) {
                    count++;
                    continue;
                } else {
                    count++;
                }

                // Runs of tabs count as one separator, so empty columns collapse and later columns
                // shift left.
                String[] items = a_line.split("[\t]+");
                ArrayList word = new ArrayList();
                words.add(word);
                for (String item : items) {
                    word.add(item);
                }
            }

            // The ExtImgbilityAndCcrness instance is built before the Util.calImg calls, and the
            // reference to it is discarded.
            new ExtImgbilityAndCcrness(new Wordnet());
            for (ArrayList<String> word : words) {
                // A row with fewer than two columns throws IndexOutOfBoundsException here, which
                // neither catch below handles.
                String w = word.get(1).replace("[", "").replace("]", "");
                word.set(1, w.trim().toLowerCase());
                Double img = new Double(Util.calImg(w.toLowerCase().trim(), "n"));
                word.add(img.toString());
            }

            StringBuffer ws = new StringBuffer();
            for (ArrayList<String> items : words) {
                count = 0;
                for (String item : items) {
                    // Column zero of each row is omitted, and every kept field, the last one
                    // included, is followed by a tab.
                    if (count == 0) {
                        count++;
                        continue;
                    } else {
                        count++;
                    }
                    ws.append(item);
                    ws.append("\t");
                }
                ws.append("\n");
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(new File(path + "_with_img")));
            bw.write(ws.toString());
            bw.close();

            br.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Tools.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(Tools.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }

    }

    /**
     * Runs only the n-gram total; the other helpers must be called here by hand to run them.
     */
    public static void main(String[] args) {
        Tools tools = new Tools();
        tools.countNGramLines();
    }
}
