package edu.evrenia.ils.remnd.metaphor;

import java.io.Serializable;

/**
 * hold the imgbility and concreteness score for a singe word entry
 * for example: 0.5 0.3 N singer,vocalist,vocalizer 
 * imageability=0.5 concreteness=0.3 NOUN= N word=singer,vocalist,vocalizer
 * each entry will be splited to mutiple single word entry
 * singer* 0.5 0.3 N 
 * vocalist* 0.5 0.3 N
 * vocalizer* 0.5 0.3 N
 */

class ImgAndCcnEntry implements Serializable
{
    /**
     * Scores are kept as the text read from the file and are parsed only on lookup. A non-numeric
     * score therefore fails when it is read, not when it is stored.
     */
    private String imageability;
    private String concreteness;
    private String word;
    //the part of speech
    private String pos;
    
    /**
     * Every field is assigned as given, with no check, so null or empty values are stored
     * unchanged.
     */
    public ImgAndCcnEntry(String imageability, String concreteness, String word, String pos)
    {
        setConcreteness(concreteness);
        setImageability(imageability);
        setPos(pos);
        setWord(word);
    }

    /**
     * @return the imageability
     */
    public String getImageability() {
        return imageability;
    }

    /**
     * @param imageability the imageability to set
     */
    public void setImageability(String imageability) {
        this.imageability = imageability;
    }

    /**
     * @return the concreteness
     */
    public String getConcreteness() {
        return concreteness;
    }

    /**
     * @param concreteness the concreteness to set
     */
    public void setConcreteness(String concreteness) {
        this.concreteness = concreteness;
    }

    /**
     * @return the word
     */
    public String getWord() {
        return word;
    }

    /**
     * @param word the word to set
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * @return the pos
     */
    public String getPos() {
        return pos;
    }

    /**
     * @param pos the pos to set
     */
    public void setPos(String pos) {
        this.pos = pos;
    }
    
    
}
