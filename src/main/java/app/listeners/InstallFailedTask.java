/*
 * UI-thread task for a failed chapter download. It stops the download helper, then replaces the
 * status text with the message about the internet connection.
 */
package app.listeners;

import com.pelvatro.DownloadBooksActivity;
import com.felinkotek.superenglishspanishbible.R;

/**
 * Stops the bulk download after a failed chapter and says so.
 */
public final class InstallFailedTask implements Runnable {
    public final DownloadBooksActivity activity;

    public InstallFailedTask(DownloadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadHelper.stop();
        activity.statusText.setText(activity.getString(R.string.make_sure_you_have_internet));
    }
}
