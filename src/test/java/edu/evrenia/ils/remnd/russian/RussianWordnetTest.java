/*
 * Checks lookups in the Russian wordnet: base forms, synonymy through a shared sense, and hypernym
 * and meronym walks bounded by a level count. All tests share one static instance, so the wordnet
 * is read once per class.
 */
package edu.evrenia.ils.remnd.russian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Reads the Russian wordnet shipped in conf/ruWN. */
public class RussianWordnetTest {

    private static final RussianWordnet rwn = new RussianWordnet();

    @Test
    public void findsBaseFormsByEndingsAndExceptions() {
        assertEquals("собака", rwn.Morphology("собаки"));
        assertEquals("дерево", rwn.Morphology("деревья"));
        assertEquals("идти", rwn.getLemma("идёт", "verb"));
        assertNull(rwn.Morphology("qxzvb"));
    }

    @Test
    public void synonymsShareASense() {
        assertTrue(rwn.isSynonym("пёс", "собаки"));
        assertFalse(rwn.isSynonym("собака", "кошка"));
    }

    @Test
    public void walksHypernymsUpToNLevels() {
        // собака -> животное -> организм
        assertNull(rwn.isWhichHypernymFront_Nlvl_Mses_actCtrl("собака", "организм", "noun", 1, 1, true));
        // собака is two levels below организм, so a depth of 1 gives null and a depth of 2 returns
        // the hypernym itself.
        assertEquals("организм", rwn.isWhichHypernymFront_Nlvl_Mses_actCtrl("собака", "организм", "noun", 2, 1, true));
        assertTrue(rwn.getMeronyms("дерево", "noun", 1).contains("ствол"));
        assertTrue(rwn.getHypernymFront_Nlvl_Mses_actCtrl("борьба", "noun", 2, 1, true).isEmpty());
    }
}
