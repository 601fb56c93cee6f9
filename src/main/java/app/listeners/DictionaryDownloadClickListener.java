/*
 * Dialog button handler that starts DictionaryDownloadService from the reader activity. which is
 * not checked, so every button this listener is set on starts the download.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.BibleReader;
import com.pelvatro.services.DictionaryDownloadService;

public final class DictionaryDownloadClickListener implements DialogInterface.OnClickListener {
    public final BibleReader reader;

    public DictionaryDownloadClickListener(BibleReader activity) {
        super();
        this.reader = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BibleReader activity = this.reader;
        Intent intent = new Intent(activity, DictionaryDownloadService.class);
        activity.startService(intent);
    }
}
