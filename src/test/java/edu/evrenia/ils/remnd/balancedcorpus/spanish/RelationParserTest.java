/*
 * The test runs RelationParser.parseFile on a temporary relation file through the static
 * inputFileName and inspects the static queryHS set. Before and after each test, the log and
 * duplicate files are copied and put back.
 */
package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The queries parseFile makes of the "path: " lines of a relation file. parseFile appends to the
 * log and duplicate files of the output folder; they are put back as they were.
 */
public class RelationParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A null value records a file that did not exist before the test.
     */
    private final Map<File, byte[]> kept = new HashMap<>();

    @Before
    public void keepOutput() throws Exception {
        for (String name : Arrays.asList(RelationParser.logFileName, RelationParser.outputDuplicateFileName)) {
            File f = new File(name);
            // The whole content of each file is copied, because parseFile only appends to it.
            kept.put(f, f.exists() ? Files.readAllBytes(f.toPath()) : null);
        }
    }

    @After
    public void restoreOutput() throws Exception {
        for (Map.Entry<File, byte[]> e : kept.entrySet()) {
            // A file that was absent before is deleted rather than written back empty.
            if (e.getValue() == null) {
                e.getKey().delete();
            } else {
                Files.write(e.getKey().toPath(), e.getValue());
            }
        }
    }

    @Test
    public void aPathLineWithoutASpaceIsSkipped() throws Exception {
        File input = folder.newFile("relations.txt");
        Files.write(input.toPath(), Arrays.asList("path: vencer/V CONCEPT/N", "path:", "path: temer/V CONCEPT/N"));
        RelationParser.inputFileName = input.getPath();

        // Three path lines give 2 because the bare "path:" has no space after the colon.
        assertEquals(2, new RelationParser().parseFile());
        // Each entry pairs a path with its query: "temer/V" becomes a lemma-and-verb-tag token,
        // CONCEPT/N becomes a plain noun token, and a gap of zero to three tokens follows.
        assertTrue(RelationParser.queryHS.contains(
                "temer/V CONCEPT/N=>[lemma=\"temer\"%c & pos=\"V.*\"] [pos=\"N\"] []{0,3} "));
    }
}
