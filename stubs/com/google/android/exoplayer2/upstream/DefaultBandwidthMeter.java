// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: android.media.MediaPlayer does its own
// streaming, so nothing is measured.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
