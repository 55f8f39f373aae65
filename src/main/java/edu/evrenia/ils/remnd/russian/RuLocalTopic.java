/*
 * Gathers the local topics and verbs around a Russian target sentence. initContent parses the
 * before-context lines, then the sentence, then the after-context lines, numbering them as turns
 * from 1. fillUtts stores each one as an Utterance in the inherited utts_ and uttsContext lists.
 * buildLocalTopicList passes those utterances to a RuNounList, which getLocalTopics and getVerbs
 * read, so it must run before either of them. The constructor also places the wordnet in
 * RuParseTools' static state.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.LocalTopics;
import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.nlp.Utterance;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class RuLocalTopic extends LocalTopics
{
	private RussianWordnet rwn;
	private RuNounList rnl;
	
	public RuLocalTopic(RussianWordnet rwn)
	{
		this.rnl=null;
		
		this.rwn=rwn;
		
		// RuParseTools holds the wordnet in a static field, so this changes it for every user of
		// those tools.
		RuParseTools.setWN(rwn);
	}
	
	protected void setNodeLemma(ArrayList<Node> nodes)
	{
		for(Node n:nodes)
		{
			String nodeName=n.getName();
			String nodePos=n.getPos();
			// This overwrites any lemma the node already had with the wordnet result for its name
			// and tag.
			n.setLemmaWord(rwn.getLemma(nodeName, nodePos));
		}
		
	}
	
	public void initContent(TargetInstance ti, RussianParser rp)
	{
		ArrayList<String> beforeContext=ti.getBeforeContext();
		ArrayList<String> afterContext=ti.getAfterContext();
		String sentence=ti.getSentence();
		
		// Turns count up across all three parts, so with two before-context lines the sentence
		// becomes turn 3.
		int iIdx=0;
		
		// add before context
		for(int i=0; i<beforeContext.size(); i++)
		{
			iIdx++;
			fillUtts(iIdx, beforeContext.get(i), rp);
		}
		
		// add sentence
		iIdx++;
		fillUtts(iIdx, sentence, rp);
		
		// add after context
		for(int i=0; i<afterContext.size(); i++)
		{
			iIdx++;
			fillUtts(iIdx, afterContext.get(i), rp);
		}
		
	}
	
	protected void fillUtts(int iIdx, String phrase, RussianParser rp)
	{

		Utterance utt=new Utterance(); 
		String tagged="";								// tagged

		String spcTagged="";					// tagged, tags removed

		phrase=phrase.trim();
		RuParseTools.removeEmoticons(phrase);

		// phrase new
		StringBuilder tmpTagged=new StringBuilder();
		
		try {
			// An empty phrase skips parsing but still adds an utterance with empty tagged content,
			// keeping turn numbers contiguous.
			if (phrase.length()>0)
			{
				// getRussianWords reads the result of the latest parse, so parse must come first.
				rp.parse(phrase);
				
				// run phrase through parser, get words and tags
				ArrayList<RussianWord> rwList=rp.getRussianWords();
				for(RussianWord rw:rwList)
				{
					// Each token is written as word, slash, tag and a trailing space, for example
					// "дом/N ".
					tmpTagged.append(rw.getName()+"/"+rw.getPos()+" ");
         				
				}
				
			}

			//--- format tagged
			tagged=tmpTagged.toString().trim();

			// format with spaces for input to LSA
			spcTagged=tmpTagged.toString().replaceAll("/([A-Z]+)* ", " ");
			
			//--- set utterance
			utt.setUtterance(phrase);	
	
			//--- set tagged utterance
			utt.setTaggedContent(tagged);
			
			//--- set tagged speclal space format
			utt.setSpaceTaggedContent(spcTagged);
		   
			//--- set turn
			utt.setTurn(Integer.toString(iIdx));
			
			//-- set comm act type
			utt.setCommActType("");
			
			//-- set response target
			utt.setRespTo("");
			
			//-- set speaker
			utt.setSpeaker("");
								
			//--- add to local context
			uttsContext.add(phrase);
			
			//--- add utt
			utts_.add(utt);
				
			
		} catch (IOException e) {
				// When the parser throws, nothing is added for this phrase, but the caller has
				// already advanced the turn number, so a gap appears.
				e.printStackTrace();
		}

		
		
	}
	
	public void buildLocalTopicList(PhraseCheck phr_ch,XMLParse xp) 
	{

		// These are parallel lists, one entry per utterance at the same index.
		ArrayList utts=new ArrayList();
		ArrayList spks=new ArrayList();
		ArrayList comm_acts=new ArrayList(); 
		ArrayList resps_to=new ArrayList(); 
		ArrayList turn_nums=new ArrayList(); 

		rnl=null;
		
		for(Utterance utt:utts_)
		{
			
			utts.add(utt.getContent());
			String spk = utt.getSpeaker();

			spks.add(spk.toLowerCase());
			comm_acts.add(utt.getCommActType());
			resps_to.add(utt.getRespTo());
			turn_nums.add(utt.getTurn());
		}

		// create noun list
		RuFindVerb rfv = new RuFindVerb();
		// The metadata lists are assigned directly to the noun list's fields, so they must be set
		// before createListForLT runs.
		rnl=new RuNounList(xp,rwn,phr_ch,getUttsContext());
		rnl.setRuUttsArray(this.getUtts_());
		rnl.speakers=spks;
		rnl.turn_no=turn_nums;
		rnl.commacts=comm_acts;
		rnl.links=resps_to;
		rnl.setRussian(true);
		rnl.createListForLT(rfv);

	}
	
	protected HashMap<String,Integer> getLocalTopics()
	{
		// rnl stays null until buildLocalTopicList runs, and this call prints the list before
		// returning it.
		rnl.printList();
		return rnl.getValidLocalTopics();	
	}
	
	protected HashMap<String,Integer> getVerbs()
	{
		// This needs buildLocalTopicList to have run, because rnl is null before that.
		return rnl.getVerbList();
	}

	
}
