package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EdgeTest {

    @Test
    public void anEdgeWithoutParentContainsOnlyItsChild() {
        // the child, weight and relation constructor leaves the parent unset
        Edge edge = new Edge(new Node(5, "taxes", "NNS"), 0.5, "dobj");
        assertTrue(edge.contains(new Node(5, "taxes", "NNS")));
        assertFalse(edge.contains(new Node(4, "raised", "VBD")));
    }
}
