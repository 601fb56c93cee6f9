/*
 * Shows the comments of one post, given by type and identifier extras, and lets the user add,
 * reply to, edit, like, remove, block and report comments. Comment pages go through
 * PostCommentsSubscriber into the view model, whose comments LiveData feeds CommentsObserver.
 * Posting a comment, reply or edit subscribes the activity itself, so its onSuccess and onError
 * handle only those sends. Shared fields carry state between steps: showCommentOptions and
 * setReplyTarget record the target comment, its row views and its index, the send path reads them,
 * and onSuccess clears them. An interstitial loaded at start is shown when leaving by back or up.
 */
package com.pelvatro.christian_community.activities.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.emoji.EmojiPopup;

import app.helpers.AppDataHelper;

import app.listeners.utils.TimeUtils;
import app.social.util.ConnectivityChecker;
import app.listeners.ads.AdDismissListener;
import app.core.listeners.AudioPermissionStore;

import app.comments.listeners.CommentsObserver;
import app.comments.listeners.CommentsScrollListener;
import app.comments.listeners.CommentsViewModel;
import app.comments.listeners.InterstitialLoadCallback;
import app.comments.listeners.OpenMainClickListener;
import app.comments.listeners.PostCommentsSubscriber;
import app.comments.listeners.ReportTypeSelectListener;
import app.comments.listeners.SubmitCommentClickListener;
import app.social.feed.CommentsAdapter;
import app.social.postoptions.PostActionHandlers;
import app.social.postoptions.PostOptionsDialog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommentsActivity extends BaseView implements View.OnClickListener, SingleObserver, CommentsAdapter.CommentsCallbacks,
        Config.OnNativeAdLoaded, PostOptionsDialog.PostOptionsListener,
        AdDismissListener {

    public CommentsAdapter adapter;
    public RecyclerView recyclerView;

    public EditText messageEdit;
    public LinearLayout emojisLayout;
    public ImageView openEmojiButton;
    public ImageView openKeyboardButton;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    /**
     * loadComments sets isLoading and onSuccess here clears it; CommentsScrollListener and
     * CommentsObserver are built with this activity and can reach these public paging fields.
     */
    public boolean isLoading = false;
    public boolean userScrolled = false;
    public int visibleItemCount;
    /**
     * Default offset of 6, replaced in onCreate by the ad controller's lazy-loading threshold
     * offset when a controller is available.
     */
    public int lazyLoadingThreshold = 6;
    public String identifier;
    /**
     * Comment being replied to, set by setReplyTarget; its uid becomes the parent uid on send, and
     * onSuccess clears it once the reply is added.
     */
    public PostComment parentComment;
    public boolean hasMore = true;

    public CommentsViewModel viewModel;

    public Resources resources;
    public AlertDialog alertDialog;
    public FloatingActionButton sendButton;
    public ProgressBar loaderBar;

    public AudioPermissionStore userSession;

    public int postType;
    public NativeAd nativeAd;
    public int totalItemCount;
    public EmojiPopup emojiPopup;
    public InterstitialAd interstitialAd;
    public ConstraintLayout popupLayout;

    /**
     * Adapter position of the comment whose options are open; onSuccess sets it to -1 so
     * onCommentDeleted then removes nothing.
     */
    public int removeIndex;
    /**
     * When non-null, a send is an edit: its post uid holds the uid of the comment being edited.
     */
    public SocialPost editingPost;
    /**
     * Row text view that receives the saved text after an edit succeeds.
     */
    public TextView pendingTextView;
    public TextView messageView;
    /**
     * Together with replyImageView, these are the row views of the reply target, which the adapter
     * adds a new reply into.
     */
    public LinearLayout replyLayout;
    public ImageView replyImageView;
    public int firstVisibleItem;

    public String draftText = "";
    /**
     * The reason picked in the block dialog (the RadioButton's tag), null until one is picked.
     */
    public String reportType;
    /**
     * True until a page with comments arrives; only then does an empty page show the empty view.
     */
    public boolean isFirstLoad = true;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comments_layout);

        AudioPermissionStore.getAdController(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both type_key and identifier_key must be present; otherwise identifier stays null and
        // the activity closes below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type_key") && bundle.containsKey("identifier_key")) {
                postType = bundle.getInt("type_key");
                identifier = bundle.getString("identifier_key");
                // Only the exact string yes shows the main-post link.
                if (bundle.containsKey("came_from_notification")) {
                    if (bundle.getString("came_from_notification").equals("yes")) {
                        findViewById(R.id.main_post).setVisibility(View.VISIBLE);
                        findViewById(R.id.main_post).setOnClickListener(new OpenMainClickListener(this));
                    }
                }
            }
        }

        resources = getResources();

        // Returning here happens before any view field is set; onDestroy then only checks
        // nativeAd, which is still null.
        if (identifier == null) {
            finish();
            AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "item_not_found"));
            return;
        }

        userSession = AudioPermissionStore.getInstance(this);

        messageView = findViewById(R.id.msg);
        progressBar = findViewById(R.id.progress_bar);
        loaderBar = findViewById(R.id.loader_bar);
        sendButton = findViewById(R.id.btn_send);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.hasFixedSize();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with a null list; comments arrive later through the view model.
        adapter = new CommentsAdapter(this, null, postType, this);
        recyclerView.setAdapter(adapter);

        ConstraintLayout adLoaderLayout = findViewById(R.id.ad_loader);

        // The view model must exist before loadComments, which uses its context and hands it to
        // the subscriber; loaderBar is assigned above for the same reason.
        viewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        viewModel.comments.observe(this, new CommentsObserver(this));

        loadComments(0);

        emojisLayout = findViewById(R.id.emojis);
        openEmojiButton = findViewById(R.id.open_emoji);
        openKeyboardButton = findViewById(R.id.open_keyboard);
        messageEdit = findViewById(R.id.message_edt);

        openKeyboardButton.setOnClickListener(this);
        openEmojiButton.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);

        emojiPopup = EmojiPopup.Builder.fromRootView(emojisLayout).build(messageEdit);

        // An ad activity record tagged init is built for the interstitial load, passed to the load
        // callback and logged.
        String key = resources.getString(R.string.interstitial_add_unit_id);
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(),
                "interstitial", CommentsActivity.class.getSimpleName(), TimeUtils.getCurrentTime(), "init");
        InterstitialAd.load(this, key, MyApplication.getAdRequest(), new InterstitialLoadCallback(this, this, adActivity));
        Config.logAdActivity(this, adActivity);

        AdController adController = AudioPermissionStore.getAdController(this);
        if (adController != null) {
            lazyLoadingThreshold = adController.getLazy_loading_threshold_offset();
        }

        recyclerView.addOnScrollListener(new CommentsScrollListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_post_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up leaves the screen, showing the interstitial first when one has loaded.
        if (item.getItemId() == android.R.id.home) {

            if (interstitialAd != null) {
                interstitialAd.show(this);
                finish();
                return true;
            } else {
                finish();
            }

        } else if (item.getItemId() == R.id.view_post) {
            Intent intent = new Intent(this, ChristianComMainActivity.class);
            intent.putExtra("post_uid_key", identifier);
            // navigation_index is postType minus one; for example, type 1 gives index 0.
            intent.putExtra("navigation_index", (postType - 1));
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Object response) {

        BaseResponsePayload payload = (BaseResponsePayload) response;

        // Only the comment sends subscribe this activity, so this handles a posted comment, reply
        // or edit.
        isLoading = false;

        // A false status skips all list changes and keeps the typed text, but the reset below
        // still runs.
        if (payload.getStatus()) {

            if (editingPost == null) {

                if (payload.getData() != null) {

                    // A reply needs the parent comment and both of its row views; otherwise the
                    // comment is appended to the end of the main list.
                    if (replyLayout != null && parentComment != null && replyImageView != null) {

                        ArrayList replies = new ArrayList<>();
                        replies.add(payload.getData());
                        adapter.addItems(replies, replyLayout, replyImageView);

                    } else {

                        PostComment data = (PostComment) payload.getData();
                        // Creates the list when it is still null so the first comment can be
                        // appended.
                        if (adapter.comments == null) {
                            adapter.comments = new ArrayList<>();
                        }
                        adapter.comments.add(data);
                        // Inserted at the last index; with 4 comments the new one lands at 4 and
                        // the list scrolls there.
                        adapter.notifyItemInserted(adapter.comments.size() - 1);
                        layoutManager.scrollToPosition(adapter.getItemCount() - 1);

                    }

                    // Clearing the reply target makes the next send a top-level comment.
                    parentComment = null;
                    replyLayout = null;
                    replyImageView = null;

                }

            } else {

                // An edited comment: show its new text in place
                if (pendingTextView != null && payload.getData() != null) {
                    pendingTextView.setText(String.valueOf(((PostComment) payload.getData()).getComment()));
                }

            }

            messageEdit.setText("");
        }

        progressBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);

        // Edit and options state reset whatever the status, so a later onCommentDeleted cannot
        // remove a row through a stale index.
        pendingTextView = null;
        editingPost = null;
        popupLayout = null;
        removeIndex = -1;

    }

    /**
     * Page 0 shows the loader bar and later pages keep it hidden; the reply goes to
     * PostCommentsSubscriber for the view model, not to this activity.
     */
    public final void loadComments(int pageStart) {

        isLoading = true;

        loaderBar.setVisibility(pageStart == 0 ? View.VISIBLE : View.GONE);
        AppDataHelper.getApi(viewModel.context)
                .getComments("christiancommunity@getComments", identifier, postType, pageStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostCommentsSubscriber(viewModel));

    }

    /**
     * Records the comment's text view, options popup and position, then opens the post options
     * dialog with the comment wrapped as a SocialPost, so the dialog's callbacks such as
     * onEditPost and onCommentDeleted find this state.
     */
    public void showCommentOptions(PostComment postComment, ConstraintLayout popupMenus, int position,
                                   TextView replyTextView) {

        pendingTextView = replyTextView;
        popupLayout = popupMenus;
        removeIndex = position;
        // The comment uid goes into post_uid; onEditPost later stores this object as editingPost,
        // and the send path reads that uid back as the comment uid.
        SocialPost socialPost = new SocialPost();
        socialPost.setPost_uid(postComment.getComment_uid());
        socialPost.setUser_uid(postComment.getUser_uid());
        socialPost.setText(postComment.getComment());
        socialPost.setPost_type(postType);

        PostOptionsDialog postOptionsDialog = new PostOptionsDialog(true,
                this, socialPost, this);
        postOptionsDialog.show(getSupportFragmentManager(), "dialog");

    }

    /**
     * Sets the reply target used by the next send and opens the soft keyboard on the message
     * field.
     */
    @SuppressLint("SetTextI18n")
    public void setReplyTarget(PostComment postComment, int removeIndex,
                               LinearLayout replyLayout, ImageView replyImageView) {

        parentComment = postComment;
        this.replyLayout = replyLayout;
        this.replyImageView = replyImageView;
        messageEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Changes the like only after the server accepts it: on a true status the cached flag and
     * count flip, so a liked comment with 3 likes becomes unliked with 2 and takes the default
     * icon color. Without a signed-in user nothing is sent; errors and a false status change
     * nothing.
     */
    public void toggleCommentLike(PostComment postComment,
                            ImageView likeImageView, TextView likeCountTextView) {

        if (userSession.getUser() == null) {
            return;
        }

        // The request carries only the user, post and comment uids.
        PostComment comment = new PostComment();
        comment.setUser_uid(userSession.getUser().getUid());
        comment.setPost_uid(postComment.getPost_uid());
        comment.setComment_uid(postComment.getComment_uid());

        SingleObserver commentSubscriber = new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {

                BaseResponsePayload responsePayload = (BaseResponsePayload) o;
                if (responsePayload.getStatus()) {

                    int resId = R.color.liked_comment_icon_color;
                    if (postComment.isUser_liked()) {
                        resId = R.color.comment_like_icon_default_color;
                        postComment.setNumber_of_likes(postComment.getNumber_of_likes() - 1);
                        postComment.setUser_liked(false);
                    } else {
                        postComment.setNumber_of_likes(postComment.getNumber_of_likes() + 1);
                        postComment.setUser_liked(true);
                    }

                    likeImageView.setColorFilter(resources.getColor(resId));
                    likeCountTextView.setText(String.valueOf(postComment.getNumber_of_likes()));

                }

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        BasePayload payload = new BasePayload<>("christiancommunity@postLikeComment", postType, comment);
        AppDataHelper.getApi(viewModel.context).postLikeComment(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentSubscriber);

    }

    /**
     * Both flags and the post go to SubmitCommentClickListener; the dialog is kept in alertDialog
     * so it stays reachable after this method returns.
     */
    public void showBlockDialog(boolean blockComment, boolean blockUser, SocialPost post) {

        // Cleared so a reason picked in an earlier dialog does not carry over.
        reportType = null;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.block_post_or_comment_layout, null);
        dialogBuilder.setView(view);

        ToggleButtonGroupTableLayout radioGroup = view.findViewById(R.id.radios);
        radioGroup.setOnReportTypeSelectListener(new ReportTypeSelectListener(this, view));

        Button sendButton = view.findViewById(R.id.btn_send);
        // blockComment chooses the block-comment label; otherwise the button reads block user.
        sendButton.setText(getResources().getString(blockComment ? R.string.block_comment_txt : R.string.block_user_txt));
        sendButton.setOnClickListener(new SubmitCommentClickListener(this, view, blockUser, blockComment, post));

        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * With a loaded interstitial, the ad is shown and the activity finished instead of running the
     * default back action.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.show(this);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.open_emoji) {
            openEmojiButton.setColorFilter(resources.getColor(R.color.colorPrimary));
            openKeyboardButton.setColorFilter(resources.getColor(R.color.greyColorDeep));
            emojiPopup.toggle();
        } else if (id == R.id.open_keyboard) {
            openEmojiButton.setColorFilter(resources.getColor(R.color.greyColorDeep));
            openKeyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary));
            emojiPopup.dismiss();
        } else if (id == R.id.btn_send) {

            // Sending needs a signed-in user.
            if (AudioPermissionStore.getInstance(this).getUser() == null) {
                AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "register_first"));
                return;
            }

            String message = messageEdit.getText().toString().trim();

            // The text is trimmed first, so whitespace-only text counts as empty.
            if (message.isEmpty()) {
                AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "enter_a_reply"));
                return;
            }

            PostComment comment = new PostComment();
            comment.setComment(message);
            comment.setPost_type(postType);
            comment.setPost_uid(identifier);

            // editingPost turns the send into an edit of that comment uid and parentComment makes
            // it a reply, both read from state set earlier.
            if (editingPost != null) {
                comment.setComment_uid(editingPost.getPost_uid());
            }

            if (parentComment != null) {
                comment.setParent_comment_uid(parentComment.getComment_uid());
            }

            // The send button is swapped for the progress bar until onSuccess or onError swaps them
            // back.
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The tag names the API action, and this activity receives the reply.
            BasePayload payload = new BasePayload<>("christiancommunity@postComment", postType, comment);
            AppDataHelper.getApi(viewModel.context).postComment(payload)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this);

        }

    }

    /**
     * Only restores the send button and shows a toast; typed text and edit or reply state stay, so
     * sending again repeats the same request.
     */
    @Override
    public void onError(Throwable e) {
        progressBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        AppDataHelper.showToast(this, resources.getString(R.string.error_has_occured));
    }

    /**
     * Saves a comment edited in its row through the send path, as an edit of that comment;
     * textView then shows the saved text. The edit container, when given, closes.
     */
    public void saveEditedComment(PostComment postComment, ConstraintLayout editLayout, int position, TextView textView) {
        editingPost = new SocialPost();
        editingPost.setPost_uid(postComment.getComment_uid());
        pendingTextView = textView;
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        messageEdit.setText(postComment.getComment());
        // Goes through onClick so the sign-in and empty-text checks apply; if either one stops the
        // send, editingPost stays set for the next send.
        onClick(sendButton);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onClose(SocialPost socialPost) {

    }

    @Override
    public void onEditPost(SocialPost socialPost) {
        // Keeps the wrapped comment from showCommentOptions, so the next send edits it.
        editingPost = socialPost;
        messageEdit.setText(socialPost.getText());
        messageEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onPostDeleted(SocialPost socialPost) {
        PostActionHandlers.handleReport(this, socialPost);
    }


    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onCommentDeleted(SocialPost socialPost) {

        // Hides the popup recorded by showCommentOptions and removes the row at the recorded
        // position.
        if (popupLayout != null) {
            popupLayout.setVisibility(View.GONE);
        }

        if (removeIndex > -1) {
            // A position outside the list, or a null list, throws; the exception is caught and
            // printed, and the list stays unchanged.
            try {
                adapter.comments.remove(removeIndex);
                adapter.notifyItemRemoved(removeIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBlockUser(SocialPost socialPost) {
        // Opens the block dialog labelled block user, with blockUser true.
        showBlockDialog(false, true, socialPost);
    }

    @Override
    public void onBlockPost(SocialPost socialPost) {
        // Opens the block dialog with the block-comment label, with blockComment true.
        showBlockDialog(true, false, socialPost);
    }

    @Override
    public void onReportPost(SocialPost socialPost) {
        // Opens the report screen only when connected; offline the call does nothing.
        if (ConnectivityChecker.isConnected(this)) {
            Intent intent = new Intent(this, ReportPostActivity.class);
            intent.putExtra("post_type_key", socialPost.getPost_type());
            intent.putExtra("post_uid_key", socialPost.getPost_uid());
            intent.putExtra("item_type_key", 2);
            startActivity(intent);
        }


    }
}
