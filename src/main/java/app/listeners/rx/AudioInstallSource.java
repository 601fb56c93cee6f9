/*
 * Serves as the source of an RxJava Observable. It builds the target folder and opens the
 * BibleDatabase, then for each AudioFile downloads the file with a blocking OkHttp call, writes it
 * to disk and updates the matching verse row, emitting a running count after each one. Because the
 * network calls block, the Observable must be subscribed on a background scheduler. A thrown I/O
 * exception ends the stream through onError, and the verses already installed stay installed.
 */
package app.listeners.rx;

import android.content.ContentValues;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.listeners.database.BibleDatabase;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Installs a downloaded chapter's audio: fetches each verse's file into
 * files/audios/<voice>/<book folder>/<chapter>/ and writes its file name into the verse row's audio
 * column, emitting the number of verses installed so far.
 */
public class AudioInstallSource implements ObservableOnSubscribe<Integer> {
    private final DownloadAudioResponse response;
    private final BibleDatabase bibleDatabase;
    private final String table;
    private final String audioColumn;

    public AudioInstallSource(DownloadAudioResponse response, BibleDatabase bibleDatabase, String table,
                              String audioColumn, Config.OnInstallFinished installFinished) {
        this.response = response;
        this.bibleDatabase = bibleDatabase;
        this.table = table;
        this.audioColumn = audioColumn;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        // book_code is one-based while getBookFolderName takes a zero-based index, hence the - 1:
        // book_code 1 asks for index 0.
        File folder = new File(MyApplication.getAppContext().getFilesDir(), "audios/" + response.getAudio_folder() + "/"
                + Constants.getBookFolderName(response.getBook_code() - 1) + "/" + response.getChapter());
        // mkdirs makes every missing level; its result is not checked, so a failure surfaces when
        // the FileOutputStream opens.
        folder.mkdirs();
        OkHttpClient client = new OkHttpClient();
        bibleDatabase.open();
        int installed = 0;
        for (DownloadAudioResponse.AudioFile audio : response.getAudios()) {
            // try-with-resources closes the output file, the body stream and the response in
            // reverse order, even when the copy throws.
            try (Response download = client.newCall(new Request.Builder().url(audio.getUrl()).build()).execute();
                 InputStream in = download.body().byteStream();
                 FileOutputStream out = new FileOutputStream(new File(folder, audio.getFile_name()))) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and only the bytes actually read are
                // written, so a short last chunk is not padded.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            ContentValues values = new ContentValues();
            values.put(audioColumn, audio.getFile_name());
            // The row is matched by book name, chapter and verse number; when no row matches,
            // update changes nothing and the count below still grows.
            bibleDatabase.database.update(table, values, "book=? AND chapternum=? AND versenum=?",
                    new String[]{response.getBook(), String.valueOf(response.getChapter()), String.valueOf(audio.getVersenum())});
            // The pre-increment makes the first emitted value 1, so three audios emit 1, 2, 3.
            emitter.onNext(++installed);
        }
        // Completes after the last verse; an empty audio list completes at once without emitting
        // any count.
        emitter.onComplete();
    }
}
