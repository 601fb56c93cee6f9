/*
 * Consumes the list of quotations built for a topic and appends one row per quotation to the
 * activity's content layout. Each row shows a title made of the English book, local book, chapter
 * and verse, plus a share button bound to that quotation. It also holds the local and English
 * verse texts, which are filled in by the activity's addVerseRows.
 */
package app.listeners.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.quiz.models.responses.TopicQuotation;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class QuotationRenderer implements Consumer {

    public final TopicQuotationsActivity activity;

    public QuotationRenderer(TopicQuotationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        TopicQuotationsActivity activity = this.activity;

        // Expects a List of TopicQuotation whose text is already set; a quotation with a null text
        // would throw at getText.
        for (TopicQuotation quotationItems : (List<TopicQuotation>) o) {
            // Inflated with no parent, so the root's layout params are set by hand below. For
            // books Genesis and Génesis, chapter 1 and verse 1, the title reads "Genesis | Génesis
            // 1:1".
            View inflate = activity.getLayoutInflater().inflate(R.layout.topical_bible_single_row, null, false);
            ((TextView) inflate.findViewById(R.id.title)).setText(quotationItems.getBook_english() + " | "
                    + quotationItems.getBook_local() + " "
                    + quotationItems.getChapter() + ":" + quotationItems.getVerse());
            inflate.findViewById(R.id.share)
                    .setOnClickListener(new ShareQuotationClickListener(activity, quotationItems));
            ConstraintLayout constraintLayout = inflate.findViewById(R.id.root);
            // Full width, and tall enough to wrap its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            constraintLayout.setLayoutParams(layoutParams);
            // The boolean marks the local column as true and the English column as false.
            activity.addVerseRows(
                    quotationItems.getText().getLocal(), true,
                    (LinearLayout) inflate.findViewById(R.id.local));
            activity.addVerseRows(
                    quotationItems.getText().getEnglish(), false,
                    (LinearLayout) inflate.findViewById(R.id.english));
            // Rows are appended in list order after any views already in contentLayout.
            activity.contentLayout.addView(constraintLayout);
        }
    }
}
