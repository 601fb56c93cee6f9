// Stand-in for ExoPlayer 2's MediaSource: the media a player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {
    /** The media of this source, in playing order, one window each. */
    List<Uri> getUris();
}
