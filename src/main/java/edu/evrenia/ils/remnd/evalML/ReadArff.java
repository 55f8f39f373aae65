/*
 * Reads a Weka result text file from a fixed relative folder and collects one string for each
 * prediction row. Lines are skipped up to the header that contains "inst#". Each later row is
 * split on whitespace, and isM4 picks its value.
 */
package edu.evrenia.ils.remnd.evalML;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ReadArff {

	/**
	 * This folder is prepended to the name passed to readResult. Because it is relative, it
	 * resolves against the working directory.
	 */
	String resultWekaPath = "./tmp/weka/results/"; 
	
	// returns the value after the colon in the second token containing a colon
	private String isM4(String[] tokens){
		int i;
		int countColon = 0;
		
		for(i=0;i<tokens.length;i++){
			if(tokens[i].contains(":")){
				countColon++;
			}
			// For example, the row "  1 2:no 1:yes 0.9" splits into "", "1", "2:no", "1:yes" and
			// "0.9", so "yes" is returned. A colon token that does not split into exactly two
			// parts lets the scan go on, and "0" comes back if nothing matched.
			if(countColon==2){
				String[] result = tokens[i].trim().split(":");
				if(result.length==2) return result[1];
			}
		}
		return "0";
	}
	
	public ArrayList<String> readResult(String fileinput){
		BufferedReader buff=null;
        String s="";
        ArrayList<String> retList = new ArrayList<String>();
        try
        {
        	
        	String filePath = resultWekaPath + fileinput;
            File f = new File(filePath);
            buff = new BufferedReader(new FileReader(f));
            boolean bData = false;
            while((s = buff.readLine()) != null)
            {
            	if(s.contains("inst#")){
            		bData = true;
            		continue;
            	}
            	if(bData){
            		String[] tokens = s.split("\\s+");
                	// Shorter rows, such as blank lines, are ignored.
                	if(tokens.length<5) continue;
                	retList.add(isM4(tokens));
            	}
            } 
            buff.close();
            System.out.println();
        }
        catch(IOException ex) {
        }
        
        // A missing or unreadable file raises an IOException that is dropped, so the list gathered
        // so far, possibly empty, is returned.
        return retList;
	}
	
	public static void main(String[] args) throws Exception 
	{
		ReadArff ReadArff_ = new ReadArff();
		ReadArff_.readResult("m4weka.result");
	}
}
