package edu.evrenia.ils.remnd.evalMapping;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;
import edu.evrenia.ils.remnd.util.DbUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Needs the local repository (db/setup.sh).
public class LMENTest {

    private static final int ID = 922001;

    private final DbUtil db = new DbUtil();

    @Before
    @After
    public void cleanUp() {
        db.Update("DELETE FROM gmr_32_alb_05162014.lm WHERE id = ?", ID);
        db.Update("DELETE FROM gmr_32_alb_05162014.cm_target WHERE id = ?", ID);
    }

    // testMapping's path for an English item: reInitialize to the item's language, then
    // m4mapping finds the program target from the English base form of the LM target.
    @Test
    public void anEnglishTargetIsLookedUpByItsEnglishBaseForm() {
        db.Update("INSERT INTO gmr_32_alb_05162014.cm_target(id, target_concept) VALUES (?,?)", ID, "POVERTY");
        db.Update("INSERT INTO gmr_32_alb_05162014.lm(id, language, lm_source, lm_target, cm_target_id) VALUES (?,?,?,?,?)",
                ID, "EN", "disease", "poverty", ID);
        LMEN lmen = new LMEN();
        lmen.reInitialize("ENGLISH");
        LMSentenceEN lm = new LMSentenceEN();
        lm.setConcept("Poverty");
        lm.setProgramSource("disease");
        lm.setRelationName("disease");
        lm.setSentence("Poverty is a disease that spreads through the city.");
        lm.setRelationTypeRemnd("");
        lm.setPath("");
        lm.setProtoSources(new ArrayList<String>());
        ArrayList<LMSentenceEN> lms = new ArrayList<LMSentenceEN>();
        lms.add(lm);

        lmen.m4mapping(lms, "ENGLISH");

        assertEquals("POVERTY", lms.get(0).getProgramTarget());
    }
}
