/*
 * Points four readers at a file that was never created inside a temporary folder and expects each
 * to return an empty list rather than throw. The stop-word reader takes its path from the
 * stop_words setting, so that setting is changed and reloaded after the test.
 */
package edu.evrenia.ils.remnd.force;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContextExtractorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reloadSettings() {
        // Reloading Settings undoes setValue("stop_words"), so later tests read the real stop-word
        // path.
        Settings.initialize();
    }

    @Test
    public void aMissingFileGivesEmptyListsInsteadOfANullPointerException() {
        // The file sits in the temporary folder's root and is never created, so every reader meets
        // a missing file.
        String missing = new File(folder.getRoot(), "examples_relation1.txt").getPath();
        assertEquals(0, new ContextExtractor(missing).getListOfContext().size());
        assertEquals(0, new ConceptExtractor(missing).getListOfConcepts().size());
        assertEquals(0, new RelationExtractor(missing).getListOfRelations().size());
        Settings.setValue("stop_words", missing);
        assertEquals(0, new GetListOfStopWords().getStopWords().size());
    }
}
