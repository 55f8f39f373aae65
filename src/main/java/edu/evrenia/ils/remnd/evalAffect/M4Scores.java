/*
 * Holds two double scores, dIMG and dCON, for one sentence, along with the string isM4, the
 * sentence id and text, and Target and Source strings. It is a getter-and-setter holder with no
 * logic of its own: each getter returns exactly what its setter last stored.
 */
package edu.evrenia.ils.remnd.evalAffect;

public class M4Scores {

    /**
     * Both scores start at 0.0, so a score that was never set looks the same as a real zero.
     */
    private double dIMG=0.0;
    private double dCON=0.0;
    /**
     * isM4 is kept as text, not a boolean, so whatever string is set is returned unchanged.
     */
    private String isM4="";
    private String sentenceId="";
    private String sentence="";
    private String Target="";
    private String Source="";

    public void setdCON(double dCON) {
        this.dCON = dCON;
    }

    public void setdIMG(double dIMG) {
        this.dIMG = dIMG;
    }

      public double getdCON() {
        return dCON;
    }

    public double getdIMG() {
        return dIMG;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public void setIsM4(String isM4) {
        this.isM4 = isM4;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }

     public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSource() {
        return Source;
    }

    public String getTarget() {
        return Target;
    }

    public String getIsM4() {
        return isM4;
    }

    public String getSentenceId() {
        return sentenceId;
    }

     public String getSentence() {
        return sentence;
    }




}
