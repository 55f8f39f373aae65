/*
 * Selects stored relations from the I&C relation maps under ./output that match the inherited
 * concepts and passages. The constructor builds a word set from the concepts. getLocalMaps loads
 * one map per word, and getRelation filters those maps' relations by concept key and passage
 * sentence. getEnLocalTopics does a similar filter against two fixed query maps.
 */
package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class LocalData extends MainPanel{
	private HashSet<String> conceptQuery = new HashSet<String>();

	
	/**
	 * A multi-word concept adds only its first two words, so "big government" gives "big" and
	 * "government". The set drops repeats.
	 */
	public LocalData() {
		for(String c: concepts){
			if(c.contains(" ")){
				String[] cs = c.split(" ");
				conceptQuery.add(cs[0]);
				conceptQuery.add(cs[1]);
			}else{
				conceptQuery.add(c);
			}
		}
	}

	/**
	 * Loads one map per fixed query. A concept's map is chosen when one of its words equals that
	 * query, ignoring case. Relations are kept when their sentence contains the passage at the
	 * concept's index, so passages must be at least as long as concepts.
	 */
	@SuppressWarnings("unchecked")
	protected static ArrayList<Relation> getEnLocalTopics(){
		ArrayList<Relation> outputEnLP = new ArrayList<Relation>();
		ArrayList<String> queries = new ArrayList<String>();
		ArrayList<HashMap<String, ArrayList>> icMaps = new ArrayList<HashMap<String,ArrayList>>();
		queries.add("Mandate");
		queries.add("bureaucracy");
		for(int i=0; i < queries.size(); i++){
			HashMap<String, ArrayList> EnLocalTopic = Util.readICMap("./output/en_I&C_relations", queries.get(i));
			icMaps.add(EnLocalTopic); 
		}
		for(int i=0; i < concepts.size(); i++){
			String[] terms = concepts.get(i).split(" ");
			for(String t: terms){
				for(int j=0; j < queries.size(); j++){
					if(t.equalsIgnoreCase(queries.get(j))){
						HashMap<String, ArrayList> EnLocalTopic = icMaps.get(j); 
						ArrayList<Relation> lpRelations = new ArrayList<Relation>();
						Iterator itr = EnLocalTopic.entrySet().iterator();
						while (itr.hasNext()) {
							Map.Entry<String, ArrayList> pairs = (Map.Entry<String, ArrayList>) itr.next();
							// The whole lower-cased concept must appear in the key. "Mandate
							// reform" searches map 0 for keys containing "mandate reform".
							if(pairs.getKey().indexOf(concepts.get(i).toLowerCase()) != -1){
								lpRelations = pairs.getValue();
								for(Relation r: lpRelations){
									TargetInstance ti = r.getInstance();
									if(ti.getSentence().toLowerCase().indexOf(passages.get(i).toLowerCase()) != -1){
										outputEnLP.add(r);
									}
								}
								break; // only the first matching entry is used
							}
						}
					}
				}
				
			}
		}
		return outputEnLP;
		
	}
	 
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ArrayList<HashMap<String, ArrayList>> getLocalMaps(){
		ArrayList<HashMap<String, ArrayList>> icMaps = new ArrayList<HashMap<String,ArrayList>>();
		for(String c: conceptQuery){
			HashMap<String, ArrayList> relationMap = Util.readICMap("./output/en_I&C_relations", c);
			// Empty maps are skipped, so list positions do not line up with the words.
			if(relationMap.isEmpty()) continue;
			icMaps.add(relationMap); 
		}
		return icMaps;
		
	}
	
	/**
	 * A relation is added when its key contains a concept and its sentence contains any passage.
	 * It is added once per matching concept.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ArrayList<Relation> getRelation(){
		ArrayList<Relation> relations = new ArrayList<Relation>();
		ArrayList<Relation> keyRelations = new ArrayList<Relation>();
		ArrayList<HashMap<String, ArrayList>> localMaps = getLocalMaps();
		System.out.println("Maps Loaded");
		for(HashMap<String,ArrayList> localMap: localMaps){
			Iterator itr = localMap.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<String, ArrayList> pairs = (Map.Entry<String, ArrayList>) itr.next();
				for(String c: concepts){
					if (pairs.getKey().indexOf(c.toLowerCase()) != -1){
						keyRelations = pairs.getValue();
						for(Relation r: keyRelations){
							TargetInstance ti = r.getInstance();
							for(String p: passages){
								if (ti.getSentence().toLowerCase().indexOf(p.toLowerCase()) != -1){
									relations.add(r);
									break;
								}
							}
						}
					}
				}
			}
			System.out.println("Read Next Map");
		}
		return relations;
		
	}
	

}
