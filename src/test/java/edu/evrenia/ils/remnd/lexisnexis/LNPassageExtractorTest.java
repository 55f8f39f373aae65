package edu.evrenia.ils.remnd.lexisnexis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * LNPassageExtractor's run (constructor, then extractPassages, as its main joins them) on the shipped tagged
 * sample (data/english/lexisnexis_Input/TXT/sample_pos.txt) and target terms.
 */
public class LNPassageExtractorTest {

    @Test
    public void aBlankLineOfTheTargetTermsMatchesNoNounPhrase() throws Exception {
        Path terms = Paths.get("data/english/lexisnexis_Input/Target terms.txt");
        byte[] shipped = Files.readAllBytes(terms);
        File out = File.createTempFile("sample_pos", "_pe.txt");
        out.delete();
        try {
            // the shipped terms (democracy, tax cut, vote) with a trailing empty line
            Files.write(terms, "\n".getBytes(), StandardOpenOption.APPEND);
            new LNPassageExtractor().extractPassages(new File("data/english/lexisnexis_Input/TXT/sample_pos.txt"), out);
        } finally {
            Files.write(terms, shipped);
        }
        List<String> queryTerms = new ArrayList<String>();
        for (String line : Files.readAllLines(out.toPath())) {
            if (line.startsWith("Query term: ")) {
                queryTerms.add(line);
            }
        }
        out.delete();
        assertEquals(Arrays.asList("Query term: The vote", "Query term: democracy", "Query term: the tax cut"), queryTerms);
    }
}
