/*
 * Supplies the rows of a book picker, one per element of books. Each row shows the English title
 * and then the Twi title after a " | " separator. A row is inflated only when the spinner offers
 * no view to reuse. getItem returns the position rather than the Book, so callers index books
 * themselves.
 */
package app.bible.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;
import com.felinkotek.superenglishspanishbible.R;

public class BookSpinnerAdapter extends BaseAdapter {
    public Context context;
    public Book[] books;

    public BookSpinnerAdapter(Context aContext, Book[] books) {
        this.context = aContext;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        // A recycled row already holds both TextViews, so only new rows need inflating.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.books_spinner_layout, viewGroup, false);
        }
        TextView english = v.findViewById(R.id.bookEnglish);
        TextView twi = v.findViewById(R.id.bookTwi);

        english.setText(books[i].getBookTitleEnglish());
        twi.setText(" | " + books[i].getBookTitleTwi());
        return v;
    }

}
