package edu.evrenia.ils.remnd.nlp;

/**
 * One utterance (turn) of a dialogue or passage: its text, its tagged forms ("word/TAG word/TAG",
 * and the same with the tags before spaces removed), its turn number, speaker, communicative act
 * and the turn it responds to.
 */
public class Utterance {

	private String content;
	private String taggedContent;
	private String spaceTaggedContent;
	private String turn;
	private String commActType;
	private String respTo;
	private String speaker;

	/**
	 * The text of the utterance; getContent returns it.
	 */
	public void setUtterance(String utterance) {
		content = utterance;
	}

	public String getContent() {
		return content;
	}

	public void setTaggedContent(String taggedContent) {
		this.taggedContent = taggedContent;
	}

	public String getTaggedContent() {
		return taggedContent;
	}

	public void setSpaceTaggedContent(String spaceTaggedContent) {
		this.spaceTaggedContent = spaceTaggedContent;
	}

	public void setTurn(String turn) {
		this.turn = turn;
	}

	public String getTurn() {
		return turn;
	}

	public void setCommActType(String commActType) {
		this.commActType = commActType;
	}

	public String getCommActType() {
		return commActType;
	}

	public void setRespTo(String respTo) {
		this.respTo = respTo;
	}

	public String getRespTo() {
		return respTo;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getSpeaker() {
		return speaker;
	}
}
