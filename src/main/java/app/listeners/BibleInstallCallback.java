package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;

/**
 * Reloads Bible texts after database installation completes.
 */
public final class BibleInstallCallback implements Config.OnInstallFinished {

    public final BibleReader reader;

    public BibleInstallCallback(BibleReader reader) {
        this.reader = reader;
    }

    /**
     * Shows how many verses are installed so far.
     */
    @Override
    public void onInsert(int inserted) {
        reader.progressDialog.show("Installing audio: " + inserted);
    }

    /**
     * Runs whether or not installation succeeded. Texts are reloaded and the database closed
     * before the audio permission check.
     */
    @Override
    public void finished(boolean success) {
        BibleReader ctx = reader;
        ctx.progressDialog.dismiss();
        ctx.loadTexts();
        ctx.bibleDb.close();
        ctx.checkAudioPermission();
    }
}
