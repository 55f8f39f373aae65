package edu.evrenia.ils.remnd.relation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A word of a sentence's dependency graph: its token position (id), surface form (name), tag
 * (pos) and lemma, with the edges to its dependents (adjacencies).
 */
public class Node implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id;  // token position in the sentence
	private String name;  // surface word
	private String pos;  // part of speech tag
	private String lemmaWord = null;  // base form, set by the parser or the extractor
	private String wholePhrase = null;  // multi-word relation this word heads, if any
	private ArrayList<Edge> adjacencies = new ArrayList<Edge>();  // edges to the dependents

	public Node(int id, String name, String pos)
	{
		this.id = id;
		this.name = name;
		this.pos = pos;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getPos()
	{
		return pos;
	}

	public String getLemmaWord()
	{
		return lemmaWord;
	}

	public void setLemmaWord(String lemmaWord)
	{
		this.lemmaWord = lemmaWord;
	}

	public String getWholePhrase()
	{
		return wholePhrase;
	}

	public void setWholePhrase(String wholePhrase)
	{
		this.wholePhrase = wholePhrase;
	}

	/**
	 * The edges from this node to its dependents, in the order the graph received them. A root
	 * linked to itself holds that self edge too.
	 */
	public ArrayList<Edge> getAdjacencies()
	{
		return adjacencies;
	}

	/**
	 * True when the word is the given string, ignoring case.
	 */
	public boolean equal(String word)
	{
		return name != null && name.equalsIgnoreCase(word);
	}

	/**
	 * Two nodes are the same word when they stand at the same position with the same name.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof Node))
			return false;
		Node other = (Node) o;
		if (id != other.id)
			return false;
		return name == null ? other.name == null : name.equals(other.name);
	}

	@Override
	public int hashCode()
	{
		return 31 * id + (name == null ? 0 : name.hashCode());
	}

	@Override
	public String toString()
	{
		return name + "/" + pos;
	}
}
