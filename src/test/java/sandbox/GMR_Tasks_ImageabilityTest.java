package sandbox;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import org.junit.Test;

/**
 * The imageability GMR_Tasks_Imageability stores for an English lm source, from the MRC ratings of
 * lib/mrc/mrc2.dct (a rating over 700).
 */
public class GMR_Tasks_ImageabilityTest {

    @Test
    public void englishWordsGetTheMrcRatingOfTheirWordClass() {
        GMR_Tasks_Imageability run = new GMR_Tasks_Imageability("english", "gmr_41_alb_08282014");
        assertEquals(560 / 700.0, run.getScore("climb"), 1e-9);
        assertEquals(640 / 700.0, run.getScore("mountain"), 1e-9);
        // rated as an adjective only
        assertEquals(500 / 700.0, run.getScore("heavy"), 1e-9);
    }

    // Two lm rows this test puts in (ids 23900-23999) and removes: "climb" is scored, the made-up
    // word has no score (-1.0) and gets no lm_source_imageability row.
    @Test
    public void storesOnlyFoundScores() throws Exception {
        Connection con = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host")
                + "/gmr_41_alb_08282014", Settings.getValue("db_user"), Settings.getValue("db_password"));
        Statement st = con.createStatement();
        String remove = "delete from lm_property where lm_id between 23900 and 23999; delete from lm where id between 23900 and 23999";
        ArrayList<String> stored = new ArrayList<String>();
        try {
            st.executeUpdate("insert into lm (id, language, lm_source) values (23901, 'EN', 'xqzvunscored'), (23902, 'EN', 'climb')");
            st.executeUpdate("insert into lm_property (id, lm_id, name, value) values (23911, 23901, 'p', '1'), (23912, 23902, 'p', '1')");
            GMR_Tasks_Imageability run = new GMR_Tasks_Imageability("english", "gmr_41_alb_08282014");
            run.runQuery();
            run.closeConnection();
            ResultSet rs = st.executeQuery("select lm_id, value from lm_property where lm_id between 23900 and 23999 and name = 'lm_source_imageability'");
            while (rs.next())
                stored.add(rs.getInt(1) + "=" + rs.getString(2));
        } finally {
            for (String sql : remove.split("; "))
                st.executeUpdate(sql);
            con.close();
        }
        assertEquals("[23902=0.8]", stored.toString());
    }
}
