package edu.evrenia.ils.remnd.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Finds the verbs of a dialogue's utterances and counts how often each occurs. The utterances are
 * POS-tagged as "word/TAG word/TAG ..."; a word is a verb when its tag starts with V (Penn VB*,
 * the EAGLES V... tags of Spanish). The local topics report the verbs used more than once.
 */
public class FindVerb {

    // The verb forms of the utterances given through add().
    private HashSet<String> knownVerbs = new HashSet<String>();
    private HashMap<String, Integer> verbList = new HashMap<String, Integer>();

    // Takes in the verbs of one tagged utterance.
    public void add(String taggedUtterance) {
        if (taggedUtterance == null) {
            return;
        }
        for (String token : taggedUtterance.trim().split("\\s+")) {
            String verb = verbOf(token);
            if (verb != null) {
                knownVerbs.add(verb.toLowerCase(Locale.ROOT));
            }
        }
    }

    /**
     * Counts the verbs of the utterances into the verb list. tagged: the utterances are
     * "word/TAG" tokens, and the tags tell the verbs; otherwise they are plain words, and a word
     * counts when add() has seen it tagged as a verb. caseSensitive: the verbs are counted as
     * written; otherwise in lower case.
     */
    public void checkWord(ArrayList<String> utterances, boolean tagged, boolean caseSensitive) {
        for (String utterance : utterances) {
            if (utterance == null) {
                continue;
            }
            for (String token : utterance.trim().split("\\s+")) {
                String verb = tagged ? verbOf(token) : (knownVerbs.contains(token.toLowerCase(Locale.ROOT)) ? token : null);
                if (verb == null || verb.isEmpty()) {
                    continue;
                }
                if (!caseSensitive) {
                    verb = verb.toLowerCase(Locale.ROOT);
                }
                Integer count = verbList.get(verb);
                verbList.put(verb, count == null ? 1 : count + 1);
            }
        }
    }

    // Each verb found by checkWord with the number of its occurrences.
    public HashMap<String, Integer> getVerbList() {
        return verbList;
    }

    // The word of a "word/TAG" token whose tag starts with V, else null.
    private String verbOf(String token) {
        int slash = token.lastIndexOf('/');
        if (slash > 0 && slash + 1 < token.length() && token.charAt(slash + 1) == 'V') {
            return token.substring(0, slash);
        }
        return null;
    }
}
