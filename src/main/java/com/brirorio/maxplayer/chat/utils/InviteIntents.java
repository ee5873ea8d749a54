/*
 * Builds a plain-text share intent that names the app and adds a store link made from the
 * installed package name, then wraps it in a chooser so the user picks where to send it.
 */
package com.brirorio.maxplayer.chat.utils;

import android.content.Context;
import android.content.Intent;

import com.brirorio.maxplayer.R;

public class InviteIntents {

    /** A chooser for sharing an invite text with a friend. */
    public static Intent createInviteIntent(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Chat with me on " + context.getString(R.string.app_name)
                        + ": market://details?id=" + context.getPackageName());
        return Intent.createChooser(send, "Invite a friend");
    }
}
