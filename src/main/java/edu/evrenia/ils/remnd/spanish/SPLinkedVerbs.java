package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Path;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;

import java.util.ArrayList;

public class SPLinkedVerbs {
	
	public SPLinkedVerbs()
		{
			
		}
	 /**
	  * Returns as soon as one case finds a verb, so an earlier node on the path wins over a later
	  * one, and within one node the case order decides. The lists overlap: acabar and terminar are
	  * in the de, por and ndo cases, pensar in the de, en and direct cases, ir, salir and venir in
	  * the a and ndo cases, and amenazar in the con and direct cases. A lemma that fails one case
	  * therefore falls through to the next. rel is changed in place and is also the return value.
	  */
	 public Relation getLinkedVerb(Path path, Relation rel, Graph ti_cont_graph){
		 
		 int psize = path.size();
		 
			for(int q=0; q<psize; q++)
			{
				Node curNode=path.get(q);
				// Each list entry's lemma is recomputed through getLemma for every node, and the
				// comparison ignores case.
				String nodeLemma=curNode.getLemmaWord();
				// only the first matching linking child of each pattern is examined
				// ............... acostumbrarse, aprender, aspirar, atreverse, ayudar, comenzar, contribuir, correr, decidirse, dedicarse, empezar, enseñar, invitar, ir, llegar, negarse, prepararse, ponerse, rehusarse, salir, venir, volver 
				if(nodeLemma.equalsIgnoreCase(getLemma("acostumbrarse","V")) || nodeLemma.equalsIgnoreCase(getLemma("aprender","V")) || nodeLemma.equalsIgnoreCase(getLemma("aspirar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("atreverse","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("ayudar","V")) || nodeLemma.equalsIgnoreCase(getLemma("comenzar","V")) || nodeLemma.equalsIgnoreCase(getLemma("contribuir","V"))  || nodeLemma.equalsIgnoreCase(getLemma("correr","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("decidirse","V")) || nodeLemma.equalsIgnoreCase(getLemma("dedicarse","V")) || nodeLemma.equalsIgnoreCase(getLemma("empezar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("enseñar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("invitar","V")) || nodeLemma.equalsIgnoreCase(getLemma("ir","V")) || nodeLemma.equalsIgnoreCase(getLemma("llegar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("negarse","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("prepararse","V")) || nodeLemma.equalsIgnoreCase(getLemma("ponerse","V")) || nodeLemma.equalsIgnoreCase(getLemma("rehusarse","V"))  || nodeLemma.equalsIgnoreCase(getLemma("salir","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("venir","V")) || nodeLemma.equalsIgnoreCase(getLemma("volver","V")))
				{
					// Example: if curNode's lemma matches that of empezar, and it has a child "a"
					// whose child "correr" has a POS starting with V, rel gets name and nameLemma
					// "correr" and is returned.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("a"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
									// Both fields get the subchild's surface name, not a lemma.
									rel.setNameLemma(subchild.getName());
									rel.setName(subchild.getName());
									
									return rel;
								}
							}
							// No verb was found under this "a": the break ends case 1, and control
							// reaches the case 2 test with the same node.
							break;
						}
					}				
				}		/////  end of case 1
				// ................ acabar, acordarse, alegrarse, arrepentirse, cansarse, dejar, depender, jactarse, olvidarse, parar, pensar, quejarse, terminar, and tratar
				if(nodeLemma.equalsIgnoreCase(getLemma("acabar","V")) || nodeLemma.equalsIgnoreCase(getLemma("acordarse","V")) || nodeLemma.equalsIgnoreCase(getLemma("alegrarse","V"))  || nodeLemma.equalsIgnoreCase(getLemma("arrepentirse","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("cansarse","V")) || nodeLemma.equalsIgnoreCase(getLemma("dejar","V")) || nodeLemma.equalsIgnoreCase(getLemma("depender","V"))  || nodeLemma.equalsIgnoreCase(getLemma("jactarse","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("olvidarse","V")) || nodeLemma.equalsIgnoreCase(getLemma("parar","V")) || nodeLemma.equalsIgnoreCase(getLemma("pensar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("quejarse","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("terminar","V")) || nodeLemma.equalsIgnoreCase(getLemma("tratar","V")) )
				{
					// Case 2 repeats the search with "de" as the linking child. For dejar de
					// fumar, "fumar" is taken when that node's POS starts with V.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("de"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
									rel.setNameLemma(subchild.getName());
									rel.setName(subchild.getName());
									
									return rel;
								}
							}
							break;
						}
					}				
				}    ////// end of case 2

				// .............. consistir, convenir, insistir, pensar, tardar
				if(nodeLemma.equalsIgnoreCase(getLemma("consistir","V")) || nodeLemma.equalsIgnoreCase(getLemma("convenir","V")) || nodeLemma.equalsIgnoreCase(getLemma("insistir","V"))  || nodeLemma.equalsIgnoreCase(getLemma("pensar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("tardar","V")))
				{
					// Case 3 uses "en". A pensar node that found no verb under "de" is tried here,
					// and then in case 7.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("en"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
									rel.setNameLemma(subchild.getName());
									rel.setName(subchild.getName());
									
									return rel;
								}
							}
							break;
						}
					}				
				}		///// end of case 3

				// ................ amenazar, contar, soñar
				if(nodeLemma.equalsIgnoreCase(getLemma("amenazar","V")) || nodeLemma.equalsIgnoreCase(getLemma("contar","V")) || nodeLemma.equalsIgnoreCase(getLemma("soñar","V")))
				{
					// Case 4 uses "con"; amenazar is tried again in case 7 if this finds nothing.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("con"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
								rel.setNameLemma(subchild.getName());
								rel.setName(subchild.getName());
								
								return rel;
								}
							}
							break;
						}
					}				
				}		///// end of case 4
				
				//............... acabar, terminar
				if(nodeLemma.equalsIgnoreCase(getLemma("acabar","V")) || nodeLemma.equalsIgnoreCase(getLemma("terminar","V")))
				{
					// Case 5 uses "por". When control reaches it for acabar or terminar, case 2
					// has already found no verb under "de".
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("por"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
								rel.setNameLemma(subchild.getName());
								rel.setName(subchild.getName());
								
								return rel;
								}
							}
							break;
						}
					}				
				}  ///// --end of case 5
				
				/// ...............          tener, hay
				if(nodeLemma.equalsIgnoreCase(getLemma("hay","V")) || nodeLemma.equalsIgnoreCase(getLemma("tener","V")))
				{
					// Case 6 uses "que" for whatever lemmas getLemma gives for hay and tener.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getName().toLowerCase().equalsIgnoreCase("que"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
								rel.setNameLemma(subchild.getName());
								rel.setName(subchild.getName());
						
								return rel;
								}
							}
							break;
						}
					}				
				} ///// --end of case 6
				
				// ................    agradar, amenazar, anhelar, deber, decidir, desear, detestar, doler, esperar, gustar, importar, intentar, lamentar, lograr, molestar, necesitar, odiar, olvidar, parecer, pensar, poder, preferir, prometer, querer, rehusar, saber, sentir, and soler
				if(nodeLemma.equalsIgnoreCase(getLemma("agradar","V")) || nodeLemma.equalsIgnoreCase(getLemma("amenazar","V")) || nodeLemma.equalsIgnoreCase(getLemma("anhelar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("deber","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("decidir","V")) || nodeLemma.equalsIgnoreCase(getLemma("desear","V")) || nodeLemma.equalsIgnoreCase(getLemma("detestar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("doler","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("esperar","V")) || nodeLemma.equalsIgnoreCase(getLemma("gustar","V")) || nodeLemma.equalsIgnoreCase(getLemma("importar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("intentar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("lamentar","V")) || nodeLemma.equalsIgnoreCase(getLemma("lograr","V")) || nodeLemma.equalsIgnoreCase(getLemma("molestar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("necesitar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("odiar","V")) || nodeLemma.equalsIgnoreCase(getLemma("olvidar","V")) || nodeLemma.equalsIgnoreCase(getLemma("parecer","V"))  || nodeLemma.equalsIgnoreCase(getLemma("pensar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("poder","V")) || nodeLemma.equalsIgnoreCase(getLemma("preferir","V")) || nodeLemma.equalsIgnoreCase(getLemma("prometer","V"))  || nodeLemma.equalsIgnoreCase(getLemma("querer","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("rehusar","V")) || nodeLemma.equalsIgnoreCase(getLemma("saber","V")) || nodeLemma.equalsIgnoreCase(getLemma("sentir","V"))  || nodeLemma.equalsIgnoreCase(getLemma("soler","V"))  )
				{
					// Case 7 has no linking word: the first direct child whose POS starts with V
					// is taken. With no such child nothing is set and control moves to case 8.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						if(child.getPos().startsWith("V"))
						{

							rel.setNameLemma(child.getName());
							rel.setName(child.getName());
					
							return rel;
							}
						}
									
				}		//////////end of case 7
		
				//............................ acabar, andar, continuar, entrar, estar, ir, salir, seguir, terminar, venir
				if(nodeLemma.equalsIgnoreCase(getLemma("acabar","V")) || nodeLemma.equalsIgnoreCase(getLemma("andar","V")) || nodeLemma.equalsIgnoreCase(getLemma("continuar","V"))  || nodeLemma.equalsIgnoreCase(getLemma("entrar","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("estar","V")) || nodeLemma.equalsIgnoreCase(getLemma("ir","V")) || nodeLemma.equalsIgnoreCase(getLemma("salir","V"))  || nodeLemma.equalsIgnoreCase(getLemma("seguir","V")) 
						|| nodeLemma.equalsIgnoreCase(getLemma("terminar","V")) || nodeLemma.equalsIgnoreCase(getLemma("venir","V")) )
				{
					// Case 8 looks for a child whose name ends in "ndo" and then for a verb among
					// that child's children. Under estar, a child "comiendo" with a verb child
					// would supply that verb's name.
					ArrayList<Node> children = ti_cont_graph.getChildren(curNode);

					for(Node child: children)
					{
						// The ending is checked on the lowercased name, so "Comiendo" matches as
						// well.
						if(child.getName().toLowerCase().endsWith("ndo"))
						{

							ArrayList<Node> subchildren = ti_cont_graph.getChildren(child);
							for(Node subchild: subchildren){
								if(subchild.getPos().startsWith("V")){
								rel.setNameLemma(subchild.getName());
								rel.setName(subchild.getName());
					
								return rel;
								}
							}
							break;
						}
					}				
				}
		 }	
		 // Reached when no node satisfies any case, including at once for an empty path; rel then
		 // comes back exactly as passed in.
		 return rel;
	 }
	 
	 	 /**
	 * 
	 * @param phrase
	 * @param pos
	 * @return base form of word
	 */
	public String getLemma(String phrase, String pos){

		// The phrase is split on runs of spaces, so a multiword phrase is lemmatized word by word.
		String[] items = phrase.split("[ ]+");
		StringBuffer out = new StringBuffer();
		for(String item:items){
			String item_lemma = null;
			// Only POS strings starting with V or N are looked up, and both use the same
			// getBaseForm call on the trimmed, lowercased word. For any other POS, or when
			// getBaseForm returns null, the word is kept as given, without lowercasing.
			if(pos.startsWith("V")){
				item_lemma = TargetMessageSpanishParser.getSp().getBaseForm(item.trim().toLowerCase());					
			}
			else if(pos.startsWith("N")){
				item_lemma = TargetMessageSpanishParser.getSp().getBaseForm(item.trim().toLowerCase());
			}
			if(item_lemma!=null){
				// Each piece gets a leading space, and the final trim drops the first one. "Dejar
				// de" with pos "V" yields the two base forms joined by one space, or the original
				// word wherever a lookup returned null.
				out.append(" "+item_lemma);
			}
			else{
				out.append(" "+item);
			}
		}
		return out.toString().trim();
	}
}
