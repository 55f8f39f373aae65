package edu.evrenia.ils.remnd.subdimension;

import edu.evrenia.ils.remnd.findx.HeaderFileX;
import edu.evrenia.ils.remnd.relation.Relation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the data for one extracted relation instance. Arrays passed to the constructor are copied.
 * The Relation and source domain objects are shared by reference.
 */
public class SubDimensionNode extends HeaderFileX implements Cloneable
{
	private SubDimension_SourceDomainNode 	sourceDomain = null;
	private String 							main_relation, 
											type,
											context,
											domain;

	private String[] 	relation,
						path;

	private Relation 	rel_extract = null;
	private ArrayList<String> targetX = null;

	private int 	instanceID,
					nodeID,
					passageID,
					relationID,
					classifier = -1,
					transitivity;

	private boolean is_bad_relation = false;
	
	//*** SETTERS ***
	private void setRelationID(int relationID)
	
	{
		this.relationID = relationID;
	}
	
	private void setPassageID(int passageID)
	{
		this.passageID = passageID;
	}
	
	private void setRelation(String[] relation) 
	{
		// Copies the array, so later changes to the caller's array do not reach the node. A null
		// argument throws NullPointerException.
		this.relation = Arrays.copyOf(relation, relation.length);
	}

	private void setPath(String[] path) 
	{
		this.path = Arrays.copyOf(path, path.length);
	}

	private void setType(String type)
	{
		this.type = type;
	}

	private void setContext(String context)
	{
		this.context = context;
	}

	private void setInstanceID(int instanceID) 
	{
		this.instanceID = instanceID;
	}
	
	protected void setRelationExtractionData(Relation rel_extract)
	{
		this.rel_extract = rel_extract;
	}
	
	protected void setClassifier(int classifier)
	{ 
		this.classifier = classifier;
	}
	
	protected void setSourceDomain(SubDimension_SourceDomainNode sourceDomain)
	{
		this.sourceDomain = sourceDomain;
	}
	
	protected void setMainRelationTerm(String main_relation)
	{
		this.main_relation = main_relation;
	}
	
	protected void setIsBadRelation(boolean good_relation)
	{
		this.is_bad_relation = good_relation;
	}
	
	protected void setTargetX(ArrayList<String> targetX) 
	{
		// Shallow copy of the list: the strings are shared. A null argument (a node with no target
		// list set, as clone() passes on) leaves none.
		this.targetX = targetX == null ? null : (ArrayList<String>) targetX.clone();
	}
	
	protected void setTransitivity(int transitivity)
	{
		this.transitivity = transitivity;
	}
	
	protected void setDomain(String domain)
	{
		this.domain = domain;
	}
	private void setNodeID(int id)
	{
		this.nodeID = id;
	}

	//*** GETTERS ***
	
	public int getRelationID()
	{
		return this.relationID;
	}
	
	public int getPassageID()
	{
		return this.passageID;
	}
	
	public String[] getRelation()
	{
		// Returns the internal array, so a caller that changes it changes this node.
		return this.relation;
	}

	public String[] getPath() 
	{
		return this.path;
	}

	public String getType() 
	{
		return this.type;
	}

	public String getContext()
	{
		return this.context;
	}
	
	public int getClassifier()
	{
		return this.classifier;
	}
	
	public Relation getRelationExtractionData()
	{
		return this.rel_extract;
	}
	
	public boolean getIsBadRelation()
	{
		return this.is_bad_relation;
	}
	
	public SubDimension_SourceDomainNode getSourceDomain()
	{
		return this.sourceDomain;
	}
	
	public String getMainRelationTerm()
	{
		return this.main_relation;
	}
	
	public ArrayList<String> getTargetX()
	{
		return this.targetX;
	}
	
	public String getClassiferStringForm()
	{
		return this.getStringValueOfClassifer(classifier);
	}
	
	public int getTransitivity()
	{
		return this.transitivity;
	}
	
	public int getNodeID()
	{
		return this.nodeID;
	}

	public int getInstanceID() 
	{
		return this.instanceID;
	}
	
	public String getDomain()
	{
		return this.domain; 
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("Instance ID:    ");
		sb.append(this.instanceID);
		sb.append("\nNode ID:        ");
		sb.append(this.nodeID);
		sb.append("\nContext:        ");
		sb.append(this.context);
		sb.append("\nConcept:        ");
		sb.append(this.rel_extract != null ? this.rel_extract.getConcept() : "Not Available");
		sb.append("\nRelationID:     ");
		sb.append(this.relationID);
		sb.append("\nRelation:       ");
		sb.append(Arrays.deepToString(this.relation));
		sb.append("\nPath:           ");
		sb.append(Arrays.deepToString(this.path));
		sb.append("\nMain Relation:  ");
		sb.append(this.main_relation);
		sb.append("\nBad Relation:   ");
		sb.append(this.is_bad_relation);
		sb.append("\nType:           ");
		sb.append(this.type);
		sb.append("\nClassification: ");
		sb.append(this.getStringValueOfClassifer(classifier));
		sb.append("\nTargetX Info:   ");
		sb.append(this.targetX == null ? "null": this.targetX);
		sb.append("\nIntransitive:   ");
		// 1 prints TRANSITIVE and 0 prints INTRANSITIVE. Any other value, including the
		// constructor default -1, prints UNDEFINED.
		sb.append(this.transitivity == 1 ? "TRANSITIVE" : this.transitivity == 0 ? "INTRANSITIVE" : "UNDEFINED");
		
		return sb.toString();
	}
	
	@Override
	public SubDimensionNode clone()
	{
		// Goes through the constructor, so the copy gets its own relation and path arrays.
		SubDimensionNode node = new SubDimensionNode(this.getInstanceID(), this.getNodeID(), this.getRelationID(), this.getPassageID(), this.getRelation(), this.getType(), this.getContext(), this.getPath(), this.getDomain());
		node.setClassifier(this.getClassifier());
		node.setIsBadRelation(this.getIsBadRelation());
		node.setMainRelationTerm(this.getMainRelationTerm());
		// These references are shared with the original, so changes made through either node show
		// in both.
		node.setRelationExtractionData(this.getRelationExtractionData());
		node.setSourceDomain(this.getSourceDomain());
		node.setTargetX(this.getTargetX());
		node.setTransitivity(this.getTransitivity());
		
		return node;
	}
	
	public SubDimensionNode(int instanceID, int nodeID, int relationID, int passage_id, String[] relation, String type, String context, String[] path, String domain) 
	{
		// -1 marks transitivity as not yet known until setTransitivity is called.
		transitivity = -1;
		this.setInstanceID(instanceID);
		this.setNodeID(nodeID);
		this.setContext(context);
		this.setPath(path);
		this.setRelation(relation);
		this.setRelationID(relationID);
		this.setPassageID(passage_id);
		this.setType(type);
		this.setDomain(domain);
	}
}
