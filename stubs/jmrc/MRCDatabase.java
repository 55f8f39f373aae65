package jmrc;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the MRC database API's MRCDatabase (the jmrc library is not available here). Reads
 * an MRC2.DCT dictionary file into memory and answers a numeric field per word and part of speech.
 *
 * Record layout, one word a line, columns counted from 1: 1-2 NLET, 3-4 NPHON, 5 NSYL, 6-10
 * K-F-FREQ, 11-12 K-F-NCATS, 13-15 K-F-NSAMP, 16-21 T-L-FREQ, 22-25 BROWN-FREQ, 26-28 FAM,
 * 29-31 CONC, 32-34 IMAG, 35-37 MEANC, 38-40 MEANP, 41-43 AOA, 44 TQ2, 45 WTYPE (the MRCPoS letter),
 * 46 PDWTYPE, 47 ALPHSYL, 48 STATUS, 49 VAR, 50 CAP, 51 IRREG, then from 52 "WORD|PHON|DPHON|STRESS".
 * Ratings run from 100 to 700 and 0 means not rated.
 *
 * A word is looked up without regard to case. When several records hold the word with the part
 * of speech, the first non-zero value of the field is given, else 0; when none does, the query
 * fails with QueryException.
 */
public class MRCDatabase {
    public static final Field FIELD_FAM = new Field("FAM", 26, 3);
    public static final Field FIELD_CONC = new Field("CONC", 29, 3);
    public static final Field FIELD_IMAG = new Field("IMAG", 32, 3);

    private static final int WTYPE_COLUMN = 45;
    private static final int WORD_COLUMN = 52;

    private final HashMap<String, ArrayList<String>> records = new HashMap<String, ArrayList<String>>();

    public MRCDatabase(File dictionary) throws IOException {
        try (BufferedReader br = Files.newBufferedReader(dictionary.toPath(), StandardCharsets.ISO_8859_1)) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.length() < WORD_COLUMN) {
                    continue;
                }
                String rest = line.substring(WORD_COLUMN - 1);
                int bar = rest.indexOf('|');
                String word = (bar < 0 ? rest : rest.substring(0, bar)).trim().toUpperCase();
                ArrayList<String> list = records.get(word);
                if (list == null) {
                    list = new ArrayList<String>();
                    records.put(word, list);
                }
                list.add(line);
            }
        }
    }

    public int getValue(String word, MRCPoS pos, Field field) throws QueryException {
        ArrayList<String> list = word == null ? null : records.get(word.trim().toUpperCase());
        boolean found = false;
        if (list != null) {
            for (String record : list) {
                if (record.charAt(WTYPE_COLUMN - 1) != pos.code) {
                    continue;
                }
                found = true;
                String digits = record.substring(field.column - 1, field.column - 1 + field.width).trim();
                int value = digits.isEmpty() ? 0 : Integer.parseInt(digits);
                if (value != 0) {
                    return value;
                }
            }
        }
        if (!found) {
            throw new QueryException("no " + pos + " entry for \"" + word + "\"");
        }
        return 0;
    }
}
