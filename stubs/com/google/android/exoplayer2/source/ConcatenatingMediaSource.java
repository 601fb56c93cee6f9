// Stand-in for ExoPlayer 2's ConcatenatingMediaSource: a playlist of media sources played one after
// another.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources = new ArrayList<>();

    public void addMediaSource(MediaSource mediaSource) {
        // Sources added after prepare are never played here; ExoPlayer plays them.
        mediaSources.add(mediaSource);
    }

    @Override
    public List<Uri> getUris() {
        List<Uri> uris = new ArrayList<>();
        for (MediaSource mediaSource : mediaSources) {
            uris.addAll(mediaSource.getUris());
        }
        return uris;
    }
}
