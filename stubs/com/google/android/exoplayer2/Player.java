// Stand-in for ExoPlayer 2's Player (pre-2.12 API): the playback controls and the events a
// listener gets.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** Playing means playWhenReady is set and the state is STATE_READY. */
    boolean isPlaying();

    int getCurrentWindowIndex();

    /** The current window's duration in ms, or C.TIME_UNSET's value while unknown. */
    long getDuration();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void release();

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        /** Reported each time a window starts, so getCurrentWindowIndex() names it. */
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
