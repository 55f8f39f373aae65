package edu.evrenia.ils.remnd.evalML;

import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.weka.test.WekaClassify;

/**
 * Classifies the candidate metaphors: trains the classifier named by the wekaClassifierName
 * setting on a training ARFF and classifies a testing ARFF (both under wekaArffPath, where EIArff
 * writes them). The predictions go to wekaResultsPath + resultName + ".result", where ReadArff
 * reads them.
 */
public class EIClassify {

	public void wekaClassifiers(String trainingArff, String testingArff, String resultName) {
		String arffPath = Settings.getValue("wekaArffPath");
		new WekaClassify(arffPath + trainingArff, arffPath + testingArff,
				Settings.getValue("wekaResultsPath") + resultName + ".result",
				Settings.getValue("wekaClassifierName")).classify();
	}
}
