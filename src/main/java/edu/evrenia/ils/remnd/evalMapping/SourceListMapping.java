package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

/**
 * The source list of a mapping test set: id.get(i) is the id of the source named name.get(i).
 */
public class SourceListMapping {
	public ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();

	public void addSource(String sourceId, String sourceName) {
		id.add(sourceId);
		name.add(sourceName);
	}

	// if the name is not found (case is ignored), return an empty string
	public String getId(String sourceName) {
		for (int i = 0; i < name.size(); i++) {
			if (name.get(i).equalsIgnoreCase(sourceName))
				return id.get(i);
		}
		return "";
	}
}
