package opennlp.tools.lang.spanish;

import java.io.IOException;

/**
 * Stand-in for OpenNLP 1.4's Spanish SentenceDetector (that release is not served by any
 * registry). It splits as the English stand-in does, with its "model" file a list of Spanish
 * abbreviations ("Sr.", "Dña.", "etc."); "¿" and "¡" simply open the next sentence.
 */
public class SentenceDetector extends opennlp.tools.lang.english.SentenceDetector {
    public SentenceDetector(String modelPath) throws IOException {
        super(modelPath);
    }
}
