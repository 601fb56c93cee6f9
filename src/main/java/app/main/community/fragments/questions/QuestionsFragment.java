/*
 * Selects post type 3 for the inherited community feed; all loading and display come from
 * CommunityFragment.
 */
package app.main.community.fragments.questions;

import app.main.community.fragments.posts.CommunityFragment;

/**
 * The questions tab: the community feed for post type 3.
 */
public class QuestionsFragment extends CommunityFragment {

    public QuestionsFragment() {
        postType = 3;
    }
}
