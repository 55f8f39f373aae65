/*
 * Records, for one source domain given by an id and a name, the frequency of each added dimension
 * and the set of dimensions tied at the highest frequency seen so far. Callers feed dimensions
 * through addElement and read both maps back.
 */
package edu.evrenia.ils.remnd.subdimension;

import java.util.HashMap;

public class SubDimension_SourceDomainNode 
{
	private String source_domain;
	/**
	 * highestFrequency starts at 0, so a first frequency of 0 joins the chosen set, while negative
	 * frequencies never do.
	 */
	private int source_domain_id, highestFrequency;
	private HashMap<String, Integer> all_elements, 
									 chosen_elements;
	
	private void setSourceDomainID(int source_domain_id) 
	{
		this.source_domain_id = source_domain_id;
	}
	
	private void setSourceDomain(String source_domain)
	{
		this.source_domain = source_domain;
	}
	
	private int getSourceDomainID()
	{
		return this.source_domain_id;
	}

	private String getSourceDomain() 
	{
		return this.source_domain;
	}
	
	protected void addElement(String dimension, int frequency)
	{
		// A new maximum drops all earlier ties: adding a=3, b=3, then c=5 leaves only c chosen.
		if(frequency > this.highestFrequency)
		{
			this.chosen_elements.clear();
			this.chosen_elements.put(dimension, frequency);
			this.highestFrequency = frequency;
		}
		else if(frequency == this.highestFrequency)
			this.chosen_elements.put(dimension, frequency);
		
		this.all_elements.put(dimension, frequency);
	}
	
	/**
	 * Returns the map field itself, so caller changes show up in this node.
	 */
	protected HashMap<String, Integer> getAllElements()
	{
		return this.all_elements;
	}
	
	protected HashMap<String, Integer> getChosenElements()
	{
		return this.chosen_elements;
	}
	
	public SubDimension_SourceDomainNode(int source_domain_id, String source_domain) 
	{
		
		this.setSourceDomainID(source_domain_id);
		this.setSourceDomain(source_domain);
		
		this.all_elements = new HashMap<String, Integer>();
		this.chosen_elements = new HashMap<>();
	}
}
