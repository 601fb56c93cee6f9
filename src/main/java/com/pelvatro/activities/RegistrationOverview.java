/*
 * Stores the from extra in a static field, then leaves the next step to CountryPickerClickListener
 * on the country button. The field is overwritten each time this screen is created, and it is null
 * when the extra is absent.
 */
package com.pelvatro.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.felinkotek.superenglishspanishbible.R;

import app.listeners.privacy.CountryPickerClickListener;

/**
 * The first registration screen: tells what registering gives and leads on to the country picker.
 */
public class RegistrationOverview extends AppCompatActivity {

    /**
     * The screen that asked for registration ("MainActivity" or "settings"); RegistrationActivity
     * returns there once the user is stored.
     */
    public static String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_overview);
        from = getIntent().getStringExtra("from");
        findViewById(R.id.country_btn).setOnClickListener(new CountryPickerClickListener(this));
    }
}
