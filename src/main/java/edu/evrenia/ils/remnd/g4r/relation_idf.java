/*
 * Holds one relation entry: a name, a domains string, a frequency count and an inverse frequency
 * that is set separately. match reports whether a given name and domain pair equals this entry,
 * ignoring case.
 */
package edu.evrenia.ils.remnd.g4r;

public class relation_idf {

	private String name = null;
	private String domains = null;
	private int freq = 0;
	/**
	 * -1.0 stays here until setInFreq is called.
	 */
	private double infreq = -1.0;

	relation_idf(String name, String domains, int freq) {
		this.name = name;
		this.domains = domains;
		this.freq = freq;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDomains(String domains) {
		this.domains = domains;
	}

	public String getDomains() {
		return this.domains;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}

	public int getFreq() {
		return this.freq;
	}

	public void setInFreq(double infreq) {
		this.infreq = infreq;
	}

	public double getInFreq() {
		return this.infreq;
	}

	/**
	 * Both name and domains must match, ignoring case; a null pName throws NullPointerException,
	 * and a null stored field never matches.
	 */
	public boolean match(String pName, String pDomain) {
		if (pName.equalsIgnoreCase(this.name)
				&& pDomain.equalsIgnoreCase(this.domains))
			return true;
		else
			return false;
	}
}
