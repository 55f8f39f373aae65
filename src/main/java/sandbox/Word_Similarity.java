/*
 * Merges tab-separated closest-word records and analyses word-pair similarity scores. Records have
 * three tab-separated fields: a key, a score and a bracketed list. generate_new_similarity_file
 * reads one file fully into old_list, reopens the same reader on a second file for new_list, and
 * writes one line per old record. That line is the analyze_lines choice when a new record has the
 * same key, and otherwise the old record with its quotes stripped. Records found only in the
 * second file are never written. create_similarity_input_file builds, from space-separated pair
 * scores, each word's neighbours grouped by score and prints the highest-scoring group.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class Word_Similarity {
    
    
    private static void generate_new_similarity_file(){
        ArrayList<String> old_list = new ArrayList<>();
        ArrayList<String> new_list = new ArrayList<>();
        CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/member_side_task/MRC/Hyponym/Closest_Words/closest_words.csv");
        CustomFileWriter write = new CustomFileWriter("/home/administrator/Desktop/member_side_task/MRC/Analysis/X_Fold/Similarity_Test/closest_words_v+.csv");
        
            
        String strLine;
        while(read.hasNextLine()){
            strLine = read.getNextLine();
            old_list.add(strLine);
        }
        read.closeFile();
        read.openFile("/home/administrator/Desktop/member_side_task/MRC/Analysis/X_Fold/Similarity_Test/closest_words_test.csv");
        while(read.hasNextLine()){
            strLine = read.getNextLine();
            new_list.add(strLine);
        }
        
        
        String strLine_2;
        for(String tok:old_list){
            boolean matched = false;
            // The key is the text before the first tab. A line without a tab makes indexOf return
            // -1, and substring throws.
            strLine = tok.substring(0, tok.indexOf("\t"));
            // Linear scan: the first new record whose trimmed key equals the trimmed old key is
            // used, and later records with the same key are ignored.
            for(String new_tok:new_list){
                strLine_2 = new_tok.substring(0, new_tok.indexOf("\t"));
                if(strLine.trim().equals(strLine_2.trim())){
                    strLine_2 = analyze_lines(tok,new_tok);
                    System.out.println(strLine_2);
                    write.println(strLine_2);
                    matched = true;
                    break;
                }
            }
            // Unmatched records are normalised the same way analyze_lines normalises a winning
            // line: the first three fields are trimmed, single quotes around the key and list are
            // removed, and any further fields are dropped. Fewer than three tab fields throws.
            if(!matched){
                StringBuilder sb = new StringBuilder();
                String[] split = tok.split("\t");
                split[0] = split[0].trim();
                split[1] = split[1].trim();
                split[2] = split[2].trim();

                if(split[0].startsWith("'") && split[0].endsWith("'")){
                    split[0] = split[0].substring(1, split[0].length()-1);
                }
                if(split[2].startsWith("'") && split[2].endsWith("'")){
                    split[2] = split[2].substring(1, split[2].length()-1);
                }
                sb.append(split[0]);sb.append("\t");
                sb.append(split[1]);sb.append("\t");
                sb.append(split[2]);
                tok = sb.toString();
                System.out.println(tok);
                write.println(tok);
            }
        }
        
        write.flush();
        read.closeFile();
        write.closeFile();
    }
    
    
    
    /**
     * Each line holds two words and a score separated by single spaces. Pairs are stored in both
     * directions, so each word lists all its partners grouped by exact score, with a partner added
     * once per score. Example: "a b 0.5" and "a c 0.7" give a → {0.5:[b], 0.7:[c]}, b → {0.5:[a]}
     * and c → {0.7:[a]}, so a prints 0.7 and [c].
     */
    private static void create_similarity_input_file(){
        CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/member_side_task/MRC/Analysis/X_Fold/Similarity_Test/similarity_output_bigfile.txt");
        HashMap<String,HashMap<Double,ArrayList<String>>> hashmap = new HashMap<>();
        
        double val;
        
        
        while(read.hasNextLine()){
            String[] split = read.getNextLine().split(" ");
            val = Double.valueOf(split[2]);
            if(!hashmap.containsKey(split[0])){
                hashmap.put(split[0], new HashMap<Double,ArrayList<String>>());
                hashmap.get(split[0]).put(val, new ArrayList<String>());
                hashmap.get(split[0]).get(val).add(split[1]);
            }else{
                if(!hashmap.get(split[0]).containsKey(val)){
                    hashmap.get(split[0]).put(val, new ArrayList<String>());
                    hashmap.get(split[0]).get(val).add(split[1]);
                }else{
                    if(!hashmap.get(split[0]).get(val).contains(split[1])){
                        hashmap.get(split[0]).get(val).add(split[1]);
                    }
                }
            }
            if(!hashmap.containsKey(split[1])){
                hashmap.put(split[1], new HashMap<Double,ArrayList<String>>());
                hashmap.get(split[1]).put(val, new ArrayList<String>());
                hashmap.get(split[1]).get(val).add(split[0]);
            }else{
                if(!hashmap.get(split[1]).containsKey(val)){
                    hashmap.get(split[1]).put(val, new ArrayList<String>());
                    hashmap.get(split[1]).get(val).add(split[0]);
                }else{
                    if(!hashmap.get(split[1]).get(val).contains(split[0])){
                        hashmap.get(split[1]).get(val).add(split[0]);
                    }
                }
            }
        }
        
        double highest;
        for(String key:hashmap.keySet()){
            // highest starts at 0, so a word whose scores are all zero or negative prints 0.0 with
            // whatever list is stored under 0.0, which is null if there is none.
            highest = 0;
            for(double d:hashmap.get(key).keySet()){
                val = (double)d;
                if(val>highest)highest=val;
            }
            System.out.println(key+"\t"+highest+"\t"+hashmap.get(key).get(highest));
        }
        
        
    }
    

    
    
    
    
    
    
    /**
     * Compares two records by score and returns the higher one, trimmed and unquoted. On a tie it
     * returns line2's key and score with the union of both lists, line1's items first and exact
     * duplicates dropped. Example: scores 0.8 and 0.6 return line1 normalised.
     */
    private static String analyze_lines(String line1, String line2){
        
        String[] split1 = line1.split("\t"),split2 = line2.split("\t");
        String key1, key2;
        double val1, val2;
        String[] list1,list2;
        
            key1 = split1[0];
            if(key1.startsWith("'") && key1.endsWith("'")){
                 key1 = split1[0].substring(1, split1[0].length()-1);
            }
            // A score containing any quote loses its first and last character, so '0.5' parses as
            // 0.5.
            if(split1[1].contains("'")){
                val1 = Double.valueOf(split1[1].substring(1, split1[1].length()-1));
            }else{
                val1 = Double.valueOf(split1[1]);
            }
            // The list field loses its first and last character (the brackets) and is split on
            // commas. Items keep their surrounding spaces, so " b" and "b" count as different in
            // the tie merge.
            list1 = split1[2].substring(1, split1[2].length()-1).split(",");
            
            key2 = split2[0];
            if(key2.startsWith("'") && key2.endsWith("'")){
                 key2 = split2[0].substring(1, split2[0].length()-1);
            }
            if(split2[1].contains("'")){
                val2 = Double.valueOf(split2[1].substring(1, split2[1].length()-1));
            }else{
                val2 = Double.valueOf(split2[1]);
            }
            list2 = split2[2].substring(1, split2[2].length()-1).split(",");
            
            
            
            
            if(val1>val2){
                StringBuilder sb = new StringBuilder();
                String[] split = line1.split("\t");
                split[0] = split[0].trim();
                split[1] = split[1].trim();
                split[2] = split[2].trim();

                if(split[0].startsWith("'") && split[0].endsWith("'")){
                    split[0] = split[0].substring(1, split[0].length()-1);
                }
                if(split[2].startsWith("'") && split[2].endsWith("'")){
                    split[2] = split[2].substring(1, split[2].length()-1);
                }
                sb.append(split[0]);sb.append("\t");
                sb.append(split[1]);sb.append("\t");
                sb.append(split[2]);
                line1 = sb.toString();
                return line1;
            }
            
            if(val2>val1){
                StringBuilder sb = new StringBuilder();
                String[] split = line2.split("\t");
                split[0] = split[0].trim();
                split[1] = split[1].trim();
                split[2] = split[2].trim();

                if(split[0].startsWith("'") && split[0].endsWith("'")){
                    split[0] = split[0].substring(1, split[0].length()-1);
                }
                if(split[2].startsWith("'") && split[2].endsWith("'")){
                    split[2] = split[2].substring(1, split[2].length()-1);
                }
                sb.append(split[0]);sb.append("\t");
                sb.append(split[1]);sb.append("\t");
                sb.append(split[2]);
                line2 = sb.toString();
                return line2;
            }
            
            // Exact equality only. The merged output prints the list through ArrayList.toString as
            // [x, y] and the score through Double.toString, so '0.50' becomes 0.5.
            if(val2==val1){
                StringBuilder sb = new StringBuilder();
                ArrayList<String> final_list = new ArrayList<>();
                for(String tok:list1){
                    if(!final_list.contains(tok))final_list.add(tok);
                }
                for(String tok:list2){
                    if(!final_list.contains(tok))final_list.add(tok);
                }
                sb.append(key2);
                sb.append("\t");
                sb.append(val2);
                sb.append("\t");
                sb.append(final_list);
                return sb.toString();
            }
        
            // Reached only when a score is NaN, since every comparison with NaN is false. The
            // process exits here, so the null return is never produced.
            System.out.println("System Error!!!");System.out.flush();System.exit(1);
            
        
        return null;
        
    }
    
    
    
    
    
    
    
    
    public static void main(String ... args){
    }
    
}
