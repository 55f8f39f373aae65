package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * Adds one sentence to Bijankhan.OrgBijankhan in the local database, writes the stemmed files of the
 * table with FarsiExtractor, and removes the sentence and the files again.
 */
public class FarsiExtractorTest {

    @Test
    public void theTermsOfASentenceAreWrittenApart() throws Exception {
        long id = 987654321L;
        int files = 0;
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host") + "/Bijankhan",
                Settings.getValue("db_user"), Settings.getValue("db_password"))) {
            try (PreparedStatement add = conn.prepareStatement("insert into OrgBijankhan(id,sentence,sentencePOS) values(?,?,?)")) {
                add.setLong(1, id);
                add.setString(2, "دولت با فساد مبارزه کرد ");
                add.setString(3, "دولت N_SING با P فساد N_SING مبارزه N_SING کرد V_PA ");
                add.executeUpdate();
            }
            try {
                // the sentences are read in id order, so this one is the last
                int position;
                try (PreparedStatement count = conn.prepareStatement("select count(*) from OrgBijankhan where id <= ?")) {
                    count.setLong(1, id);
                    ResultSet rs = count.executeQuery();
                    rs.next();
                    position = rs.getInt(1);
                }
                FarsiExtractor.main(new String[0]);
                files = position;

                // the analyzer writes the kaf of "کرد" in its Arabic form
                assertEquals("دولت با فساد مبارزه \u0643رد",
                        new String(Files.readAllBytes(new File("stemmed/sen" + position + ".txt").toPath()), Charset.defaultCharset()));
            } finally {
                try (PreparedStatement remove = conn.prepareStatement("delete from OrgBijankhan where id = ?")) {
                    remove.setLong(1, id);
                    remove.executeUpdate();
                }
                for (int i = 1; i <= files; i++) {
                    new File("stemmed/sen" + i + ".txt").delete();
                }
            }
        }
    }
}
