/*
 * Checks synonymy and hypernym lookups in the Spanish wordnet maps. One static instance is shared
 * by the tests, so the maps are loaded once.
 */
package edu.evrenia.ils.remnd.spanish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** Reads the serialized Spanish wordnet maps shipped in conf (senses30, wn30, wordsenses). */
public class SpanishWordnetTest {

    private static final SpanishWordnet swn = new SpanishWordnet();

    @Test
    public void nounsSharingASynsetAreSynonyms() {
        // The lookup is expected to ignore case, and an unknown word gives false rather than an
        // error.
        assertTrue(swn.isSynonym("País", "nación"));
        assertFalse(swn.isSynonym("país", "pobreza"));
        assertFalse(swn.isSynonym("país", "qxzvb"));
    }

    @Test
    public void hypernymsRunToTheTopOrOneLevel() {
        // pobreza -> situación_económica -> condición
        ArrayList<String> all = swn.getHypernym("pobreza", "n");
        assertTrue(all.contains("miseria"));
        assertTrue(all.contains("condición"));
        // getDirHypernym stops after one level, so condición, two levels up, is absent.
        ArrayList<String> direct = swn.getDirHypernym("pobreza", "n");
        assertTrue(direct.contains("situación_económica"));
        assertFalse(direct.contains("condición"));
    }
}
