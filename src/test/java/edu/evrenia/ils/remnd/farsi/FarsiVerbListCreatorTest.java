/*
 * Writes a small HTML verb table to a temporary file. The table has an English header cell, then a
 * link cell named verb1 to verb4 and a translation cell for each verb, and ends with a closing
 * table line. readFromPhpFile then fills getVerbListwTranslation, whose keys are the link texts.
 * Each translation cell tests one way a tag can sit in a cell, including tags never closed on
 * their line.
 */
package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The verbs and translations FarsiVerbListCreator reads from an HTML verb table. */
public class FarsiVerbListCreatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The timeout turns a reader that loops on an unclosed tag into a failure rather than a hang.
     */
    @Test(timeout = 10000)
    public void aTagWithoutItsClosingTagOnTheLineIsKept() throws Exception {
        // translation cells of the verbs 1 to 4: an image after an italic, a link then an abbreviation,
        // a superscript and a font that are not closed
        List<String> cells = Arrays.asList("<td>to see <i>(transitive)</i> <img src='eye.gif'></td>",
                "<td><a title='x'>see</a>to look <abbr title='at'>at</abbr></td>",
                "<td>to plant <sup>2</td>", "<td>to burn <font color='red'>new</td>");
        List<String> lines = new ArrayList<String>(Arrays.asList("<td bgcolor='#808080' class='tdengS'>English</td>"));
        for (int i = 0; i < cells.size(); i++) {
            // The href ids run from 0 to 3, while the link texts, which become the keys, run from
            // verb1 to verb4.
            lines.add("<td bgcolor='#EEEEEE' class='tdper'><a href='verb.php?id=" + i + "'>verb" + (i + 1) + "</a></td>");
            lines.add(cells.get(i));
        }
        // This line closes the table after the last translation cell.
        lines.add("</tr>   </table>");
        File table = tmp.newFile("verbs");
        Files.write(table.toPath(), lines, StandardCharsets.UTF_8);
        FarsiVerbListCreator creator = new FarsiVerbListCreator();
        creator.readFromPhpFile(table.getPath());
        // The italic is removed along with its text, leaving two spaces; the img tag is kept.
        assertEquals("to see  <img src='eye.gif'>", creator.getVerbListwTranslation().get("verb1"));
        // The link is removed along with its text "see"; the abbr tag and its text remain.
        assertEquals("to look <abbr title='at'>at</abbr>", creator.getVerbListwTranslation().get("verb2"));
        // The unclosed sup and font tags are kept as written.
        assertEquals("to plant <sup>2", creator.getVerbListwTranslation().get("verb3"));
        assertEquals("to burn <font color='red'>new", creator.getVerbListwTranslation().get("verb4"));
    }
}
