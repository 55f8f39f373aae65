package sandbox;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The table MRC_Spanish prints: the ratings of mrc_orig_spanish (db/demo_spanish.sql: guerra 5.9 and
 * 4.6 on the 1-7 scale) come out scaled to 0-1.
 */
public class MRC_SpanishTest {

    @Test
    public void printsTheOriginalRatingsOfTheRepository() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            MRC_Spanish.main();
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString(), buf.toString().contains(5.9 / 7 + "\t" + 4.6 / 7 + "\tnull\tguerra\t"));
    }
}
