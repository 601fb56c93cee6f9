package com.pelvatro.christian_community.activities.user_posts;

import android.os.Bundle;
import android.view.MenuItem;

import com.pelvatro.quiz.components.views.BaseView;

import app.main.community.fragments.posts.ImagePostHolder;

/**
 * The user's own posts of one type ("post_type" 1, 3 or 4): the community feed limited to
 * "user_uid_key", titled with "user_name_key".
 */
public class UserPostsActivity extends BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("user_name_key"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            ImagePostHolder posts = new ImagePostHolder();
            posts.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, posts).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
