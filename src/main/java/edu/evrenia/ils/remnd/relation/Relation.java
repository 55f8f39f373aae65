package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * A target relation found in a passage: the word (relation node) that a target concept's head is
 * linked to in the sentence's dependency graph, with the path between them, the instance it came
 * from, and the relation word's imageability and concreteness.
 *
 * Text forms: a node is written "word/TAG", the concept head "CONCEPT/TAG"; pathAndRels() is the
 * path so written, getRelPhrase() the relation words so written.
 */
public class Relation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final String CONCEPT = "CONCEPT";

	private HashSet comm_verbs_ = null;  // most frequent (common) verbs
	private ArrayList<String> ttopics_ = null;  // topic terms of the target concepts

	// Imageability/concreteness scorers: not stored with the relation.
	private transient ExtImgbilityAndCcrness eic_ = null;
	private transient RUExtImgbilityAndCcrness ru_eic_ = null;
	private transient FAExtImgbilityAndCcrness fa_eic_ = null;

	private String concept = null;
	private Node conceptHead = null;
	private Graph tree = null;
	private TargetInstance instance = null;
	private String name = null;
	private String nameLemma = null;
	private Node nameNode = null;
	private Node oriNode = null;
	private String tcContext = null;
	private String type = null;
	private String domain = null;
	private Path path = new Path();

	private boolean filtered = false;
	private boolean forGovTest = true;
	private boolean neighbour = false;
	private boolean inTop3Clusters = false;

	private int relationID = -1;
	private int passageID = -1;

	private double relImg = -1.0;
	private double relCon = -1.0;
	private ArrayList<String> highImg = new ArrayList<String>();
	private ArrayList<String> highCon = new ArrayList<String>();
	private ArrayList<Node> highICs = new ArrayList<Node>();

	/**
	 * Spanish: the scores come from the repository's Spanish tables.
	 */
	public Relation(HashSet comm_verbs, ArrayList<String> ttopics)
	{
		this.comm_verbs_ = comm_verbs;
		this.ttopics_ = ttopics;
	}

	public Relation(HashSet comm_verbs, ArrayList<String> ttopics, ExtImgbilityAndCcrness eic)
	{
		this(comm_verbs, ttopics);
		this.eic_ = eic;
	}

	public Relation(HashSet comm_verbs, ArrayList<String> ttopics, RUExtImgbilityAndCcrness ru_eic)
	{
		this(comm_verbs, ttopics);
		this.ru_eic_ = ru_eic;
	}

	public Relation(HashSet comm_verbs, ArrayList<String> ttopics, FAExtImgbilityAndCcrness fa_eic)
	{
		this(comm_verbs, ttopics);
		this.fa_eic_ = fa_eic;
	}

	// ---------------------------------------------------------------- nodes and path

	/**
	 * The relation node: the node the relation was found at.
	 */
	public Node getRelNode()
	{
		if (nameNode != null)
			return nameNode;
		ArrayList<Node> nodes = getRelNodes();
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	/**
	 * The nodes of the relation's words, in sentence order. Each word of the name is the
	 * relation node when it is that node's word, else the graph's node of that word nearest to
	 * the relation node (the concept head never counts). With none found, the relation node.
	 */
	public ArrayList<Node> getRelNodes()
	{
		ArrayList<Node> nodes = new ArrayList<Node>();
		if (name != null)
		{
			for (String word : name.trim().split("\\s+"))
			{
				Node node = null;
				if (nameNode != null && word.equalsIgnoreCase(nameNode.getName()))
					node = nameNode;
				else if (tree != null)
					node = nearestNode(word);
				if (node != null && !nodes.contains(node))
					nodes.add(node);
			}
		}
		if (nodes.isEmpty() && nameNode != null)
			nodes.add(nameNode);
		sortById(nodes);
		return nodes;
	}

	// the graph's node of word closest to the relation node (or concept head), not the head itself
	private Node nearestNode(String word)
	{
		Node anchor = nameNode != null ? nameNode : conceptHead;
		Node best = null;
		for (Node node : tree.getNodes())
		{
			if (!word.equalsIgnoreCase(node.getName()) || node.equals(conceptHead))
				continue;
			if (best == null || (anchor != null
					&& Math.abs(node.getId() - anchor.getId()) < Math.abs(best.getId() - anchor.getId())))
				best = node;
		}
		return best;
	}

	/**
	 * Keeps the path and tells whether it is usable: it must link the concept head to a different
	 * relation node, holding both.
	 */
	public boolean setPath(Path path)
	{
		this.path = path;
		Node rel = getRelNode();
		if (path == null || path.isEmpty() || rel == null || conceptHead == null)
			return false;
		if (rel.equals(conceptHead))
			return false;
		return path.contains(conceptHead) && path.contains(rel);
	}

	public ArrayList<Node> getPath()
	{
		return path;
	}

	/**
	 * Puts the nodes of path in sentence order.
	 */
	public void sort(Path path)
	{
		sortById(path);
	}

	private static void sortById(ArrayList<Node> nodes)
	{
		Collections.sort(nodes, new Comparator<Node>() {
			public int compare(Node n1, Node n2)
			{
				return Integer.compare(n1.getId(), n2.getId());
			}
		});
	}

	/**
	 * The path's nodes, as a new Path, with the relation's own words added where the path misses
	 * them, the whole in sentence order (by word id) whatever order the path was collected in.
	 * Empty when no path was set.
	 */
	public Path pathAndRelsNodes()
	{
		Path nodes = new Path();
		if (path == null || path.isEmpty())
			return nodes;
		nodes.addAll(path);
		for (Node node : getRelNodes())
		{
			if (!nodes.contains(node))
				nodes.add(node);
		}
		sortById(nodes);
		return nodes;
	}

	/**
	 * The pattern of the relation: the words of pathAndRelsNodes() as "word/TAG", separated by
	 * single spaces, the concept head written "CONCEPT/TAG". For example "CONCEPT/NNS raise/VBD".
	 */
	public String pathAndRels()
	{
		return phrase(pathAndRelsNodes(), true, false);
	}

	/**
	 * The relation words as "word/TAG" in sentence order, e.g. "rising/VBG gap/NN".
	 */
	public String getRelPhrase()
	{
		return phrase(getRelNodes(), false, false);
	}

	/**
	 * The words of the name exactly as they stand in it, each as "word/TAG" with the tag of its
	 * node (of the relation node when it has none).
	 */
	public String getExactRelPhrase()
	{
		return exactPhrase(false);
	}

	/**
	 * As getExactRelPhrase, with only the first letter of each tag: "raise/V tax/N".
	 */
	public String getExactRelPhraseW1POS()
	{
		return exactPhrase(true);
	}

	/**
	 * The pattern's words in word (sentence) order, the concept head written "CONCEPT/TAG".
	 */
	public String getRelPhraseWO()
	{
		Path nodes = pathAndRelsNodes();
		sortById(nodes);
		return phrase(nodes, true, false);
	}

	private String exactPhrase(boolean firstLetter)
	{
		if (name == null)
			return "";
		ArrayList<Node> nodes = getRelNodes();
		Node rel = getRelNode();
		StringBuilder sb = new StringBuilder();
		for (String word : name.trim().split("\\s+"))
		{
			String pos = rel == null ? "" : rel.getPos();
			for (Node node : nodes)
				if (word.equalsIgnoreCase(node.getName()))
				{
					pos = node.getPos();
					break;
				}
			if (sb.length() > 0)
				sb.append(' ');
			sb.append(word).append('/').append(tag(pos, firstLetter));
		}
		return sb.toString();
	}

	// "word/TAG word/TAG ..."; with concept, the concept head is written CONCEPT/TAG
	private String phrase(ArrayList<Node> nodes, boolean concept, boolean firstLetter)
	{
		StringBuilder sb = new StringBuilder();
		for (Node node : nodes)
		{
			if (sb.length() > 0)
				sb.append(' ');
			String word = (concept && node.equals(conceptHead)) ? CONCEPT : node.getName();
			sb.append(word).append('/').append(tag(node.getPos(), firstLetter));
		}
		return sb.toString();
	}

	private static String tag(String pos, boolean firstLetter)
	{
		if (pos == null)
			return "";
		return (firstLetter && pos.length() > 1) ? pos.substring(0, 1) : pos;
	}

	/**
	 * The id of the relation node's governor in the sentence, or -1.
	 */
	public int getGovId()
	{
		Node rel = getRelNode();
		if (tree == null || rel == null)
			return -1;
		Node gov = tree.getParent(rel);
		return gov == null ? -1 : gov.getId();
	}

	// ---------------------------------------------------------------- checks

	/**
	 * True when the relation cannot stand as one: no relation word, a word without letters, the
	 * concept head itself, or one of the target topic terms.
	 */
	public boolean badRelation()
	{
		Node rel = getRelNode();
		if (rel == null || name == null)
			return true;
		if (!name.matches("(?s).*\\p{L}.*"))
			return true;
		if (conceptHead != null && rel.equals(conceptHead))
			return true;
		if (ttopics_ != null && (ttopics_.contains(name.toLowerCase()) || ttopics_.contains(nameLemma)))
			return true;
		return false;
	}

	/**
	 * Looks further at a relation whose word is a common verb: such a verb says little alone, so
	 * the relation holds only when another noun, verb or adjective of its pattern carries it and
	 * none of these is a target topic term. Any other relation holds.
	 */
	public boolean probeMore(Wordnet wn)
	{
		Node rel = getRelNode();
		if (rel == null)
			return false;
		String lemma = baseForm(nameLemma != null ? nameLemma : rel.getLemmaWord() != null ? rel.getLemmaWord() : rel.getName(), rel.getPos(), wn);
		if (comm_verbs_ == null || lemma == null || !comm_verbs_.contains(lemma.toLowerCase()))
			return true;
		boolean carried = false;
		for (Node node : pathAndRelsNodes())
		{
			if (node.equals(rel) || node.equals(conceptHead) || node.getPos() == null)
				continue;
			if (!node.getPos().startsWith("N") && !node.getPos().startsWith("V") && !node.getPos().startsWith("J"))
				continue;
			String bf = baseForm(node.getLemmaWord() != null ? node.getLemmaWord() : node.getName(), node.getPos(), wn);
			if (ttopics_ != null && bf != null && ttopics_.contains(bf.toLowerCase()))
				return false;
			carried = true;
		}
		return carried;
	}

	private static String baseForm(String word, String pos, Wordnet wn)
	{
		if (word == null || wn == null || pos == null)
			return word;
		String bf = wn.getBaseForm(word.toLowerCase(), pos.startsWith("V") ? "verb" : pos.startsWith("J") ? "adjective" : "noun");
		return bf == null ? word : bf;
	}

	/**
	 * True when the relation word is a noun possessing or possessed by the concept: "the
	 * concept's noun" (a "poss" link or "'s" between them) or "noun of/de the concept".
	 */
	public boolean isPossessive()
	{
		Node rel = getRelNode();
		if (rel == null || conceptHead == null || rel.getPos() == null || !rel.getPos().startsWith("N"))
			return false;
		if (tree != null)
		{
			String link = tree.getRelation(conceptHead, rel);
			if (link != null && link.startsWith("poss"))
				return true;
		}
		int low = Math.min(rel.getId(), conceptHead.getId());
		int high = Math.max(rel.getId(), conceptHead.getId());
		for (Node node : pathAndRelsNodes())
		{
			if (node.getId() <= low || node.getId() >= high || node.getName() == null)
				continue;
			String word = node.getName();
			if (rel.getId() < conceptHead.getId() && (word.equalsIgnoreCase("of") || word.equalsIgnoreCase("de")))
				return true;
			if (conceptHead.getId() < rel.getId() && word.equalsIgnoreCase("'s"))
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- imageability, concreteness

	/**
	 * Scores the relation word's imageability and concreteness with the relation's scorer. The
	 * word is the lemma tried with the word's own part of speech, then as noun, verb and
	 * adjective, then the surface word the same way; the first positive score counts, else the
	 * score stays -1. The word is the original node's when one was given, else the relation
	 * node's.
	 */
	public void calRelIC()
	{
		Node node = oriNode != null ? oriNode : getRelNode();
		if (node == null)
			return;
		String lemma = nameLemma != null ? nameLemma : node.getLemmaWord();
		String surface = node.getName();
		String pos = "n";
		if (node.getPos() != null && node.getPos().length() > 0)
		{
			pos = node.getPos().substring(0, 1).toLowerCase();
			if (pos.equals("j"))
				pos = "a";
		}
		String[] words = {lemma, surface == null ? null : surface.toLowerCase()};
		relImg = -1.0;
		relCon = -1.0;
		for (String word : words)
		{
			if (word == null)
				continue;
			for (String p : new String[] {pos, "n", "v", "a"})
			{
				if (relImg <= 0)
					relImg = score(word, p, true);
				if (relCon <= 0)
					relCon = score(word, p, false);
			}
			if (relImg > 0 && relCon > 0)
				break;
		}
		if (relImg <= 0)
			relImg = -1.0;
		if (relCon <= 0)
			relCon = -1.0;
	}

	private double score(String word, String pos, boolean img)
	{
		Double value = null;
		if (eic_ != null)
		{
			value = img ? eic_.getExtImageability(word, pos, eic_.HYPOONESYNSETNEW)
					: eic_.getExtConcreteneess(word, pos, eic_.HYPOONESYNSETNEW);
		}
		else if (ru_eic_ != null)
		{
			value = img ? ru_eic_.getExtImageability(word, pos) : ru_eic_.getExtConcreteneess(word, pos);
		}
		else if (fa_eic_ != null)
		{
			value = img ? fa_eic_.getExtImageability(word, pos) : fa_eic_.getExtConcreteneess(word, pos);
		}
		else if (Repository.ready())
		{
			value = img ? Repository.getSpImageability(word, pos) : Repository.getSpConcreteness(word, pos);
		}
		return value == null ? -1.0 : value;
	}

	/**
	 * Drops the Farsi scorer, which holds a database connection, so the relation can be written
	 * out.
	 */
	public void removeFaEIC()
	{
		fa_eic_ = null;
	}

	public double getRelImg()
	{
		return relImg;
	}

	public double getRelCon()
	{
		return relCon;
	}

	public ArrayList<String> getHighImg()
	{
		return highImg;
	}

	public void setHighImg(ArrayList<String> highImg)
	{
		this.highImg = highImg;
	}

	public ArrayList<String> getHighCon()
	{
		return highCon;
	}

	public void setHighCon(ArrayList<String> highCon)
	{
		this.highCon = highCon;
	}

	public ArrayList<Node> getHighICs()
	{
		return highICs;
	}

	public void setHighICs(ArrayList<Node> highICs)
	{
		this.highICs = highICs;
	}

	// ---------------------------------------------------------------- plain members

	public String getConcept()
	{
		return concept;
	}

	public void setConcept(String concept)
	{
		this.concept = concept;
	}

	public Node getConceptHead()
	{
		return conceptHead;
	}

	public void setConceptHead(Node conceptHead)
	{
		this.conceptHead = conceptHead;
	}

	public void setTree(Graph tree)
	{
		this.tree = tree;
	}

	public TargetInstance getInstance()
	{
		return instance;
	}

	public void setInstance(TargetInstance instance)
	{
		this.instance = instance;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNameLemma()
	{
		return nameLemma;
	}

	public void setNameLemma(String nameLemma)
	{
		this.nameLemma = nameLemma;
	}

	public void setNameNode(Node nameNode)
	{
		this.nameNode = nameNode;
	}

	public void setOriNode(Node oriNode)
	{
		this.oriNode = oriNode;
	}

	public void setTcContext(String tcContext)
	{
		this.tcContext = tcContext;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public boolean isFiltered()
	{
		return filtered;
	}

	public void setFiltered(boolean filtered)
	{
		this.filtered = filtered;
	}

	public boolean isForGovTest()
	{
		return forGovTest;
	}

	public void setForGovTest(boolean forGovTest)
	{
		this.forGovTest = forGovTest;
	}

	public boolean isNeighbour()
	{
		return neighbour;
	}

	public void setIsNeighbour(boolean neighbour)
	{
		this.neighbour = neighbour;
	}

	public void setIsInTop3Clusters(boolean inTop3Clusters)
	{
		this.inTop3Clusters = inTop3Clusters;
	}

	public int getRelationID()
	{
		return relationID;
	}

	public void setRelationID(int relationID)
	{
		this.relationID = relationID;
	}

	public int getPassageID()
	{
		return passageID;
	}

	public void setPassageID(int passageID)
	{
		this.passageID = passageID;
	}

	public void setTTopics(ArrayList<String> ttopics)
	{
		this.ttopics_ = ttopics;
	}

	public void setCommonVerbs(HashSet comm_verbs)
	{
		this.comm_verbs_ = comm_verbs;
	}

	// ---------------------------------------------------------------- equality and text

	/**
	 * The same relation: the same instance, concept head, relation node and name.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof Relation))
			return false;
		Relation other = (Relation) o;
		return instance == other.instance && same(conceptHead, other.conceptHead)
				&& same(getRelNode(), other.getRelNode()) && same(name, other.name);
	}

	private static boolean same(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}

	/**
	 * One field a line: "Target concept: ", "Sentence with concept: " (the instance's sentence),
	 * "Relation Name: ", "Relation Lemma: ", "Relation Type: ", "TcContext: ", "path: "
	 * (pathAndRels), "Relation Phrase: ", "Imageability: ", "Concreteness: ".
	 */
	@Override
	public String toString()
	{
		return text(pathAndRels());
	}

	/**
	 * As toString, with the concept head written as its own word in the path line.
	 */
	public String toStringWithOriginalHead()
	{
		return text(phrase(pathAndRelsNodes(), false, false));
	}

	private String text(String pathLine)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Target concept: ").append(concept).append('\n');
		sb.append("Sentence with concept: ").append(instance == null ? null : instance.getSentence()).append('\n');
		sb.append("Relation Name: ").append(name).append('\n');
		sb.append("Relation Lemma: ").append(nameLemma).append('\n');
		sb.append("Relation Type: ").append(type).append('\n');
		sb.append("TcContext: ").append(tcContext).append('\n');
		sb.append("path: ").append(pathLine).append('\n');
		sb.append("Relation Phrase: ").append(getRelPhrase()).append('\n');
		sb.append("Imageability: ").append(relImg).append('\n');
		sb.append("Concreteness: ").append(relCon).append('\n');
		return sb.toString();
	}
}
