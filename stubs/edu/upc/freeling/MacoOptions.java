package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class MacoOptions: the language, which morphological modules
 * Maco runs, and their data files. The stand-in Maco runs the suffix, number, punctuation,
 * dictionary, probability (unknown-word guess) and proper-noun modules; it reads only the
 * dictionary file (one form a line: "form lemma tag [lemma tag ...]"). The other modules and files
 * (user map, multiwords, dates, quantities, orthographic correction) are accepted and not used.
 */
public class MacoOptions {
    final String lang;
    boolean userMap, suffixes, multiwords, numbers, punctuation, dates, quantities, dictionary,
            probabilities, properNouns, orthography;
    String userMapFile, multiwordsFile, quantitiesFile, suffixesFile, probabilitiesFile,
            dictionaryFile, properNounsFile, punctuationFile, correctorFile;

    public MacoOptions(String lang) {
        this.lang = lang;
    }

    public void setActiveModules(boolean userMap, boolean suffixes, boolean multiwords,
            boolean numbers, boolean punctuation, boolean dates, boolean quantities,
            boolean dictionary, boolean probabilities, boolean properNouns, boolean orthography) {
        this.userMap = userMap;
        this.suffixes = suffixes;
        this.multiwords = multiwords;
        this.numbers = numbers;
        this.punctuation = punctuation;
        this.dates = dates;
        this.quantities = quantities;
        this.dictionary = dictionary;
        this.probabilities = probabilities;
        this.properNouns = properNouns;
        this.orthography = orthography;
    }

    public void setDataFiles(String userMapFile, String multiwordsFile, String quantitiesFile,
            String suffixesFile, String probabilitiesFile, String dictionaryFile,
            String properNounsFile, String punctuationFile, String correctorFile) {
        this.userMapFile = userMapFile;
        this.multiwordsFile = multiwordsFile;
        this.quantitiesFile = quantitiesFile;
        this.suffixesFile = suffixesFile;
        this.probabilitiesFile = probabilitiesFile;
        this.dictionaryFile = dictionaryFile;
        this.properNounsFile = properNounsFile;
        this.punctuationFile = punctuationFile;
        this.correctorFile = correctorFile;
    }
}
