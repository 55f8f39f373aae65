/*
 * Loads a dominance score for each entry of the inherited word table and answers lookups by word,
 * returning -1 for unknown words. The constructor passes the lower-cased language to the parent.
 * parseData then stores one delimited field of each raw line on the node for the matching
 * listOfKeys entry.
 */
package edu.evrenia.ils.remnd.metaphor;

import java.util.ArrayList;

class Dominance extends Word{
	public ArrayList<Double> getListOfDominanceValues(ArrayList<String> words){
		ArrayList<Double> temp = new ArrayList<Double>();
		for(int i=0; i<words.size(); i++){
			temp.add(getDominanceValue(words.get(i)));
		}
		return temp;
	}	
	private void parseData(){
		String token		= null;
		String copy		= null;
		for(int i=0; i<listOfWordInformation.size(); i++){
			copy=listOfWordInformation.get(i);
			if(language.equals("english"))
			{
				// Six passes leave token as the seventh field, so 'w\ta\tb\tc\td\te\t4.1\tx' gives
				// 4.1. The field must be followed by another delimiter, or substring throws.
				for(int j=0; j<6; j++){
					copy=copy.substring(copy.indexOf("\t")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("\t")).trim();
				}
			}
			else if(language.equals("farsi"))
			{
				for(int j=0; j<6; j++){
					copy=copy.substring(copy.indexOf("@")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("@")).trim();
				}
			}
			else if(language.equals("spanish"))
			{
				// Spanish lines carry one extra field, so the eighth '@' field is read.
				for(int j=0; j<7; j++){
					copy=copy.substring(copy.indexOf("@")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("@")).trim();
				}
			}
			Node currentNode=(Node) hashmap.get(listOfKeys.get(i));
			currentNode.setDominance(Double.valueOf(token));
		}
	}
	public double getDominanceValue(String input){
		Node getNode=(Node) hashmap.get(input.toLowerCase().trim());
		if(getNode==null){
			return -1;
		}
		return getNode.getDominance();
	}
	public Dominance(String language){
		super(language.toLowerCase());
		parseData();
	}
	public static void main(String args[]){
		Dominance run=new Dominance("farsi");
		System.out.println(run.getDominanceValue("\u0632\u0648\u0645 "));
	}
}
