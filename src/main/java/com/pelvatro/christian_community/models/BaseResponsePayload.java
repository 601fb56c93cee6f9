/*
 * Gson fills this read-only holder from the reply. Keys that are missing leave status false and
 * the other fields null.
 */
package com.pelvatro.christian_community.models;

/**
 * The server's reply envelope. T is the type of "data", given by each ApiService method so that
 * Gson builds the app's models.
 */
public class BaseResponsePayload<T> {
    private boolean status;
    private String msg;
    private T data;
    private Object additional_data;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the reply has no data key, so callers check it, as StatusViewersLists does.
     */
    public T getData() {
        return data;
    }

    public Object getAdditional_data() {
        return additional_data;
    }
}
