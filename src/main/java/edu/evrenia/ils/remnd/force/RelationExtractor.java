/*
 * Reads a text file and turns each "Relation Name:" line into a list of words. The text after the
 * first colon is a space-separated run of word/tag items. The part after each slash is dropped,
 * and repeated words within one relation are then removed. The constructor runs reading, splitting
 * and duplicate removal in that order. getListOfRelations returns the result, with one inner list
 * per matching line in file order.
 */
package edu.evrenia.ils.remnd.force;

import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RelationExtractor 
{
        
    //Private Variables
    private String filename = null;
    private Wordnet word;
    private ArrayList<String> relationStrings;
    private ArrayList<ArrayList<String>> tokenList = new ArrayList<ArrayList<String>>();
    
    //Methods
    private void parseRelationFrom(String input)
    {
        String copy = input;
        
        // The line holds "Relation Name:", so a colon is always found; +1 starts just past it.
        int start = copy.indexOf(":")+1;
        int end = copy.length();
        copy = copy.substring(start,end).trim();
        // For example, "Relation Name: run/VB away/RB" stores "run/VB away/RB".
        relationStrings.add(copy);
    }

    
    private void readInputFile()
    {        
       FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(filename);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A missing file leaves the list empty instead of throwing.
        if (fstream == null) {
            return;
        }

        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
      
        String strLine;
        try {
            while ((strLine = br.readLine()) != null)
            {
                //Determine if it's a relation line
                    if (strLine.contains("Relation Name:"))
                        parseRelationFrom(strLine);
            }
            // Closing the outer stream also closes the file stream it wraps.
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
    /**
     * Each pass takes the text before the first slash as a word, then skips past the first space.
     * For "run/VB away/RB": cut=3 gives "run", copy becomes "away/RB", the loop ends, and the
     * final line adds "away". Every item needs a slash before its space, or substring is given -1
     * and throws.
     */
    private ArrayList<String> parseTokens(String input)
    {
        String copy = input;
        ArrayList<String> temp = new ArrayList<String>();
        
        while(copy.contains(" "))
        {
            int cut = copy.indexOf("/");
            String word = copy.substring(0,cut);
            temp.add(word);
            copy = copy.substring(copy.indexOf(" ")+1, copy.length());
        }
        temp.add(copy.substring(0, copy.indexOf("/")));
        
        return temp;
    }
    

    private void splitIntoTokens()
    {    
        for(int i = 0; i < relationStrings.size(); i++)
        {
            // A string with no space is one item; "run/VB" becomes ["run"]. A string with no slash
            // makes cut -1 and throws StringIndexOutOfBoundsException.
            if(relationStrings.get(i).contains(" "))
            {
                tokenList.add(parseTokens(relationStrings.get(i)));
            }
            else
            {
                String trimmed = relationStrings.get(i);
                int cut = trimmed.indexOf("/");
                trimmed = trimmed.substring(0, cut);
                tokenList.add(new ArrayList<String>(Arrays.asList(trimmed)));
            }                
        }
    }
    
    
    private void removeDuplicates()//Removes any duplicate word sequences in each relation 
    {
        // Keeps the first occurrence of each word in its order, case-sensitively; [the, man, the]
        // becomes [the, man].
        ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
        for(int i = 0; i < tokenList.size(); i++)
        {
            temp.add(new ArrayList<String>());
            for(int j = 0; j < tokenList.get(i).size(); j++)
            {
                if(temp.get(i).contains(tokenList.get(i).get(j)) == false)
                    temp.get(i).add(tokenList.get(i).get(j));
            }
        }
        // Replaces the list object, so only references taken after the constructor see the
        // deduplicated result.
        tokenList = temp;
    }
    
    
    //Accessors
    public ArrayList<ArrayList<String>> getListOfRelations()
    {
        return this.tokenList;
    }
    
    
    //Constructor
    public RelationExtractor(String filedir)
    {
        this.relationStrings = new ArrayList<String>();
        word = new Wordnet();
        this.filename = filedir;
        
        // The order matters: splitting reads relationStrings filled by the read step, and
        // deduplication reads tokenList filled by the split.
        readInputFile();
        splitIntoTokens();
        removeDuplicates();
    }
    
    
    //Main Run
    public static void main(String[] args) throws IOException
    {
        RelationExtractor run = new RelationExtractor("/home/administrator/Desktop/MetaphorForce/Relation_Input_Folder/examples_relation_name_1.txt");

        ArrayList<ArrayList<String>> list = run.getListOfRelations();
        ArrayList<String> context = new ContextExtractor("/home/administrator/Desktop/MetaphorForce/Relation_Input_Folder/examples_relation_name_1.txt").getListOfContext();
        
        // Prints context i above relation i; the context list must have at least as many entries
        // as the relation list.
        for(int i = 0; i < list.size(); i++)
        {
            System.out.println(context.get(i));
            System.out.println(list.get(i));
        }
        System.out.println(list.size());
    }
}
