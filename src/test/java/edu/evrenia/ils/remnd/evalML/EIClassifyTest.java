package edu.evrenia.ils.remnd.evalML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import weka.core.Instances;

public class EIClassifyTest {

    // The path Metaphors.calMetaphors takes: EIArff writes the rows, EIClassify classifies them
    // against the shipped training ARFF, ReadArff reads one decision back per row.
    @Test
    public void classifiesTheWrittenRowsAndReadArffReadsOneDecisionPerRow() {
        ArrayList<String> rows = new ArrayList<String>(Arrays.asList(
                "?,0.80,0.72,0.79,0.69,0.58,0.52,1,1,1,1,1,0.2,1,0.7,0.6,0.5",
                "?,0.25,0.30,0.22,0.26,0.14,0.16,0,0,0,0,0,0.9,5,0.2,0.1,0.1"));
        new EIArff().writeEvalArffAll(rows, "JUnitTesting.arff");

        new EIClassify().wekaClassifiers("EN_EI.arff", "JUnitTesting.arff", "junit");

        assertEquals(Arrays.asList("1", "0"), new ReadArff().readResult("junit.result"));
    }

    private static ArrayList<String> one(String value) {
        return new ArrayList<String>(Arrays.asList(value));
    }

    // EIMachineLearning writes the Russian training rows through the overload that also takes
    // fe_TC_Percent and fe_Len (both left empty there): the file has the header of the testing rows.
    @Test
    public void russianTrainingRowsHaveTheHeaderOfTheTestingRows() throws Exception {
        new EIArff().writeArffAll("JUnitRUTesting.arff", one("1"), one("0.61"), one("0.53"), one("0.86,0.78,0.81,0.78"),
                one("1"), one("0"), one("0"), one("0"), one("0"), one("0"), one("1"), one("0.5"), one("1.0"),
                new ArrayList<String>(), new ArrayList<String>(), one("0.9"));

        File written = new File("./tmp/weka/arff/JUnitRUTesting.arff");
        try {
            Instances rows = new Instances(new FileReader(written));
            assertTrue(rows.equalHeaders(new Instances(new FileReader("./tmp/weka/arff/RUTraining.arff"))));
            assertEquals(0.9, rows.instance(0).value(16), 0);
        } finally {
            written.delete();
        }
    }

    // The overloads without fe_RelTC_Percent, with and without fe_TC_Percent and fe_Len, write
    // a value for every declared attribute too, relTC_percent missing.
    @Test
    public void rowsWithoutRelTCPercentHaveEveryDeclaredAttribute() throws Exception {
        File[] written = {new File("./tmp/weka/arff/JUnitNoRelTC.arff"), new File("./tmp/weka/arff/JUnitNoRelTCLen.arff")};
        try {
            new EIArff().writeArffAll(written[0].getName(), one("1"), one("0.61"), one("0.53"), one("0.86,0.78,0.81,0.78"),
                    one("1"), one("0"), one("0"), one("0"), one("0"), one("0"), one("1"), one("0.5"), one("1.0"));
            new EIArff().writeArffAll(written[1].getName(), one("1"), one("0.61"), one("0.53"), one("0.86,0.78,0.81,0.78"),
                    one("1"), one("0"), one("0"), one("0"), one("0"), one("0"), one("1"), one("0.5"), one("1.0"),
                    one("0.3"), one("9"));
            for (File file : written) {
                Instances rows = new Instances(new FileReader(file));
                assertTrue(rows.equalHeaders(new Instances(new FileReader("./tmp/weka/arff/RUTraining.arff"))));
                assertEquals(1.0, rows.instance(0).value(15), 0);
                assertTrue(rows.instance(0).isMissing(16));
            }
        } finally {
            written[0].delete();
            written[1].delete();
        }
    }
}
