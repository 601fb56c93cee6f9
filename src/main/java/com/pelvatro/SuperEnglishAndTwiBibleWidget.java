/*
 * Builds each placed widget's RemoteViews from shared preferences and the Bible database. The
 * preferences give the English version table (niv_english by default), the language display option
 * and the theme. updateAppWidget picks one verse by day of year and matches its Book by English
 * title. It then reads the same chapter and verse from niv_spanish under that book's Twi title,
 * and sets text, visibility, colours and a tap intent opening MainActivity. The method is static
 * and reads only preferences, so every widget instance shows the same verse and style.
 */
package com.pelvatro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.Calendar;

import app.listeners.database.BibleDatabase;
import app.listeners.utils.PrefsManager;

/**
 * Home-screen widget: a verse of the day, in the English version, languages and theme its
 * configuration stored. A tap opens the app.
 */
public class SuperEnglishAndTwiBibleWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own full update, so the queries run once per widget.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        PrefsManager preferences = PrefsManager.getInstance();
        String table = preferences.getString(Constants.englishVersionWidgetDisplay);
        // An empty stored value means no version was chosen yet, so the default table is used.
        if (table.equals("")) {
            table = "niv_english";
        }
        String display = preferences.getString(Constants.languageSettingsWidget);
        boolean dark = preferences.getString(Constants.themeSettingsWidget).equals("true");

        BibleDatabase bibleDatabase = BibleDatabase.getInstance(context);
        // open() must run before bibleDatabase.database is used below.
        bibleDatabase.open();
        // one verse a day, going through the version's verses in order
        long verses = DatabaseUtils.queryNumEntries(bibleDatabase.database, table);
        // The offset is the day of year modulo the row count. On day 45 with 31,000 rows the
        // offset is 45 % 31000 = 45, the 46th verse by verseid. Math.max keeps the divisor at
        // least 1, so an empty table gives offset 0 and no row instead of a division by zero.
        Cursor cursor = bibleDatabase.database.rawQuery("SELECT book, chapternum, versenum, verse FROM `" + table
                + "` ORDER BY verseid LIMIT 1 OFFSET ?", new String[]{String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % Math.max(verses, 1))});
        String reference = "", english = "", local = "";
        if (cursor.moveToFirst()) {
            // Falls back to the first book when no English title matches. If several books match,
            // the last one wins.
            Book book = Constants.allBooks[0];
            for (Book item : Constants.allBooks) {
                if (item.getBookTitleEnglish().equals(cursor.getString(0))) {
                    book = item;
                }
            }
            reference = cursor.getString(1) + ":" + cursor.getString(2);
            english = book.getBookTitleEnglish() + " " + reference + "\n" + cursor.getString(3);
            // Uses the chapter and verse strings of the row found above. If nothing matches, local
            // stays empty and that view shows no text.
            Cursor localCursor = bibleDatabase.database.rawQuery("SELECT verse FROM niv_spanish WHERE book=? AND chapternum=? AND versenum=?",
                    new String[]{book.getBookTitleTwi(), cursor.getString(1), cursor.getString(2)});
            if (localCursor.moveToFirst()) {
                local = book.getBookTitleTwi() + " " + reference + "\n" + localCursor.getString(0);
            }
            localCursor.close();
        }
        cursor.close();

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.bible_widget);
        views.setTextViewText(R.id.widget_english, english);
        views.setTextViewText(R.id.widget_local, local);
        // English is hidden only for SettingsTwiOnly, and the local verse only for
        // SettingsEnglishOnly. Any other value, including an empty one, shows both.
        views.setViewVisibility(R.id.widget_english, display.equals(Constants.SettingsTwiOnly) ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.widget_local, display.equals(Constants.SettingsEnglishOnly) ? View.GONE : View.VISIBLE);
        // Dark gives white text on the darkModeEnglish background; light gives black text on
        // white.
        int textColor = context.getResources().getColor(dark ? R.color.white : R.color.black);
        views.setTextColor(R.id.widget_english, textColor);
        views.setTextColor(R.id.widget_local, textColor);
        views.setInt(R.id.widget_root, "setBackgroundColor", context.getResources().getColor(dark ? R.color.darkModeEnglish : R.color.white));
        // Request code 0 with FLAG_IMMUTABLE, so every widget instance opens MainActivity the same
        // way.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
