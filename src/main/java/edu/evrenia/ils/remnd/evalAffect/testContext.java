/*
 * Holds one parsed text context: its id, a language code (en, es, ru or fa are the codes main acts
 * on), the utterance, and the source and target terms used for path and affect lookup.
 */
package edu.evrenia.ils.remnd.evalAffect;

public class testContext {
	private String id = "";
	private String lang = "";
	private String utterance = "";
	/**
	 * The source term is passed to main as the relation word for finding the target, and also as
	 * the first input to calculateAffect.
	 */
	private String Source = "";
	private String Target = "";

	public void setSource(String Source){
		this.Source = Source;
	}

	public void setTarget(String Target){
		this.Target = Target;
	}
	
	public String getSource() {
		return Source;
	}
	
	public String getTarget() {
		return Target;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setUtterance(String utterance) {
		this.utterance = utterance;
	}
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
