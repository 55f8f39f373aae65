package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class Depnode, the content of a dependency-tree node: the word,
 * its function label (subj, dobj, espec, ...), the parse-tree node it stands for (its chunk for a
 * chunk head, its leaf otherwise), and, for a chunk head, the chunk's position in the sentence
 * (1 for the first chunk).
 */
public class Depnode extends Node {
    private final TreeNode linkRef;
    private final boolean chunk;
    private final int chunkOrd;

    Depnode(String label, Word word, TreeNode linkRef, boolean chunk, int chunkOrd) {
        super(label, word);
        this.linkRef = linkRef;
        this.chunk = chunk;
        this.chunkOrd = chunkOrd;
    }

    public TreeNode getLinkRef() {
        return linkRef;
    }

    public boolean isChunk() {
        return chunk;
    }

    public int getChunkOrd() {
        return chunkOrd;
    }
}
