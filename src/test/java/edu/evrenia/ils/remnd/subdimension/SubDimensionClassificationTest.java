/*
 * Stores one Farsi relation row under a fixed id, loads it back through
 * SubDimensionClassification, and checks its class, its main relation term and its passage id. The
 * row is deleted before the insert and again after each test. A row left by an earlier failed run
 * therefore cannot block the insert, and no test row stays in the table.
 */
package edu.evrenia.ils.remnd.subdimension;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.DbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Relations read back from the repository and classified. Needs the local repository (db/setup.sh).
 */
public class SubDimensionClassificationTest {

    /**
     * The same id is used to insert, load and delete the row.
     */
    private static final int ID = -3224;
    private final DbUtil db = new DbUtil();

    @Before
    public void storeRelation() {
        db.Update("DELETE FROM relation_farsi WHERE relation_id = ?", ID);
        // "The law ate poverty ." : the concept follows the relation verb
        db.Update("INSERT INTO relation_farsi(relation_id, passage_id, relation_name, context, path, concept) VALUES (?,?,?,?,?,?)", ID, 9601,
                "\u062e\u0648\u0631\u062f/V CONCEPT/N",
                "\u0642\u0627\u0646\u0648\u0646 \u062e\u0648\u0631\u062f \u0641\u0642\u0631 .",
                "\u0642\u0627\u0646\u0648\u0646/N \u062e\u0648\u0631\u062f/V CONCEPT/N", "\u0641\u0642\u0631");
    }

    @After
    public void removeRelation() {
        db.Update("DELETE FROM relation_farsi WHERE relation_id = ?", ID);
    }

    @Test
    public void aFarsiConceptTokenIsNoPropertyOfTheRelation() {
        // In the stored pattern the relation verb comes before the CONCEPT token, and the expected
        // class is PATIENTIVE. The expected main term is the infinitive, not the verb form stored
        // in the row.
        SubDimensionClassification subdim = new SubDimensionClassification("farsi");
        subdim.loadSystemDataFiles(ID);
        SubDimensionNode node = subdim.getRelationInformation().get(0);
        assertEquals("PATIENTIVE", subdim.getStringValueOfClassifer(node));
        assertEquals("\u062e\u0648\u0631\u062f\u0646", node.getMainRelationTerm()); // "to eat"
    }

    @Test
    public void aLoadedRelationAndItsCloneKeepThePassageId() {
        SubDimensionClassification subdim = new SubDimensionClassification("farsi");
        subdim.loadSystemDataFiles(ID);
        SubDimensionNode node = subdim.getRelationInformation().get(0);
        // The passage id must survive both the load and clone().
        assertEquals(9601, node.getPassageID());
        assertEquals(9601, node.clone().getPassageID());
    }
}
