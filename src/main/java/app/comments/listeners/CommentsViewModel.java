/*
 * Holds the live list of post comments for the comments screen, plus the application context, in a
 * view model that outlives configuration changes.
 */
package app.comments.listeners;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class CommentsViewModel extends AndroidViewModel {
    public MutableLiveData<List<PostComment>> comments;
    public Context context;

    public CommentsViewModel(Application application) {
        super(application);
        // Starts with no value; pages are set into it by PostCommentsSubscriber.
        this.comments = new MutableLiveData<>();
        context = application.getApplicationContext();
    }
}
