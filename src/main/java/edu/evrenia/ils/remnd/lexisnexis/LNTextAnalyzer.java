package edu.evrenia.ils.remnd.lexisnexis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.TreeMap;

public class LNTextAnalyzer {
    public static final String separator = System.getProperty("file.separator");
    public static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator
            + "lexisnexis_Input" + separator + "TXT" + separator;
    public static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "lexisnexis_Output" + separator;

    public static final String mapfile = outputFolderPath + "map.ser";

    /**
     * A TreeMap keeps tokens sorted, so both the printout and the serialized map are in token
     * order.
     */
    public static final TreeMap<String, Long> map = new TreeMap<String, Long>();

    public static void main(String[] args) {

        File folder = new File(inputFolderPath);
        File[] listOfFiles = folder.listFiles();
        // Only runs of spaces split tokens, so tabs stay inside tokens and a leading space adds an
        // empty token to the counts.
        String delim = "[ ]+";

        try {
            for (File f : listOfFiles) {
                // Get every pos file
                if (f.isFile() && f.getName().endsWith("_pos.txt")) {
                    System.out.println(f.getAbsolutePath());
                    BufferedReader br = new BufferedReader(new FileReader(new File(f.getAbsolutePath())));
                    while (br.ready()) {
                        String[] tokens = br.readLine().split(delim);
                        for (String s : tokens) {
                            if (map.containsKey(s)) {
                                long l = map.get(s);
                                map.put(s, new Long(l += 1));
                            } else {
                                map.put(s, new Long(1));
                            }
                        }
                    }
                    br.close();
                }
            }

            printMap();
            // The map is serialized as a whole TreeMap<String, Long>, so readers must deserialize
            // that type.
            FileOutputStream fos = new FileOutputStream(mapfile);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(map);
            out.close();

        } catch (Exception e) {
        }
    }

    /**
     * Prints every token with its count, followed by the map size and total word count.
     */
    public static void printMap() {
        // The sum of all counts equals the number of tokens read, including empty ones.
        long wordCount = 0;
        for (Map.Entry<String, Long> e : map.entrySet()) {
            wordCount += e.getValue();
            System.out.println(e.getKey() + "\t" + e.getValue());
        }

        System.out.println("Size of the map: " + map.size());
        System.out.println("Total number of words: " + wordCount);
    }
}
