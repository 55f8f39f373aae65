package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.PointerTarget;
import net.sf.extjwnl.data.PointerType;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.data.Word;
import net.sf.extjwnl.dictionary.Dictionary;

/**
 * Russian wordnet lookups through extJWNL: base forms (Morphology), senses, synonyms, and hypernym,
 * hyponym and meronym tests by word or by synset offset over N levels and the first M senses.
 * The wordnet is the one in ./conf/ruWN (Princeton WordNet database format, UTF-8), set up by
 * ./conf/ruwn_properties.xml, whose morphological processor holds the Russian endings and whose
 * exception files hold the irregular forms. It is loaded once per JVM.
 * Parts of speech are given as strings: "noun"/"n", "verb"/"v", "adj"/"a", "adv"/"r".
 * With action control a sense is left out when it is an action, that is when it or one of its
 * ancestors holds the word "действие".
 */
public class RussianWordnet {

	private static final String PROPERTIES = "./conf/ruwn_properties.xml";
	private static final String ACTION_WORD = "действие";

	private static Dictionary sharedDict;
	private Dictionary dict;

	public RussianWordnet() {
		try {
			synchronized (RussianWordnet.class) {
				if (sharedDict == null) {
					sharedDict = Dictionary.getInstance(new FileInputStream(PROPERTIES));
				}
			}
			dict = sharedDict;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a part-of-speech name or tag to a JWNL POS; null when it names none.
	 */
	private POS toPOS(String pos) {
		if (pos == null) return null;
		String p = pos.trim().toLowerCase();
		if (p.startsWith("n")) return POS.NOUN;
		if (p.startsWith("v")) return POS.VERB;
		if (p.startsWith("adv") || p.startsWith("r")) return POS.ADVERB;
		if (p.startsWith("a") || p.startsWith("j") || p.equals("s")) return POS.ADJECTIVE;
		return null;
	}

	private IndexWord lookup(String word, POS pos) {
		if (word == null || pos == null || word.trim().length() == 0) return null;
		try {
			return dict.lookupIndexWord(pos, word.trim());
		} catch (JWNLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** All senses of the word, in WordNet order. */
	private ArrayList<Synset> senses(String word, POS pos) {
		ArrayList<Synset> result = new ArrayList<Synset>();
		IndexWord iw = lookup(word, pos);
		if (iw == null) return result;
		result.addAll(iw.getSenses());
		return result;
	}

	/** The first M senses, without actions when actCtrl is set. */
	private ArrayList<Synset> frontSenses(String word, POS pos, int M, boolean actCtrl) {
		ArrayList<Synset> result = new ArrayList<Synset>();
		ArrayList<Synset> all = senses(word, pos);
		for (int i = 0; i < all.size() && i < M; i++) {
			if (!actCtrl || !isAction(all.get(i))) result.add(all.get(i));
		}
		return result;
	}

	private static ArrayList<Synset> targets(Synset s, PointerType type) {
		ArrayList<Synset> result = new ArrayList<Synset>();
		try {
			for (PointerTarget t : s.getTargets(type)) {
				if (t instanceof Synset) result.add((Synset) t);
				else if (t instanceof Word) result.add(((Word) t).getSynset());
			}
		} catch (JWNLException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static ArrayList<Synset> directHypernyms(Synset s) {
		return targets(s, PointerType.HYPERNYM);
	}

	private static ArrayList<Synset> meronyms(Synset s) {
		ArrayList<Synset> result = targets(s, PointerType.PART_MERONYM);
		result.addAll(targets(s, PointerType.MEMBER_MERONYM));
		result.addAll(targets(s, PointerType.SUBSTANCE_MERONYM));
		return result;
	}

	/** Hypernym synsets from one up to N levels above the sense. */
	private HashSet<Synset> hypernyms(Synset s, int N) {
		HashSet<Synset> result = new HashSet<Synset>();
		ArrayList<Synset> level = new ArrayList<Synset>();
		level.add(s);
		for (int i = 0; i < N && !level.isEmpty(); i++) {
			ArrayList<Synset> next = new ArrayList<Synset>();
			for (Synset l : level) {
				for (Synset h : directHypernyms(l)) {
					if (result.add(h)) next.add(h);
				}
			}
			level = next;
		}
		return result;
	}

	private boolean isAction(Synset s) {
		if (s.getPOS() != POS.NOUN) return false;
		if (s.containsWord(ACTION_WORD)) return true;
		for (Synset h : hypernyms(s, Integer.MAX_VALUE)) {
			if (h.containsWord(ACTION_WORD)) return true;
		}
		return false;
	}

	private static ArrayList<String> lemmas(Collection<Synset> synsets) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		for (Synset s : synsets) {
			for (Word w : s.getWords()) words.add(w.getLemma());
		}
		return new ArrayList<String>(words);
	}

	private Synset synsetAt(POS pos, long offset) {
		if (pos == null) return null;
		try {
			return dict.getSynsetAt(pos, offset);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- base forms ----

	/** Base form of the word in the first part of speech that has one, or null. */
	public String Morphology(String word) {
		POS[] order = {POS.NOUN, POS.VERB, POS.ADJECTIVE, POS.ADVERB};
		for (POS p : order) {
			IndexWord iw = lookup(word, p);
			if (iw != null) return iw.getLemma();
		}
		return null;
	}

	/** Base forms of the words; a word without one is kept as it is. */
	public ArrayList<String> Morphology(ArrayList<String> words) {
		ArrayList<String> result = new ArrayList<String>();
		for (String w : words) {
			String bf = Morphology(w);
			result.add(bf == null ? w : bf);
		}
		return result;
	}

	/** The index word of the word (or of its base form) in that part of speech, or null. */
	public IndexWord lookupIndexWord(POS pos, String word) {
		return lookup(word, pos);
	}

	/** The lemma WordNet gives the word, or null when it has none in that part of speech. */
	public String getLemma(String word, String pos) {
		IndexWord iw = lookup(word, toPOS(pos));
		return iw == null ? null : iw.getLemma();
	}

	// ---- senses ----

	/** Offset of the first sense, or -1 when the word has none. */
	public long getFirstSenseOffset(String word, POS pos) {
		ArrayList<Synset> s = senses(word, pos);
		return s.isEmpty() ? -1 : s.get(0).getOffset();
	}

	/** Sense M (from 1) of the word, or null. */
	public Synset getSynsetAt_Mse(String word, String pos, int M) {
		ArrayList<Synset> s = senses(word, toPOS(pos));
		return (M < 1 || M > s.size()) ? null : s.get(M - 1);
	}

	/** The number (from 1) of the word's sense at the offset, or -1 when none is. */
	public int getWhichSenseNumber(String word, String pos, long offset) {
		ArrayList<Synset> s = senses(word, toPOS(pos));
		for (int i = 0; i < s.size(); i++) {
			if (s.get(i).getOffset() == offset) return i + 1;
		}
		return -1;
	}

	// ---- synonyms ----

	/** True when the two words share a noun sense. */
	public boolean isSynonym(String s1, String s2) {
		ArrayList<Synset> senses2 = senses(s2, POS.NOUN);
		for (Synset s : senses(s1, POS.NOUN)) {
			if (senses2.contains(s)) return true;
		}
		return false;
	}

	public boolean isSynonymFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		return Wordnet.hasWord(lemmas(frontSenses(s1, toPOS(pos), M, actCtrl)), s2);
	}

	/** A sense shared by the first M senses of both words, or null. */
	public Synset isSynon_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, toPOS(pos), M, actCtrl);
		for (Synset s : frontSenses(s1, toPOS(pos), M, actCtrl)) {
			if (senses2.contains(s)) return s;
		}
		return null;
	}

	/** The synset at the offset when it is one of the first M senses of s2, or null. */
	public Synset isSynon_ofOffset_Front_Mses_actCtrl(long offset, String s2, String pos, int M, boolean actCtrl) {
		for (Synset s : frontSenses(s2, toPOS(pos), M, actCtrl)) {
			if (s.getOffset() == offset) return s;
		}
		return null;
	}

	public boolean isSynon_2Offsets_actCtrl(long offset1, long offset2, String pos) {
		return offset1 == offset2;
	}

	// ---- hypernyms ----

	/** Words of the hypernyms, one up to N levels above each of the first M senses. */
	public ArrayList<String> getHypernymFront_Nlvl_Mses_actCtrl(String word, String pos, int N, int M, boolean actCtrl) {
		HashSet<Synset> all = new LinkedHashSet<Synset>();
		for (Synset s : frontSenses(word, toPOS(pos), M, actCtrl)) all.addAll(hypernyms(s, N));
		return lemmas(all);
	}

	/** Words of the first two senses and of all their hypernyms. */
	public ArrayList<String> getHypernymFront2Senses(String word, String pos) {
		LinkedHashSet<Synset> all = new LinkedHashSet<Synset>();
		for (Synset s : frontSenses(word, toPOS(pos), 2, false)) {
			all.add(s);
			all.addAll(hypernyms(s, Integer.MAX_VALUE));
		}
		return lemmas(all);
	}

	/** s1 when it names a hypernym (at any level) of a sense of s2, else an empty string. */
	public String isHypernymWhich(String s1, String s2, String pos) {
		ArrayList<Synset> all = new ArrayList<Synset>();
		for (Synset s : senses(s2, toPOS(pos))) all.addAll(hypernyms(s, Integer.MAX_VALUE));
		return Wordnet.hasWord(lemmas(all), s1) ? s1 : "";
	}

	/** Each of the first M senses mapped to its hypernyms up to N levels. */
	public HashMap<Synset, HashSet<Synset>> getHyperSynsetsFront_Nlvl_Mses_actCtrl(String word, String pos, int N, int M, boolean actCtrl) {
		HashMap<Synset, HashSet<Synset>> result = new HashMap<Synset, HashSet<Synset>>();
		for (Synset s : frontSenses(word, toPOS(pos), M, actCtrl)) result.put(s, hypernyms(s, N));
		return result;
	}

	/** s2 when it names a hypernym of s1, else s1 when it names a hypernym of s2, else null. */
	public String isWhichHypernymFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		if (Wordnet.hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s1, pos, N, M, actCtrl), s2)) return s2;
		if (Wordnet.hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl), s1)) return s1;
		return null;
	}

	/** True when s1 names a hypernym of s2 (s2 is the hyponym). */
	public boolean isHyponymFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		return Wordnet.hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl), s1);
	}

	/** A first word of a hypernym both words share within N levels, or null. */
	public String getSameDirHyperFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		HashSet<Synset> hypers2 = new HashSet<Synset>();
		for (Synset s : frontSenses(s2, toPOS(pos), M, actCtrl)) hypers2.addAll(hypernyms(s, N));
		for (Synset s : frontSenses(s1, toPOS(pos), M, actCtrl)) {
			for (Synset h : hypernyms(s, N)) {
				if (hypers2.contains(h)) return h.getWords().get(0).getLemma();
			}
		}
		return null;
	}

	/** When a sense of s2 is a hypernym of a sense of s1: both senses keyed by their words, else null. */
	public HashMap<String, Synset> isHyper_2WordsFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, toPOS(pos), M, actCtrl);
		return Wordnet.firstRelatedPair(s1, frontSenses(s1, toPOS(pos), M, actCtrl), s2, senses2, s -> hypernyms(s, N));
	}

	/** The sense of s2 that is a hypernym (up to N levels) of the synset at the offset, or null. */
	public Synset isHyper_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, int N, int M, boolean actCtrl) {
		Synset s = synsetAt(toPOS(pos), offset);
		if (s == null || (actCtrl && isAction(s))) return null;
		HashSet<Synset> hypers = hypernyms(s, N);
		for (Synset sense2 : frontSenses(s2, toPOS(pos), M, actCtrl)) {
			if (hypers.contains(sense2)) return sense2;
		}
		return null;
	}

	/**
	 * The sense of s2 that has the synset at the offset among its hypernyms (up to N levels), or
	 * that synset itself when it is one of the first M senses of s2; null otherwise.
	 */
	public Synset isHypon_ofOffset_Nlvl_Mses_actCtrl(long offset, String s2, String pos, int N, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, toPOS(pos), M, actCtrl);
		for (Synset sense2 : senses2) {
			for (Synset h : hypernyms(sense2, N)) {
				if (h.getOffset() == offset) return sense2;
			}
		}
		for (Synset sense2 : senses2) {
			if (sense2.getOffset() == offset) return sense2;
		}
		return null;
	}

	/** True when the synset at offset2 is a hypernym (up to N levels) of the one at offset1. */
	public boolean isHyper_2Offsets_Nlvl_actCtrl(long offset1, long offset2, String pos, int N, boolean actCtrl) {
		Synset s = synsetAt(toPOS(pos), offset1);
		if (s == null || (actCtrl && isAction(s))) return false;
		for (Synset h : hypernyms(s, N)) {
			if (h.getOffset() == offset2) return true;
		}
		return false;
	}

	// ---- meronyms ----

	/** Words of the part, member and substance meronyms of the first M senses. */
	public ArrayList<String> getMeronyms(String word, String pos, int M) {
		ArrayList<Synset> meros = new ArrayList<Synset>();
		for (Synset s : frontSenses(word, toPOS(pos), M, false)) meros.addAll(meronyms(s));
		return lemmas(meros);
	}

	/** When a sense of s2 is a meronym of a sense of s1: both senses keyed by their words, else null. */
	public HashMap<String, Synset> isMero_2WordsFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, toPOS(pos), M, actCtrl);
		return Wordnet.firstRelatedPair(s1, frontSenses(s1, toPOS(pos), M, actCtrl), s2, senses2, s -> meronyms(s));
	}

	/** The sense of s2 that is a meronym of the synset at the offset, or null. */
	public Synset isMero_ofOffset_Mses_actCtrl(long offset, String s2, String pos, int M, boolean actCtrl) {
		Synset s = synsetAt(toPOS(pos), offset);
		if (s == null || (actCtrl && isAction(s))) return null;
		ArrayList<Synset> meros = meronyms(s);
		for (Synset sense2 : frontSenses(s2, toPOS(pos), M, actCtrl)) {
			if (meros.contains(sense2)) return sense2;
		}
		return null;
	}

	/** True when the synset at offset2 is a meronym of the one at offset1. */
	public boolean isMero_2Offsets_actCtrl(long offset1, long offset2, String pos, boolean actCtrl) {
		Synset s = synsetAt(toPOS(pos), offset1);
		if (s == null || (actCtrl && isAction(s))) return false;
		for (Synset m : meronyms(s)) {
			if (m.getOffset() == offset2) return true;
		}
		return false;
	}
}
