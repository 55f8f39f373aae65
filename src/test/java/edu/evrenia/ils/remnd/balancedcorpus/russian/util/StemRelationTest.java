package edu.evrenia.ils.remnd.balancedcorpus.russian.util;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.balancedcorpus.russian.downloader.UrlDownloader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The corpus queries StemRelation makes of the "path: " lines of a relation file, as UrlDownloader
 * records them under each line's log entry.
 */
public class StemRelationTest {

    @Test
    public void aFourWordPathKeepsTheTagOfTheConceptItsRightEndStandsFor() throws Exception {
        new File("./download").mkdirs();
        File input = File.createTempFile("relations", ".txt");
        input.deleteOnExit();
        String path = "path: правительство/S борется/V с/PR CONCEPT/S";
        Files.write(input.toPath(), Arrays.asList("Relation Name: борется/V с/PR:", path, "Concept: CONCEPT/S"),
                StandardCharsets.UTF_8);

        new StemRelation(input);

        assertEquals("[правительство].[S]_[V борется]_[PR с]_[S *]\n",
                UrlDownloader.getLogMap().get("+++++++++++++++++++++++++++++\n" + path));
    }
}
