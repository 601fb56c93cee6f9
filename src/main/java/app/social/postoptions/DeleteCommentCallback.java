package app.social.postoptions;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.a.k_2;

/**
 * Passed to the delete-comment request. The data in onSuccess must be a BaseResponsePayload or the
 * cast throws.
 */
public final class DeleteCommentCallback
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
}
