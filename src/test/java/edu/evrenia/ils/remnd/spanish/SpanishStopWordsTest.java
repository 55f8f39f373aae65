/*
 * Checks that SpanishStopWords gives an empty stop-word list when Settings points it at a file
 * that does not exist. Settings are reloaded after the test, so the changed path does not reach
 * other tests.
 */
package edu.evrenia.ils.remnd.spanish;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpanishStopWordsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reloadSettings() {
        Settings.initialize();
    }

    @Test
    public void aMissingStopWordFileGivesAnEmptyListInsteadOfANullPointerException() {
        Settings.setValue("spanish_stop_words", new File(folder.getRoot(), "stopwords.txt").getPath());
        assertEquals(0, new SpanishStopWords().getStopWords().size());
    }
}
