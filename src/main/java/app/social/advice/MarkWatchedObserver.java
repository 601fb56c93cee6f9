package app.social.advice;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.a.k_2;

/**
 * Handles the mark-as-watched response. The view model passed in is not kept.
 */
public class MarkWatchedObserver
        implements k_2 {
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
    public void onSubscribe(i.a.m.b d) {
    }

    public MarkWatchedObserver(AdviceViewModel viewModel) {
    }
}
