// Stand-in for ExoPlayer 2's DefaultLoadControl: android.media.MediaPlayer buffers on its own, so
// the buffer sizes are not used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {
    public DefaultLoadControl() {
    }

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                              int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                              int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
    }
}
