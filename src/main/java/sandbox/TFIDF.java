/*
 * Computes TF-IDF weights for (domain, relation) pairs from three comma-separated count files and
 * writes them to a database table. The constructor only records paths and creates empty maps.
 * runProgram then fills max_freq, idf_count and freq from the files, and derives norm_freq from
 * freq and max_freq, idf from idf_count, and TFIDF as norm_freq times idf, before issuing UPDATE
 * statements. Each stage reads maps filled by an earlier one, so the call order in runProgram is
 * required. Relation keys may differ in letter case between files, so IDF lookups fall back to the
 * lower-case key, then the upper-case key, then a case mapping.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TFIDF {
    
    /**
     * Highest raw count per domain, read from the max-frequency file. Every domain in freq needs
     * an entry here, or the unboxing in calculateNormFreq throws.
     */
    private final TreeMap<String,Integer> max_freq;
    /**
     * Per-relation count used as the IDF denominator. A count of 0 makes 67 / 0.0 infinite, and so
     * the IDF is infinite too.
     */
    private final TreeMap<String,Integer> idf_count;
    /**
     * Raw count of each relation within each domain, keyed first by domain. These values are also
     * written back as summed_frequency.
     */
    private final TreeMap<String,TreeMap<String,Integer>> freq;
    private final TreeMap<String,TreeMap<String,Double>> norm_freq;
    private final TreeMap<String,TreeMap<String,Double>> TFIDF;
    private final TreeMap<String,Double> idf;
    private final String max_freq_dir;
    private final String idf_count_dir;
    private final String freq_dir;
    /**
     * Maps a relation key, its lower-case form and its upper-case form to the key as spelled in
     * idf_count, so a relation spelled differently in freq can still reach its IDF. When two keys
     * share a case form, the one later in TreeMap order overwrites the earlier.
     */
    private final HashMap<String,String> idf_relation_mapping;
    private final CustomFileReader read;
    /**
     * Static, so all instances share it; it is reassigned at the start of each
     * runUpdatesOnDatabase.
     */
    private static Connection con;
    private String table, language;
    
    
    
    
    private void loadDataStructures(){
        loadHashMapStringDouble(max_freq_dir,max_freq);
        loadHashMapStringDouble(idf_count_dir,idf_count);
        loadHashMapStringStringDouble(freq_dir,freq);
    }
    
    /**
     * Each row needs at least two columns with an integer in the second. A repeated key keeps the
     * value from the last row.
     */
    private void loadHashMapStringDouble(String dir,TreeMap<String,Integer> map){
            ArrayList<ArrayList<String>> table = read.getFileAsDelimitedStringArrayList(dir,",");
            for(ArrayList<String> row:table){
                map.put(row.get(0),Integer.valueOf(row.get(1)));
            }
    }
    
    /**
     * Rows are domain, relation, count. A domain's inner map is created on its first row, and a
     * repeated domain-relation pair keeps the last count.
     */
    private void loadHashMapStringStringDouble(String dir,TreeMap<String,TreeMap<String,Integer>> map){
            ArrayList<ArrayList<String>> table = read.getFileAsDelimitedStringArrayList(dir,",");
            for(ArrayList<String> row:table){
                if(!map.containsKey(row.get(0)))map.put(row.get(0), new TreeMap<String,Integer>());
                map.get(row.get(0)).put(row.get(1),Integer.valueOf(row.get(2)));
            }
    }
    
    
    
    /**
     * The normalised term frequency is log10(count) / log10(domain maximum), which lies in 0..1
     * when 1 <= count <= maximum. Example: a count of 10 with a maximum of 100 gives 1 / 2 = 0.5.
     */
    private void calculateNormFreq(){
        for(String domain:freq.keySet()){
            if(!norm_freq.containsKey(domain))norm_freq.put(domain, new TreeMap<String,Double>());
            for(String relation:freq.get(domain).keySet()){
                double log_freq = Math.log10(freq.get(domain).get(relation));
                double log_max_freq = Math.log10(max_freq.get(domain));
                // A maximum of 1 gives log10(1) = 0 as the divisor, so log10(2) is used instead. A
                // count of 1 then gives 0 / 0.301 = 0.
                if(log_max_freq==0)log_max_freq=Math.log10(1+max_freq.get(domain));
                double normalized_freq = log_freq/log_max_freq;
                // The negated range test also catches NaN. A count of 0 gives negative infinity
                // and a count above the domain maximum gives more than 1; either case prints the
                // inputs and ends the process.
                if(!(normalized_freq>=0 && normalized_freq<=1)){
                    System.out.println(domain);
                    System.out.println(relation);
                    System.out.println(freq.get(domain).get(relation));
                    System.out.println(max_freq.get(domain));
                    System.out.println(log_freq);
                    System.out.println(log_max_freq);
                    System.out.println(normalized_freq);
                    System.exit(1);
                }
                norm_freq.get(domain).put(relation, normalized_freq);
            }
        }
    }
    
    /**
     * IDF is log10(1 + 67 / count). Example: a count of 67 gives log10(2) ≈ 0.301 and a count of 1
     * gives log10(68) ≈ 1.83, so rarer relations weigh more.
     */
    private void calulateIDF(){
         for(String relation:idf_count.keySet()){
             idf_relation_mapping.put(relation, relation);
             idf_relation_mapping.put(relation.toLowerCase(), relation);
             idf_relation_mapping.put(relation.toUpperCase(), relation);
             idf.put(relation,Math.log10(1+(double)67/(double)idf_count.get(relation)));
         }
    }
    
     /**
      * Each weight is norm_freq times idf. A missing idf entry makes the unboxed multiplication
      * throw NullPointerException, which moves on to the lower-case key, then the upper-case key,
      * then the idf_relation_mapping target. If all four miss, the last exception leaves the
      * method.
      */
     private void calculateTFIF(){
         for(String domain:norm_freq.keySet()){
            if(!TFIDF.containsKey(domain))TFIDF.put(domain, new TreeMap<String,Double>());
             for(String relation:norm_freq.get(domain).keySet()) {
                 try{
                    TFIDF.get(domain).put(relation,norm_freq.get(domain).get(relation)*idf.get(relation));
                 }catch(NullPointerException e){
                    try{
                        TFIDF.get(domain).put(relation,norm_freq.get(domain).get(relation)*idf.get(relation.toLowerCase()));
                    }catch(Exception ex){
                         try{
                        TFIDF.get(domain).put(relation,norm_freq.get(domain).get(relation)*idf.get(relation.toUpperCase()));
                         }catch(Exception exx){
                        // Example: relation "foo" in freq with "Foo" in idf_count misses on "foo"
                        // and "FOO", but the mapping sends "foo" to "Foo".
                        TFIDF.get(domain).put(relation,norm_freq.get(domain).get(relation)*idf.get(idf_relation_mapping.get(relation)));
                         }
                    }
                 }
             }
         }
    }
    
     /**
      * Updates one row per (domain, relation) with the raw count, normalised frequency, IDF and
      * TF-IDF, matching filename to the domain and words to the relation. A statement is prepared
      * and closed for each row. An SQLException stops all remaining updates and is logged, and the
      * repository is still closed afterwards.
      */
     private void runUpdatesOnDatabase(){
        Repository.init();
         con = Repository.getConnection();
         int count = 0;
         try {
             for(String domain: TFIDF.keySet()){
                 count++;
                 int j = 0;
                 for(String relation:TFIDF.get(domain).keySet()){
                     // The table name is joined into the SQL text; all values go through
                     // placeholders 1 to 6.
                     PreparedStatement ps = con.prepareStatement("update  "+table+" set summed_frequency = ?, norm_freq = ?, IDF = ?, TFIDF = ? where filename = ? and words = ? ");
                     // Progress line: the language, the domain index out of freq.size(), then the
                     // relation index out of that domain's relation count.
                     System.out.println(this.language+"\t"+count+"/"+freq.size()+"\t---\t"+(++j)+"/"+freq.get(domain).size());
                     ps.setInt(1, freq.get(domain).get(relation));
                     ps.setDouble(2, norm_freq.get(domain).get(relation));
                     ps.setDouble(4, TFIDF.get(domain).get(relation));
                     ps.setString(5, domain);
                     ps.setString(6, relation);
                     // Parameter 3 follows the same lookup order as calculateTFIF. When all four
                     // lookups miss, a message is printed and parameter 3 stays unbound for
                     // executeUpdate.
                     if(idf.get(relation)!=null){
                         ps.setDouble(3,idf.get(relation));
                     }else{
                         if(idf.get(relation.toLowerCase())!=null){
                             ps.setDouble(3,idf.get(relation.toLowerCase()));
                         }else{
                             if(idf.get(relation.toUpperCase())!=null){
                                 ps.setDouble(3,idf.get(relation.toUpperCase()));
                             }else{
                                 if(idf.get(idf_relation_mapping.get(relation))!=null){
                                     ps.setDouble(3,idf.get(idf_relation_mapping.get(relation)));
                                 }else{
                                     System.out.println("System Broke");
                                     System.out.println();
                                 }
                             }
                         }
                     }
                     System.out.println("Updated: "+ps.executeUpdate()+"\t"+ps.toString());
                     ps.close();
                     // j counts the updates made so far in this domain, so at most 10 rows are
                     // updated per domain.
                     if(j==10)break;
                 }
                 // only the first domain is updated
                 break;
             }
         } catch (SQLException ex) {
             Logger.getLogger(TFIDF.class.getName()).log(Level.SEVERE, null, ex);
         }
        Repository.close();
    }
    
    
    
    
    
    /**
     * Each step consumes maps filled by the steps before it, so reordering leaves later maps empty
     * or throws on missing entries.
     */
    private void runProgram(){
        loadDataStructures();
        calculateNormFreq();
        calulateIDF();
        calculateTFIF();
        runUpdatesOnDatabase();
    }
    
    
    /**
     * Only stores the settings and creates empty containers. No file or database access happens
     * until runProgram.
     */
    public TFIDF(String language, String table, String idf_count_dir, String max_freq_dir, String freq_dir){
        this.language=language;
        this.table=table;
        this.idf_count_dir=idf_count_dir;
        this.max_freq_dir=max_freq_dir;
        this.freq_dir=freq_dir;
        max_freq = new TreeMap<String,Integer>();
        idf_count = new TreeMap<String,Integer>();
        freq = new TreeMap<String,TreeMap<String,Integer>>();
        norm_freq = new TreeMap<String,TreeMap<String,Double>>();
        idf = new TreeMap<String,Double>();
        TFIDF = new TreeMap<String,TreeMap<String,Double>>();
        read = new CustomFileReader();
        idf_relation_mapping = new HashMap<String,String>();
    }
    
    
    
    
    public static void main(String ... args){
        
        // The table name and all three CSV paths embed the language string. main then runs the
        // full pipeline once.
        String language = "farsi";
        String table = "metaphor_repository.source_domain_"+language+"_july2014";
        String idf_count_dir = "/home/administrator/Downloads/user_a/0y2_august_update/"+language+"/idf_count.csv";
        String max_freq_dir = "/home/administrator/Downloads/user_a/0y2_august_update/"+language+"/max_freq.csv";
        String freq_dir = "/home/administrator/Downloads/user_a/0y2_august_update/"+language+"/total_freq.csv";

        
        
        TFIDF run = new TFIDF(language,table,idf_count_dir,max_freq_dir,freq_dir);
        run.runProgram();
        
        
        
    }
    
}
