package edu.evrenia.ils.remnd.relation;

import java.util.ArrayList;

/**
 * The nodes that link a concept head to a relation word, in the order they were collected.
 */
public class Path extends ArrayList<Node>
{
	private static final long serialVersionUID = 1L;

	public Path()
	{
		super();
	}
}
