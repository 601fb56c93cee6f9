/*
 * Shows the update notes passed in the intent and offers two choices: update now or later.
 */
package com.pelvatro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felinkotek.superenglishspanishbible.R;

/**
 * Tells of a newer version (extra message: what is new, HTML) and leads to the store listing.
 */
public class AppUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_layout);
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.whats_new)).setText(Html.fromHtml(message != null ? message : ""));
        findViewById(R.id.update_now_btn).setOnClickListener(v -> {
            try {
                // The market scheme opens the store app. When no app handles it, the web listing
                // opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        // Later just closes this screen without doing anything else.
        findViewById(R.id.update_later_btn).setOnClickListener(v -> finish());
    }
}
