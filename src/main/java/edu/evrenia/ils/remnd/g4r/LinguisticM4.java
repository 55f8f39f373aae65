/*
 * Plain holder for a force value, an affect code, a linguistic string and a relation type, filled
 * through setters.
 */
package edu.evrenia.ils.remnd.g4r;

public class LinguisticM4 {
	private int forceVal = 0;
	/**
	 * Starts at -1 and keeps it until setAffect is called; forceVal starts at 0.
	 */
	private int affect = -1;
	private String linguisticM4 = "";
	private String relationType = "";

	public LinguisticM4() {
		super();
	}

	public int getForceVal() {
		return forceVal;
	}

	public void setForceVal(int f) {
		forceVal = f;
	}

	public int getAffect() {
		return affect;
	}

	public void setAffect(int a) {
		affect = a;
	}

	public String getLinguisticM4() {
		return linguisticM4;
	}

	public void setLinguisticM4(String l) {
		linguisticM4 = l;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}
}
