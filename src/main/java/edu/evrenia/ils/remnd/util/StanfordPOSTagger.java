/*
 * Wraps one shared Stanford MaxentTagger, loaded lazily from the model path stored under the
 * posEnglishModel setting, and tags text with it.
 */
package edu.evrenia.ils.remnd.util;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StanfordPOSTagger
{
    public static MaxentTagger mt;
    
    public static void initialize()
    {
        try
        {
            mt = new MaxentTagger(Settings.getValue("posEnglishModel"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static String tagString(String text)
    {        
        try
        {
            String retval = "";

            // If loading fails, mt stays null, the call below throws, the exception is logged and
            // null is returned.
            if (mt == null)
                initialize();

            retval = mt.tagString(text);
            return retval;
        }
        catch (Exception ex)
        {
            Logger.getLogger(StanfordPOSTagger.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return null;
    }
    
    public static void main(String[] args)
    {
        StanfordPOSTagger.initialize();
    }
}
