package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MRC_Spanish {

	/**
	 * Keyed by lowercased word, then POS tag, then parent word; each leaf holds the scores read
	 * for that combination.
	 */
	private static HashMap<String, HashMap<String, HashMap<String, MRC_Node>>> new_hash_data = new HashMap<>();
	/**
	 * One node per word; only the first row read for a word is kept.
	 */
	private static HashMap<String, MRC_Node> orig_hash_data = new HashMap<>();
	/**
	 * Keyed by word, then POS tag; each entry holds the averaged scores built in
	 * loadExpandedSynset.
	 */
	private static HashMap<String, HashMap<String, MRC_Node>> expandedKeySetMRC = new HashMap<>();

	/**
	 * Holds an imageability and a concreteness score. A value of -1 is left unscaled by
	 * mergeHashMaps.
	 */
	private static class MRC_Node {
		double image;
		double concrete;

		@Override
		public String toString() {
			return " {image = " + image + ", concreteness = " + concrete + "}";
		}

		@Override
		public MRC_Node clone() {
			return new MRC_Node(image, concrete);
		}

		MRC_Node(double image, double concrete) {
			this.image = image;
			this.concrete = concrete;
		}
	}

	/**
	 * Ends the process with status 1 if the connection or the query fails.
	 */
	private static void load_orig_data() {

		Query query = new Query();

		if (!query.connect()) {
			System.out.println("Could not connect to database");
			System.out.flush();
			System.exit(1);
		}

		if (!query.executeQuery("SELECT word, imageability, concreteness, pos_tag, english_word FROM metaphor_repository.mrc_orig_spanish",
				new String[] {})) {
			System.out.println("Could not Execute Query");
			System.out.flush();
			System.exit(1);
		}

		while (query.next()) {

			// A word already present keeps its first scores; later rows for it change nothing.
			if (!orig_hash_data.containsKey(query.getString("word"))) {
				orig_hash_data.put(query.getString("word"), new MRC_Node(query.getDouble("imageability"), query.getDouble("concreteness")));
			} else if (orig_hash_data.get(query.getString("word")).image == query.getDouble("imageability")
					&& orig_hash_data.get(query.getString("word")).concrete != query.getDouble("concreteness")) {
			}

		}

	}

	/**
	 * Each tab-separated line needs at least five fields: image, concreteness, POS, word, parent.
	 * A non-numeric score throws NumberFormatException.
	 */
	private static void loadTranslatedData() {
		CustomFileReader read = new CustomFileReader();
		read.openFile("/home/administrator/Desktop/Translate/Farsi/MRC_expanded_with_hyponyms_using_similarities.csv");

		String[] split;

		while (read.hasNextLine()) {
			split = (read.getNextLine()).split("\t");

			// Lowercasing before stripping quotes makes "'Casa'" and "casa" the same key.
			split[3] = split[3].toLowerCase();

			if (split[3].startsWith("'") && split[3].endsWith("'"))
				split[3] = split[3].substring(1, split[3].length() - 1);

			// Creates any missing level of the nested map before storing the leaf.
			if (!new_hash_data.containsKey(split[3])) {
				new_hash_data.put(split[3], new HashMap<String, HashMap<String, MRC_Node>>());
				new_hash_data.get(split[3]).put(split[2], new HashMap<String, MRC_Node>());
				new_hash_data.get(split[3]).get(split[2]).put(split[4], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
			} else if (!new_hash_data.get(split[3]).containsKey(split[2])) {
				new_hash_data.get(split[3]).put(split[2], new HashMap<String, MRC_Node>());
				new_hash_data.get(split[3]).get(split[2]).put(split[4], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
			} else if (!new_hash_data.get(split[3]).get(split[2])
					.containsKey(split[4])) {
				new_hash_data.get(split[3]).get(split[2]).put(split[4], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
			} else {
				// Repeated rows are compared after truncating to two decimals, so 0.674 and 0.679
				// (both 67) agree, while 0.67 and 0.68 end the process.
				if ((int) (new_hash_data.get(split[3]).get(split[2]).get(split[4]).image * 100) != (int) (Double.valueOf(split[0]) * 100)) {
					System.out.println("HashMap Confliction...");
					System.out.println(split[3] + " " + new_hash_data.get(split[3]).get(split[2]).get(split[4]).toString());
					System.out.println(split[0]);
					System.out.println("Image missmatch");
					System.exit(1);
				}

				if ((int) (new_hash_data.get(split[3]).get(split[2]).get(split[4]).concrete * 100) != (int) (Double.valueOf(split[1]) * 100)) {
					System.out.println("HashMap Confliction...");
					System.out.println(split[3] + " " + new_hash_data.get(split[3]).get(split[2]).get(split[4]).toString());
					System.out.println(split[1]);
					System.out.println("Concrete missmatch");
					System.out.flush();
					System.exit(1);
				}

			}
		}

	}

	/**
	 * Each word found in orig_hash_data gets a single node under POS "null" and parent "null".
	 * That node replaces every translated score for the word.
	 */
	private static void mergeHashMaps() {
		// The loop walks new_hash_data and changes only the copy, so it never modifies the map it
		// iterates.
		HashMap<String, HashMap<String, HashMap<String, MRC_Node>>> copy = (HashMap<String, HashMap<String, HashMap<String, MRC_Node>>>) new_hash_data.clone();

		for (String spanish : new_hash_data.keySet()) {

			if (orig_hash_data.containsKey(spanish)) {
				copy.remove(spanish);
				copy.put(spanish, new HashMap<String, HashMap<String, MRC_Node>>());
				copy.get(spanish).put("null", new HashMap<String, MRC_Node>());
				copy.get(spanish).get("null").put(("null"), orig_hash_data.get(spanish).clone());
				if (copy.get(spanish).get("null").get("null").image != -1) {
					// Scores are divided by 7 unless they are -1, for example 4.2 becomes 0.6.
					copy.get(spanish).get("null").get("null").image = (copy.get(spanish).get("null").get("null").image / 7);
				}
				if (copy.get(spanish).get("null").get("null").concrete != -1) {
					copy.get(spanish).get("null").get("null").concrete = (copy.get(spanish).get("null").get("null").concrete / 7);
				}
			}
		}

		// Add words that doesn't have a translation but do exist in the original MRC data set.
		for (String spanish : orig_hash_data.keySet()) {
			if (!new_hash_data.containsKey(spanish)) {
				copy.put(spanish, new HashMap<String, HashMap<String, MRC_Node>>());
				copy.get(spanish).put("null", new HashMap<String, MRC_Node>());
				copy.get(spanish).get("null").put(("null"), orig_hash_data.get(spanish).clone());
				if (copy.get(spanish).get("null").get("null").image != -1) {
					copy.get(spanish).get("null").get("null").image /= 7;
				}
				if (copy.get(spanish).get("null").get("null").concrete != -1) {
					copy.get(spanish).get("null").get("null").concrete /= 7;
				}
			}
		}

		// Only the outer map is copied here; the inner maps are shared with copy.
		new_hash_data = (HashMap<String, HashMap<String, HashMap<String, MRC_Node>>>) copy.clone();

		System.gc();
	}

	/**
	 * For each word and POS, averages the nonzero parent scores from whichever side of a threshold
	 * has more values. Example: parents at 0.7, 0.8 and 0.3 give image 0.75.
	 */
	private static void loadExpandedSynset() {

		ArrayList<Double> imageH = new ArrayList<Double>();
		ArrayList<Double> imageL = new ArrayList<Double>();
		ArrayList<Double> concreteH = new ArrayList<Double>();
		ArrayList<Double> concreteL = new ArrayList<Double>();
		double val;
		double image;
		double concrete;
		int image_count;
		int concrete_count;

		for (String word : new_hash_data.keySet()) {
			for (String pos : new_hash_data.get(word).keySet()) {
				imageH.clear();
				imageL.clear();
				concreteH.clear();
				concreteL.clear();
				image = 0;
				concrete = 0;
				image_count = 0;
				concrete_count = 0;

				for (String parent : new_hash_data.get(word).get(pos).keySet()) {

					// Scores are truncated to whole percent before comparing, so 0.669 counts as
					// 66 and falls in the low group.
					val = (int) (new_hash_data.get(word).get(pos).get(parent).image * 100);

					if (val >= 67)
						imageH.add(new_hash_data.get(word).get(pos).get(parent).image);
					else
						imageL.add(new_hash_data.get(word).get(pos).get(parent).image);

					val = (int) (new_hash_data.get(word).get(pos).get(parent).concrete * 100);
					if (val >= 67)
						concreteH.add(new_hash_data.get(word).get(pos).get(parent).concrete);
					else
						concreteL.add(new_hash_data.get(word).get(pos).get(parent).concrete);
				}

				// When the low group wins, its values are copied into imageH, because only imageH
				// is summed below.
				if (imageL.size() > imageH.size()) { // If the number of low values is greater than the higher values, use them instead
					imageH = new ArrayList(Arrays.asList(imageL.toArray()));
				} else if (imageL.size() == imageH.size()) {
					// If the number of low and high imageability values are equal, then use 60 as a new threshold
					imageH.clear();
					// A tie at 67 is retried at 60. For example, 0.7 and 0.62 split one-one at 67,
					// but both are high at 60, giving 0.66.
					imageL.clear();

					for (String parent : new_hash_data.get(word).get(pos).keySet()) {
						val = (int) (new_hash_data.get(word).get(pos).get(parent).image * 100);

						if (val >= 60)
							imageH.add(new_hash_data.get(word).get(pos).get(parent).image);
						else
							imageL.add(new_hash_data.get(word).get(pos).get(parent).image);
					}

					if (imageL.size() > imageH.size()) // If the value of low image values is greater than high image values, then use them
						imageH = new ArrayList(Arrays.asList(imageL.toArray()));
					else if (imageL.size() == imageH.size()) {
						// Compute an avg of all the values
						for (double value : imageL) {
							if (value != 0) {
								image += value;
								image_count++;
							}
						}
					}
				}

				// Same rule as for imageability.
				if (concreteL.size() > concreteH.size()) { // If the number of low values is greater than the higher values, use them instead
					concreteH = new ArrayList(Arrays.asList(concreteL.toArray()));
				} else if (concreteL.size() == concreteH.size()) {
					// If the number of low and high concreteness values are equal, then use 60 as a new threshold
					concreteH.clear();
					concreteL.clear();

					for (String parent : new_hash_data.get(word).get(pos).keySet()) {
						val = (int) (new_hash_data.get(word).get(pos).get(parent).concrete * 100);

						if (val >= 60)
							concreteH.add(new_hash_data.get(word).get(pos).get(parent).concrete);
						else
							concreteL.add(new_hash_data.get(word).get(pos).get(parent).concrete);
					}

					if (concreteL.size() > concreteH.size()) // If the value of low concrete values is greater than high concrete values, then use them
						concreteH = new ArrayList(Arrays.asList(concreteL.toArray()));
					else if (concreteL.size() == concreteH.size()) {
						// Compute an avg of all the values
						for (double value : concreteL) {
							if (value != 0) {
								concrete += value;
								concrete_count++;
							}
						}
					}
				}

				for (double value : imageH) {
					if (value != 0) {
						image += value;
						image_count++;
					}
				}

				for (double value : concreteH) {
					if (value != 0) {
						concrete += value;
						concrete_count++;
					}
				}

				// A word/POS pair with no nonzero scores keeps 0.
				if (image_count != 0)
					image = (double) image / image_count;
				if (concrete_count != 0)
					concrete = (double) concrete / concrete_count;

				// Each word/POS pair is visited once per call, so an existing entry can only come
				// from an earlier call. Differing values end the process.
				if (!expandedKeySetMRC.containsKey(word)) {
					expandedKeySetMRC.put(word, new HashMap<String, MRC_Node>());
					expandedKeySetMRC.get(word).put(pos, new MRC_Node(image, concrete));
				} else if (!expandedKeySetMRC.get(word).containsKey(pos)) {
					expandedKeySetMRC.get(word).put(pos, new MRC_Node(image, concrete));
				} else {
					if ((expandedKeySetMRC.get(word).get(pos).image == image) && (expandedKeySetMRC.get(word).get(pos).concrete == concrete))
						;
					else {
						System.out.println("****************");
						System.out.println(word + " " + pos + " " + expandedKeySetMRC.get(word).get(pos).toString());
						System.out.println(image + " " + concrete);
						System.exit(1);
					}
				}
			}

		}

	}

	/**
	 * Prints tab-separated rows: image, concreteness, POS, word, source label and the parent
	 * entries. Entries under POS "null" came from the original data in mergeHashMaps.
	 */
	private static void printOutFinalTable() {

		for (String word : expandedKeySetMRC.keySet()) {

			if (!word.trim().isEmpty()) { // Print out everything in expanded base hashmap first

				for (String pos : expandedKeySetMRC.get(word).keySet()) {

					if (pos.equals("null"))
						System.out.println(expandedKeySetMRC.get(word).get(pos).image + "\t" + expandedKeySetMRC.get(word).get(pos).concrete + "\t" + pos + "\t"
								+ word + "\tOriginal_Russian_MRC\t\t");

					else if (!word.trim().equals("null"))
						System.out.println(expandedKeySetMRC.get(word).get(pos).image + "\t" + expandedKeySetMRC.get(word).get(pos).concrete + "\t" + pos + "\t"
								+ word + "\tEnglish_Expansion_Translated\t" + new_hash_data.get(word).get(pos).entrySet());

				}
			} else { // Print out everthing in the new hash map that is empty
				// For whitespace-only words, prints one row per parent from new_hash_data instead
				// of the averaged value.
				for (String pos : expandedKeySetMRC.get(word).keySet()) {
					for (String tok : new_hash_data.get(word).get(pos).keySet())
						System.out.println(new_hash_data.get(word).get(pos).get(tok).image + "\t" + new_hash_data.get(word).get(pos).get(tok).concrete + "\t" + pos
								+ "\t" + tok);

				}
			}
		}

	}

	/**
	 * Order matters: mergeHashMaps needs the loaded data, and the average and print steps read the
	 * merged map.
	 */
	public static void main(String... args) {
		loadTranslatedData();
		load_orig_data();
		mergeHashMaps();
		loadExpandedSynset();
		printOutFinalTable();
	}

}
