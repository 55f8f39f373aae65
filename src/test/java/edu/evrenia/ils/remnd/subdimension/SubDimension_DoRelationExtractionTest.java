/*
 * Checks that an English sentence containing an ampersand still yields relations from
 * SubDimension_DoRelationExtraction, the first having the pattern CONCEPT/NN slashed/VBN.
 */
package edu.evrenia.ils.remnd.subdimension;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Relation;

import java.util.ArrayList;

import org.junit.Test;

public class SubDimension_DoRelationExtractionTest {

    @Test
    public void aSentenceWithAnAmpersandGivesItsRelations() {
        ArrayList<Relation> list = new SubDimension_DoRelationExtraction("english").get_relation_extraction_data(
                "Both sides would have something to brag about if the payroll tax for employees & employers is slashed .");
        assertEquals("CONCEPT/NN slashed/VBN", list.get(0).pathAndRels());
    }
}
