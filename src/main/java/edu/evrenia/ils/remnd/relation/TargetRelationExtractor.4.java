package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiSubGraph;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianSubGraph;
import edu.evrenia.ils.remnd.spanish.SPLinkedVerbs;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.spanish.SpanishWord;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class TargetRelationExtractor {

	private Wordnet wn_ = null;
	private HashSet comm_verbs_ = new HashSet();
	private HashSet link_verbs_ru_ = new HashSet();

	private static SpanishParser sp = null;
	private static RussianParser rp = null;
	private static FarsiParser fp = null;
	private ArrayList<String> ttopics_ = null;

	/**
	 * The imageability/concreteness extractors are static and built once when the class loads, so
	 * they are shared by every extractor instance.
	 */
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(
			Util.wn_);

	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();
	
	/**
	 * Builds relations for each target instance from its sentence graph and the head of its
	 * concept. Returns them keyed by the related phrase's lemma. Null instances, null concepts and
	 * instances without a graph are skipped.
	 */
	public HashMap doRelationExtraction(ArrayList<TargetInstance> tis) {
		HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>();
		ArrayList<String> np = new ArrayList<String>();

		int count = 0;
		int itemp = 0;

		for (TargetInstance ti : tis) {

			if (ti == null)
				continue;

			if (count > 0 && count % 1000 == 0 && Settings.getValue("language").equals("english")) {
			}
			String con = ti.getConcept();
			
			if (con == null) {
				continue;
			}
			
			//Adjust to get rid of date entry
			if(con.indexOf("Date:")!=-1){
				con = con.substring(0,con.indexOf("Date:")).trim();
				ti.setConcept(con);
			}
			
			if(con.indexOf("Queries:")!=-1){
				con = con.substring(0,con.indexOf("Queries:")).trim();
				ti.setConcept(con);
			}
			

			Graph ti_cont_graph = ti.getSentenceGraph();

			if (ti_cont_graph == null) {
				continue;
			}
			Node con_head = null;

			if (Settings.getValue("language").equals("spanish")) {
				// The Spanish parser is static and fetched only on first use, then reused across
				// calls and instances.
				if(sp==null){
					sp = TargetMessageSpanishParser.getSp();
				}
			
				
				ArrayList<SpanishWord> swList = new ArrayList<SpanishWord>();
				
				// Lemmas are set on every node before any head lookup, since the lookups below
				// compare against them.
				ArrayList<Node> nodes_list = ti_cont_graph.getSortedNodes();
				for(Node nod: nodes_list){
					
					String nod_bf = sp.getBaseForm(nod.getName().toLowerCase());
					if (nod_bf != null) {
						nod.setLemmaWord(nod_bf);
					} else {
						nod.setLemmaWord(nod.getName().toLowerCase());
					}
				}
				
				
				
				
				boolean bFound = false;
				String inputLemma = "";
		
				if (bFound == false) {
					con_head = ti_cont_graph.getHead(ti.getConcept(), ti.gettcOccurrence(), null);
					if(con_head!=null){
						bFound=true;
					}
				}
				ArrayList<Node> arrayNodes = ti_cont_graph.getNodes();

				if (bFound == false) {
					for (int i = 0; i < swList.size(); i++) {
						SpanishWord sw = swList.get(i);

						if (i == 0) {
							inputLemma = sw.getLemma();
						} else {
							inputLemma = inputLemma + " " + sw.getLemma();
						}
					}
					inputLemma = inputLemma.replaceAll("_", " ");

					String[] inputWords = ti.getConcept().toLowerCase().trim().split(" ");

					// The counter starts at -1 so that tcOccurrence is zero-based: the first node
					// whose text contains the concept matches occurrence 0.
					int spTcoccurrenceCount = -1;
					int spTcoccurrence = ti.gettcOccurrence();

					for (int k = 0; k < arrayNodes.size(); k++) {

						String nodeText = arrayNodes.get(k).getName().replaceAll("_", " ").toLowerCase();

						if (nodeText.contains(ti.getConcept())) {

							spTcoccurrenceCount += 1;
							if (spTcoccurrenceCount == spTcoccurrence) {
								bFound = true;
								con_head = arrayNodes.get(k);
								break;
							}

						}
					}
				}
				if (bFound == false) {
					// lemmized original concept.
					con_head = ti_cont_graph.getHead(arrayNodes, inputLemma);
				}

			} else if (Settings.getValue("language").equals("english")) {
				
				//Adjust the targeted concept expression. Do not create lemma for this turn
				con = ti.getConcept().trim();
				
				// Lemmas follow the tag's first letter: N, X and J tags use the noun base form, V
				// tags use the verb base form, and all others keep the lowercased surface word.
				ArrayList<Node> nodes_list = ti_cont_graph.getSortedNodes();
				String nodes_str = "";
				for (Node nod : nodes_list) {

					if (nod.getPos().startsWith("N")
							|| nod.getPos().startsWith("X")
							|| nod.getPos().startsWith("J")) {
						String nod_bf = wn_.getBaseForm(nod.getName()
								.toLowerCase(), "noun");
						if (nod_bf != null) {
							nod.setLemmaWord(nod_bf);
						} else {
							nod.setLemmaWord(nod.getName().toLowerCase());
						}
						nodes_str += (nod.getLemmaWord() + " ");
					} else if (nod.getPos().startsWith("V")) {
						String nod_bf = wn_.getBaseForm(nod.getName()
								.toLowerCase(), "verb");
						if (nod_bf != null) {
							nod.setLemmaWord(nod_bf);
						} else {
							nod.setLemmaWord(nod.getName().toLowerCase());
						}
						
						nodes_str += (nod.getLemmaWord() + " ");
					}
					else {
						nod.setLemmaWord(nod.getName().toLowerCase());
						nodes_str += (nod.getLemmaWord() + " ");
					}
				}
				

				con_head = ti_cont_graph.getHead(ti.getConcept(),
						ti.gettcOccurrence(), wn_);

			} else if (Settings.getValue("language").equals("russian")) {
				RussianSubGraph rsg = new RussianSubGraph(ti_cont_graph, rp);
				con_head = rsg.getHead(ti.getConcept(), ti.gettcOccurrence());
			}

			else if (Settings.getValue("language").equals("farsi")) {
				FarsiSubGraph fsg = new FarsiSubGraph(ti_cont_graph, fp);
				con_head = fsg.getHead(ti.getConcept(), ti.gettcOccurrence());
				System.out.println("ti's concept: " + ti.getConcept());
			}

			// Only heads whose tag starts with N, A, JJ or DA0FP0 yield relations. count is
			// advanced only for these instances.
			if(con_head!=null &&
					(con_head.getPos().startsWith("N") || 
							 con_head.getPos().startsWith("A") ||
							 con_head.getPos().startsWith("JJ") ||
							 con_head.getPos().startsWith("DA0FP0")
							 )){

				// For a given target instance, find if there are any x is y
				// relations
				// where x is a content phrase and y is either a related phrase
				// or
				// content phrase or none-content phrase

				boolean checkMultiple = true;
				if (!checkMultiple)
				{
					continue;
				}
				

				count++;

				
				
				ArrayList<Path> paths = new ArrayList<Path>();
				//Get JJ instances.
				if(Settings.getValue("language").equals("english")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);	
				}
				else if(Settings.getValue("language").equals("spanish")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);
				}
				else if(Settings.getValue("language").equals("farsi")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);
				}
				else if(Settings.getValue("language").equals("russian")){
					checkAdjRels(ti, ti_cont_graph, con_head, relations);	
				}
				
				System.out.println("concpet head:"+con_head.getName());
				
				ArrayList<Node> related_phrases = getRelatedPhrases(con_head,
						ti_cont_graph, paths);
				System.out.println("related phrases size: "+related_phrases.size());
				// i pairs each related phrase with the path at the same position in paths, which
				// is handed to getRelatedPhrases and read back by index below.
				int i = 0;
				for (Node related_phr : related_phrases) {

					// skipped phrases still advance the index into paths
					if (related_phr == null
							|| related_phr.getName()
									.replace("[\\p{Punct}]+", "").trim()
									.length() == 0) {
						i++;
						continue;
					}

					Relation rel = null;

					if (Settings.getValue("language").equals("english")) {
						rel = new Relation(comm_verbs_, ttopics_, eic_);
					}
					
					else if (Settings.getValue("language").equals("spanish")) {
						rel = new Relation(comm_verbs_, ttopics_);
					}
					
					else if(Settings.getValue("language").equals("russian")){
						rel = new Relation(comm_verbs_, ttopics_, ru_eic_);
					}
					
					else if(Settings.getValue("language").equals("farsi")){
						rel = new Relation(comm_verbs_, ttopics_, fa_eic_);
					}
					

					String relation = ti_cont_graph.getRelation(con_head,
							related_phr);

					rel.setConcept(ti.getConcept());
					rel.setConceptHead(con_head);
					rel.setTree(ti_cont_graph);
					rel.setInstance(ti);
					rel.setName(related_phr.getName());
					rel.setNameNode(related_phr);
					
					rel.setTcContext(ti.getTcContext());
					System.out.println("TargetConceptContext (dorelationextraction): " + ti.getTcContext());
					
					
					String bf = getLemma(related_phr.getName(),
							related_phr.getPos());
					rel.setNameLemma(bf);
					related_phr.setLemmaWord(bf);

					
					if(rel.getNameLemma() == null){
						continue;
					}
					
					
					
					// If the head and the related phrase are not directly linked, the first
					// relation found between the head and one of rel's relation nodes is used
					// instead.
					if (relation == null) // case where concept is connected to
											// the related phrases through verb,
											// see "America is full of people"
					{
						ArrayList<Node> rel_nodes = rel.getRelNodes();
						for (Node rel_node : rel_nodes) {
							relation = ti_cont_graph.getRelation(con_head,
									rel_node);
							if (relation != null)
								break;
						}
					}
					rel.setType(relation);

					// keep track of paths
					Path path;
					// Copies the path at index i, keeping each node once in first-seen order. When
					// paths has no entry at i, an empty path is used instead of failing.
					try{
						path = paths.get(i);
						Path l2, l1 = path;
						l2 = new Path();
						for (Object o : l1)
							if (!l2.contains(o))
								l2.add((Node)o);
						path = l2;
					}
					catch (IndexOutOfBoundsException ex){
						path = new Path(); 
					}
					
					
					//Will need to create the verb for Russian
					if(Settings.getValue("language").equals("russian")){
						// For Russian, when a path node is in link_verbs_ru_, its first verb child
						// other than itself replaces the relation's name and lemma.
						int psize = path.size();
						for(int q=0;q<psize;q++){
							
							Node curNode = path.get(q);
							if(link_verbs_ru_.contains(curNode.getName())){
								int isize = curNode.getAdjacencies().size();
								
								for(int k=0;k<isize;k++){
									if(((Edge) curNode.getAdjacencies().get(k)).getChild()!=null){
										Node sNode = ((Edge) curNode.getAdjacencies().get(k)).getChild();
										
										if(sNode.getPos().toUpperCase().startsWith("V") && 
												!sNode.equals(curNode)){
										
											rel.setNameLemma(sNode.getName());
											rel.setName(sNode.getName());
											
											break;	
										}									
								
									}
								}
								
							}
							
						}	
					}
					
						
					//Way to build verb for Spanish
					if(Settings.getValue("language").equals("spanish")){
						SPLinkedVerbs spLinkedVerbs = new SPLinkedVerbs();
						rel = spLinkedVerbs.getLinkedVerb(path, rel, ti_cont_graph);
					}
					
					// setPath reports whether the path is acceptable. The verdict decides below
					// whether rel is stored.
					boolean good_path = rel.setPath(path);

					boolean bspecial = false;
					
					// A path through a node lemmatised as "construcción" is forced good but
					// flagged special. The relation is then kept out of rels and the instance,
					// while checkMoreRels still runs on it.
					for (int kk=0;kk<path.size();kk++) {
					 if (path.get(kk).getLemmaWord()!=null&& 
						path.get(kk).getLemmaWord().equalsIgnoreCase("construcci\u00f3n")) {
						good_path = true;
						bspecial = true;
						break;
					}
				}
					
					
					rel.setDomain("Target");
					String related_phr_lemma = rel.getRelNode().getLemmaWord();
					if (related_phr_lemma == null)
						related_phr_lemma = rel.getRelNode().getName();
				
					
					
					
					
					// Relations are grouped by the lemma of the related node, falling back to its
					// surface name. The list is created before the good-path check, so a key can
					// end up mapped to an empty list.
					ArrayList rels = (ArrayList) relations.get(related_phr_lemma);
					if (rels == null) {
						rels = new ArrayList();
						relations.put(related_phr_lemma, rels);
					}
					
					// checkMoreRels runs for English, Spanish and Farsi whether or not the path
					// was good. Russian never reaches it.
					if (good_path == true) {
						if (bspecial == false) {
							rels.add(rel);
							ti.addRelation(rel);
						}

						//Check for additional relations
						if(Settings.getValue("language").equals("english")){						
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head,
									relations);						
						}
						else if(Settings.getValue("language").equals("spanish")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						else if(Settings.getValue("language").equals("farsi")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						
	
						
					} else{
						System.out.println("!!!!!!!!!!!!find a bad path: " +
								rel.pathAndRels());
						
						//Check for additional relations
						if(Settings.getValue("language").equals("english")){						
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head,
									relations);						
						}
						else if(Settings.getValue("language").equals("spanish")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
						else if(Settings.getValue("language").equals("farsi")){
							checkMoreRels(rels, rel, ti, ti_cont_graph, con_head, 
									relations);
						}
					}
					
					//Filter out nonsense
					
					//(1) nn between related phr and head of concept
					
					
					//(2) nn + conj and

					boolean nnFound = false;
					int nnNumber = 0;
					// Finds the first path node other than the head (compared by name) that the
					// parser links to the concept head with "nn". Its index is used below as the
					// anchor for conjunction filtering.
					for (int nz=0;nz<path.size();nz++) {
						 String parserRel = ti_cont_graph.getRelation(path.get(nz),con_head);

						 //If nn found and the node relation is connected to the target concept head.
						 if (!path.get(nz).getName().equalsIgnoreCase(con_head.getName())&&
							(parserRel!=null) && parserRel.equalsIgnoreCase("nn")) {
							nnFound = true;
							nnNumber = nz;
							break;
						 }
						}
					
					
					
					
					Path newPath = new Path();
					boolean conjFound = false;
					boolean globalConjFound = false; 
					// Drops conjoined nodes from the path. Without an nn anchor, a node in "conj"
					// with the head is dropped. With one, a node in "conj" with the anchor is
					// dropped. After the first such conj, nodes in "nn" with the anchor are
					// dropped too. conjFound resets after each drop, so only that one node is
					// removed.
					for (int z=0;z<path.size();z++) {
					 String parserRel = ti_cont_graph.getRelation(path.get(z),con_head);
					 
					 if (nnFound == false && 
						(parserRel!=null) && parserRel.equalsIgnoreCase("conj")) {
						conjFound = true;
					 }
					 
					 if (nnFound == true) {
						 String parserRel2 = ti_cont_graph.getRelation(path.get(nnNumber),path.get(z));
						 
						 if (globalConjFound && nnNumber != z) {
							String nnRelSearch = ti_cont_graph.getRelation(path.get(nnNumber),path.get(z));
							if ((nnRelSearch != null) && nnRelSearch.equalsIgnoreCase("nn")) {
								conjFound = true;
							}
						 }
						
						 // there is a conj relation with respect to nn, but not yet one with concept head.
						 // example: "textile and clothing industry".
						 if ((parserRel2!=null) && parserRel2.equalsIgnoreCase("conj")) {
							conjFound = true;	
							globalConjFound = true;
						
						 }	
						 
					 }
						
					 if (conjFound == false)
						 newPath.add(path.get(z));
					 else
						 conjFound = false;
					}
					
					// newPath is never null here, so the filtered path always replaces the
					// original.
					if (newPath != null) {
						path = newPath;
					}
					
					
					// Re-applies the filtered path. The good/bad verdict from the first setPath
					// call is not recomputed.
					rel.setPath(path);
					
					i++;
				}
				System.out.println("con_head: " + con_head.getName());
				
				
				// Children, parent and neighbours of the head are checked once per instance, after
				// all related phrases are processed.
				checkChildrenForRels(ti,ti_cont_graph, con_head, relations);
				checkParentForRelations(ti, ti_cont_graph, con_head,
						relations);
				checkNeighbourForRelations(ti, ti_cont_graph, con_head,
						relations);

			

			}
		
		}
		
		// filter out parenthetical tokens
		checkForPunctuation(relations);
		checkForConjunction(relations);
		filterForY1Test(relations);
	
		// The Farsi extractor is removed from every relation in the map. The loop at 555 repeats
		// this for the relations held by each instance, in every language.
		if(Settings.getValue("language").equals("farsi")){
			ArrayList<String> keys = new ArrayList<String>(Arrays.asList((String[]) relations.keySet().toArray(new String[0])));
			for(String key : keys){
				ArrayList<Relation> rels = (ArrayList<Relation>)relations.get(key);
				for( Relation rel : rels ){
					rel.removeFaEIC();
				}
			}
		}
		
		
		//Do a filter to remove some rel/paths
		filterRelsGen(relations,tis);
	
	
		if(Settings.getValue("language").equals("english")){
			filterRels(relations);
		}
		else if(Settings.getValue("language").equals("spanish")){
			filterRelsES(relations);
		}
		
		
		for(TargetInstance ti_ : tis){
			if(ti_.getRelation().size()>0){
			ArrayList<Relation> rels = ti_.getRelation();
			for(Relation rel : rels)
				rel.removeFaEIC();
			}
		}
		
		// Non-English runs also serialise the map to a language-specific file; English only
		// returns it.
		if(!Settings.getValue("language").equals("english")){
			
			if(Settings.getValue("language").equals("spanish")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_sp_poverty_1st5000_with_ids");
			} else if (Settings.getValue("language").equals("russian")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_RS_EI_web_from_validation_fp");
			} else if(Settings.getValue("language").equals("farsi")){
				FileProcessor.writeObject(relations, "output/relations.hashmap_fa_all_with_ids");
			} 
			
		}
		
		return relations;
	}

}
