/*
 * Carries one scored test item (its id, polarity and intensity, all as strings), which
 * OutputResult.writeResult writes out as one Result element.
 */
package edu.evrenia.ils.remnd.evalAffect;

public class AResult {

    /**
     * Empty-string defaults keep unset fields from printing as null.
     */
    private String id="";
    private String Polarity="";
    private String Intensity="";

    public void setPolarity(String Polarity) {
        this.Polarity = Polarity;
    }

    public void setIntensity(String Intensity) {
        this.Intensity = Intensity;
    }

     public void setId(String id) {
        this.id = id;
    }

    public String getPolarity() {
        return Polarity;
    }

    public String getIntensity() {
        return Intensity;
    }

    public String getId() {
        return id;
    }

}
