/*
 * Pairs a URL with a title; both start as empty strings, not null.
 */
package edu.evrenia.ils.remnd.googledownload;

public class NodeForFileInfo {

	public String url;
	public String title;

	public NodeForFileInfo() {
		url = "";
		title = "";
	}

}
