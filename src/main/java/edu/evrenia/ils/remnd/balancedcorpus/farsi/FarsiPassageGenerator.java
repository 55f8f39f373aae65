/*
 * Scans a text file line by line, keeps each line that contains one of three fixed Farsi terms,
 * and writes each kept line out as a passage block. Reading and writing are two separate phases.
 * They share two parallel lists, queries and passages, whose entries at the same index belong
 * together.
 */
package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarsiPassageGenerator {
	private static final String INPUT_PATH = "./input/farsi/input.txt";
	private static final String OUTPUT_PATH = "./input/farsi/farsi_passages_new";

	public static void main(String args[]) {
		FarsiPassageGenerator fpg = new FarsiPassageGenerator();
		fpg.extractPassges(INPUT_PATH, OUTPUT_PATH);
	}

	public void extractPassges(String filename, String output) {
		BufferedReader br = null;
		ArrayList<String> passages = new ArrayList<String>();
		ArrayList<String> queries = new ArrayList<String>();


		try {
			br = new BufferedReader(new FileReader(new File(filename)));
			String line = null;
			while((line = br.readLine()) != null) {
				// The checks run in order, so a line holding more than one term is kept once,
				// under the first term that matches.
				if (line.contains("نابرابری")) {
					queries.add("نابرابری");
					passages.add(line);
				} else if (line.contains("بی پولی")) {
					queries.add("بی پولی");
					passages.add(line);
				} else if (line.contains("فقر")) {
					queries.add("فقر");
					passages.add(line);
				}
			}
		} catch (Exception ex) {
			Logger.getLogger(FarsiPassageGenerator.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(FarsiPassageGenerator.class.getName()).log(Level.SEVERE, null, ex);
				ex.printStackTrace();
			}
		}

		BufferedWriter bw = null;

		try {
			// FileWriter replaces any existing output file rather than appending to it.
			bw = new BufferedWriter(new FileWriter(output));
			String EOL = "\n";
			for (int i = 0; i < passages.size(); i++) {
				// Each block opens with a separator line. The -2, -1, ##1 and ##2 slots are left
				// empty, and the passage goes in the 00 slot.
				bw.write("-----=====-----" + EOL);
				bw.write("Query: " + queries.get(i) + EOL);
				// The Date field holds the passage index, so the first block gets 0, the second 1,
				// and so on.
				bw.write("Date: " + i + EOL);
				bw.write("-2>" + EOL);
				bw.write("-1>" + EOL);
				bw.write("00> " + passages.get(i) + EOL);
				bw.write("##1>" + EOL);
				bw.write("##2>" + EOL);
			}

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
