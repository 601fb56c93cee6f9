/*
 * Bottom sheet of actions for a post or a comment. onViewCreated shows edit and delete when the
 * signed-in user owns the item, and report and block otherwise. It then sets the labels for either
 * a comment or a post. onClick forwards the chosen action to PostOptionsListener and dismisses the
 * sheet. Delete first opens a confirmation whose Yes button is DeleteConfirmListener. Every
 * dismissal, whether from a button, back or a swipe, also reports onClose to the listener.
 */
package app.social.postoptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.listeners.AudioPermissionStore;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PostOptionsDialog
        extends BottomSheetDialogFragment
        implements View.OnClickListener {
    /**
     * post, activity and listener are set only by the four-argument constructor. After the system
     * re-creates the sheet they are null.
     */
    public SocialPost post;
    /**
     * Taken from the activity at construction and used only for the label strings.
     */
    public Resources resources;
    public Activity activity;
    public PostOptionsListener listener;
    /**
     * Chooses comment or post wording. It is also passed to the delete confirmation, where it
     * chooses which delete request is sent.
     */
    public boolean isComment;

    /**
     * Android re-creates a shown sheet through this; without its post and listener it closes.
     */
    public PostOptionsDialog() {
    }

    /**
     * activity must not be null, because its resources are read here.
     */
    public PostOptionsDialog(boolean isComment, Activity activity, SocialPost post, PostOptionsListener listener) {
        this.post = post;
        this.isComment = isComment;
        this.activity = activity;
        this.listener = listener;
        this.resources = activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.post_option_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (post == null) {
            dismiss();
            return;
        }

        final ConstraintLayout deletePost = (ConstraintLayout) view.findViewById(R.id.delete_post);

        view.findViewById(R.id.report_post).setOnClickListener(this);
        view.findViewById(R.id.close_option).setOnClickListener(this);
        User user = AudioPermissionStore.getInstance(activity).getUser();
        view.findViewById(R.id.block_post).setOnClickListener(this);
        view.findViewById(R.id.block_user).setOnClickListener(this);

        // the owner may edit or delete, everyone else may report or block
        if (user != null && user.getUid().equals(post.getUser_uid())) {
            view.findViewById(R.id.edit_post).setVisibility(ConstraintLayout.VISIBLE);
            view.findViewById(R.id.delete_post).setVisibility(ConstraintLayout.VISIBLE);
            view.findViewById(R.id.report_post).setVisibility(ConstraintLayout.GONE);
            view.findViewById(R.id.report_post_line).setVisibility(View.GONE);
            view.findViewById(R.id.block_user).setVisibility(View.GONE);
            view.findViewById(R.id.block_user_line).setVisibility(View.GONE);
            view.findViewById(R.id.block_post).setVisibility(View.GONE);
            view.findViewById(R.id.block_post_line).setVisibility(View.GONE);
            // Edit and delete get click handlers only in the owner's branch.
            view.findViewById(R.id.edit_post).setOnClickListener(this);
            view.findViewById(R.id.delete_post).setOnClickListener(this);

        } else {
            // report_post keeps its layout visibility here; only its divider line is set visible.
            deletePost.setVisibility(ConstraintLayout.GONE);
            view.findViewById(R.id.edit_post).setVisibility(ConstraintLayout.GONE);
            view.findViewById(R.id.edit_post_line).setVisibility(View.GONE);
            view.findViewById(R.id.delete_post_line).setVisibility(View.GONE);
            view.findViewById(R.id.report_post_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.block_user).setVisibility(View.VISIBLE);
            view.findViewById(R.id.block_user_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.block_post).setVisibility(View.VISIBLE);
            view.findViewById(R.id.block_post_line).setVisibility(View.VISIBLE);
        }

        // Only the text changes; comments and posts share the same view ids and click handlers.
        if (isComment) {
            ((TextView) view.findViewById(R.id.edit_post_txt)).setText(resources.getString(R.string.edit_comment));
            ((TextView) view.findViewById(R.id.edit_description)).setText(resources.getString(R.string.edit_comment_desc));
            ((TextView) view.findViewById(R.id.report_post_tv)).setText(resources.getString(R.string.report_comment));
            ((TextView) view.findViewById(R.id.report_post_desc_tv)).setText(resources.getString(R.string.report_comment_description));
            ((TextView) view.findViewById(R.id.block_comment_tv)).setText(resources.getString(R.string.block_comment_txt));
            ((TextView) view.findViewById(R.id.block_comment_desc_tv)).setText(resources.getString(R.string.block_comment_description));
            ((TextView) view.findViewById(R.id.delete_tv)).setText(resources.getString(R.string.delete_comment));
            ((TextView) view.findViewById(R.id.delete_desc)).setText(resources.getString(R.string.delete_comment_description));
        } else {
            ((TextView) view.findViewById(R.id.edit_post_txt)).setText(resources.getString(R.string.edit_post));
            ((TextView) view.findViewById(R.id.edit_description)).setText(resources.getString(R.string.edit_post_description));
            ((TextView) view.findViewById(R.id.block_comment_tv)).setText(resources.getString(R.string.block_post_txt));
            ((TextView) view.findViewById(R.id.block_comment_desc_tv)).setText(resources.getString(R.string.block_post_description));
            ((TextView) view.findViewById(R.id.report_post_tv)).setText(resources.getString(R.string.report_post));
            ((TextView) view.findViewById(R.id.report_post_desc_tv)).setText(resources.getString(R.string.report_post_description));
            ((TextView) view.findViewById(R.id.delete_tv)).setText(resources.getString(R.string.delete_post));
            ((TextView) view.findViewById(R.id.delete_desc)).setText(resources.getString(R.string.delete_post_description));
        }
    }

    /**
     * The listener is called without a null check. Every branch ends in dismiss, which also
     * triggers onDismiss.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.report_post:
                listener.onReportPost(post);
                break;
            case R.id.close_option:
                listener.onClose(post);
                break;
            case R.id.delete_post:
                // The confirmation is built on the activity, so it stays open after this sheet is
                // dismissed just below.
                showDeleteConfirm(isComment, activity, post, listener);
                break;
            case R.id.edit_post:
                listener.onEditPost(post);
                break;
            case R.id.block_post:
                listener.onBlockPost(post);
                break;
            case R.id.block_user:
                listener.onBlockUser(post);
                break;
        }
        // Dismissing reaches onDismiss, which reports onClose after the chosen action has run.
        this.dismiss();
    }

    /**
     * Runs on every dismissal. A re-created sheet has a null listener, so nothing is reported.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose(post);
        }
    }

    /**
     * Static, so it can be shown without a sheet instance. The context has to be able to host an
     * AlertDialog, such as an activity.
     */
    public static void showDeleteConfirm(boolean isComment, Context context, SocialPost post, PostOptionsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DeleteConfirmListener(listener, isComment, context, post));
        // No only closes the alert, and nothing is sent.
        builder.setNegativeButton("No", DismissClickListener.INSTANCE);
        builder.show();
    }

    /**
     * onPostDeleted and onCommentDeleted come from DeleteConfirmListener right after its request
     * is sent. The other methods are called from onClick and onDismiss.
     */
    public interface PostOptionsListener {
        void onCommentDeleted(SocialPost post);

        void onClose(SocialPost post);

        void onReportPost(SocialPost post);

        void onBlockUser(SocialPost post);

        void onPostDeleted(SocialPost post);

        void onEditPost(SocialPost post);

        void onBlockPost(SocialPost post);
    }
}
