/*
 * Request body set once in the constructor, with no getters. version_code travels as an int, while
 * the other three fields are strings.
 */
package com.pelvatro.quiz.models;

/**
 * Payload of the update check. id and device_name are empty for users who have not registered.
 */
public class CheckForUpdate {
    private String id;
    private int version_code;
    private String device_name;
    private String build;

    public CheckForUpdate(String id, int version_code, String device_name, String build) {
        this.id = id;
        this.version_code = version_code;
        this.device_name = device_name;
        this.build = build;
    }
}
