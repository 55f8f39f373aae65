package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Runs against the local database that db/setup.sh prepares, with the settings language=english
 * and domain=democracy.
 */
public class RepositoryTest {

    private static final int RELATION_ID = 990001;

    @After
    public void removeTestRows() {
        DbUtil db = new DbUtil();
        db.Update(true, "DELETE FROM relation_english_democracy WHERE relation_id = ?", RELATION_ID);
        db.Update("DELETE FROM proto_source_english_democracy WHERE relation_id = ?", RELATION_ID);
    }

    @Test
    public void initConnectsAndContinuesTheRelationIdsOfTheDomainTable() throws Exception {
        new DbUtil().Update("INSERT INTO relation_english_democracy (relation_id, relation, domain) VALUES (?, ?, ?)",
                RELATION_ID, "Involved Instance", "democracy");
        Query q = new Query("SELECT MAX(relation_id) AS m FROM relation_english_democracy");
        assertTrue(q.next());
        int max = q.getInteger("m");
        q.close();

        Repository.init();

        assertFalse(Repository.getConnection().isClosed());
        assertEquals("relation_english_democracy", Repository.relation_table);
        assertEquals(max + 1, Repository.getNewRelationID());
    }

    @Test
    public void aProtoSourceWithoutScoresIsStored() {
        Repository.init();
        // the form addProtoSource writes when a cluster has no scored words (Double.toString(NaN))
        Repository.executeUpdate("INSERT INTO " + Repository.proto_source_table + " ( relation_id, proto_source, name, frequency, "
                + "mean_of_imageability, mean_of_concreteness, type, last_updated, date_inserted, domain) VALUES ('" + RELATION_ID
                + "', '[way]', 'way', '1', 'NaN', 'NaN', 'Hypernym', '" + Repository.dateTag + "', '" + Repository.dateTag + "', 'democracy');");
        Query q = new Query("SELECT name FROM proto_source_english_democracy WHERE relation_id = ?", RELATION_ID);
        assertTrue(q.next());
        assertEquals("way", q.getString("name"));
        q.close();
    }
}
