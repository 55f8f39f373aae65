package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.nlp.PhraseCheck;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FaNounListTest {

    // A noun phrase joined by a connector ("de") is one noun, and the pronoun after it is kept.
    @Test
    public void theTokenAfterAConnectedPhraseIsKept() {
        // the connector tables a run starts with (an English parse earlier in this JVM loads its own)
        edu.evrenia.ils.remnd.spanish.ParseTools.initialize();
        ArrayList<String> utts = new ArrayList<String>(Arrays.asList(
                "بانک banco de españa گفت", "او از banco de españa آمد"));
        FaNounList nl = new FaNounList(null, null, new PhraseCheck("", utts), utts);
        nl.setRussian(true);
        assertEquals(Arrays.asList("banco de españa/N", "او/PRO"),
                nl.getTokens("banco/N de/P españa/N او/PRO آمد/V".split(" ")));
    }
}
