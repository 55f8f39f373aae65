/*
 * Holds one prototypical source record: a source string, a name, a frequency count and two means
 * called img and con. Values come from the full constructor or the protected setters. With the
 * no-arg constructor the strings start empty and the numbers start at zero. Only getProtoSource
 * alters what it returns.
 */
package edu.evrenia.ils.remnd.g4r;

public class ProtoSource {
	/*
	 * Prototypical source description.
	 */
	private String protoSource = "";
	private String name = "";
	private int frequency = 0;
	private double meanImg = 0;
	private double meanCon = 0;
	
	public ProtoSource() {
		
	}
	
	public ProtoSource(String protoSource, String name, int frequency, double img, double con) {
		this.protoSource = protoSource;
		this.name = name;
		this.frequency = frequency;
		this.meanImg = img;
		this.meanCon = con;	
	}
	
	protected String getProtoSource() {
		// Every ",]" becomes "]", so "[a,b,]" is returned as "[a,b]"; the stored field keeps the
		// trailing comma.
		return protoSource.replace(",]", "]");
	}
	protected void setProtoSource(String source) {
		protoSource = source;
	}
	
	protected void setName(final String name) {
		this.name = name;
	}
	
	protected String getName() {
		return this.name;
	}
	
	protected int getFrequency() {
		return this.frequency;
	}
	
	protected void setFrequency(final int frequency) {
		this.frequency = frequency;
	}
	
	protected double getMeanImg() {
		return this.meanImg;
	}
	
	protected void setMeanImg(double meanIMG) {
		this.meanImg = meanIMG;
	}
	
	protected double getMeanCon() {
		return this.meanCon;
	}
	
	protected void setMeanCon(double meanCon) {
		this.meanCon = meanCon;
	}

}
