/*
 * Checks that SourceInstanceParser.buildSourceInstances reads a folder of corpus text files and
 * splits them at the separator line into one instance per query. Each instance's sentence is
 * parsed into a graph, and the list is saved under the target path.
 */
package edu.evrenia.ils.remnd.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.evrenia.ils.remnd.util.FileProcessor;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourceInstanceParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFirstRunReturnsAndSavesTheParsedInstances() throws Exception {
        File corpus = tmp.newFolder("corpus");
        Files.writeString(new File(corpus, "c.txt").toPath(),
                "Query: poverty\nDate: 2010\n00> Poverty rises.\n-----=====-----\nQuery: hunger\n00> Hunger grows.\n");
        String target = tmp.getRoot() + "/parsed/";

        // The concept is the text after "Query:" with its leading space kept. The second
        // instance's graph has a node for each word of its sentence, such as grows.
        ArrayList<SourceInstance> sis = SourceInstanceParser.buildSourceInstances(corpus.getPath(), target);
        assertEquals(2, sis.size());
        assertEquals(" poverty", sis.get(0).getConcept());
        assertNotNull(sis.get(1).getSentenceGraph().getNode("grows"));
        // the next run reads the list saved under the target path
        assertEquals(2, ((ArrayList) FileProcessor.readObject(target)).size());
    }
}
