package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class Word (the native FreeLing library is not available here).
 * A token with its character span and the (lemma, tag) analyses Maco gives it; the tagger selects
 * one of them, and getLemma/getTag answer from the selected analysis (null before any analysis).
 */
public class Word {
    private final String form;
    private int spanStart;
    private int spanEnd;
    /** Each analysis is {lemma, tag}. */
    final ArrayList<String[]> analyses = new ArrayList<String[]>();
    int selected = 0;

    Word(String form, int spanStart, int spanEnd) {
        this.form = form;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
    }

    public String getForm() {
        return form;
    }

    public String getLemma() {
        return analyses.isEmpty() ? null : analyses.get(selected)[0];
    }

    public String getTag() {
        return analyses.isEmpty() ? null : analyses.get(selected)[1];
    }

    public int getSpanStart() {
        return spanStart;
    }

    public void setSpan(int start, int end) {
        spanStart = start;
        spanEnd = end;
    }
}
