// Stand-in for ExoPlayer 2's FileDataSource: opens a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDataSource implements DataSource {
    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        File file = new File(uri.getPath());
        if (!file.canRead()) {
            throw new FileDataSourceException(new FileNotFoundException(file.getPath()));
        }
        // Nothing is opened here; ExoPlayer's opens the file for reading.
        return file.length();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
