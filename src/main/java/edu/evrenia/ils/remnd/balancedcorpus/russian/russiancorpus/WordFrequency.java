/*
 * Counts words and writes a ranked frequency list. SplitWords joins the input words into one
 * space-separated string. CountWord splits that string, drops exception-list words and short
 * words, counts what remains, and sorts by count through MapUtil. It then passes parallel word and
 * count lists to RemoveStem.RemoveStems together with fileName and pathQuery, and writes the
 * returned text as UTF-8 to COCAConceptResults.txt.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

import edu.evrenia.ils.remnd.balancedcorpus.russian.tools.FilterExceptionWord;
import edu.evrenia.ils.remnd.balancedcorpus.russian.tools.RemoveStem;
import edu.evrenia.ils.remnd.balancedcorpus.russian.util.MapUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WordFrequency {

	private String fileName = "";
	private boolean wordIsRight;
	private Calendar calendar = Calendar.getInstance();
	private Date date = new Date();
	private String time = "";
	private SimpleDateFormat sdf = null;
	private HashMap<String, String> pathQuery = new HashMap<String, String>();

	/**
	 * fileName later serves RemoveStems twice: as the key into pathQuery for the header, and as
	 * the source of the stem that filters words out.
	 */
	public WordFrequency(ArrayList<String> nouns, String fileName, HashMap pathQuery) {
		this.fileName = fileName;
		calendar.setTime(date);
		date = calendar.getTime();
		sdf = new SimpleDateFormat("MM-dd");
		time = sdf.format(date);
		this.pathQuery = pathQuery;
	}

	/**
	 * The buffer gets a leading space, so ["ab", "cd"] becomes " ab cd". CountWord trims this
	 * before splitting.
	 */
	public void SplitWords(ArrayList<String> nouns, boolean appending) {
		String buffer = new String();
		for (String s : nouns) {
			buffer += (" " + s);
		}
		CountWord(buffer, appending);
	}

	public void CountWord(String buff, boolean appending) {
		buff = buff.trim();
		// Splitting on a single space turns runs of spaces into empty tokens. The length > 2 check
		// below drops them.
		String[] words = buff.split(" ");
		ArrayList<String> exceptionList = FilterExceptionWord
				.FilterWordList("./input/exceptions.txt");
		HashMap<String, Integer> frequency = new HashMap<String, Integer>();
		ArrayList<String> wordList = new ArrayList<String>();
		ArrayList<Integer> countList = new ArrayList<Integer>();
		File f = null;
		f = new File("./output/russian_input/complex/gov_test/COCAConceptResults.txt");
		
		
		for (String w : Arrays.asList(words)) {
			boolean isNoun = true;
			w = w.trim();
			// The match is case-insensitive. Any match marks the word as excluded, and the loop
			// still runs through the rest of the list.
			for (int i = 0; i < exceptionList.size(); i++)
				if (w.equalsIgnoreCase(exceptionList.get(i)))
					isNoun = false;
			// Words of one or two characters are never counted. For example, "ab" is dropped and
			// "abc" is kept.
			if (isNoun && w.length() > 2) {
				Integer num = frequency.get(w);
				if (num == null) {
					frequency.put(w, 1);
				} else {
					frequency.put(w, num + 1);
				}
			}
		}
		// sort hashmap byValue
		Map<String, Integer> sortedFrequency = MapUtil.SortByValue(frequency);

		// RemoveStems pairs countList.get(i) with wordList.get(i), so these two lists must stay
		// index-aligned with each other.
		for (String key : sortedFrequency.keySet()) {
			if (sortedFrequency.get(key) != null) {
				wordList.add(key);
			}
		}

		for (int value : sortedFrequency.values()) {
			countList.add(value);
		}
		try {
			StringBuilder sb = RemoveStem.RemoveStems(wordList, countList,
					fileName, pathQuery);
			// With appending true, new results are added to the end of any existing file. With
			// false, the file is replaced.
			OutputStream os = new FileOutputStream(f, appending);
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(new String(sb.toString().getBytes("UTF8"), "UTF8"));
			bw.flush();
			bw.close();
			bw = null;
			sb = null;
		} catch (Exception e) {
			// A failure is only printed. Nothing is rethrown, so callers cannot tell whether the
			// file was written.
			e.printStackTrace();
		}
	}

}
