/*
 * Shows advice posts in a pull-to-refresh list and loads them from the server one page at a time.
 * loadAdvices starts each request. AdvicesLoadObserver publishes the reply into the
 * activity-scoped AdviceViewModel, and ListObserver appends it to the adapter and clears the
 * loading flag. Two paths ask for the next page: onPostBound, when a row near the end is bound,
 * and AdviceScrollListener, after a user drag. Both skip while loading is set. Pull to refresh,
 * and a resume after the post editor, empty the adapter before reloading. Like taps update the row
 * at once and change the post object only after the server reports success.
 */
package app.social.advice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.listeners.AudioPermissionStore;
import app.social.util.ConnectivityChecker;
import app.social.feed.PostActions;
import app.social.feed.SocialPostAdapter;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.felinkotek.superenglishspanishbible.R;

import androidx.lifecycle.ViewModelProvider;

import app.helpers.AppDataHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of advice posts, which use post type 4. Every page is requested with the adapter's
 * current number of posts as its offset, while refreshes use offset 0.
 */
public class AdviceFragment extends Fragment implements SocialPostAdapter.SocialPostCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Obtained with the host activity as owner, so the LiveData that every page reply goes to is
     * shared across this fragment's view re-creations.
     */
    public AdviceViewModel viewModel;
    public SocialPostAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Written by AdviceScrollListener on each scroll callback and read only by its threshold
     * check.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Keeps page requests from overlapping. loadAdvices and the scroll listener set it, and
     * ListObserver clears it when any list arrives, even an empty one.
     */
    public boolean loading = false;
    /**
     * Number of items left before the end that triggers the next page. The ad controller's offset
     * replaces it when a controller exists and the offset is above zero.
     */
    public int loadThreshold = 6;
    /**
     * Set when a drag begins and cleared when a scroll-triggered page is requested, so each
     * scroll-triggered load needs a fresh drag.
     */
    public boolean userScrolling = false;
    /**
     * When true, the next onResume empties the list and reloads it from offset 0.
     */
    public boolean refreshOnResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getActivity()).get(AdviceViewModel.class);
        return inflater.inflate(R.layout.social_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.social_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        List<SocialPost> placeHolders = new ArrayList<SocialPost>() {
            {
                add(new SocialPost().setItem_view_type(0));
            }
        };
        // 4 is the advice type that is also sent to the comments and post editor screens. This
        // fragment receives every row action through the callback interface.
        adapter = new SocialPostAdapter(getActivity(), placeHolders, 4, this, "AdviceFragment");
        recyclerView.setAdapter(adapter);

        // Bound to the view lifecycle, so replies are applied only while this view exists.
        viewModel.advices.observe(getViewLifecycleOwner(), new ListObserver(this));
        // Shows the spinner before the first page. ListObserver hides it.
        refreshLayout.setRefreshing(true);
        AdController adController = AudioPermissionStore.getAdController(getContext());
        if (adController != null && adController.getLazy_loading_threshold_offset() > 0) {
            // As in onPostBound, a zero or negative offset keeps the default of 6.
            loadThreshold = adController.getLazy_loading_threshold_offset();
        }

        recyclerView.addOnScrollListener(new AdviceScrollListener(this));
        loadAdvices(0);
    }

    @Override
    public void onPostOpened(SocialPost post) {
        // Viewing comments does not change the list, so returning from that screen skips the
        // reload.
        refreshOnResume = false;
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("type_key", 4);
        intent.putExtra("identifier_key", post.getPost_uid());
        startActivity(intent);
    }

    /**
     * Runs as each row is bound. It marks another user's unseen post as watched, then decides
     * whether to fetch the next page.
     */
    @Override
    public void onPostBound(SocialPost post, int index) {
        User user = AudioPermissionStore.getInstance(getContext()).getUser();
        // Only another user's post that this user has not viewed is marked.
        if (!post.isUser_viewed() && user != null && !user.getUid().equals(post.getUser_uid())) {
            AdviceViewModel model = viewModel;
            User currentUser = model.currentUser;
            // only posts of other users are marked as watched
            if (currentUser != null && !String.valueOf(currentUser.getUid()).equals(String.valueOf(post.getUser_uid()))) {
                SocialPost watchedPost = new SocialPost();
                watchedPost.setPost_uid(post.getPost_uid());
                BasePayload payload = new BasePayload<>("christiancommunity@markAdviceAsWatched", 0, watchedPost);
                // Sent on the io scheduler, and its reply goes only to MarkWatchedObserver.
                AppDataHelper.getApi(model.appContext).markAdviceAsWatched(payload).subscribeOn(Schedulers.io()).subscribe(new MarkWatchedObserver(model));
            }
        }
        AdController controller = AudioPermissionStore.getAdController(getContext());
        // Recomputed on every bind with the same rule used for loadThreshold.
        int threshold = controller != null && controller.getLazy_loading_threshold_offset() > 0
                ? controller.getLazy_loading_threshold_offset() : 6;
        // Example: with 20 items, binding index 14 gives 20-1-14 = 5 < 6, so the next page loads
        // at the number of posts (the header row is not a post).
        if (!loading && adapter.getItemCount() - 1 - index < threshold) {
            // Using the post count as the offset makes the page continue after the last post
            // already held.
            loadAdvices(adapter.getPostCount());
        }
    }

    @Override
    public void onPostCommentsOpened(SocialPost post) {
        // The cast fails if the host is a different activity. The exception is printed and the tap
        // has no effect.
        try {
            ((ChristianComMainActivity) getActivity()).openStatus(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostLikeToggled(final SocialPost post, final ImageView likeImage, final TextView noOfLikes) {
        // The row is updated at once from the post's current state, while the post object itself
        // stays unchanged until the server answers. Example: a liked post with 10 likes
        // immediately shows 9 and the grey colour.
        if (post.isUser_liked()) {
            likeImage.setColorFilter(getResources().getColor(R.color.greyColorDeep));
            noOfLikes.setText("" + (post.getNumber_of_likes() - 1));
        } else {
            likeImage.setColorFilter(getResources().getColor(R.color.blue));
            noOfLikes.setText("" + (post.getNumber_of_likes() + 1));
        }

        // Runs on the main thread because of observeOn below, so it may touch the views directly.
        SingleObserver obs = new SingleObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResponsePayload payload = (BaseResponsePayload) data;
                // When status is false, the post keeps its old state while the text keeps the new
                // count; an error puts the old count and colour back.
                if (payload.getStatus()) {
                    // isUser_liked still holds the state from before the tap, so the stored count
                    // moves the same way the shown text did.
                    if (post.isUser_liked()) {
                        post.setNumber_of_likes(post.getNumber_of_likes() - 1);
                    } else {
                        post.setNumber_of_likes(post.getNumber_of_likes() + 1);
                    }
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The post was never changed, so its fields restore the colour and count shown
                // before the tap.
                likeImage.setColorFilter(likeImage.getResources().getColor(post.isUser_liked() ? R.color.blue : R.color.greyColorDeep));
                noOfLikes.setText("" + post.getNumber_of_likes());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        SocialPost likedPost = new SocialPost();
        likedPost.setPost_uid(post.getPost_uid());
        // The request carries the liked state from before the tap.
        likedPost.setUser_liked(post.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikeAdvice", 1, likedPost);
        AppDataHelper.getApi(viewModel.appContext).likeDislikeAdvice(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obs);
    }

    @Override
    public void onAddPostRequested() {
        // When offline, the editor is not opened and no message is shown.
        if (!ConnectivityChecker.isConnected(getContext())) {
            return;
        }
        // Set before leaving, so the list reloads when the editor closes and this fragment
        // resumes.
        refreshOnResume = true;
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        intent.putExtra("post_type", 4);
        startActivity(intent);
    }

    @Override
    public void onPostOptionsClicked(SocialPost post) {
        try {
            refreshOnResume = false;
            // The type is written onto the adapter's own post object before the report dialog
            // receives it.
            post.setPost_type(4);
            ((ChristianComMainActivity) getActivity()).showReportDialog(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTranslationRequested(final SocialPost post) {
        PostActions.flagPost(this, post);
    }

    @Override
    public void onRefresh() {
        // ListObserver only appends, so the old posts must be removed first. Otherwise the
        // reloaded first page would land after them.
        adapter.clearPosts();
        loadAdvices(0);
    }

    /**
     * Starts one page request. The reply reaches the adapter through the view model's LiveData and
     * ListObserver.
     */
    public void loadAdvices(int offset) {
        // Cleared by ListObserver when a list arrives; an error arrives as an empty list.
        loading = true;
        if (offset == 0) {
            // Later pages load without the pull-to-refresh spinner.
            refreshLayout.setRefreshing(true);
        }
        AdviceViewModel model = viewModel;
        // Each call gets a new AdvicesLoadObserver. The reply is handled on the main thread, where
        // LiveData.setValue has to be called.
        AppDataHelper.getApi(model.appContext).getAdvices("christiancommunity@getAdvices", offset).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdvicesLoadObserver(model));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Native ads held by posts are released when the fragment is destroyed. Posts without an
        // ad are skipped.
        if (adapter != null && adapter.posts != null) {
            for (SocialPost post : adapter.posts) {
                if (post.getNativeAd() != null) {
                    post.getNativeAd().destroy();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onAddPostRequested sets this, and opening a post or its options clears it. One
        // resume reloads the list and clears it too.
        if (refreshOnResume) {
            refreshOnResume = false;
            if (adapter != null) {
                adapter.clearPosts();
            }
            refreshLayout.setRefreshing(true);
            loadAdvices(0);
        }
    }
}
