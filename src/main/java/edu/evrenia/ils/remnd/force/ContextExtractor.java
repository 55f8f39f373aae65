package edu.evrenia.ils.remnd.force;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContextExtractor {
	
		private String filename = null;
		private ArrayList <String> context;
		
		/**
		 * Same line filter as ConceptExtractor, but for "context:" lines, and results are
		 * lowercased. The list is replaced on each read.
		 */
		private void readInputFile(){
			context = new ArrayList<String>();
			FileInputStream fstream = null;
		    String strLine = "";
		    int colon = 0;
		    int space = 0;
		    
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
				
			try{
				while ((strLine = br.readLine()) != null){
					if(strLine.contains(" ")){
						space = strLine.indexOf(" ");
					}
					if(strLine.contains(":")){
						colon = strLine.indexOf(":");
					}
					
					
					if(strLine.contains(" ") && strLine.contains(":")){
						if(!strLine.substring(0, space).equals("pre") &&
						   !strLine.substring(0, space).equals("after")){
								if(strLine.contains("context:")){
									// colon is the first colon on the line, so "a:b context: x"
									// yields "b context: x".
									String contextVariable = strLine.substring(colon + 1, strLine.length()).trim(); 
									context.add(contextVariable.trim().toLowerCase());
							}
						}
					}
				} in.close();
				
			} catch (IOException ex) {
				Logger.getLogger(ContextExtractor.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
		public ArrayList<String> getListOfContext(){
			return context;
		}
		
		/**
		 * Reads the file immediately; getListOfContext returns the internal list.
		 */
		public ContextExtractor(String filedir){
			filename = filedir;
			readInputFile();
		}
		
		public static void main(String[] args){
			ContextExtractor run = null;
			run = new ContextExtractor("/home/administrator/Desktop/MetaphorForce/examples_relation1.txt");
			ArrayList<String> list = run.getListOfContext();
			for(int i =0;i<list.size();i++)
				System.out.println(list.get(i));
		}

}
