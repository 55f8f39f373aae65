package fum.persian.stemmer;

import fum.persian.PersianAnalyser;
import gate.Annotation;
import gate.AnnotationSet;
import gate.creole.ExecutionException;
import gate.creole.metadata.CreoleResource;

/**
 * Stand-in for the Lang_Persian plugin's stemmer (the plugin is not served by any registry). Sets
 * the "stem" feature of each word Token: Arabic kaf and yeh become the Persian letters, short
 * vowels and tatweel go, a suffix joined by the zero-width non-joiner (plural, possessive,
 * comparative) is dropped, and so is a plural ending ها/های or a superlative ترین joined directly,
 * when at least two letters remain.
 */
@CreoleResource(name = "Persian Stemmer (stand-in)", comment = "Stand-in for the Lang_Persian stemmer")
public class Stemmer extends PersianAnalyser {

	private static final long serialVersionUID = 1L;

	private static final String ZWNJ = "\u200C";
	private static final String[] JOINED_SUFFIXES = {"هایی", "هایش", "های", "ها", "ترین", "تر", "ات", "اش", "ام",
			"مان", "تان", "شان", "ای", "ی"};
	private static final String[] PLAIN_SUFFIXES = {"هایی", "هایش", "های", "ها", "ترین"};

	@Override
	public void execute() throws ExecutionException {
		AnnotationSet set = annotationSet();
		for (Annotation token : set.get("Token")) {
			String string = (String) token.getFeatures().get("string");
			if (string != null && "word".equals(token.getFeatures().get("kind"))) {
				token.getFeatures().put("stem", stem(string));
			}
		}
	}

	static String stem(String word) {
		String w = word.replace('\u0643', '\u06A9').replace('\u064A', '\u06CC').replace('\u0649', '\u06CC')
				.replaceAll("[\u064B-\u0652\u0640]", "");
		int joiner = w.indexOf(ZWNJ);
		if (joiner > 0) {
			String tail = w.substring(joiner + 1).replace(ZWNJ, "");
			for (String suffix : JOINED_SUFFIXES) {
				if (tail.equals(suffix)) {
					return w.substring(0, joiner);
				}
			}
			return w;
		}
		for (String suffix : PLAIN_SUFFIXES) {
			if (w.endsWith(suffix) && w.length() - suffix.length() >= 2) {
				return w.substring(0, w.length() - suffix.length());
			}
		}
		return w;
	}
}
