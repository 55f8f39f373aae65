/*
 * Checks Relation on GraphTest.sentence() and on small hand-built graphs. It covers the path
 * pattern (with the concept head written as CONCEPT), the relation phrase forms, which paths
 * setPath accepts, a round trip of a relation map through object streams, the possessive and
 * common-verb checks, and the imageability and concreteness lookups. One test runs the Spanish
 * TargetRelationExtractor on a parsed sentence and switches the global language setting only for
 * that test. The two relation helpers build a Relation by hand, setting the same fields the
 * extractor sets.
 */
package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.Test;

public class RelationTest {

    // scorer answering from a fixed table "word_pos" -> score
    static class TableScorer extends RUExtImgbilityAndCcrness {
        /**
         * Keys are word + "_" + pos, for example "raise_v"; a key that is absent answers -1.0,
         * which the tests below treat as an unknown score.
         */
        HashMap<String, Double> img = new HashMap<String, Double>();
        HashMap<String, Double> con = new HashMap<String, Double>();

        @Override
        public Double getExtImageability(String word, String pos) {
            return img.containsKey(word + "_" + pos) ? img.get(word + "_" + pos) : -1.0;
        }

        @Override
        public Double getExtConcreteneess(String word, String pos) {
            return con.containsKey(word + "_" + pos) ? con.get(word + "_" + pos) : -1.0;
        }
    }

    /** A relation from the concept head along the given nodes, the last one the relation word. */
    public static Relation relation(Node head, Node... path) {
        // The path starts with the head and then follows the given nodes in order, and the last
        // given node names the relation; path must hold at least one node, or path[path.length -
        // 1] throws ArrayIndexOutOfBoundsException.
        Relation rel = new Relation(new HashSet(), new ArrayList<String>());
        rel.setConcept(head.getName());
        rel.setConceptHead(head);
        Path nodes = new Path();
        nodes.add(head);
        for (Node node : path)
            nodes.add(node);
        rel.setName(path[path.length - 1].getName());
        rel.setNameNode(path[path.length - 1]);
        rel.setPath(nodes);
        return rel;
    }

    // the relation the extractor builds between a concept head and a related word
    static Relation relation(Graph g, Node head, Node related, HashSet verbs, ArrayList<String> topics,
            RUExtImgbilityAndCcrness scorer) {
        // scorer may be null when a test never calls calRelIC.
        Relation rel = new Relation(verbs, topics, scorer);
        rel.setConcept(head.getName());
        rel.setConceptHead(head);
        rel.setTree(g);
        rel.setName(related.getName());
        rel.setNameNode(related);
        // The type is the graph label between the two nodes: "nsubj" for government and raised, or
        // null when the nodes share no direct link, such as government and taxes.
        rel.setType(g.getRelation(head, related));
        return rel;
    }

    @Test
    public void pathAndPhraseForms() {
        Graph g = GraphTest.sentence();
        Node government = g.getNode(3), raised = g.getNode(4);
        Relation rel = relation(g, government, raised, new HashSet(), new ArrayList<String>(), null);
        Path path = new Path();
        path.addAll(g.shortestPath(government, raised));
        // Accepted because the shortest path government→raised contains the relation word.
        assertTrue(rel.setPath(path));
        // The head is written as CONCEPT with its own tag, and each other node as word/tag in path
        // order.
        assertEquals("CONCEPT/NN raised/VBD", rel.pathAndRels());
        assertEquals("raised/VBD", rel.getRelPhrase());
        // The tag is shortened here: raised/VBD gives raised/V.
        assertEquals("raised/V", rel.getExactRelPhraseW1POS());
        assertEquals("nsubj", rel.getType());
        assertTrue(rel.toString().contains("path: CONCEPT/NN raised/VBD\n"));
        // Only toStringWithOriginalHead writes the head's real word in place of CONCEPT.
        assertTrue(rel.toStringWithOriginalHead().contains("path: government/NN raised/VBD\n"));

        // a path that misses the relation word is refused; no path gives an empty pattern
        Path partial = new Path();
        partial.add(government);
        assertFalse(rel.setPath(partial));
        assertFalse(rel.setPath(new Path()));
        // After the two refused calls, the pattern is empty rather than the earlier "CONCEPT/NN
        // raised/VBD".
        assertEquals("", rel.pathAndRels());
    }

    @Test
    public void aPathCollectedFromTheConceptUpIsWrittenInSentenceOrder() {
        // the extractor collects the concept head "corrupción" (word 5) first, then its governors
        // "contra" (3) and "lucha" (2); the pattern the jobs read is in sentence order
        Settings.setValue("language", "spanish");
        try {
            TargetInstance ti = new TargetInstance();
            ti.setSentence("El pueblo lucha contra la corrupción.");
            ti.setConcept("corrupción");
            ti.setSentenceGraph(TargetMessageSpanishParser.getSp().buildDependcyGraph(ti.getSentence()));
            TargetRelationExtractor tre = new TargetRelationExtractor();
            // TREInitByLang runs after the language is set and before doRelationExtraction, which
            // is the order this test keeps.
            tre.TREInitByLang();
            HashMap<String, ArrayList<Relation>> rels = tre.doRelationExtraction(new ArrayList<TargetInstance>(Arrays.asList(ti)));
            // The result map is keyed by the relation word. The relation was collected as 5, 3, 2,
            // but the pattern is expected in sentence order: 2, 3, then the concept at 5.
            assertEquals("lucha/VMIP3S0 contra/SPS00 CONCEPT/NCFS000", rels.get("lucha").get(0).pathAndRels());
        } finally {
            Settings.initialize();
        }
    }

    @Test
    public void relationMapsSurviveObjectStreams() throws Exception {
        Graph g = GraphTest.sentence();
        Node government = g.getNode(3), taxes = g.getNode(5);
        // A TableScorer is attached so the serialized Relation also carries a scorer.
        Relation rel = relation(g, government, taxes, new HashSet(), new ArrayList<String>(), new TableScorer());
        Path path = new Path();
        path.addAll(g.shortestPath(government, taxes));
        rel.setPath(path);
        HashMap<String, ArrayList<Relation>> map = new HashMap<String, ArrayList<Relation>>();
        map.put("tax", new ArrayList<Relation>(Arrays.asList(rel)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(map);
        HashMap<String, ArrayList<Relation>> back = (HashMap<String, ArrayList<Relation>>)
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy read back must give the same pattern as the original, government→raised→taxes.
        assertEquals("CONCEPT/NN raised/VBD taxes/NNS", back.get("tax").get(0).pathAndRels());
    }

    @Test
    public void possessiveNounsAndCommonVerbs() {
        // "the government 's power grows"
        Graph g = new Graph();
        g.checkNewEdge(new Node(5, "grows", "VBZ"), new Node(4, "power", "NN"), "nsubj");
        g.checkNewEdge(new Node(4, "power", "NN"), new Node(2, "government", "NN"), "poss");
        g.checkNewEdge(new Node(2, "government", "NN"), new Node(3, "'s", "POS"), "possessive");
        g.checkNewEdge(new Node(2, "government", "NN"), new Node(1, "the", "DT"), "det");
        Node government = g.getNode(2), power = g.getNode(4), grows = g.getNode(5);
        HashSet<String> verbs = new HashSet<String>(Arrays.asList("grow"));
        ArrayList<String> topics = new ArrayList<String>(Arrays.asList("power"));

        // This relation holds because government and power are linked by "poss"; an empty path is
        // enough for isPossessive.
        Relation poss = relation(g, government, power, verbs, new ArrayList<String>(), null);
        poss.setPath(new Path());
        assertTrue(poss.isPossessive());

        Relation verb = relation(g, government, grows, verbs, topics, null);
        // The lemma "grow" is in the verb set, which makes this a common verb.
        verb.setNameLemma("grow");
        assertFalse(verb.isPossessive());
        Path path = new Path();
        path.addAll(g.shortestPath(government, grows));
        verb.setPath(path);
        // a common verb holds only with another content word, and not with a topic word
        assertFalse(verb.probeMore(null));
        verb.setTTopics(new ArrayList<String>());
        assertTrue(verb.probeMore(null));
        assertFalse(verb.badRelation());
        // The possessive relation passes probeMore even though its path is empty.
        assertTrue(poss.probeMore(null));
    }

    @Test
    public void imageabilityAndConcretenessFallBackFromLemmaToSurfaceWord() {
        Graph g = GraphTest.sentence();
        Node government = g.getNode(3), raised = g.getNode(4), federal = g.getNode(2);
        TableScorer scorer = new TableScorer();
        scorer.img.put("raise_v", 0.8);
        scorer.con.put("raise_v", -1.0);
        scorer.con.put("raised_a", 0.4);
        Relation rel = relation(g, government, raised, new HashSet(), new ArrayList<String>(), scorer);
        rel.setNameLemma("raise");
        // Imageability comes from the lemma key "raise_v" (0.8). The lemma's concreteness is -1,
        // so concreteness falls back to the surface key "raised_a" (0.4).
        rel.calRelIC();
        assertEquals(0.8, rel.getRelImg(), 1e-9);
        assertEquals(0.4, rel.getRelCon(), 1e-9);

        // an adjective (JJ) is looked up as "a"; unknown words keep -1
        scorer.img.put("federal_a", 0.6);
        Relation adj = relation(g, government, federal, new HashSet(), new ArrayList<String>(), scorer);
        // federal has no lemma set; JJ gives the key "federal_a", so imageability is 0.6, and
        // concreteness stays -1 because that key is missing from the table.
        adj.calRelIC();
        assertEquals(0.6, adj.getRelImg(), 1e-9);
        assertEquals(-1.0, adj.getRelCon(), 1e-9);
    }
}
