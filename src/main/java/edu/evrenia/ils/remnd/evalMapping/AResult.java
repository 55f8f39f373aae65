/*
 * Mutable holder for one result entry: an id, a source id, a target id and a list of source ids,
 * all empty by default.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

public class AResult{
	
	private String id = "";
	private String SourceId = "";
	private String TargetId = "";
	private ArrayList<String> SourceIds = new ArrayList();
	
	public void setSourceId(String SourceId) {
		this.SourceId = SourceId;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to it show through getSourceIds.
	 */
	public void setSourceIds(ArrayList SourceIds) {
		this.SourceIds = SourceIds;
	}
	
	public void setTargetId(String TargetId) {
		this.TargetId = TargetId;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public ArrayList<String> getSourceIds() {
		return SourceIds;
	}
	
	public String getSourceId() {
		return SourceId;
	}
	
	public String getTargetId() {
		return TargetId;
	}
	
	public String getId() {
		return id;
	}
}
