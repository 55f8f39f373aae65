/*
 * Runs BijankhanParser.parseFile, then FarasiVerbExtractor.main, and checks the database for one
 * stored right-hand verb of a noun that opens its sentence. The test removes the files that main
 * adds under "result" and keeps those that were there before the run.
 */
package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.BijankhanParser;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** FarasiVerbExtractor's main over resources/nouns.txt and the shipped Bijankhan sample. */
public class FarasiVerbExtractorTest {

    @Test
    public void aNounThatStartsTheSentenceHasItsVerbsFound() throws Exception {
        new BijankhanParser().parseFile();
        List<String> before = Arrays.asList(new File("result").list());
        FarasiVerbExtractor.main(new String[0]);
        for (File f : new File("result").listFiles()) {
            if (!before.contains(f.getName())) {
                f.delete();
            }
        }
        try (Connection conn = DBConnection.getConnection()) {
            // "دولت برای مردم خانه ساخت": the verb right of دولت, the sentence's first word
            PreparedStatement stmt = conn.prepareStatement(
                    "select count(*) from verbsForQueries where query=? and position='right' and stemVerb=?");
            // The noun is the query word, and the verb is matched by its stem.
            stmt.setString(1, "دولت");
            stmt.setString(2, "ساخت");
            ResultSet rs = stmt.executeQuery();
            rs.next();
            int found = rs.getInt(1);
            // The table is emptied before the assertion, so it is cleared even when the count is
            // wrong.
            conn.createStatement().executeUpdate("delete from verbsForQueries");
            assertEquals(1, found);
        }
    }
}
