/*
 * Writes a one-domain ranked CSV into a temporary input folder, runs GMR_XCR.generateXCRfiles and
 * reads the tab-separated table it writes under out/gmr. Columns are looked up by header name, so
 * the check holds in any column order.
 */
package sandbox;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GMR_XCRTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // A ranked table of one domain with an English and a Spanish source: each value sits under
    // its own header.
    @Test
    public void rankedTableValuesSitUnderTheirHeaders() throws Exception {
        Path in = tmp.newFolder().toPath(), out = tmp.newFolder().toPath();
        Files.createDirectories(in.resolve("ranked"));
        Files.createDirectories(out.resolve("gmr"));
        Files.write(in.resolve("ranked/data.csv"), Arrays.asList("db,task,case,lang,domain,source,count",
                "gmr,41,case,EN,DISEASE,illness,5", "gmr,41,case,ES,DISEASE,enfermedad,3"));
        new GMR_XCR().generateXCRfiles(in.toString(), out.toString());
        // The file name matches the rows' task 41, case "case" and domain DISEASE.
        List<String> lines = Files.readAllLines(out.resolve("gmr/41_case_DISEASE.csv"));
        List<String> header = Arrays.asList(lines.get(0).split("\t")), row = Arrays.asList(lines.get(1).split("\t"));
        assertEquals("illness", row.get(header.indexOf("English")));
        assertEquals("5", row.get(header.indexOf("English_Count")));
        assertEquals("enfermedad", row.get(header.indexOf("Spanish")));
        assertEquals("3", row.get(header.indexOf("Spanish_Count")));
    }
}
