/*
 * Hands BookListFragment the shared Constants.oldBooks array as its list of books; the array is
 * returned as it is, not copied.
 */
package app.listeners.fragments;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

/**
 * The books of the Old Testament.
 */
public class OldTestamentFragment extends BookListFragment {
    @Override
    public Book[] getBooks() {
        return Constants.oldBooks;
    }
}
