/*
 * Read-only view of the update answer. It has no constructor or setters, so deserialisation fills
 * it.
 */
package com.pelvatro.quiz.models.responses;

import com.pelvatro.core.models.AdController;
import com.pelvatro.quiz.models.QuizWinner;

import java.util.List;

/**
 * The update check's answer, sent without the usual envelope. data is the latest version code;
 * quiz_winner is null when there is no current winner.
 */
public class CheckForUpdateResponse {
    /**
     * A missing boolean or int stays false or 0. A missing object, string or list stays null, so
     * callers must null-check admanager, about_us, game_languages and whats_new.
     */
    private boolean clear_image_cache;
    private boolean use_mopub_network;
    private boolean use_inmobi_network;
    private AdController admanager;
    private String about_us;
    /**
     * Kept as text rather than a number, so it is passed on exactly as the server formatted it.
     */
    private String play_and_win_amount;
    private int user_game_level;
    private List<String> game_languages;
    private QuizWinner quiz_winner;
    /**
     * If the reply leaves data out, it stays 0.
     */
    private int data;
    private String whats_new;

    public boolean isClear_image_cache() {
        return clear_image_cache;
    }

    public boolean isUse_mopub_network() {
        return use_mopub_network;
    }

    public boolean isUse_inmobi_network() {
        return use_inmobi_network;
    }

    public AdController getAdmanager() {
        return admanager;
    }

    public String getAbout_us() {
        return about_us;
    }

    public String getPlay_and_win_amount() {
        return play_and_win_amount;
    }

    public int getUser_game_level() {
        return user_game_level;
    }

    public List<String> getGame_languages() {
        return game_languages;
    }

    public QuizWinner getQuiz_winner() {
        return quiz_winner;
    }

    public int getData() {
        return data;
    }

    public String getWhats_new() {
        return whats_new;
    }
}
