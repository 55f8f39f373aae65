package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class Node, the content of a parse-tree node: a label (the
 * chunk name on inner nodes, the word's tag on leaves) and, on leaves, the word.
 */
public class Node {
    private final String label;
    private final Word word;

    Node(String label, Word word) {
        this.label = label;
        this.word = word;
    }

    public String getLabel() {
        return label;
    }

    public Word getWord() {
        return word;
    }
}
