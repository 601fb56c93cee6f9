/*
 * Holds the uid of a blocked user and a flag for unblocking everything. Both values are set only
 * by the constructor.
 */
package com.pelvatro.christian_community.models.christian_community_models;

public class UnblockUser {
    private String blocked_user_uid;

    private boolean unblock_everything;

    public UnblockUser(String blocked_user_uid, boolean unblock_everything) {
        this.blocked_user_uid = blocked_user_uid;
        this.unblock_everything = unblock_everything;
    }
}
