/*
 * onCreateView builds the list with an anonymous adapter over bookmarks. onResume reloads
 * bookmarks from the user database each time the tab comes to the front, so changes made elsewhere
 * show on return. Rows reuse the book-row layout for title, reference and a colour swatch. A tap
 * starts BibleReader with the bookmark's id, title, book, chapter and verses.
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
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;
import java.util.List;

import app.listeners.database.BibleDatabaseHelper;

/**
 * The bookmarks tab: the user's bookmarks, newest first; a tapped one opens its verses.
 */
public class BookmarksFragment extends Fragment {
    /**
     * Filled only in onResume; the adapter reads this list directly, so it is cleared and refilled
     * in place, never replaced.
     */
    public final List<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Created in onCreateView; onResume relies on it, which holds because onResume comes after the
     * view is created.
     */
    public RecyclerView.Adapter<BookmarkHolder> adapter;
    public TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.books_fragment_layout, container, false);
        emptyText = view.findViewById(R.id.empty_text);
        // The layout is shared with the book list, so the empty text is set here to no_bookmarks.
        emptyText.setText(R.string.no_bookmarks);
        RecyclerView list = view.findViewById(R.id.books_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<BookmarkHolder>() {
            @NonNull
            @Override
            public BookmarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BookmarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_single_row, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BookmarkHolder holder, int position) {
                holder.bind(bookmarks.get(position));
            }

            @Override
            public int getItemCount() {
                return bookmarks.size();
            }
        };
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper is opened on each resume, on the main thread, and closed right after the
        // read.
        BibleDatabaseHelper helper = new BibleDatabaseHelper(requireContext());
        bookmarks.clear();
        bookmarks.addAll(helper.getBookmarks(helper.getReadableDatabase()));
        helper.close();
        // notifyDataSetChanged rebinds every row, since the whole list was refilled.
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class BookmarkHolder extends RecyclerView.ViewHolder {
        /**
         * Named for their use here, but the ids are those of the book row (book_english,
         * book_local, book_chapters).
         */
        public final TextView title, reference, colour;

        public BookmarkHolder(View view) {
            super(view);
            title = view.findViewById(R.id.book_english);
            reference = view.findViewById(R.id.book_local);
            colour = view.findViewById(R.id.book_chapters);
        }

        public void bind(Bookmark bookmark) {
            title.setText(bookmark.getTitle());
            // Builds a reference like "John 3:16" from the book's English title, the chapter and
            // the verse.
            reference.setText(bookmark.getBookEnglish() + " " + bookmark.getChapterNum() + ":" + bookmark.getVerseNum());
            // The chapter-count field is emptied and used only as a colour block, filled with the
            // stored colour through resolveColor.
            colour.setText("");
            colour.setBackgroundColor(MyApplication.resolveColor(itemView.getResources(), bookmark.getBookmarkColor()));
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BibleReader.class);
                // Unlike the book list, no numberOfChaptersKey is sent; "id", "title" and "verses"
                // are sent instead.
                intent.putExtra("id", bookmark.getId());
                intent.putExtra("title", bookmark.getTitle());
                intent.putExtra(Constants.bookTitleEnglishKey, bookmark.getBookEnglish());
                intent.putExtra(Constants.bookTitleTwiKey, bookmark.getBookTwi());
                intent.putExtra(Constants.bookChapterKey, bookmark.getChapterNum());
                intent.putExtra("verses", bookmark.getVerseNum());
                v.getContext().startActivity(intent);
            });
        }
    }
}
