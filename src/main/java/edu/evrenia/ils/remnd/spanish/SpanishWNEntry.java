package edu.evrenia.ils.remnd.spanish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SpanishWNEntry.java Description of a single sense
 */
public class SpanishWNEntry implements Serializable {

    /**
     * Collection of words containing this lemma
     */
    private ArrayList<String> variants = new ArrayList<String>();

    /**
     * unparsed data from Spanish WordNet for this sense
     */
    private ArrayList<String> rawData;

    /**
     * Collection of higher semantic classes to which this lemma belongs
     */
    private ArrayList<String> hypernyms;

    /**
     * Collection of specializations of this lemma
     */
    private ArrayList<String> hyponyms = new ArrayList<String>();

    /**
     * Collection of classes into which this lemma belongs
     */
    private ArrayList<String> meronyms;

    /**
     * Part of speach of this lemma
     */
    private String pos;

    /**
     * The Spanish WordNet offset of this sense
     */
    private long offset;

    /**
     * The number of this sense
     */
    private Integer senseNumber;

    /**
     * Lists start empty and pos starts as "", so those getters do not return null by default.
     * offset 0 means unset. senseNumber stays null until set.
     */
    public SpanishWNEntry() {
        this.hypernyms = new ArrayList<String>();
        this.meronyms = new ArrayList<String>();
        this.rawData = new ArrayList<String>();
        this.offset = 0;
        this.pos = "";
    }

    /**
     * Add a row of Spanish WordNet
     *
     * @param param usually a whole row
     */
    public void addData(String param) {
        this.rawData.add(param);
    }

    /**
     * adds a word to the set of words containing this lemma
     *
     * @param param lemma to be added
     */
    public void addVariant(String param) {
        this.variants.add(param);
    }

    /**
     * adds a hyponym to the set of hyponyms of this lemma
     *
     * @param param hyponyn to be added
     */
    public void addHyponym(String param) {
        this.hyponyms.add(param);
    }

    /**
     * adds a hypernym to the set of hypernyms of this lemma
     *
     * @param param hypernym to be added
     */
    public void addHypernym(String param) {
        this.hypernyms.add(param);
    }

    /**
     * adds a meronym to the set of meronyms of this lemma
     *
     * @param param to be added
     */
    public void addMeronym(String param) {
        this.meronyms.add(param);
    }

    /**
     * print the Spanish WordNet entry
     */
    public void print() {
        for (String s : this.rawData) {
            System.out.println(s);
        }
    }

    /**
     * Print a more human-friendly description of the sense
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints the raw field, so an unset offset shows as [0] even though getOffset reports
        // Long.MAX_VALUE.
        return "[" + offset + "]: " + this.getVariants();
    }

    /**
     * get the set of variants of this lemma
     *
     * @return the set of lemmas
     */
    public ArrayList<String> getVariants() {
        // As with the other list getters, the internal list is returned, so a caller's edits
        // change this entry.
        return this.variants;
    }

    /**
     * get the set of hyponyms of this lemma
     *
     * @return the set of hyponyms
     */
    public ArrayList<String> getHyponyms() {
        return this.hyponyms;
    }

    /**
     * get the set of hypernyms of this lemma
     *
     * @return the set of hypernyms
     */
    public ArrayList<String> getHypernyms() {
        return this.hypernyms;
    }

    /**
     * get the set of meronyms of this lemma
     *
     * @return the set of meronyms
     */
    public ArrayList<String> getMeronyms() {
        return this.meronyms;
    }

    /**
     * get the offset associated with this sense
     *
     * @return the offset or max long value if not found
     */
    public long getOffset() {
        // 0 counts as unset. Returning Long.MAX_VALUE places such entries after every real offset
        // when entries are compared by offset.
        if (this.offset != 0) {
            return this.offset;
        } else {
            return Long.MAX_VALUE;
        }
    }

    /**
     * sets the offset associated with this sense
     *
     * @param newOffset the offset to be added
     */
    public void setOffset(Long newOffset) {
        // The Long is unboxed, so null throws NullPointerException. Setting 0 makes getOffset
        // report Long.MAX_VALUE again.
        this.offset = newOffset;
    }

    /**
     * Null until setSenseNumber is called, and unboxing it to int then throws
     * NullPointerException.
     */
    public Integer getSenseNumber() {
        return senseNumber;
    }

    public void setSenseNumber(Integer senseNumber) {
        this.senseNumber = senseNumber;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
