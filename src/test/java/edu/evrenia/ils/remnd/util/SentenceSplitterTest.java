/*
 * Checks that SentenceSplitter breaks text at sentence ends and trims each piece.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SentenceSplitterTest {

    @Test
    public void splitsAtSentenceEndsAndDropsBlanks() {
        // The point in "3.5" is not a sentence end, and the surrounding spaces leave no empty
        // piece.
        assertEquals(Arrays.asList("Democracy is fragile.", "Is it?", "It costs 3.5 billion dollars!"),
                new SentenceSplitter().split("  Democracy is fragile. Is it?   It costs 3.5 billion dollars!  "));
    }
}
