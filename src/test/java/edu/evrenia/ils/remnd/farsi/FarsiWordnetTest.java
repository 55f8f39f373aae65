/*
 * Checks FarsiWordnet lookups through one instance built over a Wordnet: sense offsets and their
 * reverse, synonymy within one sense, hypernyms searched up to a given number of levels, and
 * meronym lookup.
 */
package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.Wordnet;

import org.junit.Test;

/** Reads conf/farsiWN over the WordNet 3.0 dictionary that bin/setup-wordnet installs. */
public class FarsiWordnetTest {

    /**
     * Static, so the dictionary is loaded once for all the tests.
     */
    private static final FarsiWordnet fwn = new FarsiWordnet(new Wordnet());

    @Test
    public void givesTheSenseOffsetsOfAWord() {
        assertEquals("2472293", fwn.getOffsetAt_Mse("انسان", "noun", 2));
        assertNull(fwn.getOffsetAt_Mse("انسان", "noun", 3));
        // This is the reverse of the lookup above: offset 2472293 maps back to sense 2.
        assertEquals(2, fwn.getWhichSenseNumber("انسان", "noun", 2472293L));
    }

    @Test
    public void synonymsShareASense() {
        assertTrue(fwn.isSynonymFront_Mses("حیوان", "جانور", "noun", 1));
        assertFalse(fwn.isSynonymFront_Mses("سگ", "گربه", "noun", 1));
    }

    @Test
    public void walksHypernymsUpToNLevels() {
        // سگ (dog) -> حیوان اهلی (domestic animal) -> حیوان (animal)
        assertTrue(fwn.getHypernymFront_Nlvl_Mses("سگ", "noun", 1, 1).contains("حیوان اهلی"));
        // The hypernym sits two levels up, so a search limited to one level gives null.
        assertNull(fwn.isWhichHyperFront_Nlvl_Mses("سگ", "حیوان", "noun", 1, 1));
        assertEquals("حیوان", fwn.isWhichHyperFront_Nlvl_Mses("سگ", "حیوان", "noun", 2, 1));
        // The first word is returned when the second word is one of its parts.
        assertEquals("درخت", fwn.isWhichMeronymFront_Mses("درخت", "شاخه", "noun", 1));
    }
}
