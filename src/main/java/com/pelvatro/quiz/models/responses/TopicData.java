/*
 * Pairs a letter string with a list of Topic objects; with no setters, both fields start null.
 */
package com.pelvatro.quiz.models.responses;

import com.pelvatro.quiz.models.Topic;

import java.util.List;

public class TopicData {

    private String letter;
    private List<Topic> topics;

    public String getLetter() {
        return letter;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
