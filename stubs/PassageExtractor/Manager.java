package PassageExtractor;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the PassageExtractor library's Manager (the library is not available here).
 * Building one extracts the passages of a downloaded page (first line its title, second its URL,
 * then its text) into the output file. The text is split into sentences after ".", "?" or "!"
 * followed by white space; each sentence holding one of PublicData's queries (whole words, any
 * case) gives one record: a "-----=====-----" line, "Query: " with the first query it holds, then
 * "-2> ", "-1> " with the two sentences before it, "00> " with the sentence, and "##1> ", "##2> "
 * with the two after it (empty where there are none). The output file is always written, empty
 * when no sentence holds a query.
 */
public class Manager {
    private static final Pattern SENTENCE_END = Pattern.compile("(?<=[.?!…][\"'”’»)]?)\\s+");

    public Manager(String document, String outputFile) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(document), StandardCharsets.UTF_8);
        StringBuilder text = new StringBuilder();
        for (int i = 2; i < lines.size(); i++) {
            text.append(lines.get(i)).append('\n');
        }
        ArrayList<String> sentences = new ArrayList<String>();
        for (String sentence : SENTENCE_END.split(text)) {
            sentence = sentence.trim().replaceAll("\\s+", " ");
            if (!sentence.isEmpty()) {
                sentences.add(sentence);
            }
        }
        ArrayList<Pattern> patterns = new ArrayList<Pattern>();
        for (String query : PublicData.queries) {
            patterns.add(Pattern.compile("(?<![\\p{L}\\p{N}])" + Pattern.quote(query) + "(?![\\p{L}\\p{N}])",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
        }
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(outputFile), StandardCharsets.UTF_8))) {
            for (int i = 0; i < sentences.size(); i++) {
                for (int q = 0; q < patterns.size(); q++) {
                    if (patterns.get(q).matcher(sentences.get(i)).find()) {
                        out.println("-----=====-----");
                        out.println("Query: " + PublicData.queries.get(q));
                        out.println("-2> " + sentenceAt(sentences, i - 2));
                        out.println("-1> " + sentenceAt(sentences, i - 1));
                        out.println("00> " + sentences.get(i));
                        out.println("##1> " + sentenceAt(sentences, i + 1));
                        out.println("##2> " + sentenceAt(sentences, i + 2));
                        break;
                    }
                }
            }
        }
    }

    private static String sentenceAt(List<String> sentences, int i) {
        return i >= 0 && i < sentences.size() ? sentences.get(i) : "";
    }
}
