package edu.evrenia.ils.remnd.evalM4Nov;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class testmainNewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // the copies the main saves under ~/SavedFiles
    @After
    public void removeSavedCopies() {
        File[] dirs = new File(System.getProperty("user.home"), "SavedFiles").listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            File[] files = dirs[i].listFiles((dir, name) -> name.contains("m4junit"));
            for (int j = 0; files != null && j < files.length; j++) {
                files[j].delete();
            }
        }
    }

    @Test
    public void theLogFileCarriesTheTestIdAndAnEntryPerText() throws Exception {
        File test = folder.newFile("m4junit.xml");
        Files.write(test.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<metad:TestSet testId=\"m4junit\" count=\"1\" xmlns:metad=\"http://www.iarpa.gov/Metaphor/DetectSchema\">\n"
                + "<metad:Text id=\"7\" lang=\"en\" count=\"1\"><metad:S id=\"1\">The report counts the families in the city.</metad:S></metad:Text>\n"
                + "</metad:TestSet>\n").getBytes("UTF-8"));
        File log = new File(folder.getRoot(), "m4junit_log.xml");

        testmainNew.main(new String[] {test.getPath(), new File(folder.getRoot(), "m4junit_result.xml").getPath(), log.getPath()});

        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(written.contains("<metad:LogFile testId=\"m4junit\" teamId=\"Albany\" count=\"1\""));
        assertTrue(written.contains("<metad:LogEntry id=\"7\">"));
    }
}
