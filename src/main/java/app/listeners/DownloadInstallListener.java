/*
 * Tracks the install of downloaded books. Each inserted verse advances the progress bar, and each
 * finished install either ends the whole download or moves on to the next book. A failed install
 * posts an InstallFailedTask to the main looper.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.dataModels.Config;

import java.util.List;

public class DownloadInstallListener implements Config.OnInstallFinished {

    public final DownloadBooksActivity activity;
    public final List pendingChapters;

    public DownloadInstallListener(DownloadBooksActivity activity, List pendingChapters) {
        this.activity = activity;
        this.pendingChapters = pendingChapters;
    }

    @Override
    public void onInsert(int progress) {
        activity.installedVerses++;
        // This is the percentage of bookInfo.total_verses, rounded up: 37 of 150 verses gives
        // 24.67, shown as 25. The progress argument is not used.
        double p = (activity.installedVerses * 100.00) / activity.bookInfo.total_verses;
        p = Math.ceil(p);
        activity.progressBar.setProgress((int) p);
    }

    @Override
    public void finished(boolean success) {

        if (success) {
            // The download ends only when the current book is the last in the list and no pending
            // chapters remain; in every other case nextBookIndex() picks the book to load.
            if (activity.currentBook >= activity.booksToDownload.getBooks().size() - 1 && pendingChapters.size() < 1) {
                activity.finishDownload();
                activity.downloadHelper.stop();
            } else {
                activity.loadBook(activity.nextBookIndex());
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new InstallFailedTask(activity));
        }
    }
}
