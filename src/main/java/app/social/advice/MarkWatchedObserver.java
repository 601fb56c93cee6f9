/*
 * Observer for the mark-as-watched request sent from AdviceFragment.onPostBound. On success it
 * casts the reply to BaseResponsePayload, and none of its callbacks takes further action.
 */
package app.social.advice;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class MarkWatchedObserver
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

    public MarkWatchedObserver(AdviceViewModel viewModel) {
    }
}
