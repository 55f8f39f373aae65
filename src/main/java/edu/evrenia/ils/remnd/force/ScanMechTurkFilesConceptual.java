/*
 * Reads a crowd-survey CSV export, tallies the single-digit answers per passage across all
 * respondents, and turns the tallies into per-passage labels and a ratio score. The constructor
 * runs three steps in a fixed order: extractFileInformation fills the per-respondent blocks,
 * calculateMajorityVote reduces them position by position into the parallel buttons and majority
 * lists, and getFinalResults combines the winning buckets into finalResults. All these lists are
 * indexed by passage position, so entry j in each refers to the same passage. Results are printed
 * or read through the getters, and loadNodeList keys them by passage text.
 */
package edu.evrenia.ils.remnd.force;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScanMechTurkFilesConceptual {

	/**
	 * One list per respondent block, opened each time a "Duration (in minutes)" line is seen; each
	 * holds one entry per q5 line in file order. The imageability and metaphor lists get a new
	 * list at the same moments, so all three stay the same length.
	 */
	private ArrayList<ArrayList<Integer>> commonessBlocks;
	private ArrayList<ArrayList<Integer>> imageabilityBlocks;
	private ArrayList<ArrayList<Integer>> metaphorBlocks;

	/**
	 * Per passage, the vote total of the winning side of pivotPoint, or -1 when both sides tie.
	 */
	private ArrayList<Integer> majorityCommoness;
	private ArrayList<Integer> majorityImageability;
	private ArrayList<Integer> majorityMetaphor;

	// Use for final Consolidation
	private ArrayList<Double> finalResults;
	/**
	 * Per passage: 1 when buckets 0 to pivotPoint got more votes than the rest, 0 when the upper
	 * buckets got more, and -1 on a tie, including when there are no votes.
	 */
	private ArrayList<Integer> buttonsCommon;
	private ArrayList<Integer> buttonsImage;
	private ArrayList<Integer> buttonsMeta;
	/**
	 * Per passage, the bucket with the most votes, or -1 when no votes were counted or an equal
	 * top count sits on the other side of the split.
	 */
	private ArrayList<Integer> buttonsCommonHighest;
	private ArrayList<Integer> buttonsImageHighest;
	private ArrayList<Integer> buttonsMetaHighest;
	private HashMap<String, Node> nodes;

	private String htmlPath;
	private String path;
	
	/**
	 * Splits the seven answer buckets 0..6 into a lower group 0..3 and an upper group 4..6 for the
	 * commonness vote.
	 */
	private int pivotPoint = 3;
	
	
	/**
	 * Holds one passage's results as loadNodeList fills it: imageability is the winning image
	 * bucket, commoness is the 1/0/-1 side vote, metaphorButton is the winning metaphor bucket,
	 * and force is the finalResults score.
	 */
	protected class Node{
		String passage;
		int imageability;
		int commoness;
		int metaphorButton;
		double force;
		
		String getPassage(){
			return passage;
		}
		
		int getImageability(){
			return imageability;
		}
		
		int getCommoness(){
			return commoness;
		}
		
		int getMetaphorButtonValue(){
			return metaphorButton;
		}
		
		double getForce(){
			return force;
		}
		
		Node(String passage, int imageability, int commoness, int metaphorButton, double force){
			this.passage = passage;
			this.imageability = imageability;
			this.commoness = commoness;
			this.metaphorButton = metaphorButton;
			this.force = force;
		}
		
	}

	/**
	 * Scans the CSV line by line with a read flag: a "Duration (in minutes)" line opens a new
	 * block in all three block lists and turns reading on, and a line containing "sentence" or
	 * "Worked Id" turns it off. While reading is on, each q5 line adds its answer to the newest
	 * commonness block. IOExceptions during reading are logged and end the scan.
	 */
	private void extractFileInformation() {
		String line = null;

		FileInputStream fileStream = null;

		boolean read = false;

		try {
			fileStream = new FileInputStream(path);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
		}

		DataInputStream dataIn = new DataInputStream(fileStream);
		BufferedReader reader = new BufferedReader(new InputStreamReader(dataIn));

		try {
			while ((line = reader.readLine()) != null) {
				// The stop check runs before the read step, so the line that ends a block is never
				// parsed itself.
				if (line.contains("sentence") || line.contains("Worked Id")) {
					read = false;
				}

				if (read) {
					// Takes the text after the first comma as the answer; with no comma, indexOf
					// gives -1 and the whole trimmed line is used.
					String numberString = line.substring(line.indexOf(",") + 1).trim();
					if (line.contains("q5")) {
						// Only a one-character answer is parsed, so "q5, 4" gives 4; anything
						// longer or empty is stored as -1, which calculateMajorityVote skips.
						if (numberString.length() == 1) {
							int number = Integer.valueOf(numberString);
							commonessBlocks.get(commonessBlocks.size() - 1).add(Integer.valueOf(number));
						}
						else
							commonessBlocks.get(commonessBlocks.size() - 1).add(Integer.valueOf(-1));
					} 
				}

				// This is checked after the read step, so the Duration line opens the block but is
				// not read as an answer.
				if (line.contains("Duration (in minutes)")) {
					read = true;
					metaphorBlocks.add(new ArrayList<Integer>());
					commonessBlocks.add(new ArrayList<Integer>());
					imageabilityBlocks.add(new ArrayList<Integer>());
				}

			}

			dataIn.close();
		} catch (IOException ex) {
			Logger.getLogger(ScanMechTurkFilesConceptual.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * For each passage position r, counts how many blocks chose each of the seven buckets and
	 * reduces those counts to a winning bucket per rating and a lower-versus-upper side vote for
	 * commonness. One entry per position is appended to each buttons and majority list. Answers
	 * must lie in 0..6 to fit the buckets, and -1 entries and empty blocks are skipped.
	 */
	private void calculateMajorityVote() {

		int maxSize = 0;

		ArrayList<Integer> maxVoteCommon = null;
		ArrayList<Integer> maxVoteImage = null;
		ArrayList<Integer> maxVoteMeta = null;

		// The longest block sets how many passage positions are tallied.
		for (int i = 0; i < commonessBlocks.size(); i++) {
			if (maxSize < commonessBlocks.get(i).size())
				maxSize = commonessBlocks.get(i).size();
		}

		for (int r = 0; r < maxSize; r++) {

			maxVoteCommon = new ArrayList<Integer>(6);
			maxVoteImage = new ArrayList<Integer>(6);
			maxVoteMeta = new ArrayList<Integer>(6);

			// Seven zeroed counters, one per answer bucket 0..6.
			for (int p = 0; p < 7; p++) {
				maxVoteCommon.add(Integer.valueOf(0));
				maxVoteImage.add(Integer.valueOf(0));
				maxVoteMeta.add(Integer.valueOf(0));
			}

			for (int j = 0; j < commonessBlocks.size(); j++) {
				if (commonessBlocks.get(j).size() > 0 && commonessBlocks.get(j).get(r) >= 0) {
					int value = maxVoteCommon.get(commonessBlocks.get(j).get(r));
					value++;
					maxVoteCommon.set(commonessBlocks.get(j).get(r), value);
				}

				if (imageabilityBlocks.get(j).size() > 0 && imageabilityBlocks.get(j).get(r) >= 0) {
					int value = maxVoteImage.get(imageabilityBlocks.get(j).get(r));
					value++;
					maxVoteImage.set(imageabilityBlocks.get(j).get(r), value);
				}

				if (metaphorBlocks.get(j).size() > 0 && metaphorBlocks.get(j).get(r) >= 0) {
					int value = maxVoteMeta.get(metaphorBlocks.get(j).get(r));
					value++;
					maxVoteMeta.set(metaphorBlocks.get(j).get(r), value);
				}
			}

			// This is used to make sure that the largest vote doesn't have two occurrences
			boolean duplicate = false;
			int highestValue = 0;
			int index = -1;
			int majority = -1;
			int majoritySum = -1;
			int high = 0;
			int low = 0;

			boolean duplicateImage = false;
			int highestValueImage = 0;
			int indexImage = -1;
			int majorityImage = -1;
			int majoritySumImage = -1;
			int highImage = 0;
			int lowImage = 0;

			boolean duplicateMeta = false;
			int highestValueMeta = 0;
			int indexMeta = -1;
			int majorityMeta = -1;
			int majoritySumMeta = -1;
			int highMeta = 0;
			int lowMeta = 0;

			// Sums the counts into the lower (k <= pivotPoint) and upper groups. It also finds the
			// first bucket with the strictly highest count, so the lowest index wins among equal
			// counts; if every count is zero, the index stays -1.
			for (int k = 0; k < maxVoteCommon.size(); k++) {
				if (k <= pivotPoint) {
					high += maxVoteCommon.get(k);
					highImage += maxVoteImage.get(k);
					highMeta += maxVoteMeta.get(k);
				} else {
					low += maxVoteCommon.get(k);
					lowImage += maxVoteImage.get(k);
					lowMeta += maxVoteMeta.get(k);
				}

				if (highestValue < maxVoteCommon.get(k)) {
					highestValue = maxVoteCommon.get(k);
					index = k;
				}
				if (highestValueImage < maxVoteImage.get(k)) {
					highestValueImage = maxVoteImage.get(k);
					indexImage = k;
				}
				if (highestValueMeta < maxVoteMeta.get(k)) {
					highestValueMeta = maxVoteMeta.get(k);
					indexMeta = k;
				}
			}

			for (int k = 0; k < maxVoteCommon.size(); k++) {
				// A tie counts as a duplicate only when the equal, non-zero count lies on the
				// other side of pivotPoint from the winner. Counts [0,2,0,0,2,0,0] give index 1,
				// and bucket 4 matches on the upper side, so duplicate is true; counts
				// [0,2,2,0,0,0,0] tie on the same side, so index 1 stands.
				if (highestValue == maxVoteCommon.get(k) && k != index && maxVoteCommon.get(k) != 0 && ((k <= pivotPoint && index > pivotPoint) || (k > pivotPoint && index <= pivotPoint))) {
					duplicate = true;
				}

				// The image and metaphor checks use the literal 3 with strict comparisons, so a
				// tie involving bucket 3 is never flagged.
				if (highestValueImage == maxVoteImage.get(k) && k != indexImage && maxVoteImage.get(k) != 0 && ((k < 3 && indexImage > 3) || (k > 3 && indexImage < 3))) {
					duplicateImage = true;
				}

				if (highestValueMeta == maxVoteMeta.get(k) && k != indexMeta && maxVoteMeta.get(k) != 0 && ((k < 3 && indexMeta > 3) || (k > 3 && indexMeta < 3))) {
					duplicateMeta = true;
				}
			}

			for (int k = 0; k < maxVoteCommon.size(); k++) {
				if (index < pivotPoint && duplicate == false)
					majority = 1;
				else if (index > pivotPoint && duplicate == false)
					majority = 0;

				// may have to fix this
				if (indexImage < 3 && duplicateImage == false)
					majorityImage = 0;
				else if (indexImage > 3 && duplicateImage == false)
					majorityImage = 1;

				// may have to fix this
				if (indexMeta < 3 && duplicateMeta == false)
					majorityMeta = 0;
				else if (indexMeta > 3 && duplicateMeta == false)
					majorityMeta = 1;
			}

			// Stores the winning bucket, or -1 when a cross-side tie was found; getFinalResults
			// scores positions holding -1 as -1.0.
			if (!duplicate)
				buttonsCommonHighest.add(Integer.valueOf(index));
			else
				buttonsCommonHighest.add(Integer.valueOf(-1));

			if (!duplicateImage)
				buttonsImageHighest.add(indexImage);
			else
				buttonsImageHighest.add(-1);

			if (!duplicateMeta)
				buttonsMetaHighest.add(indexMeta);
			else
				buttonsMetaHighest.add(-1);

			// Counts [1,2,0,0,3,0,0] give high 3 and low 3, a tie, so -1 is recorded.
			if (high > low) {
				majoritySum = high;
				buttonsCommon.add(1);
			} else if (low > high) {
				majoritySum = low;
				buttonsCommon.add(0);
			} else {
				majoritySum = -1;
				buttonsCommon.add(-1);
			}
			// Per-position trace: the 1-based position with its commonness counts, the winning
			// bucket, and the lower:upper totals.
			System.out.println(r + 1 + " " + maxVoteCommon);
			System.out.println(index);
			System.out.println(high + " : " + low);
			System.out.println();
			

			majorityCommoness.add(majoritySum);
			majorityImageability.add(majoritySumImage);
			majorityMetaphor.add(majoritySumMeta);

			maxVoteCommon.clear();
			maxVoteImage.clear();
			maxVoteMeta.clear();

			for (int p = 0; p < 7; p++)

				maxVoteCommon.add(Integer.valueOf(0));

			for (int p = 0; p < 7; p++)

				maxVoteImage.add(Integer.valueOf(0));

			for (int p = 0; p < 7; p++)

				maxVoteMeta.add(Integer.valueOf(0));

		}

	}

	/**
	 * Scores each position as truncate(100 * (imageBucket + 1) / (commonBucket + 7)) / 100, or
	 * -1.0 when either winning bucket is -1. Image bucket 2 and common bucket 1 give 3/8 = 0.375,
	 * which is cut to 0.37. With buckets in 0..6, the score lies between 0.07 (1/13) and 1.0
	 * (7/7).
	 */
	private void getFinalResults() {
		for (int j = 0; j < buttonsCommon.size(); j++) {
			if (buttonsCommonHighest.get(j) >= 0 && buttonsImageHighest.get(j) >= 0) {
				double value = (((double) (((int) (100.0 * ((buttonsImageHighest.get(j) + 1) / (double) (buttonsCommonHighest.get(j) + 7))))))) / 100.0;
				finalResults.add(value);
			} else
				finalResults.add(-1.0);
		}
	}
	
	/**
	 * Lists 1-based passage numbers grouped by the buttonsCommon vote: 0 under LOW FORCE, 1 under
	 * HIGH FORCE, and -1 under the omitted heading. A majority in the lower buckets 0..3 is
	 * therefore reported as high force.
	 */
	public void printUserResultsByForce(){
		
		int numberOfHits = 0;
		int governanceCounter = 0;
		int omitted = 0;
		
		System.out.println("LOW FORCE:");
		for(int j = 0; j < buttonsCommon.size(); j++){
			
			if(buttonsCommon.get(j)== 0){
						numberOfHits++;
						System.out.println( "    Pasage " + (j+1) + " : " +buttonsCommon.get(j));
					}
			}
		System.out.println();
		System.out.println("HIGH FORCE:");
		for(int j = 0; j < buttonsCommon.size(); j++){
			
			if(buttonsCommon.get(j)== 1){
						numberOfHits++;
						System.out.println( "    Pasage " + (j+1) + " : " +buttonsCommon.get(j));
					}
			}
		System.out.println("Omitted Force: Duplicates / No Survey Question");
		for(int j = 0; j < buttonsCommon.size(); j++){
			
			if(buttonsCommon.get(j)== -1){
						numberOfHits++;
						System.out.println( "    Pasage " + (j+1) + " : " +buttonsCommon.get(j));
					}
			}
		System.out.println();
	}
	
	/**
	 * Returns the finalResults list itself, holding one score or -1.0 per passage position.
	 */
	public ArrayList<Double> getMajorityVote() {
		return finalResults;
	}
	
	/**
	 * Builds one Node per passage by pairing the k-th passage from
	 * ReverseEngineerHTMLtoParsedInputFile with the k-th result position. Passage order must
	 * therefore match survey order, and there must be no more passages than positions. Keys are
	 * lower-cased, so passages that differ only in case overwrite each other and the later one is
	 * kept.
	 */
	private void loadNodeList(String list){
		ArrayList<String> passages = new ReverseEngineerHTMLtoParsedInputFile(list).getPassages();
		for(int k = 0; k < passages.size(); k++){
			nodes.put(passages.get(k).toLowerCase(), new Node(passages.get(k).toLowerCase(), buttonsImageHighest.get(k), buttonsCommon.get(k),buttonsMetaHighest.get(k), finalResults.get(k)));
		}
	}
	
	/**
	 * Filled only by loadNodeList.
	 */
	public HashMap<String, Node> getListOfNodes(){
		return nodes;
	}
	

	/**
	 * Allocates every list before the three steps, which must run in this order because each reads
	 * the lists the previous one fills.
	 */
	public ScanMechTurkFilesConceptual(String path) {
		this.path = path;
		
		commonessBlocks = new ArrayList<ArrayList<Integer>>();
		imageabilityBlocks = new ArrayList<ArrayList<Integer>>();
		metaphorBlocks = new ArrayList<ArrayList<Integer>>();

		majorityCommoness = new ArrayList<Integer>();
		majorityImageability = new ArrayList<Integer>();
		majorityMetaphor = new ArrayList<Integer>();

		finalResults = new ArrayList<Double>();
		buttonsCommon = new ArrayList<Integer>();
		buttonsImage = new ArrayList<Integer>();
		buttonsMeta = new ArrayList<Integer>();
		buttonsCommonHighest = new ArrayList<Integer>();
		buttonsImageHighest = new ArrayList<Integer>();
		buttonsMetaHighest = new ArrayList<Integer>();
		nodes = new HashMap<String, Node>();
		

		extractFileInformation();
		calculateMajorityVote();
		getFinalResults();
	}

	/**
	 * Runs the full analysis on one fixed CSV path and prints the force groups.
	 */
	public static void main(String args[]) {

		// Input Path: Full Path
		ScanMechTurkFilesConceptual run = new ScanMechTurkFilesConceptual("/home/administrator/Desktop/EnglishMechTurk/Second_Analysis/Conceptual/out_task2_17_B.csv");
		run.printUserResultsByForce();
	}

}
