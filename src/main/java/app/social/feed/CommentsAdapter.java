/*
 * Binds a list of PostComments to rows and nests each comment's replies as extra rows in a
 * LinearLayout inside it. onBindViewHolder fills the row with showComment, attaches the like,
 * text, reply, options and arrow listeners, then rebuilds the replies through addItems and
 * collapses them. Every action that changes data goes to the CommentsCallbacks supplied by the
 * comments screen, which the listener classes reach through this adapter.
 */
package app.social.feed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import java.util.List;

import app.helpers.AppDataHelper;

/**
 * The comments of a post, one row each, with its replies in a collapsed list under it. Replies use
 * the same row layout and are shown by the row's arrow.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<PostComment> comments;
    public int postType;
    public CommentsCallbacks callback;
    /**
     * Cached once so showComment's colour lookups do not fetch resources per row.
     */
    public Resources resources;

    public CommentsAdapter(Activity activity, List<PostComment> comments, int postType, CommentsCallbacks callback) {
        this.activity = activity;
        this.comments = comments;
        this.postType = postType;
        this.callback = callback;
        resources = activity.getResources();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before comments arrive.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.comment_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CommentViewHolder holder = (CommentViewHolder) viewHolder;
        final PostComment comment = comments.get(position);
        // Listeners are rebuilt on every bind because a recycled holder would otherwise act on the
        // comment it showed before.
        showComment(holder.itemView, comment);
        holder.likeIcon.setOnClickListener(new CommentLikeViewListener(this, holder, comment));
        holder.commentText.setOnClickListener(new ToggleTextClickListener(comment, holder));
        holder.itemView.findViewById(R.id.reply).setOnClickListener(new CommentOptionsListener(this, comment, holder));
        // Top-level rows pass no popup view and their adapter position, read at click time so it
        // stays right after items move; replies pass their own view and -1 instead.
        holder.itemView.findViewById(R.id.options).setOnClickListener(v ->
                callback.showCommentOptions(comment, null, holder.getAdapterPosition(), holder.commentText));
        holder.image.setOnClickListener(new CommentRepliesListener(this, comment, holder));

        // The replies are laid out at once but stay collapsed until the arrow is tapped.
        holder.layout.removeAllViews();
        // A recycled holder still carries the previous comment's reply views, hence the clearing
        // just above; a null reply list leaves the row with none.
        if (comment.getReplies() != null) {
            addItems(comment.getReplies(), holder.layout, holder.image);
        }
        // addItems opens the list, so it is closed again here to start collapsed with the arrow at
        // 0 degrees.
        holder.layout.setVisibility(View.GONE);
        holder.image.setRotation(0);
        // The arrow shows only if reply views were added: two replies give two children and a
        // visible arrow, an empty list hides it.
        holder.image.setVisibility(holder.layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a row (or a reply) with the author, date, text and like state of the comment.
     */
    public void showComment(View view, PostComment comment) {
        ((TextView) view.findViewById(R.id.name)).setText(String.valueOf(comment.getUser_name()));
        ((TextView) view.findViewById(R.id.user_title)).setText(comment.getTitle() + " · " + comment.getDate_commented());
        ((TextView) view.findViewById(R.id.comment_text)).setText(String.valueOf(comment.getComment()));
        ((TextView) view.findViewById(R.id.likes_count)).setText(String.valueOf(comment.getNumber_of_likes()));
        ((ImageView) view.findViewById(R.id.like_icon)).setColorFilter(resources.getColor(comment.isUser_liked()
                ? R.color.liked_comment_icon_color : R.color.comment_like_icon_default_color));
        // String.valueOf turns a missing picture URL into the text null; user_profile serves as
        // both placeholder and error image.
        AppDataHelper.loadImage(activity, String.valueOf(comment.getProfile_picture_url()),
                (ImageView) view.findViewById(R.id.profile), R.drawable.user_profile, R.drawable.user_profile);
    }

    /**
     * Adds the replies under their comment and opens its reply list. A reply's own reply button
     * answers in the same list.
     */
    public void addItems(List<PostComment> replies, final LinearLayout layout, ImageView image) {
        // Each reply is a full row from the same layout, wired with its own like, translate, reply
        // and options listeners.
        for (final PostComment reply : replies) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.comment_single_row, layout, false);
            showComment(view, reply);
            final TextView text = view.findViewById(R.id.comment_text);
            ImageView likeIcon = view.findViewById(R.id.like_icon);
            // Replies have no holder, so the like listener gets the count and icon views directly.
            likeIcon.setOnClickListener(new CommentLikeListener(this, (TextView) view.findViewById(R.id.likes_count), reply, likeIcon));
            text.setOnClickListener(new CommentTranslateListener(reply, text));
            view.findViewById(R.id.reply).setOnClickListener(new CommentTopOptionsListener(this, reply, layout, image));
            // A deleted reply has no row of its own to remove, so its view is hidden instead.
            view.findViewById(R.id.options).setOnClickListener(v ->
                    callback.showCommentOptions(reply, (ConstraintLayout) view, -1, text));
            // A reply's own arrow is hidden because nothing is ever nested under a reply.
            view.findViewById(R.id.replies_arrow).setVisibility(View.GONE);
            layout.addView(view);
        }
        // Expands the list and points the arrow up; onBindViewHolder collapses it again right
        // after calling this.
        layout.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        image.setRotation(180);
    }

    public void toggleReplies(PostComment comment, LinearLayout layout, ImageView image) {
        // Flips the current state: a 180-degree arrow marks an open list, 0 a closed one.
        boolean show = layout.getVisibility() != View.VISIBLE;
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        image.setRotation(show ? 180 : 0);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView image;
        public TextView commentText;
        public TextView likesCount;
        public ImageView likeIcon;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.replies);
            image = itemView.findViewById(R.id.replies_arrow);
            commentText = itemView.findViewById(R.id.comment_text);
            likesCount = itemView.findViewById(R.id.likes_count);
            likeIcon = itemView.findViewById(R.id.like_icon);
        }
    }

    /**
     * What the rows ask of the comments screen.
     */
    public interface CommentsCallbacks {
        void showCommentOptions(PostComment comment, ConstraintLayout popupMenus, int position, TextView textView);

        void setReplyTarget(PostComment comment, int position, LinearLayout replyLayout, ImageView replyImageView);

        void toggleCommentLike(PostComment comment, ImageView likeImageView, TextView likeCountTextView);

        void saveEditedComment(PostComment comment, ConstraintLayout editLayout, int position, TextView textView);
    }
}
