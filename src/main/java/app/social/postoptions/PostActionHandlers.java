/*
 * Static handlers, one per post option, each taking the options listener and the post. Every
 * method body here is empty, so calling any of them has no effect. PostOptionsDialog.onClick calls
 * the listener's methods itself.
 */
package app.social.postoptions;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostActionHandlers {
    public static void handleReport(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }

    public static void handleBlockUser(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }

    public static void handlePostDelete(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }

    public static void handleEdit(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }

    public static void handleBlockPost(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }

    public static void handleCommentDelete(PostOptionsDialog.PostOptionsListener commentOptionsListener, SocialPost comment) {

    }

    public static void handleClose(PostOptionsDialog.PostOptionsListener listener, SocialPost piece) {

    }


}
