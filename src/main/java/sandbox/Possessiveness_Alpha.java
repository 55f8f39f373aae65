/*
 * Tests whether a relation word and a concept in a parsed sentence graph stand in a possessive
 * construction, with separate heuristics for English, Spanish, Russian and Farsi. Each check
 * locates nodes by their integer ids in the graph and tests neighbouring ids, part-of-speech tags
 * and labelled edges between nodes. The English check picks its left or right pattern from the
 * relative order of the two ids. The Russian check returns an explanation string instead of a
 * boolean, using ending and prefix lists read from files named in Settings. The main methods run
 * the classifier over passages and print or save relation/concept pairs whose edge label is
 * "poss".
 */
package sandbox;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Possessiveness_Alpha {

	// relation word to the left of the concept: "<noun> of <concept>"
	public static boolean isPossessiveEnglish_CheckLeft(Node con_node, Node rel_node, Graph ti_cont_graph, ArrayList<Node> node_list) {
		
		// The word right after the relation must be "of", so the node at rel id + 1 is fetched;
		// e.g. in "president of France" the relation "president" is followed by "of", which must
		// be an IN-tagged word on a "prep" edge from the relation.
		Node mid_node		= ti_cont_graph.getNode( rel_node.getId() + 1 );
		String relationship = ti_cont_graph.getRelation(rel_node, mid_node);
		
		// A null relation means no edge links the relation word to the following word, so the
		// pattern cannot hold.
		if(relationship != null ) {
			return  
					rel_node.getPos().startsWith("NN")  &&
					mid_node.getName().equalsIgnoreCase("of")  &&
					mid_node.getPos().equals("IN") &&
					relationship.equals("prep");
		}
		return false;
	}
	
	// relation word to the right of the concept: "<concept>'s <noun>"
	public static boolean isPossessiveEnglish_CheckRight(Node con_node, Node rel_node, Graph ti_cont_graph, ArrayList<Node> node_list) {
		
		// Mirrors the left check: the token after the concept must be "'s", e.g. "France 's
		// president", with a "possessive" edge from concept to "'s" and a "poss" edge from concept
		// to the relation noun.
		Node mid_node = ti_cont_graph.getNode( con_node.getId() + 1 );
		String relationship_1 	= ti_cont_graph.getRelation(con_node, mid_node);
		String relationship_2 	= ti_cont_graph.getRelation(con_node, rel_node);
		
		if(relationship_1 != null && relationship_2 != null) {
			return  
					rel_node.getPos().startsWith("NN") &&
					mid_node.getName().equalsIgnoreCase("'s") &&
					relationship_1.equals("possessive") &&
					relationship_2.equals("poss");
		}
		return false;
	}
	
	/**
	 * Turns an out-of-range index, negative or too large, into null so callers can probe
	 * neighbouring positions without guarding the bounds.
	 */
	public static Node check_index(ArrayList<Node> nodes, int index) {
		try {
			return nodes.get(index);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public static boolean isPossessiveEnglish(Node con_node,
			Node rel_node, Graph ti_cont_graph,
			ArrayList<Node> node_list) {
		
		// Equal ids fall to the right-hand check, as does any relation placed after the concept.
		if(rel_node.getId() < con_node.getId())
			return isPossessiveEnglish_CheckLeft(con_node, rel_node, ti_cont_graph, node_list);
		else
			return isPossessiveEnglish_CheckRight(con_node, rel_node, ti_cont_graph, node_list);
	}
	
	public static boolean isPossessiveSpanish(Node con_node,
			Node rel_node, Graph ti_cont_graph,
			ArrayList<Node> node_list) {
		
		int rel_id = rel_node.getId();
		int con_id = con_node.getId();
		
		// only relation words left of the concept are supported
		if(rel_id >= con_id) {
			return false;
		}
		
		try {
			if(rel_node.getPos().startsWith("N") && con_node.getPos().startsWith("N")) {
				// look for "de" between relation and concept linked to the concept as obj-prep
				for(int i = rel_id + 1; i < con_id; i++) {
					Node node = ti_cont_graph.getNode(i);
					if(node.getName().equalsIgnoreCase("de"))
						if(ti_cont_graph.getRelation(node, con_node) != null)
							if(ti_cont_graph.getRelation(node, con_node).equalsIgnoreCase("obj-prep"))
								return true;
				}			
			}
			
			return false;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * The list is read from disk again on each call; the file location comes from the
	 * "ru_genitive" setting.
	 */
	private static ArrayList<String> getRussianGenitiveEndings() {
		return (new CustomFileReader()).
						getFileAsArrayListOfString(
								Settings.getValue("ru_genitive"));
	}
	
	private static ArrayList<String> getRussianGenitivePrefixs() {
		return (new CustomFileReader()).
				getFileAsArrayListOfString(
						Settings.getValue("ru_genitive_prefix"));
	}
	
	/**
	 * Returns a human-readable reason on the first test that matches, or null when none does;
	 * tests run in a fixed order: concept ending, relation ending, prefix before the relation,
	 * then prefix before the concept.
	 */
	public static String isPossessiveRussian(Node con_node,
			Node rel_node, Graph ti_cont_graph,
			ArrayList<Node> node_list) {
		
		System.out.println("+-+-+-+-+-+-+-+-");
		System.out.println("+-+-+-+-+-+-+-+-");
		System.out.println("+-+-+-+-+-+-+-+-");
		
		String relation 			= rel_node.getName();
		String relation_base 		= rel_node.getLemmaWord();
		
		String target 				= con_node.getName();
		String target_base 			= con_node.getLemmaWord();
		
		ArrayList<String> list_of_genitive_endings = getRussianGenitiveEndings();
		
		System.out.println("Relation: " + relation);
		System.out.println("Rel Base: " + relation_base);
		System.out.println("Concept: " + target);
		System.out.println("Con Base: " + target_base);
		
		// genitive ending
		String ending = stringDifference(target, target_base);
		// An empty ending means the word equals its lemma or extends none of it, and is never
		// looked up.
		if(ending != null && !ending.isEmpty() && list_of_genitive_endings.contains(ending)) {
			return "<Target> '" + target + "' contains genitive ending '" + ending + "'";
		}
		
		// genitive ending
		ending = stringDifference(relation, relation_base);
		if(ending != null && !ending.isEmpty() && list_of_genitive_endings.contains(ending)) {
			return "<Relation> '" + relation + "' contains genitive ending '" + ending + "'";
		}
		
		ArrayList<String> genitive_prefix = getRussianGenitivePrefixs();
		
		//checks if the word before the rel word is a prefix
		String output;
		if((output = checkRussianPrefix(rel_node, ti_cont_graph, list_of_genitive_endings, genitive_prefix)) != null) {
			return output;
		}
		//checks if the word before the target word is a prefix
		if((output = checkRussianPrefix(con_node, ti_cont_graph, list_of_genitive_endings, genitive_prefix)) != null) {
			return output;
		}
		
		return null;
	}
	
	private static String checkRussianPrefix(Node node,
			Graph ti_cont_graph,
			ArrayList<String> list_of_genitive_endings,
			ArrayList<String> genitive_prefix) {
		try {
			// The preceding token is the node at id - 1; a node at the start of the graph or any
			// other failure is caught below and yields null.
			String prefix = ti_cont_graph.getNode(node.getId() - 1).getName();
			String name = node.getName();
			
			if(genitive_prefix.contains(prefix)) {
				// Returns on the first listed ending the word ends with, so list order decides
				// which ending is reported.
				for(String ending : list_of_genitive_endings) {
					if(name.endsWith(ending))
						return "Found <Prefix> '" + prefix + "' + <Noun Suffix> with gentive ending '" + ending + "'";
				}
			}
			return null;
		} catch (Exception e) {
			
		}
		return null;
	}

	// returns the part of str1 after the common prefix of str1 and str2
	private static String stringDifference(String str1, String str2) {
	
		// A null prefix only arises when either input is null, and then the difference is null
		// too.
		String ending = stringIntersection(str1, str2);
		if(ending != null) {
			// Since the prefix always comes from str1, its length is a valid start index; e.g.
			// "cats" and "cat" share "cat", giving "s".
			return str1.substring(ending.length(), str1.length());
		}
		return null;
	}
	
	// returns the common prefix of both strings
	private static String stringIntersection(String str1, String str2) {
		
		StringBuilder sb = new StringBuilder();
		
		if(str1 == null || str2 == null)
			return null;
		
		int length;
		char[] s1 = str1.toCharArray();
		char[] s2 = str2.toCharArray();
		
		// Comparison stops at the shorter string's length, so a string that is a full prefix of
		// the other is returned whole.
		if(str1.length() > str2.length()) 
			length = str2.length();
		else
			length = str1.length();
		
		for(int i = 0; i < length; i++) {
			if(s1[i] == s2[i]) {
				sb.append(s1[i]);
			} else {
				break;
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Prints the two words and the edge label from relation to concept for inspection, and always
	 * returns false.
	 */
	public static boolean isPossessiveFarsi(Node con_node, Node rel_node, Graph ti_cont_graph,
			ArrayList<Node> node_list){
		
		System.out.println("Concept: " + con_node.getName());
		System.out.println("Relation: "+ rel_node.getName());
		System.out.println("Relationship: "+ ti_cont_graph.getRelation(rel_node, con_node));
		
		return false;
	}
	
	public static void main_(String ... args) {
		
		String language = "farsi";
		
		SubDimensionClassification subdim =
				new SubDimensionClassification(language);
		
		// Runs one fixed sentence through the classifier and prints the Farsi check for every node
		// it yields.
		for(SubDimensionNode node : subdim.classifySpecificSentence("\u0645\u0628\u0627\u0646\u06cc \u0627\u0642\u062a\u0635\u0627\u062f\u06cc : \u0634\u0627\u062e\u0635 \u0641\u0644\u0627\u06a9\u062a \u0627\u06cc\u0631\u0627\u0646 \u062f\u0631 \u0633\u0627\u0644 91")) {
			System.out.println("################################\n"+node.getRelationExtractionData().getName());
			TargetInstance ti = node.getRelationExtractionData().getInstance();
			Graph ti_cont_graph = ti.getSentenceGraph();
			
			Node rel_node = node.getRelationExtractionData().getRelNode();
			Node con_node = node.getRelationExtractionData().getConceptHead();
			ArrayList<Node> node_list = ti_cont_graph.getSortedNodes();
			
			System.out.println(isPossessiveFarsi(con_node, rel_node, ti_cont_graph, node_list));
		}
	}
	
	/**
	 * Holds one tab-separated output row; toString emits concept, relation, reason, context, an
	 * order that differs from the constructor's relation, concept, reason, context.
	 */
	private static class innerNode {
		String relation, context, concept, reason;
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(concept); 	sb.append("\t");
			sb.append(relation); 	sb.append("\t");
			sb.append(reason); 		sb.append("\t");
			sb.append(context);
			return sb.toString();
		}
		
		innerNode(String relation, String concept, String reason, String context) {
			this.relation = relation;
			this.concept = concept;
			this.reason = reason;
			this.context = context;
		}
	}
	
	public static void main(String ... args) {

		String language = "farsi";
		// before the classifier loads Util, whose source-domain lists follow the setting
		Settings.setValue("language", language);
		
		SubDimensionClassification subdim =
				new SubDimensionClassification(language);
		
		// Each input line is one passage; every node the classifier yields for it is checked for a
		// "poss" edge from relation to concept.
		HashMap<String, ArrayList<innerNode>> map = new HashMap<>();
		
		ArrayList<String> saved_passages = new ArrayList<>();
		
		int saved_passage_count = 0;
		int max_passage_count = 250;
		
		CustomFileReader read = new CustomFileReader("/home/administrator/Downloads/Farsi_Passage_Output.txt");
		CustomFileWriter write = new CustomFileWriter("/home/administrator/Downloads/Farsi_Passage_Output_Table.csv");
		
		while(read.hasNextLine()) {
			
			String passage = read.getNextLine();
		
			for(SubDimensionNode node : subdim.classifySpecificSentence(passage)) {
				
				try {
					System.out.println("################################\n"+node.getRelationExtractionData().getName());
					TargetInstance ti = node.getRelationExtractionData().getInstance();
					Graph ti_cont_graph = ti.getSentenceGraph();
					
					Node rel_node = node.getRelationExtractionData().getRelNode();
					Node con_node = node.getRelationExtractionData().getConceptHead();
					ArrayList<Node> node_list = ti_cont_graph.getSortedNodes();
					
					// A null label, or nodes missing from the node's data, throws
					// NullPointerException, which is caught below so that node is skipped.
					String relationship = ti_cont_graph.getRelation(rel_node, con_node);
					
					if(relationship.equals("poss")) {
						
						String output = con_node.getName() + "\t" + rel_node.getName() + "\t" + passage;
						
						// write each distinct row only once
						if(!saved_passages.contains(output)) {
							saved_passages.add(output);
							write.println(output);
						}
					}
					
					// Flushing after each node keeps the file current even if a later passage
					// fails.
					write.flush();
				} catch (java.lang.NullPointerException e) {
					
				}
			}
		}
		
		write.closeFile();
	}
}
