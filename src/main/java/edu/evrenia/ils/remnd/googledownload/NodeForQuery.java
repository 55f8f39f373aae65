/*
 * Holds a query string, its rank and count, and its concatenations, with query_id -1 meaning
 * unset.
 */
package edu.evrenia.ils.remnd.googledownload;

import java.util.ArrayList;

public class NodeForQuery {

	public String query;
	public ArrayList<NodeForConcatenation> Concatentations;
	public String rank;
	public int count;
	public int query_id;

	public NodeForQuery() {
		Concatentations = new ArrayList<>();
		count = 0;
		query_id = -1;
	}

}
