/*
 * Checks Farsi thesaurus look-ups against two thesaurus rows, ids 990001 and 990002, that the test
 * inserts into Thesaurus and ThesaurusIndex itself and deletes after each test.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

public class FarsiThesaurusTest {

    @After
    public void removeTestRows() {
        // Both deletes run after every test, failed or not, so a rerun does not meet rows with the
        // same ids left behind.
        new DbUtil().Update("DELETE FROM ThesaurusIndex WHERE id IN (990001, 990002)");
        new DbUtil().Update("DELETE FROM Thesaurus WHERE id IN (990001, 990002)");
    }

    // a second look-up on the same thesaurus gives only what its own words have
    @Test
    public void eachLookUpAnswersForItsOwnWords() {
        DbUtil db = new DbUtil();
        db.Update("INSERT INTO Thesaurus (id, title) VALUES (990001, 'poverty'), (990002, 'wealth')");
        db.Update("INSERT INTO ThesaurusIndex (id, word, pos) VALUES (990001, 'فقر', 'N'), (990001, 'تنگدستی', 'N'),"
                + " (990002, 'ثروت', 'N'), (990002, 'دارایی', 'N')");
        FarsiThesaurus th = new FarsiThesaurus();
        // A word maps to the title of the row its index entry belongs to; asking for ثروت right
        // after فقر must not carry "poverty" over.
        assertEquals(Arrays.asList("poverty"), th.wordCategory("فقر"));
        assertEquals(Arrays.asList("wealth"), th.wordCategory("ثروت"));
        assertEquals(Arrays.asList("wealth"), th.wordCategory("ثروت", "N"));
        // True for two words indexed under one id, false for words from the two different ids.
        assertTrue(th.sameCategory("فقر", "تنگدستی"));
        assertFalse(th.sameCategory("دارایی", "فقر"));
    }
}
