/*
 * Holds one proto-source record: an id for itself and one for its relation, the proto-source text,
 * a name, a frequency, mean imageability and concreteness scores, and a type.
 */
package edu.evrenia.ils.remnd.eval;

public class ProtoSourceResult {
	
	/**
	 * The fields have package access and no initializers, so the numbers start at 0 and the
	 * strings at null until they are set.
	 */
	int proto_source_id;
	int relation_id; 
	String proto_source;
	String name;  
	int frequency;
	double mean_of_imageability;
	double mean_of_concreteness;
	String type;
	
	/**
	 * Sets all eight fields in declaration order. The two leading ints and the two doubles can be
	 * swapped without a compile error, so the argument order has to match exactly.
	 */
	public void setWholeProtoSource( int proto_source_id, int relation_id, String proto_source,  
	 String name, int frequency, double mean_of_imageability,  double mean_of_concreteness, String type ) {
		this.proto_source_id = proto_source_id;
		this.relation_id = relation_id;
		this.proto_source = proto_source;
		this.name = name;
		this.frequency = frequency;
		this.mean_of_imageability = mean_of_imageability;
		this.mean_of_concreteness = mean_of_concreteness;
		this.type = type;
	}
	
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public void setMean_of_concreteness(double mean_of_concreteness) {
		this.mean_of_concreteness = mean_of_concreteness;
	}
	public void setMean_of_imageability(double mean_of_imageability) {
		this.mean_of_imageability = mean_of_imageability;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProto_source(String proto_source) {
		this.proto_source = proto_source;
	}
	public void setProto_source_id(int proto_source_id) {
		this.proto_source_id = proto_source_id;
	}
	public void setRelation_id(int relation_id) {
		this.relation_id = relation_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFrequency() {
		return frequency;
	}
	public double getMean_of_concreteness() {
		return mean_of_concreteness;
	}
	public double getMean_of_imageability() {
		return mean_of_imageability;
	}
	public String getName() {
		return name;
	}
	public String getProto_source() {
		return proto_source;
	}
	public int getProto_source_id() {
		return proto_source_id;
	}
	public int getRelation_id() {
		return relation_id;
	}
	public String getType() {
		return type;
	}

}
