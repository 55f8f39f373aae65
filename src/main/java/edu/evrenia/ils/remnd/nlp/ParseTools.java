package edu.evrenia.ils.remnd.nlp;

import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The English parse tools: the token rules of spanish.ParseTools with the English tables (bad
 * nouns from the file the setting en_parsetools names), and the term lists of the target domain
 * for every language. Each list is a file, one term a line, named by a setting (en_topic_terms,
 * sp_topic_terms, ru_poverty_terms, fa_gd_verbs, ...); a list whose file is missing is empty.
 */
public class ParseTools extends edu.evrenia.ils.remnd.spanish.ParseTools {

	private static Wordnet wn;
	private static HashMap<String, ArrayList<String>> termLists = new HashMap<String, ArrayList<String>>();

	/**
	 * Loads the English tables; the term lists are read again on their next use.
	 */
	public static void initialize() {
		load(Settings.getValue("spanish_emotes"), Settings.getValue("en_parsetools"),
				new String[] { "of" },
				new String[] { "it", "that", "this", "which", "who", "whom", "what", "there" });
		synchronized (termLists) {
			termLists.clear();
		}
	}

	public static void setWN(Wordnet wordnet) {
		wn = wordnet;
	}

	/** The English terms of the target topic. */
	public static ArrayList<String> getTopicTerms() {
		return terms("en_topic_terms");
	}

	public static ArrayList<String> getENTargetTerms() {
		return terms("en_target_terms");
	}

	public static ArrayList<String> getENDomainTerms() {
		return terms("en_domain_terms");
	}

	public static ArrayList<String> getSPTopicTerms() {
		return terms("sp_topic_terms");
	}

	public static ArrayList<String> getspanishTopicRelatedTerms() {
		return terms("sp_topic_related_terms");
	}

	public static ArrayList<String> getESDomainTerms() {
		return terms("es_domain_terms");
	}

	public static ArrayList<String> getRUTopicTerms() {
		return terms("ru_topic_terms");
	}

	public static ArrayList<String> getRUSTopicRelatedTerms() {
		return terms("ru_topic_related_terms");
	}

	public static ArrayList<String> getRUPovertyTerms() {
		return terms("ru_poverty_terms");
	}

	public static ArrayList<String> getRUDomainTerms() {
		return terms("ru_domain_terms");
	}

	public static ArrayList<String> getFATopicTerms() {
		return terms("fa_topic_terms");
	}

	public static ArrayList<String> getFASTerms() {
		return terms("fa_s_terms");
	}

	public static ArrayList<String> getFADomainTerms() {
		return terms("fa_domain_terms");
	}

	/** Verbs that count as source-domain actions in Russian. */
	public static HashSet<String> getRUGdVerbs() {
		return new HashSet<String>(terms("ru_gd_verbs"));
	}

	public static HashSet<String> getFAGdVerbs() {
		return new HashSet<String>(terms("fa_gd_verbs"));
	}

	// a copy of the list the setting key names, read on first use
	private static ArrayList<String> terms(String key) {
		synchronized (termLists) {
			ArrayList<String> list = termLists.get(key);
			if (list == null) {
				list = new ArrayList<String>();
				String path = Settings.getValue(key);
				if (path == null || !new File(path).isFile()) {
					System.err.println("ParseTools: no term list for " + key + " (" + path + ")");
				} else {
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
						String line;
						while ((line = br.readLine()) != null) {
							line = line.trim();
							if (line.length() > 0 && !list.contains(line)) {
								list.add(line);
							}
						}
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				termLists.put(key, list);
			}
			return new ArrayList<String>(list);
		}
	}
}
