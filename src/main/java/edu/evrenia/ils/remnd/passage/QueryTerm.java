/*
 * Holds a query split into tokens and tests whether those tokens occur, in order, as a run in a
 * word array starting at a given position. The constructor caches the token count, which match
 * uses as the number of words to compare.
 */
package edu.evrenia.ils.remnd.passage;

public class QueryTerm {

    String originalQuery = "";
    String nounPhrase = "";
    String[] tokens;
    int len;

    QueryTerm(String[] newTokens) {
        tokens = newTokens;
        len = tokens.length;
    }

    public void setOriginalQuery(String query) {
        this.originalQuery = query;
    }

    public String getOriginalQuery() {
        return originalQuery;
    }

    /**
     * Compares with case-sensitive equals. For tokens {"heart","attack"} and words
     * {"a","heart","attack"}: loc 1 checks words[1] and words[2] and returns true, while loc 2
     * fails the length check. With no tokens it returns true for any loc up to words.length.
     */
    public boolean match(String[] words, int loc) {
        String np = "";

        int upbound = words.length;
        int counter = 0;
        int place = loc;
        boolean retval = true;
        // Rejects a run that would pass the end of words before any indexing, so the loop never
        // reads beyond the array.
        if (upbound - loc < len) {
            retval = false;
        }

        while (retval && place < upbound && counter < len) {
            if (!(words[place].equals(tokens[counter]))) {
                retval = false;
            }
            counter++;
            place++;
        }
        return retval;
    }

    public void print() {
        int i;
        int upbound = tokens.length;
        for (i = 0; i < upbound; i++) {
            System.out.print(tokens[i]);
            if (i < upbound) {
                System.out.print(" ");
            }
        }
        System.out.println();
    }

}
