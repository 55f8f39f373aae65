package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class Nec, the named-entity classifier. Without a trained
 * classifier (the data file the caller names is not read) proper nouns keep their unclassified
 * tag NP00000, so analyze changes nothing.
 */
public class Nec {
    public Nec(String dataFile) {
    }

    public void analyze(ListSentence ls) {
    }
}
