/*
 * Fills each word of every sentence with (lemma, tag) analyses from built-in rules and the
 * dictionary file alone; FreeLing's Maco instead reads each module's data file, and this stub
 * ignores the punctuation, suffix and probability files set in MacoOptions.
 */
package edu.upc.freeling;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for FreeLing's Java API class Maco, the morphological analyser. It gives every word its
 * possible (lemma, tag) analyses with EAGLES tags, from the first module that knows it:
 * punctuation (Fp, Fc, ...), numbers (Z), the dictionary file (one form a line: "form lemma tag
 * [lemma tag ...]", the likeliest analysis first; looked up in lower case), proper nouns
 * (capitalised words the dictionary lacks: NP00000), Spanish suffixes (-mente RG, -ar/-er/-ir
 * VMN0000, -ción/-dad/... NCFS000) and, last, the probability module's guess: a common noun,
 * plural when it ends in -s. A missing dictionary file fails construction.
 */
public class Maco {
    /**
     * This is a fixed table, whereas FreeLing reads punctuation tags from the punctuation data
     * file.
     */
    private static final HashMap<String, String> PUNCTUATION = new HashMap<String, String>();
    static {
        String[][] marks = {{".", "Fp"}, {",", "Fc"}, {";", "Fx"}, {":", "Fd"}, {"...", "Fs"},
                {"…", "Fs"}, {"?", "Fit"}, {"¿", "Fia"}, {"!", "Fat"}, {"¡", "Faa"}, {"(", "Fpa"},
                {")", "Fpt"}, {"[", "Fca"}, {"]", "Fct"}, {"{", "Fla"}, {"}", "Flt"}, {"\"", "Fe"},
                {"'", "Fe"}, {"«", "Fra"}, {"»", "Frc"}, {"“", "Fra"}, {"”", "Frc"}, {"-", "Fg"},
                {"–", "Fg"}, {"—", "Fg"}, {"/", "Fh"}, {"%", "Ft"}};
        for (String[] mark : marks) {
            PUNCTUATION.put(mark[0], mark[1]);
        }
    }

    private final MacoOptions options;
    private final HashMap<String, ArrayList<String[]>> dictionary = new HashMap<String, ArrayList<String[]>>();

    public Maco(MacoOptions options) {
        this.options = options;
        if (options.dictionary && options.dictionaryFile != null && !options.dictionaryFile.isEmpty()) {
            loadDictionary(options.dictionaryFile);
        }
    }

    private void loadDictionary(String file) {
        try (BufferedReader br = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 3 || fields[0].startsWith("#")) {
                    continue;
                }
                ArrayList<String[]> analyses = new ArrayList<String[]>();
                for (int i = 1; i + 1 < fields.length; i += 2) {
                    analyses.add(new String[] {fields[i], fields[i + 1]});
                }
                dictionary.put(fields[0].toLowerCase(), analyses);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read dictionary " + file, e);
        }
    }

    public void analyze(ListSentence ls) {
        for (Sentence s : ls.sentences) {
            for (Word w : s.words) {
                w.analyses.clear();
                w.selected = 0;
                analyzeWord(w);
            }
        }
    }

    private void analyzeWord(Word w) {
        String form = w.getForm();
        String lower = form.toLowerCase();
        if (options.punctuation && PUNCTUATION.containsKey(form)) {
            w.analyses.add(new String[] {form, PUNCTUATION.get(form)});
        } else if (options.punctuation && !Character.isLetterOrDigit(form.codePointAt(0))) {
            w.analyses.add(new String[] {form, "Fz"});
        } else if (options.numbers && form.matches("\\p{N}+(?:[.,:/]\\p{N}+)*")) {
            w.analyses.add(new String[] {form, "Z"});
        } else if (options.dictionary && dictionary.containsKey(lower)) {
            for (String[] analysis : dictionary.get(lower)) {
                w.analyses.add(analysis.clone());
            }
        } else if (options.properNouns && Character.isUpperCase(form.codePointAt(0))) {
            w.analyses.add(new String[] {form, "NP00000"});
        } else if (options.suffixes && "es".equals(options.lang) && guessSpanishSuffix(w, lower)) {
            return;
        } else if (options.probabilities) {
            if (lower.length() > 2 && lower.endsWith("es") && !isVowel(lower.charAt(lower.length() - 3))) {
                w.analyses.add(new String[] {lower.substring(0, lower.length() - 2), "NCMP000"});
            } else if (lower.length() > 2 && lower.endsWith("s")) {
                w.analyses.add(new String[] {lower.substring(0, lower.length() - 1), "NCMP000"});
            } else {
                w.analyses.add(new String[] {lower, "NCMS000"});
            }
        }
    }

    /**
     * These rules are hard-coded for Spanish, whereas FreeLing's suffix module applies the rules
     * of its suffixes data file.
     */
    private static boolean guessSpanishSuffix(Word w, String lower) {
        if (lower.endsWith("mente") && lower.length() > 6) {
            w.analyses.add(new String[] {lower, "RG"});
        } else if (lower.matches(".+(ción|sión|dad|tad|tud|eza|ncia)")) {
            w.analyses.add(new String[] {lower, "NCFS000"});
        } else if (lower.matches(".+(ciones|siones|dades|tades|tudes|ezas|ncias)")) {
            String lemma = lower.matches(".+(ezas|ncias)") ? lower.substring(0, lower.length() - 1)
                    : lower.substring(0, lower.length() - 2).replaceAll("(c|s)ion$", "$1ión");
            w.analyses.add(new String[] {lemma, "NCFP000"});
        } else if (lower.matches(".{2,}(ar|er|ir)")) {
            w.analyses.add(new String[] {lower, "VMN0000"});
        } else if (lower.matches(".{2,}(ando|iendo)")) {
            w.analyses.add(new String[] {lower.replaceAll("(ando)$", "ar").replaceAll("(iendo)$", "er"), "VMG0000"});
        } else {
            return false;
        }
        return true;
    }

    private static boolean isVowel(char c) {
        return "aeiouáéíóú".indexOf(c) >= 0;
    }
}
