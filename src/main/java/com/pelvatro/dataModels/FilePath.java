/*
 * Resolves a Uri to a local path in one static call, copying the content when needed. getPath asks
 * the content resolver for the display name, falls back to the Uri's last path segment, and
 * streams the bytes into a file of that name under the app's cache folder.
 */
package com.pelvatro.dataModels;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path that java.io.File can read.
 */
public class FilePath {

    /**
     * A file Uri gives its own path. A content Uri is copied into the cache folder under its display
     * name and that copy's path is returned, since providers need not expose a real path. Returns
     * null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        // File Uris need no copy, because their path is already readable.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves name null.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // new File(name).getName() drops any directory part of the name, so the copy lands
        // directly in the cache folder. A later pick with the same name overwrites the earlier
        // copy.
        File copy = new File(context.getCacheDir(), new File(name).getName());
        // try-with-resources closes both streams, including when a read or write fails.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. Each chunk of up to 8192 bytes is written
            // using the count actually read, so a short final chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write failure returns null, which MediaPicker turns into
            // RESULT_CANCELED.
            return null;
        }
        return copy.getPath();
    }
}
