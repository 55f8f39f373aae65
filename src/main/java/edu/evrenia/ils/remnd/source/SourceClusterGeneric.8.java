package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import net.didion.jwnl.data.Synset;

public class SourceClusterGeneric {

	private String language = "";
	private String mode = "";
	private Wordnet wn_ = null;
	private RussianWordnet rwn_ = Util.ruwn_;
	private FarsiWordnet fwn_ = Util.fawn_;
	/**
	 * Index ranges of the group getters below assume a fixed layout. English groups read indices 0
	 * to 38 and Spanish groups 0 to 28, so the list must hold at least 38 entries under English or
	 * subList throws IndexOutOfBoundsException. It must be non-null before any group getter or the
	 * merge runs.
	 */
	private ArrayList<ClusterEntry<String>> predef_hypers = null;

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=2 msn=1 check whether ss2 is
	 * a hypernym of s1's sense ss1, with level number 1.
	 */
	private HashMap<String, Long> isCloseHyperSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		// The result maps each word to an offset: s1 to the given sense, s2 to the matching
		// hypernym. For example, s1 "dog" at 100 with a hypernym at 200 gives {dog=100, s2=200}.
		// If s2 equals s1, the second put overwrites the first, leaving {dog=200}. Returns null
		// when there is no match or the language is not one of the four.
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();
		
		if (language.equalsIgnoreCase("english") )  {
			// Only the level argument differs between the close variants (1) and the general
			// variants (5). The sense-count argument is 2 in both.
			Synset ss = wn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			// The Spanish wordnet yields the offset directly, so no Synset conversion is needed.
			Long hyper = Util.spwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;		
	}
	
	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=2 msn=1 check whether ss2 is
	 * a hyponym of s1's sense ss1, with level number 1.
	 */
	private HashMap<String, Long> isCloseHypoSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();
		
		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHypo_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 1,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;		
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 condition on term1 and term2.
	 */
	private HashMap<String, Long> isGeneralHyperSenseGeneric_2words(String s1, String s2) {
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english"))  {
			HashMap<String,Synset> map = wn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			// A non-null but empty lookup yields an empty map, not null. Callers must treat both
			// as no match.
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish")) {
			// Returned as is, since the Spanish lookup already maps words to offsets; this may be
			// null.
			return Util.spwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		} else if (language.equalsIgnoreCase("farsi") )  {
			HashMap<String,Synset> map = fwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		} else if (language.equalsIgnoreCase("russian") )  {
			HashMap<String,net.sf.extjwnl.data.Synset> map = rwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
			if (map != null){
				for (String s: map.keySet()){
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 condition on one word pair.
	 */
	private HashMap<String, Long> isGeneralHyperSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi")) {			
			Synset ss = fwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian"))  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHyper_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Return all the senses
	 * that satisfy hsn=5 msn=2 hyponym condition on one word pair.
	 */
	private HashMap<String, Long> isGeneralHypoSenseGeneric_1word(ClusterEntry<String> ce, String s2) {
		long offset = ce.getOffset();
		String s1 = ce.getWord();
		HashMap<String, Long> result = new HashMap<String, Long>();

		if (language.equalsIgnoreCase("english") )  {
			Synset ss = wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("spanish") ) {
			Long hyper = Util.spwn_.isHypo_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5, 2, true);
			if (hyper != null){
				result.put(s1, offset);
				result.put(s2, hyper); 
				return result;
			}			
		} else if (language.equalsIgnoreCase("farsi") )  {			
			Synset ss = fwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		} else if (language.equalsIgnoreCase("russian"))  {
			net.sf.extjwnl.data.Synset ss = rwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset, s2, mode, 5,2, true);						
			if (ss != null){
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		
		return null;
	}

	/*
	 * Used in WORD ~ WORD APS 2 hvln=* vmln=* hsn=5 msn=2 Check the hsn=5
	 * condition on two synsets/senses.
	 */
	private boolean isGeneralHyperSenseGeneric_2senses(ClusterEntry<String> ce1, ClusterEntry<String> ce2) {
		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		
		if (language.equalsIgnoreCase("english") )  {			
			return wn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("spanish") )  {
			return Util.spwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("farsi") )  {
			return fwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		} else if (language.equalsIgnoreCase("russian"))  {
			// Russian synsets are only queried when both offsets are positive. A -100 sentinel or
			// a 0 offset from getOffsetAt_Mse_Generic therefore gives false without a lookup.
			if (offset1 > 0 && offset2 > 0)
				return rwn_.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, mode, 5, true);
		}
		return false;
		
	}

	/*
	 * Used in WORD ~ WORD Return the first pair of senses of the two words s1
	 * and s2 that share a hypernym, together with that hypernym
	 * ("The same direction hypernym word" pattern). if none exists, return null.
	 */
	private HashMap<String, Long> getSameDirHyperSenseGeneric(String s1, String s2){
		
		if (language.equalsIgnoreCase("english"))  {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Synset, HashSet<Synset>> hyperMap1 = wn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Synset, HashSet<Synset>> hyperMap2 = wn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);
			if (hyperMap1 == null || hyperMap1 == null) // no hypernyms, no such pattern can be constructed
				return null;
			for (Synset ss1 : hyperMap1.keySet()) {

				HashSet<Synset> subset1 = hyperMap1.get(ss1);
				if (hyperMap2 == null || hyperMap1 == null)
					return null;
				for (Synset ss2 : hyperMap2.keySet()) {
					HashSet<Synset> subset2 = hyperMap2.get(ss2);
					for (Synset subss2 : subset2) {
						if (subset1.contains(subss2)) {
							map.put(s1, ss1.getOffset());
							map.put(s2, ss2.getOffset());
							// The "$" suffix keeps the hypernym key apart from s1 and s2, even
							// when the lemma equals one of them.
							map.put(subss2.getWord(0).getLemma() + "$", subss2.getOffset());
							return map;
						}
					}
				}
			}
			
		} else if (language.equalsIgnoreCase("spanish") ) {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Long, HashSet<Long>> hyperMap1 = Util.spwn_.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Long, HashSet<Long>> hyperMap2 = Util.spwn_.getHyperOffsets_OfWordFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (Long sense1 : hyperMap1.keySet()) {

				HashSet<Long> subset1 = hyperMap1.get(sense1);
				for (Long sense2 : hyperMap2.keySet()) {
					HashSet<Long> subset2 = hyperMap2.get(sense2);
					for (Long offset2 : subset2) {
						if (subset1.contains(offset2)) {
							map.put(s1, sense1);
							map.put(s2, sense2);
							String firstWord = Util.spwn_.getSynsetAtOffset(offset2, mode).getVariants().get(0);
							// Only the text before the first colon is kept, so a variant like
							// "perro:1" becomes "perro". The Spanish key gets no "$" suffix. If it
							// equals s1 or s2, it overwrites that word's sense offset.
							if (firstWord.contains(":"))
								firstWord = firstWord.split(":")[0];
							map.put(firstWord, offset2);
							return map;
						}
					}
				}
			}
			
		} else if (language.equalsIgnoreCase("farsi") )  {
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<Synset, HashSet<Synset>> hyperMap1 = fwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<Synset, HashSet<Synset>> hyperMap2 = fwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (Synset ss1 : hyperMap1.keySet()) {

				HashSet<Synset> subset1 = hyperMap1.get(ss1);
				for (Synset ss2 : hyperMap2.keySet()) {
					HashSet<Synset> subset2 = hyperMap2.get(ss2);
					// Farsi senses with no hypernym set are skipped rather than dereferenced.
					if (subset1 != null && subset2 != null)
						for (Synset subss2 : subset2) {
							if (subset1.contains(subss2)) {
								map.put(s1, ss1.getOffset());
								map.put(s2, ss2.getOffset());
								map.put(subss2.getWord(0).getLemma() + "$", subss2.getOffset());
								return map;
							}
						}
				}
			}
			
		} else if (language.equalsIgnoreCase("russian") )  { 
			HashMap<String, Long> map = new HashMap<String, Long>();
			HashMap<net.sf.extjwnl.data.Synset, HashSet<net.sf.extjwnl.data.Synset>> hyperMap1 = rwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s1, mode, 1, 2, true);
			HashMap<net.sf.extjwnl.data.Synset, HashSet<net.sf.extjwnl.data.Synset>> hyperMap2 = rwn_.getHyperSynsetsFront_Nlvl_Mses_actCtrl(s2, mode, 1, 2, true);						
			for (net.sf.extjwnl.data.Synset ss1 : hyperMap1.keySet()) {

				HashSet<net.sf.extjwnl.data.Synset> subset1 = hyperMap1.get(ss1);
				for (net.sf.extjwnl.data.Synset ss2 : hyperMap2.keySet()) {
					HashSet<net.sf.extjwnl.data.Synset> subset2 = hyperMap2.get(ss2);
					for (net.sf.extjwnl.data.Synset subss2 : subset2) {
						if (subset1.contains(subss2)) {
							map.put(s1, ss1.getOffset());
							map.put(s2, ss2.getOffset());
							map.put(subss2.getWords().get(0).getLemma()+ "$", subss2.getOffset());
							return map;
						}
					}
				}
			}			
		}
		return null;
		
	}

	/**
	 * Every index must be below hasAdded.length. A null entry throws NullPointerException on
	 * unboxing.
	 */
	private void setAdded(ArrayList<Integer> addedIndexList, boolean[] hasAdded) {
		for (Integer i : addedIndexList)
			hasAdded[i] = true;
	}

	private int getWhichSenseNumberGeneric(String word, String pos, long offset) {
		if (language.equalsIgnoreCase("english")) 
			return wn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("spanish")) 
			return Util.spwn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("russian")) 
			return rwn_.getWhichSenseNumber(word, pos, offset);
		else if (language.equalsIgnoreCase("farsi")) 
			return fwn_.getWhichSenseNumber(word, pos, offset);
		// -2 marks an unrecognised language.
		return -2;
	}

	/**
	 * Returns -100 when the English or Russian word has no M-th sense. An unrecognised language
	 * leaves the offset at 0. Unlike the other dispatchers this uses case-sensitive equals, so
	 * "English" also gives 0.
	 */
	private long getOffsetAt_Mse_Generic(String word, String pos, int M) {
		long offset = 0;
		
		if (language.equals("english")) {
			Synset ss = wn_.getSynsetAt_Mse(word, pos, M);
			if (ss == null)
				return -100;
			offset = ss.getOffset();			
		} else if (language.equals("spanish")) 
			offset =  Util.spwn_.getOffset_WhichSense(word, pos, M);
		else if (language.equals("farsi")) 
			offset = Long.parseLong(fwn_.getOffsetAt_Mse(word, pos, M));
		else if (language.equals("russian")) {			
			net.sf.extjwnl.data.Synset ss = rwn_.getSynsetAt_Mse(word, pos, M);
			if (ss == null)
				return -100;
			offset = ss.getOffset();			
		}

		return offset;
	}

	/**
	 * Every group getter returns a subList view backed by predef_hypers, not a copy. Adding to or
	 * removing from predef_hypers afterwards invalidates the views. The choice follows the global
	 * "language" setting with case-sensitive equals, not this instance's language field, and any
	 * other value returns null.
	 */
	private List<ClusterEntry<String>> getPreDefGroupA(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(0,3); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(0,2); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupB(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(3,10); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(2,4); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupC(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(10,15); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(4,7); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupD(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(15,17); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(7,10); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupE(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(17,20); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(10,12); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupF(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(20,21); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(12,16); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupG(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(21,23); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(16,19); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupH(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(23,27); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(19,21); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupI(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(27,29); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(21,23); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupJ(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(29,30); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(23,25); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupK(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(30,32); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(25,26); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupL(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(32,34); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(26,28); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupM(){
		// For Spanish, subList(28,28) is an empty view, so this group contributes nothing.
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(34,36); 
		else if (Settings.getValue("language").equals("spanish"))
			return predef_hypers.subList(28,28); 
		return null;
	}
	
	private List<ClusterEntry<String>> getPreDefGroupN(){
		if (Settings.getValue("language").equals("english"))
			return predef_hypers.subList(36,38); 
		else if (Settings.getValue("language").equals("spanish"))//WARNING: SHOULD THERE BE A GROUP N FOR SPANISH?
			return predef_hypers.subList(28,28); 
		
		return null;
	}
	
	private void croPatMerge_preDefSameHead(ArrayList<Cluster<String>> crossPatList){
		for (int i=0; i < crossPatList.size(); i++){
			Cluster<String> ci = crossPatList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			// Membership uses ClusterEntry.equals, not identity.
			if (predef_hypers.contains(headI)) {
				Cluster<String> merged = new Cluster<String>("CrossPatMerge");
				if (merged.getMergedClusters().size() > 0){
					ci.setType("PreDefSameHead-croPatMerge");					
					ci.mergeWithCluster(merged);										
				}			
				crossPatList.set(i, ci);	
			}
		}
	}
}
