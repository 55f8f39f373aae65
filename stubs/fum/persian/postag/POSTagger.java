/*
 * Sets "category" on each Token of the set annotationSet gives, using tables that init fills from
 * the lexicon, so init has to run before execute. The code tries the whole word first, then the
 * number or punctuation tag for Tokens of that kind, and only after that the starts and endings,
 * longest first. With no default line, an unmatched Token gets "UNK".
 */
package fum.persian.postag;

import fum.persian.PersianAnalyser;
import gate.Annotation;
import gate.AnnotationSet;
import gate.Resource;
import gate.creole.ExecutionException;
import gate.creole.ResourceInstantiationException;
import gate.creole.metadata.CreoleParameter;
import gate.creole.metadata.CreoleResource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Lang_Persian plugin's part-of-speech tagger (the plugin is not served by any
 * registry). Sets the "category" feature of each Token from a plain-text lexicon, the same one the
 * hunpos-tag stand-in reads (lines kind TAB form TAB tag, kind one of word, prefix, suffix, number,
 * punct, default): a known word, else the longest known start, else the longest known ending, else
 * the number, punctuation or default tag.
 */
@CreoleResource(name = "Persian POS Tagger (stand-in)", comment = "Stand-in for the Lang_Persian POS tagger")
public class POSTagger extends PersianAnalyser {

	private static final long serialVersionUID = 1L;

	private String lexiconPath;
	private Map<String, String> words = new HashMap<String, String>();
	private List<String[]> prefixes = new ArrayList<String[]>();
	private List<String[]> suffixes = new ArrayList<String[]>();
	private Map<String, String> special = new HashMap<String, String>();

	@CreoleParameter(comment = "lexicon file, relative to the working directory", defaultValue = "langfiles/farsi/model")
	public void setLexiconPath(String lexiconPath) {
		this.lexiconPath = lexiconPath;
	}

	public String getLexiconPath() {
		return lexiconPath;
	}

	@Override
	public Resource init() throws ResourceInstantiationException {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(lexiconPath), StandardCharsets.UTF_8))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\t");
				if (fields.length < 3) {
					throw new ResourceInstantiationException("bad lexicon line in " + lexiconPath + ": " + line);
				}
				if (fields[0].equals("word")) {
					words.put(fields[1].toLowerCase(), fields[2]);
				} else if (fields[0].equals("prefix")) {
					prefixes.add(new String[] {fields[1], fields[2]});
				} else if (fields[0].equals("suffix")) {
					suffixes.add(new String[] {fields[1], fields[2]});
				} else {
					special.put(fields[0], fields[2]);
				}
			}
		} catch (IOException e) {
			throw new ResourceInstantiationException(e);
		}
		prefixes.sort((a, b) -> b[0].length() - a[0].length());
		suffixes.sort((a, b) -> b[0].length() - a[0].length());
		return this;
	}

	@Override
	public void execute() throws ExecutionException {
		AnnotationSet set = annotationSet();
		for (Annotation token : set.get("Token")) {
			String string = (String) token.getFeatures().get("string");
			if (string != null) {
				token.getFeatures().put("category", tag(string, (String) token.getFeatures().get("kind")));
			}
		}
	}

	private String tag(String string, String kind) {
		String form = string.toLowerCase();
		if (words.containsKey(form)) {
			return words.get(form);
		}
		if ("number".equals(kind) && special.containsKey("number")) {
			return special.get("number");
		}
		if ("punctuation".equals(kind) && special.containsKey("punct")) {
			return special.get("punct");
		}
		for (String[] prefix : prefixes) {
			if (form.length() > prefix[0].length() && form.startsWith(prefix[0])) {
				return prefix[1];
			}
		}
		for (String[] suffix : suffixes) {
			if (form.length() > suffix[0].length() && form.endsWith(suffix[0])) {
				return suffix[1];
			}
		}
		return special.containsKey("default") ? special.get("default") : "UNK";
	}
}
