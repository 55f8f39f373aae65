package edu.evrenia.ils.remnd.farsi;

import java.util.ArrayList;

/**
 * One dictionary row for a Farsi word. Every String field starts as "" rather than null, so
 * getters return "" until a setter stores something else.
 */
public class FarsiDBWordEntry {
    @Override
    public String toString(){
        // Only the word, English word, POS, sense and offset are printed; relationType,
        // relationOffset and engSyns are left out.
        if(this != null)
            return "Farsi: "+this.getFarsiWord()+", EnWord: "+this.getEngWord()+", Pos: "+this.getPos()+", Sense: "+this.getSenseNum()+", Offset: "+this.getOffset();
        else return "empty entry";
    }
    private String farsiWord = "";
    private String pos = "";
    private String engWord = "";
    private String offset = "";
    private String senseNum = "";
    private String relationType = "";
    private String relationOffset = "";
    private ArrayList<String> engSyns = new ArrayList<>();

    /**
     * @return the farsiWord
     */
    public String getFarsiWord() {
        return farsiWord;
    }

    /**
     * @param farsiWord the farsiWord to set
     */
    public void setFarsiWord(String farsiWord) {
        this.farsiWord = farsiWord;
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

    /**
     * @return the engWord
     */
    public String getEngWord() {
        return engWord;
    }

    /**
     * @param engWord the engWord to set
     */
    public void setEngWord(String engWord) {
        this.engWord = engWord;
    }

    /**
     * @return the offset
     */
    public String getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * @return the senseNum
     */
    public String getSenseNum() {
        return senseNum;
    }

    /**
     * @param senseNum the senseNum to set
     */
    public void setSenseNum(String senseNum) {
        this.senseNum = senseNum;
    }

    /**
     * @return the relationType
     */
    public String getRelationType() {
        return relationType;
    }

    /**
     * @param relationType the relationType to set
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    /**
     * @return the relationOffset
     */
    public String getRelationOffset() {
        return relationOffset;
    }

    /**
     * @param relationOffset the relationOffset to set
     */
    public void setRelationOffset(String relationOffset) {
        this.relationOffset = relationOffset;
    }

    /**
     * @return the engSyns
     */
    public ArrayList<String> getEngSyns() {
        // Returns the live list, so adding to it changes this entry.
        return engSyns;
    }

    /**
     * @param engSyns the engSyns to set
     */
    public void setEngSyns(ArrayList<String> engSyns) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.engSyns = engSyns;
    }
}
