/*
 * Calls FAMetaphor, RUMetaphor, RUMetaphors and FAMetaphors directly on hand-built relations,
 * clusters and proto-source results. Two tests check the reason a pattern is rejected as a
 * metaphor, one checks that selectPatterns lists a relation once under its pattern, and two read
 * single fields of the comma-separated feature row that getFAFeatures builds.
 */
package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.evrenia.ils.remnd.eval.ProtoSourceResult;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.RelationTest;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.Test;

/**
 * The Farsi and Russian metaphor decisions and feature rows: proto-source checks, the grouping of
 * relations by pattern and the concept-to-relation distance.
 */
public class FARUMetaphorTest {

    /**
     * The same words fill both word fields, with frequency, imageability and concreteness as given
     * and type "Hypernym".
     */
    private static ProtoSourceResult protoSource(String words, int freq, double img, double con) {
        ProtoSourceResult ps = new ProtoSourceResult();
        ps.setWholeProtoSource(0, 0, words, words, freq, img, con, "Hypernym");
        return ps;
    }

    // "concept ... relation" with the relation word three tokens after the concept head
    private static Relation relation(String concept, String verb) {
        // Concept at position 1 and relation word at position 4: a distance of 3, which the
        // feature-row test reads back.
        return RelationTest.relation(new Node(1, concept, "N"), new Node(4, verb, "V"));
    }

    @Test
    public void faProtoSourcesWithoutHighImageabilityInTheTopTwoAreNoMetaphor() {
        FAMetaphor metaphor = new FAMetaphor(new ArrayList());
        metaphor.setRels(new ArrayList<Relation>());
        // only the third most frequent proto-source has high imageability
        assertFalse(metaphor.isMetaphor(new ArrayList<ProtoSourceResult>(Arrays.asList(
                protoSource("کار", 50, 0.5, 0.5), protoSource("خانه", 40, 0.5, 0.5), protoSource("آتش", 10, 0.8, 0.8)))));
        // The two most frequent proto-sources, 50 and 40, both score 0.5; only the third, at 10,
        // reaches 0.8.
        assertEquals("no high imageability in both top two clusters", metaphor.getReason());
    }

    @Test
    public void ruTargetConceptOfASelectedClusterStaysWithItWhenProtoSourcesAreSorted() {
        Cluster<String> government = new Cluster<String>("Hypernym");
        // The cluster's one entry, also set as its head, is the target concept word, with
        // frequency 8.
        ClusterEntry<String> entry = new ClusterEntry<String>("правительство", 8, 1, 1L, "правительство", null);
        government.addClusterEntry(entry);
        government.setHead(entry);
        // Totals are computed after the entry is added, so they include its frequency of 8.
        government.calTotalFreq();

        RUMetaphor metaphor = new RUMetaphor("[N *]_[душит].[V]", new ArrayList());
        metaphor.setRels(new ArrayList<Relation>());
        metaphor.setCls(new ArrayList(Arrays.asList(government)));
        // four proto-sources in rising frequency: the sort reverses them
        assertFalse(metaphor.isMetaphor(new ArrayList<ProtoSourceResult>(Arrays.asList(
                protoSource("огонь", 1, 0.8, 0.8), protoSource("болезнь", 2, 0.8, 0.8),
                protoSource("война", 3, 0.8, 0.8), protoSource("зверь", 4, 0.8, 0.8)))));
        // All four proto-sources score 0.8, so the rejection comes from the target-concept check
        // and not from imageability.
        assertEquals("contains target concept in top clusters --- ", metaphor.getReason());
    }

    @Test
    public void eachRelationIsGroupedUnderItsPatternOnceWhateverTheQueryFeatures() {
        Relation ru = relation("бедность", "душит");
        HashMap<String, String> ruLogs = new HashMap<String, String>();
        // The log maps the relation's pathAndRels key to its pattern, and selectPatterns groups
        // the concept's relations by that pattern.
        ruLogs.put(ru.pathAndRels(), "[N *]_[душит].[V]");
        HashMap<String, ArrayList<Relation>> ruRels = new HashMap<String, ArrayList<Relation>>();
        ruRels.put("бедность", new ArrayList<Relation>(Arrays.asList(ru)));
        HashMap<String, ArrayList> ruPatterns = new RUMetaphors(null).selectPatterns(ruLogs, ruRels, "бедность",
                new ArrayList<String>(Arrays.asList("федерал", "государств")));
        assertEquals(Arrays.asList(ru), ruPatterns.get("[N *]_[душит].[V]"));
    }

    @Test
    public void faFeatureRowHoldsTheDistanceFromConceptToRelation() {
        FAMetaphors metaphors = new FAMetaphors(null);
        String row = metaphors.getFAFeatures(relation("فقر", "کشت"), new ArrayList(), new FAMetaphor(new ArrayList()),
                new HashSet());
        // tc_rel_distance is the 14th of the 17 fields
        assertEquals("3", row.split(",")[13]);
    }

    @Test
    public void aRelationTypeInCapitalsGetsItsProbability() {
        FAMetaphors metaphors = new FAMetaphors(null);
        // The probability goes straight into mapRelType under the same capitalised key that
        // setType gives the relation below.
        metaphors.mapRelType.put("NSUBJ", 0.5);
        Relation rel = relation("فقر", "کشت");
        rel.setType("NSUBJ");
        String row = metaphors.getFAFeatures(rel, new ArrayList(), new FAMetaphor(new ArrayList()), new HashSet());
        // rel_type_prob is the 15th field
        assertEquals("0.5", row.split(",")[14]);
    }
}
