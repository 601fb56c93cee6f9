/*
 * Handles the reply to the bulk audio size request. The size text shows the formatted download
 * size when the server reports success, and the server's message otherwise.
 */
package app.listeners;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.felinkotek.superenglishspanishbible.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the download size (bytes in data) of the chosen books.
 */
public final class BulkAudioSizeResultHandler implements SingleObserver<BaseResponsePayload<Long>> {
    public final BulkAudioDownload downloader;

    public BulkAudioSizeResultHandler(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<Long> response) {
        // On success, data holds the size in bytes and Config.formatSize turns it into text; on
        // failure, the server's message is shown instead.
        downloader.sizeText.setText(response.getStatus() ? Config.formatSize(response.getData()) : response.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        // A network error replaces the size with the connection hint.
        downloader.sizeText.setText(downloader.getString(R.string.make_sure_you_have_internet));
    }
}
