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

/**
 * Finds context words that govern a target head in the dependency graph and adds those that pass
 * an imageability or source-domain test to the candidate list. Each check method returns true only
 * when it added a node.
 */
public class TargetRelationExtractor {

	private Wordnet wn_ = null;
	/**
	 * Must be set before any check method runs, since its contains calls have no null test. A
	 * parent that is itself a target topic is never a candidate.
	 */
	private ArrayList<String> ttopics_ = null;
	
	/**
	 * Static, so one scorer per language is shared by every extractor instance.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);
	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();
	
	private RussianWordnet rwn = new RussianWordnet();
	private SourceDomain sd_ = Util.sd_;

	private SpImageability spimageability_ = null;
	private SpConcreteness spconcreteness_ = null;
	
	
	/**
	 * Dispatches on the "language" setting. Any value other than "english" or "farsi" returns
	 * false without adding anything.
	 */
	public boolean checkParentsForRels(TargetInstance ti, Graph ti_cont_graph,
			Node con_head, HashMap<String, ArrayList> relations, Node head,
			int index, boolean found, ArrayList<Node> candidates, Node parent, ArrayList<Integer> traversed) {
		
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;
		
		if(par==null) {
			System.out.println("parent of " + con_head.getName() + " is null");
			return false;
		}
		
		if(Settings.getValue("language").equals("english")){
			
			if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
				return false;
			}
			
			String rel = ti_cont_graph.getRelation(par, con_head);
			if(rel!=null && rel!="") {
				// A conj link joins coordinated words, so such a parent is not taken as a context
				// word.
				if(rel.equalsIgnoreCase("conj")) {//the parent/child relation is conj
					return false;
				}
			}
			System.out.println("parent of " + con_head.getName() + " is: " + par.getName());
			// A noun or adjective parent returns straight away, while the prepositional path below
			// reports through added.
			if(par.getPos().startsWith("NN") || par.getPos().startsWith("A")) {
				
				String child_bf = wn_.getBaseForm(par.getName().toLowerCase(), "noun");
				double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
				
				// A score of zero or below counts as no entry for that part of speech, so the next
				// one is tried in the order noun, verb, adj.
				if(node_ex_img <= 0. ) {
					node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
				}
				double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
				if(node_ex_con <= 0.) 
					node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
				if(node_ex_con <=0.)
					node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
				
				// The lemma is stored on the node before the decision, so it stays set even when
				// the node is rejected.
				par.setLemmaWord(child_bf);
				// The threshold is 0.31. A word scoring 0.25 is rejected unless its base form is
				// in the source domain, and one scoring 0.40 is always added.
				if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf))
					return false;
				else {
					candidates.add(par);
					return true;
				}
			}
			// The parent is a preposition, so the test moves up to the preposition's own parent.
			if(par.getPos().equals("IN")) {//prepositional structure: prep(nn1, nn2)
				//nn2 is the parent of prep, and nn1 is a target validator, 
				//replace nn1 with nn2
				Node pre_par = ti_cont_graph.getParent(par);
				if(pre_par==null)
					return false;
				if(pre_par.getPos().startsWith("NN")) {
					String pre_child_bf = wn_.getBaseForm(pre_par.getName().toLowerCase(), "noun");
					double node_ex_img = this.eic_.getExtImageability(pre_child_bf, "noun", "hypoonesynsetnew");
					if(node_ex_img <= 0.) 
						node_ex_img = this.eic_.getExtImageability(pre_child_bf, "verb", "hypoonesynsetnew");
					if(node_ex_img <= 0.) 
						node_ex_img = this.eic_.getExtImageability(pre_child_bf, "adj", "hypoonesynsetnew");
						
					double node_ex_con = this.eic_.getExtConcreteneess(pre_child_bf, "noun", "hypoonesynsetnew");
					if(node_ex_con <=0.) 
						node_ex_con =  this.eic_.getExtConcreteneess(pre_child_bf, "verb", "hypoonesynsetnew");
					if(node_ex_con <=0.) 
						node_ex_con = this.eic_.getExtConcreteneess(pre_child_bf, "adj", "hypoonesynsetnew");
					pre_par.setLemmaWord(pre_child_bf);
					if(node_ex_img < 0.31) {
						ArrayList<Node> childs = ti_cont_graph.getChildren(pre_par);
						// A new Util scores each child, and the loop stops at the first child
						// above 0.31.
						for(Node child : childs) {
							Util util = new Util();
							double child_ex_img = util.calImg(child);
							util.calCon(child);
							if(child_ex_img > 0.31) {
								if(!candidates.contains(pre_par)) {
									candidates.add(pre_par);
									added = true;
									break;
								}
							}
						}
						// Outside the source domain, a low-scoring grandparent ends the method
						// with false, whatever the loop added.
						if(!sd_.belongToSD(pre_child_bf))
							return false;
					}
					
					candidates.add(pre_par);
					added = true;
				}
			}
		}else if(Settings.getValue("language").equals("farsi")){
			
			if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
				return false;
			}
			
			// When this is false, the threshold is skipped and every noun or adjective parent is
			// accepted.
			boolean imgCntCheck = getImgAndCncrtnssBoolean();
			
			if(par.getPos().startsWith("N") || par.getPos().startsWith("A")) {
				
				String child_bf = TargetMessageFarsiParser.getFp().getBaseForm(par.getName().toLowerCase());
				double node_ex_img = this.fa_eic_.getExtImageability(child_bf, "n");
				
				if(node_ex_img <= 0. ) {
					node_ex_img = this.fa_eic_.getExtImageability(child_bf, "v");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.fa_eic_.getExtImageability(child_bf, "a");
				}
				
				double node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "n");
				
				if(node_ex_con <= 0.) 
					node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "v");
				if(node_ex_con <=0.)
					node_ex_con = this.fa_eic_.getExtConcreteneess(child_bf, "a");
				
				par.setLemmaWord(child_bf);
				// Both the base form and the surface name are looked up in the source domain.
				if( imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName()))
					return false;
				else {
					candidates.add(par);
					return true;
				}
			}
			if(par.getPos().equals("P")) {//prepositional structure: prep(nn1, nn2)
				//nn2 is the parent of prep, and nn1 is a target validator, 
				//replace nn1 with nn2
				Node pre_par = ti_cont_graph.getParent(par);
				if(pre_par==null)
					return false;
				if(pre_par.getPos().startsWith("N") || pre_par.getPos().startsWith("A")) {
					String pre_child_bf = TargetMessageFarsiParser.getFp().getBaseForm(pre_par.getName().toLowerCase());
					double node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "n");
					
					if(node_ex_img <= 0. ) {
						node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = this.fa_eic_.getExtImageability(pre_child_bf, "a");
					}
					
					double node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "n");
					
					if(node_ex_con <= 0.) 
						node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "v");
					if(node_ex_con <=0.)
						node_ex_con = this.fa_eic_.getExtConcreteneess(pre_child_bf, "a");
			
					pre_par.setLemmaWord(pre_child_bf);
					
					if(imgCntCheck && node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName()))
						return false;
					else {
						candidates.add(pre_par);
						added = true;
					}
				}
			}
		}
		
		return added;
	}

	/**
	 * Russian variant. Only noun parents and nouns above a "PR" preposition are scored.
	 */
	public boolean checkParentsForRelsRU(TargetInstance ti, Graph ti_cont_graph,
			Node con_head, HashMap<String, ArrayList> relations, Node head,
			int index, boolean found, ArrayList<Node> candidates, Node parent, ArrayList<Integer> traversed) {
		
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;
		
		if(par==null) {
			return false;
		}
		
		if(ttopics_.contains(par.getName()) || ttopics_.contains(par.getLemmaWord())) {
			return false;
		}
		if(par.getPos().startsWith("N")) {
			String child_bf = rwn.Morphology(par.getName().toLowerCase());
			System.out.println("base form: " + child_bf);
			
			par.setLemmaWord(child_bf);
			
			double node_ex_img = this.ru_eic_.getExtImageability(child_bf, "n");
			
			if(node_ex_img <= 0.) {
				node_ex_img = this.ru_eic_.getExtImageability(child_bf, "v");
			}
			// The last fallback scores the lowercased surface form as a noun rather than an
			// adjective.
			if(node_ex_img <= 0.) {
				node_ex_img = this.ru_eic_.getExtImageability(par.getName().toLowerCase(), "n");
			}
			double node_ex_con = this.ru_eic_.getExtConcreteneess(child_bf, "n");
			
			if(node_ex_con <= 0.) 
				node_ex_con = this.ru_eic_.getExtConcreteneess(child_bf, "v");
			if(node_ex_con <=0.)
				node_ex_con = this.ru_eic_.getExtConcreteneess(par.getName().toLowerCase(), "n");
			
			if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName().toLowerCase()))
				return false;
			else {
				candidates.add(par);
				return true;
			}
		}
		if(par.getPos().startsWith("PR")) {//prepositional structure: prep(nn1, nn2)
			//nn2 is the parent of prep, and nn1 is a target validator, 
			//replace nn1 with nn2
			Node pre_par = ti_cont_graph.getParent(par);
			if(pre_par==null)
				return false;
			if(pre_par.getPos().startsWith("N")) {
				String pre_child_bf = rwn.Morphology(pre_par.getName().toLowerCase());
				pre_par.setLemmaWord(pre_child_bf);
				
				double node_ex_img = this.ru_eic_.getExtImageability(pre_child_bf, "n");
				
				if(node_ex_img <= 0.) {
					node_ex_img = this.ru_eic_.getExtImageability(pre_child_bf, "v");
				}
				if(node_ex_img <= 0.) {
					node_ex_img = this.ru_eic_.getExtImageability(pre_par.getName().toLowerCase(), "n");
				}
				double node_ex_con = this.ru_eic_.getExtConcreteneess(pre_child_bf, "n");
				if(node_ex_con <= 0.) 
					node_ex_con = this.ru_eic_.getExtConcreteneess(pre_child_bf, "v");
				if(node_ex_con <=0.)
					node_ex_con = this.ru_eic_.getExtConcreteneess(pre_par.getName().toLowerCase(), "n");
				
				if(node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName().toLowerCase()))
					return false;
				else {
					candidates.add(pre_par);
					added = true;
				}
			}
		}
		
		return added;
	}

	/**
	 * Spanish variant. It first looks back through the sorted nodes for a noun, "de", optional
	 * "el", head pattern, and only then checks the graph parent.
	 */
	public boolean checkParentsForRelsSP(TargetInstance ti, Graph ti_cont_graph, Node con_head,
			HashMap<String, ArrayList> relations, Node head, int index,
			boolean found, ArrayList<Node> candidates, Node parent,
			ArrayList<Integer> traversed) {
		ArrayList<Node> nodes = ti_cont_graph.getSortedNodes();
		// indexOf gives -1 for a head missing from the sorted list, which the con_head_id > 1 test
		// skips along with the first two positions.
		int con_head_id = nodes.indexOf(con_head);
		// The Spanish scorers are built on the first Spanish call, from the Spanish parser
		// instance.
		if(spimageability_==null) {
			spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());			
		}
		if(spconcreteness_==null) {
			spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());			
		}
		if(con_head_id> 1) {
			Node pre1 = nodes.get(con_head_id-1);
			System.out.println("pre1: " + pre1);
			// Example: with lemmas [x, casa, de, el, gobierno] and head at index 4, "el" moves the
			// index to 3 and "de" moves it to 2, so pre2 is "casa" at index 1.
			if(pre1.getLemmaWord().equals("el")) {
				con_head_id--;
				pre1 = nodes.get(con_head_id-1);
			}
			// The index is checked again because skipping "el" may leave no room for a word before
			// "de".
			if(con_head_id>1 && pre1.getLemmaWord().equals("de")) {
				con_head_id--;
				Node pre2 = nodes.get(con_head_id-1);
				System.out.println("pre2: " + pre2);
				if(pre2.getPos().startsWith("N")) {
					String child_bf = pre2.getLemmaWord();
					
					
					// The Spanish lemma from the parser is used as is, with no base-form lookup.
					double node_ex_img = spimageability_.calImageability(child_bf, "s");
					
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "n");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(child_bf, "a");
					}
					pre2.setLemmaWord(child_bf);
					
					if(node_ex_img < 0.31) {
						// not imageable and not in the source domain: fall through to the parent check
						if(sd_.belongToSD(child_bf) || sd_.belongToSD(pre2.getName().toLowerCase())) {
							candidates.add(pre2);
							return true;
						}
					}
					else {
						candidates.add(pre2);
						return true;
					}
				}
			}
		}
		Node par = ti_cont_graph.getParent(con_head);
		boolean added = false;

		if(par==null) {
			return false;
		}
	
		if(par.getPos().startsWith("N")) {
			String pos = "n";
			if(par.getPos().startsWith("V")) {
				pos = "v";
			}else if(par.getPos().startsWith("A")) {
				pos = "a";
			}
			
			// The parser's lemma is used directly, so setLemmaWord below writes back the same
			// value.
			String child_bf = par.getLemmaWord();
			double node_ex_img = spimageability_.calImageability(child_bf, pos);
			
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "n");
			}
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "v");
			}
			if(node_ex_img <= 0.) {
				node_ex_img = spimageability_.calImageability(child_bf, "a");
			}
			par.setLemmaWord(child_bf);
			if(node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName().toLowerCase()))
				return false;
			else {
				candidates.add(par);
				return true;
			}
		}
		// "SP" marks a preposition, and its parent is tested in place of it.
		if(par.getPos().startsWith("SP")) {
			//prepositional structure: prep(nn1, nn2)
			//nn2 is the parent of prep, and nn1 is a target validator, 
			//replace nn1 with nn2
			Node pre_par = ti_cont_graph.getParent(par);
			if(pre_par==null)
				return false;
			 if(spimageability_==null) {
				spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());			
			}
			if(spconcreteness_==null) {
				spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());			
			}
			if(pre_par.getPos().startsWith("N")) {
				
				String pos = "n";
				if(pre_par.getPos().startsWith("V")) {
					pos = "v";
				}else if(pre_par.getPos().startsWith("A")) {
					pos = "a";
				}
				
				String pre_child_bf = pre_par.getLemmaWord();
				
				double node_ex_img = spimageability_.calImageability(pre_child_bf, pos);
				
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "n");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "v");
					}
					if(node_ex_img <= 0.) {
						node_ex_img = spimageability_.calImageability(pre_child_bf, "a");
					}
				
				pre_par.setLemmaWord(pre_child_bf);
				
				if(node_ex_img < 0.31 && !sd_.belongToSD(pre_child_bf) && !sd_.belongToSD(pre_par.getName().toLowerCase()))
					return false;
				else {
					candidates.add(pre_par);
					added = true;
				}
			}
		}
		
		return added;
	}
}
