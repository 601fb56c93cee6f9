/*
 * Prepares folders on disk as a Runnable, so it can be handed to a thread or executor; it creates
 * no files itself.
 */
package app.bible;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;

import java.io.File;

/**
 * Creates one book's audio folder under each voice's folder, where the reader looks for and saves
 * the chapters' audio.
 */
public final class AudioDownloadTask implements Runnable {
    public final MainActivity activity;
    public final int bookIndex;
    public final String[] directories;

    /**
     * The four folder paths are kept in this order (nivDir, kjvDir, asanteDir, akuapemDir), and
     * run treats them all alike.
     */
    public AudioDownloadTask(MainActivity activity, int bookIndex, String nivDir, String kjvDir, String asanteDir, String akuapemDir) {
        this.activity = activity;
        this.bookIndex = bookIndex;
        this.directories = new String[]{nivDir, kjvDir, asanteDir, akuapemDir};
    }

    @Override
    public final void run() {
        // For each voice folder, the book's subfolder name comes from
        // Constants.getBookFolderName(bookIndex); mkdirs also creates missing parents, and its
        // result is not checked.
        for (String directory : directories) {
            File bookFolder = new File(directory, Constants.getBookFolderName(bookIndex));
            if (!bookFolder.exists()) {
                bookFolder.mkdirs();
            }
        }
    }
}
