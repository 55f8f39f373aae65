/*
 * Holds a name, a domains string, an integer count and a double value, each read and written
 * through paired accessors. Its one constructor is package-private.
 */
package edu.evrenia.ils.remnd.source;

public class relation_idf 
{
	private String name = null;
	private String domains = null;
	private int freq = 0;
	/**
	 * Stays -1 until setInFreq is called, because the constructor leaves it unset.
	 */
	private double infreq = -1;
	
	relation_idf(String n, String d, int f)
	{
		name = n;
		domains = d;
		freq = f;
	}
	public void setName(String s)
	{
		name = s;
	}
	public String getName()
	{
		return name;
	}
	
	public void setDomains(String d)
	{
		domains = d;
	}
	public String getDomains()
	{
		return domains;
	}
	public void setFreq(int x)
	{
		freq = x;
	}
	
	public int getFreq()
	{
		return freq;
	}
	public void setInFreq(double d)
	{
		infreq = d;
	}
	public double getInFreq()
	{
		return infreq;
	}

}
