package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

/**
 * The target list of a mapping test set: id.get(i) is the id of the target named name.get(i).
 */
public class TargetListMapping {
	public ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();

	public void addTarget(String targetId, String targetName) {
		id.add(targetId);
		name.add(targetName);
	}

	// if the name is not found (case is ignored), return an empty string
	public String getId(String targetName) {
		for (int i = 0; i < name.size(); i++) {
			if (name.get(i).equalsIgnoreCase(targetName))
				return id.get(i);
		}
		return "";
	}
}
