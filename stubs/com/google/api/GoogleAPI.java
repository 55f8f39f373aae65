package com.google.api;

/**
 * Stand-in for the Google Translate Java client's GoogleAPI (the client is not served by any
 * registry and the service cannot be reached here). Holds the referrer and key a client sets;
 * the stand-in translator (translate.Translate) works offline and sends them nowhere.
 */
public class GoogleAPI {
    private static String httpReferrer;
    private static String key;

    public static void setHttpReferrer(String referrer) {
        httpReferrer = referrer;
    }

    public static void setKey(String apiKey) {
        key = apiKey;
    }
}
