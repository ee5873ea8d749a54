/*
 * Forwards to TopicListActivity and finishes at once, so it never stays in the back stack.
 */
package com.brirorio.maxplayer.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The chat's entry: opens the topic list. */
public class InitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TopicListActivity.class));
        finish();
    }
}
