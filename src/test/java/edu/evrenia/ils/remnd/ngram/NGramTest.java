package edu.evrenia.ils.remnd.ngram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class NGramTest {

    // The n-gram job: Penn-tagged lines are retagged with CLAWS7 (conf/English/PennToClaws7Tagset.txt)
    // and their n-grams counted into one map across sentences.
    @Test
    public void countsClaws7BigramsAcrossSentences() {
        NGram ng = new NGram();
        Map<String, Long> map = new LinkedHashMap<String, Long>();
        NGram.computeNGram(2, ng.pennToClaws7("democracy_NN needs_VBZ care_NN"), map);
        NGram.computeNGram(2, ng.pennToClaws7("democracy_NN needs_VBZ light_NN"), map);

        assertEquals(Long.valueOf(2), map.get("democracy_NN1 needs_VVZ"));
        assertEquals(Long.valueOf(1), map.get("needs_VVZ care_NN1"));
        assertEquals(Long.valueOf(1), map.get("needs_VVZ light_NN1"));
        assertEquals(3, map.size());
    }

    // Brackets become (_y / )_y, an unmapped tag is copied through, and a sentence shorter than n adds nothing.
    @Test
    public void retagRulesAndShortSentences() {
        NGram ng = new NGram();
        assertEquals("(_y care_NN1 )_y odd_ZZZ", ng.pennToClaws7("(_-LRB- care_NN )_-RRB- odd_ZZZ"));

        Map<String, Long> map = new LinkedHashMap<String, Long>();
        NGram.computeNGram(3, "care_NN1 ._.", map);
        assertTrue(map.isEmpty());
    }
}
