package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.farsi.FarsiWord;

/**
 * One Spanish token from the tagger or parser; the same bean as FarsiWord (id, name, pos, lemma,
 * func, headID), plus the syntactic label FreeLing's dependency tree gives its link.
 */
public class SpanishWord extends FarsiWord {

    private String synt;

    public void setSynt(String synt) {
        this.synt = synt;
    }
}
