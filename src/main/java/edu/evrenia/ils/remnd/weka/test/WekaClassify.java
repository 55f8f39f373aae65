package edu.evrenia.ils.remnd.weka.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.evaluation.output.prediction.PlainText;
import weka.core.Instances;

/**
 * Trains a Weka classifier on a training ARFF and writes its predictions for a testing ARFF in
 * Weka's plain-text prediction format ("inst# actual predicted error prediction"), which
 * evalML.ReadArff and TestWeka read back. The label is the first attribute of both files.
 */
public class WekaClassify {

    private String trainingArff;
    private String testingArff;
    private String resultFile;
    private String classifierName;

    public WekaClassify(String trainingArff, String testingArff, String resultFile, String classifierName) {
        this.trainingArff = trainingArff;
        this.testingArff = testingArff;
        this.resultFile = resultFile;
        this.classifierName = classifierName;
    }

    public void classify() {
        try {
            Instances training = new Instances(new BufferedReader(new FileReader(trainingArff)));
            Instances testing = new Instances(new BufferedReader(new FileReader(testingArff)));
            training.setClassIndex(0);
            testing.setClassIndex(0);

            Classifier classifier = AbstractClassifier.forName(classifierName, new String[0]);
            classifier.buildClassifier(training);

            StringBuffer predictions = new StringBuffer();
            PlainText output = new PlainText();
            output.setHeader(testing);
            output.setBuffer(predictions);
            output.printHeader();
            Evaluation evaluation = new Evaluation(training);
            evaluation.evaluateModel(classifier, testing, output);

            BufferedWriter bw = new BufferedWriter(new FileWriter(resultFile));
            bw.write(predictions.toString());
            bw.close();
        } catch (Exception ex) {
            Logger.getLogger(WekaClassify.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
