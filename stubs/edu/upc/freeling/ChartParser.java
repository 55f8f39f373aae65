package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class ChartParser. Instead of a grammar (the grammar file the
 * caller names is not read) it chunks each tagged sentence by its tags into a shallow tree: a root
 * labelled with the start symbol "S", whose children are the chunks in sentence order, whose
 * children are the words (leaves labelled with the word's tag). Chunks: "sn" (determiners,
 * numerals, adjectives and nouns, or a pronoun; a determiner after a noun opens a new one),
 * "grup-sp" or "sp-de" (a preposition, then the noun phrase after it as an "sn" child holding its
 * words), "grup-verb" (consecutive verbs), "sadv" (adverbs), "neg" ("no"), "coord" (coordinating
 * conjunction), "conj-subord", "s-adj" (adjectives alone), "interj", "F-term" (sentence-final
 * marks), "Fc" (comma), "F-no-c" (other marks) and "s-unknown".
 */
public class ChartParser {
    static final String START_SYMBOL = "S";

    public ChartParser(String grammarFile) {
    }

    public String getStartSymbol() {
        return START_SYMBOL;
    }

    public void analyze(ListSentence ls) {
        for (Sentence s : ls.sentences) {
            TreeNode root = new TreeNode(new Node(START_SYMBOL, null));
            ArrayList<Word> words = s.words;
            int i = 0;
            while (i < words.size()) {
                Word w = words.get(i);
                char category = category(w);
                int end;
                String label;
                if (category == 'S') {
                    end = nounPhraseEnd(words, i + 1);
                    label = "de".equalsIgnoreCase(w.getLemma()) || "del".equalsIgnoreCase(w.getLemma()) ? "sp-de" : "grup-sp";
                } else if (category == 'D' || category == 'N' || category == 'Z' || category == 'P') {
                    end = nounPhraseEnd(words, i);
                    label = "sn";
                } else if (category == 'A') {
                    end = nounPhraseEnd(words, i);
                    label = "sn";
                    if (!holds(words, i, end, "NPZD")) {
                        label = "s-adj";
                    }
                } else if (category == 'V') {
                    end = i + 1;
                    while (end < words.size() && category(words.get(end)) == 'V') {
                        end++;
                    }
                    label = "grup-verb";
                } else if (category == 'R') {
                    end = i + 1;
                    if (w.getTag().startsWith("RN")) {
                        label = "neg";
                    } else {
                        while (end < words.size() && category(words.get(end)) == 'R'
                                && !words.get(end).getTag().startsWith("RN")) {
                            end++;
                        }
                        label = "sadv";
                    }
                } else if (category == 'C') {
                    end = i + 1;
                    label = w.getTag().startsWith("CC") ? "coord" : "conj-subord";
                } else if (category == 'F') {
                    end = i + 1;
                    String tag = w.getTag();
                    label = tag.equals("Fp") || tag.equals("Fit") || tag.equals("Fat") || tag.equals("Fs")
                            ? "F-term" : tag.equals("Fc") ? "Fc" : "F-no-c";
                } else if (category == 'I') {
                    end = i + 1;
                    label = "interj";
                } else {
                    end = i + 1;
                    label = "s-unknown";
                }
                TreeNode chunk = new TreeNode(new Node(label, null));
                TreeNode parent = chunk;
                for (int j = i; j < end; j++) {
                    parent.children.add(new TreeNode(new Node(words.get(j).getTag(), words.get(j))));
                    if (category == 'S' && j == i && end > i + 1) {
                        // the noun phrase after the preposition is an "sn" under the chunk
                        parent = new TreeNode(new Node("sn", null));
                        chunk.children.add(parent);
                    }
                }
                root.children.add(chunk);
                i = end;
            }
            s.parseTree = root;
        }
    }

    /** End (exclusive) of the noun phrase starting at from: it stops after a pronoun, and before a determiner that follows a noun. */
    private static int nounPhraseEnd(ArrayList<Word> words, int from) {
        int end = from;
        boolean nounSeen = false;
        while (end < words.size()) {
            char category = category(words.get(end));
            if (category == 'P') {
                if (end == from) {
                    end++;
                }
                break;
            }
            if (category == 'D' && nounSeen) {
                break;
            }
            if (category != 'D' && category != 'A' && category != 'N' && category != 'Z') {
                break;
            }
            nounSeen |= category == 'N' || category == 'Z';
            end++;
        }
        return end;
    }

    private static boolean holds(ArrayList<Word> words, int from, int to, String categories) {
        for (int i = from; i < to; i++) {
            if (categories.indexOf(category(words.get(i))) >= 0) {
                return true;
            }
        }
        return false;
    }

    static char category(Word w) {
        String tag = w.getTag();
        return tag == null || tag.isEmpty() ? ' ' : tag.charAt(0);
    }
}
