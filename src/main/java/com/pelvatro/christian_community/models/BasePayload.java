/*
 * Gson serializes this from its private fields, so the field names are the JSON keys and no
 * getters are needed.
 */
package com.pelvatro.christian_community.models;

/**
 * The body of every typed JSON call: {"action": "module@method", "type": n, "data": {...}}.
 * "type" is left out of the JSON when the two-argument constructor is used.
 */
public class BasePayload<T> {
    private final String action;
    private Integer type;
    private final T data;

    public BasePayload(String action, T data) {
        this.action = action;
        this.data = data;
    }

    /**
     * Delegates to the two-argument constructor so that action and data are set in one place, then
     * boxes the int into type.
     */
    public BasePayload(String action, int type, T data) {
        this(action, data);
        this.type = type;
    }
}
