/*
 * Checks two evalSource pieces. After the same source test file is parsed twice, DsarmdDP's static
 * target list still holds one target. MapSourceDimension finds a dimension id whatever the case of
 * its lookup words, and gives an empty string, not null, for a pair it never received.
 */
package edu.evrenia.ils.remnd.evalSource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class testSourceTest {

    // a second test file read in the same run, as testSource's loadandparse reads one
    @Test
    public void aSecondTestSetIsReadLikeTheFirst() {
        DsarmdDP first = new DsarmdDP();
        first.parseDAList(first.getDocument("data/eval/ensource1.xml"));
        DsarmdDP second = new DsarmdDP();
        TestSet set = second.parseDAList(second.getDocument("data/eval/ensource1.xml"));

        assertEquals(1, DsarmdDP.targetList.id.size());
        assertEquals("POVERTY", DsarmdDP.targetList.getName("1"));
        assertEquals("poverty", set.getTextcontext().get(0).getTarget());
    }

    @Test
    public void aSourceOutsideTheMapHasNoDimensionId() {
        MapSourceDimension map = new MapSourceDimension();
        map.addMap("en", "1@DISEASE", "TREATMENT", "1");

        // The map was given "1@DISEASE" and "TREATMENT", yet the lowercase lookup finds the id.
        assertEquals("1", map.getDimId("en", "disease", "treatment"));
        assertEquals("", map.getDimId("en", "WAR", "ENEMY"));
    }
}
