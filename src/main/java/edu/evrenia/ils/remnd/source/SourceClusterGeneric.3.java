package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Groups source nouns into clusters of three kinds: pre-defined domain clusters, synonym clusters
 * and close-hypernym clusters. The noun list and the frequency list are parallel and share one
 * index.
 */
public class SourceClusterGeneric {

	private String language = "";
	private String mode = "";
	private int offset_check_generic = 0;
	private ArrayList<ClusterEntry<String>> predef_hypers = null;
	private ExtImgbilityAndCcrness eic = null;
	
	private ArrayList<String> mazeDomainListFA = new ArrayList<String>();
	private ArrayList<String> barrierDomainListFA = new ArrayList<String>();
	private ArrayList<String> humanDomainListFA = new ArrayList<String>();
	private ArrayList<String> buildingDomainListFA = new ArrayList<String>(); 
	private ArrayList<String> animalDomainListRU = new ArrayList<String>();

	/**
	 * Minimum concreteness a head needs in the synonym and close-hypernym passes. A pair whose
	 * head scores below 0.55 starts no cluster.
	 */
	public static final Double CLUSTER_HEAD_CON = 0.55;	
	
	
	/*
	 * construct pre-defined domain clusters
	 */
	public void calPreDefDomainClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
			ArrayList<Cluster<String>> clusterNoun) {
		//construct empty clusters, based on a list of pre-defined hypernyms 
		ArrayList<Cluster<String>> preDefHyperCluster = new ArrayList<Cluster<String>>();
		// predef_hypers and eic start as null and must be set first. Their imageability and
		// concreteness are written back onto the shared predef_hypers entries.
		for (ClusterEntry s : predef_hypers) {
			Cluster<String> temp = new Cluster<String>("PreDefDom");
			temp.setHead(s);
			Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
			Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
			s.setImg(imgI);
			s.setCont(conI);
			preDefHyperCluster.add(temp);
		}
		
		// A noun is never excluded after joining a cluster here, so one noun can appear in several
		// pre-defined clusters.
		for (int n = 0; n<preDefHyperCluster.size(); n++)
		{
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			Cluster<String> cluster = preDefHyperCluster.get(n); 
			ClusterEntry<String> head = cluster.getHead();
			// freqs must be at least as long as source_noun, since it is read at the same index.
			for (int i=0; i<source_noun.size(); i++) {
				String strI = source_noun.get(i);
				Integer freqI = freqs.get(i);
				// For Farsi the branches are exclusive. An exact head match or a head with a
				// domain list skips the hyponym and synonym lookups for that noun.
				if (this.language.equals("farsi")){
					if (strI.equals(head.getWord())) {
						ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI, head.getSenseNum(), 
							head.getOffset(), head.getBaseform(), head.getList());
						cluster.addClusterEntry(ce);
						addedIndexList.add(i);
					} else if (head.getWord().equals("گره") || head.getWord().equals("خم")){
						if (mazeDomainListFA.contains(strI)){
							// List matches carry sense 0, the fixed offset 9999999L and a null
							// base form instead of values looked up for the word.
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					}  else if (head.getWord().equals("مانع")) {
						if (barrierDomainListFA.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					}
					else if (head.getOffset() == 2472293L) {
						if (humanDomainListFA.contains(strI)){
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null,head.getList()));
							addedIndexList.add(i);
						}
					} else if (head.getOffset() == 3984381L) {
						if (buildingDomainListFA.contains(strI)){
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, null, head.getList()));
							addedIndexList.add(i);
						}
					} else {
						long hypoOffset = isHyponymSenseGeneric(head, strI);
						long synoOffset = isSynonSenseGeneric_1Word (head, strI);
						if (hypoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, strI, head.getList()));
							addedIndexList.add(i);
						} 
						if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, strI, head.getList()));
							addedIndexList.add(i);
						}
					}
				} else if (this.language.equals("spanish") || this.language.equals("russian")) {
					
					// These list checks do not end the step. The exact-match and hyponym/synonym
					// tests below still run for the same noun.
					if (head.getOffset() == 13155L)  {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("живот")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("зверина")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("животна")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("зверушк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("монстр")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("кальмар")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("улитк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("креветк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("рыбк")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}else  if (head.getWord().equals("краб")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					} else  if (head.getWord().equals("звер")) {
						if (animalDomainListRU.contains(strI)) {
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, 0, 9999999L, 
									null, head.getList()));
							addedIndexList.add(i);
						}
					}
					
					// The base form here is the noun itself, whereas the Farsi exact match copies
					// the head's base form.
					if (strI.equals(head.getWord())) {
						ClusterEntry<String> ce = new ClusterEntry<String>(strI, freqI, head.getSenseNum(), 
							head.getOffset(), strI, head.getList());
						cluster.addClusterEntry(ce);
						addedIndexList.add(i);
					}
					
					long hypoOffset = isHyponymSenseGeneric(head, strI);
					long synoOffset = isSynonSenseGeneric_1Word (head, strI);

					if (hypoOffset > 0) {
						int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
						cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, strI, head.getList()));
						addedIndexList.add(i);
					} 
					
					if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, strI, head.getList()));
							addedIndexList.add(i);
					}
					
				
				}  else {
					// Other languages take the base form from Util.wn_.
					long hypoOffset = isHyponymSenseGeneric(head, strI);
					long synoOffset = isSynonSenseGeneric_1Word (head, strI);

					if (hypoOffset > 0) {
						int senseNum = getWhichSenseNumberGeneric(strI, this.mode, hypoOffset);
						cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
								hypoOffset, Util.wn_.getBaseForm(strI, this.mode), head.getList()));
						addedIndexList.add(i);
					} 
					if (synoOffset > 0) {
							int senseNum = getWhichSenseNumberGeneric(strI, this.mode, synoOffset);
							cluster.addClusterEntry(new ClusterEntry<String>(strI, freqI, senseNum, 
							synoOffset, Util.wn_.getBaseForm(strI, this.mode), head.getList()));
							addedIndexList.add(i);
					}
				}
			}
			// The head is not an entry of its own, so a head that matched no noun leaves an empty
			// cluster, which is dropped.
			if (cluster.getEntryList().size() >0) {
				clusterNoun.add(cluster);
			}
		}
	}	
	
	
	/**
	 * calculate synonymy-based semantic clusters
	 * by iterating the source_i word over the rest of words (after source_i)
	 */
	private void calSynClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
			ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		// At least two nouns are needed to form a pair.
		if (source_noun.size() < 2) {
			return;
		}
		// Labelled so a too-abstract head drops strI entirely, without trying it with the
		// remaining words.
		nextWord:
		for (int i=0; i<source_noun.size(); i++) {
			if (hasAdded[i] == true) {
				continue;
			}
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			String strI = source_noun.get(i);
			Integer freqI = freqs.get(i);
			Cluster<String> source_i = new Cluster<String>("Synonym");
			for (int j = i+1; j<source_noun.size(); j++) {
				if (hasAdded[j] == true) {
					continue;
				}
				String strJ = source_noun.get(j);
				Integer freqJ = freqs.get(j);
				// The first synonym pair fixes the head. Later words are compared with the head
				// only, not with each other.
				if (source_i.getHead() == null) {
					//check if strI and strJ are synonyms
					long isSynOffset = isSynonSenseGeneric_2Words (strI, strJ);
					if (isSynOffset > 0) {
						int senseNum1 = getWhichSenseNumberGeneric(strI, this.mode, isSynOffset);
						int senseNum2 = getWhichSenseNumberGeneric(strJ, this.mode, isSynOffset);
						ClusterEntry<String> ce1 = new ClusterEntry<String>
								(strI, freqI, senseNum1, isSynOffset, strI, null);
						ClusterEntry<String> ce2 = new ClusterEntry<String>
								(strJ, freqJ, senseNum2, isSynOffset, strJ, null);
						if (CEConcreteness(ce1) < CLUSTER_HEAD_CON) {
							//If the head concreteness is lower than CLUSTER_HEAD_CON, strI is skipped.
							continue nextWord;
						}
						source_i.setHead(ce1);
						//update its imageability and concreteness
						ClusterEntry<String> s = ce1;
						Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
						Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
						s.setImg(imgI);
						s.setCont(conI);
						source_i.addClusterEntry(ce1);
						source_i.addClusterEntry(ce2);
						addedIndexList.add(i);
						addedIndexList.add(j);
					}
				} else {
					ClusterEntry<String> head = source_i.getHead();
					long isSynOffset = isSynonSenseGeneric_1Word (head, strJ);
					if (isSynOffset >0) {
						int senseNum = getWhichSenseNumberGeneric(strJ, this.mode, isSynOffset);
						source_i.addClusterEntry(new ClusterEntry<String>
									(strJ, freqJ, senseNum, isSynOffset, strJ, null));
						addedIndexList.add(j);
					}
				}
			}
			// A head always comes with two entries, so this holds exactly when a head was set.
			// Indices are marked only when the cluster is kept.
			if (source_i.getEntryList().size() >1) {
				clusterNoun.add(source_i);
				// Marked indices are skipped by later starting words and by any later pass given
				// the same hasAdded array.
				setAdded(addedIndexList, hasAdded);
			}
		}
	}	
	
	
	/**
	 * calculate synonymy-based semantic clusters
	 * from two lists of cluster entries, grouping entries with the same offset
	 */
	private void calSynClusters (ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry<String>> 
			source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls) {
		// Entries belong together when their offsets are equal. A source1 entry whose offset
		// appears in no unmarked source2 entry starts no cluster, even if other source1 entries
		// share that offset.
		for (int i = 0; i<source1_list.size(); i++) {
			if (source1_hasAdded[i]) {
				continue;
			}
			ClusterEntry<String> source1_word = source1_list.get(i);
			Cluster<String> source_i = new Cluster<String>("Synonym");
			//first iteration: iterate source2_list to set the cluster head
			for (int j = 0; j<source2_list.size(); j++) {
				if (source2_hasAdded[j]) {
					continue;
				}
				ClusterEntry source2_word = source2_list.get(j);
				if (source_i.getHead() == null) {
					//check if source1_word and source2_word share the same offset
					if (source1_word.getOffset() == source2_word.getOffset()) {
						//same synset
						source_i.setHead(source1_word);
						//update its imageability and concreteness
						ClusterEntry s = source1_word;
						Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
						Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
						s.setImg(imgI);
						s.setCont(conI);
						source_i.addClusterEntry(source1_word);
						source_i.addClusterEntry(source2_word);
						// Both sides are marked at once, so neither entry can head or join another
						// cluster.
						source1_hasAdded[i]=true;
						source2_hasAdded[j]=true;
					}
				} else {
					ClusterEntry<String> head = source_i.getHead();
					if (head.getOffset() == source2_word.getOffset()) {
						source_i.addClusterEntry(source2_word);
						source2_hasAdded[j]=true;
					} 
				}
			}
			// Other source1 entries are gathered only after a head exists, and only from later
			// positions.
			if (source_i.getHead() != null) {
				for (int j = i+1; j<source1_list.size(); j++) {
					if (source1_hasAdded[j]) {
						continue;
					}
					ClusterEntry source1_word1 = source1_list.get(j);
					ClusterEntry<String> head = source_i.getHead();
					if (head.getOffset() == source1_word1.getOffset()) {
						source_i.addClusterEntry(source1_word1);
						source1_hasAdded[j]=true;
					} 
				}	
			}
			// Equivalent to a head having been found, since the head pair adds two entries.
			if (source_i.getEntryList().size() >1) {
				cls.add(source_i);
			}
		}	
	}

	
	/**
	 * calculate close-hypernym clusters
	 */
	private void calCloseHyperClusters (ArrayList<String> source_noun, ArrayList<Integer> freqs, 
									ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded) {
		if (source_noun.size() < 2) {
			return;
		}
		// The last noun cannot start a cluster because it has no later partner.
		for (int i=0; i<source_noun.size()-1; i++) {
			//skip words already added to a cluster
			if (hasAdded[i] == true) {
				continue;
			}
			ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
			String strI = source_noun.get(i);
			Integer freqI = freqs.get(i);
			Cluster<String> source_i = new Cluster<String>("Hypernym");
			for (int j = i+1; j<source_noun.size(); j++) {
				if (hasAdded[j] == true) {
					continue;
				}
				String strJ = source_noun.get(j);
				Integer freqJ = freqs.get(j);
				if (source_i.getHead() == null) {
					//check if strI and strJ are related via close hypernym
					HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_2words (strI, strJ);
					HashMap<String, Long> isIHyper = isCloseHyperSenseGeneric_2words (strJ, strI);
					ClusterEntry<String> ceI = null;
					ClusterEntry<String> ceJ = null;
					HashMap<String, Long> Map = null;
					ClusterEntry<String> head = null;
					boolean isI = false;
					if (isJHyper != null) {
						Map = isJHyper;
						isI = false;
					} else if (isIHyper != null){
						Map = isIHyper;
						isI = true;
					} else {
						continue; //for strJ
					}
					long offsetI = Map.get(strI);
					long offsetJ = Map.get(strJ);
					int senseNumI = getWhichSenseNumberGeneric(strI, this.mode, offsetI);
					int senseNumJ = getWhichSenseNumberGeneric(strJ, this.mode, offsetJ);
					ceI = new ClusterEntry<String> 
							(strI, freqI, senseNumI, offsetI, strI, null);
					ceJ = new ClusterEntry<String> 
							(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
					if (isI) {
						head = ceI;
					} else {
						head =ceJ;
					}
					// A too-abstract head only skips this strJ, unlike the synonym pass, which
					// drops strI.
					if (CEConcreteness(head) < CLUSTER_HEAD_CON) {
						//If the head concreteness is lower than CLUSTER_HEAD_CON, will be removed.
						continue;
					}
					source_i.setHead(head);
					//update its imageability and concreteness
					ClusterEntry<String> s = head;
					Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
					Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
					s.setImg(imgI);
					s.setCont(conI);
					source_i.addClusterEntry(ceI);
					source_i.addClusterEntry(ceJ);
					addedIndexList.add(i);
					addedIndexList.add(j);
				} 
				else {
					// With a head already set, strJ may join as a hyponym or replace the head as a
					// new hypernym.
					ClusterEntry<String> head = source_i.getHead();
					HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word (head, strJ);
					HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word (head, strJ);
					ClusterEntry<String> ceI = null;
					ClusterEntry<String> ceJ = null;
					HashMap<String, Long> Map = null;
					boolean isI = false;
					if (isJHyper != null) {
						Map = isJHyper;
						isI = false;
					} else if (isIHyper != null){
						Map = isIHyper;
						isI = true;
					} else {
						continue; //for strJ
					}
					// The offset is looked up under the head's word, which may no longer be strI
					// after an earlier replacement.
					long offsetI = Map.get(head.getWord());
					long offsetJ = Map.get(strJ);
					int senseNumI = getWhichSenseNumberGeneric(strI, this.mode, offsetI);
					int senseNumJ = getWhichSenseNumberGeneric(strJ, this.mode, offsetJ);
					ceI = head;
					ceJ = new ClusterEntry<String>(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
					if (isI) {
						head = ceI;
					} else {
						head =ceJ;
					}
					// The new head also needs an offset above offset_check_generic. With the
					// default 0, any positive offset passes.
					if (head.getOffset() <= offset_check_generic || 
							!(CEConcreteness(head) >= CLUSTER_HEAD_CON)) {
						//If the head concreteness is lower than CLUSTER_HEAD_CON, will be removed.
						continue;
					}
					source_i.setHead(head);
					ClusterEntry<String> s = head;
					//update its imageability and concreteness
					Double imgI = eic.getExtImgFromOffset(s.getOffset(), this.language, this.mode);
					Double conI = eic.getExtConFromOffset(s.getOffset(), this.language, this.mode);
					s.setImg(imgI);
					s.setCont(conI);
					// Entries already in the cluster stay when the head moves to strJ.
					source_i.addClusterEntry(ceJ);
					addedIndexList.add(j);
				}
			}
			if (source_i.getEntryList().size() > 1) {
				clusterNoun.add(source_i);
				setAdded(addedIndexList, hasAdded);
			}
		}
	}	
	
}
