/*
 * Chains the reader's voice prompts. When the first prompt finishes, it asks the reader to play
 * the second one, but only when the stored akuapem flag has the value the check expects.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.pelvatro.BibleReader;

/**
 * After the first voice prompt ends, plays the second one when the second local voice is also
 * available.
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BibleReader reader;
    public final int asanteAvailable, akuapemAvailable, promptIndex;
    public final boolean darkArrows;

    public AudioCompletionListener(BibleReader reader, int asanteAvailable, int akuapemAvailable, int promptIndex, boolean darkArrows) {
        this.reader = reader;
        this.asanteAvailable = asanteAvailable;
        this.akuapemAvailable = akuapemAvailable;
        this.promptIndex = promptIndex;
        this.darkArrows = darkArrows;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The check needs promptIndex 0, so a listener built for prompt 1 never chains further,
        // and the sequence stops after two prompts.
        if (promptIndex == 0 && akuapemAvailable == 2)
            reader.playHelperSound(asanteAvailable, akuapemAvailable, 1, darkArrows);
    }
}
