/*
 * Describes one source by id and name, with its dimensions kept as two parallel lists: one of
 * dimension ids and one of dimension names.
 */
package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

public class SourceList {
	private String sourceid;
	private int count;
	private String name="";
	private ArrayList<String> dimensions = new ArrayList<String> ();
	private ArrayList<String> dimension_id = new ArrayList<String> ();

	public SourceList() {

	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourceid(){
		return sourceid;
	}

	public void setDimension_id(ArrayList<String> dimension_id) {
		this.dimension_id = dimension_id;
	}

	public void setDimensions(ArrayList<String> dimensions) {
		this.dimensions = dimensions;
	}

	public ArrayList<String> getDimension_id() {
		return dimension_id;
	}

	public ArrayList<String> getDimensions() {
		return dimensions;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
			return name;
	}

	/**
	 * Appends to both lists together, so index i in dimension_id matches index i in dimensions.
	 * Replacing only one list through its setter can break that pairing.
	 */
	public void addDimension(String dinmid, String dimension) {
		this.dimensions.add(dimension );	dimension_id.add(dinmid);
	}
}
