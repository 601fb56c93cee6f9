package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.ArrayList;

/**
 * Starts download of user-selected books.
 */
public final class BulkDownloadSelectedListener implements View.OnClickListener {

    public final BulkAudioDownload downloader;

    public BulkDownloadSelectedListener(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    /**
     * Collects the selected books in bookList order, replaces booksToDownload, then starts
     * downloading. With nothing selected, no books stay chosen and nothing is downloaded.
     */
    @Override
    public void onClick(View view) {
        BulkAudioDownload ctx = downloader;
        ArrayList<Book> selectedBooks = new ArrayList<>();

        for (Book book : ctx.bookSource.bookList) {
            if (book.isBookSelected()) {
                selectedBooks.add(book);
            }
        }

        ctx.booksToDownload = new BooksToDownload(selectedBooks);
        ctx.dialog.dismiss();
        ctx.startDownload();
    }
}
