package edu.evrenia.ils.remnd.spanish;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Spanish imageability of parse nodes, read from the local repository (db/setup.sh). */
public class SpImageabilityTest {

    @Test
    public void aNodeWhoseLookupFailsStillGetsItsValue() {
        // "zzz" has no score, and the fallback to the word fails as the node has none
        Node unscored = new Node(1, null, "NC");
        unscored.setLemmaWord("zzz");
        Node war = new Node(2, "guerras", "NC");
        war.setLemmaWord("guerra");
        assertEquals(Arrays.asList(0.0, 5.9 / 7),
                new SpImageability(null).calImageability(new ArrayList<Node>(Arrays.asList(unscored, war))));
    }
}
