/*
 * Scans every regular file in a directory for tab-separated records that begin with "0" or "1",
 * using the passage text in the third column as the key. The first time a passage appears, its
 * label, relation, file name and an adjusted line number are remembered in a map. Every later
 * occurrence prints two lines to standard output: the remembered one and the new one.
 */
package edu.evrenia.ils.remnd.weka.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * finds passages that occur more than once in the passage files.
 * 
 */
public class FindDuplicates {

	private static String file_path="./tmp/weka/arff/passages";

	public static void main(String[] args){

	
		FindDuplicates fd= new FindDuplicates();
		fd.searchDuplicates(file_path);
	
}
	
	public void searchDuplicates(String filename){
		
	
		BufferedReader br = null;
		ArrayList<Features> f_list = new ArrayList<Features>();
		HashMap<String, ArrayList<String>> f_map = new HashMap<String, ArrayList<String>>();

		try {
			// listFiles gives null when the path is not a readable directory, and that failure
			// lands in the catch block. Subdirectories are skipped in the loop.
			ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File(
					filename).listFiles()));

			for (File file : files) {
				if(file.isDirectory())
					continue;
				br = new BufferedReader(new FileReader(file));

				String a_line = null;
				int line_counter=0;
				// skip the header line
				br.readLine();
				while ((a_line = br.readLine()) != null) {
					line_counter++;
					// Other lines are ignored but still counted, so line_counter keeps tracking
					// each line's position after the header.
					if(a_line.startsWith("0")||a_line.startsWith("1")){
							Features f_tmp = new Features();
							// A line with fewer than three tab fields, or with a non-integer in
							// the first two, throws and ends the whole scan through the catch
							// block.
							String[] tmp_array = a_line.split("\t");
							f_tmp.setIs_metaphor(Integer.parseInt(tmp_array[0]));
							f_tmp.setRelation(Integer.parseInt(tmp_array[1]));		
							f_tmp.setPassage(tmp_array[2]);
							if(f_map.get(tmp_array[2])==null){
								ArrayList<String> tmp_list = new ArrayList<String>();
								tmp_list.add(tmp_array[0]);
								tmp_list.add(tmp_array[1]);
								tmp_list.add(file.getName());
								// The recorded number is line_counter minus 6: the tenth line
								// after the header is stored and printed as 4.
								tmp_list.add(String.valueOf(line_counter-7+1));
								f_map.put(tmp_array[2], tmp_list);
							}else{
								System.out.println(f_map.get(tmp_array[2]).get(0)+"\t"+f_map.get(tmp_array[2]).get(1)+"\t"+tmp_array[2]+"\t"+
										f_map.get(tmp_array[2]).get(2)+"\t"+f_map.get(tmp_array[2]).get(3));
								System.out.println(tmp_array[0]+"\t"+tmp_array[1]+"\t"+tmp_array[2]+"\t"+
										file.getName()+"\t"+String.valueOf(line_counter-7+1));
							}
							f_list.add(f_tmp);
					}

				}

			}

		} catch (Exception ex) {
			Logger.getLogger(FeatureExtractor.class.getName()).log(
					Level.SEVERE, null, ex);
			ex.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
				Logger.getLogger(FeatureExtractor.class.getName()).log(
						Level.SEVERE, null, ex);
				ex.printStackTrace();
			}
		}
	
	
		
	}

}
