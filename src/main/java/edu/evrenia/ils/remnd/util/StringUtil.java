package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class StringUtil
{
    static String filename = "/home/jdoe/NetBeansProjects/Valence_Tagger/Data/ANEW2010All.txt";
    static boolean initialized = false;
    static HashMap<String, Float> terms;
    Pattern p = Pattern.compile("[0-9a-zA-Z]");
    
    /**
     * Expects a header line, then tab-separated rows with at least four fields. The first field is
     * the word and the third is its mean valence.
     */
    public static void init()
    {
        terms = new HashMap<String, Float>();
        boolean verbose = Settings.getValue("verbose").equalsIgnoreCase("true");

        try
        {
            BufferedReader br = new 
                BufferedReader(
                    new FileReader(new File(filename)));

            br.readLine();
            int count = 0;
            if (verbose) System.out.print("Reading valence terms from " + filename + "...");
            
            while (br.ready())
            {
                count++;
                String lineData = br.readLine();
                String[] tokens = lineData.split("\t");
                String word = tokens[0];
                String wordNum = tokens[1];
                String valMn = tokens[2];
                String valSD = tokens[3];
                float f = Float.parseFloat(valMn);
                
                // A later duplicate overwrites the earlier value.
                if (verbose && terms.containsKey(word))
                    System.err.println("duplicate found: " + word);
                
                terms.put(word, f);
            }
            
            br.close();	
            if (verbose) System.out.println("done.  " + count + " valence terms read.");
        }
        catch (Exception e)
        {
            // On any error, terms keeps the rows read so far. initialized is still set, so init is
            // not retried.
            System.out.println("Error initializing valence terms." + e);
        }
        
        initialized = true;
    }
    
    public static String stripPunct(String text)
    {
        String retval = "";
        
        if (!initialized)
            init();
        
        for (int i = 0; i < text.length(); i++)
        {
            // Every non-letter, digits included, becomes a space. For example, "it's 2 good!"
            // becomes "it s good".
            if (Character.isLetter(text.charAt(i)))
                retval += text.charAt(i);
            else
                retval += ' ';
        }
        
        return retval.replaceAll("\\s+"," ").trim();
    }
    
    /**
     * Only these eight characters count as punctuation.
     */
    public static boolean isPunct(char c)
    {
	return 	(c == ',' || 
			 c == '.' || 
			 c == '!' ||
			 c == '?' ||
			 c == ':' ||
			 c == ';' ||
			 c == '(' ||
			 c == ')');
    }
    
    public static String[] tokenize(String text)
    {
	int upbound = text.length();
	String buf = "";
	for (int i = 0; i < upbound; i++)
	{
	    char ch = text.charAt(i);
	    
	    if (!Character.isLetterOrDigit(ch))
	    {
		if (isPunct(ch))
		{
		    buf += " " + ch + " ";
		}
		else
		{    
		    buf += " ";
		}
	    }
	    else
		buf += ch;
	}
	return buf.trim().split("\\s+");
    }    

    
    public static ArrayList<String> getValenceTerms(String text)
    {
        ArrayList<String> retval = new ArrayList<String>();
        // Lookup is case-sensitive on the stripped tokens. Each hit is returned as "word:value",
        // so a word with mean 5 gives "word:5.0".
        String[] tokens = stripPunct(text).split("\\s+");
        int upbound = tokens.length;

        if (!initialized)
            init();
        
        for (int i = 0; i < upbound; i++)
        {
            if (terms.containsKey(tokens[i]))
            {
                float newVal = terms.get(tokens[i]);
                String newEntry = tokens[i] + ":" + Float.toString(newVal);
                retval.add(newEntry);
            }
        }
        
        return retval;
    }

    
    public static void test()
    {
        if (!initialized)
            init();
        
        System.out.println(terms.size());
    }
    
}
