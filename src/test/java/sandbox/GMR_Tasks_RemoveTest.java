/*
 * Checks that GMR_Tasks_Remove, given a CSV row of property id, lm id, sentence id and url,
 * deletes the lm named in the lm id column with its lm2cm_source link, the listed property and the
 * listed sentence. An lm whose id only equals the property id must survive. Each test starts and
 * ends with the 22900-22999 range emptied by removeRows.
 */
package sandbox;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GMR_Tasks_Remove on a CSV of rows "property id, lm id, sentence id, url", against the rows this
 * test puts in gmr_41_alb_08082014 (ids 22900-22999) and removes again.
 */
public class GMR_Tasks_RemoveTest {

    private Connection con;

    @Before
    public void insertRows() throws Exception {
        con = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host") + "/gmr_41_alb_08082014",
                Settings.getValue("db_user"), Settings.getValue("db_password"));
        // Clears the range first, so rows left by an earlier aborted run cannot clash with the
        // fixed ids inserted below.
        removeRows();
        Statement st = con.createStatement();
        // lm 22911 has the number of the property row that is listed, not its lm
        st.executeUpdate("insert into lm (id, language, lm_source) values (22901, 'EN', 'listed'), (22911, 'EN', 'other')");
        st.executeUpdate("insert into lm_property (id, lm_id, name, value) values (22911, 22901, 'p', '1')");
        // Both lms get a link row, so the test can tell whose links were deleted.
        st.executeUpdate("insert into lm2cm_source (lm_id, cm_source_id, confidence) values (22901, 'c1', '1'), (22911, 'c2', '1')");
        st.executeUpdate("insert into lm_sentence (id) values (22921)");
        st.close();
    }

    /**
     * Runs after each test and also at the start of insertRows, deleting every table's rows in the
     * test's id range.
     */
    @After
    public void removeRows() throws Exception {
        Statement st = con.createStatement();
        st.executeUpdate("delete from lm where id between 22900 and 22999");
        st.executeUpdate("delete from lm_property where id between 22900 and 22999");
        st.executeUpdate("delete from lm2cm_source where lm_id between 22900 and 22999");
        st.executeUpdate("delete from lm_sentence where id between 22900 and 22999");
        st.close();
    }

    @Test
    public void deletesTheLmOfTheLmIdColumn() throws Exception {
        File csv = File.createTempFile("data_to_remove", ".csv");
        csv.deleteOnExit();
        // The row lists property 22911, lm 22901 and sentence 22921. Because 22911 is also lm
        // 22911's id, deleting by the first column would hit the wrong lm.
        Files.write(csv.toPath(), "22911,22901,22921,http://example.org/a\n".getBytes());

        new GMR_Tasks_Remove("gmr_41_alb_08082014").doRemoval(csv.getPath());

        // Lm 22901 and its link are gone while lm 22911 and its link stay.
        assertEquals("[22911]", ids("select id from lm where id between 22900 and 22999"));
        assertEquals("[22911]", ids("select lm_id from lm2cm_source where lm_id between 22900 and 22999"));
        assertEquals("[]", ids("select id from lm_property where id between 22900 and 22999"));
        assertEquals("[]", ids("select id from lm_sentence where id between 22900 and 22999"));
    }

    /**
     * Returns the first column of every result row as a list string, for example "[22911]", or
     * "[]" when nothing matches.
     */
    private String ids(String sql) throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        Statement st = con.createStatement();
        ResultSet rs = st.executeQuery(sql);
        while (rs.next())
            ids.add(rs.getInt(1));
        st.close();
        return ids.toString();
    }
}
