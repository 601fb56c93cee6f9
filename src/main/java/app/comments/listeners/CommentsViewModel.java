package app.comments.listeners;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import f.v.b;
import f.v.v;

import java.util.List;

public class CommentsViewModel extends b {
    public v<List<PostComment>> comments;
    public Context context;

    public CommentsViewModel(Application application) {
        super(application);
        this.comments = new v<>();
        // Keeps the application context, which outlives any single activity.
        context = application.getApplicationContext();
    }
}
