package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.nlp.NounToken;
import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.nlp.Utterance;
import edu.evrenia.ils.remnd.util.FindVerb;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

/**
 * The nouns and pronouns of the tagged utterances of a passage, linked into reference chains: a
 * repeated noun, or one the wordnet gives as a synonym, refers to the chain of its earlier
 * mention, and a pronoun to the most mentioned (of equals, the nearest) noun before it in its own
 * or the previous turn. A chain of two or more mentions is a local topic. The verbs of the
 * utterances are counted too. Token IDs are their positions in the list.
 */
public class NounList {

	private XMLParse xml;
	private SpanishWordnet wn;
	private PhraseCheck pc;
	private ArrayList<String> utterances;
	private ArrayList<? extends Utterance> uttsArray = new ArrayList<Utterance>();
	private ArrayList<String> speakers = new ArrayList<String>();
	private HashMap<String, Integer> verbList = new HashMap<String, Integer>();
	private boolean languageSet = false;
	private boolean created = false;

	protected ArrayList<NounToken> nouns = new ArrayList<NounToken>();

	public NounList(XMLParse x, SpanishWordnet wn, PhraseCheck check, ArrayList utts) {
		this.xml = x;
		this.wn = wn;
		this.pc = check;
		this.utterances = utts;
	}

	public void setUttsArray(ArrayList<? extends Utterance> uttsArray) {
		this.uttsArray = uttsArray;
	}

	/**
	 * The list is built only when the utterances are tagged for the language it is for.
	 */
	public void setSpanish(boolean isSpanish) {
		setLanguage(isSpanish);
	}

	protected void setLanguage(boolean isSet) {
		languageSet = isSet;
	}

	public int numberOfNouns() {
		return nouns.size();
	}

	public boolean isSpeaker(String word) {
		return word != null && word.trim().length() > 0 && speakers.contains(word.trim().toLowerCase());
	}

	/**
	 * Builds the noun and pronoun list of the utterances and counts their verbs with fv. An
	 * instance builds its list once.
	 */
	public void createListForLT(FindVerb fv) {
		if (!languageSet) {
			return;
		}
		if (created) {
			System.err.println("Please use another instance to create a list.");
			return;
		}
		ArrayList<String> taggedUtterances = new ArrayList<String>();
		for (int i = 0; i < uttsArray.size(); i++) {
			Utterance utt = uttsArray.get(i);
			if (utt.getContent() == null || utt.getTaggedContent() == null) {
				continue;
			}
			String speaker = utt.getSpeaker() == null ? "" : utt.getSpeaker().toLowerCase();
			if (!speakers.contains(speaker)) {
				speakers.add(speaker);
			}
			fv.add(utt.getTaggedContent());
			taggedUtterances.add(utt.getTaggedContent());
			if (utt.getTaggedContent().trim().length() == 0) {
				continue;
			}
			int turnNo = ParseTools.getTurnNo(utt.getTurn());
			if (turnNo == -1) {
				turnNo = i + 1;
			}
			ArrayList<String> tokens = getTokens(utt.getTaggedContent().trim().split("\\s+"));
			int count = 0;
			for (String token : tokens) {
				String word = ParseTools.getWord(token).trim().replaceAll("\\s+", " ");
				String tag = ParseTools.getTag(token);
				if (word.length() == 0) {
					continue;
				}
				NounToken nt = new NounToken(word, tag, speaker, turnNo, numberOfNouns(), null);
				if (ParseTools.isNoun(tag)) {
					if (ParseTools.isBadNoun(word) || isSpeaker(word)) {
						continue;
					}
					resolve(nt);
					if (nt.firstMention()) {
						nt.setFloatTag((i + 1) + "." + (++count));
					}
					nouns.add(nt);
				} else if (ParseTools.isPronoun(tag) && !ParseTools.ignorePronoun(word)) {
					resolve(nt);
					nouns.add(nt);
				}
			}
		}
		created = true;
		fv.checkWord(taggedUtterances, true, false);
		verbList = fv.getVerbList();
	}

	// links the token to the chain it belongs to, if any
	private void resolve(NounToken param) {
		String word = param.getWord();
		if (ParseTools.isNoun(param.getTag())) {
			NounToken earlier = null;
			for (int i = 0; earlier == null && i < nouns.size(); i++) {
				if (word.equalsIgnoreCase(nouns.get(i).getWord())) {
					earlier = nouns.get(i);
				}
			}
			for (int i = 0; earlier == null && i < nouns.size(); i++) {
				NounToken other = nouns.get(i);
				if (ParseTools.isNoun(other.getTag()) && Character.isLetter(word.charAt(0))
						&& Character.isLetter(other.getWord().charAt(0)) && isSynonym(word, other.getWord())) {
					earlier = other;
				}
			}
			if (earlier != null) {
				// the new mention extends the chain at its end
				while (earlier.getRefInt() != -1) {
					earlier = nouns.get(earlier.getRefInt());
				}
				earlier.makeNewRef(param.getID());
				param.setReference(earlier.getID());
			}
		} else {
			// of the nouns of the pronoun's turn and the turn before, the one whose chain has the
			// most mentions; of equals, the nearest
			NounToken target = null;
			int targetSize = 0;
			for (int i = nouns.size() - 1; i >= 0; i--) {
				NounToken other = nouns.get(i);
				if (other.getTurnNo() < param.getTurnNo() - 1) {
					break;
				}
				if (ParseTools.isNoun(other.getTag())) {
					NounToken head = headOf(other);
					int size = chainSize(head);
					if (size > targetSize) {
						target = head;
						targetSize = size;
					}
				}
			}
			if (target != null) {
				// the pronoun joins the chain at its first mention
				param.setReference(target.getID());
				target.makeNewRef(param.getID());
			}
		}
	}

	// the first mention of the chain of a token
	private NounToken headOf(NounToken nt) {
		while (nt.getReferenceNumber() != -1) {
			nt = nouns.get(nt.getReferenceNumber());
		}
		return nt;
	}

	// the number of mentions in the chain of a first mention
	private int chainSize(NounToken head) {
		int size = 0;
		for (NounToken nt : nouns) {
			if (headOf(nt) == head) {
				size++;
			}
		}
		return size;
	}

	/**
	 * Whether the wordnet gives the two nouns as synonyms.
	 */
	protected boolean isSynonym(String word1, String word2) {
		return wn != null && wn.isSynonym(word1, word2);
	}

	/**
	 * Whether the word is a pronoun the tagger may have tagged as a noun; none for Spanish.
	 */
	protected boolean isPronounForm(String word) {
		return false;
	}

	/**
	 * The nouns and pronouns of a tagged utterance ("word/TAG" tokens), lower-cased. Runs of
	 * nouns, and two nouns joined by a connector ("bill of rights"), become one noun when the
	 * phrase check accepts the phrase; otherwise each word stays a noun of its own, with the tag
	 * of the first.
	 */
	public ArrayList<String> getTokens(String[] tags) {
		ArrayList<String> retval = new ArrayList<String>();
		for (int i = 0; i < tags.length; i++) {
			String tag = ParseTools.getTag(tags[i]);
			String word = ParseTools.removePunctuation(ParseTools.getWord(tags[i]).toLowerCase().trim(), true, false);
			boolean p = ParseTools.isPronoun(tag);
			boolean n = ParseTools.isNoun(tag);
			if (isPronounForm(word)) {
				p = true;
				n = false;
				tag = "PRP";
				tags[i] = word + "/" + tag;
			}
			if (word.length() == 0) {
				continue;
			}
			if (n) {
				boolean cont = true;
				for (int j = i + 1; cont && j < tags.length; j++) {
					String cmptag = ParseTools.getTag(tags[j]).trim();
					String word2 = ParseTools.removePunctuation(ParseTools.getWord(tags[j].trim()).toLowerCase(), true, false);
					if (ParseTools.isNoun(cmptag) && !isPronounForm(word2)) {
						if (word2.length() > 0) {
							word = word + " " + word2;
						}
						i++;
					} else if (ParseTools.isTokenConnector(word2) && j + 1 < tags.length
							&& ParseTools.isNoun(ParseTools.getTag(tags[j + 1]))) {
						String word3 = ParseTools.removePunctuation(ParseTools.getWord(tags[j + 1]).toLowerCase().trim(), true, false);
						word = word + " " + word2 + " " + word3;
						j++;
						i += 2;
					} else {
						cont = false;
					}
				}
				if (word.contains(" ") && (pc == null || !pc.check(word))) {
					StringTokenizer st = new StringTokenizer(word);
					while (st.hasMoreTokens()) {
						String w = st.nextToken();
						if (!ParseTools.isTokenConnector(w)) {
							retval.add(w + "/" + tag);
						}
					}
				} else {
					retval.add(word + "/" + tag);
				}
			} else if (p) {
				retval.add(word + "/" + tag);
			}
		}
		return retval;
	}

	/**
	 * The local topics: the first mention of each chain of two or more mentions, with the
	 * number of mentions.
	 */
	public HashMap<String, Integer> getValidLocalTopics() {
		HashMap<Integer, Integer> sizes = new HashMap<Integer, Integer>();
		for (NounToken nt : nouns) {
			int head = headOf(nt).getID();
			Integer size = sizes.get(head);
			sizes.put(head, size == null ? 1 : size + 1);
		}
		HashMap<String, Integer> topics = new LinkedHashMap<String, Integer>();
		for (Integer id : sizes.keySet()) {
			NounToken head = nouns.get(id);
			if (sizes.get(id) > 1 && ParseTools.isNoun(head.getTag())) {
				Integer known = topics.get(head.getWord());
				topics.put(head.getWord(), known == null ? sizes.get(id) : known + sizes.get(id));
			}
		}
		return topics;
	}

	public HashMap<String, Integer> getVerbList() {
		return verbList;
	}

	public void printList() {
		for (NounToken nt : nouns) {
			System.out.println(nt);
		}
	}
}
