// Stand-in for ExoPlayer 2's Timeline: only named by listener methods; the stand-in player reports
// no timeline changes.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
