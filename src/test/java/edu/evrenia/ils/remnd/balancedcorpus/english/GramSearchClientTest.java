package edu.evrenia.ils.remnd.balancedcorpus.english;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.RelationTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Searches the n-gram slice of db/demo_english.sql (lex, fourgrams_before) in the local database.
 */
public class GramSearchClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // a relation from the concept head "poverty" (word 1) along the given words, the last one the relation word
    private static Relation relation(String... words) {
        Node[] path = new Node[words.length];
        for (int i = 0; i < words.length; i++)
            path[i] = new Node(i + 2, words[i], "NN");
        return RelationTest.relation(new Node(1, "poverty", "NNP"), path);
    }

    @Test
    public void aPatternTheSearchSkipsKeepsItsRelationFromTheNext() throws Exception {
        String output = GramSearchClient.outputFileName, log = GramSearchClient.logFileName;
        GramSearchClient.outputFileName = new File(tmp.getRoot(), "results.txt").getPath();
        GramSearchClient.logFileName = new File(tmp.getRoot(), "Message.log").getPath();
        try {
            // the blank "____" puts more underscores in the first pattern, which the search skips
            GramSearchClient.searchNGrams(new ArrayList<>(Arrays.asList(relation("____", "disease"), relation("disease"))));

            assertEquals(Arrays.asList("+++++++++++++++++++++++++++++", "Path: CONCEPT/NNP disease/NN", "Before[n*]_disease.[n*] "),
                    Files.readAllLines(new File(GramSearchClient.logFileName).toPath()));
        } finally {
            GramSearchClient.outputFileName = output;
            GramSearchClient.logFileName = log;
        }
    }
}
