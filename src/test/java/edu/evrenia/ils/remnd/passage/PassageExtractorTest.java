/*
 * Checks the English, Russian and Spanish passage extractors against a single target term written
 * to a temporary file. Each returned PassageGroup is reduced to a "term occurrence" string. The
 * English case shows that one sentence holding the term twice yields one group per occurrence,
 * numbered from 0. The Russian and Spanish cases build an extractor twice and expect the second
 * one to find only its own term.
 */
package edu.evrenia.ils.remnd.passage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Passage extractors on one-line target term files and short plain text.
 */
public class PassageExtractorTest {

    /**
     * TemporaryFolder makes a fresh folder before each test and deletes it afterwards, so term
     * files never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the term as one UTF-8 line to a new file and returns its absolute path, which is the
     * form the extractor constructors take.
     */
    private String terms(String term) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), Arrays.asList(term), StandardCharsets.UTF_8);
        return f.getAbsolutePath();
    }

    /**
     * Keeps the list order, so each assertion checks both which terms were found and their
     * occurrence indexes.
     */
    private static List<String> targetTerms(List<PassageGroup> pgs) {
        List<String> out = new ArrayList<String>();
        for (PassageGroup pg : pgs) {
            out.add(pg.getTargetTerm() + " " + pg.gettcOccurrence());
        }
        return out;
    }

    @Test
    public void englishTermTwiceInOneSentenceGivesOnePassagePerOccurrence() throws Exception {
        EnglishPassageExtractor pe = new EnglishPassageExtractor(terms("vote"), "conf/English/BadNouns.txt");
        List<PassageGroup> pgs = pe.extractPassagesFromList(Arrays.asList(
                "The first vote was close, and a second vote follows next week."));
        assertEquals(Arrays.asList("vote 0", "vote 1"), targetTerms(pgs));
    }

    @Test
    public void russianExtractorBuiltAgainUsesOnlyTheNewTermFile() throws Exception {
        // This extractor is built only for its side effect; if its term carried over, "Бедность"
        // would also match and the list would have two entries.
        new RussianPassageExtractorStansLegacy(terms("бедность"));
        RussianPassageExtractorStansLegacy pe = new RussianPassageExtractorStansLegacy(terms("богатство"));
        List<PassageGroup> pgs = pe.extractText(Arrays.asList("Бедность растёт в городе.", "Богатство растёт в городе."));
        assertEquals(Arrays.asList("богатство 0"), targetTerms(pgs));
    }

    @Test
    public void spanishExtractorBuiltAgainUsesOnlyTheNewTermFile() throws Exception {
        // Same check as the Russian case: "pobreza" must not match once the second extractor is
        // built.
        new SpanishPassageExtractorStansLegacy(terms("pobreza"));
        SpanishPassageExtractorStansLegacy pe = new SpanishPassageExtractorStansLegacy(terms("riqueza"));
        List<PassageGroup> pgs = pe.extractText(Arrays.asList("La pobreza crece en la ciudad.", "La riqueza crece en la ciudad."));
        assertEquals(Arrays.asList("riqueza 0"), targetTerms(pgs));
    }
}
