/*
 * Gives screens shared view lookups and action bar titling: setupBaseViews() finds baseLayout and
 * adContainer by id and keeps them in public fields for other code to fill. initBaseViews() and
 * initAds() each just repeat that lookup.
 */
package com.brirorio.maxplayer.helpers;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.brirorio.maxplayer.R;

/**
 * Base of the app's screens. Each screen's layout holds a baseLayout and an adContainer, the
 * ViewGroup that the ad helpers fill.
 */
public class BaseActivity extends AppCompatActivity {

    public ViewGroup adContainer;
    public ViewGroup baseLayout;

    /**
     * findViewById searches the current content view, so this must follow setContentView; a layout
     * lacking either id leaves that field null.
     */
    public void setupBaseViews() {
        baseLayout = (ViewGroup) findViewById(R.id.baseLayout);
        adContainer = (ViewGroup) findViewById(R.id.adContainer);
    }

    public void initBaseViews() {
        setupBaseViews();
    }

    public void initAds() {
        setupBaseViews();
    }

    /** Titles the action bar that the screen has just put up. */
    public void initActionBar() {
        // getSupportActionBar() is null when the screen has no action bar, and the titling is then
        // skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitle());
        }
    }

    public void initTopics() {
    }
}
