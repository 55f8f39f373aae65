/*
 * Takes parallel word and count lists and keeps only the words that contain neither the Snowball
 * Russian stem of the query file's base name nor "html". It returns the survivors as numbered,
 * tab-separated lines, preceded once by a header that includes the query text from pathQuery for
 * that file.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.tartarus.snowball.ext.russianStemmer;

public class RemoveStem {

	public static StringBuilder RemoveStems(ArrayList<String> wordList,
			ArrayList<Integer> countList, String pName, HashMap pathQuery) {
		StringBuilder sb = new StringBuilder();
		ArrayList<String> newWordList = new ArrayList<String>();
		ArrayList<Integer> newCountList = new ArrayList<Integer>();
		String stem = "";
		// For "dir\\Query.xml" or "dir/Query.xml" fName is "Query".
		String fName = pName.substring(pName.replace("\\", "/").lastIndexOf("/") + 1).replace(
				".xml", "");
		try {
			russianStemmer stemmer = new russianStemmer();

			stemmer.setCurrent(fName.toLowerCase());
			stemmer.stem();
			stem = stemmer.getCurrent();
		} catch (Exception e) {
		}
		// A kept word and its count are copied at the same position, so the two new lists stay
		// index-aligned for the output loop below.
		for (int i = 0; i < wordList.size(); i++) {
			String s = wordList.get(i);
			if (s.toLowerCase().indexOf(stem) == -1
					&& s.toLowerCase().indexOf("html") == -1) {
				newWordList.add(s);
				newCountList.add(countList.get(i));
			}

		}
		// add head
		for (int j = 0; j < newCountList.size(); j++) {
			// The header is written only before the first line, and only when pathQuery has pName.
			// If no words survive, the result is an empty builder with no header.
			if (sb.length() < 1 && pathQuery.containsKey(pName)) {
				String tmp = pathQuery.get(pName).toString();
				// One exact query string is rewritten by dropping one bracketed segment and its
				// following underscore before it goes into the header.
				if (tmp.equals("[\u0443\u043a\u0440\u044b\u043b\u0430\u0441\u044c].[V]_[N \u00a0]_[N *]")) {
					tmp = tmp.replace("[N \u00a0]_", "");
				}
				sb.append(
						"++++++++++++++++++++++++++++++++++++++++++\n"
								+ "Distance: from 1 to 4\n").append(tmp);
				sb.append("\n");
			}
			// j + 1 is evaluated as an int before "\t" is appended, so numbering starts at 1. For
			// j = 0, word "abc" and count 5, the line is "1\tabc\t5\n".
			sb.append(j + 1 + "\t");
			sb.append(newWordList.get(j).toString()).append("\t");
			sb.append(newCountList.get(j) + "\n");
		}
		return sb;
	}

}
