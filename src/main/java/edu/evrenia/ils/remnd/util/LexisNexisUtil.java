package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class LexisNexisUtil {

    public static List<String> remoreJunkFromLNDoc(File input) {

        // This matches only when the whole word is three or more punctuation marks: "---" is
        // dropped, while "--" is kept.
        String delimMultiPunct = "(\\p{Punct}){3,}";
        String delimEmail = "(^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$)";


        List<String> doc = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(input));

            while (br.ready()) {
                String line = br.readLine().trim();
                if (line.length() < 1) {
                    continue;
                }

                //Examine each tagged token in the line from lexisnexis.
                //Do not include tokens without a tag, emails, links, or runs of three or more punctuation characters
                String[] tokens = line.split("\\s+");
                StringBuilder sb = new StringBuilder(line.length() + 1);
                for (String token : tokens) {

                    // The last underscore separates word from tag, so "a_b_NN" keeps "a_b" as the
                    // word. Tokens with no underscore are dropped.
                    int index = token.lastIndexOf('_');
                    if (index != -1) {
                        String word = token.substring(0, index);

                        if (!word.matches(delimEmail) && !word.startsWith("http") && !word.startsWith("ftp") && !word.startsWith("www") && !word.matches(delimMultiPunct)) {
                            sb.append(token);
                            sb.append(" ");
                        }
                    }
                }


                // Lines with no kept tokens are left out. On an exception, the lines read so far
                // are returned.
                if (sb.length() > 0) {
                    doc.add(sb.toString().trim());
                }
            }

            br.close();

        } catch (Exception e) {
            System.err.println(e);
        }

        return doc;
    }

    /**
     * The words of a POS-tagged line ("word_TAG word_TAG ..."), without their tags: the text from
     * the last underscore of each token on is dropped; tokens without one stay as they are. A
     * null line gives null.
     */
    public static String removePOSTag(String line) {
        if (line == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(line.length());
        for (String token : line.trim().split("\\s+")) {
            int index = token.lastIndexOf('_');
            sb.append(index > 0 ? token.substring(0, index) : token);
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * The number of words in a POS-tagged line: the tagged tokens ("word_TAG") whose word holds a
     * letter or a digit, so punctuation tokens such as ",_," are not counted.
     */
    public static int countWordFromPOS(String line) {
        int count = 0;
        for (String token : line.trim().split("\\s+")) {
            int index = token.lastIndexOf('_');
            if (index > 0 && token.substring(0, index).matches(".*[\\p{L}\\p{N}].*")) {
                count++;
            }
        }
        return count;
    }
}
