package sandbox;

import edu.evrenia.ils.remnd.force.GetListOfStopWords;
import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Reads colon-separated rows from every file one level below each subdirectory of searchDir, sums
 * values per entity, and prints the entities whose summed value reaches a per-source-domain
 * threshold.
 */
public class SourceDomainPropAndRules {
	/**
	 * Nested as source domain, then preposition, then part of speech, then entity. The TreeMap
	 * keeps source domains in key order; the inner HashMaps have no defined order.
	 */
	private final TreeMap<String, HashMap<String, HashMap<String, HashMap<String, Node>>>> map;
	/**
	 * One flat list of nodes per source domain, filled in the inner maps' iteration order.
	 */
	private final TreeMap<String, ArrayList<Node>> sortedNodes;
	private final CustomFileReader read = new CustomFileReader();
	private final ArrayList<String> stopWords = new GetListOfStopWords().getStopWords();

	
	/**
	 * One aggregated row. A mean or deviation of -1 means it has not been computed yet, and
	 * toString then prints false for the threshold flags.
	 */
	private final class Node {
		final String id, prepName, pos, source_domain, entity, position;
		int value;
		int mean=-1, firstStdDev=-1, secondStdDev=-1;
		
		public void setMean(int mean) { this.mean = mean; }
		
		public void setFirstStdDev(int firstStdDev) { this.firstStdDev = firstStdDev;}
		
		public void setSecondStdDev(int secondStdDev) { this.secondStdDev = secondStdDev;}
		
		public void incrementValue(int value) { this.value += value; }
		
		@Override public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(id);
			sb.append("\t");
			sb.append(prepName);
			sb.append("\t");
			sb.append(pos);
			sb.append("\t");
			sb.append(source_domain);
			sb.append("\t");
			sb.append(entity);
			sb.append("\t");
			sb.append(value);
			sb.append("\t");
			sb.append(position);
			sb.append("\t");
			sb.append(mean);
			sb.append("\t");
			sb.append(firstStdDev);
			sb.append("\t");
			sb.append(secondStdDev);
			sb.append("\t");
			// True only once the deviations are set and the summed value is at least the rounded
			// deviation itself.
			sb.append(firstStdDev != -1 && value >= firstStdDev);
			sb.append("\t");
			sb.append(secondStdDev != -1 && value >= secondStdDev);
			return sb.toString();
		}
		
		public Node(String id, String prepName, String pos, String source_domain, String entity, Integer value, String position) {
			this.id = id;
			this.prepName = prepName;
			this.pos = pos;
			this.source_domain = source_domain;
			this.entity = entity;
			this.value = value;
			this.position = position;
		}
	}
	
	public void runTest(String searchDir) {
		loadMap(searchDir);
	}
	
	/* loads all data into a TreeMap using is as follows:
	 * String = 		source domain
	 * HashMap1 = 		preposition name
	 * HashMap2 = 		part of speach
	 * HashMap3 = 		entity name
	 * Node = 			line from the file 
	 */
	private void loadMap(String searchDir) {
		File dir = new File(searchDir);
		
		// listFiles returns null when searchDir is not a readable directory, and this loop then
		// throws NullPointerException.
		for(File prepDir : dir.listFiles()) {
			if(prepDir.isDirectory()) {
				for(File pos : prepDir.listFiles()) {
					if(pos.isFile()) {
						// The subdirectory name becomes the preposition for every row in its
						// files. Files directly in searchDir and deeper subdirectories are not
						// read.
						loadMapHelper(prepDir.getName(), pos.getAbsolutePath());
					}
				}
			}
		}
		
		// The order matters. Duplicates must go before flattening so removed nodes stay out of the
		// statistics, and means must be set before deviations because the variance reads
		// node.mean.
		this.removeDuplicates();
		this.loadSortedNodeMap();
		this.calculateStdDeviations();
		
		// Prints only nodes at or above the second deviation, with stop words left out.
		this.printNodes(false, 2);
		
	}
	
	/**
	 * Removes duplicated entities that have prepositional potential and non prepositional potential
	 * So the program doesnt give weight to NP when its a P
	 */
	private void removeDuplicates() {
		for(String source_domain : map.keySet()) {
			
			HashMap<String, Node> preps = null;
			HashMap<String, Node> non_preps = null;
			HashMap<String, HashMap<String, Node>> preps_pos = null;
			HashMap<String, HashMap<String, Node>> non_preps_pos = map.get(source_domain).get("No_Prep");
			
			// "No_Prep" is the non-prepositional bucket. Each other preposition's entities are
			// removed from it in turn.
			for(String prepName : map.get(source_domain).keySet()) {
				
				preps_pos = prepName.equals("No_Prep") ? null : map.get(source_domain).get(prepName);
			
				if(preps_pos != null && non_preps_pos != null) {
					for(String pos : preps_pos.keySet()) {
					
						if(non_preps_pos.containsKey(pos)) {
							preps = preps_pos.get(pos);
							non_preps = non_preps_pos.get(pos);
						
							for(String entity : preps.keySet()) {
								// Only the first word of a prepositional entity is matched. For
								// example, entity "gap between" removes the No_Prep entity "gap" under
								// the same part of speech.
								String[] split = entity.split(" ");
							
								if(non_preps.containsKey(split[0])) {
									non_preps.remove(split[0]);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void loadMapHelper(String prepName, String searchFile) {
		// Expected fields are id, pos, source domain, entity, value and position. Single quotes
		// are stripped and each field is trimmed, and any fields after the sixth are ignored.
		ArrayList<ArrayList<String>> list = read.getFileAsDelimitedStringArrayList(searchFile, ":");

		for(ArrayList<String> row : list) {
			try {
				String id = row.get(0).replace("'", "").trim();
				String pos = row.get(1).replace("'", "").trim();
				String source_domain = row.get(2).replace("'", "").trim();
				String entity = row.get(3).replace("'", "").trim();
				int value = Integer.valueOf(row.get(4).replace("'", "").trim());
				String position = row.get(5).replace("'", "").trim();

			// A repeated entity under the same keys adds to the first node's value and keeps that
			// node's id and position.
			loadMapHelperEnterNewValue(id, prepName, pos, source_domain, entity, value, position);
			} catch(IndexOutOfBoundsException ie) {
			}catch(NumberFormatException ne) {
			}
		}
	}
	
	private void loadSortedNodeMap() {
		ArrayList<Node> nodes = new ArrayList<>();
		
		for(String source_domain : map.keySet()) {
			// The scratch list is shared across domains. Clearing it and copying it into a new
			// list gives each domain only its own nodes.
			nodes.clear();
			for(String prepName : map.get(source_domain).keySet()) {
				for(String pos : map.get(source_domain).get(prepName).keySet()) {
					for(String entity : map.get(source_domain).get(prepName).get(pos).keySet()) {
						nodes.add(map.get(source_domain).get(prepName).get(pos).get(entity));
					}
				}
			}
			
			sortedNodes.put(source_domain, new ArrayList<>());
			sortedNodes.get(source_domain).addAll(nodes);
		}
	}
	
	private void calculateStdDeviations() {
		for(String source_domain : sortedNodes.keySet()) {
			ArrayList<Node> nodes = sortedNodes.get(source_domain);
			setMeans(nodes);
			setStdDevs(nodes);
		}
	}
	
	private void setMeans(ArrayList<Node> nodes) {
		double mean = 0;
		for(Node node : nodes) {
			mean += node.value;
		}
		mean /= nodes.size();
		
		// The mean is rounded up, so values 3, 4 and 4 give 11/3 = 3.67, which becomes 4.
		int roundedMean = (int)Math.ceil(mean);
		
		for(Node node : nodes) {
			node.setMean(roundedMean);
		}
	}
	
	private double getVariance(ArrayList<Node> nodes) {
		double variance = 0;
		for(Node node : nodes) {
			// Uses the rounded mean stored on the nodes and divides by n. The square is taken in
			// int, so differences above 46340 overflow.
			variance += (node.mean - node.value) * (node.mean - node.value);
		}
		
		return variance / nodes.size();
	}
	
	/**
	 * Values 2,4,4,4,5,5,7,9 give mean 5, variance 4, first deviation 2 and second deviation 4.
	 * The deviation is rounded up before it is doubled.
	 */
	private void setStdDevs(ArrayList<Node> nodes) {
		double stdDev = Math.sqrt(getVariance(nodes));
		for(Node node : nodes) {
			node.setFirstStdDev((int) Math.ceil(stdDev));
			node.setSecondStdDev(node.firstStdDev * 2);
		}
	}
	
	private void printNodes(boolean keepStopWords, int deviation) {
		for(String source_domain : sortedNodes.keySet()) {
			ArrayList<Node> nodes = sortedNodes.get(source_domain);
			for(Node node : nodes) {
				
				// Any deviation other than 1 or 2 uses 0 as the threshold, which prints every node
				// with a non-negative value.
				if(node.value >= (deviation == 1 ? node.firstStdDev : deviation == 2 ? node.secondStdDev : 0)) {
					if(keepStopWords) {
						System.out.println(node);
					} else {
						// The stop-word test compares the whole entity string exactly, including
						// case.
						if(!this.stopWords.contains(node.entity)) {
							System.out.println(node);
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Creates each missing level of the nested map before inserting or adding to the node.
	 */
	private void loadMapHelperEnterNewValue(String id, String prepName, String pos, String source_domain, String entity, int value, String position) {
		if(!map.containsKey(source_domain)) {
			map.put(source_domain, new HashMap<>());
		}
		if(!map.get(source_domain).containsKey(prepName)) {
			map.get(source_domain).put(prepName, new HashMap<>());
		}
		if(!map.get(source_domain).get(prepName).containsKey(pos)) {
			map.get(source_domain).get(prepName).put(pos, new HashMap<>());
		}
		if(!map.get(source_domain).get(prepName).get(pos).containsKey(entity)) {
			map.get(source_domain).get(prepName).get(pos).put(entity, new Node(id, prepName, pos, source_domain, entity, value, position));
		} else {
			map.get(source_domain).get(prepName).get(pos).get(entity).incrementValue(value);
		}
	}
	
	public static void main(String ... args) {
		String searchDir = "/home/administrator/Downloads/BalancedCorpus/output";
		SourceDomainPropAndRules run = new SourceDomainPropAndRules();
		run.runTest("/home/administrator/Downloads/BalancedCorpus/output");
	}

	public SourceDomainPropAndRules() { 
		map = new TreeMap<>();
		sortedNodes = new TreeMap<>();
	}
}
