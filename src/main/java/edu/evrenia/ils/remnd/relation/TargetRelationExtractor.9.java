package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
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
 * Builds "Target" relations between a concept head and one nearby imageable word in a dependency
 * graph. Each call adds at most one relation, to both the relations map and the instance. The
 * methods dereference wn_ and ttopics_, so both must be non-null before any call.
 */
public class TargetRelationExtractor{

	private Wordnet wn_ = null;
	private HashSet comm_verbs_ = new HashSet();
	private ArrayList<String> ttopics_ = null;

	/**
	 * These scorers are static, so every instance shares them. Reassigning eic_ in one extractor
	 * changes it for all.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);
	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();

	private ArrayList adj_nodes_ = new ArrayList();
	
	private RussianWordnet rwn = new RussianWordnet();

	private SpImageability spimageability_ = null;
	private SpConcreteness spconcreteness_ = null;

	public void checkChildrenForRelsHelperHelper(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index, ArrayList<Node> candidates, Node grandparent,
			ArrayList<Integer> traversed) {
		// An index above 100 ends the check with no candidate added. This method never changes
		// index itself.
		if (index > 100)
			return;
		// Nodes are compared by word, not by identity, so any node spelled like the grandparent or
		// the concept head is skipped too.
		if (head.getName().equals(grandparent.getName()))
			return;

		// skip concept word
		if (head.getName().equals(con_head.getName()))
			return;

		// case 1: the node of this word is noun
		if (head.getPos().startsWith("NN")) {
			String node_bf = this.wn_.getBaseForm(head.getName().toLowerCase(), "noun");
			if (node_bf == null)
				return;
			// it should not be a topic word of this concept. e.g., blood cell
			if (this.ttopics_.contains(node_bf))
				return;

			// it should be imageable
			double node_img = eic_.getExtImageability(node_bf, "noun", "hypoonesynsetnew");
			// A noun scoring 0.31 or more is taken, and the method returns at once. A call adds at
			// most one candidate.
			if (node_img >= 0.31) {
				candidates.add(head);
				return;
			}
			
		}
		// case 2: the node of this word is pp, and its child is noun
		if (head.getPos().startsWith("IN")) {
			
			// Children already in traversed are skipped. A null base form or a topic word in any
			// child ends the whole loop, so later children are not looked at.
			for (Edge child : head.getAdjacencies()) {
				if (traversed.contains(child.getChild().getId()))
					continue;
				if (child.getChild().getPos().startsWith("N")) {
					String node_bf = this.wn_.getBaseForm(child.getChild().getName().toLowerCase(), "noun");
					if (node_bf == null)
						return;
					// it should not be a topic word of this concept. e.g.,
					// blood cell
					if (this.ttopics_.contains(node_bf))
						return;

					// it should be imageable
					double node_img = eic_.getExtImageability(node_bf, "noun", "hypoonesynsetnew");
					if (node_img >= 0.31) {
						candidates.add(child.getChild());
						return;
					}
				}
			}
			
		}

	}
		
	// look for a further role among the nouns on a path of at least three nodes
	public void checkMoreRels(ArrayList rels, Relation ori_rel, TargetInstance ti, Graph ti_cont_graph, 
			Node con_head, HashMap<String,ArrayList> relations)
	{
		ArrayList<Node> pattern = ori_rel.getPath();
		ArrayList<Node> filteredNodes = CalWordFeature(ori_rel);
		// Paths of fewer than three nodes add nothing. There is no noun between the concept head
		// and the relation node to pick.
		if(pattern.size()>=3)
		{
			ArrayList<Node> candidates = new ArrayList<Node>();

			for(Node node:pattern)
			{
				// Only nodes kept by CalWordFeature are scored. The concept head and the existing
				// relation node are never their own role.
				if (!filteredNodes.contains(node)) {
					continue;
				}
				if(node.equals(con_head))
					continue;
				if(node.equals(ori_rel.getRelNode()))
					continue;
				String node_bf;  // base form of node (word).
				// Nouns are scored only under the english, spanish and farsi settings. Any other
				// language setting adds no candidate here.
				if(node.getPos().startsWith("N")) 
				{
					boolean imgCntCheck = getImgAndCncrtnssBoolean();
					if(Settings.getValue("language").equals("english")) {
						node_bf = this.wn_.getBaseForm(node.getName().toLowerCase(), "noun");
						if(node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g., blood cell.
						if(this.ttopics_.contains(node_bf)){
							System.out.println("node of "+node_bf+" is included in Ttopics");
							continue;
						}

						// Nouns joined to the concept head by a conj relation are coordinated with
						// it rather than related, so they are dropped.
						String rel = ti_cont_graph.getRelation(node, con_head);
						if ((rel!=null)&&(rel!="")){
							// skip conj relations
							if (rel.equalsIgnoreCase("conj")) {
								continue;
							}							
						}
						//it should be imageable
						ExtImgbilityAndCcrness tbhImgae = TargetRelationExtractor.eic_;
						tbhImgae.getExtImageability(node_bf, "noun", "hypoonesynsetnew").doubleValue();
						
						ExtImgbilityAndCcrness tbhConcrete = TargetRelationExtractor.eic_;
						tbhConcrete.getExtConcreteneess(node_bf, "noun", "hypoonesynsetnew").doubleValue();

						ExtImgbilityAndCcrness tmpImage = TargetRelationExtractor.eic_;
						double node_ex_img = tmpImage.getExtImageability(node_bf, "noun", "hypoonesynsetnew");

						ExtImgbilityAndCcrness tmpConcrete = TargetRelationExtractor.eic_;
						double node_ex_con = tmpConcrete.getExtConcreteneess(node_bf, "noun", "hypoonesynsetnew");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					}
					else if(Settings.getValue("language").equals("spanish")) {
						node_bf = TargetMessageSpanishParser.getSp().getBaseForm(node.getName().toLowerCase());
						if(node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g., blood cell.
						if(this.ttopics_.contains(node_bf)){
							System.out.println("node of "+node_bf+" is included in Ttopics");
							continue;
						}
						//it should be imageable
						
						if (spimageability_ == null) {
							// Both Spanish scorers are built together on first use. The null check
							// on spimageability_ therefore stands for spconcreteness_ as well.
							this.spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
							this.spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
						}

						double node_ex_img = this.spimageability_.calImageability(node_bf, "n");
						double node_ex_con = this.spconcreteness_.calConcreteness(node_bf, "n");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					} else if (Settings.getValue("language").equals("farsi")) {
						node_bf = TargetMessageFarsiParser.getFp().getBaseForm(node.getName().toLowerCase());
						if (node_bf == null)
							continue;

						// it should not be a topic word of this concept. e.g.,
						// blood cell.
						if (this.ttopics_.contains(node_bf)) {
							System.out.println("node of " + node_bf + " is included in Ttopics");
							continue;
						}
						System.out.println("node: "+node.getName()+" base form: "+ node_bf + "  pos: " + node.getPos());
						//it should be imageable
						if(!imgCntCheck) {
							candidates.add(node);
							continue;
						}
						// Reached only when imgCntCheck is true. Otherwise every Farsi noun that
						// passes the topic check became a candidate without scoring.
						double node_ex_img = fa_eic_.getExtImageability(node_bf, "n");
						double node_ex_con = fa_eic_.getExtConcreteneess(node_bf, "n");
						if (node_ex_img >= 0.31) {
							candidates.add(node);
						}
					}					
				}
			}
			// The candidate whose id is nearest the concept head wins, and ties keep the earlier
			// one. With the head at 5, ids 2 and 7 give distances 3 and 2, so 7 is chosen. Ids 3
			// and 7 tie at 2, so 3 is kept.
			if (candidates.size() > 0) {
				Node related_phr = candidates.get(0);
				if (candidates.size() > 1) {
					for (int i = 1; i < candidates.size(); i++) {
						Node tmp_node = candidates.get(i);
						if (Math.abs(tmp_node.getId() - con_head.getId()) < Math.abs(related_phr.getId() - con_head.getId()))
							related_phr = tmp_node;
					}
				}

				// The relation is built with the scorer that matches the language setting. Spanish
				// takes none.
				Relation rel = null;
				if (Settings.getValue("language").equals("english"))
					rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
				else if (Settings.getValue("language").equals("spanish"))
					rel = new Relation(this.comm_verbs_, this.ttopics_);
				else if (Settings.getValue("language").equals("russian"))
					rel = new Relation(this.comm_verbs_, this.ttopics_,ru_eic_);
				else if (Settings.getValue("language").equals("farsi")) //farsi
					rel = new Relation(this.comm_verbs_, this.ttopics_,fa_eic_);
				String relation = ti_cont_graph.getRelation (con_head, related_phr);
				rel.setConcept(ti.getConcept());
				rel.setConceptHead(con_head);
				rel.setTree(ti_cont_graph);
				rel.setInstance(ti);
				rel.setName(related_phr.getName());
				rel.setNameNode(related_phr);

				rel.setTcContext(ti.getTcContext());
				System.out.println("TargetConceptContext (more role): "+ti.getTcContext());

				String bf= getLemma(related_phr.getName(), related_phr.getPos());
				rel.setNameLemma(bf);

				related_phr.setLemmaWord(bf);

				// When the chosen word has no direct edge to the concept head, the relation nodes
				// are tried in order. The first one with an edge gives the type, which may stay
				// null.
				if(relation == null){ 
					// it is possible that the con_head and the first element in arraylist are not connected.

					ArrayList<Node> rel_nodes = rel.getRelNodes();		
					for(Node rel_node:rel_nodes){
						relation = ti_cont_graph.getRelation (con_head, rel_node);
						if(relation != null)
							break;
					}
				}
				rel.setType(relation);

				// get the shortest path of the relation!
				Path path = new Path();
				// shortestPath is always called with the lower id first, so the stored path runs
				// left to right in the sentence.
				if(related_phr.getId()<con_head.getId())
					path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
				else
					path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));

				rel.setPath(path);
				rel.setDomain("Target");
				String related_phr_lemma = bf;

				// add relation into relations
				ArrayList relList = relations.get(related_phr_lemma);
				// Relations are grouped by lemma. Two relations whose words share a lemma land in
				// the same list.
				if (relList == null){
					relList = new ArrayList();
					relations.put(related_phr_lemma, relList);
				}
				relList.add(rel);
				ti.addRelation(rel);
			}
		}
	}

	private void checkAdjRels(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String,ArrayList> relations){
		ArrayList<Node> rel_cans = ti_cont_graph.getChildren(con_head); 
		
		// merge multiple role candidates.
		ArrayList<Node> candidates = new ArrayList<Node>();
		
		// Only the Farsi branch reads this flag. There it lets adjectives through without an
		// imageability check.
		boolean imgCntCheck = getImgAndCncrtnssBoolean();
		
		// A null shared scorer is rebuilt from this instance's wordnet, and the rebuilt scorer is
		// then used by every instance.
		if(eic_ == null)
			eic_ = new ExtImgbilityAndCcrness(this.wn_);
		for(Node rel_can:rel_cans){
			if(Settings.getValue("language").equals("english")) {
				String node_bf = rel_can.getName().toLowerCase();
				// "new" is excluded outright, whatever its score.
				if(node_bf.equals("new"))
					continue;
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				
				String rel = ti_cont_graph.getRelation (rel_can, con_head);
				if ((rel!=null)&&(rel!="")){
					// skip conj relations
					if (rel.equalsIgnoreCase("conj")) {
						continue;
					}							
				}
				
				// An English child counts only if it is tagged JJ and the edge from the concept
				// head to it is amod.
				if(!rel_can.getPos().startsWith("JJ"))
					continue;
	
				if(!ti_cont_graph.getRelation(con_head, rel_can).equals("amod"))
					continue;
	
				node_bf = this.wn_.getBaseForm(node_bf, "adjective");
				// The lemma is stored on the node before scoring, so adjectives that fail the 0.31
				// threshold keep it as well.
				rel_can.setLemmaWord(node_bf);
				
				// it should be imageable
				ExtImgbilityAndCcrness tbhImage = TargetRelationExtractor.eic_;
				tbhImage.getExtImageability(node_bf, "a", "hypoonesynsetnew").doubleValue();
				
				ExtImgbilityAndCcrness tbhConcrete = TargetRelationExtractor.eic_;
				tbhConcrete.getExtConcreteneess(node_bf, "a", "hypoonesynsetnew").doubleValue();
				
				ExtImgbilityAndCcrness tmpImage = TargetRelationExtractor.eic_;
				double node_ex_img = tmpImage.getExtImageability(node_bf, "a", "hypoonesynsetnew");
				
				ExtImgbilityAndCcrness tmpConcrete = TargetRelationExtractor.eic_;
				double node_ex_con = tmpConcrete.getExtConcreteneess(node_bf, "a", "hypoonesynsetnew");
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}
			}
			else if(Settings.getValue("language").equals("spanish")) {
				String node_bf = TargetMessageSpanishParser.getSp().getBaseForm(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(!rel_can.getPos().startsWith("A"))
					continue;
				
				if (spimageability_ == null) {
					this.spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
					this.spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
				}
				
				double node_ex_img = this.spimageability_.calImageability(node_bf, "n");
				double node_ex_con = this.spconcreteness_.calConcreteness(node_bf, "n");
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}
					
			}
			else if(Settings.getValue("language").equals("farsi"))
			{
				String node_bf = TargetMessageFarsiParser.getFp().getBaseForm(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(!rel_can.getPos().startsWith("A"))
					continue;
				
				// it should be imageable
				if(!imgCntCheck) {
					candidates.add(rel_can);
					continue;
				}
				double node_ex_img = fa_eic_.getExtImageability(node_bf, "a");
				double node_ex_con = fa_eic_.getExtConcreteneess(node_bf, "a");
				System.out.println("img is: "+ node_ex_img);
				System.out.println("con is: " + node_ex_con);
				
				// When the base form scores below 0.31, the surface form gets a second chance.
				// Either one reaching 0.31 makes the adjective a candidate.
				if(node_ex_img>=0.31)
				{
					candidates.add(rel_can);
				}else {
					// fall back to the surface form
					node_ex_img = fa_eic_.getExtImageability(rel_can.getName(), "a");
					node_ex_con = fa_eic_.getExtConcreteneess(rel_can.getName(), "a");
					System.out.println("name img is: "+ node_ex_img);
					System.out.println("name con is: " + node_ex_con);
					if(node_ex_img>=0.31)
					{
						candidates.add(rel_can);
					}
				}										
			}
			else if(Settings.getValue("language").equals("russian")) {
				String node_bf = rwn.Morphology(rel_can.getName().toLowerCase());
				
				// it should not be a topic word of this concept. e.g., blood cell
				if(this.ttopics_.contains(node_bf)){
					
					System.out.println("node of "+node_bf+" is included in Ttopics");
					continue;
				}
				if(rel_can.getPos().startsWith("A")) {
					System.out.println("Adj Relation Found:");
					System.out.println("Relation Type: "+rel_can.getPos()); //reports relation type
					System.out.println("Relation Name: "+rel_can.getName()); //reports relation
					System.out.println("Base form: "+node_bf);
				
					// try the base form, then the surface form, under several parts of speech
					double node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					// A score of zero or less counts as "not found", and the next lookup is tried.
					// The order is the base form as a, n, v, a, then the surface form in the same
					// order. The first positive score ends the chain.
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "a");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "n");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "v");
					}
					if (node_ex_img <= 0) {
						node_ex_img = this.ru_eic_.getExtImageability(rel_can.getName().toLowerCase(), "a");
					}
					
					// Concreteness follows the same fallback order, but only imageability decides
					// whether the node becomes a candidate.
					double node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "n");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "a");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "n");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "v");
					}
					if (node_ex_con <= 0) {
						node_ex_con = this.ru_eic_.getExtConcreteneess(rel_can.getName().toLowerCase(), "a");
					}

					System.out.println("img is: " + node_ex_img);
					System.out.println("con is: " + node_ex_con);
					if (node_ex_img >= 0.31) {
						candidates.add(rel_can);
					}
				}
				// Russian nouns directly under the concept head are also candidates, scored with
				// the adjective tag "a" and no fallback.
				if(rel_can.getPos().startsWith("N")) {
					System.out.println("Noun Relation Found:");
					System.out.println("Relation Type: "+rel_can.getPos());
					System.out.println("Relation Name: "+rel_can.getName());
					System.out.println("Base form: "+node_bf);
					double node_ex_img = this.ru_eic_.getExtImageability(node_bf, "a");
					double node_ex_con = this.ru_eic_.getExtConcreteneess(node_bf, "a");
					System.out.println("img is: " + node_ex_img);
					System.out.println("con is: " + node_ex_con);
					if (node_ex_img >= 0.31) {
						candidates.add(rel_can);
					}
				}
			}
		}

		// The same nearest-id rule as in checkMoreRels picks one candidate. The earlier candidate
		// wins a tie.
		if (candidates.size() > 0) {
			Node related_phr = candidates.get(0);
			// found that the most closest candidate is selected. Merge multiple role candidates.
			if (candidates.size() > 1) {
				for (int i = 1; i < candidates.size(); i++) {
					Node tmp_node = candidates.get(i);
					if (Math.abs(tmp_node.getId() - con_head.getId()) < Math.abs(related_phr.getId() - con_head.getId()))
						related_phr = tmp_node;
				}
			}
			// adj_nodes_ gathers lowercase names of chosen words, each at most once, across all
			// calls on this extractor.
			if (!this.adj_nodes_.contains(related_phr.getName().toLowerCase()))
				this.adj_nodes_.add(related_phr.getName().toLowerCase());

			Relation rel = null;
			if (Settings.getValue("language").equals("english"))
				rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
			else if (Settings.getValue("language").equals("spanish"))
				rel = new Relation(this.comm_verbs_, this.ttopics_);
			else if (Settings.getValue("language").equals("russian"))
				rel = new Relation(this.comm_verbs_, this.ttopics_,ru_eic_);
			else if (Settings.getValue("language").equals("farsi")) // farsi
				rel = new Relation(this.comm_verbs_, this.ttopics_);
			String relation = ti_cont_graph.getRelation (con_head, related_phr);
			rel.setConcept(ti.getConcept());
			rel.setConceptHead(con_head);
			rel.setTree(ti_cont_graph);
			rel.setInstance(ti);
			rel.setName(related_phr.getName());
			rel.setNameNode(related_phr);

			rel.setTcContext(ti.getTcContext());
			System.out.println("TargetConceptContext (check adj): " + ti.getTcContext());

			String bf = getLemma(related_phr.getName(), related_phr.getPos());
			rel.setNameLemma(bf);

			related_phr.setLemmaWord(bf);

			if (relation == null) { // it is possible that the con_head and the first element in arraylist are not connected.

				ArrayList<Node> rel_nodes = rel.getRelNodes();
				for (Node rel_node : rel_nodes) {
					relation = ti_cont_graph.getRelation(con_head, rel_node);
					if (relation != null)
						break;
				}
			}
			rel.setType(relation);

			// get the shortest path of the relation!
			Path path = new Path();
			// Lower id first here too, so the path direction does not depend on which side of the
			// concept head the word sits.
			if (related_phr.getId() < con_head.getId())
				path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
			else
				path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));

			rel.setPath(path);
			rel.setDomain("Target");
			String related_phr_lemma = bf;

			// add relation into relations
			ArrayList relList = relations.get(related_phr_lemma);
			if (relList == null) {
				relList = new ArrayList();
				relations.put(related_phr_lemma, relList);
			}
			relList.add(rel);
			ti.addRelation(rel);
		}
	}
}
