/*
 * Runs on the IntentService worker thread, so the blocking request and the database writes stay
 * off the main thread. The database opens only after a reply with a true status. The delete and
 * the inserts share one transaction, so a failure part-way keeps the old table. RuntimeExceptions
 * are logged and dropped.
 */
package com.pelvatro.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Logs;

import java.util.List;
import java.util.Map;

import app.helpers.AppDataHelper;
import app.listeners.database.BibleDatabaseHelper;

/**
 * Downloads the whole dictionary (dictionary@getAllWords) into the user database's dictionary
 * table, replacing what was there, so word meanings work offline.
 */
public class DictionaryDownloadService extends IntentService {

    public DictionaryDownloadService() {
        super("DictionaryDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // blockingGet waits for the reply and rethrows a request error as a RuntimeException,
            // which the outer catch handles.
            BaseResponsePayload<List<Map<String, String>>> response =
                    AppDataHelper.getApi(this).getAllWords("dictionary@getAllWords").blockingGet();
            if (!response.getStatus())
                return;
            SQLiteDatabase db = new BibleDatabaseHelper(this).getWritableDatabase();
            db.beginTransaction();
            try {
                // Emptying the table first makes the download a full replacement, so a repeat run
                // never duplicates words.
                db.delete(Config.DICTIONARY_TABLE, null, null);
                for (Map<String, String> word : response.getData()) {
                    ContentValues values = new ContentValues();
                    values.put("word", word.get("word"));
                    values.put("desc", word.get("desc"));
                    // insert returns -1 for a failed row instead of throwing, so that row is
                    // skipped and the rest still commit.
                    db.insert(Config.DICTIONARY_TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // Ending the transaction without setTransactionSuccessful rolls back and restores
                // the old words.
                db.endTransaction();
                db.close();
            }
        } catch (RuntimeException e) {
            Logs.d("dictionary_download_failed", e.toString());
        }
    }
}
