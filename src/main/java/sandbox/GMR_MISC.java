/*
 * Holds independent static routines that each read local delimited files through CustomFileReader,
 * cross-match their rows in memory and print the result to standard output, mostly as
 * parenthesized tuple rows ending in a comma. The routines share no state, and each builds its own
 * reader and collections. Only main is the program entry; the numbered variants run only when
 * called by name.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

@SuppressWarnings("all")
public class GMR_MISC {

	public static void main4(String... args) {

		//read it and cross check
		CustomFileReader read = new CustomFileReader();
		ArrayList<String> inserts = read.getFileAsArrayListOfString("/home/administrator/Downloads/inserts/cm/english/additional_cm_inserts.csv");
		ArrayList<String> remove = read.getFileAsArrayListOfString("/home/administrator/Downloads/inserts/cm/english/additional_cm_removal.csv");
		ArrayList<String> list = new ArrayList<String>();

		// Keeps an insert line only if no removal line occurs inside it as a substring; with an
		// empty removal list every insert is kept.
		for(String tok : inserts) {

			boolean found = false;
			for(String rem : remove)
				if(tok.contains(rem)) {
					found = true;
					break;
				}

			//not found, add it
			if(!found)
				list.add(tok);
		}

		for(String tok : list)
			System.out.println(tok);
	}

	public static void main9(String... args) {

		//map source to int value and target to int value
		TreeMap<String, String> sources = new TreeMap<String,String>();
		TreeMap<String, String> targets = new TreeMap<String,String>();
		CustomFileReader read = new CustomFileReader();

		//pair that belongs to a cm
		TreeMap<Integer, String> cm = new TreeMap<Integer, String>();
		//mapping table
		TreeMap<Integer, ArrayList<Integer>> cm_target = new TreeMap<Integer, ArrayList<Integer>>();

		//loop through
		String dir = "/home/administrator/Downloads/inserts/cm/source_concept_list.csv";
		// Column 1, lowercased, is the key and column 0 is the id, so a later duplicate name
		// overwrites an earlier id.
		ArrayList<String[]> list = read.getFileAsDelimitedStringArray(dir, ",");
		for(String[] split : list) {
			sources.put(split[1].toLowerCase(), split[0]);
		}
		dir = "/home/administrator/Downloads/inserts/cm/target_list.csv";
		list = read.getFileAsDelimitedStringArray(dir, ",");

		for(String[] split : list) {
			targets.put(split[1].toLowerCase(), split[0]);
		}

		dir = "/home/administrator/Downloads/inserts/aug_deliverable/input/cms/cms_08272014.csv";
		list = read.getFileAsDelimitedStringArray(dir, ",");

		// Each mapping row has the target name in column 0 and the source name in column 1. Rows
		// whose names are missing from either lookup are skipped, and matching ignores case
		// because both keys are lowercased.
		for(String[] split : list) {

			//check for blanks
			if(targets.get(split[0].toLowerCase()) != null && sources.get(split[1].toLowerCase()) != null) {
				int source = Integer.valueOf(sources.get(split[1].toLowerCase()));
				int target = Integer.valueOf(targets.get(split[0].toLowerCase()));

				cm.put(source, ",EN,"+ sources.get(split[1].toLowerCase()) +",1");

				if(cm_target.containsKey(source)) {

					// A repeated source-target pair ends the whole process with status 1 before
					// anything is printed.
					if(cm_target.get(source).contains(target))
						System.exit(1);

					cm_target.get(source).add(target);

				} else {
					cm_target.put(source, new ArrayList<Integer>());
					cm_target.get(source).add(target);
				}
			}
		}

		//now print the mapping rows
		ArrayList<String[]> cm_table;
		cm_table = read.getFileAsDelimitedStringArray("/home/administrator/Downloads/inserts/aug_deliverable/input/cms/cm_english_table_NON_CASE.csv", ",");
		// Column 1 of each table row is a source id, and every target recorded for it is printed
		// paired with column 0; for example, row "7,12" with targets [3,5] prints "(7,3)," and
		// "(7,5),". A non-numeric column 1, such as a header, throws NumberFormatException.
		for(String[] split : cm_table) {
			int value = Integer.valueOf(split[1]);

			if(cm_target.containsKey(value)) {
				for(int val : cm_target.get(Integer.valueOf(split[1]))) {
					System.out.println("(" + split[0] + "," + val + "),");
				}
			}
		}
	}

	public static void main(String... args) {

		CustomFileReader read = new CustomFileReader();

		String sourceDir = "/home/administrator/Downloads/inserts/aug_deliverable/source_concepts.csv";
		String inputDir = "/home/administrator/Downloads/inserts/aug_deliverable/input/CASE.csv";
		String lowConf = "/home/administrator/Downloads/inserts/aug_deliverable/input/CASE.csv";
		ArrayList<ArrayList<String>> sources, input, useable_input;
		sources = read.getFileAsDelimitedStringArrayList(sourceDir, "\t");
		input = read.getFileAsDelimitedStringArrayList(inputDir, "\t");
		useable_input = new ArrayList<ArrayList<String>>();
		ArrayList<String> lowConfList = new ArrayList<String>();
		ArrayList<String> temp = new ArrayList<String>();

		//loop through, add the low confidence items
		read.openFile(lowConf);
		// Collects the first tab-separated field of each line containing "B/T", without
		// duplicates; a matching line with no tab makes indexOf return -1, so substring throws.
		while(read.hasNextLine()) {
			String line = read.getNextLine();
			if(line.contains("B/T")) {
				line = line.substring(0, line.indexOf("\t"));
				if(!lowConfList.contains(line))
					lowConfList.add(line);
			}
		}

		//eliminate the lines that aren't used
		for(ArrayList<String> strLine : input) {
			// temp is reused for every row, so it is cleared first and its contents are copied
			// into a fresh list before storing; storing temp itself would make every entry alias
			// the last row.
			temp.clear();
			temp.add(strLine.get(0));
			// Replaces each field after the key with column 0 of every source row whose column 1
			// equals it, so one field can yield several ids or none.
			for(int i=1; i<strLine.size(); i++) {
				for(int j=0; j<sources.size(); j++) {
					if(sources.get(j).get(1).equals(strLine.get(i))) {
						temp.add(sources.get(j).get(0));
					}
				}
			}
			if(temp.size() > 1) {
				useable_input.add(new ArrayList<String>());
				useable_input.get(useable_input.size()-1).addAll(temp);
			}
		}

		//output line
		for(ArrayList<String> list : useable_input) {
			// LOW applies if the row's key is in the B/T list. Otherwise MEDIUM applies when more
			// than two ids were mapped, and HIGH applies when there are fewer. For example, a key
			// with three ids gives MEDIUM for each pair.
			for(int i=1; i<list.size(); i++) {
				if(lowConfList.contains(list.get(0)))
					System.out.println("(" + list.get(0) + "," + list.get(i) + ",\"LOW\"),");
				else if(list.size() > 3)
					System.out.println("(" + list.get(0) + "," + list.get(i) + ",\"MEDIUM\"),");
				else
					System.out.println("(" + list.get(0) + "," + list.get(i) + ",\"HIGH\"),");
			}
		}
	}

	public static void main1(String... args) {

		//create a reader
		CustomFileReader read = new CustomFileReader("/home/administrator/Downloads/inserts/case_inserts/good_urls");

		// Wraps each line in double quotes and a trailing comma, so the output reads as a list of
		// string literals.
		while(read.hasNextLine())
			System.out.println("\"" + read.getNextLine() + "\",");
	}

	public static void main5(String... args) {
		CustomFileReader read = new CustomFileReader();
		ArrayList<String> all, found;
		all = read.getFileAsArrayListOfString("/home/administrator/Downloads/inserts/case_inserts/new file");
		found = read.getFileAsArrayListOfString("/home/administrator/Downloads/inserts/case_inserts/inserted.csv");
		HashSet<String> needed = new HashSet<String>();

		// The HashSet drops duplicate lines, and its print order is unspecified.
		for(String tok : all)
			if(!found.contains(tok))
				needed.add(tok);

		//print
		for(String tok : needed)
			System.out.println(tok);
	}
}
