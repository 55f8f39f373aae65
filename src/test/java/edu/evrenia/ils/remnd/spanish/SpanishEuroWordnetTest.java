/*
 * Checks SpanishEuroWordnet lookups that ask whether a word sits at, or below, a WordNet offset.
 * The lookups go by synonymy, by hypernym walks bounded by a level count and a sense count,
 * through the base-form map for inflected words, and with an action-control flag. Some tests put
 * entries into the shared noun map or the base-form map. Each removes them in a finally block, so
 * no entry carries over into later lookups on the same instance.
 */
package edu.evrenia.ils.remnd.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.Util;

import java.util.Arrays;

import org.junit.Test;

/**
 * Reads the Spanish wordnet shipped in conf/spanishWN, as source.SourceDomain does when it places a word
 * under a source-domain entry (conf/sourcedomain/spanish_*.txt gives the entry's WordNet offset).
 */
public class SpanishEuroWordnetTest {

    /**
     * The instance Util holds, not a new one. An entry put here is seen by every user of
     * Util.spwn_ until it is removed.
     */
    private static final SpanishEuroWordnet sewn = Util.spwn_;

    @Test
    public void placesAWordUnderAnOffsetBySynonymOrHypernymsUpToNLevels() {
        // guerra is the war entry itself; cáncer -> tumor_maligno -> malignidad -> enfermedad (disease)
        assertEquals(Long.valueOf(973077L), sewn.isSynon_ofOffset_Front_Mses_actCtrl(973077L, "guerra", "noun", 2, true));
        // A match returns an offset, which here differs from the target offset. tumor_maligno is
        // two links below enfermedad, so a depth of 1 does not reach it.
        assertEquals(Long.valueOf(14239918L), sewn.isHypon_ofOffset_Nlvl_Mses_actCtrl(14070360L, "cáncer", "noun", 4, 2, true));
        assertNull(sewn.isHypon_ofOffset_Nlvl_Mses_actCtrl(14070360L, "tumor_maligno", "noun", 1, 2, true));
        // atacar is a kind of luchar (war verbs)
        assertEquals(Long.valueOf(1119187L), sewn.isHypon_ofOffset_Nlvl_Mses_actCtrl(1090353L, "atacar", "verb", 4, 2, true));
        // pobreza is neither the war entry nor a synonym of it, so the result is null rather than
        // an offset.
        assertNull(sewn.isSynon_ofOffset_Front_Mses_actCtrl(973077L, "pobreza", "noun", 2, true));
    }

    @Test
    public void looksAnInflectedWordUpByItsBaseForm() {
        // Without a base-form entry the inflected guerras is not found. The mapping is added for
        // this test only and removed in finally.
        assertNull(sewn.isSynon_ofOffset_Front_Mses_actCtrl(973077L, "guerras", "noun", 2, true));
        Util.sp_basic_form_.put("guerras", "guerra");
        try {
            assertEquals(Long.valueOf(973077L), sewn.isSynon_ofOffset_Front_Mses_actCtrl(973077L, "guerras", "noun", 2, true));
            // The sense number is also looked up through the base form, giving guerra's first
            // sense.
            assertEquals(1, sewn.getWhichSenseNumber("guerras", "noun", 973077L));
        } finally {
            Util.sp_basic_form_.remove("guerras");
        }
    }

    @Test
    public void givesTheSenseNumberOfAWordAtAnOffset() {
        assertEquals(1, sewn.getWhichSenseNumber("enfermedad", "noun", 14070360L));
        assertEquals(2, sewn.getWhichSenseNumber("enfermedad", "noun", 14061805L));
        // An offset that none of enfermedad's senses has gives -2.
        assertEquals(-2, sewn.getWhichSenseNumber("enfermedad", "noun", 1L));
    }

    @Test
    public void hypernymsComeFromEachOfTheFirstMSenses() {
        // only the second sense of medición is under evaluación
        put("medición:1", "cantidad:1");
        // With a sense count of 2 the walk also covers the second sense, which is the one whose
        // hypernym is evaluación.
        put("medición:2", "evaluación:1");
        try {
            assertTrue(sewn.getHypernymFront_Nlvl_Mses("medición", "noun", 4, 2).contains("evaluación:1"));
        } finally {
            sewn.getSpnNouns().keySet().removeAll(Arrays.asList("medición:1", "medición:2"));
        }
    }

    @Test
    public void actionControlLeavesOutASenseUnderAcción() {
        // the question SpanishEuroWordnet.main asks: is acción a hypernym of movimiento
        put("movimiento:1", "acción:1");
        try {
            // With the flag off the walk finds acción as a hypernym. With it on, a sense lying
            // under acción is skipped and the answer is false.
            assertTrue(sewn.isHypoFront_Nlvl_Mses_actCtrl("acción", "movimiento", "noun", 4, 2, false));
            assertFalse(sewn.isHypoFront_Nlvl_Mses_actCtrl("acción", "movimiento", "noun", 4, 2, true));
        } finally {
            sewn.getSpnNouns().remove("movimiento:1");
        }
    }

    /**
     * Puts one noun entry, keyed as word:sense with one variant and one hypernym, straight into
     * the shared noun map.
     */
    private static void put(String key, String hypernym) {
        SpanishWNEntry entry = new SpanishWNEntry();
        entry.addVariant(key);
        entry.addHypernym(hypernym);
        sewn.getSpnNouns().put(key, entry);
    }
}
