/*
 * A fire-and-forget SingleObserver: subscription and success are ignored and errors are only
 * written to the debug log under the tag error.
 */
package christian.community.callbacks;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class LoggingObserver implements SingleObserver {
    @Override
    public  void onSubscribe(Disposable d) {}

    @Override
    public  void onSuccess(Object  payload) {}

    @Override
    public  void onError(Throwable e) {
        Log.d("error", e + "");
    }
}
