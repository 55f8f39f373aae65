/*
 * Strips part-of-speech tags with LexisNexisUtil while underscores inside a word such as
 * gun_control stay; null gives null, and tagged words are counted.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.evrenia.ils.remnd.util.LexisNexisUtil;

import org.junit.Test;

public class LexisNexisTaggedTextTest {

    @Test
    public void removesTagsAndCountsTaggedWords() {
        String line = "The_DT gun_control_NN debate_NN ,_, 2014_CD ._.";
        assertEquals("The gun_control debate , 2014 .", LexisNexisUtil.removePOSTag(line));
        assertNull(LexisNexisUtil.removePOSTag(null));
        assertEquals(4, LexisNexisUtil.countWordFromPOS(line));
    }
}
