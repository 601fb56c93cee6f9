/*
 * A payload for a text status that is filled only through setters. It carries a background colour
 * number, a background image, a caption, a media type, a font number, a share-status uid, and the
 * post and user uids. The class has no getters, so nothing in it reads these values back.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class TextStatusPayload {
    private int background_color;

    private String background_image;

    private String caption;

    private int media_type;

    private int text_font;

    private String sharestatusuid;

    private String post_uid;

    private String user_uid;

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public void setSharestatusuid(String sharestatusuid) {
        this.sharestatusuid = sharestatusuid;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
