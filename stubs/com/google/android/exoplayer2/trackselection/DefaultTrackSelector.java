// Stand-in for ExoPlayer 2's DefaultTrackSelector: android.media.MediaPlayer chooses the tracks, so
// it holds nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
