package edu.evrenia.ils.remnd.relation;

import java.io.Serializable;

public class Edge implements Serializable
{
	private Node parent;
	private Node child;  // the child node
	private String relation;  // relation between parent and child
	private double weight;  // the weight of the edge
		
	public Edge (Node p, Node c, String r)
	{
		parent = p;
		child = c;
		relation = r;
		// Edges built this way default to weight 1.0.
		weight = 1.0;
	
	}

	/**
	 * This constructor leaves parent null.
	 */
	public Edge (Node argChild, double argWeight, String relation)
	{
		this.child = argChild;
		this.weight = argWeight;
		this.relation = relation;
	}

	public Node getChild()
	{
		return child;
	}
	
	public String getRelation()
	{
		return relation;
	}

    public Node getParent()
    {
        return this.parent;
    }
	
	public double getWeight()
	{
		return weight;
	}

    /**
     * Returns the opposite endpoint, or null when n is neither endpoint. For a self-loop the child
     * is returned. n must not be null.
     */
    public Node getTheOther(Node n)
    {
        if(n.equals(parent))
            return this.child;
        else if(n.equals(child))
            return this.parent;
        else
            return null;
    }

    public boolean contains(Node node)
    {
        if((this.parent != null && this.parent.equals(node)) || (this.child).equals(node))
            return true;
        return false;
    }
}
