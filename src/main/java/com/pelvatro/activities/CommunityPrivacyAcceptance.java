/*
 * Privacy gate for the community. The accept button starts disabled, and the policy checkbox
 * reports to PrivacyCheckedListener with this screen. Accepting stores com_policy_acceptance as
 * true, opens ChristianComMainActivity and finishes, so back does not return here. The
 * media-caching switch starts from the stored allow_media_caching and reports each change to
 * MediaCachingListener.
 */
package com.pelvatro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.privacy.MediaCachingListener;
import app.listeners.privacy.PrivacyCheckedListener;
import app.listeners.utils.PrefsManager;

/**
 * The community's privacy screen: the policy must be accepted before the community opens; the
 * media-caching switch is stored as it changes.
 */
public class CommunityPrivacyAcceptance extends AppCompatActivity {

    public PrefsManager preferences;
    public Button initialStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_privacy_acceptance);
        preferences = PrefsManager.getInstance();
        initialStatus = findViewById(R.id.accept_btn);
        // Disabled before any listener is attached, so accepting requires an action on the
        // checkbox first.
        initialStatus.setEnabled(false);
        ((CheckBox) findViewById(R.id.privacy_cb)).setOnCheckedChangeListener(new PrivacyCheckedListener(this));
        CompoundButton mediaCaching = findViewById(R.id.media_caching_switch);
        mediaCaching.setChecked(preferences.getBoolean("allow_media_caching"));
        // Attached after setChecked, so restoring the stored value does not trigger the listener.
        mediaCaching.setOnCheckedChangeListener(new MediaCachingListener(this));
        initialStatus.setOnClickListener(v -> {
            preferences.putBoolean("com_policy_acceptance", true);
            startActivity(new Intent(this, ChristianComMainActivity.class));
            finish();
        });
    }
}
