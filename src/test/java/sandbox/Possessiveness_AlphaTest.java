package sandbox;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Possessiveness_Alpha's main on Farsi passages of the concept "فقر", at the main's own paths. Its relation
 * noun "مانع" is a Farsi source-domain word with no imageability row, so it is kept only when Util loads the
 * Farsi source-domain lists. The main runs in a JVM of its own, as Util loads them once per run.
 */
public class Possessiveness_AlphaTest {

    @Test
    public void onlyAnEzafePossessiveOfTheConceptGivesARow() throws Exception {
        File dir = new File("/home/administrator/Downloads");
        File in = new File(dir, "Farsi_Passage_Output.txt");
        File table = new File(dir, "Farsi_Passage_Output_Table.csv");
        dir.mkdirs();
        // an ezafe possessive (مانع-->فقر poss) and the verb's subject (کشت-->فقر nsubj)
        Files.write(in.toPath(), "مانع فقر مردم را کشت.\nفقر مردم را کشت.\n".getBytes(StandardCharsets.UTF_8));
        table.delete();
        try {
            Process p = new ProcessBuilder(Arrays.asList(
                    System.getProperty("java.home") + "/bin/java",
                    "--add-exports", "java.xml/com.sun.org.apache.xerces.internal.parsers=ALL-UNNAMED",
                    "-cp", System.getProperty("java.class.path"), Possessiveness_Alpha.class.getName()))
                    .redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
            assertEquals(0, p.waitFor());
            assertEquals(Arrays.asList("فقر\tمانع\tمانع فقر مردم را کشت."),
                    Files.readAllLines(table.toPath(), StandardCharsets.UTF_8));
        } finally {
            in.delete();
            table.delete();
        }
    }
}
