/*
 * Loads two comma-separated word lists into nested maps keyed first by part of speech and then by
 * word, and answers imageability and concreteness lookups through the static Repository methods.
 * The lookups do not read those maps. The shared con field links the lookups: getExtConcreteneess
 * closes it after every call, so later calls must open a connection again through initRepository.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.util.Repository;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FAExtImgbilityAndCcrness implements Serializable {

    private String originalWordMapFile = "./conf/ExtMRC/mrc_exp_farsi.txt";
    private String googleWordMapFile = "./conf/ExtMRC/mrc_english_farsi_google_translated.txt";
    /**
     * Outer key is the part-of-speech column and inner key is the trimmed fifth column; a later
     * line with the same pair replaces the earlier entry.
     */
    private HashMap<String, HashMap<String, ImgAndCcnEntry>> originalWordMap = new HashMap<String, HashMap<String, ImgAndCcnEntry>>();
    private HashMap<String, HashMap<String, ImgAndCcnEntry>> googleWordMap = new HashMap<String, HashMap<String, ImgAndCcnEntry>>();
    Connection con = null;

    public HashMap<String, HashMap<String, ImgAndCcnEntry>> getOriginalWordMap() {
        return originalWordMap;
    }

    public HashMap<String, HashMap<String, ImgAndCcnEntry>> getGoogleWordMap() {
        return googleWordMap;
    }

    public FAExtImgbilityAndCcrness() {
        buildAllSynsetMap();
    }

    /**
     * Both files are parsed the same way, with columns imageability, concreteness, part of speech,
     * English word and word. Each file has its own try block, so a failure in the first still lets
     * the second load. A failure keeps whatever lines were stored before it.
     */
    private void buildAllSynsetMap() {
        try {
            BufferedReader br = new BufferedReader(new FileReader(originalWordMapFile));

            while (br.ready()) {
                String currLine = br.readLine();
                // A line with fewer than five comma fields throws an index exception, which ends
                // reading of that file at that line.
                String[] currLineArr = currLine.split(",");
                String imagebility = currLineArr[0];
                String concreteness = currLineArr[1];
                String pos = currLineArr[2];
                String en_word = currLineArr[3];
                String word = currLineArr[4].trim();
                ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
                // The entry is stored only when its word is non-empty, so blank lines or lines
                // with an empty fifth field add nothing.
                if (!icEntry.getWord().equals("")) {
                    if (originalWordMap.containsKey(pos) == false) {
                        HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
                        sub_wordmap.put(word, icEntry);
                        originalWordMap.put(pos, sub_wordmap);
                    } else {
                        HashMap<String, ImgAndCcnEntry> sub_wordmap = originalWordMap.get(pos);
                        sub_wordmap.put(word, icEntry);
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(googleWordMapFile));

            while (br.ready()) {
                String currLine = br.readLine();
                String[] currLineArr = currLine.split(",");
                String imagebility = currLineArr[0];
                String concreteness = currLineArr[1];
                String pos = currLineArr[2];
                String en_word = currLineArr[3];
                String word = currLineArr[4].trim();
                ImgAndCcnEntry icEntry = new ImgAndCcnEntry(imagebility, concreteness, word, pos);
                if (!icEntry.getWord().equals("")) {
                    if (googleWordMap.containsKey(pos) == false) {
                        HashMap<String, ImgAndCcnEntry> sub_wordmap = new HashMap<String, ImgAndCcnEntry>();
                        sub_wordmap.put(word, icEntry);
                        googleWordMap.put(pos, sub_wordmap);
                    } else {
                        HashMap<String, ImgAndCcnEntry> sub_wordmap = googleWordMap.get(pos);
                        sub_wordmap.put(word, icEntry);
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repository.init runs only when this instance has no open connection, but a connection is
     * fetched on every call and replaces the field.
     */
    public void initRepository() {
        try {
            if (this.con == null || this.con.isClosed()) {
                Repository.init();
            }
            this.con = Repository.getConnection();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public double getExtImageability(String word, String pos) {
        double dImg = 0.0;
        try {
            // getExtConcreteneess closes the connection after each lookup, so a closed one is
            // opened again too.
            if (con == null || con.isClosed()) {
                initRepository();
            }
            // When the whole phrase has no positive score, each space-separated part is looked up
            // and the highest is kept. For example, "red apple" scoring 0 with "red" at 3.2 and
            // "apple" at 5.1 gives 5.1.
            dImg = Repository.getFaImageability(word, pos);
            if (dImg <= 0.0) {
                // fall back to the best score among the single words
                String[] items = word.split(" ");
                for (String item : items) {
                    double score = Repository.getFaImageability(item, pos);
                    if (score > dImg) {
                        dImg = score;
                    }
                }
            }
        } catch (Exception ee) {
            // Any failure, including a database error, returns 0.0, the same value as a word with
            // no score.
            dImg = 0.0;
        }
        return dImg;
    }

    public double getExtConcreteneess(String word, String pos) {
        double dCon = 0.0;
        try {
            // Unlike getExtImageability, this runs initRepository on every call, since the finally
            // block below always closes the connection.
            initRepository();
            dCon = Repository.getFaConcreteness(word, pos);
            if (dCon <= 0.0) {
                // fall back to the best score among the single words
                String[] items = word.split(" ");
                for (String item : items) {
                    double score = Repository.getFaConcreteness(item, pos);
                    if (score > dCon) {
                        dCon = score;
                    }
                }
            }
        } catch (Exception ee) {
            dCon = 0.0;
        } finally {
            try {
                // The field keeps pointing at the closed connection, which is why the other
                // methods test isClosed as well as null.
                if (con != null && !con.isClosed()) {
                    con.close();
                }
            } catch (SQLException ex) {
                // A failure to close is logged rather than thrown, so the score computed above is
                // still returned.
                Logger.getLogger(FAExtImgbilityAndCcrness.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return dCon;
    }
}
