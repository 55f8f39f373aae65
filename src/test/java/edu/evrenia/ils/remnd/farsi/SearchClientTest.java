/*
 * Points the Bijankhan index setting at a new temporary directory, builds the index by parsing the
 * corpus, runs SearchClient's main, and gathers the text of every file that appeared in the result
 * folder during the run. Each new file is deleted after it is read, so the next run lists the same
 * files beforehand.
 */
package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.BijankhanParser;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** SearchClient's main over resources/queries and the shipped Bijankhan sample. */
public class SearchClientTest {

    @Test
    public void theLastQueryOfTheFileIsSearched() throws Exception {
        // A fresh directory means each run indexes into an empty folder, whatever earlier runs
        // left.
        Settings.setValue("bijankhan_index", Files.createTempDirectory("bijankhan_index").toString());
        new BijankhanParser().parseFile();
        // The folder must already exist: list() returns null otherwise, and Arrays.asList then
        // throws a NullPointerException.
        List<String> before = Arrays.asList(new File("result").list());
        SearchClient.main(new String[0]);
        String text = "";
        for (File f : new File("result").listFiles()) {
            if (!before.contains(f.getName())) {
                // The text of all new files is joined, so the assertion holds whichever file holds
                // the result.
                text += new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset());
                f.delete();
            }
        }
        // resources/queries holds فساد and then فقر
        assertTrue(text, text.contains("Result for query  : فقر\n\n\t Related to Sentence : \tکشور با فقر مبارزه کرد"));
    }
}
