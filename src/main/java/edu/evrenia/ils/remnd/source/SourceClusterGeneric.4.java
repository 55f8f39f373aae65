package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.ClusterEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Groups words into clusters around a head entry linked to the members by hypernym/hyponym
 * relations. Every head needs an offset above offset_check_generic. The same-dir builders also
 * demand an imageability threshold, and the plain-noun builders a concreteness threshold. language
 * and mode are passed to every lookup.
 */
public class SourceClusterGeneric {

    private String language = "";
    private String mode = "";
    
    /**
     * Heads need an offset strictly greater than this. With 0, any positive offset passes.
     */
    private int offset_check_generic = 0;
    
    /**
     * Must be non-null before any builder runs, since every head's imageability and concreteness
     * come from it.
     */
    private ExtImgbilityAndCcrness eic = null;

    private Imageability img = null;
    private Concreteness con = null;    

    /**
     * Minimum CEConcreteness for a head in calRemainHyperClusters and the noun-list same-dir
     * builder. A value equal to it passes.
     */
    public static final Double CLUSTER_HEAD_CON = 0.55;    

    /**
     * Builds "Hypernym" clusters from two lists using close hypernym/hyponym relations.
     * Each word of source1_list is compared with the words of source2_list; once a cluster has a head,
     * the remaining words of source1_list are compared with that head.
     * A word is added to a cluster only if it hasn't been added yet.
     * @param source1_list
     * @param source2_list
     * @param source1_hasAdded
     * @param source2_hasAdded
     * @param cls
     */
    private void calCloseHyperClusters(ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry<String>> source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls){
        // The loop stops one short, so the last source1 entry never starts a cluster and can only
        // join one through the rescan below. An empty or single-entry list does nothing.
        for(int i = 0; i < source1_list.size()-1; i++){
            if(source1_hasAdded[i] == true) continue;
            ClusterEntry<String> source1_word = source1_list.get(i);
            Cluster<String> source_i = new Cluster<String>("Hypernym");
            for(int j = 0; j < source2_list.size(); j++){
                if(source2_hasAdded[j] == true) continue;
                ClusterEntry<String> source2_word = source2_list.get(j);
                if(source_i.getHead() == null){
                    //check whether one of the two words is a close hypernym of the other
                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_2words(source1_word.getWord(), source2_word.getWord());
                    HashMap<String, Long> isIHyper = isCloseHyperSenseGeneric_2words(source2_word.getWord(), source1_word.getWord());
                    
                    ClusterEntry ceI = source1_word, ceJ = source2_word;
                    ClusterEntry head = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    // The first check wins. When each word counts as a close hypernym of the
                    // other, the source2 word becomes the head. The source1 word is head only when
                    // just the second check holds.
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    // Unboxing into long throws NullPointerException unless the returned map holds
                    // a value for both words.
                    offsetI = Map.get(source1_word.getWord());
                    offsetJ = Map.get(source2_word.getWord());
                    head = isI? ceI : ceJ;

                    source_i.setHead(head);
                    Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    source_i.getHead().setImg(imgI);
                    source_i.getHead().setCont(conI);
                    source_i.addClusterEntry(ceI);
                    source_i.addClusterEntry(ceJ);
                    source1_hasAdded[i] = true;
                    source2_hasAdded[j] = true;
                }
                else{
                    // From here each source2 word is compared only with the current head. A close
                    // hypernym of the head becomes the new head, while a close hyponym joins with
                    // the head unchanged.
                    ClusterEntry head2 = source_i.getHead();
                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word(head2, source2_word.getWord());
                    HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word(head2, source2_word.getWord());
                    
                    ClusterEntry ceI = head2, ceJ = source2_word;
                    head2 = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    offsetI = Map.get(source_i.getHead().getWord());
                    offsetJ = Map.get(source2_word.getWord());
                    // When the head stays, the offset test below is applied to the current head.
                    // So a head at or below offset_check_generic admits no further entries.
                    head2 = isI? ceI : ceJ;

                    //an entry whose offset is not above offset_check_generic cannot become head, so it is not added to this cluster
                    if(head2.getOffset() > offset_check_generic){
                        source_i.setHead(head2);
                        Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceJ);
                        source2_hasAdded[j] = true;
                    }
                }
            }
            // Only words after i are scanned. Words before i that stayed unflagged are not
            // compared with this head.
            if(source_i.getHead() != null){
                for(int j = i+1; j < source1_list.size(); j++){
                    if(source1_hasAdded[j] == true) continue;

                    ClusterEntry<String> source1_word2 = source1_list.get(j);
                    ClusterEntry head2 = source_i.getHead();

                    HashMap<String, Long> isJHyper = isCloseHyperSenseGeneric_1word(head2, source1_word2.getWord());
                    HashMap<String, Long> isIHyper = isCloseHypoSenseGeneric_1word(head2, source1_word2.getWord());
                    
                    ClusterEntry ceI = head2, ceJ = source1_word2;
                    head2 = null;
                    long offsetI = -1, offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;
                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isIHyper == null){
                            continue;
                        }
                        Map = isIHyper;
                        isI = true;
                    }
                    offsetI = Map.get(source_i.getHead().getWord());
                    offsetJ = Map.get(source1_word2.getWord());
                    head2 = isI? ceI : ceJ;

                    if(head2.getOffset() > offset_check_generic){
                        source_i.setHead(head2);
                        Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceJ);
                        source1_hasAdded[j] = true;
                    }
                }
            }
            // Entries are only added together with a head, so a cluster without a head is empty
            // and dropped. Flags are set only for entries actually added.
            if(source_i.getEntryList().size() > 1){
                cls.add(source_i);
            }
        }
    }
    
    /**
     * Tries to add the nouns not yet clustered to the existing hypernym clusters, using the general
     * hypernym/hyponym checks against the current head.
     * When a noun is added as the hypernym of the head, it becomes the new head; clusters that got new
     * entries are marked as "Hypernym+".
     * 
     * if (source_noun.size < 2), don't calculate more
     * if a noun has been added to clusters, don't add it again.
     * @param clusterNoun 
     * @param hasAdded 
     */
    private void calRemainHyperClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded){
        // With fewer than two nouns nothing is attempted and hasAdded is left untouched.
        if(source_noun.size() < 2) return;
        // Keyed by original index so hasAdded and freqs stay aligned. freqs must be parallel to
        // source_noun.
        HashMap<Integer, String> remainNouns = new HashMap<Integer, String>();
        for(int i = 0; i < source_noun.size(); i++){
            if(hasAdded[i] == true) continue;
            else remainNouns.put(i, source_noun.get(i));
        }

        for(Cluster<String> cluster: clusterNoun){
            // startsWith also admits clusters already marked "Hypernym+", so they can grow again
            // in later calls.
            if(cluster.getType().startsWith("Hypernym") == false) continue;

            ClusterEntry head = cluster.getHead();
            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
            for(Integer i: remainNouns.keySet()){
                // Re-checked because nouns taken by an earlier cluster in this call are flagged
                // when that cluster finishes.
                if(hasAdded[i] == true) continue;
                String strJ = remainNouns.get(i);
                Integer freqJ = freqs.get(i);
                HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head, strJ);
                HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head, strJ);

                ClusterEntry ceI = null;
                ClusterEntry ceJ = null;
                long offsetJ = -1;
                HashMap<String, Long> Map = null;
                boolean isI = false;

                if(isJHyper != null){
                    Map = isJHyper;
                    isI = false;
                }
                else{
                    if(isIHyper == null){
                        continue;
                    }
                    Map = isIHyper;
                    isI = true;
                }

                offsetJ = Map.get(strJ);
                int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);
                ceI = head;
                ceJ = new ClusterEntry(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
                // Only a noun that is a general hypernym of the head replaces it. A hyponym joins
                // with the head unchanged, and that head must pass the checks below again.
                head = isI? ceI : ceJ;

                if(head.getOffset() <= offset_check_generic) continue;
                //the head's concreteness must reach CLUSTER_HEAD_CON

                double concreteness = this.CEConcreteness(head);
                // Equality with CLUSTER_HEAD_CON passes.
                if(concreteness < CLUSTER_HEAD_CON) continue;

                cluster.setHead(head);
                Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                cluster.getHead().setImg(imgI);
                cluster.getHead().setCont(conI);
                cluster.addClusterEntry(ceJ);                
                addedIndexList.add(i);                
            }
            // Flags are set once per cluster, after the scan, so each noun joins at most one
            // cluster in this call.
            if(addedIndexList.size() > 0){
                setAdded(addedIndexList, hasAdded);
                // The new type still starts with "Hypernym", so the filter above keeps accepting
                // this cluster.
                cluster.setType("Hypernym+");
            }
        }
    }
    
    /**
     * Builds "Same-Dir" clusters from two lists: each word of source1_list is compared with the words of
     * source2_list to find a shared hypernym, which becomes the head of the cluster.
     * Once a cluster has a head, the remaining words of both lists are compared with that head using the
     * general hypernym/hyponym checks.
     * A word is added to a cluster only if it hasn't been added yet.
     * 
     * @param source1_list
     * @param source2_list
     * @param source1_hasAdded
     * @param source2_hasAdded
     * @param cls
     */
    private void calHasSameDirHyperClusters(ArrayList<ClusterEntry<String>> source1_list, ArrayList<ClusterEntry> source2_list, boolean[] source1_hasAdded, boolean[] source2_hasAdded, ArrayList<Cluster> cls){
        for(int i = 0; i < source1_list.size()-1; i++){
        	if(source1_hasAdded[i] == true) continue;
            ClusterEntry<String> source1_word = source1_list.get(i);
            Cluster<String> source_i = new Cluster<String>("Same-Dir");
            for(int j = 0; j < source2_list.size(); j++){
            	if(source2_hasAdded[j] == true) continue;
            	ClusterEntry<String> source2_word = source2_list.get(j);
            	if(source_i.getHead() == null){
            		//look for a hypernym shared by both words
            		HashMap<String, Long> hasDirHyp = getSameDirHyperSenseGeneric(source1_word.getWord(), source2_word.getWord());
            		if(hasDirHyp != null){
            			// If no key ends with "$", the head keeps offset 0 and an empty word. If
            			// several do, the last one met in the map's iteration order wins, and that
            			// order is unspecified.
            			long offsetHead = 0;
            			String headWord = "";
            			//the shared hypernym's key ends with "$"
            			for(String word: hasDirHyp.keySet()){
            				if(word.endsWith("$")){
            					offsetHead = hasDirHyp.get(word);
            					// Strips the one-character marker, e.g. "tree$" gives "tree".
            					headWord = word.substring(0, word.length()-1);
            				}
            			}
            			int senseNumHead = getWhichSenseNumberGeneric(headWord, mode, offsetHead);
            			ClusterEntry head = new ClusterEntry(headWord, 0, senseNumHead, offsetHead, headWord, null);
            			ClusterEntry ceI = source1_word;
            			ClusterEntry ceJ = source2_word;
            			
            			Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
            			Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
            			head.setImg(img);
            			head.setCont(con);
            			if(head.getOffset() <= offset_check_generic) continue;
            			//ignore entries having hypernym activity
            			if(this.isActivityEntry(head) == true) continue;

            			// Unboxing img throws NullPointerException when no imageability value
            			// exists for the offset. A value of exactly 0.67 is rejected.
            			if(img <= 0.67) continue;
            			// This is checked after all other tests, so for farsi no head is ever set
            			// and this method yields no clusters.
            			if(this.language.equals("farsi") == true){
            				continue;
            			}

            			// img and con are fetched a second time and overwrite the values set
            			// above.
            			source_i.setHead(head);
                        Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
            			source_i.addClusterEntry(ceI);
            			source_i.addClusterEntry(ceJ);
            			source1_hasAdded[i] = true; source2_hasAdded[j] = true;                     
            		}
            	}
            	else{
            		ClusterEntry head2 = source_i.getHead();
            		HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head2, source2_word.getWord());
            		HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head2, source2_word.getWord());

            		ClusterEntry ceI = head2, ceJ = source2_word;
            		HashMap<String, Long> Map = null;
            		boolean isI = false;

            		if(isJHyper != null){
            			Map = isJHyper;
            			isI = false;
            		}
            		else{
            			if(isIHyper == null){
            				continue;
            			}
            			Map = isIHyper;
            			isI = true;
            		}                

            		head2 = isI? ceI : ceJ;

            		// These setters change the entry even when the tests below reject it. A
            		// source2 entry can therefore keep img/con values set here without joining the
            		// cluster.
            		Double img = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double con = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		head2.setImg(img);
            		head2.setCont(con);

            		if(head2.getOffset() <= offset_check_generic) continue;
            		//ignore entries having hypernym activity
            		if(this.isActivityEntry(head2) == true) continue;

            		if(img <= 0.67) continue;
            		if(this.language.equals("farsi") == true){
            			continue;
            		}

            		source_i.setHead(head2);
            		Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		source_i.getHead().setImg(imgI);
            		source_i.getHead().setCont(conI);
            		source_i.addClusterEntry(ceJ);
            		source2_hasAdded[j] = true;

            	}

            }
            if(source_i.getHead() != null){
            	// This rescan starts at 0, unlike the close-hypernym rescan, so unflagged words
            	// before i are tried too.
            	for(int j = 0; j < source1_list.size(); j++){
            		if(source1_hasAdded[j] == true) continue;
            		ClusterEntry<String> source1_word2 = source1_list.get(j);
            		ClusterEntry head2 = source_i.getHead();
            		HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head2, source1_word2.getWord());
            		HashMap<String, Long> isIHyper = isGeneralHypoSenseGeneric_1word(head2, source1_word2.getWord());

            		ClusterEntry ceI = head2, ceJ = source1_word2;
            		HashMap<String, Long> Map = null;
            		boolean isI = false;
            		if(isJHyper != null){
            			Map = isJHyper;
            			isI = false;
            		}
            		else{
            			if(isIHyper == null){
            				continue;
            			}
            			Map = isIHyper;
            			isI = true;
            		}
            		head2 = isI? ceI : ceJ;

            		Double img = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double con = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		head2.setImg(img);
            		head2.setCont(con);

            		if(head2.getOffset() <= offset_check_generic) continue;
            		//ignore entries having hypernym activity
            		if(this.isActivityEntry(head2) == true) continue;

            		if(img <= 0.67) continue;
            		if(this.language.equals("farsi") == true){
            			continue;
            		}

            		source_i.setHead(head2);
            		Double imgI = eic.getExtImgFromOffset(head2.getOffset(), language, mode);
            		Double conI = eic.getExtConFromOffset(head2.getOffset(), language, mode);
            		source_i.getHead().setImg(imgI);
            		source_i.getHead().setCont(conI);
            		source_i.addClusterEntry(ceJ);
            		source1_hasAdded[j] = true;

            	}
            }//end if
            if(source_i.getEntryList().size() > 1){
            	cls.add(source_i);
            }
        }

    }
    
    /**
     * Finds a hypernym shared by two nouns and puts it as the head of a "Same-Dir" cluster;
     * the remaining nouns are then compared with that head.
     * @param source_noun
     * @param freqs
     * @param clusterNoun
     * @param hasAdded
     */
    private void calHasSameDirHyperClusters(ArrayList<String> source_noun, ArrayList<Integer> freqs, ArrayList<Cluster<String>> clusterNoun, boolean[] hasAdded){
        // Nouns need a partner, so lists of fewer than two are skipped.
        if(source_noun.size() < 2) return;
        for(int i = 0; i < source_noun.size()-1; i++){
            if(hasAdded[i] == true) continue;

            String strI = source_noun.get(i);
            int freqI = freqs.get(i);

            ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
            Cluster<String> source_i = new Cluster<String>("Same-Dir");

            // Only later nouns are compared with noun i, so each pair is tried once.
            for(int j = i+1; j < source_noun.size(); j++){
                if(hasAdded[j] == true) continue;

                String strJ = source_noun.get(j);
                Integer freqJ = freqs.get(j);

                if(source_i.getHead() == null){
                    //look for a hypernym shared by both nouns
                    HashMap<String, Long> hasDirHyp = getSameDirHyperSenseGeneric(strI, strJ);
                    if(hasDirHyp != null){
                        long offsetI = -1, offsetJ = -1;
                        String wordI_libsyn = strI;
                        String wordJ_libsyn = strJ;                        

                        long offsetHead = 0;
                        String headWord = "";
                        //the shared hypernym's key ends with "$"
                        for(String word: hasDirHyp.keySet()){
                            if(word.endsWith("$")){
                                offsetHead = hasDirHyp.get(word);
                                headWord = word.substring(0, word.length()-1);
                            }
                        }
                        // hasDirHyp must contain both nouns as keys, since unboxing a missing
                        // value throws NullPointerException.
                        offsetI = hasDirHyp.get(wordI_libsyn);
                        offsetJ = hasDirHyp.get(wordJ_libsyn);
                        int senseNumHead = getWhichSenseNumberGeneric(headWord, mode, offsetHead);
                        int senseNumI = getWhichSenseNumberGeneric(wordI_libsyn, mode, offsetI);
                        int senseNumJ = getWhichSenseNumberGeneric(wordJ_libsyn, mode, offsetJ);
                        ClusterEntry head = new ClusterEntry(headWord, 0, senseNumHead, offsetHead, headWord, null);
                        ClusterEntry ceI = new ClusterEntry(wordI_libsyn, freqI, senseNumI, offsetI, wordI_libsyn, null);
                        ClusterEntry ceJ = new ClusterEntry(wordJ_libsyn, freqJ, senseNumJ, offsetJ, wordJ_libsyn, null);
                        
                        Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        head.setImg(img);
                        head.setCont(con);
                        if(head.getOffset() <= offset_check_generic) continue;
                        //ignore entries having hypernym activity
                        if(this.isActivityEntry(head) == true) continue;

                        // The threshold here is 0.7, stricter than the 0.67 of the entry-list
                        // version. Exactly 0.7 is rejected.
                        if(img <= 0.7) continue;
                    	//no same-dir clusters for farsi or english
                        if(this.language.equals("farsi") == true || this.language.equals("english") == true){
                            continue;
                        }

                        double concreteness = this.CEConcreteness(head);
                        if(concreteness < CLUSTER_HEAD_CON) continue;                
                        source_i.setHead(head);
                        Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                        Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                        source_i.getHead().setImg(imgI);
                        source_i.getHead().setCont(conI);
                        source_i.addClusterEntry(ceI);
                        source_i.addClusterEntry(ceJ);
                        // Indices are only collected here. hasAdded changes at the end, and only
                        // if the cluster is kept.
                        addedIndexList.add(i); addedIndexList.add(j);                        
                    }
                }
                else{
                    ClusterEntry head = source_i.getHead();
                    HashMap<String, Long> isJHyper = isGeneralHyperSenseGeneric_1word(head, strJ);
                    HashMap<String, Long> isJHypo = isGeneralHypoSenseGeneric_1word(head, strJ);

                    ClusterEntry ceI = null;
                    ClusterEntry ceJ = null;
                    long offsetJ = -1;
                    HashMap<String, Long> Map = null;
                    boolean isI = false;

                    if(isJHyper != null){
                        Map = isJHyper;
                        isI = false;
                    }
                    else{
                        if(isJHypo == null){
                            continue;
                        }
                        Map = isJHypo;
                        isI = true;
                    }                

                    offsetJ = Map.get(strJ);
                    int senseNumJ = getWhichSenseNumberGeneric(strJ, mode, offsetJ);
                    ceI = head;
                    ceJ = new ClusterEntry(strJ, freqJ, senseNumJ, offsetJ, strJ, null);
                    // When the noun is a hyponym the current head stays and is re-tested. A
                    // failing test rejects the noun, not the head.
                    head = isI? ceI : ceJ;

                    Double img = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double con = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    head.setImg(img);
                    head.setCont(con);

                    if(head.getOffset() <= offset_check_generic) continue;
                    //ignore entries having hypernym activity
                    if(this.isActivityEntry(head) == true) continue;

                    if(img <= 0.7) continue;
                	//no same-dir clusters for farsi or english
                    if(this.language.equals("farsi") == true || this.language.equals("english") == true){
                        continue;
                    }

                    double concreteness = this.CEConcreteness(head);
                    if(concreteness < CLUSTER_HEAD_CON) continue;
                    
                    source_i.setHead(head);
                    Double imgI = eic.getExtImgFromOffset(head.getOffset(), language, mode);
                    Double conI = eic.getExtConFromOffset(head.getOffset(), language, mode);
                    source_i.getHead().setImg(imgI);
                    source_i.getHead().setCont(conI);
                    source_i.addClusterEntry(ceJ);
                    addedIndexList.add(j);
                }
            }
            // A dropped cluster leaves its nouns unflagged, so later starting nouns can still use
            // them.
            if(source_i.getEntryList().size() > 1){
                clusterNoun.add(source_i);
                setAdded(addedIndexList, hasAdded);                
            }
        }
    }


}
