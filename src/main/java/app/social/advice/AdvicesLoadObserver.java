package app.social.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AdvicesLoadObserver implements SingleObserver {

    public final AdviceViewModel viewModel;

    public AdvicesLoadObserver(AdviceViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. The loading flag and the refresh spinner are left as they are.
        Log.d("error", "e");
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each subscription overwrites this, so only the most recent request's handle is kept.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object data) {
        BaseResponsePayload payload = (BaseResponsePayload) data;
        // When status is false nothing is published, so ListObserver does not run and loading
        // stays set.
        if (payload.getStatus()) {
            ((MutableLiveData) viewModel.advices).setValue(payload.getData());
        }

        if (viewModel.disposable != null) {
            viewModel.disposable.dispose();
        }
    }
}
