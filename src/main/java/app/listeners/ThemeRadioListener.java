/*
 * Tracks the widget theme chosen on the configuration screen. Light sets themeSetting to "false"
 * and dark sets it to "true"; each choice shows its own layout and hides the other.
 * WidgetConfirmClickListener later saves that string under themeSettingsWidget.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public ThemeRadioListener(SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity) {
        this.activity = superEnglishAndTwiBibleWidgetConfigureActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity = this.activity;
        Objects.requireNonNull(superEnglishAndTwiBibleWidgetConfigureActivity);
        // themeSetting holds the dark-mode flag as text, so light maps to "false".
        if (i == R.id.lightMode) {
            superEnglishAndTwiBibleWidgetConfigureActivity.themeSetting = "false";
            superEnglishAndTwiBibleWidgetConfigureActivity.lightModeLayout.setVisibility(View.VISIBLE);
            superEnglishAndTwiBibleWidgetConfigureActivity.darkModeLayout.setVisibility(View.GONE);
        } else if (i == R.id.darkMode) {
            superEnglishAndTwiBibleWidgetConfigureActivity.themeSetting = "true";
            superEnglishAndTwiBibleWidgetConfigureActivity.lightModeLayout.setVisibility(View.GONE);
            superEnglishAndTwiBibleWidgetConfigureActivity.darkModeLayout.setVisibility(View.VISIBLE);
        }
    }
}
