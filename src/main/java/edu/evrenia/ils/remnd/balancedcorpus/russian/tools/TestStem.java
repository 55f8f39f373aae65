/*
 * Lowercases each string, stems it with the Snowball russianStemmer, and prints the resulting
 * list.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.tools;

import java.util.ArrayList;

import org.tartarus.snowball.ext.russianStemmer;

public class TestStem {
	public static void TestStem(ArrayList<String> ru){
		ArrayList<String> result = new ArrayList<String>();
		try {
			// If the stemmer class is missing or stemming throws, the exception is swallowed and
			// only the stems gathered so far are printed.
			Class.forName("org.tartarus.snowball.ext.russianStemmer");
			russianStemmer stemmer = new russianStemmer();
			for (String s : ru) {
				stemmer.setCurrent(s.toLowerCase());
				stemmer.stem();
				result.add(stemmer.getCurrent());
			}
			
		} catch (Exception e) {
		}
		System.out.println(result);
	}

}
