/*
 * Holds one extracted passage as a five-slot window of text: two items before, the current one and
 * two after, together with the target and query terms it was found for, an index and an occurrence
 * count. Fields are filled through the seven-argument constructor or the setters. The getters for
 * the four neighbour slots turn a null into an empty string and store it back. Once one of those
 * getters has run, toString also prints "" for that slot instead of "null".
 */
package edu.evrenia.ils.remnd.passage;

/*the class models the data structure of extracting passages*/
public class PassageGroup {
    //query term, target term

    private String targetExactString = null;
    private String targetTerm = null;
    private String queryTerm = null;
    private String singleQueryTerm = null;
    private String targetConceptContext = null;
    private String previousTwo = "";
    private String previousOne = "";
    private String current = "";
    private String nextOne = "";
    private String nextTwo = "";
    /**
     * Starts at -1, which getIndex returns until setIndex is called.
     */
    private int index = -1;
    /**
     * Starts at 0 and changes only through setTcOccurrence.
     */
    private int tcOccurrence = 0;

    /**
     * Arguments fill the two terms and then the window in order from two before to two after;
     * targetExactString, singleQueryTerm, index and tcOccurrence keep their field defaults.
     */
    public PassageGroup(String targetTerm, String queryTerm, String previousTwo, String previousOne, String current, String nextOne, String nextTwo) {
        this.targetTerm = targetTerm;
        this.queryTerm = queryTerm;
        this.previousTwo = previousTwo;
        this.previousOne = previousOne;
        this.current = current;
        this.nextOne = nextOne;
        this.nextTwo = nextTwo;
        this.targetConceptContext = targetConceptContext;
    }

    public PassageGroup() {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setPreviousOne(String lastOne) {
        this.previousOne = lastOne;
    }

    public void setPreviousTwo(String lastTwo) {
        this.previousTwo = lastTwo;
    }

    public void setNextOne(String nextOne) {
        this.nextOne = nextOne;
    }

    public void setNextTwo(String nextTwo) {
        this.nextTwo = nextTwo;
    }

    public void setQueryTerm(String queryTerm) {
        this.queryTerm = queryTerm;
    }

    public void setTargetTerm(String targetTerm) {
        this.targetTerm = targetTerm;
    }

    public void setTargetExactString(String targetExactString) {
        this.targetExactString = targetExactString;
    }

    public void setTargetConceptContext(String targetConceptContext) {
        this.targetConceptContext = targetConceptContext;
    }

    public void setTcOccurrence(int tcOccurrence) {
        this.tcOccurrence = tcOccurrence;
    }

    public void setSingleQueryTerm(String singleQueryTerm) {
        this.singleQueryTerm = singleQueryTerm;
    }

    public String getSingleQueryTerm() {
        return singleQueryTerm;
    }

    public int getIndex() {
        return this.index;
    }

    public String getCurrent() {
        return this.current;
    }

    public String getPreviousOne() {
        // The empty string is written back into the field, so a null given to the constructor or
        // setPreviousOne stays replaced for every later read; the other three neighbour getters
        // work the same way.
        if (previousOne == null) {
            previousOne = "";
        }
        return previousOne;
    }

    public String getPreviousTwo() {
        if (previousTwo == null) {
            previousTwo = "";
        }
        return previousTwo;
    }

    public String getNextOne() {
        if (nextOne == null) {
            nextOne = "";
        }
        return this.nextOne;
    }

    public String getNextTwo() {
        if (nextTwo == null) {
            nextTwo = "";
        }
        return this.nextTwo;
    }

    public String getQueryTerm() {
        return queryTerm;
    }

    public String getTargetTerm() {
        return targetTerm;
    }

    public String getTargetExactString() {
        return this.targetExactString;
    }

    public String getTargetContextConcept() {
        return this.targetConceptContext;
    }

    /**
     * Reads the count written by setTcOccurrence, whose name is capitalised differently.
     */
    public int gettcOccurrence() {
        return this.tcOccurrence;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Fields are read directly rather than through the getters, so a null neighbour prints as
        // "null" unless its getter already replaced it; the labels -2, -1, 00, ##1 and ##2 give
        // each slot's position relative to the current item.
        sb.append("-----=====-----\nTarget term: " + targetTerm
                + "\nQuery term: " + queryTerm
                + "\n-2> " + previousTwo
                + "\n-1> " + previousOne
                + "\n00> " + current
                + "\n##1> " + nextOne
                + "\n##2> " + nextTwo);
        return sb.toString();
    }

}
