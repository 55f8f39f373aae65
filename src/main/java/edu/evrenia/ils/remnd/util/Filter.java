/*
 * Abstract base that gives each subclass empty filtered and original node lists, plus a static
 * topicTerms list that all instances share and that is not set here.
 */
package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;

public abstract class Filter {
    public ArrayList<Node> filteredNodes;
    public ArrayList<Node> originalNodes;
    public static ArrayList<String> topicTerms;

    public Filter(){
        filteredNodes = new ArrayList<Node>();
        originalNodes = new ArrayList<Node>();
    }
    
    public ArrayList<Node> getFilteredNodes(){
        return filteredNodes;
    }
    
}
