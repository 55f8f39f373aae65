/*
 * Checks that NPChunker groups a word_TAG sentence into base noun phrases using the rules it ships
 * with, and returns them with the tags removed.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class NPChunkerTest {

    @Test
    public void chunksBaseNounPhrasesWithTheShippedRules() {
        NPChunker chunker = new NPChunker();
        String s = "Treasury_NNP secretary_NN Ken_NNP Henry_NNP has_VBZ taken_VBN to_TO his_PRP$ root_NN "
                + "and_CC branch_NN review_NN of_IN the_DT taxation_NN system_NN ,_, unearthing_VBG "
                + "ambitious_JJ and_CC controversial_JJ ideas_NNS for_IN them_PRP the_DT people_NNS";
        // Possessives and determiners stay in their chunk, as in "his root" and "the taxation
        // system". Adjectives joined by "and" before a noun form one phrase, while "root and
        // branch review" splits at "and". A lone pronoun such as "them" is a chunk too.
        assertEquals(Arrays.asList("Treasury secretary Ken Henry", "his root", "branch review",
                "the taxation system", "ambitious and controversial ideas", "them", "the people"),
                chunker.chunkSentenceAndRemoveTag(s));
    }
}
