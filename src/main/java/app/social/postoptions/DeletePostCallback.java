/*
 * Observer for the post delete request sent by DeleteConfirmListener. On success it casts the
 * reply to BaseResponsePayload, and no callback acts further.
 */
package app.social.postoptions;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class DeletePostCallback
        implements SingleObserver {
    @Override
    public void onSuccess(Object data) {
        BaseResponsePayload
                payload =
                (BaseResponsePayload) data;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
