package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class ListSentence: the sentences Splitter gives, in text
 * order, which the analysers then fill in place.
 */
public class ListSentence {
    final ArrayList<Sentence> sentences = new ArrayList<Sentence>();

    public Sentence get(int i) {
        return sentences.get(i);
    }

    public long size() {
        return sentences.size();
    }
}
