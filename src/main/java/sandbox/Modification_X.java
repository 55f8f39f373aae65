/*
 * Reads a tab-separated file twice. The first pass indexes lines in orig_data by the
 * second-to-last column and then by the third-to-last column (part of speech), keeping the first
 * line seen for each pair. The second pass prints and counts each line whose last column contains
 * exactly one '{'. contains_discrepency, not called from main, parses a braced list of entries and
 * reports whether image or concreteness scores spread more than a given amount. It reuses the
 * shared static scores and words lists.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;
import java.util.HashMap;

public class Modification_X {

	private static ArrayList<Double> scores = new ArrayList<>();

	private static ArrayList<String> words = new ArrayList<>();

	private static HashMap<String, HashMap<String, String>> orig_data = new HashMap<>();

	/**
	 * Returns true when any image score, or failing that any concreteness score, is more than val
	 * away from the largest score in its group. For example, scores 4.5 and 5.0 with val 0.3
	 * differ by 0.5, so it returns true. high_value starts at 0.
	 */
	private static boolean contains_discrepency(String parents, double val, String pos) {

		String word_sub = "= {";
		String image_sub = "image =";
		String concrete_sub = "concreteness = ";
		double score = -1;
		double high_value = 0;
		scores.clear();
		words.clear();

		String parent_copy = parents;

		// Drops the outer first and last characters so each entry starts with its word name.
		parent_copy = parent_copy.substring(1, parent_copy.length() - 1);

		// Each entry looks like "word = {...}". The name before "= {" is collected, then the text
		// jumps past the entry's closing brace and the ", " separator.
		while (parent_copy.contains(word_sub)) {
			words.add(parent_copy.substring(0, parent_copy.indexOf(word_sub)));
			parent_copy = parent_copy.substring(parent_copy.indexOf("}") + 1, parent_copy.length());

			if (parent_copy.startsWith(", ")) {
				parent_copy = parent_copy.substring(2);
			}
		}

		while (parents.contains(image_sub)) {

			// Each image value is read up to the next comma.
			parents = parents.substring(parents.indexOf(image_sub) + image_sub.length(), parents.length());
			score = Double.valueOf(parents.substring(0, parents.indexOf(",")));
			scores.add(score);

			if (score > high_value)
				high_value = score;
		}

		score = Double.valueOf(parents.substring(0, parents.indexOf(",")));
		scores.add(score);

		// Check the image_scores
		if (score > high_value)
			high_value = score;

		for (double value : scores) {
			if (Math.abs(value - high_value) > val) {
				return true;
			}
		}

		high_value = 0;
		scores.clear();

		while (parents.contains(concrete_sub)) {

			// Each concreteness value ends at the closing brace of its entry, not at a comma.
			parents = parents.substring(parents.indexOf(concrete_sub) + concrete_sub.length(), parents.length());
			score = Double.valueOf(parents.substring(0, parents.indexOf("}")));
			scores.add(score);

			if (score > high_value)
				high_value = score;
		}

		score = Double.valueOf(parents.substring(0, parents.indexOf("}")));
		scores.add(score);

		// Check the concreteness scores
		if (score > high_value) {
			high_value = score;
		}

		for (double value : scores) {
			if (Math.abs(value - high_value) > val) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts how many times comp occurs, for example '{' in "{a}{b}" gives 2.
	 */
	public static int getCount(String str, char comp) {
		int count = 0;

		for (char character : str.toCharArray()) {
			if (character == comp) {
				count++;
			}
		}

		return count;
	}

	public static void main(String... args) {

		CustomFileReader read = new CustomFileReader(
				"/home/administrator/Desktop/Sample_side_task/MRC/Analysis/X_Fold/Hyponyms/combined_output_hyponyms.csv");

		String[] split;
		String key;
		String val;
		int count = 0;
		String pos;

		while (read.hasNextLine()) {
			split = read.getNextLine().split("\t");
			// Columns are taken from the end of the line, so lines with extra leading columns
			// still resolve the same key and part of speech.
			key = split[split.length - 2];
			pos = split[split.length - 3];
			if (!orig_data.containsKey(key)) {
				orig_data.put(key, new HashMap<String, String>());
				orig_data.get(key).put(pos, read.getCurrentLine());
			} else if (!orig_data.get(key).containsKey(pos)) {
				orig_data.get(key).put(pos, read.getCurrentLine());
			} else if (!orig_data.get(key).get(pos).equals(read.getCurrentLine())) {
			}

		}

		// Starts the file again from its first line for the second pass.
		read.reOpenLastUsedFile();

		while (read.hasNextLine()) {
			split = read.getNextLine().split("\t");
			val = (split[split.length - 1]);
			pos = split[split.length - 3];

			// Exactly one '{' in the last column marks a line whose braced list holds a single
			// entry.
			if (getCount(val, '{') == 1) {
				count++;
				System.out.println(read.getCurrentLine());
			}
		}

		System.out.println("Lines: " + count);
	}
}
