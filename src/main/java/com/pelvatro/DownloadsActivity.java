/*
 * Hub screen with three buttons. The chapter-audio and cross-reference buttons first go through
 * showChoice, and its Continue button passes an option number to DownloadDialogClickListener. The
 * audio-books button opens BulkAudioDownload with no dialog. Choosing Not now only closes the
 * dialog, so nothing starts.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.DownloadDialogClickListener;

/**
 * The downloads hub: chapter audio (opens the reader, whose Listen item downloads it), audio
 * books (BulkAudioDownload) and cross references.
 */
public class DownloadsActivity extends BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads);
        findViewById(R.id.download_chapter_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 1 is the number DownloadDialogClickListener receives for chapter audio;
                // the cross-reference button passes 2.
                showChoice(R.string.reader_chapter_audio_msg, 1);
            }
        });
        findViewById(R.id.download_audio_books).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DownloadsActivity.this, BulkAudioDownload.class));
            }
        });
        findViewById(R.id.download_cross_references).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoice(R.string.reader_cross_references_msg, 2);
            }
        });
    }

    /**
     * message is a string resource id, and option reaches DownloadDialogClickListener unchanged,
     * so the numbers the buttons pass must be the ones that listener handles. The negative
     * button's null listener only dismisses the dialog.
     */
    public void showChoice(int message, int option) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.reader_continue, new DownloadDialogClickListener(this, option))
                .setNegativeButton(R.string.not_now, null)
                .show();
    }
}
