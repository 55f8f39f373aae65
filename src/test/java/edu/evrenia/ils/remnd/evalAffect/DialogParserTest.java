/*
 * The tests load shipped XML test sets with each package's DsarmdDP, using getDocument to read the
 * file and parseDAList to build that package's TestSet. The detection, affect, mapping and source
 * parsers each fill different fields. The mapping and source parsers also fill static source and
 * target lists, which are read through the class rather than from the returned set. The last test
 * checks that broken input makes getDocument throw.
 */
package edu.evrenia.ils.remnd.evalAffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each evaluation package's DsarmdDP reads the shipped test set of its harness.
 */
public class DialogParserTest {

    /**
     * Holds the cut-off file of the last test and is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void detectionParsersReadTextsAndSentences() {
        edu.evrenia.ils.remnd.evalM4Nov.DsarmdDP nov = new edu.evrenia.ils.remnd.evalM4Nov.DsarmdDP();
        // The November detection file holds two texts; the first is English, and its two
        // utterances come back in file order.
        edu.evrenia.ils.remnd.evalM4Nov.TestSet set = nov.parseDAList(nov.getDocument("data/eval/endetect1.xml"));
        assertEquals("endetect1", set.getTestId());
        assertEquals(2, set.getTextcontext().size());
        edu.evrenia.ils.remnd.evalM4Nov.testContext text = set.getTextcontext().get(0);
        assertEquals("en", text.getLang());
        assertEquals(Arrays.asList("The tax is a heavy burden on poor families.", "Democracy is a fragile flower that needs care."),
                text.getUtterances());

        edu.evrenia.ils.remnd.eval.DsarmdDP old = new edu.evrenia.ils.remnd.eval.DsarmdDP();
        // The older parser is given a bare file name rather than a data/eval path. Its getCount
        // gives the count as the string "2", which matches the two utterances read.
        edu.evrenia.ils.remnd.eval.TestSet spa = old.parseDAList(old.getDocument("53spa1.xml"));
        assertEquals("53spa1", spa.getTestId());
        assertEquals("es", spa.getTextcontext().get(0).getLang());
        assertEquals("2", spa.getTextcontext().get(0).getCount());
        assertEquals(2, spa.getTextcontext().get(0).getUtterances().size());
    }

    @Test
    public void affectParserReadsTargetAndSource() {
        DsarmdDP parser = new DsarmdDP();
        // Index 1 is the second context, whose id is "2"; the affect fields target, source and
        // utterance are plain strings.
        TestSet set = parser.parseDAList(parser.getDocument("data/eval/enaffect1.xml"));
        assertEquals("2", set.getCountSet());
        testContext second = set.getTextcontext().get(1);
        assertEquals("2", second.getId());
        assertEquals("poverty", second.getTarget());
        assertEquals("cure", second.getSource());
        assertEquals("The government will cure poverty.", second.getUtterance());
    }

    @Test
    public void testSetOfAnotherTaskGivesAnEmptySet() {
        DsarmdDP parser = new DsarmdDP();
        // A detection file given to the affect parser yields an empty testId and no contexts
        // rather than an error.
        TestSet set = parser.parseDAList(parser.getDocument("data/eval/endetect1.xml"));
        assertEquals("", set.getTestId());
        assertTrue(set.getTextcontext().isEmpty());
    }

    @Test
    public void mappingParserReadsListsAndSubSentences() {
        edu.evrenia.ils.remnd.evalMapping.DsarmdDP parser = new edu.evrenia.ils.remnd.evalMapping.DsarmdDP();
        edu.evrenia.ils.remnd.evalMapping.TestSet set = parser.parseDAList(parser.getDocument("data/eval/enmapping1.xml"));
        // A name missing from the list, "FLOOD", gives an empty string, not null. The target list
        // answers for the upper-case "POVERTY".
        assertEquals("2", edu.evrenia.ils.remnd.evalMapping.DsarmdDP.sourceList.getId("war"));
        assertEquals("", edu.evrenia.ils.remnd.evalMapping.DsarmdDP.sourceList.getId("FLOOD"));
        assertEquals("1", edu.evrenia.ils.remnd.evalMapping.DsarmdDP.targetList.getId("POVERTY"));
        assertEquals(1, set.getTextcontext().size());
        edu.evrenia.ils.remnd.evalMapping.testContext item = set.getTextcontext().get(0);
        // The count of 2 matches the two sub IDs, and the source and target lists line up with
        // them by position, keeping the case of each word as written.
        assertEquals(2, item.getCount());
        assertEquals(Arrays.asList("1", "2"), item.getSubIDs());
        assertEquals(Arrays.asList("disease", "cure"), item.getSource());
        assertEquals(Arrays.asList("Poverty", "poverty"), item.getTarget());
    }

    @Test
    public void sourceParserReadsSourcesDimensionsAndTargets() {
        edu.evrenia.ils.remnd.evalSource.DsarmdDP parser = new edu.evrenia.ils.remnd.evalSource.DsarmdDP();
        edu.evrenia.ils.remnd.evalSource.TestSet set = parser.parseDAList(parser.getDocument("data/eval/ensource1.xml"));
        // The first source carries its dimensions in file order.
        assertEquals(Arrays.asList("TREATMENT", "SYMPTOM"),
                edu.evrenia.ils.remnd.evalSource.DsarmdDP.sourceList.get(0).getDimensions());
        // getName looks up by id, the reverse of the mapping parser's getId.
        assertEquals("POVERTY", edu.evrenia.ils.remnd.evalSource.DsarmdDP.targetList.getName("1"));
        edu.evrenia.ils.remnd.evalSource.testContext item = set.getTextcontext().get(0);
        assertEquals("1", item.getSourceId());
        assertEquals("cure", item.getSource());
        assertEquals("poverty", item.getTarget());
    }

    // after a test file has been read, a cut-off or missing one is not read as a test set
    @Test
    public void aFileThatCannotBeParsedIsNotReadAsATestSet() throws Exception {
        DsarmdDP parser = new DsarmdDP();
        // Parsing a good file first leaves the parser holding a test set, so the failures below
        // must come from the new input.
        parser.parseDAList(parser.getDocument("data/eval/enaffect1.xml"));
        File cut = tmp.newFile("cut.xml");
        // The text stops inside the second Sentence and closes no elements, so it is not
        // well-formed XML.
        Files.writeString(cut.toPath(), "<metaa:TestSet xmlns:metaa=\"m\" testId=\"cut\" count=\"2\">"
                + "<metaa:Sentence id=\"1\" lang=\"en\">Poverty is a disease.</metaa:Sentence>"
                + "<metaa:Sentence id=\"2\" lang=\"en\">The");
        assertThrows(IllegalArgumentException.class, () -> parser.getDocument(cut.getPath()));
        // none.xml is never created in the temporary folder, so this checks the missing-file case.
        assertThrows(IllegalArgumentException.class, () -> parser.getDocument(new File(tmp.getRoot(), "none.xml").getPath()));
    }
}
