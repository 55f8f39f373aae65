package edu.evrenia.ils.remnd.evalAffect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LMSentenceENTest {

    // The url of a sentence of the mapping input (SDMappingOY2.readInputFile) is pid_rid, with or
    // without a suffix.
    @Test
    public void theUrlGivesThePassageAndRelationIds() {
        LMSentenceEN lm = new LMSentenceEN(2, "The new mayor will fight poverty with jobs.", "9502_9503");
        assertEquals(9502, lm.getPID());
        assertEquals(9503, lm.getRID());
        lm = new LMSentenceEN(1, "Poverty is a disease of the whole nation.", "9501_9504_1");
        assertEquals(9501, lm.getPID());
        assertEquals(9504, lm.getRID());
    }
}
