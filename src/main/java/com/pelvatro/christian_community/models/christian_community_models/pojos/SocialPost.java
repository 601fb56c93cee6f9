/*
 * The model of one social post, holding the author's details, the post content and counts, how the
 * post is displayed and translated, and ad flags. It can be sent through a Parcel: writeToParcel
 * writes the fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR hands that constructor to the platform. The native ad and the comment list are not
 * parcelled, so they come back as null.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class SocialPost implements Parcelable {


    // UI components
    private int item_view_type;

    /**
     * transient keeps the ad object out of Java serialization. It is also skipped by
     * writeToParcel, so a post rebuilt from a Parcel has no ad.
     */
    private transient NativeAd nativeAd;

    private boolean show_ad;


    // User info
    private String user_name;

    private String profile_picture_url;

    private String country_flag;

    private String country_name;




    // Post info
    private String post_uid;

    private String user_uid;

    private String church_name;

    private String title;

    private String text;

    private String file_url;

    private String picture_url;

    private int number_of_comments;

    private int number_of_likes;

    private String date;

    private int number_of_views;

    private boolean user_liked;

    private boolean user_viewed;

    /**
     * The comment list is not written to the Parcel, so a post rebuilt from a Parcel has null
     * comments.
     */
    private List<PostComment> comments;

    private int media_type;

    private int text_font;

    private int background_color;

    private String original_text;

    private String translation_msg;

    private String background_image;

    private boolean show_original_text;

    private int post_type;



    /**
     * Leaves every field at its default (null, 0 or false) for callers to fill in.
     */
    public SocialPost() {}


    public String getUser_name() {
        return user_name;
    }




    public String getProfile_picture_url() {
        return profile_picture_url;
    }



    public String getCountry_flag() {
        return country_flag;
    }



    public String getCountry_name() {
        return country_name;
    }



    public String getPost_uid() {
        return post_uid;
    }



    public String getUser_uid() {
        return user_uid;
    }



    public String getChurch_name() {
        return church_name;
    }



    public String getTitle() {
        return title;
    }


    public String getText() {
        return text;
    }



    public String getFile_url() {
        return file_url;
    }



    public String getPicture_url() {
        return picture_url;
    }



    public int getNumber_of_comments() {
        return number_of_comments;
    }



    public int getNumber_of_likes() {
        return number_of_likes;
    }



    public String getDate() {
        return date;
    }



    public int getNumber_of_views() {
        return number_of_views;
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



    public boolean isUser_viewed() {
        return user_viewed;
    }



    public void setUser_viewed(boolean user_viewed) {
        this.user_viewed = user_viewed;
    }



    public List<PostComment> getComments() {
        return comments;
    }



    public void setText(String text) {
        this.text = text;
    }



    public NativeAd getNativeAd() {
        return nativeAd;
    }



    public int getMedia_type() {
        return media_type;
    }



    public int getText_font() {
        return text_font;
    }



    public int getBackground_color() {
        return background_color;
    }



    /**
     * Returns this so the call can be chained after construction.
     */
    public SocialPost setItem_view_type(int item_view_type) {
        this.item_view_type = item_view_type;
        return this;
    }



    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }



    public boolean isShow_ad() {
        return show_ad;
    }



    public int getItem_view_type() {
        return item_view_type;
    }



    public String getOriginal_text() {
        return original_text;
    }



    public String getTranslation_msg() {
        return translation_msg;
    }



    public boolean isShow_original_text() {
        return show_original_text;
    }



    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }



    public String getBackground_image() {
        return background_image;
    }





    public int getPost_type() {
        return post_type;
    }



    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }



    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }



    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }






    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * The write order here must match the read order in SocialPost(Parcel) exactly, because Parcel
     * values carry no names. A field added to one place must be added at the same position in the
     * other. Booleans are written as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.user_name);
        dest.writeString(this.profile_picture_url);
        dest.writeString(this.title);
        dest.writeString(this.church_name);
        dest.writeString(this.country_name);
        dest.writeString(this.country_flag);
        dest.writeInt(this.media_type);
        dest.writeInt(this.background_color);
        dest.writeInt(this.text_font);
        dest.writeString(this.post_uid);
        dest.writeString(this.user_uid);
        dest.writeString(this.text);
        dest.writeString(this.file_url);
        dest.writeString(this.picture_url);
        dest.writeString(this.date);
        dest.writeByte((byte) (this.user_liked ? 1 : 0));
        dest.writeByte((byte) (this.user_viewed ? 1 : 0));
        dest.writeInt(this.item_view_type);
        dest.writeInt(this.number_of_comments);
        dest.writeInt(this.number_of_likes);
        dest.writeInt(this.number_of_views);
        dest.writeByte((byte) (this.show_ad ? 1 : 0));
        dest.writeString(this.original_text);
        dest.writeString(this.translation_msg);
        dest.writeByte((byte) (this.show_original_text ? 1 : 0));
        dest.writeInt(this.post_type);
        dest.writeString(this.background_image);
    }


    /**
     * Reads the fields in the order writeToParcel wrote them. Reading them out of order would put
     * values into the wrong fields, or fail on a type mismatch.
     */
    public SocialPost(Parcel in) {
        this.user_name = in.readString();
        this.profile_picture_url = in.readString();
        this.title = in.readString();
        this.church_name = in.readString();
        this.country_name = in.readString();
        this.country_flag = in.readString();
        this.media_type = in.readInt();
        this.background_color = in.readInt();
        this.text_font = in.readInt();
        this.post_uid = in.readString();
        this.user_uid = in.readString();
        this.text = in.readString();
        this.file_url = in.readString();
        this.picture_url = in.readString();
        this.date = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.user_liked = in.readByte() != 0;
        this.user_viewed = in.readByte() != 0;
        this.item_view_type = in.readInt();
        this.number_of_comments = in.readInt();
        this.number_of_likes = in.readInt();
        this.number_of_views = in.readInt();
        this.show_ad = in.readByte() != 0;
        this.original_text = in.readString();
        this.translation_msg = in.readString();
        this.show_original_text = in.readByte() != 0;
        this.post_type = in.readInt();
        this.background_image = in.readString();
    }


    /**
     * The platform uses this to rebuild posts from a Parcel. newArray returns an array of the
     * requested size with every element null.
     */
    public static final Creator<SocialPost> CREATOR = new Creator<SocialPost>() {

        @Override
        public SocialPost createFromParcel(Parcel source) {
            return new SocialPost(source);
        }


        @Override
        public SocialPost[] newArray(int size) {
            return new SocialPost[size];
        }
    };

}
