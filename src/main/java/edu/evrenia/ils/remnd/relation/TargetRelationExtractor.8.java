package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Extracts binary relations between a concept head and its nearby phrases in the dependency graph.
 * Candidates are picked per language by imageability score, and each one becomes a Relation with
 * domain "Target".
 */
public class TargetRelationExtractor {
	// Binary relation extraction

	private Wordnet wn_ = null;
	private HashSet comm_verbs_ = new HashSet();
	private ArrayList<String> ttopics_ = null;
	/**
	 * The imageability scorers are static, so every extractor instance shares them. Spanish builds
	 * its own scorers lazily, per instance.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(
			Util.wn_);
	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();
	private RussianWordnet rwn = new RussianWordnet();
	private SourceDomain sd_ = Util.sd_;
	private SpImageability spimageability_ = null;
	private SpConcreteness spconcreteness_ = null;

	/**
	 * Collects candidate nodes under con_head and records one Relation per candidate. Each
	 * Relation goes onto the instance and into relations, keyed by the candidate's lemma. Returns
	 * the candidates, which may be empty.
	 */
	public ArrayList<Node> checkChildrenForRels(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations) {
		ArrayList<Node> candidates = new ArrayList<Node>();
		ArrayList<Integer> nodesTraversed = new ArrayList<Integer>();
		// English is tested in its own if, outside the chain below. English and Farsi both go
		// through checkChildrenForRelsHelper, which branches on language internally. Any other
		// language value yields no candidates.
		if (Settings.getValue("language").equals("english")) {
			checkChildrenForRelsHelper(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		}
		if (Settings.getValue("language").equals("russian")) {
			checkChildrenForRelsHelperRU(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		} else if (Settings.getValue("language").equals("spanish")) {
			checkChildrenForRelsHelperSP(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		} else if (Settings.getValue("language").equals("farsi")) {
			checkChildrenForRelsHelper(ti, ti_cont_graph, con_head, relations,
					null, 0, false, candidates, null, nodesTraversed);
		}

		if (!candidates.isEmpty()) {
			// Create a relation for each candidate
			for (Node related_phr : candidates) {
				Relation rel = null;
				if (Settings.getValue("language").equals("english")) {
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				} else if (Settings.getValue("language").equals("spanish")) {
					// The Spanish Relation is built without an imageability scorer, unlike the
					// other languages.
					rel = new Relation(comm_verbs_, ttopics_);
				} else if (Settings.getValue("language").equals("russian")) {
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				} else if (Settings.getValue("language").equals("farsi")) {
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
				}

				// Set the relation
				String relation = ti_cont_graph
						.getRelation(con_head, related_phr);

				// Basic feature of relation
				// Set name, type, domain
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);

				rel.setName(related_phr.getName());
				rel.setNameNode(related_phr);
				rel.setTcContext(ti.getTcContext());

				// The lemma is written back onto the node as well as the relation. It also becomes
				// the key in relations, so candidates sharing a lemma accumulate in one list.
				String bf = getLemma(related_phr.getName(),
						related_phr.getPos());
				rel.setNameLemma(bf);
				related_phr.setLemmaWord(bf);
				// Set type
				if (relation == null) {
					// Look for type amongst connected relations
					ArrayList<Node> rel_nodes = rel.getRelNodes();
					// Fallback for the type: take the first connected node that has an edge from
					// con_head. If none does, the type stays null.
					for (Node rel_node : rel_nodes) {
						relation = ti_cont_graph.getRelation(con_head, rel_node);
						if (relation != null) {
							break;
						}
					}
				}

				rel.setType(relation);

				// Relation in a path
				Path path = new Path();
				// shortestPath is always called with the lower-id node first, so the path runs in
				// id order whichever side the candidate is on.
				if (related_phr.getId() < con_head.getId()) {
					path.addAll(ti_cont_graph.shortestPath(related_phr,
							con_head));
				} else {
					path.addAll(ti_cont_graph.shortestPath(con_head,
							related_phr));
				}
				rel.setPath(path);
				rel.setDomain("Target");

				String related_phr_lemma = bf;
				ArrayList rels1 = relations.get(related_phr_lemma);
				// Creates the list on the first relation for a lemma. Later relations with the
				// same lemma append to it.
				if (rels1 == null) {
					rels1 = new ArrayList();
					relations.put(related_phr_lemma, rels1);
				}
				rel.getInstance().addRelation(rel);
				rels1.add(rel);
			}
		}
		return candidates;
	}

	/**
	 * English and Farsi candidate selection from the direct children of con_head. For English,
	 * added is never set, so the result is false even when candidates were added. Callers should
	 * read candidates rather than the return value.
	 */
	public boolean checkChildrenForRelsHelper(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		boolean added = false;

		// Remove node phrases already included in ttopics.
		if (children == null) {
			return false;
		} else {// compute imageability and concreteness
			if (Settings.getValue("language").equals("english")) {
				for (Node child : children) {
					if (ttopics_.contains(child.getName())
							|| ttopics_.contains(child.getLemmaWord())) {
						continue;
					}
					// This looks up the edge from child to con_head. The amod test below uses the
					// opposite direction, con_head to child.
					String rel = ti_cont_graph.getRelation(
							child, con_head);
					// Only noun children attached to the concept head by "amod"
					if ((rel != null && rel != "" && rel.equalsIgnoreCase("conj"))
							|| !child.getPos().startsWith("NN")
							|| !ti_cont_graph.getRelation(con_head, child)
									.equals("amod")) {
						continue;
					}
					String child_bf = wn_.getBaseForm(child.getName()
							.toLowerCase(), "noun");
					double node_ex_img = eic_.getExtImageability(
							child_bf, "noun",
							"hypoonesynsetnew");
					// A score of zero or less counts as "not found", so the verb reading is tried
					// next.
					if (node_ex_img <= 0) {
						node_ex_img = eic_.getExtImageability(child_bf,
								"verb", "hypoonesynsetnew");
					}
					double node_ex_con = eic_.getExtConcreteneess(
							child_bf, "noun", "hypoonesynsetnew");
					if (node_ex_con <= 0) {
						node_ex_con = eic_.getExtConcreteneess(child_bf,
								"verb", "hypoonesynsetnew");
					}
					// 0.31 is the imageability cutoff used by every language path here. A child
					// scoring 0.30 is dropped, while 0.31 is kept.
					if (node_ex_img < 0.31)
						continue;
					candidates.add(child);
				}
			}
			else if (Settings.getValue("language").equals("farsi")){
				// When this flag is false, the imageability cutoff is skipped and every noun child
				// is accepted.
				boolean imgCntCheck = this.getImgAndCncrtnssBoolean();
				for (Node child : children) {
					// exclude child whose lemma is a top-level concept
					if (ttopics_.contains(child.getName())
							|| ttopics_.contains(child.getLemmaWord())) {
						continue;
					}
					
					if (child.getPos().startsWith("N")){
						String child_bf = TargetMessageFarsiParser.getFp()
								.getBaseForm(child.getName().toLowerCase());
						String child_ori = child.getName();

						double node_ex_img = fa_eic_.getExtImageability(
								child_bf, "n");

						if (node_ex_img <= 0) {
							node_ex_img = fa_eic_.getExtImageability(child_bf,
									"v");
						}

						double node_ex_con = fa_eic_.getExtConcreteneess(
								child_bf, "n");
						if (node_ex_con <= 0) {
							node_ex_con = fa_eic_.getExtConcreteneess(child_bf,
									"v");
						}

						double node_ex_img_ori = fa_eic_.getExtImageability(
								child_ori, "n");

						if (node_ex_img_ori <= 0) {
							node_ex_img_ori = fa_eic_.getExtImageability(child_ori,
									"v");
						}

						double node_ex_con_ori = fa_eic_.getExtConcreteneess(
								child_ori, "n");
						if (node_ex_con_ori <= 0) {
							node_ex_con_ori = fa_eic_.getExtConcreteneess(child_ori,
									"v");
						}

						// The node's lemma is overwritten with the Farsi base form before the
						// filter. This happens even for children that are then rejected.
						child.setLemmaWord(child_bf);

						// A low-imageability child is still kept if either its surface form
						// belongs to the source domain.
						if (imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(child_ori)
								&& !sd_.belongToSD(child.getName())){
							continue;
						}
						// Direct noun children do not set added; only nouns reached through a
						// preposition do.
						candidates.add(child);
					}
					else if (child.getPos().equals("P")){
						
						// For a preposition child, descend one level and score its noun children
						// in its place.
						ArrayList<Node> pre_children = ti_cont_graph
								.getChildren(child);
						if (pre_children == null) {
							continue;
						}
						
						for(Node pre_child : pre_children){
							if (pre_child.getPos().startsWith("N")){
							
								String pre_child_bf = TargetMessageFarsiParser.getFp()
										.getBaseForm(pre_child.getName().toLowerCase());
								
								double node_ex_img = fa_eic_.getExtImageability(
										pre_child_bf, "n");

								if (node_ex_img <= 0) {
									node_ex_img = fa_eic_.getExtImageability(pre_child_bf,
											"v");
								}


								double node_ex_con = fa_eic_.getExtConcreteneess(
										pre_child_bf, "n");
								if (node_ex_con <= 0) {
									node_ex_con = fa_eic_.getExtConcreteneess(pre_child_bf,
											"v");
								}		

								pre_child.setLemmaWord(pre_child_bf);						
								System.out.println(pre_child_bf
										+ "'s imageability is: " + node_ex_img);						
								// Pre-children are checked against the source domain by base form
								// and by name, whereas direct children use the surface form.
								if (imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf)
										&& !sd_.belongToSD(pre_child.getName())){
									continue;
								}
								candidates.add(pre_child);
								added = true;
							}
						}					
					}
				}
			}
		}
		return added;
	}
	
	/**
	 * Russian candidate selection. Scores are tried in order: base-form noun, base-form verb, then
	 * lower-cased surface form as a noun.
	 */
	public boolean checkChildrenForRelsHelperRU(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {

		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		boolean added = false;

		if (children == null) {
			System.out.println("children of " + con_head.getName() + " is null");
			return false;
		} else {
			System.out.println("children of " + con_head.getName() + " is: "
					+ children);
			for (Node child : children) {
				if (ttopics_.contains(child.getName())
						|| ttopics_.contains(child.getLemmaWord())) {
					System.out.println("node of " + child.getName()
							+ " is included in Ttopics");
					continue;
				}

				if (child.getPos().startsWith("N")) {
					String child_bf = rwn.Morphology(child.getName()
							.toLowerCase());
					System.out.println("base form: " + child_bf);
					double node_ex_img = ru_eic_.getExtImageability(child_bf,
							"n");
					if (node_ex_img <= 0) {
						node_ex_img = ru_eic_.getExtImageability(child_bf, "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = ru_eic_.getExtImageability(child.getName()
								.toLowerCase(), "n");
					}
					double node_ex_con = ru_eic_.getExtConcreteneess(child_bf,
							"n");
					if (node_ex_con <= 0) {
						node_ex_con = ru_eic_.getExtConcreteneess(child_bf, "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = ru_eic_.getExtConcreteneess(child
								.getName().toLowerCase(), "n");
					}
					System.out.println(child_bf + "'s imageability is: "
							+ node_ex_img);
					// A single low-scoring child ends the whole search with false. Later children
					// are not examined, though candidates already added remain in the list.
					if (node_ex_img < 0.31)
						return false;
					candidates.add(child);
				}
				// for preposition
				else if (child.getPos().startsWith("PR")) {
					ArrayList<Node> pre_children = ti_cont_graph
							.getChildren(child);
					if (pre_children == null) {
						continue;
					} else {
						System.out.println("children of children of"
								+ con_head.getName() + "is: " + pre_children);
						for (Node pre_child : pre_children) {
							System.out.println("pre_child: "
									+ pre_child.getName().toLowerCase());
							if (pre_child.getPos().startsWith("N")) {
								String pre_child_bf = rwn.Morphology(pre_child
										.getName().toLowerCase());
								System.out.println("base form: " + pre_child_bf);
								double node_ex_img = ru_eic_.getExtImageability(
										pre_child_bf, "n");
								if (node_ex_img <= 0) {
									node_ex_img = ru_eic_.getExtImageability(
											pre_child_bf, "v");
								}
								if (node_ex_img <= 0) {
									node_ex_img = ru_eic_.getExtImageability(
											pre_child.getName().toLowerCase(),
											"n");
								}

								double node_ex_con = ru_eic_
										.getExtConcreteneess(pre_child_bf, "n");
								if (node_ex_con <= 0) {
									node_ex_con = ru_eic_
											.getExtConcreteneess(pre_child_bf,
													"v");
								}
								if (node_ex_con <= 0) {
									node_ex_con = ru_eic_
											.getExtConcreteneess(
													pre_child
															.getName()
															.toLowerCase(), "n");
								}
								System.out.println(pre_child_bf
										+ "'s imageability is: " + node_ex_img);
								// Same early exit for prepositional objects. It abandons the
								// remaining pre-children and children too.
								if (node_ex_img < 0.31)
									return false;
								candidates.add(pre_child);
								added = true;
							}
						}
					}
				}
			}
		}
		return added;

	}
	
	/**
	 * Spanish candidate selection. It uses the lemma already set on the node by the parser and,
	 * unlike the other paths, does not check ttopics.
	 */
	public boolean checkChildrenForRelsHelperSP(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {

		ArrayList<Node> children = ti_cont_graph.getChildren(con_head);
		// The scorers are created on the first Spanish call and reused afterwards by this
		// instance.
		if (spimageability_ == null){
			spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
		}
		if (spconcreteness_ == null){
			spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
		}
		boolean added = false;

		if (children == null) {
			System.out.println("children of " + con_head.getName() + "is null");
			return false;
		} else {
			System.out.println("children of " + con_head.getName() + "is: "
					+ children);
			for (Node child : children) {
				// Only N* and RG tags get in here, so pos stays "n". The fallbacks below supply
				// the verb and adjective tries.
				if (child.getPos().startsWith("N")
						|| child.getPos().equals("RG")) {
					String pos = "n";
					if (child.getPos().startsWith("V")) {
						pos = "v";
					} else if (child.getPos().startsWith("A")) {
						pos = "a";
					}
					String child_bf = child.getLemmaWord();
					double node_ex_img = spimageability_.calImageability(
							child_bf, pos);
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = spimageability_.calImageability(child_bf,
								"a");
					}
					System.out.println(child_bf + "'s imageability is: "
							+ node_ex_img);

					if (node_ex_img < 0.31)
						continue;
					candidates.add(child);
				}
				// for preposition
				else if (child.getPos().startsWith("SP")) {
					ArrayList<Node> pre_children = ti_cont_graph
							.getChildren(child);
					if (pre_children == null) {
						continue;
					} else {
						System.out.println("children of children of"
								+ con_head.getName() + "is: " + pre_children);
						for (Node pre_child : pre_children) {
							System.out.println("pre_child: "
									+ pre_child.getName().toLowerCase());
							if (pre_child.getPos().startsWith("N")) {
								String pos = "n";
								if (pre_child.getPos().startsWith("V")) {
									pos = "v";
								} else if (pre_child.getPos().startsWith("A")) {
									pos = "a";
								}
								String child_bf = pre_child.getLemmaWord();
								// Each lookup is guarded separately, so a NullPointerException
								// leaves the score at 0 and the next part of speech is tried. If
								// every lookup fails, the score is 0 and the node is rejected.
								double node_ex_img = 0.0;
								try{
									node_ex_img = spimageability_.calImageability(
										child_bf, pos);
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf, "n");
									}
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf,"v");
									}
								}catch(NullPointerException ne){
									
								}
								
								try{
									if (node_ex_img <= 0) {
										node_ex_img = spimageability_.calImageability(
												child_bf, "a");
									}
								}catch(NullPointerException ne){
									
								}
								
								System.out.println(child_bf
										+ "'s imageability is: " + node_ex_img);

								if (node_ex_img < 0.31) {
									continue;
								}
								candidates.add(pre_child);
								added = true;
							}
						}
					}
				}
			}
		}
		return added;

	}

	// Deprecated version

	public boolean checkChildrenForRelsHelper_old(TargetInstance ti,
			Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		// Depth cap: recursion deeper than 100 levels stops and reports true.
		if (index > 100)
			return true;

		// Reached the top
		if (head == null) {
			// We'll continue all the way down from the root
			Node node = (Node) ti_cont_graph.getSortedNodes().get(0);
			// Only the first adjacency of the root is followed, because the loop returns on its
			// first iteration.
			for (Edge child : node.getAdjacencies()) {
				return checkChildrenForRelsHelper(ti, ti_cont_graph,
						con_head, relations, child.getChild(), index + 1,
						false, candidates, node, traversed);
			}
		} else {
			// Check if it's the concept head
			if (head.getName().equals(con_head.getName())) {
				if (!parent.getPos().isEmpty()) {
					// short circuit
					return true;
				}
			}
			if (!found) {
				// not found yet
				boolean switchedToTrue = false;
				for (Edge child : head.getAdjacencies()) {
					// Check this child and down the child's tree
					if (!traversed.contains(child.getChild().getId())) {
						traversed.add(child.getChild().getId());
						if (switchedToTrue) {
							if (index == 100) {
								return true;
							}
							if (child.getChild().getPos()
									.equals("IN")) {
								// short circuit
								if (ti_cont_graph.getRelation(head,
										child.getChild()).equals("dobj")
										|| (ti_cont_graph.getRelation(head,
												child.getChild()).equals(
												"nsubj") && !child.getChild()
												.getName()
												.equals(con_head.getName()))) {
									return false;
								}

								// Prepositional children "of" and "at" are not expanded.
								if (!child.getChild()
										.getName()
										.toLowerCase()
										.equals("of")
										&& !child.getChild()
												.getName()
												.toLowerCase()
												.equals("at")) {
									checkChildrenForRelsHelperHelper(ti,
											ti_cont_graph, con_head, relations,
											child.getChild(), index + 1,
											candidates, parent, traversed);
								}
							}
						} else {
							if (!child.getChild().getName()
									.equals(parent.getName())) {
								if (checkChildrenForRelsHelper(ti,
										ti_cont_graph, con_head, relations,
										child.getChild(), index + 1, false,
										candidates, head, traversed)) {
									// Accept the child, i.e., if it's out the
									// scope
									switchedToTrue = true;
									if (head.getPos().startsWith(
											"NN")) {
										// Accept the head if it's also out of
										// the scope
										checkChildrenForRelsHelperHelper(ti,
												ti_cont_graph, con_head,
												relations, head, index,
												candidates, parent, traversed);
									} else if (head
											.getPos()
											.startsWith("IN")) {
										// short circuit
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

}
