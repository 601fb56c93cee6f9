/*
 * On each emission, whatever its value, destroys the activity's current native ad if any and asks
 * Config to load a new one into the activity's ad container.
 */
package christian.community.callbacks;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;

import io.reactivex.functions.Consumer;

public final class NativeAdLoadConsumer implements Consumer {
    public final ChristianComMainActivity activity;

    public NativeAdLoadConsumer(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void accept(Object  object) {
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        Config.loadNativeAd(activity
                , activity.adContainer, false, activity
                        , "Christian_Community_Status", true);
    }
}
