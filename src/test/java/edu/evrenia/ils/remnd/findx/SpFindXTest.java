package edu.evrenia.ils.remnd.findx;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The Spanish target X: the words of the "sn" chunk next to the relation verb, here the noun
 * phrase under a prepositional chunk.
 */
public class SpFindXTest {

    @Test
    public void theNounPhraseAfterThePrepositionIsTheTarget() {
        SpFindX findx = new SpFindX(null, System.identityHashCode(null));
        findx.parse("John saltó al agujero", "John");
        assertEquals(Arrays.asList("agujero"), findx.findTargetX("saltó al"));
    }
}
