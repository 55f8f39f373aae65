package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.tartarus.snowball.ext.russianStemmer;

public class RussianQueryListStansLegacy {
    
    private static final String separator = System.getProperty("file.separator");
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Russian" + separator;
    
    
    /**
     * Lines, blank ones included, are returned unchanged, in file order, in a new list for each
     * call.
     */
    public static ArrayList<String> readQueryList(String targetTermsPath) throws FileNotFoundException, IOException {
      /*      Reading  terms from file      */
        String line = "";
        ArrayList<String> queries = new ArrayList<String>();
        ArrayList<String> trainingDataQueries = new ArrayList<String>();
        ArrayList<String> queryListForTesting = new ArrayList<String>();
        int lineIndex = 0;
        int unusedIndex = 0, unusedCount = 0;
        
        BufferedReader br = new BufferedReader(new FileReader(new File(targetTermsPath)));

        while ((line = br.readLine()) != null) {
            queries.add(lineIndex, line);
        
            lineIndex++;
        }
        br.close();
             
        return queries;
    }
    
    public static ArrayList<String> stemmerQueryList(String targetTermsPath) throws Throwable {
        ArrayList<String> stemmerQueries = new ArrayList<String>();
        ArrayList<String> rawQueries = readQueryList(targetTermsPath);

        russianStemmer stemmer = new russianStemmer();
       
        for (int i = 0; i < rawQueries.size(); i++) {
            String stemmerQuery = "";
            // Terms are lowercased before stemming and split on whitespace.
            StringTokenizer st = new StringTokenizer(rawQueries.get(i).toString().toLowerCase());

            while (st.hasMoreTokens()) {
                stemmer.setCurrent(st.nextToken());       // set string to be stemmed
                stemmer.stem();
                stemmerQuery = stemmerQuery + " " + stemmer.getCurrent();       // Get the stemmed string.
                stemmerQuery.trim();
            }
                       
            // This drops the leading space, e.g. " a b" becomes "a b". A line with no tokens
            // leaves stemmerQuery empty, and substring(1) then throws.
            stemmerQuery = stemmerQuery.substring(1, stemmerQuery.length());
           
            stemmerQueries.add(stemmerQuery);
           
        }
        
      return stemmerQueries;
    }
}
