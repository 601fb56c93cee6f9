/*
 * UI-thread step of the cross-reference download, run once per stored row to advance the bar and
 * label that row.
 */
package app.listeners;

import com.pelvatro.CrossReferenceDownloadActivity;

import org.json.JSONObject;

/**
 * Shows the reference just inserted and moves the progress bar on by one.
 */
public final class CrossReferenceProgressTask implements Runnable {
    public final CrossReferenceDownloadActivity activity;
    public final JSONObject row;
    public final int position;

    public CrossReferenceProgressTask(CrossReferenceDownloadActivity activity, JSONObject row, int position) {
        this.activity = activity;
        this.row = row;
        this.position = position;
    }

    @Override
    public void run() {
        activity.progressBar.incrementProgressBy(1);
        // The label reads book chapter:verse, so a row with book John, chapter 3 and verse 16
        // gives John 3:16; a missing number shows as 0.
        activity.statusText.setText(row.optString("book") + " " + row.optInt("chapter") + ":" + row.optInt("verse"));
    }
}
