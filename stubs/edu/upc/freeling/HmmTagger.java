package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class HmmTagger. Picks one of each word's analyses from its
 * neighbours instead of a trained model (the tagger data file the caller names is not read): the
 * dictionary's first analysis is preferred, a noun or adjective after a determiner or preposition,
 * a determiner before a word that can be a noun or adjective, a pronoun before a word that can be
 * a verb, and a verb after a noun or pronoun.
 */
public class HmmTagger {
    public HmmTagger(String lang, String dataFile, boolean retokenize, long forceSelect) {
    }

    public void analyze(ListSentence ls) {
        for (Sentence s : ls.sentences) {
            String previousTag = null;
            for (int i = 0; i < s.words.size(); i++) {
                Word w = s.words.get(i);
                Word next = i + 1 < s.words.size() ? s.words.get(i + 1) : null;
                int best = 0;
                int bestScore = Integer.MIN_VALUE;
                for (int a = 0; a < w.analyses.size(); a++) {
                    int score = score(w.analyses.get(a)[1], a, previousTag, next);
                    if (score > bestScore) {
                        bestScore = score;
                        best = a;
                    }
                }
                w.selected = best;
                previousTag = w.getTag();
            }
        }
    }

    private static int score(String tag, int rank, String previousTag, Word next) {
        int score = -rank;
        char category = tag.charAt(0);
        char previous = previousTag == null ? ' ' : previousTag.charAt(0);
        if ((category == 'N' || category == 'A') && (previous == 'D' || previous == 'S')) {
            score += 2;
        }
        if (category == 'D' && next != null && canBe(next, "NA")) {
            score += 2;
        }
        if (category == 'P' && next != null && canBe(next, "V")) {
            score += 2;
        }
        if (category == 'V' && (previous == 'N' || previous == 'P')) {
            score += 2;
        }
        return score;
    }

    private static boolean canBe(Word w, String categories) {
        for (String[] analysis : w.analyses) {
            if (categories.indexOf(analysis[1].charAt(0)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
