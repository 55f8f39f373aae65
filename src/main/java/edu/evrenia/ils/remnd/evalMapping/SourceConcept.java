/*
 * Holds a source concept's ID, concept text and dimension, set by the package-private constructor.
 * There are no setters, but the fields are visible within the package.
 */
package edu.evrenia.ils.remnd.evalMapping;

public class SourceConcept {
	String id;
	String source_concept;
	String source_dimension;
	
	SourceConcept(String idIn, String sourceConceptIn, String sourceDimensionIn) {
		id = idIn; 
		source_concept = sourceConceptIn;
		source_dimension = sourceDimensionIn;
	}
	
	public String getID() {
		return id;
	}

	public String getSourceConcept() {
		return source_concept;
	}

	public String getSourceDimension() {
		return source_dimension;
	}
	
}
