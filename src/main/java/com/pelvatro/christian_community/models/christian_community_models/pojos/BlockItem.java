/*
 * Describes one block entry: the item uid, flags for blocking a user or a comment, a
 * has_registered flag, user and owner uids, a post type, a tag and a message. The constructor sets
 * every field in one call, and the class has no setters, so the values stay as constructed.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class BlockItem {
    private String item_uid;

    private boolean is_block_user;

    private boolean is_block_comment;

    private boolean has_registered;

    private String user_uid;

    private int post_type;

    private String owner_uid;

    private String tag;

    private String message;

    public BlockItem(String item_uid, boolean is_block_user, boolean is_block_comment,
                     boolean has_registered, String user_uid, int post_type, String owner_uid,
                     String tag, String message) {
        this.item_uid = item_uid;
        this.is_block_user = is_block_user;
        this.is_block_comment = is_block_comment;
        this.has_registered = has_registered;
        this.user_uid = user_uid;
        this.post_type = post_type;
        this.owner_uid = owner_uid;
        this.tag = tag;
        this.message = message;
    }
}
