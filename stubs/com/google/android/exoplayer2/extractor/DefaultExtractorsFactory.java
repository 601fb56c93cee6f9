// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: android.media.MediaPlayer picks the
// container and seeks on its own, so there is nothing to set.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    public DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean constantBitrateSeekingEnabled) {
        return this;
    }
}
