package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class UkbWrap, the word-sense disambiguator. No sense
 * inventory ships (the data file the caller names is not read), so words get no senses and
 * analyze changes nothing; the callers read no senses.
 */
public class UkbWrap {
    public UkbWrap(String dataFile) {
    }

    public void analyze(ListSentence ls) {
    }
}
