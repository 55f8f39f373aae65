package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class Senses (sense annotation). The callers only build it;
 * no sense inventory ships and the data file it names is not read.
 */
public class Senses {
    public Senses(String dataFile) {
    }
}
