/*
 * Compares word scores from two sources: a list of words with known image and concreteness values,
 * and an expanded word list whose entries also name a source. main builds an instance and calls
 * runXFold, which must run load_structures before check_for_missing_words, because the check only
 * reads the two lists that loading fills. For each missing word, every expanded entry with the
 * same word and part of speech is printed with both values, their absolute difference and a
 * percentage error. Two static helpers, not reached from main, bin scores into counts and filter a
 * word list.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.util.ArrayList;

public class MRC_X_Fold_Validation {

	private ArrayList<Node> missing_words;
	private ArrayList<Node> expanded_words = new ArrayList<>();

	/**
	 * One word record. source stays null for records read from the missing-word list.
	 */
	private class Node {
		private String source;
		private String word;
		private String pos;
		private double image;
		private double concrete;

		@Override
		public String toString() {
			return word + "\t" + pos + "\t" + image + "\t" + concrete + "\t" + source;
		}

		/**
		 * Maps full part-of-speech names to one letter, so both lists compare equal on pos; any
		 * other value, such as an existing "n", is kept as given.
		 */
		private void getPOS(String pos) {
			switch (pos) {
			case "noun":
				this.pos = "n";
				break;
			case "verb":
				this.pos = "v";
				break;
			case "adjective":
				this.pos = "a";
				break;
			default:
				this.pos = pos;
				break;
			}
		}

		public Node(double image, double concrete, String pos, String word, String source) {
			this.word = word;
			this.image = image;
			this.concrete = concrete;
			this.source = source;
			getPOS(pos);
		}
	}

	private static void generate_graph_count_data(String dir1, String dir2) {
		System.out.println("Image:");
		generate_graph_count_data_helper(dir1);
		System.out.println("\nConcrete:");
		generate_graph_count_data_helper(dir2);
	}

	/**
	 * index moves to the next row of counts at each separator line, so the input may hold at most
	 * four groups. A value goes to bin (int)(val*10), for example 0.37 to bin 3. The bins run 0 to
	 * 9, so values must be at least 0 and below 1.0.
	 */
	private static void generate_graph_count_data_helper(String dir) {
		int index = 0;
		int[][] counts = new int[4][10];
		int[] total = new int[10];
		CustomFileReader read = new CustomFileReader(dir);

		String strLine;
		double val = 0;

		while (read.hasNextLine()) {
			strLine = read.getNextLine();
			// Lines containing "E" are skipped without being counted.
			if (strLine.contains("E")) {
				val = 0;
			} else if (strLine.equals("############")) {
				index++;
			} else {
				val = Double.valueOf(strLine);
				counts[index][(int) (val * 10)]++;
				total[(int) (val * 10)]++;
			}
		}

		for (int[] list : counts)
			print_array(list);

		print_array(total);
	}

	private static void print_array(int[] array) {
		for (int i = 0; i < array.length; i++) {
			if (i < array.length - 1)
				System.out.print(array[i] + " ");
			else
				System.out.println(array[i]);
		}
	}

	/**
	 * Copies each line of the original list unless the whole line exactly matches an entry in
	 * mrc_missing.txt, and reports how many lines were written.
	 */
	private static void generate_limited_mrc_input(String path) {
		ArrayList<String> removed_words = (new CustomFileReader()).getFileAsArrayListOfString(path + "mrc_missing.txt");
		CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/Sample_side_task/MRC/Analysis/X_Fold/Hyponyms/mrc_original_words_updated.csv");
		CustomFileWriter write = new CustomFileWriter(path + "limited_mrc.txt");
		String strLine;
		int count = 0;

		while (read.hasNextLine()) {
			strLine = read.getNextLine();
			if (!removed_words.contains(strLine)) {
				count++;
				write.println(strLine);
				write.flush();
			}
		}

		write.closeFile();

		System.out.println("Inserted " + count + " lines.");
	}

	private void load_structures() {

		CustomFileReader read;
		String strLine;
		String[] split;

		// Space-separated columns: image, concreteness, part of speech, word.
		read = new CustomFileReader("/home/administrator/Desktop/Sample_side_task/MRC/Analysis/X_Fold/Synonym/Fold_4/mrc_missing.txt");
		while (read.hasNextLine()) {
			strLine = read.getNextLine();
			split = strLine.split(" ");
			missing_words.add(new Node(Double.valueOf(split[0]), Double.valueOf(split[1]), split[2], split[3], null));
		}

		read.closeFile();

		read.openFile("/home/administrator/Desktop/Sample_side_task/MRC/Analysis/X_Fold/Synonym/Fold_4/V2/mrc_output.csv");
		while (read.hasNextLine()) {
			strLine = read.getNextLine();
			// Tab-separated columns: 0 image, 1 concreteness, 2 part of speech, 3 word, 5 source.
			// Column 4 is not read.
			split = strLine.split("\t");
			expanded_words.add(new Node(Double.valueOf(split[0]), Double.valueOf(split[1]), split[2], split[3], split[5]));
		}
	}

	/**
	 * Returns the percentage error relative to missing, truncated toward zero. For example,
	 * missing 4.0 and expanded 3.0 gives 25. A zero missing value gives Integer.MAX_VALUE, or 0
	 * when both values are zero, by Java's double-to-int cast.
	 */
	int print_error(double missing, double expanded) {
		double val = Math.abs(missing - expanded);
		val /= missing;
		val *= 100;
		return (int) val;
	}

	private void check_for_missing_words() {
		// Compares every pair of entries. A missing word that matches several expanded entries
		// prints one line for each match.
		for (Node missing : missing_words) {
			for (Node expanded : expanded_words) {
				if (missing.word.equals(expanded.word) && missing.pos.equals(expanded.pos))
					System.out.println(missing.image + "\t" + expanded.image + "\t" + Math.abs(missing.image - expanded.image) + "\t "
							+ print_error(missing.image, expanded.image) + "\t" + missing.concrete + "\t" + expanded.concrete + "\t"
							+ Math.abs(missing.concrete - expanded.concrete) + "\t " + print_error(missing.concrete, expanded.concrete) + "\t" + expanded.pos + "\t"
							+ expanded.word + "\t" + expanded.source);
			}
		}
	}

	private void runXFold() {
		load_structures();
		check_for_missing_words();
	}

	public MRC_X_Fold_Validation() {
		missing_words = new ArrayList<>();
	}

	public static void main(String[] args) {

		MRC_X_Fold_Validation run = new MRC_X_Fold_Validation();
		run.runXFold();
	}
}
