/*
 * Noun token for Russian text that passes its values to NounToken with null as the last argument
 * and keeps its own copies along with the Russian wordnet.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.NounToken;

import java.util.ArrayList;

public class RuNounToken extends NounToken {

	private RussianWordnet rWN;
	String word;
	String tag;
	String speaker;
	String ref = null;
	String id = null;
	int reference;
	int ID;
	int turnNo;
	boolean isHuman;
	String float_tag;
	ArrayList<String> subsequentMentions; // holds mentions in following turns
	
	public RuNounToken(String word, String tag, String speaker, int turnNo, int id, RussianWordnet rWN)
	{
		super(word,tag,speaker,turnNo,id,null);
		
		this.word=word;
		this.tag=tag;
		this.speaker=speaker;
		this.ID=id;
		this.turnNo = turnNo;
		// A reference of -1 means no reference has been set yet.
		reference = -1;
		this.rWN = rWN;
		subsequentMentions=new ArrayList<String>();
		float_tag = "";

	}
	
	public RuNounToken()
	{
		// Here rWN and subsequentMentions stay null.
		super("","","",0,0,null);
	}
}
