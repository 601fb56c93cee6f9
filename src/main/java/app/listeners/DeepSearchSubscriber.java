/*
 * Runs the deep search query when subscribed and emits all matches as one DeepSearch item, then
 * completes. The search term, book list and table name are read from the results activity. Each
 * matching row becomes a DeepSearchModel, in verseid order. If the query fails, the list stays
 * empty or partial, yet a DeepSearch is still emitted, so subscribers get a result rather than an
 * error.
 */
package app.listeners;

import android.database.Cursor;
import android.database.SQLException;

import com.pelvatro.DeepSearchResults;
import com.pelvatro.dataModels.DeepSearch;
import com.pelvatro.dataModels.DeepSearchModel;

import java.util.ArrayList;

import app.listeners.database.BibleDatabase;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DeepSearchSubscriber implements ObservableOnSubscribe<DeepSearch> {
    public final DeepSearchResults results;


    public DeepSearchSubscriber(DeepSearchResults activity) {
        this.results = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<DeepSearch> emitter) {
        DeepSearchResults activity = this.results;

        // The database is opened on demand here; DeepSearchCleanupTask releases it afterwards.
        if (!activity.bibleDatabase.isOpen()) {
            activity.bibleDatabase.open();
        }

        BibleDatabase db = activity.bibleDatabase;
        String searchTerm = activity.searchTerm;
        String bookIds = activity.bookIds;
        String tablename = activity.tableName;
        // For one specific package name and table pair, the query is pointed at the niv_english
        // table instead.
        if (activity.getPackageName().equalsIgnoreCase("com.pelvatro.superenglishandmalagasybible") && activity.tableName.equalsIgnoreCase("niv_french")) {
            tablename = "niv_english";
        }

        ArrayList<DeepSearchModel> verses = new ArrayList<>();

        try {
            // bookIds goes directly into the SQL text, so it must already be a parenthesised list
            // of quoted titles such as ('Genesis','Exodus'); the search term is bound as a LIKE
            // pattern.
            Cursor cursor = db.database.rawQuery("SELECT * FROM " + tablename + " WHERE book IN " + bookIds + " AND verse LIKE ? ORDER BY verseid ASC", new String[]{"%" + searchTerm + "%"});
            // On an empty result, isAfterLast is already true after moveToFirst, so no rows are
            // added.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                verses.add(new DeepSearchModel(cursor.getString(cursor.getColumnIndex("book")), cursor.getInt(cursor.getColumnIndex("chapternum")), cursor.getInt(cursor.getColumnIndex("versenum")), cursor.getString(cursor.getColumnIndex("verse"))));
                cursor.moveToNext();
            }

            cursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        DeepSearch deepSearch = new DeepSearch("Yes", verses);
        while (!deepSearch.getDone().equals("Yes")) {
        }
        emitter.onNext(deepSearch);
        emitter.onComplete();
    }
}
