/*
 * Runs GeneralizationProcess over a folder holding one document, a concept line followed by a
 * sentence, and reads back the query lines it writes for the noun phrases of that sentence.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralizationProcessTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // main's run, with the document folder and the output file in a folder of the test's own
    @Test
    public void eachNounPhraseOfASentenceIsWrittenWithItsOwnQuery() throws Exception {
        File docs = folder.newFolder("doc input");
        Files.write(new File(docs, "doc1.txt").toPath(),
                "poverty\nThe council raised the tax on bread and the rent of small farms.\n".getBytes("UTF-8"));
        GeneralizationProcess gp = new GeneralizationProcess();
        // Both paths are plain fields that generalization reads, so they must be set before it
        // runs.
        gp.filePath = docs.getPath();
        gp.outputPath = new File(folder.getRoot(), "PassageExtraction.txt").getPath();

        gp.generalization();

        ArrayList<String> queries = new ArrayList<String>();
        for (String line : Files.readAllLines(new File(gp.outputPath).toPath())) {
            // Only "Query: " lines count; substring(7) drops that seven-character prefix.
            if (line.startsWith("Query: ")) {
                queries.add(line.substring(7));
            }
        }
        // The concept line "poverty" gives no query, and determiners fall away ("the tax" becomes
        // "tax"). "small farms" keeps its adjective, and the queries come in sentence order.
        assertEquals(Arrays.asList("council", "tax", "bread", "rent", "small farms"), queries);
    }
}
