/*
 * Receives the result of the status list request and hands it to the view model's LiveData, whose
 * observer then redraws the screen.
 */
package app.social.postoptions.status.details;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Delivers the loaded statuses to the view model. It runs on the io thread, so it posts them; an
 * error posts no list, which ends the refresh.
 */
public class StatusLoadCallback implements SingleObserver<BaseResponsePayload<List<StatusItem>>> {
    public final StatusViewModel viewModel;

    public StatusLoadCallback(StatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<StatusItem>> payload) {
        // The data is posted as it is, so a null list from the server reaches observers the same
        // way as a failed load.
        viewModel.statuses.postValue(payload.getData());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        viewModel.statuses.postValue(null);
    }
}
