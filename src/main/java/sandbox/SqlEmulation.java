/*
 * Reads two tab-separated files into static row lists and matches rows on a pair of key columns,
 * compared after trimming and ignoring case. loadData must run first, and the lists are static, so
 * a second load appends to the first. main prints the intersection, pairing table1 columns 1 and 3
 * with table2 columns 0 and 1.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

public class SqlEmulation {

	static TreeMap<String, Integer> map = new TreeMap<>();
	
	static ArrayList<String[]> table1 = new ArrayList<>();
	
	static ArrayList<String[]> table2 = new ArrayList<>();
	
	static CustomFileReader read = new CustomFileReader();
	
	static void loadData(String dir1, String dir2) {
		loadDataHelper(dir1, false);
		loadDataHelper(dir2, true);
	}
	
	/**
	 * The first line is discarded as a header before the first data line is read. Blank lines are
	 * skipped, and every other line becomes one row split on tabs.
	 */
	static void loadDataHelper(String dir, boolean linguist_file) {
		read.openFile(dir);
		
		boolean firstLine = true;
		
		while(read.hasNextLine()) {
			if(firstLine) { read.getNextLine(); firstLine = false; }
			
			String strLine = read.getNextLine().trim();
			
			if(strLine.isEmpty()) continue;
			
			String[] split = strLine.split("\t");
			
			if(!linguist_file) {
				table1.add(split.clone());
			} else {
				table2.add(split.clone());
			}
		}
		
		
	}
	
	/**
	 * Every pair of rows is compared, so a table1 row that matches two table2 rows prints twice.
	 */
	static void checkSetIntersection(int comp_p_index, int comp_r_index, int linguist_p_index, int linguist_r_index) {
		for(String[] row1 : table1) {
			for(String[] row2 : table2) {
				if(row1[comp_p_index].trim().equalsIgnoreCase(row2[linguist_p_index].trim())) {
					if(row1[comp_r_index].trim().equalsIgnoreCase(row2[linguist_r_index].trim())) {
						
						try {
							// Prints the table1 row followed by columns 2 and 3 of the table2 row.
							// If the table2 row has fewer than four columns, the handler writes
							// both rows to standard error and exits with status 1.
							for(String tok : row1) {
								System.out.print(tok + "\t");
							} System.out.println(row2[2] + "\t" + row2[3]);

							
						} catch(Exception e) {
							System.out.flush();
							System.err.println(Arrays.deepToString(row1) + Arrays.deepToString(row2));
							System.err.println();
							System.exit(1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The inner search stops at the first matching table1 row. The final trim removes the trailing
	 * tab.
	 */
	static void checkSetDifference(int comp_p_index, int comp_r_index, int linguist_p_index, int linguist_r_index) {
		for(String[] row2 : table2) {
			boolean exists = false;
			
			for(String[] row1 : table1) {
				if(row1[comp_p_index].trim().equalsIgnoreCase(row2[linguist_p_index].trim())) {
					if(row1[comp_r_index].trim().equalsIgnoreCase(row2[linguist_r_index].trim())) {
						exists = true;
						break;
					}
				}
			}
			
			if(!exists) {
				StringBuilder sb = new StringBuilder();
				for(String tok : row2) {sb.append(tok);sb.append("\t");}
				System.out.println(sb.toString().trim());
			}
		}
	}

	
	public static void main(String ... args) {
		String compDir = "/home/administrator/Downloads/Review Task/File_Comparison/Feb_26_Comparison/feb26_no_passages.txt";
		String linguistDir = "/home/administrator/Downloads/Review Task/File_Comparison/Feb_26_Comparison/Linguists_judgement.txt";
		int comp_p_index = 1, comp_r_index = 3, linguist_p_index = 0, linguist_r_index = 1;
		loadData(compDir, linguistDir);

		checkSetIntersection(comp_p_index, comp_r_index, linguist_p_index, linguist_r_index);


	}
}
