/*
 * Supplies chapterCount rows for a chapter picker. Row i shows the localized chapter word followed
 * by i + 1, so position 0 reads as chapter 1. As in the other spinner adapters, getItem returns
 * the position, and offered views are reused.
 */
package app.bible.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;

public class ChapterSpinnerAdapter extends BaseAdapter {
    public Context context;
    public int chapterCount;

    public ChapterSpinnerAdapter(Context aContext, int chapterCount) {
        this.context = aContext;
        this.chapterCount = chapterCount;
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.chapters_spinner_layout, viewGroup, false);
        }
        TextView chapterLabel = v.findViewById(R.id.chapterNumber);
        // The label is built by concatenation, which is why SetTextI18n is suppressed. For
        // example, position 4 gives the chapter string followed by " 5".
        chapterLabel.setText(context.getResources().getString(R.string.chapter) + " " + (i + 1));
        return v;
    }

}
