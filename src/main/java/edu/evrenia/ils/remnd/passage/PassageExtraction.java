package edu.evrenia.ils.remnd.passage;

import java.util.List;

/**
 * Three input forms, each yielding the passages found.
 */
public interface PassageExtraction {

    public List<PassageGroup> extractPassagesFromString(String input);

    /*For extraction passage from a given doc*/
    public List<PassageGroup> extractPassagesFromList(List<String> doc);

    public List<PassageGroup> extractPassagesFromFile(String file);

}
