/*
 * One callback per voice note. They all share the encoded list and the full list, and the last one
 * to finish turns the collected notes into JSON and marks the backup data ready.
 */
package app.listeners;

import com.google.gson.Gson;
import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.VoiceNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the voice notes as their recordings are encoded; once every one is in, the backup
 * gets them as JSON and may go on.
 */
public final class VoiceNoteEncodeCallback implements Config.OnFileBase64Listener {
    public final Settings settings;
    public final VoiceNote note;
    public final ArrayList<VoiceNote> encoded;
    public final List<VoiceNote> all;

    public VoiceNoteEncodeCallback(Settings settings, VoiceNote note, ArrayList<VoiceNote> encoded, List<VoiceNote> all) {
        this.settings = settings;
        this.note = note;
        this.encoded = encoded;
        this.all = all;
    }

    @Override
    public void onFinish(String base64) {
        note.setVoiceData(base64);
        add();
    }

    @Override
    public void onError(String error) {
        // A failed encode still counts: the note is added without voice data, so the total can
        // still be reached.
        add();
    }

    private void add() {
        // Locked because callbacks may finish on different threads, and each size check must see
        // every add made before it.
        synchronized (encoded) {
            encoded.add(note);
            if (encoded.size() == all.size()) {
                settings.voiceNotesJson = new Gson().toJson(encoded);
                settings.backupDataReady = true;
            }
        }
    }
}
