/*
 * Turns one XML document's text into a list of Russian word stems and hands them, with the file
 * name and the path table, to WordFrequency. getWords extracts each html:b-tagged run inside Data
 * elements, then lowercases and stems it. JsoupXML passes the result on, together with the append
 * flag it received. The stem list and the file name are kept in static fields, so each call
 * overwrites the values from the previous call.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.util;

import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.WordFrequency;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;
import org.tartarus.snowball.ext.russianStemmer;

public class ReadXML {
	
	private static String fileName = "";

	private String filePath = "";
	private File file = null;
	private static ArrayList<String> nouns;

	public ReadXML(File file, String fileName) {
		// nouns and fileName are static, so constructing an instance resets them for the whole
		// class, not just for this object.
		nouns = new ArrayList<String>();
		ReadXML.fileName = fileName;
		this.file = file;

	}

	public static void JsoupXML(String buff, String fName, HashMap pathQuery, boolean append) { 
		try {
			nouns = getWords(buff);
			fileName = fName;
			WordFrequency wr = new WordFrequency(nouns, fileName, pathQuery);
			wr.SplitWords(nouns, append);
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	public static ArrayList<String> getWords(String buff){
		ArrayList<String> wordList = new ArrayList<String>();
		ArrayList<String> wordGroup = new ArrayList<String>();

		try {
			Document doc = Jsoup.parse(buff, "UTF-8", Parser.xmlParser());  
			Elements words = doc.select("Data");
			// The lazy group, used with DOTALL, captures each bold run separately even across line
			// breaks. For example, "<html:b>A</html:b> x <html:b>B</html:b>" yields "a" and "b".
			String regrex = "<html:b>(.*?)</html:b>";	
			for(Element e : words){
				if(e.toString().indexOf("html:b") != -1){
					String s = e.toString();
					Pattern pattern = Pattern.compile(regrex, Pattern.DOTALL);
		    		Matcher matcher = pattern.matcher(s);
					while (matcher.find()) { 
						wordList.add(matcher.group(1).toString().toLowerCase());
					}
				}
			}
			russianStemmer s = new russianStemmer();
			for(String tmp : wordList){
				// One stemmer instance is reused: setCurrent replaces its buffer with the trimmed
				// word before each stem call.
				s.setCurrent(tmp.trim());
				s.stem();
				wordGroup.add(s.getCurrent());
			}
		
		}catch (Exception e) {
			e.printStackTrace();
	
		}
		// On an exception the list holds only the stems added so far, and it is empty if the
		// failure came before the stemming loop.
		return wordGroup;
	
	}
	
}
