package app.main.community.fragments.questions;

import app.main.community.fragments.posts.ImagePostHolder;

/**
 * The questions tab: the community feed for post type 3.
 */
public class VideoPostHolder extends ImagePostHolder {

    public VideoPostHolder() {
        postType = 3;
    }
}
