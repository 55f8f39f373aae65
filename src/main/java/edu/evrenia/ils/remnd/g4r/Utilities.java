package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.farsi.PerStem;
import edu.evrenia.ils.remnd.util.PorterStemmer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.tartarus.snowball.SnowballStemmer;
import org.tartarus.snowball.ext.russianStemmer;
import org.tartarus.snowball.ext.spanishStemmer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers of the GUI: stemming in the current language, the HTML colouring of words in the
 * result panes, the store of mapping votes (concept`element to MapNode), and the concept graph that
 * starts from a GEXF template and is written out as GEXF.
 */
public class Utilities {

	/** The graph every Submit starts from; a missing file gives an empty graph. */
	private static final String GRAPH_TEMPLATE = "./data/DEMO/graph_template.gexf";

	private static String language = "english";
	private static PorterStemmer porterStemmer = new PorterStemmer();
	private static spanishStemmer esStemmer = new spanishStemmer();
	private static russianStemmer ruStemmer = new russianStemmer();
	private static PerStem faStemmer = new PerStem();

	// mappings: label "concept`element" -> votes
	private static LinkedHashMap<String, MapNode> mapNodes = new LinkedHashMap<String, MapNode>();

	// graph: nodes by label, edges in the order entered
	private static LinkedHashMap<String, GraphNode> nodes = new LinkedHashMap<String, GraphNode>();
	private static ArrayList<GraphEdge> edges = new ArrayList<GraphEdge>();
	private static int nextId = 0;
	/** -1: an edge entered again gains 1 in weight; otherwise new edges take this weight. */
	private static int edgeWeight = -1;
	private static boolean edgeColoring = false;

	public static void setLanguage(String lang) {
		language = lang;
	}

	/* ---------------------------------------------------------------- stemming */

	/**
	 * The stem of one word in the current language. A word the stemmer cannot take (empty, or
	 * holding punctuation or digits) comes back as it is, in lower case.
	 */
	public static String stem(String word) {
		return stemWord(word, language);
	}

	/**
	 * Stems every whitespace-separated token in the current language and joins them with single
	 * spaces, one stem a token and in the same order. Characters other than letters are dropped
	 * before stemming; a token with no letters stays as it is.
	 */
	public static String stemSentence(String sentence) {
		if (sentence == null) {
			return "";
		}
		String[] tokens = sentence.trim().split("\\s+");
		if (language.equalsIgnoreCase("farsi")) {
			// perstem takes the whole line at once and answers one stem a token
			String[] stems = stemFaWord(sentence.trim()).split("\\s+");
			if (stems.length == tokens.length) {
				return join(stems);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String t : tokens) {
			if (t.isEmpty()) {
				continue;
			}
			String letters = t.replaceAll("[^\\p{L}\\p{M}\\u200c]", "");
			String s = letters.isEmpty() ? t : stemWord(letters, language);
			if (s.isEmpty()) {
				s = t;
			}
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	public static String stemEsWord(String word) {
		return snowball(esStemmer, word);
	}

	/**
	 * Stems a Russian word with the stemmer of the given language.
	 */
	public static String stemRuWord(String word, String lang) {
		return stemWord(word, lang);
	}

	/**
	 * Farsi stem through perstem; a line of several words gives their stems, space-separated.
	 */
	public static String stemFaWord(String word) {
		if (word == null || word.trim().isEmpty()) {
			return "";
		}
		String s = faStemmer.getStem(word.trim());
		return s.trim().isEmpty() ? word.trim() : s.trim();
	}

	private static String stemWord(String word, String lang) {
		if (word == null || word.isEmpty()) {
			return "";
		}
		if (lang.equalsIgnoreCase("spanish")) {
			return snowball(esStemmer, word);
		}
		if (lang.equalsIgnoreCase("russian")) {
			return snowball(ruStemmer, word);
		}
		if (lang.equalsIgnoreCase("farsi")) {
			return stemFaWord(word);
		}
		String s = porterStemmer.stem(word);
		if (s.equals(PorterStemmer.INVALID_TERM)) {
			return word.toLowerCase();
		}
		return s;
	}

	private static String snowball(SnowballStemmer stemmer, String word) {
		if (word == null || word.isEmpty()) {
			return "";
		}
		synchronized (stemmer) {
			stemmer.setCurrent(word.toLowerCase());
			stemmer.stem();
			return stemmer.getCurrent();
		}
	}

	private static String join(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(p);
		}
		return sb.toString();
	}

	/* ---------------------------------------------------------------- HTML colouring */

	/** Wraps the text in a font tag of the given colour (an HTML colour name or #rrggbb). */
	public static String makeColorWord(String word, String color) {
		if (word == null) {
			return null;
		}
		return "<FONT COLOR=\"" + color + "\">" + word + "</FONT>";
	}

	public static String makeRedWord(String word) {
		return makeColorWord(word, "RED");
	}

	public static String makeBlueWord(String word) {
		return makeColorWord(word, "BLUE");
	}

	public static String makeGreenWord(String word) {
		return makeColorWord(word, "GREEN");
	}

	/** Passage text: plain black. */
	public static String makePasWord(String word) {
		return makeColorWord(word, "BLACK");
	}

	/** Relation words, in the colour of the "Relation words" legend. */
	public static String makeRelWord(String word) {
		return "<b>" + makeColorWord(word, "#005B00") + "</b>";
	}

	/** Concept words, in the colour of the "Concept words" legend. */
	public static String makeConceptWord(String word) {
		return "<b>" + makeColorWord(word, "#8F0222") + "</b>";
	}

	/** High-imageability words. */
	public static String makeImgWord(String word) {
		return "<u>" + makeColorWord(word, "#0000CC") + "</u>";
	}

	/** High-concreteness words. */
	public static String makeConcreWord(String word) {
		return "<i>" + makeColorWord(word, "#CC6600") + "</i>";
	}

	/** Words that are none of the above: grey. */
	public static String makeFilteredWord(String word) {
		return makeColorWord(word, "#999999");
	}

	public static String makeSourceCSS(String text) {
		return "<b>" + makeColorWord(text, "#1F4E9A") + "</b>";
	}

	public static String makeFrequencyCSS(String text) {
		return makeColorWord(text, "#6B3FA0");
	}

	/**
	 * Colours the part-of-speech tag of every word/TAG token by its class (nouns blue, verbs
	 * green, adjectives orange, others grey); text without tags stays as it is.
	 */
	public static String makePathCSS(String path) {
		if (path == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String[] tokens = path.split(" ", -1);
		for (int i = 0; i < tokens.length; i++) {
			String t = tokens[i];
			int slash = t.lastIndexOf('/');
			if (slash > 0 && slash < t.length() - 1 && Character.isLetter(t.charAt(slash + 1))) {
				String tag = t.substring(slash + 1);
				String color = "GRAY";
				switch (Character.toUpperCase(tag.charAt(0))) {
				case 'N':
					color = "BLUE";
					break;
				case 'V':
					color = "GREEN";
					break;
				case 'J':
				case 'A':
					color = "#CC6600";
					break;
				default:
					break;
				}
				t = t.substring(0, slash + 1) + makeColorWord(tag, color);
			}
			if (i > 0) {
				sb.append(" ");
			}
			sb.append(t);
		}
		return sb.toString();
	}

	/**
	 * Marks green every passage token whose stem is the stem of a word of the path ("n:" prefix,
	 * "word/TAG" tokens, CONCEPT tokens skipped). Tokens already marked up stay as they are.
	 */
	public static ArrayList<String> makeGreen(String[] tokens, String path) {
		ArrayList<String> pathStems = new ArrayList<String>();
		String p = path.replace("<br>", " ");
		int colon = p.indexOf(":");
		if (colon >= 0 && p.substring(0, colon).trim().matches("\\d+")) {
			p = p.substring(colon + 1);
		}
		for (String pt : p.trim().split("\\s+")) {
			if (pt.isEmpty() || pt.contains("CONCEPT")) {
				continue;
			}
			int slash = pt.indexOf("/");
			String w = slash > 0 ? pt.substring(0, slash) : pt;
			w = w.replaceAll("[^\\p{L}\\p{M}\\u200c]", "");
			if (w.length() > 0) {
				pathStems.add(stem(w).toLowerCase());
			}
		}
		ArrayList<String> retval = new ArrayList<String>();
		for (String t : tokens) {
			String letters = t.replaceAll("[^\\p{L}\\p{M}\\u200c]", "");
			if (!t.contains("<") && letters.length() > 0 && pathStems.contains(stem(letters).toLowerCase())) {
				retval.add(makeGreenWord(t));
			} else {
				retval.add(t);
			}
		}
		return retval;
	}

	/** The number before the first colon of "k: element". */
	public static int getNum(String s) {
		return Integer.parseInt(s.substring(0, s.indexOf(":")).trim());
	}

	/** 1 positive, 0 neutral, -1 negative (the votes MapNode counts). */
	public static String SetLM4Affect(int affect) {
		switch (affect) {
		case 1:
			return "Affect: Positive";
		case 0:
			return "Affect: Neutral";
		case -1:
			return "Affect: Negative";
		default:
			return "Affect: Need more data to determine.";
		}
	}

	/** 1 high, 0 low. */
	public static String SetLM4Force(int force) {
		switch (force) {
		case 1:
			return "Force: High";
		case 0:
			return "Force: Low";
		default:
			return "Force: Need more data to determine.";
		}
	}

	/* ---------------------------------------------------------------- mappings */

	private static MapNode mapNode(String label) {
		MapNode mn = mapNodes.get(label);
		if (mn == null) {
			mn = new MapNode(label);
			mn.setIndex(mapNodes.size());
			mapNodes.put(label, mn);
		}
		return mn;
	}

	public static void addAffect(String label, String affect) {
		mapNode(label).addAffect(affect);
	}

	public static void addForce(String label, String force) {
		mapNode(label).addForce(force);
	}

	public static void addRelationType(String label, String type) {
		mapNode(label).addRelationType(type);
	}

	/** The mapping nodes in the order they were first voted for. */
	public static ArrayList<MapNode> getnodes() {
		ArrayList<MapNode> retval = new ArrayList<MapNode>(mapNodes.values());
		Collections.sort(retval);
		return retval;
	}

	public static void resetMappings() {
		mapNodes = new LinkedHashMap<String, MapNode>();
	}

	/* ---------------------------------------------------------------- graph */

	private static class GraphNode {
		String id;
		String label;
		boolean isNew;
		int distance = -1;

		GraphNode(String id, String label, boolean isNew) {
			this.id = id;
			this.label = label;
			this.isNew = isNew;
		}
	}

	private static class GraphEdge {
		GraphNode source;
		GraphNode target;
		double weight;
		boolean colored;

		GraphEdge(GraphNode source, GraphNode target, double weight, boolean colored) {
			this.source = source;
			this.target = target;
			this.weight = weight;
			this.colored = colored;
		}
	}

	/**
	 * Starts the graph again from the template (GEXF nodes and edges); whatever was entered before
	 * is dropped. Edge weight and colouring go back to their defaults.
	 */
	public static void readGraphTemplate() {
		nodes = new LinkedHashMap<String, GraphNode>();
		edges = new ArrayList<GraphEdge>();
		nextId = 0;
		edgeWeight = -1;
		edgeColoring = false;
		File f = new File(GRAPH_TEMPLATE);
		if (!f.exists()) {
			System.err.println("No graph template at " + GRAPH_TEMPLATE + ", starting from an empty graph.");
			return;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
			HashMap<String, GraphNode> byId = new HashMap<String, GraphNode>();
			NodeList nl = doc.getElementsByTagName("node");
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String id = e.getAttribute("id");
				String label = e.hasAttribute("label") ? e.getAttribute("label") : id;
				GraphNode n = new GraphNode(id, label, false);
				byId.put(id, n);
				nodes.put(label, n);
			}
			NodeList el = doc.getElementsByTagName("edge");
			for (int i = 0; i < el.getLength(); i++) {
				Element e = (Element) el.item(i);
				GraphNode s = byId.get(e.getAttribute("source"));
				GraphNode t = byId.get(e.getAttribute("target"));
				if (s == null || t == null) {
					continue;
				}
				double w = e.hasAttribute("weight") ? Double.parseDouble(e.getAttribute("weight")) : 1.0;
				edges.add(new GraphEdge(s, t, w, false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean nodeExists(String label) {
		return nodes.containsKey(label);
	}

	/** Adds a node marked new, unless one with this label is there already. */
	public static void enterNewNode(String label) {
		node(label);
	}

	private static GraphNode node(String label) {
		GraphNode n = nodes.get(label);
		if (n == null) {
			String id;
			do {
				id = "n" + nextId++;
			} while (idTaken(id));
			n = new GraphNode(id, label, true);
			nodes.put(label, n);
		}
		return n;
	}

	private static boolean idTaken(String id) {
		for (GraphNode n : nodes.values()) {
			if (n.id.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a directed edge from one label to the other, adding missing nodes as new ones. With no
	 * weight set, an edge entered again gains 1 in weight; with setEdgeWeight the edge takes that
	 * weight.
	 */
	public static void enterNewEdges(String from, String to) {
		GraphNode s = node(from);
		GraphNode t = node(to);
		for (GraphEdge e : edges) {
			if (e.source == s && e.target == t) {
				e.weight = edgeWeight < 0 ? e.weight + 1 : edgeWeight;
				e.colored = e.colored || edgeColoring;
				return;
			}
		}
		edges.add(new GraphEdge(s, t, edgeWeight < 0 ? 1 : edgeWeight, edgeColoring));
	}

	public static void setEdgeWeight(int weight) {
		edgeWeight = weight;
	}

	public static void resetEdgeWeight() {
		edgeWeight = -1;
	}

	/** New edges are drawn in colour while this is on. */
	public static void setEdgeColoring(boolean coloring) {
		edgeColoring = coloring;
	}

	/**
	 * Marks every node that lies within the given number of steps (edges either way) of a new
	 * node with that distance; the writer colours them by it. Other nodes are left unmarked.
	 */
	public static void showDistanceToNewNodes(int maxDistance) {
		LinkedList<GraphNode> queue = new LinkedList<GraphNode>();
		for (GraphNode n : nodes.values()) {
			n.distance = -1;
			if (n.isNew) {
				n.distance = 0;
				queue.add(n);
			}
		}
		while (!queue.isEmpty()) {
			GraphNode n = queue.removeFirst();
			if (n.distance >= maxDistance) {
				continue;
			}
			for (GraphEdge e : edges) {
				GraphNode other = e.source == n ? e.target : (e.target == n ? e.source : null);
				if (other != null && other.distance < 0) {
					other.distance = n.distance + 1;
					queue.add(other);
				}
			}
		}
	}

	/** Writes the whole graph, template and new parts, as GEXF 1.2 to the given file. */
	public static void writeNewGexf(String fileName) {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8")) {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			w.write("<gexf xmlns=\"http://www.gexf.net/1.2draft\" xmlns:viz=\"http://www.gexf.net/1.2draft/viz\" version=\"1.2\">\n");
			w.write("  <graph mode=\"static\" defaultedgetype=\"directed\">\n");
			w.write("    <attributes class=\"node\">\n");
			w.write("      <attribute id=\"0\" title=\"new\" type=\"boolean\"/>\n");
			w.write("      <attribute id=\"1\" title=\"distance\" type=\"integer\"/>\n");
			w.write("    </attributes>\n");
			w.write("    <nodes>\n");
			for (GraphNode n : nodes.values()) {
				w.write("      <node id=\"" + xml(n.id) + "\" label=\"" + xml(n.label) + "\">\n");
				w.write("        <attvalues>\n");
				w.write("          <attvalue for=\"0\" value=\"" + n.isNew + "\"/>\n");
				w.write("          <attvalue for=\"1\" value=\"" + n.distance + "\"/>\n");
				w.write("        </attvalues>\n");
				if (n.distance == 0) {
					w.write("        <viz:color r=\"220\" g=\"20\" b=\"60\"/>\n");
				} else if (n.distance > 0) {
					w.write("        <viz:color r=\"255\" g=\"140\" b=\"0\"/>\n");
				}
				w.write("      </node>\n");
			}
			w.write("    </nodes>\n");
			w.write("    <edges>\n");
			int id = 0;
			for (GraphEdge e : edges) {
				w.write("      <edge id=\"" + id++ + "\" source=\"" + xml(e.source.id) + "\" target=\"" + xml(e.target.id)
						+ "\" weight=\"" + e.weight + "\"");
				if (e.colored) {
					w.write(">\n        <viz:color r=\"0\" g=\"128\" b=\"0\"/>\n      </edge>\n");
				} else {
					w.write("/>\n");
				}
			}
			w.write("    </edges>\n");
			w.write("  </graph>\n");
			w.write("</gexf>\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
