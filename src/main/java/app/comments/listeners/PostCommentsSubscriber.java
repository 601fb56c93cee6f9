package app.comments.listeners;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Pushes a successful page into the view model's comments. A false status or an error leaves them
 * unchanged, and errors are only logged.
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
