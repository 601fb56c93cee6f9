/*
 * Immutable pair returned by one deep search.
 */
package com.pelvatro.dataModels;

import java.util.List;

/**
 * The result of one deep search: a done marker ("Yes") and the verses found.
 */
public class DeepSearch {
    private final String done;
    private final List<DeepSearchModel> deepSearchModelList;

    public DeepSearch(String done, List<DeepSearchModel> deepSearchModelList) {
        this.done = done;
        // The list is stored as passed, with no copy.
        this.deepSearchModelList = deepSearchModelList;
    }

    public String getDone() {
        return done;
    }

    public List<DeepSearchModel> getDeepSearchModelList() {
        return deepSearchModelList;
    }
}
