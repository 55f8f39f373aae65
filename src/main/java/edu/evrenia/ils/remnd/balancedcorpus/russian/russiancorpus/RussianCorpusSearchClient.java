/*
 * Collects every Relation that TargetRelationExtractor returns, across all of its map keys, into
 * one flat list and forwards that list to RussianCorpus.searchCorpus. The no-argument searchCorpus
 * does the gathering, and the list overload only delegates.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RussianCorpusSearchClient {
	
	public static void main(String args[]) throws Exception {
		RussianCorpusSearchClient corpusClient = new RussianCorpusSearchClient();
		corpusClient.searchCorpus();
	}
	
	/**
	 * Relations are appended in the key order of the HashMap, which is unspecified, so the order
	 * of the list is not stable between runs. A null or empty map still leads to a call with an
	 * empty list.
	 */
	public void searchCorpus() throws Exception {
		
		TargetRelationExtractor tre_ = null;
		// Extract the relations to search for in the Russian corpus
		tre_ = new TargetRelationExtractor(null, false);
		HashMap<String, ArrayList<Relation>> relationsMap = tre_.getRelations();
		ArrayList<Relation> temp = new ArrayList<Relation>();
		ArrayList<Relation> relationsList = new ArrayList<Relation>();
		if( relationsMap != null && !relationsMap.isEmpty()){
			Iterator<String> it = relationsMap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				temp = relationsMap.get(key);
				Iterator<Relation> listItr = temp.iterator();
				while(listItr.hasNext()) {
					relationsList.add(listItr.next());
				}
			}
		}		
		searchCorpus(relationsList);
	}
	
	public void searchCorpus(ArrayList<Relation> relationsList) throws Exception {
		
		RussianCorpus.searchCorpus(relationsList);
	}
	
}
