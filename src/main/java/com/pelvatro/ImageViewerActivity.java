/*
 * Loads the image whose URI is the intent's data into a full-screen view with Glide, as a bitmap.
 * ImageLoadListener receives this activity, whose public progressBar field is the spinner shown
 * while loading.
 */
package com.pelvatro;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.ImageLoadListener;

/**
 * Shows the picture at the intent's data full screen, with a spinner until it has loaded.
 */
public class ImageViewerActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);
        // Assigned before the Glide load below is started, so the field is already set when any
        // load callback runs.
        progressBar = findViewById(R.id.progress_bar);
        ImageView image = findViewById(R.id.image_view);
        Glide.with(this).asBitmap().load(getIntent().getData()).listener(new ImageLoadListener(this)).into(image);
    }
}
