/*
 * Carries one downloaded result's fields; -1 marks query_id and length as unset, and doc_id
 * defaults to 0.
 */
package edu.evrenia.ils.remnd.googledownload;

public class NodeForDocument {

	public String path;
	public String title;
	public String parameters;
	public int query_id;
	public int doc_id;

	public int length;
	public String date;
	public String url;
	public String passage;
	public String context;

	public NodeForDocument() {
		path = null;
		query_id = -1;
		length = -1;
		date = null;
		title = null;
		parameters = null;
		url = null;
		passage = null;
		context = null;
	}

}
