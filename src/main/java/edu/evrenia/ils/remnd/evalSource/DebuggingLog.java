/*
 * Carries one test sentence with its source and target names, two passage strings, a relation type
 * and a result, all as strings set through the constructor. Only the test id, sentence and result
 * can be changed afterwards.
 */
package edu.evrenia.ils.remnd.evalSource;

public class DebuggingLog {
  private String testID="";
  private String sentence="";
  private String sourceName="";
  private String targetName="";
  private String passage_target="";
  private String passage_relation="";
  private String rel_type="";
  private String result="";

  /**
   * Parameters put the target name before the source name, unlike the field order. The gov_target
   * and gov_relation values are stored as passage_target and passage_relation, so callers must
   * pass them in exactly this order.
   */
  public DebuggingLog(String testID, String sentence, String targetName, String sourceName, String gov_target, String gov_relation, String rel_type, String result) {
    this.testID = testID;
    this.sentence = sentence;
    this.targetName = targetName;
    this.sourceName = sourceName;
    this.passage_target = gov_target;
    this.passage_relation = gov_relation;
    this.rel_type = rel_type;
    this.result = result;
  }

  public void setTestID(String testID) {
    this.testID = testID;
  }

  public String getTestID() {
    return testID;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public String getResult(){
    return result;
  }

  public void setSentence(String sentence) {
    this.sentence = sentence;
  }

  public String getSentence(){ return sentence; }

  public String getPassage_relation() {
    return passage_relation;
  }

  public String getPassage_target() {
    return passage_target;
  }

  public String getSourceName() {
    return sourceName;
  }

  public String getTargetName() {
    return targetName;
  }

  public String getRel_type() {
    return rel_type;
  }
}
