/*
 * Gson-mapped status record. Only status_uid and user_watched can be changed locally; everything
 * else comes from the server.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

/**
 * One status. media_type 1 is text drawn with the background_color and text_font indexes (and
 * background_image when set), 2 an image and 3 a video at file_url; picture_url is the image or
 * the video's thumbnail. As a payload only status_uid is set.
 */
public class StatusItem {
    private String status_uid;

    private String user_uid;

    private String caption;

    private int media_type;

    private String file_url;

    private String picture_url;

    private String background_image;

    /**
     * Int fields default to 0 when the key is missing, and 0 is then read as an index like any
     * other.
     */
    private int background_color;

    private int text_font;

    private String date;

    /**
     * This field has no setter, so setUser_watched leaves the count as the server sent it.
     */
    private int number_of_views;

    private boolean user_watched;

    /**
     * Has no arguments so Gson can build it, and so a payload can be made with only status_uid
     * set.
     */
    public StatusItem() {}

    public String getStatus_uid() {
        return status_uid;
    }

    public void setStatus_uid(String status_uid) {
        this.status_uid = status_uid;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public String getCaption() {
        return caption;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getBackground_image() {
        return background_image;
    }

    public int getBackground_color() {
        return background_color;
    }

    public int getText_font() {
        return text_font;
    }

    public String getDate() {
        return date;
    }

    public int getNumber_of_views() {
        return number_of_views;
    }

    public boolean isUser_watched() {
        return user_watched;
    }

    public void setUser_watched(boolean user_watched) {
        this.user_watched = user_watched;
    }
}
