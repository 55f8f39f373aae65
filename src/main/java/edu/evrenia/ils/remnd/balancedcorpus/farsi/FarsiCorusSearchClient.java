/*
 * Gathers every relation returned by a TargetRelationExtractor into one list and hands that list
 * to FarsiCorpus.searchRelations. The extractor's map groups relations by string key, and the loop
 * below drops that grouping.
 */
package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FarsiCorusSearchClient 
{
	public static void main(String[] args) throws IOException 
	{
		TargetRelationExtractor tre_ = null;
		tre_ = new TargetRelationExtractor(null, false);
		HashMap<String, ArrayList<Relation>> relationsMap = tre_.getRelations();
		ArrayList<Relation> temp=new ArrayList<Relation>();
		ArrayList<Relation> relationsList=new ArrayList<Relation>();

		// A null or empty map skips the loop, so searchRelations is still called, with an empty
		// list.
		if (relationsMap != null && !relationsMap.isEmpty()) 
		{
			Iterator<String> it = relationsMap.keySet().iterator();
			while (it.hasNext()) 
			{
				String key = (String) it.next();
				temp = relationsMap.get(key);
				// Relations from all keys are appended in the map's key-iteration order, which
				// HashMap does not fix.
				Iterator<Relation> listItr=temp.iterator();
				while(listItr.hasNext())
				{
					relationsList.add((Relation)listItr.next());
				}
			}
		}
		FarsiCorpus farasiCorpus=new FarsiCorpus();
		farasiCorpus.searchRelations(relationsList);
	}

}
