package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;

public class SourceClusterGeneric {

	/**
	 * Every lookup below dispatches on this value, compared case-insensitively against "english",
	 * "spanish", "farsi" and "russian". Any other value falls through to a neutral result: an
	 * empty set, false, null, -1 or Long.MAX_VALUE, depending on the method.
	 */
	private String language = "";
	private String mode = "";

	/**
	 * English calls dereference wn_ and engStemMap, and the Spanish base-form path needs
	 * spnStemMap and sp. All of them start null, so they must be set before those paths run.
	 */
	private Wordnet wn_ = null;
	/**
	 * These three copy the Util statics once, when the instance is built. Methods that read
	 * Util.spwn_, Util.ruwn_ or Util.fawn_ directly see any later reassignment, but these fields
	 * do not.
	 */
	private SpanishEuroWordnet swn_ = Util.spwn_;
	private RussianWordnet rwn_ = Util.ruwn_;
	private FarsiWordnet fwn_ = Util.fawn_;

	private HashMap<String, String> engStemMap = null;
	private HashMap<String, String> spnStemMap = null;
	POS pos = null;

	net.sf.extjwnl.data.POS _pos = null;

	SpanishParser sp = null;

	/*
	 * load the COCA concept results and convert their frequencies to integers
	 */
	private HashMap<String, ArrayList<ArrayList>> prepareInputMapRus()
	{
		// The path is relative to the working directory.
		HashMap<String, ArrayList<ArrayList>> finalMap = Util.parseCocaResultsRussian("./output/english_input/complex/gov_test/COCAConceptResults.txt");
		changeFreqTypeToInt(finalMap);
		return finalMap;

	}



	/**
	 * sort map entries according to values, in descending order
	 */
	private void sortMapAccordingtoFreq(HashMap<String, Integer> map)
	{
		ArrayList<Map.Entry<String,Integer>> sortedList = new ArrayList<>();
		sortedList.addAll(map.entrySet());
		Collections.sort(sortedList, new Comparator<Map.Entry<String, Integer>>()
		{
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
			{
				return (o2.getValue()).compareTo(o1.getValue());
			}
		}
		);
	}
	/**
	 *  changeFreqTypeToInt; converts the frequency list of each entry from strings to integers
	 * @param map maps a phrase to a list of lists; the second list holds the frequencies
	 */
	private void changeFreqTypeToInt(HashMap<String, ArrayList<ArrayList>> map)
	{
		for(String key: map.keySet())
		{
			System.out.println("key: " + key);
			// Each value must hold at least two lists; index 1 is the frequency list and is
			// replaced in place below.
			ArrayList freqList = map.get(key).get(1);
			ArrayList<Integer> freqIntList = new ArrayList<>();
			for(Object o: freqList)
			{
				// Each element must be a numeric String, or the cast or parse throws. Going
				// through Double truncates toward zero, so "12.7" becomes 12. intValue saturates,
				// so anything above Integer.MAX_VALUE becomes Integer.MAX_VALUE.
				Double tmpdb = Double.parseDouble((String) o);
				Integer tmpInt = tmpdb.intValue();
				freqIntList.add(tmpInt);
			}
			// Only the value list changes, not the key set, so iterating keySet stays valid.
			map.get(key).set(1,freqIntList);
		}
	}

	// returns the list of the entry whose pattern word matches the given pattern's word
	private ArrayList<ArrayList> getSamePatternListFromOtherMaps(String pattern, HashMap<String, ArrayList<ArrayList>> map)
	{
		// The word is the fourth field after splitting on '[' or ']'. For example, "[x][word]"
		// splits into "", "x", "", "word", "" and yields "word". A pattern or key with fewer than
		// three brackets throws ArrayIndexOutOfBoundsException.
		String patWord = pattern.split("\\[|\\]", -1)[3];
		// If several keys match, the first one in HashMap iteration order wins. That order is
		// unspecified.
		for(String key:map.keySet())
		{
			String keyWord = key.split("\\[|\\]", -1)[3];
			if(keyWord.equalsIgnoreCase(patWord)) {
				return map.get(key);
			}
		}
		// A miss returns a new empty list, never null.
		return new ArrayList<ArrayList>();
	}


	private HashSet<String> getHyperGeneric(String word)
	{
		HashSet<String> hypers = new HashSet<>();
		if(language.equalsIgnoreCase("english"))
		{
			// The returned set removes duplicate hypernyms.
			hypers.addAll( wn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			hypers.addAll(Util.spwn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			hypers.addAll(fwn_.getHypernymFront_Nlvl_Mses(word, mode, 4, 2));
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			hypers.addAll(rwn_.getHypernymFront_Nlvl_Mses_actCtrl(word, mode, 4, 2, true));
		}
		return hypers;
	}

	private boolean isSynomGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isSynonymFront_Mses(s1, s2, mode, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isSynonymFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		return false;
	}



	/**
	 * This differs from isFront2HyperWhichGeneric only in the third argument, 1 here and 5 there.
	 */
	private String isCloseHyperWhichGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isWhichHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichHyperFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return null;
	}

	private String isFront2HyperWhichGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isWhichHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichHyperFront_Nlvl_Mses(s1, s2, mode, 5, 2);
		} else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isWhichHypernymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 5, 2, true);
		}

		return null;
	}

	private boolean isHyponymGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isHyponymFront_Nlevel_Mses_actCtrl(s1, s2, mode, 4, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return swn_.isHypoFront_Nlvl_Mses_actCtrl(s1, s2, mode, 4, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			// Farsi and Russian pass 1 where English and Spanish pass 4.
			return fwn_.isHypoFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isHyponymFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return false;
	}


	private String getSameDirHyperGeneric(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.getSameDirHyperFront_Nlvl_Mses(s1, s2, mode, 1, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.getSameDirHyperFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
		}
		return null;
	}

	// true when the word's first-sense offset lies above the language's threshold
	private boolean isOffsetInRangeGeneric(String s)
	{
		if(language.equalsIgnoreCase("english"))
		{
			long offset = wn_.getFirstSenseOffset(s, pos);
			if(offset > 41200L)
			{
				return true;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			long offset = swn_.getOffset_WhichSense(s, mode, 1);
			if(offset > 24200L) {

				return true;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			// Farsi returns true without any lookup.
			return true;	// farsi is not limited by offset
		} else if(language.equalsIgnoreCase("russian"))
		{
			long offset = rwn_.getFirstSenseOffset(s, _pos);
			if(offset > 20000L)
			{
				return true;
			}
		}
		return false;


	}


	private Long getOffsetGeneric(String s)
	{
		if(language.equalsIgnoreCase("english"))
		{
			long offset = wn_.getFirstSenseOffset(s, pos);
			return offset;
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			long offset = swn_.getOffset_WhichSense(s, mode, 1);
			return offset;
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			String offset = fwn_.getOffsetAt_Mse(s, mode, 1);
			// A null or non-numeric offset string throws NumberFormatException.
			long offsetL = Long.parseLong(offset);
			return offsetL;
		} else if(language.equalsIgnoreCase("russian"))
		{
			long offset = rwn_.getFirstSenseOffset(s, _pos);
			return offset;
		}

		// An unrecognised language gives Long.MAX_VALUE, not -1.
		return Long.MAX_VALUE;
	}

	private String isWhichMeronymGeneric(String s1, String s2, String pos)
	{
		if(language.equalsIgnoreCase("english"))
		{
			ArrayList<String> meroList1 = wn_.getMeronyms(s1, pos, 2);
			ArrayList<String> meroList2 = wn_.getMeronyms(s2, pos, 2);
			// s1 is tested first, so when each word is in the other's meronym list, s1 is
			// returned. If neither is, control falls through to null.
			if(meroList1.contains(s2))
				return s1;
			if(meroList2.contains(s1))
				return s2;
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isWhichMeronymFront_Mses(s1, s2, pos, 2);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isWhichMeronymFront_Mses(s1, s2, pos, 2);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			ArrayList<String> meroList1 = rwn_.getMeronyms(s1, pos, 2);
			ArrayList<String> meroList2 = rwn_.getMeronyms(s2, pos, 2);
			if(meroList1.contains(s2))
				return s1;
			if(meroList2.contains(s1))
				return s2;
		}
		return null;
	}

	private String getBaseFormGeneric(String word)
	{
		// An unrecognised language returns null.
		String result = null;
		if(language.equalsIgnoreCase("english"))
		{
			// Only non-null lemmas are cached, so a word with no lemma is looked up in wn_ again
			// on every call.
			if(engStemMap.containsKey(word))
				return engStemMap.get(word);
			result = wn_.getLemma(word, mode);
			if(result == null)
				return word;
			engStemMap.put(word, result);

		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			if(spnStemMap.containsKey(word))
				return spnStemMap.get(word);
			// The shared table is keyed by lower case, while spnStemMap keeps the caller's casing.
			// "Casa" and "casa" are therefore cached separately.
			if(Util.sp_basic_form_.containsKey(word.toLowerCase()))
				result=Util.sp_basic_form_.get(word.toLowerCase());
			else
			{
				result = sp.getBaseForm(word);
			}
			// A null result from sp is cached too. Later calls for that word then return null
			// without asking sp again.
			spnStemMap.put(word, result);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			result = word;
		} else if(language.equalsIgnoreCase("russian"))
		{
			// Farsi and Russian words pass through unchanged.
			result = word;  // no lemma lookup for russian
		}
		return result;
	}

	/**
	 *
	 * @param c1
	 * @param s2
	 * @return the offset of the matching synset if s2 is a hyponym of c1's sense, -1 otherwise
	 */
	public long isHyponymSenseGeneric(ClusterEntry c1, String s2)
	{
		// The search starts from c1's stored sense offset, not from every sense of its word.
		long offset1= c1.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = Util.wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = Util.spwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = Util.fawn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = Util.ruwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(offset1, s2, mode, 4, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		// -1 is the no-match value for every language and for an unrecognised one.
		return -1;
	}

	private long isSynonSenseGeneric_2Words(String s1, String s2)
	{
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = wn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = swn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = fwn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = rwn_.isSynon_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		return -1;
	}
	private long isSynonSenseGeneric_1Word(ClusterEntry ce, String s2)
	{
		long offset = ce.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = Util.wn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long result = Util.spwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(result!=null)
			{
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			Synset ss = Util.fawn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = Util.ruwn_.isSynon_ofOffset_Front_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				return ss.getOffset();
			}
		}
		return -1;
	}

	private boolean isSynonSenseGeneric_2Senses(ClusterEntry ce1, ClusterEntry ce2)
	{
		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isSynon_2Offsets_actCtrl(offset1, offset2, mode);
		}

		return false;
	}

	/**
	 * The result maps each word to the offset of the sense that took part in the relation. null
	 * means either no relation or an unrecognised language.
	 */
	private HashMap<String, Long> isMeroSenseGeneric_2words(String s1, String s2)
	{
		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			HashMap<String, Synset> map = wn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			// The Spanish wordnet already yields word-to-offset pairs, so its map is returned as
			// is.
			return Util.spwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			HashMap<String, Synset> map = fwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			HashMap<String, net.sf.extjwnl.data.Synset> map = rwn_.isMero_2WordsFront_Mses_actCtrl(s1, s2, mode, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

	private HashMap<String, Long> isMeroSenseGeneric_1word(ClusterEntry<String> ce1, String s2)
	{

		long offset = ce1.getOffset();
		String s1 = ce1.getWord();
		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			Synset ss = wn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				// s1 keeps ce1's own offset. If s1 equals s2, the second put overwrites it,
				// leaving one entry holding the matched offset.
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			Long mero = Util.spwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(mero!=null)
			{
				result.put(s1, offset);
				result.put(s2, mero);
				return result;
			}
		}
		else if(language.equalsIgnoreCase("farsi"))
		{

			Synset ss = fwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			net.sf.extjwnl.data.Synset ss = rwn_.isMero_ofOffset_Mses_actCtrl(offset, s2, mode, 2, true);
			if(ss!=null)
			{
				result.put(s1, offset);
				result.put(s2, ss.getOffset());
				return result;
			}
		}
		return null;
	}

	/**
	 * This compares the two stored senses directly, with no word lookup.
	 */
	private boolean isMeroSenseGeneric_2senses(ClusterEntry<String> ce1, ClusterEntry<String> ce2)
	{

		long offset1 = ce1.getOffset();
		long offset2 = ce2.getOffset();
		if(language.equalsIgnoreCase("english"))
		{
			return wn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			return fwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			return rwn_.isMero_2Offsets_actCtrl(offset1, offset2, mode, true);
		}
		return false;
	}

	/**
	 * Depth 1 here gives the close-hypernym check. The map pairs each word with its synset offset,
	 * and null means no match.
	 */
	private HashMap<String,Long> isCloseHyperSenseGeneric_2words(String s1, String s2)
	{

		HashMap<String, Long> result = new HashMap<>();
		if(language.equalsIgnoreCase("english"))
		{
			HashMap<String, Synset> map =wn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("spanish"))
		{
			return Util.spwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);

		}
		else if(language.equalsIgnoreCase("farsi"))
		{
			HashMap<String, Synset> map = fwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		else if(language.equalsIgnoreCase("russian"))
		{
			HashMap<String, net.sf.extjwnl.data.Synset> map = rwn_.isHyper_2WordsFront_Nlvl_Mses_actCtrl(s1, s2, mode, 1, 2, true);
			if(map!=null)
			{
				for(String s: map.keySet())
				{
					result.put(s, map.get(s).getOffset());
				}
				return result;
			}
		}
		return null;
	}

}
