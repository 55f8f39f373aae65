/*
 * Adds up a per-line word count over every .txt file in the lexisnexis_Input/TXT folder under the
 * working directory and prints the total. LexisNexisUtil.countWordFromPOS supplies the count for
 * each line.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import edu.evrenia.ils.remnd.util.LexisNexisUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class LNWordCounting {
    public static final String separator = System.getProperty("file.separator");
    public static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator
            + "lexisnexis_Input" + separator + "TXT" + separator;

    public static void main(String[] args) {
        File folder = new File(inputFolderPath);
        File[] listOfFiles = folder.listFiles();
        long wordCount = 0;

        try {
            // Any exception, including one from reading a file, is printed and ends the loop, so
            // no total is printed in that case.
            for (File f : listOfFiles) {
                if (f.isFile() && f.getName().endsWith(".txt")) {
                    BufferedReader br = new BufferedReader(new FileReader(f));
                    while (br.ready()) {
                        wordCount += LexisNexisUtil.countWordFromPOS(br.readLine());
                    }
                    br.close();
                }
            }
            System.out.println("Word count: " + wordCount);
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
