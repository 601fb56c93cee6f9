/*
 * Keeps the status list in a MutableLiveData that outlives configuration changes. The loading
 * callback posts into it and the screen's observer reads it.
 */
package app.social.postoptions.status.details;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

/**
 * Holds the user's own statuses for the status details screen.
 */
public class StatusViewModel extends AndroidViewModel {
    public Application application;
    public MutableLiveData<List<StatusItem>> statuses = new MutableLiveData<>();

    public StatusViewModel(Application application) {
        super(application);
        this.application = application;
    }
}
