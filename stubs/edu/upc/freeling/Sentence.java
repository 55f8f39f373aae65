package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class Sentence: the words of one sentence, plus the shallow
 * parse tree ChartParser gives it and the dependency tree DepTxala gives it.
 */
public class Sentence {
    final ArrayList<Word> words = new ArrayList<Word>();
    TreeNode parseTree = null;
    TreeDepnode depTree = null;

    public Word get(int i) {
        return words.get(i);
    }

    public long size() {
        return words.size();
    }

    public VectorWord getWords() {
        return new VectorWord(words);
    }

    public TreeNode getParseTree() {
        return parseTree;
    }

    public TreeDepnode getDepTree() {
        return depTree;
    }
}
