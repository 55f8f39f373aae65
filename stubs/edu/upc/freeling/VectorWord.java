package edu.upc.freeling;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FreeLing's Java API class VectorWord: the words of one sentence, by index.
 */
public class VectorWord {
    private final List<Word> words;

    VectorWord(List<Word> words) {
        this.words = new ArrayList<Word>(words);
    }

    public Word get(int i) {
        return words.get(i);
    }

    public long size() {
        return words.size();
    }
}
