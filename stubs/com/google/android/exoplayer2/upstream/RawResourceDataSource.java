// Stand-in for ExoPlayer 2's RawResourceDataSource: opens a raw resource named by a
// rawresource:///<id> Uri.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Context context;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        uri = dataSpec.uri;
        // The scheme is not checked and the descriptor closes at once; ExoPlayer's rejects other
        // schemes and keeps it open for reading.
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()))) {
            return fd.getLength();
        } catch (Resources.NotFoundException | NumberFormatException | IOException e) {
            throw new RawResourceDataSourceException("Cannot open " + uri + ": " + e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }
}
