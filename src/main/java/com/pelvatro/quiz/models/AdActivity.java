/*
 * Has no getters. Callers build it once and then change only the time and status through the two
 * setters between log calls.
 */
package com.pelvatro.quiz.models;

/**
 * One logged ad event. The same object is logged again at each stage of the ad, so only the time
 * and ad_status change after construction. context is a label naming the screen or placement.
 */
public class AdActivity {
    private String transaction_id;
    private String seed;
    private String salt;
    private String ad_type;
    private String context;
    private String time;
    private String ad_status;

    public AdActivity(String transaction_id, String seed, String salt, String ad_type,
                      String context, String time, String ad_status) {
        this.transaction_id = transaction_id;
        this.seed = seed;
        this.salt = salt;
        this.ad_type = ad_type;
        this.context = context;
        this.time = time;
        this.ad_status = ad_status;
    }

    /**
     * Each call overwrites the earlier value, so the object keeps no history of past stages.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }
}
