/*
 * Holds one dependency link as a settable governor word and dependent word.
 */
package edu.evrenia.ils.remnd.spanish;

/**
 * 
 *class for dependency links
 * 
 */


public class LinkDependency
{
	
	private SpanishWord govWord;
	private SpanishWord depWord;

	/**
	 * Both ends start as new empty SpanishWord objects rather than null.
	 */
	public LinkDependency()
	{
		govWord=new SpanishWord();
		depWord=new SpanishWord();
		
	}
	
	public void setDepWord(SpanishWord depWord)
	{
		this.depWord=depWord;
	}
	
	public void setGovWord(SpanishWord govWord)
	{
		this.govWord=govWord;
	}
	
	public SpanishWord getDepWord()
	{
		return depWord;
	}
	
	public SpanishWord getGovWord()
	{
		return govWord;
	}
	

}
