package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * The relations that the reprocessing start (REMND's main, passage ids of a file) extracts in Farsi
 * from a demo passage of db/demo_farsi.sql.
 */
public class TargetRelationExtractorFarsiTest {

    @After
    public void restoreSettings() {
        Settings.initialize();
        Repository.init();
        Repository.changeLanguage(Settings.getValue("language"));
    }

    @Test
    public void passageIdsGiveTheRelationsOfThePassage() {
        Settings.setValue("language", "farsi");
        Settings.setValue("domain", "economic inequality");
        // the repository's tables, as a run with these settings starts with them
        Repository.init();
        Repository.changeLanguage("farsi");
        TargetRelationExtractor tre = new TargetRelationExtractor(null, new ArrayList<Integer>(Arrays.asList(9401)));
        assertNotNull(tre.relations_);
        assertTrue(tre.relations_.toString(), tre.relations_.toString().contains("کشتن"));
    }
}
