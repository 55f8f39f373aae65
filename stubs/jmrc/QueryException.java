package jmrc;

/**
 * Stand-in for the MRC database API's QueryException: the dictionary holds no entry for the word
 * with the part of speech asked for.
 */
public class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }
}
