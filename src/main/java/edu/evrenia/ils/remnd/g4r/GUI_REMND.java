/*
 * Runs target-relation extraction over the fixed demo input folder into the demo output folder and
 * keeps the resulting map for getRelationMap. The same map is also written to a text file under
 * ./output.
 */
package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.metaphor.REMND;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.util.ArrayList;
import java.util.HashMap;

public class GUI_REMND extends REMND {
	private HashMap<String, ArrayList<Relation>> allRelation = new HashMap<String, ArrayList<Relation>>();
	private TargetRelationExtractor targetRelations = null;
	private final static String targetPath = "./data/DEMO/output/";
	private final static String sourcePath = "./data/DEMO/input/";
	private final String out_path1_ = "./output/test_sort_relation_name.txt";

	public GUI_REMND(Language lan) throws Exception {

	}

	/**
	 * Extracts the map of the target relations and writes it into a .txt
	 * file.
	 * 
	 */
	@Override
	public void extractTargetRelation() {
		// If extractTargetRelations throws, allRelation keeps its earlier value, which starts as
		// an empty map. If only writeToFile fails, the new map is already stored.
		try {
			targetRelations = getTRE();
			allRelation = targetRelations.extractTargetRelations(sourcePath, targetPath, true);
			targetRelations.writeToFile(this.allRelation, out_path1_, "relation");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected HashMap<String, ArrayList<Relation>> getRelationMap() {
		return this.allRelation;
	}
}
