// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: android.media.MediaPlayer chooses the tracks,
// so its factory holds nothing.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
