package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.tartarus.snowball.ext.spanishStemmer;

public class SpanishQueryListStansLegacy
{
    private static final String separator = System.getProperty("file.separator");
    private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Spanish" + separator;
    /**
     * One query per line, in file order; blank lines are kept as entries.
     */
    public static ArrayList<String> readQueryList(String targetTermsPath)
            throws FileNotFoundException, IOException
    {
    	String line = "";
        ArrayList<String> queries = new ArrayList<String>();
        int lineIndex = 0;

        BufferedReader br = new BufferedReader(new FileReader(new File(targetTermsPath)));
        while ((line = br.readLine()) != null)
    	{ 
            queries.add(lineIndex, line);
            lineIndex++;
        }
        br.close();
        return queries;
        
    }
    /**
     * Each line is lowercased, split on whitespace, each token stemmed and the stems joined with
     * single spaces, keeping the same order as readQueryList.
     */
    public static ArrayList<String> stemmerQueryList(String targetTermsPath) throws Throwable
    {
            ArrayList<String> stemmerQueries = new ArrayList<>();
            ArrayList<String> rawQueries = readQueryList(targetTermsPath);
            spanishStemmer stemmer = new spanishStemmer();
            for(int i =0; i<rawQueries.size(); i++){
                String stemmerQuery = "";
                StringTokenizer st = new StringTokenizer(rawQueries.get(i).toString().toLowerCase());

                while (st.hasMoreTokens()) {
                        stemmer.setCurrent(st.nextToken());
                        stemmer.stem();
                        stemmerQuery = stemmerQuery + " " + stemmer.getCurrent();
                        stemmerQuery.trim();
                }
                // Removes the leading space; a blank or whitespace-only line leaves an empty
                // string here and substring(1) throws.
                stemmerQuery = stemmerQuery.substring(1, stemmerQuery.length());
                stemmerQueries.add(stemmerQuery);
		}
		return stemmerQueries;
        }
}
