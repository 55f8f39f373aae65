/*
 * Writes a survey CSV of answers and a JS file of passage markup to a temporary folder. It then
 * checks that ScanMechTurkFiles.getMajorityVote gives one value per passage, in passage order.
 */
package edu.evrenia.ils.remnd.force;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Surveys of two respondents and two questions; force = (imageability button + 1) / (commonness button + 7).
public class ScanMechTurkFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile throws an IOException if the name already exists, so each call needs
     * its own name.
     */
    private String write(String name, String... lines) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines));
        return file.getPath();
    }

    /**
     * Each respondent block starts with a duration line, lists answers as pNqM,button, and ends
     * with a Worked Id line.
     */
    private String respondent(String... answers) {
        return "Duration (in minutes),10\n" + String.join("\n", answers) + "\nWorked Id,W";
    }

    @Test
    public void aCommonnessTieOnButton3CountsOnTheHighSide() throws IOException {
        // question 1: commonness 1 and 3 (both high side); question 2: commonness 3 and 5 (across the pivot)
        String csv = write("survey.csv", respondent("p1q1,5", "p1q3,1", "p1q4,4", "p2q1,2", "p2q3,3", "p2q4,2"),
                respondent("p1q1,5", "p1q3,3", "p1q4,4", "p2q1,2", "p2q3,5", "p2q4,2"));
        // One var per passage, with the concept in the red span and the relation in the green
        // span. p1 and p2 match the p1 and p2 prefixes of the CSV answers.
        String js = write("survey.js", "var p1 = \"<h3>Passage 1: The <span class=red>economy</span> is a <span class=green>machine</span>.</h3>\";",
                "var p2 = \"<h3>Passage 2: The <span class=red>wealth gap</span> <span class=green>widens</span>.</h3>\";");
        // Passage 1's commonness answers (1 and 3) fall on the same side and give 0.62. Passage
        // 2's answers (3 and 5) split across the pivot and give -1.0.
        assertEquals(Arrays.asList(0.62, -1.0), new ScanMechTurkFiles(csv, js).getMajorityVote());
    }
}
