/*
 * A two-way callback for a Volley JSON request: onSuccess gets the parsed reply object and
 * onFailure gets the VolleyError.
 */
package app.listeners.utils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives the reply of AppDataHelper.sendRequest on the main thread.
 */
public interface JsonResponseCallback {

    void onSuccess(JSONObject jsonObject);

    void onFailure(VolleyError volleyError);
}
