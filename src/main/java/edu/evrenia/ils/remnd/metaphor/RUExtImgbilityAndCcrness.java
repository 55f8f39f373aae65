package edu.evrenia.ils.remnd.metaphor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.util.HashMap;

/**
 * access to Ext imgbility scores and concreteness of the items
 */
public class RUExtImgbilityAndCcrness implements Serializable
{
    
    /**
     * Both paths are relative, so they resolve against the working directory.
     */
    private String originalWordMapFile = "./conf/ExtMRC/mrc_exp_russian.txt";
    
    private String hypoWordMapFile = "./conf/ExtMRC/MRC_expanded_with_hyponyms_using_similarities_RUSSIAN.txt";
    
    /**
     * Layout is pos -> word -> entry. A later line with the same pos and word replaces the earlier
     * one.
     */
    private HashMap<String, HashMap<String, ImgAndCcnEntry>> originalWordMap = new HashMap<String, HashMap<String, ImgAndCcnEntry>>();

    
    public HashMap<String, HashMap<String, ImgAndCcnEntry>> getOriginalWordMap() 
    {
        return originalWordMap;
    }
   
    private HashMap<String, HashMap<String, ImgAndCcnEntry>> hypoWordMap = new HashMap<String, HashMap<String, ImgAndCcnEntry>>();

    /**
     * Both files are read during construction. A failure leaves the maps partly filled, and
     * lookups for missing words then return -1.0.
     */
    public RUExtImgbilityAndCcrness()
    {
        buildAllSynsetMap();
    }
    
    /*
     * get imagibility of the word, after pos, search in the map get the imagibility of the specific word
     * @return the imageability if the imageability exist in the map otherwise -1
     */
    public Double getExtImageability(String word,String pos)
    {
        // The original map is tried first and the hyponym map second. A pos or word missing from
        // both yields -1.0.
        try
        {
            // A missing pos or word surfaces as a NullPointerException, which is used as "not
            // found". A non-numeric score throws NumberFormatException, which is not caught.
            return Double.parseDouble(originalWordMap.get(pos).get(word).getImageability());
        }
        catch(NullPointerException e)
        {
            try
            {
                return Double.parseDouble(hypoWordMap.get(pos).get(word).getImageability());
            }
            catch(NullPointerException ne)
            {
                return -1.0;
            }
        }      
    }
    
    /*
     * get concreteness of the word, "" same as above
     * @retrun the concreteness if no ->-1
     */
    public Double getExtConcreteneess(String word,String pos)
    {
        try
        {
            // Concreteness uses the same lookup order and the same -1.0 result as imageability.
            return Double.parseDouble(originalWordMap.get(pos).get(word).getConcreteness());
        }
        catch(NullPointerException e)
        {
            try
            {
                return Double.parseDouble(hypoWordMap.get(pos).get(word).getConcreteness());
            }
            catch(NullPointerException ne)
            {
                return -1.0;
            }
            
        }    
    } 
    
    /*
     * parse ./conf/ExtMRC/mrc_exp_russian.txt and MRC_expanded_with_hyponyms_using_similarities_RUSSIAN.txt
     * build the maps: pos -> (word -> ImgAndCcnEntry)
     * the words of an entry in the original file are split by ",", each single word gets its own entry
     */

    private void buildAllSynsetMap(){
        // A line with too few columns throws, and the catch below stops all further loading,
        // including the second file.
        try{
            // original word map:
            
            BufferedReader br = new BufferedReader(new FileReader(originalWordMapFile));
            String currLine,pos,wordString,en_word,imagebility,concreteness,word;
            String currLineArr[],words[];
            HashMap<String,ImgAndCcnEntry> sub_wordmap;
            
            while(br.ready())
            {
                currLine = br.readLine();
                //imageability  concreteness POS  word_en  words in Russian, tab separated
                //0.600000	0.850000	A	sufficient	достаточный,удовлетворительный
                //0.466667	0.684615	N	colon	двоеточие,ободочная кишка
                currLineArr = currLine.split("[\\t]+");
                imagebility = currLineArr[0];
                concreteness = currLineArr[1];
                pos = currLineArr[2];
                en_word = currLineArr[3];
                wordString = currLineArr[4];
                // A leading or doubled comma produces empty pieces, which are skipped below.
                words = wordString.split(",");
                for (String word1 : words) {
                    
                    word=word1;
                    ImgAndCcnEntry ICEntry = new ImgAndCcnEntry(imagebility,concreteness,word,pos);
                    if(!ICEntry.getWord().equals(""))
                    {

                        if(!originalWordMap.containsKey(pos))
                        {
                            sub_wordmap = new HashMap<String,ImgAndCcnEntry>();
                            sub_wordmap.put(word, ICEntry);
                            originalWordMap.put(pos,sub_wordmap);
                        }
                        else{
                            sub_wordmap=originalWordMap.get(pos);
                            sub_wordmap.put(word, ICEntry);
                        }
                    }
                }
            }
            br.close();
        
            br = new BufferedReader(new FileReader(hypoWordMapFile));
            while(br.ready())
            {
                currLine = br.readLine();
                // This file is split on tabs only, so its word column may contain spaces. Columns
                // beyond the fourth are ignored.
                currLineArr = currLine.split("[\\t]+");
                // imageability  concreteness  POS  word, tab separated
                imagebility = currLineArr[0];
                concreteness = currLineArr[1];
                
                pos = currLineArr[2];
                word = currLineArr[3];
                
                ImgAndCcnEntry ICEntry = new ImgAndCcnEntry(imagebility, concreteness,word,pos);
              
                if(!ICEntry.getWord().equals(""))
                {
                  if(!hypoWordMap.containsKey(pos))
                  {
                      sub_wordmap = new HashMap<String,ImgAndCcnEntry>();
                      sub_wordmap.put(word, ICEntry);
                      hypoWordMap.put(pos,sub_wordmap);
                  }
                  else{
                      sub_wordmap=hypoWordMap.get(pos);
                      sub_wordmap.put(word, ICEntry);
                  }
                }
              
            }
            br.close();
        }catch(Exception e){
          e.printStackTrace();
      }
                
    }
    
    
}
