/*
 * Tracks the display language chosen on the widget configuration screen. Each radio button sets
 * displayOption to "Twi Only", "English Only" or "Both", and WidgetConfirmClickListener later
 * saves that value under languageSettingsWidget.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

public final class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public LanguageRadioListener(SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity) {
        this.activity = superEnglishAndTwiBibleWidgetConfigureActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity = this.activity;
        Objects.requireNonNull(superEnglishAndTwiBibleWidgetConfigureActivity);
        if (i == R.id.displayTwiOnly) {
            // With only Twi displayed there is no English text, so the English version picker is
            // hidden; the other two choices show it again.
            superEnglishAndTwiBibleWidgetConfigureActivity.englishVersionLayout.setVisibility(View.GONE);
            superEnglishAndTwiBibleWidgetConfigureActivity.displayOption = "Twi Only";
        } else if (i == R.id.displayEnglishOnly) {
            superEnglishAndTwiBibleWidgetConfigureActivity.englishVersionLayout.setVisibility(View.VISIBLE);
            superEnglishAndTwiBibleWidgetConfigureActivity.displayOption = "English Only";
        } else if (i == R.id.displayBoth) {
            superEnglishAndTwiBibleWidgetConfigureActivity.englishVersionLayout.setVisibility(View.VISIBLE);
            superEnglishAndTwiBibleWidgetConfigureActivity.displayOption = "Both";
        }
    }
}
