package edu.evrenia.ils.remnd.util;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a text into sentences with the JDK's sentence BreakIterator (ends at . ! ? and the like,
 * not after abbreviations followed by a lower-case word). The sentences are trimmed; blank ones
 * are left out.
 */
public class SentenceSplitter {

    public ArrayList<String> split(String text) {
        ArrayList<String> sentences = new ArrayList<String>();
        BreakIterator it = BreakIterator.getSentenceInstance(Locale.ROOT);
        it.setText(text);
        int start = it.first();
        for (int end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
            String sentence = text.substring(start, end).trim();
            if (!sentence.isEmpty()) {
                sentences.add(sentence);
            }
        }
        return sentences;
    }
}
