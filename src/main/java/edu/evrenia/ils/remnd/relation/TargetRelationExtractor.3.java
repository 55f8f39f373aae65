package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import edu.evrenia.ils.remnd.util.TargetMessageRussianParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TargetRelationExtractor {

	private static String targets_path_ = "./output/parsed_structures_en/case";

	public HashMap<String, ArrayList<Relation>> relations_ = null;
	private Wordnet wn_ = null;
	private static SpanishParser sp = null;
	private static RussianParser rp = null;
	private static FarsiParser fp = null;

	public HashMap extractTRs(String source_path, String target_path, boolean guiInput) throws IOException, Exception {

		ArrayList<String> tis = new ArrayList<String>();
		tis = TargetMessageParser.buildPassageList(source_path);

		ArrayList<String> tis_copy = new ArrayList<String>();
		tis_copy.addAll(tis);

		wn_ = new Wordnet();

		HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>();
		ArrayList<Relation> filtered_relations = new ArrayList<Relation>();
		ArrayList<String> arrTis = new ArrayList<String>();

		// Debug output: the sentences of all extracted relations
		BufferedWriter bw = null;
		try {
			int counter = 0;
			bw = new BufferedWriter(new FileWriter("./output/relations.txt"));
			// relations_ must already be set before this call; this method reads it and never
			// fills it.
			for (Map.Entry<String, ArrayList<Relation>> entry : relations_.entrySet()) {
				for (Relation r : entry.getValue()) {
					bw.write(r.getInstance().getSentence() + "\n");
					counter++;
				}
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		HashSet tmpTI = new HashSet();
		// keep the relations whose sentence matches a passage, ignoring punctuation and spaces
		for (Map.Entry<String, ArrayList<Relation>> entry : relations_.entrySet()) {
			String tmp_key = entry.getKey();
			for (Relation r : entry.getValue()) {
				String r_tmp = r.getInstance().getSentence().replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
				for (String ti : tis) {
					String ti_tmp = ti.replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
					// Relations are kept by comparing sentences with punctuation and spaces
					// stripped. A match is equality or containment either way; failing that,
					// containment of the other's first half (for example "abcdef" against the
					// prefix "abc"). An empty stripped passage matches every relation.
					if (ti_tmp.equals(r_tmp) || r_tmp.contains(ti_tmp) || ti_tmp.contains(r_tmp)) {
						filtered_relations.add(r);
						// Removes one occurrence per match, so tis_copy ends up holding only the
						// passages that no relation matched.
						tis_copy.remove(ti);
					} else if ((r_tmp.contains(ti_tmp.substring(0, ti_tmp.length() / 2)))
							|| (ti_tmp.contains(r_tmp.substring(0, r_tmp.length() / 2)))) {
						filtered_relations.add(r);
						tis_copy.remove(ti);
					}
				}
			}
			if (filtered_relations.size() > 0)
				relations.put(tmp_key, filtered_relations);

			// Each key gets a fresh list so map entries never share one list.
			filtered_relations = new ArrayList<Relation>();
		}

		// write out unmatched passages, that is, the list tis_copy
		try {
			bw = new BufferedWriter(new FileWriter("./output/unmatched-passages.txt"));
			for (String ti : tis_copy) {
				bw.write(ti + "\n");
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("relations: " + relations.size());

		// The filtered map is serialized only for English.
		if (Settings.getValue("language").equals("english")) {
			FileProcessor.writeObject(relations, "output" + "/" + "relations.hashmap_eng_democracy_from_ei_repository");
		}

		return relations;

	}

	/**
	 * Relation extraction for the given passages.
	 * 
	 * @param passageIds
	 *            - passage ids; these are converted to TargetInstances from the
	 *            Repository and parsed for the configured language.
	 * @return the extracted relations
	 */
	public HashMap extractTargetRelations(ArrayList passageIds) throws Exception {
		ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();

		// convert passage ids to TargetInstances from the repository
		if (!Repository.ready())
			Repository.init();

		for (int i = 0; i < passageIds.size(); i++) {
			// Ids must be Integers or this cast fails. A null instance is still added, keeping tis
			// aligned with passageIds.
			int passageId = (Integer) passageIds.get(i);
			TargetInstance ti = Repository.getTargetInstanceFromPID(passageId);
			if (ti == null)
				System.out.println("HUH, null TI");
			tis.add(ti);
		}

		String language = Settings.getValue("language");
		if (language.equals("english")) {
			wn_ = new Wordnet();
			TargetMessageParser.parseContext(tis, targets_path_);
		} else if (language.equals("spanish")) {
			System.out.println("in Spanish extraction!!!!!");
			sp = TargetMessageSpanishParser.getSp();
			TargetMessageSpanishParser.parseContext(tis, targets_path_);
		} else if (language.equals("russian")) {
			System.out.println("in Russian extraction!!!!!");
			rp = TargetMessageRussianParser.getRp();
			TargetMessageRussianParser.parseContext(tis, targets_path_);
		} else if (language.equals("farsi")) {
			fp = TargetMessageFarsiParser.getFp();
			TargetMessageFarsiParser.parseContext(tis, targets_path_);
		}

		return doRelationExtraction(tis);
	}

	/**
	 * Returns the cached 'relations_' unless guiInput is set; otherwise builds
	 * the target instances from the source text for the configured language
	 * and extracts their relations.
	 */
	public HashMap extractTargetRelations(String source_path, String target_path, boolean guiInput) throws IOException,
			Exception {
		ArrayList<TargetInstance> tis = null;
		// The cached relations_ are returned unless guiInput asks for a fresh extraction from the
		// source text.
		if (relations_ != null && !guiInput)
			return relations_;

		if (Settings.getValue("language").equals("spanish")) {
			tis = TargetMessageSpanishParser.buildTargetInstances(source_path, target_path);
			sp = TargetMessageSpanishParser.getSp();
		} else if (Settings.getValue("language").equals("english")) {
			tis = TargetMessageParser.buildTargetInstances(source_path, target_path);
			if (wn_ == null)
				wn_ = new Wordnet();
		} else if (Settings.getValue("language").equals("russian")) {
			tis = TargetMessageRussianParser.buildTargetInstances(source_path, target_path);
			rp = TargetMessageRussianParser.getRp();
		} else if (Settings.getValue("language").equals("farsi")) {
			tis = TargetMessageFarsiParser.buildTargetInstances(source_path, target_path);
			fp = TargetMessageFarsiParser.getFp();
		}

		return doRelationExtraction(tis);
	}

	public ArrayList<String> getPathRel(ArrayList<TargetInstance> tis, String govTarget, String govRelation,
			ArrayList<String> stopWords) {

		ArrayList<String> retPath = new ArrayList<String>();

		// Only the first instance's sentence graph is used, so tis must not be empty.
		TargetInstance ti = tis.get(0);
		Graph senGraph = ti.getSentenceGraph();
		ArrayList<Node> allNodes = senGraph.getNodes();
		List<Node> retNodes = new ArrayList<Node>();
		Node nTarget = null;
		Node nRelation = null;
		ArrayList<Node> candTargets = new ArrayList<Node>();
		String[] arrRel = govRelation.split("\\s+");

		// Every exact target match becomes a candidate; for the relation, the last non-stop-word
		// node matching any of its words wins.
		for (int i = 0; i < allNodes.size(); i++) {
			if (allNodes.get(i).getName().equalsIgnoreCase(govTarget)) {
				nTarget = allNodes.get(i);
				candTargets.add(nTarget);
			}

			for (int j = 0; j < arrRel.length; j++) {
				if (allNodes.get(i).getName().equalsIgnoreCase(arrRel[j])
						&& !stopWords.contains(allNodes.get(i).getName().toLowerCase())
						&& !stopWords.contains(allNodes.get(i).getLemmaWord().toLowerCase())) {
					nRelation = allNodes.get(i);
				}
			}

		}

		// select the candidate target closest to the relation
		if (candTargets.size() >= 2 && nRelation != null) {
			// Ties keep the earliest candidate, since only a strictly smaller distance replaces
			// it.
			int iMin = 999;
			for (int i = 0; i < candTargets.size(); i++) {
				if (Math.abs(candTargets.get(i).getId() - nRelation.getId()) < iMin) {
					nTarget = candTargets.get(i);
					iMin = Math.abs(candTargets.get(i).getId() - nRelation.getId());
				}
			}
		}

		// As a fallback, a node whose name contains the target or is contained in it is used, the
		// longest such name winning.
		if (nTarget == null) {
			int maxLen = -1;
			for (int i = 0; i < allNodes.size(); i++) {
				if ((allNodes.get(i).getName().contains(govTarget) || govTarget.contains(allNodes.get(i).getName()))
						&& allNodes.get(i).getName().length() > maxLen) {
					nTarget = allNodes.get(i);
					maxLen = allNodes.get(i).getName().length();
				}
			}
		}

		// Here the whole relation phrase is matched by containment, stop words still excluded, and
		// the last match wins.
		if (nRelation == null) {
			for (int i = 0; i < allNodes.size(); i++) {
				if ((allNodes.get(i).getName().contains(govRelation) || govRelation.contains(allNodes.get(i).getName()))
						&& !stopWords.contains(allNodes.get(i).getName().toLowerCase())
						&& !stopWords.contains(allNodes.get(i).getLemmaWord().toLowerCase())) {
					nRelation = allNodes.get(i);
				}
			}

		}

		if (nTarget != null && nRelation != null) {
			// shortestPath is always called with the lower-id node first.
			if (nTarget.getId() < nRelation.getId())
				retNodes = senGraph.shortestPath(nTarget, nRelation);
			else
				retNodes = senGraph.shortestPath(nRelation, nTarget);
		} else
			return retPath;

		// With no usable path, just the two end nodes are taken, in id order.
		if (retNodes.size() < 2) {
			if (nTarget.getId() < nRelation.getId()) {
				retNodes = new ArrayList<Node>();
				retNodes.add(nTarget);
				retNodes.add(nRelation);
			} else {
				retNodes = new ArrayList<Node>();
				retNodes.add(nRelation);
				retNodes.add(nTarget);
			}
		}
		// order the path nodes by id
		for (int i = 0; i < retNodes.size() - 1; i++) {
			Node n1 = retNodes.get(i);
			for (int j = i + 1; j < retNodes.size(); j++) {
				Node n2 = retNodes.get(j);
				if (n1.getId() > n2.getId()) {
					retNodes.set(i, n2);
					retNodes.set(j, n1);
					n1 = n2;
				}
			}
		}

		// The target becomes CONCEPT and the relation its lemma, for example "CONCEPT/NN of/IN
		// support/VB".
		StringBuffer strPath = new StringBuffer();
		for (int kk = 0; kk < retNodes.size(); kk++) {
			Node node = retNodes.get(kk);
			if (!node.equals(nTarget) && !node.equals(nRelation))
				strPath.append(node.getName() + "/" + node.getPos() + " ");
			else if (!node.equals(nRelation))
				strPath.append("CONCEPT/" + node.getPos() + " ");
			else
				strPath.append(nRelation.getLemmaWord() + "/" + node.getPos() + " ");
		}

		// Same path without the target node.
		StringBuffer strRelPath = new StringBuffer();
		for (int kk = 0; kk < retNodes.size(); kk++) {
			Node node = retNodes.get(kk);
			if (!node.equals(nTarget) && !node.equals(nRelation))
				strRelPath.append(node.getName() + "/" + node.getPos() + " ");
			else if (node.equals(nRelation))
				strRelPath.append(nRelation.getLemmaWord() + "/" + node.getPos() + " ");
		}
		// The result holds exactly these two strings when both nodes were found, and is empty
		// otherwise.
		retPath.add(strPath.toString().trim());
		retPath.add(strRelPath.toString().trim());
		return retPath;
	}

}
