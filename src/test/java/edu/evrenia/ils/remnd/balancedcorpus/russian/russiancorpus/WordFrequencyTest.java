package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.balancedcorpus.russian.util.Input;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Counting a corpus download (src/test/resources/russian_download/2/left/захват.xml), with its query
 * recorded in log/path-query as the downloader records it.
 */
public class WordFrequencyTest {

    @Test
    public void countsLeaveOutExceptionsShortWordsAndTheQueryWord() throws Exception {
        String download = "src/test/resources/russian_download";
        Files.write(Paths.get("./log/path-query"),
                (download + "/2/left/захват.xml\t[захват*].[V]_[S *]\n").getBytes(StandardCharsets.UTF_8));
        Input.init(download);

        // захват is the query word, котор is in input/exceptions.txt, их has two letters
        String out = new String(Files.readAllBytes(Paths.get("./output/russian_input/complex/gov_test/COCAConceptResults.txt")),
                StandardCharsets.UTF_8);
        assertEquals("++++++++++++++++++++++++++++++++++++++++++\n"
                + "Distance: from 1 to 4\n"
                + "[захват*].[V]_[S *]\n"
                + "1\tвласт\t3\n"
                + "2\tгород\t1\n", out);
    }
}
