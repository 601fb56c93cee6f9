/*
 * Two helpers that subclasses call themselves. Neither runs on its own, because this class
 * overrides no lifecycle method.
 */
package com.pelvatro.quiz.components.views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.dataModels.Constants;

import app.listeners.utils.PrefsManager;

/**
 * The base of the app's screens.
 */
public class BaseView extends AppCompatActivity {

    /**
     * Colours the status bar for the theme: dark in dark mode, else the primary dark colour.
     */
    public void setStatus() {
        // Only a stored value equal to DARK_ENABLED_TRUE counts as dark mode; any other value
        // gives the primary dark colour.
        boolean darkMode = PrefsManager.getInstance().getString(Constants.DarkModelPreferenceKey)
                .equals(Constants.DARK_ENABLED_TRUE);
        // Window.setStatusBarColor requires API level 21 or later.
        getWindow().setStatusBarColor(ContextCompat.getColor(this,
                darkMode ? R.color.darkModeStatusBar : R.color.colorPrimaryDark));
    }

    /**
     * Hides the system navigation bar; a swipe from the edge shows it for a while.
     */
    public void hideNavigationBar() {
        // setSystemUiVisibility replaces the whole flag set on the decor view, so any system UI
        // flags set earlier are cleared.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
