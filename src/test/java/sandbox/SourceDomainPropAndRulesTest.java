/*
 * Builds one folder per preposition, each holding an NN file of colon-separated rows. It then runs
 * SourceDomainPropAndRules.runTest on the root and captures standard output to see which source
 * phrases are printed.
 */
package sandbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourceDomainPropAndRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Rows under two prepositions: No_Prep's gap and bridge are the first words of gap between and
    // bridge across, so both leave No_Prep and are not printed.
    @Test
    public void noPrepDuplicatesOfEveryPrepositionAreRemoved() throws Exception {
        write("between", "1:NN:disease:gap between:1:left\n");
        write("across", "2:NN:disease:bridge across:1:left\n");
        write("No_Prep", "3:NN:disease:gap:100:left\n4:NN:disease:bridge:100:left\n");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is redirected to a buffer and restored in finally, so a failing runTest cannot
        // leave later output captured.
        System.setOut(new PrintStream(buf, true));
        try {
            new SourceDomainPropAndRules().runTest(folder.getRoot().getPath());
        } finally {
            System.setOut(out);
        }
        // The tab on each side makes "\tgap\t" miss "gap between". This check shows rows were
        // printed at all, so the two false checks below are not passing on empty output.
        assertTrue(buf.toString(), buf.toString().contains("\tgap between\t"));
        assertFalse(buf.toString(), buf.toString().contains("\tgap\t"));
        assertFalse(buf.toString(), buf.toString().contains("\tbridge\t"));
    }

    /**
     * Each call must use a new preposition, because TemporaryFolder.newFolder fails on a folder
     * that already exists.
     */
    private void write(String prep, String rows) throws Exception {
        File dir = folder.newFolder(prep);
        Files.write(new File(dir, "NN").toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }
}
