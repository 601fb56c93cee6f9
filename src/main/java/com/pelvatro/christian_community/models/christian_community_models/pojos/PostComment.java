/*
 * Holds one comment, mapped by Gson to and from JSON keys of the same names. The same class is
 * used both ways: before sending, callers fill the uids, the text, post_type and the parent, and
 * from a reply they read the author details, likes and replies that the server adds. Fields with
 * setters can change locally; the rest keep what the server sent.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import java.util.List;

/**
 * A comment on a post, or a reply when parent_comment_uid is set. The server fills the author
 * fields and is_my_comment; as a payload only the uids, comment, post_type and parent are set.
 * Not parcelled: SocialPost leaves its comments out of the Parcel.
 */
public class PostComment {
    private String comment_uid;

    private String post_uid;

    private String parent_comment_uid;

    private String user_uid;

    /**
     * Stays 0 unless setPost_type is called.
     */
    private int post_type;

    private String comment;

    /**
     * original_text has no setter and is set only by parsing. show_original_text has a setter, so
     * a view can switch between comment and original_text locally.
     */
    private String original_text;

    private boolean show_original_text;

    private String user_name;

    private String title;

    private String profile_picture_url;

    private String date_commented;

    /**
     * Both like fields have setters, so the count and the liked flag can be changed without a
     * fresh reply. For example, liking a comment with 4 likes could set user_liked to true and the
     * count to 5.
     */
    private int number_of_likes;

    private boolean user_liked;

    /**
     * Boxed, so it is null when the server leaves it out; unboxing it then throws.
     */
    private Boolean is_my_comment;

    /**
     * The replies under a top-level comment, as the comments page sends them.
     */
    private List<PostComment> replies;

    /**
     * Used by Gson and by code building a payload. Every field starts at its default.
     */
    public PostComment() {}

    public String getComment_uid() {
        return comment_uid;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public String getPost_uid() {
        return post_uid;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setParent_comment_uid(String parent_comment_uid) {
        this.parent_comment_uid = parent_comment_uid;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile_picture_url() {
        return profile_picture_url;
    }

    public String getDate_commented() {
        return date_commented;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public boolean isUser_liked() {
        return user_liked;
    }

    public void setUser_liked(boolean user_liked) {
        this.user_liked = user_liked;
    }

    /**
     * Returns the boxed field unchanged, including null.
     */
    public Boolean isIs_my_comment() {
        return is_my_comment;
    }

    /**
     * Null, not an empty list, when the reply has no replies key.
     */
    public List<PostComment> getReplies() {
        return replies;
    }
}
