/*
 * open shows a verse's references in a list dialog, and picking one calls openReference.
 * openReference splits the text at its last space into a title and "chapter:verses", then finds
 * the book by English title in Constants.allBooks. It starts BibleReader as a quick verse.
 * finishCaller closes the calling activity only when the reference actually opened.
 */
package app.bible.reference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

import app.helpers.AppDataHelper;

/**
 * Lists a verse's cross references ("John 1:1-3", English titles); a tapped one opens in the
 * reader as a quick verse.
 */
public class CrossReferenceOpener {

    /**
     * The references list is read once and used both for the items and in the click, so the index
     * "which" always matches.
     */
    public void open(final AppCompatActivity activity, BibleTextModel model, final boolean finishCaller) {
        final List<String> references = model.getCrossReferences();
        new AlertDialog.Builder(activity)
                .setTitle(model.getVerseNumber() + " \u21B7")
                .setItems(references.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (openReference(activity, references.get(which)) && finishCaller)
                            activity.finish();
                    }
                })
                .show();
    }

    /**
     * Opens "Book chapter:verses" in the reader; false when the reference names no known book.
     */
    public boolean openReference(AppCompatActivity activity, String reference) {
        try {
            // Splitting at the last space keeps titles of several words whole: "1 John 2:3-5"
            // gives title "1 John" and place {"2", "3-5"}; with no space, substring(0, -1) throws
            // and is caught below.
            int space = reference.lastIndexOf(' ');
            String title = reference.substring(0, space);
            String[] place = reference.substring(space + 1).split(":");
            for (Book book : Constants.allBooks) {
                if (book.getBookTitleEnglish().equalsIgnoreCase(title)) {
                    Intent intent = new Intent(activity, BibleReader.class);
                    intent.putExtra("isQuickVerse", "yes");
                    intent.putExtra("title", book.getBookTitleEnglish());
                    intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
                    intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
                    // A chapter that is not a number throws NumberFormatException, which is caught
                    // below and ends in the error toast.
                    intent.putExtra(Constants.bookChapterKey, Integer.parseInt(place[0].trim()));
                    intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
                    // With no colon, as in "Jude 1", verses is an empty string.
                    intent.putExtra("verses", place.length > 1 ? place[1].trim() : "");
                    activity.startActivity(intent);
                    return true;
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Reached both when no title matches and when parsing threw; the method then returns
        // false, so open leaves the caller running even with finishCaller.
        AppDataHelper.showToast(activity, activity.getString(R.string.error_has_occured));
        return false;
    }
}
