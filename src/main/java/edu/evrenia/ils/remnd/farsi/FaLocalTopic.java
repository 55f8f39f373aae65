/*
 * Builds the local-topic context for a target instance from Farsi text. initContent parses each
 * context sentence and the target sentence into tagged utterances with numbered turns.
 * buildLocalTopicList then passes those utterances to a FaNounList, whose topic and verb counts
 * getLocalTopics and getVerbs return. The calls must come in that order, because rnl stays null
 * until buildLocalTopicList runs. The constructor sets up FaParseTools, whose state is static and
 * shared, before giving it the wordnet.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.LocalTopics;
import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.nlp.Utterance;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FaLocalTopic extends LocalTopics{

	private FarsiWordnet rwn = null;
	private FaNounList rnl = null;

	public FaLocalTopic(FarsiWordnet rwn) {
		FaParseTools.initialize();		
		this.rwn = rwn;
		FaParseTools.setWN(rwn);
		
	}
	protected void setNodeLemma(ArrayList<Node> nodes) {
		for (Node n : nodes) {
			String word_ar = n.getName();
			String word_pos = n.getPos();
		}
	}
	
	/**
	 * Turns are numbered from 1 in reading order: with two before-context sentences and two after,
	 * the sentences get turns 1 and 2, the target sentence 3, and the after-context 4 and 5.
	 */
	public void initContent(TargetInstance ti, FarsiParser rp) { 
		
		ArrayList<String> beforeContext = ti.getBeforeContext();
		ArrayList<String> afterContext = ti.getAfterContext();
		String sentence = ti.getSentence();
		int iIdx = 0;
		for(int i=0;i< beforeContext.size();i++) {
			iIdx++;
			fillUtts(iIdx,beforeContext.get(i), rp);
		}
		iIdx++;
		fillUtts(iIdx, sentence, rp);
		for(int i=0;i< afterContext.size();i++) {
			iIdx++;
			fillUtts(iIdx, afterContext.get(i), rp);
		}
	}
 
	/**
	 * Each phrase is added to both uttsContext and utts_ at the same time, so the two stay
	 * aligned; an empty phrase is still added, with empty tagged content.
	 */
	protected void fillUtts(int iIdx, String phrase, FarsiParser rp) {
		Utterance utt = new Utterance();

		String tagged = "";
		String spcTagged = "";

		phrase = phrase.trim();
		FaParseTools.removeEmoticons(phrase);
		StringBuilder tmpTagged = new StringBuilder();
		try {
			if (phrase.length()>0) {
				rp.parse(phrase);
				ArrayList<FarsiWord> rwList = rp.getFarsiWords();
				for (FarsiWord rw : rwList) { 
					tmpTagged.append(rw.getName()+"/"+rw.getPos()+" ");  
				}
			}
			tagged = tmpTagged.toString().trim();
			// Removes each "/TAG " made of uppercase letters, so "w1/N w2/V " becomes "w1 w2 ".
			// Tags with other characters stay, and the result keeps its trailing space.
			spcTagged = tmpTagged.toString().replaceAll("/([A-Z]+)* "," ");
			utt.setUtterance(phrase);
			utt.setTaggedContent(tagged);
			utt.setSpaceTaggedContent(spcTagged);
			utt.setTurn(Integer.toString(iIdx));
			utt.setCommActType("");
			utt.setRespTo("");
			utt.setSpeaker("");
			uttsContext.add(phrase);
			utts_.add(utt);
		}
		catch (IOException e) {
			// If parsing fails, the utterance is not added to either list.
			e.printStackTrace();
		}
	}	
 
	@Override
	public void buildLocalTopicList(PhraseCheck phr_ch, XMLParse xp) {
		ArrayList<String> utts = new ArrayList<String>();
		ArrayList<String> spks = new ArrayList<String>();
		ArrayList<String> comm_acts = new ArrayList<String>();
		ArrayList<String> resps_to = new ArrayList<String>();
		ArrayList<String> turn_nums = new ArrayList<String>();
		rnl = null;
		// Speakers are lowercased here; fillUtts sets every speaker to "", so none is null at this
		// point.
		for (Utterance utt : utts_) {
			utts.add(utt.getContent());
			String spk = utt.getSpeaker();
			spks.add(spk.toLowerCase());
			comm_acts.add(utt.getCommActType());
			resps_to.add(utt.getRespTo());
			turn_nums.add(utt.getTurn());
		}
		FaFindVerb rfv = new FaFindVerb();
		rnl = new FaNounList(xp, rwn, phr_ch, getUttsContext());		
		rnl.setRuUttsArray(getUtts_());
		rnl.speakers = spks;
		rnl.turn_no = turn_nums;
		rnl.commacts = comm_acts;
		rnl.links = resps_to;
		rnl.setRussian(true);
		rnl.createListForLT(rfv);
	}

	/**
	 * Prints the list before returning the valid topics, so every call writes output.
	 */
	protected HashMap<String, Integer> getLocalTopics() {		
		rnl.printList();
		return rnl.getValidLocalTopics();
	}

	protected HashMap<String, Integer> getVerbs() {		
		return rnl.getVerbList();		
	} 
	

}
