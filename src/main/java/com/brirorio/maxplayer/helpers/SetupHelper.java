/*
 * Single entry point for a screen's ad setup; it passes the context and base layout straight to
 * BannerAdHelper.init.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.view.ViewGroup;

public class SetupHelper {

    /** Sets up the screen's ads in its base layout. */
    public static void init(Context context, ViewGroup baseLayout) {
        BannerAdHelper.init(context, baseLayout);
    }
}
