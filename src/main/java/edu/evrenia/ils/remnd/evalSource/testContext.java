/*
 * Holds one test item as strings: its id, language, utterance text, and the source and target with
 * their ids. Each starts empty and is stored and returned exactly as given, with no checks, so a
 * value never set reads back as an empty string rather than null.
 */
package edu.evrenia.ils.remnd.evalSource;

//This class is especial for input file formatting
public class testContext {
  private String id="";
	private String lang="";
  private String utterance="";
  private String Source="";
  private String Target="";
  private String SourceId="";
  private String TargetId="";

  public testContext() { }

  public void setSource(String Source){	this.Source = Source; }
  public void setTarget(String Target){	this.Target = Target;  }
  public void setSourceId(String SourceId){	this.SourceId = SourceId;  }
  public void setTargetId(String TargetId){	this.TargetId = TargetId;	 }

  public String getSource(){	return Source; }
  public String getTarget(){	return Target; }
  public String getSourceId(){	return SourceId; }
  public String getTargetId(){	return TargetId; }

  public void setId(String id) {
    this.id = id;
  }
  public void setLang(String lang) {	this.lang = lang; }
  public void setUtterance(String utterance) {	this.utterance = utterance; }
  public String getId() {
    return id;
  }
  public String getLang() {
		return lang;
	}
  public String getUtterance() {
		return utterance;
	}

}
