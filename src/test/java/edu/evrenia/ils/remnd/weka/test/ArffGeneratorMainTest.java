package edu.evrenia.ils.remnd.weka.test;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Repository;

public class ArffGeneratorMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // The demo clustering output holds 8 passages: the one testing set is written with each of
    // them once, in the feature file and in the passage file.
    @Test
    public void writesEveryPassageOnceToTheSingleTestingSet() throws Exception {
        Repository.init();
        List<String> output = Files.readAllLines(Paths.get(FeatureExtractorMain.clustering_path));
        Path dir = tmp.newFolder().toPath();
        new ArffGeneratorMain(new Relation(null, null), new ArrayList<String>(output),
                "training", dir + "/training", "testing", dir + "/testing");
        for (String file : new String[] {"testing0.arff", "testing0-passage.arff"}) {
            List<String> lines = Files.readAllLines(dir.resolve(file));
            assertEquals(file, 8, lines.size() - lines.indexOf("@DATA") - 1);
        }
    }
}
