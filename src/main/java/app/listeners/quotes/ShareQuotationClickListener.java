/*
 * Builds a plain-text share message for one quotation, with the topic title and the reference
 * wrapped in asterisks, and hands it to the activity's shareText.
 */
package app.listeners.quotes;

import android.view.View;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.quiz.models.responses.TopicQuotation;

public final class ShareQuotationClickListener implements View.OnClickListener {

    public final TopicQuotationsActivity activity;
    public final TopicQuotation quotation;

    public ShareQuotationClickListener(TopicQuotationsActivity activity, TopicQuotation quotation) {
        this.activity = activity;
        this.quotation = quotation;
    }

    @Override
    public final void onClick(View v) {
        TopicQuotationsActivity activity = this.activity;

        TopicQuotation quotation = this.quotation;

        // For topic "Love" and John|Juan 3:16, the text is "Topical Bible", "*Love*", a blank
        // line, "Quotations", a blank line, then "*John|Juan 3:16*" and two newlines. Only the
        // reference is sent, not the verse text.
        StringBuilder sb = new StringBuilder();
        sb.append("Topical Bible \n");
        sb.append("*" + activity.topic.getTitle() + "*\n\n");
        sb.append("Quotations\n\n");
        sb.append("*");
        sb.append(quotation.getBook_english());
        sb.append("|");
        sb.append(quotation.getBook_local());
        sb.append(" ");
        sb.append(quotation.getChapter());
        sb.append(":");
        sb.append(quotation.getVerse());
        sb.append("*\n\n");
        activity.shareText(sb.toString());
    }
}
