/*
 * Acts on a button of a dialog shown from the downloads screen, using the option fixed at
 * construction, not the button pressed. Option 1 opens the reader on a quick-verse view of the
 * first book, chapter 1. Option 2 opens the cross-reference download screen, and any other option
 * does nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.BibleReader;
import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.DownloadsActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.Objects;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadsActivity activity;
    public final int option;

    public DownloadDialogClickListener(DownloadsActivity downloadsActivity, int option) {
        this.activity = downloadsActivity;
        this.option = option;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        Intent intent;
        if (option == 1) {
            intent = new Intent(activity, BibleReader.class);
            // The reader gets both titles of allBooks[0], chapter 1 and the verse range string
            // "1-31", marked as a quick verse.
            Book book = Constants.allBooks[0];
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("title", book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            intent.putExtra(Constants.bookChapterKey, 1);
            intent.putExtra("verses", "1-31");
            activity.startActivity(intent);
        } else {
            if (option == 2) {
                activity.startActivity(new Intent(activity, CrossReferenceDownloadActivity.class));
            }
        }
    }
}
