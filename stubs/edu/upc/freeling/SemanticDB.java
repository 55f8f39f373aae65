package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class SemanticDB. The callers only build it; no semantic
 * database ships and the data file it names is not read.
 */
public class SemanticDB {
    public SemanticDB(String dataFile) {
    }
}
