package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;

public final class TopicRefreshAction implements i.a.o.a {

    public final TopicQuotationsActivity activity;

    public TopicRefreshAction(TopicQuotationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TopicQuotationsActivity activity = this.activity;

        // Runs disposables.a(), closes the helper opened in QuotationLoader, then hides the
        // progress bar (8 is View.GONE).
        activity.disposables.a();
        activity.helper.close();
        activity.progressBar.setVisibility(8);
    }
}
