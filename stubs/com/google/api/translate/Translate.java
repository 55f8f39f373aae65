package com.google.api.translate;

import com.google.api.GoogleAPIException;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Translate Java client's Translate (the service cannot be reached here).
 * Translates word by word, offline, from the bilingual word list lib/translate/bilingual.txt
 * (relative to the working directory): one entry a line, tab-separated "from to source target"
 * with language codes (es, ru, fa, en), "#" starting a comment; an entry also serves the opposite
 * direction for a word that direction has no entry of its own for. The text is split at white space; at each
 * position the longest run of words (up to four) that the list holds is replaced, matched without
 * regard to case and to punctuation around it; words the list lacks stay as they are. The list is
 * read on first use; when it cannot be read, execute throws GoogleAPIException.
 */
public class Translate {
    public static final Translate DEFAULT = new Translate();

    static final String WORD_LIST = "lib/translate/bilingual.txt";
    private static final int LONGEST_PHRASE = 4;
    private static final Pattern EDGES = Pattern.compile("^(\\P{L}*)(.*?)(\\P{L}*)$");

    private HashMap<String, HashMap<String, String>> entries = null;

    public String execute(String text, Language from, Language to) throws GoogleAPIException {
        if (from == to) {
            return text;
        }
        HashMap<String, String> words = wordList().get(from.code + ">" + to.code);
        if (words == null) {
            words = new HashMap<String, String>();
        }
        String[] tokens = text.trim().split("\\s+");
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < tokens.length) {
            int length = Math.min(LONGEST_PHRASE, tokens.length - i);
            String translation = null;
            for (; length > 0; length--) {
                StringBuilder phrase = new StringBuilder();
                for (int j = i; j < i + length; j++) {
                    phrase.append(j > i ? " " : "").append(tokens[j]);
                }
                Matcher m = EDGES.matcher(phrase);
                m.matches();
                String target = words.get(m.group(2).toLowerCase());
                if (target != null) {
                    translation = m.group(1) + target + m.group(3);
                    break;
                }
            }
            if (translation == null) {
                translation = tokens[i];
                length = 1;
            }
            result.append(result.length() > 0 ? " " : "").append(translation);
            i += length;
        }
        return result.toString();
    }

    private synchronized HashMap<String, HashMap<String, String>> wordList() throws GoogleAPIException {
        if (entries != null) {
            return entries;
        }
        HashMap<String, HashMap<String, String>> direct = new HashMap<String, HashMap<String, String>>();
        HashMap<String, HashMap<String, String>> reverse = new HashMap<String, HashMap<String, String>>();
        try (BufferedReader br = Files.newBufferedReader(Paths.get(WORD_LIST), StandardCharsets.UTF_8)) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] fields = line.split("\t");
                if (line.startsWith("#") || fields.length < 4) {
                    continue;
                }
                String source = fields[2].trim().toLowerCase();
                String target = fields[3].trim();
                put(direct, fields[0].trim() + ">" + fields[1].trim(), source, target);
                put(reverse, fields[1].trim() + ">" + fields[0].trim(), target.toLowerCase(), fields[2].trim());
            }
        } catch (IOException e) {
            throw new GoogleAPIException("cannot read the word list " + WORD_LIST, e);
        }
        for (String pair : reverse.keySet()) {
            for (String source : reverse.get(pair).keySet()) {
                if (!direct.containsKey(pair) || !direct.get(pair).containsKey(source)) {
                    put(direct, pair, source, reverse.get(pair).get(source));
                }
            }
        }
        entries = direct;
        return entries;
    }

    private static void put(HashMap<String, HashMap<String, String>> map, String pair, String source, String target) {
        if (!map.containsKey(pair)) {
            map.put(pair, new HashMap<String, String>());
        }
        if (!map.get(pair).containsKey(source)) {
            map.get(pair).put(source, target);
        }
    }
}
