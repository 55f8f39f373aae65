package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Merges per-pattern clusters whose head senses are linked by part-whole or general/specific
 * relations, and reads per-language frequency columns from pattern-result files.
 */
public class SourceClusterGeneric {
	private String language = "";
	private String mode = "";
	private String spanish_coca_results_path_ = "./output/spanish_input/complex/gov_test/COCAConceptResults.txt";
	private String coca_complex = "./output/english_input/complex/bureaucracy/COCAComplexResults.txt";
	private String coca_redundant = "./output/english_input/complex/bureaucracy/COCARedundantResults.txt";
	private String coca_pastpart = "./output/english_input/complex/bureaucracy/COCAPastParticipleResults.txt";
	
	/**
	 * A head with an offset below this is skipped, but becoming a new head needs an offset
	 * strictly above it, so an offset equal to it can join a merge only as a member.
	 */
	private int offset_check_generic = 0;
	
	ArrayList<Cluster<String>> fullList = null;
	
	private ArrayList<ClusterEntry<String>> predef_hypers = null;

	private ExtImgbilityAndCcrness eic = null;
	
	/**
	 * Each unmerged cluster i greedily absorbs every later unmerged cluster j related to it;
	 * hasAdded must be parallel to fullList. The head is reassigned on every match, so the last
	 * matching j decides the final head.
	 */
	private void croPatMerge_mero(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded){
		for(int i = 0; i<fullList.size(); i++) {
			if(hasAdded[i]) {
				continue;
			}
			Cluster<String> ci = fullList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}

			Cluster<String> merged = new Cluster<String>("CrossPatMerge");
			ArrayList<Integer> addedList = new ArrayList<Integer>();
			
			addedList.add(i);
			merged.mergeWithCluster(ci);
			
			for(int j = i+1; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> cj = fullList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;

				}
				
				// Both directions are tested; if both hold, headI wins because its branch is
				// checked first.
				boolean isMeroJ = isMeroSenseGeneric_2senses(headI, headJ);
				boolean isMeroI = isMeroSenseGeneric_2senses(headJ, headI);
				ClusterEntry<String> newHead = null;
				if( ((isMeroJ)) && (headI.getOffset() > offset_check_generic)) {
					newHead = headI;

				}
				else if(((isMeroI)) && (headJ.getOffset() > offset_check_generic)) {
					newHead = headJ;
				}
				
				
				if(newHead != null) {
					merged.setHead(newHead);
					
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					
					merged.mergeWithCluster(cj);
					addedList.add(j);
				}
			}
			
			// A group that absorbed nothing is dropped, and its index stays free for later passes.
			if(merged.getMergedClusters().size() > 1) {
				merged.setType("Meronym-croPatMerge");
				crossPatList.add(merged);
				setAdded(addedList, hasAdded);
			}
		}
	}

	
	/**
	 * Pairs need an overlap of at least 0.3 unless both heads have concreteness of at least 0.75.
	 * For example, an overlap of 0.2 with concreteness 0.8 and 0.9 is still examined, but an
	 * overlap of 0.2 with concreteness 0.6 is skipped.
	 */
	private void croPatMerge_hyperAndHypo(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
		for(int i = 0; i<fullList.size(); i++) {
			if(hasAdded[i]) {
				continue;
			}
			Cluster<String> ci = fullList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}

			

			Cluster<String> merged = new Cluster<String>("CrossPatMerge");
			ArrayList<Integer> addedList = new ArrayList<Integer>();
			
			addedList.add(i);
			merged.mergeWithCluster(ci);
			
			for(int j = i+1; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> cj = fullList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;
				}
				double ol = overlapRate(ci, cj);
				// skip weakly overlapping pairs unless both heads are highly concrete
				if((ol < 0.3 ) && ((cj.getHead().getCont()<0.75) || (ci.getHead().getCont() < 0.75))) {
					continue;
				}
				// isHyperI passes headI as the second argument; when it holds, headI is the
				// proposed head.
				boolean isHyperI = isGeneralHyperSenseGeneric_2senses(headJ, headI);
				boolean isHyperJ = isGeneralHyperSenseGeneric_2senses(headI, headJ);
				ClusterEntry<String> newHead = null;
				if( ((isHyperI)) && (headI.getOffset() > offset_check_generic)) {
					Double imgI = eic.getExtImgFromOffset(headI.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(headI.getOffset(), language, mode);
					headI.setImg(imgI); headI.setCont(conI);
					
					// The candidate head also needs imageability strictly above 0.7; at exactly
					// 0.7 the pair is not merged.
					if(imgI > 0.7) {
						newHead = headI;

					}
				}
				else if(((isHyperJ)) && (headJ.getOffset() > offset_check_generic)) {
					Double imgJ = eic.getExtImgFromOffset(headJ.getOffset(), language, mode);
					Double conJ = eic.getExtConFromOffset(headJ.getOffset(), language, mode);
					headJ.setImg(imgJ); headJ.setCont(conJ);
					
					if(imgJ > 0.7) {
						newHead = headJ;
					}
				}
				
				
				if(newHead != null) {
					merged.setHead(newHead);
					
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					
					merged.mergeWithCluster(cj);
					addedList.add(j);
				}
			}
			
			if(merged.getMergedClusters().size() > 1) {
				merged.setType("hypernym-croPatMerge");
				crossPatList.add(merged);
				setAdded(addedList, hasAdded);
			}
		}
	}
	
	
	/**
	 * Each cluster is compared only with earlier ones, so i starts at 1. Merged results are
	 * appended during the loop, and because size() is re-read, the loop also visits them. An
	 * indexed loop avoids iterator failures on append.
	 */
	private void croPatMerge_finalMerge(ArrayList<Cluster<String>> crossPatList) {
		for(int i = 1; i<crossPatList.size(); i++) {
			Cluster<String> ci = crossPatList.get(i);
			ClusterEntry<String> headI = ci.getHead();
			
			
			// Heads cleared by an earlier merge in this same pass are null.
			if(headI == null) {
				continue;
			}
			if(predef_hypers.contains(headI)) {
				continue;
			}
			long offsetI = headI.getOffset();
			if(offsetI < offset_check_generic) {
				continue;
			}
			
			Cluster<String> merged = new Cluster<String>("CrossPatMerge");

			merged.mergeWithCluster(ci);

			
			boolean addable = false;
			for(int j = 0; j<i; j++) {
				Cluster<String> cj = crossPatList.get(j);
				
				ClusterEntry<String> headJ = cj.getHead();
				if(headJ == null) {
					continue;
				}
				
				if(predef_hypers.contains(headJ)) {
					continue;
				}
				
				long offsetJ = headJ.getOffset();
				if(offsetJ < offset_check_generic) {
					continue;

				}
				double ol = overlapRate(ci, cj);
				// This uses the same overlap and concreteness gate as the hypernym pass.
				if((ol < 0.3 ) && ((cj.getHead().getCont()<0.75) || (ci.getHead().getCont() < 0.75))) {
					continue;
				}
				boolean isHypJ = isGeneralHyperSenseGeneric_2senses(headI, headJ);
				boolean isHypI = isGeneralHyperSenseGeneric_2senses(headJ, headI);
				ClusterEntry<String> newHead = null;
				
				if(isHypJ) {

					Double imgI = eic.getExtImgFromOffset(headI.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(headI.getOffset(), language, mode);
					headI.setImg(imgI); headI.setCont(conI);
					
					
					if(imgI > 0.7) {
					newHead = headI;
					}
					newHead = headJ;
				}
			
				else if(isHypI) {
					
					Double imgJ = eic.getExtImgFromOffset(headJ.getOffset(), language, mode);
					Double conJ = eic.getExtConFromOffset(headJ.getOffset(), language, mode);
					headJ.setImg(imgJ); headJ.setCont(conJ);
					
					if(imgJ > 0.7) {
						newHead = headJ;
					}
				}
				
				
				if(newHead != null) {
					addable = true;
					merged.setHead(newHead);
					ClusterEntry<String> head_merged = newHead;
					Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
					Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
					head_merged.setImg(imgI);
					head_merged.setCont(conI);
					merged.mergeWithCluster(cj);
					if(isHypJ || isHypI) {
						merged.setType("HypInPat-croPatMerge");
					}
					// Clearing both heads marks the sources as absorbed, so later iterations skip
					// them and the final sweep removes them.
					ci.setHead(null);
					cj.setHead(null);
				}
			}
			
			if(addable) {
				crossPatList.add(merged);
			}
		}
		// drop clusters that were absorbed (head cleared) or left empty
		for(int k = 0; k<crossPatList.size();k++) {
			Cluster<String> ci = crossPatList.get(k);
			if((ci.getHead() == null) || (ci.getWordsList().size() == 0)) {
				// k-- offsets the shift after remove so the next cluster is not skipped.
				crossPatList.remove(k);
				k--;
			}
		}
	}
	
	/**
	 * Guarantees a cluster for every predefined hypernym. It then attaches any unmerged fullList
	 * cluster whose head's other sense relates to a predefined head.
	 */
	private void croPatMerge_checkOtherSense(ArrayList<Cluster<String>> crossPatList, ArrayList<Cluster<String>> fullList, boolean[] hasAdded) {
		for(int i = 0; i<predef_hypers.size(); i++) {
			ClusterEntry<String> preDefEntry = predef_hypers.get(i);
			boolean inList = false;
			for(Cluster<String> c : crossPatList) {
				if(preDefEntry.equals(c.getHead()) ) {
					inList = true;
				}
			}
			if(inList == false) {
				Cluster<String> notInListPreDef = new Cluster<String>("PreDef-Created");
				notInListPreDef.setHead(predef_hypers.get(i));
				
				ClusterEntry<String> head_merged = predef_hypers.get(i);
				Double imgI = eic.getExtImgFromOffset(head_merged.getOffset(), language, mode);
				Double conI = eic.getExtConFromOffset(head_merged.getOffset(), language, mode);
				head_merged.setImg(imgI);
				head_merged.setCont(conI);
				
				crossPatList.add(notInListPreDef);
			}
		}

		for(int i = 0; i<crossPatList.size();i++) {
			Cluster<String> preDefCluster = crossPatList.get(i);
			// Only clusters whose type begins with "PreDef" receive other-sense matches.
			if(preDefCluster.getType().startsWith("PreDef") == false) {
				continue;
			}
			ClusterEntry<String> preDefHead = preDefCluster.getHead();
			for(int j = 0; j<fullList.size(); j++) {
				if(hasAdded[j]) {
					continue;
				}
				Cluster<String> notMerged = fullList.get(j);
				ClusterEntry<String> notMergedHead = notMerged.getHead();
				int senseNum = notMergedHead.getSenseNum();
				String headWord = notMergedHead.getWord();
				// A sense number other than 1 or 2 leaves the offset at 0 and the sense at 0.
				long otherSenseOffset = 0;
				int curSenseNum = 0;
				
				// look at the head word's other sense (1 <-> 2)
				if(senseNum == 1) {
					otherSenseOffset = getOffsetAt_Mse_Generic(headWord, mode, 2);
					if(otherSenseOffset == -100) {
						continue;
					}
					curSenseNum = 2;
				}
				else if(senseNum == 2) {
					otherSenseOffset = getOffsetAt_Mse_Generic(headWord, mode, 1);
					curSenseNum = 1;
				}
				
				double ol = overlapRate(preDefCluster, notMerged);

				if((ol < 0.3 ) && ((preDefCluster.getHead().getCont()<0.75) || (notMerged.getHead().getCont() < 0.75))) {
					continue;
				}

				// This is a temporary entry that copies the head's word, frequency, baseform and
				// list, changing only the sense number and offset. It is used only for the
				// relation test.
				ClusterEntry<String> notMergedOtherSense = new ClusterEntry<String>(notMergedHead.getWord(), notMergedHead.getFrequency(), curSenseNum, otherSenseOffset, notMergedHead.getBaseform(), notMergedHead.getList());

				if(isGeneralHyperSenseGeneric_2senses(notMergedOtherSense, preDefHead)) {
					preDefCluster.mergeWithCluster(notMerged);
					// Marking the cluster ensures it joins at most one predefined cluster.
					hasAdded[j] = true;
				}
				
			}
		}
		
		for(int k = 0; k<crossPatList.size();k++) {
			Cluster<String> ci = crossPatList.get(k);
			if((ci.getHead() == null) || (ci.getWordsList().size() == 0)) {
				crossPatList.remove(k);
				k--;
			}
		}
	}
	
	/**
	 * Within each cluster, later entries with the same word and offset as an earlier entry are
	 * removed, and the first occurrence is kept.
	 */
	private void addUpIdenticalEntryFreqs(ArrayList<Cluster<String>> crossPatList) {
		for(Cluster<String> c : crossPatList) {
			ArrayList<ClusterEntry<String>> entryList = c.getEntryList();
			for(int i = 0; i<entryList.size(); i++) {
				ClusterEntry<String> cei = entryList.get(i);
				String wordI = cei.getWord();
				long offsetI = cei.getOffset();
				int freqI = cei.getFrequency();
				for(int j = 1; (j<c.getEntryList().size()) && j>i; j++) {
					ClusterEntry<String> cej = entryList.get(j);
					String wordJ = cej.getWord();
					long offsetJ = cej.getOffset();
					int freqJ = cej.getFrequency();
					if( (wordI.equals(wordJ)) && (offsetI == offsetJ ) ) {
						freqI = freqI+freqJ;
						// j-- re-examines the index that now holds the following entry.
						entryList.remove(j--);
					}
				}
			}
		}
	}

	/**
	 * English ignores the path argument and reads a fixed file. An unknown language yields an
	 * empty map.
	 */
	private HashMap<String, ArrayList<ArrayList>> parseCocaResultsGeneric(String coca_results_path_, boolean doNgram){
		if(language.equalsIgnoreCase("english")) {
			return prepareInputMapEng(doNgram);
		}
		else if(language.equalsIgnoreCase("spanish")){
			return Util.parseCocaResultsSpanish(coca_results_path_);
		}
		else if(language.equalsIgnoreCase("farsi")){
			return Util.parseCocaResultsFarsi(coca_results_path_);
		}
		else if(language.equalsIgnoreCase("russian")){
			return Util.parseCocaResultsRussian(coca_results_path_);
		}
		else {
			return new HashMap<String, ArrayList<ArrayList>>();
		}
	}
	
	/**
	 * Returns SourceDomain's static list itself, not a copy, so changes to it are shared. An
	 * unknown language yields an empty list.
	 */
	private ArrayList<ClusterEntry<String>> getPreDefHypersGeneric(){
		ArrayList<ClusterEntry<String>> tmpHypers = new ArrayList<ClusterEntry<String>>();
		
		if(language.equalsIgnoreCase("english")) {
			tmpHypers = SourceDomain.en_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			tmpHypers = SourceDomain.sp_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			tmpHypers = SourceDomain.fa_predef_hyper_;
		}
		else if(language.equalsIgnoreCase("russian")) {
			tmpHypers = SourceDomain.ru_predef_hyper_;
		}
		return tmpHypers;
	}
	
	/**
	 * Frequency column: 1 for English and for Spanish .ser input, otherwise 2. The raw list is
	 * assigned unchecked, so a wrong element type fails only on use.
	 */
	private ArrayList<Integer> getFreqsGeneric(ArrayList<ArrayList> templist){
		if(language.equalsIgnoreCase("english")) {
			ArrayList<Integer> freqs = templist.get(1);
			return freqs;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			ArrayList<Integer> freqs = null;
			if(this.spanish_coca_results_path_.trim().endsWith(".ser")) {
				freqs = templist.get(1);
			}
			else {
				freqs = templist.get(2);
			}
			return freqs;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			ArrayList<Integer> freqs = templist.get(2);
			return freqs;
		}
		else if(language.equalsIgnoreCase("russian")) {
			ArrayList<Integer> freqs = templist.get(2);
			return freqs;
		}
		else {
			return new ArrayList<Integer>();
		}
	}
	
	/**
	 * Word column: 0 for English and for Spanish .ser input, otherwise 1. This must stay in step
	 * with getFreqsGeneric.
	 */
	private ArrayList<String> getWordsGeneric(ArrayList<ArrayList> templist){
		if(language.equalsIgnoreCase("english")) {
			ArrayList<String> words = templist.get(0);
			return words;
		}
		else if(language.equalsIgnoreCase("spanish")) {
			ArrayList<String> words = null;
			if(this.spanish_coca_results_path_.trim().endsWith(".ser")) {
				words = templist.get(0);
			}
			else {
				words = templist.get(1);
			}
			return words;
		}
		else if(language.equalsIgnoreCase("farsi")) {
			ArrayList<String> words = templist.get(1);
			return words;
		}
		else if(language.equalsIgnoreCase("russian")) {
			ArrayList<String> words = templist.get(1);
			return words;
		}
		else {
			return new ArrayList<String>();
		}
	}
	
	/**
	 * Nouns not marked in hasAdded go to "uncatched". In adj mode, a noun whose frequency exceeds
	 * the total of any existing cluster goes to "hi-freq" instead. For example, with cluster
	 * totals 50 and 200, a frequency of 120 qualifies because 50 < 120.
	 */
	private void saveUncatched(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		Cluster<String> uncatched = new Cluster<String>("uncatched");
		uncatched.setHead(new ClusterEntry<String>("uncatched",0,0,0,null,null));
		
		Cluster<String> highFreqCluster = new Cluster<String>("hi-freq");
		highFreqCluster.setHead(new ClusterEntry<String>("hi-freq",0,0,0,null,null));
				
		for(int i=0; i<source_noun.size()-1; i++){
			
			if(hasAdded[i] == false){
				String strI = source_noun.get(i);
				int freq = freqs.get(i);
				
				ClusterEntry<String> uncatchedEntry = new ClusterEntry<String>(strI, freq, 0, 0, strI, null);
				if(mode.equalsIgnoreCase("adj")) {
					boolean addAsCluster = false;
					for(Cluster c : clusterNoun) {
						if(c.getTotalFreq() < freq) {
							addAsCluster = true;
						}
					}
					if(addAsCluster) {
						highFreqCluster.addClusterEntry(uncatchedEntry);
					}
					else {
						uncatched.addClusterEntry(uncatchedEntry);
					}
				}
				else {
					uncatched.addClusterEntry(uncatchedEntry);
				}
			}
		}
		
		// hi-freq is appended only when its entry list holds more than one entry, while uncatched
		// is always appended, even when empty.
		if(highFreqCluster.getEntryList().size() > 1) {
			clusterNoun.add(highFreqCluster);
		}
		
		clusterNoun.add(uncatched);
	}
	
	/**
	 * Sorts by total frequency, highest first. Collections.sort is stable, so clusters with equal
	 * totals keep their order.
	 */
	private void sortClusters(ArrayList<Cluster<String>> clusterNoun){
		Collections.sort(clusterNoun, 
				new Comparator<Cluster>() {
					@Override
					public int compare(Cluster c1, Cluster c2){	
						Double f1 = (c1.getTotalFreq()).doubleValue();
						Double f2 = (c2.getTotalFreq()).doubleValue();
						
						return f2.compareTo(f1);
					}					
			
				}
		);
	}
	
	
	private HashMap<String, ArrayList<ArrayList>> prepareInputMapEng(boolean doNgram){
		HashMap<String, ArrayList<ArrayList>> finalMap = null;
				
		if(doNgram) {
			finalMap = Util.parseCocaResultsNGrams("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		}
		else {
			finalMap = Util.parseCocaResults("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		}

		changeFreqTypeToInt(finalMap);
		
		return finalMap;
	}
	
	// complex counts minus redundant counts plus past-participle counts, per pattern
	private HashMap<String, ArrayList<ArrayList>> prepareComplexMapEng(){
		HashMap<String, ArrayList<ArrayList>> finalMap = Util.parseCocaResults(coca_complex);
		HashMap<String, ArrayList<ArrayList>> redundMap = Util.parseCocaResults(coca_redundant);
		HashMap<String, ArrayList<ArrayList>> pastpartMap = Util.parseCocaResults(coca_pastpart);
		
		changeFreqTypeToInt(finalMap);
		changeFreqTypeToInt(redundMap);
		changeFreqTypeToInt(pastpartMap);

		
		for(String pattern : finalMap.keySet()) {
			ArrayList<ArrayList> finalList = finalMap.get(pattern);
			ArrayList<ArrayList> redundList = getSamePatternListFromOtherMaps(pattern, redundMap);
			ArrayList<ArrayList> pastpartList = getSamePatternListFromOtherMaps(pattern, pastpartMap);
			
			HashMap<String, Integer> finalSubMap = new HashMap<String, Integer>();
			
			// If any of the three lists is empty for this pattern, its counts are left as parsed.
			if((finalList.isEmpty() == true) || (redundList.isEmpty() == true) || (pastpartList.isEmpty() == true)) {
				continue;
			}
			
			for(int i = 0; i<finalList.get(0).size(); i++) {
				String finalWord = (String)finalList.get(0).get(i);
				Integer finalFreq = (Integer)finalList.get(1).get(i);
				finalSubMap.put(finalWord, finalFreq);
			}
			
			for(int i = 0; i<redundList.get(0).size(); i++) {
				String redundWord = (String)redundList.get(0).get(i);
				Integer redundFreq = (Integer)redundList.get(1).get(i);
				if(finalSubMap.containsKey(redundWord)) {
					Integer finalFreq = finalSubMap.get(redundWord);
					// For example, a complex count of 10, a redundant count of 4 and a
					// past-participle count of 3 give 9. Redundant words absent from the complex
					// list are ignored.
					finalSubMap.put(redundWord, finalFreq-redundFreq);
				}
			}
			
			for(int i = 0; i<pastpartList.get(0).size(); i++) {
				String pastpartWord = (String)pastpartList.get(0).get(i);
				Integer pastpartFreq = (Integer)pastpartList.get(1).get(i);
				if(finalSubMap.containsKey(pastpartWord)) {
					Integer finalFreq = finalSubMap.get(pastpartWord);
					finalSubMap.put(pastpartWord, finalFreq+pastpartFreq);
				}
				else {
					// A word found only in the past-participle list enters with that count, e.g.
					// 5.
					finalSubMap.put(pastpartWord, pastpartFreq);
				}
			}

			ArrayList<String> finalWordList = new ArrayList<String>();
			ArrayList<Integer> finalFreqList = new ArrayList<Integer>();
			
			// HashMap iteration order makes the resulting word order unspecified.
			for(Map.Entry<String, Integer> entry : finalSubMap.entrySet()) {
				finalWordList.add(entry.getKey());
				finalFreqList.add(entry.getValue());
			}
			
			for(int i = 0; i<finalWordList.size(); i++) {

				// Counts below 1 are dropped, e.g. 3 - 5 = -2.
				if(finalFreqList.get(i) < 1) {
					finalWordList.remove(i);
					finalFreqList.remove(i);
					i--;
				}
			}
			
			
			// Columns 0 and 1 are replaced in place, so finalMap's own lists change.
			finalList.set(0, finalWordList);
			finalList.set(1, finalFreqList);
		
		}
		
		
		return finalMap;
	}

}
