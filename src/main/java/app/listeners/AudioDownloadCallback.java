/*
 * Handles the reply to a chapter audio download. It closes the progress dialog, and then either
 * shows the server's message or gives the audio to Config.installAudio, which is followed by
 * BibleInstallCallback. A network failure shows the connection hint.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Installs a downloaded chapter's audio into the verse rows and files/audios. The second local
 * voice (folder AKUAPEMTWI) goes to audio2Url, every other voice to audio1Url.
 */
public final class AudioDownloadCallback implements SingleObserver<DownloadAudioResponse> {
    public final BibleReader reader;

    public AudioDownloadCallback(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(DownloadAudioResponse response) {
        // The dialog is dismissed before the status check, so it closes on every outcome.
        reader.progressDialog.dismiss();
        if (!response.isStatus()) {
            AppDataHelper.showToast(reader, response.getMsg());
            return;
        }
        // The constant comes first in equals, so a null folder falls through to audio1Url instead
        // of throwing.
        String audioColumn = "AKUAPEMTWI".equals(response.getAudio_folder()) ? "audio2Url" : "audio1Url";
        // The target table comes from the response, so the reply decides which chapter rows are
        // updated.
        Config.installAudio(reader.bibleDb, response, response.getTable_name(), audioColumn,
                new BibleInstallCallback(reader));
    }

    @Override
    public void onError(Throwable e) {
        reader.progressDialog.dismiss();
        AppDataHelper.showToast(reader, reader.resources.getString(R.string.make_sure_you_have_internet));
    }
}
