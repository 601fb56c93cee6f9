package app.social.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AdvicesLoadObserver implements SingleObserver {

    public final AdviceViewModel viewModel;
    public Disposable disposable;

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
        // Each request's observer keeps its own handle, so a reply disposes only its request.
        disposable = d;
    }

    @Override
    public void onSuccess(Object data) {
        BaseResponsePayload payload = (BaseResponsePayload) data;
        // When status is false an empty list is published, so ListObserver still clears loading.
        if (payload.getStatus()) {
            ((MutableLiveData) viewModel.advices).setValue(payload.getData());
        } else {
            viewModel.advices.setValue(new ArrayList<>());
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }
}
