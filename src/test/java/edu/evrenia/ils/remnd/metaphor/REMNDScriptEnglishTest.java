package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.Settings;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The English pipeline over the demo passages of db/demo_english.sql (query "poverty", passages
 * 9201-9204, domain economic inequality), run against the local database db/setup.sh prepares.
 */
public class REMNDScriptEnglishTest {

    private static final String PASSAGES = "passage_id BETWEEN 9201 AND 9204";

    @Before
    public void removeEarlierResults() {
        DbUtil db = new DbUtil();
        db.Update("DELETE FROM proto_source_english WHERE relation_id IN (SELECT relation_id FROM relation_english WHERE " + PASSAGES + ")");
        db.Update("DELETE FROM linguistic_metaphor WHERE " + PASSAGES);
        db.Update("DELETE FROM relation_english WHERE " + PASSAGES);
    }

    @After
    public void restoreSettings() {
        Settings.initialize();
    }

    @Test
    public void scriptRunStoresRelationsProtoSourcesAndMetaphorsOfThePassages() {
        REMND_SCRIPT.main(new String[]{"poverty", "0", "10", "english", "economic_inequality"});

        HashMap<String, Integer> relationIds = new HashMap<String, Integer>();
        Query q = new Query("SELECT relation_id, relation_name, passage_id, concept FROM relation_english WHERE " + PASSAGES);
        while (q.next()) {
            relationIds.put(q.getString("relation_name") + "@" + q.getInteger("passage_id"), q.getInteger("relation_id"));
            assertEquals("poverty", q.getString("concept"));
        }
        q.close();
        // "Poverty is a disease ...": the concept opens the sentence
        assertTrue(relationIds.toString(), relationIds.containsKey("disease/NN@9201"));
        assertTrue(relationIds.containsKey("fight/VB@9202"));
        assertTrue(relationIds.containsKey("trap/NN@9203"));
        assertTrue(relationIds.containsKey("lift/VB@9204"));
        assertEquals(4, relationIds.size());

        // the corpus nouns before "disease" hold one under the predefined source domain disease,
        // and two synonyms with a concrete head ("doctors", "physicians") that form a cluster of their own
        HashMap<String, String> protoSources = new HashMap<String, String>();
        q = new Query("SELECT proto_source, name, frequency FROM proto_source_english WHERE relation_id = ?", relationIds.get("disease/NN@9201"));
        while (q.next())
            protoSources.put(q.getString("name"), q.getString("proto_source") + " " + q.getInteger("frequency"));
        q.close();
        assertEquals("[cancer] 20", protoSources.get("disease"));
        assertEquals("[doctors, physicians] 65", protoSources.get("doctors"));
        assertEquals(2, protoSources.size());

        assertEquals("true", metaphor(relationIds.get("disease/NN@9201"), 9201));
        // the "trap" relation is filtered out before clustering
        assertEquals("false", metaphor(relationIds.get("trap/NN@9203"), 9203));
        q = new Query("SELECT COUNT(*) AS c FROM linguistic_metaphor WHERE " + PASSAGES);
        assertTrue(q.next());
        assertEquals(4, q.getInteger("c"));
        q.close();
    }

    private static String metaphor(int relationId, int passageId) {
        Query q = new Query("SELECT linguistic_metaphor FROM linguistic_metaphor WHERE relation_id = ? AND passage_id = ?", relationId, passageId);
        String lm = q.next() ? q.getString("linguistic_metaphor") : null;
        q.close();
        return lm;
    }
}
