/*
 * Stores two English relations of one passage, each with a commonness count and a linguistic
 * metaphor row. It checks that Force.automateForceRepository returns 1 for the rare word (count 2)
 * and 0 for the common one (count 40), and that the same values land in forceVal. The fixed ids
 * 990001 and 990002 are cleared before and after each test.
 */
package edu.evrenia.ils.remnd.force;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Needs the local repository (db/setup.sh).
public class ForceTest {

    /**
     * One DbUtil serves both the fixture methods and the test.
     */
    private final DbUtil db = new DbUtil();

    @Before
    public void storeTwoMetaphors() {
        // Removing rows first clears anything a failed earlier run left under the same ids, so the
        // inserts cannot collide.
        cleanUp();
        // The counts 2 and 40 put the two words on opposite sides of Force's split: 2 gives force
        // 1 and 40 gives force 0.
        db.Update("INSERT INTO commoness(id, commoness_count, relation) VALUES (?,?,?)", 990001, 2, "besiege");
        db.Update("INSERT INTO commoness(id, commoness_count, relation) VALUES (?,?,?)", 990002, 40, "fight");
        // Both relations share passage 990001, the second argument passed to
        // automateForceRepository.
        db.Update("INSERT INTO relation_english(relation_id, passage_id, relation_name) VALUES (?,?,?)", 990001, 990001, "besiege/VBZ");
        db.Update("INSERT INTO relation_english(relation_id, passage_id, relation_name) VALUES (?,?,?)", 990002, 990001, "fight/VB");
        // Each relation must already be marked as a linguistic metaphor, because forceVal is
        // written onto these rows.
        db.Update("INSERT INTO linguistic_metaphor(relation_id, passage_id, linguistic_metaphor) VALUES (?,?,?)", 990001, 990001, "true");
        db.Update("INSERT INTO linguistic_metaphor(relation_id, passage_id, linguistic_metaphor) VALUES (?,?,?)", 990002, 990001, "true");
    }

    @After
    public void cleanUp() {
        // (also the counts force.UpdateRepositoryForce stored for the two words, which would be read first)
        db.Update("DELETE FROM commoness WHERE id IN (990001, 990002) OR relation IN ('besiege', 'fight')");
        db.Update("DELETE FROM relation_english WHERE relation_id IN (990001, 990002)");
        db.Update("DELETE FROM linguistic_metaphor WHERE relation_id IN (990001, 990002)");
    }

    @Test
    public void aRareRelationWordGivesHighForceAndACommonOneLowForceBothStored() {
        Force force = new Force("english");
        // The return value and the stored column are both checked, so a result that is computed
        // but not written still fails.
        assertEquals(1, force.automateForceRepository(990001, 990001));
        assertEquals(0, force.automateForceRepository(990002, 990001));

        // ORDER BY relation_id puts 990001 first, so the first next() reads the rare word's row.
        Query query = new Query("SELECT relation_id, forceVal FROM linguistic_metaphor WHERE relation_id IN (990001, 990002) ORDER BY relation_id");
        query.next();
        assertEquals(1, query.getInteger("forceVal"));
        query.next();
        assertEquals(0, query.getInteger("forceVal"));
        query.close();
    }
}
