/*
 * books is the fragment's own copy of Constants.allBooks, and the adapter wraps that same list.
 * Changes MainActivity makes to books therefore show once it notifies adapter. Before onCreateView
 * runs there is no adapter or emptyText, and the view reads the list as it is at that time. Each
 * row captures its Book for a click that starts BibleReader at chapter 1.
 */
package app.bible.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "all books" tab. MainActivity filters books in place, before or after the view exists; a
 * tapped book opens in the reader at chapter 1.
 */
public class AllBooksFragment extends Fragment {
    /**
     * A separate ArrayList, so filtering never touches Constants.allBooks; the list from
     * Arrays.asList is fixed-size and could not shrink.
     */
    public final List<Book> books = new ArrayList<>(Arrays.asList(Constants.allBooks));
    /**
     * Null until onCreateView; code that touches it or adapter earlier must check for null.
     */
    public TextView emptyText;
    public BooksAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.books_fragment_layout, container, false);
        emptyText = view.findViewById(R.id.empty_text);
        RecyclerView list = view.findViewById(R.id.books_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds a reference to books, not a copy, which is how in-place filtering
        // reaches it.
        adapter = new BooksAdapter(books);
        list.setAdapter(adapter);
        // Set once here from the list as it is now; later changes must update emptyText
        // themselves.
        emptyText.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Rows of English title, local title and chapter count.
     */
    public static class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.Holder> {
        /**
         * The very list the fragment passes in, shared rather than copied.
         */
        public final List<Book> books;

        public BooksAdapter(List<Book> books) {
            this.books = books;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The click listener captures the Book at this position, and each rebind replaces it
            // with the book now shown.
            Book book = books.get(position);
            holder.english.setText(book.getBookTitleEnglish());
            holder.local.setText(book.getBookTitleTwi());
            holder.chapters.setText(String.valueOf(book.getNumberOfChapters()));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BibleReader.class);
                intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
                intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
                // Always chapter 1; numberOfChaptersKey carries the book's total chapters.
                intent.putExtra(Constants.bookChapterKey, 1);
                intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
                v.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            /**
             * The three TextViews of book_single_row, which BookmarksFragment also uses for other
             * content.
             */
            public final TextView english, local, chapters;

            public Holder(View view) {
                super(view);
                english = view.findViewById(R.id.book_english);
                local = view.findViewById(R.id.book_local);
                chapters = view.findViewById(R.id.book_chapters);
            }
        }
    }
}
