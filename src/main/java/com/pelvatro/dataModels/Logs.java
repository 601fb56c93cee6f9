/*
 * Thin wrapper that passes tag and message straight to Log.d.
 */
package com.pelvatro.dataModels;

import android.util.Log;

/**
 * Debug logging.
 */
public class Logs {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
