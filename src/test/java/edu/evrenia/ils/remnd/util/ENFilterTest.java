package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ENFilterTest {

    // The English local-topic filter of Util.calWordFeature: the words of the sentence graph that
    // the passage keeps talking about (here "senator", named again in the context and taken up by "he")
    // are filtered out; the others stay.
    @Test
    public void filtersTheLocalTopicsOutOfTheSentenceNodes() {
        TargetInstance ti = new TargetInstance();
        ti.setBeforeContexts(new ArrayList<String>(Arrays.asList("The senator spoke on Monday.")));
        ti.setSentence("The senator called the tax a cancer on the economy.");
        ti.setAfterContexts(new ArrayList<String>(Arrays.asList("He left.")));
        Graph g = new Graph();
        new StanfordParser().buildDependcyGraph(ti.getSentence(), g);

        ENFilter filter = new ENFilter();
        ArrayList<Node> kept = filter.exeFilter(ti, g.getNodes(), null);

        ArrayList<String> filtered = new ArrayList<String>();
        for (Node n : filter.getFilteredNodes()) {
            filtered.add(n.getName());
        }
        ArrayList<String> left = new ArrayList<String>();
        for (Node n : kept) {
            left.add(n.getName());
        }
        assertEquals(Arrays.asList("senator"), filtered);
        assertTrue(left.contains("cancer"));
        assertTrue(left.contains("tax"));
    }
}
