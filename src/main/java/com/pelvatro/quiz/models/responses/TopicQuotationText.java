/*
 * Holds a quotation's local and English text as two BibleTextModel lists, given once to the
 * constructor and afterwards only read.
 */
package com.pelvatro.quiz.models.responses;

import com.pelvatro.dataModels.BibleTextModel;

import java.util.List;

public class TopicQuotationText {
    private List<BibleTextModel> local;
    private List<BibleTextModel> english;

    public TopicQuotationText(List<BibleTextModel> local, List<BibleTextModel> english) {
        this.local = local;
        this.english = english;
    }

    public List<BibleTextModel> getEnglish() {
        return english;
    }

    public List<BibleTextModel> getLocal() {
        return local;
    }
}
