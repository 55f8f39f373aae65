/*
 * Copies each line that starts with "path:" from a fixed input file under data/spanish/Transfer to
 * an output file under data/spanish/Transfer_Output. Each copied line is followed by a second line
 * that keeps the first token and reverses the order of the rest. Other lines are dropped.
 */
package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ParsetoDoubleSides {

	
	public static final String separator = System.getProperty("file.separator");
	public static final String inputFolderPath = System.getProperty("user.dir") + separator + "data"
			+ separator + "spanish" + separator + "Transfer" + separator;
	public static final String outputFolderPath = System.getProperty("user.dir") + separator + "data"
			+ separator + "spanish" + separator + "Transfer_Output" + separator;
	public static final String outputFileName = new String(outputFolderPath + "RelationPaserInput.txt");
	public static final String inputFileName= new String(inputFolderPath + "test_sort_relation_name.txt");
	public void Doublequery()throws IOException{
		BufferedReader br = new BufferedReader(new FileReader(inputFileName));
		// The writer opens in append mode, so each run adds to the output of earlier runs.
		BufferedWriter bw = new BufferedWriter(new FileWriter(outputFileName, true));
		while (br.ready()) {
			String line = br.readLine();
			if (line.startsWith("path:")) {
				System.out.println(line);
				bw.write(line+"\n");
				line=line.trim();
				// For "path: a b c" the tokens are ["path:","a","b","c"], and the loop from index
				// 3 down to 1 writes "path: c b a ". Consecutive spaces produce empty tokens,
				// which are written as extra spaces.
				String[] str = line.split(" ");
				int len = str.length;
				System.out.println(str[0]);
				bw.write(str[0]+" ");
				for (int i=len-1; i>0; i--){
					bw.write(str[i]+" ");
				}
				bw.write("\n");
			}
		}
		br.close();
		bw.close();
	}
	public static void main(String[] args) throws IOException{
		ParsetoDoubleSides pd = new ParsetoDoubleSides();
		pd.Doublequery();
	}
}
