/*
 * Checks that tokenize splits on spaces and makes each bracket, comma and full stop a token of its
 * own.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void punctuationBecomesItsOwnToken() {
        // Punctuation stuck to a word, as in "hunger)" or "grow.", is cut away from it.
        assertArrayEquals(new String[] {"(", "poverty", ",", "hunger", ")", "grow", "."},
                StringUtil.tokenize("(poverty, hunger) grow."));
    }
}
