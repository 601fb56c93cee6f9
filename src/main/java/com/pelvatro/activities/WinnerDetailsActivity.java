/*
 * Shows a QuizWinner passed serialized in the winner extra: title, message and picture. The title
 * is also the screen title. Glide shows user_profile while the picture loads and if loading fails.
 * The extra must be present, since its getters are called without a null check.
 */
package com.pelvatro.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.quiz.models.QuizWinner;

/**
 * The month's quiz winner (extra winner): picture, title and message.
 */
public class WinnerDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner_details_layout);
        QuizWinner winner = (QuizWinner) getIntent().getSerializableExtra("winner");
        setTitle(winner.getTitle());
        ((TextView) findViewById(R.id.winner_title)).setText(winner.getTitle());
        ((TextView) findViewById(R.id.winner_message)).setText(winner.getMsg());
        Glide.with(this).load(winner.getPicture()).placeholder(R.drawable.user_profile).error(R.drawable.user_profile)
                .into((ImageView) findViewById(R.id.winner_picture));
    }
}
