package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.quiz.models.responses.TopicQuotation;
import com.pelvatro.quiz.models.responses.TopicQuotationText;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class QuotationLoader implements ObservableOnSubscribe {

    public final TopicQuotationsActivity activity;
    public final boolean useKjv;

    public QuotationLoader(TopicQuotationsActivity activity, boolean useKjv) {
        this.activity = activity;
        this.useKjv = useKjv;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        TopicQuotationsActivity activity = this.activity;
        boolean useKjv = this.useKjv;
        // The helper is opened here but not closed; TopicRefreshAction closes it.
        activity.helper.open();
        List<TopicQuotation> quotations = new ArrayList<>();
        // Each TopicQuotation is the topic's own object, so setText also changes the topic's list.
        // An empty topic, or one without a list, emits an empty list.
        for (TopicQuotation item : activity.topic.getQuotations() != null ? activity.topic.getQuotations() : new ArrayList<TopicQuotation>()) {
            List<BibleTextModel> localModels = activity.helper.getTextsWithBookId(
                    "niv_spanish", item.getBook_local(), item.getChapter(), item.getVerse()).getBibleTextModels();
            // The local text always comes from "niv_spanish". The English table is "kjv_english"
            // or "niv_english", depending on useKjv.
            List<BibleTextModel> englishModels = activity.helper.getTextsWithBookId(
                    useKjv ? "kjv_english" : "niv_english", item.getBook_english(), item.getChapter(), item.getVerse()).getBibleTextModels();
            item.setText(new TopicQuotationText(localModels, englishModels));
            quotations.add(item);
        }
        // The whole list is passed once, after every query, and then the emitter completes.
        emitter.onNext(quotations);
        emitter.onComplete();
    }
}
