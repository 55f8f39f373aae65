package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.farsi.FarsiWord;

/**
 * One Russian token from the tagger or parser; the same bean as FarsiWord (id, name, pos, lemma,
 * func, headID).
 */
public class RussianWord extends FarsiWord {

}
