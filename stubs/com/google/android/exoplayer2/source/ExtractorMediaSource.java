// Stand-in for ExoPlayer 2's ExtractorMediaSource (pre-2.12 API): one media file (a file path, a
// raw resource or a URL) played as one window.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    /** The player opens the Uri itself through android.media.MediaPlayer, so the factories go unused. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(uri);
    }

    /** Load errors go to the player's listeners here, so this listener is never called. */
    public interface EventListener {
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        }
    }
}
