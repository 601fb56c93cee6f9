/*
 * Handles a tap on a letter in the topical bible alphabet bar. It restores the previously
 * highlighted letter, highlights this one, empties the topic list and loads topics for the letter.
 */
package app.listeners.quotes;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;
import com.felinkotek.superenglishspanishbible.R;

import app.bible.ui.TopicAdapter;

import java.util.ArrayList;

public final class TopicalFilterClickListener implements View.OnClickListener {

    public final TopicalBibleActivity activity;
    public final String letter;
    public final TextView letterView;

    public TopicalFilterClickListener(TopicalBibleActivity activity, String letter, TextView letterView) {
        this.activity = activity;
        this.letter = letter;
        this.letterView = letterView;
    }

    @Override
    public final void onClick(View view) {
        TopicalBibleActivity activity = this.activity;

        String letter = this.letter;
        TextView letterView = this.letterView;
        // headerView is null before the first selection, when no earlier letter needs resetting.
        if (activity.headerView != null) {
            activity.applySelectableBackground(activity.headerView);
        }
        activity.searchTerm = letter;
        activity.headerView = letterView;
        letterView.setBackgroundResource(R.drawable.alphabet_bg);
        TopicAdapter adapter = activity.adapter;
        // A fresh empty list plus a notify clears the topics of the previous letter from view
        // before loadTopics is called.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        // String.valueOf returns the same text here, or "null" if letter is null.
        activity.loadTopics(String.valueOf(letter));
    }
}
