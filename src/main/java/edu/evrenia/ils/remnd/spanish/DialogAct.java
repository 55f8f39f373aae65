/*
 * Declares a dialog act's utterance, content and tag setters, tag and utterance getters, and
 * standard-tag lookups.
 */
package edu.evrenia.ils.remnd.spanish;

public interface DialogAct {
	public String getUtterance();
	public String getTag();
	
	public void setUtterance(final String utt);
	public void setContent(final String cont);
	public void setTag(final String tag);
	
	public String getStandardTag();
	public String getStandardTag(final String tag);
	public boolean isStandardTag(final String tag);
}
