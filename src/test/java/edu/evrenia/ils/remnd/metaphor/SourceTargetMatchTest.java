/*
 * Writes one serialized pattern map into ./conf/coca/EN and asks SourceTargetMatch which source
 * cluster fits two nouns of a target sentence under the verb "fight". The map goes from a pattern
 * key to a seven-slot list: slot 1 holds the cluster names and slot 6 holds one passage list per
 * cluster. The file and any directories the test created are removed afterwards.
 */
package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

/**
 * Matching high imageability/concreteness words of a target sentence against the source clusters
 * of the English COCA results in ./conf/coca/EN.
 */
public class SourceTargetMatchTest {

    @Test
    public void wordsOfTheSentenceSelectTheClusterOfTheVerbsPattern() throws Exception {
        // one result file: the pattern of "fight" with two clusters and a passage for each
        ArrayList structure = new ArrayList();
        // Seven empty lists are added so that indexes 1 and 6 exist; the other slots stay empty.
        for (int i = 0; i < 7; i++)
            structure.add(new ArrayList());
        ((ArrayList) structure.get(1)).addAll(Arrays.asList("war", "disease"));
        ((ArrayList) structure.get(6)).add(new ArrayList(Arrays.asList("Soldiers fight the enemy in the war .")));
        ((ArrayList) structure.get(6)).add(new ArrayList(Arrays.asList("Doctors fight the illness .")));
        LinkedHashMap<String, ArrayList> patterns = new LinkedHashMap<String, ArrayList>();
        patterns.put("poverty_[fight]_x", structure);

        File dir = new File("./conf/coca/EN");
        // This is the highest directory the test itself creates: conf/coca when it was missing, EN
        // alone when only that was missing, or null when both existed, so cleanup never deletes a
        // directory that was already there.
        File made = dir.getParentFile().exists() ? (dir.exists() ? null : dir) : dir.getParentFile();
        dir.mkdirs();
        File results = new File(dir, "SourceTargetMatchTest.ser");
        // The file is written and closed before SourceTargetMatch is built and queried.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(results));
        out.writeObject(patterns);
        out.close();
        try {
            ArrayList<Node> nodes = new ArrayList<Node>(Arrays.asList(new Node(1, "soldiers", "NNS"), new Node(2, "enemy", "NN")));
            SourceTargetMatch stm = new SourceTargetMatch();
            // The war passage contains "Soldiers" and "enemy" and the illness passage contains
            // neither, so "war" is expected, with getMax reporting exactly 1.0.
            assertEquals("war", stm.matchTargetSource(nodes, "fight"));
            assertEquals(1.0, stm.getMax(), 0.0);
        } finally {
            // This runs in finally so a failed assertion still cleans up; EN is deleted before its
            // parent because File.delete fails on a non-empty directory.
            results.delete();
            if (made != null) {
                dir.delete();
                made.delete();
            }
        }
    }
}
