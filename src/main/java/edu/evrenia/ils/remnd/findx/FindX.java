package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;

import java.util.ArrayList;

/**
 * Implemented once per language; MonitorX chooses one implementation by language and forwards
 * every call to it.
 */
public interface FindX {
	
	/*
	 * Finds context slots of specified relations. 
	 */
	
	public void parse(String sentence, String concept);
	
	/**
	 * Same as the two-argument parse with an extra path; MonitorX passes all three values through
	 * unchanged.
	 */
	public void parse(String sentence, String concept, String path);
	
	/*This method finds and returns the relation TARGET from repository*/
	public ArrayList<String> findTargetX(String relation);
	
	/*This method finds and returns a list of relation TARGETS*/
	public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concept);
	
	
	/*This method finds and returns relation TARGETS from repository based on relation id and domain.*/
	public ArrayList<String> findTargetX(int relationID, String domain);
	
	/*This method finds and returns list of relation TARGET from repository based on a sub-dimension node.*/
	public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification);
	
	/*This method updates the Missing Relation TARGET from repository */
	void updateMissingTargetXsInRepository();
	
	/*This method updates the Missing Relation TARGET from repository by domain*/
	void updateMissingTargetXsInRepository(String domain);
	
	/*This method appends each token with an _ to make a single base-form String */
	public String baseFormString(ArrayList<String> input);
	
	/*This method merges tokens into a single String */
	String mergeTokens(ArrayList<String> tokens);
	
	public ArrayList<String> tokenize(String param);
	
}
