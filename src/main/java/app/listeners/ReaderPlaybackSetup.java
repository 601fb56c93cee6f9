/*
 * Prepares the audio choice dialog for the reader's current book and chapter. Audio for the two
 * English versions is looked up in the Bible database, and for the two Twi versions it is taken
 * from the audio URLs on the first Twi verse. A version with audio gets the confirm background,
 * the label Play and the shared play listener; one without gets the shared retry listener. The
 * method also stores two helper arrow views on the reader and may play a helper sound.
 */
package app.listeners;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Configures the audio playback dialog for the Bible reader.
 */
public final class ReaderPlaybackSetup implements ReaderDialogFragment.SetupListener {

    public final BibleReader reader;

    public ReaderPlaybackSetup(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        BibleReader ctx = reader;

        Button twiAkuapemButton  = view.findViewById(R.id.twi_akuapem1);
        Button kjvButton         = view.findViewById(R.id.kjv_play_1);
        Button twiAsanteButton   = view.findViewById(R.id.twi_asante1);
        Button nivButton         = view.findViewById(R.id.niv_play_1);

        // Stored on the reader so that code outside this dialog setup can reach these arrows.
        ctx.helperArrowEnglishDark = view.findViewById(R.id.helperAsanteTwi);
        ctx.helperArrowTwiDark     = view.findViewById(R.id.helperAkuapemTwi);

        // One instance of each listener, created on the reader, is shared by all four buttons.
        BibleReader.AudioPlayListener audioPlayListener = ctx.new AudioPlayListener();
        BibleReader.AudioRetryListener audioRetryListener = ctx.new AudioRetryListener();

        // The database is opened only for the two English lookups and closed before the Twi
        // checks, which read only the loaded texts.
        ctx.bibleDb.open();

        if (ctx.bibleDb.hasAudio("niv_english", ctx.bookEnglishTitle, ctx.chapter)) {
            try {
                // A missing drawable is printed and skipped; the button still gets the Play label
                // and the play listener.
                nivButton.setBackground(ctx.resources.getDrawable(R.drawable.confirm_yes));
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
            nivButton.setText("Play");
            nivButton.setOnClickListener(audioPlayListener);
        } else {
            nivButton.setOnClickListener(audioRetryListener);
        }

        if (ctx.bibleDb.hasAudio("kjv_english", ctx.bookEnglishTitle, ctx.chapter)) {
            try {
                kjvButton.setBackground(ctx.resources.getDrawable(R.drawable.confirm_yes));
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
            kjvButton.setText("Play");
            kjvButton.setOnClickListener(audioPlayListener);
        } else {
            kjvButton.setOnClickListener(audioRetryListener);
        }

        ctx.bibleDb.close();

        boolean playAsante = false;
        boolean playAkuapem = false;
        // Becomes 2 when either Twi recording exists; any other value means no helper sound is
        // played.
        int hasTwiAudio = 0;

        // With no Twi verses loaded, neither Twi button gets a click listener, and no helper sound
        // plays.
        if (ctx.twiTexts.size() > 0) {
            // A null or empty URL on the first verse counts as no audio for the whole chapter.
            if (ctx.twiTexts.get(0).getAudio1Url() != null) {
                if (!ctx.twiTexts.get(0).getAudio1Url().equals("")) {
                    try {
                        twiAsanteButton.setBackground(ctx.resources.getDrawable(R.drawable.confirm_yes));
                    } catch (Resources.NotFoundException ex) {
                        ex.printStackTrace();
                    }
                    twiAsanteButton.setText("Play");
                    twiAsanteButton.setOnClickListener(audioPlayListener);
                    hasTwiAudio = 2;
                    playAsante = true;
                } else {
                    twiAsanteButton.setOnClickListener(audioRetryListener);
                }
            } else {
                twiAsanteButton.setOnClickListener(audioRetryListener);
            }

            if (ctx.twiTexts.get(0).getAudio2Url() != null) {
                if (!ctx.twiTexts.get(0).getAudio2Url().equals("")) {
                    try {
                        twiAkuapemButton.setBackground(ctx.resources.getDrawable(R.drawable.confirm_yes));
                    } catch (Resources.NotFoundException ex) {
                        ex.printStackTrace();
                    }
                    twiAkuapemButton.setText("Play");
                    twiAkuapemButton.setOnClickListener(audioPlayListener);
                    playAkuapem = true;
                    hasTwiAudio = 2;
                } else {
                    twiAkuapemButton.setOnClickListener(audioRetryListener);
                }
            } else {
                twiAkuapemButton.setOnClickListener(audioRetryListener);
            }
        }

        // The helper sound plays only when the running package name matches this one. Each flag
        // passes 2 when that version has audio and 0 otherwise; for example, Asante audio alone
        // gives the arguments 2, 0, 0, true.
        if (hasTwiAudio == 2) {
            if (ctx.getPackageName().equals("com.pelvatro.superenglishandtwibible")) {
                ctx.playHelperSound(playAsante ? 2 : 0, playAkuapem ? 2 : 0, 0, true);
            }
        }
    }
}
