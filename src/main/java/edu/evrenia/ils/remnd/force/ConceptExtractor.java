package edu.evrenia.ils.remnd.force;

import edu.evrenia.ils.remnd.util.PorterStemmer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Extraction of concept information 
 * @param String Name of parsed response file. 
 */


public class ConceptExtractor {
	
	private String fileName;
	private ArrayList <String> conceptList;
	private ArrayList <String> conceptListFromContext;
	private ArrayList <String> context;
		
		/**
		 * Keeps the text after the first colon of each line that contains "concept:", skipping
		 * lines whose first word is "pre" or "after". For example, "1 concept: open door" adds
		 * "open door".
		 */
		private void readInputFile(){
			FileInputStream fstream = null;
		    String strLine = "";
		    int colon = 0;
		    int space = 0;
		    
		    try {
				fstream = new FileInputStream(fileName);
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
					
					
					// space and colon may still hold positions from an earlier line, so they are
					// used only when this line has both characters.
					if(strLine.contains(" ") && strLine.contains(":")){
						if(!strLine.substring(0, space).equals("pre") &&
						   !strLine.substring(0, space).equals("after")){
								if(strLine.contains("concept:")){
									String conceptPhrase = strLine.substring(colon + 1, strLine.length()).trim(); 
									conceptList.add(conceptPhrase.trim());
						    }
						}
					}
				} in.close();
				
			} catch (IOException ex) {
				Logger.getLogger(ConceptExtractor.class.getName()).log(Level.SEVERE, null, ex);
			}
		} // -- End of readInputFile() 
		
		/*Used when Concept is a Phrase; does decouple phrase for use*/
		public ArrayList<String> parseIntoTokens(String conceptString){
			int index = 0;
			String temp = conceptString;
			ArrayList <String> conceptTerms = new ArrayList <String>();
			if(temp.contains(" ")){
			  	while(temp.contains(" ")){
			  		index = temp.indexOf(" ");
			  		String local = temp.substring(0, index);
			  		String leftOver = temp.substring(index+1, temp.length());
			  		conceptTerms.add(local);
			  		if(leftOver.contains(" ")){
			  			temp = leftOver;
			  		}
			  		else{
			  			conceptTerms.add(leftOver);
			  			temp = leftOver;
			  		}
			  	}
			}else{
				conceptTerms.add(conceptString);
			}
			return conceptTerms;
		}
		
		/* This function appends the actual text of a concept found in the context to the arraylist */
		private void makeArrayListOfConceptTokens(){
			PorterStemmer stem = new PorterStemmer();
			// Context i is paired with concept i, so both files must list them in the same order;
			// fewer concepts than contexts throws IndexOutOfBoundsException.
			for(int i = 0;i<context.size();i++){
				String temp = context.get(i);
				ArrayList<String> tempArray = new ArrayList<String>();
				ArrayList<String> parsedConcept = parseIntoTokens(conceptList.get(i));
				String var;
				int index;
				int testCount = 0;
				String holder;
				// Empty pieces from repeated spaces are dropped, but the last piece is always
				// added.
				while(temp.contains(" ")){
					index = temp.indexOf(" ");
					var = temp.substring(0, index);
					temp = temp.substring(index + 1, temp.length());
					if(!var.equals("") && !var.equals(" ")){
						tempArray.add(var);
					}
				}
				tempArray.add(temp);
				// take the split up context and compare to the concept
				// parsedConcept this is the concept a string broken down into terms
				// varying lengths
				for(int k = 0;k<tempArray.size();k++){
					String parsedString = parsedConcept.get(0).toLowerCase();
					// Position k is tried only when the first concept word appears inside that
					// context word.
					if(tempArray.get(k).toLowerCase().contains(parsedString.toLowerCase()) ||
					   tempArray.get(k).toLowerCase().contains(parsedConcept.get(0).toLowerCase())){
						for(int r = 0;r<parsedConcept.size();r++){
							parsedString = parsedConcept.get(r).toLowerCase();
							// if word is more than 2 characters long only then
							// do we use our stemmer
							if(parsedString.length() > 2){
								parsedString = stem.stem(parsedConcept.get(r).toLowerCase());
							}
							if(k + r < tempArray.size()){
									if(tempArray.get(k + r).toLowerCase().contains(parsedString.toLowerCase()) ||
									   tempArray.get(k + r).toLowerCase().equals(parsedString.toLowerCase()) ||		 	 
									   tempArray.get(k + r).toLowerCase().contains(parsedString.substring(0, parsedString.length()-1).toLowerCase()) ||
									   tempArray.get(k + r).toLowerCase().contains(parsedConcept.get(r).toLowerCase()) ||
									   tempArray.get(k + r).toLowerCase().equals(parsedConcept.get(r).toLowerCase())){
										testCount++;
								}
							}
						}
					}
					// A match needs every concept word at consecutive positions from k. The first
					// match copies those original context words and stops. A context without a
					// match adds nothing, so this list can become shorter than context and stop
					// lining up with it by index.
					if(testCount == parsedConcept.size()){
						holder = null;
						for(int r = 0;r<parsedConcept.size();r++){
							if(r==0){
								holder = tempArray.get(k + r) + " ";
							}else{
								holder = holder + tempArray.get(k + r) + " "; 
							}
						}
						conceptListFromContext.add(holder.toLowerCase().trim());
						testCount = 0;
						break;
					}else{
						testCount = 0;
					}
					
				}
			}
			// Removes these characters from each extracted phrase, e.g. "door," becomes "door".
			String[] specialCharacters = {"'","*",":",".","-",",","_","(",")","\"","!","?",",","@","#",
					   "$","%","^","&","{","}",";","/","?","|","[","]","`","~","+","<",">"};
			for(int i =0;i<conceptListFromContext.size();i++){
				for(int j=0;j<specialCharacters.length;j++){
						if(conceptListFromContext.get(i).contains(specialCharacters[j])){
							conceptListFromContext.set(i,conceptListFromContext.get(i).replace(specialCharacters[j], ""));
						}
				}
			}
						
		}
//	this method needs to address the cases where the concept is repeated before the relation is
//	had so if you find the relation and find you move left or right until you find the concept before 
//	or after the relation		
		
		public ArrayList<String> getListOfConcepts(){
			// Returns the internal list itself, not a copy.
			return conceptListFromContext;
		}
		
		public ArrayList<String> getListOfUnEditedConcepts(){
			return conceptList;
		}
		
		public ConceptExtractor(String pathLocation){
			conceptList = new ArrayList<String>();
			conceptListFromContext = new ArrayList<String>();
			ContextExtractor contextInformation = new ContextExtractor(pathLocation);
			context = contextInformation.getListOfContext();	
			fileName = pathLocation;
			// Order matters: context and conceptList must both be filled before the matching step
			// reads them, and both come from the same file.
			readInputFile();
			makeArrayListOfConceptTokens();
		}
		
		public static void main(String[] args) {
			ConceptExtractor run = new ConceptExtractor("/home/administrator/Desktop/Force_Results/examples_relation_surveyOne.txt");
			ContextExtractor run2 = new ContextExtractor("/home/administrator/Desktop/Force_Results/examples_relation_surveyOne.txt");
			ArrayList<String> list = run.getListOfConcepts();
			ArrayList<String> list2 = run2.getListOfContext();
			System.out.println(list.size() + " : " + list2.size());
			for(int i = 0;i<list.size();i++){
				System.out.println(list.get(i));
			}
		}
} // -- End class ConceptExtractor
