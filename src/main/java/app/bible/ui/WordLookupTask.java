/*
 * Looks up a selected word's meaning in the local dictionary table on a background thread. It then
 * posts to the main thread to show the word and the meaning it found. If nothing was found, it
 * starts a server request whose result goes to WordMeaningCallback. The database connection comes
 * from SelectionActionCallback, and this task closes the helper when its query is done.
 */
package app.bible.ui;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelvatro.dataModels.BibleTextModel;

import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.TimeUtils;
import app.helpers.AppDataHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WordLookupTask implements Runnable {
    public final VerseAdapter host;
    public final BibleDatabaseHelper dbHelper;
    public final SQLiteDatabase database;
    public final String word;
    public final VerseAdapter.WordSearchHolder holder;
    public final BibleTextModel model;

    public WordLookupTask(VerseAdapter host, BibleDatabaseHelper dbHelper, SQLiteDatabase database, String word, VerseAdapter.WordSearchHolder holder, BibleTextModel model) {
        this.host = host;
        this.dbHelper = dbHelper;
        this.database = database;
        this.word = word;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        // Stays null when no row matches or when the query fails, and either case leads to the
        // server request.
        String meaning = null;
        try {
            // The match ignores case because the word is lowercased here and compared with
            // lower(word). "" + word turns a null word into the text "null".
            Cursor cursor = database.rawQuery("SELECT desc FROM super_bile_dictionary WHERE lower(word)=? LIMIT 1",
                    new String[]{("" + word).toLowerCase()});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    meaning = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Closes the connection opened by SelectionActionCallback, including after a SQLException.
        dbHelper.close();
        final String foundMeaning = meaning;
        // Views may be changed only on the main thread, so the result is posted to a Handler on
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                holder.wordView.setText(TimeUtils.capitalize(word));
                holder.meaningLayout.setVisibility(View.VISIBLE);
                // The progress bar is hidden first and shown again only in the server branch.
                holder.progressBar.setVisibility(View.GONE);
                if (foundMeaning != null) {
                    holder.meaningView.setText(foundMeaning);
                } else {
                    // not in the local dictionary, ask the server
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The request runs on the io scheduler and is observed on the main thread, so
                    // WordMeaningCallback can update views directly.
                    AppDataHelper.getApi(host.context)
                            .requestWordMeaning("dictionary@getWordMeaning", word)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WordMeaningCallback(host, holder, model));
                }

            }
        });
    }
}
