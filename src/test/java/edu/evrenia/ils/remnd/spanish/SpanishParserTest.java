package edu.evrenia.ils.remnd.spanish;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The word lists SpanishParser gives for a text of several sentences, as LocalTopic tags a context
 * phrase.
 */
public class SpanishParserTest {

    @Test
    public void wordsOfLaterSentencesFollowThoseOfEarlierOnes() {
        SpanishParser sp = new SpanishParser();
        sp.posTag("El gato come. La casa es roja.");
        assertEquals("El gato come . La casa es roja .", names(sp.getPOSWords()));
        assertEquals("El gato come . La casa es roja .", names(sp.getWords()));
    }

    private static String names(ArrayList<SpanishWord> words) {
        StringBuilder sb = new StringBuilder();
        for (SpanishWord w : words) sb.append(sb.length() == 0 ? "" : " ").append(w.getName());
        return sb.toString();
    }
}
