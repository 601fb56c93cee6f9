/*
 * Holds ad and display settings as read-only values: no constructor or setter in this class
 * assigns them, so code here only reads them through getters. Config.logAdActivity reads
 * isLog_ad_activity and isLog_ad_event and uploads an ad record only when both are true.
 */
package com.pelvatro.core.models;

public class AdController {

    private String anonymous_user_uid;
    private String r_f_img;
    private String g_d_bg;
    private String g_d_q_bg;
    /**
     * Boxed Integer, unlike the int fields below, so it can be null; a caller unboxing it into an
     * int must check for null first.
     */
    private Integer bible_reader_int_prob;
    private Integer on_change_text_probability;
    private String topical_bible_default_image;

    /**
     * Primitive int and boolean fields hold 0 and false when nothing assigns them.
     */
    private int show_ad_on_app_usage;
    private int day_of_the_month;
    private int month_of_the_year;
    private int lazy_loading_threshold_offset;
    private boolean use_app_lovin;
    private boolean use_in_mobi;

    private boolean show_interstitial_on_bible_reader_back;
    private boolean enable_app_open_ad;
    private boolean load_banner_first;
    private boolean log_ad_event;
    private boolean log_ad_activity;

    public String getAnonymous_user_uid() {
        return anonymous_user_uid;
    }

    public String getR_f_img() {
        return r_f_img;
    }

    public String getG_d_bg() {
        return g_d_bg;
    }

    public String getG_d_q_bg() {
        return g_d_q_bg;
    }

    public int getShow_ad_on_app_usage() {
        return show_ad_on_app_usage;
    }

    public int getDay_of_the_month() {
        return day_of_the_month;
    }

    public int getMonth_of_the_year() {
        return month_of_the_year;
    }

    public int getLazy_loading_threshold_offset() {
        return lazy_loading_threshold_offset;
    }

    /**
     * The getter name drops the _back suffix of the field it returns.
     */
    public boolean isShow_interstitial_on_bible_reader() {
        return show_interstitial_on_bible_reader_back;
    }

    public Integer getBible_reader_int_prob() {
        return bible_reader_int_prob;
    }

    public String getTopical_bible_default_image() {
        return topical_bible_default_image;
    }

    public boolean isLoad_banner_first() {
        return load_banner_first;
    }

    public Integer getOn_change_text_probability() {
        return on_change_text_probability;
    }

    public boolean isLog_ad_event() {
        return log_ad_event;
    }

    public boolean isLog_ad_activity() {
        return log_ad_activity;
    }

    public boolean isEnable_app_open_ad() {
        return enable_app_open_ad;
    }

    public boolean isUse_app_lovin() {
        return use_app_lovin;
    }

    public boolean isUse_in_mobi() {
        return use_in_mobi;
    }
}
