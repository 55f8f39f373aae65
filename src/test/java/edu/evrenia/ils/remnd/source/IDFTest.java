package edu.evrenia.ils.remnd.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.sql.Connection;

import org.junit.Test;

/** The source-domain IDF look-up of the metaphor pipeline, on the connection it keeps for the run. */
public class IDFTest {

    @Test
    public void aLookupLeavesNoStatementOpenOnTheSharedConnection() throws Exception {
        IDF.nonStemmedIDF("disease");
        Field f = IDF.class.getDeclaredField("con");
        f.setAccessible(true);
        com.mysql.jdbc.Connection mysql = ((Connection) f.get(null)).unwrap(com.mysql.jdbc.Connection.class);
        int open = mysql.getActiveStatementCount();
        assertFalse(IDF.nonStemmedIDF("disease").isEmpty());
        assertEquals(open, mysql.getActiveStatementCount());
    }
}
