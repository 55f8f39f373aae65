package edu.evrenia.ils.remnd.util;

import java.util.Locale;

/**
 * The Porter stemming algorithm for English words (M.F. Porter, "An algorithm for suffix
 * stripping", 1980). stem() takes one word; for a term it cannot stem (empty, or holding anything
 * but letters, such as a space, a digit or punctuation) it returns "Invalid term".
 */
public class PorterStemmer {

    public static final String INVALID_TERM = "Invalid term";

    private static final String[][] STEP2 = {
        {"ational", "ate"}, {"tional", "tion"}, {"enci", "ence"}, {"anci", "ance"}, {"izer", "ize"},
        {"abli", "able"}, {"alli", "al"}, {"entli", "ent"}, {"eli", "e"}, {"ousli", "ous"},
        {"ization", "ize"}, {"ation", "ate"}, {"ator", "ate"}, {"alism", "al"}, {"iveness", "ive"},
        {"fulness", "ful"}, {"ousness", "ous"}, {"aliti", "al"}, {"iviti", "ive"}, {"biliti", "ble"}
    };

    private static final String[][] STEP3 = {
        {"icate", "ic"}, {"ative", ""}, {"alize", "al"}, {"iciti", "ic"}, {"ical", "ic"}, {"ful", ""},
        {"ness", ""}
    };

    private static final String[] STEP4 = {
        "al", "ance", "ence", "er", "ic", "able", "ible", "ant", "ement", "ment", "ent", "ion", "ou",
        "ism", "ate", "iti", "ous", "ive", "ize"
    };

    // The stem of the word, in lower case.
    public String stem(String term) {
        if (term == null || term.isEmpty()) {
            return INVALID_TERM;
        }
        for (int i = 0; i < term.length(); i++) {
            if (!Character.isLetter(term.charAt(i))) {
                return INVALID_TERM;
            }
        }
        String w = term.toLowerCase(Locale.ROOT);
        // Words of one or two letters are left as they are.
        if (w.length() <= 2) {
            return w;
        }
        w = step1a(w);
        w = step1b(w);
        w = step1c(w);
        w = replaceFirstMatch(w, STEP2, 0);
        w = replaceFirstMatch(w, STEP3, 0);
        w = step4(w);
        w = step5(w);
        return w;
    }

    private String step1a(String w) {
        if (w.endsWith("sses") || w.endsWith("ies")) {
            return w.substring(0, w.length() - 2);
        }
        if (w.endsWith("ss")) {
            return w;
        }
        if (w.endsWith("s")) {
            return w.substring(0, w.length() - 1);
        }
        return w;
    }

    private String step1b(String w) {
        if (w.endsWith("eed")) {
            String stem = w.substring(0, w.length() - 3);
            return measure(stem) > 0 ? stem + "ee" : w;
        }
        String stem = null;
        if (w.endsWith("ed")) {
            stem = w.substring(0, w.length() - 2);
        } else if (w.endsWith("ing")) {
            stem = w.substring(0, w.length() - 3);
        }
        if (stem == null || !containsVowel(stem)) {
            return w;
        }
        if (stem.endsWith("at") || stem.endsWith("bl") || stem.endsWith("iz")) {
            return stem + "e";
        }
        if (endsWithDoubleConsonant(stem)) {
            char last = stem.charAt(stem.length() - 1);
            if (last != 'l' && last != 's' && last != 'z') {
                return stem.substring(0, stem.length() - 1);
            }
            return stem;
        }
        if (measure(stem) == 1 && endsCvc(stem)) {
            return stem + "e";
        }
        return stem;
    }

    private String step1c(String w) {
        if (w.endsWith("y") && containsVowel(w.substring(0, w.length() - 1))) {
            return w.substring(0, w.length() - 1) + "i";
        }
        return w;
    }

    // The rule with the longest suffix the word ends with applies if the stem's measure exceeds
    // minMeasure; the lists give a longer suffix before any suffix it ends with (ational, tional),
    // so the first match is the longest.
    private String replaceFirstMatch(String w, String[][] rules, int minMeasure) {
        for (String[] rule : rules) {
            if (w.endsWith(rule[0])) {
                String stem = w.substring(0, w.length() - rule[0].length());
                return measure(stem) > minMeasure ? stem + rule[1] : w;
            }
        }
        return w;
    }

    private String step4(String w) {
        String suffix = null;
        for (String s : STEP4) {
            if (w.endsWith(s) && (suffix == null || s.length() > suffix.length())) {
                suffix = s;
            }
        }
        if (suffix == null) {
            return w;
        }
        String stem = w.substring(0, w.length() - suffix.length());
        if (measure(stem) <= 1) {
            return w;
        }
        if (suffix.equals("ion") && !(stem.endsWith("s") || stem.endsWith("t"))) {
            return w;
        }
        return stem;
    }

    private String step5(String w) {
        if (w.endsWith("e")) {
            String stem = w.substring(0, w.length() - 1);
            int m = measure(stem);
            if (m > 1 || (m == 1 && !endsCvc(stem))) {
                w = stem;
            }
        }
        if (w.endsWith("ll") && measure(w) > 1) {
            w = w.substring(0, w.length() - 1);
        }
        return w;
    }

    // A consonant is a letter other than a, e, i, o, u, and other than y after a consonant.
    private boolean isConsonant(String w, int i) {
        switch (w.charAt(i)) {
            case 'a': case 'e': case 'i': case 'o': case 'u':
                return false;
            case 'y':
                return i == 0 || !isConsonant(w, i - 1);
            default:
                return true;
        }
    }

    // m in [C](VC)^m[V]: the number of vowel-consonant sequences.
    private int measure(String w) {
        int m = 0;
        boolean inVowels = false;
        for (int i = 0; i < w.length(); i++) {
            if (isConsonant(w, i)) {
                if (inVowels) {
                    m++;
                }
                inVowels = false;
            } else {
                inVowels = true;
            }
        }
        return m;
    }

    private boolean containsVowel(String w) {
        for (int i = 0; i < w.length(); i++) {
            if (!isConsonant(w, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean endsWithDoubleConsonant(String w) {
        int n = w.length();
        return n >= 2 && w.charAt(n - 1) == w.charAt(n - 2) && isConsonant(w, n - 1);
    }

    // Consonant-vowel-consonant at the end, the last consonant not w, x or y.
    private boolean endsCvc(String w) {
        int n = w.length();
        if (n < 3 || !isConsonant(w, n - 1) || isConsonant(w, n - 2) || !isConsonant(w, n - 3)) {
            return false;
        }
        char last = w.charAt(n - 1);
        return last != 'w' && last != 'x' && last != 'y';
    }
}
