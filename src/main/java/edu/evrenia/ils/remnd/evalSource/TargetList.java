package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

/**
 * The target list of a source test set: name.get(i) is the name of the target with id id.get(i).
 */
public class TargetList {
	public ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();

	public void addTarget(String targetId, String targetName) {
		id.add(targetId);
		name.add(targetName);
	}

	// if the id is not found, return an empty string
	public String getName(String targetId) {
		for (int i = 0; i < id.size(); i++) {
			if (id.get(i).equals(targetId))
				return name.get(i);
		}
		return "";
	}
}
