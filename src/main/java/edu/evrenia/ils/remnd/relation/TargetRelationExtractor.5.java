package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.ENFilter;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.SPFilter;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;

public class TargetRelationExtractor {

	private Wordnet wn_ = null;

	private ArrayList processed_sents_ = new ArrayList();

	private HashSet comm_verbs_ = new HashSet();

	private ArrayList<String> ttopics_ = null;

	/**
	 * Shared by all instances and built once when the class loads.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);

	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();
	
	/**
	 * This is static, so opinion words found by any instance are skipped by all later calls.
	 */
	private static ArrayList opinion_words_ = new ArrayList();

	private ArrayList passageIds = null;

	public HashMap doVNAExtraction(ArrayList<TargetInstance> tis) throws Exception {

		HashMap<String, Integer> rels = new HashMap<String, Integer>();
		int total_cnt = 0;
		int itemp = 0;

		Synset opw_synset_ = null;

		// for each passage (TI)
		for (TargetInstance ti : tis) {
			// skip sentences that were already processed
			if (processed_sents_.contains(ti.getSentence()))
				continue;

			String con = ti.getConcept();
			// Drops everything from "Date:" onward and writes the trimmed concept back to the
			// instance.
			if (con.indexOf("Date:") != -1) {
				con = con.substring(0, con.indexOf("Date:"));
				ti.setConcept(con);
			}

			// The sentence is marked before the null-graph check, so a sentence without a graph is
			// also skipped when it comes again. The set lives as long as this object, across
			// calls.
			processed_sents_.add(ti.getSentence());
			Graph ti_cont_graph = ti.getSentenceGraph();
			if (ti_cont_graph == null)
				continue;

			// for each node first
			for (Node node : ti_cont_graph.getNodes()) {

				// if word is a verb
				if (node.getPos().startsWith("V")) {
					// process verb
					String ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "verb");
					// Communication verbs and the contractions 's and 're are never counted.
					if (comm_verbs_.contains(ori_node_bf) || node.getName().equalsIgnoreCase("'s")
							|| node.getName().equalsIgnoreCase("'re"))
						continue;
					// if we have opinion word: cerebrate
					// put in opinion list
					if (opw_synset_ == null)
						opw_synset_ = wn_.getFirstSense("cerebrate", POS.VERB);

					Synset ori_node_syn = wn_.getFirstSense(node.getName().toLowerCase(), POS.VERB);
					// Falls back to the noun base form when the verb lookup gives none.
					if (ori_node_bf == null)
						ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "noun");

					if (opinion_words_.contains(ori_node_bf)) {
						continue;
					} else {
						try {
							// The hyponym test below uses the synset at this fixed offset,
							// replacing the one fetched above.
							opw_synset_ = wn_.getSynsetAtOffset("verb", 628491L);
							if (ori_node_syn != null) {
								// Verbs under that synset are recorded as opinion words and never
								// counted.
								if (wn_.isHyponym(ori_node_syn, opw_synset_)) {
									if (!opinion_words_.contains(ori_node_bf))
										opinion_words_.add(ori_node_bf);
									continue;
								}
							}
						} catch (Exception ex) {
							// A failed hyponym test is logged, and the word still goes on to the
							// polysemy check.
							System.out.println("catch exception in probeMore!!!");
							ex.printStackTrace();

							Logger.getLogger(Relation.class.getName()).log(Level.SEVERE, null, ex);
						}

						// polysemy count of the base form
						int ori_node_fam_ = 0;
						// Inside the verb branch the tag starts with V, so this stays "verb".
						String ori_node_pos = "verb";
						if (node.getPos().startsWith("N"))
							ori_node_pos = "noun";
						try {
							// "limit" and failed lookups keep a polysemy of 0, so they are never
							// dropped by the polysemy filter.
							if (ori_node_bf != null && !ori_node_bf.equals("limit"))
								ori_node_fam_ = wn_.getPloysemyCount(ori_node_bf, ori_node_pos);
						} catch (Exception e) {
							Logger.getLogger(Relation.class.getName()).log(Level.SEVERE, null, e);
							ori_node_fam_ = 0;
						}

						// need a very high ground to throw out concrete words
						// like buy
						if (ori_node_fam_ > 15
								&& !(ori_node_bf.equalsIgnoreCase("cut") || ori_node_bf.equalsIgnoreCase("strike")
										|| ori_node_bf.equalsIgnoreCase("catch") || ori_node_bf.equalsIgnoreCase("blow")
										|| ori_node_bf.equalsIgnoreCase("lift") || ori_node_bf.equalsIgnoreCase("beat")
										|| ori_node_bf.equalsIgnoreCase("kill"))) {
							// Reached only when polysemy is above 15 and the word is not in the
							// list above. It is kept only if imageability is at least 0.6 and
							// polysemy is at most 20. For example, 18 with 0.7 is kept, 18 with
							// 0.5 is dropped, and 22 is always dropped.
							double node_ex_img = eic_.getExtImageability(ori_node_bf,
									ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
							double node_ex_comm_ = eic_.getExtConcreteneess(ori_node_bf,
									ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
							if (node_ex_img < 0.6 || ori_node_fam_ > 20)
								continue;
						}

						ArrayList<Node> children = ti_cont_graph.getChildren(node);
						String ch_bf = null;
						// for all children nodes
						// Add Preposition to nodes
						for (Node child : children) {
							// A preposition is attached only if it is a child whose id is exactly
							// one after the node, i.e. the next word.
							if (child.getPos().equals("IN") && node.getId() == child.getId() - 1) {
								ch_bf = child.getName();
							}
						}

						// The key is the base form plus a part-of-speech tag, with the preposition
						// appended. For example, "looked" with the child "at" right after it gives
						// "look_v+at_p".
						String ori_node_key = ori_node_bf + "_v";
						if (ch_bf != null)
							ori_node_key += "+" + ch_bf + "_p";

						Integer coun = rels.get(ori_node_key);
						if (coun == null)
							coun = 0;

						coun++;
						rels.put(ori_node_key, coun);

					}
				} else if (node.getPos().startsWith("N")) {
					String ori_node_bf = wn_.getBaseForm(node.getName().toLowerCase(), "noun");
					String ori_node_pos = "verb";
					if (node.getPos().startsWith("N"))
						ori_node_pos = "noun";
					double node_ex_img = eic_.getExtImageability(ori_node_bf,
							ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");
					// Imageability must be strictly above 0.31; 0.31 itself, or NaN, is dropped.
					if (!(node_ex_img > 0.31)) {
						continue;
					}

					ArrayList<Node> children = ti_cont_graph.getChildren(node);
					String ch_bf = null;
					// for all children nodes
					// Add Preposition to nodes
					for (Node child : children) {
						if (child.getPos().equals("IN") && node.getId() == child.getId() - 1) {
							ch_bf = child.getName();
						}
					}
					String ori_node_key = ori_node_bf + "_n";
					if (ch_bf != null)
						ori_node_key += "+" + ch_bf + "_p";

					Integer coun = rels.get(ori_node_key);
					if (coun == null)
						coun = 0;

					coun++;
					rels.put(ori_node_key, coun);

				} else if (node.getPos().startsWith("JJ")) {
					// Adjectives are keyed by surface form, not lemma, so each inflected form is
					// counted separately.
					String ori_node_bf = node.getName();
					String ori_node_pos = "adj";
					double node_ex_img = eic_.getExtImageability(ori_node_bf,
							ori_node_pos.substring(0, 1).toLowerCase(), "hypoonesynsetnew");

					if (!(node_ex_img > 0.31)) {
						continue;
					}

					// add frequency to all adj words
					Integer coun = rels.get(ori_node_bf + "_a");
					if (coun == null)
						coun = 0;

					coun++;
					rels.put(ori_node_bf + "_a", coun);
				}
			}
		}

		System.out.println("total processed passages: " + total_cnt);
		System.out.println("relations size: " + rels.size());
		// Only these four language values write a file.
		if (Settings.getValue("language").equals("english"))
			FileProcessor.writeText(rels, "output/relations.hashmap_eng_all");
		else if (Settings.getValue("language").equals("spanish"))
			FileProcessor.writeText(rels, "output/relations.hashmap_sp_all");
		else if (Settings.getValue("language").equals("russian"))
			FileProcessor.writeText(rels, "output/relations.hashmap_ru_all");
		else if (Settings.getValue("language").equals("farsi"))
			FileProcessor.writeText(rels, "output/FS_EI_from_docs_HMs_hashmap/relations.hashmap_fa_all");
		// This ends the JVM once the counts are written, so nothing after this call runs.
		System.exit(0);

		return rels;
	}

	public ArrayList<Node> CalWordFeature(Relation rel) {
		TargetInstance ti = rel.getInstance();
		Graph ti_gr = ti.getSentenceGraph();
		ArrayList<Node> nodes = ti_gr.getNodes();

		if (Settings.getValue("language").equals("english")) {
			new ENFilter();
		} else if (Settings.getValue("language").equals("spanish")) {
			new SPFilter();
		}

		return nodes;
	}

	public ArrayList<Node> checkNeighbourForRelations(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations) {
		ArrayList<Node> candidates = new ArrayList<Node>();

		if (Settings.getValue("language").equals("farsi")) {
			ArrayList<String> definedRelations = new ArrayList<String>();
			definedRelations.add("لیبرال قرایت");
			checkNeighbourForRelsFa(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates,
					definedRelations);
		}

		if (Settings.getValue("language").equals("english")) {
			checkNeighbourForRelsEn(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates);
		}

		// Only the farsi and english paths fill candidates, so rel is always set below.
		if (!candidates.isEmpty()) {
			for (Node related_phr : candidates) {

				System.out.println("find a good node: " + related_phr.getName());

				Relation rel = null;
				if (Settings.getValue("language").equals("english"))
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				else if (Settings.getValue("language").equals("spanish"))
					rel = new Relation(comm_verbs_, ttopics_);
				else if (Settings.getValue("language").equals("russian"))
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				else if (Settings.getValue("language").equals("farsi"))
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
			
				String relation = ti_cont_graph.getRelation(con_head, related_phr);
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);	
				// A whole phrase, set for matched multi-word relations, takes precedence over the
				// single word as the name.
				if(related_phr.getWholePhrase() != null && related_phr.getWholePhrase() != "" )
					rel.setName(related_phr.getWholePhrase());
				else
					rel.setName(related_phr.getName());

				rel.setNameNode(related_phr);
				rel.setTcContext(ti.getTcContext());
				System.out.println("TargetConceptContext (check parent): "+ ti.getTcContext());

				String bf  = getLemma(related_phr.getName(), related_phr.getPos());
				rel.setNameLemma(bf);
				related_phr.setLemmaWord(bf);

				// With no direct relation to the phrase node, the first relation found to any of
				// the relation's own nodes is used.
				if (relation == null) {
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					for (Node rel_node : rel_nodes) {

						relation = ti_cont_graph.getRelation(con_head, rel_node);

						if (relation != null)
							break;
					}
				}
				rel.setType(relation);
				Path path = new Path();
				path.add(con_head);
				path.add(related_phr);
				ArrayList<Node> nodes = ti_cont_graph.getNodes();
				// add the nodes lying between the concept head and the related phrase
				for (Node node : nodes) {
					// Nodes whose ids lie strictly between the head and the phrase, on either
					// side, are added before sorting.
					if (node.getId() > con_head.getId() && node.getId() < related_phr.getId()
							|| node.getId() < con_head.getId() && node.getId() > related_phr.getId()) {
						path.add(node);
					}
				}

				rel.setIsNeighbour(true);
				rel.sort(path);

				rel.setPath(path);
				rel.setDomain("Target");

				String related_phr_lemma = bf;
				// Relations are grouped by lemma. A node already present under that lemma is not
				// added again, and neither is the relation to its instance.
				ArrayList<Relation> rels = relations.get(related_phr_lemma);
				if (rels == null) {
					rels = new ArrayList<Relation>();
					relations.put(related_phr_lemma, rels);
				}
				boolean contains = false;
				for (Relation rel1 : rels) {
					if (rel1.getRelNode().equals(related_phr)) {
						contains = true;
						break;
					}
				}
				if (!contains) {
					rel.getInstance().addRelation(rel);
					rels.add(rel);
				}
			}

		}
		return candidates;
	}

	private void checkNeighbourForRelsFa(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates,
			ArrayList<String> definedRelations) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;

		Node right = null;

		// con_head must be in the sorted node list; index 0 has no left neighbour and the last
		// node has no right one.
		if (index != 0)
			left = nodes.get(index - 1);

		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		for (int k = 0; k < definedRelations.size(); k++)
			checkDefinedRelationsCloseToConcept(nodes, index, definedRelations.get(k), candidates);

		isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		isGoodCandidate(ti_cont_graph, con_head, right, candidates);

	}

	private void checkDefinedRelationsCloseToConcept(ArrayList<Node> nodes, int index, String definedRelation,
			ArrayList<Node> candidates) {
		String[] arrayOfWords = definedRelation.split(" ");
		int noOfWords = arrayOfWords.length;
		// Single word: base forms are compared ignoring case, and the right neighbour is checked
		// only when the left one does not match.
		if (noOfWords == 1) {
			String left = "";
			if (index - 1 >= 0)
				left = TargetMessageFarsiParser.getFp().getBaseForm(nodes.get(index - 1).getName().toLowerCase());
			String definedRelBase = TargetMessageFarsiParser.getFp().getBaseForm(definedRelation.toLowerCase());
			if (left.equalsIgnoreCase(definedRelBase)) {
				candidates.add(nodes.get(index - 1));

			} else {

				String right = "";
				if (index + 1 < nodes.size())
					right = TargetMessageFarsiParser.getFp().getBaseForm(nodes.get(index + 1).getName().toLowerCase());
				if (right.equalsIgnoreCase(definedRelBase))
					candidates.add(nodes.get(index + 1));
			}
		} else if (noOfWords > 1) {
			// Multi-word phrase: the left side is read backwards from index-1 against the words
			// from last to first, the right side forwards from index+1 against the words from
			// first. For two words w0 w1 that compares node index-1 with w1 and index-2 with w0 on
			// the left, and index+1 with w0 and index+2 with w1 on the right.
			boolean leftFound = false;
			boolean rightFound = false;
			boolean firstOne = true;
			for (int i = 0; i < noOfWords; i++) {
				String left = "";
				String definedRelBase = "";
				if (index - 1 - i >= 0) {
					left = TargetMessageFarsiParser.getFp()
							.getBaseForm(nodes.get(index - 1 - i).getName().toLowerCase());
					definedRelBase = TargetMessageFarsiParser.getFp()
							.getBaseForm(arrayOfWords[noOfWords - i - 1].toLowerCase());
					if (left.equalsIgnoreCase(definedRelBase)) {
						// leftFound stays true only while every compared left position matches;
						// one mismatch clears it for good. A left match also clears rightFound.
						if (!firstOne && leftFound)
							leftFound = true;
						else if (!firstOne && !leftFound)
							leftFound = false;
						else if (firstOne)
							leftFound = true;
						rightFound = false;
						firstOne = false;

					} else {
						leftFound = false;
						String right = "";
						if (index + 1 + i < nodes.size()) {
							definedRelBase = TargetMessageFarsiParser.getFp()
									.getBaseForm(arrayOfWords[i].toLowerCase());
							right = TargetMessageFarsiParser.getFp()
									.getBaseForm(nodes.get(index + 1 + i).getName().toLowerCase());
							if (right.equalsIgnoreCase(definedRelBase)) {
								if (!firstOne && rightFound)
									rightFound = true;
								else if (!firstOne && !rightFound)
									rightFound = false;
								else if (firstOne)
									rightFound = true;
							}
							firstOne = false;
						}
					}

				}

			}
			// The right side is preferred when both match. The chosen node gets the whole phrase;
			// for two words it is the node next to the head on the matched side.
			if (rightFound) {
				nodes.get(index + noOfWords - 1).setWholePhrase(definedRelation);
				candidates.add(nodes.get(index + noOfWords - 1));
			} else if (leftFound) {
				nodes.get(index - noOfWords + 1).setWholePhrase(definedRelation);
				candidates.add(nodes.get(index - noOfWords + 1));
			}

		}
	}

	/**
	 * English takes the left neighbour only. After the prepositions in, on, of or against tagged
	 * IN, it also takes the pair with the word before it.
	 */
	private void checkNeighbourForRelsEn(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;
		Node left2 = null;
		Node right = null;
		if (index != 0)
			left = nodes.get(index - 1);
		if (index > 1)
			left2 = nodes.get(index - 2);
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		if (left != null && left.getPos().equals("IN") && (left.getName().equalsIgnoreCase("in") || left.getName().equalsIgnoreCase("on")
				|| left.getName().equalsIgnoreCase("of") || left.getName().equalsIgnoreCase("against"))) {
			isGoodCandidate(ti_cont_graph, con_head, left, left2, candidates);
		}
	}

	private void checkNeighbourForRelsEs(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Object context, int depth, boolean flag, ArrayList<Node> candidates) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		int index = nodes.indexOf(con_head);
		Node left = null;
		Node left2 = null;
		Node right = null;
		if (index != 0)
			left = nodes.get(index - 1);
		if (index > 1)
			left2 = nodes.get(index - 2);
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);

		isGoodCandidate(ti_cont_graph, con_head, left, candidates);
		// Spanish checks both sides. The pair form applies only after en, contra or de with a tag
		// starting with S, and only when the second node exists.
		if (left != null && left2 != null && left.getPos().startsWith("S")
				&& (left.getName().equalsIgnoreCase("en") || left.getName().equalsIgnoreCase("contra")
						|| left.getName().equalsIgnoreCase("de"))) {
			isGoodCandidate(ti_cont_graph, con_head, left, left2, candidates);
		}

		Node right2 = null;
		if (index < nodes.size() - 1)
			right = nodes.get(index + 1);
		if (index < nodes.size() - 2)
			right2 = nodes.get(index + 2);
		isGoodCandidate(ti_cont_graph, con_head, right, candidates);
		if (right != null && right2 != null && right.getPos().startsWith("S")
				&& (right.getName().equalsIgnoreCase("en") || right.getName().equalsIgnoreCase("contra")
						|| right.getName().equalsIgnoreCase("de"))) {
			isGoodCandidate(ti_cont_graph, con_head, right, right2, candidates);
		}
	}

	public ArrayList getPassageIds() {
		return passageIds;
	}

}
