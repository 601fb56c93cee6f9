/*
 * An RxJava Consumer that refreshes the native ad of a TopicQuotationsActivity each time a value
 * arrives. It keeps no ad state of its own and works on the activity's nativeAd field and resumed
 * flag as they stand at that moment.
 */
package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

public final class QuotationAdRefreshConsumer implements Consumer {

    public final TopicQuotationsActivity activity;

    public QuotationAdRefreshConsumer(TopicQuotationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        TopicQuotationsActivity activity = this.activity;

        // A non-Long argument throws here. The old native ad is destroyed first, and a new one
        // loads only while the activity is resumed.
        Long arg = (Long) o;
        NativeAd nativeAd = activity.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // When resumed is false the call only destroys the ad; a value that arrives later while
        // the activity is resumed loads a new one.
        if (activity.resumed) {
            activity.loadNativeAd(true);
        }
    }
}
