package jmrc;

/**
 * Stand-in for the MRC database API's Field (the jmrc library is not available here): one numeric
 * field of an MRC2.DCT record, given by its columns. MRCDatabase holds the fields the callers use.
 */
public final class Field {
    private final String name;
    /** First column, counted from 1 as in the MRC documentation, and width. */
    final int column;
    final int width;

    Field(String name, int column, int width) {
        this.name = name;
        this.column = column;
        this.width = width;
    }

    @Override
    public String toString() {
        return name;
    }
}
