package edu.evrenia.ils.remnd.util;

public class EnglishUtil {
	//splits a word_POSTAG or word/POSTAG
	public static String[] splitPOSTag(String tag){
		if(tag == null) return null;
		int slashIndex = tag.lastIndexOf('/');
		int underscoreIndex = tag.lastIndexOf('_');
		//use whichever index is larger, obtained from last occurence of either / or _
		int index = (slashIndex > underscoreIndex) ? slashIndex : underscoreIndex;
		if(index == -1) return null;
		String[] splitWord = new String[2];
		splitWord[0] = tag.substring(0,index);
		splitWord[1] = tag.substring(index + 1);
		return splitWord;
	}
}
