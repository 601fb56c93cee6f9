// Stand-in for ExoPlayer 2's TrackSelectionArray: android.media.MediaPlayer chooses the tracks, so
// the arrays reported with onTracksChanged are empty.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
