/*
 * Search button of the deep search dialog. It rejects an empty keyword and picks the books from
 * the testament radio buttons. It builds a list of SQL string literals from their titles, in
 * parentheses. It then closes the dialog and starts the results screen with the term, the list and
 * the table name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.DeepSearchResults;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import app.listeners.dialogs.MessageDialog;

/**
 * Starts a deep search for the keyword in the chosen testament, in the English (niv_english) or
 * the local (niv_spanish) text. The books go to the search as a list of quoted titles in the
 * table's language.
 */
public final class SearchButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RadioButton allTestament;
    public final RadioButton oldTestament;
    public final RadioButton searchInEnglish;
    public final EditText keyWord;

    public SearchButtonListener(MainActivity activity, RadioButton allTestament, RadioButton oldTestament,
                                RadioButton searchInEnglish, EditText keyWord) {
        this.activity = activity;
        this.allTestament = allTestament;
        this.oldTestament = oldTestament;
        this.searchInEnglish = searchInEnglish;
        this.keyWord = keyWord;
    }

    @Override
    public final void onClick(View v) {
        String searchTerm = keyWord.getText().toString().trim();
        // The term was trimmed, so whitespace alone also counts as empty; the dialog stays open
        // for another try.
        if (searchTerm.isEmpty()) {
            MessageDialog.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.enter_search_word), 0);
            return;
        }
        // All takes priority over Old; when neither is checked, the New Testament books are used.
        Book[] books = allTestament.isChecked() ? Constants.allBooks : oldTestament.isChecked() ? Constants.oldBooks : Constants.newBooks;
        boolean english = searchInEnglish.isChecked();
        StringBuilder bookIds = new StringBuilder("(");
        for (Book book : books) {
            String title = english ? book.getBookTitleEnglish() : book.getBookTitleTwi();
            // A comma goes before every title except the first, since only the opening parenthesis
            // comes before it. Quotes are doubled, so Ruth's becomes 'Ruth''s', and two books give
            // ('Genesis','Exodus').
            bookIds.append(bookIds.length() > 1 ? "," : "").append('\'').append(title.replace("'", "''")).append('\'');
        }
        bookIds.append(')');
        Intent intent = new Intent(activity, DeepSearchResults.class);
        intent.putExtra("searchTerm", searchTerm);
        intent.putExtra("bookIds", bookIds.toString());
        // Chosen by the same flag as the titles, so the book names are in the language of the
        // table being searched.
        intent.putExtra("tableName", english ? "niv_english" : "niv_spanish");
        activity.deepSearchDialog.dismiss();
        activity.startActivity(intent);
    }
}
