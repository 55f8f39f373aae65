/*
 * Tests Repository against rows that it writes under fixed ids into the English democracy tables
 * and deletes after each test. Each test calls Repository.init first. After init, the connection
 * is open and the table names and next relation id are set, and the later calls in the test rely
 * on them. povertyBesieges builds one relation as the pipeline extracts it, for use here and in
 * other tests.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.RelationTest;
import edu.evrenia.ils.remnd.target.TargetInstance;
import org.junit.After;
import org.junit.Test;

/**
 * Runs against the local database that db/setup.sh prepares, with the settings language=english
 * and domain=democracy.
 */
public class RepositoryTest {

    /**
     * Fixed ids the tests write under, so cleanup can delete exactly these rows.
     */
    private static final int RELATION_ID = 990001;
    private static final int PASSAGE_ID = 990002;

    /** "Poverty besieges ..." of the sentence and passage, as the pipeline extracts it. */
    public static Relation povertyBesieges(String sentence, int passageId) {
        // The node ids follow the words' order in the sentence, with Poverty first.
        Relation rel = RelationTest.relation(new Node(1, "Poverty", "NN"), new Node(2, "besieges", "VBZ"));
        rel.setConcept("poverty");
        TargetInstance instance = new TargetInstance();
        instance.setSentence(sentence);
        rel.setInstance(instance);
        rel.setPassageID(passageId);
        return rel;
    }

    @After
    public void removeTestRows() {
        DbUtil db = new DbUtil();
        // Cleanup deletes by relation id and also by passage id, because insertNewRelationAndGetID
        // picks its own relation id and only the passage id of that row is known here.
        db.Update(true, "DELETE FROM relation_english_democracy WHERE relation_id = ?", RELATION_ID);
        db.Update("DELETE FROM relation_english_democracy WHERE passage_id = ?", PASSAGE_ID);
        db.Update("DELETE FROM proto_source_english_democracy WHERE relation_id = ?", RELATION_ID);
    }

    @Test
    public void initConnectsAndContinuesTheRelationIdsOfTheDomainTable() throws Exception {
        // A row with the high test id, so the MAX that init reads is at least 990001.
        new DbUtil().Update("INSERT INTO relation_english_democracy (relation_id, relation, domain) VALUES (?, ?, ?)",
                RELATION_ID, "Involved Instance", "democracy");
        Query q = new Query("SELECT MAX(relation_id) AS m FROM relation_english_democracy");
        assertTrue(q.next());
        int max = q.getInteger("m");
        q.close();

        Repository.init();

        assertFalse(Repository.getConnection().isClosed());
        assertEquals("relation_english_democracy", Repository.relation_table);
        // init continues numbering after the largest stored id: if 990001 is the largest, the next
        // new relation id is 990002.
        assertEquals(max + 1, Repository.getNewRelationID());
    }

    @Test
    public void aProtoSourceWithoutScoresIsStored() throws Exception {
        Repository.init();
        // addProtoSource writes Double.toString(NaN) when a cluster has no scored words; the
        // repository's connection must take it (no strict sql_mode)
        java.sql.PreparedStatement ps = Repository.getConnection().prepareStatement("INSERT INTO " + Repository.proto_source_table
                + " (relation_id, name, mean_of_imageability, mean_of_concreteness) VALUES (?, ?, ?, ?)");
        ps.setInt(1, RELATION_ID);
        ps.setString(2, "way");
        ps.setString(3, "NaN");
        ps.setString(4, "NaN");
        ps.executeUpdate();
        ps.close();
        Query q = new Query("SELECT name FROM proto_source_english_democracy WHERE relation_id = ?", RELATION_ID);
        assertTrue(q.next());
        assertEquals("way", q.getString("name"));
        q.close();
    }

    @Test
    public void aSentenceWithABackslashBeforeAQuoteIsStoredAndFoundAsWritten() {
        // stored as HashMapToRepository.createRelationEntries stores a relation, found as its
        // fillRIDSandPIDS finds it
        Repository.init();
        // scraped text that kept the escape before its apostrophe
        Relation rel = povertyBesieges("Poverty besieges the town\\'s poor.", PASSAGE_ID);
        TargetInstance instance = rel.getInstance();
        // The relation id comes from the repository, which is why cleanup finds this row through
        // PASSAGE_ID.
        int relationId = Repository.insertNewRelationAndGetID(rel);

        // The look-up by sentence and relation phrase must match the stored text with its
        // backslash, not an unescaped form of it.
        assertEquals(relationId, Repository.getRelationIDFromContentAndRelationName(instance.getSentence(), rel.getRelPhrase()));
        Query q = new Query("SELECT context FROM relation_english_democracy WHERE relation_id = ?", relationId);
        assertTrue(q.next());
        // The context column holds the backslash and apostrophe exactly as written, with no escape
        // added or removed.
        assertEquals("Poverty besieges the town\\'s poor.", q.getString("context"));
        q.close();
    }
}
