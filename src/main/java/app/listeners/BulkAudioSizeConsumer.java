/*
 * Receives a book range. When the range is non-null, it shows the size row with a placeholder and
 * asks the server API to compute the bulk download size for the selected version's table over that
 * range. The request runs on an IO thread, and BulkAudioSizeResultHandler handles the reply on the
 * main thread.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.models.CalcAudioSizePayload;

import java.util.Objects;

import app.listeners.database.BibleDatabase;
import app.helpers.AppDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class BulkAudioSizeConsumer implements Consumer {
    public final BulkAudioDownload downloader;

    public BulkAudioSizeConsumer(BulkAudioDownload bulkAudioDownloads) {
        this.downloader = bulkAudioDownloads;
    }

    @Override
    public final void accept(Object o) {
        BulkAudioDownload bulkAudioDownloads = this.downloader;
        BibleDatabase.SizeRange debouncedRange = (BibleDatabase.SizeRange) o;
        Objects.requireNonNull(bulkAudioDownloads);
        // A null range leaves the size row as it was and sends no request.
        if (debouncedRange != null) {
            bulkAudioDownloads.sizeLayout.setVisibility(View.VISIBLE);
            bulkAudioDownloads.sizeText.setText("---");
            // The action string names the server routine; the payload carries the table, start
            // book, end book and chapter count.
            BasePayload basePayload = new BasePayload("audioprocessor@calculateBulkAudioDownloadSize", new CalcAudioSizePayload(bulkAudioDownloads.selectedVersion.table_name, debouncedRange.startBook, debouncedRange.endBook, debouncedRange.chapterCount));
            AppDataHelper.getApi(bulkAudioDownloads).sendRequest(basePayload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BulkAudioSizeResultHandler(bulkAudioDownloads));
        }
    }
}
