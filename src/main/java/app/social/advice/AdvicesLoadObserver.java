package app.social.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import f.v.v;

import i.a.k_2;

public class AdvicesLoadObserver implements k_2 {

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
    public void onSubscribe(i.a.m.b d) {
        // Each subscription overwrites this, so only the most recent request's handle is kept.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object data) {
        BaseResponsePayload payload = (BaseResponsePayload) data;
        // When status is false nothing is published, so ListObserver does not run and loading
        // stays set.
        if (payload.getStatus()) {
            ((v) viewModel.advices).h(payload.getData());
        }

        if (viewModel.disposable != null) {
            viewModel.disposable.a();
        }
    }
}
