package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

/**
 * Finds a target concept in the dependency graph of a Russian sentence. The graph's node lemmas
 * are the parser's stems, so a concept not found as written is looked for by the stems of its
 * words.
 */
public class RussianSubGraph {

	private Graph graph;
	private RussianParser rp;

	public RussianSubGraph(Graph graph, RussianParser rp) {
		this.graph = graph;
		this.rp = rp;
	}

	/**
	 * The head node of the occurrence-th (from 0) appearance of the concept, or null.
	 */
	public Node getHead(String concept, int occurrence) {
		Node head = graph.getHead(concept, occurrence, null);
		if (head != null || concept == null || rp == null) {
			return head;
		}
		StringBuilder stems = new StringBuilder();
		for (String word : concept.trim().split("[\\s_]+")) {
			stems.append(rp.langoperation.getStem(word.toLowerCase())).append(" ");
		}
		return graph.getHead(stems.toString().trim(), occurrence, null);
	}
}
