package app.listeners;

import android.view.View;
import android.widget.Spinner;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.Arrays;

/**
 * Starts download based on selected book range.
 */
public final class BulkDownloadRangeListener implements View.OnClickListener {

    public final BulkAudioDownload downloader;
    public final Spinner startSpinner;
    public final Spinner endSpinner;

    public BulkDownloadRangeListener(BulkAudioDownload downloader, Spinner startSpinner, Spinner endSpinner) {
        this.downloader = downloader;
        this.startSpinner = startSpinner;
        this.endSpinner = endSpinner;
    }

    @Override
    public void onClick(View view) {
        BulkAudioDownload ctx = downloader;

        // Both spinners list the same books and the end book is included: start 2 and end 4 copy
        // books 2, 3 and 4. An end before the start chooses no book.
        int startIndex = startSpinner.getSelectedItemPosition();
        int endIndex = endSpinner.getSelectedItemPosition();
        Book[] selectedBooks = Arrays.copyOfRange(ctx.books, startIndex, Math.max(startIndex, endIndex + 1));
        ctx.booksToDownload = new BooksToDownload(Arrays.asList(selectedBooks));

        ctx.dialog.dismiss();
        ctx.startDownload();
    }
}
