package opennlp.tools.lang.english;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for OpenNLP 1.4's English SentenceDetector (that release is not served by any
 * registry). Instead of a trained maximum-entropy model, the "model" file is a list of
 * abbreviations, one a line with its final period ("Mr.", "etc."), gzipped when its name ends in
 * ".gz"; lines starting with "#" are comments. A missing model file fails construction.
 *
 * A sentence ends at ".", "?", "!" or "…" (a run of them counts as one), with any closing quotes or
 * brackets after it, when white space or the end of the text follows; a period does not end one
 * after a listed abbreviation, after a single letter ("J."), or when the next word starts in lower
 * case. Sentences are returned trimmed, in text order.
 */
public class SentenceDetector {
    private final HashSet<String> abbreviations = new HashSet<String>();

    public SentenceDetector(String modelPath) throws IOException {
        InputStream in = new FileInputStream(modelPath);
        if (modelPath.endsWith(".gz")) {
            in = new GZIPInputStream(in);
        }
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    abbreviations.add(line.toLowerCase());
                }
            }
        }
    }

    public String[] sentDetect(String text) {
        ArrayList<String> sentences = new ArrayList<String>();
        int start = 0;
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (!isEndMark(c)) {
                i++;
                continue;
            }
            int markStart = i;
            while (i < n && isEndMark(text.charAt(i))) {
                i++;
            }
            while (i < n && "\"'”’»)]".indexOf(text.charAt(i)) >= 0) {
                i++;
            }
            if (i < n && !Character.isWhitespace(text.charAt(i))) {
                continue;
            }
            if (i - markStart == 1 && c == '.' && !endsSentence(text, start, markStart, i)) {
                continue;
            }
            addSentence(sentences, text.substring(start, i));
            start = i;
        }
        addSentence(sentences, text.substring(start));
        return sentences.toArray(new String[sentences.size()]);
    }

    private boolean endsSentence(String text, int sentenceStart, int period, int after) {
        int wordStart = period;
        while (wordStart > sentenceStart && !Character.isWhitespace(text.charAt(wordStart - 1))) {
            wordStart--;
        }
        String word = text.substring(wordStart, period + 1);
        while (word.length() > 1 && "\"'“‘«([".indexOf(word.charAt(0)) >= 0) {
            word = word.substring(1);
        }
        if (abbreviations.contains(word.toLowerCase())) {
            return false;
        }
        if (word.length() == 2 && Character.isLetter(word.charAt(0))) {
            return false;
        }
        int next = after;
        while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
            next++;
        }
        return next >= text.length() || !Character.isLowerCase(text.charAt(next));
    }

    private static boolean isEndMark(char c) {
        return c == '.' || c == '?' || c == '!' || c == '…';
    }

    private static void addSentence(ArrayList<String> sentences, String sentence) {
        sentence = sentence.trim();
        if (!sentence.isEmpty()) {
            sentences.add(sentence);
        }
    }
}
