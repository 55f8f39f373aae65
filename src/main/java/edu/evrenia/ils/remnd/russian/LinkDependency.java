/*
 * Holds one governor/dependent word pair. Both ends start as fresh RussianWord objects, so the
 * getters return non-null values until a setter is passed null.
 */
package edu.evrenia.ils.remnd.russian;

public class LinkDependency 
{
	private RussianWord govWord = new RussianWord();
	private RussianWord depWord = new RussianWord();
	
	public void setDepWord(RussianWord depWord)
	{
		this.depWord = depWord;
	}

	public void setGovWord(RussianWord govWord)
	{
		this.govWord = govWord;
	}
	
	public RussianWord getDepWord()
	{
		return this.depWord;
	}
	
	public RussianWord getGovWord()
	{
		return this.govWord;
	}
	
}
