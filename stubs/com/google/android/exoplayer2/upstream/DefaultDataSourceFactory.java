// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: its data sources open raw resources and local
// files; remote media is streamed by android.media.MediaPlayer itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
    }

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
                    return new RawResourceDataSource(context).open(dataSpec);
                }
                if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                    return new FileDataSource().open(dataSpec);
                }
                // Other schemes, such as http or content, open nothing here and give -1, while
                // ExoPlayer's data source opens them.
                return -1;
            }

            @Override
            public Uri getUri() {
                return uri;
            }
        };
    }
}
