/*
 * Runs FeatureExtractor.main and FeatureExtractorMain.main against a Weka result made before each
 * test, and checks that both print the row that was classified wrong. The setup copies fold 0's
 * testing file with the label of its first data row changed and classifies the copy with J48
 * against training0.arff. The result is written to the fixed result path, and it and the copy are
 * deleted after each test.
 */
package edu.evrenia.ils.remnd.weka.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FeatureExtractorTest {

    private final Path result = Paths.get("tmp/weka/results/4.10-3/junit0.result");
    private Path testing;

    // Weka 3.8's predictions, written by WekaClassify, for fold 0 of experiment 4.10-3 with the
    // first row labelled literal: row 1 (padded to "        1") comes out misclassified.
    @Before
    public void classifyFoldZeroWithTheFirstRowFlipped() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("tmp/weka/arff/4.10-3-testing/testing0.arff"));
        // The label is the first character of the row after @DATA; putting 0 there and keeping the
        // rest makes that one row disagree with the classifier.
        lines.set(lines.indexOf("@DATA") + 1, "0" + lines.get(lines.indexOf("@DATA") + 1).substring(1));
        // The edit goes into a temporary copy, so the shared fold file stays unchanged.
        testing = Files.createTempFile("testing0", ".arff");
        Files.write(testing, lines);
        new WekaClassify("tmp/weka/arff/training0.arff", testing.toString(), result.toString(),
                "weka.classifiers.trees.J48").classify();
    }

    @After
    public void removeFiles() throws Exception {
        Files.deleteIfExists(result);
        Files.deleteIfExists(testing);
    }

    private String printed(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured by swapping System.out; the finally puts the original stream back
        // even if main throws, so later tests still print normally.
        System.setOut(new PrintStream(buffer));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void featureExtractorPrintsTheMisclassifiedRowOfAWeka38Result() {
        // The row number, then a tab, then the sentence of the wrong row.
        assertTrue(printed(() -> FeatureExtractor.main(new String[0]))
                .contains("1\tPoverty is a disease that spreads through the cities."));
    }

    @Test
    public void featureExtractorMainPrintsTheMisclassifiedRowOfAWeka38Result() {
        assertTrue(printed(() -> FeatureExtractorMain.main(new String[0]))
                .contains("1\tPoverty is a disease that spreads through the cities."));
    }
}
