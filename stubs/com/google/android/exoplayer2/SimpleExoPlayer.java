// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays the prepared playlist window by window through
// android.media.MediaPlayer and reports state, window and speed changes to its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    /** C.TIME_UNSET: the duration while none is known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Uri> playlist = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private boolean playWhenReady;
    private boolean prepared;
    private boolean playing;
    private int playbackState = STATE_IDLE;
    private int windowIndex;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // No onTimelineChanged is ever reported here, though ExoPlayer reports one after prepare
        // once the playlist's timeline is known.
        playlist.clear();
        playlist.addAll(mediaSource.getUris());
        if (playlist.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        openWindow(0);
    }

    /** Windows follow each other without passing through STATE_BUFFERING, as in a gapless playlist. */
    private void openWindow(int index) {
        releaseMediaPlayer();
        windowIndex = index;
        Uri uri = playlist.get(index);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                startPlayback();
            }
            setPlaybackState(STATE_READY);
            for (EventListener listener : listeners) {
                // The arrays are always empty here; ExoPlayer reports the tracks of the new
                // window.
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            }
        });
        player.setOnCompletionListener(mp -> {
            if (windowIndex + 1 < playlist.size()) {
                openWindow(windowIndex + 1);
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                }
            } else {
                setPlaybackState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra + " on " + uri, null));
            return true;
        });
        try {
            if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
                AssetFileDescriptor fd = context.getResources().openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                player.setDataSource(context, uri);
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException e) {
            fail(new ExoPlaybackException("Cannot open " + uri, e));
        }
    }

    private void startPlayback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
        mediaPlayer.start();
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setPlaybackState(STATE_IDLE);
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyPlayerStateChanged();
        }
    }

    private void notifyPlayerStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        if (playing != isPlaying()) {
            playing = isPlaying();
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** The surface video is drawn on (the PlayerView's), or null for none. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            if (playWhenReady) {
                startPlayback();
            } else {
                mediaPlayer.pause();
            }
        }
        notifyPlayerStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        // No playback suppression reason, such as lost audio focus, is checked here, unlike
        // ExoPlayer's isPlaying.
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        // MediaPlayer gives -1 when no duration is known, such as for live streams, where
        // ExoPlayer gives C.TIME_UNSET.
        return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    /** Speed changes need Android 6.0 (API 23); older devices keep normal speed. */
    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        // Listeners hear of the new speed even where it is not applied; ExoPlayer applies it on
        // every API level.
        if (prepared && playWhenReady && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        playlist.clear();
    }
}
