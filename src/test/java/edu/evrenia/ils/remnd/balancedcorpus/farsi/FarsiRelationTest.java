/*
 * Reads a fixed relation listing with FarsiRelation.readFile and checks the first of its two
 * entries.
 */
package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.RelationModel;

import java.util.List;

import org.junit.Test;

/**
 * The relation listing FarsiCorpus searches (output/FS_EI_from_docs_HMs_hashmap), read by FarsiRelation.
 */
public class FarsiRelationTest {

    @Test
    public void eachEntryKeepsItsRelationPathAndConcept() {
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        List<RelationModel> rm = new FarsiRelation().readFile("./output/FS_EI_from_docs_HMs_hashmap/test_sort_relation_name.txt");
        assertEquals(2, rm.size());
        // The relation name is shorter than the path, which begins with the CONCEPT node and a
        // preposition.
        assertEquals("مبارزه/N کردن/V", rm.get(0).getRelation());
        assertEquals("CONCEPT/N با/PREP مبارزه/N کردن/V", rm.get(0).getPath());
        assertEquals("CONCEPT/N", rm.get(0).getConcept());
    }
}
