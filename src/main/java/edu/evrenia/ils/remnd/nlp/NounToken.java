package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;

/**
 * A noun or pronoun of a noun list, with the links that make reference chains: reference is the
 * ID of the earlier mention this token refers to (-1 for a first mention), and ref the ID of the
 * latest later mention linked to it (none yet: getRefInt gives -1).
 */
public class NounToken {

	private Wordnet wn;

	private String word;
	private String tag;
	private String speaker;
	private String ref = null;

	private int reference = -1;
	private int ID;
	private int turnNo;

	private String float_tag = "";

	private ArrayList<String> subsequentMentions = new ArrayList<String>();

	public NounToken(String word, String tag, String speaker, int turnNo, int id, Wordnet wn) {
		this.word = word;
		this.tag = tag;
		this.speaker = speaker;
		this.turnNo = turnNo;
		this.ID = id;
		this.wn = wn;
	}

	public String getWord() {
		return word;
	}

	public String getTag() {
		return tag;
	}

	public int getTurnNo() {
		return turnNo;
	}

	public int getID() {
		return ID;
	}

	/**
	 * The ID of the latest later mention linked to this token, or -1.
	 */
	public int getRefInt() {
		return ref == null ? -1 : Integer.parseInt(ref);
	}

	/**
	 * The ID of the earlier mention this token refers to, or -1.
	 */
	public int getReferenceNumber() {
		return reference;
	}

	/**
	 * Links a later mention (by its ID) to this token.
	 */
	public void makeNewRef(int id) {
		ref = Integer.toString(id);
		subsequentMentions.add(ref);
	}

	/**
	 * Makes this token refer to the earlier mention with the given ID.
	 */
	public void setReference(int id) {
		reference = id;
	}

	public boolean firstMention() {
		return reference == -1;
	}

	public void setFloatTag(String floatTag) {
		float_tag = floatTag;
	}

	public String toString() {
		return word + "/" + tag + " id=" + ID + " turn=" + turnNo + " ref=" + reference
				+ " later=" + subsequentMentions + (float_tag.length() > 0 ? " float=" + float_tag : "");
	}
}
