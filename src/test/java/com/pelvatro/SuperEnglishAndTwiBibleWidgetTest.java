/*
 * Drives the widget's configuration screen under Robolectric and checks that the choices made
 * there reach both the rendered widget and the stored preferences. A widget id is first registered
 * with the shadow AppWidgetManager, and the configure activity is started with that id as
 * EXTRA_APPWIDGET_ID. Clicks then pick dark mode, English only and the second English version, and
 * the confirm button applies them. The assertions read the widget's view back by the same id.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SuperEnglishAndTwiBibleWidgetTest {

    @Test
    public void theWidgetShowsTheVerseItsConfigurationChose() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The id returned here ties the configure intent to the getViewFor lookup below, so both
        // refer to the same widget instance.
        int id = widgets.createWidget(SuperEnglishAndTwiBibleWidget.class, R.layout.bible_widget);
        SuperEnglishAndTwiBibleWidgetConfigureActivity configure = Robolectric.buildActivity(
                SuperEnglishAndTwiBibleWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        configure.findViewById(R.id.darkMode).performClick();
        configure.findViewById(R.id.displayEnglishOnly).performClick();
        ((RadioGroup) configure.findViewById(R.id.english_versions)).getChildAt(1).performClick();
        configure.findViewById(R.id.widget_confirm_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        View widget = widgets.getViewFor(id);
        TextView english = widget.findViewById(R.id.widget_english);
        assertTrue(english.getText().length() > 0);
        // English-only mode must hide the local-language line entirely (GONE), not just leave it
        // empty.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_local).getVisibility());
        // Dark mode is expected to give white English text; the resolved color integer is compared
        // because getCurrentTextColor returns a color, not a resource id.
        assertEquals(configure.getResources().getColor(R.color.white), english.getCurrentTextColor());
        assertEquals("kjv_english", app.listeners.utils.PrefsManager.getInstance().getString("englishVersionWidget"));
    }
}
