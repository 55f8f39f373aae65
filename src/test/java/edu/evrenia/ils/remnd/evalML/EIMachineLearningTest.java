package edu.evrenia.ils.remnd.evalML;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Needs the local repository (db/setup.sh).
public class EIMachineLearningTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // trainToArff's feature step: a line whose relation the repository lacks (98762 of passage
    // 98761) keeps its row, with the imageability and concreteness scores missing.
    @Test
    public void aLineWithoutItsRelationInTheRepositoryGetsMissingScores() throws Exception {
        File input = folder.newFile("EN_junit");
        Files.write(input.toPath(), ("Poverty is a disease of the whole nation.\t9501_9501\tpoverty\tdisease/NN\ty\n"
                + "Poverty is a wall around the poor.\t98761_98762\tpoverty\twall/NN\ty\n").getBytes("UTF-8"));
        Settings.setValue("language", "english");
        try {
            EIMachineLearning ml = new EIMachineLearning();
            ml.read(input.getPath());

            ml.getFeatures();

            assertEquals(Arrays.asList("0.81", "?"), ml.scoreI);
            assertEquals(Arrays.asList("0.78", "?"), ml.scoreC);
            assertEquals(2, ml.fe_RelTC_Percent.size());
        } finally {
            Settings.initialize();
        }
    }

    // A relation type stored in capitals (NN, relation 9001 of passage 9001) gets its
    // probability from the relation type map, whose keys are the stored types as they are.
    @Test
    public void aRelationTypeInCapitalsGetsItsProbability() throws Exception {
        File input = folder.newFile("EN_junit");
        Files.write(input.toPath(), "Poverty is a disease that eats away at the heart of our democracy.\t9001_9001\tpoverty\tdisease/NN\ty\n"
                .getBytes("UTF-8"));
        Settings.setValue("language", "english");
        try {
            EIMachineLearning ml = new EIMachineLearning();
            ml.mapRelType.put("NN", 0.5);
            ml.read(input.getPath());

            ml.getFeatures();

            assertEquals(Arrays.asList("0.5"), ml.fe_Rel_Type_Percent);
        } finally {
            Settings.initialize();
        }
    }
}
