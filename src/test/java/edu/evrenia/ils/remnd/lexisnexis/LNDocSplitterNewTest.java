/*
 * Splits the one-document sample export using LNDocSplitterNew's static input and output folders
 * and checks the single file it writes, sample_1.txt. The @After method deletes that file so the
 * next run starts without it.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/**
 * LNDocSplitterNew on the shipped one-document LexisNexis export (data/english/lexisnexis_Input/TXT).
 */
public class LNDocSplitterNewTest {

    private final File out = new File(LNDocSplitterNew.outputFolderPath + "sample_1.txt");

    @After
    public void removeOutput() {
        out.delete();
    }

    @Test
    public void theLastDocumentOfTheFileIsWritten() throws Exception {
        // splitDoc returns 1 for the single document, and the file holds its three lines of text.
        assertEquals(1, LNDocSplitterNew.splitDoc(new File(LNDocSplitterNew.inputFolderPath + "sample.txt"), LNDocSplitterNew.outputFolderPath));
        assertEquals(Arrays.asList("The vote was a test of democracy in the city.",
                "Officials said the tax cut would help poor families.",
                "Many voters waited for hours at the ballot box."), Files.readAllLines(out.toPath()));
    }
}
