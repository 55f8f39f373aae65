package edu.evrenia.ils.remnd.evalML;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class EIClassifyTest {

    // The path Metaphors.calMetaphors takes: EIArff writes the rows, EIClassify classifies them
    // against the shipped training ARFF, ReadArff reads one decision back per row.
    @Test
    public void classifiesTheWrittenRowsAndReadArffReadsOneDecisionPerRow() {
        ArrayList<String> rows = new ArrayList<String>(Arrays.asList(
                "?,0.80,0.72,0.79,0.69,0.58,0.52,1,1,1,1,1,0.2,1,0.7,0.6,0.5",
                "?,0.25,0.30,0.22,0.26,0.14,0.16,0,0,0,0,0,0.9,5,0.2,0.1,0.1"));
        new EIArff().writeEvalArffAll(rows, "JUnitTesting.arff");

        new EIClassify().wekaClassifiers("EN_EI.arff", "JUnitTesting.arff", "junit");

        assertEquals(Arrays.asList("1", "0"), new ReadArff().readResult("junit.result"));
    }
}
