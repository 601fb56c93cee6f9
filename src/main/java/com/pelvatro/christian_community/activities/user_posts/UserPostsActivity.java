/*
 * Shows a feed of posts in a CommunityFragment, which receives this activity's extras as its
 * arguments. Beside it is a bottom sheet where a PostRenderer draws one post at full size.
 * openPost expands the sheet and renders the post, Back collapses an expanded sheet before
 * leaving, and the renderer is released when the activity is destroyed. As the options listener,
 * the activity opens the text or media editor for an edit and removes a deleted post from the
 * list.
 */
package com.pelvatro.christian_community.activities.user_posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.components.views.BaseView;

import app.main.community.fragments.posts.CommunityFragment;
import app.main.community.helpers.PostRenderer;
import app.social.postoptions.PostOptionsDialog;
import christian.community.callbacks.BottomSheetAdCallback;

/**
 * The user's own posts of one type ("post_type" 1, 3 or 4): the community feed limited to
 * "user_uid_key", titled with "user_name_key". As in the hub, a post opens full screen in the media
 * sheet and its options sheet edits or deletes it.
 */
public class UserPostsActivity extends BaseView implements PostOptionsDialog.PostOptionsListener {
    /**
     * Either created on the first start or found again after a recreation. The edit and delete
     * callbacks rely on it.
     */
    public CommunityFragment posts;
    public BottomSheetBehavior socialVideoSheet;
    public PostRenderer postRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_posts_layout);
        setTitle(getIntent().getStringExtra("user_name_key"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The renderer draws into the sheet's views, and the sheet callback below is given the
        // same renderer.
        postRenderer = new PostRenderer(this, findViewById(R.id.social_player_view), findViewById(R.id.social_video_ad_bottom),
                findViewById(R.id.video_play_progress_bar), findViewById(R.id.social_post_picture_view), findViewById(R.id.post_caption),
                findViewById(R.id.post_caption_text), findViewById(R.id.text_only_cnt), findViewById(R.id.image_background));
        socialVideoSheet = BottomSheetBehavior.from(findViewById(R.id.social_video_content));
        socialVideoSheet.addBottomSheetCallback(new BottomSheetAdCallback(postRenderer));
        // On a recreation the fragment manager restores the fragment itself. Adding another would
        // put a second copy in the container, so the existing one is only looked up.
        if (savedInstanceState == null) {
            posts = new CommunityFragment();
            // The fragment gets every extra the caller set, such as user_uid_key.
            posts.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.user_posts, posts).commit();
        } else {
            posts = (CommunityFragment) getSupportFragmentManager().findFragmentById(R.id.user_posts);
        }
    }

    public void openPost(SocialPost post) {
        // The sheet is expanded before the post is drawn into it.
        socialVideoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        postRenderer.showPost(post);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open post, and only a second Back leaves the screen.
        if (socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            socialVideoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The renderer is released before the activity's own teardown.
        postRenderer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditPost(SocialPost post) {
        // Media type 1 opens the text editor and any other type opens the media editor. Both
        // receive the post and its post type.
        Intent intent = new Intent(this, post.getMedia_type() == 1 ? CreateTextPostActivity.class : CreateMediaPostActivity.class);
        intent.putExtra("post_type", post.getPost_type());
        intent.putExtra("post_key", post);
        // The fragment's refreshOnResume flag is set before the editor opens.
        posts.refreshOnResume = true;
        startActivity(intent);
    }

    @Override
    public void onPostDeleted(SocialPost post) {
        // The post is removed from the adapter directly, without reloading the list.
        posts.adapter.removePost(post);
    }

    /**
     * The sheet shows only the owner's options (edit, delete) here, since every post is the user's.
     */
    @Override
    public void onCommentDeleted(SocialPost post) {
    }

    @Override
    public void onClose(SocialPost post) {
    }

    @Override
    public void onReportPost(SocialPost post) {
    }

    @Override
    public void onBlockUser(SocialPost post) {
    }

    @Override
    public void onBlockPost(SocialPost post) {
    }
}
