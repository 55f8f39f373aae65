/*
 * Holds one text context of a test set: id, language and count taken from a text element's
 * attributes, and its sentences as strings in document order, filled by DsarmdDP.getUtterances.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import java.util.ArrayList;

public class testContext {
	private String id="";
	private String lang="";
	private String count="";
	private ArrayList<String> utterances=new ArrayList<String>();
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
}
