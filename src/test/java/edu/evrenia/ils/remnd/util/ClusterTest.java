/*
 * Checks that a cluster gives back its merged clusters largest first, each once, through both
 * getters.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ClusterTest {

    @Test
    public void sortsMergedClustersLargestFirstKeepingEachOnce() {
        ArrayList<Cluster<String>> merged = new ArrayList<Cluster<String>>();
        // setTPComb comes after setTF and setPatternWeight, so it sees the values just set. The
        // four clusters then differ only by TF, from 1 to 4, and each is labelled through its
        // constructor.
        for (int tf = 1; tf <= 4; tf++) {
            Cluster<String> c = new Cluster<String>("c" + tf);
            c.setTF(tf);
            c.setPatternWeight(1);
            c.setTPComb();
            c.setPattern("Before");
            merged.add(c);
        }
        Cluster<String> owner = new Cluster<String>("owner");
        owner.setTPComb();
        owner.setMergedClusters(merged);
        ArrayList<String> before = new ArrayList<String>(), types = new ArrayList<String>();
        for (Cluster<String> c : owner.getAMergedClusters())
            before.add(c.getType());
        for (Cluster<String> c : owner.getMergedClusters())
            types.add(c.getType());
        // The labels must run from c4 down to c1 through both getters, with none repeated or lost.
        assertEquals(Arrays.asList("c4", "c3", "c2", "c1"), before);
        assertEquals(Arrays.asList("c4", "c3", "c2", "c1"), types);
    }
}
