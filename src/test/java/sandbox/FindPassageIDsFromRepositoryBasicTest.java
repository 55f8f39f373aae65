/*
 * Feeds runSearchAlgorithmOnFile a file of two passages marked up with red and green spans, and
 * checks the line it prints for each one against the rows stored in relation_english.
 */
package sandbox;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

public class FindPassageIDsFromRepositoryBasicTest {

    // Both passages are contexts of relation_english: "disease" is the relation of row 9501, but
    // row 9505 holds "fight", so the second passage has no row whose relation it shares.
    @Test
    public void aPassageIsNotMatchedByTheRelationOfAnEarlierPassagesRow() throws Exception {
        // A temporary file, deleted in the finally block after the run.
        Path file = Files.createTempFile("passages", ".txt");
        Files.write(file, Arrays.asList(
                "<span class=red>Poverty</span> is a <span class=green>disease</span> of the whole nation.",
                "<span class=red>Doctors</span> fight the <span class=green>disease</span> in the hospital."));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // The method prints its findings instead of returning them, so System.out is captured
            // here and restored afterwards.
            FindPassageIDsFromRepositoryBasic.runSearchAlgorithmOnFile(file.toString());
        } finally {
            System.setOut(out);
            Files.delete(file);
        }
        // The span tags are gone from the printed passage, and both id columns carry 9501.
        assertTrue(printed.toString(), printed.toString().contains("9501\t9501\tPoverty is a disease of the whole nation."));
        // A passage with no match prints -1 in both id columns and null after the passage.
        assertTrue(printed.toString(), printed.toString().contains("-1\t-1\tDoctors fight the disease in the hospital.\tnull"));
    }
}
