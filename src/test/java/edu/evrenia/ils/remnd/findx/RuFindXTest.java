/*
 * Two checks of MonitorX for Russian in the democracy sub-dimension. The first inserts a relation
 * row straight into relation_russian_democracy over JDBC, runs updateMissingTargetXsInRepository,
 * and reads back the XFinder column. The second parses a sentence in memory and asks for the
 * target of one relation verb. Connection host, user and password come from Settings.
 */
package edu.evrenia.ils.remnd.findx;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.util.Settings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * The Russian target X, found in a sentence and written back to the repository. Needs the local
 * repository (db/setup.sh).
 */
public class RuFindXTest {

    @Test
    public void theDemocracyDomainsMissingTargetXIsWrittenToItsOwnTable() throws Exception {
        SubDimensionClassification subdim = new SubDimensionClassification("russian", "democracy");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        try (Connection con = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host")
                + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", Settings.getValue("db_user"),
                Settings.getValue("db_password")); Statement st = con.createStatement()) {
            // The insert leaves XFinder unset, so the row counts as one whose target X is missing.
            // It carries the context sentence, path and concept the search needs.
            st.executeUpdate("insert into relation_russian_democracy (relation_id, relation_name, context, path, concept, domain)"
                    + " values (93201, 'уничтожает/V', 'Бедность уничтожает наше общество.', 'CONCEPT/N уничтожает/V',"
                    + " 'бедность', 'democracy')");
            try {
                findx.updateMissingTargetXsInRepository("democracy");
                // The stored value is the list's string form, hence the brackets in the expected
                // "[наше]".
                ResultSet rs = st.executeQuery("select XFinder from relation_russian_democracy where relation_id = 93201");
                rs.next();
                assertEquals("[наше]", rs.getString(1));
            } finally {
                // Deleting in finally removes the fixed id 93201 even when the assertion fails, so
                // the next run's insert does not meet a duplicate.
                st.executeUpdate("delete from relation_russian_democracy where relation_id = 93201");
            }
        }
    }

    @Test
    public void aCapitalisedTargetInASentenceWithoutPunctuationIsFound() throws Exception {
        SubDimensionClassification subdim = new SubDimensionClassification("russian", "democracy");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        // "Poverty destroys Russia today", with no stop at the end
        findx.parse("Бедность уничтожает Россию сегодня", "бедность");
        // The sentence writes the word with a capital letter, but the expected target is in lower
        // case.
        assertEquals("[россию]", findx.findTargetX("уничтожает").toString());
    }
}
