package app.comments.listeners;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Pushes a successful page into the view model's comments. A false status leaves them unchanged;
 * an error is logged and delivered as an empty page, so loading ends.
 */
public class PostCommentsSubscriber implements SingleObserver {
    public final CommentsViewModel viewModel;
    public PostCommentsSubscriber(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.d("error", "error" + e);
        ((MutableLiveData) viewModel.comments).setValue(null);
    }

    @Override
    public void onSuccess(final Object objectPayload) {
        BaseResponsePayload payload = (BaseResponsePayload) objectPayload;
        boolean status = payload.getStatus();
        if (status) {
            ((MutableLiveData) viewModel.comments).setValue(payload.getData());
        }

    }
}
