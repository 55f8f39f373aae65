/*
 * Checks SourceClusterGeneric.ClusterGeneric. It takes the nouns found with one corpus pattern,
 * their frequencies, the pattern, and relations keyed by concept, and groups the nouns into
 * clusters tagged with that pattern. A noun under a predefined source domain is expected to join
 * that domain's cluster. Synonyms are expected to form a cluster only under a concrete head. A
 * noun tied to neither stays out of every cluster. The noun list passed in is also changed by the
 * call.
 */
package edu.evrenia.ils.remnd.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Util;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;

/**
 * Proto-source clustering of the nouns the balanced corpus gives for one pattern (English, with
 * the predefined source domains of conf/sourcedomain and WordNet 3.0).
 */
public class SourceClusterGenericTest {

    @Test
    public void aHyponymOfAPredefinedDomainJoinsItsClusterAndUnrelatedNounsStayOut() {
        SourceClusterGeneric scg = new SourceClusterGeneric(Util.wn_, "english", "noun", null, null, true, null);
        ArrayList<String> nouns = new ArrayList<String>(Arrays.asList("patients", "cancer", "doctors"));
        ArrayList<Integer> freqs = new ArrayList<Integer>(Arrays.asList(40, 20, 35));
        HashMap<String, Relation> relsByConcept = new HashMap<String, Relation>();
        relsByConcept.put("poverty", null);

        // Every cluster returned must carry the pattern string exactly as given, including its
        // trailing space.
        ArrayList<Cluster<String>> clusters = scg.ClusterGeneric(nouns, freqs, "Before[n*]_disease.[n*] ", relsByConcept);

        Cluster<String> disease = null;
        for (Cluster<String> c : clusters) {
            assertEquals("Before[n*]_disease.[n*] ", c.getPattern());
            // patients is expected in no cluster at all, whatever type the cluster has.
            assertFalse(c.getWordsList().contains("patients"));
            if (c.getType().equals("PreDefDom") && c.getHead().getWord().equals("disease"))
                disease = c;
        }
        // cancer is the only member, so the total of 20 is cancer's own frequency and nothing
        // else.
        assertEquals(Arrays.asList("cancer"), disease.getWordsList());
        assertEquals(20, (int) disease.getTotalFreq());
        // the concept of the pattern's relations is appended as a noun of frequency 1
        assertEquals("poverty", nouns.get(3));
    }

    @Test
    public void synonymsFormAClusterOnlyUnderAConcreteHead() {
        SourceClusterGeneric scg = new SourceClusterGeneric(Util.wn_, "english", "noun", null, null, true, null);
        HashMap<String, Relation> relsByConcept = new HashMap<String, Relation>();
        relsByConcept.put("poverty", null);

        // "doctor" scores 0.85 in conf/ExtMRC, above CLUSTER_HEAD_CON
        ArrayList<Cluster<String>> clusters = scg.ClusterGeneric(new ArrayList<String>(Arrays.asList("doctors", "physicians")),
                new ArrayList<Integer>(Arrays.asList(35, 30)), "Before[n*]_disease.[n*] ", relsByConcept);
        // Two synonyms under a concrete head give a single Synonym cluster. It is headed by the
        // first noun, doctors, and holds both nouns in input order.
        assertEquals(1, clusters.size());
        assertEquals("Synonym", clusters.get(0).getType());
        assertEquals("doctors", clusters.get(0).getHead().getWord());
        assertEquals(Arrays.asList("doctors", "physicians"), clusters.get(0).getWordsList());

        // "democracy" and "republic" share a synset, but "democracy" scores 0.36
        clusters = scg.ClusterGeneric(new ArrayList<String>(Arrays.asList("democracy", "republic")),
                new ArrayList<Integer>(Arrays.asList(35, 30)), "Before[n*]_disease.[n*] ", relsByConcept);
        // The same frequencies with a head scoring below the threshold give no cluster at all, not
        // even a cluster of one noun.
        assertEquals(0, clusters.size());
    }
}
