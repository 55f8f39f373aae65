/*
 * Builds single-entry clusters with chosen types and frequencies, hands them to Metaphor in order
 * and checks which ones selectCanClusters keeps.
 */
package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Util;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/**
 * Which proto-source clusters of a pattern the metaphor decision goes on to weigh.
 */
public class MetaphorCandidateClustersTest {

    /**
     * One entry, with the word in both word fields; totals are computed after it is added.
     */
    private static Cluster<String> cluster(String type, String word, int freq) {
        Cluster<String> c = new Cluster<String>(type);
        c.addClusterEntry(new ClusterEntry<String>(word, freq, 1, 1L, word, null));
        c.calTotalFreq();
        return c;
    }

    @Test
    public void keepsTheFirstClusterTheStrongOnesTheNextTwoAndLaterOnesAboveFortyAndAThird() {
        Cluster<String> first = cluster("PreDefDom", "cancer", 100);
        Cluster<String> half = cluster("Hypernym", "soldier", 60);
        Cluster<String> weakSecond = cluster("Hypernym", "crane", 10);
        Cluster<String> weakThird = cluster("Hypernym", "box", 10);
        Cluster<String> aboveForty = cluster("Hypernym", "hunter", 45);
        Cluster<String> belowForty = cluster("Hypernym", "mouse", 30);
        Cluster<String> uncatched = cluster("uncatched", "patient", 500);

        Metaphor metaphor = new Metaphor(new ArrayList());
        metaphor.setWN(Util.wn_);
        metaphor.setCls(new ArrayList(Arrays.asList(first, half, weakSecond, weakThird, aboveForty, belowForty, uncatched)));
        metaphor.selectCanClusters();

        // Kept: the first cluster, the 60, the first of the two 10s and the 45. Dropped: the
        // second 10, the 30 and the "uncatched" cluster despite its 500.
        assertEquals(Arrays.asList(first, half, weakSecond, aboveForty), metaphor.getCanClusters());
    }
}
