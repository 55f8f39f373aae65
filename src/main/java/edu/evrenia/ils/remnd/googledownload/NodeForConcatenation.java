/*
 * Holds a name together with a list of term strings, which starts empty.
 */
package edu.evrenia.ils.remnd.googledownload;

import java.util.ArrayList;

public class NodeForConcatenation {

	public ArrayList<String> terms;
	public String name;

	public NodeForConcatenation() {
		terms = new ArrayList<String>();
	}

}
