package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.util.Wordnet;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The dependency graph of one sentence. Nodes are the words, keyed by their token id; each edge
 * runs from a governor to its dependent and carries the dependency label.
 */
public class Graph implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList<Node> nodes = new ArrayList<Node>();  // in the order they were added
	private ArrayList<Edge> edges = new ArrayList<Edge>();

	public Graph()
	{
	}

	/**
	 * Adds the link governor -> dependent labelled relation. A node whose id is already in the
	 * graph is not added again: the link joins the node already there, so a word that takes part
	 * in several links stays one node. A link already present is not repeated. A governor and
	 * dependent with the same id (a root) give an edge from the node to itself.
	 */
	public void checkNewEdge(Node governor, Node dependent, String relation)
	{
		Node parent = addNode(governor);
		Node child = addNode(dependent);

		for (Edge edge : parent.getAdjacencies())
		{
			if (edge.getChild() == child
					&& (relation == null ? edge.getRelation() == null : relation.equals(edge.getRelation())))
				return;
		}
		Edge edge = new Edge(parent, child, relation);
		parent.getAdjacencies().add(edge);
		edges.add(edge);
	}

	// returns the graph's node with the id of node, adding node when there is none yet
	private Node addNode(Node node)
	{
		Node known = getNode(node.getId());
		if (known == null)
		{
			nodes.add(node);
			return node;
		}
		if (known.getLemmaWord() == null && node.getLemmaWord() != null)
			known.setLemmaWord(node.getLemmaWord());
		return known;
	}

	public ArrayList<Node> getNodes()
	{
		return nodes;
	}

	/**
	 * The nodes in sentence order (by id), as a new list.
	 */
	public ArrayList<Node> getSortedNodes()
	{
		ArrayList<Node> sorted = new ArrayList<Node>(nodes);
		Collections.sort(sorted, new Comparator<Node>() {
			public int compare(Node n1, Node n2)
			{
				return Integer.compare(n1.getId(), n2.getId());
			}
		});
		return sorted;
	}

	public ArrayList<Edge> getEdges()
	{
		return edges;
	}

	/**
	 * The node with the given token id, or null.
	 */
	public Node getNode(int id)
	{
		for (Node node : nodes)
			if (node.getId() == id)
				return node;
		return null;
	}

	/**
	 * The first node, in sentence order, whose word is name (ignoring case), or null.
	 */
	public Node getNode(String name)
	{
		if (name == null)
			return null;
		for (Node node : getSortedNodes())
			if (name.equalsIgnoreCase(node.getName()))
				return node;
		return null;
	}

	/**
	 * The first node, in sentence order, whose lemma is lemma (ignoring case), or null.
	 */
	public Node getStemmedNode(String lemma)
	{
		if (lemma == null)
			return null;
		for (Node node : getSortedNodes())
			if (lemma.equalsIgnoreCase(node.getLemmaWord()))
				return node;
		return null;
	}

	/**
	 * The dependents of node. A link of a node to itself is not counted.
	 */
	public ArrayList<Node> getChildren(Node node)
	{
		ArrayList<Node> children = new ArrayList<Node>();
		for (Edge edge : outFlow(node))
			if (!children.contains(edge.getChild()))
				children.add(edge.getChild());
		return children;
	}

	/**
	 * The governor of node. The root, linked to itself, is its own parent; a node no link ends in
	 * (or one not in the graph) has none: null.
	 */
	public Node getParent(Node node)
	{
		ArrayList<Edge> in = inFlow(node);
		if (!in.isEmpty())
			return in.get(0).getParent();
		for (Edge edge : edges)
			if (node != null && node.equals(edge.getChild()))
				return node;
		return null;
	}

	/**
	 * The edges that end in node, leaving out a link of the node to itself.
	 */
	public ArrayList<Edge> inFlow(Node node)
	{
		ArrayList<Edge> in = new ArrayList<Edge>();
		if (node == null)
			return in;
		for (Edge edge : edges)
			if (node.equals(edge.getChild()) && !node.equals(edge.getParent()))
				in.add(edge);
		return in;
	}

	/**
	 * The edges that start at node, leaving out a link of the node to itself.
	 */
	public ArrayList<Edge> outFlow(Node node)
	{
		ArrayList<Edge> out = new ArrayList<Edge>();
		if (node == null)
			return out;
		for (Edge edge : edges)
			if (node.equals(edge.getParent()) && !node.equals(edge.getChild()))
				out.add(edge);
		return out;
	}

	/**
	 * The label of the link between the two nodes, in either direction (n1 governing n2 is tried
	 * first), or null when they are not linked directly.
	 */
	public String getRelation(Node n1, Node n2)
	{
		if (n1 == null || n2 == null)
			return null;
		for (Edge edge : edges)
			if (n1.equals(edge.getParent()) && n2.equals(edge.getChild()))
				return edge.getRelation();
		for (Edge edge : edges)
			if (n2.equals(edge.getParent()) && n1.equals(edge.getChild()))
				return edge.getRelation();
		return null;
	}

	/**
	 * The nodes from start to end, both included, along the fewest links, following links in
	 * either direction. Empty when end cannot be reached; just start when both are the same.
	 */
	public List<Node> shortestPath(Node start, Node end)
	{
		LinkedList<Node> path = new LinkedList<Node>();
		if (start == null || end == null)
			return path;
		HashMap<Node, Node> previous = new HashMap<Node, Node>();
		LinkedList<Node> queue = new LinkedList<Node>();
		previous.put(start, start);
		queue.add(start);
		while (!queue.isEmpty())
		{
			Node current = queue.removeFirst();
			if (current.equals(end))
			{
				Node step = current;
				while (!step.equals(start))
				{
					path.addFirst(step);
					step = previous.get(step);
				}
				path.addFirst(start);
				return path;
			}
			ArrayList<Node> neighbours = getChildren(current);
			for (Edge edge : inFlow(current))
				neighbours.add(edge.getParent());
			for (Node neighbour : neighbours)
			{
				if (!previous.containsKey(neighbour))
				{
					previous.put(neighbour, current);
					queue.add(neighbour);
				}
			}
		}
		return path;
	}

	/**
	 * The head of the occurrence-th (counting from 0) appearance of concept in the sentence. A
	 * word of the concept matches a node by its word, its lemma or, given a wordnet, its noun base
	 * form. Of the matched words, the one whose governor lies outside the concept is the head;
	 * when there are several, the last. Null when the concept does not occur that often.
	 */
	public Node getHead(String concept, int occurrence, Wordnet wn)
	{
		if (concept == null)
			return null;
		String[] words = concept.trim().toLowerCase().split("[\\s_]+");
		if (words.length == 0 || words[0].length() == 0)
			return null;
		ArrayList<Node> sorted = getSortedNodes();
		int found = -1;
		for (int i = 0; i + words.length <= sorted.size(); i++)
		{
			ArrayList<Node> span = new ArrayList<Node>();
			for (int k = 0; k < words.length; k++)
			{
				Node node = sorted.get(i + k);
				if (!matches(node, words[k], wn))
					break;
				span.add(node);
			}
			if (span.size() == words.length)
			{
				found++;
				if (found == occurrence)
					return spanHead(span);
			}
		}
		return null;
	}

	/**
	 * The head of the first run of nodes whose lemmas (or words) are the words of lemma, or null.
	 */
	public Node getHead(ArrayList<Node> nodeList, String lemma)
	{
		if (lemma == null || nodeList == null)
			return null;
		String[] words = lemma.trim().toLowerCase().split("[\\s_]+");
		if (words.length == 0 || words[0].length() == 0)
			return null;
		for (int i = 0; i + words.length <= nodeList.size(); i++)
		{
			ArrayList<Node> span = new ArrayList<Node>();
			for (int k = 0; k < words.length; k++)
			{
				Node node = nodeList.get(i + k);
				if (!matches(node, words[k], null))
					break;
				span.add(node);
			}
			if (span.size() == words.length)
				return spanHead(span);
		}
		return null;
	}

	private boolean matches(Node node, String word, Wordnet wn)
	{
		if (node.getName() == null)
			return false;
		String name = node.getName().toLowerCase();
		if (name.equals(word) || name.replace('_', ' ').equals(word))
			return true;
		if (node.getLemmaWord() != null && node.getLemmaWord().equalsIgnoreCase(word))
			return true;
		if (wn != null)
		{
			String base = wn.getBaseForm(name, "noun");
			String wordBase = wn.getBaseForm(word, "noun");
			if (base != null && (base.equals(word) || base.equals(wordBase)))
				return true;
		}
		return false;
	}

	// the word of span whose governor is not in span (or that is the root); the last such word
	private Node spanHead(ArrayList<Node> span)
	{
		Node head = span.get(span.size() - 1);
		for (Node node : span)
		{
			Node parent = getParent(node);
			if (parent == null || parent.equals(node) || !span.contains(parent))
				head = node;
		}
		return head;
	}
}
