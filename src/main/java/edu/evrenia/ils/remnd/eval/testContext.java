/*
 * Holds one text of a test set: its id, language and count attributes as strings and its list of
 * utterance strings. DsarmdDP gathers the utterances from the text's element children in document
 * order.
 */
package edu.evrenia.ils.remnd.eval;

import java.util.ArrayList;

public class testContext {
	
	
	public void setCount(String count) {
		this.count = count;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setUtterances(ArrayList<String> utterances) {
		this.utterances = utterances;
	}
	public String getCount() {
		return count;
	}
	public String getId() {
		return id;
	}
	public String getLang() {
		return lang;
	}
	public ArrayList<String> getUtterances() {
		return utterances;
	}
	
	private String id = "";
    private String lang = "";
    private String count = "";
    
    private ArrayList<String> utterances = new ArrayList<String>();

}
