package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Detects coordinated words around the target concept and keeps per-language imageability and
 * concreteness resources. Which language branch runs is decided on every call by the "language"
 * setting.
 */
public class TargetRelationExtractor {
	public boolean imgCnrtCalculate = true;

	private HashSet comm_verbs_ = new HashSet<String>();

	private FaImageability fa_img_ = null;

	private FaConcreteness fa_con_ = null;

	private RuImageability ru_img_ = null;

	private RuConcreteness ru_con_ = null;

	private ArrayList<String> ttopics_ = null;

	/**
	 * These extractors are static, so every extractor in the program shares the same English,
	 * Russian and Farsi instances, created when the class loads.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);

	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();

	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();

	private SpImageability spimageability_ = null;

	private SpConcreteness spconcreteness_ = null;

	/**
	 * This method does two operations: first it finds nodes in conjunction
	 * with the related phrases and adds them as new relations, then it prunes
	 * conjunctive nodes from the paths of the existing relations
	 * 
	 * @param ti
	 * @param ti_cont_graph
	 * @param con_head
	 * @param rels
	 */
	public void findConjunctions(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> rels)
	{
		// Candidates are only collected while rels is being iterated. They become new map entries
		// after the loop, because putting new keys into a HashMap during entrySet iteration makes
		// the iterator fail.
		ArrayList<Node> candidates = new ArrayList<Node>();

		Iterator it = rels.entrySet().iterator();

		while(it.hasNext())
		{
			Map.Entry pairs = (Map.Entry)it.next();

			String lemmaword = (String)pairs.getKey();

			// A key is matched first against stemmed nodes and then against surface names. Keys
			// that match neither are skipped.
			Node rel = ti_cont_graph.getStemmedNode(lemmaword);
			if(rel==null)
				rel = ti_cont_graph.getNode(lemmaword);

			if(rel==null) continue;

			Node parent = ti_cont_graph.getParent(rel);
			
			Node nextNode = null;
			// The following token is looked up only when rel's id plus one does not exceed the
			// sorted node count, so the last token has no next node.
			if(rel.getId()+1<=ti_cont_graph.getSortedNodes().size())
				nextNode = ti_cont_graph.getNode(rel.getId()+1);

			if(Settings.getValue("language").equals("english"))
			{
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1.equalsIgnoreCase("conj"))
					{
						candidates.add(child);
						System.out.println("Conjunction with relation FOUND: "+ child.getName());
					}
				}


				// The word before a CC parent that sits directly before rel is taken as the other
				// conjunct. For example, with ids 4 "X", 5 "and", 6 rel, node 4 is added if its
				// tag starts with V or N.
				if(parent!=null &&parent.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
						{
							if((parent.getId()) == (rel.getId()-1))
							{
								Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
								if(onePrevious!=null)
								{
									if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
										candidates.add(onePrevious);

									System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
								}
							}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
						{
						
							Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);
				
							if(nextOfNext!=null)
							{
					
								if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
								{
							
									candidates.add(nextOfNext);
									System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
								}
							}
					}

				}


				// Second step: from each existing relation of this key, drop path nodes that are
				// CC, or that hang off the concept head by "conj".
				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();

					for (Node node : path)
					{
						String parserRel = ti_cont_graph.getRelation(node, con_head);
						
						if (node.getPos().equalsIgnoreCase("CC"))
						{
							path.remove(node);

							System.out.println("Conjunction with concept FOUND: "+ node.getName());
							
						}
						else if (parserRel != null && parserRel.equalsIgnoreCase("conj"))
						{
							path.remove(node);

							System.out.println("Conjunction with concept FOUND: "+ node.getName());
						}

					}
				}

			}




			//**************For Spanish
			else if(Settings.getValue("language").equals("spanish"))
			{
				// The Spanish parser marks coordination with labels starting "co-", so a prefix
				// test is used instead of an exact match.
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1!=null)
					{
						if(parserRel1.startsWith("co-"))
						{
							candidates.add(child);
							System.out.println("Conjunction with relation FOUND: "+ child.getName());
						}
					}

				}

				if(parent!=null && parent.getPos().equalsIgnoreCase("CC"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.startsWith("co-"))
					{
						// For a coordinating parent, the grandparent and the parent's other co-
						// children count as conjuncts. Rel itself is excluded by id.
						Node parentOfParent = ti_cont_graph.getParent(parent);
						if(parentOfParent!=null){

							String parserRelParents = ti_cont_graph.getRelation(parent, parentOfParent);

							if(parserRelParents!=null && parserRelParents.startsWith("co-"))
							{
								if((parentOfParent.getPos().startsWith("V"))||(parentOfParent.getPos().startsWith("N")))
									candidates.add(parentOfParent);

								System.out.println("Conjunction with relation FOUND: "+ parentOfParent.getName());
							}
						}

						ArrayList<Node> childrenOfParent = ti_cont_graph.getChildren(parent);

						for(Node child: childrenOfParent)
						{
							String parserRelParents = ti_cont_graph.getRelation(child, parent);

							if(parserRelParents!=null && parserRelParents.startsWith("co-")&& rel.getId()!= child.getId())
							{
								if((child.getPos().startsWith("V"))||(child.getPos().startsWith("N")))
									candidates.add(child);

								System.out.println("Conjunction with relation FOUND: "+ child.getName());
							}

						}



					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CC"))
				{
					Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

					if(nextOfNext!=null)
					{
						if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
						{
							candidates.add(nextOfNext);
							System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
						}
					}


				}


				ArrayList<Relation> relCncpt = rels.get(lemmaword);

				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);

					Path path = relation.pathAndRelsNodes();
					// Removals are collected and applied after the scan, and only if a connective
					// was found. After a connective at id 7, later path nodes with id 6 or 8 are
					// removed with it.
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					int connectiveId = 0;
					boolean connectiveDetected = false;

					for (Node node : path)
					{
						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							if((node.getId()==(connectiveId+1))||(node.getId()==(connectiveId-1)))
							{
								nodesToBeRemoved.add(node);

								System.out.println("Conjunction with concept FOUND: "+ node.getName());
							}

						}
						else
						{

							if (node != null && parserRel != null && node.getPos()!=null && node.getPos().equalsIgnoreCase("CC") && (parserRel.startsWith("co-") ||parserRel.equalsIgnoreCase("cc")))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								nodesToBeRemoved.add(node);

								System.out.println("Conjunction with concept FOUND: "+ node.getName());


							}

						}

					}

					if(connectiveDetected)
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);
						}
						relation.setPath(path);

					}

				}


			}

			//Russian
			else if(Settings.getValue("language").equals("russian"))
			{
				// A Russian child counts only when it carries the first label and has its own
				// child attached by the second label.
				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					if(parserRel1!=null &&parserRel1.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{
						ArrayList<Node> children2 = ti_cont_graph.getChildren(child);
						for(Node childrenOfChild:children2)
						{
							String parserRel2 = ti_cont_graph.getRelation(childrenOfChild, child);
							if(parserRel2!=null && parserRel2.equalsIgnoreCase("\u0441\u043e\u0447-\u0441\u043e\u044e\u0437\u043d"))
							{
								candidates.add(child);
								System.out.println("Conjunction with relation FOUND: "+ child.getName());
							}
						}
					}
				}



				// Russian tags conjunctions "CONJ", Farsi tags them "CON", English and Spanish use
				// "CC".
				if(parent!=null && parent.getPos().equalsIgnoreCase("CONJ"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{
						

						if((parent.getId()) == (rel.getId()-1))
						{
							Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
							if(onePrevious!=null)
							{
								if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
									candidates.add(onePrevious);

								System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
							}
						}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CONJ"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d"))
					{

						Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

						if(nextOfNext!=null)
						{
							if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
							{
								candidates.add(nextOfNext);
								System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
							}
						}
					}

				}


				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();

					int connectiveId = 0;
					boolean connectiveDetected = false;
					Node connectiveNode = null;
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					for (Node node : path)
					{

						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							// Once a connective is seen, the whole path is searched for nodes
							// attached to it by the Russian label. After one is found, detection
							// resets so a later connective can start a new search.
							boolean foundRelation = false;
							for(Node nodesC: path)
							{

								String parserRelC = ti_cont_graph.getRelation(nodesC, connectiveNode);
								if(parserRelC!=null&&parserRelC.equalsIgnoreCase("\u0441\u043e\u0447\u0438\u043d")&&nodesC.getId()!=connectiveId)
								{
									foundRelation = true;
									nodesToBeRemoved.add(nodesC);
									System.out.println("Conjunction with concept FOUND: "+ node.getName());

								}
							}

							if(foundRelation)
								connectiveDetected=false;

						}
						else
						{
							if (node.getPos().equalsIgnoreCase("CONJ"))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								connectiveNode = node;
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());
							}
						}
					}
					// A detected connective always adds itself to nodesToBeRemoved, so a non-empty
					// list alone decides whether the path is rewritten.
					if(connectiveDetected||(nodesToBeRemoved.size()!=0))
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);

						}


						relation.setPath(path);
						nodesToBeRemoved.clear();
					}
				}

				//end Russian
			}

			//******Farsi 
			else if(Settings.getValue("language").equals("farsi"))
			{

				ArrayList<Node> children = ti_cont_graph.getChildren(rel);
				for(Node child:children)
				{
					String parserRel1 = ti_cont_graph.getRelation(rel, child);
					// Farsi conj children are kept only within four positions of rel. For example,
					// rel id 10 accepts child ids 6 to 14.
					if(parserRel1.equalsIgnoreCase("conj")&& Math.abs(rel.getId()-child.getId())<5)
					{
						candidates.add(child);
						System.out.println("Conjunction with relation FOUND: "+ child.getName());
					}
				}

				if(parent!=null && parent.getPos().equalsIgnoreCase("CON"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, parent);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
					{
						if((parent.getId()) == (rel.getId()-1))
						{
							Node onePrevious = ti_cont_graph.getNode(parent.getId()-1);
							if(onePrevious!=null)
							{
								if((onePrevious.getPos().startsWith("V"))||(onePrevious.getPos().startsWith("N")))
									candidates.add(onePrevious);

								System.out.println("Conjunction with relation FOUND: "+ onePrevious.getName());
							}
						}
					}
				}
				else if(nextNode!=null && nextNode.getPos().equalsIgnoreCase("CON"))
				{
					String parserRel = ti_cont_graph.getRelation(rel, nextNode);
					if(parserRel!=null && parserRel.equalsIgnoreCase("cc"))
					{
						Node nextOfNext = ti_cont_graph.getNode(nextNode.getId()+1);

						if(nextOfNext!=null)
						{
							if((nextOfNext.getPos().startsWith("V"))||(nextOfNext.getPos().startsWith("V")))
							{
								candidates.add(nextOfNext);
								System.out.println("Conjunction with relation FOUND: "+ nextOfNext.getName());
							}
						}
					}

				}

				ArrayList<Relation> relCncpt = rels.get(lemmaword);
				for(int k = 0;k<relCncpt.size();k++)
				{

					Relation relation = relCncpt.get(k);
					Path path = relation.pathAndRelsNodes();

					int connectiveId = 0;
					boolean connectiveDetected = false;
					Node connectiveNode = null;
					ArrayList<Node> nodesToBeRemoved = new ArrayList<Node>();
					for (Node node : path)
					{

						String parserRel = ti_cont_graph.getRelation(node, con_head);

						if(connectiveDetected)
						{
							boolean foundRelation = false;
							for(Node nodesC: path)
							{

								String parserRelC = ti_cont_graph.getRelation(nodesC, connectiveNode);
								if(parserRelC!=null&&parserRelC.equalsIgnoreCase("conj")&&nodesC.getId()!=connectiveId)
								{
									foundRelation = true;
									nodesToBeRemoved.add(nodesC);
									System.out.println("Conjunction with concept FOUND: "+ node.getName());

								}
							}

							if(foundRelation)
								connectiveDetected=false;

						}
						else
						{
							if (node.getPos().equalsIgnoreCase("CON"))
							{
								connectiveDetected = true;
								connectiveId = node.getId();
								connectiveNode = node;
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());

							}
							else if(parserRel!=null && parserRel.equalsIgnoreCase("conj")&&node.getId()!=con_head.getId())
							{
								nodesToBeRemoved.add(node);
								System.out.println("Conjunction with concept FOUND: "+ node.getName());

							}
						}
					}

					if(connectiveDetected||(nodesToBeRemoved.size()!=0))
					{
						for(Node nodes: nodesToBeRemoved) {
							path.remove(nodes);

						}


						relation.setPath(path);
						nodesToBeRemoved.clear();
					}
				}
			}

		}

		// Each candidate becomes a new Target relation. Its constructor depends on the language,
		// and Spanish passes no imageability extractor.
		if(!candidates.isEmpty())
		{
			for(Node related_phr:candidates)
			{
				System.out.println("find a good node: "+ related_phr.getName());
				Relation rel = null;
				if(Settings.getValue("language").equals("english"))
				{
					rel = new Relation(comm_verbs_, ttopics_, eic_);
				}
				else if(Settings.getValue("language").equals("spanish"))
				{
					rel = new Relation(comm_verbs_, ttopics_);
				}
				else if(Settings.getValue("language").equals("russian"))
				{
					rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
				}
				else if(Settings.getValue("language").equals("farsi"))
				{
					rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
				}
					String relation = ti_cont_graph.getRelation(con_head, related_phr);

					rel.setConcept(ti.getConcept());
					rel.setConceptHead(con_head);

					rel.setTree(ti_cont_graph);
					rel.setInstance(ti);
					rel.setName(related_phr.getName());
					rel.setNameNode(related_phr);
					rel.setTcContext(ti.getTcContext());
					System.out.println("TargetConceptContext: " + ti.getTcContext());
	
					String lemma = this.getLemma(related_phr.getName(), related_phr.getPos());
	
					rel.setNameLemma(lemma);
					rel.calRelIC();
	
					related_phr.setLemmaWord(lemma);
	
					// With no direct relation between the concept head and the candidate, the
					// first relation found from the head to any of the candidate's relation nodes
					// is used. The type stays null if none is found.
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
					// The node with the smaller id is always passed first to shortestPath.
					if(related_phr.getId()<con_head.getId()){
						path.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
					}
					else{
						path.addAll(ti_cont_graph.shortestPath(con_head, related_phr));
					}
					rel.setPath(path);
	
					rel.setDomain("Target");
	
					String related_phr_lemma = lemma;
	
					// Relations are grouped by lemma, and a key's list is created the first time
					// that lemma is seen.
					ArrayList<Relation> rels1 = rels.get(related_phr_lemma);
					if (rels1 == null) {
						rels1 = new ArrayList<Relation>();
						rels.put(related_phr_lemma, rels1);
					}
	
					// A candidate found by several keys is added only once. Equality is checked
					// against each existing relation node, and the new relation goes into both the
					// instance and the map, or into neither.
					boolean contains = false;
					for (Relation rel1 : rels1) {
						if (rel1.getRelNode().equals(related_phr)) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						rel.getInstance().addRelation(rel);
						rels1.add(rel);
					}
			}
		}
	}


	/**
	 * These accessors return the fields as held, which start as null.
	 */
	public SpImageability getSPImageability() {
		return spimageability_;
	}

	public SpConcreteness getSPConcreteness() {
		return spconcreteness_;
	}
	
	public RuImageability getRUImageability() {
		return ru_img_;
	}

	public RuConcreteness getRUConcreteness() {
		return ru_con_;
	}
	
	public FaImageability getFAImageability() {
		return fa_img_;
	}

	public FaConcreteness getFAConcreteness() {
		return fa_con_;
	}




	/**
	 * This flag is only stored here and is never read by findConjunctions.
	 */
	public void setImgAndCncrtnssBoolean(boolean value)
	{
		this.imgCnrtCalculate = value;
	}


	public boolean getImgAndCncrtnssBoolean()
	{
		return this.imgCnrtCalculate;
	}

}
