package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import org.junit.Test;

public class StanfordParserTest {

    // The graph TargetMessageParser builds for a target sentence: one node a word, edges from
    // governor to dependent with the basic Stanford relations, the root linked to itself only.
    @Test
    public void buildsTheDependencyGraphOfASentence() {
        StanfordParser sp = new StanfordParser();
        Graph g = new Graph();
        sp.buildDependcyGraph("John ate the red apple.", g);

        Node ate = g.getNode("ate");
        Node apple = g.getNode("apple");
        assertEquals(2, ate.getId());
        assertEquals("VBD", ate.getPos());
        assertEquals("eat", ate.getLemmaWord());
        assertEquals("nsubj", g.getRelation(ate, g.getNode("John")));
        assertEquals("dobj", g.getRelation(ate, apple));
        assertEquals("amod", g.getRelation(apple, g.getNode("red")));
        assertEquals(ate, g.getParent(ate));
        assertEquals(ate, g.getParent(apple));
        assertTrue(sp.getDependencies().toString().contains("dobj(ate-2, apple-5)"));
        assertEquals("ROOT", sp.getTree().label().value());
    }
}
