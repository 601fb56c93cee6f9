/*
 * A single-method callback that lets a caller react when a media command finishes.
 */
package app.helpers;

/**
 * Receives the exit code of a media editing command; 0 is success.
 */
public interface ExecuteCallback {
    void apply(int code);
}
