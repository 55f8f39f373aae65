package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Builds tab-separated tables from comma-separated input. Each input file is split by language and
 * target. Each input directory becomes one ranked table per domain, with one column per language.
 */
public class GMR_XCR {
	
	/**
	 * One ranked cell: a source name, its count and its language code.
	 */
	private final class Node {
		
		private final int count;
		private final String name;
		private final String lang;
		
		private Node(final int count, final String name, final String lang) {
			
			this.count = count;
			this.name = name;
			this.lang = lang;
		}
		
		@Override
		public String toString() {
			
			return lang+"\t"+name+"\t"+count;
		}
	}
	
	private void createRankedXCRfiles(final String input_dir, final String outputDir) {
		
		final HashMap<String,HashMap<String,TreeMap<Integer,ArrayList<String>>>> map = new HashMap<String,HashMap<String,TreeMap<Integer,ArrayList<String>>>>();
		final TreeMap<String,ArrayList<ArrayList<Node>>> final_map = new TreeMap<String,ArrayList<ArrayList<Node>>>();
		
		loadOrigDataMap(new File(input_dir), map);
		loadSearchMap(map, final_map);
		printResults(final_map, outputDir);
	}
	
	/**
	 * Writes one file per domain. Row i holds the i-th ranked entry of each language column, so
	 * there are as many rows as the longest column has entries.
	 */
	private void printResults(final TreeMap<String,ArrayList<ArrayList<Node>>> final_map, final String outputDir) {
		
		int max_size;
		Node node;
		
		for (final String key : final_map.keySet()) {
			
			max_size = getMaxArraySize(final_map.get(key));
			
			// file_name_prefix contains a slash, so this file goes into a subfolder named by field
			// 0 of the first data row read.
			write.createFile(outputDir+"/"+file_name_prefix+"_"+key+".csv");
			write.println("English\tEnglish_Count\t\tSpanish\tSpanish_Count\t\tFarsi\tFarsi_Count\t\tRussian\tRussian_Count");
			
			for (int i=0; i<max_size; i++) {
				
				// Columns follow getColumnIndex order, which matches the header: EN, ES, FA, RU.
				for (int j=0; j<4; j++) {
					
					try {
						
						node = final_map.get(key).get(j).get(i);
						// A filled cell prints three tabs, and the empty-cell branch also prints
						// three, so later columns stay aligned.
						write.print(node.name+"\t"+node.count+"\t\t");
					}
					catch (Exception e) {
						
						// Column has fewer entries than the longest one
						write.print("\t\t\t");
					}
				}
				
				write.println();
			}

			write.closeFile();
		}
	}

	/**
	 * Regroups lang -> domain -> count into domain -> four language columns. Counts are walked in
	 * descending order, so each column is ranked highest count first. Equal counts keep file read
	 * order.
	 */
	private void loadSearchMap(final HashMap<String,HashMap<String,TreeMap<Integer,ArrayList<String>>>> map, final TreeMap<String,ArrayList<ArrayList<Node>>> final_map) {
		
		int column_index;
		
		for (final String l : map.keySet()) {
			
			column_index = getColumnIndex(l);
			
			for (final String d : map.get(l).keySet()) {
				
				if (!final_map.containsKey(d)) {
					
					final_map.put(d, new ArrayList<ArrayList<Node>>());
					
					// All four columns are created up front, so printResults can index any column
					// even when a language has no rows for this domain.
					for (int i=0; i<4; i++) {
						
						final_map.get(d).add(new ArrayList<Node>());
					}
				}
				
				for (int c : map.get(l).get(d).descendingKeySet()) {
					
					for (final String w : map.get(l).get(d).get(c)) {
						
						final_map.get(d).get(column_index).add(new Node(c,w,l));
					}
				}
			}
		}
	}
	
	private int getMaxArraySize(final ArrayList<ArrayList<Node>> list_of_nodes) {
		
		int max_size = 0;
		
		for (final ArrayList<Node> nodes : list_of_nodes) {
			
			if (nodes.size() > max_size) {
				
				max_size = nodes.size();
			}
		}
		
		return max_size;
	}
	
	/**
	 * An unknown language code ends the process. The final return only satisfies the compiler.
	 */
	private int getColumnIndex(final String lang) {
		
		switch (lang) {
		
			case "EN":
				return 0;
			case "ES":
				return 1;
			case "FA":
				return 2;
			case "RU":
				return 3;
		
		}
		
		System.out.println("Something went wrong.");
		System.out.flush();
		System.exit(1);
		
		return -1;
	}

	/**
	 * Builds lang -> domain -> count -> sources from every regular file in dir, skipping
	 * subdirectories and each file's first row. Field positions are fixed: 3 language, 4 domain, 5
	 * source, 6 count.
	 */
	private void loadOrigDataMap(final File dir, final HashMap<String,HashMap<String,TreeMap<Integer,ArrayList<String>>>> map) {
		
		final int lang = 3;
		final int domain = 4;
		final int source = 5;
		final int count = 6;
		boolean skip_first_line;
		int count_val;
		
		for (final File file : dir.listFiles()) {
			
			if (file.isFile()) {
				
				skip_first_line = true;
				
				final ArrayList<ArrayList<String>> list = read.getFileAsDelimitedStringArrayList(file.getAbsolutePath(), ",");
				
				for (final ArrayList<String> row : list) {
					
					if (skip_first_line) {
						
						skip_first_line = false;
						continue;
					}
					
					// Set once from the first data row seen and never reset, so ranked tables from
					// every directory share this prefix.
					if (file_name_prefix == null) {
						
						file_name_prefix = row.get(0)+"/"+row.get(1)+"_"+row.get(2);
					}
					
					// A non-numeric count throws NumberFormatException and aborts the run.
					count_val = Integer.valueOf(row.get(count));
					
					// Each branch creates only the missing levels and then appends the source. A
					// repeated source with the same count is kept twice.
					if (!map.containsKey(row.get(lang))) {
						
						map.put(row.get(lang), new HashMap<String,TreeMap<Integer,ArrayList<String>>>());
						map.get(row.get(lang)).put(row.get(domain), new TreeMap<Integer,ArrayList<String>>());
						map.get(row.get(lang)).get(row.get(domain)).put(count_val, new ArrayList<String>());
						map.get(row.get(lang)).get(row.get(domain)).get(count_val).add(row.get(source));
					}
					else if (!map.get(row.get(lang)).containsKey(row.get(domain))) {
						
						map.get(row.get(lang)).put(row.get(domain), new TreeMap<Integer,ArrayList<String>>());
						map.get(row.get(lang)).get(row.get(domain)).put(count_val, new ArrayList<String>());
						map.get(row.get(lang)).get(row.get(domain)).get(count_val).add(row.get(source));
					}
					else if (!map.get(row.get(lang)).get(row.get(domain)).containsKey(count_val)) {
						
						map.get(row.get(lang)).get(row.get(domain)).put(count_val, new ArrayList<String>());
						map.get(row.get(lang)).get(row.get(domain)).get(count_val).add(row.get(source));
					}
					else {
						
						map.get(row.get(lang)).get(row.get(domain)).get(count_val).add(row.get(source));
					}
				}
			}
		}
	}
	
	/**
	 * Copies fields 4 onward of each row, tab-separated, into one file per run of rows that share
	 * language (field 2) and target (field 3), under outputDir/<lang>/. Rows must be grouped by
	 * that pair, because a pair that reappears after another opens its path again.
	 */
	private void printNormalFiles(final File file, final String outputDir) {
		
		final StringBuilder sb = new StringBuilder();
		String curLang;
		String curTarget;
		String oldTarget = "";
		String oldLang = "";
		String header = null;
		boolean skip_first_line = true;
		
		final ArrayList<ArrayList<String>> list = read.getFileAsDelimitedStringArrayList(file.getAbsolutePath(), ",");
		
		for (final ArrayList<String> row : list) {
			
			if (skip_first_line) {
				
				for (int i=4; i < row.size()-1; i++) {
					
					sb.append(row.get(i));
					sb.append("\t");
				}
				sb.append(row.get(row.size()-1));
				header = sb.toString();
				skip_first_line = false;
				continue;
			}
			
			// sb still holds the header or the previous row.
			sb.setLength(0);
			
			curTarget = row.get(3);
			curLang = row.get(2);
			
			// Start a new output file whenever target or language changes
			if (!(curTarget.equals(oldTarget)) || !(curLang.equals(oldLang))) {
				
				oldTarget = curTarget;
				oldLang = curLang;
				if (write.isOpen()) {
					
					write.closeFile();
				}
				
				// The name takes field 0 of the first data row and field 1 of the second, so the
				// input needs at least two data rows.
				write.createFile(outputDir+"/"+curLang+"/"+list.get(1).get(0)+"_"+list.get(2).get(1)+"_"+curLang+"_"+curTarget+".csv");
				write.println(header);
			}
			
			for (int i=4; i < row.size()-1; i++) {
				
				sb.append(row.get(i));
				sb.append("\t");
			}
			sb.append(row.get(row.size()-1));
			write.println(sb.toString());
		}
		
		write.closeFile();
	}
	
	/**
	 * Regular files are split by language and target, and subdirectories become ranked tables.
	 */
	public void generateXCRfiles(final String inputDir, final String outputDir) {
		
		final File dir = new File(inputDir);
		
		for (final File file : dir.listFiles()) {
			
			if (file.isFile()) {
				
				printNormalFiles(file, outputDir);
			}
			else {
				
				createRankedXCRfiles(file.getAbsolutePath(),outputDir);
			}
		}
	}
	
	private final CustomFileReader read = new CustomFileReader();
	private final CustomFileWriter write = new CustomFileWriter();
	
	private String file_name_prefix;
	
	public static void main(final String... args) {
		
		final String inputDir = "/home/administrator/Downloads/Deliverable/English/CASE/inputs";
		final String outputDir = "/home/administrator/Downloads/Deliverable/English/CASE/outputs";
		
		final GMR_XCR run = new GMR_XCR();
		run.generateXCRfiles(inputDir,outputDir);
	}
}
