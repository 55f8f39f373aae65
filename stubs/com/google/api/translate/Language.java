package com.google.api.translate;

/**
 * Stand-in for the Google Translate Java client's Language: the languages the callers translate
 * between, with the codes the offline word list (see Translate) uses.
 */
public enum Language {
    ENGLISH("en"), SPANISH("es"), RUSSIAN("ru"), PERSIAN("fa");

    final String code;

    Language(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
