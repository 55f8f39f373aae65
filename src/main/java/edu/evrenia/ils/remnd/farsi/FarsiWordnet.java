package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import net.didion.jwnl.data.PointerTarget;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.Word;

/**
 * Farsi wordnet laid over the English WordNet 3.0: each Farsi word is linked to the WordNet synsets
 * of its senses, and hypernym, synonym and meronym tests run on those synsets through the English
 * Wordnet. Words given back are the Farsi words linked to the synsets found.
 * The links are read from ./conf/farsiWN/farsi_wordnet.txt, one line a word:
 * word TAB pos (noun, verb, adj, adv) TAB the synset offsets of its senses in sense order, space separated.
 * With action control a sense is left out when it is an action ("human_action" or under it).
 */
public class FarsiWordnet {

	private static final String FARSI_WN_FL = "./conf/farsiWN/farsi_wordnet.txt";
	private static final String ACTION_WORD = "human_action";

	private Wordnet wn;
	/** word TAB pos to the offsets of its senses, in sense order */
	private HashMap<String, ArrayList<Long>> wordSenses = new HashMap<String, ArrayList<Long>>();
	/** offset TAB pos to the Farsi words linked to that synset */
	private HashMap<String, ArrayList<String>> synsetWords = new HashMap<String, ArrayList<String>>();

	public FarsiWordnet(Wordnet wn) {
		this.wn = wn;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(FARSI_WN_FL), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split("\t");
				if (fields.length < 3) continue;
				String word = fields[0].trim();
				String pos = posName(fields[1]);
				ArrayList<Long> offsets = new ArrayList<Long>();
				for (String o : fields[2].trim().split("\\s+")) {
					offsets.add(Long.parseLong(o));
					String key = o + "\t" + pos;
					if (!synsetWords.containsKey(key)) synsetWords.put(key, new ArrayList<String>());
					synsetWords.get(key).add(word);
				}
				wordSenses.put(word + "\t" + pos, offsets);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String posName(String pos) {
		String p = pos.trim().toLowerCase();
		if (p.startsWith("n")) return "noun";
		if (p.startsWith("v")) return "verb";
		if (p.startsWith("adv") || p.startsWith("r")) return "adv";
		return "adj";
	}

	/** Offsets of the first M senses of the word. */
	private ArrayList<Long> frontOffsets(String word, String pos, int M) {
		ArrayList<Long> result = new ArrayList<Long>();
		ArrayList<Long> all = wordSenses.get(word.trim() + "\t" + posName(pos));
		if (all == null) return result;
		for (int i = 0; i < all.size() && i < M; i++) result.add(all.get(i));
		return result;
	}

	/** WordNet synsets of the first M senses, without actions when actCtrl is set. */
	private ArrayList<Synset> frontSenses(String word, String pos, int M, boolean actCtrl) {
		ArrayList<Synset> result = new ArrayList<Synset>();
		for (Long offset : frontOffsets(word, pos, M)) {
			Synset s = wn.getSynsetAtOffset(pos, offset);
			if (s != null && (!actCtrl || !isAction(s, pos))) result.add(s);
		}
		return result;
	}

	private boolean isAction(Synset s, String pos) {
		if (s.containsWord(ACTION_WORD)) return true;
		for (Synset h : wn.getHyperSynsetsOfSense_Nlvl_actCtrl(s, pos, Integer.MAX_VALUE, false)) {
			if (h.containsWord(ACTION_WORD)) return true;
		}
		return false;
	}

	private HashSet<Synset> hypernyms(Synset s, String pos, int N) {
		return wn.getHyperSynsetsOfSense_Nlvl_actCtrl(s, pos, N, false);
	}

	private static ArrayList<Synset> meronyms(Synset s) {
		ArrayList<Synset> result = new ArrayList<Synset>();
		PointerType[] types = {PointerType.PART_MERONYM, PointerType.MEMBER_MERONYM, PointerType.SUBSTANCE_MERONYM};
		try {
			for (PointerType type : types) {
				for (PointerTarget t : s.getTargets(type)) {
					result.add(t instanceof Word ? ((Word) t).getSynset() : (Synset) t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** The Farsi words linked to the synsets. */
	private ArrayList<String> farsiWords(Iterable<Synset> synsets, String pos) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		for (Synset s : synsets) {
			ArrayList<String> w = synsetWords.get(s.getOffset() + "\t" + posName(pos));
			if (w != null) words.addAll(w);
		}
		return new ArrayList<String>(words);
	}

	private static boolean hasWord(ArrayList<String> words, String word) {
		for (String w : words) {
			if (w.equalsIgnoreCase(word.trim())) return true;
		}
		return false;
	}

	// ---- senses ----

	/** Offset of sense M (from 1) of the word, or null when it has no such sense. */
	public String getOffsetAt_Mse(String word, String pos, int M) {
		ArrayList<Long> offsets = frontOffsets(word, pos, M);
		if (M < 1 || offsets.size() < M) return null;
		return String.valueOf(offsets.get(M - 1));
	}

	/** The number (from 1) of the word's sense at the offset, or -1 when none is. */
	public int getWhichSenseNumber(String word, String pos, long offset) {
		ArrayList<Long> offsets = frontOffsets(word, pos, Integer.MAX_VALUE);
		int i = offsets.indexOf(offset);
		return i < 0 ? -1 : i + 1;
	}

	// ---- synonyms ----

	public boolean isSynonymFront_Mses(String s1, String s2, String pos, int M) {
		return hasWord(farsiWords(frontSenses(s1, pos, M, false), pos), s2);
	}

	public Synset isSynon_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, pos, M, actCtrl);
		for (Synset s : frontSenses(s1, pos, M, actCtrl)) {
			if (senses2.contains(s)) return s;
		}
		return null;
	}

	public Synset isSynon_ofOffset_Front_Mses_actCtrl(long offset, String s2, String pos, int M, boolean actCtrl) {
		for (Synset s : frontSenses(s2, pos, M, actCtrl)) {
			if (s.getOffset() == offset) return s;
		}
		return null;
	}

	public boolean isSynon_2Offsets_actCtrl(long offset1, long offset2, String pos) {
		return wn.isSynon_2Offsets_actCtrl(offset1, offset2, pos);
	}

	// ---- hypernyms ----

	/** Farsi words of the hypernyms, one up to N levels above each of the first M senses. */
	public ArrayList<String> getHypernymFront_Nlvl_Mses(String word, String pos, int N, int M) {
		LinkedHashSet<Synset> all = new LinkedHashSet<Synset>();
		for (Synset s : frontSenses(word, pos, M, false)) all.addAll(hypernyms(s, pos, N));
		return farsiWords(all, pos);
	}

	public HashMap<Synset, HashSet<Synset>> getHyperSynsetsFront_Nlvl_Mses_actCtrl(String word, String pos, int N, int M, boolean actCtrl) {
		HashMap<Synset, HashSet<Synset>> result = new HashMap<Synset, HashSet<Synset>>();
		for (Synset s : frontSenses(word, pos, M, actCtrl)) result.put(s, hypernyms(s, pos, N));
		return result;
	}

	/** s2 when it is a hypernym of s1, else s1 when it is a hypernym of s2, else null. */
	public String isWhichHyperFront_Nlvl_Mses(String s1, String s2, String pos, int N, int M) {
		if (hasWord(getHypernymFront_Nlvl_Mses(s1, pos, N, M), s2)) return s2;
		if (hasWord(getHypernymFront_Nlvl_Mses(s2, pos, N, M), s1)) return s1;
		return null;
	}

	/** True when s1 is a hypernym of s2 (s2 is the hyponym). */
	public boolean isHypoFront_Nlvl_Mses(String s1, String s2, String pos, int N, int M) {
		return hasWord(getHypernymFront_Nlvl_Mses(s2, pos, N, M), s1);
	}

	/** A Farsi word of a hypernym both words share within N levels, or null. */
	public String getSameDirHyperFront_Nlvl_Mses(String s1, String s2, String pos, int N, int M) {
		ArrayList<String> hypers2 = getHypernymFront_Nlvl_Mses(s2, pos, N, M);
		for (String h : getHypernymFront_Nlvl_Mses(s1, pos, N, M)) {
			if (hypers2.contains(h)) return h;
		}
		return null;
	}

	public HashMap<String, Synset> isHyper_2WordsFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, pos, M, actCtrl);
		return Wordnet.firstRelatedPair(s1, frontSenses(s1, pos, M, actCtrl), s2, senses2, s -> hypernyms(s, pos, N));
	}

	/** The sense of s2 that is a hypernym (up to N levels) of the synset at the offset, or null. */
	public Synset isHyper_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, int N, int M, boolean actCtrl) {
		Synset s = wn.getSynsetAtOffset(pos, offset);
		if (s == null || (actCtrl && isAction(s, pos))) return null;
		HashSet<Synset> hypers = hypernyms(s, pos, N);
		for (Synset sense2 : frontSenses(s2, pos, M, actCtrl)) {
			if (hypers.contains(sense2)) return sense2;
		}
		return null;
	}

	/**
	 * The sense of s2 that has the synset at the offset among its hypernyms (up to N levels), or
	 * that synset itself when it is one of the first M senses of s2; null otherwise.
	 */
	public Synset isHypon_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, int N, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, pos, M, actCtrl);
		for (Synset sense2 : senses2) {
			for (Synset h : hypernyms(sense2, pos, N)) {
				if (h.getOffset() == offset) return sense2;
			}
		}
		for (Synset sense2 : senses2) {
			if (sense2.getOffset() == offset) return sense2;
		}
		return null;
	}

	public boolean isHyper_2Offsets_Nlvl_actCtrl(long offset1, long offset2, String pos, int N, boolean actCtrl) {
		return wn.isHyper_2Offsets_Nlvl_actCtrl(offset1, offset2, pos, N, actCtrl);
	}

	// ---- meronyms ----

	/** s1 when s2 is a meronym of it, s2 when s1 is a meronym of s2, else null. */
	public String isWhichMeronymFront_Mses(String s1, String s2, String pos, int M) {
		ArrayList<Synset> meros1 = new ArrayList<Synset>();
		for (Synset s : frontSenses(s1, pos, M, false)) meros1.addAll(meronyms(s));
		if (hasWord(farsiWords(meros1, pos), s2)) return s1;
		ArrayList<Synset> meros2 = new ArrayList<Synset>();
		for (Synset s : frontSenses(s2, pos, M, false)) meros2.addAll(meronyms(s));
		if (hasWord(farsiWords(meros2, pos), s1)) return s2;
		return null;
	}

	public HashMap<String, Synset> isMero_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, pos, M, actCtrl);
		return Wordnet.firstRelatedPair(s1, frontSenses(s1, pos, M, actCtrl), s2, senses2, s -> meronyms(s));
	}

	public Synset isMero_ofOffset_Mses_actCtrl(long offset, String s2, String pos, int M, boolean actCtrl) {
		Synset s = wn.getSynsetAtOffset(pos, offset);
		if (s == null || (actCtrl && isAction(s, pos))) return null;
		ArrayList<Synset> meros = meronyms(s);
		for (Synset sense2 : frontSenses(s2, pos, M, actCtrl)) {
			if (meros.contains(sense2)) return sense2;
		}
		return null;
	}

	public boolean isMero_2Offsets_actCtrl(long offset1, long offset2, String pos, boolean actCtrl) {
		return wn.isMero_2Offsets_actCtrl(offset1, offset2, pos, actCtrl);
	}
}
