package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

/**
 * Finds a target concept in the dependency graph of a Farsi sentence. The graph's node lemmas
 * are the parser's lemmas, so a concept not found as written is looked for by the lemmas of its
 * words.
 */
public class FarsiSubGraph {

	private Graph graph;
	private FarsiParser fp;

	public FarsiSubGraph(Graph graph, FarsiParser fp) {
		this.graph = graph;
		this.fp = fp;
	}

	/**
	 * The head node of the occurrence-th (from 0) appearance of the concept, or null.
	 */
	public Node getHead(String concept, int occurrence) {
		Node head = graph.getHead(concept, occurrence, null);
		if (head != null || concept == null || fp == null) {
			return head;
		}
		StringBuilder lemmas = new StringBuilder();
		try {
			for (String word : concept.trim().split("[\\s_]+")) {
				lemmas.append(fp.getAStem(word)).append(" ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return graph.getHead(lemmas.toString().trim(), occurrence, null);
	}
}
