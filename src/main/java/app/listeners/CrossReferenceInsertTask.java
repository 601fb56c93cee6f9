/*
 * Writes a batch of downloaded cross-reference verses into the local database and posts a
 * CrossReferenceProgressTask to the main looper after each insert. Rows go into the selected
 * version's table, or through insertDefault when the activity has no version. After the loop, the
 * last verse's reference_id is stored on the activity and finishInsert is called.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.dataModels.BibleVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrossReferenceInsertTask
        implements Runnable {
    public final CrossReferenceDownloadActivity activity;
    public final JSONArray verses;
    public final int position;

    public CrossReferenceInsertTask(CrossReferenceDownloadActivity activity, JSONArray verses, int position) {
        this.activity = activity;
        this.verses = verses;
        this.position = position;
    }

    @Override
    public final void run() {

        CrossReferenceDownloadActivity activity = this.activity;
        JSONArray verses = this.verses;
        int position = this.position;

        try {
            for (int i = 0; i < verses.length(); i++) {

                JSONObject verse = null;
                try {
                    verse = verses.getJSONObject(i);
                    BibleVersion version = activity.version;
                    // version is read from the activity again for every verse rather than once per
                    // batch.
                    if (version != null) {
                        activity.database.insertIntoTable(version.getTablename(), verse);
                    } else {
                        activity.database.insertDefault(verse);
                    }

                    new Handler(Looper.getMainLooper()).post(new CrossReferenceProgressTask(activity, verse, position));

                    // This is true only at the last index; for a 3-item array, i = 2 stores that
                    // verse's reference_id.
                    if (i >= verses.length() - 1) {
                        activity.lastReferenceId = verse.getInt("reference_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.finishInsert();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
