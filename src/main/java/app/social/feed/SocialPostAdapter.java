/*
 * Feeds a RecyclerView from one list of SocialPost items whose item_view_type picks the row kind:
 * 0 is a "create post" header, -1 is a banner ad slot, and any other value is a full post row.
 * onCreateViewHolder builds the view for the type, PostViewHolder looks up the child views for
 * that same type, and onBindViewHolder fills them and attaches click listeners that carry the
 * adapter and the post. The posts list is shared state: addPosts, clearPosts, removePost and
 * resetPosts change it and then send the matching RecyclerView notification, so positions and
 * animations stay in step. Each bound post row is reported to the host through
 * SocialPostCallback.onPostBound.
 */
package app.social.feed;

import com.pelvatro.api.MyApplication;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.helpers.AppDataHelper;
import app.core.listeners.AudioPermissionStore;
import app.social.util.MediaFileCache;
import app.social.util.PostStyleUtils;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.dataModels.Config;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SocialPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Config.OnNativeAdLoaded {
    public Activity activity;
    /**
     * Receives onPostBound once for every post row bound; the click listeners are handed this
     * adapter and can reach the callback through it.
     */
    public SocialPostCallback callback;
    /**
     * Chooses the header prompt in onBindViewHolder: 1, 3 and 4 each set a localized prompt, and
     * any other value leaves the label text as it was.
     */
    public int feedType;
    /**
     * The list reference passed to the constructor, not a copy, so addPosts, clearPosts and
     * removePost also change the caller's list; null is allowed and counts as empty in
     * getItemCount.
     */
    public List<SocialPost> posts;
    /**
     * Supplies the signed-in user whose picture fills the header avatar and the comment-box
     * avatar.
     */
    public AudioPermissionStore session;
    public Resources resources;

    /**
     * Contract the feed's host implements; onBindViewHolder calls onPostBound directly, and the
     * listener classes receive the adapter, from which they can reach this callback.
     */
    public interface SocialPostCallback {
        void onAddPostRequested();

        void onPostBound(SocialPost socialPost, int position);

        void onPostCommentsOpened(SocialPost socialPost);

        void onPostLikeToggled(SocialPost socialPost, ImageView imageView, TextView textView);

        void onPostOpened(SocialPost socialPost);

        void onPostOptionsClicked(SocialPost socialPost);

        void onTranslationRequested(SocialPost socialPost);
    }

    /**
     * One holder class serves all three row kinds; only the fields for the given view type are
     * looked up and the rest stay null, so a holder must only be bound to items of the type it was
     * created for.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profileImage, currentUserAvatar, flagImage;
        public TextView userName, dateTime, captionText, commentCount, viewsCount, likesCount, translation, userInfo, editorLabel, mediaCaption;
        public ImageView optionsButton, postImage, likeIcon, textBackground;
        public LinearLayout commentsContainer, commentContainer;
        public CardView postIndicator;
        public ConstraintLayout videoIcons, textContent, headerRoot, contentRoot;
        public CircleImageView headerAvatar;
        public FrameLayout mediaContainer;

        public PostViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header row: the avatar, its clickable root and the prompt label.
            if (viewType == 0) {
                headerAvatar = itemView.findViewById(R.id.profile);
                headerRoot = itemView.findViewById(R.id.root);
                editorLabel = itemView.findViewById(R.id.editor);
            } else if (viewType == -1) {
                try {
                    mediaContainer = (FrameLayout) itemView;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other view type uses the full post layout, so all of these ids must exist
                // in it.
                userName = itemView.findViewById(R.id.user_name);
                dateTime = itemView.findViewById(R.id.date_time);
                userInfo = itemView.findViewById(R.id.user_info);
                flagImage = itemView.findViewById(R.id.flag);
                mediaCaption = itemView.findViewById(R.id.image_or_video_caption);
                captionText = itemView.findViewById(R.id.text_caption);
                postImage = itemView.findViewById(R.id.post_image_view);
                commentContainer = itemView.findViewById(R.id.comment_cnt);
                contentRoot = itemView.findViewById(R.id.root);
                CardView postMediaContent = itemView.findViewById(R.id.post_media_content);
                videoIcons = itemView.findViewById(R.id.video_icons);
                profileImage = itemView.findViewById(R.id.profile);
                currentUserAvatar = itemView.findViewById(R.id.profile_comment);
                commentCount = itemView.findViewById(R.id.comment_count);
                viewsCount = itemView.findViewById(R.id.views_count);
                likesCount = itemView.findViewById(R.id.likes_count);
                likeIcon = itemView.findViewById(R.id.like_icon);
                translation = itemView.findViewById(R.id.translation_msg_and_btn);
                editorLabel = itemView.findViewById(R.id.editor);
                optionsButton = itemView.findViewById(R.id.options);
                commentsContainer = itemView.findViewById(R.id.comments);
                postIndicator = itemView.findViewById(R.id.post_indicator);
                textContent = itemView.findViewById(R.id.txt_content);
                textBackground = itemView.findViewById(R.id.txt_background);
            }
        }
    }

    /**
     * Stores the list reference as is and caches the activity's Resources and the
     * AudioPermissionStore instance for use while binding.
     */
    public SocialPostAdapter(Activity activity, List<SocialPost> posts, int feedType, SocialPostCallback callback, String pendingPostUid) {
        this.activity = activity;
        this.posts = posts;
        this.session = AudioPermissionStore.getInstance(activity);
        this.feedType = feedType;
        this.callback = callback;
        this.resources = activity.getResources();
    }

    /**
     * Appends new items at the end and notifies only the appended range. Header and ad rows are
     * always added; post rows are skipped when an item already in the list, including one added
     * earlier in this same call, has the same post_uid. Example: a list of 5 and new items [A, B
     * already present, ad] gives insert position 5 and count 2. newPosts must not be null.
     */
    public void addPosts(List<SocialPost> newPosts) {
        int insertAtPosition;
        int newInsertCount = 0;
        // With no list yet, the incoming list itself becomes the backing list, so it is not copied
        // and every item counts as inserted, with no duplicate check.
        if (this.posts == null) {
            this.posts = newPosts;
            insertAtPosition = 0;
            newInsertCount = newPosts.size();
        } else {
            // The insert position is the old size because every accepted item goes to the end,
            // which keeps the appended block contiguous for the range notification.
            insertAtPosition = this.posts.size();
            for (SocialPost component : newPosts) {
                if (component.getItem_view_type() == 0 || component.getItem_view_type() == -1) {
                    this.posts.add(component);
                } else {
                    boolean exists = false;
                    Iterator<SocialPost> it = this.posts.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SocialPost existingComponent = it.next();
                        // Comparing String.valueOf of both ids avoids a NullPointerException; two
                        // null ids both become "null" and are treated as duplicates.
                        if (String.valueOf(component.getPost_uid()).equals(String.valueOf(existingComponent.getPost_uid()))) {
                            exists = true;
                            break;
                        }
                    }
                    // posts already in the list are skipped and not counted
                    if (exists) {
                        continue;
                    }
                    this.posts.add(component);
                }
                // Reached only for items that were actually added, so the count matches the number
                // of rows appended.
                newInsertCount++;
            }
        }
        // When every item was a duplicate the range is empty, and the range starts at the old end
        // of the list.
        notifyItemRangeInserted(insertAtPosition, newInsertCount);
    }

    /**
     * Keeps only the first item and removes the rest; resetPosts, by contrast, drops every item.
     * An empty list stays empty.
     */
    public void clearPosts() {
        if (this.posts != null && !this.posts.isEmpty()) {
            // Clears the sublist view, which removes the items from the shared list in place.
            this.posts.subList(1, this.posts.size()).clear();
        }
        // A full refresh, because the removed rows are not reported one by one.
        notifyDataSetChanged();
    }

    /**
     * Removes the first row whose post_uid matches the given post's, compared as strings as in
     * addPosts; the list must not be null. When nothing matches, the index stays -1 and neither
     * the list nor the view changes.
     */
    public void removePost(SocialPost post) {
        int index = -1;
        int i = 0;
        while (true) {
            if (i >= this.posts.size()) {
                break;
            } else if (String.valueOf(this.posts.get(i).getPost_uid()).equals(String.valueOf(post.getPost_uid()))) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index > -1) {
            this.posts.remove(index);
            // Notifies the same index that was removed, so the RecyclerView shifts later rows
            // without rebinding the whole list.
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return this.posts != null ? this.posts.size() : 0;
    }

    /**
     * The number of post rows: the feed's paging offset, which leaves out the header and ad rows.
     */
    public int getPostCount() {
        // Example: [header, ad, post, post] counts 2.
        int count = 0;
        for (SocialPost post : this.posts) {
            if (post.getItem_view_type() != 0 && post.getItem_view_type() != -1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so onCreateViewHolder and PostViewHolder receive 0,
        // -1 or a post type.
        return this.posts.get(position).getItem_view_type();
    }

    public void resetPosts() {
        // Swaps in a new empty list instead of clearing the old one, so the caller's original list
        // keeps its items and later addPosts calls append to the new list.
        this.posts = new ArrayList();
        notifyDataSetChanged();
    }

    /**
     * Loads the signed-in user's picture into the given avatar; with no user the URI is parsed
     * from an empty string. The default picture is set as both placeholder and error image, and
     * disk caching is turned off while memory caching stays on.
     */
    public final void loadProfilePicture(CircleImageView imageView) {
        if (this.activity != null) {
            Glide.with(this.activity).asDrawable().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).placeholder(R.drawable.default_profile_picture).error(R.drawable.default_profile_picture).load(Uri.parse(this.session.getUser() != null ? String.valueOf(this.session.getUser().getPicture()) : "")).into(imageView);
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from this adapter's onCreateViewHolder.
        PostViewHolder viewHolder = (PostViewHolder) holder;
        // The item is read at the holder's current adapter position, while onPostBound is later
        // given the position parameter.
        final SocialPost comp = this.posts.get(viewHolder.getAdapterPosition());
        // Header row: set the prompt for the feed type, make the row open post creation and show
        // the signed-in user's avatar.
        if (comp.getItem_view_type() == 0) {
            switch (this.feedType) {
                case 1:
                    viewHolder.editorLabel.setText(AppDataHelper.getLocalizedString(this.activity, "have_anything_to_share"));
                    break;
                case 3:
                    viewHolder.editorLabel.setText(AppDataHelper.getLocalizedString(this.activity, "have_any_question"));
                    break;
                case 4:
                    viewHolder.editorLabel.setText(AppDataHelper.getLocalizedString(this.activity, "need_advice"));
                    break;
            }
            viewHolder.headerRoot.setOnClickListener(new CreatePostClickListener(this));
            loadProfilePicture(viewHolder.headerAvatar);
            return;
        } else if (comp.getItem_view_type() == -1) {
            // Ad row: a banner is loaded into the FrameLayout on every bind of this row.
            Config.loadBannerAd(this.activity, viewHolder.mediaContainer);
            return;
        } else {
            // Post row: every view is set again on each bind, because holders are reused for
            // different posts.
            viewHolder.optionsButton.setOnClickListener(new PostOptionsClickListener(this, comp));
            viewHolder.userName.setText(comp.getUser_name());
            viewHolder.dateTime.setText(comp.getDate());
            // Builds "title, from church,country" with a localized "from" and no space after the
            // second comma; for example, title Pastor, church Grace and country Kenya give
            // "Pastor, from Grace,Kenya" in English.
            viewHolder.userInfo.setText(comp.getTitle() + ", " + AppDataHelper.getLocalizedString(this.activity, "from") + " " + comp.getChurch_name() + "," + comp.getCountry_name());
            loadProfilePicture(viewHolder.currentUserAvatar);
            viewHolder.commentCount.setText(String.valueOf(comp.getNumber_of_comments()));
            viewHolder.viewsCount.setText(comp.getNumber_of_views() + " " + AppDataHelper.getLocalizedString(this.activity, "views"));
            viewHolder.likesCount.setText(String.valueOf(comp.getNumber_of_likes()));
            // The tint is set in both branches, so a reused holder does not keep the previous
            // post's like color.
            if (comp.isUser_liked()) {
                viewHolder.likeIcon.setColorFilter(this.resources.getColor(R.color.blue));
            } else {
                viewHolder.likeIcon.setColorFilter(this.resources.getColor(R.color.grey));
            }
            viewHolder.profileImage.setOnClickListener(new ProfileClickListener(this, comp));
            if (this.activity != null) {
                // String.valueOf turns a null URL into the text "null" instead of throwing.
                Glide.with(this.activity).asDrawable().placeholder(R.drawable.default_profile_picture).error(R.drawable.default_profile_picture).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).load(Uri.parse(String.valueOf(comp.getProfile_picture_url()))).into(viewHolder.profileImage);
                // Fills the comment-box avatar with the signed-in user's picture, with full disk
                // caching and no memory cache.
                Glide.with(this.activity).asDrawable().placeholder(R.drawable.default_profile_picture).error(R.drawable.default_profile_picture).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).load(Uri.parse((this.session.getUser() != null ? "" + this.session.getUser().getPicture() : ""))).into(viewHolder.currentUserAvatar);
                Glide.with(this.activity).asDrawable().load(Uri.parse(String.valueOf(comp.getCountry_flag()))).into(viewHolder.flagImage);
            }
            // Image and video posts (media types 2 and 3) show their text in the media caption,
            // and the separate caption view is hidden until a text post reuses the holder.
            if (Arrays.asList(new Integer[]{2, 3}).contains(Integer.valueOf(comp.getMedia_type()))) {
                viewHolder.mediaCaption.setText(String.valueOf(comp.getText()));
                viewHolder.captionText.setVisibility(8);
            }
            // The translation prompt is shown only when the message is non-empty; it is parsed as
            // HTML, and tapping it goes to SocialPostTranslateListener with this post and holder.
            if (comp.getTranslation_msg() == null || comp.getTranslation_msg().isEmpty()) {
                viewHolder.translation.setVisibility(8);
            } else {
                viewHolder.translation.setVisibility(0);
                viewHolder.translation.setText(Html.fromHtml(String.valueOf(comp.getTranslation_msg())));
                viewHolder.translation.setOnClickListener(new SocialPostTranslateListener(comp, viewHolder));
            }
            // Media type 1 is a text post: the image, video icons and media caption are hidden,
            // and the styled text block is shown over a background image.
            if (comp.getMedia_type() == 1) {
                viewHolder.postImage.setVisibility(8);
                viewHolder.videoIcons.setVisibility(8);
                viewHolder.mediaCaption.setVisibility(8);
                viewHolder.textContent.setVisibility(0);
                viewHolder.captionText.setVisibility(0);
                Glide.with(this.activity).asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL).load(String.valueOf(comp.getBackground_image())).into(viewHolder.textBackground);
                viewHolder.captionText.setText(comp.getText());
                // background_color and text_font index the PostStyleUtils arrays, so both must lie
                // inside those arrays' ranges.
                viewHolder.captionText.setBackgroundColor(this.resources.getColor(PostStyleUtils.backgroundColors[comp.getBackground_color()]));
                viewHolder.captionText.setTypeface(ResourcesCompat.getFont(this.activity, PostStyleUtils.fonts[comp.getText_font()]));
                // The size resource is chosen from the text itself; getDimension gives pixels.
                viewHolder.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(PostStyleUtils.textSizeFor(comp.getText())));
            } else {
                // Any type other than 1 is shown as media: the text block is hidden and the
                // picture is loaded.
                viewHolder.textContent.setVisibility(8);
                viewHolder.postImage.setVisibility(0);
                // The media caption is hidden when the text is blank after trimming; getText must
                // not return null here.
                viewHolder.mediaCaption.setVisibility(comp.getText().trim().isEmpty() ? 8 : 0);
                // Type 2 (image) hides the play icons; any other non-text type shows them.
                if (comp.getMedia_type() == 2) {
                    viewHolder.videoIcons.setVisibility(8);
                } else {
                    viewHolder.videoIcons.setVisibility(0);
                }
                // A local copy is used when MediaFileCache has one; a null result means none, so
                // the remote URL is loaded with full disk caching.
                File postPicture = MediaFileCache.getCachedFile(this.activity, comp.getPicture_url());
                if (this.activity != null) {
                    if (postPicture == null) {
                        Glide.with(this.activity).asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL).load(Uri.parse(String.valueOf(comp.getPicture_url()))).into(viewHolder.postImage);
                    } else {
                        Glide.with(this.activity).asDrawable().load(postPicture).into(viewHolder.postImage);
                    }
                }
            }
            // Listeners are replaced on every bind so each one refers to the post now shown, not
            // to a post the holder displayed before.
            viewHolder.postImage.setOnClickListener(new PostImageClickListener(this, comp));
            viewHolder.captionText.setOnClickListener(new TextPostClickListener(this, comp));
            viewHolder.commentContainer.setOnClickListener(new CommentButtonClickListener(this, comp));
            viewHolder.editorLabel.setOnClickListener(new EditorClickListener(this, comp));
            viewHolder.likeIcon.setOnClickListener(new LikeClickListener(this, comp, viewHolder));
            this.callback.onPostBound(comp, position);
            List<PostComment> comments = comp.getComments();
            LinearLayout commentsContainer = viewHolder.commentsContainer;
            // Removes comment views left from the holder's previous post; without this, comments
            // would pile up on reuse.
            try {
                commentsContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null comment list is treated as empty, so no comment views are added.
            for (PostComment comment : comments != null ? comments : new ArrayList<PostComment>()) {
                // Each comment layout is inflated without a parent, and its view with id root is
                // what gets added to the container.
                View commentView = LayoutInflater.from(this.activity).inflate(R.layout.in_feed_comment, (ViewGroup) null, false);
                ConstraintLayout root = (ConstraintLayout) commentView.findViewById(R.id.root);
                AppDataHelper.loadImage(this.activity, comment.getProfile_picture_url(), (ImageView) commentView.findViewById(R.id.profile), R.drawable.user_profile, R.drawable.user_profile);
                ((TextView) commentView.findViewById(R.id.name)).setText(comment.isIs_my_comment().booleanValue() ? "You" : comment.getTitle() + " " + comment.getUser_name());
                ((TextView) commentView.findViewById(R.id.time)).setText(comment.getDate_commented());
                ((TextView) commentView.findViewById(R.id.comment)).setText(comment.getComment());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 5dp top margin is
                // converted to pixels for this device.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = MyApplication.dpToPx(5, this.activity);
                root.setLayoutParams(params);
                commentsContainer.addView(root);
            }
            // The comments block becomes clickable only when the post has at least one comment.
            if (comp.getComments() != null && comp.getComments().size() > 0) {
                viewHolder.commentsContainer.setOnClickListener(new CommentsClickListener(this, comp));
            }
            // The post whose uid equals the main activity's static pendingPostUid gets a
            // two-second highlight: a fade in over 1000 ms, then a fade out that starts at 1000 ms
            // and lasts 1000 ms.
            if (comp.getPost_uid().equals(ChristianComMainActivity.pendingPostUid)) {
                viewHolder.postIndicator.setVisibility(0);
                AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
                appearAnimation.setInterpolator(new DecelerateInterpolator());
                appearAnimation.setDuration(1000);
                AlphaAnimation disappearAnimation = new AlphaAnimation(1.0f, 0.0f);
                disappearAnimation.setInterpolator(new AccelerateInterpolator());
                disappearAnimation.setStartOffset(1000);
                disappearAnimation.setDuration(1000);
                // false lets each animation keep its own interpolator: decelerate on the way in,
                // accelerate on the way out.
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(appearAnimation);
                set.addAnimation(disappearAnimation);
                viewHolder.postIndicator.setAnimation(set);
                // Returns early so the indicator is not hidden just after it was shown.
                return;
            }
            // Hides the indicator for every other post, including on holders that showed it
            // before.
            viewHolder.postIndicator.setVisibility(8);
        }
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 0) {
            v = LayoutInflater.from(this.activity).inflate(R.layout.create_social_single_row_view, parent, false);
        } else if (viewType == -1) {
            v = new FrameLayout(this.activity);
            // Full-width, wrap-height params so the banner fills the row and the row takes the
            // banner's height.
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
            v = LayoutInflater.from(this.activity).inflate(R.layout.social_community_single_row, parent, false);
        }
        return new PostViewHolder(v, viewType);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
}
