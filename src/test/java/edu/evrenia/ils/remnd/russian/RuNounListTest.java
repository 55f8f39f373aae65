package edu.evrenia.ils.remnd.russian;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.nlp.PhraseCheck;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RuNounListTest {

    // A noun phrase joined by a connector ("de") is one noun, and the noun after it is kept.
    @Test
    public void theTokenAfterAConnectedPhraseIsKept() {
        // the connector tables a run starts with (an English parse earlier in this JVM loads its own)
        edu.evrenia.ils.remnd.spanish.ParseTools.initialize();
        ArrayList<String> utts = new ArrayList<String>(Arrays.asList(
                "banco de españa сказал", "banco de españa помог"));
        RuNounList nl = new RuNounList(null, null, new PhraseCheck("", utts), utts);
        nl.setRussian(true);
        assertEquals(Arrays.asList("banco de españa/N", "бедность/N"),
                nl.getTokens("banco/N de/P españa/N ,/F бедность/N".split(" ")));
    }
}
