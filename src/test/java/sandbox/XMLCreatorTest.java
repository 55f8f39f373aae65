/*
 * Writes an English passage row, a source list and a target list at the fixed paths
 * XMLCreator.main reads, then runs it. It parses the XML written to output_1_english.xml with a
 * namespace-aware parser and expects a TestSet root in the mapping namespace. The root must hold
 * one LmSentence for the one input row. The four files are deleted in finally, but the directories
 * are kept.
 */
package sandbox;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * XMLCreator's main at its own paths: an English passage file, a source list and a target list give a test set in
 * the mapping schema's namespace.
 */
public class XMLCreatorTest {

    @Test
    public void theTestSetIsInTheMappingNamespace() throws Exception {
        File io = new File("/home/administrator/Downloads/analyst_IO");
        File lists = new File("/home/administrator/Downloads/government_stuff/analyst_stuff");
        File in = new File(io, "input_1_english.csv"), out = new File(io, "output_1_english.xml");
        File sources = new File(lists, "source_list.csv"), targets = new File(lists, "target_list.csv");
        io.mkdirs();
        lists.mkdirs();
        // The tab-separated row holds poverty, disease and the sentence, and the two words match
        // the target and source list entries.
        Files.write(in.toPath(), "poverty\tdisease\tThe town treats poverty as a disease.\n".getBytes(StandardCharsets.UTF_8));
        Files.write(sources.toPath(), "1\tDISEASE\n".getBytes(StandardCharsets.UTF_8));
        Files.write(targets.toPath(), "2\tPOVERTY\n".getBytes(StandardCharsets.UTF_8));
        try {
            XMLCreator.main();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness, DOM gives a null namespace URI and local name, so the
            // two asserts below could not pass.
            factory.setNamespaceAware(true);
            Element set = factory.newDocumentBuilder().parse(out).getDocumentElement();
            assertEquals("http://www.iarpa.gov/Metaphor/MappingSchema", set.getNamespaceURI());
            assertEquals("TestSet", set.getLocalName());
            assertEquals(1, set.getElementsByTagNameNS(set.getNamespaceURI(), "LmSentence").getLength());
        } finally {
            in.delete();
            out.delete();
            sources.delete();
            targets.delete();
        }
    }
}
