package app.listeners.quotes;

import android.view.View;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;

import io.reactivex.functions.Action;

public final class TopicRefreshAction implements Action {

    public final TopicQuotationsActivity activity;

    public TopicRefreshAction(TopicQuotationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TopicQuotationsActivity activity = this.activity;

        // Disposes the subscriptions, closes the helper opened in QuotationLoader, then hides the
        // progress bar.
        activity.disposables.dispose();
        activity.helper.close();
        activity.progressBar.setVisibility(View.GONE);
    }
}
