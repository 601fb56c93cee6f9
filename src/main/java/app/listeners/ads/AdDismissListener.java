/*
 * Callback interface with a single hook for an interstitial being closed.
 */
package app.listeners.ads;

/**
 * Told by the interstitial full-screen callbacks when the user closes the ad.
 */
public interface AdDismissListener {

    void onAdDismissed();
}
