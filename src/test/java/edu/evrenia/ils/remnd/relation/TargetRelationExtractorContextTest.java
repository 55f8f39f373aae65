package edu.evrenia.ils.remnd.relation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class TargetRelationExtractorContextTest {

    // the window compared with the target message's context keeps the words after the concept in order
    @Test
    public void aClippedWindowKeepsTheWordsAfterTheConceptInOrder() {
        ArrayList<Node> nodes = new ArrayList<Node>(Arrays.asList(new Node(1, "poverty", "NN"),
                new Node(2, "hurts", "VBZ"), new Node(3, "many", "JJ")));
        assertEquals("poverty hurts many", new TargetRelationExtractor().findTcContextWithNodesList(0, nodes));
    }
}
