/*
 * Holds the advice list LiveData that load replies are published to. It also keeps the application
 * context for API calls and the user read once when the view model is created.
 */
package app.social.advice;

import android.app.Application;
import android.content.Context;

import app.core.listeners.AudioPermissionStore;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class AdviceViewModel extends AndroidViewModel {

    public MutableLiveData<List<SocialPost>> advices = new MutableLiveData<>();
    public Context appContext;
    /**
     * Read only in the constructor, so a later sign-in change is not reflected here.
     */
    public User currentUser;

    public AdviceViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
        currentUser = AudioPermissionStore.getInstance(appContext).getUser();
    }
}
