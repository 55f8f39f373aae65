/*
 * Stores one English relation and its linguistic metaphor through Repository, with a commonness
 * count of 2 for its word. It then runs UpdateRepositoryForce.main and checks that forceVal for
 * that relation and passage is 1. A single passage id keys every row, so one cleanUp, run before
 * and after, removes them all.
 */
package edu.evrenia.ils.remnd.force;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.RepositoryTest;
import edu.evrenia.ils.remnd.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Needs the local repository (db/setup.sh).
public class UpdateRepositoryForceTest {

    /**
     * Used both as the commonness row id and as passage_id of the stored relation and metaphor
     * rows.
     */
    private static final int PASSAGE = 990011;

    private final DbUtil db = new DbUtil();

    @Before
    @After
    public void cleanUp() {
        // Rows are matched by id or by the word, so a count stored under "besieges" by any earlier
        // run is removed as well.
        db.Update("DELETE FROM commoness WHERE id = ? OR relation = ?", PASSAGE, "besieges");
        db.Update("DELETE FROM linguistic_metaphor WHERE passage_id = ?", PASSAGE);
        db.Update("DELETE FROM relation_english WHERE passage_id = ?", PASSAGE);
        // Reloading drops the domain the test sets, so it does not carry into other tests.
        Settings.initialize();
    }

    @Test
    public void theForceOfAMetaphorThePipelineStoredIsFilled() {
        db.Update("INSERT INTO commoness(id, commoness_count, relation) VALUES (?,?,?)", PASSAGE, 2, "besieges");

        // stored the way REMND_SCRIPT ... english economic_inequality stores a relation and its metaphor
        Settings.setValue("domain", "economic inequality");
        // Repository.init runs after the domain is set, so anything it reads from Settings sees
        // economic inequality.
        Repository.init();
        Relation rel = RepositoryTest.povertyBesieges("Poverty besieges the towns.", PASSAGE);
        // The relation id is known only after the insert, so the metaphor row and the final query
        // both use the returned value.
        int relationId = Repository.insertNewRelationAndGetID(rel);
        Repository.addLinguisticMetaphor(Integer.toString(relationId), Integer.toString(PASSAGE), "true", rel.getInstance().getDomain());

        UpdateRepositoryForce.main();

        Query query = new Query("SELECT forceVal FROM linguistic_metaphor WHERE relation_id = ? AND passage_id = ?", relationId, PASSAGE);
        // Asserting next() separately tells a missing row apart from a wrong force value.
        assertTrue(query.next());
        assertEquals(1, query.getInteger("forceVal"));
        query.close();
    }
}
