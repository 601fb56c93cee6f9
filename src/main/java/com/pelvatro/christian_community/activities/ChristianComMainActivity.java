/*
 * Runs the community screen: four feeds in a ViewPager with tabs, a bottom sheet that plays status
 * timelines, and a second bottom sheet that shows one post through PostRenderer. onCreate finds
 * every view and hands them to StatusPreviewComponent and PostRenderer, so it has to run before
 * any other method here. startTimeline opens the status sheet, and the timeline then reports back
 * through onTimelineChanged, onFinished and onMediaLoadError, while touches on the two halves of
 * the status pause it or move it. PostOptionsDialog choices come back through the
 * PostOptionsListener methods, which open the block dialog, start the edit or report activities,
 * or drop the post from the tab that matches its type. Shared state is selectedTab, the status
 * lists, currentStatus and the CompositeDisposable that holds the native ad refresh timer.
 */
package com.pelvatro.christian_community.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.blocked_users.BlockedUsersActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;
import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.components.StatusViewersLists;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BlockItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jsibbold.zoomage.ZoomageView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.helpers.AppDataHelper;

import christian.community.callbacks.BottomSheetAdCallback;
import christian.community.callbacks.BottomSheetCollapseCallback;
import christian.community.callbacks.DisclosureDismissListener;
import christian.community.callbacks.DisclosureHideListener;
import christian.community.callbacks.EmptyAction;
import christian.community.callbacks.ErrorIgnoringConsumer;
import christian.community.callbacks.InterstitialLoadCallback;
import christian.community.callbacks.LoggingObserver;
import christian.community.callbacks.MediaCachingSwitchListener;
import christian.community.callbacks.NativeAdLoadConsumer;
import christian.community.callbacks.PostActionClickListener;
import christian.community.callbacks.PostTimelineRunnable;
import christian.community.callbacks.ReportSubmitClickListener;
import christian.community.callbacks.ReportTypeListener;
import app.social.feed.SocialPostAdapter;
import app.social.feed.StatusAdapter;
import app.social.postoptions.PostActionHandlers;
import app.social.postoptions.PostOptionsDialog;
import app.social.advice.AdviceFragment;
import app.main.community.fragments.posts.CommunityFragment;
import app.main.community.fragments.questions.QuestionsFragment;
import app.main.community.fragments.status.StatusFragment;
import app.main.community.helpers.LoginHelper;
import app.main.community.helpers.MediaCache;
import app.main.community.helpers.MediaCacheCleaner;
import app.main.community.helpers.PostRenderer;
import app.main.community.media.MediaLoadErrorHandler;
import app.listeners.ads.AdDismissListener;
import app.main.session.AppStartup;
import app.core.listeners.AudioPermissionStore;
import app.listeners.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import tyrantgit.explosionfield.ExplosionField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity passes itself as the listener to the timeline, both status touch areas, the post
 * options dialog, the interstitial load callback and Config.loadNativeAd, so each of those
 * components reports back through the interface methods below.
 */
public class ChristianComMainActivity extends BaseView implements StatusPreviewComponent.OnTimelinePlayFinished,
        View.OnTouchListener, NavigationView.OnNavigationItemSelectedListener, PostOptionsDialog.PostOptionsListener, AdDismissListener, Config.OnNativeAdLoaded {


    /**
     * Static, so every instance shares it. Each onCreate overwrites it: it takes the
     * "post_uid_key" extra only when "navigation_index" is also present, and otherwise it becomes
     * "".
     */
    public static String pendingPostUid = "";
    public CommunityFragment communityFragment;
    public StatusFragment statusFragment;
    public QuestionsFragment questionsFragment;
    public AdviceFragment adviceFragment;
    public TabLayout tabLayout;
    public ViewPager pager;
    /**
     * Index of the tab the user last picked, set only in onTabSelected. onBackPressed reads it to
     * choose which list to scroll, so it must match the order in which fragments are added to
     * TabsAdapter.
     */
    public int selectedTab = 0;
    public ImageView statusTextBackground;
    public StatusPreviewComponent timeline;
    public AudioPermissionStore sessionManager;
    public TextView statusText;
    public ConstraintLayout statusTextContent;
    public ProgressBar timelineProgress;
    public ConstraintLayout mediaReloadLayout;
    public ZoomageView postImage;
    public PlayerView statusPlayer;
    public ExplosionField explosionField;

    // social player view for the social post design
    public PlayerView socialPlayerView;
    public ProgressBar videoProgressBar;
    // store references the views of the time stamp and other required views from status row
    public CircleImageView ownerPicture;
    public CircleImageView ownerFlag;
    public TextView ownerName;
    public TextView ownerDate;
    public Resources resources;
    /**
     * Statuses of the owner now playing. startTimeline sets it, and onFinished sets it back to
     * null once no owner follows.
     */
    public List<StatusItem> statuses;
    /**
     * The status last reported by onTimelineChanged. onTouch redraws its caption after every
     * handled touch.
     */
    public StatusItem currentStatus;
    public FrameLayout adContainer;
    // interstitial ads instance.
    public InterstitialAd interstitialAd;

    public User currentUser;
    public BottomSheetBehavior statusSheet;
    public ConstraintLayout captionLayout;
    public TextView captionText;
    public ConstraintLayout statusContent;
    public ConstraintLayout bottomSheetLayout;
    /**
     * Status groups of every owner, as passed to startTimeline. onFinished compares a finished
     * position with this list's last index to decide whether another owner plays.
     */
    public List<StatusResponseData> responseDataList = null;

    /**
     * The dialog most recently built by showBlockDialog; each call replaces it.
     */
    public AlertDialog dialog;

    /**
     * Touch position stored at ACTION_DOWN and compared at ACTION_UP in onTouch to tell a tap from
     * a drag.
     */
    public float downX, downY;

    public BottomSheetBehavior socialVideoSheet;
    public FrameLayout videoAdContainer;
    public TextView postCaptionView;
    public PostRenderer postRenderer;
    /**
     * Static count of sheet openings, raised by openStatus and startTimeline and never reset in
     * this class.
     */
    public static int transitionCount;
    public NativeAd nativeAd;
    /**
     * Both fields are written only by onLoad; adLoaded is true exactly when the last ad delivered
     * there was non-null.
     */
    public boolean adLoaded = false;
    /**
     * Holds the native ad refresh timer. onLoad disposes it and swaps in a fresh one, because an
     * RxJava CompositeDisposable that has been disposed disposes anything added to it at once. The
     * status sheet collapse and onDestroy also dispose it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public String currentPostUid = "";
    /**
     * The reason chosen in the block dialog (the RadioButton's tag), null until one is chosen.
     */
    public String reportType;
    /**
     * Guards startTimeline so the collapse callback is registered only once on statusSheet.
     */
    public boolean statusSheetCallbackAdded = false;

    /**
     * Static, so it only needs a Context. The reporter uid is the logged-in user's uid, or the
     * anonymous uid from AdController when nobody is logged in, or "" when neither exists. The
     * fourth BlockItem flag records whether a user was logged in.
     */
    public static void reportPost(Context context, boolean blockUser, boolean blockComment
            , SocialPost socialPost, String title, String problemDetails,
                                       SingleObserver<BaseResponsePayload> observer) {

        User user = AudioPermissionStore.getInstance(context).getUser();
        AdController adController = AudioPermissionStore.getAdController(context);
        BlockItem blockItem = new BlockItem(socialPost.getPost_uid(), blockUser, blockComment, user != null,
                user != null ? user.getUid() : adController != null ? adController.getAnonymous_user_uid() : "",
                socialPost.getPost_type(), socialPost.getUser_uid(), title, problemDetails
        );


        // The action string names the server operation, and the payload carries the BlockItem.
        BasePayload<BlockItem> payload = new BasePayload<>("christiancommunity@blockPostOrUser", 0,
                blockItem);

        // The request runs on the io scheduler, and the caller's observer receives the result on
        // the main thread, so it may touch views.
        AppDataHelper.getApi(context).blockPostOrUser(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                observer
        );

    }

    /**
     * Needs socialVideoSheet and postRenderer from onCreate. It expands the post sheet before
     * PostRenderer fills it.
     */
    public void openStatus(final SocialPost socialPost) {
        transitionCount++;
        socialVideoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        postRenderer.showPost(socialPost);
    }

    /**
     * The post type chooses the list. Types 1, 3 and 4 remove the single post from the community,
     * questions and advice adapters. Type 2 reloads the whole status list. Any other type, or a
     * fragment or adapter that is still null, changes nothing.
     */
    public final void refreshTabForPost(final SocialPost socialPost) {
        if (socialPost.getPost_type() == 1) {
            if (communityFragment != null) {
                SocialPostAdapter adapter = communityFragment.adapter;
                if (adapter != null) {
                    adapter.removePost(socialPost);
                }
            }
        } else if (socialPost.getPost_type() == 3) {
            if (questionsFragment != null) {
                SocialPostAdapter adapter = questionsFragment.adapter;
                if (adapter != null) {
                    adapter.removePost(socialPost);
                }
            }
        } else if (socialPost.getPost_type() == 4) {
            if (adviceFragment != null) {
                SocialPostAdapter adapter = adviceFragment.adapter;
                if (adapter != null) {
                    adapter.removePost(socialPost);
                }
            }
        } else if (socialPost.getPost_type() == 2) {
            if (statusFragment != null) {
                StatusAdapter adapter = statusFragment.statusAdapter;
                if (adapter != null) {
                    // Status rows are grouped by owner, so this list is cleared and page 0 loaded
                    // again instead of removing one row.
                    adapter.clearStatuses();
                    statusFragment.loadPage(0);
                }
            }
        }

    }

    @Override
    public void onAdDismissed() {
    }

    /**
     * Only a closed status post (type 2) continues the status timeline; closing a feed post leaves
     * the timeline alone.
     */
    @Override
    public void onClose(SocialPost socialPost) {
        if (socialPost.getPost_type() == 2) {
            timeline.continueTimeline();
        }
    }

    @Override
    public void onBlockPost(final SocialPost socialPost) {
        // Blocking a post and blocking a user share one dialog and differ only in the blockUser
        // flag, false here and true in onBlockUser.
        showBlockDialog(
                false, false, socialPost
        );
    }

    @Override
    public void onPostDeleted(final SocialPost socialPost) {
        // remove the post from correct holder.
        refreshTabForPost(socialPost);
    }

    /**
     * Media type 1 opens the text editor, and types 2 and 3 open the media editor; any other value
     * starts nothing. Both editors get the post type and the whole SocialPost.
     */
    @Override
    public void onEditPost(final SocialPost socialPost) {
        // launch the edit activity.
        if (socialPost.getMedia_type() == 1) {
            // move to the text post activity.
            Intent intent = new Intent(this, CreateTextPostActivity.class);
            // putExtra with a SocialPost compiles only because SocialPost is Serializable or
            // Parcelable, so the editor receives a copy of the post, not this object.
            intent.putExtra("post_type", socialPost.getPost_type());
            intent.putExtra("post_key", socialPost);
            startActivity(intent);
        } else if (socialPost.getMedia_type() == 3 || socialPost.getMedia_type() == 2) {
            // move to the media post activity.
            Intent intent = new Intent(this, CreateMediaPostActivity.class);
            intent.putExtra("post_type", socialPost.getPost_type());
            intent.putExtra("post_key", socialPost);
            startActivity(intent);
        }
    }

    /**
     * The report screen gets the post type and uid, plus an item type fixed at 1 for this caller.
     */
    @Override
    public void onReportPost(final SocialPost socialPost) {
        // launch report activity.
        Intent intent = new Intent(this, ReportPostActivity.class);
        intent.putExtra("post_type_key", socialPost.getPost_type());
        intent.putExtra("post_uid_key", socialPost.getPost_uid());
        intent.putExtra("item_type_key", 1);
        startActivity(intent);
    }

    /**
     * Same dialog as onBlockPost, but with blockUser set to true, which changes the button label
     * and is passed on to ReportSubmitClickListener.
     */
    @Override
    public void onBlockUser(final SocialPost socialPost) {
        showBlockDialog(
                false, true, socialPost
        );
    }

    /**
     * One press runs these steps in order: collapse an expanded status sheet; scroll the current
     * tab's list to the top if it is not already there, and stop; collapse the post sheet; and
     * leave the screen only if nothing was closed.
     */
    @Override
    public void onBackPressed() {

        // Set by either sheet collapse; when true, the press only closes things.
        boolean isClosing = false;

        // check if the status bottom sheet is expanded and close it.
        if (statusSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // The press goes on to the scroll check below, so a press with the status sheet open
            // and a scrolled list both collapses the sheet and starts scrolling.
            statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            isClosing = true;
        }

        // Errors here, such as a layout manager that is not a LinearLayoutManager, are only
        // logged, and the press goes on to the sheet checks.
        try {
            RecyclerView rc = null;
            LinearLayoutManager manager = null;

            if (selectedTab == 0) {
                rc = communityFragment == null ? null : communityFragment.recyclerView;
                manager = rc == null ? null : (LinearLayoutManager) communityFragment.recyclerView.getLayoutManager();
            } else if (selectedTab == 1) {
                rc = statusFragment == null ? null : statusFragment.recyclerView;
                manager = rc == null ? null : (LinearLayoutManager) statusFragment.recyclerView.getLayoutManager();
            } else if (selectedTab == 2) {
                rc = questionsFragment == null ? null : questionsFragment.recyclerView;
                manager = rc == null ? null : (LinearLayoutManager) questionsFragment.recyclerView.getLayoutManager();
            } else if (selectedTab == 3) {
                rc = adviceFragment == null ? null : adviceFragment.recyclerView;
                manager = rc == null ? null : (LinearLayoutManager) adviceFragment.recyclerView.getLayoutManager();
            }

            if (rc != null && manager != null) {
                // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible,
                // which also counts as not at the top and starts a scroll.
                int firstIndex = manager.findFirstCompletelyVisibleItemPosition();

                // Returning here skips the post sheet check, so while the list is scrolled an open
                // post sheet stays open for this press.
                if (firstIndex != 0) {
                    rc.smoothScrollToPosition(0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // close any open bottom sheets.
        if (socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            socialVideoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Playback stops together with the collapse so the video does not keep playing off
            // screen.
            postRenderer.stopPlayback();
            isClosing = true;
        }

        if (isClosing) {
            return;
        }

        // With an interstitial ready, the ad is shown and the activity finishes; without one, the
        // default back handling runs.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Everything else in this class depends on the fields set here. Views are looked up first,
     * then given to PostRenderer and the timeline, then the sheets and callbacks are set up, the
     * interstitial load starts, the tabs are built, and finally the intent extras choose the
     * starting page.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_app_bar_main);
        // get the user
        sessionManager = AudioPermissionStore.getInstance(this);
        // May be null when nobody is logged in; the rest of the class compares uids against "" in
        // that case.
        currentUser = sessionManager.getUser();
        AppStartup.with(this).init();
        // Attached to the window so onFinished can run the explosion animation on the status
        // content when it moves to the next owner.
        explosionField = ExplosionField.attach2Window(this);
        resources = getResources();
        AdController configuration = AudioPermissionStore.getAdController(this);
        // initialize timeline views as they are in the main activity.
        statusTextContent = findViewById(R.id.status_txt_content);
        statusTextBackground = findViewById(R.id.status_txt_background);

        // get status view references to be able to update respective information.
        ownerPicture = findViewById(R.id.status_owner_picture);
        ownerName = findViewById(R.id.status_owner_name);
        ownerDate = findViewById(R.id.status_owner_date);
        ownerFlag = findViewById(R.id.status_owner_info_flag);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ConstraintLayout adLoader = findViewById(R.id.ad_loader);

        // initialize the options menu
        View menu = findViewById(R.id.options);
        // The options view hands clicks to PostActionClickListener, which gets the activity.
        menu.setOnClickListener(new PostActionClickListener(this));

        statusText = findViewById(R.id.status_text_tv);
        // LinkMovementMethod is what makes clickable spans in the status text react to taps.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());

        timelineProgress = findViewById(R.id.status_timeline_progress);
        mediaReloadLayout = findViewById(R.id.bottom_sheet_media_reload_btn);

        // status media views.
        postImage = findViewById(R.id.img);
        statusPlayer = findViewById(R.id.v_player);

        // get the bottom sheet view for view timeline.
        bottomSheetLayout = findViewById(R.id.bottom_sheet);
        statusContent = findViewById(R.id.status_content);

        LinearLayout bottomSheetCover = findViewById(R.id.bottom_sheet_cover_overlay);

        StatusViewersLists viewersLists = findViewById(R.id.views_recycler_view);
        captionText = findViewById(R.id.caption_txt);
        captionLayout = findViewById(R.id.caption);
        timeline = findViewById(R.id.timeline);

        // init views.
        postCaptionView = findViewById(R.id.post_caption);
        videoAdContainer = findViewById(R.id.social_video_ad_bottom);
        adContainer = findViewById(R.id.add_view);
        socialPlayerView = findViewById(R.id.social_player_view);
        videoProgressBar = findViewById(R.id.video_play_progress_bar);
        ZoomageView postImageView = findViewById(R.id.social_post_picture_view);
        // PostRenderer owns the post sheet's player, image, caption and ad views. openStatus,
        // onBackPressed and onDestroy reach them only through this object.
        postRenderer = new PostRenderer(
                this,
                socialPlayerView,
                videoAdContainer,
                videoProgressBar,
                postImageView,
                postCaptionView,
                findViewById(R.id.post_caption_text),
                findViewById(R.id.text_only_cnt),
                findViewById(R.id.image_background)
        );

        socialVideoSheet = BottomSheetBehavior.from(findViewById(R.id.social_video_content));
        // The post sheet's state changes go to BottomSheetAdCallback together with the renderer.
        socialVideoSheet.addBottomSheetCallback(new BottomSheetAdCallback(postRenderer));

        // Both halves share onTouch, which uses the view id to tell backward from forward.
        findViewById(R.id.status_right).setOnTouchListener(this);
        findViewById(R.id.status_left).setOnTouchListener(this);

        // The timeline draws into these views, so these setters must run before startTimeline
        // calls initializeTimeline.
        timeline.setProgressBar(timelineProgress);
        timeline.setMainTv(statusText);
        timeline.setStatusTextContent(statusTextContent);
        timeline.setStatusTextBackgroundImage(statusTextBackground);

        timeline.setStatusDate(ownerDate);

        timeline.setMediaLoadError(mediaReloadLayout);
        timeline.setZoomageView(postImage);
        timeline.setPlayerView(statusPlayer);

        statusSheet = BottomSheetBehavior.from(this.bottomSheetLayout);
        // The status sheet starts hidden; startTimeline expands it and onFinished collapses it.
        statusSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The collapse callback gets the activity and is the one that redraws the watched state of
        // the current owner's row.
        statusSheet.addBottomSheetCallback(new BottomSheetCollapseCallback(this));

        // configure interstitial ads.
        String adId =
                resources.getString(R.string.interstitial_add_unit_id);
        // Record of this ad request: transaction id, seed, salt, ad kind, screen name, current
        // time and the stage "init".
        AdActivity adActivity = new AdActivity(
                Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "interstitial",
                "ChristianComMainActivity", TimeUtils.getCurrentTime(), "init"
        );
        // interstitialAd stays null until it is set from outside this method; while it is null,
        // onBackPressed and the home button just finish.
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this, this, adActivity);
        InterstitialAd.load(this, adId, MyApplication.getAdRequest(), callback);
        // InterstitialAd.load is asynchronous, so this log entry is written before the load result
        // arrives.
        Config.logAdActivity(this, adActivity);
        // configure the view pager.
        pager = findViewById(R.id.appPager);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Adapter: Order of fragments in ViewPager

        // config the tabs.

        communityFragment = new CommunityFragment();
        statusFragment = new StatusFragment();
        questionsFragment = new QuestionsFragment();
        adviceFragment = new AdviceFragment();

        // The order of the adds sets the page positions: 0 community, 1 status, 2 questions, 3
        // advice. selectedTab, onBackPressed and the navigation_index extra all rely on it, and
        // each title is added next to its fragment so both lists share indexes.
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());


        // Tab titles come from AppDataHelper by key, not from string resources.
        String title = AppDataHelper.getLocalizedString(this, "community");
        adapter.fragments.add(communityFragment);
        adapter.titles.add(title);

        title = AppDataHelper.getLocalizedString(this, "status");
        adapter.fragments.add(statusFragment);
        adapter.titles.add(title);

        title = AppDataHelper.getLocalizedString(this, "questions");
        adapter.fragments.add(questionsFragment);
        adapter.titles.add(title);

        title = AppDataHelper.getLocalizedString(this, "advice");
        adapter.fragments.add(adviceFragment);
        adapter.titles.add(title);

        pager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tablayout);
        // One tab is created per pager page, labelled with TabsAdapter.getPageTitle.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The only write to selectedTab.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A navigation_index from 0 to 3 opens that page; larger values keep page 0.
        // pendingPostUid is set only when navigation_index is also present, and any error while
        // reading the extras resets it to "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("navigation_index")) {
                int position = 0;
                try {
                    position = extras.getInt("navigation_index");
                    if (position <= 3) {
                        pager.setCurrentItem(position, true);
                    }

                    if (extras.containsKey("post_uid_key")) {
                        pendingPostUid = extras.getString("post_uid_key");
                    } else {
                        pendingPostUid = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pendingPostUid = "";
                }

            } else {
                pendingPostUid = "";
            }
        } else {
            pendingPostUid = "";
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.community_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The native ad of the post sheet belongs to PostRenderer and is destroyed here; the
        // refresh timer is then stopped before the activity is torn down.
        if (postRenderer.nativeAd != null) {
            postRenderer.nativeAd.destroy();
        }
        // ends the native ad refresh timer
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Called when one owner's statuses have all played. With a null list, or when the finished
     * position is the last index, the sheet closes. For example, with 3 owners, finishing position
     * 2 closes the sheet and finishing position 0 plays owner 1.
     */
    @Override
    public void onFinished(final int statusItemPosition) {
        // go to the next status when possible.
        if (responseDataList == null || responseDataList.size() - 1 == statusItemPosition) {
            // there is no next status
            // close the bottom sheet
            statuses = null;
            timeline.destroy();
            statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // The next owner's index is captured before the old timeline is destroyed.
            final int position = statusItemPosition + 1;
            timeline.destroy();

            try {
                // Animates the old owner's status content away during the delay before the next
                // owner starts.
                explosionField.explode(statusContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The old timeline is destroyed first and the next owner starts 1000 ms later. A
            // failure in the explosionField call above is only logged, so the next timeline is
            // still scheduled.
            new Handler().postDelayed(new PostTimelineRunnable(this, position), 1000
            );
        }

    }

    /**
     * Receives native ads requested through Config.loadNativeAd. A non-null ad replaces any
     * pending refresh with one new timer; a null ad leaves an existing timer running.
     */
    @Override
    public void onLoad(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        boolean loaded = nativeAd != null;
        this.adLoaded = loaded;

        // Observable.timer emits once, so each loaded ad schedules exactly one reload after
        // Config.AD_REFRESH_TIME milliseconds, and that reload comes back here to schedule the
        // next one.
        if (loaded) {
            // start refresh task.
            disposables.dispose();
            // Disposing first cancels a refresh that is still pending, so at most one timer is
            // active.
            disposables = new CompositeDisposable();
            // Errors are ignored by ErrorIgnoringConsumer.
            Disposable refreshTimer = Observable.timer(
                    Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new NativeAdLoadConsumer(this),
                    ErrorIgnoringConsumer.INSTANCE,
                    EmptyAction.INSTANCE
            );

            disposables.add(refreshTimer);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Home finishes the screen, showing the interstitial first if one is ready. The four "my ..."
     * items build intents that need a logged-in user. Clear cache and blocked users act at once,
     * and every item other than home falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // create the intent if a menu is selected.
        Intent intent = null;
        int id = item.getItemId();
        // Home returns true before the default handling runs.
        if (id == android.R.id.home) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                finish();
                return true;
            }
            finish();
            return true;
        } else if (id == R.id.my_posts) {
            intent = new Intent(this, UserPostsActivity.class);
            intent.putExtra("post_type", 1);
        } else if (id == R.id.my_questions) {
            intent = new Intent(this, UserPostsActivity.class);
            intent.putExtra("post_type", 3);
        } else if (id == R.id.my_helps) {
            intent = new Intent(this, UserPostsActivity.class);
            intent.putExtra("post_type", 4);
        } else if (id == R.id.my_statuses) {
            intent = new Intent(this, StatusDetailsActivity.class);
        } else if (id == R.id.clear_cache) {

            // delete the cached files on the device.

            if (MediaCache.disposables.isDisposed()) {
                // A disposed composite would dispose the cleaning task as soon as it was added, so
                // a fresh one is created first.
                MediaCache.disposables = new CompositeDisposable();
            }
            MediaCacheCleaner cleaner = new MediaCacheCleaner(this);
            // The cleaner runs on the io scheduler, and its values and errors are ignored.
            Disposable d = Observable.create(cleaner)
                    .subscribeOn(Schedulers.io()).subscribe(
                            ErrorIgnoringConsumer.INSTANCE,
                            ErrorIgnoringConsumer.INSTANCE,
                            EmptyAction.INSTANCE
                    );
            MediaCache.disposables.add(d);

            // The toast appears right away, before the background cleaning has finished.
            AppDataHelper.showToast(this,
                    resources.getString(R.string.app_media_cache_cleared));
        } else if (id == R.id.blocked_users) {
            // Opened directly, without the login check the other items use.
            startActivity(new Intent(this, BlockedUsersActivity.class));
        }

        if (intent != null) {
            // The name and uid extras come from this user, read before the login check.
            User user = sessionManager.getUser();

            // The intent starts only when LoginHelper.ensureLoggedIn returns true for this
            // activity.
            if (LoginHelper.ensureLoggedIn(this)) {
                intent.putExtra("user_name_key", user.getName());
                intent.putExtra("user_uid_key", user.getUid());
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        /*
         * pause the status if the status timeline is running.
         */
        if (timeline != null && timeline.isRunning()) {
            // Paused only when running, so onResume continues only a timeline that was playing.
            timeline.pauseTimeline();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches onPause: a timeline that was not running stays stopped.
        if (timeline != null && timeline.isRunning()) {
            timeline.continueTimeline();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs as each status starts playing. It keeps the screen on, stores the status for caption
     * redraws, shows the caption only for media types 2 and 3 with a non-empty caption, and marks
     * statuses of other users as watched once.
     */
    @Override
    public void onTimelineChanged(StatusItem lastPlayedStatus) {
        String uid = currentUser != null ? currentUser.getUid() : "";
        if (lastPlayedStatus.getStatus_uid().equals(uid)) {
        } else {
        }

        // keep the screen alive while playing the status timeline
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // isRunning is what onPause and onResume check, so the flag is raised here as playback
        // starts.
        timeline.setRunning(true);
        currentStatus = lastPlayedStatus;

        // show the caption if its available in media
        if (lastPlayedStatus.getCaption() == null || lastPlayedStatus.getCaption().isEmpty() ||
                (lastPlayedStatus.getMedia_type() != 3 && lastPlayedStatus.getMedia_type() != 2)) {
            // hide the caption display.
            captionLayout.setVisibility(View.GONE);
            captionText.setText("");
        } else {
            // show the caption display.
            captionLayout.setVisibility(View.VISIBLE);
            // A long caption is shortened with a See More link by setCaptionText.
            setCaptionText(lastPlayedStatus);
        }


        // A status by the current user is never marked; with no user, the uid is compared with "".
        if (lastPlayedStatus.getUser_uid().equals(currentUser != null ? currentUser.getUid() : "")) {

        } else if (!lastPlayedStatus.isUser_watched()
        ) {
            // mark the status as read.
            if (currentUser != null) {
                // skip when the current user is the owner
                if (!String.valueOf(currentUser.getUid()).equals(String.valueOf(lastPlayedStatus.getUser_uid()))) {
                    // The server request carries only the status uid.
                    final StatusItem toBeMarkedAsRead = new StatusItem();
                    toBeMarkedAsRead.setStatus_uid(lastPlayedStatus.getStatus_uid());
                    BasePayload<StatusItem> payload = new BasePayload<>("status@markStatusAdRead",
                            1, toBeMarkedAsRead);
                    // The request runs on io, and its result is only logged through
                    // LoggingObserver.
                    AppDataHelper.getApi(this).markStatusRead(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new LoggingObserver()
                    );
                    // The owner's ring shows it watched; a row left for the next owner is redrawn
                    // now, the current one when the sheet closes (BottomSheetCollapseCallback).
                    lastPlayedStatus.setUser_watched(true);
                    // Example: lastChangedPosition 2 and owner 3 redraws row 2 and then stores 3;
                    // another status of owner 3 then redraws nothing; the starting value -1
                    // redraws nothing.
                    if (statusFragment.lastChangedPosition > -1 && statusFragment.lastChangedPosition != timeline.owner) {
                        statusFragment.statusAdapter.notifyItemChanged(statusFragment.lastChangedPosition);
                    }
                    statusFragment.lastChangedPosition = timeline.owner;
                }
            }


        }
    }

    /**
     * Holding a finger on either half pauses the status, and lifting resumes it. A lift that moved
     * at most 200 px on both axes also steps backward or forward. For example, down at (100, 500)
     * and up at (150, 520) is a tap, while up at (400, 500) only resumes.
     */
    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        try {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                final float upX, upY;
                upX = event.getX();
                upY = event.getY();

                float deltaX = Math.abs(downX - upX);
                float deltaY = Math.abs(downY - upY);

                // Deltas are absolute, so a 200 px move in any direction still counts as a tap.
                boolean isItTap = deltaX <= 200 && deltaY <= 200;
                if (isItTap) {
                    // go back or forward depending on the user click.
                    timeline.continueTimeline();
                    // Only the left view steps back; any other view with this listener steps
                    // forward.
                    if (v.getId() == R.id.status_left) {
                        // take back
                        timeline.navigateLeft();
                    } else {
                        // take front
                        timeline.navigateRight();
                    }
                } else {
                    // A drag acts as a long hold: the timeline resumes without changing status.
                    timeline.continueTimeline();
                }

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                // Pausing at ACTION_DOWN makes holding a finger freeze the current status.
                timeline.pauseTimeline();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                timeline.continueTimeline();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves are not consumed and skip the caption redraw below.
                return false;
            }

        } catch (NullPointerException e) {
            // close the window
            statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
        // Redrawing puts a long caption back in its shortened See More form after each handled
        // touch.
        setCaptionText(currentStatus);
        // Returning true consumes the gesture, so the ACTION_UP for this view arrives here.
        return true;
    }

    /**
     * Opens the status sheet for one owner. position is handed to initializeTimeline, and the full
     * owner list is kept so onFinished can move to the next owner. The native ad load at the end
     * reports back through onLoad.
     */
    public void startTimeline(StatusResponseData statuses, int position,
                              List<StatusResponseData> statusResponseDataList) {
        transitionCount++;
        // tell the timeline the statuses.
        bindOwnerInfo(statuses);
        // Kept for onFinished, which compares positions against this list's last index.
        this.responseDataList = statusResponseDataList;
        this.statuses = statuses.getStatuses();
        statusSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The activity registers as the finish listener before the timeline starts, so onFinished
        // receives the end of this owner.
        timeline.setOnTimelinePlayFinished(this).initializeTimeline(this.statuses, position);

        // clear the ad container before loading a new native ad
        adContainer.removeAllViews();
        // The sheet callback is added by the first timeline only and serves all later ones.
        if (!statusSheetCallbackAdded) {
            statusSheetCallbackAdded = true;
            statusSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // On collapse, the ad last stored by onLoad is destroyed and its refresh timer
                    // stopped.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // destroy if there is a native ad attached.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        disposables.dispose();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
        // The activity is passed as the OnNativeAdLoaded listener, so the result arrives in
        // onLoad.
        Config.loadNativeAd(this, adContainer, false, this,
                "Christian_Community_Status", false);
    }

    /**
     * Choices from this dialog come back through onBlockPost, onEditPost, onReportPost and the
     * other listener methods.
     */
    public void showReportDialog(final SocialPost socialPost) {
        // show the dialog to allow users to report this post.
        PostOptionsDialog fragment = new PostOptionsDialog(false, this, socialPost, this);
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Captions longer than 70 characters keep their first 70, followed by " See More". For a
     * 100-character caption the text is 79 characters, and the span runs from 71 to 79, so only
     * "See More" is clickable and not the space. A caption of exactly 70 is shown whole, and a
     * null status or caption leaves the text unchanged.
     */
    public final void setCaptionText(StatusItem lastPlayedStatus) {
        // display the caption, shortened with a "See More" link when it is long.
        if (lastPlayedStatus == null || lastPlayedStatus.getCaption() == null) {
            return;
        }

        if (lastPlayedStatus.getCaption().length() > 70) {
            // substring(0, 70) needs the length check above, or it would throw on shorter
            // captions.
            String onlyText = lastPlayedStatus.getCaption().substring(0, 70);
            String seeMoreText = onlyText + " See More";

            final SpannableString spannable = new SpannableString(seeMoreText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // show the full text of.
                    captionText.setText(
                            lastPlayedStatus.getCaption()
                    );
                    // pause the timeline.
                    timeline.pauseTimeline();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The dimension value is scaled by the display density.
                    ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getDimension(R.dimen.sp_8),
                            resources.getDisplayMetrics()));
                }
            };
            captionText.setMovementMethod(LinkMovementMethod.getInstance());
            // The span starts one past the cut text, skipping the separating space.
            spannable.setSpan(clickableSpan, onlyText.length() + 1, seeMoreText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            captionText.setText(spannable);
        } else {
            // display the full text
            captionText.setText(lastPlayedStatus.getCaption());
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindOwnerInfo(StatusResponseData statusResponseData) {
        // Title and name are joined with one space.
        ownerName.setText(statusResponseData.getUser_title() + " " + statusResponseData.getUser_name());
        // load the owner picture and country flag
        AppDataHelper.loadImage(this,
                String.valueOf(statusResponseData.getPhoto()), ownerPicture, R.drawable.default_profile_picture, R.drawable.default_profile_picture);
        // String.valueOf turns a null photo or flag into the text "null" instead of passing null
        // to loadImage.
        AppDataHelper.loadImage(this,
                String.valueOf(statusResponseData.getCountry_flag()), ownerFlag, R.drawable.flag, R.drawable.flag);
    }

    /**
     * blockComment only chooses the button label; ReportSubmitClickListener receives just
     * blockUser and the post. For example, onBlockPost passes (false, false) and shows the block
     * post label, and onBlockUser passes (false, true) and shows the block user label.
     */
    public void showBlockDialog(
            boolean blockComment, boolean blockUser, SocialPost socialPost) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(
                (R.layout.block_post_or_comment_layout), null);

        dialogBuilder.setView(view);
        // Cleared so a reason picked in an earlier dialog is not sent with this one.
        reportType = null;

        // set the listener for the item types.
        ToggleButtonGroupTableLayout reportTypes = view.findViewById(
                R.id.radios
        );

        // ReportTypeListener gets the activity and the dialog's view.
        reportTypes.setOnReportTypeSelectListener(
                new ReportTypeListener(this, view)
        );

        Button sendButton = view.findViewById(R.id.btn_send);
        // The button names what is blocked: the comment, the user or the post.
        sendButton.setText(getResources().getString(blockComment ? R.string.block_comment_txt
                : blockUser ? R.string.block_user_txt : R.string.block_post_txt));

        // block post click listener.
        sendButton.setOnClickListener(new ReportSubmitClickListener(this, view, blockUser, socialPost));

        dialog = dialogBuilder.create();
        dialog.show();

    }

    @Override
    public void onCommentDeleted(SocialPost socialPost) {
        PostActionHandlers.handleEdit(this, socialPost);
    }

    @Override
    public void onMediaLoadError(StatusItem lastPlayedStatus) {
        MediaLoadErrorHandler.handle(this, lastPlayedStatus);
    }

    /**
     * Continues through the callback at once when the disclosure has already been seen. Otherwise
     * it shows the disclosure, and only the agree button, which receives the callback, continues.
     * The deny button gets no callback. Any error, such as a missing view, also calls the callback
     * so the caller is not left waiting.
     */
    public void showMediaDisclosure(final DisclosureCallback callback) {
        try {

            CheckBox mediaCaching = findViewById(R.id.media_caching);
            // The caching checkbox listener is set on every call, whether or not the disclosure is
            // shown.
            mediaCaching.setOnCheckedChangeListener(new MediaCachingSwitchListener(
                    this
            ));

            // The stored flag under "ch_com_media_disc_shown" decides whether the disclosure is
            // shown.
            boolean seen = sessionManager.getBoolean("ch_com_media_disc_shown");
            if (!seen) {

                findViewById(R.id.disclosure).setVisibility(View.VISIBLE);
                findViewById(R.id.deny_disclosure).setOnClickListener(new DisclosureHideListener(
                        this
                ));

                findViewById(R.id.agree_disclosure).setOnClickListener(new DisclosureDismissListener(
                                this, callback
                        )
                );
            } else {
                callback.onComplete();
            }
        } catch (Exception e) {
            callback.onComplete();
        }
    }

    /**
     * Called by showMediaDisclosure when the caller may go on with media.
     */
    public interface DisclosureCallback {
        void onComplete();
    }

    /**
     * fragments and titles are parallel lists. Both must be filled to the same length before
     * setAdapter, because getCount uses only fragments, while getPageTitle indexes titles at the
     * same position.
     */
    public static class TabsAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabsAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns the instances created in onCreate, so the activity's fragment fields point to
         * the same objects the pager shows when it calls this method.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}
