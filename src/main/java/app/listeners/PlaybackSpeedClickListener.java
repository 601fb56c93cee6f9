/*
 * Steps the reader's audio playback speed on each tap, saves it per audio table in preferences,
 * applies it to the player and shows it on the speed button. Saved speeds are a JSON list of
 * AudioSpeed entries under "audio_speed", one per table name, with "[]" when nothing is stored.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.quiz.models.AudioSpeed;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import app.listeners.utils.AudioSpeedTypeToken;
import app.listeners.utils.PrefsManager;

public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final BibleReader reader;

    public PlaybackSpeedClickListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    @Override
    public final void onClick(View view) {
        BibleReader bibleReader = this.reader;
        AudioSpeed audioSpeed = bibleReader.audioSpeed;
        int i = 0;
        // With no speed yet, the first tap starts at 1.1. Later taps add 0.1 until the speed
        // reaches 2.0, then wrap to 0.5. Example: 1.3 becomes 1.4, shown as "1.4x".
        if (audioSpeed == null) {
            bibleReader.audioSpeed = new AudioSpeed(bibleReader.audioTable, 1.1f);
        } else if (audioSpeed.getSpeed() >= 2.0f) {
            audioSpeed.setSpeed(0.5f);
        } else {
            audioSpeed.setSpeed(audioSpeed.getSpeed() + 0.1f);
        }
        PrefsManager prefsManager = bibleReader.preferences;
        AudioSpeed currentSpeed = bibleReader.audioSpeed;
        Objects.requireNonNull(prefsManager);
        try {
            String savedSpeeds = PrefsManager.sharedPreferences.getString("audio_speed", "[]");
            List list = new Gson().fromJson(savedSpeeds, new AudioSpeedTypeToken().type);
            // index of the saved speed for this table, -1 if none
            int savedIndex = -1;
            // Linear search for the entry with the same table name. String.valueOf turns a null
            // saved name into "null", so equals does not throw.
            while (i < list.size()) {
                if (String.valueOf(((AudioSpeed) list.get(i)).getTable_name()).equals(currentSpeed.getTable_name())) {
                    savedIndex = i;
                    break;
                }
                i++;
            }
            i = savedIndex;
            if (i > -1) {
                ((AudioSpeed) list.get(i)).setSpeed(currentSpeed.getSpeed());
            } else {
                list.add(currentSpeed);
            }
            prefsManager.putString("audio_speed", new Gson().toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlaybackParameters playbackParameters = new PlaybackParameters(bibleReader.audioSpeed.getSpeed());
        bibleReader.exoPlayer.setPlaybackParameters(playbackParameters);
        TextView textView = bibleReader.audioSpeedController;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("%1.1f", bibleReader.audioSpeed.getSpeed()));
        stringBuilder.append("x");
        textView.setText(stringBuilder.toString());
    }
}
