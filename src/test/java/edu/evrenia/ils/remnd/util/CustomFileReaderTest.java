/*
 * Checks CustomFileReader. The reader closes itself once the last line is read and can reopen the
 * same file from the start. It also reads a whole file as lines or as delimited fields. A missing
 * file gives a closed reader and no lines.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomFileReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void closesAfterTheLastLineAndReopensFromTheStart() {
        String file = tmp.getRoot() + "/lines.txt";
        CustomFileWriter write = new CustomFileWriter(file);
        write.println("first\tx");
        write.closeFile();
        // Appending an empty line gives the file a second, blank line, which must still count as a
        // line.
        write.appendFile(file);
        write.println("");
        write.closeFile();

        CustomFileReader read = new CustomFileReader(file);
        assertFalse(read.isClosed());
        assertEquals("first\tx", read.getNextLine());
        assertTrue(read.hasNextLine());
        assertEquals("", read.getNextLine());
        assertEquals("", read.getCurrentLine());
        // After the last line, hasNextLine is false and the reader has closed the file, while
        // getCurrentLine still holds that last line.
        assertFalse(read.hasNextLine());
        assertTrue(read.isClosed());

        // Reopening starts again at the first line.
        read.reOpenLastUsedFile();
        assertEquals("first\tx", read.getNextLine());

        // The blank second line also comes back as a row, so there are two rows.
        ArrayList<String[]> rows = read.getFileAsDelimitedStringArray(file, "\t");
        assertEquals(2, rows.size());
        assertArrayEquals(new String[] {"first", "x"}, rows.get(0));
        assertEquals(Arrays.asList("first\tx", ""), read.getFileAsArrayListOfString(file));
    }

    @Test
    public void aMissingFileGivesNoLines() {
        CustomFileReader read = new CustomFileReader(tmp.getRoot() + "/missing");
        assertTrue(read.isClosed());
        assertFalse(read.hasNextLine());
        assertTrue(read.getFileAsArrayListOfString(tmp.getRoot() + "/missing").isEmpty());
    }
}
