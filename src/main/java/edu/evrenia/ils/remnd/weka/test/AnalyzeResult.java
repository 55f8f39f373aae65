/*
 * Joins a Weka result file with two ARFF test files to export selected instances. It first
 * collects the leading instance numbers of result lines that contain a fixed pattern. It then
 * walks the passage file and the feature file, counting data rows from 1 and keeping the rows
 * whose count was collected. Finally it appends a tab-separated header of attribute names and one
 * row per kept instance to result.csv.
 */
package edu.evrenia.ils.remnd.weka.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnalyzeResult {
    /**
     * Result lines containing this text are selected. The text before the first split_mark in such
     * a line is read as the instance number.
     */
    private static final String pattern = "2:1        1:0";
    private static final String split_mark = "        "; 
    private ArrayList<Integer> line_no = new ArrayList<Integer>();
    private  ArrayList<String> passages = new ArrayList<String>();
    private  ArrayList<String> features = new ArrayList<String>();
    private  ArrayList<String> feature_names = new ArrayList<String>();
    public static void main(String[] args){
	AnalyzeResult ar = new AnalyzeResult();
	ar.processLinguistInput();
    }
    
    public void processLinguistInput(){		
	try {			
	    BufferedReader br = null;	
	    br = new BufferedReader(new FileReader(new File("tmp/weka/arff/wekaClassifierName0.result")));	

	    String line;

	    while ((line = br.readLine()) != null) 
	    {
		line = line.trim();
		if(line.contains(pattern)){ 
		    // A first field that is not an integer throws NumberFormatException, which the
		    // IOException handler does not catch.
		    line_no.add(Integer.parseInt(line.split(split_mark)[0]));
		}
	    }
	    
	    br = new BufferedReader(new FileReader(new File("tmp/weka/arff/testing0-passage.arff")));
	    
	    int counter = 1;
       
	    while ((line = br.readLine()) != null) 
	    {	
		
		// Data rows are recognised by a leading 1 or 0. Only those rows advance counter, so
		// counter is the 1-based data-row number that matches the collected instance numbers.
		if(line.startsWith("1") || line.startsWith("0")){
		    if(line_no.contains(counter)){
			passages.add(line);
		    }
		    counter++;
		}
		
		// Names from both files go into one list, so the header lists the passage attributes first
		// and then the feature attributes.
		if(line.startsWith("@ATTRIBUTE")){
		    feature_names.add(line.split(" ")[1]);
		}
	    }

	    br = new BufferedReader(new FileReader(new File("tmp/weka/arff/testing0.arff")));
	    
	    // The count restarts so the feature file is numbered the same way as the passage file.
	    counter = 1;
       
	    while ((line = br.readLine()) != null) 
	    {	
		
		if(line.startsWith("1") || line.startsWith("0")){
		    if(line_no.contains(counter)){
			features.add(line.replace(",", "\t"));
		    }
		    counter++;
		}
		
		if(line.startsWith("@ATTRIBUTE")){
		    feature_names.add(line.split(" ")[1]);
		}
	    }
	    
	    BufferedWriter bw = null;
	    // Opened in append mode, so every run adds another header and another set of rows to any
	    // existing result.csv.
	    bw = new BufferedWriter(new FileWriter("tmp/weka/arff/result.csv", true));
	    for(String fname: feature_names){
		bw.write(fname+"\t");
	    }
	    bw.write("\n");
	    // Pairs the i-th kept passage row with the i-th kept feature row. Both files must hold a
	    // data row for every collected number, or get throws.
	    for(int i=0; i< line_no.size(); i++){ 
		bw.write(passages.get(i)+"\t"+features.get(i)+"\n");
	    }
	    bw.close();
	    
	} catch (IOException ex) {
	    Logger.getLogger(MKInputProcessor.class.getName()).log(Level.SEVERE, null, ex);
	}
    }
}
