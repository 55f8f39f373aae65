/*
 * Calls the English, Spanish, Russian and Farsi target message parsers directly on instances built
 * here, giving each call a fresh temporary folder as its working path. buildPassageList is checked
 * on two one-line files. parseContext is checked through the context string it sets on each
 * instance. The expected strings fix the exact words around the concept, their forms and their
 * order; in these sentences that is up to two words after the concept.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.target.TargetInstance;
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
 * The target message parsers of the four languages: passages read from a folder, and the context
 * each parseContext gives an instance whose concept is found in its sentence.
 */
public class TargetMessageParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One instance per sentence, all with the same concept.
     */
    private static ArrayList<TargetInstance> instances(String concept, String... sentences) {
        ArrayList<TargetInstance> tis = new ArrayList<TargetInstance>();
        for (String sentence : sentences) {
            TargetInstance ti = new TargetInstance();
            ti.setConcept(concept);
            ti.setSentence(sentence);
            tis.add(ti);
        }
        return tis;
    }

    // the words of each instance's context, in order
    private static List<String> contexts(List<TargetInstance> tis) {
        List<String> out = new ArrayList<String>();
        for (TargetInstance ti : tis) {
            // Runs of spaces collapse to one, so the check is on words and order, not spacing; an
            // instance without a context shows as null.
            out.add(ti.getTcContext() == null ? null : ti.getTcContext().replaceAll(" +", " "));
        }
        return out;
    }

    @Test
    public void passagesOfEveryFileInTheFolderAreListed() throws Exception {
        File dir = tmp.newFolder();
        // Spaces and a tab stand between "Passage:" and the text, and buildPassageList must trim
        // them away.
        Files.write(new File(dir, "a.txt").toPath(), Arrays.asList("Passage:  \tPoverty grows."), StandardCharsets.UTF_8);
        Files.write(new File(dir, "b.txt").toPath(), Arrays.asList("Passage:  \tPoverty spreads."), StandardCharsets.UTF_8);
        List<String> passages = TargetMessageParser.buildPassageList(dir.getPath());
        // Files in a folder come in no fixed order, so the passages are sorted before comparing.
        passages.sort(null);
        assertEquals(Arrays.asList("Poverty grows.", "Poverty spreads."), passages);
    }

    @Test
    public void englishContextKeepsTheWordsAfterTheConceptInOrder() throws Exception {
        ArrayList<TargetInstance> tis = instances("poverty", "Poverty hurts many families.");
        // The concept is lowercase while the sentence starts with "Poverty", so matching must
        // ignore case; the context begins with the stemmed "poverti".
        TargetMessageParser.parseContext(tis, tmp.newFolder().getPath());
        assertEquals(Arrays.asList("poverti hurts many"), contexts(tis));
    }

    @Test
    public void spanishSecondSentenceGetsItsOwnContextInOrder() throws Exception {
        ArrayList<TargetInstance> tis = instances("pobreza", "La pobreza crece en la ciudad.", "La pobreza destruye la sociedad.");
        TargetMessageSpanishParser.parseContext(tis, tmp.newFolder().getPath());
        // Each sentence gets its context from its own words, so the second must not reuse the
        // first's; "la", which comes before the concept, is kept.
        assertEquals(Arrays.asList("la pobrez crec en", "la pobrez destru la"), contexts(tis));
    }

    @Test
    public void russianContextKeepsTheWordsAfterTheConceptInOrder() throws Exception {
        ArrayList<TargetInstance> tis = instances("бедность", "Бедность уничтожает наше общество.");
        TargetMessageRussianParser.parseContext(tis, tmp.newFolder().getPath());
        assertEquals(Arrays.asList("бедност уничтожа наш"), contexts(tis));
    }

    @Test
    public void farsiSecondSentenceGetsItsOwnContextInOrder() throws Exception {
        // "Poverty killed the people." "Poverty ate up society."
        ArrayList<TargetInstance> tis = instances("فقر", "فقر مردم را کشت.", "فقر جامعه را خورد.");
        TargetMessageFarsiParser.parseContext(tis, tmp.newFolder().getPath());
        // The Farsi words, the concept among them, come back as written.
        assertEquals(Arrays.asList("فقر مردم را", "فقر جامعه را"), contexts(tis));
    }
}
