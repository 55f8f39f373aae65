/*
 * Loads two tab-separated concreteness lists into nested maps keyed by word and then by
 * part-of-speech tag, compares every word and tag from the first list against the second, and
 * prints the entries the second list lacks. The three instance maps are shared state:
 * load_data_structures fills the two lookup maps, run_comparison_on_data reads them and fills
 * results, and view_analysis reads results. run_analysis calls these three in that order, which
 * each step depends on.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;
import java.util.HashMap;

public class Concreteness_Validation {
	// Analysis of concreteness values to validate our values against the other MRC values
	
	private static final int other_mrc_size=40000;
	/**
	 * Initial capacities for the two lookup maps declared near the end of the class.
	 */
	private static final int our_mrc_size=121000;
	
	/**
	 * One record per comparison; classify holds the results bucket key, and diff holds the
	 * absolute score difference, or -1 when the word is missed.
	 */
	private class Result_Data {
		String classify;
		String their_pos;
		String our_pos;
		String word;
		double their_score;
		double our_score;
		double diff;
		
		public Result_Data(String word,String classify,String their_pos,String our_pos,double their_score,double our_score,double diff) {
			this.word=word;
			this.classify=classify;
			this.their_pos=their_pos;
			this.our_pos=our_pos;
			this.their_score=their_score;
			this.our_score=our_score;
			this.diff=diff;
		}
	}
	
	/**
	 * Both input files use column 0 for the score, column 1 for the part-of-speech label and
	 * column 2 for the word. A non-numeric score makes Double.valueOf throw NumberFormatException.
	 */
	private void load_data_structures() {
		int concrete=0;
		int word=2;
		int pos=1;
		CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/Alex_side_task/MRC/Analysis/Concreteness_Validation/Synonyms/Other_MRC_Data.txt");
		while(read.hasNextLine()) {
			String[] split = read.getNextLine().split("\t");
			// Labels collapse to the tags "n", "v" or "a", or to the string "null", not a null
			// reference; for example "Adjective" becomes "a" and "Adverb" becomes "null". An
			// unlisted label prints it and ends the process with status 1.
			switch(split[pos]) {
				case "0":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "Article":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "Ex":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Not":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "To":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "Unclassified":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
					
				case "Letter":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Conjunction":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Determiner":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Interjection":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Adjective":
					load_structure(split[word],Double.valueOf(split[concrete]),"a",other_mrc);
					break;
				case "Adverb":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "Name":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Noun":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Verb":
					load_structure(split[word],Double.valueOf(split[concrete]),"v",other_mrc);
					break;
				case "Number":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "Preposition":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
				case "Pronoun":
					load_structure(split[word],Double.valueOf(split[concrete]),"n",other_mrc);
					break;
				case "#N/A":
					load_structure(split[word],Double.valueOf(split[concrete]),"null",other_mrc);
					break;
					
				
					
				default:
					System.out.println("Unknown POS: "+split[pos]);
					System.out.flush(); System.exit(1);
			}
			
		}
		
		// Both branches open the same second file; the reader is closed first only if it is still
		// open.
		if(!read.isClosed()) {
			read.closeFile();
			read.openFile("/home/administrator/Desktop/Alex_side_task/MRC/Analysis/Concreteness_Validation/Synonyms/Our_MRC_Data.txt");
		} else read.openFile("/home/administrator/Desktop/Alex_side_task/MRC/Analysis/Concreteness_Validation/Synonyms/Our_MRC_Data.txt");
		
		while(read.hasNextLine()) {
			String[] split = read.getNextLine().split("\t");
			// The second file's tag is stored as given, and underscores in the word become spaces,
			// so "ice_cream" is stored as "ice cream".
			load_structure(split[2].replace("_", " "),Double.valueOf(split[0]),split[1],our_mrc);
		}
		
	}
	
	/**
	 * The first score stored for a word and tag wins. An equal repeat is ignored, and a different
	 * one is only printed; for example, 3.5 then 4.0 prints an error and keeps 3.5.
	 */
	private void load_structure(String word,Double concrete,String pos,HashMap<String,HashMap<String,Double>> data_structure) {
		if(!data_structure.containsKey(word)) {
			data_structure.put(word, new HashMap<String,Double>());
			data_structure.get(word).put(pos,concrete);
		} else if(!data_structure.get(word).containsKey(pos)) {
			data_structure.get(word).put(pos, concrete);
		} else if(!data_structure.get(word).get(pos).equals(concrete)) {
			System.out.println("*** ERROR ***");
			System.out.println("Word: "+word);
			System.out.println("POS: "+pos);
			System.out.println("Stored Value: "+data_structure.get(word).get(pos));
			System.out.println("New Value: "+concrete);
			System.out.flush();
		}
	}
	
	/**
	 * Only words from the first list are visited, so words found only in the second list produce
	 * no records.
	 */
	private void run_comparison_on_data() {
		
		results.put("missed",new ArrayList<Result_Data>());
		results.put("null",new ArrayList<Result_Data>()); // for when pos tag doesn't match
		results.put("v",new ArrayList<Result_Data>()); // for when pos tag matches
		results.put("n",new ArrayList<Result_Data>()); // for when pos tag matches
		results.put("a",new ArrayList<Result_Data>()); // for when pos tag matches
		
		for(String word : other_mrc.keySet()) {
			if(our_mrc.containsKey(word)) {
				for(String pos : other_mrc.get(word).keySet()) {
					// On a tag mismatch, the first list's score is compared with each of the
					// second list's "v", "n" and "a" scores. For example, "n" against "v" and "a"
					// adds two records to the "null" bucket, and a word holding none of the three
					// adds nothing.
					if(our_mrc.get(word).containsKey(pos)) {
						// direct comparison possible
						do_comparison(word,pos,pos,pos,other_mrc.get(word).get(pos),our_mrc.get(word).get(pos));
					} else {
						// comparison without pos match
						// loop through all associated pos tags
						if(our_mrc.get(word).containsKey("v")) do_comparison(word,"null",pos,"v",other_mrc.get(word).get(pos),our_mrc.get(word).get("v"));
						if(our_mrc.get(word).containsKey("n")) do_comparison(word,"null",pos,"n",other_mrc.get(word).get(pos),our_mrc.get(word).get("n"));
						if(our_mrc.get(word).containsKey("a")) do_comparison(word,"null",pos,"a",other_mrc.get(word).get(pos),our_mrc.get(word).get("a"));
					}
				}
			} else {
				// missed
				// loop through all associated pos tags
				for(String pos : other_mrc.get(word).keySet()) {
					// A missed word gets no tag of ours and a score of -1.
					do_comparison(word,"missed",pos,null,other_mrc.get(word).get(pos),-1);
				}
			}
		}
		
	}
	
	/**
	 * pos must be one of the bucket keys created in run_comparison_on_data. For any key except
	 * "missed", diff is the absolute difference; for example, 4.2 and 3.5 give about 0.7.
	 */
	private void do_comparison(String word,String pos,String their_pos,String our_pos,double their_score,double our_score) {
		switch(pos) {
			case "missed":
				results.get(pos).add(new Result_Data(word,pos,their_pos,our_pos,their_score,our_score,-1));
				break;
			default:
				results.get(pos).add(new Result_Data(word,pos,their_pos,our_pos,their_score,our_score,Math.abs(their_score-our_score)));
		}
	}
	
	/**
	 * Prints only the missed bucket, one tab-separated line per word and tag. The other buckets
	 * are built but never printed, and before a comparison has run nothing is printed.
	 */
	public void view_analysis() {
		// print missed values
		for(String key : results.keySet()) {
			if(!key.equals("missed")) continue;
			for(Result_Data node : results.get(key)) {
				System.out.println(node.their_score+"\t"+node.their_pos+"\t"+node.word);
			}
		}
		
	}
	
	public void run_analysis() {
		load_data_structures();
		run_comparison_on_data();
		view_analysis();
	}
	
	/**
	 * Maps each word to its tags, and each tag to a score.
	 */
	private HashMap<String,HashMap<String,Double>> other_mrc = new HashMap<String,HashMap<String,Double>>(other_mrc_size);
	private HashMap<String,HashMap<String,Double>> our_mrc = new HashMap<String,HashMap<String,Double>>(our_mrc_size);
	/**
	 * Maps each bucket key to its comparison records.
	 */
	private HashMap<String,ArrayList<Result_Data>> results = new HashMap<String,ArrayList<Result_Data>>();

	/**
	 * Command-line arguments are ignored.
	 */
	public static void main(String... args) {
		Concreteness_Validation run = new Concreteness_Validation();
		run.run_analysis();
	}
	
}
