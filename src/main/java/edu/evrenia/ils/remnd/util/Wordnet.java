package edu.evrenia.ils.remnd.util;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Function;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.PointerTarget;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.Word;
import net.didion.jwnl.dictionary.Dictionary;

/**
 * English WordNet 3.0 lookups through JWNL 1.4: base forms, senses, synonyms, and hypernym,
 * hyponym and meronym tests by word or by synset offset over N levels and the first M senses.
 * JWNL is set up once per JVM from ./conf/jwnl_properties.xml, which names the dictionary folder
 * that bin/setup-wordnet fills.
 * Parts of speech are given as strings: "noun"/"n"/"NN..", "verb"/"v"/"VB..",
 * "adj"/"adjective"/"a"/"JJ..", "adv"/"r"/"RB..".
 * With action control a sense is left out when it is an action, that is when it or one of its
 * ancestors is the synset of "human_action".
 */
public class Wordnet {

	private static final String PROPERTIES = "./conf/jwnl_properties.xml";
	private static final String ACTION_WORD = "human_action";

	private Dictionary dict;

	public Wordnet() {
		try {
			synchronized (Wordnet.class) {
				if (!JWNL.isInitialized()) {
					JWNL.initialize(new FileInputStream(PROPERTIES));
				}
			}
			dict = Dictionary.getInstance();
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

	private static String norm(String s) {
		return s.replace('_', ' ').trim().toLowerCase();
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
		try {
			for (Synset s : iw.getSenses()) result.add(s);
		} catch (JWNLException e) {
			e.printStackTrace();
		}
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
		ArrayList<Synset> result = targets(s, PointerType.HYPERNYM);
		result.addAll(targets(s, PointerType.INSTANCE_HYPERNYM));
		return result;
	}

	private static ArrayList<Synset> directHyponyms(Synset s) {
		ArrayList<Synset> result = targets(s, PointerType.HYPONYM);
		result.addAll(targets(s, PointerType.INSTANCES_HYPONYM));
		return result;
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

	/**
	 * The first pair of senses, sense1 of s1 and sense2 of s2, with sense2 among the senses related
	 * to sense1, keyed by their words; null when there is none. The Russian and Farsi wordnets use it
	 * too, on their own synset types.
	 */
	public static <S> HashMap<String, S> firstRelatedPair(String s1, List<S> senses1, String s2, List<S> senses2,
			Function<S, Collection<S>> related) {
		for (S sense1 : senses1) {
			Collection<S> relatedSenses = related.apply(sense1);
			for (S sense2 : senses2) {
				if (relatedSenses.contains(sense2)) {
					HashMap<String, S> map = new HashMap<String, S>();
					map.put(s1, sense1);
					map.put(s2, sense2);
					return map;
				}
			}
		}
		return null;
	}

	private static ArrayList<String> lemmas(Collection<Synset> synsets) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		for (Synset s : synsets) {
			for (Word w : s.getWords()) words.add(w.getLemma());
		}
		return new ArrayList<String>(words);
	}

	/** Whether the words hold the word, case and underscores aside (the Russian wordnet uses it too). */
	public static boolean hasWord(Collection<String> words, String word) {
		for (String w : words) {
			if (norm(w).equals(norm(word))) return true;
		}
		return false;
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

	/** The lemma WordNet gives the word, or null when it has none in that part of speech. */
	public String getLemma(String word, String pos) {
		IndexWord iw = lookup(word, toPOS(pos));
		return iw == null ? null : iw.getLemma();
	}

	public String getBaseForm(String word, String pos) {
		return getLemma(word, pos);
	}

	/** Base forms of the words; a word without one is kept as it is. */
	public ArrayList<String> getBaseForms(ArrayList<String> words, String pos) {
		ArrayList<String> result = new ArrayList<String>();
		for (String w : words) {
			String bf = getBaseForm(w, pos);
			result.add(bf == null ? w : bf);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<String> lookupAllBaseForms(String word, String pos) {
		POS p = toPOS(pos);
		if (p == null) return new ArrayList<String>();
		try {
			return dict.getMorphologicalProcessor().lookupAllBaseForms(p, word);
		} catch (JWNLException e) {
			e.printStackTrace();
			return new ArrayList<String>();
		}
	}

	// ---- senses ----

	/** Each sense of the word as JWNL prints it ("[Synset: ... Words: a, b -- (gloss)]"). */
	public ArrayList<String> getSenses(String word, String pos) {
		ArrayList<String> result = new ArrayList<String>();
		for (Synset s : senses(word, toPOS(pos))) result.add(s.toString());
		return result;
	}

	public int getSenseCount(String word, String pos) {
		return senses(word, toPOS(pos)).size();
	}

	public int getPloysemyCount(String word, String pos) {
		return getSenseCount(word, pos);
	}

	public Synset getFirstSense(String word, POS pos) {
		ArrayList<Synset> s = senses(word, pos);
		return s.isEmpty() ? null : s.get(0);
	}

	/** Offset of the first sense, or -1 when the word has none. */
	public long getFirstSenseOffset(String word, POS pos) {
		Synset s = getFirstSense(word, pos);
		return s == null ? -1 : s.getOffset();
	}

	/** Sense M (from 1) of the word, or null. */
	public Synset getSynsetAt_Mse(String word, String pos, int M) {
		ArrayList<Synset> s = senses(word, toPOS(pos));
		return (M < 1 || M > s.size()) ? null : s.get(M - 1);
	}

	public Synset getSynsetAtOffset(String pos, long offset) {
		return synsetAt(toPOS(pos), offset);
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

	/** The other words of all senses of the word, in sense order. */
	public ArrayList<String> getSynonym(String word, String pos) {
		ArrayList<String> result = new ArrayList<String>();
		for (String l : lemmas(senses(word, toPOS(pos)))) {
			if (!norm(l).equals(norm(word))) result.add(l);
		}
		return result;
	}

	public boolean isSynonymFront_Mses_actCtrl(String s1, String s2, String pos, int M, boolean actCtrl) {
		return hasWord(lemmas(frontSenses(s1, toPOS(pos), M, actCtrl)), s2);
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

	/** Each of the first M senses mapped to its hypernyms up to N levels. */
	public HashMap<Synset, HashSet<Synset>> getHyperSynsetsFront_Nlvl_Mses_actCtrl(String word, String pos, int N, int M, boolean actCtrl) {
		HashMap<Synset, HashSet<Synset>> result = new HashMap<Synset, HashSet<Synset>>();
		for (Synset s : frontSenses(word, toPOS(pos), M, actCtrl)) result.put(s, hypernyms(s, N));
		return result;
	}

	/** Hypernyms up to N levels above the sense; empty for an action under action control. */
	public HashSet<Synset> getHyperSynsetsOfSense_Nlvl_actCtrl(Synset sense, String pos, int N, boolean actCtrl) {
		if (sense == null || (actCtrl && isAction(sense))) return new HashSet<Synset>();
		return hypernyms(sense, N);
	}

	/** s2 when it names a hypernym of s1, else s1 when it names a hypernym of s2, else null. */
	public String isWhichHypernymFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		if (hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s1, pos, N, M, actCtrl), s2)) return s2;
		if (hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl), s1)) return s1;
		return null;
	}

	/** True when s1 names a hypernym of s2 (s2 is the hyponym). */
	public boolean isHyponymFront_Nlevel_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		return hasWord(getHypernymFront_Nlvl_Mses_actCtrl(s2, pos, N, M, actCtrl), s1);
	}

	/** A first word of a hypernym both words share within N levels, or null. */
	public String getSameDirHyperFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		HashSet<Synset> hypers2 = new HashSet<Synset>();
		for (Synset s : frontSenses(s2, toPOS(pos), M, actCtrl)) hypers2.addAll(hypernyms(s, N));
		for (Synset s : frontSenses(s1, toPOS(pos), M, actCtrl)) {
			for (Synset h : hypernyms(s, N)) {
				if (hypers2.contains(h)) return h.getWord(0).getLemma();
			}
		}
		return null;
	}

	/** When a sense of s2 is a hypernym of a sense of s1: both senses keyed by their words, else null. */
	public HashMap<String, Synset> isHyper_2WordsFront_Nlvl_Mses_actCtrl(String s1, String s2, String pos, int N, int M, boolean actCtrl) {
		ArrayList<Synset> senses2 = frontSenses(s2, toPOS(pos), M, actCtrl);
		return firstRelatedPair(s1, frontSenses(s1, toPOS(pos), M, actCtrl), s2, senses2, s -> hypernyms(s, N));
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

	/** True when sense2 is an ancestor of sense1 at any level. */
	public boolean isHyponym(Synset sense1, Synset sense2) {
		if (sense1 == null || sense2 == null) return false;
		return hypernyms(sense1, Integer.MAX_VALUE).contains(sense2);
	}

	// ---- hyponyms and siblings ----

	/** Words of the direct hyponyms of all senses. */
	public ArrayList<String> getHyponym(String word, String pos) {
		ArrayList<Synset> hypos = new ArrayList<Synset>();
		for (Synset s : senses(word, toPOS(pos))) hypos.addAll(directHyponyms(s));
		return lemmas(hypos);
	}

	/** Words of the whole hyponym tree under the first sense. */
	public ArrayList<String> getHiHyponym(String word, String pos) {
		Synset first = getSynsetAt_Mse(word, pos, 1);
		LinkedHashSet<Synset> tree = new LinkedHashSet<Synset>();
		if (first != null) collectHyponyms(first, tree);
		return lemmas(tree);
	}

	private void collectHyponyms(Synset s, HashSet<Synset> tree) {
		for (Synset h : directHyponyms(s)) {
			if (tree.add(h)) collectHyponyms(h, tree);
		}
	}

	/** Words of the other hyponyms of the direct hypernyms of the first sense. */
	public HashSet<String> getSiblings(String word, String pos) {
		HashSet<String> result = new HashSet<String>();
		Synset first = getSynsetAt_Mse(word, pos, 1);
		if (first == null) return result;
		ArrayList<Synset> siblings = new ArrayList<Synset>();
		for (Synset h : directHypernyms(first)) {
			for (Synset s : directHyponyms(h)) {
				if (!s.equals(first)) siblings.add(s);
			}
		}
		result.addAll(lemmas(siblings));
		return result;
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
		return firstRelatedPair(s1, frontSenses(s1, toPOS(pos), M, actCtrl), s2, senses2, s -> meronyms(s));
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

	// ---- relatedness ----

	/**
	 * True when the verb word1 and the noun word2 are morphologically related in WordNet: a verb
	 * sense of one and a noun sense of the other are linked by a derivation pointer, or they share
	 * a base form. position tells on which side of the verb the noun stood ("left"/"right"); the
	 * link is looked up the same way for both.
	 */
	public boolean semRelated(String word1, String word2, String position) {
		ArrayList<Synset> verbSenses = senses(word1, POS.VERB);
		ArrayList<Synset> nounSenses = senses(word2, POS.NOUN);
		if (verbSenses.isEmpty() || nounSenses.isEmpty()) return false;
		String verb = getLemma(word1, "verb");
		String noun = getLemma(word2, "noun");
		if (verb.equalsIgnoreCase(noun)) return true;
		for (Synset v : verbSenses) {
			for (Word w : v.getWords()) {
				if (!w.getLemma().equalsIgnoreCase(verb)) continue;
				try {
					for (PointerTarget t : w.getTargets(PointerType.NOMINALIZATION)) {
						Synset target = (t instanceof Word) ? ((Word) t).getSynset() : (Synset) t;
						if (nounSenses.contains(target)) return true;
					}
				} catch (JWNLException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
