package edu.evrenia.ils.remnd.util;

import java.util.ArrayList;

/**
 * The dialogue a noun list is built from: the path of its XML transcript and its utterances.
 * The callers pass an empty path and the utterances of the target passage.
 */
public class XMLParse {

    private String path;
    private ArrayList<String> utterances;

    public XMLParse(String path, ArrayList<String> utterances) {
        this.path = path;
        this.utterances = utterances;
    }
}
