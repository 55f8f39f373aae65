/*
 * Turns the inherited concepts and passages into a block-formatted .ms file under a folder named
 * after the chosen language. It then clears the output folder, extracts target relations through a
 * fresh GUI_REMND, keeps those whose concept matches a query concept, and passes them to
 * processlocalTopics. The two-list constructor instead only stores data for writePassage.
 * Exceptions are printed, so fields keep whatever was set before the failure.
 */
package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.relation.Relation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenerateSource extends MainPanel {
	private ArrayList<String> conceptQuery = new ArrayList<String>();
	private ArrayList<String> sentences = new ArrayList<String>();

	/**
	 * These paths are taken from sysLanguage.name() when each GenerateSource is built, so they
	 * follow the language the user chose for this run.
	 */
	private final String sourceFile = "./data/DEMO/input/" + sysLanguage.name() + "/" + sysLanguage.name() + ".ms";
	private static final String targetPath = "./data/DEMO/output/";
	private final String sourcePath = "./data/DEMO/input/" + sysLanguage.name();
	private HashMap<String, ArrayList<Relation>> relationMap = new HashMap<String, ArrayList<Relation>>();
	private ArrayList<Relation> relations = new ArrayList<Relation>();
	private GUI_REMND remnd = null;

	/**
	 * Only stores the lists and writes nothing. writePassage later pairs sentences.get(i) with
	 * conceptQuery.get(i), so conceptQuery must be at least as long as sentences.
	 */
	public GenerateSource(ArrayList<String> conceptQuery,
			ArrayList<String> sentences) {
		this.conceptQuery = conceptQuery;
		this.sentences = sentences;
	}

	public GenerateSource() { // this construtor is used to get the Target Relations
		// The passage file must exist in sourcePath before that folder is handed to extraction.
		// Old output files are removed first, so the run starts from an empty target folder.
		writePassageFile();
		try {
			deleteTargetStructureFiles();
			this.remnd = new GUI_REMND(this.sysLanguage);
			relationMap = remnd.extractTargetRelation(sourcePath, targetPath);
			System.out.println();
			extractTargetRelation();
			this.relations = remnd.processlocalTopics(this.relations, sysLanguage);
			remnd = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Removes old structure files (like source.str files) from the target folder before new ones are written.
	private void deleteTargetStructureFiles() {
		File dir = new File(targetPath);
		File[] files = dir.listFiles();
		for (File f : files) {
			if (f.isFile()) {
				f.delete();
			}
		}
		
	}

	protected HashMap<String, ArrayList<Relation>> getRelationMap() {
		return this.relationMap;
	}
	
	protected void setRelationMap( HashMap<String,ArrayList<Relation>> relationMap )
	{
		this.relationMap = relationMap;
	}

	/**
	 * Keeps a relation when any concept occurs, case-insensitively, inside its concept text. For
	 * example, "gov" keeps a relation whose concept is "Big Government". The break adds it only
	 * once even if several concepts match.
	 */
	private void extractTargetRelation() {
		ArrayList<Relation> rs = new ArrayList<Relation>();
		Iterator itr = relationMap.entrySet().iterator();

		while (itr.hasNext()) {
			Map.Entry<String, ArrayList<Relation>> pairs = (Map.Entry<String, ArrayList<Relation>>) itr
					.next();
			rs = pairs.getValue();
			for (Relation r : rs) {
				for (String c : concepts) {
					if (r.getConcept().toLowerCase().indexOf(c.toLowerCase()) != -1) {
						this.relations.add(r);
						break;
					}
				}
			}
		}

	}

	protected ArrayList<Relation> getRelations() {
		return this.relations;
	}

	protected void writePassageFile() {
		StringBuilder sb = new StringBuilder();
		int dateCount = 0;
		// Each passage becomes one block tagged with the concept at the same index, so concepts
		// needs at least as many entries as passages. Date is the running block number: 0, then 1.
		for (int i = 0; i < passages.size(); i++) {
			sb.append("-----=====-----\n");
			sb.append("Query: " + concepts.get(i) + "\n");
			sb.append("Date: " + dateCount + "\n");
			sb.append("-2>\n");
			sb.append("-1>\n");
			sb.append("00> " + passages.get(i) + "\n");
			sb.append("##1>\n");
			sb.append("##2>\n");
			dateCount++;
		}
		try {
			// write Message
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(sourceFile)));
			// FileWriter replaces any earlier file, and trim drops the newline after the last
			// block.
			bw.write(sb.toString().trim());
			bw.flush();
			bw.close();
			sb.delete(0, sb.length());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void writePassage() {
		StringBuilder sb = new StringBuilder();
		int dateCount = 0;
		for (int i = 0; i < sentences.size(); i++) {
			sb.append("-----=====-----\n");
			sb.append("Query: " + conceptQuery.get(i) + "\n");
			sb.append("Date: " + dateCount + "\n");
			sb.append("-2>\n");
			sb.append("-1>\n");
			sb.append("00> " + sentences.get(i) + "\n");
			sb.append("#1>\n");
			sb.append("#2>\n");
			dateCount++;
		}
		try {
			// write Message
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(
					sourceFile)));
			bw.write(sb.toString().trim());
			bw.flush();
			bw.close();
			sb.delete(0, sb.length());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
