/*
 * Counts word n-grams over part-of-speech tagged text after converting its Penn tags to CLAWS7
 * tags. Each instance loads the tag mapping from a tab-separated file under conf/English in the
 * working directory when it is created. pennToClaws7 rewrites a sentence with that mapping, and
 * computeNGram adds the sentence's n-grams to a count map supplied by the caller. printMap,
 * writeMap and exportMapToTextFile report or save that map, and main runs the whole pipeline over
 * a folder of input files into one shared map.
 */
package edu.evrenia.ils.remnd.ngram;

import edu.evrenia.ils.remnd.util.EnglishUtil;
import edu.evrenia.ils.remnd.util.LexisNexisUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NGram {
    
    private static final String separator = System.getProperty("file.separator");
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "English" + separator;
    private static final String pennToClawsPath = dataFolderPath+ "PennToClaws7Tagset.txt";
    /**
     * Filled for each instance by reading the mapping file; if reading fails, the map holds
     * whatever lines were read before the failure.
     */
    private Map<String,String> pennToClaws7 = populatePennToClasw7Map(pennToClawsPath);
    
    
    public NGram(){
    }
    
    /**
     * Splits on runs of whitespace and looks up word[1] from EnglishUtil.splitPOSTag in the
     * mapping. A token whose tag has no mapping is kept unchanged and reported on standard output.
     * Mapped tags -LRB- and -RRB- become "(_y" and ")_y", and any other token becomes word[0]_tag.
     * Each output token gets a trailing space, which the final trim removes.
     */
    public String pennToClaws7(String taggedSen){
        String[] tokens = taggedSen.split("\\s+");
        StringBuilder sb = new StringBuilder(taggedSen.length());
        for(String token : tokens){
            String[] word = EnglishUtil.splitPOSTag(token);
            if(!word[0].equals('_')){
                String tag = pennToClaws7.get(word[1]);
                if(tag == null){
                    System.out.println("No match: " + token);
                    System.out.println(taggedSen);
                    sb.append(token);
                }else if(tag.equals("-LRB-")){
                    sb.append("(_y");
                }else if(tag.equals("-RRB-")){
                    sb.append(")_y");
                }else{
                    sb.append(word[0]).append('_').append(tag);
                }
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }
    
    public String claws7ToPenn(String taggedSen){
        throw new UnsupportedOperationException("Method not implemented yet");
    }
    
    
    /**
     * Compute all the nGram of the sentence and then put them in the map passed in
     * @param nGram - user give this parameter, e.g. 5-gram, 3-gram...
     * @param sentence - the sentence to compute nGram from
     * @param map - a given map to put nGram into
     */
    public static void computeNGram(int nGram, String sentence, Map<String,Long> map){
        
        String[] tokens = sentence.split("\\s+");
        // A sentence with fewer tokens than nGram adds nothing to the map.
        if(tokens.length < nGram){
            return;
        }
        
        if(map == null)
            map = new LinkedHashMap<String, Long>();
        // Slides a window of nGram tokens one step at a time: for "a b c d" with nGram 2 the loop
        // runs for i = 0..2 and counts "a b", "b c" and "c d", adding 1 to an existing count or
        // starting a new one at 1.
        for(int i = 0; i < tokens.length - nGram + 1; i++){
            String gram = concatNGram(tokens,i,nGram);
            if(map.containsKey(gram)){
                long l = map.get(gram);
                map.put(gram, new Long(++l));
            }else{
                map.put(gram, new Long(1));
            }
        }
    }
    
    /**
     * Joins tokens[start] through tokens[start + nGram - 1] with single spaces; the loop bound in
     * computeNGram keeps that range inside the array.
     */
    private static String concatNGram(String[] tokens, int start, int nGram){
        StringBuilder sb = new StringBuilder();
        for(int i = start; i < nGram + start; i++){
            sb.append(tokens[i]).append(" ");
        }
        return sb.toString().trim();
    }
    
    private static Map<String,String> populatePennToClasw7Map(String pennToClawsPath){
        Map<String,String> pennToClaws7Map = new HashMap<String, String>();
        try{
            BufferedReader br = new BufferedReader(new FileReader(pennToClawsPath));
            // Each line is trimmed and split on tabs: the first column is the Penn tag used as key
            // and the second is the CLAWS7 tag. An IOException is printed and the map read so far
            // is returned.
            while(br.ready()){
                String s = br.readLine().trim();
                String[] tokens = s.split("\t");
                pennToClaws7Map.put(tokens[0], tokens[1]);
            }
            br.close();
        }catch(IOException ioe){
            System.err.println(ioe);
        } 
        return pennToClaws7Map;
    }
    
    public static void printMap(Map<String,Long> map){
        long gramCount = 0;
        
        // Sums the counts so the total number of gram occurrences can be shown beside the number
        // of distinct grams.
        for(Map.Entry<String,Long> e : map.entrySet()){
            gramCount += e.getValue();
            System.out.println(e.getKey() + "\t" + e.getValue());
        }
        System.out.println("Size of the map: " + map.size());
        System.out.println("Total number of grams: " + gramCount);
    }
    
    public static void writeMap(Map<String,Long> map, String path){
        try{
            FileOutputStream fos = new FileOutputStream(path);
            // Saves the map with Java serialization; any exception is printed to standard error
            // and not rethrown.
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(map);
            out.close();
        }catch(Exception e){
            System.err.println(e);
        }
    }
    
    public static void exportMapToTextFile(Map<String,Long> map, String path){
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            for(Map.Entry<String,Long> e : map.entrySet()){
                // Writes one line per entry, as the gram, a tab and its count, in the map's
                // iteration order.
                bw.append(e.getKey() + "\t" + e.getValue());
                bw.newLine();
            }
            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(NGram.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
   public static void main(String[] args){
       String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator +
               "english" + separator + "SearchEngineInput" + separator;
       String outputFolderPath = System.getProperty("user.dir") + separator +
               "output" + separator + "english" + separator + 
               "SearchEngineOutput" + separator;
       String mapPath = outputFolderPath + "map.ser";
       String textFilePath = outputFolderPath + "map.txt";
       int nGram = 0;
       
       File folder = new File(inputFolderPath);
       File[] listOfFiles = folder.listFiles();
       Map<String,Long> xGramMap = new HashMap<String, Long>();
       
       NGram ng = new NGram();
       
       // Exactly one argument, the n of the n-grams, is required; if it is missing or not an
       // integer, main prints a message and returns before reading any input file.
       if(args.length != 1){
           System.out.println("Please input number of gram in positive integer.");
           return;
       }
       
       
       try{
           nGram = Integer.parseInt(args[0]);
           System.out.println("Generating " + nGram + " gram...");
       }catch(NumberFormatException e){
           System.out.println("Input number format error.");
           return;
       }
       
       
       for(File f: listOfFiles){
           if(f.isFile()){
               System.out.println(f.getAbsolutePath());
               // Each string that LexisNexisUtil.remoreJunkFromLNDoc returns for the file is
               // converted to CLAWS7 tags and counted into the single xGramMap shared by all
               // files, which is then written both serialized and as text.
               List<String> doc = LexisNexisUtil.remoreJunkFromLNDoc(f);
               for(String s : doc){
                    String ss = ng.pennToClaws7(s);
                    computeNGram(nGram,ss,xGramMap);
                }
           }
       }

       System.out.println("Map Size: " + xGramMap.size());
       writeMap(xGramMap,mapPath);
       exportMapToTextFile(xGramMap,textFilePath);
   }
    
}
