/*
 * Turns a target instance's surrounding text into Utterance records and passes them to a NounList
 * that yields local topics and verbs. initContent numbers the before-context lines, the sentence
 * and the after-context lines as consecutive turns and hands each to fillUtts. fillUtts POS-tags
 * the phrase with the given SpanishParser and stores its tagged and tag-stripped forms.
 * buildLocalTopicList then builds a NounList over the stored utterances and raw phrases.
 * getLocalTopics and getVerbs read from that list, so buildLocalTopicList has to run first.
 */
package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.FindVerb;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Generates spanish local topics
 *
 */
public class LocalTopic
{
	private NounList nls_ = null;
	private ArrayList nls1_ = null;
	private SpanishWordnet wn_ = null;
	private ArrayList<Utterance> utts_ = new ArrayList<Utterance>();
	private ArrayList<String> uttsContext = new ArrayList<String>();

	/**
	 * wn_ is set, and ParseTools initialized, only when the language setting is spanish; otherwise
	 * wn_ stays null and is later handed to NounList as null.
	 */
	public LocalTopic(SpanishWordnet wn)
	{
		if(Settings
				.getValue("language")
				.equals("spanish"))
		{
			ParseTools.initialize();
			wn_ = wn;
			ParseTools.setWN(wn_);
		}
	}
	
	public ArrayList<String> getUttsContext() {
		return uttsContext;
	}
	public ArrayList<Utterance> getUtts_()
	{
		return utts_;
	}
	
	public void fillUtts(int iIdx, String phrase, SpanishParser sp)
	{
		Utterance ut = null;
		String noEmotes = "";
		ut  = new Utterance();
		String tagged = "";
		String tmpTagged = "";
		String spcTagged = "";

		// ignore null utterance
		if (phrase == null || phrase.trim().length() == 0)
		{
			return;
		}

		// parse contents from the phrase
		phrase = phrase.trim();
		noEmotes = ParseTools.removeEmoticons(phrase);

		// get tagged content of utterance
		tmpTagged = "";
		
		if(Settings.getValue("language").equals("spanish"))
			if(phrase.trim().length()!=0){
				// posTag fills the word list that getPOSWords then reads, so the two calls must
				// keep this order.
				sp.posTag(phrase);
				ArrayList<SpanishWord> swList = sp.getPOSWords();
				
				for(int i=0; i<swList.size();i++){
					SpanishWord sw =swList.get(i);
					tmpTagged+=sw.getName()+"/"+sw.getPos()+" ";
				}
			}

		tagged = tmpTagged.trim();
		// Removes each slash plus uppercase tag that precedes a space, so "El/DA gato/NC " becomes
		// "El gato ". Unlike tagged, this keeps its trailing space.
		spcTagged = tmpTagged.replaceAll("/([A-Z]+)* ", " ");

		// fill an Utterance data structure with parsed
		// values for this phrase
		ut.setUtterance(phrase);
		ut.setTaggedContent(tagged);
		ut.setSpaceTaggedContent(spcTagged);
		ut.setTurn(Integer.toString(iIdx));
		ut.setCommActType("");
		ut.setRespTo("");
		ut.setSpeaker("");
		// uttsContext and utts_ grow together, one entry per non-blank phrase, so their indexes
		// line up.
		uttsContext.add(phrase);
		utts_.add(ut);
	}
	
	
	/**
	 * 
	 * @param ti
	 */
	public void initContent(TargetInstance ti, SpanishParser sp)
	{
		ArrayList<String> beforeContext = ti.getBeforeContext();
		ArrayList<String> afterContext = ti.getAfterContext();
		String sentence = ti.getSentence();

		
		
		// Turns count from 1 and still advance for blank lines that fillUtts skips: with
		// before-context ["x", "", "y"], x, y and the sentence get turns "1", "3" and "4".
		int iIdx = 0;
		for(int i =0;i<beforeContext.size();i++){
			++iIdx;
			fillUtts(iIdx, beforeContext.get(i), sp);
		}
		++iIdx;
		fillUtts(iIdx, sentence,sp);
		
		for(int i =0;i<afterContext.size();i++){
			++iIdx;
			fillUtts(iIdx, afterContext.get(i), sp);
		}
		
		
	}

	public void buildLocalTopicList(PhraseCheck phr_ch, XMLParse xp)
	{
		ArrayList utts = new ArrayList();
		ArrayList spks = new ArrayList();
		ArrayList comm_acts = new ArrayList();
		ArrayList resps_to = new ArrayList();
		ArrayList turn_nums = new ArrayList();
		Utterance utt;
		String spk;

		// Drops any list from an earlier call before a new one is built from the current utts_.
		nls_ = null;

		for(int i=0; i< utts_.size(); i++)
		{
			utt = utts_.get(i);
			utts.add(utt.getContent());
			spk = utt.getSpeaker();
			if(spk.equals("ilsperson")||spk.equals("ilspersonnel"))
				continue;
				spks.add(spk.toLowerCase());
				comm_acts.add(utt.getCommActType());
				resps_to.add(utt.getRespTo());
				turn_nums.add(utt.getTurn());
		}

		FindVerb fv = new FindVerb();
		nls_ = new NounList(xp, wn_, phr_ch,getUttsContext());
		nls_.setUttsArray(getUtts_());
		if(Settings
				.getValue("language")
				.equals("spanish"))
		{
			// Spanish mode has to be set before createListForLT runs, since that call does the
			// extraction.
			nls_.setSpanish(true);
		}
		nls_.createListForLT(fv);
	}

	public HashMap<String,Integer> getLocalTopics()
	{
		nls_.printList();
		return nls_.getValidLocalTopics();
	}

	public HashMap<String,Integer> getVerbs()
	{
		return nls_.getVerbList();
	}
}
