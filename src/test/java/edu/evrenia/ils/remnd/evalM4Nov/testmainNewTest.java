/*
 * Runs testmainNew.main end to end on a three-text detection test set written to a temporary
 * folder, then checks the log file it writes. Before each test a known metaphor row is inserted
 * into the repository's lm table. After each test that row is deleted by its id, and so is every
 * file whose name contains "m4junit" in the subdirectories of ~/SavedFiles, so reruns start from
 * the same state. The log is read back as UTF-8 text and scanned with a regex rather than parsed
 * as XML.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.DbUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Needs the local repository (db/setup.sh).
public class testmainNewTest {

    /**
     * Shared by setup and teardown; Update takes the SQL first, then the values for its
     * placeholders in order.
     */
    private final DbUtil db = new DbUtil();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // a linguistic metaphor of the repository whose source is "burden", and the copies the main
    // saves under ~/SavedFiles
    @Before
    public void addMetaphor() {
        // The words "burden" and "tax" both occur in text 8, the one text expected to get flag 1;
        // the id 929001 is what the teardown deletes by.
        db.Update("INSERT INTO gmr_32_alb_05162014.lm(id, language, lm_source, lm_target) VALUES (?,?,?,?)",
                929001, "EN", "burden", "tax");
    }

    @After
    public void removeMetaphorAndSavedCopies() {
        // Runs even when the test failed, because JUnit always calls @After methods.
        db.Update("DELETE FROM gmr_32_alb_05162014.lm WHERE id = ?", 929001);
        // listFiles gives null when ~/SavedFiles does not exist, hence the null guard in the loop
        // condition.
        File[] dirs = new File(System.getProperty("user.home"), "SavedFiles").listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            // Only one directory level is searched; listFiles on a plain file gives null, which
            // the inner guard skips.
            File[] files = dirs[i].listFiles((dir, name) -> name.contains("m4junit"));
            for (int j = 0; files != null && j < files.length; j++) {
                files[j].delete();
            }
        }
    }

    // texts: without a target term (no passage), with a metaphor of the repository, with a target
    // term and no metaphor
    @Test
    public void theLogFileCarriesTheTestIdAndAnEntryAndFlagPerText() throws Exception {
        // The file name and the testId are both "m4junit", so the teardown's filter matches the
        // copies main saves.
        File test = folder.newFile("m4junit.xml");
        Files.write(test.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<metad:TestSet testId=\"m4junit\" count=\"3\" xmlns:metad=\"http://www.iarpa.gov/Metaphor/DetectSchema\">\n"
                + "<metad:Text id=\"7\" lang=\"en\" count=\"1\"><metad:S id=\"1\">The report counts the families in the city.</metad:S></metad:Text>\n"
                + "<metad:Text id=\"8\" lang=\"en\" count=\"1\"><metad:S id=\"1\">The tax is a heavy burden that crushes the poor.</metad:S></metad:Text>\n"
                + "<metad:Text id=\"9\" lang=\"en\" count=\"1\"><metad:S id=\"1\">The election was held on Tuesday.</metad:S></metad:Text>\n"
                + "</metad:TestSet>\n").getBytes("UTF-8"));
        File log = new File(folder.getRoot(), "m4junit_log.xml");

        // Arguments in order: test set, result file, log file.
        testmainNew.main(new String[] {test.getPath(), new File(folder.getRoot(), "m4junit_result.xml").getPath(), log.getPath()});

        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The header must echo the test id and the count of three texts.
        assertTrue(written.contains("<metad:LogFile testId=\"m4junit\" teamId=\"Albany\" count=\"3\""));
        ArrayList<String> flags = new ArrayList<String>();
        // (?s) lets .*? cross line breaks, and the lazy match pairs each LogEntry id with the
        // first ProcessingFlag after it; for entry 8 this gives "8=1".
        Matcher m = Pattern.compile("(?s)<metad:LogEntry id=\"(\\d+)\">.*?<metad:ProcessingFlag>(.*?)<").matcher(written);
        while (m.find()) {
            flags.add(m.group(1) + "=" + m.group(2));
        }
        // The order matters: one entry per text, in the order of the input.
        assertEquals(Arrays.asList("7=0", "8=1", "9=0"), flags);
    }
}
