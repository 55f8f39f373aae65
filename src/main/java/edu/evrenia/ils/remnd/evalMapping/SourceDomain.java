/*
 * Holds a source domain with its frequency and its tf and idf weights. The two constructors fill
 * different fields, and idf and tf stay 0.0 until they are set.
 */
package edu.evrenia.ils.remnd.evalMapping;

public class SourceDomain {
	String id;
	String lexical_item;
	String source_domain;
	String frequency;
	int freq_int;
	double idf;
	double tf;
	
	SourceDomain(String sourceDomainIn, int freq_intIn) {
		source_domain = sourceDomainIn; 
		freq_int = freq_intIn;
	}
	
	/**
	 * frequency and freq_int are separate and not kept in step: this constructor sets only the
	 * string and leaves freq_int at 0, while the other leaves id, lexical_item and frequency null.
	 */
	SourceDomain(String idIn, String lexicalItemIn, String sourceDomainIn, String frequencyIn) {
		id = idIn; 
		lexical_item = lexicalItemIn;
		source_domain = sourceDomainIn;
		frequency = frequencyIn;
	}
	
	public String getID() {
		return id;
	}

	public String getSourceDomain() {
		return source_domain;
	}

	public void setSourceDomain(String sdIn) {
		source_domain = sdIn;
	}
	
	public String getLexicalItem() {
		return lexical_item;
	}
	
	public String getFrequency() {
		return frequency;
	}
	
	public int getFrequencyInt() {
		return freq_int;
	}
	
	public void setFrequencyInt(int freq_int_in) {
		freq_int = freq_int_in;
	}
	
	public double getIDF() {
		return idf;
	}
	
	public void setIDF(double idfIn) {
		idf = idfIn;
	}
	
	public double getTF() {
		return tf;
	}
	
	public void setTF(double tfIn) {
		tf = tfIn;
	}
	
}
