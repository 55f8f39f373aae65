/*
 * Extends NounToken with its own copies of the word, tag, speaker, turn and id, plus a wordnet
 * handle, a reference of -1 and an empty mention list, all set by the full constructor.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.NounToken;

import java.util.ArrayList;

public class FaNounToken extends NounToken
{
    
    private FarsiWordnet rWN;
    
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
    
    ArrayList <String> subsequentMentions;
    
    /**
     * Leaves every field of this class at its default value, so subsequentMentions is null here.
     */
    public FaNounToken(){

        super("","","",0,0,null);

    }
    
    public FaNounToken(String word, String tag, String speaker, int turnNo, int id, FarsiWordnet rWN)
    {
        // The superclass receives null as its last argument; the wordnet handle is kept only in
        // rWN.
        super(word, tag, speaker, turnNo, id, null);
        
        this.word = word;
        this.tag = tag;
        this.speaker = speaker;
        this.ID = id;
        this.turnNo = turnNo;
        
        reference = -1;
        
        this.rWN = rWN;
        
        subsequentMentions = new ArrayList<>();
        float_tag = "";
        
    }
    
}
