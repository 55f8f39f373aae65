/*
 * Builds "poverty and hunger rise" with hunger as a conjunct of poverty, and gives hunger a
 * relation to rise along the shortest path, which runs through poverty. findConjunctions then has
 * to remove poverty from that path, so the pattern runs straight from the concept to the verb.
 */
package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.target.TargetInstance;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.Test;

public class TargetRelationExtractorConjunctionTest {

    @Test
    public void aConjunctOfTheConceptIsPrunedFromTheEnglishPath() {
        // "poverty and hunger rise": the concept "hunger" reaches "rise" through its conjunct "poverty"
        Graph g = new Graph();
        g.checkNewEdge(new Node(4, "rise", "VBP"), new Node(4, "rise", "VBP"), "root");
        g.checkNewEdge(new Node(4, "rise", "VBP"), new Node(1, "poverty", "NN"), "nsubj");
        g.checkNewEdge(new Node(1, "poverty", "NN"), new Node(2, "and", "CC"), "cc");
        g.checkNewEdge(new Node(1, "poverty", "NN"), new Node(3, "hunger", "NN"), "conj");
        Node hunger = g.getNode(3), rise = g.getNode(4);
        Relation rel = RelationTest.relation(g, hunger, rise, new HashSet(), new ArrayList<String>(), null);
        Path path = new Path();
        // The path is hunger→poverty→rise, yet the pattern lists poverty (id 1) first because it
        // is written in sentence order.
        path.addAll(g.shortestPath(hunger, rise));
        rel.setPath(path);
        assertEquals("poverty/NN CONCEPT/NN rise/VBP", rel.pathAndRels());
        // The relations are keyed by relation word, the same shape the extractor returns.
        HashMap<String, ArrayList> rels = new HashMap<String, ArrayList>();
        rels.put("rise", new ArrayList<Relation>(Arrays.asList(rel)));

        // findConjunctions changes the Relation inside the map in place, so rel itself shows the
        // pruned path afterwards.
        new TargetRelationExtractor().findConjunctions(new TargetInstance(), g, hunger, rels);
        assertEquals("CONCEPT/NN rise/VBP", rel.pathAndRels());
    }
}
