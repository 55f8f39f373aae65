/*
 * Holds the fields of one word through plain getters and setters with no checks; id and headID
 * read 0 and the String fields read null until they are set.
 */
package edu.evrenia.ils.remnd.farsi;

public class FarsiWord {

    private int id;
    private String name;
    private String pos;
    private String detailedpos;
    private String detailedposFeats;
    private String lemma;
    private String func;
    /**
     * Like id, this reads 0 until setHeadID is called, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int headID;

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    public int getHeadID() {
        return headID;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getFunc() {
        return func;
    }

    public int getId() {
        return id;
    }

    public String getLemma() {
        return lemma;
    }

    public String getName() {
        return name;
    }

    public String getPos() {
        return pos;
    }

    public String getDetailedPos() {
        return detailedpos;
    }

    public String getDetailedPosFeats() {
        return detailedposFeats;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLemma(String lemma) {
        this.lemma = lemma;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    /**
     * The method name uses DetailedPos while the field is spelled detailedpos; both refer to the
     * same value.
     */
    public void setDetailedPos(String detailedpos) {
        this.detailedpos = detailedpos;
    }

    public void setDetailedPosFeats(String detailedposFeats) {
        this.detailedposFeats = detailedposFeats;
    }
}
