/*
 * Holds one occurrence of a target concept found in a passage: its sentence, the words before and
 * after it, a sentence graph, the concept name, its domain and any attached relations. Callers
 * fill it through setters and add methods and read it back through getters. The getters hand out
 * the stored lists themselves, so callers share them. Because the class is Serializable, every
 * non-transient field type must also be serializable for writing an instance to succeed.
 */
package edu.evrenia.ils.remnd.target;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * TargetInstance : object to store Target Instance
 */
public class TargetInstance implements Serializable {

    // *** methods to check target instances *** //

    /**
     * checks the given string agains local instances.
     *
     * @param item string
     * @return true if the item is in the local instances collection, otherwise false.
     */
    public boolean isInstance(String item) {
        // Returns false when no instance set exists instead of failing on null; otherwise
        // membership follows the set's equals-based lookup.
        return (instances_ != null && instances_.contains(item)) ? true : false;
    }

    /**
     * The list itself is returned, so changes made by the caller alter this instance.
     */
    public ArrayList<String> getAfterContext() {
        return after_context_;
    }

    public ArrayList<String> getBeforeContext() {
        return before_context_;
    }

    public String getConcept() {
        return concept_;
    }

    public String getSentence() {
        return sentence_;
    }

    public int gettcOccurrence() {
        return tcOccurrence;
    }

    public Graph getSentenceGraph() {
        return sentence_graph_;
    }

    public int getPassageID() {
        return passage_id;
    }

    public ArrayList getRelation() {
        return rels_;
    }

    public String getTcContext() {
        return tc_context_;
    }

    public String getDomain() {
        return domain_;
    }

    public void setDomain(String domain) {
        domain_ = domain;
    }

    /**
     * Replaces the list outright; later add calls then modify the caller's list, and a null
     * argument makes them throw.
     */
    public void setAfterContexts(ArrayList after_context_) {
        this.after_context_ = after_context_;
    }

    /**
     * Position may be at most size plus one, where one blank pad is added first: size 2 with
     * position 3 pads to size 3 and inserts at index 3, giving size 4, while position 4 pads once
     * and still throws IndexOutOfBoundsException.
     */
    public void addAfterContext(String after_cont, int position) {
        if (after_context_.size() < position) {
            after_context_.add(" ");
        }
        after_context_.add(position, after_cont);
    }

    public void setBeforeContexts(ArrayList before_context_) {
        this.before_context_ = before_context_;
    }

    /**
     * Unlike addAfterContext it never pads: an index past the end just appends, e.g. size 2 with
     * position 5 puts the word at index 2.
     */
    public void addBeforeContext(String before_cont, int position) {
        if (position < before_context_.size()) {
            before_context_.add(position, before_cont);
        } else {
            before_context_.add(before_cont);
        }
    }

    public void setConcept(String concept) {
        this.concept_ = concept;
    }

    public void setSentence(String sentence_) {
        this.sentence_ = sentence_;
    }

    public void setTcOccurrence(int tcOccurrence) {
        this.tcOccurrence = tcOccurrence;
    }

    public void setSentenceGraph(Graph sentence_graph_) {
        this.sentence_graph_ = sentence_graph_;
    }

    public void setTcContext(String tcContext) {
        this.tc_context_ = tcContext;
    }

    public void setPassageID(int pid) {
        passage_id = pid;
    }

    public void addRelation(Relation rel) {

        // Recreates the list if it is ever null, so the first relation always has somewhere to go.
        if (rels_ == null) {
            rels_ = new ArrayList<Relation>();
        }

        // Duplicates, judged by Relation.equals, are skipped so each relation is stored once; the
        // check scans the whole list.
        if (!rels_.contains(rel)) {
            rels_.add(rel);
        }
    }

    /**
     * Prints only passage id, concept, sentence and the two context lists; graph, relations and
     * domain are left out.
     */
    @Override
    public String toString() {

        StringBuffer out = new StringBuffer();

        out.append("========" + "\n");
        out.append("passage id: " + passage_id + "\n");
        out.append("concept: " + concept_ + "\n");
        out.append("context: " + sentence_ + "\n");
        out.append("pre context: " + before_context_ + "\n");
        out.append("after context: " + after_context_ + "\n");
        out.append("========");

        return out.toString();
    }


    private HashSet instances_ = null;    // local instances
    private String sentence_ = null;
    private ArrayList<String> before_context_ = new ArrayList<String>();
    private ArrayList<String> after_context_ = new ArrayList<String>();
    private Graph sentence_graph_ = null;
    private String concept_ = null;
    private String tc_context_ = null;
    private ArrayList<Relation> rels_ = new ArrayList<Relation>();
    private int concreteness_ = -1;
    private int imageability_ = -1;
    private static final long serialVersionUID = -2944637650591679763L;

    /**
     * Remains -1 until setPassageID is called, and toString prints it as is.
     */
    private int passage_id = -1;
    private int tcOccurrence = 0;
    private String domain_ = null;
}
