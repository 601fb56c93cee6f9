package app.social.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AdvicesLoadObserver implements SingleObserver {

    public final AdviceViewModel viewModel;

    public AdvicesLoadObserver(AdviceViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onError(Throwable e) {
        // An empty list reaches ListObserver, which clears the loading flag and the spinner.
        Log.d("error", "e");
        viewModel.advices.setValue(new ArrayList<>());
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
