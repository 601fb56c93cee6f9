/*
 * Drives a paged social feed in a RecyclerView and answers the SocialPostAdapter's callbacks.
 * onViewCreated reads the optional arguments, seeds the adapter with one header item of view type
 * 0, and requests offset 0. Each request picks the all-posts or the per-user API call by whether
 * userUid is set, and on success appends the page through adapter.addPosts. onPostBound does the
 * paging: when a bound row is within the threshold of the end and no request is running, it asks
 * for the next page at the current post count.
 */
package app.main.community.fragments.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;

import java.util.ArrayList;
import java.util.List;

import app.core.listeners.AudioPermissionStore;
import app.helpers.AppDataHelper;
import app.social.feed.PostActions;
import app.social.feed.SocialPostAdapter;
import app.social.postoptions.PostOptionsDialog;
import app.social.util.ConnectivityChecker;
import christian.community.callbacks.LoggingObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The community tab (post type 1), shaped like AdviceFragment: a paged feed that starts with the
 * create-post header. With the arguments "post_type" and "user_uid_key" (UserPostsActivity) it lists
 * only that user's posts of that type; that screen then shows the full-screen post and the options.
 */
public class CommunityFragment extends Fragment implements SocialPostAdapter.SocialPostCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Defaults to 1 unless the arguments give another post_type; it goes into every request and
     * intent.
     */
    public int postType = 1;
    /**
     * null for the main feed; when set from user_uid_key, loadPage uses getUserPosts instead.
     */
    public String userUid;
    public SocialPostAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * True from the start of loadPage until its success or error, and the only guard onPostBound
     * checks before asking for another page.
     */
    public boolean loading = false;
    /**
     * Set just before a post editor starts.
     */
    public boolean refreshOnResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are optional; without them the defaults above stay.
        if (getArguments() != null) {
            postType = getArguments().getInt("post_type", postType);
            userUid = getArguments().getString("user_uid_key");
        }
        refreshLayout = view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.social_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        List<SocialPost> posts = new ArrayList<>();
        // The header goes in first so it sits at position 0; the adapter also receives this
        // fragment's simple class name.
        posts.add(new SocialPost().setItem_view_type(0));
        adapter = new SocialPostAdapter(getActivity(), posts, postType, this, getClass().getSimpleName());
        recyclerView.setAdapter(adapter);
        loadPage(0);
    }

    /**
     * Requests the page at offset (a number of posts); 0 also shows the refresh spinner.
     */
    public void loadPage(int offset) {
        // Set before the request so that a bind during the wait does not start a second page.
        loading = true;
        if (offset == 0) {
            refreshLayout.setRefreshing(true);
        }
        Single<BaseResponsePayload<List<SocialPost>>> request = userUid == null
                ? AppDataHelper.getApi(getContext()).getPosts("christiancommunity@getPosts", postType, offset)
                : AppDataHelper.getApi(getContext()).getUserPosts("christiancommunity@getUserPosts", postType, userUid, offset);
        // The network call runs on the io scheduler and the result comes back on the main thread,
        // where views and the loading flag can be touched.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponsePayload<List<SocialPost>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseResponsePayload<List<SocialPost>> payload) {
                loading = false;
                refreshLayout.setRefreshing(false);
                // A false status or a null data list leaves the feed as it is; since loading is
                // already cleared, a later bind can try again.
                if (payload.getStatus() && payload.getData() != null) {
                    adapter.addPosts(payload.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is dropped once the flag and spinner are reset, so paging retries on
                // the next bind near the end.
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Posts are cleared before the reload so that the first page does not append to the old
        // list.
        adapter.clearPosts();
        loadPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the post editors the feed reloads, so the new post shows.
        if (refreshOnResume) {
            // Reset before refreshing so that one return triggers one reload.
            refreshOnResume = false;
            onRefresh();
        }
    }

    @Override
    public void onAddPostRequested() {
        // Offline, the tap does nothing.
        if (!ConnectivityChecker.isConnected(getContext())) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.choose_post_type)
                .setItems(R.array.community_post_kinds, (dialog, which) -> {
                    // which is the tapped row of community_post_kinds: 0 opens the text editor and
                    // any other row opens the media editor.
                    Intent intent = new Intent(getActivity(), which == 0 ? CreateTextPostActivity.class : CreateMediaPostActivity.class);
                    intent.putExtra("post_type", postType);
                    // The video length limit given to the editor is 60 for post type 1 and 30 for
                    // any other type.
                    intent.putExtra("video_max_length", postType == 1 ? 60 : 30);
                    // Set before startActivity so that the onResume after the editor closes
                    // reloads the feed.
                    refreshOnResume = true;
                    startActivity(intent);
                }).show();
    }

    @Override
    public void onPostBound(SocialPost post, int position) {
        // The signed-in user comes from AudioPermissionStore; when there is none, no view is
        // recorded.
        User user = AudioPermissionStore.getInstance(getContext()).getUser();
        // A view of another user's post is counted once: the flag is set as the request goes out.
        if (!post.isUser_viewed() && user != null && !user.getUid().equals(post.getUser_uid())) {
            post.setUser_viewed(true);
            // Only the post uid is sent, in a fresh SocialPost, and the result is only logged.
            SocialPost watched = new SocialPost();
            watched.setPost_uid(post.getPost_uid());
            AppDataHelper.getApi(getContext()).markPostAsWatched(new BasePayload<>("christiancommunity@markPostAsWatched", postType, watched))
                    .subscribeOn(Schedulers.io()).subscribe(new LoggingObserver());
        }
        AdController controller = AudioPermissionStore.getAdController(getContext());
        // The threshold comes from the AdController when positive, otherwise 6. With 20 items,
        // binding position 14 leaves 20 - 1 - 14 = 5 rows below, which is under 6, so the next
        // page loads; position 13 leaves 6 and does not.
        int threshold = controller != null && controller.getLazy_loading_threshold_offset() > 0
                ? controller.getLazy_loading_threshold_offset() : 6;
        if (!loading && adapter.getItemCount() - 1 - position < threshold) {
            // The offset comes from getPostCount, not from the getItemCount used in the distance
            // check.
            loadPage(adapter.getPostCount());
        }
    }

    @Override
    public void onPostCommentsOpened(SocialPost post) {
        // The full-screen view; the first image or video asks for the media disclosure.
        if (getActivity() instanceof ChristianComMainActivity) {
            ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();
            // media_type 1 opens straight away; any other type runs openStatus as the disclosure's
            // callback.
            if (post.getMedia_type() == 1) {
                activity.openStatus(post);
            } else {
                activity.showMediaDisclosure(() -> activity.openStatus(post));
            }
        } else if (getActivity() instanceof UserPostsActivity) {
            ((UserPostsActivity) getActivity()).openPost(post);
        }
    }

    @Override
    public void onPostLikeToggled(SocialPost post, ImageView likeImage, TextView noOfLikes) {
        // The count and colour change at once; the post itself only when the server agrees.
        likeImage.setColorFilter(getResources().getColor(post.isUser_liked() ? R.color.grey : R.color.blue));
        // Shows the count the post will have: one less if it is liked now, one more otherwise, so
        // 10 likes on a liked post shows 9.
        noOfLikes.setText(String.valueOf(post.getNumber_of_likes() + (post.isUser_liked() ? -1 : 1)));
        SocialPost liked = new SocialPost();
        liked.setPost_uid(post.getPost_uid());
        // Sends the liked state as it was before the tap.
        liked.setUser_liked(post.isUser_liked());
        AppDataHelper.getApi(getContext()).likeDislikePost(new BasePayload<>("christiancommunity@likeDislikePost", postType, liked))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponsePayload<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseResponsePayload<Object> payload) {
                if (payload.getStatus()) {
                    // Count and flag change together from the pre-tap state, matching what the
                    // view already shows.
                    post.setNumber_of_likes(post.getNumber_of_likes() + (post.isUser_liked() ? -1 : 1));
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void onPostOpened(SocialPost post) {
        // CommentsActivity receives the post type and the post uid under type_key and
        // identifier_key.
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("type_key", postType);
        intent.putExtra("identifier_key", post.getPost_uid());
        startActivity(intent);
    }

    @Override
    public void onPostOptionsClicked(SocialPost post) {
        // The feed's post type is written onto the post before it is handed to either dialog.
        post.setPost_type(postType);
        if (getActivity() instanceof ChristianComMainActivity) {
            ((ChristianComMainActivity) getActivity()).showReportDialog(post);
        } else if (getActivity() instanceof UserPostsActivity) {
            // On the user's own posts screen, UserPostsActivity is passed both as the host
            // activity and as the last argument.
            new PostOptionsDialog(false, getActivity(), post, (UserPostsActivity) getActivity()).show(getParentFragmentManager(), "dialog");
        }
    }

    @Override
    public void onTranslationRequested(SocialPost post) {
        PostActions.flagPost(this, post);
    }
}
