// Stand-in for ExoPlayer 2's TrackGroupArray: android.media.MediaPlayer chooses the tracks, so the
// arrays reported with onTracksChanged are empty.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
