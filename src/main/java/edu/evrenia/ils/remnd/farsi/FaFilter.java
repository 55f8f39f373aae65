/*
 * Filters candidate nodes around a target instance and gathers the lemmas to track as local
 * topics. The constructor loads topic terms from ./conf/Farsi/TargetTerms.txt, one term per line.
 * exeFilter records the nodes as originalNodes and drops every node that repeats a word from the
 * nearby context or that shares a lemma or name with another node. LocalTopicTracking later reads
 * originalNodes and the topic terms, so exeFilter has to run first. Lemmas come from the
 * FarsiParser, by parsing each word on its own.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Filter;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaFilter extends Filter {
	private static FaLocalTopic rlt = null;

	/**
	 * If the file cannot be opened, the IOException is ignored and topicTerms is not assigned by
	 * this constructor.
	 */
	public FaFilter() {
		File topicTermFile = new File("./conf/Farsi/TargetTerms.txt");
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(topicTermFile));
			topicTerms = new ArrayList<String>();
			String getTopicTerms = "";
			while (br.ready()) {
				getTopicTerms = br.readLine();

				topicTerms.add(getTopicTerms);
			}
		} catch (IOException e) {

		}

	}

	/**
	 * Needs at least two entries in both the before and the after context; it returns their
	 * whitespace-separated words in the order before 0, before 1, after 0, after 1, dropping the
	 * empty string that leading whitespace produces.
	 */
	private ArrayList<String> getBefAftStrings(TargetInstance ti) {
		ArrayList<String> retStrings = new ArrayList<String>();

		String[] b0 = ti.getBeforeContext().get(0).toString().split("\\s+");
		for (int i = 0; i < b0.length; i++)
			if (!b0[i].equalsIgnoreCase("")) {
				retStrings.add(b0[i]);
			}

		String[] b1 = ti.getBeforeContext().get(1).toString().split("\\s+");
		for (int i = 0; i < b1.length; i++)
			if (!b1[i].equalsIgnoreCase("")) {
				retStrings.add(b1[i]);
			}

		String[] a0 = ti.getAfterContext().get(0).toString().split("\\s+");
		for (int i = 0; i < a0.length; i++)
			if (!a0[i].equalsIgnoreCase("")) {
				retStrings.add(a0[i]);
			}

		String[] a1 = ti.getAfterContext().get(1).toString().split("\\s+");
		for (int i = 0; i < a1.length; i++)
			if (!a1[i].equalsIgnoreCase("")) {
				retStrings.add(a1[i]);
			}

		return retStrings;
	}

	/**
	 * Every node's lemma and name must be non-null, since both are compared with equalsIgnoreCase.
	 */
	public ArrayList<Node> exeFilter(TargetInstance ti,
			ArrayList<Node> nodes, FarsiParser rp, FarsiWordnet rwn) {
		ArrayList<String> mwStringArray = new ArrayList<String>();
		ArrayList<Node> newNodes = new ArrayList<Node>();
		originalNodes = nodes;

		rlt = new FaLocalTopic(rwn);
		rlt.setNodeLemma(originalNodes);

		PhraseCheck phr_ch = new PhraseCheck("", rlt.getUttsContext());
		XMLParse xp = new XMLParse("", rlt.getUttsContext());

		// if lemma words same as the word before or after target, remove word

		ArrayList<String> prepostStrings = getBefAftStrings(ti);
		for (int i = 0; i < nodes.size(); i++) {
			boolean isRemoved = false;

			// Duplicates are not merged: for nodes [a, b, a], both copies of a match each other
			// and are dropped, which leaves [b].
			if (!(prepostStrings.contains(nodes.get(i).getLemmaWord()) || 
					prepostStrings.contains(nodes.get(i).getName()))) {
				for (int j = 0; j < nodes.size(); j++) {
					if (i != j && (nodes.get(i).getLemmaWord()
							.equalsIgnoreCase(nodes.get(j).getLemmaWord()) || 
							nodes.get(i).getName().equalsIgnoreCase(nodes.get(j).getName()))) {
						isRemoved = true;
						break;
					}
				}

				if (!isRemoved) {
					newNodes.add(nodes.get(i));
				}

			}
		}

		return newNodes;

	}

	/**
	 * The result lists local topic keys first, then verbs, then node lemmas that match a topic
	 * term, each added only once; the keys keep HashMap iteration order.
	 */
	protected ArrayList<String> LocalTopicTracking(TargetInstance ti,
			HashMap<String, Integer> validLocalTopics,
			HashMap<String, Integer> verbList, FarsiParser rp)
			throws IOException {
		ArrayList<String> lemmaTracking = new ArrayList<String>();

		String key = "";
		Integer value = 0;
		for (Map.Entry<String, Integer> entry : validLocalTopics
				.entrySet()) {
			key = entry.getKey().trim();
			value = entry.getValue();
			String stemKey = "";

			// A key without "_" is lemmatised word by word and joined with single spaces; a key
			// with "_" is kept exactly as it is.
			if (key.indexOf("_") == -1) {

				String[] keys = key.split(" ");
				StringBuilder sb = new StringBuilder();
				try {
					for (String k : keys) {
						sb.append(getLemma(rp, k) + " ");
					}

					stemKey = sb.toString().trim();

				} catch (IOException e) {
					// After an IOException the trace is printed and stemKey stays empty for this
					// key.
					e.printStackTrace();
				}

			} else {
				stemKey = key;
			}

			// A local topic needs a count of at least 1, while a verb below needs more than 1.
			if (value >= 1) {

				if (lemmaTracking.indexOf(stemKey) == -1)
					lemmaTracking.add(stemKey);
			}

		}

		for (Map.Entry<String, Integer> entry : verbList.entrySet()) {
			key = entry.getKey().trim();
			value = entry.getValue();

			String stemKey = new String();

			if (key.indexOf("_") == -1) {

				String[] keys = key.split(" ");
				StringBuilder sb = new StringBuilder();
				for (String k : keys) {
					// In this loop an IOException from the parser is not caught and leaves the
					// method.
					sb.append(getLemma(rp, k) + " ");
				}

				stemKey = sb.toString().trim();
			} else {
				stemKey = key;

			}

			if (value > 1) {
				if (lemmaTracking.indexOf(stemKey) == -1)
					lemmaTracking.add(stemKey);
			}

		}

		// Add words if they match any of the topic terms
		for (int i = 0; i < originalNodes.size(); i++) {
			String stemWord = originalNodes.get(i).getLemmaWord();
			for (int j = 0; j < topicTerms.size(); j++) {
				String[] tTerms = topicTerms.get(j).split(" ");
				String stemTerms = "";
				StringBuilder sb = new StringBuilder();

				for (String t : tTerms) {
					sb.append(t + " ");
				}

				// Rebuilding from space-separated parts gives the trimmed term, so " a b "
				// compares as "a b".
				stemTerms = sb.toString().trim();
				if (stemWord.equalsIgnoreCase(stemTerms)
						&& lemmaTracking.indexOf(stemWord) == -1) // find exact
																	// match
																	// between
																	// word and
																	// a term
																	// for now
					lemmaTracking.add(stemWord);
			}
		}

		return lemmaTracking;
	}

	/**
	 * Appends "." so the parser gets a full sentence, and returns the lemma of the first word it
	 * produces; this assumes the parse yields at least one word.
	 */
	private String getLemma(FarsiParser rp, String word) throws IOException {

		rp.parse(word + ".");
		ArrayList<FarsiWord> ruWords = rp.getFarsiWords();
		return ruWords.get(0).getLemma();
	}
}
