/*
 * Screen that shows one list in a single container. The list is either search results or one
 * channel's content, chosen by the boolean "Search" extra of the launching intent. onCreate sets
 * up the toolbar with an up button and starts the banner, ad and analytics helpers on the shared
 * ad container. It then builds the matching fragment from the intent's string extras. The home
 * button closes the screen.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.MovieShowBox.a.Channel;
import com.brirorio.maxplayer.MovieShowBox.c.Logger;
import com.brirorio.maxplayer.helpers.AdHelper;
import com.brirorio.maxplayer.helpers.AnalyticsHelper;
import com.brirorio.maxplayer.helpers.BannerAdHelper;
import com.brirorio.maxplayer.helpers.BaseActivity;

public class FrmCategory extends BaseActivity {
    private String logTag = "FrmCategory";

    private boolean searching;

    private Channel channel;

    private UIApplication app;

    ChannelFragment channelFragment;

    SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_category_fragment007);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setupBaseViews();
        BannerAdHelper.init(getApplicationContext(), adContainer);
        AdHelper.init(getApplicationContext(), adContainer);
        AnalyticsHelper.init(getApplicationContext());
        Bundle bundle = getIntent().getExtras();
        app = (UIApplication) getApplication();
        // With no extras, neither fragment is created, so the container stays empty and searching
        // keeps its default of false.
        if (bundle != null) {
            searching = bundle.getBoolean("Search");
            if (searching) {
                Logger.log(logTag, "get Searching");
                searchFragment = new SearchFragment(bundle.getString("Key"), bundle.getString("Name"));
                // Only a fresh start adds the fragment. After recreation the fragment manager
                // restores the one it added before, and adding again would put a second copy in
                // the container.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commit();
                }
            } else {
                Logger.log(logTag, "get chanel");
                // The channel is built from the "ID", "Name" and "Icon" extras. Bundle.getString
                // gives null for any key the intent did not carry.
                channel = new Channel();
                channel.id = bundle.getString("ID");
                channel.name = bundle.getString("Name");
                channel.icon = bundle.getString("Icon");
                channelFragment = new ChannelFragment(channel);
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, channelFragment).commit();
                }
            }
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet
            attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AnalyticsHelper.init(getApplicationContext());
                FrmCategory.this.finish();
                break;
        }

        // Returns true for every item, including ones the switch does not match, so no selection
        // reaches the superclass handler.
        return true;
    }

}
