/*
 * Cleans up relation token lists by using the passages they came from. The constructor first looks
 * for adjacent words in any passage that match adjacent tokens in any relation. Both sides are
 * compared by their Wordnet verb base form, and each match is merged into one two-word token. Stop
 * words are then removed from relations that have more than one token. Both steps change the
 * caller's relation lists in place, and getImprovedRelations returns that same mutated object.
 */
package edu.evrenia.ils.remnd.force;

import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.Arrays;

public class ImproveRelations 
{
    //Variables
    private ArrayList<String> passages;
    private ArrayList<ArrayList<String>> relations;
    private Wordnet wordnet;

    /**
     * Every instance reads the stop word file again through GetListOfStopWords.
     */
    private ArrayList<String> stopWords = new GetListOfStopWords().getStopWords();
    //Methods
    private ArrayList<String> tokenize(String param)
    {
        // Splits on runs of whitespace; leading whitespace gives an empty first token.
        String[] tokens =  param.split("\\s+");
        return new ArrayList<>(Arrays.asList(tokens));
    }

    
    private String mergeTokens(ArrayList<String> tokens)
    {
        StringBuilder build = new StringBuilder();
        for(String token : tokens)
        {
            build.append(token);
            build.append(" ");
        }
        return build.toString().trim();
    }
    
    
    private void combineTokens()
    {
        // Each passage is checked against every relation, not only the relation at the same index.
        for(int k = 0; k < passages.size(); k++)
        {
            ArrayList<String> passageTokens = tokenize(passages.get(k));
            // Stops one short of the end so i+1 stays valid; a passage with a single token is
            // never checked.
            for(int i = 0; i < passageTokens.size()-1; i++)
            {
                for(int r = 0; r < relations.size(); r++)
                {
                    for(int j = 0; j < relations.get(r).size()-1; j++)
                    {
                        //Get base forms of verbs
                        String token = wordnet.getBaseForm(passageTokens.get(i).toLowerCase(),"verb");
                        String token2 = wordnet.getBaseForm(relations.get(r).get(j),"verb");
                        String token3 = wordnet.getBaseForm(passageTokens.get(i+1).toLowerCase(), "verb");
                        String token4 = wordnet.getBaseForm(relations.get(r).get(j+1), "verb");
                        // When Wordnet gives no base form, the raw word is used, lowercased on the
                        // passage side only. For example, passage "Of the" against relation
                        // ["of","the"] with no base forms gives "of"=="of" and "the"=="the", so
                        // the relation becomes ["of the"].
                        if(token == null)
                            token = passageTokens.get(i).toLowerCase();
                        if(token2 == null)
                            token2 = relations.get(r).get(j);
                        if(token3 == null)
                            token3 = passageTokens.get(i+1).toLowerCase();
                        if(token4 == null)
                            token4 = relations.get(r).get(j+1);

                        //Check the two pairs
                        if(token.equals(token2) && token3.equals(token4))
                        {
                            StringBuilder sb = new StringBuilder();
                            sb.append(token);
                            sb.append(" ");
                            sb.append(token3);
                            // The merged text is built from the base forms, so the stored token
                            // may differ from both originals.
                            relations.get(r).set(j, sb.toString());//replace first original token with merged token
                            // Removing j+1 shrinks the list; the loop bound is read again on each
                            // pass, so j+1 stays in range.
                            relations.get(r).remove(j+1);//delete second original token
                        }
                    }

                }
            }

        }
    }

    
    private void removeStopWords()
    {
        for(String s : stopWords)
        {
            for(int i = 0; i < relations.size(); i++)
            {
                // Relations with a single token are skipped, so a lone stop word is kept.
                if(relations.get(i).size() > 1)
                {
                    for(int j = 0; j < relations.get(i).size(); j++)
                    {
                        // Matching ignores case on both sides.
                        if(s.toLowerCase().equals(relations.get(i).get(j).toLowerCase()))
                            relations.get(i).remove(j);
                    }
                    if(relations.get(i).isEmpty())
                        relations.get(i).add(null);//add a null just in case the previous operation removed a string altogether
                }
            }
        }
    }
    
    //Accessors
    public ArrayList<ArrayList<String>> getImprovedRelations()
    {
        return this.relations;
    }
    
    
    //Constructor
    public ImproveRelations(ArrayList<String> passages, ArrayList<ArrayList<String>> relations) 
    {
        this.wordnet = new Wordnet();   
        this.passages = passages;
        this.relations = relations;
        // Merging runs before stop word removal, so a merged pair is removed only if the whole
        // two-word string equals a stop word.
        this.combineTokens();   
        this.removeStopWords();
    }
    
    
    //Main Run
    public static void main(String[] args)
    {
        ArrayList<ArrayList<String>> relations = new RelationExtractor("/home/administrator/Desktop/MetaphorForce/MetaphorQuerySortedOutput.txt").getListOfRelations();    
        ArrayList<String> passages = new ContextExtractor("/home/administrator/Desktop/MetaphorForce/MetaphorQuerySortedOutput.txt").getListOfContext();
        
        ImproveRelations run = new ImproveRelations(passages, relations);
        ArrayList<ArrayList<String>> list = run.getImprovedRelations();
        
        // Prints passage i above relation i; the passage list must be at least as long as the
        // relation list.
        for(int i = 0; i < list.size(); i++)
        {
            System.out.println(passages.get(i));
            System.out.println(list.get(i));
            System.out.println();
        }
    }
    
    
}
