package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** PerStem's main over the demo file (رفتند, کتاب‌ها, است). */
public class PerStemTest {

    // The script's UTF-8 output is read as UTF-8 also in a JVM whose default charset is US-ASCII
    // (the JVM's own printing stays UTF-8, to read what it prints).
    @Test
    public void farsiIsReadBackOnANonUtf8Jvm() throws Exception {
        Process p = new ProcessBuilder(Arrays.asList(
                System.getProperty("java.home") + "/bin/java",
                "-Dfile.encoding=US-ASCII", "-Dsun.stdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), PerStem.class.getName()))
                .redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, p.waitFor());
        String text = out.toString(StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Input=رفتند\ngetStem method returns: رفت\ngetDictForm method returns: رفتن\n"));
        assertTrue(text, text.contains("Input=است\ngetStem method returns: بود\ngetDictForm method returns: بودن\n"));
    }
}
