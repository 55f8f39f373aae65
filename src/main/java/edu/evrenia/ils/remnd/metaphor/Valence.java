package edu.evrenia.ils.remnd.metaphor;

import java.util.ArrayList;

public class Valence extends Word {	
	
	public ArrayList<Double> getListOfValenceValues(ArrayList<String> words){
		ArrayList<Double> temp = new ArrayList<Double>();
		for(int i = 0; i< words.size(); i++)
			temp.add(getValenceValue(words.get(i)));
		return temp;
	}
	
	/**
	 * The valence is field 3 of a tab-separated English line, field 4 of an "@"-separated Spanish
	 * line, or everything after the 8th "@" for Farsi. Any other language leaves the token null,
	 * so Double.valueOf throws. Line i must belong to key i.
	 */
	private void parseData(){
		String token = null;
		String copy = null;
		for(int i = 0; i < listOfWordInformation.size(); i++){
			copy = listOfWordInformation.get(i);
			if(language.equals("english")){
				for(int j = 0; j<2; j++){
					copy = copy.substring(copy.indexOf("\t") + 1,copy.length()).trim(); 
					token = copy.substring(0,copy.indexOf("\t")).trim(); 
				}
			}
			else if(language.equals("farsi")){
				for(int j = 0; j<7; j++){ 
					copy = copy.substring(copy.indexOf("@") + 1,copy.length()).trim(); 
				}
				token = copy.substring(copy.indexOf("@") + 1, copy.length()).trim();
			}
			else if(language.equals("spanish")){
				for(int j = 0; j<3; j++){
					copy = copy.substring(copy.indexOf("@") + 1,copy.length()).trim(); 
					token = copy.substring(0,copy.indexOf("@")).trim(); 
				}
			}
			Node currentNode = (Node) hashmap.get(listOfKeys.get(i));
			currentNode.setValence(Double.valueOf(token));
		}
	}
	
	/**
	 * Unknown words give -1. Lookup is lowercased and trimmed.
	 */
	public double getValenceValue(String input){
		Node getNode = (Node) hashmap.get(input.toLowerCase().trim());
		if(getNode == null) return -1;
		return getNode.getValence();
	}
	
	public Valence(String language) {
		super(language.toLowerCase());
		parseData();
	}
	
	public static void main(String[] args){
		Valence run = new Valence("farsi");
		System.out.println(run.getValenceValue("زوم "));
		
		Valence run2 = new Valence("spanish");
		System.out.println(run2.getValenceValue(run2.listOfKeys.get(4)));
	}
}
