/*
 * Exercises FileProcessor's readers for the word-list files named in the settings, and its object
 * writer and readers. All but the settings lists work inside a JUnit temporary folder that is
 * removed after each test.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileProcessorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheVerbListsTheSettingsName() {
        HashSet eng = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_eng"));
        assertTrue(eng.contains("say"));
        assertTrue(FileProcessor.readMostFrequentVerbs(Settings.getValue("link_verbs_ru")).contains("является"));
        assertTrue(FileProcessor.readBadPatterns(Settings.getValue("en_bad_patterns")).contains("be"));
        // A path with no file behind it gives an empty set rather than an exception.
        assertTrue(FileProcessor.readMostFrequentVerbs(tmp.getRoot() + "/missing").isEmpty());
    }

    @Test
    public void batchesWrittenUnderAPrefixAreReadBackAsOneListInNumberOrder() {
        String folder = tmp.getRoot() + "/parsed/case";
        // readObject on a folder that does not exist yet gives null.
        assertNull(FileProcessor.readObject(folder));
        // Batch 10 is written before batch 9, so the combined read must order by the number after
        // the prefix, not by write order; as plain names, "parsed_structure10" would also sort
        // before "parsed_structure9".
        FileProcessor.writeObject(new ArrayList<String>(Arrays.asList("c")), folder + "/parsed_structure", 10);
        FileProcessor.writeObject(new ArrayList<String>(Arrays.asList("a", "b")), folder + "/parsed_structure", 9);
        assertEquals(Arrays.asList("a", "b", "c"), FileProcessor.readObject(folder));
        // A full file path reads back that one batch alone.
        assertEquals(Arrays.asList("c"), FileProcessor.readObject(folder + "/parsed_structure10"));
    }

    @Test
    public void readRelationsGivesEachStoredMapOfAFolder() {
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        map.put("democracy", new ArrayList<String>(Arrays.asList("rel")));
        FileProcessor.writeObject(map, tmp.getRoot() + "/maps/rel_0");
        // An empty map is stored as well and must come back as its own entry, after the one from
        // rel_0.
        FileProcessor.writeObject(new HashMap<String, ArrayList<String>>(), tmp.getRoot() + "/maps/rel_1");
        ArrayList maps = FileProcessor.readRelations(tmp.getRoot() + "/maps");
        assertEquals(Arrays.asList(map, new HashMap<String, ArrayList<String>>()), maps);
        // Nothing created the maps folder before the writes, so writeObject makes it itself.
        assertTrue(new File(tmp.getRoot(), "maps").isDirectory());
    }
}
