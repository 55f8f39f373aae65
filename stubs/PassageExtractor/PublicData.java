package PassageExtractor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Stand-in for the PassageExtractor library's PublicData (the library is not available here):
 * the query terms every Manager looks for, read by init from a file with one query a line (blank
 * lines skipped).
 */
public class PublicData {
    static final ArrayList<String> queries = new ArrayList<String>();

    public static void init(String queriesFile) throws IOException {
        queries.clear();
        for (String line : Files.readAllLines(Paths.get(queriesFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                queries.add(line.trim().replaceAll("\\s+", " "));
            }
        }
    }
}
