/*
 * Checks PorterStemmer on words whose stems pass through each of its rewrite steps, and on inputs
 * it refuses because they are not a single word.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PorterStemmerTest {

    private final PorterStemmer stemmer = new PorterStemmer();

    @Test
    public void stemsKnownWordsThroughEveryStep() {
        // Each pair is the input followed by the expected stem. "Democracy" shows that input is
        // lowercased, and "is" shows that short words are left as they are.
        String[][] cases = {
            {"caresses", "caress"}, {"ponies", "poni"}, {"agreed", "agre"}, {"feed", "feed"},
            {"hopping", "hop"}, {"falling", "fall"}, {"filing", "file"}, {"happy", "happi"},
            {"relational", "relat"}, {"generalizations", "gener"}, {"hopefulness", "hope"},
            {"replacement", "replac"}, {"adoption", "adopt"}, {"controll", "control"},
            {"Democracy", "democraci"}, {"is", "is"}
        };
        for (String[] c : cases) {
            // The input word is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], stemmer.stem(c[0]));
        }
    }

    @Test
    public void answersInvalidTermForWhatIsNotOneWord() {
        // A space, punctuation, a digit or an empty string each give the string "Invalid term"
        // instead of a stem.
        assertEquals("Invalid term", stemmer.stem("gun control"));
        assertEquals("Invalid term", stemmer.stem("guns,"));
        assertEquals("Invalid term", stemmer.stem("2nd"));
        assertEquals("Invalid term", stemmer.stem(""));
    }
}
