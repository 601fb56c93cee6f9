/*
 * Finishes widget setup. It saves the chosen English version, display option and theme from the
 * configuration screen into preferences, redraws the widget by its id, and returns that id with
 * RESULT_OK before closing the screen.
 */
package app.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.pelvatro.SuperEnglishAndTwiBibleWidget;
import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;

public final class WidgetConfirmClickListener implements View.OnClickListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public WidgetConfirmClickListener(SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity) {
        this.activity = superEnglishAndTwiBibleWidgetConfigureActivity;
    }

    @Override
    public final void onClick(View view) {
        SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity = this.activity;
        // All three values are stored as strings, including themeSetting, which holds "true" or
        // "false".
        superEnglishAndTwiBibleWidgetConfigureActivity.preferences.putString("englishVersionWidget", superEnglishAndTwiBibleWidgetConfigureActivity.englishVersion);
        superEnglishAndTwiBibleWidgetConfigureActivity.preferences.putString("languageSettingsWidget", superEnglishAndTwiBibleWidgetConfigureActivity.displayOption);
        superEnglishAndTwiBibleWidgetConfigureActivity.preferences.putString("themeSettingsWidget", superEnglishAndTwiBibleWidgetConfigureActivity.themeSetting);
        // appWidgetId is a static field of the configure activity, read both for the redraw and
        // for the result.
        SuperEnglishAndTwiBibleWidget.updateAppWidget(superEnglishAndTwiBibleWidgetConfigureActivity, AppWidgetManager.getInstance(superEnglishAndTwiBibleWidgetConfigureActivity), SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);
        Intent intent = new Intent();
        // The extra key "appWidgetId" matches AppWidgetManager.EXTRA_APPWIDGET_ID.
        intent.putExtra("appWidgetId", SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);
        // RESULT_OK must carry the widget id. Any other result cancels placing the widget.
        superEnglishAndTwiBibleWidgetConfigureActivity.setResult(Activity.RESULT_OK, intent);
        superEnglishAndTwiBibleWidgetConfigureActivity.finish();
    }
}
