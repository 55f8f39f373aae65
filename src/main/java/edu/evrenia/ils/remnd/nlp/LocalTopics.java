package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.util.XMLParse;

import java.util.ArrayList;

/*
 * This class is a template for all LocalTopics.java classes
 */
public abstract class LocalTopics 
{
    /**
     * These lists are public, and the getters return the same lists, so callers share them and can
     * change them.
     */
    public ArrayList <String> uttsContext = new ArrayList(); 
    public ArrayList <Utterance> utts_ = new ArrayList();
            
    public LocalTopics()
    {
        
    }

    public ArrayList<String> getUttsContext()
    {
        return uttsContext;
    }

    public ArrayList<Utterance> getUtts_()
    {
        return utts_;
    }
    /**
     * Builds the local topic list; does nothing by default.
     * 
     * @param phr_ch
     * @param xp 
     */
    public void buildLocalTopicList(PhraseCheck phr_ch, XMLParse xp){

    }
}
