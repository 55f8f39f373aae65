package edu.upc.freeling;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for FreeLing's Java API class Tokenizer. Splits text into words, numbers and
 * punctuation marks, each with its character span. A final period stays on a known abbreviation
 * ("Sr.", "etc."), a single letter ("J.") or a dotted acronym ("EE.UU."), and is a token of its own
 * otherwise. The rules are built in; the tokenizer data file the caller names is not read.
 */
public class Tokenizer {
    private static final HashSet<String> ABBREVIATIONS = new HashSet<String>(Arrays.asList(
            "sr", "sra", "srta", "sres", "dr", "dra", "d", "dña", "ud", "uds", "vd", "vds", "etc",
            "pág", "núm", "art", "cap", "av", "avda", "prof", "gral", "lic", "ing", "cía",
            "mr", "mrs", "ms", "st", "jr", "vs", "inc", "ltd", "corp", "fig", "jan",
            "feb", "apr", "aug", "sept", "oct", "nov", "dec",
            "г", "гг", "т", "см", "ул", "им", "др", "проф"));

    private static final Pattern TOKEN = Pattern.compile(
            "(?:\\p{L}{1,3}\\.){2,}"                                   // dotted acronym: EE.UU.
            + "|\\p{N}+(?:[.,:/]\\p{N}+)*"                              // number: 3,5  1.000  12:30
            + "|[\\p{L}\\p{M}\\p{N}]+(?:[-'’][\\p{L}\\p{M}\\p{N}]+)*\\.?" // word, maybe a final dot
            + "|\\.\\.\\.|…"                                            // ellipsis
            + "|\\S");                                                  // any other mark

    public Tokenizer(String dataFile) {
    }

    public ListWord tokenize(String text) {
        ListWord result = new ListWord();
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            String token = m.group();
            int start = m.start();
            int end = m.end();
            if (token.length() > 1 && token.endsWith(".") && !isAcronym(token)) {
                String bare = token.substring(0, token.length() - 1);
                if (bare.length() > 1 && !ABBREVIATIONS.contains(bare.toLowerCase())) {
                    result.words.add(new Word(bare, start, end - 1));
                    result.words.add(new Word(".", end - 1, end));
                    continue;
                }
            }
            result.words.add(new Word(token, start, end));
        }
        return result;
    }

    private static boolean isAcronym(String token) {
        return token.indexOf('.') < token.length() - 1;
    }
}
