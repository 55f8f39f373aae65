package edu.evrenia.ils.remnd.balancedcorpus.farsi.model;

/**
 * One Bijankhan sentence found by SearchFiles: its words, and its words each followed by its tag.
 */
public class SearchResult {
	private String sentence;
	private String sentencePOS;

	public SearchResult(String sentence, String sentencePOS) {
		this.sentence = sentence;
		this.sentencePOS = sentencePOS;
	}
	public String getSentence() {
		return sentence;
	}
	public String getSentencePOS() {
		return sentencePOS;
	}
}
