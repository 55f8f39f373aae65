package jmrc;

/**
 * Stand-in for the MRC database API's MRCPoS: the word classes of the MRC2.DCT WTYPE column, each
 * with its letter.
 */
public enum MRCPoS {
    NOUN('N'), ADJECTIVE('J'), VERB('V'), ADVERB('A'), PREPOSITION('R'), CONJUNCTION('C'),
    INTERJECTION('I'), PAST_PARTICIPLE('P'), OTHER('O');

    final char code;

    MRCPoS(char code) {
        this.code = code;
    }
}
