package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

import ruscorpora.RussianCorpusServer;

/**
 * The REMND_SCRIPT pipeline in Spanish, Russian and Farsi on the demo passages of db/demo_*.sql (loaded by
 * db/setup.sh). Each run goes in a JVM of its own, as the program's static state (settings, repository
 * tables) is set once per run.
 */
public class REMNDScriptTest {

    /** Removes what an earlier run stored for the passages, runs the program and returns its output. */
    private String run(String language, String term, int firstPassage, int lastPassage) throws Exception {
        String lm = "linguistic_metaphor_" + language, rel = "relation_" + language, ps = "proto_source_" + language;
        DbUtil db = new DbUtil();
        db.Update("DELETE FROM " + lm + " WHERE passage_id BETWEEN ? AND ?", firstPassage, lastPassage);
        db.Update("DELETE FROM " + ps + " WHERE relation_id IN (SELECT relation_id FROM " + rel
                + " WHERE passage_id BETWEEN ? AND ?)", firstPassage, lastPassage);
        db.Update("DELETE FROM " + rel + " WHERE passage_id BETWEEN ? AND ?", firstPassage, lastPassage);

        File log = File.createTempFile("remnd-" + language, ".log");
        log.deleteOnExit();
        Process p = new ProcessBuilder(Arrays.asList(
                System.getProperty("java.home") + "/bin/java",
                "--add-exports", "java.xml/com.sun.org.apache.xerces.internal.parsers=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"),
                REMND_SCRIPT.class.getName(), term, "0", "10", language, "economic_inequality"))
                .redirectErrorStream(true).redirectOutput(log).start();
        assertEquals(0, p.waitFor());
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    private int count(String sql, int firstPassage, int lastPassage) {
        Query q = new Query();
        q.executeQuery(sql, new String[] { String.valueOf(firstPassage), String.valueOf(lastPassage) });
        q.next();
        int n = q.getInteger("n");
        q.close();
        return n;
    }

    @Test
    public void spanishPassagesGiveRelationsProtoSourcesAndMetaphors() throws Exception {
        String out = run("spanish", "pobreza", 9201, 9203);
        assertTrue(out.contains("Finished"));
        assertEquals(3, count("SELECT COUNT(*) AS n FROM relation_spanish WHERE passage_id BETWEEN ? AND ?", 9201, 9203));
        // the verbs' 4-grams hold diseases, wars and fires; they cluster into the predefined domains
        assertTrue(count("SELECT COUNT(*) AS n FROM proto_source_spanish p JOIN relation_spanish r ON p.relation_id = r.relation_id"
                + " WHERE r.passage_id BETWEEN ? AND ? AND p.type = 'PreDefDom'", 9201, 9203) > 0);
        assertEquals(3, count("SELECT COUNT(*) AS n FROM linguistic_metaphor_spanish WHERE passage_id BETWEEN ? AND ?", 9201, 9203));
    }

    @Test
    public void russianPassagesAreSearchedInTheCorpusStandIn() throws Exception {
        URL url = new URL(Settings.getValue("ruscorpora_url"));
        Files.deleteIfExists(Paths.get("output/russian_input/complex/gov_test/COCAConceptResults.txt"));
        RussianCorpusServer server = new RussianCorpusServer("stubs/ruscorpora/corpus.txt");
        server.start(url.getPort());
        try {
            String out = run("russian", "бедность", 9301, 9303);
            assertTrue(out.contains("Finished"));
        } finally {
            server.stop();
        }
        assertEquals(2, count("SELECT COUNT(*) AS n FROM relation_russian WHERE passage_id BETWEEN ? AND ?", 9301, 9303));
        // the nouns found before "уничтожает" in the shipped corpus, as stems with their counts
        String results = new String(Files.readAllBytes(Paths.get("output/russian_input/complex/gov_test/COCAConceptResults.txt")),
                StandardCharsets.UTF_8);
        assertTrue(results.contains("[N *]_[уничтожает].[V]"));
        assertTrue(results.contains("огон\t2"));
        // the stems take their base forms from conf/ruWN (noun.exc) and cluster under the source-domain synsets
        assertTrue(count("SELECT COUNT(*) AS n FROM proto_source_russian p JOIN relation_russian r ON p.relation_id = r.relation_id"
                + " WHERE r.passage_id BETWEEN ? AND ? AND p.type = 'PreDefDom' AND p.name = 'disease'"
                + " AND p.proto_source LIKE '%болезнь%' AND p.mean_of_imageability > 0", 9301, 9303) > 0);
        assertEquals(2, count("SELECT COUNT(*) AS n FROM linguistic_metaphor_russian WHERE passage_id BETWEEN ? AND ?", 9301, 9303));
    }

    @Test
    public void farsiPassagesGiveRelationsProtoSourcesAndMetaphors() throws Exception {
        String out = run("farsi", "فقر", 9401, 9403);
        assertTrue(out.contains("Finished"));
        assertEquals(3, count("SELECT COUNT(*) AS n FROM relation_farsi WHERE passage_id BETWEEN ? AND ?", 9401, 9403));
        // the Bijankhan sentences with "کشت" hold diseases and wars, found by the verb's stem "کش"
        assertTrue(count("SELECT COUNT(*) AS n FROM proto_source_farsi p JOIN relation_farsi r ON p.relation_id = r.relation_id"
                + " WHERE r.passage_id BETWEEN ? AND ? AND p.type = 'PreDefDom'", 9401, 9403) > 0);
        assertEquals(3, count("SELECT COUNT(*) AS n FROM linguistic_metaphor_farsi WHERE passage_id BETWEEN ? AND ?", 9401, 9403));
    }
}
