/*
 * Holds the scores for one sentence: two doubles, dIMG and dCON, which start at 0.0. It also keeps
 * the sentence, its id, the source and target strings, and an isM4 marker held as a string rather
 * than a boolean.
 */
package edu.evrenia.ils.remnd.evalSource;

public class M4Scores {
  private double dIMG=0.0D;
  private double dCON=0.0D;
  /**
   * Stored and returned as given; no code here checks or converts its value.
   */
  private String isM4="";
  private String sentenceId="";
  private String sentence="";
  private String Target="";
  private String Source="";
  public M4Scores() {

  }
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
		return isM4 ;
	}
	public String getSentenceId() {
		return sentenceId ;
	}
	public String getSentence() {
		return sentence;
	}


}
