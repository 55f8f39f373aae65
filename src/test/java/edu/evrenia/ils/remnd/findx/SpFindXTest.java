package edu.evrenia.ils.remnd.findx;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;

import java.util.Arrays;

import org.junit.Test;

/**
 * The Spanish target X: the words of the "sn" chunk next to the relation verb, here the noun
 * phrase under a prepositional chunk. Needs the local repository (db/setup.sh).
 */
public class SpFindXTest {

    @Test
    public void theNounPhraseAfterThePrepositionIsTheTarget() {
        SubDimensionClassification subdim = new SubDimensionClassification("spanish", "economic inequality");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        findx.parse("John saltó al agujero", "John");
        assertEquals(Arrays.asList("agujero"), findx.findTargetX("saltó al"));
    }
}
