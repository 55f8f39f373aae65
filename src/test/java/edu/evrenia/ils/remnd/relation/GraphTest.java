/*
 * Builds small dependency graphs with checkNewEdge and checks how Graph answers queries about
 * them. Each link passes fresh Node objects, yet Graph keeps one node per word id and stores a
 * repeated link only once. The tests cover lookups by id and by name, parents and children,
 * relation labels, in-flow, shortest paths, and the head of a multi-word concept. RelationTest
 * reuses sentence() for its graphs.
 */
package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class GraphTest {

    // "The federal government raised taxes", built the way the parsers do it: fresh Nodes for
    // every link, the root linked to itself.
    static Graph sentence() {
        Graph g = new Graph();
        // The root's self link is what makes getParent return the root itself, as
        // theRootIsItsOwnParent shows.
        g.checkNewEdge(new Node(4, "raised", "VBD"), new Node(4, "raised", "VBD"), "root");
        g.checkNewEdge(new Node(4, "raised", "VBD"), new Node(3, "government", "NN"), "nsubj");
        g.checkNewEdge(new Node(3, "government", "NN"), new Node(2, "federal", "JJ"), "amod");
        g.checkNewEdge(new Node(3, "government", "NN"), new Node(1, "The", "DT"), "det");
        g.checkNewEdge(new Node(4, "raised", "VBD"), new Node(5, "taxes", "NNS"), "dobj");
        // The same dobj link is given a second time: six calls must leave five edges.
        g.checkNewEdge(new Node(4, "raised", "VBD"), new Node(5, "taxes", "NNS"), "dobj");
        return g;
    }

    @Test
    public void parserLinksJoinOneNodePerWord() {
        Graph g = sentence();
        // Ids 1 to 5 give five nodes, although "raised" alone was passed in four separate times.
        assertEquals(5, g.getNodes().size());
        // root self link, nsubj, amod, det, dobj (the repeated dobj link is not added again)
        assertEquals(5, g.getEdges().size());
        Node raised = g.getNode(4);
        // The name lookup matches "RAISED" to "raised", so it ignores case, and it returns the
        // very same object as the id lookup.
        assertSame(raised, g.getNode("RAISED"));
        // raised takes part in three links (self, nsubj and dobj), and all three count as
        // adjacencies.
        assertEquals(3, raised.getAdjacencies().size());
        // Sorting is by id, so "The" (id 1) comes first although it was linked last.
        assertEquals(1, g.getSortedNodes().get(0).getId());
    }

    @Test
    public void childrenAndLabelsIgnoreTheRootSelfLink() {
        Graph g = sentence();
        Node raised = g.getNode(4), government = g.getNode(3), taxes = g.getNode(5);
        assertSame(raised, g.getParent(government));
        List<Node> children = g.getChildren(raised);
        // Only government and taxes are counted; the self link would have made it three.
        assertEquals(2, children.size());
        assertTrue(children.contains(government) && children.contains(taxes));
        // the label is found whichever node is named first; unlinked nodes have none
        assertEquals("nsubj", g.getRelation(raised, government));
        assertEquals("nsubj", g.getRelation(government, raised));
        // government and taxes are siblings under raised with no direct link, so the label is
        // null.
        assertNull(g.getRelation(government, taxes));
        assertEquals(1, g.inFlow(government).size());
        // raised gets no in-flow from its own self link, while government gets one from nsubj.
        assertEquals(0, g.inFlow(raised).size());
    }

    @Test
    public void theRootIsItsOwnParent() {
        Graph g = sentence();
        Node raised = g.getNode(4);
        assertSame(raised, g.getParent(raised));
        // so the root heads a concept it is part of
        assertSame(raised, g.getHead("raised taxes", 0, null));
        Graph other = new Graph();
        other.checkNewEdge(new Node(1, "a", "DT"), new Node(2, "b", "NN"), "dep");
        // With no self link, the top node of the graph has no parent.
        assertNull(other.getParent(other.getNode(1)));
    }

    @Test
    public void shortestPathRunsThroughTheGovernor() {
        Graph g = sentence();
        // The path ignores edge direction: it goes up from federal through government to raised,
        // then down to taxes.
        List<Node> path = g.shortestPath(g.getNode(2), g.getNode(5));
        assertEquals("[federal/JJ, government/NN, raised/VBD, taxes/NNS]", path.toString());
        Graph other = new Graph();
        other.checkNewEdge(new Node(1, "a", "DT"), new Node(2, "b", "NN"), "dep");
        other.checkNewEdge(new Node(3, "c", "NN"), new Node(4, "d", "NN"), "dep");
        // Two unconnected links give an empty list, not null.
        assertTrue(other.shortestPath(other.getNode(1), other.getNode(4)).isEmpty());
    }

    @Test
    public void headOfAMultiWordConceptAndItsOccurrences() {
        Graph g = new Graph();
        // "tax cut and tax cut" : cut(2) <- tax(1), cut(5) <- tax(4), both cuts under "and"
        g.checkNewEdge(new Node(3, "and", "CC"), new Node(2, "cut", "NN"), "conj");
        g.checkNewEdge(new Node(3, "and", "CC"), new Node(5, "cut", "NN"), "conj");
        g.checkNewEdge(new Node(2, "cut", "NN"), new Node(1, "tax", "NN"), "nn");
        g.checkNewEdge(new Node(5, "cut", "NN"), new Node(4, "Tax", "NN"), "nn");
        // The occurrence index picks the matches in id order: 0 gives cut(2), 1 gives cut(5), and
        // "Tax" with a capital letter still matches.
        assertEquals(2, g.getHead("tax cut", 0, null).getId());
        assertEquals(5, g.getHead("tax cut", 1, null).getId());
        // There are only two occurrences, so index 2 finds no head.
        assertNull(g.getHead("tax cut", 2, null));
        ArrayList<Node> nodes = g.getSortedNodes();
        // After sorting by id, entries 0 and 1 are tax(1) and cut(2); setting their lemmas lets
        // the lemma-based overload find cut(2) as the head of "tax cut".
        nodes.get(0).setLemmaWord("tax");
        nodes.get(1).setLemmaWord("cut");
        assertEquals(2, g.getHead(nodes, "tax cut").getId());
        assertNull(g.getHead(nodes, ""));
    }
}
