// Stand-in for ExoPlayer 2's DefaultRenderersFactory: android.media.MediaPlayer renders here, so
// there is nothing to configure.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
