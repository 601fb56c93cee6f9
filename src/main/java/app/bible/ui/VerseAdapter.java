/*
 * Binds BibleTextModel rows using display settings held in public fields that the caller sets. A
 * row's look depends on its bookmark colour, on whether it is in the static
 * BibleReader.selectedVerses list, and on whether textColor is set, which the binding treats as
 * dark mode. A long press toggles the row in that shared list, rebinds it and calls
 * BibleReader.updateMenuVisibility, so the reader's menu follows the selection. Each bind also
 * installs a SelectionActionCallback built with this adapter, the holder and the model.
 */
package app.bible.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.ShareModel;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

/**
 * The English side of the reader (and the compare panel). A long press on a row selects or
 * deselects the verse in BibleReader.selectedVerses; selecting text in a verse looks the word up
 * (SelectionActionCallback).
 */
public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.WordSearchHolder> {
    /**
     * Passed to TextView.setTextSize, so it is in sp; it applies to the verse text only.
     */
    public int textSize = 16;
    /**
     * 0 means no custom colour, so the text uses darkLight; any other value is used as the colour
     * and switches on the dark-mode rules in onBindViewHolder.
     */
    public int textColor = 0;
    /**
     * Alpha for verse text, used only when textColor is set and the verse has no bookmark colour.
     */
    public float brightness = 1.0f;
    public Typeface typeface;
    public Context context;
    public Resources resources;
    public List<BibleTextModel> verses;

    public VerseAdapter(Context context, List<BibleTextModel> verses) {
        this.context = context;
        this.verses = verses;
        resources = context.getResources();
    }

    /**
     * Reads BibleReader's static state; onBindViewHolder does not call it and judges dark mode by
     * textColor instead.
     */
    public boolean isDarkMode() {
        return BibleReader.isDarkMode();
    }

    /**
     * Puts back the verse text without the selection highlight.
     */
    public void restoreVerseText(BibleTextModel model, WordSearchHolder holder) {
        // Setting the model's text replaces whatever the TextView showed before, including any
        // highlighted text.
        holder.verseTextView.setText(model.getVerseText());
    }

    @NonNull
    @Override
    public WordSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordSearchHolder(LayoutInflater.from(context).inflate(R.layout.verse_reader_single_row, parent, false));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    /**
     * Matches on the English flag and the verse number only, returning the first match; it returns
     * null when nothing matches and also when selectedVerses is null.
     */
    public ShareModel findSelection(BibleTextModel model) {
        if (BibleReader.selectedVerses != null) {
            for (ShareModel selected : BibleReader.selectedVerses) {
                if (selected.isEnglish() && selected.getVersenum() == model.getVerseNumber())
                    return selected;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final WordSearchHolder holder, int position) {
        final BibleTextModel model = verses.get(position);
        // 0 stands for no bookmark colour, and a null or empty colour string both count as none.
        int colorMe = model.getBookMarkColor() == null || model.getBookMarkColor().equals("") ? 0
                : MyApplication.resolveColor(resources, model.getBookMarkColor());
        holder.verseNumber.setText(String.valueOf(model.getVerseNumber()));
        restoreVerseText(model, holder);
        holder.verseTextView.setTextSize(textSize);
        holder.verseTextView.setTypeface(typeface);
        holder.verseNumber.setTypeface(typeface);
        // The text colour is chosen in this order: the bookmark colour first; otherwise black for
        // a selected row when textColor is set; otherwise textColor, or darkLight when it is 0.
        boolean selected = findSelection(model) != null;
        // a light (dark-mode) text colour would not show on the selection's yellow, so it turns black there
        holder.verseTextView.setTextColor(colorMe != 0 ? colorMe : selected && textColor != 0 ? resources.getColor(R.color.black)
                : textColor != 0 ? textColor : resources.getColor(R.color.darkLight));
        if (textColor != 0) { // dark mode: the theme's dark text would not show on the dark list
            holder.title.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            holder.verseNumber.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
        }
        // Bookmarked verses keep full alpha so their colour shows as stored; for example, a
        // brightness of 0.6 dims only plain dark-mode text.
        holder.verseTextView.setAlpha(textColor != 0 && colorMe == 0 ? brightness : 1f);
        // A blank or whitespace-only title hides the whole title row.
        boolean hasTitle = model.getTitle() != null && !model.getTitle().trim().equals("");
        holder.title.setText(hasTitle ? model.getTitle() : "");
        holder.titleRoot.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // The meaning panel is hidden on every bind, so a recycled holder never shows an earlier
        // word's meaning.
        holder.meaningLayout.setVisibility(View.GONE);
        // Rows that are not selected are set transparent, so a recycled row loses an earlier
        // highlight.
        holder.root.setBackgroundColor(selected ?
                resources.getColor(R.color.local_highlight_color) : resources.getColor(android.R.color.transparent));
        // A new callback on each bind ties the text selection to the model and holder now shown.
        holder.verseTextView.setCustomSelectionActionModeCallback(new SelectionActionCallback(this, holder, model));
        View.OnLongClickListener select = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Looks the verse up again at press time, since the selection may have changed
                // after the bind.
                ShareModel selected = findSelection(model);
                // A toggle: the entry that was found is removed, otherwise a new ShareModel with
                // the verse's number, text and bookmark data is added.
                if (selected != null)
                    BibleReader.selectedVerses.remove(selected);
                else
                    BibleReader.selectedVerses.add(new ShareModel(true, model.getVerseNumber(), model.getVerseText(),
                            model.getBookMarkColor(), model.getBookmarkCode()));
                // Uses the holder's position at press time rather than the bound position, and
                // rebinds only this row.
                notifyItemChanged(holder.getAdapterPosition());
                // Lets the reader update its menu for the new selection.
                BibleReader.updateMenuVisibility();
                return true;
            }
        };
        // The row and the verse number both take the long press, while the verse text's own long
        // press stays with text selection.
        holder.root.setOnLongClickListener(select);
        holder.verseNumber.setOnLongClickListener(select);
    }

    public static class WordSearchHolder extends RecyclerView.ViewHolder {
        /**
         * The views come from verse_reader_single_row; wordView, meaningView and progressBar
         * belong to the meaning panel, which each bind hides.
         */
        public TextView verseTextView, verseNumber, title, wordView, meaningView;
        public LinearLayout root, titleRoot, meaningLayout;
        public ProgressBar progressBar;

        public WordSearchHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.englishRoot);
            title = itemView.findViewById(R.id.title);
            titleRoot = itemView.findViewById(R.id.title_root);
            verseNumber = itemView.findViewById(R.id.englishVerse);
            verseTextView = itemView.findViewById(R.id.englishText);
            meaningLayout = itemView.findViewById(R.id.meaning_layout);
            wordView = itemView.findViewById(R.id.word);
            meaningView = itemView.findViewById(R.id.meaning);
            progressBar = itemView.findViewById(R.id.meaning_progress);
        }
    }
}
