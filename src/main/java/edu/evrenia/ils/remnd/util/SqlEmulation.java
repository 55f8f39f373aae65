/*
 * Compares a system output file with a linguist assessment file, both tab-separated with a header
 * line. It loads them into two static row tables and prints the rows that match, or do not match,
 * on chosen columns. loadData must run first; the check methods only read table1 (system rows) and
 * table2 (linguist rows). The tables are never cleared, so loading twice appends to the earlier
 * rows. Results go to standard output as one tab-joined row per line.
 */
package edu.evrenia.ils.remnd.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;

public class SqlEmulation {

	static TreeMap<String, Integer> map = new TreeMap<String, Integer>();
	static ArrayList<String[]> table1 = new ArrayList<String[]>();
	static ArrayList<String[]> table2 = new ArrayList<String[]>();
	static CustomFileReader read = new CustomFileReader();

	/**
	 * The first path fills table1 and the second fills table2; the column indices passed to the
	 * checks are read against the tables in that order.
	 */
	static void loadData(String dir1, String dir2) {

		loadDataHelper(dir1, false);

		loadDataHelper(dir2, true);

	}

	static void loadDataHelper(String dir, boolean linguist_file) {

		read.openFile(dir);
		boolean firstLine = true;
		while (read.hasNextLine()) {

			// The first line of each file is read and discarded as a header before any row is
			// kept.
			if (firstLine) {
				read.getNextLine();
				firstLine = false;
			}
			String strLine = read.getNextLine().trim();
			// Blank lines are skipped; other lines are trimmed and split on tabs, so a row can
			// have any number of columns.
			if(!strLine.isEmpty()){
				String split[] = strLine.split("\t");
				
				if (!linguist_file) {
	
					table1.add(split.clone());

				} else {

					table2.add(split.clone());

				}
			}
		}
	}

	static void checkSetIntersection(
			int comp_p_index, 		//0
			int comp_r_index, 		//1
			int comp_c_index, 		//3
			int linguist_p_index,	//0
			int linguist_r_index, 	//1
			int lin_c_index, 		//2
			int l_assessment 		//4
			) {

		for (String[] row1: table1) {
			
			for (String[] row2: table2) {
				// Rows pair when the first two chosen columns agree after trimming, ignoring case.
				// Every such pair is printed, so one system row can appear once per matching
				// linguist row.
				if (row1[comp_p_index].trim().equalsIgnoreCase(row2[linguist_p_index].trim()) && row1[comp_r_index].trim().equalsIgnoreCase(row2[linguist_r_index].trim()) ) {

					try{

						for (String tok : row1) {
							System.out.print(tok + "\t");
						}
					// Columns 2 and 3 of the linguist row are read by fixed index; a shorter row
					// throws, and the handler prints both rows to standard error and ends the
					// program with status 1.
					System.out.println(row2[2] + "\t" + row2[3]);
					}
					catch (Exception e){
						System.out.flush();
						System.err.println(Arrays.deepToString(row1) + Arrays.deepToString(row2));
						System.err.println();
						
						System.exit(1);
						
					}
				}

			}

		}

	}
	static void checkSetDifference(
			int comp_p_index, 		//0
			int comp_r_index, 		//1
			int comp_c_index, 		//3
			int linguist_p_index,	//0
			int linguist_r_index, 	//1
			int lin_c_index, 		//2
			int l_assessment, 		//4
                        HashSet hterms
			) {
                ArrayList removed_terms = new ArrayList();
		for (String[] row2: table2) {
			boolean exists = false;
			// Linguist rows need at least five columns, since main has the assessment read at
			// index 4.
			if (row2.length < 5) {
                                continue;
                        }
                        // The term lookup is exact and case-sensitive on the untrimmed cell, so
                        // "western democracy" is skipped when only "Western democracy" is listed.
                        // Each skipped term is recorded once.
                        if (!hterms.contains(row2[lin_c_index])) {
                                if (!removed_terms.contains(row2[lin_c_index]))
                                        removed_terms.add(row2[lin_c_index]);
                                continue;
                        }
			// Rows the linguist marked "no", in any case, are left out of the comparison.
			if (row2[l_assessment].equalsIgnoreCase("no"))
				continue ;
			
			for (String[] row1: table1) {
				
				// System cells for the second and third chosen columns have double quotes removed
				// before comparing, so a system row p1, "r1", x, "vote" matches a linguist row p1,
				// r1, vote. Every system row must have a cell at comp_c_index.
				if ((row1[comp_p_index].trim().equalsIgnoreCase(row2[linguist_p_index].trim())) && 
                                (row1[comp_r_index].replace("\"", "").trim().equalsIgnoreCase(row2[linguist_r_index].trim())) &&
				(row1[comp_c_index].replace("\"", "").trim().equalsIgnoreCase(row2[lin_c_index].trim()))
				) {
					exists = true;
					break;
				}

			}
			
			// Prints the linguist rows for which no system row matched all three columns.
			if(!exists) {
                            StringBuilder sb = new StringBuilder();
                            for (String tok : row2){
                                sb.append(tok);
                                sb.append("\t");
                            }
                            System.out.println(sb.toString().trim());
			}

		}
                // Lists the terms skipped because they were not in hterms.
                System.out.println("remvoed terms: " + removed_terms);

	}


	static void checkSetOverlaps(
			int comp_p_index, 		//0
			int comp_r_index, 		//1
			int comp_c_index, 		//3
			int linguist_p_index,	//0
			int linguist_r_index, 	//1
			int lin_c_index, 		//2
			int l_assessment, 		//4
                        HashSet hterms
			) {
                ArrayList removed_terms = new ArrayList();
		for (String[] row2: table2) {
			boolean exists = false;
			if (row2.length < 5) {
                                continue;
                        }
                        if (!hterms.contains(row2[lin_c_index])) {
                                if (!removed_terms.contains(row2[lin_c_index]))
                                        removed_terms.add(row2[lin_c_index]);
                                continue;
                        }
			if (row2[l_assessment].equalsIgnoreCase("no"))
				continue ;
			
			for (String[] row1: table1) {
				
				if ((row1[comp_p_index].trim().equalsIgnoreCase(row2[linguist_p_index].trim())) && 
                                (row1[comp_r_index].replace("\"", "").trim().equalsIgnoreCase(row2[linguist_r_index].trim())) &&
				(row1[comp_c_index].replace("\"", "").trim().equalsIgnoreCase(row2[lin_c_index].trim()))
				) {
					exists = true;
					break;
				}

			}
			
			// This method shares every filtering step above with checkSetDifference, but prints
			// the linguist rows that did find a matching system row.
			if(exists) {
                            StringBuilder sb = new StringBuilder();
                            for (String tok : row2){
                                sb.append(tok);
                                sb.append("\t");
                            }
                            System.out.println(sb.toString().trim());
			}

		}
                // Prints the same list of terms that were skipped for not being in hterms.
                System.out.println("overlapped terms: " + removed_terms);

	}

	public static void main (String ... args) {
			String compDir = "./output/english/system_LM_output/democracy/en_demoracy_03_24.csv.txt";
			String linguistDir = "./output/english/assessment/democracy/LM_Democracy_EnglishSMTreview-3.txt"; 
			String[] terms = {"democracy",          "democracies",          "direct democracy",     "liberal democracy",    "representative democracy",
							  "democratic institutions",    "democratic government",        "parliamentary democracy",      "participatory democracy",
							  		"democratic republic",          "consitutional democracy",      "democractic rule",     "presidential democracy",
						"democratic process",   "democratic principles",        "democratic values",    "Western democracy",    "Western style democracy",
					  "secular democracy",    "pluralistic democracy",        "socialist democracy",  "capitalist democracy",  "European democracies",
					  "election",          "elections",            "voting",                "ballot box",            "the ballot",           "free elections",
								  "fair elections",       "open elections",       "vote",                 "parliamentary election",		  "democratic election",
								  "presidential election",       "congressional election",       "general election",             "federal election",
								  "referendum",         "gubernatorial election",       "off-year election",            "primary election",             "special election"};
			// The set holds these strings exactly as written, so their spelling and case decide
			// which linguist terms are compared.
			HashSet hterms = new HashSet(Arrays.asList(terms ));
			int comp_p_index = 0, comp_r_index = 1, comp_c_index = 3;
			int linguist_p_index = 0, linguist_r_index = 1, ling_c_index = 2, l_assessment = 4;

			loadData(compDir, linguistDir);
                        checkSetOverlaps(comp_p_index, comp_r_index, comp_c_index, linguist_p_index, linguist_r_index, ling_c_index, l_assessment, hterms);
	}

}
