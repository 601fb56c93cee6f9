/*
 * Handles the Yes button of the delete confirmation. For a post, it sends a delete request with
 * the post's uid, the owner's uid and the current user's uid, then tells the listener the post is
 * gone. For a comment, it builds a comment delete from the same SocialPost and tells the listener
 * about the comment. Both requests run on the io scheduler, and the listener is told right away
 * without waiting for the reply. The dialog is dismissed in every case.
 */
package app.social.postoptions;

import android.content.Context;
import android.content.DialogInterface;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BasePostDeletePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.DeletePostPayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import app.core.listeners.AudioPermissionStore;
import app.helpers.AppDataHelper;
import io.reactivex.schedulers.Schedulers;

public final class DeleteConfirmListener
        implements DialogInterface.OnClickListener {
    public final PostOptionsDialog.PostOptionsListener listener;
    public final boolean isComment;
    public final Context context;
    public final SocialPost post;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no listener, no request is sent and the dialog is only dismissed.
        if (listener != null) {
            if (!isComment) {
                // A null post sends no request, but onPostDeleted is still called with null.
                if (post != null) {
                    DeletePostPayload payload =
                            new DeletePostPayload();
                    payload.setPost_uid(post.getPost_uid());
                    payload.setOwner_uid(post.getUser_uid());

                    User user = AudioPermissionStore.
                            getInstance(context).getUser();
                    // When no user is signed in, the requester uid is sent as an empty string.
                    payload.setUser_uid(user != null ? user.getUid() : "");

                    BasePostDeletePayload
                            postDeletePayload =
                            new BasePostDeletePayload
                                    ("christiancommunity@" +
                                            "deletePost",
                                            post.getPost_type(),
                                            payload);

                    AppDataHelper.getApi(context).deletePost(postDeletePayload)
                            .subscribeOn(Schedulers.io()).subscribe(new DeletePostCallback());
                }
                listener.onPostDeleted(post);
            } else {
                PostComment comment =
                        new PostComment();
                // The SocialPost here stands for the comment, so its post uid is used as the
                // comment uid.
                comment.setComment_uid(post.getPost_uid());
                comment.setUser_uid(post.getUser_uid());
                comment.setPost_type(post.getPost_type());
                BasePayload payload =
                        new BasePayload<>
                                ("christiancommunity@" +
                                        "deleteComment",
                                        0,
                                        comment);

                AppDataHelper.getApi(context).deleteComment(payload)
                        .subscribeOn(Schedulers.io()).subscribe(new DeleteCommentCallback());
                listener.onCommentDeleted(post);
            }
        }
        dialog.dismiss();
    }

    public DeleteConfirmListener(PostOptionsDialog.PostOptionsListener listener, boolean isComment, Context context, SocialPost post) {
        this.listener = listener;
        this.isComment = isComment;
        this.context = context;
        this.post = post;
    }
}
