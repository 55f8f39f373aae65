package edu.upc.freeling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Stand-in for FreeLing's Java API class Splitter. A sentence ends after a token ".", "?", "!",
 * "..." or "…", together with any closing quotes or brackets right after it. Without flush, the
 * words after the last sentence end wait for the next call; with flush they form a last sentence.
 * The rules are built in; the splitter data file the caller names is not read.
 */
public class Splitter {
    private static final HashSet<String> ENDS = new HashSet<String>(Arrays.asList(
            ".", "?", "!", "...", "…"));
    private static final HashSet<String> CLOSERS = new HashSet<String>(Arrays.asList(
            ")", "]", "}", "\"", "'", "»", "”", "’"));

    private final ArrayList<Word> pending = new ArrayList<Word>();

    public Splitter(String dataFile) {
    }

    public ListSentence split(ListWord words, boolean flush) {
        ListSentence result = new ListSentence();
        pending.addAll(words.words);
        int start = 0;
        int i = 0;
        while (i < pending.size()) {
            if (ENDS.contains(pending.get(i).getForm())) {
                i++;
                while (i < pending.size() && (ENDS.contains(pending.get(i).getForm())
                        || CLOSERS.contains(pending.get(i).getForm()))) {
                    i++;
                }
                addSentence(result, start, i);
                start = i;
            } else {
                i++;
            }
        }
        if (flush && start < pending.size()) {
            addSentence(result, start, pending.size());
            start = pending.size();
        }
        pending.subList(0, start).clear();
        return result;
    }

    private void addSentence(ListSentence result, int from, int to) {
        Sentence s = new Sentence();
        s.words.addAll(pending.subList(from, to));
        result.sentences.add(s);
    }
}
