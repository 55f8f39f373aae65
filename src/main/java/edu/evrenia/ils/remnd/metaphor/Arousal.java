/*
 * Loads an arousal score for each entry of the inherited word table and answers lookups by word,
 * returning -1 for unknown words. The constructor passes the lower-cased language to the parent.
 * parseData then stores one delimited field of each raw line on the node keyed by the matching
 * listOfKeys entry.
 */
package edu.evrenia.ils.remnd.metaphor;

import java.util.ArrayList;

public class Arousal extends Word{
	public ArrayList<Double> getListOfArousalValues(ArrayList<String> words){
		ArrayList<Double> temp = new ArrayList<Double>();
		for(int i=0; i<words.size(); i++){
			temp.add(getArousalValue(words.get(i)));
		}
		return temp;
	}	
	private void parseData(){
		String token		= null;
		String copy		= null;
		for(int i=0; i<listOfWordInformation.size(); i++){
			copy=listOfWordInformation.get(i);
			if(language.equals("english"))
			{	//skip all unrelated tokens;
				// Four passes leave token as the fifth field, so 'w\ta\tb\tc\t5.2\tx' gives 5.2.
				// The field must be followed by another delimiter, or substring throws.
				for(int j=0; j<4; j++){
					copy=copy.substring(copy.indexOf("\t")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("\t")).trim();
				}
			}
			else if(language.equals("farsi"))
			{
				for(int j=0; j<4; j++){
					copy=copy.substring(copy.indexOf("@")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("@")).trim();
				}
			}
			else if(language.equals("spanish"))
			{
				// Spanish lines carry one extra field, so the sixth '@' field is read.
				for(int j=0; j<5; j++){
					copy=copy.substring(copy.indexOf("@")+1, copy.length()).trim();
					token=copy.substring(0, copy.indexOf("@")).trim();
				}
			}
			Node currentNode=(Node) hashmap.get(listOfKeys.get(i));
			currentNode.setArousal(Double.valueOf(token));
		}
	}
	public double getArousalValue(String input){
		Node getNode=(Node) hashmap.get(input.toLowerCase().trim());
		if(getNode==null){
			return -1;
		}
		return getNode.getArousal();
	}
	public Arousal(String language){
		super(language.toLowerCase());
		parseData();
	}
	public static void main(String args[]){
		Arousal run=new Arousal("english");
		System.out.println(run.getArousalValue("house"));
	}
}
