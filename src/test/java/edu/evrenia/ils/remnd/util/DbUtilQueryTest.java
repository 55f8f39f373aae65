/*
 * Checks DbUtil.Update and Query against a real table. A row is written, updated, and read back by
 * column name and by index. A failing statement gives false and does not stop the next one from
 * running. The row uses a fixed id and is deleted after each test.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Runs against the local database that db/setup.sh prepares.
 */
public class DbUtilQueryTest {

    private static final int ID = 990001;
    private static final String RELATION = "دموکراسی/N شکننده/ADJ";

    @After
    public void removeTestRow() {
        new DbUtil().Update("DELETE FROM commoness WHERE id = ?", ID);
    }

    @Test
    public void writesThroughDbUtilAndReadsBackThroughQuery() {
        DbUtil db = new DbUtil();
        assertTrue(db.Update("INSERT INTO commoness (id, commoness_count, relation) VALUES (?, ?, ?)", ID, 3, RELATION));
        // the update force.GetCommoness runs
        assertTrue(db.Update("UPDATE metaphor_repository.commoness SET commoness_count=? WHERE relation = ?;", 7, RELATION));

        Query q = new Query("SELECT id, commoness_count, relation FROM commoness WHERE relation = ?", new String[]{RELATION});
        assertTrue(q.next());
        assertEquals(ID, q.getInteger("id"));
        // Index 2 is commoness_count, the second column of the select, counted from 1.
        assertEquals(7, q.getInteger(2));
        assertEquals(RELATION, q.getString("relation"));
        assertFalse(q.next());
        q.close();
    }

    @Test
    public void aFailedStatementGivesFalseAndTheQueryRunsTheNextOne() {
        assertFalse(new DbUtil().Update("UPDATE no_such_table SET x = ?", 1));

        Query q = new Query();
        // The failed query leaves no rows, and the same Query object then runs a valid statement.
        assertFalse(q.executeQuery("SELECT * FROM no_such_table"));
        assertFalse(q.next());
        assertTrue(q.executeQuery("SELECT MAX(id) AS m FROM commoness WHERE id = ?", -5));
        assertTrue(q.next());
        // MAX over no matching rows is SQL NULL, which getInteger reads back as 0.
        assertEquals(0, q.getInteger("m"));
        q.close();
    }
}
