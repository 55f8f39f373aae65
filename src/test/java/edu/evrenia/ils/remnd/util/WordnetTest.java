/*
 * Checks Wordnet's base-form, synonym and hypernym look-ups, and the flag that drops senses lying
 * under human actions.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Needs the WordNet 3.0 dictionary that bin/setup-wordnet installs. */
public class WordnetTest {

    /**
     * One instance shared by all tests, built once when the class loads.
     */
    private static final Wordnet wn = new Wordnet();

    @Test
    public void findsBaseFormsOrNull() {
        assertEquals("dog", wn.getBaseForm("dogs", "noun"));
        assertEquals("go", wn.getLemma("went", "VBD"));
        // A word unknown to the dictionary gives null, not itself.
        assertNull(wn.getBaseForm("qxzvb", "noun"));
    }

    @Test
    public void findsSynonymsOfTheFrontSenses() {
        assertTrue(wn.getSynonym("dog", "noun").contains("domestic_dog"));
        // "domestic dog", with a space, is taken as the synonym listed as "domestic_dog".
        assertTrue(wn.isSynonymFront_Mses_actCtrl("dog", "domestic dog", "noun", 1, true));
    }

    @Test
    public void walksHypernymsUpToNLevels() {
        // dog -> domestic_animal -> animal
        assertNull(wn.isWhichHypernymFront_Nlvl_Mses_actCtrl("dog", "animal", "noun", 1, 1, true));
        // With one level the walk stops below animal and gives null; with two levels it reaches
        // animal and returns that name.
        assertEquals("animal", wn.isWhichHypernymFront_Nlvl_Mses_actCtrl("dog", "animal", "noun", 2, 1, true));
        // The same two-level walk by synset offset returns the dog sense, whose offset the test
        // fixes.
        assertEquals(2084071L, wn.isHypon_ofOffset_Nlvl_Mses_actCtrl(15388L, "dog", "noun", 2, 1, true).getOffset());
    }

    @Test
    public void actionControlDropsActionSenses() {
        // the first noun sense of "fight" lies under human_action
        assertFalse(wn.getHypernymFront_Nlvl_Mses_actCtrl("fight", "noun", 2, 1, false).isEmpty());
        // With the flag true, that action sense is dropped and the result is empty; with false it
        // is kept.
        assertTrue(wn.getHypernymFront_Nlvl_Mses_actCtrl("fight", "noun", 2, 1, true).isEmpty());
    }
}
