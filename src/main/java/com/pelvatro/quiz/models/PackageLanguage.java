/*
 * Immutable language entry with plain getters. The two flags are separate booleans, so nothing
 * here stops both from being true at once, and callers must decide which one wins.
 */
package com.pelvatro.quiz.models;

/**
 * A language the app offers: display name, abbreviation, and whether it is the local main or
 * local secondary language.
 */
public class PackageLanguage {
    private String name;
    private String abbre;
    private boolean localMain;
    private boolean localSecondary;

    public PackageLanguage(String name, String abbre, boolean localMain, boolean localSecondary) {
        this.name = name;
        this.abbre = abbre;
        this.localMain = localMain;
        this.localSecondary = localSecondary;
    }

    public String getName() {
        return name;
    }

    public String getAbbre() {
        return abbre;
    }

    public boolean isLocalMain() {
        return localMain;
    }

    public boolean isLocalSecondary() {
        return localSecondary;
    }
}
