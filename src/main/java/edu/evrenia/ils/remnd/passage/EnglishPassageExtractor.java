package edu.evrenia.ils.remnd.passage;

import edu.evrenia.ils.remnd.util.NPChunkerMod;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.Settings;
import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.Sentence;
import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.process.DocumentPreprocessor;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnglishPassageExtractor implements PassageExtraction {

	/**
	 * All paths are relative to the working directory.
	 */
	private static final String separator = System
			.getProperty("file.separator");
	private static final String dataFolderPath = System
			.getProperty("user.dir")
			+ separator
			+ "conf"
			+ separator
			+ "English"
			+ separator;

	private static final String inputFolderPath = System
			.getProperty("user.dir")
			+ separator
			+ "data"
			+ separator
			+ "english"
			+ separator
			+ "lexisnexis_Input"
			+ separator + "TXT" + separator;

	private static final String outputFolderPath = System.getProperty("user.dir")
			+ separator + "output" + separator + "english" + separator
			+ "lexisnexis_Output" + separator;

	private static final String targetTermPath = dataFolderPath
			+ "TargetTerms.txt";
	private static final String badNounPath = dataFolderPath + "BadNouns.txt";

	private static Map<String, String> targetTerms = null;
	private static Set<String> badNouns = null;
	private static MaxentTagger tagger = null;
	private static PorterStemmer pt = null;
	private static NPChunkerMod npc = null;
	private static int MAX_WORD_NUM = 100;
	private static int MAX_CHAR_NUM = 1000;

	static HashMap<String, ArrayList<QueryTerm>> firstTokens; // first stemmed token,
																// query terms starting with it

	public static void main(String[] args) {

		File folder = new File(inputFolderPath);
		// listFiles gives null when the input folder is missing; the loop then throws and the
		// catch below prints it. Any exception ends the whole run, so later files are not
		// processed.
		File[] listOfFiles = folder.listFiles();
		EnglishPassageExtractor pe = new EnglishPassageExtractor(
				targetTermPath, badNounPath);

		try {

			for (File f : listOfFiles) {
				if (f.isFile()) {
					System.out.println(f.getAbsolutePath());
					// Each input file gets <name>_pe.txt in the output folder, which must already
					// exist.
					File outputFile = new File(outputFolderPath + f.getName()
							+ "_pe.txt");
					BufferedReader br = new BufferedReader(new FileReader(f));
					List<String> doc = new ArrayList<String>();

					// Blank lines are dropped; every other line is stored trimmed.
					while (br.ready()) {
						String s = br.readLine().trim();
						if (s.length() < 1)
							continue;
						doc.add(s);
					}
					br.close();
					// One extractor, built once, serves all files.
					List<PassageGroup> matched = pe.extractPassagesFromList(doc);
					BufferedWriter bw = new BufferedWriter(new FileWriter(
							outputFile));
					for (PassageGroup pg : matched) {
						bw.write(pg + "\n");
					}
					bw.close();
				}
			}

		} catch (Exception e) {
			System.err.println(e);
		}
	}

	public EnglishPassageExtractor() {
		this(targetTermPath, badNounPath);
	}

	public EnglishPassageExtractor(String targetTermsList) {
		this(targetTermsList, badNounPath);
	}

	/**
	 * These fields are static, so each new instance replaces the tagger, chunker, stemmer, bad
	 * nouns and firstTokens for every other instance. The stemmer must exist before the term lists
	 * are loaded, because stemWord uses it.
	 */
	public EnglishPassageExtractor(String targetTermPath, String badNounPath) {
		tagger = new MaxentTagger(Settings.getValue("posEnglishModel"));
		npc = new NPChunkerMod();
		pt = new PorterStemmer();

		// This fills firstTokens; the map it returns is the static targetTerms as it was before
		// the call.
		targetTerms = populateTargetTermsKen(targetTermPath);
		badNouns = populateBadNouns(badNounPath);
	}

	@Override
	public List<PassageGroup> extractPassagesFromFile(String filePath) {
		DocumentPreprocessor dp = new DocumentPreprocessor(filePath,
				DocumentPreprocessor.DocType.Plain);
		List<List<HasWord>> doc = new ArrayList<List<HasWord>>();
		for (List<HasWord> sentence : dp) {
			doc.add(sentence);
		}
		return extractPassages(doc);
	}

	@Override
	public List<PassageGroup> extractPassagesFromString(String paragraph) {

		Reader sReader = new StringReader(paragraph);
		DocumentPreprocessor dp = new DocumentPreprocessor(sReader,
				DocumentPreprocessor.DocType.Plain);
		List<List<HasWord>> doc = new ArrayList<List<HasWord>>();
		for (List<HasWord> sentence : dp) {
			doc.add(sentence);
		}
		return extractPassages(doc);
	}

	@Override
	public List<PassageGroup> extractPassagesFromList(List<String> sentence) {

		List<List<HasWord>> doc = new ArrayList<List<HasWord>>();
		for (String s : sentence) {
			Reader sReader = new StringReader(s);
			// Each input line is tokenized on its own, so one line can yield several sentences but
			// no sentence spans two lines.
			doc.addAll(MaxentTagger.tokenizeText(sReader));
		}
		return extractPassages(doc);
	}

	private List<PassageGroup> extractPassages(List<List<HasWord>> doc) {

		List<PassageGroup> matched = new ArrayList<PassageGroup>();
		List<HasWord> lastTwo = null;
		List<HasWord> lastOne = null;
		List<HasWord> current = null;

		for (int i = 0; i < doc.size(); i++) {
			current = doc.get(i);

			// Sentences over MAX_WORD_NUM tokens or MAX_CHAR_NUM characters are skipped.
			if (!validateSentenceLength(current))
				continue;

			List<TaggedWord> tSentence = tagSentence(current);

			if (tSentence != null) {
				// Occurrence counts restart for every sentence, so tcOccurrence numbers the
				// matches within one sentence only: a term found three times gives 0, 1 and 2.
				initTargetTermHashMap();
				List<String> queryTerms = findMatchInSentenceKen(listToString(current));

				for (String q : queryTerms) {
					// Entries have the form term_query_phrase; from findMatchInSentenceKen the
					// first two parts are both the lowercased line from the target term file.
					String[] tokens = q.split("_");

					// getIndex returns the character offset of the next match at or after the
					// given offset, or -1. It also stores the words around that match as the
					// target concept context, which line 201 reads, so no other getIndex call may
					// run between them.
					int index = getIndex(tokens[1], listToString(current), 0);

					int tcoccurence = 0;
					// one passage group per occurrence of the term in the sentence
					while (index >= 0) {
						PassageGroup pg = new PassageGroup();
						pg.setCurrent(listToString(current));
						// The index is 1-based and counts every sentence in doc, skipped ones
						// included.
						pg.setIndex(i + 1);
						pg.setNextOne(listToString(getSentence(doc, i + 1)));
						pg.setNextTwo(listToString(getSentence(doc, i + 2)));
						pg.setPreviousOne(listToString(lastOne));
						pg.setPreviousTwo(listToString(lastTwo));
						pg.setTargetTerm(tokens[0]);
						pg.setSingleQueryTerm(tokens[1]);
						pg.setQueryTerm(tokens[2]);
						tcoccurence = checkTargetTermHashMap(tokens[0]);
						
						pg.setTcOccurrence(tcoccurence);
						
						pg.setTargetConceptContext(getTargetConceptContext());

						matched.add(pg);

						tcoccurence++;

						index = getIndex(tokens[1], listToString(current),
								index + 1);
						
					} // end of while
				} // end of for (String q : queryTerms)
				// Only sentences that passed the length check and were tagged become previous
				// sentences, while the next sentences at lines 190 and 191 are taken by position
				// in doc, skipped ones included.
				lastTwo = lastOne;
				lastOne = current;

			}

		} // end of for
		return matched;
	}

	private List<String> findMatchInSentence(String posStr) {

		List<String> queryTerms = new ArrayList<String>();

		List<String> nounPhrases = npc.chunkSentence(posStr, false);

		for (String np : nounPhrases) {
			np = removeBadNounPhrases(np);
			if (np.length() == 0) {
				continue;
			}

			// A phrase with no dash or underscore comes back as one element; more than one element
			// means it was split into parts.
			String[] newPhrases = NPcheckForPunctuation(np);
			if (newPhrases.length > 1) {
				for (int j = 0; j < newPhrases.length; j++) {
					ArrayList<String> tts = findMatchInNounPhrases(newPhrases[j].toLowerCase());

					// combines 'target concept' and 'query term'
					// will produce TC_QueryTerm_QueryWithPunctuationIntact
					if (tts == null) {
						continue;
					} else {
						String query = tts.get(0) + "_" + tts.get(1) + "_"
								+ newPhrases[j];
						if (!queryTerms.contains(query))
							queryTerms.add(query);
					}
				}
			} else {
				ArrayList<String> tts = findMatchInNounPhrases(np.toLowerCase());
				if (tts == null)
					continue;
				else {
					// one instance means 0th is TC and 1st is word
					if (tts.size() == 2) {
						String query = tts.get(0) + "_" + tts.get(1) + "_" + np;
						if (!queryTerms.contains(query))
							queryTerms.add(query);
					}
					// more than one instance, taken in pairs
					else if (tts.size() > 2) {
						// The list holds (term, words) pairs, so a size of 4 gives the pairs at
						// 0,1 and 2,3.
						for (int z = 0; z < (tts.size() / 2); z++) {
							String query = tts.get((z * 2)) + "_"
									+ tts.get((z * 2) + 1) + "_" + np;
							if (!queryTerms.contains(query))
								queryTerms.add(query);
						}
					}
				}
			}
		}

		return queryTerms;
	}

	// finds target terms in the sentence by matching stemmed tokens against firstTokens
	private List<String> findMatchInSentenceKen(String str) {
		
		HashMap<String, ArrayList<QueryTerm>> queries = firstTokens;
		List<String> queryTerms = new ArrayList<String>();
		String[] tokens = StringUtil.tokenize(str.toLowerCase());
		String[] nonStemmedTokens = StringUtil
				.tokenize(str.toLowerCase());
		int upbound = tokens.length;
		for (int j = 0; j < upbound; j++) {
			tokens[j] = stemWord(tokens[j]);
		}

		boolean found = false;
		// Both token arrays come from tokenizing the same lowercased text, so position iter is the
		// same word in each. The phrase takes as many unstemmed words from there as the original
		// query has space-separated words.
		for (int iter = 0; iter < upbound; iter++) {
			if (queries.containsKey(tokens[iter])) {
				ArrayList qs = (ArrayList) queries.get(tokens[iter]);
				String saveQuery = "";
				int qBound = qs.size();
				for (int k = 0; k < qBound; k++) {
					QueryTerm q = (QueryTerm) qs.get(k);
					found = q.match(tokens, iter);
					// Every QueryTerm sharing this first stem is tried at this position, and each
					// one that matches adds its own entry unless an earlier position gave one for
					// the same term: extractPassages finds all of a term's occurrences from one entry.
					if (found) {
						String nounPhrase = "";
						String[] concept = q
								.getOriginalQuery()
								.split(" ");
						Integer count = iter;
						for (int i = 0; i < concept.length; i++) {
							nounPhrase += " " + nonStemmedTokens[count];
							count++;
						}

						String query = q.getOriginalQuery() + "_"
								+ q.getOriginalQuery() + "_"
								+ nounPhrase.trim();
						if (!checkQueryTerm(queryTerms, q))
							queryTerms.add(query);
						found = false;
					}
				}
			}
		}

		return queryTerms;
	}

	private boolean checkQueryTerm(List<String> queryTermList, QueryTerm q) {
		boolean found = false;
		String[] queryToken = null;

		for (String query : queryTermList) {
			queryToken = query.split("_");
			if (queryToken[0].equals(q.getOriginalQuery())) {
				found = true;
			}
		}

		return found;
	}

	private String findMatchInNounPhrase(String nounPhrase) {

		String[] words = nounPhrase.split("\\s+");
		StringBuilder nps = new StringBuilder();
		nps.append(" ");
		for (int i = 0; i < words.length; i++) {
			nps.append(stemWord(words[i]) + " ");
		}

		String np = nps.toString();

		for (Map.Entry<String, String> e : targetTerms.entrySet()) {
			// The phrase is padded with spaces, so " " + key only matches where a word starts.
			// When several terms match, HashMap iteration order decides which one is returned.
			if (np.contains(" " + e.getKey())) {
				return e.getValue();
			} else if (np.startsWith(e.getKey() + " ")) {
				return e.getValue();
			}
		}

		return null;

	}

	private ArrayList findMatchInNounPhrases(String nounPhrase) {

		// the words of the noun phrase are stemmed and checked against the
		// target term list; every match adds the target term and the
		// matching original words to the returned list, so the list holds
		// pairs of (target term, words)

		String[] words = nounPhrase.split("\\s+");
		ArrayList<String> nps = new ArrayList<String>();

		for (int i = 0; i < words.length; i++) {
			nps.add(stemWord(words[i]));
		}

		ArrayList list = new ArrayList<String>();

		for (Map.Entry<String, String> e : targetTerms.entrySet()) {

			String word = "";
			// multiple words
			String[] key_terms = e.getKey().split("\\s+");

			if (key_terms.length < 2) {
				if (nps.contains(e.getKey())) {
					String value = e.getValue();
					word = words[nps.indexOf(e.getKey())];
					list.add(value);
					list.add(word);
				}

			} else {

				for (int j = 0; j < nps.size(); j++) {
					String np = nps.get(j);

					if (np.equals(key_terms[0])) {

						for (int k = j + 1; k < nps.size(); k++) {

							String np1 = nps.get(k);

							if (k != (key_terms.length - 1)) {
								if ((k - j) < key_terms.length
										&& !np1.equals(key_terms[k - j])) {
									break;
								}
							} else if (np1.equals(key_terms[k - j])) {
								StringBuffer wordb = new StringBuffer();
								for (int l = j; l < k + 1; l++)
									wordb.append(words[l] + " ");
								word = wordb.toString().trim();
								list.add(e.getValue());
								list.add(word);
								break;
							} else
								break;
						}
					}

				}
			}
		}
		// No match gives null rather than an empty list; callers test for null.
		if (list.isEmpty())
			list = null;
		return list;
	}

	private List<HasWord> getSentence(List<List<HasWord>> doc, int index) {

		List<HasWord> s = null;

		// Past either end of the document this gives null, and listToString passes null through,
		// so the first and last sentences get null neighbours.
		if (index < doc.size() && index >= 0) {
			s = doc.get(index);
		}

		return s;
	}

	private static Map<String, String> populateTargetTerms(
			String targetTermsPath) {
		Map<String, String> targetTerms = new HashMap<String, String>();

		try {
			BufferedReader br = new BufferedReader(new FileReader(
					targetTermsPath));
			while (br.ready()) {
				String s = br.readLine().trim();

				// A line "Heart  Attack" is keyed by the stems of "heart" and "attack" joined by
				// one space, and keeps "Heart  Attack" as its value.
				String[] words = s.toLowerCase().split("\\s+");
				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < words.length; i++) {
					sb.append(stemWord(words[i]));
					sb.append(" ");
				}
				// the stemmed term is the key, the line as read from the file
				// is the value
				targetTerms.put(sb.toString().trim(), s);
			}
			br.close();
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
		return targetTerms;
	}

	// fills firstTokens with the stemmed target terms, keyed by their first token
	private static Map<String, String> populateTargetTermsKen(
			String targetTermsPath) {

		firstTokens = new HashMap<String, ArrayList<QueryTerm>>();

		try {

			BufferedReader br = new BufferedReader(new FileReader(new File(
					targetTermsPath)));

			while (br.ready()) {
				// Lines are lowercased here, so the original queries, and the term parts of each
				// entry built from them, are lowercase.
				String s = br.readLine().trim().toLowerCase();

				String[] tokens = StringUtil.tokenize(s);

				int upbound = tokens.length;
				for (int i = 0; i < upbound; i++) {
					tokens[i] = stemWord(tokens[i]);
				}

				QueryTerm q = new QueryTerm(tokens);
				q.setOriginalQuery(s);

				// Terms sharing a first stem are kept in one list, in file order.
				if (!firstTokens.containsKey(tokens[0])) {
					ArrayList<QueryTerm> aq = new ArrayList<QueryTerm>();
					aq.add(q);
					firstTokens.put(tokens[0], aq);
				} else {
					ArrayList aq = firstTokens.get(tokens[0]);
					aq.add(q);
				}

			}

		} catch (Exception e) {
			// Any exception ends loading; the terms read so far stay in firstTokens.
			e.printStackTrace();
		}

		return targetTerms;
	}

	private static Set<String> populateBadNouns(String badNounPath) {
		Set<String> badNouns = new HashSet<String>();

		try {
			BufferedReader br = new BufferedReader(new FileReader(badNounPath));
			while (br.ready()) {
				String s = br.readLine().trim().toLowerCase();
				badNouns.add(s);
			}
			br.close();
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
		return badNouns;
	}

	private String removeBadNounPhrases(String np) {
		// drops every word that is in the bad nouns list
		// if the whole noun phrase is a bad noun, the result is blank
		String[] words = np.split("\\s+");
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < words.length; i++) {
			if (!badNouns.contains(words[i])) {
				sb.append(words[i]);
				sb.append(" ");
			}
		}

		// Bad nouns are lowercased when loaded, so a word only matches in lowercase, while the
		// whole phrase is compared after lowercasing. A phrase that is itself a bad noun yields an
		// empty string.
		if (badNouns.contains(np.toLowerCase())) {
			sb = new StringBuilder();
			sb.append(" ");
		}

		return sb.toString().trim();
	}

	private static String stemWord(String w) {
		if ((w.length() == 0))
			return w;

		String s = pt.stem(w);
		// A stemmer result of "Invalid term" means the word is kept as it is.
		if (s.equals("Invalid term"))
			return w;
		else
			return s;
	}

	private static String stemWords(String w) {

		if ((w.length() == 0)) {
			return w;
		}

		String[] words = w.split("\\s+");
		String s = "";
		String stemmedQuery = "";

		for (int i = 0; i < words.length; i++) {

			s = pt.stem(words[i]);

			if (s.equals("Invalid term")) {
				stemmedQuery += " " + words[i];
			} else {
				stemmedQuery += " " + s;
			}
		}

		stemmedQuery = stemmedQuery.trim();
		return stemmedQuery;
	}

	private static String listToString(List<? extends HasWord> list) {
		if (list == null)
			return null;
		else
			return listToString(list, true);
	}

	private static String listToString(List<? extends HasWord> list,
			boolean justValue) {
		if (list == null)
			return null;
		String ret = Sentence.listToString(list, justValue);
		// The tokenizer writes brackets as -LRB- and -RRB-; putting the literal brackets back
		// keeps the searched and written text close to the input.
		if ((ret.indexOf("-LRB-") > (-1)) || (ret.indexOf("-RRB-") > (-1))) {
			ret = ret.replaceAll("-LRB-", "(");
			ret = ret.replaceAll("-RRB-", ")");
		}
		return ret;
	}

	private boolean validateSentenceLength(List<? extends HasWord> sentence) {

		if (sentence.size() > MAX_WORD_NUM)
			return false;

		int count = 0;
		for (HasWord w : sentence) {
			// Characters are summed over the tokens without spaces, so "a", "bb", "ccc" count as
			// 6.
			count += w.word().length();
		}

		if (count > MAX_CHAR_NUM)
			return false;

		return true;
	}

	private List<TaggedWord> tagSentence(List<? extends HasWord> sentence) {
		try {
			// Throwable is caught so that any error inside the tagger, out-of-memory included,
			// only skips this sentence. The tagger is then rebuilt from the model for later
			// sentences.
			return tagger.tagSentence(sentence);
		} catch (Throwable t) {
			System.err.println("Stanford pos tagger failed. Sentence length: "
					+ sentence.size());
			System.err.println(listToString(sentence));

			try {
				tagger = new MaxentTagger(Settings.getValue("posEnglishModel"));
			} catch (Exception f) {
				System.err
						.println("F**K Stanford POS tagger!");
			}

			return null;
		}
	}

	/*
	 * Finds the character index of the (stemmed) query in the sentence,
	 * searching from fromIndex, and records the words around it as the
	 * target concept context.
	 */
	private int getIndex(String stemmerQuery, String s, int fromIndex) {
		int index = 0;
		String[] arrayOfWords = null;
		String stemmedWord = "";
		String[] stemQuery = null;

		boolean moreThanOneWord = false;
		boolean found = false;

		int before = 2;
		int after = 2;

		String[] qwords = null;

		String tcContext = "";

		// multi-word query
		if (stemmerQuery.contains(" ")) {
			stemQuery = stemmerQuery.split(" ");
			moreThanOneWord = true;
		}

		if (moreThanOneWord) {
			qwords = stemmerQuery.split("[ ]+");
			for (int j = 0; j < qwords.length; j++) {
				stemQuery[j] = pt.stem(qwords[j]);
			}
		} else {
			stemmerQuery = pt.stem(stemmerQuery);
		}

		// A search from a later offset splits only the rest of the sentence, but index starts at
		// fromIndex, so the result is still an offset in the whole sentence. An offset past the
		// end returns -1, which ends the caller's loop.
		if (fromIndex > 0) {
			index += fromIndex;
			if (index > s.length())
				return -1;
			String sub = s.substring(fromIndex);
			arrayOfWords = sub.split(" ");
		} else {
			arrayOfWords = s.split(" ");
		}

		for (int i = 0; i < arrayOfWords.length; i++) {
			stemmedWord = pt.stem(arrayOfWords[i]);

			if (!moreThanOneWord && stemmerQuery.equalsIgnoreCase(stemmedWord)) {
				found = true;

				// Two words on each side are taken when they exist; otherwise whatever exists is
				// used, and a "." after the term is left out. For "cat sat on mat" with the match
				// on "cat" the context is "cat sat on".
				if ((i - before) >= 0 && (i - 1) >= 0
						&& ((i + 1) < arrayOfWords.length)
						&& ((i + after) < arrayOfWords.length)) {
					tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1]
							+ " " + arrayOfWords[i] + " "
							+ arrayOfWords[i + 1] + " "
							+ arrayOfWords[i + 2];
				} else {
					String befores = "";
					String afters = "";

					for (int c = before; c > 0; c--) {
						if (i - c >= 0)
							befores += " " + arrayOfWords[i - c];
						if ((i + c) < arrayOfWords.length
								&& !arrayOfWords[i + c].equalsIgnoreCase("."))
							afters += " " + arrayOfWords[i + c];
					}
					if (befores != "")
						tcContext = befores.substring(1) + " ";
					tcContext = tcContext + arrayOfWords[i];
					if (afters != "")
						tcContext += " " + afters;

				}
				// Only the first match from fromIndex is reported; the caller finds later ones by
				// searching again one character further on.
				break;
			} else if (moreThanOneWord
					&& stemQuery[0].equalsIgnoreCase(stemmedWord)) {
				/*
				 * the first word of the query is in the sentence, now check
				 * whether the next words match as well
				 */
				found = true;
				
				if ( (i - 2) > 0 && (i - 1) > 0) {
					tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1]+ " " + 
							arrayOfWords[i];	
				} else {
					String befores = "";
					for (int c = before; c > 0; c--) {
						if (i - c >= 0)
							befores = arrayOfWords[i - c];
					}
					if (befores != "") tcContext = befores + " " + arrayOfWords[i];
					else tcContext = arrayOfWords[i];
				}

				// only if the whole query fits in the remaining words
				if ((i + (stemQuery.length - 1)) < arrayOfWords.length) {

					int indexW = i + 1, j = 1;
					// Now that we need to tie the words of NP up with the words
					// in sentence.
					while (indexW < arrayOfWords.length && j < stemQuery.length) {
						String tempWord = pt.stem(arrayOfWords[indexW]);
						if (stemQuery[j].equalsIgnoreCase(tempWord)) {
							tcContext = tcContext + " "
									+ arrayOfWords[indexW].trim();
							indexW++;
							j++;
						} else {
							found = false;
							tcContext = "";
							break;
						}
					}

					if (indexW >= arrayOfWords.length)
						found = false;

					if (found) {
						// add the words following the target concept
						if (indexW < arrayOfWords.length
								&& (indexW + 1) < arrayOfWords.length) {
							tcContext = tcContext + " "
									+ arrayOfWords[indexW] + " "
									+ arrayOfWords[indexW + 1];
						} else {
							String afters = "";
							for (int c = after - 1; c >= 0; c--) {
								if ((indexW + c) < arrayOfWords.length
										&& !arrayOfWords[indexW + c]
												.equalsIgnoreCase("."))
									afters += arrayOfWords[indexW + c];
							}
							if (afters != "")
								tcContext = tcContext + " " + afters;
						}

						break;
					}
				} else {
					found = false;
				}
			}

			// Offsets count each word's length plus one space, so in "a cat sat" a match on "cat"
			// returns 2.
			index += arrayOfWords[i].length() + 1;
		}

		// The context is stored on every call, found or not.
		setTargetConceptContext(tcContext);

		return found ? index : -1;
	}

	/*
	 * drops single-character tokens such as punctuation from the context
	 */
	public void setTargetConceptContext(String s) {

		String[] parts = null;
		String tcBuilding = "";
		// A context with no space in it, such as a single word, leaves the stored context empty.
		if (s.contains(" ")) {
			parts = s.split(" ");
		}

		if (parts != null) {
			for (String p : parts) {
				// Every one-character token is dropped, not just the listed punctuation.
				if (p.length() == 1) {
					if (p.equalsIgnoreCase(",") || p.equalsIgnoreCase(":")
							|| p.equalsIgnoreCase(";") || p.equalsIgnoreCase("'")
							|| p.equalsIgnoreCase(".") || p.equalsIgnoreCase("\"")
							|| p.equalsIgnoreCase("`")) {
						continue;
					}
				} else
					tcBuilding += " " + p;
			}
			tcBuilding = tcBuilding.substring(1);
		}
		this.targetConceptContext = tcBuilding;
	}

	public String getTargetConceptContext() {
		return this.targetConceptContext;
	}

	private String targetConceptContext = "";
	private HashMap<String, Integer> targetTermHM = null;

	public void initTargetTermHashMap() {

		if (targetTermHM == null)
			targetTermHM = new HashMap<String, Integer>();
		else
			targetTermHM.clear();

	}

	public int checkTargetTermHashMap(String targetTerm) {

		// The first call for a term after initTargetTermHashMap returns 0 and each later call one
		// more. initTargetTermHashMap must run first, since the map starts as null.
		if (targetTermHM.containsKey(targetTerm)) {
			int tcOccurrence = (int) targetTermHM.get(targetTerm);
			tcOccurrence++;
			targetTermHM.remove(targetTerm);
			targetTermHM.put(targetTerm, (Integer) tcOccurrence);

			return tcOccurrence;
		} else {
			targetTermHM.put(targetTerm, 0);

			return 0;
		}

	}

	/*
	 * splits words on dashes and underscores
	 */
	public String checkForPunctuation(String sentence) {
		String[] results = null;
		String[] words = sentence.split(" ");
		String newSentence = "";
		boolean firstWord = true;
		ArrayList<String> arrayOfWords = new ArrayList<String>();
		int count = 0;

		for (String word : words) {
			if (word.contains("-")) {
				// A word with both a dash and an underscore is split on dashes only, so
				// "low-fat_milk" becomes "low fat_milk".
				results = word.split("-");

				for (int i = 0; i < results.length; i++) {
					arrayOfWords.add(count + i, results[i]);
					if (firstWord) {
						newSentence = results[i];
						firstWord = false;
					} else {
						newSentence += " " + results[i];
					}
				}
				count = count + results.length - 1; // we need this here so when
													// we inc the count, it will
													// be correct
				results = null;
			} else if (word.contains("_")) {
				results = word.split("_");
				for (int i = 0; i < results.length; i++) {
					arrayOfWords.add(count + i, results[i]);
					if (firstWord) {
						newSentence = results[i];
						firstWord = false;
					} else {
						newSentence += " " + results[i];
					}
				}
				count = count + results.length - 1; // we need this here so when
													// we inc the count, it will
													// be correct
				results = null;
			} else {
				arrayOfWords.add(count, word);
				if (firstWord) {
					newSentence = word;
					firstWord = false;
				} else {
					newSentence += " " + word;
				}
			}
			count++;
		}

		return newSentence;
	}

	/*
	 * splits dashed or underscored words of the noun phrase and returns one
	 * phrase per part
	 */
	public String[] NPcheckForPunctuation(String nounPhrase) {
		String[] results = null;
		String[] words = nounPhrase.split(" ");
		ArrayList<String> arrayOfWords = new ArrayList<String>();
		String newSentence = "";
		boolean firstWord = true;

		arrayOfWords = new ArrayList<String>();
		int count = 0;

		String[] groups = null;
		String remaining = "";
		// For "red blood-cell count" the result is "red blood count" and "red cell count": each
		// part of the split word becomes its own phrase, and later words are added to all of them.
		for (String word : words) {
			if (word.contains("-")) {

				results = word.split("-");
				remaining = newSentence;
				groups = new String[results.length];

				for (int i = 0; i < results.length; i++) {
					arrayOfWords.add(count + i, results[i]);
					if (firstWord) {
						newSentence = results[i];
						groups[i] = remaining;

					} else {
						newSentence += " " + results[i];
						groups[i] = remaining + " " + results[i];
					}
				}
				if (firstWord)
					firstWord = false;

				count = count + results.length - 1; // we need this here so when
													// we inc the count, it will
													// be correct
				results = null;
			} else if (word.contains("_")) {

				results = word.split("_");
				remaining = newSentence;
				groups = new String[results.length];

				for (int i = 0; i < results.length; i++) {
					arrayOfWords.add(count + i, results[i]);
					if (firstWord) {
						newSentence = results[i];
						groups[i] = remaining;
					} else {
						newSentence += " " + results[i];
						groups[i] = remaining + " " + results[i];
					}
				}
				if (firstWord)
					firstWord = false;

				count = count + results.length - 1; // we need this here so when
													// we inc the count, it will
													// be correct
				results = null;
			} else {
				arrayOfWords.add(count, word);
				if (firstWord) {
					newSentence = word;
					firstWord = false;
				} else {
					newSentence += " " + word;
				}
				if (groups != null)
					for (int j = 0; j < groups.length; j++) {
						groups[j] = groups[j] + " " + word;
					}
			}

			count++;
		}

		// Without any dashed or underscored word, the whole phrase is the only group.
		if (groups == null) {
			groups = new String[1];
			groups[0] = newSentence;
		}
		return groups;
	}
}
