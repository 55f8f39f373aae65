/*
 * Filters parsed Russian nodes for a target instance and gathers local-topic lemmas. The
 * constructor loads topic terms from conf/Russian/TargetTerms.txt. exeFilter keeps nodes that are
 * neither in the target's surrounding context nor repeated, and stores the full node list.
 * LocalTopicTracking then combines lemmatized topic and verb keys with stored node lemmas that
 * equal a topic term, so exeFilter must run first.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Filter;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RuFilter extends Filter
{
	private static RuLocalTopic rlt = null;

	public RuFilter()
	{
		// The path is relative to the working directory; each line becomes one entry of the
		// inherited topicTerms list.
		File topicTermFile = new File("./conf/Russian/TargetTerms.txt");
		try {
			
			BufferedReader br = new BufferedReader(new FileReader(topicTermFile));
			topicTerms = new ArrayList<String>();

			String getTopicTerms="";
			
			while(br.ready())
			{
				getTopicTerms = br.readLine();
				topicTerms.add(getTopicTerms);
			}
		
		}catch(IOException e)
		{
			
		}
	}
	
	/**
	 * Collects whitespace tokens from the first two before-context and after-context entries.
	 * Empty tokens, such as the leading "" that split gives for " a b", are dropped.
	 */
	private ArrayList<String> getBefAftStrings(TargetInstance ti)
	{
		ArrayList<String> retStrings = new ArrayList<String>();
		if(ti.getBeforeContext().get(0) != null)
		{
			String[] b0 = ti.getBeforeContext().get(0).toString().split("\\s+");
			for(int i = 0; i< b0.length; i++)
			{
				if(!b0[i].equalsIgnoreCase(""))
					retStrings.add(b0[i]);
			}
		}
		if(ti.getBeforeContext().get(1) != null)
		{
			String[] b1 = ti.getBeforeContext().get(1).toString().split("\\s+");
			for(int i=0; i< b1.length; i++)
			{
				if(!b1[i].equalsIgnoreCase(""))
					retStrings.add(b1[i]);
			}
		}
		
		if(ti.getAfterContext().get(0) != null)
		{
			String[] a0 = ti.getAfterContext().get(0).toString().split("\\s+");
			for(int i= 0; i< a0.length; i++)
			{
				if(!a0[i].equalsIgnoreCase(""))
					retStrings.add(a0[i]);
			}
		}
		if(ti.getAfterContext().get(1) != null)
		{
			String[] a1 = ti.getAfterContext().get(1).toString().split("\\s+");
			for(int i=0; i< a1.length; i++)
			{
				if(!a1[i].equalsIgnoreCase(""))
					retStrings.add(a1[i]);
			}
		}
		return retStrings;
	}

	/**
	 * If the word (no matter in lemma form or not) in any of the target instance windows, delete the word. 
	 * @param ti
	 * @param nodes
	 * @param rp
	 */
	public ArrayList<Node> exeFilter(TargetInstance ti, ArrayList<Node> nodes, RussianParser rp, RussianWordnet rwn)
	{
		ArrayList<String> identifiedLocalTopic = new ArrayList<String>();
		ArrayList<Node> newNodes = new ArrayList<Node>();
		// Stored so that LocalTopicTracking can later match these nodes' lemmas against topic
		// terms.
		originalNodes = nodes;
		// Rebuilt on every call and held in a static field, so instances share the most recent
		// one.
		rlt = new RuLocalTopic(rwn);
		rlt.setNodeLemma(originalNodes);
		PhraseCheck pc = new PhraseCheck("", rlt.getUttsContext());

		XMLParse x = new XMLParse("", rlt.getUttsContext());
		
		ArrayList<String> prepostStrings = this.getBefAftStrings(ti);
		// A node survives only if neither its lemma nor its name occurs among the context tokens
		// and no other node shares its lemma or name. Example: [книга, книга, дом] with empty
		// context yields only [дом], since every copy of a repeat is dropped.
		for(int i=0; i<nodes.size(); i++)
		{
			boolean isRemoved = false;
			// The context match is case-sensitive, while the repeat check below ignores case.
			if(prepostStrings.contains(nodes.get(i).getLemmaWord()) || prepostStrings.contains(nodes.get(i).getName()))
			{
				continue;
			}
			else
			{
				for(int j=0; j<nodes.size(); j++)
				{
					if(i == j)
						continue;
					else 
					{
						if(nodes.get(i).getLemmaWord().equalsIgnoreCase(nodes.get(j).getLemmaWord()) || nodes.get(i).getName().equalsIgnoreCase(nodes.get(j).getName()))
						{
							isRemoved = true;
							break;
						}
					}
				}
				if(!isRemoved)
				{
					newNodes.add(nodes.get(i));
				}
			}
		}
		return newNodes;
	}


	/**
	 * Adds local-topic keys counted at least once but verbs only when counted more than once; keys
	 * without "_" are lemmatized word by word. Stored node lemmas equal to a topic term are also
	 * added, and indexOf keeps every entry unique.
	 */
	@SuppressWarnings("unused")
	protected ArrayList<String> LocalTopicTracking(TargetInstance ti,
			HashMap<String, Integer> validLocalTopics, HashMap<String, Integer> verbList, RussianParser rp)
			throws IOException {
		ArrayList<String> lemmaTracking = new ArrayList<>();
		String key = "";
		Integer value = 0;
		
		for(Map.Entry<String, Integer> entry : validLocalTopics.entrySet())
		{
			key = entry.getKey().trim();
			value = entry.getValue();
			String stemKey = "";
			if (key.indexOf("_") == -1) {
				String[] keys = key.split(" ");
				StringBuilder sb = new StringBuilder();
				try {
					for (String k : keys) {
						sb.append(getLemma(rp, k) + " ");
					}
					stemKey = sb.toString().trim();
				} catch (IOException e) {
					// After a lemmatization failure stemKey stays "", and that empty key is still
					// added when the count is at least 1.
					e.printStackTrace();
				}
			}
			else 
				stemKey = key;
			if (value >= 1 && lemmaTracking.indexOf(stemKey) == -1) 
				lemmaTracking.add(stemKey);
		
		}
		
		for(Map.Entry<String, Integer> entry : verbList.entrySet())
		{
			key = entry.getKey().trim();
			value = entry.getValue();
			String stemKey = new String();
			if(key.indexOf("_") == -1)
			{
				String[] keys = key.split(" ");
				StringBuilder sb = new StringBuilder();
				// Here an IOException from getLemma propagates to the caller instead of being
				// printed.
				for (String k : keys) {
					sb.append(getLemma(rp, k) + " ");
				}
				stemKey = sb.toString().trim();
			}
			else
			{
				stemKey = key;
			}
			if (value > 1 && lemmaTracking.indexOf(stemKey) == -1) 
				lemmaTracking.add(stemKey);
		}
		for(int i=0; i<originalNodes.size(); i++)
		{
			String stemWord = originalNodes.get(i).getLemmaWord();
			for(int j=0; j<topicTerms.size(); j++)
			{
				// Splitting on single spaces and rejoining leaves the term unchanged except for
				// trimming its ends, e.g. " a b " becomes "a b".
				String[] tTerms = topicTerms.get(j).split(" ");
				String stemTerms = "";
				StringBuilder sb = new StringBuilder();
				for (String t : tTerms) {
					sb.append(t + " ");
				}
				stemTerms = sb.toString().trim();
				
				if(stemWord.equalsIgnoreCase(stemTerms) && lemmaTracking.indexOf(stemWord) == -1)
					lemmaTracking.add(stemWord);
			}
		}
		return lemmaTracking;
	}
	/**
	 * Parses the word with a period appended and returns the lemma of the first parsed word; an
	 * empty parse result throws IndexOutOfBoundsException.
	 */
	private String getLemma(RussianParser rp, String word)throws IOException{
		rp.parse(word + ".");
		ArrayList<RussianWord> ruWords = rp.getRussianWords();
		return ruWords.get(0).getLemma();
	}
}
