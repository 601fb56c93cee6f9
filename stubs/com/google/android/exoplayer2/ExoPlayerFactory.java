// Stand-in for ExoPlayer 2's ExoPlayerFactory (pre-2.12 API): makes the android.media.MediaPlayer
// backed SimpleExoPlayer; the renderers, track selector and load control have no part in it.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
