// Stand-in for ExoPlayer 2's DataSource: opens media data and names the Uri it opened.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Returns the length in bytes, or -1 (C.LENGTH_UNSET) when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    interface Factory {
        DataSource createDataSource();
    }
}
