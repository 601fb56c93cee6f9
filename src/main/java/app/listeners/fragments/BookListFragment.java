/*
 * Lists one testament's books and reacts to a tap in one of two modes. With reader set, it fills
 * the reader's chapter grid and switches the bottom sheet from book pages to chapter search;
 * otherwise it starts the reader activity at chapter 1. The shared items list feeds the adapter,
 * and setItems and filter replace its contents and notify the adapter when one exists. Subclasses
 * supply the testament through getBooks; darkMode must be set before rows are bound to take
 * effect.
 */
package app.listeners.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of the books of one testament. Under the reader (reader set) a tap shows the book's
 * chapter grid in the reader's sheet; elsewhere (reader null) it opens the reader at chapter 1.
 */
public abstract class BookListFragment extends Fragment {
    /**
     * Read at tap time, so it can be set any time before the user taps a book.
     */
    public BibleReader reader;
    public boolean darkMode;
    public final List<Book> items = new ArrayList<>();
    /**
     * Null until onCreateView, which is why show() checks before notifying.
     */
    public RecyclerView.Adapter adapter;

    public abstract Book[] getBooks();

    /**
     * Shows the given books; an empty list shows the whole testament.
     */
    public void setItems(List books) {
        // An empty list falls back to the whole testament, so the list is never left empty this
        // way.
        show(books.isEmpty() ? Arrays.asList(getBooks()) : books);
    }

    private void show(List books) {
        items.clear();
        items.addAll(books);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the books whose English or local title contains one of the words, none when none
     * does; no words shows all.
     */
    public void filter(List<String> words) {
        // Matching ignores case and looks at both titles. The break adds a book only once when
        // several words match, and results keep getBooks order.
        List<Book> found = new ArrayList<>();
        for (Book book : getBooks()) {
            for (String word : words) {
                String w = word.toLowerCase();
                if (book.getBookTitleEnglish().toLowerCase().contains(w) || book.getBookTitleTwi().toLowerCase().contains(w)) {
                    found.add(book);
                    break;
                }
            }
        }
        show(words.isEmpty() ? Arrays.asList(getBooks()) : found);
    }

    public void enableDarkMode() {
        darkMode = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.book_list_fragment, container, false);
        // Fills items only when setItems or filter has not already done so before the view was
        // built.
        if (items.isEmpty())
            items.addAll(Arrays.asList(getBooks()));
        if (darkMode)
            list.setBackgroundColor(getResources().getColor(R.color.darkModeTwi));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.book_list_single_row, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Book book = items.get(position);
                TextView title = holder.itemView.findViewById(R.id.book_title);
                TextView subtitle = holder.itemView.findViewById(R.id.book_subtitle);
                title.setText(book.getBookTitleEnglish());
                subtitle.setText(book.getBookTitleTwi());
                // Colours are changed only in dark mode; otherwise the layout's own colours stay.
                if (darkMode) {
                    title.setTextColor(getResources().getColor(R.color.darkModeTwiTextColor));
                    subtitle.setTextColor(getResources().getColor(R.color.darkModeTwiTextColor));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBook(book);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    public void openBook(Book book) {
        if (reader == null) {
            Intent intent = new Intent(getActivity(), BibleReader.class);
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            // Always starts at chapter 1 and passes the chapter count so the reader knows the
            // book's extent.
            intent.putExtra(Constants.bookChapterKey, 1);
            intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
            startActivity(intent);
            return;
        }
        reader.book = book;
        // Rebuilt as 1..n, so a book with 3 chapters shows 1, 2 and 3.
        reader.chapterNumbers.clear();
        for (int i = 1; i <= book.getNumberOfChapters(); i++)
            reader.chapterNumbers.add(i);
        reader.chapterAdapter.notifyDataSetChanged();
        // Hides the book pages and tabs and shows the chapter grid with a back button in their
        // place.
        reader.pager.setVisibility(View.GONE);
        reader.tabLayout.setVisibility(View.GONE);
        reader.chapterRecycler.setVisibility(View.VISIBLE);
        reader.bottomSheetBackButton.setVisibility(View.VISIBLE);
        // Clears the search, then switches it to a number keyboard so it searches chapters rather
        // than books.
        reader.searchInput.setText("");
        reader.searchInput.setHint(reader.resources.getString(R.string.reader_search_chapter));
        reader.searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
