package edu.evrenia.ils.remnd.weka.test;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class TestWekaTest {

    private final Path result = Paths.get("tmp/weka/results/wekaClassifierName0.result");

    @After
    public void removeResult() throws Exception {
        Files.deleteIfExists(result);
    }

    // The fold files ArffGenerator writes (label first, 45 attributes): the constructor classifies
    // testing0.arff against training0.arff, and returnWekaResult reads the decision on the first
    // metaphor row, "Poverty is a disease that spreads through the cities."
    @Test
    public void classifiesFoldZeroAndReadsTheFirstMetaphorRowAsMetaphor() throws Exception {
        Files.deleteIfExists(result);

        new TestWeka();

        assertTrue(Files.exists(result));
        assertTrue(TestWeka.returnWekaResult());
    }
}
