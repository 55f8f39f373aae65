package com.google.api;

/**
 * Stand-in for the Google Translate Java client's GoogleAPIException: a translation could not be
 * made (here: the offline word list could not be read).
 */
public class GoogleAPIException extends Exception {
    public GoogleAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
