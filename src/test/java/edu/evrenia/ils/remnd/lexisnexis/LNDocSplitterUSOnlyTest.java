/*
 * Runs LNDocSplitterUSOnly on the same sample with an output folder under the working directory.
 * The output file's name joins the input name, the publication and the document number, and the
 * file is deleted after each test.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * LNDocSplitterUSOnly on the shipped LexisNexis export of "The Daily Times", a paper of
 * conf/English/USPublicationList.txt.
 */
public class LNDocSplitterUSOnlyTest {

    private static final String OUTPUT = System.getProperty("user.dir") + "/output/english/lexisnexis_Output/";
    private final File out = new File(OUTPUT + "sample_The Daily Times_1.txt");

    @After
    public void removeOutput() {
        out.delete();
    }

    @Test
    public void theOutputStartsWithPublicationAndTitleThenTheDate() throws Exception {
        new LNDocSplitterUSOnly().splitDoc(new File("data/english/lexisnexis_Input/TXT/sample.txt"), OUTPUT);
        List<String> lines = Files.readAllLines(out.toPath());
        // The first line joins publication and title with an underscore; the date line follows.
        assertEquals("The Daily Times_Voters defend democracy at the ballot box", lines.get(0));
        assertEquals("March 1, 2010 Monday", lines.get(1));
    }
}
