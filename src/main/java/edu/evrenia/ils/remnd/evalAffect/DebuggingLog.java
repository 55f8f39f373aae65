/*
 * Bundles what is recorded for one test sentence as strings: the sentence, a governing target and
 * relation, targetX, a relation type and path, and the resulting polarity and intensity. The
 * constructor fills all nine fields at once, and the setters let any of them change afterwards. No
 * value is formatted or checked; each is stored exactly as passed.
 */
package edu.evrenia.ils.remnd.evalAffect;

public class DebuggingLog {

    /**
     * The single constructor overwrites these empty-string initialisers, so a null argument leaves
     * that field null rather than empty.
     */
    private String testID="";
    private String sentence="";
    private String gov_target="";
    private String gov_relation="";
    private String targetX="";
    private String rel_type="";
    private String rel_path="";
    private String polarity="";
    private String intensity="";

    /**
     * All nine parameters are strings, so two arguments passed in the wrong order still compile
     * and simply land in the wrong fields.
     */
    public DebuggingLog(String testID, String sentence, String gov_target, String gov_relation, String targetX, String rel_type, String rel_path, String polarity, String intensity){
        this.testID=testID;
        this.sentence=sentence;
        this.gov_target=gov_target;
        this.gov_relation=gov_relation;
        this.targetX=targetX;
        this.rel_type=rel_type;
        this.rel_path=rel_path;
        this.polarity=polarity;
        this.intensity=intensity;
    }
    
    public void setGov_relation(String gov_relation) {
        this.gov_relation = gov_relation;
    }

    public void setGov_target(String gov_target) {
        this.gov_target = gov_target;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public void setPolarity(String polarity) {
        this.polarity = polarity;
    }

    public void setRel_path(String rel_path) {
        this.rel_path = rel_path;
    }

    public void setRel_type(String rel_type) {
        this.rel_type = rel_type;
    }

    public void setTargetX(String targetX) {
        this.targetX = targetX;
    }

    public String getGov_relation() {
        return gov_relation;
    }

    public String getGov_target() {
        return gov_target;
    }

    public String getIntensity() {
        return intensity;
    }

    public String getPolarity() {
        return polarity;
    }

    public String getRel_path() {
        return rel_path;
    }

    public String getRel_type() {
        return rel_type;
    }

    public String getTargetX() {
        return targetX;
    }

     public void setTestID(String testID) {
        this.testID = testID;
    }

    public String getTestID() {
        return testID;
    }

     /**
      * setGovRelation and setGov_relation both assign gov_relation, so either spelling updates the
      * same value. The same holds for setGovTarget and setGov_target with gov_target.
      */
     public void setGovRelation(String gov_relation) {
        this.gov_relation = gov_relation;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setGovTarget(String gov_target) {
        this.gov_target = gov_target;
    }

    /**
     * getGovRelation and getGov_relation read the same field, as do getGovTarget and
     * getGov_target, so callers may use either pair interchangeably.
     */
    public String getGovRelation() {
        return gov_relation;
    }

    public String getSentence() {
        return sentence;
    }

    public String getGovTarget() {
        return gov_target;
    }


}
