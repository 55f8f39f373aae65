/*
 * Checks the two regroupings TargetRelationExtractor applies to relations that are already keyed
 * by relation lemma. sortOnQuery rekeys them by concept. sortOnRelandQuery nests them by lemma,
 * then concept, then the pattern string that pathAndRels gives. All relations are built on one
 * sentence graph, and a relation with a null concept is expected to be missing from the concept
 * map.
 */
package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.Test;

/**
 * The two orders the pipeline puts the extracted relations in before the corpus search and the
 * clustering: by target concept, and by relation lemma, concept and pattern.
 */
public class TargetRelationExtractorSortTest {

    /**
     * Builds a relation between two nodes of g, sets its concept and lemma, and gives it a Path
     * filled from g's shortest path between the two nodes.
     */
    private static Relation relation(Graph g, Node head, Node related, String concept, String lemma) {
        Relation rel = RelationTest.relation(g, head, related, new HashSet(), new ArrayList<String>(), null);
        rel.setConcept(concept);
        rel.setNameLemma(lemma);
        Path path = new Path();
        path.addAll(g.shortestPath(head, related));
        rel.setPath(path);
        return rel;
    }

    @Test
    public void relationsAreRegroupedByConceptAndByLemmaConceptAndPattern() {
        Graph g = GraphTest.sentence();
        Node government = g.getNode(3), raised = g.getNode(4), taxes = g.getNode(5);
        Relation govRaised = relation(g, government, raised, "government", "raise");
        Relation stateRaised = relation(g, government, raised, "state", "raise");
        Relation govTaxes = relation(g, government, taxes, "government", "tax");
        Relation noConcept = relation(g, government, taxes, null, "tax");
        HashMap<String, ArrayList<Relation>> byLemma = new HashMap<String, ArrayList<Relation>>();
        byLemma.put("raise", new ArrayList<Relation>(Arrays.asList(govRaised, stateRaised)));
        byLemma.put("tax", new ArrayList<Relation>(Arrays.asList(govTaxes, noConcept)));

        TargetRelationExtractor tre = new TargetRelationExtractor();
        HashMap<String, ArrayList<Relation>> byConcept = tre.sortOnQuery(byLemma);
        // Four relations go in but only two keys come out: noConcept has a null concept and is
        // absent, and government collects one relation from each lemma list.
        assertEquals(2, byConcept.size());
        assertEquals(2, byConcept.get("government").size());
        assertTrue(byConcept.get("government").containsAll(Arrays.asList(govRaised, govTaxes)));
        assertEquals(Arrays.asList(stateRaised), byConcept.get("state"));

        // The tax list is cut to govTaxes before the nested sort, so every relation handed to it
        // has a concept.
        byLemma.put("tax", new ArrayList<Relation>(Arrays.asList(govTaxes)));
        HashMap<String, HashMap<String, HashMap<String, ArrayList<Relation>>>> nested = tre.sortOnRelandQuery(byLemma);
        // Both raise relations join the same two nodes, so they share the literal pattern key
        // under their different concepts. The tax key is read from govTaxes.pathAndRels() rather
        // than written out.
        assertEquals(Arrays.asList(govRaised), nested.get("raise").get("government").get("CONCEPT/NN raised/VBD"));
        assertEquals(Arrays.asList(stateRaised), nested.get("raise").get("state").get("CONCEPT/NN raised/VBD"));
        assertEquals(Arrays.asList(govTaxes), nested.get("tax").get("government").get(govTaxes.pathAndRels()));
    }
}
