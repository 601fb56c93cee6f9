/*
 * Gson-filled, read-only record of one status owner and that owner's statuses. Nothing here
 * changes after parsing.
 */
package com.pelvatro.christian_community.models.christian_community_models.response_data;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

/**
 * One owner's statuses for the status feed, with the owner's details. statuses is ordered oldest
 * first, so the last entry is the newest; it is never empty.
 */
public class StatusResponseData {
    private String user_title;

    private String user_name;

    private String photo;

    private String country_flag;

    private String country_name;

    /**
     * The newest status is statuses.get(statuses.size() - 1): with three entries, that is index 2.
     */
    private List<StatusItem> statuses;

    public String getUser_title() {
        return user_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public List<StatusItem> getStatuses() {
        return statuses;
    }
}
