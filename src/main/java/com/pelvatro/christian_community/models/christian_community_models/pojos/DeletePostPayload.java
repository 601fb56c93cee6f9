/*
 * Gson reads this write-only body when serializing it; any field left unset stays null.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

/**
 * Asks to delete a post. owner_uid is the post's author and user_uid the signed-in user; the two
 * can differ. Set through setters only.
 */
public class DeletePostPayload {
    /**
     * Names the post that the request targets.
     */
    private String post_uid;

    private String owner_uid;

    private String user_uid;

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
