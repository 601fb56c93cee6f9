/*
 * Quiz sound switch handler. It saves the new state under quiz_sound_enabled and sets the status
 * label to the sound on or sound off string.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.Settings;

public final class QuizSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;

    public QuizSoundSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        settings.settingsStore.putBoolean("quiz_sound_enabled", checked);
        settings.quizSoundStatusText.setText(checked ? R.string.sound_on : R.string.sound_off);
    }
}
