/*
 * Binds one RecyclerView row per verse. Each bind picks the text colour from the verse's bookmark
 * colour, then the adapter's textColor, then a theme default. It also sets the typeface, shows the
 * title only when it is suitable, applies the dark-mode tint and builds the spanned verse text in
 * bindVerseText. bindVerseText appends a tappable cross-reference marker and turns red every word
 * that contains the localized name. styleViewHolder is a separate entry point that switches a
 * bound row between its highlighted and normal look. textSize, textColor, brightness and typeface
 * are public and are read at bind time, so changes to them show only after rows are bound again.
 */
package app.bible.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Constants;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

import app.bible.reference.CrossReferenceOpener;
import app.listeners.utils.PrefsManager;
import app.listeners.utils.TimeUtils;

/**
 * textColor 0 means no user colour, so theme defaults apply. The brightness (alpha) is applied only together
 * with a user colour.
 */
public class BibleTextAdapter extends RecyclerView.Adapter {
    /** The reader's text size, in sp, while none is stored. */
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Passed to setTextSize on every bind, which treats a plain number as sp.
     */
    public int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Used only for verses whose bookmark colour did not resolve to a nonzero value; the last step
     * of onBindViewHolder applies it.
     */
    public int textColor = 0;
    /**
     * A View alpha value, 0 to 1; 1.0 leaves the verse text fully opaque.
     */
    public float brightness = 1.0f;
    public Context context;
    /**
     * When null, both text views fall back to TimeUtils.getTypeface(context, "0").
     */
    public Typeface typeface;
    public Resources resources;
    public List<BibleTextModel> verses;
    /**
     * Taken once in the constructor; the dark-mode check treats a null value as dark mode off.
     */
    public PrefsManager settings;

    public BibleTextAdapter(Context context, List<BibleTextModel> verses) {
        this.context = context;
        this.verses = verses;
        resources = context.getResources();
        settings = PrefsManager.getInstance();
    }

    /**
     * Switches a row between the highlighted and the normal look. colorMe is a resolved bookmark
     * colour, or 0 for none, and it wins over textColor only in the normal branch. When
     * highlighted with a user textColor set, the text turns black; with textColor 0, the text
     * colour is left unchanged.
     */
    public final void styleViewHolder(VerseViewHolder holder, boolean highlightVerseEnacted, int colorMe) {
        if (highlightVerseEnacted) {
            if (textColor == 0) {
                holder.root.setBackgroundColor(resources.getColor(R.color.local_highlight_color));
            } else {
                holder.root.setBackgroundColor(resources.getColor(R.color.local_highlight_color));
                holder.twiText.setTextColor(resources.getColor(R.color.black));
            }

        } else {
            // The normal look also turns text selection back on, which the highlighted branch does
            // not touch.
            holder.root.setBackgroundColor(resources.getColor(android.R.color.transparent));
            holder.twiText.setTextIsSelectable(true);
            if (colorMe != 0) {
                holder.twiText.setTextColor(colorMe);
            } else {
                if (textColor == 0) {
                    holder.twiText.setTextColor(resources.getColor(R.color.darkLight));
                } else {
                    holder.twiText.setTextColor(textColor);
                }
            }
        }
        // Runs after either branch, so the reader's menu is refreshed on every style change.
        BibleReader.updateMenuVisibility();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.twi_text_reader_single_row, parent, false);
        return new VerseViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        VerseViewHolder mHolder = (VerseViewHolder) holder;
        int position = mHolder.getAdapterPosition();
        BibleTextModel model = verses.get(position);

        // Stays 0 unless the verse has a bookmark colour that resolves to a nonzero value; it then
        // goes to the long-click listener and blocks textColor at the end of the bind.
        int colorMe = 0;
        if (!model.getBookMarkColor().equals("")) {
            colorMe = MyApplication.resolveColor(resources, model.getBookMarkColor());
            if (colorMe != 0) {
                mHolder.twiText.setTextColor(colorMe);
            }

        } else {
            // With a user textColor set, the default is skipped here because the final step of the
            // bind sets the colour.
            if (textColor == 0) {
                mHolder.twiText.setTextColor(resources.getColor(R.color.darkLight));
            }
        }
        if (typeface != null) {
            mHolder.twiText.setTypeface(typeface);
            mHolder.verseNumber.setTypeface(typeface);
        } else {
            mHolder.twiText.setTypeface(TimeUtils.getTypeface(context, "0"));
            mHolder.verseNumber.setTypeface(TimeUtils.getTypeface(context, "0"));

        }

        if (model.getTitle() != null) {
            // A title is shown only if it has non-blank content and is shorter than 50 characters,
            // so a 60-character heading is hidden. Every branch resets both the text and the
            // visibility because a recycled row may still hold an earlier verse's title.
            if (!model.getTitle().trim().equals("") && model.getTitle().length() < 50) {
                mHolder.title.setText(model.getTitle());
                mHolder.titleRoot.setVisibility(View.VISIBLE);
            } else {
                mHolder.title.setText("");
                mHolder.titleRoot.setVisibility(View.GONE);
            }

        } else {
            mHolder.title.setText("");
            mHolder.titleRoot.setVisibility(View.GONE);
        }
        // Dark mode counts as on when the stored preference is the string "true" or the Constants
        // flag is set.
        boolean darkModeEnacted = (settings != null && (settings.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled));

        // Only the dark branch sets these colours and this background; in light mode the row keeps
        // whatever the layout or an earlier bind left.
        if (darkModeEnacted) {
            mHolder.title.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            mHolder.verseNumber.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            mHolder.title.setBackground(resources.getDrawable(R.drawable.bible_title_background_dark_mode));
        }

        mHolder.twiText.setTextSize(textSize);
        // Concatenating with "" passes text; passing the int alone would make setText treat it as
        // a string resource id.
        mHolder.verseNumber.setText(model.getVerseNumber() + "");

        // If building the spans throws, the error is printed and the row keeps its previous text.
        try {
            bindVerseText(model, mHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is attached on every bind so that it captures this verse's model and
        // colorMe.
        mHolder.twiText.setOnLongClickListener(new VerseLongClickListener(this, model, colorMe, mHolder));
        // Runs last so that a user colour overrides the darkLight default set earlier.
        if (textColor != 0 && colorMe == 0) {
            mHolder.twiText.setTextColor(textColor);
            mHolder.twiText.setAlpha(brightness);
        }
    }

    /**
     * Builds the displayed verse text. When cross references exist, " ↷ Reference" is appended,
     * and the span from "Reference" to the end opens the references when tapped. Both branches
     * split the text on single spaces and track where each word starts. Any word that contains the
     * localized name, ignoring case, gets a red span.
     */
    public final void bindVerseText(BibleTextModel model, VerseViewHolder mHolder) {
        String refs = (model.getCrossReferences() != null && model.getCrossReferences().size() > 0) ? " \u21B7"
                + " " + "Reference" : "";
        if (!refs.equals("")) {
            String txt = model.getVerseText() + refs;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // context is cast to AppCompatActivity, so the adapter must be built with such
                    // an activity for the link to work.
                    new CrossReferenceOpener().open((androidx.appcompat.app.AppCompatActivity) context, model, false);
                }

                public void updateDrawState(@NonNull TextPaint ds) {

                    super.updateDrawState(ds);
                    // Draws the tappable marker at the sp_8 size instead of the verse size.
                    ds.setTextSize(resources.getDimension(R.dimen.sp_8));

                }
            };

            SpannableString str = new SpannableString(txt);
            str.setSpan(clickableSpan, txt.indexOf("Reference"), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: for "In Jesus name", "In" starts at 0 and "Jesus" starts at 3 (0 + 2 + 1),
            // so its span covers 3 to 8.
            String[] WordsInVerse = txt.split(" ");
            int start2 = 0;
            for (String wrd : WordsInVerse) {
                if (wrd.toLowerCase().contains(context.getResources().getString(R.string.local_jesus_name).toLowerCase())) {
                    str.setSpan(new ForegroundColorSpan(Color.RED), start2, start2 + wrd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The + 1 skips the single space. Runs of spaces produce empty words, each adding
                // 1, so the offsets stay aligned with the text.
                start2 = start2 + wrd.length() + 1;
            }

            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            mHolder.twiText.setMovementMethod(LinkMovementMethod.getInstance());
            mHolder.twiText.setText(str);
        } else {

            // Same word colouring as above, without the reference marker or any link handling.
            SpannableString str = new SpannableString(String.valueOf(model.getVerseText()));

            String[] WordsInVerse = model.getVerseText().split(" ");
            int start2 = 0;
            for (String wrd : WordsInVerse) {
                if (wrd.toLowerCase().contains(context.getResources().getString(R.string.local_jesus_name).toLowerCase())) {
                    str.setSpan(new ForegroundColorSpan(Color.RED), start2, start2 + wrd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start2 = start2 + wrd.length() + 1;
            }
            mHolder.twiText.setText(str);
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binds reuse these references.
     */
    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public TextView twiText, verseNumber, title;
        public LinearLayout root, titleRoot;

        public VerseViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            titleRoot = itemView.findViewById(R.id.title_root);
            twiText = itemView.findViewById(R.id.TwiText);
            verseNumber = itemView.findViewById(R.id.TwiVerse);
            root = itemView.findViewById(R.id.twiReaderRoot);
        }

    }
}
