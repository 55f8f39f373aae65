package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Filters candidate relations between target concepts and related words, one variant per language
 * or setup. Each filter works in place on lists of Relation keyed by name. A relation is either
 * removed from its list or kept and marked filtered with setFiltered(true); marked relations stay
 * in the list.
 */
public class TargetRelationExtractor {
    
    private Wordnet wn_ = null;
    
    private Imageability img_ = null;
    private Concreteness con_ = null;
    private MRC mrc_ = null;
    private ArrayList<String> ttopics_ = null;
    
    /**
     * Copied from Util.sd_ when the extractor is built, so a later change to Util.sd_ is not seen
     * here.
     */
    private SourceDomain sd_ = Util.sd_;
    private String language = null;

    /**
     * filter the relations
     * @param relations the collection of relations
     */
    private void filterRels(HashMap<String, ArrayList> relations) {
        
        final ArrayList<String> bad_tcs = new ArrayList<String>(){{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() {{
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>(){{
                      add("time");
                      add("year");
                      add("hold");
                      add("party");
                      add("republican");
                      add("number");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                      add("null");
                    }};
        
        // The keys are copied into a new list so the loop does not depend on the live key set.
        // Only the value lists are changed, never the map itself.
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       (bad_tcs.contains(rel.getConceptHead().getName())
                        && rel.getConcept().indexOf(" ") == -1
                       ) 
                  )
               {
                   // remove(Object) shifts later entries left, so i-- makes the entry that moves
                   // into slot i get checked next. The same remove-then-decrement pattern is used
                   // throughout this class.
                   rels.remove(rel);
                   i--;
                   continue;
               }          

               // A sense count of -1 from the lemma lookup means no result, so the surface form is
               // tried. The value is only printed.
               int sense_count = wn_.getSenseCount(rel.getRelNode().getLemmaWord(), rel.getRelNode().getPos());
               if (sense_count == -1) {
                   sense_count = wn_.getSenseCount(rel.getRelNode().getName(), rel.getRelNode().getPos());
               }                   
                   
               System.out.println("sense numbers of "+rel.getRelNode().getName()+" is "+sense_count);
               
               Node parent = ti.getSentenceGraph().getParent(rel.getConceptHead());
               System.out.println("parent: "+parent.getName());
               
               String relation = ti.getSentenceGraph().getRelation(parent, rel.getConceptHead());
               System.out.println("relation type: "+relation);
               
               //noun compound or generic dependency
               if (relation.equals("nn") || relation.equals("dep")) {
                  //parent, have the potential of metaphorically used
                  if (!parent.equals(rel.getRelNode())) {
                      rel.setFiltered(true);       
                      continue;
                  }
                  else if (
                           (!sd_.belongToEvent(rel.getName())) && !sd_.belongToSD(rel.getName()) && !sd_.belongToSDRels(rel.getName())) 
                  {
                          rel.setFiltered(true);       
                          continue;
                  }
               }
               
               //ballot boxes: ballot boxes are on the table
               if (ti.getConcept().equals("ballot box")) {         	   
                   // Plural "boxes" heads are removed for "ballot box". So is any head with a
                   // child token "a", so only other uses of the concept survive.
                   if (rel.getConceptHead().getName().equalsIgnoreCase("boxes")) {
                	   rels.remove(rel);
                       i--;
                       continue;   
                   }
                   else {
                       ArrayList<Node> children = ti.getSentenceGraph().getChildren(rel.getConceptHead());
                       boolean removed = false;
                       for (Node child : children) {
                     	   if (child.getName().equalsIgnoreCase("a")) {
                     		   rels.remove(rel);
                    	       i--;
                    	       removed = true;
                    	       break;
                     	   }
                       }
                       
                       if (removed) continue;
                   }
               }               
               
               //ballots
               if ((ti.getConcept().equals("ballot") || ti.getConcept().equals("ballots"))
                     && rel.getConceptHead().getName().equalsIgnoreCase("ballots"))
               {
                   rels.remove(rel);
                   i--;
                   continue;                		   
               }

               
               // The name is lowercased before lookup but the lemma is not, so a list entry only
               // matches a lemma in the same case.
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      System.out.println("remove bad relation: "+rel.getRelNode().getName());
                      rels.remove(rel);
                      i--;
               }
               else {
                   //via [target=key term] [!source=key term]
                   if (rel.getConceptHead().getPos().startsWith("J")) {
                	   System.out.println("remove adjective target: "+rel.getRelNode().getName());
                	   rels.remove(rel);
                       i--;
                   }
                   else {
                       String path1 = rel.pathAndRels();
                       // Fewer than two whitespace-separated tokens means the path has no real
                       // link. A single token such as "nsubj" is removed, and so is an empty path,
                       // because "".split gives one element.
                       if (path1.split("\\s+").length < 2) {
                          rels.remove(rel);
                          i--;
                          continue;
                       }
                       else {
                           //good relations are kept as they are
                           if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	       continue;
                           }
                            
                           rel.getRelNode();
                           Graph grp = rel.getInstance().getSentenceGraph();
                           String concept = rel.getConcept();
                           String[] items = concept.split("[ ]+");
                           boolean removed = false;

                           //target term overlap with the relational node itself
                           for (String item : items) {
                        	   Node c_node = grp.getNode(item);
                        	   if (rel.getRelNode().equals(c_node)) {
                                   rel.setFiltered(true);                                	
                                   removed = true;
                                   break;
                               }
                               else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                                   rel.setFiltered(true);
                                   removed = true;
                                   break;
                               }                                                            	   
                           } 
                    	   
                           
                           if (!removed) {
                        	   // startsWith is not a regex, so this matches the literal prefix
                        	   // "and\" (one backslash).
                        	   if (rel.getRelNode().getName().startsWith("and\\")) {
                                   rel.setFiltered(true);
                                   continue;
                               }
                               else {
                                   //relation is proper noun or generic noun
                                   if (rel.getRelNode().getPos().equals("NNP") 
                                       || 
                                       (rel.getRelNode().getPos().startsWith("N") 
                                            && !rel.isPossessive()
                                            && !(//neighbour nouns are kept if their parent is not a noun
                                                rel.isNeighbour() && !rel.getInstance().getSentenceGraph().getParent(rel.getConceptHead()).getPos().startsWith("N")
                                                )
                                            && 
                                            !(sd_.belongToEvent(rel.getName()) || sd_.belongToSDRels(rel.getName()) || sd_.belongToSD(rel.getName()))
                                       )
                                      )
                                   {
                                       System.out.println("filtered: true");
                                       rel.setFiltered(true);
                                   }
                                   else {
                                       //get rid of low imageability adjectives
                                       if (rel.getRelNode().getPos().equals("JJ")){
                                           if (rel.getType() == null || rel.getType().indexOf("mod") == -1) {
                                               rel.setFiltered(true);
                                               continue;
                                           }
                                           else {
                                               if (rel.getRelImg() < 0.5) {
                                                   rel.setFiltered(true);
                                                   continue;
                                               }
                                           }
                                       }
                                       //remove relation that has node index distance > 6
                                       if (Math.abs(rel.getRelNode().getId() - rel.getConceptHead().getId()) > 6) {
                                           rel.setFiltered(true);
                                           continue;
                                       }
                                       // Only relations that pass every check above reach this
                                       // call.
                                       rel.pathAndRelsNodes();
                                   }
                               }
                           }
                       }
                   }
               }            
           }
        }        
    }    

    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsFs(HashMap<String, ArrayList> relations) {
        
        // The same concept list as filterRels, but here the head name matches whatever the
        // concept's length.
        final ArrayList<String> bad_tcs = new ArrayList<String>() {{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>() {{
                      add("\u0627\u06cc\u0631\u0627\u0646");
                      add("\u062c\u0627\u0631\u06cc");
                      add("\u062d\u06a9\u0648\u0645\u062a");
                      add("\u062f\u06cc\u062f\u06af\u0627\u0647");
                      add("\u0631\u0647\u0628\u0631");
                      add("\u0633\u0627\u0632\u0645\u0627\u0646");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                    }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       bad_tcs.contains(rel.getConceptHead().getName())
                 )
               {
                   rels.remove(rel);
                   i--;
                   continue;
               }          
               
               // The list entries are compared unchanged against the lowercased name and against
               // the lemma as it stands.
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      rels.remove(rel);
                      i--;
               }
               else {
                   String path1 = rel.pathAndRels();
                   // Same path rule as filterRels: fewer than two tokens, including an empty path,
                   // is removed.
                   if (path1.split("\\s+").length < 2) {
                      rels.remove(rel);
                      i--;
                      continue;
                   }
                   else {
                       if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	      continue;
                       }
                        
                       rel.getRelNode();
                       Graph grp = rel.getInstance().getSentenceGraph();
                       String concept = rel.getConcept();
                       String[] items = concept.split("[ ]+");
                       boolean removed = false;

                       // Concept words that are the relation node itself mark the relation
                       // filtered. pathAndRelsNodes then runs only for the rest.
                       for (String item : items) {
                   	        Node c_node = grp.getNode(item);
                   	        if (rel.getRelNode().equals(c_node)) {
                               rel.setFiltered(true);                                	
                               removed = true;
                               break;
                        }
                        else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                               rel.setFiltered(true);
                               removed = true;
                               break;
                        }                                                            	   
                      } 

                      if (!removed) {
                          rel.pathAndRelsNodes();                                           
                      }
                  }
                }            
                    }
        }            
    }            


    
    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsRu(HashMap<String, ArrayList> relations) {
        
        // Rules identical to filterRelsFs. The length check below simply falls through instead of
        // using continue, which has the same effect.
        final ArrayList<String> bad_tcs = new ArrayList<String>() {{
                        add("limit");
                        add("town");
                        add("institution");
                        add("city limit");
                        add("city");
                        add("judge");
                        add("capital");
                        add("global");
                        add("government red tape");
                        add("rural");
                        add("us");
                        add("class");
                        add("democracies");  
                       }};
        
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                        add("gap");
                        add("cycle");
                      }};
        final ArrayList<String> bad_rels = new ArrayList<String>() {{
                      add("\u0627\u06cc\u0631\u0627\u0646");
                      add("\u062c\u0627\u0631\u06cc");
                      add("\u062d\u06a9\u0648\u0645\u062a");
                      add("\u062f\u06cc\u062f\u06af\u0627\u0647");
                      add("\u0631\u0647\u0628\u0631");
                      add("\u0633\u0627\u0632\u0645\u0627\u0646");
                      add("next");
                      add("date");
                      add("hour");
                      add("front");
                      add("detail");
                      add("candidate");
                      add("actual");
                      add("get");
                      add("primary");
                      add("discuss");
                      add("necessary");
                    }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               TargetInstance ti = rel.getInstance();
               
               //filtered by the target concept
               if (bad_tcs.contains(ti.getConcept().toLowerCase())
                       ||
                       bad_tcs.contains(rel.getConceptHead().getName())
                 )
               {
                   rels.remove(rel);
                   i--;
                   continue;
               }          
               
               if (
            		   bad_rels.contains(rel.getName().toLowerCase()) 
            		   || 
            		   bad_rels.contains(rel.getNameLemma())) 
               {
                      rels.remove(rel);
                      i--;
               }
               else {
                   String path1 = rel.pathAndRels();
                   if (path1.split("\\s+").length < 2) {
                      rels.remove(rel);
                      i--;
                   }
                   else {
                       if (good_rels.contains(rel.getRelNode().getName().toLowerCase())) {
                    	      continue;
                       }
                        
                       rel.getRelNode();
                       Graph grp = rel.getInstance().getSentenceGraph();
                       String concept = rel.getConcept();
                       String[] items = concept.split("[ ]+");
                       boolean removed = false;

                       for (String item : items) {
                   	        Node c_node = grp.getNode(item);
                   	        if (rel.getRelNode().equals(c_node)) {
                               rel.setFiltered(true);                                	
                               removed = true;
                               break;
                        }
                        else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                               rel.setFiltered(true);
                               removed = true;
                               break;
                        }                                                            	   
                      } 

                      if (!removed) {
                          rel.pathAndRelsNodes();                                           
                      }
                  }
                }            
                    }
        }   
        
    }            
    
    /**
     * remove the relations that overlap the target concept, are too short or are common verbs,
     * then drop the target instances left without any relation
     * @param relations the collection of relations
     * @param tis the target instances
     */
    private void filterRelsGen(HashMap<String, ArrayList> relations, ArrayList<TargetInstance> tis) {
        
        // Unlike the other filters, relations that overlap the concept or use common verbs are
        // removed from the list here, not only marked.
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        HashSet common_vbs = getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               rel.getRelNode();
               Graph grp = rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               String[] items = concept.split("[ ]+");
               boolean removed = false;

               // Any concept word equal to the relation node, by graph node or by case-insensitive
               // name, removes the relation.
               for (String item : items) {
                  Node c_node = grp.getNode(item);
                  if (rel.getRelNode().equals(c_node)) {
                        rel.setFiltered(true);                                	
                        rels.remove(rel);
                        System.out.println("rel nodes contains target: "+rel.getRelNode().getName());
                        i--;
                        removed = true;
                        break;
                  }
                  else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                        rel.setFiltered(true);
                        rels.remove(rel);
                        i--;
                        System.out.println("relation contains concept information: "+rel.getRelNode().getName());
                        removed = true;
                        break;
                  }                                                            	   
              } 
                      
              // Names shorter than 3 characters are removed, except in Farsi, where only names
              // shorter than 2 are. "to" is dropped for English but kept for Farsi, and "a" is
              // dropped for both. language must be set before a name this short reaches this
              // check.
              if (!removed && ((rel.getName().trim().length() < 3 && !this.language.equals("farsi")) || rel.getName().trim().length() < 2)) {
            	  rels.remove(rel);
            	  System.out.println("remove short rels");
            	  i--;
              }
              else {
                   if (!removed) {
                       // Relations whose node starts with the literal "and\" are kept but marked
                       // filtered.
                       if (rel.getRelNode().getName().startsWith("and\\")) {
                           rel.setFiltered(true);
                       }
                       else {
                    	   // The name and lemma are checked against the common verb set and
                    	   // against ttopics_, so ttopics_ must be set before this runs.
                    	   if (common_vbs.contains(rel.getName()) ||
                    		common_vbs.contains(rel.getNameLemma()) ||
                    		ttopics_.contains(rel.getName()) ||
                    		ttopics_.contains(rel.getNameLemma()))
                    	   {
                               rel.setFiltered(true);
                               System.out.println("remove common verbs: "+rel.getRelNode().getName());
                               rels.remove(rel);
                               i--;
                    	   }
                           // Runs for every relation that reached this branch, including one just
                           // removed from its list.
                           rel.pathAndRelsNodes();                                           
                       }
                   }
              }                            
            }
        }      
        
        // Drops target instances with no relation left in any list. Relations only marked filtered
        // still count, because they remain in the lists. Each instance scans all lists, so the
        // cost grows with instances times relations.
        int count = 0;
        for (int i=0;i<tis.size();i++) {
        	TargetInstance ti = tis.get(i);
        	boolean contains = false;
        
        	for (String key : keys) {
        		ArrayList<Relation> rels = relations.get(key);
        		for (Relation rel : rels) {
        		  if (rel.getInstance().equals(ti)) {
        		      contains = true;
        			  break;
        		  }        			
        		}
        		if (contains) {
        			break;
        		}
        	}
        	
        	if (!contains) {
        		// remove(int) by position; i-- keeps the next instance from being skipped.
        		tis.remove(i);
        		i--;
        		count++;
        	}
        }
        System.out.println("cleaned: "+count);
        System.gc();
        
    }

    /**
     * filter the relations based on the concept of the target
     * @param relations the collection of relations
     */    
    private void filterRelsES(HashMap<String, ArrayList> relations) {
 
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               
               rel.getRelNode();
               Graph grp = rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               String[] items = concept.split("[ ]+");
               boolean removed = false;

               for (String item : items) {
            	   Node c_node = grp.getNode(item);
                   if (rel.getRelNode().equals(c_node)) {
                       rel.setFiltered(true);                                	
                       rels.remove(rel);
                       i--;
                       removed = true;
                       break;
                   }
                   else if (rel.getRelNode().getName().equalsIgnoreCase(item)) {
                       rel.setFiltered(true);
                       rels.remove(rel);
                       i--;
                       removed = true;
                       break;
                   }                                                            	   
              } 

              // Here removal and marking differ: "y" nodes are kept but marked, a "modnomatch"
              // type (any case) is removed, and nouns are marked by the rule below.
              if (!removed) {
            	  if (rel.getRelNode().getName().equalsIgnoreCase("y")) {
                      rel.setFiltered(true);
            	  }
            	  else if (rel.getType() != null && rel.getType().equalsIgnoreCase("modnomatch")) {
                	  rels.remove(rel);
                	  i--;
            	  }
            	  else if (
            			  rel.getRelNode().getPos().equals("NP") ||
                              (rel.getRelNode().getPos().startsWith("N") 
                               && !rel.isPossessive()
                               && !(//neighbour nouns are kept if their parent is not a noun
                                       rel.isNeighbour() && !rel.getInstance().getSentenceGraph().getParent(rel.getConceptHead()).getPos().startsWith("N")
                                      )
                               && 
                               !(sd_.belongToEvent(rel.getName()))
                              )
                          ) 
            	  {
                	  System.out.println("filtered: true");
                      rel.setFiltered(true);
                  }
                  else {
                     rel.pathAndRelsNodes();                                           
                  }
              }
            }
        }        
    }
    
    

    /**
     * store the relations found in the list of good Spanish relations as linguistic metaphors
     * @param relations the collection of relations
     */    
    private void filterRelsSp(HashMap<String, ArrayList> relations) {
        
        // Entries are matched against the map key and the lemma, not the surface name. Multi-word
        // entries such as "asalto contra" only match a key or lemma with the same spacing.
        // Repeated entries are harmless for contains.
        final ArrayList<String> good_rels = new ArrayList<String>() { {
                add("transitar");
                add("empeorar");
                add("doloroso");
                add("asalto contra");
                add("frenar");
                add("alimentar");
                add("contaminar");
                add("fabricar");
                add("secuestrar");
                add("primer");
                add("de disputa");
                add("arranque de");
                add("deslizar");
                add("aspiración");
                add("de izquierdo");
                add("fortalecer");
                add("quitar");
                add("fruto de");
                add("de amplitud");
                add("de izquierdo");
                add("lograr");
                add("golpe a");
                add("interrupción de");
                add("ejercicio de");
                add("fortalecer");
                add("doloroso");
                add("implicar");
                add("generar en");
                add("resolver");
                add("estado de");
                add("apuntalar");
                add("anulación de");
                add("intenso");
                add("estado de");
                add("ahogar");
                add("empeorar");
                add("despertar");
                add("apresurar");
              }};
        
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(relations.keySet().toArray(new String[0])));
        getCommonVerbs();        

        for (String key : keys) {
           ArrayList<Relation> rels = relations.get(key);
           
           for (int i = 0 ; i < rels.size() ; i++) {
               Relation rel = rels.get(i);
               rel.getRelNode();
               rel.getInstance().getSentenceGraph();
               String concept = rel.getConcept();
               concept.split("[ ]+");
               String relation = rel.getName();
               String rel_bf = rel.getNameLemma();
               
               // Nothing is removed or marked here. Every match is stored as a new relation plus a
               // linguistic metaphor row, so running this twice on the same relations stores them
               // twice.
               if (good_rels.contains(key) || good_rels.contains(rel_bf)) {
            	   System.out.println("Spanish Good Relation Found: " + relation + " ->inserted in LM table");
            	   // The repository is opened on first use only.
            	   if (!Repository.ready()) Repository.init();
            	   int r_id = Repository.insertNewRelationAndGetID(rel);
            	   // The stored id is kept on the relation, and the metaphor row refers to it by
            	   // that id.
            	   rel.setRelationID(r_id);
     	 
            	   String relation_id = Integer.toString(r_id);
            	   String passage_id = Integer.toString(rel.getPassageID());
            	   Repository.addLinguisticMetaphor(relation_id, passage_id, rel.getName(), rel.getDomain());                   
               }
              // Runs for every relation, matched or not.
              rel.pathAndRelsNodes();
            }
        }
    }
    
   /**
     * get the imageability module
     * @return the module
     */
    public Imageability getImageability() {
        // The imageability and concreteness modules are built together on one shared MRC. They
        // capture wn_ as it is at this first call.
        if (img_ == null) {
            mrc_ = new MRC();
            img_ = new Imageability(mrc_, wn_);
            con_ = new Concreteness(mrc_, wn_);
        }
        return img_;
    }

    
    /**
     * get the concreteness module
     * @return the module
     */
    public Concreteness getConcreteness() {
        // Builds the same three objects as getImageability, so whichever getter runs first also
        // sets up the other module.
        if (con_ == null) {
            mrc_ = new MRC();
            img_ = new Imageability(mrc_, wn_);
            con_ = new Concreteness(mrc_, wn_);
        }
        return con_;
    }
}
